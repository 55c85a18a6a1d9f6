/*
 * Builds the wheel from three children added in order: the pan, the pointer and the round start
 * button. The last two draw above the pan and stay fixed, while only the pan's rotation changes.
 * The Builder in mConfig is shared state read by both the pan's onDraw and startRotate, so a wheel
 * with no slots draws nothing and never spins. A tap on the start button only reports rotateBefore
 * to the listener, and the spin begins when startRotate is called with a position. mRotating
 * blocks new spins and button reports until the animation ends and rotateEnd reports the landed
 * slot and its description.
 */
package com.albetix.phone.views.wheel.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.albetix.phone.views.wheel.listener.RotateListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Prize wheel: a pan of equal slots (slot i centred i * 360 / count degrees clockwise from the
 * top, showing its text and icon) under a fixed pointer at the top, with a start button in the
 * middle. startRotate spins the pan at least mMinTimes turns and stops with the chosen slot under
 * the pointer.
 */
public class WheelSurfView extends FrameLayout {

    private final WheelSurfPanView mWheelSurfPanView;
    private final ImageView mStartBtn;
    /**
     * Starts as an empty Builder, so nothing is drawn and startRotate returns at once until
     * setConfig supplies slots.
     */
    private Builder mConfig = new Builder();
    private RotateListener mRotateListener;
    /**
     * True from the start of the animator until its end; it guards both startRotate and the start
     * button.
     */
    private boolean mRotating;

    public WheelSurfView(Context context) {
        this(context, null);
    }

    public WheelSurfView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mWheelSurfPanView = new WheelSurfPanView(context);
        addView(mWheelSurfPanView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // A 20 dp square pointer, centred on the top edge over the pan's top slot.
        addView(new PointerView(context), new LayoutParams(dp(20), dp(20), Gravity.CENTER_HORIZONTAL | Gravity.TOP));
        mStartBtn = new ImageView(context);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(Color.parseColor("#FF5A36"));
        circle.setStroke(dp(3), Color.WHITE);
        mStartBtn.setBackground(circle);
        int size = dp(64);
        // Added last, so the button draws over the pan's centre.
        addView(mStartBtn, new LayoutParams(size, size, Gravity.CENTER));
        mStartBtn.setOnClickListener(v -> {
            // Presses are ignored while spinning or when no listener is set.
            if (!mRotating && mRotateListener != null) {
                mRotateListener.rotateBefore(mStartBtn);
            }
        });
    }

    /**
     * Converts dp to whole pixels. For example, 20 dp at density 2.75 is 55 px.
     */
    private int dp(int v) {
        return Math.round(v * getResources().getDisplayMetrics().density);
    }

    public void setConfig(Builder config) {
        mConfig = config;
        // A zero resource id keeps the pan's current background.
        if (config.mMainImgRes != 0) {
            mWheelSurfPanView.setBackgroundResource(config.mMainImgRes);
        }
        // Redraws the pan with the new slots, texts and icons.
        mWheelSurfPanView.invalidate();
    }

    public void setRotateListener(RotateListener rotateListener) {
        mRotateListener = rotateListener;
    }

    public WheelSurfPanView getmWheelSurfPanView() {
        return mWheelSurfPanView;
    }

