/*
 * Retrying resets the holder's error count, hides the retry button, and posts a
 * RetryConnectRunnable on that button's message queue.
 */
package com.albetix.phone.views;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final PlayerCallback callback;
    final long errorDelayRequestTime;

    public RetryClickListener(PlayerCallback callback, long errorDelayRequestTime) {
        this.callback = callback;
        this.errorDelayRequestTime = errorDelayRequestTime;
    }

    @Override
    public void onClick(View view) {
        callback.viewHolder.playErrorCount = 0;
        callback.viewHolder.ivReTryConnect.setVisibility(View.GONE);
        // A zero delay still defers the runnable until after this click returns.
        callback.viewHolder.ivReTryConnect.postDelayed(new RetryConnectRunnable(this), 0L);
    }
}
