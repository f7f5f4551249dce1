/*
 * A long press toggles the row's favourite status and returns true, which consumes the event so no
 * click follows it.
 */
package com.ixvoro.besttv;

import android.view.View;
import android.widget.AdapterView;

class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final PlayerActivity activity;

    ItemLongClickListener(PlayerActivity activity) {
        this.activity = activity;
    }

    public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
        this.activity.toggleFavorite(position);
        return true;
    }
}
