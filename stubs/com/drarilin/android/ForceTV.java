package com.drarilin.android;

/**
 * Stand-in for the native ForceTV P2P engine behind the P*P services. The real engine serves the
 * channels it joins on a local port; this one only keeps whether it runs and on which port.
 */
public class ForceTV {
    private boolean running;
    private String name;
    private int port;

    public void start(String name, int port) {
        this.name = name;
        this.port = port;
        this.running = true;
    }

    public void stop() {
        this.running = false;
    }
}
