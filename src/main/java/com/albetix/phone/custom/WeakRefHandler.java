package com.albetix.phone.custom;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

/**
 * Main-thread handler that holds its callback weakly, so pending messages don't keep a closed
 * screen alive; messages arriving after the callback is gone are dropped.
 */
public class WeakRefHandler extends Handler {

    private final WeakReference<Callback> mCallback;

    public WeakRefHandler(Callback callback) {
        super(Looper.getMainLooper());
        mCallback = new WeakReference<>(callback);
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        Callback callback = mCallback.get();
        if (callback != null) {
            callback.handleMessage(msg);
        }
    }
}
