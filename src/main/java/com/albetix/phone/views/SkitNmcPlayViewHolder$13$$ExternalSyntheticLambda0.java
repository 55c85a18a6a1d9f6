/*
 * Runnable that, when run, calls a static method on SkitNmcPlayViewHolder$13 with the owner given
 * at construction.
 */
package com.albetix.phone.views;

public final class SkitNmcPlayViewHolder$13$$ExternalSyntheticLambda0 implements Runnable {
    public final SkitNmcPlayViewHolder$13 f$0;

    public SkitNmcPlayViewHolder$13$$ExternalSyntheticLambda0(SkitNmcPlayViewHolder$13 owner) {
        this.f$0 = owner;
    }

    public final void run() {
        SkitNmcPlayViewHolder$13.$r8$lambda$kyscy1K8rocsEUGAWx__ML0el_w(this.f$0);
    }
}
