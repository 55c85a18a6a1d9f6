/*
 * Converts dp to pixels with the density of the application instance, rounding by +0.5 before
 * truncation; the int and float overloads both end in dip2px.
 */
package com.albetix.phone.utils;

import android.content.Context;

import com.albetix.phone.MyApplicationAssistant;

/**
 * dp to pixel conversion by the screen density.
 */
public class DpUtil {

    public static int dp2px(int dp) {
        return dp2px((float) dp);
    }

    public static int dp2px(float dp) {
        return dip2px(MyApplicationAssistant.sInstance, dp);
    }

    public static int dip2px(Context context, double dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5);
    }
}
