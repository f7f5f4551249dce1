package mutil;

import android.app.Activity;

/**
 * Stand-in for a remote notice dialog service. The real one fetches a notice from the given share
 * address and shows it; there is no such service here, so this shows nothing.
 */
public class OnlineDialog {
    public static void show(Activity activity, String address) {
    }
}
