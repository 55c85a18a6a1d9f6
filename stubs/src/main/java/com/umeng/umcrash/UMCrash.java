// Stand-in for Umeng crash (com.umeng.umcrash): keeps the registered callback; no crash is collected or sent.
package com.umeng.umcrash;

public class UMCrash {
    private static IUMCrashCallbackWithType sCallback;

    public static void registerUMCrashCallback(IUMCrashCallbackWithType callback) {
        sCallback = callback;
    }

    public static IUMCrashCallbackWithType getUMCrashCallback() {
        return sCallback;
    }
}
