package com.drarilin.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.drarilin.android.ForceTV;

public class P9PService extends Service {
    private ForceTV forceTv;

    public IBinder onBind(Intent intent) {
        this.forceTv = new ForceTV();
        this.forceTv.start("p9p", 9913);
        return null;
    }

    public boolean onUnbind(Intent intent) {
        this.forceTv.stop();
        return super.onUnbind(intent);
    }
}
