// Stand-in for HHTrace (com.hhtrace.statisticslib): screen measures.
package com.hhtrace.statisticslib.utils;

import android.app.Activity;
import android.content.Context;

public class ScreenUtil {
    /** Size (px) of the thumbnail a shared-element transition starts from, kept by the screen that opens the video. */
    public static int rectForTrSmallUIWidth;
    public static int rectForTrSmallUIHeigh;
    public static int rectForTrLongVideoWidth;
    public static int rectForTrLongVideoHeigh;
    public static int rectForTrSkitUIWidth;
    public static int rectForTrSkitUIHeigh;

    /** Height of the status bar in px (0 when the system names none). */
    public static int getStatusHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int sp2px(Context context, float spValue) {
        return (int) (spValue * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static int getWindowWidth(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }
}
