/*
 * Runnable that sends message 25 to PlayerActivity through sendEmptyMessage.
 */
package com.ixvoro.besttv;

class PlayerActionTask implements Runnable {
    final PlayerActivity activity;

    PlayerActionTask(PlayerActivity activity) {
        this.activity = activity;
    }

    public void run() {
        this.activity.sendEmptyMessage(25);
    }
}
