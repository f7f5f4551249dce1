/*
 * Periodic tick that measures download speed. Each run adds one to clockTicks and, every fifth
 * run, sends message 21 and resets the count. It stores the bytes received since the previous run
 * in netSpeed, sends message 27 when more than one group is loaded, and ends by calling
 * startClock.
 */
package com.ixvoro.besttv;

import android.net.TrafficStats;

class TrafficMonitorTask implements Runnable {
    private long lastRxBytes;
    final PlayerActivity activity;

    TrafficMonitorTask(PlayerActivity activity) {
        this.activity = activity;
        // The baseline is taken at construction, so the first run measures from that moment.
        this.lastRxBytes = TrafficStats.getTotalRxBytes();
    }

    public void run() {
        this.activity.clockTicks = this.activity.clockTicks + 1;
        if(this.activity.clockTicks % 5 == 0) {
            this.activity.sendEmptyMessage(21);
            this.activity.clockTicks = 0;
        }

        // Bytes received since the previous run
        this.activity.netSpeed = TrafficStats.getTotalRxBytes() - this.lastRxBytes;
        this.lastRxBytes = TrafficStats.getTotalRxBytes();
        if(PlayerActivity.channelList.size() > 1) {
            this.activity.sendEmptyMessage(27);
        }

        this.activity.startClock();
    }
}
