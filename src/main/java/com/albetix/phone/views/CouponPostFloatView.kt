/*
 * Shows a floating coupon badge that the user can drag or tap. On touch-down it records where the
 * finger landed. A move only drags the view once the finger is more than dragThreshold pixels from
 * that point on either axis, and the view stays within the parent and between the top and bottom
 * safe insets. On release, a gesture that never crossed the threshold counts as a tap and goes to
 * the listener based on which child is under the finger; a drag instead animates the view to the
 * nearer side edge. The safe insets stay 0 until the window-insets listener set up in init has
 * run.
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

import com.albetix.phone.databinding.CouponPostFloatViewBinding
import com.albetix.phone.dialog.CouponDialog

import kotlin.math.abs

class CouponPostFloatView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * The layout is inflated into this view itself; init reads binding so the children exist as
     * soon as the view is constructed.
     */
    private val binding: CouponPostFloatViewBinding by lazy {
        CouponPostFloatViewBinding.inflate(LayoutInflater.from(context), this)
    }

    /**
     * These hold the offset from the finger's raw position at touch-down to the view's position,
     * so dragging keeps the same grab point instead of jumping.
     */
    private var dX = 0f
    private var dY = 0f
    /**
     * Both stay 0 until insets are dispatched, and until then the vertical clamp only keeps the
     * view inside the parent.
     */
    private var safeInsetTop = 0
    private var safeInsetBottom = 0
    private var touchDownX = 0f
    private var touchDownY = 0f
    /**
     * Set to DOWN on each touch-down and to MOVE only once the threshold is crossed; ACTION_UP
     * reads it to tell a tap from a drag.
     */
    private var lastAction = 0
    /**
     * Measured in raw pixels, per axis, from the touch-down point rather than from the previous
     * move event.
     */
    private val dragThreshold = 10 // 可以根据需要调整此阈值 (px)

    private var buttonClickListener: OnButtonClickListener? = null
    interface OnButtonClickListener {
        fun onCouponFloatClick()
        fun onIvEditClick()
    }
    fun setOnButtonClickListener(listener: OnButtonClickListener) {
        buttonClickListener = listener
    }

    init {
        // 立即加载布局
        binding
        // 设置侵入安全区信息
        ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
            val systemInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // 40dp is added beyond the system bars; at density 2.75 that is 110px, so a 66px
            // status bar gives safeInsetTop = 176 after truncation.
            val customPadding = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 40f, resources.displayMetrics
            )
            safeInsetTop = (systemInsets.top + customPadding).toInt()
            safeInsetBottom = (systemInsets.bottom + customPadding).toInt()
            // The insets are returned unchanged, so they are not consumed here.
            insets
        }
    }

    override fun onTouchEvent(motionEvent: MotionEvent?): Boolean {
        motionEvent ?: return super.onTouchEvent(motionEvent)
        val rawX = motionEvent.rawX
        val rawY = motionEvent.rawY

        when (motionEvent.action) {
            MotionEvent.ACTION_DOWN -> {
                lastAction = MotionEvent.ACTION_DOWN
                touchDownX = rawX
                touchDownY = rawY
                // Example: if x is 100 and the finger lands at rawX 130, dX is -30, so a move to
                // rawX 200 puts x at 170.
                dX = x - touchDownX
                dY = y - touchDownY
            }
            MotionEvent.ACTION_MOVE -> {
                val deltaX = rawX - touchDownX
                val deltaY = rawY - touchDownY

                // 检查是否超过拖动阈值
                if (abs(deltaX) > dragThreshold || abs(deltaY) > dragThreshold) {
                    // Once a gesture reaches MOVE it stays a drag until the next ACTION_DOWN, even
                    // if the finger returns near the start. While the finger is back inside the
                    // threshold box, the view is not moved.
                    lastAction = MotionEvent.ACTION_MOVE
                    x = rawX + dX
                    y = rawY + dY

                    // 限制在屏幕内
                    checkBounds()
                }
            }
            MotionEvent.ACTION_UP -> {
                checkBounds()
                // 处理点击事件
                if (lastAction == MotionEvent.ACTION_DOWN) {
                    // Hit-testing uses screen coordinates, and couponFloatView is checked first,
                    // so if it overlaps ivEdit it wins.
                    if (isTouchInsideView(binding.couponFloatView, motionEvent)) {
                        buttonClickListener?.onCouponFloatClick()
                    } else if (isTouchInsideView(binding.ivEdit, motionEvent)) {
                        buttonClickListener?.onIvEditClick()
                    } else {
                        performClick()
                    }
                }else {
                    // Only x is animated; y is clamped right away below.
                    snapToEdgeWithAnimation()
                }
            }
        }
        // Every event is consumed, including ACTION_CANCEL and other actions, which fall through
        // with no effect.
        return true
    }

    /**
     * 边界检测
     */
    private fun checkBounds() {
        // The parent is cast to View, so this needs the view to be attached to a View parent.
        val parentWidth = (parent as View).width
        val parentHeight = (parent as View).height
        // 限制在屏幕内
        if (x < 0) x = 0f
        else if (x > parentWidth - width) x = (parentWidth - width).toFloat()
        // Example: parentHeight 2000, height 150, safeInsetBottom 200 gives a maximum y of 1650.
        if (y < safeInsetTop) y = safeInsetTop.toFloat()
        else if (y > parentHeight - height - safeInsetBottom) y = (parentHeight - height - safeInsetBottom).toFloat()
    }

    /**
     * 检测触摸事件是否在 view 内
     */
    private fun isTouchInsideView(view: View, motionEvent: MotionEvent): Boolean {
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        val viewX = location[0]
        val viewY = location[1]

        // Both edges are inclusive, so a touch exactly on the border counts as inside.
        return motionEvent.rawX >= viewX && motionEvent.rawX <= viewX + view.width &&
                motionEvent.rawY >= viewY && motionEvent.rawY <= viewY + view.height
    }

    /**
     * 吸附到边缘并添加动画效果
     */
    private fun snapToEdgeWithAnimation() {
        val parentWidth = (parent as View).width
        val parentHeight = (parent as View).height
        val centerOfScreen = parentWidth / 2

        val edgeDistance = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 10f, resources.displayMetrics
        )

        // 计算目标 X 值
        val targetX = if (x + width / 2 > centerOfScreen) {
            (parentWidth - width - edgeDistance) // 吸附到右边并留一定距离
        } else {
            edgeDistance // 吸附到左边并留一定距离
        }

        // 创建动画
        val animator = ValueAnimator.ofFloat(x, targetX.toFloat())
        animator.duration = 100 // 动画持续时间
        animator.addUpdateListener { animation ->
            x = animation.animatedValue as Float
        }
        // start() returns before the animation runs, so the y clamp below takes effect at once
        // while x is still moving.
        animator.start()

        // 确保 Y 坐标在安全范围内
        if (y < safeInsetTop) {
            y = safeInsetTop.toFloat() // 不能超过顶部安全距离
        } else if (y > parentHeight - height - safeInsetBottom) {
            y = (parentHeight - height - safeInsetBottom).toFloat() // 不能超过底部安全距离
        }
    }

    /**
     * 订单（福利）信息
     */
    fun setCouponInfo(ticketInfo: CouponDialog.TicketInfo) {
        val countPair = ticketInfo.ticketCount
        // 更新数量
        val totalCount = countPair.first + countPair.second
        // Any total above 99 shows "99+", so 100 becomes "99+" and 99 is shown as is.
        binding.couponCount.text = if (totalCount > 99) "99+" else "$totalCount"
        // 更新显示
        binding.couponCount.visibility = if (totalCount <= 0) GONE else VISIBLE
    }
}
