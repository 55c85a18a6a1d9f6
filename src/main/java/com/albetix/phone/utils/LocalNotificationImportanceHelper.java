/*
 * Sets a notification channel's importance level, using one of the NotificationManager constants.
 */
package com.albetix.phone.utils;

import android.app.NotificationChannel;

public abstract class LocalNotificationImportanceHelper {
    public static void setImportance(NotificationChannel channel, int importance) {
        channel.setImportance(importance);
    }
}
