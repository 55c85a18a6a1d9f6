/*
 * Static helpers that read the Context's display metrics: the raw screen width in pixels, and
 * dp-to-px and px-to-sp conversions that round by adding 0.5 before truncating to int.
 */
package com.albetix.phone.utils;

import android.content.Context;

/**
 * Screen size and unit conversions.
 */
public class DisplayHelper {

    public static int getScreenWidthPix(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dip2px(Context context, double dp) {
        // Example: 10 dp at density 2.75 is 27.5, plus 0.5 is 28.0, which truncates to 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5);
    }

    public static int px2sp(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