    /**
     * Spins to position pos (1-based count of slots turned past the first): the slot that ends
     * under the pointer is (count - pos + 1) mod count.
     */
    public void startRotate(int pos) {
        int count = mConfig.slotCount();
        if (count <= 0 || mRotating) {
            return;
        }
        float sweep = 360f / count;
        // Taking the current angle mod 360 keeps the same pose, so the next spin starts where the
        // last one stopped while the target still adds whole turns. For example, a wheel left at
        // 1170 restarts from 90.
        float start = mWheelSurfPanView.getRotation() % 360;
        // Rotation is clockwise and slot i sits at i * sweep, so turning the pan by (pos - 1) *
        // sweep brings slot -(pos - 1) mod count to the top. For example, count 8, pos 3 and
        // mMinTimes 3 give sweep 45 and target 1080 + 90 = 1170.
        float target = mConfig.mMinTimes * 360 + (pos - 1) * sweep;
        // In the same case, (8 - 3 + 1) % 8 = 6, and slot 6 at 270 degrees ends at 360. Adding
        // count and taking % again keeps the result in 0..count - 1 when pos exceeds count + 1:
        // pos 10 gives -1, then 7. Pos 1 gives slot 0.
        final int landed = ((count - pos + 1) % count + count) % count;
        ValueAnimator animator = ValueAnimator.ofFloat(start, target);
        // 800 ms per minimum turn, never less than 800 ms. For example, 3 turns take 2400 ms,
        // slowing toward the end.
        animator.setDuration(Math.max(1, mConfig.mMinTimes) * 800L);
        animator.setInterpolator(new DecelerateInterpolator());
        // Each frame turns only the pan and passes the animator to the listener.
        animator.addUpdateListener(a -> {
            mWheelSurfPanView.setRotation((float) a.getAnimatedValue());
            if (mRotateListener != null) {
                mRotateListener.rotating(a);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Cleared before rotateEnd, so the listener may start another spin from inside it.
                mRotating = false;
                if (mRotateListener != null) {
                    // The landed slot's description, or an empty string when mDeses is missing or
                    // too short.
                    String des = mConfig.mDeses != null && landed < mConfig.mDeses.length ? mConfig.mDeses[landed] : "";
                    mRotateListener.rotateEnd(landed, des);
                }
            }
        });
        // Set just before start, so a second call during the spin returns early.
        mRotating = true;
        animator.start();
    }

    /**
     * Turns an icon by its slot's angle so it faces outward when drawn upright in that slot.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int count, int index) {
        // A null bitmap or a non-positive count returns the input unchanged.
        if (bitmap == null || count <= 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        // For example, count 8 and index 3 turn the icon 135 degrees clockwise.
        matrix.postRotate(360f / count * index);
        // The filtered copy has the rotated bounds, which are larger than the original for angles
        // that are not multiples of 90; onDraw scales it into its square box.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * rotateBitmap for every icon of the list, each by its own index.
     */
    public static List<Bitmap> rotateBitmaps(List<Bitmap> bitmaps) {
        List<Bitmap> result = new ArrayList<>();
        // The list size is used as the slot count, so the list must hold one icon per slot, in
        // slot order, for the angles to match.
        for (int i = 0; i < bitmaps.size(); i++) {
            result.add(rotateBitmap(bitmaps.get(i), bitmaps.size(), i));
        }
        return result;
    }

    /**
     * Wheel settings. setmType 1 draws each slot's icon under its text; setmTypeNum is the number
     * of slots.
     */
    public static class Builder {
        String[] mNums;
        String[] mDeses;
        List<Bitmap> mIcons;
        /**
         * Whole turns before landing; the same value also sets the spin's duration.
         */
        int mMinTimes = 3;
        int mMainImgRes;
        /**
         * Defaults to 1, so icons are drawn unless this is changed.
         */
        int mType = 1;
        /**
         * Used as the slot count when positive; otherwise slotCount falls back to the length of
         * mDeses.
         */
        int mTypeNum;

        public Builder setmNums(String[] nums) {
            mNums = nums;
            return this;
        }

        public Builder setmDeses(String[] deses) {
            mDeses = deses;
            return this;
        }

        public Builder setmMinTimes(int minTimes) {
            mMinTimes = minTimes;
            return this;
        }

        public Builder setmIcons(List<Bitmap> icons) {
            mIcons = icons;
            return this;
        }

        public Builder setmMainImgRes(int mainImgRes) {
            mMainImgRes = mainImgRes;
            return this;
        }

        public Builder setmType(int type) {
            mType = type;
            return this;
        }

        public Builder setmTypeNum(int typeNum) {
            mTypeNum = typeNum;
            return this;
        }

        /**
         * Returns the same instance, so setters called after setConfig change the live config,
         * which is seen at the next redraw or spin.
         */
        public Builder build() {
            return this;
        }

