package com.nagasoft.player;

/**
 * Stand-in for the native vjms engine. The real one joins the vjms address and reports a local play
 * address; this one reports the address it was set to.
 */
public class VJPlayer {
    private final UrlChanged listener;
    private String url;

    public VJPlayer(UrlChanged listener) {
        this.listener = listener;
    }

    public void setURL(String url) {
        this.url = url;
    }

    public void start() {
        listener.onUrlChanged(url);
    }

    public void stop() {
    }

    public void _release() {
    }
}
