package com.ixvoro.besttv;

import android.content.DialogInterface;
import android.widget.EditText;

class UrlConfirmListener implements DialogInterface.OnClickListener {
    final PlayerActivity activity;
    private final EditText urlField;

    UrlConfirmListener(PlayerActivity activity, EditText urlField) {
        this.activity = activity;
        this.urlField = urlField;
    }

    public void onClick(DialogInterface dialog, int which) {
        final String url = this.urlField.getText().toString();
        this.activity.liveStore.saveString("diyurl", url);
        new Thread(new UrlFetchTask(this, url)).start();
    }
}
