package com.albetix.phone.views;

class SkitPlayViewHolder$1$1$1 implements Runnable {
    final SkitPlayViewHolder$1 owner;

    public SkitPlayViewHolder$1$1$1(SkitPlayViewHolder$1 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Drops the overlay copy and allows forward to open the next page.
        this.owner.parentView.removeView(this.owner.copyView);
        SkitPlayViewHolder.isAnimationing = false;
    }
}
