/*
 * Pager adapter over a fixed list of prebuilt page views, where each view is also its own page
 * key. Pages are added to and removed from the container as they are, and getView exposes the same
 * views for the AutoHeightPager interface.
 */
package com.albetix.phone.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import com.albetix.phone.custom.AutoHeightViewPager.AutoHeightPager;

import java.util.List;

/**
 * A simple ViewPager adapter
 *
 */
public class ViewPagerAdapter extends PagerAdapter implements AutoHeightPager {

    private List<View> mViewList;

    public ViewPagerAdapter(List<View> viewList) {
        mViewList = viewList;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // The identity check works because instantiateItem returns the page view itself as the
        // key.
        return view == o;
    }

    @Override
    public int getCount() {
        return mViewList.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = mViewList.get(position);
        try {
            // addView throws if the view already has a parent; the exception is swallowed and the
            // same view is still returned.
            container.addView(view);
        } catch (Exception e) {
        }

        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView(mViewList.get(position));
    }

    @Nullable
    @Override
    public View getView(int position) {
        return mViewList.get(position);
    }
}
