/*
 * A LinearLayout that builds a RoundViewDelegate from its XML attributes and exposes it through
 * IRoundViewDelegate. After each layout pass, once the size is final, it calls the delegate's
 * checkAndSetBackground.
 */
package com.albetix.phone.views.roundview

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

class DJRoundLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(
    context, attrs, defStyleAttr
), IRoundViewDelegate {

    private val delegate: RoundViewDelegate = RoundViewDelegate(this, attrs)

    override fun getRoundDelegate(): RoundViewDelegate = delegate

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        // This runs after super.onLayout, so the delegate sees the width and height just laid out.
        delegate.checkAndSetBackground()
    }
}
