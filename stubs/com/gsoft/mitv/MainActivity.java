package com.gsoft.mitv;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for the mitv engine's service, which SplashActivity starts. There is no engine here, so
 * the service does nothing.
 */
public class MainActivity extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
