/*
 * Builds a view's background as one reused GradientDrawable with a solid or two-color gradient
 * fill, a stroke and corner radii, optionally wrapped in a RippleDrawable. XML attributes read at
 * construction set the starting state, and the public properties and setters each rebuild and
 * assign the background at once. The shouldSetBd flag stops those rebuilds while attributes are
 * read or an updateParams block runs. Half-round corners depend on the view height, so
 * checkAndSetBackground must run after layout, either from an IRoundViewDelegate view's onLayout
 * or from a one-shot pre-draw listener.
 */
package com.albetix.phone.views.roundview

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.util.AttributeSet
import android.view.View
import androidx.core.view.OneShotPreDrawListener
import com.albetix.phone.R

class RoundViewDelegate(private val view: View, attrs: AttributeSet?) {

    /**
     * Empty means a solid backgroundColor fill; it is filled only when both XML start and end
     * colors are non-transparent, or through setGradient.
     */
    private var gradientColors: IntArray = IntArray(0)
    /**
     * Setters on the color, stroke and ripple properties rebuild the background at once unless
     * shouldSetBd is false.
     */
    var backgroundColor: Int = 0
        set(value) {
            field = value
            setBackgroundDrawable()
        }

    var strokeColor: Int = 0
        set(value) {
            field = value
            setBackgroundDrawable()
        }

    var strokeWidth: Int = 0
        set(value) {
            field = value
            setBackgroundDrawable()
        }

    /**
     * When above zero, this overrides the four per-corner radii; all five change only through
     * setRadius.
     */
    var cornerRadius: Float = 0f
        private set

    var topLeftRadius: Float = 0f
        private set

    var topRightRadius: Float = 0f
        private set

    var bottomLeftRadius: Float = 0f
        private set

    var bottomRightRadius: Float = 0f
        private set

    // Views that are not IRoundViewDelegate get no onLayout callback, so apply the half-round radius before drawing
    var halfRoundCorner: Boolean = false
        set(value) {
            field = value
            if (view !is IRoundViewDelegate) {
                OneShotPreDrawListener.add(view) {
                    checkAndSetBackground()
                }
            }
        }

    var rippleEnable: Boolean = false
        set(value) {
            field = value
            setBackgroundDrawable()
        }
    var asMask: Boolean = false
        set(value) {
            field = value
            setBackgroundDrawable()
        }

    var rippleColor: Int = -0x1
        set(value) {
            field = value
            setBackgroundDrawable()
        }
    /**
     * Holds the per-corner radii as x/y pairs in the order top-left, top-right, bottom-right,
     * bottom-left, as GradientDrawable.cornerRadii expects.
     */
    private val radiusArr = FloatArray(8)

    private val gdBackground = GradientDrawable()
    /**
     * False while attributes are read or an updateParams block runs, so property setters skip
     * rebuilding.
     */
    private var shouldSetBd = true
    private var orientation = GradientDrawable.Orientation.LEFT_RIGHT

    init {
        obtainAttributes(attrs)
    }

    private fun obtainAttributes(attrs: AttributeSet?) {
        attrs ?: return
        // The property setters below fire during parsing; this keeps them from rebuilding the
        // background once per attribute.
        shouldSetBd = false
        val typedArray = view.context.obtainStyledAttributes(attrs, R.styleable.DJRoundView)

        backgroundColor =
            typedArray.getColor(R.styleable.DJRoundView_rv_backgroundColor, Color.TRANSPARENT)

        val startColor = typedArray.getColor(R.styleable.DJRoundView_rv_startColor, Color.TRANSPARENT)
        val endColor = typedArray.getColor(R.styleable.DJRoundView_rv_endColor, Color.TRANSPARENT)
        val direction = typedArray.getInt(R.styleable.DJRoundView_rv_direction, 0)
        // Any other direction value keeps the LEFT_RIGHT default.
        when (direction) {
            0 -> {
                orientation = GradientDrawable.Orientation.LEFT_RIGHT
            }

            1 -> {
                orientation = GradientDrawable.Orientation.TOP_BOTTOM
            }
        }
        // If either color is transparent, the gradient is ignored and backgroundColor fills
        // instead.
        if (startColor != Color.TRANSPARENT && endColor != Color.TRANSPARENT) {
            this.gradientColors = intArrayOf(startColor, endColor)
        }



        this.rippleColor =
            typedArray.getColor(R.styleable.DJRoundView_rv_rippleColor, -0x1)
        // Ripple needs both a non-transparent color and the rv_rippleEnable flag, and asMask in
        // turn requires ripple.
        this.rippleEnable =
            this.rippleColor != Color.TRANSPARENT && typedArray.getBoolean(
                R.styleable.DJRoundView_rv_rippleEnable,
                false
            )
        this.asMask =
            this.rippleEnable && typedArray.getBoolean(R.styleable.DJRoundView_rv_asMask, false)

        this.cornerRadius = typedArray.getDimension(R.styleable.DJRoundView_rv_radius, 0f)

        this.strokeWidth =
            typedArray.getDimensionPixelSize(R.styleable.DJRoundView_rv_strokeWidth, 0)
        this.strokeColor =
            typedArray.getColor(R.styleable.DJRoundView_rv_strokeColor, Color.TRANSPARENT)

        // For a view that is not an IRoundViewDelegate, this setter registers the pre-draw
        // listener that first applies the background.
        halfRoundCorner = typedArray.getBoolean(R.styleable.DJRoundView_rv_halfRoundCorner, false)

        topLeftRadius = typedArray.getDimension(R.styleable.DJRoundView_rv_topLeftRadius, 0f)
        topRightRadius = typedArray.getDimension(R.styleable.DJRoundView_rv_topRightRadius, 0f)
        bottomLeftRadius = typedArray.getDimension(R.styleable.DJRoundView_rv_bottomLeftRadius, 0f)
        bottomRightRadius = typedArray.getDimension(R.styleable.DJRoundView_rv_bottomRightRadius, 0f)

        typedArray.recycle()
        // No rebuild happens here; the first background comes from checkAndSetBackground, called
        // from onLayout or the pre-draw listener.
        shouldSetBd = true
    }


