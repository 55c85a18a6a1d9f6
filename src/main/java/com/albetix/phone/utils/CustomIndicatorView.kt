/*
 * Draws a page indicator as a row of pill-shaped slots, one per page, each outlined in gray with
 * the current page filled black, and hides itself when there is at most one page. Size and layout
 * come from a DrawerProxy built over mIndicatorOptions, which also draws its own indicator after
 * the custom slots. The proxy is rebuilt in notifyDataChanged so it picks up option changes. The
 * gap and height setters only store values and do not request a redraw, so they show on the next
 * draw.
 */
package com.albetix.phone.utils

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

import com.zhpan.indicator.base.BaseIndicatorView
import com.zhpan.indicator.drawer.DrawerProxy
import com.zhpan.indicator.option.AttrsController
import com.zhpan.indicator.option.IndicatorOptions

class CustomIndicatorView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BaseIndicatorView(context, attrs, defStyleAttr) {

    /**
     * Replaced on every notifyDataChanged, so code holding the old instance would draw with stale
     * options.
     */
    private var mDrawerProxy: DrawerProxy
    /**
     * Bar thickness in pixels; half of it is also used as the corner radius, which makes the slot
     * ends fully round.
     */
    private var _indicatorHeight: Float =DpUtil.dp2px(5).toFloat()
    /**
     * Horizontal space in pixels between neighbouring slots, also used to decide whether slots
     * must shrink.
     */
    private var _indicatorGap: Float = DpUtil.dp2px(12).toFloat()
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    init {
        // Attributes must be loaded into mIndicatorOptions before the proxy is built from them on
        // the next line.
        AttrsController.initAttrs(context, attrs, mIndicatorOptions)
        mDrawerProxy = DrawerProxy(mIndicatorOptions)
        borderPaint.style = Paint.Style.STROKE
        borderPaint.strokeWidth = DpUtil.dp2px(1).toFloat()
        borderPaint.color = Color.GRAY

        fillPaint.style = Paint.Style.FILL
        fillPaint.color = Color.WHITE
    }

    fun updateIndicatorGap(gap: Float) {
        _indicatorGap = gap
    }

   public
    fun setOrientation(orientation: Int) {
        mIndicatorOptions.orientation = orientation
    }

    fun setIndicatorHeight(height: Float) {
        this._indicatorHeight = height
    }

    /**
     * Passes the same options to the proxy so its measuring and drawing match the base class.
     */
    override fun setIndicatorOptions(options: IndicatorOptions) {
        super.setIndicatorOptions(options)
        mDrawerProxy.setIndicatorOptions(options)
    }

    override fun notifyDataChanged() {
        mDrawerProxy = DrawerProxy(mIndicatorOptions)
        // Same page-count rule as onDraw, so a single page or none hides the view before it is
        // drawn.
        visibility = if (mIndicatorOptions.pageSize > 1) View.VISIBLE else View.GONE
        super.notifyDataChanged()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val count = mIndicatorOptions.pageSize
        // With zero or one page nothing is drawn, not even the proxy's indicator, because of the
        // early return.
        if (count <= 1) {
            visibility = View.GONE
            return
        }
        visibility = View.VISIBLE
        val screenWidth = width.toFloat()
        // Slots shrink to fit the view, e.g. 5 slots of 80px with 12px gaps need 448px; in a
        // 360px wide view each becomes (360 - 48) / 5 = 62.4px.
        val slideWidth =
            if (count * getNormalSlideWidth() + (count - 1) * _indicatorGap > screenWidth) {
                (screenWidth - (count - 1) * _indicatorGap) / count
            } else {getNormalSlideWidth()  }
         // Slot centres step by slideWidth plus the gap; with 62.4px slots and a 12px gap, slot 2
         // is centred at 2 * 74.4 + 31.2 = 180px.
         for (i in 0 until count) {
            val isSelected = i == mIndicatorOptions.currentPosition


             // 画边框
             borderPaint.color = Color.GRAY
             fillPaint.color = if (isSelected) Color.BLACK else Color.TRANSPARENT // 选中时填充颜色，未选中时不填充
             val cx = i * (slideWidth + _indicatorGap) + slideWidth / 2
             // Slots are centred vertically in the view, whatever _indicatorHeight is.
             val cy = height / 2f
             val halfWidth = slideWidth / 2
             val halfHeight = _indicatorHeight / 2
             val rectF = RectF(
                 cx - halfWidth, cy - halfHeight, cx + halfWidth, cy + halfHeight
             )

             canvas.drawRoundRect(rectF,_indicatorHeight/2, _indicatorHeight/2,borderPaint)
             // 如果选中，填充颜色
             if (isSelected) {
                 // Drawn after the outline, so the fill covers the inner half of the stroke on the
                 // selected slot.
                 canvas.drawRoundRect(rectF,_indicatorHeight/2, _indicatorHeight/2, fillPaint)
             }

        }

        // Runs last, so anything the proxy draws sits on top of the custom slots.
        mDrawerProxy.onDraw(canvas)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        mDrawerProxy.onLayout(changed, left, top, right, bottom)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val measuredResult = mDrawerProxy.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Overrides the size set by super.onMeasure with the proxy's result.
        setMeasuredDimension(measuredResult.measureWidth, measuredResult.measureHeight)
    }
}
