package com.albetix.phone.activity;

import com.hhtrace.statisticslib.interfaces.AppInstallListener;

/**
 * Result of the follow-up getStart after start succeeded. Success and failure both go on to
 * lanchActivity.
 */
class DomainSuccessFallbackListener extends AppInstallListener {
    final DomainInstallListener domainListener;

    public DomainSuccessFallbackListener(DomainInstallListener listener) {
        this.domainListener = listener;
    }

    @Override
    public void onSuccess(String url, String contents) {
        // isCallbackGetOpChannel is a static once-flag shared with the 5-second DelayedLaunchTask.
        // Whichever reports first launches, and the rest only set the flag.
        if (!LauncherActivity.isCallbackGetOpChannel) {
            LauncherStartCallback callback = domainListener.launcherCallback;
            callback.launcherActivity.lanchActivity(callback.rendererUtil);
        }
        LauncherActivity.isCallbackGetOpChannel = true;
    }

    @Override
    public void onFail(String msg) {
        super.onFail(msg);
        if (!LauncherActivity.isCallbackGetOpChannel) {
            LauncherStartCallback callback = domainListener.launcherCallback;
            callback.launcherActivity.lanchActivity(callback.rendererUtil);
        }
        LauncherActivity.isCallbackGetOpChannel = true;
    }
}
