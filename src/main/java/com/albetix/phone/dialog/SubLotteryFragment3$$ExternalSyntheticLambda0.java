/*
 * Adapts View.OnTouchListener to SubLotteryFragment3: it holds one fragment instance and sends
 * every touch on the view to a static method of that fragment class.
 */
package com.albetix.phone.dialog;

public final /* synthetic */ class SubLotteryFragment3$$ExternalSyntheticLambda0 implements android.view.View.OnTouchListener {
    public final /* synthetic */ com.albetix.phone.dialog.SubLotteryFragment3 f$0;

    public /* synthetic */ SubLotteryFragment3$$ExternalSyntheticLambda0(com.albetix.phone.dialog.SubLotteryFragment3 subLotteryFragment3) {
        this.f$0 = subLotteryFragment3;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(android.view.View view, android.view.MotionEvent motionEvent) {
        // The fragment method's boolean is returned unchanged, so it alone decides whether this
        // touch counts as consumed.
        return com.albetix.phone.dialog.SubLotteryFragment3.$r8$lambda$CEuT3Iy6NqY7uuc1KGgv2xUupBc(this.f$0, view, motionEvent);
    }
}
