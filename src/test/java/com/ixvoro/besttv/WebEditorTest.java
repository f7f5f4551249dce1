package com.ixvoro.besttv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

public class WebEditorTest extends AppTestBase {
    private static String call(String path, String postBody) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL("http://127.0.0.1:13800" + path).openConnection();
        if (postBody != null) {
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(postBody.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = conn.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static String base64(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    private static boolean listed(String groupName) {
        for (ChannelGroup group : PlayerActivity.channelList) {
            if (group.name.equals(groupName)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void editorPageAndScriptAreServed() throws Exception {
        startPlayer(0, 0);
        assertTrue(call("/", null).contains("<script src=\"bundle.js\"></script>"));
        assertTrue(call("/bundle.js", null).contains("call('api/categories.json');"));
    }

    @Test
    public void savedCategoryIsListedWrittenAndPlayableUntilDeleted() throws Exception {
        listDb("央视,#genre#\nCCTV1,http://a/1\n");
        startPlayer(0, 0);
        JSONObject body = new JSONObject().put("name", base64("体育频道")).put("data", base64("CCTV5,http://s/5\n"));
        JSONArray saved = new JSONObject(call("/api/category.json", body.toString())).getJSONArray("data");
        assertEquals(1, saved.length());
        assertEquals("体育频道", saved.getJSONObject(0).getString("name"));
        assertEquals("CCTV5,http://s/5\r\n", saved.getJSONObject(0).getString("data"));
        assertTrue(new File(ChannelList.cacheDir, "体育频道.txt").exists());
        assertTrue(listed("体育频道"));
        assertEquals(saved.toString(), new JSONObject(call("/api/categories.json", null)).getJSONArray("data").toString());

        String id = saved.getJSONObject(0).getString("id");
        assertEquals(0, new JSONObject(call("/api/delete.json?id=" + id, null)).getJSONArray("data").length());
        assertFalse(new File(ChannelList.cacheDir, "体育频道.txt").exists());
        assertFalse(listed("体育频道"));
    }

    @Test
    public void recreatedPlayerKeepsTheRunningServer() throws Exception {
        Robolectric.buildActivity(PlayerActivity.class).setup().recreate();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            assertFalse(item.msg, item.throwable instanceof BindException);
        }
        assertTrue(call("/", null).contains("bundle.js"));
    }
}
