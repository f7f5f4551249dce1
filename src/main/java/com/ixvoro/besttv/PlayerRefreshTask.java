/*
 * Runnable that calls switchCodeMode on the activity each time it runs.
 */
package com.ixvoro.besttv;

class PlayerRefreshTask implements Runnable {
    final PlayerActivity activity;

    PlayerRefreshTask(PlayerActivity activity) {
        this.activity = activity;
    }

    public void run() {
        this.activity.switchCodeMode();
    }
}
