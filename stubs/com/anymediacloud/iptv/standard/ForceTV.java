package com.anymediacloud.iptv.standard;

/**
 * Stand-in for the native ForceTV engine behind mitv sources. The real engine serves the channel
 * on a local port; this one only keeps whether it runs and on which port.
 */
public class ForceTV {
    private boolean running;
    private int port;

    public void start(int port) {
        this.port = port;
        this.running = true;
    }

    public void stop() {
        this.running = false;
    }
}
