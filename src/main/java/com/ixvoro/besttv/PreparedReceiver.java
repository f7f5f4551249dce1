/*
 * Broadcast receiver that turns an intent with the action TVBUS_ONPREPARED into message 30 for
 * PlayerActivity. Intents with any other action, or with no action, are ignored.
 */
package com.ixvoro.besttv;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PreparedReceiver extends BroadcastReceiver {
    final PlayerActivity activity;

    public PreparedReceiver(PlayerActivity activity) {
        this.activity = activity;
    }

    public void onReceive(Context context, Intent intent) {
        if("TVBUS_ONPREPARED".equals(intent.getAction())) {
            this.activity.sendEmptyMessage(30);
        }

    }
}
