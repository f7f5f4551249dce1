package com.ixvoro.besttv;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SplashTest extends AppTestBase {
    @Test
    public void splashKeepsStoredAddressClosesOnRefusedCheckAndOkOpensPlayer() throws Exception {
        prefs().edit().putString("mac", "aa:bb:cc:12:34:56").commit();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals("aa:bb:cc:12:34:56", SplashActivity.macAddress);

        await(splash::isFinishing);

        splash.onKeyDown(KeyEvent.KEYCODE_DPAD_CENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aTapsEventsAndOkOpenOnePlayer() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            splash.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, 10, 0));
        }
        splash.onKeyDown(KeyEvent.KEYCODE_DPAD_CENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        int players = 0;
        for (Intent next; (next = shadowOf(splash).getNextStartedActivity()) != null; ) {
            players += next.getComponent() == null ? 0 : 1;
        }
        assertEquals(1, players);
    }
}
