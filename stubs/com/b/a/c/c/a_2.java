package com.b.a.c.c;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import fi.iki.elonen.NanoHTTPD;

/**
 * Stand-in for an HTTP server library, known here only under shortened names; it hands on to
 * NanoHTTPD. a(path, h) adds a GET route, b(path, h) a POST route, b(port) listens on all
 * interfaces. A port that cannot be bound is reported, not thrown.
 */
public class a_2 {
    private final Map<String, h> getRoutes = new HashMap<>();
    private final Map<String, h> postRoutes = new HashMap<>();

    public void a(String path, h handler) {
        getRoutes.put(path, handler);
    }

    public void b(String path, h handler) {
        postRoutes.put(path, handler);
    }

    public void b(int port) {
        try {
            new NanoHTTPD(port) {
                @Override
                public Response serve(IHTTPSession session) {
                    Map<String, h> routes = session.getMethod() == Method.POST ? postRoutes : getRoutes;
                    h handler = routes.get(session.getUri());
                    if (handler == null) {
                        return newFixedLengthResponse(Response.Status.NOT_FOUND, NanoHTTPD.MIME_PLAINTEXT, "Not Found");
                    }
                    e response = new e(session.getUri());
                    handler.a(new c(session), response);
                    return response.response;
                }
            }.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
        } catch (IOException ex) {
            System.err.println("HTTP server cannot listen on port " + port + ": " + ex);
        }
    }
}
