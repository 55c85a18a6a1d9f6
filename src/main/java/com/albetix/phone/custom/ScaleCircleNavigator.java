/*
 * Draws a row of page dots for a MagicIndicator and animates them from pager callbacks.
 * onPageScrolled and onPageSelected store the current index and scroll offset, then redraw. onDraw
 * turns these into a radius between 3dp and 4dp and a colour for each dot. Dots sit at a fixed
 * pitch, centred in the view, and a tap on ACTION_UP is mapped back through the same layout to a
 * dot index for the listener.
 */
package com.albetix.phone.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;

/**
 * Page dots for a MagicIndicator: one circle per page, the current one larger and in the selected
 * colour, growing and shrinking smoothly as the pager scrolls. Tapping a circle reports its index.
 */
public class ScaleCircleNavigator extends View implements IPagerNavigator {

    public interface OnCircleClickListener {
        void onClick(int index);
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Pixel sizes; every dot gets a slot 2*mMaxRadius wide, so a growing dot never shifts its
     * neighbours.
     */
    private final float mMinRadius;
    private final float mMaxRadius;
    private final float mSpacing;
    private int mCircleCount;
    private int mNormalCircleColor = Color.LTGRAY;
    private int mSelectedCircleColor = Color.GRAY;
    private int mCurrentIndex;
    private float mOffset;
    private OnCircleClickListener mCircleClickListener;

    public ScaleCircleNavigator(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        mMinRadius = 3 * density;
        mMaxRadius = 4 * density;
        mSpacing = 8 * density;
    }

    public void setCircleCount(int circleCount) {
        mCircleCount = circleCount;
    }

    public void setNormalCircleColor(int normalCircleColor) {
        mNormalCircleColor = normalCircleColor;
        invalidate();
    }

    public void setSelectedCircleColor(int selectedCircleColor) {
        mSelectedCircleColor = selectedCircleColor;
        invalidate();
    }

    public void setCircleClickListener(OnCircleClickListener circleClickListener) {
        mCircleClickListener = circleClickListener;
    }

    /**
     * X of the first dot's centre, with the whole row centred in the view. Example at density 1: 3
     * dots give 3*8 + 2*8 = 40 px, so in a 100 px view the row starts at 30 and the first centre
     * is at 34.
     */
    private float startX() {
        float total = mCircleCount * mMaxRadius * 2 + Math.max(0, mCircleCount - 1) * mSpacing;
        return (getWidth() - total) / 2 + mMaxRadius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float x = startX();
        float cy = getHeight() / 2f;
        for (int i = 0; i < mCircleCount; i++) {
            // Share of "selectedness": 1 for the current page, moving to the next as it scrolls in.
            float weight = 0;
            if (i == mCurrentIndex) {
                weight = 1 - mOffset;
            } else if (i == mCurrentIndex + 1) {
                weight = mOffset;
            }
            // Colour flips at the halfway point: at offset 0.3 the current dot has weight 0.7 and
            // stays selected, while the next has 0.3.
            mPaint.setColor(weight >= 0.5f ? mSelectedCircleColor : mNormalCircleColor);
            canvas.drawCircle(x, cy, mMinRadius + (mMaxRadius - mMinRadius) * weight, mPaint);
            x += mMaxRadius * 2 + mSpacing;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && mCircleClickListener != null && mCircleCount > 0) {
            // Nearest dot, found by rounding the distance from the first centre in pitches; taps
            // past either end give an index outside 0..count-1 and are ignored.
            int index = Math.round((event.getX() - startX()) / (mMaxRadius * 2 + mSpacing));
            if (index >= 0 && index < mCircleCount) {
                mCircleClickListener.onClick(index);
            }
        }
        // Claims the whole gesture whenever a listener is set, so that the ACTION_UP reaches this
        // method.
        return mCircleClickListener != null || super.onTouchEvent(event);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mCurrentIndex = position;
        mOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentIndex = position;
        mOffset = 0;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onAttachToMagicIndicator() {
        invalidate();
    }

    @Override
    public void onDetachFromMagicIndicator() {
    }

    @Override
    public void notifyDataSetChanged() {
        invalidate();
    }
}
