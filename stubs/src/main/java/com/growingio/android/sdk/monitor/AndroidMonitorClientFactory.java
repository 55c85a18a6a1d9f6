// Stand-in for GrowingIO (com.growingio.android): the monitor's log tag.
package com.growingio.android.sdk.monitor;

public class AndroidMonitorClientFactory {
    public static final String TAG = "GIO.AndroidMonitor";
}
