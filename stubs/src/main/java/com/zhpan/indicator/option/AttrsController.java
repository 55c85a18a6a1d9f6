// Stand-in for the zhpan indicator (com.zhpan.indicator): fills an IndicatorOptions with the default look.
package com.zhpan.indicator.option;

import android.content.Context;
import android.util.AttributeSet;

public final class AttrsController {
    private AttrsController() {
    }

    /** Defaults: 8dp dots, 8dp apart (the XML attributes of the real library are not read). */
    public static void initAttrs(Context context, AttributeSet attrs, IndicatorOptions options) {
        float dp = context.getResources().getDisplayMetrics().density;
        options.setSliderWidth(8 * dp, 8 * dp);
        options.setSliderGap(8 * dp);
        options.setSliderHeight(4 * dp);
    }
}
