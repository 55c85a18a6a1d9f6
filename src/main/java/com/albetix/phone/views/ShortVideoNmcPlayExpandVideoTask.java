package com.albetix.phone.views;

import android.view.View;

import java.math.BigDecimal;

/**
 * Runnable that stores its arguments when built and passes them unchanged to
 * ShortVideoNmcPlayViewHolder.expandVideo when run, so the values are fixed at posting time.
 */
public final class ShortVideoNmcPlayExpandVideoTask implements Runnable {
    public final ShortVideoNmcPlayViewHolder holder;
    public final View bottomSheet;
    public final boolean isWide;
    public final float screenHeight;
    public final BigDecimal videoHeight;
    public final float pivotX;

    public ShortVideoNmcPlayExpandVideoTask(ShortVideoNmcPlayViewHolder holder, View bottomSheet,
                                            boolean isWide, float screenHeight, BigDecimal videoHeight, float pivotX) {
        this.holder = holder;
        this.bottomSheet = bottomSheet;
        this.isWide = isWide;
        this.screenHeight = screenHeight;
        this.videoHeight = videoHeight;
        this.pivotX = pivotX;
    }

    public final void run() {
        this.holder.expandVideo(this.bottomSheet, this.isWide, this.screenHeight, this.videoHeight, this.pivotX);
    }
}
