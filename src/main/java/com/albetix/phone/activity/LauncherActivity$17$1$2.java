package com.albetix.phone.activity;

import com.hhtrace.statisticslib.interfaces.AppInstallListener;

/**
 * Result of the follow-up getStart after start failed. Handling is identical to the success-path
 * listener: either outcome launches at most once.
 */
class DomainFailFallbackListener extends AppInstallListener {
    final DomainInstallListener domainListener;

    public DomainFailFallbackListener(DomainInstallListener listener) {
        this.domainListener = listener;
    }

    @Override
    public void onSuccess(String url, String contents) {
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
