/*
 * Shows a bottom popup of buttons above an anchor view, built on a full-width `PopupWindow` that
 * holds a single reused `MainBottomPopViewInner`. `show` must pass the callback and buttons to the
 * inner view before the window is displayed. It places the window 75dp above the anchor's top and
 * fades and slides the content up. `dismiss` plays the reverse animation and closes the window
 * only when that animation ends. A click on the content's root view also goes through `dismiss`.
 */
package com.albetix.phone.custom

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.widget.PopupWindow
import androidx.constraintlayout.widget.ConstraintLayout
import com.albetix.phone.bean.Button
import com.wuhenzhizao.titlebar.utils.ScreenUtils

class MainBottomPopView(context: Context) {
    private val popupWindow: PopupWindow
    private val popupView: MainBottomPopViewInner = MainBottomPopViewInner(context)

    /**
     * 显示PopupWindow并应用动画效果
     *
     * @param callback 点击回调接口
     */
    fun show(anchor: View, buttons: List<Button>, selectIndex: Int, callback: MainBottomPopViewInner.ClickCallback) {
        popupView.clickCallback = callback
        popupView.setButtons(buttons, selectIndex)

        // 获取锚点视图的位置
        val location = IntArray(2)
        anchor.getLocationInWindow(location)
        // Only the anchor's top in window coordinates is used. The popup is placed at x 0 because
        // it spans the full width.
        val y = location[1]

        // 计算PopWindow显示的纵向位置（位于锚点上方）
        val popWidth = popupWindow.width
        val marginBottom = 75f
        val screenWidth = anchor.width

        // The popup's top edge is 75dp above the anchor's top. For example, if `dp2Px` gives 225
        // for 75dp, an anchor at y 1800 puts the popup at 1575.
        var popY = y - ScreenUtils.dp2Px(anchor.context, marginBottom)

        // 设置显示动画
        val animatorAlpha = ObjectAnimator.ofFloat(popupView, "alpha", *floatArrayOf(0f, 1f))
        animatorAlpha.setDuration(500)
        // The content starts 300px lower and rises to its resting place while fading in, both over
        // 500ms.
        val animatorTranslationY = ObjectAnimator.ofFloat(popupView, "translationY", *floatArrayOf(300f, 0f, ))
        animatorTranslationY.setDuration(500)

        // 创建动画集合
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(animatorAlpha, animatorTranslationY)

        // 启动动画
        animatorSet.start()

        // 显示弹窗
        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, 0, popY.toInt())
    }

    init {
        // 初始化其他变量和设置
        popupWindow = PopupWindow(popupView, ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT, true)
        popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Root clicks that child views do not consume close the popup with the exit animation.
        popupView.setOnClickListener { dismiss() }
    }
    fun dismiss() {
        // 设置隐藏动画
        val animatorAlpha: ObjectAnimator = ObjectAnimator.ofFloat(popupView, "alpha", *floatArrayOf(1f, 0f))
        animatorAlpha.setDuration(500)
        val animatorTranslationY: ObjectAnimator = ObjectAnimator.ofFloat(popupView, "translationY", *floatArrayOf(0f, 300f, ))
        animatorTranslationY.setDuration(500)

        // 创建动画集合
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(animatorAlpha, animatorTranslationY)
        // 动画结束监听
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            // The window stays open until the fade and slide have finished, so the exit animation
            // remains visible.
            override fun onAnimationEnd(animation: Animator) {
                // 动画结束后隐藏PopupWindow
                this@MainBottomPopView.popupWindow.dismiss()
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })

        // 启动动画
        animatorSet.start()
    }
}
