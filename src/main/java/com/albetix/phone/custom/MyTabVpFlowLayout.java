/*
 * Holds all tab views in one horizontal LinearLayout inside the scroll view. mCurrentIndex is the
 * only selection state; taps, page changes and setCurrentIndex change it, and updateSelect turns
 * it into selected flags, text colours and a scroll position.
 */
package com.albetix.phone.custom;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.zhengsr.tablib.bean.TabConfig;
import com.zhengsr.tablib.view.adapter.TabFlowAdapter;

import java.util.List;

/**
 * One-line scrolling tab strip tied to a ViewPager. Tabs come from a TabFlowAdapter; the current
 * tab is drawn selected (its TabConfig text view in white, the others dimmed) and kept in view.
 * Tapping a tab makes it current, opens its page and reports it to the adapter.
 */
public class MyTabVpFlowLayout extends HorizontalScrollView {

    private static final int COLOR_NORMAL = Color.parseColor("#99FFFFFF");
    private static final int COLOR_SELECTED = Color.WHITE;

    private final LinearLayout mContainer;
    private TabConfig mTabConfig;
    private TabFlowAdapter mAdapter;
    private ViewPager mViewPager;
    private int mCurrentIndex;

    public MyTabVpFlowLayout(Context context) {
        this(context, null);
    }

    public MyTabVpFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        mContainer = new LinearLayout(context);
        mContainer.setOrientation(LinearLayout.HORIZONTAL);
        // Wrap-content width lets the row grow past the screen, so the scroll view can scroll it.
        addView(mContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setTabConfig(TabConfig tabConfig) {
        mTabConfig = tabConfig;
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(TabFlowAdapter adapter) {
        mAdapter = adapter;
        // Tabs are rebuilt from scratch but mCurrentIndex is kept, so set it first if the new list
        // should start elsewhere.
        mContainer.removeAllViews();
        List datas = adapter.getDatas();
        if (datas == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < datas.size(); i++) {
            View view = inflater.inflate(adapter.getLayoutId(), mContainer, false);
            final int position = i;
            final Object item = datas.get(i);
            adapter.bindView(view, item, i);
            view.setOnClickListener(v -> {
                // The tap does not redraw the tabs itself; the redraw comes from the pager's
                // onPageSelected, so without a pager the highlight stays put until updateSelect is
                // called.
                mCurrentIndex = position;
                if (mViewPager != null) {
                    mViewPager.setCurrentItem(position);
                }
                mAdapter.onItemClick(v, item, position);
            });
            mContainer.addView(view);
        }
        updateSelect();
    }

    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        // Each call adds another listener to the pager.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mCurrentIndex = position;
                updateSelect();
            }
        });
    }

    public void setCurrentIndex(int index) {
        // Only stores the index; call updateSelect to show it.
        mCurrentIndex = index;
    }

    /**
     * Redraws the tabs for the current index and scrolls it into view.
     */
    public void updateSelect() {
        for (int i = 0; i < mContainer.getChildCount(); i++) {
            View child = mContainer.getChildAt(i);
            boolean selected = i == mCurrentIndex;
            child.setSelected(selected);
            if (mTabConfig != null) {
                // Without a TabConfig only the selected flag changes; the text colour is set only
                // when the config's text id finds a TextView.
                View text = child.findViewById(mTabConfig.getTextId());
                if (text instanceof TextView) {
                    ((TextView) text).setTextColor(selected ? COLOR_SELECTED : COLOR_NORMAL);
                }
            }
        }
        // An index outside the tabs gives null, so no scroll happens.
        View current = mContainer.getChildAt(mCurrentIndex);
        if (current != null) {
            // Posted so it runs after layout, when left and width are known. It centres the tab: a
            // 100 px tab at left 500 in a 400 px strip scrolls to 500 - 150 = 350, and max(0)
            // keeps early tabs from asking for a negative scroll.
            post(() -> smoothScrollTo(Math.max(0, current.getLeft() - (getWidth() - current.getWidth()) / 2), 0));
        }
    }
}
