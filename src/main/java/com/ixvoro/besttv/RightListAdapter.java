/*
 * Adapts a raw list of Channel objects to rows that show number and title. A row is marked when it
 * is a favorite, and it is highlighted when it is the playing or focused channel of the group
 * being played. The row state comes from static fields on PlayerActivity: favorites,
 * listGroupIndex, groupIndex, selectedPosition and channelItemHeight. For this reason, changing
 * those fields is only reflected after a call to notifyDataSetChanged or setSelectedIndex.
 */
package com.ixvoro.besttv;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import android.support.v4.content.ContextCompat;

import java.util.ArrayList;

public class RightListAdapter extends BaseAdapter {
    /**
     * Pixel size shared by every instance, so changing it affects all channel lists on their next
     * redraw.
     */
    public static float textSize = 20.0f;
    private Context context;
    /**
     * Expected to contain only Channel objects, since getView and getNum cast each element.
     */
    private ArrayList items;
    private int selectedIndex = 0;

    public RightListAdapter(Context context, ArrayList items, int selectedIndex) {
        this.context = context;
        this.items = items;
        this.selectedIndex = selectedIndex;
    }

    /**
     * Replaces the whole list with a single placeholder Channel numbered 0. The original items are
     * not kept.
     */
    public void showPasswordPrompt()
    {
        this.items = new ArrayList();
        Channel channel = new Channel();
        channel.name = "请输入密码";
        channel.num = 0;
        this.items.add(channel);
        notifyDataSetChanged();
    }

    public void setSelectedIndex(int ind) {
        this.selectedIndex = ind;
        notifyDataSetChanged();
    }

    public int getNum(int i)
    {
        return ((Channel)this.items.get(i)).num;
    }

    @Override
    public int getCount() {
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public Object getItem(int i) {
        return this.items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup root) {
        // Reuses the recycled row and its holder when one is given, and inflates a new row
        // otherwise.
        RightHolder holder;
        if (convertView == null) {
            holder = new RightHolder(this);
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_list_right, root, false);
            holder.numView = (TextView) convertView.findViewById(R.id.txt_num);
            holder.titleView = (TextView) convertView.findViewById(R.id.txt_item);
            convertView.setTag(holder);
        } else {
            holder = (RightHolder) convertView.getTag();
        }
        Channel channel = (Channel) getItem(i);
        holder.numView.setText(channel.num+"");
        holder.numView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        holder.titleView.setText(channel.name);
        holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        // Favorites are keyed by the listed group index and the row position, so moving a channel
        // within its group changes which row shows the icon.
        if (PlayerActivity.favorites.contains(PlayerActivity.listGroupIndex, i)) {
            try {
                Drawable favorImage = ContextCompat.getDrawable(PlayerActivity.appContext, R.drawable.favor);
                holder.titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, favorImage, null);
            } catch (Exception e) {
            }
        } else {
            try {
                // The icon is cleared explicitly because a recycled view may still carry one from
                // an earlier favorite row.
                holder.titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            } catch (Exception e2) {
            }
        }

        // Colors are set only while the listed group is the group being played.
        if (PlayerActivity.groupIndex == PlayerActivity.listGroupIndex) {
            // A row is white when it is the selected row (selectedPosition) or the playing channel
            // (selectedIndex).
            if (i == PlayerActivity.selectedPosition || i == this.selectedIndex) {
                holder.titleView.setTextColor(Color.argb(255, 255, 255, 255));
            } else {
                holder.titleView.setTextColor(Color.argb(255, 153, 153, 153));
            }
        }
        ViewGroup.LayoutParams params = holder.titleView.getLayoutParams();
        // Each row's height is forced to the shared channelItemHeight.
        params.height = PlayerActivity.channelItemHeight;
        holder.titleView.setLayoutParams(params);
        return convertView;
    }
}
