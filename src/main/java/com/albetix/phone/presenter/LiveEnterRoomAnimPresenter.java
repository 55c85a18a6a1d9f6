/*
 * enterRoom queues each entry and starts a chain only when none is running. next shows the head of
 * the queue on a single banner view, which is created once and reused. The animator's end listener
 * calls next again, so the chain drains the queue one entry at a time. mShowing records whether a
 * chain is active. cancelAnim empties the queue and stops the chain, and release also detaches the
 * banner.
 */
package com.albetix.phone.presenter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.albetix.phone.R;
import com.albetix.phone.bean.LiveChatBean;
import com.albetix.phone.bean.LiveEnterRoomBean;
import com.albetix.phone.utils.DpUtil;
import com.albetix.phone.utils.WordUtil;

import java.util.LinkedList;

/**
 * 进场动画: users with a car, VIP, guard or high level get a banner "name entered" that slides in
 * from the right, stays 2 s and leaves to the left. Entries queue and show one at a time.
 */
public class LiveEnterRoomAnimPresenter {
    private final Context mContext;
    private final ViewGroup mParent;
    private final LinkedList<LiveEnterRoomBean> mQueue = new LinkedList<>();
    private TextView mBanner;
    private ObjectAnimator mAnimator;
    private boolean mShowing;

    public LiveEnterRoomAnimPresenter(Context context, View contentView) {
        mContext = context;
        // A ScrollView root holds one child only: the banner goes into that child.
        View root = contentView instanceof android.widget.ScrollView ? ((ViewGroup) contentView).getChildAt(0) : contentView;
        // A root that is not a ViewGroup leaves mParent null, and enterRoom then ignores every
        // entry.
        mParent = root instanceof ViewGroup ? (ViewGroup) root : null;
    }

    public void enterRoom(LiveEnterRoomBean bean) {
        if (mParent == null || bean == null) {
            return;
        }
        mQueue.add(bean);
        // While a banner is showing, the running chain picks up the new entry when the current one
        // ends.
        if (!mShowing) {
            next();
        }
    }

    private void next() {
        LiveEnterRoomBean bean = mQueue.poll();
        // An empty queue ends the chain and marks it idle, so the next enterRoom starts a new one.
        if (bean == null) {
            mShowing = false;
            return;
        }
        mShowing = true;
        // The banner is added to the parent once, 300 dp from the top, and later entries only
        // change its text.
        if (mBanner == null) {
            mBanner = new TextView(mContext);
            mBanner.setTextColor(Color.WHITE);
            mBanner.setTextSize(14);
            mBanner.setBackgroundColor(0x99FF4081);
            mBanner.setPadding(DpUtil.dp2px(12), DpUtil.dp2px(4), DpUtil.dp2px(12), DpUtil.dp2px(4));
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START);
            params.topMargin = DpUtil.dp2px(300);
            mParent.addView(mBanner, params);
        }
        LiveChatBean chat = bean.getLiveChatBean();
        // The name comes from the chat bean when one is present, otherwise from the user bean.
        String name = chat != null ? chat.getUserNiceName() : bean.getUserBean().getUserNiceName();
        mBanner.setText(name + " " + WordUtil.getString(R.string.live_enter_room));
        mBanner.setVisibility(View.VISIBLE);
        int width = mParent.getWidth() > 0 ? mParent.getWidth() : mContext.getResources().getDisplayMetrics().widthPixels;
        // The four values are spread evenly over the animation's progress: slide in from the
        // right, hold at 0 through the middle third, then slide out to the left.
        mAnimator = ObjectAnimator.ofFloat(mBanner, "translationX", width, 0, 0, -width);
        mAnimator.setDuration(3500);
        mAnimator.addListener(new AnimatorListenerAdapter() {
            // Each listener keeps its own flag. cancel also triggers onAnimationEnd, and the flag
            // stops that end from starting the next entry after cancelAnim.
            private boolean mCancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                mCancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // release may already have set mBanner to null by the time the end callback runs.
                if (mBanner != null) {
                    mBanner.setVisibility(View.INVISIBLE);
                }
                if (!mCancelled) {
                    next();
                }
            }
        });
        mAnimator.start();
    }

    /** Stops the banner on screen and drops the queue. */
    public void cancelAnim() {
        mQueue.clear();
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        mShowing = false;
    }

    /**
     * Puts the banner back at its resting position and hides it, leaving the queue and any running
     * animator as they are.
     */
    public void resetAnimView() {
        if (mBanner != null) {
            mBanner.setTranslationX(0);
            mBanner.setVisibility(View.INVISIBLE);
        }
    }

    public void release() {
        cancelAnim();
        if (mBanner != null && mParent != null) {
            mParent.removeView(mBanner);
        }
        mBanner = null;
    }
}
