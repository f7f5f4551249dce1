/*
 * Acts only when a key is released. Menu toggles the favourite of rightList's selected row, and
 * D-pad left moves leftChannelList's selection to its first row. It always returns false, so the
 * view's normal key handling still runs for down and up events.
 */
package com.ixvoro.besttv;

import android.view.KeyEvent;
import android.view.View;

class PlayerKeyListener implements View.OnKeyListener {
    final PlayerActivity activity;

    PlayerKeyListener(PlayerActivity activity) {
        this.activity = activity;
    }

    public boolean onKey(View view, int keyCode, KeyEvent event) {
        if(event.getAction() != KeyEvent.ACTION_UP) {
            return false;
        } else {
            switch(keyCode) {
            case KeyEvent.KEYCODE_MENU:
                this.activity.toggleFavorite(this.activity.rightList.getSelectedItemPosition());
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                this.activity.leftChannelList.setSelection(0);
            }

            return false;
        }
    }
}
