package com.ixvoro.besttv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;

public class BootTest extends AppTestBase {
    @Test
    public void bootStartsTheSplashOnlyWhileStartOnBootIsOn() {
        listDb("央视,#genre#\nCCTV1,http://a/1\n");
        startPlayer(0, 0);
        key(82);
        clickSettingRow(3);
        app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle(10);
        Intent started = shadowOf(app()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);

        clickSettingRow(3);
        app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle(10);
        assertNull(shadowOf(app()).getNextStartedActivity());
    }
}
