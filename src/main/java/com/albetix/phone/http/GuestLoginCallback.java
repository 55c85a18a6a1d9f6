package com.albetix.phone.http;

import android.app.Activity;

import com.albetix.phone.interfaces.CommonCallback;

/**
 * Answer of Login.guestLogin: stores the session like a normal login. Failures are shown when the
 * guest login was started from a page the user sees (isLaunchPage).
 */
class GuestLoginCallback extends LoginHttpCallback {

    GuestLoginCallback(CommonCallback<Boolean> callback, Activity activity, boolean isLaunchPage) {
        super(callback, activity, isLaunchPage);
    }
}
