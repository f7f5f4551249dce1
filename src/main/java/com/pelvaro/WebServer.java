package com.pelvaro;

import com.koushikdutta.async.http.server.AsyncHttpServer;

public class WebServer {
    // Serves the channel editor page and its JSON API on port 13800.
    public void start() {
        AsyncHttpServer server = new AsyncHttpServer();
        server.get("/", new AssetHandler("index.html"));
        server.get("/bundle.js", new AssetHandler("bundle.js"));
        server.get("/api/categories.json", new ListHandler());
        server.post("/api/category.json", new SaveHandler());
        server.get("/api/delete.json", new DeleteHandler());
        server.listen(13800);
    }
}
