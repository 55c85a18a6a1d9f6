package com.albetix.phone.views;

import android.view.View;

import java.math.BigDecimal;

/**
 * Runnable that stores its arguments when built and passes them unchanged to
 * ShortVideoNmcPlayViewHolder.expandVideo when run, so the values are fixed at posting time.
 */
public final class ShortVideoNmcPlayExpandVideoTask implements Runnable {
    public final ShortVideoNmcPlayViewHolder holder;
    public final View view;
    public final boolean flag;
    public final float ratio;
    public final BigDecimal decimal;
    public final float scale;

    public ShortVideoNmcPlayExpandVideoTask(ShortVideoNmcPlayViewHolder holder, View view,
                                             boolean z, float f, BigDecimal decimal, float f1) {
        this.holder = holder;
        this.view = view;
        this.flag = z;
        this.ratio = f;
        this.decimal = decimal;
        this.scale = f1;
    }

    public final void run() {
        this.holder.expandVideo(this.view, this.flag, this.ratio, this.decimal, this.scale);
    }
}
