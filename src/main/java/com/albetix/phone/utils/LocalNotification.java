/*
 * Posts local notifications and mirrors a badge count on the launcher icon. The constructor
 * registers one high-importance channel that every notification posts to. showNotification wraps a
 * scheme string in a broadcast to NotificationReceiver, posts the notification, then re-applies
 * the stored badge count. The count changes only through setBadgeCount or clearAllNotifications,
 * and errors while posting are swallowed, so a failure shows nothing and throws nothing.
 */
package com.albetix.phone.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.albetix.phone.R;

import me.leolin.shortcutbadger.ShortcutBadger;

public class LocalNotification {

    private Context context;
    private int badgeCount = 0; // 红标数量计数

    //适配8.0
    private final static String CHANNEL_NAME ="TATA";
    private final static String CHANNEL_DESC ="TAT";
    private final static String CHANNEL_ID ="001";

    public LocalNotification(Context context) {
        this.context = context;

        //适配8.0
        createNotificationChannel();
    }

    /**
     * On API 26 and later a notification needs a channel to appear. Registering an ID that already
     * exists keeps its user-facing settings such as sound, lights and vibration, so those values
     * here apply only when the channel is first created.
     */
    private void createNotificationChannel(){
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel(
                        CHANNEL_ID,
                        CHANNEL_NAME,
                        NotificationManager.IMPORTANCE_HIGH
                );

                channel.setDescription(CHANNEL_DESC);

                LocalNotificationLightsHelper.setLightsEnabled(channel, true);
                LocalNotificationLightColorHelper.setLightColor(channel, Color.BLUE);
                LocalNotificationVibrationHelper.setVibrationEnabled(channel, true);
                LocalNotificationLockscreenHelper.setLockscreenVisibility(channel, Notification.VISIBILITY_PUBLIC);
                LocalNotificationImportanceHelper.setImportance(channel, NotificationManager.IMPORTANCE_HIGH);
                LocalNotificationSoundHelper.setSound(channel, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), Notification.AUDIO_ATTRIBUTES_DEFAULT);

                NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
                if (notificationManager != null) {
                    notificationManager.createNotificationChannel(channel);
                }

            }
        }catch (Exception e){
        }
    }

    // 更新红标数量（计数本身不在此递增）
    private void incrementBadgeCount(Notification notification) {
        updateBadgeCount(notification);
    }

    // 更新红标数量
    private void updateBadgeCount(Notification notification) {
        // A launcher with counter support takes the number directly. On other launchers the count
        // can only ride on a notification, so a null notification, as passed by
        // clearAllNotifications, updates nothing there.
        if (ShortcutBadger.isBadgeCounterSupported(context)) {
            ShortcutBadger.applyCount(context, badgeCount);
        } else if (notification != null) {
            ShortcutBadger.applyNotification(context, notification, badgeCount);
        }
    }

    // 清除所有通知
    public void clearAllNotifications() {
        NotificationManagerCompat.from(context).cancelAll();
        badgeCount = 0; // 重置红标数量计数
        updateBadgeCount(null);
    }

    // 获取当前红标数量
    public int getBadgeCount() {
        return badgeCount;
    }

    // 设置红标数量
    public void setBadgeCount(int count) {
        // Only stores the value; the launcher badge changes at the next showNotification or
        // clearAllNotifications.
        badgeCount = count;
    }

    public void showNotification(String title, String subText, String message, Bitmap imageBitmap, String scheme) {
        try {
            // 使用不可变的 PendingIntent
            Intent receiverIntent = new Intent(context, NotificationReceiver.class);
            receiverIntent.putExtra("scheme", scheme);
            // The cast keeps the low 32 bits of the millisecond clock, so the ID may be negative.
            // Two posts in the same millisecond share an ID and replace each other.
            int notificationId = (int) System.currentTimeMillis();
            // The notification ID is the request code, so each notification keeps its own
            // PendingIntent and scheme. FLAG_IMMUTABLE is required from API 31.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, notificationId, receiverIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            // The same PendingIntent serves as the tap action and the full-screen intent, so both
            // deliver the scheme to NotificationReceiver. Auto-cancel removes the notification
            // after a tap.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                    .setSmallIcon(R.mipmap.ic_launcher_notif)   // 必须要有的（显示在状态栏）
                    .setContentTitle(title)                  // 通知中心显示的标题
                    .setContentText(message)                // 通知中心显示的内容
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setVisibility(NotificationCompat.VISIBILITY_PUBLIC) // 在锁屏上显示通知
                    .setContentIntent(pendingIntent)
                    .setAutoCancel(true) // 设置为自动取消
                    .setFullScreenIntent(pendingIntent, true);

            if (imageBitmap != null) {
                builder.setLargeIcon(imageBitmap);
            }

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                notificationManager.notify(notificationId, builder.build());
            }

            // builder.build() runs a second time to give the badge code a Notification, which
            // carries badgeCount as stored.
            incrementBadgeCount(builder.build());
        }catch (Exception e){
        }
    }
}
