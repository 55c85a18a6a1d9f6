/*
 * Passes each animation frame to a static LiveRoomViewHolder method, together with the path and
 * view captured at construction. Both fields are final, so every frame gets the same path and
 * view.
 */
package com.albetix.phone.views;

import android.animation.ValueAnimator;
import android.graphics.Path;
import android.view.View;

public final class LiveRoomViewHolderAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final Path path;
    public final View view;

    public LiveRoomViewHolderAnimatorListener(Path path, View view) {
        this.path = path;
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        LiveRoomViewHolder.$r8$lambda$aGFPMURGCTGlaF3JBc_8BnOSprc(this.path, this.view, valueAnimator);
    }
}
