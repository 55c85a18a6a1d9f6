/*
 * Builds one row per entry of the rate array, marks the row equal to the current rate, and passes
 * the tapped rate to the callback after closing. Each entry is parsed to a float for the
 * comparison and the callback, while its label uses the text exactly as written in the array.
 */
package com.albetix.phone.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albetix.phone.R;
import com.albetix.phone.interfaces.CommonCallback;
import com.albetix.phone.utils.WordUtil;

/**
 * 计时房间收费: the per-minute rates of R.array.live_time_coins; the current rate (argument
 * "checkedCoin") is marked and a choice goes to the callback.
 */
public class LiveTimeDialogFragment extends AbsDialogFragment {
    /**
     * Receives the tapped rate as a Float; it may stay unset, and then taps only close the dialog.
     */
    private CommonCallback<Float> mCommonCallback;

    public void setCommonCallback(CommonCallback<Float> callback) {
        mCommonCallback = callback;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_live_list;
    }

    @Override
    public int getDialogStyle() {
        return R.style.dialog2;
    }

    @Override
    public boolean canCancel() {
        return true;
    }

    @Override
    public void setWindowAttributes(Window window) {
        window.setWindowAnimations(R.style.bottomToTopAnim);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Defaults to 0 when there are no arguments; in that case a row is marked only if the
        // array holds a zero entry.
        float checked = getArguments() != null ? getArguments().getFloat("checkedCoin") : 0;
        ((TextView) mRootView.findViewById(R.id.title)).setText(WordUtil.getString(R.string.live_time_title));
        LinearLayout list = mRootView.findViewById(R.id.list);
        for (String value : mContext.getResources().getStringArray(R.array.live_time_coins)) {
            // Every array entry must parse as a float: "2.5" gives 2.5f, and a non-numeric entry
            // throws NumberFormatException here.
            final float coin = Float.parseFloat(value);
            View row = LayoutInflater.from(mContext).inflate(R.layout.item_live_row, list, false);
            row.findViewById(R.id.icon).setVisibility(View.GONE);
            ((TextView) row.findViewById(R.id.name)).setText(WordUtil.getString(R.string.live_time_coin, value));
            ((TextView) row.findViewById(R.id.action)).setText(coin == checked ? WordUtil.getString(R.string.live_checked_mark) : "");
            row.setOnClickListener(v -> {
                dismiss();
                if (mCommonCallback != null) {
                    mCommonCallback.callback(coin);
                }
            });
            list.addView(row);
        }
    }
}
