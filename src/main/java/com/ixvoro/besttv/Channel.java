/*
 * Holds one channel's number, name and list of source strings, and writes them out as a JSON
 * object with the keys num, name and source.
 */
package com.ixvoro.besttv;

import java.util.ArrayList;

public class Channel {
    public String name;
    public int num;
    public ArrayList<String> sources = new ArrayList<>();

    public String toJson()
    {
        String channelInfo = "{" + "\"num\":" + this.num + ",\"name\":\"" + this.name + "\",\"source\":[";
        for (int u = 0; u < this.sources.size(); u++) {
            // The first source gets no leading comma, so sources a and b give "source":["a","b"],
            // and an empty list gives "source":[].
            if (u == 0) {
                channelInfo += "\"" + this.sources.get(u) + "\"";
            }
            else {
                channelInfo += ",\"" + this.sources.get(u) + "\"";
            }
        }
        return channelInfo + "]}";
    }
}
