/*
 * Runnable that sends message 11 to PlayerActivity through sendEmptyMessage.
 */
package com.ixvoro.besttv;

class PlayerStatusTask implements Runnable {
    final PlayerActivity activity;

    PlayerStatusTask(PlayerActivity activity) {
        this.activity = activity;
    }

    public void run() {
        this.activity.sendEmptyMessage(11);
    }
}
