package com.albetix.phone.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager as tall as its current page. The adapter hands out the page views through
 * {@link AutoHeightPager}; the pager re-measures whenever the page changes.
 */
public class AutoHeightViewPager extends ViewPager {

    /**
     * Adapter side: the view shown at a position, or null if it is not known.
     */
    public interface AutoHeightPager {
        @Nullable
        View getView(int position);
    }

    public AutoHeightViewPager(Context context) {
        this(context, null);
    }

    public AutoHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                requestLayout();
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View page = null;
        if (getAdapter() instanceof AutoHeightPager && getAdapter().getCount() > 0) {
            page = ((AutoHeightPager) getAdapter()).getView(getCurrentItem());
        }
        if (page != null) {
            page.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int height = page.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
