/*
 * Runnable that stores a holder and a boolean at construction. When run, it passes both unchanged
 * to a static method on SkitNmcPlayViewHolder.
 */
package com.albetix.phone.views;

public final class SkitNmcPlayViewHolder$$ExternalSyntheticLambda1 implements Runnable {
    public final SkitNmcPlayViewHolder f$0;
    public final boolean f$1;

    public SkitNmcPlayViewHolder$$ExternalSyntheticLambda1(SkitNmcPlayViewHolder skitNmcPlayViewHolder, boolean value) {
        this.f$0 = skitNmcPlayViewHolder;
        this.f$1 = value;
    }

    public final void run() {
        SkitNmcPlayViewHolder.$r8$lambda$fO0T8XWedGeajBVd8kQ_XjyDGOQ(this.f$0, this.f$1);
    }
}
