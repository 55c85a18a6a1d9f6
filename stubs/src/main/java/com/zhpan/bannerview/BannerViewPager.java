// Stand-in for BannerViewPager (com.zhpan.bannerview): a ViewPager2 of pages from a BaseBannerAdapter that turns
// itself every interval, with an indicator under it, reporting page clicks.
package com.zhpan.bannerview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.CompositePageTransformer;
import androidx.viewpager2.widget.MarginPageTransformer;
import androidx.viewpager2.widget.ViewPager2;

import com.zhpan.indicator.IndicatorView;
import com.zhpan.indicator.base.BaseIndicatorView;
import com.zhpan.indicator.base.IIndicator;
import com.zhpan.indicator.option.IndicatorOptions;

import java.util.List;

public class BannerViewPager<T> extends RelativeLayout {
    public interface OnPageClickListener {
        void onPageClick(View clickedView, int position);
    }

    private final ViewPager2 mViewPager;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final IndicatorOptions mIndicatorOptions = new IndicatorOptions();
    private IIndicator mIndicator;
    private BaseBannerAdapter<T> mAdapter;
    private OnPageClickListener mOnPageClickListener;
    private final CompositePageTransformer mTransformers = new CompositePageTransformer();
    private boolean mAutoPlay = true;
    private int mInterval = 3000;
    private int mPageMargin;
    private int mRevealLeft;
    private int mRevealRight;
    private float mPageScale = 1f;
    private int mIndicatorMarginLeft, mIndicatorMarginTop, mIndicatorMarginRight, mIndicatorMarginBottom = -1;

