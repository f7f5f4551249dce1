package com.ixvoro.besttv;

import android.view.View;
import android.widget.AdapterView;

class ChannelClickListener implements AdapterView.OnItemClickListener {
    final PlayerActivity activity;

    ChannelClickListener(PlayerActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PlayerActivity.listGroupIndex = position;
        this.activity.leftChannelList.setSelection(position);
        this.activity.groupAdapter.setSelectedIndex(position);
        if (!PlayerActivity.channelList.get(position).password.isEmpty() && !PlayerActivity.channelList.get(position).unlocked) {
            if (this.activity.channelAdapter != null)
                this.activity.channelAdapter.showPasswordPrompt();
        } else {
            this.activity.showChannelsOfGroup(position);
        }
        if (this.activity.channelListHider != null) {
            this.activity.uiHandler.removeCallbacks(this.activity.channelListHider);
            this.activity.uiHandler.postDelayed(this.activity.channelListHider, 10000L);
        }
    }
}
