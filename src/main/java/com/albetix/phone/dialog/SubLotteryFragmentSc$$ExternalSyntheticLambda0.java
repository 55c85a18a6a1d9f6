/*
 * Adapts View.OnTouchListener to SubLotteryFragmentSc: it holds one fragment instance and sends
 * every touch on the view to a static method of that fragment class.
 */
package com.albetix.phone.dialog;

public final /* synthetic */ class SubLotteryFragmentSc$$ExternalSyntheticLambda0 implements android.view.View.OnTouchListener {
    public final /* synthetic */ com.albetix.phone.dialog.SubLotteryFragmentSc f$0;

    public /* synthetic */ SubLotteryFragmentSc$$ExternalSyntheticLambda0(com.albetix.phone.dialog.SubLotteryFragmentSc subLotteryFragmentSc) {
        this.f$0 = subLotteryFragmentSc;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(android.view.View view, android.view.MotionEvent motionEvent) {
        // The fragment method's boolean is returned unchanged, so it alone decides whether this
        // touch counts as consumed.
        return com.albetix.phone.dialog.SubLotteryFragmentSc.$r8$lambda$6iWDrjBU_XPmmvRgRJ50I5cNll4(this.f$0, view, motionEvent);
    }
}
