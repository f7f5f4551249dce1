/*
 * Handles clicks on the settings list. The clicked position picks one player setting to cycle or
 * toggle, after which the setting items are rebuilt and the new value is copied straight into the
 * clicked row's value view. Every click also restarts the 10-second settings hide timer.
 */
package com.ixvoro.besttv;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

class SettingClickListener implements AdapterView.OnItemClickListener {
    final PlayerActivity player;

    SettingClickListener(PlayerActivity player) {
        this.player = player;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The value view of the clicked row is updated in place, so the whole list does not need a
        // redraw.
        TextView vTxtSettingValue = (TextView) view.findViewById(R.id.txt_item_setting_value);
        switch (position) {
            case 0:
                // codeMode cycles 0, 1, 2 and then back to 0. switchCodeMode runs before
                // buildSettingItems so the rebuilt text reflects the new mode.
                if (player.codeMode < 2) {
                    player.codeMode++;
                } else {
                    player.codeMode = 0;
                }
                player.switchCodeMode();
                player.buildSettingItems();
                // Reads from the map that buildSettingItems has just refreshed, so that call must
                // come first.
                vTxtSettingValue.setText((CharSequence) player.decodeModeItem.get("value"));
                break;
            case 1:
                // screenScale cycles 0 to 3 and wraps back to 0.
                if (player.screenScale < 3) {
                    player.screenScale++;
                } else {
                    player.screenScale = 0;
                }
                player.applyScreenScale();
                player.buildSettingItems();
                vTxtSettingValue.setText((CharSequence) player.screenScaleItem.get("value"));
                break;
            case 2:
                player.reverseUpDown = !player.reverseUpDown;
                player.buildSettingItems();
                vTxtSettingValue.setText((CharSequence) player.switchItem.get("value"));
                break;
            case 3:
                player.autoStart = !player.autoStart;
                player.buildSettingItems();
                vTxtSettingValue.setText((CharSequence) player.autoStartItem.get("value"));
                break;
            case 4:
                // Steps of 5000 ms cycle through 5000 up to 30000. From 30000 the step reaches
                // 35000, which wraps to 5000.
                player.bufferTimeout += 5000;
                if (player.bufferTimeout > 30000) {
                    player.bufferTimeout = 5000;
                }
                player.buildSettingItems();
                vTxtSettingValue.setText((CharSequence) player.timeoutItem.get("value"));
                break;
            case 5:
                player.showNetSpeed = !player.showNetSpeed;
                player.buildSettingItems();
                vTxtSettingValue.setText((CharSequence) player.netSpeedItem.get("value"));
                break;
            case 6:
                player.showTimeEnabled = !player.showTimeEnabled;
                player.buildSettingItems();
                vTxtSettingValue.setText((CharSequence) player.showTimeItem.get("value"));
                break;
        }
        // Restarts the hide timer so that a click keeps the panel open for another 10 seconds.
        if (player.settingHider != null) {
            player.uiHandler.removeCallbacks(player.settingHider);
            player.uiHandler.postDelayed(player.settingHider, 10000);
        }
    }
}
