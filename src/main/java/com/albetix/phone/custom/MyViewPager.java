package com.albetix.phone.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager for pages that hold their own scrolling lists and web views: swiping can be switched
 * off for all of them (mCanScrollCustom), and a touch stream that the pager can no longer follow
 * (a lost pointer) is dropped instead of crashing the screen.
 */
public class MyViewPager extends ViewPager {

    /**
     * Shared switch: false while a page (e.g. a game web page) needs horizontal drags for itself,
     * so no MyViewPager swipes.
     */
    public static boolean mCanScrollCustom = true;

    /** This pager's own switch; swiping needs both it and mCanScrollCustom. */
    private boolean mCanScroll = true;

    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanScroll(boolean canScroll) {
        mCanScroll = canScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!mCanScrollCustom || !mCanScroll) {
            return false;
        }
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mCanScrollCustom || !mCanScroll) {
            return false;
        }
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
