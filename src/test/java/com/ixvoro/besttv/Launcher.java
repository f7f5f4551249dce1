package com.ixvoro.besttv;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowResources;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * The start command's host (README): a TV box with a 1920x1080 landscape screen and a remote. It
 * starts SplashActivity as the launcher icon does, presses OK on it, starts the activity it asks for
 * and keeps the main looper running until standard input closes. Each line read is an Android key
 * code for the top window, a touch ({@code touch X1 Y1 X2 Y2 MS}) on it, or else text typed into
 * the focused field; after each the texts shown are printed. Its name matches no test pattern, so
 * the default test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi", shadows = Launcher.BoxResources.class)
public class Launcher {
    private static final String END = new String("end of input");

    @Test
    public void run() throws Exception {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        DisplayMetrics screen = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics();
        System.out.println("screen " + screen.widthPixels + "x" + screen.heightPixels);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        press(splash.get().getWindow().getDecorView(), KeyEvent.KEYCODE_DPAD_CENTER);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        splash.pause().stop().destroy();
        Robolectric.buildActivity(PlayerActivity.class, next).setup();
        idle(500);
        printShownTexts();

        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null; ) {
                    lines.add(line);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            lines.add(END);
        });
        reader.setDaemon(true);
        reader.start();
        while (true) {
            String line = lines.poll(50, TimeUnit.MILLISECONDS);
            idle(50);
            if (line == END) {
                break;
            }
            if (line == null || line.trim().isEmpty()) {
                continue;
            }
            List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
            View top = windows.get(windows.size() - 1);
            String[] words = line.trim().split("\\s+");
            if (words.length == 1 && words[0].matches("\\d+")) {
                press(top, Integer.parseInt(words[0]));
            } else if (words[0].equals("touch") && words.length == 6) {
                touch(top, Float.parseFloat(words[1]), Float.parseFloat(words[2]), Float.parseFloat(words[3]),
                        Float.parseFloat(words[4]), Long.parseLong(words[5]));
            } else {
                type(top, line);
            }
            idle(300);
            printShownTexts();
        }
    }

    /** A key the focused view does not use moves focus as the system's focus search does. */
    private static void press(View window, int keyCode) {
        long now = SystemClock.uptimeMillis();
        if (!window.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, keyCode, 0))) {
            int direction = keyCode == KeyEvent.KEYCODE_DPAD_UP ? View.FOCUS_UP
                    : keyCode == KeyEvent.KEYCODE_DPAD_DOWN ? View.FOCUS_DOWN
                    : keyCode == KeyEvent.KEYCODE_DPAD_LEFT ? View.FOCUS_LEFT
                    : keyCode == KeyEvent.KEYCODE_DPAD_RIGHT ? View.FOCUS_RIGHT : 0;
            View focused = window.findFocus();
            View next = direction == 0 || focused == null ? null : focused.focusSearch(direction);
            if (next != null) {
                next.requestFocus(direction);
            }
        }
        window.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_UP, keyCode, 0));
    }

    /** Presses at x1,y1, moves to x2,y2 and lifts ms later, the looper running meanwhile. */
    private static void touch(View window, float x1, float y1, float x2, float y2, long ms) {
        long down = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x1, y1, 0));
        for (long t = 50; t <= ms; t += 50) {
            idle(50);
            window.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                    x1 + (x2 - x1) * t / ms, y1 + (y2 - y1) * t / ms, 0));
        }
        idle(ms % 50);
        window.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x2, y2, 0));
    }

    /** Types the text into the focused field as an input method does. */
    private static void type(View window, String text) {
        View focused = window.findFocus();
        InputConnection input = focused == null ? null : focused.onCreateInputConnection(new EditorInfo());
        if (input == null) {
            System.out.println("no text field has focus: " + text);
        } else {
            input.commitText(text, 1);
        }
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void printShownTexts() {
        List<String> texts = new ArrayList<>();
        for (View window : WindowManagerGlobal.getInstance().getWindowViews()) {
            collectTexts(window, texts);
        }
        System.out.println("shown: " + String.join(" | ", texts));
    }

    private static void collectTexts(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** A box's framework config: a device without a touch screen starts out of touch mode. */
    @Implements(Resources.class)
    public static class BoxResources extends ShadowResources {
        @RealObject Resources real;

        @Implementation
        protected boolean getBoolean(int id) {
            return id != com.android.internal.R.bool.config_defaultInTouchMode
                    && reflector(ResourcesReader.class, real).getBoolean(id);
        }
    }

    @ForType(Resources.class)
    interface ResourcesReader {
        @Direct
        boolean getBoolean(int id);
    }
}
