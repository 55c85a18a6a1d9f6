/*
 * Detects the soft keyboard's height with an invisible popup window. The popup is zero pixels wide
 * and full height with adjust-resize input mode, so its visible frame shrinks when the keyboard
 * opens. Each global layout pass adds the status bar height to that frame and reports how far it
 * falls short of the screen height. Call start once the parent view is attached, so the popup can
 * be shown and the layout listener registered. Call release to unregister, dismiss and drop
 * references. The listener hears only about passes where the measured height changed.
 */
package com.albetix.phone.utils;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.albetix.phone.interfaces.KeyBoardHeightChangeListener;

import java.lang.ref.WeakReference;

public class KeyBoardHeightUtil extends PopupWindow implements ViewTreeObserver.OnGlobalLayoutListener {
    private static final String TAG = "KeyBoardHeightUtil";

    private View mParentView;
    private View mContentView;
    private KeyBoardHeightChangeListener mKeyBoardChangeListener;
    /**
     * This buffer is reused for the visible frame on every layout pass. Release sets it to null,
     * which makes later passes return early.
     */
    private Rect mRect;
    /**
     * Baseline full height, raised whenever a measured height exceeds it.
     */
    private int mScreenHeight;
    private int mScreenStatusHeight;
    private boolean mSoftInputShowed;
    /**
     * Starts at 0, so the first layout pass always counts as a change.
     */
    private int mLastHeight;

    public KeyBoardHeightUtil(Context context, View parentView, KeyBoardHeightChangeListener keyBoardChangeListener) {
        super(context);
        mParentView = parentView;
        mContentView = new View(context);
        setContentView(mContentView);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        setWidth(0);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable());
        mRect = new Rect();
        ScreenDimenUtil screenDimenUtil = ScreenDimenUtil.getInstance();
        mScreenHeight = screenDimenUtil.getScreenHeight();
        mScreenStatusHeight = screenDimenUtil.getStatusBarHeight();
        L.e(TAG, "---屏幕高度--->" + mScreenHeight);
        L.e(TAG, "---状态栏高度--->" + mScreenStatusHeight);
        WeakReference<KeyBoardHeightChangeListener> keyBoardChangeListenerWeakReference = new WeakReference<>(keyBoardChangeListener);
        mKeyBoardChangeListener = keyBoardChangeListenerWeakReference.get();
    }

    /**
     * 键盘是否显示
     */
    public boolean isSoftInputShowed() {
        return mSoftInputShowed;
    }

    @Override
    public void onGlobalLayout() {
        if (mContentView == null) {
            return;
        }
        if (mRect == null) {
            return;
        }
        mContentView.getWindowVisibleDisplayFrame(mRect);
        // Adding the status bar lets a full-height frame match the screen height. With screen 2340
        // and status bar 80, a frame of 1400 gives height 1480 and keyboard height 860. With the
        // keyboard closed, a frame of 2260 gives 2340 and 0.
        int height = mRect.height() + mScreenStatusHeight;
        if ((height) > mScreenHeight) {
            mScreenHeight = height;
        }
        if (mLastHeight != height) {
            mLastHeight = height;
            if (mKeyBoardChangeListener != null) {
                int keyBoardHeight = mScreenHeight - height;
                if (keyBoardHeight < 0) {
                    keyBoardHeight = 0;
                }
                L.e(TAG, "-------可视区高度----->" + height);
                L.e(TAG, "-------键盘高度----->" + keyBoardHeight);
                // Only updated here, so the flag keeps its last value while no listener is set.
                mSoftInputShowed = keyBoardHeight > 0;
                mKeyBoardChangeListener.onKeyBoardHeightChanged(height, keyBoardHeight);
            }
        }
    }

    public void release() {
        if (mContentView != null) {
            // Unregisters from the same observer that start added to, then dismisses the popup.
            mContentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
        dismiss();
        mParentView = null;
        mRect = null;
        mKeyBoardChangeListener = null;
        L.e(TAG, "-------移除键盘监听--->");
    }

    public void start() {
        if (mContentView != null) {
            // The popup can only be shown once the parent has a window token. Before that it stays
            // hidden, while the layout listener is still added.
            if (!isShowing() && mParentView.getWindowToken() != null) {
                showAtLocation(mParentView, Gravity.NO_GRAVITY, 0, 0);
            }
            mContentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
            L.e(TAG, "-------添加键盘监听--->");
        }
    }
}
