package com.tvbus.engine;

/**
 * Stand-in for the native TVBus engine. The real one plays the tvbus address and signals readiness
 * with the TVBUS_ONPREPARED broadcast; this one only keeps the address it plays.
 */
public class TVCore {
    private static TVCore instance;
    private String playing;

    public static synchronized TVCore get() {
        if (instance == null) {
            instance = new TVCore();
        }
        return instance;
    }

    public void start(String url) {
        playing = url;
    }

    public static void stopPlay() {
        get().playing = null;
    }
}
