/*
 * Builds a tab button in code. setTabData creates an icon ImageView, a Lottie view and a one-line
 * label, then shows either the static icon or the Lottie view depending on whether an icon URL
 * contains .json. setChecked swaps colours and icons between states, and dispatchDraw paints a red
 * dot while notice is set. animationRefresh replaces the icon with a narrow spinning refresh
 * image, and stopAnimationUpdate restores the size and reapplies the saved checked state. mImg,
 * mImgAnimation and mText are null until setTabData runs, so it must come before the other methods
 * that touch them.
 */
package com.albetix.phone.custom;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.hhtrace.statisticslib.utils.ScreenUtil;
import com.albetix.phone.R;
import com.albetix.phone.glide.ImgLoader;
import com.albetix.phone.utils.CommonUtil;

/**
 * 这是一个多合一的按钮
 * 根据不同的属性显示不同的 内容
 *
 */
public class TabButtonV2 extends LinearLayout {
    private String mIconUrl;
    private String mSelectIconUrl;
    private int mTextColor;
    private int mSelectTextColor;
    /**
     * Fallback resource ids passed to ImgLoader; they stay 0 when setTabData receives null.
     */
    private int mIconLocal;
    private int mSelectIconLocal;
    private ImageView mImg;
    private TextView mText;
    private String nav;

    private int mTextSize;
    private boolean mChecked;
    /**
     * Display density used by dp2px.
     */
    private float mScale;
    private int mIconSize;
    private boolean notice = false;//是否需要红点
    private Paint pointPaint;
    public LottieAnimationView mImgAnimation;
    /**
     * True when an icon URL names a .json file; icons then play through mImgAnimation, and mImg is
     * shown only while spinning.
     */
    boolean isImgAnimation;  //是否使用特效
    private boolean canSelect = true; //是可以选中
    /**
     * Created on the first animationRefresh and reused; it turns mImg through 360 degrees every
     * 1000 ms until cancelled.
     */
    public ObjectAnimator animator;

    public TabButtonV2(Context context) {
        this(context, null);
    }

