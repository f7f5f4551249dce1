package com.pelvaro;

import com.ixvoro.besttv.ChannelList;
import com.koushikdutta.async.http.server.AsyncHttpServerRequest;
import com.koushikdutta.async.http.server.AsyncHttpServerResponse;
import com.koushikdutta.async.http.server.HttpServerRequestCallback;

public class DeleteHandler implements HttpServerRequestCallback {
    public void onRequest(AsyncHttpServerRequest request, AsyncHttpServerResponse response) {

        ChannelList.deleteCacheFile(Integer.parseInt(request.getQuery().getString("id")));
        response.send(ChannelList.buildCacheJson());
    }
}
