package com.b.a.c.c;

import org.json.JSONObject;

import fi.iki.elonen.NanoHTTPD;

/**
 * Stand-in for the HTTP server library's response (see a_2): a(...) sends what it is given, a
 * JSONObject as application/json, text as the page (a script for a .js path). A handler that sends
 * nothing answers 500.
 */
public class e {
    private final String uri;
    NanoHTTPD.Response response = NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.INTERNAL_ERROR, NanoHTTPD.MIME_PLAINTEXT, "");

    e(String uri) {
        this.uri = uri;
    }

    public void a(JSONObject json) {
        response = NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK, "application/json; charset=utf-8", String.valueOf(json));
    }

    public void a(String text) {
        String mime = uri.endsWith(".js") ? "application/javascript; charset=utf-8" : "text/html; charset=utf-8";
        response = NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK, mime, text);
    }
}
