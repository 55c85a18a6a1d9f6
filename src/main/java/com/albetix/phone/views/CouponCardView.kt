/*
 * Coupon card that inflates its layout into itself and styles it from XML attributes. Gradient
 * start and end colors go to the background view, and the title, description, description
 * background and count colors go to the child views. setCouponInfo later fills in the title, the
 * description and a numeric count.
 */
package com.albetix.phone.views

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import com.albetix.phone.R
import com.albetix.phone.databinding.CouponCardViewBinding
import com.albetix.phone.views.roundview.DJRoundConstraintLayout

/**
 * @Description: 优惠券卡片
 */
class CouponCardView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    style: Int = 0
) : DJRoundConstraintLayout(context, attributeSet, style) {
    val binding by lazy { CouponCardViewBinding.inflate(LayoutInflater.from(context), this) }

    init {
        // inflate the layout before applying attributes
        binding
        // Every color defaults to white except the two gradient colors, which default to black
        // when their attribute is absent.
        val typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.CouponCardView)
        val startColor = typedArray.getColor(R.styleable.CouponCardView_cc_startColor, Color.BLACK)
        val endColor = typedArray.getColor(R.styleable.CouponCardView_cc_endColor, Color.BLACK)
        val couponTypeColor =
            typedArray.getColor(R.styleable.CouponCardView_cc_title_color, Color.WHITE)
        val couponDescColor =
            typedArray.getColor(R.styleable.CouponCardView_cc_desc_color, Color.WHITE)
        val couponDescBgColor =
            typedArray.getColor(R.styleable.CouponCardView_cc_desc_bg_color, Color.WHITE)
        val couponCountColor =
            typedArray.getColor(R.styleable.CouponCardView_cc_count_color, Color.WHITE)

        binding.couponType.setTextColor(couponTypeColor)
        binding.couponDesc.setTextColor(couponDescColor)
        binding.couponCount.setTextColor(couponCountColor)
        // The count color also tints the unit label, so the two always match.
        binding.unit.setTextColor(couponCountColor)
        binding.couponDesc.roundDelegate.backgroundColor = couponDescBgColor
        binding.bg.setColors(startColor, endColor)
        // Recycled only after every attribute has been read.
        typedArray.recycle()
    }


    fun setCouponInfo(title: String, desc: String, count: Int) {
        // The count is shown as its plain decimal value, with no cap or hiding.
        binding.couponCount.text = (count.toString())
        binding.couponType.text = title
        binding.couponDesc.text = desc
    }
}
