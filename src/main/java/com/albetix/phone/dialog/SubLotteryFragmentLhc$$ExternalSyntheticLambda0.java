package com.albetix.phone.dialog;

/**
 * Touch listener that forwards every event to SubLotteryFragmentLhc along with the fragment
 * instance captured at construction.
 */
public final /* synthetic */ class SubLotteryFragmentLhc$$ExternalSyntheticLambda0 implements android.view.View.OnTouchListener {
    public final /* synthetic */ com.albetix.phone.dialog.SubLotteryFragmentLhc f$0;

    public /* synthetic */ SubLotteryFragmentLhc$$ExternalSyntheticLambda0(com.albetix.phone.dialog.SubLotteryFragmentLhc subLotteryFragmentLhc) {
        this.f$0 = subLotteryFragmentLhc;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(android.view.View view, android.view.MotionEvent motionEvent) {
        // The fragment's result is returned unchanged, so it decides whether the touch is
        // consumed.
        return this.f$0.onHistoryTouch(view, motionEvent);
    }
}
