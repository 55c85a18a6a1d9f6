/*
 * A vertical RecyclerView that leaves near-horizontal swipes to a nested list under the finger. On
 * ACTION_DOWN, isRecyclerView inspects the touched item and sets isHorizontalScroll. On each
 * ACTION_MOVE, the swipe angle measured from the down point decides whether the gesture goes to
 * the child or falls back to normal vertical interception. The start coordinates and the flag are
 * state set on the down event and read on later moves.
 */
package com.albetix.phone.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

//纵向优先的列表，子项内含横向列表时将横向手势交给子控件
public class VerticalPriorityRecyclerView extends RecyclerView {
    /**
     * Touch position of the latest ACTION_DOWN; each MOVE measures its distances from here.
     */
    private float startX;
    private float startY;
    /**
     * True while the touched item holds a qualifying nested list and no vertical move has been
     * seen in this gesture; it is reset on every down.
     */
    private boolean isHorizontalScroll = false;

    public VerticalPriorityRecyclerView(Context context) {
        super(context);
    }

    public VerticalPriorityRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalPriorityRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * True when the view is itself a RecyclerView, or when the first RecyclerView among its direct
     * children has a horizontal layout manager or one that is not a LinearLayoutManager. A
     * vertical LinearLayoutManager, including GridLayoutManager as a subclass, gives false, and
     * deeper descendants are not searched.
     */
    private boolean isRecyclerView(View viewTmp) {
        if (viewTmp instanceof RecyclerView) {
            return true;
        } else if (viewTmp instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) viewTmp;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View childTmp = viewGroup.getChildAt(i);
                if (childTmp instanceof RecyclerView) {
                    //横向滑动判断是水平还是垂直
                    RecyclerView recyclerView = (RecyclerView) childTmp;
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    if (layoutManager instanceof LinearLayoutManager) {
                        LinearLayoutManager mLayoutManager = (LinearLayoutManager) layoutManager;
                        if (mLayoutManager.getOrientation() == LinearLayoutManager.HORIZONTAL) {
                            return true;
                        } else {
                            return false;
                        }
                    }
                    return true;
                }
                //只检查前几个子View，没找到就算了
                if (i > 2) {
                    // The check runs after child i has been examined, so indices 0 to 3 are
                    // scanned before giving up.
                    return false;
                }
            }
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        float endX = 0;
        float endY = 0;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = ev.getX();
                startY = ev.getY();
                // 每次down时假设是垂直滚动
                this.isHorizontalScroll = false;
                // 判断子控件,如果是RecyclerView则改变滑动策略
                View viewTmp = this.findChildViewUnder(ev.getX(), ev.getY());
                if (viewTmp != null && this.isRecyclerView(viewTmp)) {
                    this.isHorizontalScroll = true; // 是RecyclerView，滑动外容器时先假设为左右滑动
                    // An ongoing scroll is stopped before the child takes over, but only during a
                    // layout pass.
                    if (isComputingLayout()) {  //动画执行期间
                        stopScroll(); //快速滑动过程中停止滑动
                    }
                    // Passing the down event to super lets RecyclerView start its own touch
                    // tracking. Returning false keeps the event flowing to the child list.
                    super.onInterceptTouchEvent(ev); // 子控件的事件需要优先传递
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                endX = ev.getX();
                endY = ev.getY();
                float distanceX = Math.abs(endX - startX);
                float distanceY = Math.abs(endY - startY);
                // 滑动角度小于60度时视为横向滑动
                double angle = Math.toDegrees(Math.atan2(distanceY, distanceX));
                // The angle is measured from the horizontal: dx 30, dy 10 gives about 18 degrees
                // (horizontal), while dx 10, dy 30 gives about 72 (vertical). An angle of exactly
                // 0, with no vertical movement, counts as horizontal.
                if (angle < 60) {
                    // Disallowing interception here also propagates to the parents. For the rest
                    // of the gesture the framework skips this onInterceptTouchEvent, so the child
                    // keeps the horizontal swipe.
                    if (angle >= 0 && isHorizontalScroll) {
                        // 横向滑动,不拦截
                        this.requestDisallowInterceptTouchEvent(true);
                        return false;
                    }
                }
                // 纵向滑动 拦截
                this.requestDisallowInterceptTouchEvent(false);
                // Once cleared, the flag stays false for this gesture. Later near-horizontal moves
                // then also reach super, which may intercept and scroll vertically.
                this.isHorizontalScroll = false;
                break;
            case MotionEvent.ACTION_UP:
                break;
        }
        // ACTION_UP and downs on items without a qualifying list fall through to the default
        // RecyclerView interception.
        return super.onInterceptTouchEvent(ev);
    }

    // 事件最终处理
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Both branches defer to RecyclerView's own handling.
        if (isHorizontalScroll) {
            return super.onTouchEvent(ev);
        }
        return super.onTouchEvent(ev);
    }


}
