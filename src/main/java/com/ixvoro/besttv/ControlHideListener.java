/*
 * Restarts the settings auto-hide countdown whenever the selection changes in a list this listener
 * is attached to. As a result, the settingHider task runs 10 seconds after the most recent
 * selection.
 */
package com.ixvoro.besttv;

import android.view.View;
import android.widget.AdapterView;

class ControlHideListener implements AdapterView.OnItemSelectedListener {
    final PlayerActivity player;

    ControlHideListener(PlayerActivity player) {
        this.player = player;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (player.settingHider != null) {
            // Removing the pending run before posting again keeps at most one hide queued, so
            // earlier selections cannot close the panel early.
            player.uiHandler.removeCallbacks(player.settingHider);
            player.uiHandler.postDelayed(player.settingHider, 10000);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
