/*
 * Click listener that forwards every click to the SubLotteryFragment2 it was built with, calling
 * that fragment's onClick with the same view.
 */
package com.albetix.phone.dialog;

import android.view.View;

public final class SubLotteryFragment2ClickListener implements View.OnClickListener {
    public final SubLotteryFragment2 fragment;

    public SubLotteryFragment2ClickListener(SubLotteryFragment2 subLotteryFragment2) {
        this.fragment = subLotteryFragment2;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.onClick(view);
    }
}
