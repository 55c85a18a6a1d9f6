// Stand-in for HHTrace (com.hhtrace.statisticslib): the trace values kept in SharedPreferences ("" when none).
package com.hhtrace.statisticslib.utils;

import android.content.Context;

public class TraceSPUtils {
    public static final TraceSPUtils INSTANCE = new TraceSPUtils();
    private static final String FILE = "hhtrace";

    private TraceSPUtils() {
    }

    public String getTraceCodeStr(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getString("trace_code", "");
    }

    public String getTraceCh(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getString("trace_ch", "");
    }
}
