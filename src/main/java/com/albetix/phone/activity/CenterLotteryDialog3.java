/*
 * Reuses the CenterLotteryActivity3 screen with its own dialog layout in a window
 * LongVideoActivity.DIALOG_HEIGHT tall, pinned to the display bottom. Back plays the root card's
 * close animation, and the old-style switch reopens the same type in CenterLotteryDialogOld.
 */
package com.albetix.phone.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.albetix.phone.R;
import com.albetix.phone.custom.RadiusCardView;
import com.albetix.phone.utils.DpUtil;

import ru.oleg543.utils.Window;

/**
 * Dialog form of the CenterLotteryActivity3 lottery screen, shown as a full-width bottom panel that does not
 * block touches outside it.
 */
public class CenterLotteryDialog3 extends CenterLotteryActivity3 {
    @Override
    public void backClick(View v) {
        // Back is routed to the root card's close animation instead of the parent's back handling.
        RadiusCardView rootView = findViewById(R.id.loRootRadiusCardView);
        rootView.performCloseAnimation();
    }

    /**
     * The screen's own offset plus the blank space above the panel.
     */
    @Override
    public int getExtHeight() {
        return super.getExtHeight() + DpUtil.dip2px(mContext, 225);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_centerlottery3;
    }

    public int getPeekHeight() {
        return LongVideoActivity.DIALOG_HEIGHT;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must be set before super.onCreate so the parent builds the screen in dialog mode.
        isDialogMode = true;
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // Zero dim leaves whatever is behind the panel at full brightness.
        attributes.dimAmount = 0f;
        attributes.x = 0;
        attributes.y = 0;
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = getPeekHeight();
        getWindow().setAttributes(attributes);
        getWindow().setGravity(Gravity.BOTTOM);
        // FLAG_NOT_TOUCH_MODAL passes touches outside this window on to the windows behind it,
        // even while this one has focus.
        Window.setFlags(getWindow(), WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
    }

    @Override
    public void onSwitchOldStyle() {
        Intent intent = new Intent(getApplicationContext(), CenterLotteryDialogOld.class);
        intent.putExtra("type", getType());
        startActivity(intent);
        finish();
    }
}
