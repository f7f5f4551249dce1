package com.pelvaro;

import android.util.Base64;

import com.ixvoro.besttv.ChannelList;
import com.koushikdutta.async.http.server.AsyncHttpServerRequest;
import com.koushikdutta.async.http.server.AsyncHttpServerResponse;
import com.koushikdutta.async.http.server.HttpServerRequestCallback;

import org.json.JSONObject;

public class SaveHandler implements HttpServerRequestCallback {
    public void onRequest(AsyncHttpServerRequest request, AsyncHttpServerResponse response) {
        try {
            JSONObject jsonObject = (JSONObject) request.getBody().get();
            ChannelList.saveCacheFile(new String(Base64.decode(jsonObject.optString("name"), Base64.DEFAULT)), new String(Base64.decode(jsonObject.optString("data"), Base64.DEFAULT)));
            response.send(ChannelList.buildCacheJson());
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }
}