    private final Runnable mLoopRunnable = new Runnable() {
        @Override
        public void run() {
            if (mAdapter != null && mAdapter.getItemCount() > 1) {
                // The next page wraps with a modulo, so after the last page this stub
                // smooth-scrolls back across every page to the first; the library, which loops by
                // default, moves on to the first page without rewinding.
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mAdapter.getItemCount(), true);
                mHandler.postDelayed(this, mInterval);
            }
        }
    };

    public BannerViewPager(Context context) {
        this(context, null);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager2(context);
        mViewPager.setId(View.generateViewId());
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        float dp = getResources().getDisplayMetrics().density;
        mIndicatorOptions.setSliderWidth(8 * dp, 8 * dp);
        mIndicatorOptions.setSliderGap(8 * dp);
        mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (mIndicator != null) mIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                if (mIndicator != null) mIndicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (mIndicator != null) mIndicator.onPageScrollStateChanged(state);
            }
        });
    }

    private int dp(float v) {
        return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
    }

    public BannerViewPager<T> setAdapter(BaseBannerAdapter<T> adapter) {
        mAdapter = adapter;
        return this;
    }

    public BaseBannerAdapter<T> getAdapter() {
        return mAdapter;
    }

    public BannerViewPager<T> setOnPageClickListener(OnPageClickListener listener) {
        mOnPageClickListener = listener;
        return this;
    }

    public BannerViewPager<T> setInterval(int interval) {
        mInterval = interval;
        return this;
    }

    public BannerViewPager<T> setAutoPlay(boolean autoPlay) {
        mAutoPlay = autoPlay;
        if (!autoPlay) stopLoop();
        return this;
    }

    /**
     * The duration is ignored in this stub, so page turns keep ViewPager2's own scroll speed; the
     * library uses it to set how long each page-change animation takes.
     */
    public BannerViewPager<T> setScrollDuration(int scrollDuration) {
        return this;
    }

    public BannerViewPager<T> setPageMargin(int pageMargin) {
        mPageMargin = pageMargin;
        return this;
    }

    public BannerViewPager<T> setRevealWidth(int revealWidth) {
        return setRevealWidth(revealWidth, revealWidth);
    }

    public BannerViewPager<T> setRevealWidth(int left, int right) {
        mRevealLeft = left;
        mRevealRight = right;
        return this;
    }

    /** Page styles: 0 normal, 2 and 4 neighbours shown, 8 neighbours shown and scaled down. */
    public BannerViewPager<T> setPageStyle(int pageStyle) {
        return setPageStyle(pageStyle, 0.85f);
    }

    public BannerViewPager<T> setPageStyle(int pageStyle, float pageScale) {
        mPageScale = pageStyle == 8 ? pageScale : 1f;
        return this;
    }

    public BannerViewPager<T> setPageTransformer(ViewPager2.PageTransformer transformer) {
        if (transformer != null) mTransformers.addTransformer(transformer);
        return this;
    }

    public BannerViewPager<T> setIndicatorView(IIndicator indicator) {
        if (mIndicator instanceof View) removeView((View) mIndicator);
        mIndicator = indicator;
        return this;
    }

    public BannerViewPager<T> setIndicatorStyle(int style) {
        mIndicatorOptions.setIndicatorStyle(style);
        return this;
    }

    public BannerViewPager<T> setIndicatorSlideMode(int slideMode) {
        mIndicatorOptions.setSlideMode(slideMode);
        return this;
    }

    public BannerViewPager<T> setIndicatorSliderColor(int normalColor, int checkedColor) {
        mIndicatorOptions.setSliderColor(normalColor, checkedColor);
        return this;
    }

    public BannerViewPager<T> setIndicatorSliderRadius(int normalRadius, int checkedRadius) {
        mIndicatorOptions.setSliderWidth(normalRadius * 2, checkedRadius * 2);
        return this;
    }

    public BannerViewPager<T> setIndicatorSliderWidth(int width) {
        mIndicatorOptions.setSliderWidth(width, width);
        return this;
    }

    public BannerViewPager<T> setIndicatorSliderGap(int gap) {
        mIndicatorOptions.setSliderGap(gap);
        return this;
    }

    public BannerViewPager<T> setIndicatorHeight(int height) {
        mIndicatorOptions.setSliderHeight(height);
        return this;
    }

    public BannerViewPager<T> setIndicatorMargin(int left, int top, int right, int bottom) {
        mIndicatorMarginLeft = left;
        mIndicatorMarginTop = top;
        mIndicatorMarginRight = right;
        mIndicatorMarginBottom = bottom;
        return this;
    }

    public BannerViewPager<T> setLifecycleRegistry(Lifecycle lifecycle) {
        lifecycle.addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_PAUSE) onPause();
            else if (event == Lifecycle.Event.ON_RESUME) onResume();
            else if (event == Lifecycle.Event.ON_DESTROY) onDestroy();
        });
        return this;
    }

    /** Shows the pages of data and starts the loop. */
    public void create(List<? extends T> data) {
        if (mAdapter == null) throw new NullPointerException("You must set adapter for BannerViewPager");
        mAdapter.setPageClickListener(mOnPageClickListener);
        mAdapter.setData(data);
        RecyclerView inner = (RecyclerView) mViewPager.getChildAt(0);
        if (mRevealLeft > 0 || mRevealRight > 0 || mPageMargin > 0 && mPageScale < 1f) {
            inner.setPadding(mRevealLeft + mPageMargin, 0, mRevealRight + mPageMargin, 0);
            inner.setClipToPadding(false);
            mViewPager.setOffscreenPageLimit(1);
        }
        if (mPageMargin > 0) mTransformers.addTransformer(new MarginPageTransformer(mPageMargin));
        if (mPageScale < 1f) {
            final float scale = mPageScale;
            mTransformers.addTransformer((page, position) -> {
                float s = scale + (1 - scale) * (1 - Math.min(1f, Math.abs(position)));
                page.setScaleY(s);
            });
        }
        mViewPager.setPageTransformer(mTransformers);
        mViewPager.setAdapter(mAdapter);
        initIndicator(mAdapter.getItemCount());
        startLoop();
    }

    private void initIndicator(int pageSize) {
        if (mIndicator == null) mIndicator = new IndicatorView(getContext());
        mIndicatorOptions.setPageSize(pageSize);
        mIndicatorOptions.setCurrentPosition(0);
        mIndicator.setIndicatorOptions(mIndicatorOptions);
        if (mIndicator instanceof View) {
            View v = (View) mIndicator;
            if (v.getParent() == null) {
                LayoutParams lp = new LayoutParams(mIndicator instanceof BaseIndicatorView && !(mIndicator instanceof IndicatorView)
                        ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                lp.addRule(ALIGN_PARENT_BOTTOM);
                lp.addRule(CENTER_HORIZONTAL);
                lp.setMargins(mIndicatorMarginLeft, mIndicatorMarginTop, mIndicatorMarginRight,
                        mIndicatorMarginBottom == -1 ? dp(10) : mIndicatorMarginBottom);
                addView(v, lp);
            }
            v.setVisibility(pageSize > 1 ? VISIBLE : GONE);
        }
        mIndicator.notifyDataChanged();
    }

    public List<T> getData() {
        return mAdapter == null ? null : mAdapter.getData();
    }

    public int getCurrentItem() {
        return mViewPager.getCurrentItem();
    }

    public void setCurrentItem(int item) {
        mViewPager.setCurrentItem(item);
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        mViewPager.setCurrentItem(item, smoothScroll);
    }

    public void startLoop() {
        mHandler.removeCallbacks(mLoopRunnable);
        if (mAutoPlay && mAdapter != null && mAdapter.getItemCount() > 1) mHandler.postDelayed(mLoopRunnable, mInterval);
    }

    public void stopLoop() {
        mHandler.removeCallbacks(mLoopRunnable);
    }

    public void onPause() {
        stopLoop();
    }

    public void onResume() {
        startLoop();
    }

    public void onDestroy() {
        stopLoop();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopLoop();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startLoop();
    }
}
