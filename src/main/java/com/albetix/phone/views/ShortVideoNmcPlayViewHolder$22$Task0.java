/*
 * Runnable that forwards to ShortVideoNmcPlayViewHolder$22.lambda0 with the object it was built
 * with, so that call can be posted later.
 */
package com.albetix.phone.views;

public final class ShortVideoNmcPlayViewHolder$22$Task0 implements Runnable {
    public final ShortVideoNmcPlayViewHolder$22 outer;

    public ShortVideoNmcPlayViewHolder$22$Task0(ShortVideoNmcPlayViewHolder$22 o) {
        this.outer = o;
    }

    public final void run() {
        ShortVideoNmcPlayViewHolder$22.lambda0(this.outer);
    }
}
