/*
 * Draws a list of labels spaced evenly around a circle, with a dot halfway between each pair, and
 * turns the whole view to follow a selected index. `setData` fills the list and redraws. `onDraw`
 * lays each label on a circular path by rotating the canvas around the centre. Setting
 * `selectIndex` animates the view's rotation by whole item angles. `targetRotation` stores the end
 * angle of any rotation still running, so quick changes build on that angle instead of the
 * current, partly rotated one.
 */
package com.albetix.phone.custom

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import kotlin.jvm.JvmOverloads
import kotlin.math.asin

class CircularTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {

    private var paint: Paint = Paint().apply {
        color = Color.BLACK
        textSize = sp2px(10f)
        isAntiAlias = true
    }
    private var dotPaint: Paint = Paint().apply {
        color = Color.BLACK
        textSize = sp2px(8f)
        isAntiAlias = true
    }
    private val mTextList = ArrayList<String>()
    var selectIndex = 0
        set(value) {
            // The item angle uses integer division, so with 7 labels each step is 51 degrees.
            // Moving to a higher index turns the view counter-clockwise: with 4 labels, going from
            // 0 to 2 gives -90 * 2 = -180.
            if (field != value && mTextList.isNotEmpty()) {
                val itemAngle = 360 / mTextList.size
                val rotationTo = (if (value > field) -1 else 1) * itemAngle.toFloat() * Math.abs(value - field)
                post {
                    val to = (targetRotation ?: rotation) + rotationTo
                    targetRotation = to
                    animate().rotation(to).setDuration(300).withEndAction {
                        targetRotation = null
                        onAnimEndCallback?.invoke()
                    }.start()
                }
            }
            // The field is set even when the list is empty, so a later `setData` does not rotate
            // the view to match it.
            field = value
        }
    private var targetRotation: Float? = null
    private val path = Path()
    var onAnimEndCallback: (() -> Unit)? = null

    var textSize: Float
        get() = paint.textSize
        set(value) {
            paint.textSize = sp2px(value)
        }

    private fun sp2px(spValue: Float): Float {
        // The 0.5f rounding offset is added to a float and never truncated, so every size comes
        // out half a pixel larger.
        return spValue * context.resources.displayMetrics.scaledDensity + 0.5f
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val width = width.toFloat()
        val height = height.toFloat()
        // Radius uses the integer half of the view width
        val radius = (this.width / 2).toFloat()
        val cx = width / 2
        val cy = height / 2
        path.reset()
        // The path is inset by the text size so that glyphs drawn outward from it stay inside the
        // view.
        path.addCircle(cx, cy, radius - paint.textSize, Path.Direction.CW)
        if (mTextList.isNotEmpty()) {
            val itemAngle = 360 / mTextList.size
            // Angles are in degrees, applied by rotating the canvas around the centre. The first
            // label is centred at 80 degrees.
            var angle = 80f
            for (text in mTextList) {
                canvas.save()
                // Back off by asin(half label width / path radius) to centre the label on angle; a
                // 20px label on a path of radius 100 shifts about 5.7 degrees.
                canvas.rotate(angle - Math.toDegrees(asin(paint.measureText(text) / 2 / (radius - paint.textSize)).toDouble()).toFloat(), cx, cy)
                canvas.drawTextOnPath(text, path, 0f, 0f, paint)
                canvas.restore()
                canvas.save()
                // The dot sits half an item angle past the label, also with integer division: 3
                // labels give 120 / 2 = 60 degrees.
                canvas.rotate(angle + itemAngle / 2, cx, cy)
                canvas.drawTextOnPath("●", path, 0f, 0f, dotPaint)
                canvas.restore()
                angle += itemAngle
            }
        }
    }

    fun setData(list: List<String>) {
        mTextList.clear()
        mTextList.addAll(list)
        // Only redraws. `selectIndex` and the current rotation are kept, so they may no longer
        // match the new list.
        invalidate()
    }
}
