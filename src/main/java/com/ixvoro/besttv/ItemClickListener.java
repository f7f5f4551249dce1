/*
 * Handles taps on the channel list. A row whose number is 0 opens the password dialog instead of
 * playing. Any other row becomes the current channel: the listed group index is copied into
 * groupIndex, the saved source index for the channel name is read from liveStore, playback reloads
 * and the popup closes.
 */
package com.ixvoro.besttv;

import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements AdapterView.OnItemClickListener {
    final PlayerActivity activity;

    ItemClickListener(PlayerActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView parent, View view, int position, long id) {
        if(this.activity.channelAdapter.getNum(position) == 0) {
            this.activity.showPasswordDialog();
        } else {
            this.activity.channelIndex = position;
            PlayerActivity.groupIndex = PlayerActivity.listGroupIndex;
            this.activity.channelAdapter.setSelectedIndex(position);
            this.activity.urlIndex = this.activity.liveStore.getInt(this.activity.currentChannelName());
            this.activity.reloadChannel();
            this.activity.channelPopup.dismiss();
        }
    }
}
