/*
 * Floating, draggable overlay made of a main toggle button and a row of action icons. It expands
 * and collapses the row with fade and rotation animations and snaps to the nearer side of the
 * screen, staying inside the display's safe insets. This layout's own onTouchEvent handles
 * dragging and tap hit-testing: a tap on an icon goes to the listener set through setOnClickEvent,
 * and a tap anywhere else toggles the row. Expanding arms a 3-second main-thread timer that
 * collapses it again; a press cancels the timer and a release re-arms it while expanded. The
 * isClick flag drops toggle requests that arrive while an animation is still running.
 */
package com.albetix.phone.custom;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Display;
import android.view.DisplayCutout;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.hhtrace.statisticslib.utils.ScreenUtil;
import com.albetix.phone.MyApplicationAssistant;
import com.albetix.phone.R;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

@SuppressLint("ClickableViewAccessibility")
public class AttachWebViewButton  extends LinearLayout implements View.OnClickListener{

    private Context mContext;
    private ImageView floatingActionButton,imgBtnRotationScreen,imgBtnBackHome,imgForwardExchange,imgContact,imgForwardCharge;

    /**
     * Filled in init from the Activity's display metrics; used only to scale margin.
     */
    private float density = 0;
    private View view;
    /**
     * True once the pointer has moved at least 4 px in a single step of the current gesture;
     * cleared on each press.
     */
    private boolean isDrug = false;
    /**
     * Starts as 2 dp and is turned into pixels once in init, e.g. 2 × 3.0 density = 6 px.
     */
    private int margin = 2;
    private LinearLayout llBtnLayout;

    public AttachWebViewButton(Context context) {
        this(context, null);
    }

