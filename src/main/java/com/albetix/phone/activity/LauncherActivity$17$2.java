package com.albetix.phone.activity;

import com.hhtrace.statisticslib.interfaces.AppInstallListener;

/**
 * Listener for getStart, used directly when the default channel equals COS. Either result
 * launches, at most once.
 */
class FallbackInstallListener extends AppInstallListener {
    final LauncherStartCallback launcherCallback;

    public FallbackInstallListener(LauncherStartCallback callback) {
        this.launcherCallback = callback;
    }

    @Override
    public void onSuccess(String url, String contents) {
        if (!LauncherActivity.isCallbackGetOpChannel) {
            LauncherStartCallback callback = launcherCallback;
            callback.launcherActivity.lanchActivity(callback.rendererUtil);
        }
        LauncherActivity.isCallbackGetOpChannel = true;
    }

    @Override
    public void onFail(String msg) {
        super.onFail(msg);
        if (!LauncherActivity.isCallbackGetOpChannel) {
            LauncherStartCallback callback = launcherCallback;
            callback.launcherActivity.lanchActivity(callback.rendererUtil);
        }
        LauncherActivity.isCallbackGetOpChannel = true;
    }
}
