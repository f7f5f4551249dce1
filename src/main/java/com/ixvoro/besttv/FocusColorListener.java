/*
 * Switches the shared static highlightColor to white while the view has focus and to rgb(49, 196,
 * 203) when it loses focus. The group adapter is refreshed after each change.
 */
package com.ixvoro.besttv;

import android.graphics.Color;
import android.view.View;

class FocusColorListener implements View.OnFocusChangeListener {
    final PlayerActivity activity;

    FocusColorListener(PlayerActivity activity) {
        this.activity = activity;
    }

    public void onFocusChange(View view, boolean hasFocus) {
        if(hasFocus) {
            PlayerActivity.highlightColor = Color.WHITE;
            this.activity.groupAdapter.notifyDataSetChanged();
        } else {
            PlayerActivity.highlightColor = Color.rgb(49, 196, 203);
            this.activity.groupAdapter.notifyDataSetChanged();
        }

    }
}
