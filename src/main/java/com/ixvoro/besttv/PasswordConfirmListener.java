package com.ixvoro.besttv;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

class PasswordConfirmListener implements DialogInterface.OnClickListener {
    final PlayerActivity activity;
    private final EditText passwordField;

    PasswordConfirmListener(PlayerActivity activity, EditText passwordField) {
        this.activity = activity;
        this.passwordField = passwordField;
    }

    public void onClick(DialogInterface dialog, int which) {
        if (this.passwordField.getText().toString().equals(PlayerActivity.channelList.get(PlayerActivity.listGroupIndex).password)) {
            PlayerActivity.channelList.get(PlayerActivity.listGroupIndex).unlocked = true;
            this.activity.showChannelsOfGroup(PlayerActivity.listGroupIndex);
        } else {
            if (this.activity.channelAdapter != null)
                this.activity.channelAdapter.showPasswordPrompt();
            Toast.makeText(this.activity.getApplicationContext(), "密码错误!", Toast.LENGTH_SHORT).show();
        }
        this.activity.uiHandler.postDelayed(this.activity.channelListHider, 10000L);
    }
}
