package com.ixvoro.besttv;

import android.widget.TextView;

/**
 * Caches the single text view of one group row.
 */
class TextHolder {
    final TextListAdapter adapter;

    TextView textView;

    TextHolder(TextListAdapter adapter) {
        this.adapter = adapter;
    }
}
