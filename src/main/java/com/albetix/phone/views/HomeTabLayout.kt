/*
 * Lays out a row of single-line text tabs centered in its width, with an expand icon shown only
 * when not all tabs fit. It can also keep the selected tab in step with a ViewPager. Each measure
 * pass rebuilds the tab views from the stored titles through addTabs, which fills the
 * IndicatorLinearLayout container and reports leftover width that becomes left padding. Tab taps
 * and page swipes reach each other through the container's listeners and the pager's page
 * listener.
 */
package com.albetix.phone.views

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.viewpager.widget.ViewPager
import com.albetix.phone.R
import com.albetix.phone.databinding.HomeTabLayoutBinding

class HomeTabLayout @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, style: Int = 0) :
    ConstraintLayout(context, attributeSet, style) {

    private val tabs = mutableListOf<String>()
    private var boundViewPager: ViewPager? = null
    private var pageChangeListener: ViewPager.OnPageChangeListener? = null
    private val binding by lazy { HomeTabLayoutBinding.inflate(LayoutInflater.from(context), this) }
    private val gap by lazy { context.resources.getDimensionPixelOffset(R.dimen.dp_12) }
    private val expandIconWidth by lazy { context.resources.getDimensionPixelOffset(R.dimen.dp_16) }
    private val tabLayoutParams by lazy { LinearLayout.LayoutParams(-2, -2).apply { marginEnd = gap } }

    init {
        setWillNotDraw(false)
        // Reading the lazy binding inflates the layout into this view at once, so the container
        // and icon exist before any measure pass or listener setter.
        binding // 加载view
    }

    /**
     * 添加tabs，返回剩余宽度
     */
    private fun addTabs(totalWidth: Int): Int {
        var left = totalWidth
        // 最后一个成功添加的tab之后剩余的宽度
        var remaining = totalWidth
        binding.tabContainer.removeAllViews()
        // Each tab is measured at its natural size, since spec 0 is UNSPECIFIED. Once one
        // overflows, left stays negative, so every later tab is dropped too. With width 300, gap
        // 12 and tabs 100, 120, 90, left becomes 188, then 56, then -34, so two tabs show and 68
        // is returned.
        tabs.forEach {
            val tabView = generateTabView(it)
            tabView.measure(0, 0)
            left -= tabView.measuredWidth
            if (left < 0) return@forEach
            left -= gap
            binding.tabContainer.addView(tabView, tabLayoutParams)
            remaining = left
        }
        // The child views were just replaced, so click listeners and alpha styling are applied
        // again here.
        binding.tabContainer.init()
        return remaining + gap
    }

    private fun generateTabView(text: String): TextView {
        return TextView(context).apply {
            this.text = text
            setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen.sp16))
            setTextColor(Color.BLACK)
            isSingleLine = true
            maxLines = 1
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The parent pass runs first so the container's measured width is known before tabs are
        // fitted to it.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // 先隐藏展开按钮，获取展示的tab持有的宽度
        binding.expandIcon.isVisible = false
        var left = addTabs(binding.tabContainer.measuredWidth)
        // If some tabs were dropped, the row is refitted into the full width minus the icon width,
        // with the icon shown.
        if (binding.tabContainer.childCount < tabs.size) {
            binding.expandIcon.isVisible = true
            // 还有更多Tab
            left = addTabs(measuredWidth - expandIconWidth)
        }
        // 左侧留出一半剩余宽度，使tab居中
        binding.tabContainer.setPadding(left / 2, 0, 0, 0)
    }

    interface OnMoreClickListener {
        fun onMoreClick(expandIcon: View)
    }

    fun setOnMoreClickListener(onMoreClickListener: OnMoreClickListener) {
        binding.expandIcon.setOnClickListener { onMoreClickListener.onMoreClick(binding.expandIcon) }
    }

    fun setOnTabClickListener(onTabClickListener: IndicatorLinearLayout.OnTabClickListener) {
        binding.tabContainer.onTabClickListener = onTabClickListener
    }

    /**
     * 当绑定到ViewPager时，可以传递viewPager，默认不联动。
     */
    fun setTabs(tabs: List<String>, viewPager: ViewPager? = null) {
        this.tabs.clear()
        this.tabs += tabs
        // Tab views are rebuilt only in onMeasure, so a layout pass is requested.
        requestLayout()
        if (viewPager != null) {
            binding.tabContainer.onTabChangedListener = object : IndicatorLinearLayout.OnTabChangedListener {
                override fun onTabChanged(index: Int) {
                    viewPager.currentItem = index
                }
            }
            // Removes the listener from a previously bound pager so that pager stops driving this
            // row.
            pageChangeListener?.let { boundViewPager?.removeOnPageChangeListener(it) }
            val listener = object : ViewPager.SimpleOnPageChangeListener() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // A tap sets currentIndex before it moves the pager, so the page callback that
                    // follows stops here instead of clicking the tab again.
                    if (binding.tabContainer.currentIndex == position) return
                    binding.tabContainer.updateIndex(position)
                }
            }
            viewPager.addOnPageChangeListener(listener)
            boundViewPager = viewPager
            pageChangeListener = listener
        }
    }
}
