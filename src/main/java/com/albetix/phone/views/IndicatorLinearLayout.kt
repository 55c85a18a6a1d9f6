/*
 * Holds tab views in a row, dims the unselected ones and draws a rounded bar under the selected
 * one. init must be called after children are added to attach click handlers. A click either goes
 * only to onTabClickListener, or animates the bar from its current x to the tapped child, then
 * restyles the tabs and reports the new index. updateIndex sends programmatic selection through
 * the same click path.
 */
package com.albetix.phone.views

import android.animation.Animator
import android.animation.Animator.AnimatorListener
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.albetix.phone.R
import kotlin.math.max
import kotlin.math.min

class IndicatorLinearLayout @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, style: Int = 0,
) :
    LinearLayout(context, attributeSet, style) {

    private val indicatorHeight by lazy { context.resources.getDimension(R.dimen.dp_4) }
    private val paint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = ResourcesCompat.getColor(resources, android.R.color.holo_purple, null)
        }
    }
    /**
     * A negative value means the bar is not yet placed; onDraw then snaps it to the selected
     * child's x.
     */
    private var indicatorX: Float = -1f
    var currentIndex:Int = 0
    var onTabChangedListener: OnTabChangedListener? = null
    var onTabClickListener: OnTabClickListener? = null
    /**
     * True from a click until a post after the animation ends; clicks in that span are ignored.
     */
    private var animating = false

    init {
        setWillNotDraw(false)
    }

    /**
     * 更新Tab样式
     */
    private fun updateTabStyle() {
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child is TextView) {
                // Only the selected child is fully opaque; the others are drawn at half alpha.
                if (i == currentIndex) child.alpha = 1f else child.alpha = 0.5f
            }
        }
    }

    fun init() {
        for (i in 0 until childCount) {
            val textView = getChildAt(i)
            textView.setOnClickListener {
                if (animating) return@setOnClickListener
                // When a click listener is set, it gets the index, and the bar, currentIndex and
                // change callback are left untouched.
                onTabClickListener?.let { listener ->
                    listener.onTabClick(i)
                    return@setOnClickListener
                }
                animating = true
                currentIndex = i
                //以前的位置，动画结束以后触发回调
                ValueAnimator.ofFloat(indicatorX, textView.x).apply {
                    addUpdateListener {
                        indicatorX = it.animatedValue as Float
                        invalidate()
                    }
                    addListener(object : AnimatorListener {
                        override fun onAnimationStart(animator: Animator) {

                        }

                        override fun onAnimationEnd(animator: Animator) {
                            updateTabStyle()
                            onTabChangedListener?.onTabChanged(currentIndex)
                            // 动画结束后将indicatorX设置为当前tab位置并重绘
                            indicatorX = textView.x
                            invalidate()
                            // Cleared on a later message loop pass instead of at once.
                            post { animating = false }
                        }

                        override fun onAnimationCancel(animator: Animator) {}

                        override fun onAnimationRepeat(animator: Animator) {}
                    })
                }.start()
            }
        }
        updateTabStyle()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Nothing is drawn when no child sits at currentIndex, as with an empty row.
        val currentView = getChildAt(currentIndex) ?: return
        // 首次进入，indicatorX赋为实际值
        if (indicatorX < 0f) indicatorX = currentView.x
        // The bar matches the selected child's width, sits flush with the bottom edge, and is
        // indicatorHeight tall with 5px corner radii.
        canvas.drawRoundRect(
            indicatorX,
            measuredHeight - indicatorHeight,
            indicatorX + currentView.width,
            measuredHeight.toFloat(),
            5f,
            5f,
            paint
        )
    }

    interface OnTabChangedListener {
        fun onTabChanged(index: Int)
    }

    interface OnTabClickListener {
        fun onTabClick(index: Int)
    }


    fun updateIndex(position: Int) {
        // Out-of-range positions are ignored. Valid ones act like a tap, so they animate and
        // notify, or go only to onTabClickListener if one is set.
        if (position < 0 || position >= childCount) return
        val index = min(childCount - 1, max(0, position))
        getChildAt(index).performClick()
    }
}
