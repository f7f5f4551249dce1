package com.nagasoft.player;

/**
 * Stand-in for the vjms engine's callback through which it reports its play address.
 */
public interface UrlChanged {
    void onUrlChanged(String addr);
}
