package com.ixvoro.besttv;

import android.widget.TextView;

/**
 * Caches the four text views of one settings row for view reuse.
 */
class SettingsHolder {
    final SettingsAdapter adapter;

    TextView leftArrow;
    TextView rightArrow;
    TextView titleView;
    TextView valueView;

    SettingsHolder(SettingsAdapter adapter) {
        this.adapter = adapter;
    }
}
