/*
 * Each change of scroll state restarts the 10-second delay of channelListHider. The pending post
 * is removed first so only one is ever queued. Scroll positions themselves are ignored.
 */
package com.ixvoro.besttv;

import android.widget.AbsListView;

class ListScrollListener implements AbsListView.OnScrollListener {
    final PlayerActivity activity;

    ListScrollListener(PlayerActivity activity) {
        this.activity = activity;
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if(this.activity.channelListHider != null) {
            this.activity.uiHandler.removeCallbacks(this.activity.channelListHider);
            this.activity.uiHandler.postDelayed(this.activity.channelListHider, 10000L);
        }

    }
}
