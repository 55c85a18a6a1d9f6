/*
 * Runs a bottom sheet that lists guard plans with the user's balance, keeps one selected plan and
 * buys it. A successful purchase writes the new guard count and the user's guard type into the
 * shared LiveGuardInfo, hands the new balance and a room message to LiveActivity, and closes the
 * dialog. Any other reply keeps the dialog open. onDestroy cancels both requests and nulls mList
 * and mBtnBuy, which the callbacks check so they ignore late replies.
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

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.albetix.phone.R;
import com.albetix.phone.activity.ChargeActivity;
import com.albetix.phone.activity.LiveActivity;
import com.albetix.phone.bean.LiveGuardInfo;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.utils.WordUtil;
import com.hjq.toast.ToastUtils;

/**
 * 开通守护: the guard plans (Guard.getList: info[0] {coin, list:[{id, name, type, coin}]}) and the
 * user's balance. Buying (Guard.BuyGuard) is charged by the server; only an accepted purchase is
 * announced in the room (votestotal, guard_nums, guard_type of the reply). Code 1008 means the
 * balance is short and offers the recharge page.
 */
public class LiveGuardBuyDialogFragment extends AbsDialogFragment {
    /**
     * Changed in place on success, so whoever passed this object sees the new guard count and
     * type.
     */
    private LiveGuardInfo mLiveGuardInfo;
    private LinearLayout mList;
    private TextView mCoin;
    private TextView mBtnBuy;
    private String mLiveUid;
    private String mStream;
    private JSONObject mChecked;
    private View mCheckedRow;

    public void setLiveGuardInfo(LiveGuardInfo liveGuardInfo) {
        mLiveGuardInfo = liveGuardInfo;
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
        Bundle bundle = getArguments();
        if (bundle != null) {
            mLiveUid = bundle.getString("liveUid");
            // Read from the "stream" key; both values are passed only to buyGuard.
            mStream = bundle.getString("stream");
        }
        ((TextView) mRootView.findViewById(R.id.title)).setText(WordUtil.getString(R.string.live_guard_buy));
        mList = mRootView.findViewById(R.id.list);
        mCoin = mRootView.findViewById(R.id.coin);
        mCoin.setVisibility(View.VISIBLE);
        mBtnBuy = mRootView.findViewById(R.id.btn_action);
        mBtnBuy.setVisibility(View.VISIBLE);
        mBtnBuy.setText(WordUtil.getString(R.string.live_guard_buy));
        mBtnBuy.setOnClickListener(v -> buy());
        HttpUtil.getGuardBuyList(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // The view was torn down in onDestroy, so the reply is dropped.
                if (mList == null) {
                    return;
                }
                if (code != 0 || info.length == 0) {
                    ToastUtils.show(msg);
                    return;
                }
                JSONObject obj = JSON.parseObject(info[0]);
                showCoin(obj.getString("coin"));
                JSONArray list = obj.getJSONArray("list");
                // "No data" shows for a missing or empty list.
                mRootView.findViewById(R.id.no_data).setVisibility(list == null || list.isEmpty() ? View.VISIBLE : View.GONE);
                if (list == null) {
                    return;
                }
                for (int i = 0; i < list.size(); i++) {
                    JSONObject plan = list.getJSONObject(i);
                    View row = LayoutInflater.from(mContext).inflate(R.layout.item_live_row, mList, false);
                    // Plans have no image, so the row's icon view is hidden.
                    row.findViewById(R.id.icon).setVisibility(View.GONE);
                    ((TextView) row.findViewById(R.id.name)).setText(plan.getString("name"));
                    ((TextView) row.findViewById(R.id.action)).setText(com.albetix.phone.AppConfig.getInstance().exchangeLocalMoney(plan.getString("coin"), true));   // money, as the toy panel (CommandToyDialog) shows its prices
                    // There is a single selection: the previous row loses its tint and this plan
                    // becomes mChecked for buy().
                    row.setOnClickListener(v -> {
                        if (mCheckedRow != null) {
                            mCheckedRow.setBackgroundColor(0);
                        }
                        mCheckedRow = v;
                        mChecked = plan;
                        v.setBackgroundColor(0x22FF0072);
                    });
                    mList.addView(row);
                }
            }
        });
    }

    private void showCoin(String coin) {
        // The balance is shown converted to local money; the second format argument is left empty.
        mCoin.setText(WordUtil.getString(R.string.live_my_coin, com.albetix.phone.AppConfig.getInstance().exchangeLocalMoney(coin, true), ""));
    }

    private void buy() {
        if (mChecked == null) {
            ToastUtils.show(WordUtil.getString(R.string.live_guard_choose));
            return;
        }
        // Re-enabled only in onSuccess, which blocks a second purchase while one is pending.
        mBtnBuy.setEnabled(false);
        // Only the plan id is sent; the price is decided and charged by the server.
        HttpUtil.buyGuard(mLiveUid, mStream, mChecked.getIntValue("id"), new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (mBtnBuy == null) {
                    return;
                }
                // Re-enabled before branching, so any reply allows another attempt.
                mBtnBuy.setEnabled(true);
                if (code == 0 && info.length > 0) {
                    JSONObject obj = JSON.parseObject(info[0]);
                    // getIntValue gives 0 when either field is missing from the reply.
                    int guardNum = obj.getIntValue("guard_nums");
                    int guardType = obj.getIntValue("guard_type");
                    // Null when setLiveGuardInfo was never called; the purchase is still
                    // announced.
                    if (mLiveGuardInfo != null) {
                        mLiveGuardInfo.setGuardNum(guardNum);
                        mLiveGuardInfo.setMyGuardType(guardType);
                    }
                    ((LiveActivity) mContext).onCoinChanged(obj.getString("coin"));
                    ((LiveActivity) mContext).sendBuyGuardMessage(obj.getString("votestotal"), guardNum, guardType);
                    ToastUtils.show(WordUtil.getString(R.string.live_guard_buy_success));
                    // Only success closes the dialog; a 1008 reply or any other failure leaves it
                    // open.
                    dismiss();
                } else if (code == 1008) {
                    ToastUtils.show(msg);
                    ChargeActivity.forward(mContext);
                } else {
                    ToastUtils.show(msg);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Cancels by request tag, so no reply reaches a destroyed dialog.
        HttpUtil.cancel("getGuardBuyList");
        HttpUtil.cancel("buyGuard");
        mList = null;
        mBtnBuy = null;
        super.onDestroy();
    }
}
