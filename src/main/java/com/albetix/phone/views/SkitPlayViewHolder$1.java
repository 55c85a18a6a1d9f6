package com.albetix.phone.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Second stage of the zoom-in: scales the centred copy up uniformly, then shows the real page.
 */
class SkitPlayViewHolder$1 extends AnimatorListenerAdapter {
    final int targetWidth;
    final int clickedWidth;
    final ImageView copyView;
    final View contentView;
    final ViewGroup parentView;

    public SkitPlayViewHolder$1(int targetWidth,
            int clickedWidth,
                         ImageView copyView,
                         View contentView,
                         ViewGroup parentView) {
        this.targetWidth = targetWidth;
        this.clickedWidth = clickedWidth;
        this.copyView = copyView;
        this.contentView = contentView;
        this.parentView = parentView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The scale comes from width only and is applied to both axes, so 1080 / 360 gives 3 and
        // the height grows by the same factor. A zero clickedWidth gives an infinite float scale,
        // not an exception.
        final float targetScale = (float) targetWidth / clickedWidth;
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(copyView, "scaleX", 1f, targetScale);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(copyView, "scaleY", 1f, targetScale);
        AnimatorSet scaleSet = new AnimatorSet();
        scaleSet.playTogether(scaleX, scaleY);
        scaleSet.setDuration(200);
        scaleSet.setInterpolator(new android.view.animation.DecelerateInterpolator());

        scaleSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                contentView.setVisibility(View.VISIBLE);
                // With a 0 delay, removal of the copy is queued as a later message, after
                // contentView has been made visible.
                new Handler().postDelayed(new SkitPlayViewHolder$1$1$1(SkitPlayViewHolder$1.this), 0);
            }
        });
        scaleSet.start();
    }
}
