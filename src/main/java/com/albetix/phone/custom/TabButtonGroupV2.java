/*
 * Holds a row of TabButtonV2 children, turns the selectable ones into indexed tabs, and keeps the
 * checked tab, a ViewPager page and a callback in step. initChildOnClick must run after the
 * children exist and before any click, since it fills mList and tags each selectable child;
 * setViewPager and setCallback supply the pager and listener. A click passes the tag to
 * changePage, which either switches tabs or, on a repeat click of the current tab, starts a
 * two-second refresh spin on the first tab or on the short-video tab. A RefreshHomePage broadcast
 * with a non-empty action ends the first tab's spin early.
 */
package com.albetix.phone.custom;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.albetix.phone.utils.BroadcastManager;

import java.util.ArrayList;
import java.util.List;

public class TabButtonGroupV2 extends LinearLayout implements View.OnClickListener {

    GestureDetector detector1;
    private ViewPager mViewPager;
    /**
     * Selectable children in layout order; an index here is the tag, the changePage position and
     * the pager item.
     */
    private List<TabButtonV2> mList;
    private BroadcastReceiver mRefreshReceiver;
    /**
     * Index into mList of the checked tab; it starts at 0, so the first changePage(0) is handled
     * as a repeat click, not a switch.
     */
    public int mCurPosition;
    private TabButtonCallback callback = null;

    public TabButtonGroupV2(Context context) {
        this(context, null);
    }

    public TabButtonGroupV2(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabButtonGroupV2(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The receiver is kept in mRefreshReceiver so onDetachedFromWindow can unregister this
        // exact instance.
        BroadcastManager.getInstance(getContext()).addAction("RefreshHomePage", mRefreshReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (!TextUtils.isEmpty(intent.getAction())) {
                    // With no tabs registered yet the broadcast does nothing.
                    if (mList.size() <= 0) return;
                    mList.get(0).stopAnimationUpdate();

                }
            }
        });
        mList = new ArrayList<>();
        mCurPosition = 0;
    }

    /**
     * The bar leaves its window when its screen is destroyed; its own receiver goes with it, not a
     * newer bar's (a main screen made anew starts before the old one is destroyed).
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        BroadcastManager.getInstance(getContext()).destroy("RefreshHomePage", mRefreshReceiver);
    }


    /**
     * Handles a repeat click on tab 0: it notifies onShowRecommend first, then, unless the first
     * tab's Lottie view or rotation animator is already playing, shows the spinning refresh icon.
     * It schedules stopAnimationUpdate 2000 ms later on mViewPager's queue, so setViewPager must
     * have been called.
     */
    private void upDateCommand() {
        if (null != callback)
            callback.onShowRecommend();

        //判断是否在动画中
        if ((mList.get(0).mImgAnimation != null && mList.get(0).mImgAnimation.isAnimating()) ||
                (mList.get(0).animator != null && mList.get(0).animator.isRunning())) {
            // Returning here avoids restarting a running spin and queuing a second delayed stop.
            return;
        } else {
            if (!mList.isEmpty())
                mList.get(0).animationRefresh();

            mViewPager.postDelayed(new Runnable() {

                @Override
                public void run() {
                    if (mList.size() <= 0) return;
                    mList.get(0).stopAnimationUpdate();
                }
            }, 2000);
        }
    }

    private void updateShortVideo() {
        if (mList.isEmpty()) {
            return;
        }

        TabButtonV2 buttonV2 = null;
        for (TabButtonV2 changeButton : mList) {
            String nav = changeButton.getNav();
            if (nav.equals("nav://shortVideo")) {
                buttonV2 = changeButton;
                break;
            }
        }

        // Effectively final copy so the delayed Runnable can capture the found button.
        TabButtonV2 finalButtonV = buttonV2;

        if (null != finalButtonV && finalButtonV.mImgAnimation.isAnimating()) {

            return;
        }else if (null != finalButtonV && finalButtonV.animator != null && finalButtonV.animator.isRunning()) {
            return;
        } else {
            buttonV2.animationRefresh();

            if (null != callback)
                callback.onShowShortVideo();

            mViewPager.postDelayed(new Runnable() {

                @Override
                public void run() {
                    if (mList.size() <= 0) return;
                    finalButtonV.stopAnimationUpdate();
                }
            }, 2000);
        }
    }

    public void cancelAnim(){

    }

    /**
     * 根据位置 切换页面
     *
     * @param position 页面位置
     */
    public void changePage(int position) {
        if (position == mCurPosition) {
            if (position == 0) {
                upDateCommand();
            } else {
                if (!mList.isEmpty()) {
                    TabButtonV2 tabButtonV2 = mList.get(position);
                    String nav = tabButtonV2.getNav();
                    if (nav.equals("nav://shortVideo")) {
                        updateShortVideo();
                    }
                }
            }

            return;
        }
        // Out-of-range positions such as -1 uncheck every tab and report -1, leaving mCurPosition
        // and the pager unchanged.
        if (position >= mList.size() || position < 0) {
            for (TabButtonV2 v : mList) {
                v.setChecked(false);
            }
            if (null != callback)
                callback.onTabChange(-1);
            return;
        }
        // Clearing all tabs before checking one leaves exactly one tab checked.
        for (TabButtonV2 v : mList) {
            v.setChecked(false);
        }
        mCurPosition = position;
        mList.get(mCurPosition).setChecked(true);
        if (mViewPager != null) {
            // false skips the page-scroll animation.
            mViewPager.setCurrentItem(mCurPosition, false);
        }
        if (null != callback)
            callback.onTabChange(mCurPosition);
    }

    /**
     * 给所有的 可点击按钮 设置点击，不可点击按钮 设置常规点击回调
     */
    public void initChildOnClick() {
        // Every child must be a TabButtonV2, or the cast throws ClassCastException. Example:
        // children [A, B unselectable, C] give A tag 0 and C tag 1, while B reports position 1
        // through unSelectTabClick.
        int count = getChildCount();
        int j = 0;
        for (int i = 0; i < count; i++) {
            TabButtonV2 child = (TabButtonV2) getChildAt(i);
            if (child.isCanSelect()) {
                child.setTag(j);
                child.setOnClickListener(this);
                mList.add(child);
                j++;
            } else {
                // This is the raw child index i, not the selectable count j, so it can equal a
                // selectable tab's tag.
                int finalJ = i;
                child.setOnClickListener(view -> {
                    if (null != callback)
                        callback.unSelectTabClick(finalJ, child);
                });
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only selectable children carry a tag, so a tagless view is ignored.
        Object tag = v.getTag();
        if (tag != null) {
            changePage((int) tag);
        }
    }

    public void setCallback(TabButtonCallback callback) {
        this.callback = callback;
    }


    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;

    }

    /**
     * Positions in onTabChange are mList indexes, while unSelectTabClick receives the raw child
     * index.
     */
    public interface TabButtonCallback {

        /**
         * 自定义tab点击事件，并返回对应的TabButton
         *
         * @param position 当前tab的位置
         * @param tabV     被点击的TabButton
         */
        void unSelectTabClick(int position, TabButtonV2 tabV);

        /**
         * tab切换回调
         *
         * @param position 切换后的位置，越界时为-1
         */
        void onTabChange(int position);

        /**
         * 再次点击首个tab时回调
         */
        void onShowRecommend();

        /**
         * 再次点击短视频tab时回调
         */
        void onShowShortVideo();
    }
}
