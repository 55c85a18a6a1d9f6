/*
 * Carries the request code, result code and intent of the pay reminder in final fields, so a
 * receiver can handle it the same way it handles onActivityResult.
 */
package com.albetix.phone.event;

import android.content.Intent;

/**
 * Result of the video pay reminder, shaped like an activity result.
 */
public class VideoPayRemindEvent {
    private final int requestCode;
    private final int resultCode;
    private final Intent intent;

    public VideoPayRemindEvent(int requestCode, int resultCode, Intent intent) {
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.intent = intent;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public int getResultCode() {
        return resultCode;
    }

    public Intent getIntent() {
        return intent;
    }
}
