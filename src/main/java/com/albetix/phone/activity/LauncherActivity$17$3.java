package com.albetix.phone.activity;

/**
 * Timeout fallback posted 5 seconds after tracing starts. It launches only if no listener has done
 * so.
 */
class DelayedLaunchTask implements Runnable {
    final LauncherStartCallback launcherCallback;

    public DelayedLaunchTask(LauncherStartCallback callback) {
        this.launcherCallback = callback;
    }

    @Override
    public void run() {
        if (!LauncherActivity.isCallbackGetOpChannel) {
            LauncherStartCallback callback = launcherCallback;
            callback.launcherActivity.lanchActivity(callback.rendererUtil);
        }
        LauncherActivity.isCallbackGetOpChannel = true;
    }
}
