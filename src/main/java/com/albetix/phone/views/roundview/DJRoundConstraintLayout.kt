/*
 * An open ConstraintLayout that builds a RoundViewDelegate from its XML attributes and exposes it
 * through IRoundViewDelegate. It calls the delegate's checkAndSetBackground after every layout
 * pass, when the final width and height are known.
 */
package com.albetix.phone.views.roundview

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout

open class DJRoundConstraintLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(
    context, attrs, defStyleAttr
), IRoundViewDelegate {


    /**
     * Created in a property initializer, so the delegate receives this before any subclass
     * constructor has run.
     */
    private val delegate: RoundViewDelegate = RoundViewDelegate(this, attrs)

    override fun getRoundDelegate(): RoundViewDelegate = delegate

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        delegate.checkAndSetBackground()

    }

}
