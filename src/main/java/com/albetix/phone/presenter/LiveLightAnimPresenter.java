/*
 * play creates a separate heart view and AnimatorSet on each call, so many hearts can float at
 * once. Each set stays in mAnimators until its end listener drops it and detaches the heart.
 * release cancels every set, and cancelling also triggers that end listener, so the hearts are
 * detached too.
 */
package com.albetix.phone.presenter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.albetix.phone.utils.DpUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 点亮: each play() sends one heart floating up from the bottom right of the room and fading out.
 */
public class LiveLightAnimPresenter {
    private static final int[] COLORS = {0xFFFF4081, 0xFFFFC107, 0xFF7C4DFF, 0xFF00BCD4, 0xFFFF5722};
    private final Context mContext;
    private final ViewGroup mParent;
    private final Random mRandom = new Random();
    private final List<Animator> mAnimators = new ArrayList<>();

    public LiveLightAnimPresenter(Context context, ViewGroup parent) {
        mContext = context;
        mParent = parent;
    }

    public void play() {
        if (mParent == null) {
            return;
        }
        final TextView heart = new TextView(mContext);
        heart.setText("\u2764");
        heart.setTextSize(24);
        // Each heart takes one of the five colours at random.
        heart.setTextColor(COLORS[mRandom.nextInt(COLORS.length)]);
        heart.setShadowLayer(2, 0, 0, Color.WHITE);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END);
        params.rightMargin = DpUtil.dp2px(30);
        params.bottomMargin = DpUtil.dp2px(60);
        mParent.addView(heart, params);
        // A negative translationY moves the heart 260 dp upward from its start near the bottom
        // right.
        float rise = -DpUtil.dp2px(260);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(heart, "translationY", 0, rise),
                ObjectAnimator.ofFloat(heart, "translationX", 0, (mRandom.nextFloat() - 0.5f) * DpUtil.dp2px(80)),
                ObjectAnimator.ofFloat(heart, "alpha", 1f, 0f));
        set.setDuration(2000);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mAnimators.remove(animation);
                mParent.removeView(heart);
            }
        });
        mAnimators.add(set);
        set.start();
    }

    public void release() {
        // The end listener removes each set from mAnimators while it is cancelled, so the loop
        // walks a copy.
        for (Animator animator : new ArrayList<>(mAnimators)) {
            animator.cancel();
        }
        mAnimators.clear();
    }
}