        int slotCount() {
            // For example, mTypeNum 0 with six descriptions gives 6 slots, and neither set gives
            // 0.
            if (mTypeNum > 0) {
                return mTypeNum;
            }
            return mDeses != null ? mDeses.length : 0;
        }
    }

    /**
     * The turning pan: alternating slot colours, each slot's text (num above des) and icon.
     */
    public class WheelSurfPanView extends View {
        private final Paint mSlotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF mRect = new RectF();

        WheelSurfPanView(Context context) {
            super(context);
            mTextPaint.setColor(Color.parseColor("#7A3A00"));
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            mTextPaint.setTextSize(dp(12));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            int count = mConfig.slotCount();
            if (count <= 0) {
                return;
            }
            float cx = getWidth() / 2f, cy = getHeight() / 2f;
            // The radius is 88% of half the smaller side. For example, a 400 x 300 px pan has
            // radius 132.
            float radius = Math.min(cx, cy) * 0.88f;
            mRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
            float sweep = 360f / count;
            for (int i = 0; i < count; i++) {
                // Slot i spans sweep degrees centred on i * sweep from the top (-90 in canvas terms).
                float startAngle = -90 + i * sweep - sweep / 2;
                // Colours alternate by index parity.
                mSlotPaint.setColor(i % 2 == 0 ? Color.parseColor("#FFF4D6") : Color.parseColor("#FFD98C"));
                canvas.drawArc(mRect, startAngle, sweep, true, mSlotPaint);

                canvas.save();
                // Turning the canvas about the centre lets the text be drawn at the top and land
                // on slot i's centre line.
                canvas.rotate(i * sweep, cx, cy);
                // The first line sits 78% of the radius from the centre, near the rim.
                float textY = cy - radius * 0.78f;
                if (mConfig.mNums != null && i < mConfig.mNums.length && mConfig.mNums[i] != null) {
                    canvas.drawText(mConfig.mNums[i], cx, textY, mTextPaint);
                    // The next line goes 1.2 text sizes lower, toward the centre. Without a num,
                    // des takes the first line.
                    textY += mTextPaint.getTextSize() * 1.2f;
                }
                if (mConfig.mDeses != null && i < mConfig.mDeses.length && mConfig.mDeses[i] != null) {
                    canvas.drawText(mConfig.mDeses[i], cx, textY, mTextPaint);
                }
                canvas.restore();

                // Icons come already turned by rotateBitmap; only their centre is placed here.
                if (mConfig.mType == 1 && mConfig.mIcons != null && i < mConfig.mIcons.size()) {
                    Bitmap icon = mConfig.mIcons.get(i);
                    if (icon != null) {
                        double angle = Math.toRadians(i * sweep);
                        float iconR = radius * 0.5f;
                        // The icon centre is half the radius out along slot i's angle, clockwise
                        // from the top. For example, count 4 and i 1 put it at (cx + radius / 2,
                        // cy).
                        float ix = cx + (float) (iconR * Math.sin(angle));
                        float iy = cy - (float) (iconR * Math.cos(angle));
                        // The icon box is 28% of the radius wide.
                        float half = radius * 0.14f;
                        mRect.set(ix - half, iy - half, ix + half, iy + half);
                        canvas.drawBitmap(icon, null, mRect, null);
                        // mRect is shared with drawArc, so it is reset to the wheel bounds for the
                        // next slot.
                        mRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
                    }
                }
            }
        }
    }

    /**
     * Fixed pointer above the pan: a downward triangle.
     */
    private static class PointerView extends View {
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path mPath = new Path();

        PointerView(Context context) {
            super(context);
            mPaint.setColor(Color.parseColor("#FF5A36"));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Rebuilt on every draw so the triangle follows the view's current size.
            mPath.reset();
            mPath.moveTo(0, 0);
            mPath.lineTo(getWidth(), 0);
            mPath.lineTo(getWidth() / 2f, getHeight());
            mPath.close();
            canvas.drawPath(mPath, mPaint);
        }
    }
}
