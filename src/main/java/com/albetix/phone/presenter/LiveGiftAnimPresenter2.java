/*
 * The constructor picks the mode. With no GIF or SVGA view and a usable parent, it inflates the
 * lottery result layout and only showLotteryOpenResult does anything. Otherwise the gift queue is
 * used. showGiftAnim queues a gift and starts a chain if none runs. nextGift shows the head of the
 * queue and posts mHideGift, which hides the banner and calls nextGift again. All timers share one
 * handler, so cancelAllAnim can drop the whole chain and every pending hide at once.
 */
package com.albetix.phone.presenter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.albetix.phone.R;
import com.albetix.phone.bean.LiveReceiveGiftBean;
import com.albetix.phone.glide.ImgLoader;
import com.albetix.phone.utils.DpUtil;
import com.opensource.svgaplayer.SVGAImageView;

import java.util.LinkedList;

import pl.droidsonroids.gif.GifImageView;

/**
 * Room animations of two kinds. Gifts: a banner (sender, gift, "x count") slides in at the left for
 * 3 s, one gift after the other; a gift with a GIF effect also shows it full size for its swftime.
 * Lottery results: showLotteryOpenResult shows the draw (name and numbers, or the two sides of
 * type 10) over the room for 4 s; the views are public so the room can pick the layout.
 */
public class LiveGiftAnimPresenter2 {
    private static final long GIFT_SHOW_TIME = 3000;
    private static final long RESULT_SHOW_TIME = 4000;
    private final Context mContext;
    private final ViewGroup mParent;
    private final GifImageView mGifImageView;
    private final SVGAImageView mSVGAImageView;
    /**
     * The hide runnables touch views, so they are posted to the main looper.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final LinkedList<LiveReceiveGiftBean> mQueue = new LinkedList<>();
    private View mGiftView;
    private ObjectAnimator mGiftAnimator;
    private boolean mShowing;

    private View mResultRoot;
    public View mLotteryResView;
    public View lastRecyclerViewniu1;
    public View lastRecyclerViewniu2;
    public View last_root;
    public TextView win_t1;
    public TextView win_t2;
    public View image_win_i1;
    public View image_win_i2;
    private TextView mResultName;
    private LinearLayout mResultNumbers;

    public LiveGiftAnimPresenter2(Context context, View contentView, GifImageView gifImageView, SVGAImageView svgaImageView) {
        mContext = context;
        // A ScrollView root holds one child only: the animations go into that child.
        View root = contentView instanceof android.widget.ScrollView ? ((ViewGroup) contentView).getChildAt(0) : contentView;
        // A null mParent makes showGiftAnim return at once and skips the lottery layout.
        mParent = root instanceof ViewGroup ? (ViewGroup) root : null;
        mGifImageView = gifImageView;
        mSVGAImageView = svgaImageView;
        if (gifImageView == null && svgaImageView == null && mParent != null) {
            // Created for a lottery result.
            mResultRoot = LayoutInflater.from(context).inflate(R.layout.view_live_lottery_result, mParent, false);
            mLotteryResView = mResultRoot.findViewById(R.id.lottery_res_view);
            mResultName = mResultRoot.findViewById(R.id.lottery_name);
            mResultNumbers = mResultRoot.findViewById(R.id.lottery_numbers);
            last_root = mResultRoot.findViewById(R.id.last_root);
            lastRecyclerViewniu1 = mResultRoot.findViewById(R.id.lastRecyclerViewniu1);
            lastRecyclerViewniu2 = mResultRoot.findViewById(R.id.lastRecyclerViewniu2);
            win_t1 = mResultRoot.findViewById(R.id.win_t1);
            win_t2 = mResultRoot.findViewById(R.id.win_t2);
            image_win_i1 = mResultRoot.findViewById(R.id.image_win_i1);
            image_win_i2 = mResultRoot.findViewById(R.id.image_win_i2);
        }
    }

    public void showGiftAnim(LiveReceiveGiftBean bean) {
        if (mParent == null || bean == null) {
            return;
        }
        mQueue.add(bean);
        // Only an idle presenter starts nextGift. A running chain reaches the new gift after the
        // gifts already queued.
        if (!mShowing) {
            nextGift();
        }
    }

    private void nextGift() {
        final LiveReceiveGiftBean bean = mQueue.poll();
        if (bean == null) {
            mShowing = false;
            return;
        }
        mShowing = true;
        // The banner is inflated and added once, 260 dp wide and 220 dp from the top, then reused
        // for every gift.
        if (mGiftView == null) {
            mGiftView = LayoutInflater.from(mContext).inflate(R.layout.view_live_gift, mParent, false);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(DpUtil.dp2px(260),
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START);
            params.topMargin = DpUtil.dp2px(220);
            mParent.addView(mGiftView, params);
        }
        ImageView avatar = mGiftView.findViewById(R.id.avatar);
        ImageView icon = mGiftView.findViewById(R.id.gift_icon);
        ((TextView) mGiftView.findViewById(R.id.name)).setText(bean.getUserNiceName());
        ((TextView) mGiftView.findViewById(R.id.content)).setText(bean.getGiftName());
        ((TextView) mGiftView.findViewById(R.id.gift_count)).setText("x" + bean.getGiftCount());
        ImgLoader.displayAvatar(bean.getAvatar(), avatar);
        ImgLoader.displayMediaImg(bean.getGiftIcon(), icon);
        mGiftView.setVisibility(View.VISIBLE);
        // The banner starts a full banner width to the left, off screen, and slides to 0 in 300
        // ms. It is never animated out, only hidden by mHideGift.
        mGiftAnimator = ObjectAnimator.ofFloat(mGiftView, "translationX", -DpUtil.dp2px(260), 0);
        mGiftAnimator.setDuration(300);
        mGiftAnimator.start();
        playEffect(bean);
        // Each gift holds the banner for 3000 ms, so three queued gifts take about 9 s.
        mHandler.postDelayed(mHideGift, GIFT_SHOW_TIME);
    }

    private final Runnable mHideGift = new Runnable() {
        @Override
        public void run() {
            if (mGiftView != null) {
                mGiftView.setVisibility(View.INVISIBLE);
            }
            // Calling nextGift continues with the next queued gift, or marks the presenter idle
            // when the queue is empty.
            nextGift();
        }
    };

    /** The full-screen effect of a GIF gift (swftype 0); other effects only show the banner. */
    private void playEffect(LiveReceiveGiftBean bean) {
        // Only a gift with a non-empty swf, swftype "0" and a GIF view gets the full-size effect.
        if (mGifImageView == null || TextUtils.isEmpty(bean.getSwf()) || !"0".equals(bean.getSwfType())) {
            return;
        }
        ImgLoader.displayMediaImg(bean.getSwf(), mGifImageView);
        mGifImageView.setVisibility(View.VISIBLE);
        long time;
        try {
            // swftime is in seconds, so "2.5" gives 2500 ms. A null or unparsable value throws, is
            // caught and gives 0, and 0 or a negative time falls back to 3000 ms.
            time = (long) (Float.parseFloat(bean.getSwftime()) * 1000);
        } catch (Exception e) {
            time = 0;
        }
        // Dropping the earlier pending hide gives a new effect its full time, instead of being
        // hidden by the previous gift's timer.
        mHandler.removeCallbacks(mHideEffect);
        mHandler.postDelayed(mHideEffect, time > 0 ? time : GIFT_SHOW_TIME);
    }

