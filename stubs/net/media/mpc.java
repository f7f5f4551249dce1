package net.media;

/**
 * Stand-in for the native msc stream engine. The real one resolves an msc address to a local play
 * address; this one hands back the address it was given.
 */
public class mpc {
    private static mpc instance;

    public static synchronized mpc getInstance() {
        if (instance == null) {
            instance = new mpc();
        }
        return instance;
    }

    public String getUrl(String url) {
        return url;
    }

    public void MPCStop() {
    }
}
