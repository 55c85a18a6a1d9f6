// Stand-in for Umeng crash (com.umeng.umcrash): asked for extra text when a crash is reported.
package com.umeng.umcrash;

public interface IUMCrashCallbackWithType {
    enum CrashType {
        CRASH_TYPE_JAVA, CRASH_TYPE_NATIVE, CRASH_TYPE_ANR, CRASH_TYPE_CUSTOM_LOG, CRASH_TYPE_BLOCK
    }

    String onCallback(CrashType crashType);
}
