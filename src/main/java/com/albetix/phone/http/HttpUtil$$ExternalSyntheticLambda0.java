package com.albetix.phone.http;

/**
 * Runnable that forwards the stored callback to HttpUtil.runMessageListRequest when run.
 */
public final /* synthetic */ class HttpUtil$$ExternalSyntheticLambda0 implements Runnable {
    public final /* synthetic */ HttpCallback callback;

    public /* synthetic */ HttpUtil$$ExternalSyntheticLambda0(HttpCallback httpCallback) {
        this.callback = httpCallback;
    }

    public final void run() {
        HttpUtil.runMessageListRequest(this.callback);
    }
}
