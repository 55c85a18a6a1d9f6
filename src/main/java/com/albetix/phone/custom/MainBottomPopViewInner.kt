/*
 * Hosts an inflated bottom popup layout with three fixed slots (left, middle and right) and fills
 * them from a list of buttons, marking one slot as selected. setButtons wires each slot's title,
 * icon and click listener. A click reports the slot's index and its button through clickCallback,
 * which must be set before the tap or the click is dropped. show and hide only toggle visibility.
 */
package com.albetix.phone.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.albetix.phone.bean.Button
import com.albetix.phone.databinding.LayoutBottomPopviewBinding
import com.albetix.phone.utils.loadImage

class MainBottomPopViewInner @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {
    interface ClickCallback {
        fun onClick(index: Int, data: Button);
    }

    var clickCallback : ClickCallback? = null

    private val binding: LayoutBottomPopviewBinding
    private var mData: List<Button>? = null
    init {
        val inflater = LayoutInflater.from(context)
        // Inflating with attachToRoot false and then calling addView keeps the binding root as the
        // single child of this LinearLayout.
        binding = LayoutBottomPopviewBinding.inflate(inflater, this, false)
        addView(binding.root)
    }

    /**
     * Compares the slot index with selectIndex to choose between the selected and normal icon URL,
     * and uses the matching local resource. A null URL is passed on as an empty string.
     */
    private fun loadIcon(imageView: ImageView, selectIndex: Int, index: Int, button: Button) {
        val icon = if (selectIndex == index) {
            button.iconSelected
        } else {
            button.iconNormal
        }
        imageView.loadImage(icon ?: "") {
            val localRes = if (selectIndex == index) {
                button.localResSelect
            } else {
                button.localResNormal
            }
            // Without a local resource, no placeholder or error image is set, so only the URL load
            // applies.
            if(localRes != null) {
                this.placeholder(localRes)
                this.error(localRes)
            }
        }
    }

    /**
     * Only the first three buttons are used. With fewer buttons, the unused slots keep any earlier
     * listener, text and icon; for example, two buttons fill left and middle and leave right
     * untouched. A selectIndex outside 0..2, such as -1, gives every slot its normal icon.
     */
    fun setButtons(buttons: List<Button>, selectIndex: Int) {
        mData = buttons

        if (buttons.size > 0) {
            val button = buttons[0]
            // The listener captures this slot's button, so a later setButtons call replaces both
            // the listener and the reported button.
            binding.llLeft.setOnClickListener {
                clickCallback?.onClick(0, button)
            }
            binding.tvLeft.text = button.title
            loadIcon(binding.ivPopIconLeft, selectIndex, 0, button)
        }

        if (buttons.size > 1) {
            val button = buttons[1]
            binding.llMiddle.setOnClickListener {
                clickCallback?.onClick(1, button)
            }
            binding.tvMiddle.text = button.title
            loadIcon(binding.ivPopMiddle, selectIndex, 1, button)
        }

        if (buttons.size > 2) {
            val button = buttons[2]
            binding.llRight.setOnClickListener {
                clickCallback?.onClick(2, button)
            }
            binding.tvRight.text = button.title
            loadIcon(binding.ivPopIconRight, selectIndex, 2, button)
        }
    }

    fun show() {
        visibility = View.VISIBLE
    }

    fun hide() {
        visibility = View.GONE
    }
}
