/*
 * Launches an ACTION_GET_CONTENT image picker through the base class's startActivityForResult,
 * copies the chosen content into a new file in the activity's cache directory, optionally
 * compresses it and reports to mResultCallback. The callback is read when the result arrives, not
 * when the picker opens, so setImageResultCallback only has to be called before then. onDestroy
 * releases the base class and drops the callback, so a later result is ignored.
 */
package com.albetix.phone.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.albetix.phone.interfaces.ActivityResultCallback;
import com.albetix.phone.interfaces.ImageResultCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Picks an image from the album and hands it to the ImageResultCallback as a file in the cache.
 */
public class ProcessImageUtil extends ProcessResultUtil {

    private final FragmentActivity mActivity;
    private ImageResultCallback mResultCallback;

    public ProcessImageUtil(FragmentActivity activity) {
        super(activity);
        mActivity = activity;
    }

    public void setImageResultCallback(ImageResultCallback resultCallback) {
        mResultCallback = resultCallback;
    }

    public void getImageByAlumb() {
        getImageByAlumb(false, true);
    }

    /**
     * Opens the album. compress shrinks the chosen image to at most 2 MB; reportCancel hands a
     * cancelled pick to onSuccess(null) instead of onFailure().
     */
    public void getImageByAlumb(boolean compress, boolean reportCancel) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, new ActivityResultCallback() {
            @Override
            public void onSuccess(Intent data) {
                // A null intent or a missing URI is treated like an unreadable file: file stays
                // null.
                File file = data != null && data.getData() != null ? copyToCache(data.getData()) : null;
                if (file != null && compress) {
                    // The return value replaces file, so the callback gets whatever BitmapUtil
                    // returns.
                    file = BitmapUtil.compressImageToSize(file, 2);
                }
                if (mResultCallback == null) {
                    return;
                }
                // With reportCancel a failed copy is also delivered as onSuccess(null), so callers
                // must check for null; without it they get onFailure.
                if (file != null || reportCancel) {
                    mResultCallback.onSuccess(file);
                } else {
                    mResultCallback.onFailure();
                }
            }

            @Override
            public void onFailure() {
                if (mResultCallback == null) {
                    return;
                }
                // A cancelled picker follows the same choice as a failed copy above.
                if (reportCancel) {
                    mResultCallback.onSuccess(null);
                } else {
                    mResultCallback.onFailure();
                }
            }
        });
    }

    /** The picked content as a file in the cache, null when it can't be read. */
    private File copyToCache(Uri uri) {
        // Always named .jpg, whatever the picked content's type.
        File file = new File(mActivity.getCacheDir(), "pick_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = mActivity.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            // try-with-resources still closes the output stream on this early return.
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return file;
        } catch (Exception e) {
            // Any read or write error, including a SecurityException from the resolver, yields
            // null and the failure handling in the result callback.
            return null;
        }
    }

    /**
     * Call from the host's onDestroy; after it, a pending result finds a null callback and is
     * dropped.
     */
    public void onDestroy() {
        release();
        mResultCallback = null;
    }
}
