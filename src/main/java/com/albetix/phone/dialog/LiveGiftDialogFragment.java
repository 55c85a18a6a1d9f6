/*
 * Runs a bottom sheet that loads the gift list and the balance, builds one row per gift and sends
 * the selected gift. mChecked and mCheckedRow hold the single selection shared by the row clicks
 * and send(). After a send, the new balance updates this dialog and, when the host is
 * LiveActivity, the activity too, which also posts the gift to the room. onDestroy cancels both
 * requests by tag and nulls mList and mBtnSend, which the callbacks check so they ignore late
 * replies.
 */
package com.albetix.phone.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.albetix.phone.R;
import com.albetix.phone.activity.ChargeActivity;
import com.albetix.phone.activity.LiveActivity;
import com.albetix.phone.bean.LiveGiftBean;
import com.albetix.phone.bean.LiveGuardInfo;
import com.albetix.phone.glide.ImgLoader;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.utils.WordUtil;
import com.hjq.toast.ToastUtils;

/**
 * 礼物: the gift list and the balance (Live.getGiftList: info[0] {coin, giftlist:[{id, type,
 * giftname, needcoin, gifticon}]}). Sending one (Live.sendGift) is charged by the server; its
 * reply {coin, level, gifttoken} lets the room show the gift through the socket. Code 1008: the
 * balance is short and the recharge page opens.
 */
public class LiveGiftDialogFragment extends AbsDialogFragment {
    private LiveGuardInfo mLiveGuardInfo;
    /**
     * Both come from the arguments "liveUid" and "liveStream" and are passed only to sendGift.
     */
    private String mLiveUid;
    private String mStream;
    private LinearLayout mList;
    private TextView mCoin;
    private TextView mBtnSend;
    /**
     * The selected gift's raw JSON and its highlighted row. Both stay null until the first tap,
     * and send() refuses to run while mChecked is null.
     */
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
            mStream = bundle.getString("liveStream");
        }
        ((TextView) mRootView.findViewById(R.id.title)).setText(WordUtil.getString(R.string.live_gift));
        mList = mRootView.findViewById(R.id.list);
        mCoin = mRootView.findViewById(R.id.coin);
        mCoin.setVisibility(View.VISIBLE);
        // Tapping the balance opens the recharge page.
        mCoin.setOnClickListener(v -> ChargeActivity.forward(mContext));
        mBtnSend = mRootView.findViewById(R.id.btn_action);
        mBtnSend.setVisibility(View.VISIBLE);
        mBtnSend.setText(WordUtil.getString(R.string.live_send));
        mBtnSend.setOnClickListener(v -> send());
        HttpUtil.getGiftList(new HttpCallback() {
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
                JSONArray list = obj.getJSONArray("giftlist");
                // "No data" shows for a missing or empty list; an empty list also adds no rows.
                mRootView.findViewById(R.id.no_data).setVisibility(list == null || list.isEmpty() ? View.VISIBLE : View.GONE);
                if (list == null) {
                    return;
                }
                for (int i = 0; i < list.size(); i++) {
                    JSONObject gift = list.getJSONObject(i);
                    // Inflating with mList as parent but not attaching it gives the row its layout
                    // params; the row is added explicitly below.
                    View row = LayoutInflater.from(mContext).inflate(R.layout.item_live_row, mList, false);
                    ImgLoader.displayMediaImg(gift.getString("gifticon"), (ImageView) row.findViewById(R.id.icon));
                    ((TextView) row.findViewById(R.id.name)).setText(gift.getString("giftname"));
                    ((TextView) row.findViewById(R.id.action)).setText(com.albetix.phone.AppConfig.getInstance().exchangeLocalMoney(gift.getString("needcoin"), true));   // money, as the toy panel (CommandToyDialog) shows its prices
                    // Only one row is highlighted at a time: the previous row's background is
                    // cleared to transparent, and this row's gift, captured per row, becomes the
                    // selection.
                    row.setOnClickListener(v -> {
                        if (mCheckedRow != null) {
                            mCheckedRow.setBackgroundColor(0);
                        }
                        mCheckedRow = v;
                        mChecked = gift;
                        v.setBackgroundColor(0x22FF0072);
                    });
                    mList.addView(row);
                }
            }
        });
    }

    private void showCoin(String coin) {
        // The coin value is shown converted to local money; the second format argument is left
        // empty.
        mCoin.setText(WordUtil.getString(R.string.live_my_coin, com.albetix.phone.AppConfig.getInstance().exchangeLocalMoney(coin, true), ""));
    }

    private void send() {
        if (mChecked == null) {
            ToastUtils.show(WordUtil.getString(R.string.live_gift_choose));
            return;
        }
        // getIntValue returns 0 when id or type is missing from the gift JSON.
        final LiveGiftBean giftBean = new LiveGiftBean();
        giftBean.setId(mChecked.getIntValue("id"));
        giftBean.setType(mChecked.getIntValue("type"));
        giftBean.setName(mChecked.getString("giftname"));
        giftBean.setIcon(mChecked.getString("gifticon"));
        // Re-enabled only in onSuccess, which blocks duplicate sends while a request is pending.
        mBtnSend.setEnabled(false);
        // The quantity is always "1", so each tap sends one gift; the cost is settled by the
        // server.
        HttpUtil.sendGift(mLiveUid, mStream, giftBean.getId(), "1", new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (mBtnSend == null) {
                    return;
                }
                // Re-enabled before branching, so any reply code allows another send.
                mBtnSend.setEnabled(true);
                if (code == 0 && info.length > 0) {
                    JSONObject obj = JSON.parseObject(info[0]);
                    String coin = obj.getString("coin");
                    showCoin(coin);
                    // With any other host, only this dialog's balance changes and no room message
                    // is sent.
                    if (mContext instanceof LiveActivity) {
                        ((LiveActivity) mContext).onCoinChanged(coin);
                        ((LiveActivity) mContext).sendGiftMessage(giftBean, obj.getString("gifttoken"));
                    }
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
        // The tags match the request names, so pending replies stop after the dialog is gone.
        HttpUtil.cancel("getGiftList");
        HttpUtil.cancel("sendGift");
        // The callbacks test these two fields to detect a destroyed dialog.
        mList = null;
        mBtnSend = null;
        super.onDestroy();
    }
}
