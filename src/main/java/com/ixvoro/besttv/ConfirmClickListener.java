/*
 * On click, opens the settings popup and then dismisses the activity's exit popup.
 */
package com.ixvoro.besttv;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
    final PlayerActivity activity;

    ConfirmClickListener(PlayerActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.showSettingsPopup();
        this.activity.exitPopup.dismiss();
    }
}
