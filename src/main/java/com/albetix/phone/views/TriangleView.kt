/*
 * Draws a fixed-size filled white cap whose flat base lies on the bottom edge and whose top is a
 * single quadratic curve. onMeasure forces the size to the two dimension resources, whatever the
 * parent asks for, and onDraw rebuilds the path on every call into one reused Path object.
 */
package com.albetix.phone.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import com.albetix.phone.R

class TriangleView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null
) : View(context, attributeSet) {

    private val triangleWidth by lazy { context.resources.getDimensionPixelOffset(R.dimen.dp_12) }
    private val triangleHeight by lazy { context.resources.getDimensionPixelOffset(R.dimen.dp_10) }

    private val paint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            // -0x1 is the int 0xFFFFFFFF, which is opaque white.
            color = -0x1
            style = Paint.Style.FILL
        }
    }

    private val path = Path()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        path.reset()
        path.moveTo(0f, triangleHeight.toFloat())

        // The control point is at the top centre, but a quadratic curve only reaches halfway to
        // it. With height 10 px, the peak is at y = 0.25*10 + 0.5*0 + 0.25*10 = 5, so the top half
        // of the view stays empty.
        path.quadTo(
            triangleWidth / 2f,
            0f,
            triangleWidth.toFloat(),
            triangleHeight.toFloat()
        )

        path.close()
        canvas.drawPath(path, paint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // EXACTLY specs built from the fixed dimensions replace the incoming specs, so layout
        // parameters do not change the size.
        super.onMeasure(
            MeasureSpec.makeMeasureSpec(triangleWidth, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(triangleHeight, MeasureSpec.EXACTLY)
        )
    }

}
