/*
 * When run, tries the next source of the current channel if the stream has no duration and the
 * channel does not have exactly one source. Otherwise it moves to the next channel.
 */
package com.ixvoro.besttv;

class PlaybackStartTask implements Runnable {
    final PlayerActivity activity;

    PlaybackStartTask(PlayerActivity activity) {
        this.activity = activity;
    }

    public void run() {
        if(!this.activity.hasDuration && this.activity.currentUrls.size() != 1) {
            this.activity.nextUrl();
        } else {
            this.activity.nextChannel();
        }

    }
}
