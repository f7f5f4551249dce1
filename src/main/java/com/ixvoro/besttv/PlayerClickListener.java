/*
 * Clicking the player view opens the dialog for typing a stream URL.
 */
package com.ixvoro.besttv;

import android.view.View;

class PlayerClickListener implements View.OnClickListener {
    final PlayerActivity activity;

    PlayerClickListener(PlayerActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.showUrlInputDialog();
    }
}
