// Stand-in for HHTrace (com.hhtrace.statisticslib): nothing is reported, so the trace report URL goes unused.
package com.hhtrace.statisticslib.utils;

public class NetworkUtils {
    public static void setmTraceUrl(String traceUrl) {
    }
}
