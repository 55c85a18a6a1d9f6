/*
 * Hands every touch on its view to SubLotteryFragment7.onLastResultTouch; the listener keeps no
 * state beyond that fragment.
 */
package com.albetix.phone.dialog;

public final class SubLotteryFragment7LastResultTouchListener implements android.view.View.OnTouchListener {
    public final com.albetix.phone.dialog.SubLotteryFragment7 fragment;

    public SubLotteryFragment7LastResultTouchListener(com.albetix.phone.dialog.SubLotteryFragment7 subLotteryFragment7) {
        this.fragment = subLotteryFragment7;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(android.view.View view, android.view.MotionEvent motionEvent) {
        // A true result consumes the event, and the view's onTouchEvent does not run for it.
        return this.fragment.onLastResultTouch(view, motionEvent);
    }
}
