package com.zalneren;

import android.util.Base64;

import com.ixvoro.besttv.PlayerActivity;
import com.ixvoro.besttv.SplashActivity;
import com.ixvoro.besttv.HttpUtils;

class UploadTask implements Runnable {
    final LiveStore owner;

    UploadTask(LiveStore owner) {
        this.owner = owner;
    }

    // Waits 20 minutes, then posts the Base64-encoded channel list to the remote URL.
    public void run() {
        try {
            Thread.sleep(1200000L);
            this.owner.serverUrl = SplashActivity.remoteUrl;
            String json = PlayerActivity.channelList.toJson();
            String body = "data=" + Base64.encodeToString(json.getBytes("utf-8"), Base64.DEFAULT);
            HttpUtils.post(this.owner.serverUrl, body);
        } catch (Exception exception) {
            return;
        }
    }
}
