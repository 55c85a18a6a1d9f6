/*
 * LinearLayout that turns pager callbacks into a tab strip. Titles are TextView children, and
 * onMeasure gives each one width/visibleChildCount. A listener registered on the ViewPager calls
 * select (title colours) and scroll (underline position and strip scroll), then forwards each
 * event to the outer listener. The underline is drawn after the children in dispatchDraw from
 * mLineLeft, so scroll only moves that value and invalidates. A tap calls onTabClick and then
 * setCurrentItem, whose result returns through the same pager callbacks.
 */
package com.albetix.phone.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

/**
 * Tab strip for a ViewPager: one title per page, visibleChildCount of them across the width, a
 * short line under the current title that follows the swipe, and the strip scrolls along when
 * there are more titles than fit. Tapping a title opens its page.
 */
public class ViewPagerIndicator extends LinearLayout {

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);

        /** A title was tapped (before its page opens). */
        void onTabClick(int position);
    }

    private static final int COLOR_NORMAL = Color.parseColor("#99FFFFFF");
    private static final int COLOR_SELECTED = Color.WHITE;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mVisibleChildCount = 4;
    private ViewPager mViewPager;
    private OnPageChangeListener mListener;
    /**
     * Left edge in pixels of the current tab slot, including the swipe fraction; the line is
     * centred inside that slot.
     */
    private float mLineLeft;
    /**
     * Index of the selected page; addTitle reads it so titles added later still get the right
     * colour.
     */
    private int mCurrent;

    public ViewPagerIndicator(Context context) {
        this(context, null);
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        mPaint.setColor(COLOR_SELECTED);
    }

    public void setVisibleChildCount(int count) {
        // At least one slot, so tabWidth and onMeasure never divide by zero.
        mVisibleChildCount = Math.max(1, count);
        requestLayout();
    }

    public void setTitles(String[] titles) {
        removeAllViews();
        for (String title : titles) {
            addTitle(title);
        }
    }

    public void addTitle(String title) {
        TextView textView = new TextView(getContext());
        textView.setText(title);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        textView.setTextColor(getChildCount() == mCurrent ? COLOR_SELECTED : COLOR_NORMAL);
        // Captured before addView, so it equals this title's position among the children.
        final int index = getChildCount();
        textView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onTabClick(index);
            }
            if (mViewPager != null) {
                mViewPager.setCurrentItem(index);
            }
        });
        addView(textView, new LayoutParams(0, LayoutParams.MATCH_PARENT));
    }

    private int tabWidth() {
        // Equal slots of the measured width; 0 before the first measure, which dispatchDraw
        // checks.
        return getMeasuredWidth() / mVisibleChildCount;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            // Child widths are written into their layout params before the normal measure, so
            // super gives each title exactly one slot; e.g. 360 px with 4 visible gives 90 px per
            // title.
            getChildAt(i).getLayoutParams().width = width / mVisibleChildCount;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setListener(OnPageChangeListener listener) {
        mListener = listener;
    }

    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                scroll(position, positionOffset);
                if (mListener != null) {
                    mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                select(position);
                if (mListener != null) {
                    mListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (mListener != null) {
                    mListener.onPageScrollStateChanged(state);
                }
            }
        });
        // Syncs title colours and the underline with the pager's page at attach time; before the
        // first measure tabWidth is 0, so the line starts at 0.
        select(viewPager.getCurrentItem());
        scroll(viewPager.getCurrentItem(), 0);
    }

    private void select(int position) {
        mCurrent = position;
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof TextView) {
                ((TextView) getChildAt(i)).setTextColor(i == position ? COLOR_SELECTED : COLOR_NORMAL);
            }
        }
    }

    private void scroll(int position, float offset) {
        int tabWidth = tabWidth();
        // Example: with 90 px slots, position 1 at offset 0.5 puts the line's slot at 135 px.
        mLineLeft = (position + offset) * tabWidth;
        // Keep the current title in view once it passes the last visible slot.
        int overflow = getChildCount() - mVisibleChildCount;
        // With 4 of 8 titles visible and 90 px slots, scrolling begins at position 2. Position 3
        // at offset 0.5 scrolls by (3-2+0.5)*90 = 135 px, and from position 6 on the strip keeps
        // its last scroll.
        if (overflow > 0 && position >= mVisibleChildCount - 2 && position < getChildCount() - 2) {
            scrollTo((int) ((position - (mVisibleChildCount - 2) + offset) * tabWidth), 0);
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int tabWidth = tabWidth();
        if (getChildCount() == 0 || tabWidth == 0) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        // Line is a third of the slot, capped at 24dp, 3dp thick and 4dp above the bottom.
        float lineWidth = Math.min(tabWidth / 3f, 24 * density);
        float left = mLineLeft + (tabWidth - lineWidth) / 2;
        float bottom = getHeight() - 4 * density;
        canvas.drawRoundRect(left, bottom - 3 * density, left + lineWidth, bottom, 1.5f * density, 1.5f * density, mPaint);
    }
}
