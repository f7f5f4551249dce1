package com.pelvaro;

import com.b.a.c.c.a_2;

public class WebServer {
    // Serves the channel editor page and its JSON API on port 13800.
    public void start() {
        a_2 server = new a_2();
        server.a("/", new AssetHandler("index.html"));
        server.a("/bundle.js", new AssetHandler("bundle.js"));
        server.a("/api/categories.json", new ListHandler());
        server.b("/api/category.json", new SaveHandler());
        server.a("/api/delete.json", new DeleteHandler());
        server.b(13800);
    }
}
