// Stand-in for com.ryan.baselib: dp/px conversion.
package com.ryan.baselib.util;

import android.content.Context;

public class DensityUtils {
    public static int dp2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
