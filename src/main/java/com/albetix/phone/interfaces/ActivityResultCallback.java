package com.albetix.phone.interfaces;

import android.content.Intent;

/**
 * Result of an activity started through ProcessResultUtil.startActivityForResult.
 */
public abstract class ActivityResultCallback {

    /** The started activity returned RESULT_OK with this data. */
    public abstract void onSuccess(Intent intent);

    /** The started activity was cancelled or returned no data. */
    public void onFailure() {
    }
}
