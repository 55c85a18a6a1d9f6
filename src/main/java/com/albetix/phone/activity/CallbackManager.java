package com.albetix.phone.activity;

import android.util.SparseArray;

/**
 * Holds the VideoPayRemindDialog callbacks by request code, so a dialog rebuilt from its arguments
 * finds its caller's callback again. Main thread only.
 */
public class CallbackManager {
    private static final SparseArray<VideoPayRemindDialog.VideoPayRemindCallback> CALLBACKS = new SparseArray<>();

    public static void setCallback(int requestCode, VideoPayRemindDialog.VideoPayRemindCallback callback) {
        CALLBACKS.put(requestCode, callback);
    }

    public static VideoPayRemindDialog.VideoPayRemindCallback getCallback(int requestCode) {
        return CALLBACKS.get(requestCode);
    }

    public static void removeCallback(int requestCode) {
        CALLBACKS.remove(requestCode);
    }
}
