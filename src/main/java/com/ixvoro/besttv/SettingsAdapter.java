/*
 * Adapts a raw list of HashMaps holding "item" and "value" strings to setting rows. Each row shows
 * a title and a value. Arrow marks appear only beside rows that have a value, and every row height
 * is set from PlayerActivity.settingItemHeight.
 */
package com.ixvoro.besttv;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class SettingsAdapter extends BaseAdapter {
    public static float textSize = 20.0f;
    private Context context;
    /**
     * Each element must be a HashMap whose "item" and "value" entries are strings, since getView
     * casts them.
     */
    private ArrayList items;

    public SettingsAdapter(Context context, ArrayList items, int selectedIndex) {
        this.context = context;
        this.items = items;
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
        SettingsHolder holder;
        // Reuses the recycled row and its holder when present, and inflates and tags a new one
        // otherwise.
        if (convertView == null) {
            holder = new SettingsHolder(this);
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_list_setting, root, false);
            holder.titleView = (TextView) convertView.findViewById(R.id.txt_item_setting);
            holder.valueView = (TextView) convertView.findViewById(R.id.txt_item_setting_value);
            holder.leftArrow = (TextView) convertView.findViewById(R.id.txt_item_setting_l);
            holder.rightArrow = (TextView) convertView.findViewById(R.id.txt_item_setting_r);
            convertView.setTag(holder);
        } else {
            holder = (SettingsHolder) convertView.getTag();
        }
        HashMap sItem = (HashMap) getItem(i);
        String item = (String) sItem.get("item");
        String value = (String) sItem.get("value");
        holder.titleView.setText(item);
        // The shared static textSize applies to every settings row.
        holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        holder.valueView.setText(value);
        holder.valueView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        // Rows with a value get arrow marks to show that they can be cycled.
        if (!"".equals(value)) {
            holder.leftArrow.setText("〈");
            holder.leftArrow.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            holder.rightArrow.setText("〉");
            holder.rightArrow.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        } else {
            // The arrows are cleared because a recycled view may come from a row that had them.
            holder.leftArrow.setText("");
            holder.rightArrow.setText("");
        }
        ViewGroup.LayoutParams params = holder.titleView.getLayoutParams();
        // Every row gets the shared settingItemHeight.
        params.height = PlayerActivity.settingItemHeight;
        holder.titleView.setLayoutParams(params);
        return convertView;
    }
}
