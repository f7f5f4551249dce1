package com.ixvoro.besttv;

import android.net.TrafficStats;

class TrafficMonitorTask implements Runnable {
    private long lastRxBytes;
    final PlayerActivity activity;

    TrafficMonitorTask(PlayerActivity activity) {
        this.activity = activity;
        this.lastRxBytes = TrafficStats.getTotalRxBytes();
    }

    public void run() {
        this.activity.retryCount = this.activity.retryCount + 1;
        if(this.activity.retryCount % 5 == 0) {
            this.activity.sendEmptyMessage(21);
            this.activity.retryCount = 0;
        }

        // Bytes received since the previous run
        this.activity.startTime = TrafficStats.getTotalRxBytes() - this.lastRxBytes;
        this.lastRxBytes = TrafficStats.getTotalRxBytes();
        if(PlayerActivity.channelList.size() > 1) {
            this.activity.sendEmptyMessage(27);
        }

        this.activity.startClock();
    }
}
