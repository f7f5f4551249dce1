package com.drarilin.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.drarilin.android.ForceTV;

public class P5PService extends Service {
    private ForceTV forceTv;

    public IBinder onBind(Intent intent) {
        this.forceTv = new ForceTV();
        this.forceTv.start("p5p", 9909);
        return null;
    }

    public boolean onUnbind(Intent intent) {
        this.forceTv.stop();
        return super.onUnbind(intent);
    }
}
