/*
 * When the watched view loses focus, sets the shared selectedPosition to -1 and refreshes the
 * channel adapter so it redraws with no selected position.
 */
package com.ixvoro.besttv;

import android.view.View;

class FocusClearListener implements View.OnFocusChangeListener {
    final PlayerActivity activity;

    FocusClearListener(PlayerActivity activity) {
        this.activity = activity;
    }

    public void onFocusChange(View view, boolean hasFocus) {
        if(!hasFocus) {
            PlayerActivity.selectedPosition = -1;
            this.activity.channelAdapter.notifyDataSetChanged();
        }

    }
}
