/*
 * Runs permission requests and activity-for-result starts through a fragment, so callers get a
 * Runnable or a callback instead of handling result codes. Each public call first checks
 * getContext(). While the fragment is detached, the call stores itself in mPendingCall, and
 * onAttach runs it once. A permission request keeps its task in mPermissionTask until
 * onRequestPermissionsResult, and an activity start keeps its callback in mResultCallback until
 * onActivityResult. Each slot holds one item, so a second call made before the result replaces the
 * first. release() clears all three slots.
 */
package com.albetix.phone.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.albetix.phone.interfaces.ActivityResultCallback;
import com.albetix.phone.utils.SpUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Headless fragment used by ProcessResultUtil: asks for permissions and runs the task once all
 * are granted, and starts activities for a result. Calls made before it is attached wait until
 * it is.
 */
public class ProcessFragment extends Fragment {

    private static final int REQUEST_PERMISSION = 100;
    private static final int REQUEST_ACTIVITY = 101;
    private static final String KEY_ASKED = "permission_asked_";

    private Runnable mPermissionTask;
    private ActivityResultCallback mResultCallback;
    /**
     * Only the latest call made while detached is kept; an earlier one is overwritten.
     */
    private Runnable mPendingCall;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (mPendingCall != null) {
            // The field is cleared before the call runs, so the old call never runs twice and any
            // new pending call it stores is not lost.
            Runnable call = mPendingCall;
            mPendingCall = null;
            call.run();
        }
    }

    public void requestPermissions(String[] permissions, Runnable runnable) {
        request(permissions, runnable, false);
    }

    /**
     * Like requestPermissions, but a permission the user was already asked for once is not asked
     * again: the task then runs only if everything is granted.
     */
    public void requestPermissionsOnce(String[] permissions, Runnable runnable) {
        request(permissions, runnable, true);
    }

    private void request(String[] permissions, Runnable runnable, boolean once) {
        if (getContext() == null) {
            mPendingCall = () -> request(permissions, runnable, once);
            return;
        }
        List<String> missing = new ArrayList<>();
        // Below Android 6.0, permissions are granted at install, so nothing counts as missing and
        // the task runs at once. A null array has the same effect.
        if (permissions != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(getContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
        }
        if (missing.isEmpty()) {
            if (runnable != null) {
                runnable.run();
            }
            return;
        }
        if (once) {
            // Each missing permission is marked as asked here, before the system dialog appears.
            // Example: if camera was asked before and microphone was not, allAsked is false and
            // both are requested now. A later call with both still missing finds both marked and
            // returns without running the task.
            boolean allAsked = true;
            for (String permission : missing) {
                if (!SpUtil.getInstance().getBooleanValue(KEY_ASKED + permission, false)) {
                    allAsked = false;
                }
                SpUtil.getInstance().setBooleanValue(KEY_ASKED + permission, true);
            }
            if (allAsked) {
                return;
            }
        }
        // Only one task is kept; a new request made before the result arrives replaces the earlier
        // task.
        mPermissionTask = runnable;
        requestPermissions(missing.toArray(new String[0]), REQUEST_PERMISSION);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_PERMISSION) {
            return;
        }
        // An empty result array, which the system returns when the request is interrupted, drops
        // the task.
        if (grantResults.length == 0) {
            mPermissionTask = null;
            return;
        }
        // A single denied permission drops the task; it runs only when every requested permission
        // is granted.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                mPermissionTask = null;
                return;
            }
        }
        if (mPermissionTask != null) {
            Runnable task = mPermissionTask;
            mPermissionTask = null;
            task.run();
        }
    }

    public void startActivityForResult(Intent intent, ActivityResultCallback callback) {
        if (getContext() == null) {
            mPendingCall = () -> startActivityForResult(intent, callback);
            return;
        }
        mResultCallback = callback;
        // All starts share the REQUEST_ACTIVITY code, so a second start before the first result
        // arrives overwrites the first callback.
        startActivityForResult(intent, REQUEST_ACTIVITY);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_ACTIVITY || mResultCallback == null) {
            return;
        }
        ActivityResultCallback callback = mResultCallback;
        mResultCallback = null;
        // RESULT_OK without data counts as a failure, so onSuccess always receives a non-null
        // intent.
        if (resultCode == android.app.Activity.RESULT_OK && data != null) {
            callback.onSuccess(data);
        } else {
            callback.onFailure();
        }
    }

    /**
     * Drops any waiting task or callback so nothing runs after the host is gone.
     */
    public void release() {
        mPermissionTask = null;
        mResultCallback = null;
        mPendingCall = null;
    }
}
