/*
 * Adapts a SkitNmcPlayViewHolder to GSYVideoProgressListener. Each onProgress call is passed,
 * together with the stored holder and all four values unchanged, to a static method on
 * SkitNmcPlayViewHolder.
 */
package com.albetix.phone.views;

import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;

public final class SkitNmcPlayViewHolder$$ExternalSyntheticLambda0 implements GSYVideoProgressListener {
    public final SkitNmcPlayViewHolder f$0;

    public SkitNmcPlayViewHolder$$ExternalSyntheticLambda0(SkitNmcPlayViewHolder skitNmcPlayViewHolder) {
        this.f$0 = skitNmcPlayViewHolder;
    }

    public final void onProgress(long progress, long secProgress, long currentPosition, long duration) {
        SkitNmcPlayViewHolder.$r8$lambda$_lEpMjEbuIUt9IdhJAZzkUSojwY(this.f$0, progress, secProgress, currentPosition, duration);
    }
}
