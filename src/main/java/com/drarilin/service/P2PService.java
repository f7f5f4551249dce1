package com.drarilin.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.drarilin.android.ForceTV;

public class P2PService extends Service {
    private ForceTV forceTv;

    public IBinder onBind(Intent intent) {
        this.forceTv = new ForceTV();
        this.forceTv.start("p2p", 9906);
        return null;
    }

    public boolean onUnbind(Intent intent) {
        this.forceTv.stop();
        return super.onUnbind(intent);
    }
}
