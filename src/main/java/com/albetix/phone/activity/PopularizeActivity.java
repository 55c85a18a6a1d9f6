/*
 * Shows the user's referral earnings and lets them move the reward balance into their account,
 * withdraw it, or copy their invite link. loadData fetches the figures with
 * HttpUtil.getPopularizeInfo and shows each amount through AppConfig.exchangeLocalMoney. It also
 * caches the raw balance in leftCoin, the link in mShareUrl and the whole response in mInviteData.
 * The three buttons read those caches: the transfer dialog checks leftCoin, the withdraw button
 * forwards values from mInviteData, and the copy button uses mShareUrl. Data is reloaded after
 * each successful transfer and whenever the activity restarts.
 */
package com.albetix.phone.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hjq.toast.ToastUtils;
import com.qmuiteam.qmui.widget.popup.QMUIPopup;
import com.albetix.phone.AppConfig;
import com.albetix.phone.R;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.utils.DialogUitl;
import com.albetix.phone.utils.L;
import com.albetix.phone.utils.WordUtil;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import java.util.Locale;

import me.leefeng.promptlibrary.PromptDialog;

public class PopularizeActivity extends AbsActivity implements View.OnClickListener {


    PromptDialog mPromptDialog;
    private TextView mTitle;

    private TextView mInviteCount;
    private TextView mInviteGot;
    private TextView mTotalCharge;
    private TextView mTotalChargeGot;
    private TextView mWithdrawCount;
    private TextView mWithdrawing;
    private TextView mRule;
    private Button mBtnCopyUrl;
    private TextView mBtnOperate1;
    private TextView mBtnOperate2;
    private TextView mTotalReward;
    private TextView mChargeIntoCount;
    /**
     * Stays null until a load gets through every step, because it is assigned last; the withdraw
     * button does nothing while it is null.
     */
    private JSONObject mInviteData;
    private String mShareUrl;
    private QMUIPopup mNormalPopup;
    /**
     * Raw balance from the server, not converted to local money. It stays 0 until the first load,
     * so any positive transfer is refused before then.
     */
    double leftCoin = 0;

    public static void forward(Context context) {
        context.startActivity(new Intent(context, PopularizeActivity.class));
    }

