/*
 * Lets a RecyclerView row be slid sideways to show a strip whose width the Callback gives, or,
 * when the Callback turns that off, reports leftward drags to it instead. onInterceptTouchEvent
 * picks the row under a down event and takes over once a mostly horizontal move passes the touch
 * slop. onTouchEvent then feeds each move to horizontalDrag and passes events through a gesture
 * detector whose onFling can settle the row. On release, smoothHorizontalExpandOrCollapse animates
 * scrollX to fully open or fully shut. mTargetView, mIsDragging, mLastX and the running animator
 * are shared across these calls, and an engaged row is shut when the list itself starts scrolling.
 */
package com.albetix.phone.custom;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.core.view.GestureDetectorCompat;
import androidx.core.view.MotionEventCompat;
import androidx.recyclerview.widget.RecyclerView;

public class ItemSlideHelper implements RecyclerView.OnItemTouchListener, GestureDetector.OnGestureListener {

    /**
     * Settle time in milliseconds when snapping without a fling; a fling shortens it in proportion
     * to its speed.
     */
    private final int DEFAULT_DURATION = 150;
    private GestureDetectorCompat mGestureDetector;
    private int mMaxVelocity;
    private int mMinVelocity;
    private int mTouchSlop;
    private int mActivePointerId;
    private boolean mIsDragging;
    private Callback mCallback;
    /**
     * Row being slid or left open; null when no row is engaged, and cleared again whenever the row
     * ends a gesture or animation at scrollX 0.
     */
    private View mTargetView;
    /**
     * Non-null only while a settle animation exists; its end or cancel listener resets it, and
     * both touch methods swallow or ignore input while it runs.
     */
    private Animator mExpandAndCollapseAnim;
    /**
     * Last x seen; onTouchEvent updates it on every move so drag steps are incremental, while
     * onInterceptTouchEvent measures from the down position.
     */
    private int mLastX;
    private int mLastY;

    public ItemSlideHelper(Context context, Callback callback) {
        mCallback = callback;
        mGestureDetector = new GestureDetectorCompat(context, this);
        ViewConfiguration viewConfiguration = ViewConfiguration.get(context);
        mTouchSlop = viewConfiguration.getScaledTouchSlop();
        mMaxVelocity = viewConfiguration.getScaledMaximumFlingVelocity();
        mMinVelocity = viewConfiguration.getScaledMinimumFlingVelocity();
    }

    /**
     * distance is positive when the finger moves left, which opens the row. The new scrollX is
     * clamped to 0..range: with scrollX 40, distance 30 and range 60, 70 is not below 60, so the
     * row stops at 60.
     */
    private void horizontalDrag(int distance) {
        if (mCallback == null ||mCallback.useLeftScroll()) {
            int scrollX = mTargetView.getScrollX();
            int scrollY = mTargetView.getScrollY();
            int result = scrollX + distance;
            if (result <= 0) {
                mTargetView.scrollTo(0, scrollY);
            } else {
                int range = getHorizontalRange();
                if (Math.abs(result) < range) {
                    mTargetView.scrollTo(result, scrollY);
                } else {
                    mTargetView.scrollTo(range, scrollY);
                }
            }
        }else{
            // In callback mode nothing scrolls; every leftward move event reports the row again,
            // so onLeftScroll can fire several times in one gesture.
            if(distance > 0) {
                RecyclerView.ViewHolder viewHolder = mCallback.getChildViewHolder(mTargetView);
                mCallback.onLeftScroll(viewHolder);
            }
        }
    }

    /**
     * Tests whether a point lies over the revealed strip: with width 500 and scrollX 120, the
     * rectangle starts at x 380, spans the range, and runs between the row's top and bottom.
     */
    private boolean inView(int x, int y) {
        if (mTargetView == null) {
            return false;
        }
        int scrollX = mTargetView.getScrollX();
        int left = mTargetView.getWidth() - scrollX;
        int top = mTargetView.getTop();
        int right = left + getHorizontalRange();
        int bottom = mTargetView.getBottom();
        Rect rect = new Rect(left, top, right, bottom);
        return rect.contains(x, y);
    }

    private boolean isCollapsed() {
        return mTargetView != null && mTargetView.getScrollX() == 0;
    }

