/*
 * Collects the red packet form and checks it on the client before submitting it. onActivityCreated
 * binds the fields and wires the button to send. send validates coin and count through parseCount,
 * fills in a default blessing, maps the two radio groups to 0 or 1 and calls HttpUtil.sendRedPack.
 * The button stays disabled while the request is open; on success the activity is told to announce
 * the packet and the dialog closes. onDestroy cancels the request and nulls mBtnSend, which the
 * callback checks to tell whether the view is gone.
 */
package com.albetix.phone.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.albetix.phone.R;
import com.albetix.phone.activity.ChargeActivity;
import com.albetix.phone.activity.LiveActivity;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.utils.WordUtil;
import com.hjq.toast.ToastUtils;

/**
 * 发红包: total coins, number of packets and a blessing; the split is even (type 0) or random (1),
 * handed out now (type_grant 0) or after a delay (1). The server charges the coins (Red.SendRed);
 * only a packet it accepted is announced in the room. Code 1008: balance short, recharge offered.
 */
public class LiveRedPackSendDialogFragment extends AbsDialogFragment {
    private String mStream;
    private EditText mCoin;
    private EditText mNums;
    private EditText mDes;
    private RadioGroup mType;
    private RadioGroup mGrant;
    private View mBtnSend;

    public void setStream(String stream) {
        mStream = stream;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_live_red_pack_send;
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
        // ADJUST_RESIZE lets the bottom sheet shrink so the fields stay above the keyboard.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mCoin = mRootView.findViewById(R.id.coin);
        mNums = mRootView.findViewById(R.id.nums);
        mDes = mRootView.findViewById(R.id.des);
        mType = mRootView.findViewById(R.id.type);
        mGrant = mRootView.findViewById(R.id.grant);
        mBtnSend = mRootView.findViewById(R.id.btn_send);
        mBtnSend.setOnClickListener(v -> send());
    }

    private void send() {
        String coin = mCoin.getText().toString().trim();
        String nums = mNums.getText().toString().trim();
        // parseCount gives -1 for text that is not an int, such as "1.5" or a number past
        // Integer.MAX_VALUE, so that input fails here just like zero.
        if (TextUtils.isEmpty(coin) || parseCount(coin) <= 0) {
            ToastUtils.show(WordUtil.getString(R.string.live_red_pack_coin_empty));
            return;
        }
        if (TextUtils.isEmpty(nums) || parseCount(nums) <= 0) {
            ToastUtils.show(WordUtil.getString(R.string.live_red_pack_nums_empty));
            return;
        }
        // Fewer coins than packets is refused: 5 coins in 10 packets stops here, while 10 coins in
        // 10 packets passes.
        if (parseCount(coin) < parseCount(nums)) {
            ToastUtils.show(WordUtil.getString(R.string.live_red_pack_coin_less));
            return;
        }
        String des = mDes.getText().toString().trim();
        if (TextUtils.isEmpty(des)) {
            des = WordUtil.getString(R.string.live_red_pack_des_default);
        }
        // Any other check state, including no button checked (-1), maps to 0, the even split or
        // the immediate grant.
        int type = mType.getCheckedRadioButtonId() == R.id.type_random ? 1 : 0;
        int grant = mGrant.getCheckedRadioButtonId() == R.id.grant_delay ? 1 : 0;
        // Stops a second tap from sending the same packet twice while the request is open.
        mBtnSend.setEnabled(false);
        // coin and nums are sent as the trimmed text that was typed, not as the parsed ints.
        HttpUtil.sendRedPack(mStream, coin, nums, des, type, grant, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // Null after onDestroy, so a late reply touches no views and does not dismiss.
                if (mBtnSend == null) {
                    return;
                }
                mBtnSend.setEnabled(true);
                if (code == 0) {
                    ((LiveActivity) mContext).sendRedPackMessage();
                    ToastUtils.show(WordUtil.getString(R.string.live_red_pack_sent));
                    dismiss();
                } else if (code == 1008) {
                    // The recharge screen opens after the server message, and the dialog stays
                    // open so the send can be retried.
                    ToastUtils.show(msg);
                    ChargeActivity.forward(mContext);
                } else {
                    ToastUtils.show(msg);
                }
            }
        });
    }

    /**
     * Returns -1 instead of throwing for any text Integer.parseInt rejects, so callers need only
     * one <= 0 check.
     */
    private static int parseCount(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    @Override
    public void onDestroy() {
        HttpUtil.cancel("sendRedPack");
        // Acts as the alive flag for the send callback.
        mBtnSend = null;
        super.onDestroy();
    }
}
