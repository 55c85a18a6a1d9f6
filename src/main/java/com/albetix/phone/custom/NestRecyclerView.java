package com.albetix.phone.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView whose scrolling can be switched off (e.g. while a page inside it handles the
 * gesture): when disabled it neither scrolls nor takes touch events from its children.
 */
public class NestRecyclerView extends RecyclerView {

    private boolean mScrollingEnabled = true;

    public NestRecyclerView(Context context) {
        super(context);
    }

    public NestRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollingEnabled(boolean enabled) {
        mScrollingEnabled = enabled;
        setNestedScrollingEnabled(enabled);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return mScrollingEnabled && super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return mScrollingEnabled && super.onTouchEvent(e);
    }

    @Override
    public void scrollBy(int x, int y) {
        if (mScrollingEnabled) {
            super.scrollBy(x, y);
        }
    }
}
