/*
 * Handles a broadcast by reading its "scheme" string extra and passing it to ActivityUtils to
 * open, using the application context and FLAG_ACTIVITY_NEW_TASK because a receiver has no
 * activity to start from.
 */
package com.albetix.phone.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.albetix.phone.MyApplicationAssistant;

public class NotificationReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String scheme = intent.getStringExtra("scheme");
        handleNotificationClick(scheme);
    }

    private void handleNotificationClick(String scheme) {
        Context applicationContext = MyApplicationAssistant.sInstance.getApplicationContext();
        ActivityUtils.startIntentFromScheme(applicationContext, Intent.FLAG_ACTIVITY_NEW_TASK, scheme, "");
    }
}
