/*
 * Sets a notification channel's light colour, given as an ARGB int such as Color.BLUE.
 */
package com.albetix.phone.utils;

import android.app.NotificationChannel;

public abstract class LocalNotificationLightColorHelper {
    public static void setLightColor(NotificationChannel channel, int color) {
        channel.setLightColor(color);
    }
}
