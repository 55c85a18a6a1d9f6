package com.albetix.phone.dialog;

/**
 * Touch listener that forwards every event to SubLotteryFragment7 along with the fragment instance
 * captured at construction.
 */
public final /* synthetic */ class SubLotteryFragment7$$ExternalSyntheticLambda0 implements android.view.View.OnTouchListener {
    public final /* synthetic */ com.albetix.phone.dialog.SubLotteryFragment7 f$0;

    public /* synthetic */ SubLotteryFragment7$$ExternalSyntheticLambda0(com.albetix.phone.dialog.SubLotteryFragment7 subLotteryFragment7) {
        this.f$0 = subLotteryFragment7;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(android.view.View view, android.view.MotionEvent motionEvent) {
        // The fragment's result is returned unchanged, so it decides whether the touch is
        // consumed.
        return this.f$0.onLastResultTouch(view, motionEvent);
    }
}
