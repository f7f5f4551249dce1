package com.pelvaro;

import android.util.Base64;

import com.b.a.c.c.c;
import com.b.a.c.c.e;
import com.b.a.c.c.h;
import com.ixvoro.besttv.ChannelList;

import org.json.JSONObject;

public class SaveHandler implements h {
    public void a(c request, e response) {
        try {
            JSONObject jsonObject = (JSONObject) request.a().a();
            ChannelList.saveCacheFile(new String(Base64.decode(jsonObject.optString("name"), 0)), new String(Base64.decode(jsonObject.optString("data"), 0)));
            response.a(ChannelList.buildCacheJson());
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }
}
