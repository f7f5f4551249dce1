package com.b.a.c.c;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the HTTP server library's request body (see a_2): a() gives the JSON object it holds.
 */
public class b {
    private final String text;

    b(String text) {
        this.text = text;
    }

    public Object a() throws JSONException {
        return new JSONObject(text);
    }
}
