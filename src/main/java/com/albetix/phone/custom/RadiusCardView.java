/*
 * A CardView that clips its drawing to a rounded rectangle with four separate corner radii, and
 * that the user can drag downward to dismiss. onInterceptTouchEvent decides whether a vertical
 * move belongs to the card or to an inner scrolling view: a view tagged "Scorll", else the first
 * child, or a view tagged "ChildScorll" inside the current ViewPager page. Once the card owns the
 * gesture, onTouchEvent moves it with translationY. On release it either plays a fall animation
 * and then closes, or animates back to rest. downX, downY and touchDownTime are shared by both
 * handlers. On attach, a full-size blank view is placed at the bottom of the root view.
 */
package com.albetix.phone.custom;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

import com.albetix.phone.R;
import com.albetix.phone.activity.AbsActivity;

import java.util.ArrayList;

public class RadiusCardView extends CardView {
    private Context mContext;
    /**
     * Corner radii in pixels. setRadius overwrites all four with one value.
     */
    private float tlRadiu;
    private float trRadiu;
    private float blRadiu;
    private float brRadiu;
    private View mBlankView;

    public RadiusCardView(@NonNull Context context) {
        this(context, null, R.attr.cardViewStyle);
    }

    public RadiusCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, R.attr.cardViewStyle);
    }

    /**
     * setRadius(0) here only zeroes the four fields, because the override below skips super; the
     * attribute values read next then replace them. Attributes come from attrs alone, so
     * defStyleAttr does not supply these five values. Each defaults to 0 or false.
     */
    public RadiusCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        setRadius(0);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RadiusCardView);
        tlRadiu = ta.getDimension(R.styleable.RadiusCardView_rcv_topLeftRadiu, 0);
        trRadiu = ta.getDimension(R.styleable.RadiusCardView_rcv_topRightRadiu, 0);
        blRadiu = ta.getDimension(R.styleable.RadiusCardView_rcv_bottomLeftRadiu, 0);
        brRadiu = ta.getDimension(R.styleable.RadiusCardView_rcv_bottomRightRadiu, 0);
        performClose_turnOff = ta.getBoolean(R.styleable.RadiusCardView_rcv_performCloseTurnOff, false);
        ta.recycle();
        // A ColorDrawable built with no colour holds colour 0, which is fully transparent.
        setBackground(new ColorDrawable());
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The blank view is created once and reused if the card is detached and attached again.
        if (mBlankView == null) {
            mBlankView = new View(mContext);
            LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            );
            mBlankView.setLayoutParams(layoutParams);
        }
        View view = mBlankView;
        if (getRootView() != null) {
            // Precondition: the root view must be a FrameLayout, or this cast throws
            // ClassCastException.
            FrameLayout frameLayout = (FrameLayout) getRootView();
            // addView throws if the view already has a parent, so it is first removed from any
            // earlier parent. Index 0 puts it below every other child of the root.
            if (view.getParent() != frameLayout) {
                if (view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                frameLayout.addView(view, 0);
            }
        }
    }

    private RectF getRectF() {
        Rect rect = new Rect();
        // getDrawingRect gives the view's own bounds shifted by its scroll offset, so the clip
        // follows scrolled content.
        getDrawingRect(rect);
        RectF rectF = new RectF(rect);
        return rectF;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(@NonNull Canvas canvas) {
        Path path = new Path();
        RectF rectF = getRectF();
        // Path.addRoundRect reads x/y pairs in the order top-left, top-right, bottom-right,
        // bottom-left, so each radius is repeated for both axes.
        float[] radii = {tlRadiu, tlRadiu, trRadiu, trRadiu, brRadiu, brRadiu, blRadiu, blRadiu};
        path.addRoundRect(rectF, radii, Path.Direction.CW);
        // The clip is set before super.onDraw, so the card's own drawing is limited to the rounded
        // shape.
        canvas.clipPath(path, Region.Op.INTERSECT);
        super.onDraw(canvas);
    }

    @Override
    public void setRadius(float radius) {
        tlRadiu = radius;
        trRadiu = radius;
        brRadiu = radius;
        blRadiu = radius;
        // Redraws so that onDraw rebuilds the clip path with the new radii.
        invalidate();
    }

    /**
     * The y of the previous intercepted event, in view coordinates, used to tell the direction of
     * a move.
     */
    private int mLastY = 0;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With this flag set, the card never takes a gesture from its children.
        if (performClose_turnOff) {
            return false;
        }
        int y = (int) ev.getY();
        boolean intercept = false;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // ACTION_DOWN 不拦截，否则后续事件无法获取
                super.onInterceptTouchEvent(ev);
                intercept = false;
                break;
            case MotionEvent.ACTION_UP:
                intercept = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // The down point and time are reset on each move that is checked. When this move
                // is intercepted, onTouchEvent then measures distance and speed from the point
                // where the card took over.
                downX = ev.getRawX();
                downY = ev.getRawY();
                touchDownTime = System.currentTimeMillis();
                // A positive value means the finger moved down. For example, mLastY 100 and y 112
                // give 12.
                int childRecyclerView = y - mLastY;
                View childRecyclerScrollView = findViewWithTag("Scorll");
                if (childRecyclerScrollView == null) {
                    childRecyclerScrollView = getChildAt(0);
                }
                if (childRecyclerScrollView instanceof ViewPager) {
                    ViewPager viewPager = (ViewPager) childRecyclerScrollView;
                    View page = findCurrentPage(viewPager);
                    // Inside a ViewPager, only the page showing now is searched. That page may
                    // have no tagged view.
                    childRecyclerScrollView = page == null ? null : page.findViewWithTag("ChildScorll");
                }
                if (childRecyclerScrollView ==null ){
                    // With no inner scroll view to defer to, the card takes the move at once. This
                    // return skips the mLastY update below.
                    return true;
                }
                // The card takes the gesture only when moving down while the inner view is already
                // at its top and cannot scroll up.
                if (childRecyclerView > 0 && !childRecyclerScrollView.canScrollVertically(-1)) {
                    // 顶部需要开启依赖
                    intercept = true;
                } else {
                    intercept = false;
                }
                break;
        }
        mLastY = y;
        return intercept;
    }

    private View findCurrentPage(ViewPager viewPager) {
        // The centre is in the pager's scrolled content coordinates. For example, scrollX 1080 and
        // width 1080 give 1620, which matches the page spanning 1080 to 2160. Decor children are
        // skipped, and null is returned if no page spans the centre.
        int centerX = viewPager.getScrollX() + viewPager.getWidth() / 2;
        for (int i = 0; i < viewPager.getChildCount(); i++) {
            View child = viewPager.getChildAt(i);
            if (!((ViewPager.LayoutParams) child.getLayoutParams()).isDecor
                && child.getLeft() <= centerX && centerX < child.getRight()) {
                return child;
            }
        }
        return null;
    }

    /**
     * With a listener set, the end of the fall animation calls it instead of finishing the
     * activity.
     */
    public void setOnCloseListener(OnCloseListener onCloseListener) {
        this.onCloseListener = onCloseListener;
    }

    public OnCloseListener getOnCloseListener() {
        return onCloseListener;
    }

    /**
     * 拖动关闭回调
     */
    public interface OnCloseListener {
        void onClose();
    }

    /**
     * Read from rcv_performCloseTurnOff. When true, UP and CANCEL go straight to super with no
     * close or roll-back.
     */
    private boolean performClose_turnOff; // 是否不响应拖动

    /**
     * Set on first touch to one third of the height, using integer division: 900 gives 300. If the
     * height is still 0 then, it stays 0 and is computed again on the next event.
     */
    private float MAX_CLOSE_Y; // 超过这个距离就可以finish掉了,手指松开时,不到这个距离会回弹到原位置
    public OnCloseListener onCloseListener;
    /**
     * Durations are in milliseconds.
     */
    private long closeAnimationDuration = 400; // 完成掉落动画的时间
    private long rollToNormalAnimationDuration = 200;
    private boolean dragEnable = true; // 是否可拖动
    private float downX; // 手指点击时的坐标x
    private float downY; // 手指点击时的坐标y
    private int touchSlop; // 判断是否是滑动，大于这个值的时候说明客户想要滑动
    private int fromWidth; // 点击时的长
    private int fromHeight; // 点击时的款
    private int fromX; // 点击时的x
    private int fromY; // 点击时的y
    private long touchDownTime; // 记录点击时的时间
    private boolean flingCloseEnable = true;
    private boolean alphaWhenDragging = false;

    /**
     * 完成手指释放时的回弹动画
     */
    private void performRollToNormalAnimation() {
        ArrayList<Animator> animators = new ArrayList<>();
        float scaleX = getScaleX();
        float scaleY = getScaleY();
        scaleX = Float.isNaN(scaleX) ? 1 : scaleX;
        scaleY = Float.isNaN(scaleY) ? 1 : scaleY;
        // Each value animates from its current value, with NaN replaced by the resting value, back
        // to scale 1 and translation 0. All four run together for the same length.
        Animator sxAnim = ObjectAnimator.ofFloat(this, "scaleX", scaleX, 1.0f).setDuration(rollToNormalAnimationDuration);
        Animator syAnim = ObjectAnimator.ofFloat(this, "scaleY", scaleY, 1.0f).setDuration(rollToNormalAnimationDuration);
        float translationX = getTranslationX();
        float translationY = getTranslationY();
        translationX = Float.isNaN(translationX) ? 0 : translationX;
        translationY = Float.isNaN(translationY) ? 0 : translationY;
        Animator txAnim = ObjectAnimator.ofFloat(this, "translationX", translationX, 0).setDuration(rollToNormalAnimationDuration);
        Animator tyAnim = ObjectAnimator.ofFloat(this, "translationY", translationY, 0).setDuration(rollToNormalAnimationDuration);
        // Only the scaleX animator carries the listener. It has the same duration as the others,
        // so the callback fires as the set finishes.
        sxAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (onDragCloseListener != null) {
                    onDragCloseListener.onRollBackToNormalAnimationEnd();
                }
            }
        });
        animators.add(sxAnim);
        animators.add(syAnim);
        animators.add(txAnim);
        animators.add(tyAnim);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animators);
        set.start();
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (MAX_CLOSE_Y == 0) {
            MAX_CLOSE_Y = getHeight() / 3;

        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                touchDownTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (performClose_turnOff) {
                    return super.onTouchEvent(event);
                }
                // The speed is in pixels per millisecond. The guard skips it when no down time was
                // recorded.
                float flingVelocityY = 0;
                if (touchDownTime != 0) {
                    long totalTime = System.currentTimeMillis() - touchDownTime;
                    float yDistance = event.getRawY() - downY;
                    flingVelocityY = yDistance / totalTime;
                }
                // Either a long drag or a fast one closes the card. For example, 200 px in 150 ms
                // gives 1.33, which closes the card even though 200 is under a 300 threshold.
                if ((event.getRawY() - downY) > MAX_CLOSE_Y || flingVelocityY > 1f) {
                    // 满足退出条件
                    performCloseAnimation();
                } else {
                    // 回弹动画
                    performRollToNormalAnimation();
                }
                // Cleared so that a later gesture does not reuse this start point.
                downX = 0;
                downY = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float gestureY = event.getRawY() - downY;
                // After these three steps, scale equals |gestureY| / height.
                float angle = Math.abs(gestureY) / getHeight() * 1.0f;
                angle = 1 - angle;
                float scale = 1.0f - angle;
                if (gestureY >= 0) {
                    // The translation is g − g²/(2h), which damps the pull. With h = 900 and g =
                    // 300, scale is 1/3 and the card moves 300 − 50 = 250. At g = h it moves h/2.
                    setTranslationY(gestureY - (scale * scale * getHeight()) * 0.5f); // 下拉到下方了
                    if (alphaWhenDragging) {
                        for (int i = 0; i < getChildCount(); i++) {
                        }
                    }
                } else {
                    // 因为上方不需要显示DraggingLayout 所以上方+0
                    setTranslationY(0);
                }
                break;
        }
        // Every event also reaches CardView, so its own click handling still runs.
        return super.onTouchEvent(event);
    }

    public void performCloseAnimation() {
        // The card falls by exactly its own height, from its current y truncated to an int.
        float fromY = (int) getY();
        fromY = Float.isNaN(fromY) ? getY() : fromY;
        float toY = fromY;
        toY = toY + getHeight();
        toY = Float.isNaN(toY) ? getY() + getHeight() : toY;
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(this, "y", fromY, toY);
        objectAnimator.setDuration(closeAnimationDuration);
        objectAnimator.start(); // 开始下落动画
        // The listener is attached after start() but still receives the end callback, because the
        // animation finishes on a later frame.
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (onCloseListener == null) {
                    ((AbsActivity) mContext).finish();
                } else {
                    onCloseListener.onClose();
                }
            }
        });

    }

    public void setDragEnable(boolean dragEnable) {
        this.dragEnable = dragEnable;
    }

    public boolean isDragEnable() {
        return dragEnable;
    }

    public interface DragCloseListener {
        void onCloseAnimationStart();

        void onCloseAnimationEnd();

        boolean contentViewNeedTouchEvent();

        void onRollBackToNormalAnimationEnd();
    }

    /**
     * May be null. It is checked before being called when the roll-back ends.
     */
    private DragCloseListener onDragCloseListener;

    public void setOnDragCloseListener(DragCloseListener onDragCloseListener) {
        this.onDragCloseListener = onDragCloseListener;

    }
}
