/*
 * A plain View that owns a RoundViewDelegate built from its XML attributes and asks it to rebuild
 * its rounded background after every layout pass.
 */
package com.albetix.phone.views.roundview

import android.content.Context
import android.util.AttributeSet
import android.view.View

class DJRoundView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    View(context, attrs, defStyleAttr), IRoundViewDelegate {

    private val delegate = RoundViewDelegate(this, attrs)
    override fun getRoundDelegate(): RoundViewDelegate {
        return delegate
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Runs after layout, so the view height is known for half-round corners.
        getRoundDelegate().checkAndSetBackground()
    }

}
