/*
 * Shows a popup listing tags as clickable items, with an arrow centred under the anchor. Each show
 * clears and rebuilds the items and moves the arrow's guideline before displaying the popup below
 * the anchor with zero offsets.
 */
package com.albetix.phone.views

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

import androidx.constraintlayout.widget.ConstraintLayout

import com.albetix.phone.R
import com.albetix.phone.databinding.HomeDropMenuBinding
import com.albetix.phone.databinding.ItemDropListBinding
import com.albetix.phone.utils.ScreenDimenUtil

class HomeDropMenu(context: Context, val tags: List<String>, val callback:(popupWindow: PopupWindow, index: Int) -> Unit) : BasePopWindow(context) {
    /**
     * showAsDropDown reads binding, so it throws if initView has not bound a non-null view first.
     */
    lateinit var binding: HomeDropMenuBinding

    override fun showAsDropDown(anchor: View) {

        // Clearing first keeps repeated shows from adding duplicate items.
        binding.flowLayout.removeAllViews()
        tags.forEachIndexed { index, name ->
            val dictBinding = ItemDropListBinding.inflate(LayoutInflater.from(context), binding.flowLayout, true)
            dictBinding.content.text = name
            // The callback receives this popup and the item's index; dismissing is left to the
            // caller.
            dictBinding.content.setOnClickListener { callback(this, index) }
        }
        // 设置箭头的居中参考线
        val windowWidth = ScreenDimenUtil.getInstance().screenWdith
        val anchorLocation = IntArray(2)
        anchor.getLocationOnScreen(anchorLocation)
        val centerGuideLineX = anchorLocation[0] + anchor.width / 2.0f
        // 设置居中参考线
        binding.arrowCenter.apply {
            val params = layoutParams as ConstraintLayout.LayoutParams
            // The guideline is placed at the anchor's centre as a fraction of screenWdith.
            // Example: anchor at x 300, width 100, screen 1080 gives 350 / 1080 ≈ 0.324.
            params.guidePercent = centerGuideLineX / windowWidth
            layoutParams = params
        }

        super.showAsDropDown(anchor, 0,0)
    }

    override fun getViewLayoutId(): Int {
        return R.layout.home_drop_menu
    }

    override fun initView(parent: View?) {
        // For a null parent, binding stays unassigned.
        if (parent is View) {
            binding = HomeDropMenuBinding.bind(parent)
        }
    }

    override fun getWindowWidth(): Int {
        // The window spans the full width.
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

}
