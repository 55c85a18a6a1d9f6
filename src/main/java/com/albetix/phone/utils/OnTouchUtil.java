/*
 * Throttles taps with one static timestamp shared by every caller, so a call within 2000 ms of the
 * previous call counts as a fast click.
 */
package com.albetix.phone.utils;

public class OnTouchUtil {
    private static long lastClickTime;
    private static final int FAST_CLICK_DELAY_TIME = 2000;  // 快速点击间隔

    public static boolean isFastClick() {
        long curClickTime = System.currentTimeMillis();
        long timeInterval = (curClickTime - lastClickTime);
        if (timeInterval >= FAST_CLICK_DELAY_TIME) {
            lastClickTime = curClickTime;
            return false;
        }
        // A rejected tap also moves the timestamp, so taps every 1500 ms stay fast indefinitely.
        lastClickTime = curClickTime;
        return true;
    }
}
