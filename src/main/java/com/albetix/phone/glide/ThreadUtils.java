package com.albetix.phone.glide;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main thread for the image loaders, whose downloads finish on worker threads.
 */
public class ThreadUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** Runs r now when called on the main thread, otherwise posts it to the main thread. */
    public static void runOnUiThread(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            MAIN.post(r);
        }
    }
}
