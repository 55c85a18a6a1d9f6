/*
 * A ViewPager that, while its first page is showing, can swallow horizontal drags and report them
 * to a listener instead of paging. dispatchTouchEvent stores the down point, measures each move
 * against it, and once a drag is mostly horizontal and longer than the paging touch slop, it calls
 * the matching callback and consumes the event. The two public flags choose which direction is
 * caught. interceptorExecute is cleared on down, up and cancel, so each gesture reports at most
 * once.
 */
package com.albetix.phone.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.viewpager.widget.ViewPager
import kotlin.math.abs

class InterceptorViewPager constructor(
    context: Context, attributeSet: AttributeSet? = null
) : ViewPager(context, attributeSet) {


    /**
     * The distance in pixels that a drag must exceed before it counts as a page swipe.
     */
    private val mTouchSlop by lazy {
        ViewConfiguration.get(context).scaledPagingTouchSlop
    }

    /**
     * 上次按下的x
     */
    private var mLastMotionX = 0f

    private var mLastMotionY = 0f


    /**
     * Set after a callback fires in the current gesture, so later moves in the same drag are
     * consumed without calling again.
     */
    private var interceptorExecute = false

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        when (ev?.action) {
            MotionEvent.ACTION_DOWN -> {
                interceptorExecute = false
                mLastMotionX = ev.x
                mLastMotionY = ev.y
            }
            MotionEvent.ACTION_MOVE -> {
                val x = ev.x
                val y = ev.y
                // Deltas are measured from the down point, because mLastMotionX/Y change only on
                // ACTION_DOWN. Example: down at x=100, move to x=130 with y changed by 5, so
                // deltaX=30 and 30 > 5. If 30 is also past the slop, a positive deltaX goes with
                // interceptorPage1Left and onEdgeTouchLeft.
                val deltaX = x - mLastMotionX
                val deltaY = y - mLastMotionY
                //查看是否是横向拖动且超过翻页触摸阈值
                if (currentItem == 0 && abs(deltaX) > abs(deltaY) && abs(deltaX) > mTouchSlop) {
                    if (interceptorPage1Left && deltaX > 0) {
                        if (!interceptorExecute) {
                            onEdgeTouchListener?.onEdgeTouchLeft()
                            interceptorExecute = true
                        }
                        //消耗事件
                        return true
                    }
                    if (interceptorPage1Right && deltaX < 0) {
                        if (!interceptorExecute) {
                            onEdgeTouchListener?.onEdgeTouchRight()
                            interceptorExecute = true
                        }
                        //消耗事件
                        return true
                    }
                }

            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                interceptorExecute = false
            }
        }
        // Moves that are not consumed above, including every move on pages other than the first,
        // go through normal ViewPager handling.
        return super.dispatchTouchEvent(ev)
    }


    /**
     * 第一页是否拦截向左滑动
     */
    var interceptorPage1Left = false

    /**
     * 第一页是否拦截向右滑动
     */
    var interceptorPage1Right = false

    /**
     * If this is null, drags in an enabled direction are still consumed but no one is told.
     */
    var onEdgeTouchListener: OnEdgeTouchListener? = null

    interface OnEdgeTouchListener {
        fun onEdgeTouchLeft()
        fun onEdgeTouchRight()
    }

}
