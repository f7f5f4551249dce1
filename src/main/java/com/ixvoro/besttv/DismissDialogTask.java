/*
 * Runnable that dismisses the activity's channel popup whenever a handler or thread runs it.
 */
package com.ixvoro.besttv;

class DismissDialogTask implements Runnable {
    final PlayerActivity activity;

    DismissDialogTask(PlayerActivity activity) {
        this.activity = activity;
    }

    public void run() {
        this.activity.channelPopup.dismiss();
    }
}
