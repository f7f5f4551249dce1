/*
 * Runnable that asks PlayerActivity to handle message 8 through sendEmptyMessage.
 */
package com.ixvoro.besttv;

class DelayedHideTask implements Runnable {
    final PlayerActivity activity;

    DelayedHideTask(PlayerActivity activity) {
        this.activity = activity;
    }

    public void run() {
        this.activity.sendEmptyMessage(8);
    }
}
