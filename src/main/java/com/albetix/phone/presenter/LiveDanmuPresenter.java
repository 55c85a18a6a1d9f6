/*
 * showDanmu builds a new TextView for each comment and adds it to the parent in the current lane.
 * It then animates the view across the parent. Each view and its animator stay in mViews and
 * mAnimators until the animator's end listener drops them and detaches the view. release cancels
 * the running animators, and reset detaches the views still listed and resets the lane.
 */
package com.albetix.phone.presenter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.albetix.phone.bean.LiveDanMuBean;
import com.albetix.phone.utils.DpUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 弹幕: each bullet comment ("name: content") crosses the upper part of the room from right to left
 * in one of three lanes, taken in turn.
 */
public class LiveDanmuPresenter {
    private static final int LANES = 3;
    private static final int DURATION = 8000;
    private final Context mContext;
    private final ViewGroup mParent;
    private final List<TextView> mViews = new ArrayList<>();
    private final List<Animator> mAnimators = new ArrayList<>();
    private int mLane;

    public LiveDanmuPresenter(Context context, ViewGroup parent) {
        mContext = context;
        mParent = parent;
    }

    public void showDanmu(LiveDanMuBean bean) {
        if (mParent == null || bean == null) {
            return;
        }
        final TextView tv = new TextView(mContext);
        tv.setText(bean.getUserNiceName() + ": " + bean.getContent());
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(15);
        tv.setSingleLine();
        tv.setShadowLayer(3, 1, 1, Color.BLACK);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START);
        // The lanes sit at 140, 176 and 212 dp from the top for lane 0, 1 and 2.
        params.topMargin = DpUtil.dp2px(140 + 36 * mLane);
        // The lane cycles 0, 1, 2, 0, so four comments in a row put the fourth on the first lane
        // again.
        mLane = (mLane + 1) % LANES;
        mParent.addView(tv, params);
        mViews.add(tv);
        // Before the parent is laid out its width is 0, so the screen width is used instead.
        int width = mParent.getWidth() > 0 ? mParent.getWidth() : mContext.getResources().getDisplayMetrics().widthPixels;
        // The view is anchored at the left edge. It starts one width to the right, off screen, and
        // moves at constant speed to one width to the left.
        ObjectAnimator animator = ObjectAnimator.ofFloat(tv, "translationX", width, -width);
        animator.setDuration(DURATION);
        animator.setInterpolator(new LinearInterpolator());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mAnimators.remove(animation);
                mViews.remove(tv);
                mParent.removeView(tv);
            }
        });
        mAnimators.add(animator);
        animator.start();
    }

    /** Stops all running comments. */
    public void release() {
        // Cancelling an animator also runs its onAnimationEnd, which removes it from mAnimators.
        // Iterating over a copy avoids changing the list during the loop.
        for (Animator animator : new ArrayList<>(mAnimators)) {
            animator.cancel();
        }
        mAnimators.clear();
    }

    /** Removes whatever is still on screen and starts again from the first lane. */
    public void reset() {
        for (TextView tv : mViews) {
            mParent.removeView(tv);
        }
        mViews.clear();
        mLane = 0;
    }
}
