/*
 * Adapts the library's GSYVideoProgressListener to the holder: each progress tick's four values
 * are passed unchanged, along with the holder, to ShortVideoNmcPlayViewHolder.lambda2 for
 * handling.
 */
package com.albetix.phone.views;

import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;

public final class ShortVideoNmcPlayViewHolder$ProgressListener implements GSYVideoProgressListener {
    public final ShortVideoNmcPlayViewHolder holder;

    public ShortVideoNmcPlayViewHolder$ProgressListener(ShortVideoNmcPlayViewHolder holder) {
        this.holder = holder;
    }

    public final void onProgress(long progress, long secProgress, long currentPosition, long duration) {
        ShortVideoNmcPlayViewHolder.lambda2(this.holder, progress, secProgress, currentPosition, duration);
    }
}
