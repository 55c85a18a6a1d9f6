/*
 * Runnable that keeps a holder and a boolean fixed at construction and passes both to
 * ShortVideoNmcPlayViewHolder.lambda1 when run.
 */
package com.albetix.phone.views;

public final class ShortVideoNmcPlayViewHolder$Task1 implements Runnable {
    public final ShortVideoNmcPlayViewHolder holder;
    public final boolean flag;

    public ShortVideoNmcPlayViewHolder$Task1(ShortVideoNmcPlayViewHolder holder, boolean z) {
        this.holder = holder;
        this.flag = z;
    }

    public final void run() {
        ShortVideoNmcPlayViewHolder.lambda1(this.holder, this.flag);
    }
}
