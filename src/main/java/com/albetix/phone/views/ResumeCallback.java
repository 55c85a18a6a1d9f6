/*
 * Waits 200 ms on a Handler for the calling thread, then resumes the holder's video if it has
 * already played, or starts it after preparation; the model argument is unused, and a null video
 * view cancels the work.
 */
package com.albetix.phone.views;

import android.os.Handler;

import com.albetix.phone.interfaces.CommonCallback;

class ResumeCallback extends CommonCallback{

    final SkitNmcPlayViewHolder holder;

    public ResumeCallback(SkitNmcPlayViewHolder holder) {
        super();
        this.holder = holder;
    }

    @Override
    public void callback(Object model) {
        new Handler().postDelayed(() -> {
            if (holder.mVideoView == null) return;
            if (holder.mVideoView.mhadPlay()) {
                holder.resumePlay();
            }else {
                holder.mVideoView.startAfterPrepared();
            }
        },200);
    }
}
