/*
 * Turns taps on a RelativeLayout into pause and like callbacks, and can show a floating heart
 * where a like happens. onTouchEvent counts ACTION_DOWN events in mClickCount and schedules
 * delayed messages on LikeLayoutHandler. If the 500 ms window runs out after a single tap, message
 * 0 fires onPauseListener. A second tap inside the window fires onLikeListener at once, and
 * message 1 later resets the count. With setLikeAnim(true), each like adds an ImageView heart that
 * plays a short shrink animation, then a fade-and-rise animation, and is then removed.
 */
package com.albetix.phone.custom

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Matrix
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Message
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.ImageView
import android.widget.RelativeLayout
import com.albetix.phone.R
import java.lang.ref.WeakReference
import java.util.Random

class LikeLayout : RelativeLayout {


    private var icon: Drawable
    private var mLikeAnim: Boolean = false
    /**
     * Tap window in milliseconds: a tap counts toward a double tap only if it lands before the
     * message scheduled by the previous tap is delivered.
     */
    private val SINGLE_CLICK_DELAY = 500L
    /**
     * Taps in the current window; reset to 0 by pauseClick and onPause.
     */
    private var mClickCount = 0
    private val mHandler: LikeLayoutHandler

    var onPauseListener: () -> Unit = {}
    var onLikeListener: () -> Unit = {}


    constructor(context: Context?) : super(context!!) {
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs) {
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context!!, attrs, defStyleAttr) {
    }

    init {
        mHandler = LikeLayoutHandler(this)
        icon = resources.getDrawable(R.mipmap.ic_heart_red)
        // Lets the hearts, which grow to twice their size and rise 150 px, draw outside this
        // layout's bounds.
        clipChildren = false
    }

    /**
     * 添加点赞心形
     */
    private fun addHeartView(x: Float, y: Float) {
        val params = RelativeLayout.LayoutParams(icon.intrinsicWidth, icon.intrinsicHeight)
        // Puts the heart's bottom centre on the touch point; for a 100x80 icon touched at (300,
        // 400), left is 250 and top is 320.
        params.leftMargin = (x - icon.intrinsicWidth / 2).toInt()
        params.topMargin = (y - icon.intrinsicHeight).toInt()

        val img = ImageView(context)
        img.setScaleType(ImageView.ScaleType.MATRIX)
        val matrix = Matrix()
        // Tilts each heart by a random angle about the image's top-left corner, since postRotate
        // is given no pivot.
        matrix.postRotate(getRandomRotate())
        img.setImageMatrix(matrix)
        img.setImageDrawable(icon)
        img.layoutParams = params
        addView(img)

        val showSet = getShowAnimSet(img)
        val hideSet = getHideAnimSet(img)
        // The hide set starts only from the show set's end listener, so the two phases run one
        // after the other.
        showSet.start()
        // 放大动画结束后开始消失动画
        showSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                hideSet.start()
            }
        })
        hideSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator, isReverse: Boolean) {
                super.onAnimationEnd(animation)
                // Removes the heart once it has faded, so the hearts don't build up as children.
                removeView(img)
            }
        })
    }

    private fun getHideAnimSet(view: ImageView): AnimatorSet {
        // 透明度变化
        val animAlpha = ObjectAnimator.ofFloat(view, "alpha", 1.0f, 0.1f)
        // X轴放大到两倍
        val animScaleX = ObjectAnimator.ofFloat(view, "scaleX", 1.0f, 2.0f)
        // y轴放大到两倍
        val animScaleY = ObjectAnimator.ofFloat(view, "scaleY", 1.0f, 2.0f)
        // Y轴位移
        val animTransY = ObjectAnimator.ofFloat(view, "translationY", 0.0f, -150.0f)

        val hideSet = AnimatorSet()
        hideSet.playTogether(animAlpha, animScaleX, animScaleY, animTransY)
        hideSet.duration = 500

        return hideSet
    }

    private fun getRandomRotate(): Float {
        // nextInt(20) gives 0 to 19, so the angle ranges from -10 to 9 degrees.
        return (Random().nextInt(20) - 10).toFloat()
    }

    private fun getShowAnimSet(view: ImageView): AnimatorSet {
        // X轴变化
        val animScaleX = ObjectAnimator.ofFloat(view, "scaleX", 1.2f, 1.0f)
        // y轴变化
        val animScaleY = ObjectAnimator.ofFloat(view, "scaleY", 1.2f, 1.0f)
        val showSet = AnimatorSet()
        showSet.playTogether( animScaleX, animScaleY)
        showSet.duration = 100

        return showSet
    }

    private fun pauseClick() {
        // Only a tap that stayed single counts as a pause; a value of 2 or more was already
        // handled as a like.
        if (mClickCount == 1) {
            onPauseListener.invoke()
        }
        mClickCount = 0
    }

    fun onPause() {
        mClickCount = 0
        // Drops any pending pause or reset message, so nothing fires after a reset.
        mHandler.removeCallbacksAndMessages(null)
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event?.action == MotionEvent.ACTION_DOWN) {
            val x = event.x
            val y = event.y
            mClickCount++
            mHandler.removeCallbacksAndMessages(null)
            // A third quick tap still counts (>= 2), so rapid tapping keeps liking and restarts
            // the reset timer each time.
            if (mClickCount >= 2) {
                if (mLikeAnim) {
                    addHeartView(x, y)
                }
                onLikeListener.invoke()
                mHandler.sendEmptyMessageDelayed(1, SINGLE_CLICK_DELAY)
            } else if (mClickCount == 1) {
                mHandler.sendEmptyMessageDelayed(0, SINGLE_CLICK_DELAY)
            }
        }
        // Always consumes the event so this view keeps getting the touch stream; only ACTION_DOWN
        // is acted on.
        return true
    }

    fun setLikeAnim(likeAnim: Boolean) {
        mLikeAnim = likeAnim
    }

    companion object {

        /**
         * Handler() binds to the looper of the thread that builds the view, so messages come back
         * on that thread.
         */
        class LikeLayoutHandler(view: LikeLayout) : Handler() {

            /**
             * Weak so queued messages don't keep a detached layout alive; messages are ignored
             * once it is collected.
             */
            private val mView: WeakReference<LikeLayout>

            init {
                mView = WeakReference(view)
            }

            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                val layout = mView.get()
                layout?.let {
                    when (msg.what) {
                        0 -> {
                            it.pauseClick()
                        }
                        1 -> {
                            it.onPause()
                        }
                    }
                }
            }

        }

    }
}
