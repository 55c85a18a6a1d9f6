package com.albetix.phone.dialog;

/**
 * Touch listener that forwards every event to SubLotteryFragment5 along with the fragment instance
 * captured at construction.
 */
public final /* synthetic */ class SubLotteryFragment5$$ExternalSyntheticLambda0 implements android.view.View.OnTouchListener {
    public final /* synthetic */ com.albetix.phone.dialog.SubLotteryFragment5 f$0;

    public /* synthetic */ SubLotteryFragment5$$ExternalSyntheticLambda0(com.albetix.phone.dialog.SubLotteryFragment5 subLotteryFragment5) {
        this.f$0 = subLotteryFragment5;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(android.view.View view, android.view.MotionEvent motionEvent) {
        // The fragment's result is returned unchanged, so it decides whether the touch is
        // consumed.
        return this.f$0.onHistoryTouch(view, motionEvent);
    }
}
