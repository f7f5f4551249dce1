/*
 * Makes two schedule requests one after the other on whatever thread runs it. The first result
 * goes to channelName and the second to epgText.
 */
package com.ixvoro.besttv;

class ScheduleLoaderTask implements Runnable {
    final PlayerActivity activity;

    ScheduleLoaderTask(PlayerActivity activity) {
        this.activity = activity;
    }

    public void run() {
        this.activity.channelName = this.activity.fetchUrlText("http://live.fengmizhibo.com:7856/api/beeAssist/listScheduleByClass.action?tvclassId=7");
        this.activity.epgText = this.activity.fetchUrlText("http://live.fengmizhibo.com:7856/api/beeAssist/listScheduleByClass.action?tvclassId=6");
    }
}
