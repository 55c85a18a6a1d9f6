package com.albetix.phone.http;

/**
 * Runnable that forwards the stored callback to HttpUtil.runMessageListRequest when run.
 */
public final class MessageListRequestRunnable implements Runnable {
    public final HttpCallback callback;

    public MessageListRequestRunnable(HttpCallback httpCallback) {
        this.callback = httpCallback;
    }

    public final void run() {
        HttpUtil.runMessageListRequest(this.callback);
    }
}
