/*
 * Holds one named channel category, with an optional password and an unlock flag, and turns it by
 * string concatenation into a JSON object whose data array holds each channel's own JSON.
 */
package com.ixvoro.besttv;

import java.util.ArrayList;

public class ChannelGroup {
	public String name;
	public String password = "";
	public boolean unlocked = false;
	public ArrayList<Channel> channels = new ArrayList<>();
	public int sortOrder = 99999;
	
    public String toJson() {
        String jsonData = "{\"name\":\"" + this.name + "\",\"data\":[";
        for (int i = 0; i < this.channels.size(); i++) {
            // The first channel gets no leading comma, so the array stays valid for zero, one or
            // many channels.
            if (i == 0) {
                jsonData = jsonData + this.channels.get(i).toJson();
            } else {
                jsonData = jsonData + "," + this.channels.get(i).toJson();
            }
        }
        return jsonData + "]}";
    }
}
