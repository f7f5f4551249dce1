package com.ixvoro.besttv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PlaybackTest extends AppTestBase {
    @Test
    public void httpSourcePlaysInTheHardDecoderAndPreparedHidesLoading() throws Exception {
        Served stream = serve(0, r -> LIVE);
        listDb("直播,#genre#\nCCTV1," + stream.url + "/live.ts\n");
        startPlayer(1, 0);
        await(() -> player.loadingLayout.getVisibility() == View.GONE);
        assertEquals(List.of("/live.ts"), stream.requests);
        assertEquals(View.VISIBLE, player.ijkPlayer.getVisibility());
        assertEquals(View.GONE, player.xcPlayer.getVisibility());
        assertEquals("CCTV1", player.channelNumberView.getText().toString());
    }

    @Test
    public void systemAndSmartModesGiveHttpToTheSystemPlayer() throws Exception {
        for (int mode : new int[] {1, 2}) {
            prefs().edit().putInt("codemodel", mode).commit();
            listDb("直播,#genre#\nCCTV1,http://tv.example/1.ts\n");
            startPlayer(1, 0);
            assertEquals(View.VISIBLE, player.xcPlayer.getVisibility());
            assertEquals(View.GONE, player.ijkPlayer.getVisibility());
            assertEquals("http://tv.example/1.ts", shadowOf(player.xcPlayer).getVideoURIString());
        }
    }

    private static String engine(String request) {
        return request.startsWith("/cmd.xml") ? "ok" : LIVE;
    }

    @Test
    public void engineSourcesSwitchTheLocalEngineAndPlayItsStream() throws Exception {
        Served p2p = serve(9906, PlaybackTest::engine);
        Served p11p = serve(9915, PlaybackTest::engine);
        Served mitv = serve(9002, PlaybackTest::engine);
        listDb("直播,#genre#\nA,p2p://engine.example:8000/abc?k=1\nB,p11p://engine.example:8001/xyz.ts\nC,mitv://m.example:9/ch.ts\n");
        startPlayer(1, 0);
        await(() -> p2p.requests.size() == 2);
        assertEquals(List.of("/cmd.xml?cmd=switch_chan&server=engine.example:8000&id=abc&k=1", "/abc.ts"), p2p.requests);
        player.nextChannel();
        await(() -> p11p.requests.size() == 2);
        assertEquals(List.of("/cmd.xml?cmd=switch_chan&server=engine.example:8001&id=xyz", "/xyz.ts"), p11p.requests);
        player.nextChannel();
        await(() -> mitv.requests.size() == 2);
        assertEquals(List.of("/cmd.xml?cmd=switch_chan&server=m.example:9&id=ch", "/ch.ts"), mitv.requests);

        List<String> bound = new ArrayList<>();
        for (Intent i; (i = shadowOf(app()).getNextStartedService()) != null; ) {
            bound.add(i.getComponent().getShortClassName());
        }
        assertTrue(bound.toString(), bound.contains("com.drarilin.service.P2PService"));
        assertTrue(bound.toString(), bound.contains("com.drarilin.service.P11PService"));
        assertEquals(bound.toString(), 11, bound.size());
    }

    @Test
    public void tvbusShowsLoadingUntilTheEngineBroadcastsPrepared() throws Exception {
        Served stream = serve(0, r -> LIVE);
        listDb("直播,#genre#\nA,tvbus://abc\n");
        startPlayer(1, 0);
        assertEquals(View.VISIBLE, player.loadingLayout.getVisibility());
        PlayerActivity.playUrl = stream.url + "/tvbus.ts";
        app().sendBroadcast(new Intent("TVBUS_ONPREPARED"));
        await(() -> stream.requests.size() == 1);
        assertEquals("/tvbus.ts", stream.requests.get(0));
    }

    @Test
    public void mscAndVjmsEnginesHandThePlayerTheirAddress() {
        listDb("直播,#genre#\nA,msc://m/1\nB,vjms://v/2\n");
        startPlayer(1, 0);
        assertEquals("msc://m/1", PlayerActivity.playUrl);
        player.nextChannel();
        idle(200);
        assertEquals("vjms://v/2", PlayerActivity.playUrl);
    }

    @Test
    public void errorRetriesTheSameSourceThreeSecondsLater() throws Exception {
        Served broken = serve(0, r -> "");
        listDb("直播,#genre#\nA," + broken.url + "/a.ts\n");
        startPlayer(1, 0);
        await(() -> broken.requests.size() == 1);
        Thread.sleep(300);
        idle(2700);
        assertEquals(1, broken.requests.size());
        idle(300);
        await(() -> broken.requests.size() == 2);
    }

    @Test
    public void noStartInTimeMovesToTheNextSourceOrAfterOneSourceToTheNextChannel() throws Exception {
        Served silent = serve(0, r -> null);
        Served stream = serve(0, r -> LIVE);
        listDb("直播,#genre#\nA," + silent.url + "/a#" + stream.url + "/b\nB," + silent.url + "/c\nC," + stream.url + "/d\n");
        startPlayer(1, 0);
        idle(10000);
        await(() -> stream.requests.contains("/b") && player.loadingLayout.getVisibility() == View.GONE);
        player.channelIndex = 1;
        player.reloadChannel();
        idle(10200);
        assertEquals("C", channelName());
    }

    @Test
    public void liveStreamThatEndsIsReloaded() throws Exception {
        Served shortStream = serve(0, r -> "x".repeat(500));
        listDb("直播,#genre#\nA," + shortStream.url + "/a.ts\n");
        startPlayer(1, 0);
        await(() -> shortStream.requests.size() >= 2);
    }

    @Test
    public void overlayShowsClockAndNetSpeedEverySecondWhenSet() {
        prefs().edit().putBoolean("showTime", true).putBoolean("showNet", true).commit();
        listDb("直播,#genre#\nA,http://tv.example/a\n");
        startPlayer(1, 0);
        idle(1000);
        assertEquals(View.VISIBLE, player.timeView.getVisibility());
        assertTrue(player.timeView.getText().toString().matches("\\d\\d:\\d\\d:\\d\\d"));
        assertEquals(View.VISIBLE, player.netSpeedInfoView.getVisibility());
        assertTrue(player.netSpeedInfoView.getText().toString().endsWith("Kb/s"));
    }

    @Test
    public void positionOfASourceWithDurationIsSavedEveryFiveSeconds() throws Exception {
        Served silent = serve(0, r -> null);
        SplashActivity.onDemandGroups.add("快进节目");
        listDb("快进节目,#genre#\n电影,"  + silent.url + "/m.mp4\n");
        startPlayer(1, 0);
        idle(4000);
        assertTrue(!prefs().contains("快进节目电影"));
        idle(1100);
        assertTrue(prefs().contains("快进节目电影"));
    }

    @Test
    public void playerThatStartedNoSourceCloses() {
        listDb("");
        Robolectric.buildActivity(PlayerActivity.class).setup().pause().stop().destroy();
    }
}