    public TabButtonV2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabButtonV2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pointPaint.setColor(Color.RED);
        mScale = context.getResources().getDisplayMetrics().density;
        mTextSize = ScreenUtil.sp2px(getContext(), 12f);
        mIconSize = ScreenUtil.dip2px(getContext(), 26f);
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
    }

    /**
     * Rounds to the nearest pixel: 5 dp at density 2.75 gives (int)(13.75 + 0.5) = 14.
     */
    private int dp2px(int value) {
        return (int) (value * mScale + 0.5f);
    }

    //带动画的切换
    public void animationRefresh() {
        // An 18 dp width against the full icon height narrows the box, and FIT_CENTER keeps the
        // refresh image's proportions inside it.
        int w = dp2px(18);
        int h = mIconSize;
        ViewGroup.LayoutParams params = mImg.getLayoutParams();
        params.width = w;
        params.height = h;
        mImg.setLayoutParams(params);
        mImg.setImageResource(R.mipmap.ic_gamecenter_money_refresh);
        mImg.setScaleType(ImageView.ScaleType.FIT_CENTER);

        //点击刷新时，让刷新按钮转起来
        if (null == animator) {
            animator = ObjectAnimator.ofFloat(mImg,
                    "rotation", new float[]{0, 360});
            animator.setDuration(1000);
            animator.setRepeatCount(ObjectAnimator.INFINITE);
            animator.setRepeatMode(ObjectAnimator.RESTART);
            animator.setInterpolator(new LinearInterpolator());
        }
        // The Lottie view is hidden for the spin; the listener below shows it again when the
        // animator ends or is cancelled, but only for Lottie tabs.
        mImg.setVisibility(VISIBLE);
        mImgAnimation.setVisibility(GONE);
        animator.start();
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                if (isImgAnimation) {
                    mImg.setVisibility(GONE);
                    mImgAnimation.setVisibility(VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (isImgAnimation) {
                    mImg.setVisibility(GONE);
                    mImgAnimation.setVisibility(VISIBLE);
                }
            }
        });

    }

    @Override
    public void dispatchDraw(@NonNull Canvas canvas) {
        super.dispatchDraw(canvas);
        if (notice) {
            // Radius 5 dp, centre 15 dp right of the horizontal middle and one diameter below the
            // top.
            int r = dp2px(5);
            canvas.drawCircle((getWidth() / 2) + dp2px(15), r * 2, r, pointPaint);
        }
    }

    public String getNav() {
        return nav;
    }

    public boolean isCanSelect() {
        return canSelect;
    }

    public void setCanSelect(boolean canSelect) {
        this.canSelect = canSelect;
    }

    /**
     * 选中/取消 按钮显示的状态
     *
     * @param checked 是否被选用
     */
    public void setChecked(boolean checked) {
        // Only the checked branch calls startShakeByPropertyAnim; both branches restart the Lottie
        // animation from the matching URL.
        mChecked = checked;
        if (mChecked) {
            String url = mSelectIconUrl;
            mText.setTextColor(mSelectTextColor);
            int defaultId = mSelectIconLocal;
            if (!isImgAnimation) {
                ImgLoader.display(url, mImg, defaultId);
                CommonUtil.startShakeByPropertyAnim(mImg,  0.8f, 1.0f, 0, 420);
            } else {
                mImgAnimation.setAnimationFromUrl(url);
                mImgAnimation.playAnimation();
            }
        } else {
            String url = mIconUrl;
            int defaultId = mIconLocal;
            mText.setTextColor(mTextColor);
            if (!isImgAnimation) {
                // While the spin runs, unchecking keeps the refresh image; stopAnimationUpdate
                // later calls setChecked again to load the normal icon.
                if (animator == null || !animator.isRunning()) {
                    ImgLoader.display(url, mImg, defaultId);
                }
            } else {
                mImgAnimation.setAnimationFromUrl(url);
                mImgAnimation.playAnimation();
            }
        }
    }

    //停止动画更新，恢复初始状态
    public void stopAnimationUpdate() {
        ViewGroup.LayoutParams params = mImg.getLayoutParams();
        int w = mIconSize;
        int h = mIconSize;
        params.width = w;
        params.height = h;
        mImg.setLayoutParams(params);
        mImgAnimation.setLayoutParams(params);

        mImg.setScaleType(ImageView.ScaleType.FIT_CENTER);
        if (null != animator) {
            if (animator.isRunning()) {
                // cancel fires the listener added in animationRefresh, and rotation is reset
                // because cancel leaves mImg at its current angle.
                animator.cancel();
                mImg.setRotation(0);
                if (isImgAnimation) {
                    // For Lottie tabs mImg is hidden again so that only the animation shows.
                    mImg.setVisibility(GONE);
                }
            }
        }
        // Reapplying the saved state reloads the icon that the spin replaced.
        setChecked(mChecked);
    }

    public void setNotice(boolean notice) {
        this.notice = notice;
        // invalidate makes dispatchDraw add or remove the dot.
        invalidate();
    }

    public void setTabData(String text, String iconUrl, String selectIconUrl, String selectTextColor,
                           String textColor, Integer iconLocal, Integer selectIconLocal, String nav) {
        mSelectIconUrl = selectIconUrl;
        mIconUrl = iconUrl;
        // A null selectIconUrl selects image mode; a .json selected URL with a .png normal URL
        // puts both states in Lottie mode.
        if (null != selectIconUrl && (selectIconUrl.contains(".json")
                || mIconUrl.contains(".json"))) {
            isImgAnimation = true;
        } else {
            isImgAnimation = false;
        }
        if (null != iconLocal) {
            mIconLocal = iconLocal;
        }
        if (null != selectIconLocal) {
            mSelectIconLocal = selectIconLocal;
        }
        // Both strings must be colours that Color.parseColor accepts; otherwise it throws
        // IllegalArgumentException.
        mTextColor = Color.parseColor(textColor);
        mSelectTextColor = Color.parseColor(selectTextColor);
        mImg = new ImageView(getContext());
        mImgAnimation = new LottieAnimationView(getContext());
        // Both image views share this one params object: an mIconSize square with a 5 dp top
        // margin.
        ViewGroup.MarginLayoutParams params = new LayoutParams(mIconSize, mIconSize);
        params.setMargins(0, dp2px(5), 0, 0);
        mImg.setLayoutParams(params);
        mImgAnimation.setLayoutParams(params);
        mText = new TextView(getContext());
        ViewGroup.MarginLayoutParams params2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params2.setMargins(0, dp2px(1), 0, 0);
        mText.setLayoutParams(params2);
        mText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        mText.setLines(1);
        mText.setText(text);

        // From API 26, built-in uniform autosizing runs from 10 sp up to 12 sp in 1 px steps.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            TabButtonV2ApiHelper.setAutoSizeText(mText, ScreenUtil.sp2px(getContext(), 10f), mTextSize,
                    1, TypedValue.COMPLEX_UNIT_PX);
        } else {
            // Older versions shrink once, just before the first draw when the width is known. With
            // 12 sp as 24 px and 10 sp as 20 px, text too wide at 24 and 23 but fitting at 22 ends
            // at 22.
            mText.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // Removing the listener first keeps the resize from running on every later
                    // draw.
                    mText.getViewTreeObserver().removeOnPreDrawListener(this);

                    int avaiWidth = mText.getWidth();
                    float textSize = mTextSize;
                    // Measuring on a copy of the label's paint leaves the TextView unchanged until
                    // the final size is set.
                    Paint textPaint = new Paint();
                    textPaint.set(mText.getPaint());
                    while (textPaint.measureText(mText.getText().toString()) > avaiWidth && textSize > ScreenUtil.sp2px(getContext(), 10f)) {
                        textSize--;
                        textPaint.setTextSize(textSize);
                    }
                    mText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);


                    return true;
                }
            });
        }

        addView(mImg);
        addView(mImgAnimation);
        // Only one of the two image views is visible, chosen by isImgAnimation.
        if (isImgAnimation) {
            mImg.setVisibility(GONE);
        } else {
            mImgAnimation.setVisibility(GONE);
        }
        addView(mText);
        // Starting unchecked loads the normal icon and text colour.
        setChecked(false);
        this.nav = nav;

    }
}
