/*
 * Wraps TextView's uniform auto-size setter, which exists only from API 26, so callers reach it
 * behind an SDK_INT check.
 */
package com.albetix.phone.custom;

import android.annotation.TargetApi;
import android.os.Build;
import android.widget.TextView;

//26新增方法，若引用低版本会出现no such method error
@TargetApi(Build.VERSION_CODES.O)
public abstract class TabButtonV2ApiHelper {
    public static void setAutoSizeText(TextView mText, int minTextSize, int maxTextSize, int stepGranularity, int unit) {
        mText.setAutoSizeTextTypeUniformWithConfiguration(minTextSize, maxTextSize, stepGranularity, unit);
    }
}
