/*
 * Lets callers take over tab selection: while onTabClickListener is set, a tap reports the tab's
 * position instead of selecting it.
 */
package com.albetix.phone.views

import android.content.Context
import android.util.AttributeSet

import com.google.android.material.tabs.TabLayout

class CustomTabLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = -1
) : TabLayout(context, attrs, defStyleAttr) {
    var onTabClickListener: OnTabClickListener? = null

    interface OnTabClickListener {
        fun onTabClick(position: Int)
    }

    override fun selectTab(tab: Tab?) {
        // A null tab, or no listener, falls back to the normal TabLayout selection.
        if (onTabClickListener != null && tab != null) onTabClickListener!!.onTabClick(
            tab.position
        )
        else super.selectTab(tab)
    }
}
