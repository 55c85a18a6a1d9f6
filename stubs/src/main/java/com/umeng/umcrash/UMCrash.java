// Stand-in for Umeng crash (com.umeng.umcrash): no crash is collected or sent.
package com.umeng.umcrash;

public class UMCrash {
    public static void registerUMCrashCallback(IUMCrashCallbackWithType callback) {
    }
}