    public AttachWebViewButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AttachWebViewButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        // The context must be an Activity; any other Context throws ClassCastException here and
        // again in setViewSidePosition.
        density = ((Activity) mContext).getResources().getDisplayMetrics().density;
        // Multiplies the field in place, so this must run exactly once per instance.
        margin = (int) (margin * density);
        initView();
    }

    @SuppressLint("MissingInflatedId")
    private void initView() {
        view = LayoutInflater.from(mContext).inflate(R.layout.item_webview_attach_button, null);
        floatingActionButton = view.findViewById(R.id.floatingActionButton);
        imgBtnRotationScreen = view.findViewById(R.id.imgBtnRotationScreen);
        imgBtnBackHome = view.findViewById(R.id.imgBtnBackHome);
        imgForwardExchange = view.findViewById(R.id.imgForwardExchange);
        imgContact = view.findViewById(R.id.imgContact);
        imgForwardCharge = view.findViewById(R.id.imgForwardCharge);
        llBtnLayout = view.findViewById(R.id.llBtnLayout);
        // Taps are actually handled in onTouchEvent, which consumes every event.
        this.setOnClickListener(this);
        this.addView(view);
        // Docks the control to an edge right away, animated over 300 ms.
        setViewSidePosition();
        // Expands the row half a second after creation. Through toggleView this also schedules the
        // automatic collapse 3 s later.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                onClick(floatingActionButton);
            }
        },500);
    }

    /**
     * Inclusive hit test in raw screen pixels: the event's raw coordinates are compared against
     * the view's on-screen rectangle from getLocationOnScreen, edges included.
     */
    private boolean isTouchInsideView(View view, MotionEvent event) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int viewX = location[0];
        int viewY = location[1];

        // 检查触摸事件是否在视图的范围内
        return (event.getRawX() >= viewX && event.getRawX() <= (viewX + view.getWidth()) &&
                event.getRawY() >= viewY && event.getRawY() <= (viewY + view.getHeight()));
    }

    /**
     * isClick is true from the start of toggleViewAim until its 200 ms fade ends, and blocks
     * overlapping animations. isShowed records the last requested state (expanded or collapsed).
     */
    boolean isClick = false;
    boolean isShowed = false;

    /**
     * Reports an analytics event with the direction, then animates. The event is sent even if
     * toggleViewAim ignores the call because an animation is running.
     */
    private void toggleView(){
        if(isShowed) {
            MobclickAgent.onEvent(MyApplicationAssistant.sInstance, "gamedetail_floatbutton_click", new HashMap<String, String>() {{
                put("event_detail", "关闭");
            }});
            toggleViewAim(false);
        }else {
            MobclickAgent.onEvent(MyApplicationAssistant.sInstance, "gamedetail_floatbutton_click", new HashMap<String, String>() {{
                put("event_detail", "展开");
            }});
            toggleViewAim(true);
            // Removing before posting keeps at most one pending collapse, so repeated expands
            // restart the 3 s window instead of stacking timers.
            mHandler.removeCallbacks(delayRunnabale);
            mHandler.postDelayed(delayRunnabale,3000);
        }
    }


    /**
     * Bound to the main looper, so the delayed collapse runs on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Auto-collapse. If it fires while an animation is in progress, isClick makes toggleViewAim
     * ignore it.
     */
    private Runnable delayRunnabale = new Runnable() {
        @Override
        public void run() {
            toggleViewAim(false);
        }
    };

    /**
     * Runs three animations at once: an optional quick fade-in of the main button, a 300 ms
     * rotation of the button to −180° (open) or 0° (closed) starting from its current angle, and a
     * 200 ms fade of the icon row. The row fade's end listener finishes the collapse and clears
     * isClick.
     */
    private void toggleViewAim(boolean isShow) {
        if(isClick)
            return;

        // 定义渐变透明度的目标值
        float startAlpha = 1f;
        float endAlpha = 0f;
        isClick=true;
        // Set before the animations start, so toggleView sees the new state at once.
        isShowed = isShow;
        if(isShow) {
            startAlpha = 0f;
            endAlpha = 1f;
        }


        if(isShow){
            // The row is made visible at zero alpha before the fade-in, so its width already
            // counts when setViewSidePosition runs at the end of the fade.
            llBtnLayout.setAlpha(0.0f);
            llBtnLayout.setVisibility(VISIBLE);
            floatingActionButton.setAlpha(0.0f);
            // 创建渐变透明度的动画
            ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(floatingActionButton, "alpha", 0.0f, 1.0f);
            alphaAnimator.setDuration(20); // 设置动画持续时间
            alphaAnimator.start(); // 启动透明度动画
        }

        ObjectAnimator rotationAnimator;
        if(isShow){
            rotationAnimator = ObjectAnimator.ofFloat(floatingActionButton, "rotation", floatingActionButton.getRotation(),-180f);
        }else{
            rotationAnimator = ObjectAnimator.ofFloat(floatingActionButton, "rotation", floatingActionButton.getRotation(),0f);
        }
        rotationAnimator.setDuration(300); // 设置动画持续时间
        rotationAnimator.start(); // 启动动画


        // 创建透明度变化的动画
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(llBtnLayout, "alpha", startAlpha, endAlpha);
        alphaAnimator.setDuration(200); // 设置动画持续时间
        alphaAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Collapse ends in two steps. First the row turns INVISIBLE, keeping its space.
                // After 120 ms the main button fades out, the row goes GONE, the x read just
                // before is re-applied, and setViewSidePosition(false) docks the control with a 50
                // ms slide and fades the button back in.
                if(!isShow){

                    llBtnLayout.setVisibility(INVISIBLE);
                    llBtnLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            float xx = floatingActionButton.getX();
                            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(floatingActionButton, "alpha", 0.8f, 0.0f);

                            objectAnimator.setDuration(5); // 设置动画持续时间
                            objectAnimator.start(); // 启动透明度动画
                            llBtnLayout.setVisibility(GONE);
                            floatingActionButton.setX(xx);
                            setViewSidePosition(false);


                        }
                    },120);

                }
                // Runs after both expand and collapse. On collapse the row is already INVISIBLE,
                // so the docking width is the main button's.
                setViewSidePosition();
                isClick=false;
            }
        });
        alphaAnimator.start(); // 启动动画
        if(!isShow) {
            mHandler.sendEmptyMessage(0);
        }
    }

    public void hidenBackHomeButton(){
        if(imgBtnBackHome!=null)
            imgBtnBackHome.setVisibility(GONE);
    }

    // 记录上次触摸的位置
    private float mLastRawX, mLastRawY;
    private int mRootMeasuredWidth;
    /**
     * Remembers whether the last event was a press or a move, so that a press followed directly by
     * a release counts as a tap.
     */
    private int lastAction = 0;

    @Override
    public void onClick(View v) {
        // The main button toggles the row; any other view restarts the 3 s collapse timer and goes
        // to the external listener.
        if(v.getId()==R.id.floatingActionButton){
            toggleView();
        }else{
            mHandler.removeCallbacks(delayRunnabale);
            mHandler.postDelayed(delayRunnabale,3000);
            // Invoked without a null check, so setOnClickEvent must never be given null.
            mOnClickListener.onClick(v);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        float moveX = event.getRawX();
        float moveY = event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: // 按下时记录初始触摸位置
                isDrug = false;
                mLastRawX = moveX;
                mLastRawY = moveY;
                // A press keeps the row open for as long as the finger is down.
                mHandler.removeCallbacks(delayRunnabale);
                lastAction = MotionEvent.ACTION_DOWN;
                break;
            case MotionEvent.ACTION_MOVE: // 移动时跟随触摸位置
                lastAction = MotionEvent.ACTION_MOVE;
                ViewGroup parentLayout  = (ViewGroup) getParent();
                if (parentLayout != null) {
                    // 定义父布局的边界
                    int parentLocation[] = new int[2];
                    parentLayout.getLocationInWindow(parentLocation);
                    // The horizontal limit lets the control move past the parent's right edge by
                    // the width of the rest of its content beyond the main button, plus the
                    // margin. Example: parent 1080, whole view 500, button 150, margin 6 gives
                    // 1436.
                    mRootMeasuredWidth = parentLayout.getMeasuredWidth() + view.getMeasuredWidth()-floatingActionButton.getMeasuredWidth() + margin;
                    int parentTop = parentLocation[1];
                    // 检查触摸位置是否在屏幕内
                    if (moveX >= 0 && moveX <= mRootMeasuredWidth && moveY >= parentTop ) {

                        float deltaX = moveX - mLastRawX;
                        float deltaY = moveY - mLastRawY;
                        // Each delta is measured from the previous accepted move, not from the
                        // press, so slow motion under 4 px per event never counts as a drag.
                        // Example: a step of (3, 3) is about 4.24 px, which marks a drag.
                        if (!isDrug) {
                            // 判断用户是否开始拖动
                            isDrug = Math.sqrt(deltaX * deltaX + deltaY * deltaY) >= 4;
                        }
                        float xv = getX();
                        float yv = getY();
                        // 计算 x 轴上增量并检查是否在父布局内
                        float viewX = Math.max(0, Math.min(xv + deltaX, mRootMeasuredWidth - getWidth()));

                        // 计算 y 轴上的增量并检查是否在父布局内
                        float viewY = Math.max(0, Math.min(yv + deltaY, parentLayout.getHeight() - getHeight()));

                        setX(viewX);
                        setY(viewY);

                        mLastRawX = moveX;
                        mLastRawY = moveY;
                    }
                }

                break;
            case MotionEvent.ACTION_UP:

                // Snapping happens on every release, before the tap check, so the hit test below
                // uses positions from before the snap animation moves anything.
                setViewSidePosition(); //边缘吸附
                if(lastAction == MotionEvent.ACTION_DOWN || isDrug==false) {
                    // Checks the five icons in order; the first one containing the release point
                    // goes to the listener, and the break skips the toggle. If none matches, the
                    // toggle runs after the fifth check (index 4).
                    int[] buttonIds = new int[] {R.id.imgBtnRotationScreen, R.id.imgBtnBackHome,R.id.imgForwardExchange,R.id.imgContact,R.id.imgForwardCharge};
                    for (int index = 0; index < buttonIds.length; index++) {
                        View button = findViewById(buttonIds[index]);
                        if (isTouchInsideView(button, event)){
                            mOnClickListener.onClick(button);
                            break;
                        }
                        if(index == 4){
                            toggleView();
                        }
                    }
                }else{
                    MobclickAgent.onEvent(MyApplicationAssistant.sInstance, "gamedetail_floatbutton_click", new HashMap<String, String>() {{
                        put("event_detail", "拖动");
                    }});
                }

                // Any pending collapse is cleared and re-armed for 3 s only while expanded, so a
                // drag or tap keeps an open row open.
                mHandler.removeCallbacks(delayRunnabale);
                if (isShowed) {
                    mHandler.postDelayed(delayRunnabale,3000);
                }
                break;
        }


        // Consuming every event here keeps the superclass from also treating the gesture
        // as a click.
        return true;
    }

    public void rotationTorefrshScreen() {
        if(imgBtnRotationScreen!=null)
            imgBtnRotationScreen.setImageResource(R.mipmap.ic_withdraw_refresh);
    }

    /**
     * Default no-op, so icon taps before setOnClickEvent do nothing.
     */
    private OnClickListener mOnClickListener= v -> {

    };

    public void setOnClickEvent(OnClickListener mOnClickListener){
        this.mOnClickListener = mOnClickListener;
    }

    public void setViewSidePosition() {
        setViewSidePosition(true);
    }

    /**
     * Chooses the target x from the view's horizontal center: right of the screen's midpoint docks
     * right, otherwise left, with safe-area insets and margin applied. Then y is clamped into the
     * safe vertical area. Only x is animated; any y change is applied at once.
     */
    public void setViewSidePosition(boolean isAnim) {
        Display display = ((Activity) mContext).getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int screenWidth = size.x;
        int margin = this.margin;
        float xToAnim;
        // 检查并获取刘海屏的边距信息
        DisplayCutout displayCutout = null;
        // Stay zero below API 23, so on those versions docking ignores insets.
        int safeInsetLeft = 0, safeInsetRight = 0, safeInsetTop = 0, safeInsetBottom = 0;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                WindowInsets insets = ((Activity) mContext).getWindow().getDecorView().getRootWindowInsets();
                if (insets != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        // 对于 Android 9.0 及以上版本，可以使用 getDisplayCutout()
                        displayCutout = insets.getDisplayCutout();
                    }
                }
            } catch (Exception e) {
                e.getMessage();
            }
        }

        // 如果设备支持 DisplayCutout，则获取相应的边距信息
        if (displayCutout != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            safeInsetLeft = displayCutout.getSafeInsetLeft();
            safeInsetRight = displayCutout.getSafeInsetRight();
            safeInsetTop = displayCutout.getSafeInsetTop();
            safeInsetBottom = displayCutout.getSafeInsetBottom();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                // 没有刘海信息时，使用 getSystemWindowInsets()
                WindowInsets insets = ((Activity) mContext).getWindow().getDecorView().getRootWindowInsets();
                if (insets != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        safeInsetTop = insets.getSystemWindowInsetTop();
                        safeInsetBottom = insets.getSystemWindowInsetBottom();
                        safeInsetLeft = insets.getSystemWindowInsetLeft();
                        safeInsetRight = insets.getSystemWindowInsetRight();
                    }
                }
            } catch (Exception e) {
                e.getMessage();
            }
        }

        // 检查是否为横屏模式
        if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            int viewCenterX = (int) (getX() + getWidth() / 2f);
            if (viewCenterX > screenWidth / 2) {
                // 如果位于屏幕右侧，停靠在右边
                int viewWidth = floatingActionButton.getMeasuredWidth();
                if (llBtnLayout.getVisibility() == View.VISIBLE) {
                    // While the row is showing, the whole row's width is used so the expanded
                    // control fits on screen. Example: screen 2400, row 600, margin 6, right inset
                    // 0 gives x = 1794.
                    viewWidth = llBtnLayout.getMeasuredWidth();
                }
                xToAnim = screenWidth - viewWidth - margin - safeInsetRight;
            } else {
                // 如果位于屏幕左侧，停靠在左边
                xToAnim = safeInsetLeft + margin;
            }

            // In landscape y is compared directly with the screen bounds, using the
            // parent-relative getY().
            float currentY = getY();
            if (currentY < safeInsetTop) {
                // 如果边缘吸附后垂直位置超出顶部区域，则调整位置
                setY(safeInsetTop);
            } else if (currentY + getHeight() > size.y - safeInsetBottom) {
                // 如果边缘吸附后垂直位置超出底部区域，则调整位置
                setY(size.y - getHeight() - safeInsetBottom); // 调整到底部区域的最下面
            }
        } else {
            if (((int) (getX() + getWidth() / 2f)) > screenWidth / 2) {
                // In portrait the collapsed width gets an extra 20 dp.
                int viewWidth = floatingActionButton.getMeasuredWidth()+ ScreenUtil.dip2px(mContext,20);
                if(llBtnLayout.getVisibility() == View.VISIBLE){
                    viewWidth = llBtnLayout.getMeasuredWidth();
                }
                xToAnim = screenWidth - viewWidth - margin - safeInsetRight;
            } else {
                xToAnim = safeInsetLeft + margin;
            }
            // A 20 dp floor on x. It replaces the left-docking value whenever the inset plus
            // margin is smaller, e.g. 0 + 6 becomes 20 dp.
            if (xToAnim < ScreenUtil.dip2px(mContext,20)) {
                xToAnim = ScreenUtil.dip2px(mContext,20);
            }

            // 在竖屏模式下，调整 y 轴位置
            int[] location = new int[2];
            // In portrait, bounds are checked with on-screen coordinates. viewY − getY() is the
            // offset between screen and parent coordinates, and it is subtracted so the bottom
            // target is given back in parent terms.
            getLocationOnScreen(location);
            int viewY = location[1];
            int viewHeight = getHeight();

            // 检查是否需要调整位置以保持在安全区域内
            if (viewY < safeInsetTop) {
                // 如果边缘吸附后垂直位置超出顶部区域，则调整位置
                setY(safeInsetTop);
            } else if (viewY + viewHeight > size.y - safeInsetBottom) {
                // 如果边缘吸附后垂直位置超出底部区域，则调整位置
                setY(size.y - viewHeight-safeInsetBottom-(viewY-getY())); // 调整到底部区域的最下面
            }
        }

        // Animated docking takes 300 ms. The non-animated path is the last collapse step: a 50 ms
        // slide plus a 5 ms fade-in that brings back the main button, which the collapse had faded
        // to zero.
        if (isAnim) {
            float endX = getX();

            ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(this, "x", endX, xToAnim);
            alphaAnimator.setDuration(300); // 设置动画持续时间
            alphaAnimator.start(); // 启动位移动画
        } else {
            float endX = getX();

            ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(this, "x", endX, xToAnim);
            alphaAnimator.setDuration(50); // 设置动画持续时间
            alphaAnimator.start(); // 启动位移动画

            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(floatingActionButton, "alpha", 0.0f, 1.0f);

            objectAnimator.setDuration(5); // 设置动画持续时间
            objectAnimator.start(); // 启动透明度动画
        }
    }
}
