package com.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Single-line TextView whose text scrolls (marquee) without needing focus.
 */
public class ScrollTextView extends TextView {

	public ScrollTextView(Context context) {
		super(context);
		setUpMarquee();
	}

	public ScrollTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setUpMarquee();
	}

	public ScrollTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setUpMarquee();
	}

	private void setUpMarquee() {
		setSingleLine(true);
		setEllipsize(TextUtils.TruncateAt.MARQUEE);
		setMarqueeRepeatLimit(-1);
		setSelected(true);
	}

	// The marquee only runs on a focused view, so this one always reports focus.
	@Override
	public boolean isFocused() {
		return true;
	}
}
