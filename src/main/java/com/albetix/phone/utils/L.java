/*
 * Error-level logging gated on MyApplicationAssistant.sDeBug; the one-argument form uses the fixed
 * tag "log".
 */
package com.albetix.phone.utils;

import android.util.Log;

import com.albetix.phone.MyApplicationAssistant;

/**
 * Debug log; writes only in debug builds.
 */
public class L {

    private static final String TAG = "log";

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        // The flag is read on every call, so changing it at runtime takes effect at once.
        if (MyApplicationAssistant.sDeBug) {
            Log.e(tag, msg);
        }
    }
}
