package com.ixvoro.besttv;

class DismissTask implements Runnable {
    final PlayerActivity activity;

    DismissTask(PlayerActivity activity) {
        this.activity = activity;
    }

    public void run() {
        this.activity.settingPopup.dismiss();
    }
}
