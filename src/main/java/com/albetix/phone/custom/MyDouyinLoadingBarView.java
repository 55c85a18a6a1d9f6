/*
 * Runs one endless 0-to-1 animator whose value drives onDraw: the bar's width grows with it while
 * its alpha falls. startAnimator must be called to begin; stopAnimator, or detaching from the
 * window, cancels it.
 */
package com.albetix.phone.custom;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

/**
 * Thin buffering bar of the video feed: a line that grows from the centre to the full width while
 * fading out, over and over, in the colour given by setColor (hex without '#').
 */
public class MyDouyinLoadingBarView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mColor = Color.WHITE;
    private float mProgress;
    private ValueAnimator mAnimator;

    public MyDouyinLoadingBarView(Context context) {
        this(context, null);
    }

    public MyDouyinLoadingBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColor(String hex) {
        try {
            // Accepts the hex with or without the leading '#'; a string Color cannot parse leaves
            // the previous colour in place.
            mColor = Color.parseColor(hex.startsWith("#") ? hex : "#" + hex);
        } catch (IllegalArgumentException ignored) {
        }
        invalidate();
    }

    public void startAnimator() {
        // The animator is built on the first call and reused; the isStarted check keeps a second
        // call from restarting a running cycle.
        if (mAnimator == null) {
            mAnimator = ValueAnimator.ofFloat(0f, 1f);
            mAnimator.setDuration(600);
            mAnimator.setRepeatCount(ValueAnimator.INFINITE);
            mAnimator.setInterpolator(new DecelerateInterpolator());
            mAnimator.addUpdateListener(a -> {
                mProgress = (float) a.getAnimatedValue();
                invalidate();
            });
        }
        if (!mAnimator.isStarted()) {
            mAnimator.start();
        }
    }

    public void stopAnimator() {
        if (mAnimator != null) {
            // cancel leaves mProgress at its last value, so the bar stays drawn as it was until
            // the next start.
            mAnimator.cancel();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAnimator();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Example: width 400 and progress 0.5 give a 200 px bar from 100 to 300 with alpha 255 *
        // 0.6 = 153; at progress 1 the alpha is still 51, not 0.
        float half = getWidth() / 2f * mProgress;
        float cx = getWidth() / 2f;
        mPaint.setColor(mColor);
        mPaint.setAlpha((int) (255 * (1 - mProgress * 0.8f)));
        canvas.drawRect(cx - half, 0, cx + half, getHeight(), mPaint);
    }
}
