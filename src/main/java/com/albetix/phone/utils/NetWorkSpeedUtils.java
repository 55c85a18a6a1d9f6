/*
 * A daemon Timer ticks every second after a one-second delay. Each tick reads this app's received
 * bytes from TrafficStats and turns the change since the last tick into KB/s. It then times a TCP
 * connect to the API host and sends both results to the handler. mLastBytes and mLastTime hold the
 * baseline: startShowNetSpeed sets it and each tick advances it on the timer thread.
 */
package com.albetix.phone.utils;

import android.content.Context;
import android.net.TrafficStats;
import android.os.Handler;
import android.os.Message;

import com.albetix.phone.AppConfig;

import java.lang.ref.WeakReference;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Measures the network once a second and posts to the handler: message 100 with the download
 * speed ("12.3KB/s"), message 200 with the delay to the API host in ms (0 when unreachable).
 * It stops once the handler is gone.
 */
public class NetWorkSpeedUtils {

    public static final int MSG_SPEED = 100;
    public static final int MSG_DELAY = 200;

    private final int mUid;
    /**
     * Held weakly so the timer does not keep the handler, and whatever it points to, alive.
     */
    private final WeakReference<Handler> mHandler;
    private long mLastBytes;
    private long mLastTime;

    public NetWorkSpeedUtils(Context context, Handler handler) {
        mUid = context.getApplicationInfo().uid;
        mHandler = new WeakReference<>(handler);
    }

    public void startShowNetSpeed() {
        mLastBytes = rxBytes();
        mLastTime = System.currentTimeMillis();
        // Daemon thread, so the timer does not keep the process alive.
        Timer timer = new Timer("NetWorkSpeed", true);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Handler handler = mHandler.get();
                if (handler == null) {
                    // Stops further runs of this task once the handler has been collected.
                    cancel();
                    return;
                }
                long bytes = rxBytes();
                long now = System.currentTimeMillis();
                // Example: 51200 bytes over 1000 ms gives 51200 * 1000 / 1000 / 1024 = 50.0 KB/s;
                // Math.max(1, ...) keeps a zero interval from dividing by zero.
                double kbPerSecond = (bytes - mLastBytes) * 1000.0 / Math.max(1, now - mLastTime) / 1024;
                mLastBytes = bytes;
                mLastTime = now;
                handler.sendMessage(Message.obtain(handler, MSG_SPEED, String.format(Locale.ENGLISH, "%.1fKB/s", kbPerSecond)));
                // The probe blocks this timer thread for up to its 1 s connect timeout, and with
                // fixed-delay scheduling that pushes the next tick later.
                handler.sendMessage(Message.obtain(handler, MSG_DELAY, String.valueOf(pingHost())));
            }
        }, 1000, 1000);
    }

    private long rxBytes() {
        long bytes = TrafficStats.getUidRxBytes(mUid);
        // When per-uid counts are unsupported, every reading is 0, so the speed shows 0.0KB/s.
        return bytes == TrafficStats.UNSUPPORTED ? 0 : bytes;
    }

    /** Time to open a connection to the API host, in ms; 0 when it fails. */
    private static long pingHost() {
        try {
            URI uri = URI.create(AppConfig.getHost());
            // Without an explicit port the scheme decides: https uses 443, anything else 80.
            int port = uri.getPort() > 0 ? uri.getPort() : ("https".equals(uri.getScheme()) ? 443 : 80);
            long start = System.currentTimeMillis();
            try (Socket socket = new Socket()) {
                socket.connect(new InetSocketAddress(uri.getHost(), port), 1000);
            }
            // At least 1 ms, so a successful connect never reports 0, which stands for failure.
            return Math.max(1, System.currentTimeMillis() - start);
        } catch (Exception e) {
            return 0;
        }
    }
}
