package tv.danmaku.ijk.media.player;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceHolder;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for ijkplayer's native decoder. It reads the stream for real and decodes nothing:
 * prepareAsync opens the address (plain HTTP over a socket, so that stop can close it while it is
 * being read; other schemes report an error) and reads its first bytes, start goes on reading in the
 * background until the stream ends, and the position and TCP speed come from that reading.
 * Duration and video size are 0. Listeners are called on the main thread.
 */
public class IjkMediaPlayer implements IMediaPlayer {
    public static final int OPT_CATEGORY_FORMAT = 1;
    public static final int OPT_CATEGORY_CODEC = 2;
    public static final int OPT_CATEGORY_PLAYER = 4;
    public static final int SDL_FCC_RV32 = 0x32335652;

    public interface OnNativeInvokeListener {
        boolean onNativeInvoke(int what, Bundle args);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnErrorListener onErrorListener;
    private OnCompletionListener onCompletionListener;
    private OnPreparedListener onPreparedListener;
    private String dataSource;
    private volatile InputStream stream;
    private volatile Socket socket;
    private volatile boolean playing, stopped;
    private long playedMs, resumedAt;
    private volatile long tcpSpeed;

    public void setOption(int category, String name, String value) {
    }

    public void setOption(int category, String name, long value) {
    }

    public void setDataSource(String path) {
        this.dataSource = path;
    }

    public void setDisplay(SurfaceHolder holder) {
    }

    public void setScreenOnWhilePlaying(boolean screenOn) {
    }

    public void setOnInfoListener(OnInfoListener listener) {
    }

    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
    }

    public void setOnNativeInvokeListener(OnNativeInvokeListener listener) {
    }

    /** Opens the source on a background thread; onPrepared or onError follows on the main thread. */
    public void prepareAsync() {
        final String path = dataSource;
        Thread opener = new Thread(() -> {
            try {
                InputStream in = open(path);
                byte[] first = new byte[188];
                if (in.read(first) < 0) {
                    throw new IOException("empty stream");
                }
                stream = in;
                mainHandler.post(() -> {
                    if (stream == in && onPreparedListener != null) {
                        onPreparedListener.onPrepared(this);
                    }
                });
            } catch (Exception e) {
                mainHandler.post(() -> {
                    if (!stopped && onErrorListener != null) {
                        onErrorListener.onError(this, 1, 0);
                    }
                });
            }
        });
        opener.setDaemon(true);
        opener.start();
    }

    /** Sends an HTTP/1.0 GET and returns the body, which runs until the server closes it. */
    private InputStream open(String path) throws Exception {
        URI uri = new URI(path);
        if (!"http".equals(uri.getScheme())) {
            throw new IOException("unsupported address " + path);
        }
        Socket s = new Socket();
        socket = s;
        s.connect(new InetSocketAddress(uri.getHost(), uri.getPort() < 0 ? 80 : uri.getPort()), 10000);
        String target = (uri.getRawPath().isEmpty() ? "/" : uri.getRawPath()) + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery());
        s.getOutputStream().write(("GET " + target + " HTTP/1.0\r\nHost: " + uri.getHost() + "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
        InputStream in = new BufferedInputStream(s.getInputStream());
        String status = readLine(in);
        if (!status.matches("HTTP/\\S+ 2\\d\\d.*")) {
            throw new IOException(status);
        }
        while (!readLine(in).isEmpty()) {
        }
        return in;
    }

    private static String readLine(InputStream in) throws IOException {
        StringBuilder line = new StringBuilder();
        for (int c; (c = in.read()) != '\n'; ) {
            if (c < 0) {
                throw new IOException("connection closed");
            }
            if (c != '\r') {
                line.append((char) c);
            }
        }
        return line.toString();
    }

    /** Reads on in the background; the end of the stream reports onCompletion on the main thread. */
    public synchronized void start() {
        final InputStream in = stream;
        if (in == null || playing) {
            return;
        }
        playing = true;
        resumedAt = SystemClock.uptimeMillis();
        Thread reader = new Thread(() -> {
            byte[] buffer = new byte[8192];
            long windowStart = System.currentTimeMillis(), windowBytes = 0;
            try {
                int n;
                while (playing && stream == in && (n = in.read(buffer)) >= 0) {
                    windowBytes += n;
                    long now = System.currentTimeMillis();
                    if (now - windowStart >= 1000) {
                        tcpSpeed = windowBytes * 1000 / (now - windowStart);
                        windowStart = now;
                        windowBytes = 0;
                    }
                }
                if (playing && stream == in) {
                    pause();
                    mainHandler.post(() -> {
                        if (onCompletionListener != null) {
                            onCompletionListener.onCompletion(this);
                        }
                    });
                }
            } catch (IOException e) {
                if (playing && stream == in) {
                    pause();
                    mainHandler.post(() -> {
                        if (onErrorListener != null) {
                            onErrorListener.onError(this, 1, 0);
                        }
                    });
                }
            }
        });
        reader.setDaemon(true);
        reader.start();
    }

    public synchronized void pause() {
        if (playing) {
            playedMs += SystemClock.uptimeMillis() - resumedAt;
            playing = false;
        }
    }

    public void stop() {
        pause();
        stopped = true;
        stream = null;
        tcpSpeed = 0;
        Socket open = socket;
        socket = null;
        if (open != null) {
            try {
                open.close();
            } catch (IOException e) {
            }
        }
    }

    public void reset() {
        stop();
        playedMs = 0;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void seekTo(long position) {
    }

    public synchronized long getCurrentPosition() {
        return playedMs + (playing ? SystemClock.uptimeMillis() - resumedAt : 0);
    }

    public long getTcpSpeed() {
        return tcpSpeed;
    }

    public long getDuration() {
        return 0;
    }

    public int getVideoWidth() {
        return 0;
    }

    public int getVideoHeight() {
        return 0;
    }

    public int getAudioSessionId() {
        return 0;
    }
}
