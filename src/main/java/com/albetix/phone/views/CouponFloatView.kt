/*
 * Draggable floating coupon badge. A press that moves no more than a small threshold becomes a
 * click; a drag moves the view inside its parent and, on release, slides it to the nearer side
 * edge. Vertical limits come from the system-bar insets plus a 40 dp margin, which the insets
 * listener records. setCouponInfo shows the summed ticket count.
 */
package com.albetix.phone.views

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.albetix.phone.databinding.CouponFloatViewBinding
import com.albetix.phone.dialog.CouponDialog
import kotlin.math.abs

class CouponFloatView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    style: Int = 0
) : ConstraintLayout(context, attributeSet, style) {
    private val binding: CouponFloatViewBinding by lazy {
        CouponFloatViewBinding.inflate(
            LayoutInflater.from(context),
            this
        )
    }

    /**
     * Offset from the touch point, in raw screen coordinates, to the view's position, captured on
     * ACTION_DOWN so the view keeps its grab point while dragging.
     */
    private var dX: Float = 0f
    private var dY: Float = 0f
    private var safeInsetTop = 0
    private var safeInsetBottom = 0
    /**
     * Stays ACTION_DOWN until a move exceeds dragThreshold pixels; ACTION_UP uses it to tell a tap
     * from a drag.
     */
    private var lastAction = 0
    private val dragThreshold = 10
    private var touchDownX = 0f
    private var touchDownY = 0f

    init {
        binding
        // Both limits stay 0 until insets are dispatched; for example, a 24 px status bar plus 40
        // dp at density 2 (80 px) gives safeInsetTop 104.
        ViewCompat.setOnApplyWindowInsetsListener(this) { _, insets ->
            val navigationInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            val topMargin = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                40f,
                resources.displayMetrics
            )
            safeInsetTop = (navigationInsets.top + topMargin).toInt()
            safeInsetBottom = (navigationInsets.bottom + topMargin).toInt()
            insets
        }
    }

    /**
     * Clamps x to [0, parentWidth - width] and y to [safeInsetTop, parentHeight - height -
     * safeInsetBottom], treating the parent as a View.
     */
    private fun checkBounds() {
        val parentWidth = (parent as View).width
        val parentHeight = (parent as View).height

        if (x < 0) {
            x = 0f
        } else if (x > parentWidth - width) {
            x = (parentWidth - width).toFloat()
        }

        if (y < safeInsetTop) {
            y = safeInsetTop.toFloat()
        } else if (y > parentHeight - height - safeInsetBottom) {
            y = (parentHeight - height - safeInsetBottom).toFloat()
        }
    }

    private fun snapToEdgeWithAnimation() {
        val parentWidth = (parent as View).width
        val margin =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, resources.displayMetrics)

        // Compares the view's centre with the parent's centre using integer halves; for example,
        // parent 1080, width 200 and x 500 give 600 > 540, so the view slides to 1080 - 200 -
        // margin.
        val targetX = if (x + width / 2 > parentWidth / 2) {
            parentWidth - width - margin
        } else {
            margin
        }

        ValueAnimator.ofFloat(x, targetX).apply {
            duration = 100
            addUpdateListener { animator ->
                x = animator.animatedValue as Float
            }
            start()
        }

        // The vertical clamp is applied at once, while the horizontal slide runs over 100 ms.
        val parentHeight = (parent as View).height
        if (y < safeInsetTop) {
            y = safeInsetTop.toFloat()
        } else if (y > parentHeight - height - safeInsetBottom) {
            y = (parentHeight - height - safeInsetBottom).toFloat()
        }
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return event?.run {
            when (action) {
                MotionEvent.ACTION_DOWN -> {
                    lastAction = MotionEvent.ACTION_DOWN
                    touchDownX = rawX
                    touchDownY = rawY
                    dX = this@CouponFloatView.x - touchDownX
                    dY = this@CouponFloatView.y - touchDownY
                }

                MotionEvent.ACTION_MOVE -> {
                    val deltaX = rawX - touchDownX
                    val deltaY = rawY - touchDownY
                    // Movement is measured from the down point, so jitter within dragThreshold
                    // neither moves the view nor cancels the click.
                    if (abs(deltaX) > dragThreshold || abs(deltaY) > dragThreshold) {
                        lastAction = MotionEvent.ACTION_MOVE
                        this@CouponFloatView.x = rawX + dX
                        this@CouponFloatView.y = rawY + dY
                        checkBounds()
                    }
                }

                MotionEvent.ACTION_UP -> {
                    checkBounds()
                    // A tap returns early and skips the edge snap.
                    if (lastAction == MotionEvent.ACTION_DOWN) {
                        performClick()
                        return true
                    }
                    snapToEdgeWithAnimation()
                }

                else -> {}
            }
            // Every non-null event is consumed, so the rest of the gesture keeps arriving here.
            true
        } ?: super.onTouchEvent(event)
    }

    fun setCouponInfo(ticketInfo: CouponDialog.TicketInfo) {
        val ticketCount = ticketInfo.ticketCount
        // For example, counts (60, 50) give 110, shown as "99+".
        val totalCount = ticketCount.first + ticketCount.second
        binding.couponCount.text = if (totalCount > 99) "99+" else totalCount.toString()
        // Hidden when the sum is zero or negative, after its text has already been set.
        if (ticketCount.first + ticketCount.second <= 0) {
            binding.couponCount.visibility = View.GONE
        } else binding.couponCount.visibility = View.VISIBLE
    }
}
