package com.zalneren;

import android.os.Handler;
import android.os.Message;

class UploadHandler extends Handler {
    final LiveStore owner;

    UploadHandler(LiveStore owner) {
        this.owner = owner;
    }

    public void handleMessage(Message message) {
        if (message.what == 0)
            this.owner.scheduleUpload();
    }
}
