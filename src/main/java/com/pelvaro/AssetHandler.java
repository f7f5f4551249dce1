package com.pelvaro;

import com.koushikdutta.async.http.server.AsyncHttpServerRequest;
import com.koushikdutta.async.http.server.AsyncHttpServerResponse;
import com.koushikdutta.async.http.server.HttpServerRequestCallback;

public class AssetHandler implements HttpServerRequestCallback {
    private final String fileName;

    public AssetHandler(String fileName) {
        this.fileName = fileName;
    }

    // Answers with the asset's text, its lines joined without line breaks.
    public void onRequest(AsyncHttpServerRequest request, AsyncHttpServerResponse response) {
        response.send(AssetReader.readAsset(fileName));
    }
}