    /**
     * Only a response with code 0 and at least one info entry is used, and info[0] is parsed as
     * JSON. leftCoin is parsed first, so a missing left_coin makes parseDouble throw and no view
     * is updated. A failure part-way leaves the views already set with new values and the rest
     * with old ones, and the error is only logged.
     */
    private void loadData() {
        HttpUtil.getPopularizeInfo(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0 && info.length > 0) {
                    try {
                        JSONObject data = JSON.parseObject(info[0]);

                        leftCoin = Double.parseDouble(data.getString("left_coin"));

                        mTotalReward.setText(AppConfig.getInstance().exchangeLocalMoney(data.getString("left_coin"), true));
                        mInviteCount.setText(String.format(Locale.ENGLISH,  WordUtil.getString(R.string.activity_popularize2_invite_0_new_people,
                                String.format("%s", (data.getString("invite_count")))))
                        );
                        mInviteGot.setText(AppConfig.getInstance().exchangeLocalMoney(data.getString("invite_coin"), true));
                        mTotalCharge.setText(WordUtil.getString(R.string.activity_popularize2_recharge_0, AppConfig.getInstance().exchangeLocalMoney(data.getString("total_charge"), true)));
                        mTotalChargeGot.setText(AppConfig.getInstance().exchangeLocalMoney(data.getString("charge_coin"), true));
                        mWithdrawCount.setText(AppConfig.getInstance().exchangeLocalMoney(data.getString("withdrawed_coin"), true));
                        mWithdrawing.setText(AppConfig.getInstance().exchangeLocalMoney(data.getString("withdrawing_coin"), true));
                        mChargeIntoCount.setText(AppConfig.getInstance().exchangeLocalMoney(data.getString("charge_into_coin"), true));
                        // Kept for the copy button; it may be null if the server omits it.
                        mShareUrl = data.getString("invite_url");
                        String inviteRule = data.getString("invite_rule");
                        mRule.setText(inviteRule);
                        mInviteData = data;
                    } catch (Exception e) {
                        L.e(e.getMessage());

                    }
                }
            }
        });
    }

    /**
     * Reads an amount in local money, converts it with exchangeCoin to the server unit, and
     * compares it with leftCoin. For example, with leftCoin 100 and a conversion of "120", the
     * request is refused with a currency toast and the dialog stays open. Empty input also keeps
     * the dialog open.
     */
    private void showTextDialog() {
        DialogUitl.showSimpleInputDialog(mContext, WordUtil.getString(R.string.TranforToMyAccount), WordUtil.getString(R.string.TranforToMyAccount_input), 1, 50, new DialogUitl.SimpleCallback() {
            @Override
            public void onConfirmClick(Dialog dialog, String content) {
                if (content.length() > 0) {

                    try {
                        String dollar = AppConfig.getInstance().exchangeCoin(content);

                        // Input that does not parse as a number makes Double.valueOf throw, and
                        // the catch below closes the dialog silently.
                        if (Double.valueOf(dollar) > leftCoin) {
                            if (AppConfig.getInstance().getRegion_exchange_info() != null) {
                                // The toast appears only when region exchange info exists;
                                // otherwise the refusal gives no feedback.
                                ToastUtils.show(WordUtil.getString(R.string.Popularize_notEnough, AppConfig.getInstance().getRegion_exchange_info().getString("region_curreny")));
                            }

                        } else {
                            HttpUtil.chargeInto(dollar, new HttpCallback() {
                                @Override
                                public void onSuccess(int code, String msg, String[] info) {
                                    if (code == 0 && info.length > 0) {
                                        try {
                                            JSONObject data = JSON.parseObject(info[0]);
                                            mTotalReward.setText(AppConfig.getInstance().exchangeLocalMoney(data.getString("left_coin"), true));
                                            ToastUtils.show(WordUtil.getString(R.string.TranforToMyAccountSuccess));
                                            // The balance view is updated straight from the
                                            // response, then a full reload refreshes every figure
                                            // and leftCoin.
                                            loadData();
                                        } catch (Exception ignored) {
                                        }
                                    } else {
                                        ToastUtils.show(msg);
                                    }
                                }
                            });
                            // The dialog closes as soon as the request is sent, without waiting
                            // for the reply.
                            dialog.dismiss();
                        }
                    } catch (Exception e) {
                        dialog.dismiss();
                    }


                } else {
                    ToastUtils.show(WordUtil.getString(R.string.InputTranforAmount));
                }
            }
        });
    }


    @Override

    public int getLayoutId() {
        return R.layout.activity_popularize2;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void main() {
        mTotalReward = findViewById(R.id.tv_total_reward);

        mTitle = (TextView) findViewById(R.id.left_title);
        mTitle.setText(WordUtil.getString(R.string.myRechargeCoinVC_Promotion));
        mInviteCount = findViewById(R.id.tv_invite_count);
        mInviteGot = findViewById(R.id.tv_invite_got);
        mTotalCharge = findViewById(R.id.tv_charge);
        mTotalChargeGot = findViewById(R.id.tv_charge_got);
        mChargeIntoCount = findViewById(R.id.tv_charge_into_cost);
        mWithdrawCount = findViewById(R.id.tv_withdraw_cost);
        mWithdrawing = findViewById(R.id.tv_withdrawing_cost);
        mRule = findViewById(R.id.tv_rule);
        mBtnOperate1 = findViewById(R.id.btn_operate_1);
        mBtnOperate2 = findViewById(R.id.btn_operate_2);
        mBtnCopyUrl = findViewById(R.id.button_copy_url);
        mBtnCopyUrl.setOnClickListener(this);
        mBtnOperate1.setOnClickListener(this);
        mBtnOperate2.setOnClickListener(this);
        mPromptDialog = new PromptDialog(this);

        CommonTitleBar titleBar = findViewById(R.id.titlebar);
        // The title bar's left button acts as back.
        titleBar.setListener((view, action, extra) -> {
            if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
                onBackPressed();
            }
        });

        // The first fetch; onRestart and a successful transfer trigger the later ones.
        loadData();
    }

    @Override
    public void onClick(View v) {
        if (v == mBtnOperate1) {
            showTextDialog();
        } else if (v == mBtnOperate2) {
            // 数据未加载完成时不跳转
            if (mInviteData != null) {
                // Passes the cached balance, withdraw rate and limit, so these values are as of
                // the last successful load.
                WithdrawActivity.forward(mContext, (float) mInviteData.getFloat("left_coin"), (float) mInviteData.getFloat("withdraw_rate"), (int) mInviteData.getInteger("withdraw_limit"));
            }
        } else if (v == mBtnCopyUrl) {
            ClipboardManager cm;
            cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            // Without a loaded link nothing is copied and no message is shown.
            if (mShareUrl != null) {
                cm.setPrimaryClip(ClipData.newPlainText("Label", mShareUrl));
                mPromptDialog.showSuccess(WordUtil.getString(R.string.publictool_copy_success));
            }

        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Reloads every time the activity returns from the stopped state, so the figures refresh
        // after other screens.
        loadData();
    }

    @Override
    public void setTitle(String title) {
        // Writes to titleView only if the layout has one; otherwise the call does nothing.
        TextView tv = findViewById(R.id.titleView);
        if (tv != null) {
            tv.setText(title);
        }
    }
}
