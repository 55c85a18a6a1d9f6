/*
 * Lazily creates one instance that reads the screen size and the system status_bar_height
 * dimension from the application's resources once. The values are final fields, so later rotations
 * or display changes are not reflected.
 */
package com.albetix.phone.utils;

import android.content.res.Resources;

import com.albetix.phone.MyApplicationAssistant;

/**
 * Size of the screen and of the status bar, in pixels.
 */
public class ScreenDimenUtil {

    private static ScreenDimenUtil sInstance;

    private final int mScreenWdith;
    private final int mScreenHeight;
    private final int mStatusBarHeight;

    private ScreenDimenUtil() {
        Resources resources = MyApplicationAssistant.sInstance.getResources();
        mScreenWdith = resources.getDisplayMetrics().widthPixels;
        mScreenHeight = resources.getDisplayMetrics().heightPixels;
        // Looked up by name in the android package; if the resource does not exist the id is 0 and
        // the height falls back to 0.
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        mStatusBarHeight = id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    /**
     * synchronized so concurrent first calls build a single instance.
     */
    public static synchronized ScreenDimenUtil getInstance() {
        if (sInstance == null) {
            sInstance = new ScreenDimenUtil();
        }
        return sInstance;
    }

    public int getScreenWdith() {
        return mScreenWdith;
    }

    public int getScreenHeight() {
        return mScreenHeight;
    }

    public int getStatusBarHeight() {
        return mStatusBarHeight;
    }
}
