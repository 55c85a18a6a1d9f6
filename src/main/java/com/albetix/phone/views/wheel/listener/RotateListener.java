package com.albetix.phone.views.wheel.listener;

import android.animation.ValueAnimator;
import android.widget.ImageView;

/**
 * Callbacks of the prize wheel: start pressed, each animation frame, and the stop.
 */
public interface RotateListener {
    void rotating(ValueAnimator valueAnimator);

    void rotateBefore(ImageView mStartBtn);

    void rotateEnd(int position, String des);
}
