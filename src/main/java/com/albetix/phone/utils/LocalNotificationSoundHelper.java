/*
 * Sets the sound a notification channel plays, and the audio attributes, such as usage, used to
 * play it.
 */
package com.albetix.phone.utils;

import android.app.NotificationChannel;
import android.media.AudioAttributes;
import android.net.Uri;

public abstract class LocalNotificationSoundHelper {
    public static void setSound(NotificationChannel channel, Uri sound, AudioAttributes audioAttributes) {
        channel.setSound(sound, audioAttributes);
    }
}
