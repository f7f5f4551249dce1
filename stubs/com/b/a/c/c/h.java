package com.b.a.c.c;

/**
 * Stand-in for the HTTP server library's request callback (see a_2).
 */
public interface h {
    void a(c request, e response);
}
