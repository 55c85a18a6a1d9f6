// Stand-in for DouYinAnimatorView (com.work.android.douyinanimatorview): two balls that swap places in a loop,
// the TikTok-style loading mark.
package com.work.android.douyinanimatorview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class DouYinLoadTwoBallView extends View {
    private final Paint leftPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    private float fraction;

    public DouYinLoadTwoBallView(Context context) {
        this(context, null);
    }

    public DouYinLoadTwoBallView(Context context, AttributeSet attrs) {
        super(context, attrs);
        leftPaint.setColor(Color.RED);
        rightPaint.setColor(Color.CYAN);
    }

    public void setColor(int leftColor, int rightColor) {
        leftPaint.setColor(leftColor);
        rightPaint.setColor(rightColor);
        invalidate();
    }

    public void startAnimator() {
        if (animator != null && animator.isRunning()) return;
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(700);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> {
            fraction = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    public void stopAnimator() {
        if (animator != null) animator.cancel();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimator();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = Math.min(getWidth() / 4f, getHeight() / 2f);
        float cy = getHeight() / 2f;
        float left = r, right = getWidth() - r;
        float x1 = left + (right - left) * fraction;
        float x2 = right - (right - left) * fraction;
        canvas.drawCircle(x2, cy, r, rightPaint);
        canvas.drawCircle(x1, cy, r, leftPaint);
    }
}
