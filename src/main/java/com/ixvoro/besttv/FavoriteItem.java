/*
 * Pairs a group index (type) with a row position and writes both as a JSON object.
 */
package com.ixvoro.besttv;

public class FavoriteItem {
    public int pos;
    public int type;

    public FavoriteItem(int type, int pos) {
        this.type = type;
        this.pos = pos;
    }

    public String toJson() {
        return "{\"type\":" + this.type + ",\"pos\":" + this.pos + "}";
    }
}
