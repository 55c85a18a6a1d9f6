/*
 * onDraw draws with one shared Paint: first the optional faint track ring, then the progress arc.
 * The arc starts at -90° (twelve o'clock) and sweeps 360 × progress / max, capped at a full
 * circle. Each setter stores its value and calls invalidate so the next frame redraws.
 */
package com.albetix.phone.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ring that fills clockwise from the top as progress goes from 0 to maxProgress (e.g. the time
 * left of a toy command), over an optional faint full ring.
 */
public class CircularProgressBar extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private float mMaxProgress = 100;
    private float mProgress;
    private boolean mShowBackground = true;
    private int mColor = Color.parseColor("#FF0072");

    public CircularProgressBar(Context context) {
        this(context, null);
    }

    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        // The stroke is 3dp converted to pixels; at density 2 it is 6px wide.
        mPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    public void setShowBackground(boolean showBackground) {
        mShowBackground = showBackground;
        invalidate();
    }

    public void setMaxProgress(float maxProgress) {
        mMaxProgress = maxProgress;
        invalidate();
    }

    public void setProgress(float progress) {
        mProgress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insetting by half the stroke keeps the ring inside the view, because a stroke is centred
        // on the arc's path. A 6px stroke gives a 3px inset.
        float inset = mPaint.getStrokeWidth() / 2;
        mRect.set(inset, inset, getWidth() - inset, getHeight() - inset);
        if (mShowBackground) {
            // The colour is set again on every draw because the track and the arc share one Paint.
            mPaint.setColor(Color.parseColor("#33FFFFFF"));
            canvas.drawArc(mRect, 0, 360, false, mPaint);
        }
        // A max of 0 or less skips the division. For example, progress 25 of 100 sweeps 90°, and
        // progress 150 of 100 is capped at 360°.
        if (mMaxProgress > 0 && mProgress > 0) {
            mPaint.setColor(mColor);
            canvas.drawArc(mRect, -90, 360 * Math.min(1f, mProgress / mMaxProgress), false, mPaint);
        }
    }
}
