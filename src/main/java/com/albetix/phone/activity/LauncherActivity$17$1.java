package com.albetix.phone.activity;

import com.hhtrace.statisticslib.HHTrace;
import com.hhtrace.statisticslib.interfaces.AppInstallListener;
import com.albetix.phone.AppConfig;
import com.albetix.phone.MyApplicationAssistant;

/**
 * Listener for HHTrace.start. Both outcomes follow up with getStart using the host without
 * serverVersion, and only the nested listener launches.
 */
class DomainInstallListener extends AppInstallListener {
    final LauncherStartCallback launcherCallback;

    public DomainInstallListener(LauncherStartCallback callback) {
        this.launcherCallback = callback;
    }

    @Override
    public void onSuccess(String url, String contents) {
        HHTrace.getStart(
                MyApplicationAssistant.sInstance,
                launcherCallback.rendererUtil,
                AppConfig.getInstance().getPhoneDeviceId(),
                AppConfig.getHost().replace(AppConfig.serverVersion, ""),
                new DomainSuccessFallbackListener(this)
        );
    }

    @Override
    public void onFail(String msg) {
        super.onFail(msg);
        HHTrace.getStart(
                MyApplicationAssistant.sInstance,
                launcherCallback.rendererUtil,
                AppConfig.getInstance().getPhoneDeviceId(),
                AppConfig.getHost().replace(AppConfig.serverVersion, ""),
                new DomainFailFallbackListener(this)
        );
    }
}
