package com.albetix.phone.activity;

import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.growingio.android.sdk.collection.AbstractGrowingIO;
import com.hhtrace.statisticslib.HHTrace;
import com.albetix.phone.AppConfig;
import com.albetix.phone.MyApplicationAssistant;
import com.albetix.phone.http.ListDomainSort;
import com.albetix.phone.interfaces.CommonCallback;

/**
 * Domain callback that runs the start sequence while isFinishedCallback is unset.
 */
class LauncherStartCallback extends CommonCallback<String> {
    final LauncherActivity launcherActivity;
    final GLSurfaceView rendererUtil;

    public LauncherStartCallback(LauncherActivity launcherActivity, GLSurfaceView rendererUtil) {
        this.launcherActivity = launcherActivity;
        this.rendererUtil = rendererUtil;
    }

    @Override
    public void callback(String domain) {
        // Later callbacks return here while the static flag is set, even from another activity
        // instance.
        if (LauncherActivity.isFinishedCallback) {
            return;
        }

        launcherActivity.logAliyun.putContent(
                "是否VPS",
                ListDomainSort.getSortUtil().isVpsHost() ? "true" : "false"
        );
        // Set before the host check, so a null host ends the sequence with no launch from this
        // callback.
        LauncherActivity.isFinishedCallback = true;
        AbstractGrowingIO.getInstance().track("login_4");

        if (AppConfig.getHost() == null) {
            AbstractGrowingIO.getInstance().track("login_error1");
            return;
        }

        // Tracing runs only for a non-empty domain while issuccessgetDomain is unset. Otherwise
        // only that flag is set and nothing launches here.
        if (!TextUtils.isEmpty(domain) && !launcherActivity.issuccessgetDomain) {
            if (!AppConfig.DefaultChannelStr.equals(AppConfig.COS)) {
                HHTrace.start(
                        MyApplicationAssistant.sInstance,
                        AppConfig.getInstance().getPhoneDeviceId(),
                        AppConfig.DefaultChannelStr,
                        AppConfig.getHost().replace(AppConfig.serverVersion, ""),
                        new DomainInstallListener(this)
                );
            } else {
                HHTrace.getStart(
                        MyApplicationAssistant.sInstance,
                        rendererUtil,
                        AppConfig.getInstance().getPhoneDeviceId(),
                        AppConfig.getHost().replace(AppConfig.serverVersion, ""),
                        new FallbackInstallListener(this)
                );
            }

            if (LauncherActivity.mMainHandler == null) {
                LauncherActivity.mMainHandler = new Handler(Looper.getMainLooper());
            }
            // Ensures the launch after 5000 ms even if no tracing listener ever reports.
            LauncherActivity.mMainHandler.postDelayed(new DelayedLaunchTask(this), 5000L);

            MyApplicationAssistant.getInstance().setGo(true);
            AbstractGrowingIO.getInstance().track("login_5");
        } else {
            launcherActivity.issuccessgetDomain = true;
        }
    }
}
