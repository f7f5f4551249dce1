package com.b.a.c.c;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import fi.iki.elonen.NanoHTTPD;

/**
 * Stand-in for the HTTP server library's request (see a_2): d() is its query, a() its body.
 */
public class c {
    private final NanoHTTPD.IHTTPSession session;

    c(NanoHTTPD.IHTTPSession session) {
        this.session = session;
    }

    public d d() {
        return new d(session.getParameters());
    }

    /** Reads the body as UTF-8, Content-Length bytes long, whatever its content type. */
    public b a() throws IOException {
        String length = session.getHeaders().get("content-length");
        int remaining = length == null ? 0 : Integer.parseInt(length.trim());
        InputStream in = session.getInputStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while (remaining > 0 && (n = in.read(buffer, 0, Math.min(buffer.length, remaining))) > 0) {
            body.write(buffer, 0, n);
            remaining -= n;
        }
        return new b(new String(body.toByteArray(), StandardCharsets.UTF_8));
    }
}
