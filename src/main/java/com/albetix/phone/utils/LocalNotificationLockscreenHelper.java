/*
 * Sets whether and how a channel's notifications show on the lock screen, using a Notification
 * visibility constant.
 */
package com.albetix.phone.utils;

import android.app.NotificationChannel;

public abstract class LocalNotificationLockscreenHelper {
    public static void setLockscreenVisibility(NotificationChannel channel, int visibility) {
        channel.setLockscreenVisibility(visibility);
    }
}
