/*
 * Turns vibration on or off for a notification channel's notifications before the channel is
 * registered.
 */
package com.albetix.phone.utils;

import android.app.NotificationChannel;

public abstract class LocalNotificationVibrationHelper {
    public static void setVibrationEnabled(NotificationChannel channel, boolean enable) {
        channel.enableVibration(enable);
    }
}
