package com.albetix.phone.dialog;

/**
 * Touch listener that forwards every event to SubLotteryFragment9 along with the fragment instance
 * captured at construction.
 */
public final /* synthetic */ class SubLotteryFragment9$$ExternalSyntheticLambda0 implements android.view.View.OnTouchListener {
    public final /* synthetic */ com.albetix.phone.dialog.SubLotteryFragment9 f$0;

    public /* synthetic */ SubLotteryFragment9$$ExternalSyntheticLambda0(com.albetix.phone.dialog.SubLotteryFragment9 subLotteryFragment9) {
        this.f$0 = subLotteryFragment9;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(android.view.View view, android.view.MotionEvent motionEvent) {
        // The fragment's result is returned unchanged, so it decides whether the touch is
        // consumed.
        return this.f$0.onLastResultTouch(view, motionEvent);
    }
}
