/*
 * A CardView that resizes its host Window between a full-width layout and a half-screen floating
 * layout, and lets the user drag the window while it floats. setWindow must be called before
 * setIsSmall or any drag, because both read the window field. In small mode the view claims every
 * touch from its children and turns raw finger movement into window offsets. The first shrink
 * saves the window height and card radius, and expanding restores them.
 */
package com.albetix.phone.custom;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.albetix.phone.utils.DpUtil;

public class GameFloatingFrameLayout extends CardView {
    private boolean mIsSmall = false;
    private float mLastTx = 0;
    private float mLastTy = 0;
    /**
     * Zero means the original height has not been saved yet.
     */
    private int originHeight=0;
    private float originRadius=0;
    Window window;

    public GameFloatingFrameLayout(@NonNull Context context) {
        this(context,null);
    }

    public GameFloatingFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public GameFloatingFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr,0);
    }

    public GameFloatingFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView(){

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true in small mode sends the whole gesture to onTouchEvent, so child views
        // cannot take the drag.
        return mIsSmall;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()){
            case MotionEvent.ACTION_MOVE:{
                // Raw screen coordinates keep the deltas correct while the window moves under the
                // finger, e.g. rawX going from 300 to 320 moves the window 20 px right.
                float dx=ev.getRawX()-mLastTx;
                float dy=ev.getRawY()-mLastTy;
                mLastTx=ev.getRawX();
                mLastTy=ev.getRawY();
                if (mIsSmall){
                    // 小窗模式下窗口跟随手指移动
                    WindowManager.LayoutParams params=window.getAttributes();
                    // The compound assignment truncates the float delta to the int field.
                    params.x+=dx;
                    params.y+=dy;

                    window.setAttributes(params);
                }
                break;
            }
            case MotionEvent.ACTION_DOWN:{
                mLastTx=ev.getRawX();
                mLastTy=ev.getRawY();
                // Consuming DOWN is required to receive the following MOVE events.
                return true;
            }
        }
        return false;
    }
    public void setIsSmall(boolean isSmall){
        // Repeated calls with the same state do nothing.
        if (mIsSmall==isSmall){
            return;
        }
        mIsSmall=isSmall;
        if (mIsSmall){
            WindowManager.LayoutParams params=window.getAttributes();
            // Values are saved only on the first shrink, so every later expand restores the first
            // values seen.
            if (originHeight==0){
                originHeight=params.height;
                originRadius=getRadius();
            }

            // On a 1080x2400 screen the window becomes 540x1200 at x=540, y=1200 minus 10dp, which
            // puts its bottom edge 10dp above the screen bottom in the right half.
            int height= (int) (getResources().getDisplayMetrics().heightPixels*0.5);
            int width= (int) (getResources().getDisplayMetrics().widthPixels*0.5);

            params.height=height;
            params.width=width;
            params.dimAmount=0f;
            params.x= width;
            params.y=height-DpUtil.dp2px(10);

            window.setAttributes(params);
            // Top-left gravity makes params.x and params.y offsets from the screen's top-left
            // corner.
            window.setGravity(Gravity.LEFT|Gravity.TOP);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,height-DpUtil.dp2px(0));
            setLayoutParams(layoutParams);
            setRadius(DpUtil.dp2px(12));
            setCardElevation(0);

        }else{
            WindowManager.LayoutParams params=window.getAttributes();
            params.height=originHeight;
            // Width is reset to the full screen width, not to a saved value.
            params.width=getResources().getDisplayMetrics().widthPixels;
            params.dimAmount=0f;
            params.x= 0;
            params.y=0;

            window.setAttributes(params);
            window.setGravity(Gravity.LEFT|Gravity.TOP);
            setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
            setRadius(originRadius);

        }
    }
    public void setWindow(Window window){
        this.window=window;
    }
}
