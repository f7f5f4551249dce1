/*
 * Callbacks for binding a service. Both connect and disconnect are empty, so the binder passed in
 * is never stored or used.
 */
package com.ixvoro.besttv;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class PlayerServiceConnection implements ServiceConnection {
    final PlayerActivity activity;

    PlayerServiceConnection(PlayerActivity activity) {
        this.activity = activity;
    }

    public void onServiceConnected(ComponentName name, IBinder binder) {
    }

    public void onServiceDisconnected(ComponentName name) {
    }
}
