/*
 * Hands every touch on its view to SubLotteryFragment5.onHistoryTouch, which alone decides how the
 * touch is handled.
 */
package com.albetix.phone.dialog;

public final class SubLotteryFragment5HistoryTouchListener implements android.view.View.OnTouchListener {
    public final com.albetix.phone.dialog.SubLotteryFragment5 fragment;

    public SubLotteryFragment5HistoryTouchListener(com.albetix.phone.dialog.SubLotteryFragment5 subLotteryFragment5) {
        this.fragment = subLotteryFragment5;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(android.view.View view, android.view.MotionEvent motionEvent) {
        // Returning true consumes the event, so the view's own touch handling is skipped for it.
        return this.fragment.onHistoryTouch(view, motionEvent);
    }
}
