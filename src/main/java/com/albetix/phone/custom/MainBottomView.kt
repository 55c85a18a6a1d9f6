/*
 * Builds the main bottom bar either as a single tappable button or as a ring of titles with an
 * icon in its centre. setData clears the views and picks the layout from the number of buttons. In
 * the multi-button layout, tapping the centre icon opens a popup, and a choice there only sets the
 * selection index. The centre icon update and the listener call happen in the ring's animation-end
 * callback, which reads curSelectIndex, so the index must be set before that callback fires.
 */
package com.albetix.phone.custom

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import com.albetix.phone.bean.Button
import com.albetix.phone.bean.Middle
import com.albetix.phone.databinding.LayoutMainBottomOneBtnBinding
import com.albetix.phone.utils.loadImage
import com.wuhenzhizao.titlebar.utils.ScreenUtils

class MainBottomView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    interface OnSelectListener {
        fun onSelect(button: Button)
    }

    private val circularTextView: CircularTextView
    private val middleImageView: ImageView
    private var mData: List<Button>? = null
    /**
     * -1 means no selection. It is passed on to circularTextView only when it is not -1.
     */
    private var curSelectIndex: Int = -1

    private var mListener: OnSelectListener? = null

    init {
        circularTextView = CircularTextView(context)
        middleImageView = ImageView(context)
        // When the rotation animation ends, show and report the selected button
        circularTextView.onAnimEndCallback = {
            val selectButton = mData?.get(curSelectIndex)
            if(selectButton != null) {
                updateButton(selectButton)
                mListener?.onSelect(selectButton)
            }
        }
    }

    private fun initMulButtonUI() {
        addView(circularTextView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        // The centre icon is a 35dp square, centred and inset by the ring's text size on every
        // side.
        val width = ScreenUtils.dp2Px(context, 35f).toInt()
        val height = ScreenUtils.dp2Px(context, 35f).toInt()
        val params = LayoutParams(width, height)
        params.gravity = Gravity.CENTER
        params.setMargins(
            circularTextView.textSize.toInt(),
            circularTextView.textSize.toInt(),
            circularTextView.textSize.toInt(),
            circularTextView.textSize.toInt(),
        )
        addView(middleImageView, params)
        middleImageView.setOnClickListener {
            if(mData == null) return@setOnClickListener

            val popView = MainBottomPopView(context)
            // The popup receives the current index so it can mark the selected slot. Choosing a
            // slot dismisses the popup and sets the new index.
            popView.show(this, mData!!, selectIndex(), object :MainBottomPopViewInner.ClickCallback {
                override fun onClick(index: Int, data: Button) {
                    popView.dismiss()
                    setCurSelectIndex(index)
                }
            })
        }
    }

    private fun setCurSelectIndex(index: Int) {
        // On -1 the ring keeps its previous index, while curSelectIndex becomes -1.
        if(index != -1) circularTextView.selectIndex = index
        curSelectIndex = index
    }

    fun selectIndex(): Int {
        return curSelectIndex
    }

    /**
     * The layout is attached directly, and a tap reports the button at once without changing any
     * index.
     */
    private fun initOneButtonUI(data: Button) {
        val v = LayoutMainBottomOneBtnBinding.inflate(LayoutInflater.from(context), this, true)
        v.ivIcon.loadImage(data.iconSelected?: "") {
            val localRes = data.localResSelect
            localRes?.let { local ->
                placeholder(local)
            }
        }
        v.tvText.text = data.title
        v.root.setOnClickListener {
            mListener?.onSelect(data)
        }
    }

    private fun setTexts(data: List<String>) {
        circularTextView.setData(data)
    }

    /**
     * A null button resets the centre image instead of loading one.
     */
    private fun updateButton(button: Button?) {
        button?.let {
            middleImageView.loadImage(it.iconSelected?: "") {
                val localResId = it.localResSelect
                localResId?.let { localResId ->
                    placeholder(localResId)
                }
            }
        } ?: run {
            middleImageView.setImageResource(-1)
        }
    }
    /**
     * removeAllViews lets repeated calls rebuild the bar. Null buttons become an empty list, which
     * takes the multi-button path with no titles. initSelectIndex must be -1 or an index into the
     * list. For example, with 3 buttons and initSelectIndex 1, button 1's icon shows in the
     * centre.
     */
    fun setData(data: Middle, initSelectIndex: Int = -1) {
        removeAllViews()
        this.mData = data.buttons ?: mutableListOf()
        setCurSelectIndex(initSelectIndex)
        if(mData != null && mData!!.size == 1) {
            initOneButtonUI(mData!!.first())
        } else {
            initMulButtonUI()
            if(curSelectIndex == -1) {
                updateButton(null)
            } else {
                updateButton(data.buttons?.get(curSelectIndex))
            }
            // Null titles are dropped, so the ring can hold fewer texts than there are buttons.
            mData?.map { it.title }?.filterNotNull()?.let {setTexts(it)}

        }
    }

    fun setOnSelectListener(listener: OnSelectListener) {
        this.mListener = listener
    }

    fun clearSelect() {
        if(mData == null) return
        // The single-button layout has no centre icon or selection state, so clearing applies only
        // when there is more than one button.
        if(mData!!.size > 1) {
            middleImageView.setImageResource(-1)
            setCurSelectIndex(-1)
        }
    }

    /**
     * Takes the same path as a popup choice, but without opening the popup.
     */
    fun updateSelect(index: Int, data: Button) {
        setCurSelectIndex(index)
    }
}
