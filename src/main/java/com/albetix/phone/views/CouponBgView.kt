/*
 * Draws a rounded rectangle filled with a diagonal linear gradient, then erases a small circle
 * near the right edge at half height. The gradient spans the view's current size, so it is rebuilt
 * in onSizeChanged and in setColors. The colors default to the theme's primary and primary-dark
 * colors until setColors replaces them.
 */
package com.albetix.phone.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.albetix.phone.R

class CouponBgView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, style: Int = 0
) :
    View(context, attributeSet, style) {
    private val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val clearPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rectF = RectF()
    private val radius by lazy { context.resources.getDimension(R.dimen.dp10) }
    private var startColor = 0
    private var endColor = 0

    private var gradient: LinearGradient

    init {
        // A software layer gives the CLEAR-mode circle an offscreen buffer of the view's own to
        // erase into, so that spot becomes transparent.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        paint.style = Paint.Style.FILL
        clearPaint.color = Color.WHITE
        startColor = ContextCompat.getColor(context, R.color.colorPrimary)
        endColor = ContextCompat.getColor(context, R.color.colorPrimaryDark)
        // Width and height are still 0 in the constructor, so this first gradient has zero length;
        // onSizeChanged replaces it once the view has a size.
        gradient = LinearGradient(
            0f,
            0f,
            width.toFloat(),
            height.toFloat(),
            startColor,
            endColor,
            Shader.TileMode.CLAMP
        )
        paint.shader = gradient

        clearPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawRoundRect(rectF, radius, radius, paint)
        // The circle's centre sits dp2 in from the right edge at half height, with radius height /
        // 10; for example, a height of 100 px gives a 10 px radius.
        canvas.drawCircle(
            width - resources.getDimension(R.dimen.dp2),
            height / 2f, height / 5f / 2, clearPaint
        )

    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The rounded-rectangle bounds are kept only here, so nothing is filled until the first
        // size change.
        rectF.set(0f, 0f, width.toFloat(), height.toFloat())
        gradient = LinearGradient(
            0f,
            0f,
            w.toFloat(),
            h.toFloat(),
            startColor,
            endColor,
            Shader.TileMode.CLAMP
        )
        paint.shader = gradient
    }

    /**
     * The gradient runs from (0,0) to the view's width and height, and is rebuilt when the size changes.
     */
    fun setColors(startColor: Int, endColor: Int) {
        this.startColor = startColor
        this.endColor = endColor
        gradient = LinearGradient(
            0f,
            0f,
            width.toFloat(),
            height.toFloat(),
            startColor,
            endColor,
            Shader.TileMode.CLAMP
        )
        paint.shader = gradient
        invalidate()
    }
}
