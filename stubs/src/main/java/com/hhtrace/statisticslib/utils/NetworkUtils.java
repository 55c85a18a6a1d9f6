// Stand-in for HHTrace (com.hhtrace.statisticslib): keeps the trace report URL.
package com.hhtrace.statisticslib.utils;

public class NetworkUtils {
    private static String mTraceUrl;

    public static void setmTraceUrl(String traceUrl) {
        mTraceUrl = traceUrl;
    }

    public static String getmTraceUrl() {
        return mTraceUrl;
    }
}