    /**
     * A zero range means nothing can be revealed, so such a row never counts as open, even at
     * scrollX 0.
     */
    private boolean isExpanded() {
        int range = getHorizontalRange();
        if (range == 0) {
            return false;
        }
        return mTargetView != null && mTargetView.getScrollX() == range;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Only flings strictly between the platform's minimum and maximum fling speeds settle the
        // row; others fall through to the normal release handling.
        if (Math.abs(velocityX) <= mMinVelocity || Math.abs(velocityX) >= mMaxVelocity) {
            return false;
        }
        boolean consumed = smoothHorizontalExpandOrCollapse(velocityX);
        // No new animation means one already exists or the row already rests where the fling
        // points; returning true makes onTouchEvent end the drag.
        if(!consumed){
            if (isCollapsed()) {
                mTargetView = null;
            }
            return true;
        }
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {}

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {}

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView recyclerView, @NonNull MotionEvent motionEvent) {
        boolean intercept = false;
        int action = MotionEventCompat.getActionMasked(motionEvent);
        int x = (int) (motionEvent.getX());
        int y = (int) (motionEvent.getY());
        int state = recyclerView.getScrollState();
        // Once the list itself scrolls, an engaged row is shut (a positive velocity collapses) and
        // released so it does not follow the list.
        if (state != RecyclerView.SCROLL_STATE_IDLE) {
            if (mTargetView != null) {
                smoothHorizontalExpandOrCollapse(75);
                mTargetView = null;
            }
            return false;
        }
        // Taking every event while settling routes them to onTouchEvent, which drops them, so
        // touches cannot land mid-animation.
        if (mExpandAndCollapseAnim != null && mExpandAndCollapseAnim.isRunning()) {
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mActivePointerId = MotionEventCompat.getPointerId(motionEvent, 0);
                mLastX = (int) motionEvent.getX();
                mLastY = (int) motionEvent.getY();
                // With a row already engaged, a down outside its revealed strip is intercepted,
                // while one on the strip is left to the row's own children.
                if (mTargetView != null) {
                    return !inView(x, y);
                } else {
                    View view = mCallback.findTargetView(x, y);
                    mTargetView = view;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                int dx = x - mLastX;
                int dy = y - mLastY;
                // dx and dy run from the down point because mLastX is not updated here; a mainly
                // vertical move is left to the list.
                if (Math.abs(dy) > Math.abs(dx)) {
                    return false;
                }
                intercept = mTargetView != null && Math.abs(dx) >= mTouchSlop;
                mIsDragging = intercept;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Releasing outside an open row's strip is swallowed and shuts the row;
                // mTargetView is then dropped before the next gesture.
                if (isExpanded()) {
                    intercept = !inView(x, y);
                    smoothHorizontalExpandOrCollapse(75);
                }
                mTargetView = null;
                break;
            default:
                break;
        }
        return intercept;
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView recyclerView, @NonNull MotionEvent motionEvent) {
        if ((mExpandAndCollapseAnim != null && mExpandAndCollapseAnim.isRunning()) || mTargetView == null) {
            return;
        }
        // The detector returns true only when onFling returned true, so its result decides whether
        // the drag handling below is skipped.
        if (mGestureDetector.onTouchEvent(motionEvent)) {
            mIsDragging = false;
            return;
        }
        int x = (int) motionEvent.getX();
        int y = (int) motionEvent.getY();
        int action = MotionEventCompat.getActionMasked(motionEvent);
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                int dx = (int) (mLastX - motionEvent.getX());
                if (mIsDragging) {
                    horizontalDrag(dx);
                }
                mLastX = x;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (mIsDragging) {
                    // Without a fling, release snaps to the nearer end; when no animation starts
                    // and the row sits at 0, it is released.
                    if (!smoothHorizontalExpandOrCollapse(0)) {
                        if (isCollapsed()) {
                            mTargetView = null;
                        }
                    }
                    mIsDragging = false;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {}

    /**
     * Returns true only when it starts an animation. With velocity 0 it snaps to the nearer end:
     * range 120 and scrollX 60 gives 60 <= 60, so it collapses. Otherwise positive velocity
     * collapses and negative opens, over 150 * (1 - |v| / max) ms, so v 4000 with max 8000 takes
     * 75 ms.
     */
    private boolean smoothHorizontalExpandOrCollapse(float velocity) {
        // Callers must have a non-null mTargetView, since its scrollX is read first.
        int scrollX = mTargetView.getScrollX();
        int range = getHorizontalRange();
        // An animation already in place wins; this call then changes nothing.
        if (mExpandAndCollapseAnim != null) {
            return false;
        }
        int duration;
        if (velocity == 0) {
            duration = DEFAULT_DURATION;
            if (scrollX <= range / 2) {
                range = 0;
            }
        } else {
            duration = (int) (DEFAULT_DURATION * (1 - Math.abs(velocity) / mMaxVelocity));
            if (velocity > 0) {
                range = 0;
            }
        }
        if (range == scrollX) {
            return false;
        }

        // Animates the view's scrollX property through its setter to the chosen end.
        mExpandAndCollapseAnim = ObjectAnimator.ofInt(mTargetView, "scrollX", range);
        mExpandAndCollapseAnim.setDuration(duration);
        mExpandAndCollapseAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Clearing the field lets later touches through; a row that ended shut is also
                // released.
                mExpandAndCollapseAnim = null;
                if (isCollapsed()) {
                    mTargetView = null;
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // A cancelled run keeps mTargetView, since the row may have stopped partway.
                mExpandAndCollapseAnim = null;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        mExpandAndCollapseAnim.start();
        return true;
    }

    /**
     * Asks the Callback for the current row's holder; no holder gives a range of 0, so nothing can
     * be revealed.
     */
    public int getHorizontalRange() {
        RecyclerView.ViewHolder viewHolder = mCallback.getChildViewHolder(mTargetView);
        if (viewHolder == null) {
            return 0;
        }

        return mCallback.getHorizontalRange(viewHolder);
    }

    public interface Callback {
        /**
         * find out the horizontal extent of the target view
         *
         * @param viewHolder view produced by RecyclerView.Adapter
         * @return the horizontal extent of the target view
         */
        int getHorizontalRange(RecyclerView.ViewHolder viewHolder);

        /**
         * Returns the row under a down point in the list's coordinates, or null when none should
         * slide.
         */
        View findTargetView(float x, float y);

        RecyclerView.ViewHolder getChildViewHolder(View childView);

        /**
         * True makes drags scroll the row itself; false routes leftward drags to onLeftScroll.
         */
        boolean useLeftScroll();

        void onLeftScroll(RecyclerView.ViewHolder viewHolder);
    }

}
