package com.b.a.c.c;

import java.util.List;
import java.util.Map;

/**
 * Stand-in for the HTTP server library's query string (see a_2): d(name) gives a value, or null.
 */
public class d {
    private final Map<String, List<String>> parameters;

    d(Map<String, List<String>> parameters) {
        this.parameters = parameters;
    }

    public String d(String name) {
        List<String> values = parameters.get(name);
        return values == null || values.isEmpty() ? null : values.get(0);
    }
}
