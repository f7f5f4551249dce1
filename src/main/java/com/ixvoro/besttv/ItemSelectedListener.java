/*
 * When a row is selected, stores its position in the shared selectedPosition and refreshes the
 * channel adapter. If channelListHider exists, its pending post is removed and it is posted again
 * 10 seconds ahead, so it runs only after 10 seconds with no new selection.
 */
package com.ixvoro.besttv;

import android.view.View;
import android.widget.AdapterView;

class ItemSelectedListener implements AdapterView.OnItemSelectedListener {
    final PlayerActivity activity;

    ItemSelectedListener(PlayerActivity activity) {
        this.activity = activity;
    }

    public void onItemSelected(AdapterView parent, View view, int position, long id) {
        PlayerActivity.selectedPosition = position;
        this.activity.channelAdapter.notifyDataSetChanged();
        if(this.activity.channelListHider != null) {
            this.activity.uiHandler.removeCallbacks(this.activity.channelListHider);
            this.activity.uiHandler.postDelayed(this.activity.channelListHider, 10000L);
        }

    }

    public void onNothingSelected(AdapterView parent) {
    }
}
