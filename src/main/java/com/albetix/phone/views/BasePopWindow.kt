/*
 * Base popup that inflates the layout a subclass supplies, wraps its content, accepts focus,
 * closes on outside touch and has a transparent background. The show and dismiss overrides swallow
 * any exception the framework call throws.
 */
package com.albetix.phone.views

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow

/**
 * @param context {@link Context}
 * */
abstract class BasePopWindow(val context: Context) : PopupWindow(context) {

    abstract fun getViewLayoutId(): Int

    open fun getWindowWidth(): Int {
        return WindowManager.LayoutParams.WRAP_CONTENT
    }

    /**
     * This runs while the base class is being constructed, so getViewLayoutId, getWindowWidth and
     * initView run before any subclass property initializers; overrides must not rely on subclass
     * fields.
     */
    init {
        val contentView = LayoutInflater.from(context).inflate(getViewLayoutId(), null)
        setContentView(contentView)
        width = getWindowWidth()
        height = WindowManager.LayoutParams.WRAP_CONTENT
        isFocusable = true
        isOutsideTouchable = true
        update()
        val dw = ColorDrawable(0x00000000)
        setBackgroundDrawable(dw)
        initView(contentView)
    }

    abstract fun initView(rootView: View?)

    override fun showAsDropDown(anchor: View) {
        try {
            super.showAsDropDown(anchor)
        } catch (_: Exception) {
        }
    }

    override fun showAsDropDown(anchor: View, xoff: Int, yoff: Int) {
        try {
            super.showAsDropDown(anchor, xoff, yoff)
        } catch (_: Exception) {
        }
    }

    override fun showAtLocation(parent: View, gravity: Int, x: Int, y: Int) {
        try {
            super.showAtLocation(parent, gravity, x, y)
        } catch (_: Exception) {

        }
    }

    override fun dismiss() {
        try {
            super.dismiss()
        } catch (_: Exception) {

        }
    }

}
