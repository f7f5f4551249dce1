package com.pelvaro;

import com.ixvoro.besttv.ChannelList;
import com.koushikdutta.async.http.server.AsyncHttpServerRequest;
import com.koushikdutta.async.http.server.AsyncHttpServerResponse;
import com.koushikdutta.async.http.server.HttpServerRequestCallback;

public class ListHandler implements HttpServerRequestCallback {
    public void onRequest(AsyncHttpServerRequest request, AsyncHttpServerResponse response) {

        response.send(ChannelList.buildCacheJson());
    }
}
