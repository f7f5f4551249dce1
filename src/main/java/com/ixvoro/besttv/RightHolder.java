/*
 * Caches the number and title views of one channel row for view reuse.
 */
package com.ixvoro.besttv;

import android.widget.TextView;

class RightHolder {
    final RightListAdapter adapter;

    TextView numView;
    TextView titleView;

    RightHolder(RightListAdapter adapter) {
        this.adapter = adapter;
    }
}
