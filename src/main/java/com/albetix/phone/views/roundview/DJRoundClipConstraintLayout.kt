/*
 * A ConstraintLayout that clips its own drawing to a rounded rectangle, and also clips each child
 * when it has no background. Radii come from XML attributes during init or from setRadius.
 * setRadii packs them into radiusArr, which blockDraw reads every time it builds the clip path. If
 * any per-corner radius is positive, the per-corner radii replace the single radius. When
 * halfRoundCorner is set, onLayout resets the radius to half the height on every pass, which
 * rounds the left and right ends fully.
 */
package com.albetix.phone.views.roundview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.albetix.phone.R

/**
 * 额外功能
 * 1.支持不同角度的圆角设置
 * 2.支持左右半圆角设置
 */
class DJRoundClipConstraintLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(
    context, attrs, defStyleAttr
) {

    private val path: Path = Path()

    private val rectF: RectF = RectF()

    /**
     * Holds eight values, an x and a y radius for each corner, going clockwise from top-left, in
     * the layout addRoundRect expects.
     */
    private val radiusArr: FloatArray = FloatArray(8)

    var cornerRadius: Float = 0f
        private set
    var halfRoundCorner = false
        set(value) {
            field = value
            // requestLayout leads to onLayout, where the half-height radius is applied. Setting
            // false keeps whatever radius was last applied.
            requestLayout()
        }

    var topLeftRadius: Float = 0f
        private set
    var topRightRadius: Float = 0f
        private set
    var bottomRightRadius: Float = 0f
        private set
    var bottomLeftRadius: Float = 0f
        private set

    /**
     * 按圆角裁剪画布后执行绘制
     */
    private fun <T> Canvas.blockDraw(block: () -> T): T {
        val canvas = this
        // Saving before clipping lets restoreToCount remove only this clip, so drawing after the
        // block is not clipped.
        val save = canvas.save()

        with(path) {
            reset()
            rectF.set(0f, 0f, canvas.width.toFloat(), canvas.height.toFloat())
            addRoundRect(rectF, radiusArr, Path.Direction.CW)
            canvas.clipPath(this)
        }

        val result = block()

        canvas.restoreToCount(save)
        return result
    }


    /**
     * When a view is created in code with no attributes, all radii stay 0 and nothing is rounded
     * until setRadius is called.
     */
    private fun obtainAttributes(attributeSet: AttributeSet?) {
        attributeSet ?: return
        context.obtainStyledAttributes(
            attributeSet,
            R.styleable.DJRoundClipConstraintLayout
        )
            .apply {
                cornerRadius = getDimension(R.styleable.DJRoundClipConstraintLayout_rv_radius, 0f)
                halfRoundCorner =
                    getBoolean(R.styleable.DJRoundClipConstraintLayout_rv_halfRoundCorner, false)

                topLeftRadius = getDimension(R.styleable.DJRoundClipConstraintLayout_rv_topLeftRadius, 0f)
                topRightRadius = getDimension(R.styleable.DJRoundClipConstraintLayout_rv_topRightRadius, 0f)
                bottomLeftRadius = getDimension(R.styleable.DJRoundClipConstraintLayout_rv_bottomLeftRadius, 0f)
                bottomRightRadius = getDimension(R.styleable.DJRoundClipConstraintLayout_rv_bottomRightRadius, 0f)

                // setRadii runs only after all five radii have been read, so the per-corner check
                // sees the final values. recycle then releases the TypedArray.
                setRadii()
                recycle()
            }


    }

    private fun setRadii() {
        // Example: cornerRadius 8 and topLeft 4, with the other corners 0. One corner is positive,
        // so the array becomes [4,4,0,0,0,0,0,0] and the 8 is ignored.
        if (topLeftRadius > 0 || topRightRadius > 0 || bottomRightRadius > 0 || bottomLeftRadius > 0) {
            radiusArr[0] = topLeftRadius
            radiusArr[1] = topLeftRadius
            radiusArr[2] = topRightRadius
            radiusArr[3] = topRightRadius
            radiusArr[4] = bottomRightRadius
            radiusArr[5] = bottomRightRadius
            radiusArr[6] = bottomLeftRadius
            radiusArr[7] = bottomLeftRadius
        } else {
            radiusArr[0] = cornerRadius
            radiusArr[1] = cornerRadius
            radiusArr[2] = cornerRadius
            radiusArr[3] = cornerRadius
            radiusArr[4] = cornerRadius
            radiusArr[5] = cornerRadius
            radiusArr[6] = cornerRadius
            radiusArr[7] = cornerRadius
        }
    }

    private fun setRadiiAndInvalid() {
        setRadii()
        // postInvalidate lets the redraw be requested from a thread other than the UI thread.
        postInvalidate()
    }

    /**
     * This init must stay below path, rectF and radiusArr. Kotlin runs initializers in the order
     * they appear, so setRadii would otherwise write into a radiusArr that is not yet set.
     */
    init {
        obtainAttributes(attrs)
    }


    override fun draw(canvas: Canvas) {
        canvas.blockDraw {
            super.draw(canvas)
        }
    }

    override fun drawChild(canvas: Canvas, child: View?, drawingTime: Long): Boolean {
        // A ViewGroup with no background is by default flagged to skip its own draw, so the clip
        // in draw may never run. Clipping each child here keeps the corners cut in that case.
        return if (background == null) {
            canvas.blockDraw {
                val drawChild = super.drawChild(canvas, child, drawingTime)
                drawChild
            }
        } else {
            super.drawChild(canvas, child, drawingTime)
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        // Example: with a height of 40, the radius becomes 20 on every layout, which replaces any
        // per-corner radii.
        if (halfRoundCorner) {
            setRadius(
                height / 2f
            )
        }
    }

    /**
     * 修改圆角属性
     */
    fun setRadius(
        radius: Float = 0f,
        topLeftRadius: Float = 0f,
        topRightRadius: Float = 0f,
        bottomLeftRadius: Float = 0f,
        bottomRightRadius: Float = 0f
    ) {
        // Every value is replaced. Arguments left out become 0, so setRadius(topLeftRadius = 6f)
        // rounds only the top-left corner.
        this.cornerRadius = radius
        this.topLeftRadius = topLeftRadius
        this.topRightRadius = topRightRadius
        this.bottomLeftRadius = bottomLeftRadius
        this.bottomRightRadius = bottomRightRadius
        setRadiiAndInvalid()
    }


}
