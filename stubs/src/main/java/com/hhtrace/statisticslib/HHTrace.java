// Stand-in for HHTrace (com.hhtrace.statisticslib): there is no trace service here, so every request answers its
// listener with onFail on the main thread, which is what the callers wait for before going on.
package com.hhtrace.statisticslib;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;

import com.hhtrace.statisticslib.interfaces.AppInstallListener;

public class HHTrace {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final String NO_SERVICE = "trace service not available";

    private static void fail(AppInstallListener listener) {
        if (listener != null) MAIN.post(() -> listener.onFail(NO_SERVICE));
    }

    public static void start(Context context, String deviceId, String channel, String host, AppInstallListener listener) {
        fail(listener);
    }

    public static void getStart(Context context, GLSurfaceView surfaceView, String deviceId, String host, AppInstallListener listener) {
        fail(listener);
    }

    public static void getStartInstallTrace(AppInstallListener listener) {
        fail(listener);
    }

    /** Nothing is reported. */
    public static void reportRegister(String userId) {
    }
}