    private final Runnable mHideEffect = new Runnable() {
        @Override
        public void run() {
            if (mGifImageView != null) {
                mGifImageView.setVisibility(View.GONE);
            }
        }
    };

    public void showLotteryOpenResult(String liveUid, String lotteryName, String lotteryType, String[] numbers, String winNumber, JSONObject result) {
        if (mResultRoot == null) {
            return;
        }
        mResultName.setText(lotteryName);
        mResultNumbers.removeAllViews();
        // Type 10 draws no number balls. The room fills the public two-sided views itself.
        if (!"10".equals(lotteryType)) {
            // Each number becomes a 30 dp ball with a 4 dp gap on its left, after trimming
            // surrounding spaces.
            for (String number : numbers) {
                TextView tv = new TextView(mContext);
                tv.setText(number.trim());
                tv.setTextColor(0xFFFFFFFF);
                tv.setTextSize(16);
                tv.setGravity(Gravity.CENTER);
                tv.setBackgroundResource(R.drawable.bg_live_lottery_ball);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DpUtil.dp2px(30), DpUtil.dp2px(30));
                lp.leftMargin = DpUtil.dp2px(4);
                mResultNumbers.addView(tv, lp);
            }
        }
        // A repeated result reuses the view that is already attached. Adding a view that already
        // has a parent would throw.
        if (mResultRoot.getParent() == null) {
            mParent.addView(mResultRoot);
        }
        // The view fades in from fully transparent over 300 ms.
        mResultRoot.setAlpha(0f);
        mResultRoot.animate().alpha(1f).setDuration(300).start();
        // A new result restarts the 4 s timer, so it stays 4 s from the latest call.
        mHandler.removeCallbacks(mHideResult);
        mHandler.postDelayed(mHideResult, RESULT_SHOW_TIME);
    }

    private final Runnable mHideResult = new Runnable() {
        @Override
        public void run() {
            if (mResultRoot != null && mParent != null) {
                mParent.removeView(mResultRoot);
            }
        }
    };

    public void cancelAllAnim() {
        mQueue.clear();
        // This also drops a pending mHideGift, which would otherwise call nextGift and restart the
        // chain, and a pending mHideEffect, so the GIF view is hidden by hand below.
        mHandler.removeCallbacksAndMessages(null);
        // The pending removal was just dropped, so the result view is detached right away.
        mHideResult.run();
        if (mGiftAnimator != null) {
            mGiftAnimator.cancel();
        }
        if (mGiftView != null) {
            mGiftView.setVisibility(View.INVISIBLE);
        }
        if (mGifImageView != null) {
            mGifImageView.setVisibility(View.GONE);
        }
        if (mSVGAImageView != null) {
            mSVGAImageView.setVisibility(View.GONE);
        }
        // With mShowing false, the next showGiftAnim starts a fresh chain.
        mShowing = false;
    }

    public void release() {
        cancelAllAnim();
        if (mParent != null) {
            if (mGiftView != null) {
                mParent.removeView(mGiftView);
            }
            if (mResultRoot != null) {
                mParent.removeView(mResultRoot);
            }
        }
        // Clearing the field makes a later gift inflate and add a new banner.
        mGiftView = null;
    }
}
