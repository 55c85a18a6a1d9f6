/*
 * Dialog that shows a message from the LivePlay_SayRule string resource, formatted with the value
 * passed to setData, and offers two exits: opening the gift window of the hosting LiveActivity or
 * forwarding to ChargeActivity. The text is formatted once in onActivityCreated, so setData has to
 * be called before then.
 */
package com.albetix.phone.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.albetix.phone.R;
import com.albetix.phone.activity.ChargeActivity;
import com.albetix.phone.activity.LiveActivity;
import com.albetix.phone.utils.WordUtil;

/**
 * 简单消息
 */
public class SendMsgLimitDialogFragment extends AbsDialogFragment {
    private TextView tv_content;
    private TextView tv_cancel;
    private TextView tv_sure;
    private String data;

    @Override
    public int getDialogStyle() {
        return R.style.dialog2;
    }

    @Override
    public boolean canCancel() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_sendmsg_limit;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        tv_content = mRootView.findViewById(R.id.al_content);
        tv_cancel = mRootView.findViewById(R.id.al_cancel);
        tv_sure = mRootView.findViewById(R.id.al_sure);
        // The cast means the dialog must be hosted by a LiveActivity; any other host context makes
        // cancel throw ClassCastException.
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((LiveActivity)mContext).showGiftWindow();
                dismiss();
            }
        });
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChargeActivity.forward(mContext);
                dismiss();
            }
        });
        // data is the format argument for the string resource; calling setData later does not
        // update the text already shown.
        String string = WordUtil.getString(R.string.LivePlay_SayRule,data);
        tv_content.setText(string);
    }


    public void  setData(String data){
        this.data = data;
    }
    @Override
    public void setWindowAttributes(Window window) {
        // Full-screen window that slides in with the bottom-to-top animation style.
        window.setWindowAnimations(R.style.bottomToTopAnim);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.CENTER;
        params.flags = WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        window.setAttributes(params);
    }


}
