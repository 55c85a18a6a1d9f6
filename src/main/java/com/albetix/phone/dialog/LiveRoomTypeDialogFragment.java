/*
 * Shows the room type choices as rows in a bottom sheet and reports a tap to the caller. The row
 * index is the type id that goes to the callback inside a LiveRoomTypeBean, so NAMES must stay in
 * type-id order. The dialog closes before the callback runs.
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
import com.albetix.phone.bean.LiveRoomTypeBean;
import com.albetix.phone.interfaces.CommonCallback;
import com.albetix.phone.utils.WordUtil;

/**
 * 房间类型: normal (0), password (1), ticket (2) and timed (3). The current type (argument
 * "checkedId") is marked; a choice goes to the callback, which asks for the password, fee or rate.
 */
public class LiveRoomTypeDialogFragment extends AbsDialogFragment {
    /**
     * Index i holds the label of type id i, so a new type needs its string at the matching index.
     */
    private static final int[] NAMES = {R.string.live_room_type_normal, R.string.live_room_type_pwd,
            R.string.live_room_type_pay, R.string.live_room_type_time};
    private CommonCallback<LiveRoomTypeBean> mCallback;

    public void setCallback(CommonCallback<LiveRoomTypeBean> callback) {
        mCallback = callback;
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
        // With no arguments, or no "checkedId" key, the id is 0, so the normal type is marked.
        int checkedId = getArguments() != null ? getArguments().getInt("checkedId") : 0;
        ((TextView) mRootView.findViewById(R.id.title)).setText(WordUtil.getString(R.string.live_room_type));
        LinearLayout list = mRootView.findViewById(R.id.list);
        for (int id = 0; id < NAMES.length; id++) {
            final LiveRoomTypeBean bean = new LiveRoomTypeBean();
            bean.setId(id);
            bean.setName(WordUtil.getString(NAMES[id]));
            View row = LayoutInflater.from(mContext).inflate(R.layout.item_live_row, list, false);
            // Type rows have no picture, so the icon of the shared row layout is hidden.
            row.findViewById(R.id.icon).setVisibility(View.GONE);
            ((TextView) row.findViewById(R.id.name)).setText(bean.getName());
            ((TextView) row.findViewById(R.id.action)).setText(id == checkedId ? WordUtil.getString(R.string.live_checked_mark) : "");
            row.setOnClickListener(v -> {
                // The dialog closes on any tap, even when no callback has been set.
                dismiss();
                if (mCallback != null) {
                    mCallback.callback(bean);
                }
            });
            list.addView(row);
        }
    }
}
