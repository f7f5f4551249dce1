package com.ixvoro.besttv;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the app's activities on a channel list that the test writes, and serves streams on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected PlayerActivity player;
    static final String LIVE = "<live stream>";
    private final List<HttpServer> servers = new CopyOnWriteArrayList<>();

    @Before
    public void resetAppState() throws Exception {
        File[] cached = new File(ChannelList.cacheDir).listFiles();
        for (File f : cached == null ? new File[0] : cached) {
            f.delete();
        }
        PlayerActivity.groupIndex = 0;
        PlayerActivity.listGroupIndex = 0;
        SplashActivity.onDemandGroups.clear();
    }

    @After
    public void stopServers() {
        for (HttpServer server : servers) {
            server.stop(0);
        }
    }

    static android.app.Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static SharedPreferences prefs() {
        return app().getSharedPreferences("live", Context.MODE_PRIVATE);
    }

    static void listDb(String text) {
        IoUtils.writeFile(app(), "list.db", text);
    }

    static void cacheFile(String name, String text) throws Exception {
        new File(ChannelList.cacheDir).mkdirs();
        Files.write(new File(ChannelList.cacheDir, name).toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    /** Starts the player as the splash does, on the given group and channel. */
    PlayerActivity startPlayer(int group, int channel) {
        prefs().edit().putInt("Typeindex", group).putInt("curChannel", channel).commit();
        player = Robolectric.buildActivity(PlayerActivity.class).setup().get();
        idle(200);
        return player;
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Lets real and looper time pass together until the condition holds, for at most 10 s. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            idle(20);
        }
        assertTrue("condition not met in time", condition.getAsBoolean());
    }

    void key(int keyCode) {
        long now = SystemClock.uptimeMillis();
        player.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, keyCode, 0));
        player.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_UP, keyCode, 0));
        idle(10);
    }

    /** Clicks a row of the open settings popup as a user would. */
    void clickSettingRow(int row) {
        idle(50);
        player.settingList.performItemClick(player.settingList.getChildAt(row - player.settingList.getFirstVisiblePosition()), row, row);
        idle(10);
    }

    String channelName() {
        return player.currentChannelName();
    }

    /**
     * An HTTP server on 127.0.0.1 (port 0 picks a free one) that records each request's path and
     * query and answers with the body the function gives, or never answers when it gives null, or
     * sends the start of a stream that never ends when it gives LIVE.
     */
    Served serve(int port, Function<String, String> body) throws Exception {
        Served served = new Served();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", exchange -> {
            String request = exchange.getRequestURI().toString();
            served.requests.add(request);
            String text = body.apply(request);
            if (LIVE.equals(text)) {
                exchange.sendResponseHeaders(200, 0);
                exchange.getResponseBody().write(new byte[4096]);
                exchange.getResponseBody().flush();
                text = null;
            }
            if (text == null) {
                try {
                    Thread.sleep(60000);
                } catch (InterruptedException e) {
                }
                return;
            }
            byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        servers.add(server);
        served.url = "http://127.0.0.1:" + server.getAddress().getPort();
        return served;
    }

    static class Served {
        String url;
        final List<String> requests = new CopyOnWriteArrayList<>();
    }
}
