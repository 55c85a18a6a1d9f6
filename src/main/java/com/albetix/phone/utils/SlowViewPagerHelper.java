/*
 * Replaces the layout manager of a ViewPager2's internal RecyclerView with a horizontal
 * LinearLayoutManager whose smooth scrolls run at a pace the caller chooses, so page changes made
 * in code animate more slowly. Each smooth scroll builds a fresh LinearSmoothScroller that aims at
 * the target page and snaps it to the start edge.
 */
package com.albetix.phone.utils;

import android.util.DisplayMetrics;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

public class SlowViewPagerHelper {
    public static void setSlowScrollSpeed(final ViewPager2 viewPager, final float millisecondsPerInch)  /** 设置较慢的滚动速度 */ {
        // Relies on the pager's first child being its RecyclerView. A null child or a null layout
        // manager turns the call into a no-op.
        RecyclerView recyclerView = (RecyclerView) viewPager.getChildAt(0);
        if (recyclerView == null) {return;}
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager == null) {return;}
        // The new manager is horizontal and not reversed. It replaces the old one instead of
        // wrapping it, so settings made on the old manager do not carry over.
        LinearLayoutManager slowLinearLayoutManager = new LinearLayoutManager(viewPager.getContext(), RecyclerView.HORIZONTAL, false) {
            @Override
            public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
                RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(viewPager.getContext()) {
                    @Override
                    public float calculateSpeedPerPixel(@NonNull DisplayMetrics displayMetrics) {
                        // A higher value means a slower scroll. For example, 200 ms per inch on a
                        // 400 dpi screen gives 0.5 ms per pixel.
                        return millisecondsPerInch / displayMetrics.densityDpi; // 调整这个值以降低滚动速度
                    }

                    @Override
                    public int getHorizontalSnapPreference() {
                        return SNAP_TO_START; // 可选：设置为对齐到视图的起始位置
                    }
                };
                smoothScroller.setTargetPosition(position);
                startSmoothScroll(smoothScroller);
            }
        };
        recyclerView.setLayoutManager(slowLinearLayoutManager);
    }
}
