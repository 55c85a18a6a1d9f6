// Stand-in for Toaster/ToastUtils (com.hjq.toast): shows an Android Toast on the main thread.
package com.hjq.toast;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

public final class ToastUtils {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static Application sApplication;
    private static Toast sToast;

    private ToastUtils() {
    }

    public static void init(Application application) {
        sApplication = application;
    }

    public static void show(int id) {
        if (sApplication == null) return;
        show(sApplication.getResources().getText(id));
    }

    public static void show(Object object) {
        show(object != null ? object.toString() : "null");
    }

    /** Shows the text, replacing a toast still on screen. Empty text is ignored. */
    public static void show(CharSequence text) {
        // Before init nothing shows here, while the library's ToastUtils throws
        // IllegalStateException.
        if (sApplication == null || TextUtils.isEmpty(text)) return;
        Runnable r = () -> {
            if (sToast != null) sToast.cancel();
            sToast = Toast.makeText(sApplication, text, Toast.LENGTH_SHORT);
            sToast.show();
        };
        if (Looper.myLooper() == Looper.getMainLooper()) r.run();
        else HANDLER.post(r);
    }

    public static void cancel() {
        if (sToast != null) sToast.cancel();
    }
}
