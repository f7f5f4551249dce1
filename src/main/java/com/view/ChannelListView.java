package com.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ListView;

import com.ixvoro.besttv.PlayerActivity;

public class ChannelListView extends ListView{

	public ChannelListView(Context context) {
		super(context);
	}
	
	public ChannelListView(Context context,AttributeSet set) {
		super(context,set);
	}
	public ChannelListView(Context context,AttributeSet set,int defStyle) {
		super(context,set,defStyle);
	}
	
	@Override
    protected void onFocusChanged(boolean hasFocus, int direction, Rect previouslyFocusedRect) {
        //提取ListView当前选中的选项位置
        int position = this.getSelectedItemPosition();
        // -1 means nothing is selected, so fall back to the group index kept by PlayerActivity.
        if (position == -1) {
            position = PlayerActivity.listGroupIndex;
        }
        super.onFocusChanged(hasFocus, direction, previouslyFocusedRect);
        if (hasFocus) {
            //设置选择当前选中项，解决了离开listview后重新获得焦点时，无法记住离开前位置的选中位置
            this.setSelection(position);
        }
    }

}
