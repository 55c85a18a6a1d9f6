// Stand-in for com.ryan.baselib: keeps the application context for system services.
package com.ryan.baselib.util;

import android.content.Context;

public class AppUtils {
    private static Context sBaseContext;

    public static void setBaseContext(Context context) {
        sBaseContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Context getBaseContext() {
        return sBaseContext;
    }

    public static Object getSystemService(String name) {
        return sBaseContext == null ? null : sBaseContext.getSystemService(name);
    }
}
