/*
 * Keeps favorite entries in memory as an ArrayList and mirrors them to the private file favor.db
 * as a JSON array of type/pos objects. The constructor loads that file. Changes made through
 * removeAt, removeItem or the inherited add stay in memory until save rewrites the whole file.
 */
package com.ixvoro.besttv;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class FavoriteList extends ArrayList<FavoriteItem> {
    private String fileName = "favor.db";

    public FavoriteList(Context context) {
        try {
            // readFile returns an empty string when the file is missing, which makes the JSONArray
            // constructor throw, so the list starts empty.
            JSONArray array = new JSONArray(IoUtils.readFile(context, fileName));
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject json = array.getJSONObject(i);
                    // optInt yields 0 for a missing key, so an entry without pos is stored as
                    // position 0.
                    int type = json.optInt("type");
                    int position = json.optInt("pos");
                    add(new FavoriteItem(type, position));
                }
            }
        } catch (Exception e) {
            // a missing or malformed file leaves the list as loaded so far
        }
    }

    private String toJson() {
        String result = "[";
        for (int i = 0; i < size(); i++) {
            if (i == 0) {
                result = result + get(i).toJson();
            }
            else {
                result = result + "," + get(i).toJson();
            }
        }
        return result + "]";
    }

    /**
     * Removes by index, unlike the inherited remove(Object).
     */
    public void removeAt(int position) {
        remove(position);
    }

    public void save(Context context) {
        IoUtils.writeFile(context, fileName, toJson());
    }

    /**
     * Scans linearly and stops at the first match; with entries (1,4) and (2,4), contains(2,4) is
     * true and contains(1,2) is false.
     */
    public boolean contains(int type, int pos) {
        boolean found = false;
        for (int i = 0; i < size(); i++) {
            if (get(i).type == type && get(i).pos == pos) {
                found = true;
                break;
            }
        }
        return found;
    }

    /**
     * Removes only the first matching entry, so a duplicated pair leaves one copy behind.
     */
    public void removeItem(int type, int pos) {
        for (int i = 0; i < size(); i++) {
            if (get(i).type == type && get(i).pos == pos) {
                remove(i);
                break;
            }
        }
    }
}
