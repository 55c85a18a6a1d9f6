/*
 * Turns a notification channel's notification light on or off before the channel is registered.
 */
package com.albetix.phone.utils;

import android.app.NotificationChannel;

public abstract class LocalNotificationLightsHelper {
    public static void setLightsEnabled(NotificationChannel channel, boolean enable) {
        channel.enableLights(enable);
    }
}
