/*
 * Lets the user withdraw part of a coin balance to a chosen bank account. forward passes the
 * balance, conversion rate and minimum amount as intent extras, and main reads them back, shows
 * the balance and minimum in local money, and previews the payout while the user types.
 * UpdateSelectBank stores the chosen account id. onClick checks the amount and the account, then
 * calls reqWithDraw, which shows a blocking dialog when the stored withdraw info forbids
 * withdrawing and otherwise sends the request and refreshes the balance from the reply.
 */
package com.albetix.phone.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hjq.toast.ToastUtils;
import com.albetix.phone.AppConfig;
import com.albetix.phone.R;
import com.albetix.phone.bean.CashAccountBean;
import com.albetix.phone.dialog.SelectBankFragment;
import com.albetix.phone.dialog.TipDialog5;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.utils.ActivityUtils;
import com.albetix.phone.utils.L;
import com.albetix.phone.utils.WordUtil;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

public class WithdrawActivity extends AbsActivity implements View.OnClickListener {

    private TextView mLeftCoin;
    private Button mBtnWithDraw;
    private TextView mDes;
    private TextView mTips;
    private EditText mNeedCharge;
    private float mCurCoin;
    private float mRate;
    private float mLimit;
    private TextView mWithdrawBank;
    private String mBankID;


    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-activity context start this screen; limit goes in as an
     * int extra and main reads it back with getIntExtra into the float mLimit.
     */
    public static void forward(Context context, float leftCoin, float rate, int limit) {
        Intent intent = new Intent(context, WithdrawActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("left_coin", leftCoin);
        intent.putExtra("withdraw_rate", rate);
        intent.putExtra("withdraw_limit", limit);
        context.startActivity(intent);
    }

    /**
     * Sets the account id used by the request and shows the bank name with only the last four
     * account characters, e.g. "6222001234" shows as "****1234"; a null bean resets the id to "0",
     * which still passes the non-empty account check in onClick.
     */
    public void UpdateSelectBank(CashAccountBean bean) {
        if (bean != null) {
            mBankID = bean.getId();
            String account = bean.getAccount();
            // Accounts of four characters or fewer are shown whole.
            if (!"".equals(account)&&account.length()>4) {
                account = account.substring(account.length()-4);
            }
            mWithdrawBank.setText(String.format("%s(****%s)", bean.getBankName(), account));

        } else {
            mBankID = "0";
            mWithdrawBank.setText("");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_withdraw;
    }

    @Override
    public void main() {
        setTitle(WordUtil.getString(R.string.publictool_WithDraw));
        mLeftCoin = (TextView) findViewById(R.id.tv_total_reward);
        mBtnWithDraw = (Button) findViewById(R.id.btn_withdraw);
        mNeedCharge = (EditText) findViewById(R.id.ed_need_charge);
        mWithdrawBank = (TextView) findViewById(R.id.withdraw_bank_account);
        mDes = (TextView) findViewById(R.id.des);
        mTips = (TextView) findViewById(R.id.tips);
        mBtnWithDraw.setOnClickListener(this);

        // The keys must match those written in forward; a missing extra reads as 0.
        mCurCoin = getIntent().getFloatExtra("left_coin", 0);
        mRate = getIntent().getFloatExtra("withdraw_rate", 0);
        mLimit = getIntent().getIntExtra("withdraw_limit", 0);
        mLeftCoin.setText(AppConfig.getInstance().exchangeLocalMoney(String.valueOf(mCurCoin), false));
        mDes.setText(WordUtil.getString(R.string.WithdrawActivityReachValueCanW,"", AppConfig.getInstance().exchangeLocalMoney(String.valueOf(mLimit),true)));

        mNeedCharge.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text and a lone "." are skipped because Float.parseFloat throws on both;
                // otherwise the tip shows amount times rate, e.g. 100 at rate 0.5 previews 50
                // before local conversion.
                if (!TextUtils.isEmpty(s.toString()) && !".".equals(s.toString())) {

                    float coin = Float.parseFloat(s.toString());
                    mTips.setText(WordUtil.getString(R.string.WithdrawActivityCanWithdrawValue,AppConfig.getInstance().exchangeLocalMoney(String.valueOf(coin*mRate), false),""));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString()) && ".".equals(s.toString())) {

                }
            }
        });
        // The bank picker is shown through this activity's support fragment manager, reached by
        // casting mContext.
        mWithdrawBank.setOnClickListener(v -> {
            SelectBankFragment fragment = new SelectBankFragment();
            fragment.setHideMTZC(true);
            fragment.show(((WithdrawActivity) mContext).getSupportFragmentManager(), "SelectBankFragment");
        });

        CommonTitleBar mTitleBar = (CommonTitleBar) findViewById(R.id.titlebar);
        // Title bar action code 2 is handled as back navigation.
        mTitleBar.setListener((v, action, extra) -> {
            if (action == 2) {
                this.onBackPressed();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == mBtnWithDraw) {
            // An empty field stops here with a prompt, before any conversion.
            if ("".equals(mNeedCharge.getText().toString())) {
                ToastUtils.show(WordUtil.getString(R.string.WithdrawActivityInputWithdrawValue));
                return;
            }
            // If the converted input does not parse, the user is asked for an amount again and
            // no request is sent.
            double charge = 0;
            try {
                // The typed text goes through AppConfig.exchangeCoin and the result is parsed; the
                // checks below compare that parsed value with mCurCoin and mLimit.
                charge = Double.parseDouble(AppConfig.getInstance().exchangeCoin(mNeedCharge.getText().toString()));
            } catch (NumberFormatException e) {
                System.out.println("not a number" + e);
                ToastUtils.show(WordUtil.getString(R.string.WithdrawActivityInputWithdrawValue));
                return;
            }
            // Checks run in order balance, minimum, account, and the first failure shows a toast
            // and stops; e.g. with a balance of 50 and a minimum of 100 every amount fails one of
            // the first two.
            if (charge > mCurCoin) {
                ToastUtils.show(WordUtil.getString(R.string.WithdrawActivityNotEnough));
                return;
            }
            if (charge < mLimit) {
                ToastUtils.show(WordUtil.getString(R.string.WithdrawActivityMinWithdrawLimit,AppConfig.getInstance().exchangeLocalMoney(String.valueOf(mLimit), false),""));
                return;
            }
            // mBankID stays null until an account is chosen, so no request goes out without one.
            if (mBankID == null || "".equals(mBankID)) {
                ToastUtils.show(WordUtil.getString(R.string.WithdrawActivitySelectAccount));
                return;
            }
            reqWithDraw(charge, mBankID);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void reqWithDraw(double num, String caid) {
        // Only withdraw info that exists and has isWithdrawable false blocks the request; with no
        // info at all the request is sent.
        if (AppConfig.getInstance().getWithdrawInfo() != null && !AppConfig.getInstance().getWithdrawInfo().getBoolean("isWithdrawable")) {
            final TipDialog5 vPhone = new TipDialog5();
            vPhone.setTitle(WordUtil.getString(R.string.dialog_tip4_important_hint));
            vPhone.setContact(AppConfig.getInstance().getWithdrawInfo().getString("msg"));
            vPhone.setLeft(getString(R.string.publictool_cancel));
            vPhone.setRight(getString(R.string.WithDrawActivityBindPhone2));
            vPhone.setmOnClickListener(new TipDialog5.onClickListener() {
                @Override
                public void onLeft() {
                    vPhone.dismiss();
                }

                @Override
                public void onRight() {
                    // The right button opens the scheme stored under "jump" in the same withdraw
                    // info, then closes the dialog.
                    ActivityUtils.startIntentFromScheme(mContext, 0, AppConfig.getInstance().getWithdrawInfo().getString("jump"), "");
                                vPhone.dismiss();
                }

            });
            vPhone.show(getSupportFragmentManager(), "");
        } else {
            HttpUtil.withdraw(num, caid, new HttpCallback() {
                @Override
                public void onSuccess(int code, String msg, String[] info) {
                    // Code 0 with a non-empty info array means success: the first entry is parsed
                    // as JSON and its left_coin replaces mCurCoin, so later checks in onClick use
                    // the new balance; parse errors are only logged, and other codes show the
                    // server message.
                    if (code == 0 && info.length > 0) {
                        try {
                            JSONObject object = JSON.parseObject(info[0]);
                            mCurCoin = object.getFloatValue("left_coin");
                            mLeftCoin.setText(AppConfig.getInstance().exchangeLocalMoney(object.getString("left_coin"), false));
                            ToastUtils.show(WordUtil.getString(R.string.WithDrawActivityApplyWithdrawSuccess));
                        } catch (Exception e) {
                            L.e(e.getMessage());
                        }
                    } else {
                        ToastUtils.show(msg);
                    }
                }
            });

        }
    }

}
