/*
 * Forwards each touch on its view to SubLotteryFragment9.onLastResultTouch, using only the
 * fragment given at construction.
 */
package com.albetix.phone.dialog;

public final class SubLotteryFragment9LastResultTouchListener implements android.view.View.OnTouchListener {
    public final com.albetix.phone.dialog.SubLotteryFragment9 fragment;

    public SubLotteryFragment9LastResultTouchListener(com.albetix.phone.dialog.SubLotteryFragment9 subLotteryFragment9) {
        this.fragment = subLotteryFragment9;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(android.view.View view, android.view.MotionEvent motionEvent) {
        // The fragment's answer is returned unchanged: true stops the event from reaching the
        // view's own touch handling.
        return this.fragment.onLastResultTouch(view, motionEvent);
    }
}
