/*
 * Adapts a raw list of ChannelGroup objects to single-line rows showing each group name. The row
 * at selectedIndex is drawn in PlayerActivity.highlightColor and every other row in gray. Changing
 * the highlighted row goes through setSelectedIndex, which also redraws the list.
 */
package com.ixvoro.besttv;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class TextListAdapter extends BaseAdapter {
    public static float textSize = 20.0f;
    private Context context;
    /**
     * Must contain only ChannelGroup objects, since getItem casts each element.
     */
    private ArrayList items;
    private int selectedIndex = 0;

    public TextListAdapter(Context context, ArrayList items, int selectedIndex) {
        this.context = context;
        this.items = items;
        this.selectedIndex = selectedIndex;
    }

    public void setSelectedIndex(int ind) {
        this.selectedIndex = ind;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the group's name rather than the group itself, and getView displays that string.
        return ((ChannelGroup) this.items.get(i)).name;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup root) {
        TextHolder holder;
        if (convertView == null) {
            holder = new TextHolder(this);
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_list_left, root, false);
            holder.textView = (TextView) convertView.findViewById(R.id.txt_item);
            convertView.setTag(holder);
        } else {
            holder = (TextHolder) convertView.getTag();
        }
        String newText = getItem(i).toString();
        holder.textView.setText(newText);
        // textSize is in pixels and is shared by every instance.
        holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        // Both branches set the color and bold flag, so a recycled view never keeps its previous
        // highlight.
        if (i == this.selectedIndex) {
            holder.textView.setTextColor(PlayerActivity.highlightColor);
            holder.textView.getPaint().setFakeBoldText(false);
        } else {
            holder.textView.setTextColor(Color.argb(255, 153, 153, 153));
            holder.textView.getPaint().setFakeBoldText(false);
        }
        ViewGroup.LayoutParams params = holder.textView.getLayoutParams();
        // Each row's height is forced to the shared channelItemHeight.
        params.height = PlayerActivity.channelItemHeight;
        holder.textView.setLayoutParams(params);
        return convertView;
    }
}
