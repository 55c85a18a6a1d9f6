/*
 * Forwards each touch on its view to SubLotteryFragmentLhc.onHistoryTouch; the fragment reference
 * is fixed at construction.
 */
package com.albetix.phone.dialog;

public final class SubLotteryFragmentLhcHistoryTouchListener implements android.view.View.OnTouchListener {
    public final com.albetix.phone.dialog.SubLotteryFragmentLhc fragment;

    public SubLotteryFragmentLhcHistoryTouchListener(com.albetix.phone.dialog.SubLotteryFragmentLhc subLotteryFragmentLhc) {
        this.fragment = subLotteryFragmentLhc;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(android.view.View view, android.view.MotionEvent motionEvent) {
        // Returning false lets the view handle the event itself, while true marks it as consumed.
        return this.fragment.onHistoryTouch(view, motionEvent);
    }
}