    private fun setBackgroundDrawable() {
        if (!shouldSetBd) return
        // With asMask, the drawable is painted white and passed only as the mask, so it bounds the
        // ripple without showing a fill; otherwise it is the visible content.
        if (rippleEnable && rippleColor != Color.TRANSPARENT) {
            updateDrawable()
            val rd = if (asMask) {
                // This overwrites the fill chosen in updateDrawable; the next rebuild restores it.
                gdBackground.setColor(Color.WHITE)
                RippleDrawable(
                    ColorStateList.valueOf(rippleColor),
                    null,
                    gdBackground
                )
            } else {
                RippleDrawable(
                    ColorStateList.valueOf(rippleColor),
                    gdBackground,
                    null
                )
            }
            view.background = rd
            return
        }
        updateDrawable()
        view.background = gdBackground
    }

    private fun updateDrawable() {
        if (gradientColors.isEmpty()) {
            gdBackground.setColor(backgroundColor)
        } else {
            gdBackground.orientation = orientation
            gdBackground.colors = gradientColors
        }
        gdBackground.setStroke(strokeWidth, strokeColor)
        gdBackground.shape = GradientDrawable.RECTANGLE
        // A uniform radius above zero wins; otherwise the corner values apply, e.g. setRadius(0f,
        // 8f, 8f, 0f, 0f) rounds only the top two corners by 8.
        if (cornerRadius > 0) {
            gdBackground.cornerRadius = cornerRadius
        } else {
            radiusArr[0] = topLeftRadius
            radiusArr[1] = topLeftRadius
            radiusArr[2] = topRightRadius
            radiusArr[3] = topRightRadius
            radiusArr[4] = bottomRightRadius
            radiusArr[5] = bottomRightRadius
            radiusArr[6] = bottomLeftRadius
            radiusArr[7] = bottomLeftRadius
            gdBackground.cornerRadii = radiusArr
        }
    }

    /**
     * Half-round uses half the current height as a uniform radius, e.g. a height of 48 gives 24
     * and pill-shaped ends. At height 0, all radii become 0, because setRadius also zeroes the
     * per-corner values.
     */
    internal fun checkAndSetBackground() {
        if (halfRoundCorner) {
            setRadius(view.height / 2f, 0f, 0f, 0f, 0f)
        } else {
            setBackgroundDrawable()
        }
    }

    fun setGradient(
        colors: IntArray,
        orientation: GradientDrawable.Orientation = GradientDrawable.Orientation.LEFT_RIGHT
    ) {
        this.gradientColors = colors
        // An empty colors array switches back to the solid backgroundColor fill.
        this.orientation = orientation
        setBackgroundDrawable()
    }

    fun setRadius(
        radius: Float = 0f,
        topLeftRadius: Float = 0f,
        topRightRadius: Float = 0f,
        bottomLeftRadius: Float = 0f,
        bottomRightRadius: Float = 0f
    ) {
        // All five values are replaced, so omitted arguments reset those radii to 0.
        this.cornerRadius = radius
        this.topLeftRadius = topLeftRadius
        this.topRightRadius = topRightRadius
        this.bottomLeftRadius = bottomLeftRadius
        this.bottomRightRadius = bottomRightRadius
        setBackgroundDrawable()
    }

    // Applies several changes at once and rebuilds the background only a single time
    fun updateParams(block: (RoundViewDelegate) -> Unit) {
        shouldSetBd = false
        block(this)
        shouldSetBd = true
        setBackgroundDrawable()
    }

}
