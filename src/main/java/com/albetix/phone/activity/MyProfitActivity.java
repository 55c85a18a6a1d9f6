/*
 * Loads the withdrawable balance and the minimum amount from getProfit, taking the creator or
 * viewer balance field depending on mIsCreator. The user picks an account in SelectBankFragment,
 * which reports the choice back through UpdateSelectBank. A withdraw click checks the input in a
 * fixed order and then submits it to doCashCreator or doCash. A successful submission clears the
 * field and reloads the balance.
 */
package com.albetix.phone.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hjq.toast.ToastUtils;
import com.albetix.phone.AppConfig;
import com.albetix.phone.R;
import com.albetix.phone.bean.CashAccountBean;
import com.albetix.phone.dialog.SelectBankFragment;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.utils.WordUtil;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

/**
 * My earnings (User.getProfit) and their withdrawal to a chosen account: User.setCash for a
 * viewer's earnings, User.setCrcash for a creator's ("isCreator"). "titleName" is the title.
 */
public class MyProfitActivity extends AbsActivity implements View.OnClickListener {

    /**
     * From the "isCreator" extra; chooses both the balance field read in loadProfit and the
     * withdrawal call in onClick.
     */
    private boolean mIsCreator;
    private TextView mProfit;
    private EditText mAmount;
    private TextView mAccount;
    private TextView mDes;
    /**
     * Null until an account is picked, and reset to null when the picked one is deleted; a
     * withdrawal is refused while it is empty.
     */
    private String mAccountId;
    /**
     * Kept in coin units as the server returns it; it is converted to local money only for
     * display.
     */
    private float mCurProfit;
    private float mLimit;

    @Override
    public int getLayoutId() {
        return R.layout.activity_withdraw;
    }

    @Override
    public void main() {
        mIsCreator = getIntent().getBooleanExtra("isCreator", false);
        String title = getIntent().getStringExtra("titleName");
        setTitle(TextUtils.isEmpty(title) ? WordUtil.getString(R.string.screens_my_profit) : title);
        mProfit = findViewById(R.id.tv_total_reward);
        mAmount = findViewById(R.id.ed_need_charge);
        mAccount = findViewById(R.id.withdraw_bank_account);
        mDes = findViewById(R.id.des);
        findViewById(R.id.btn_withdraw).setOnClickListener(this);
        // The picker calls UpdateSelectBank on this activity with the chosen account.
        mAccount.setOnClickListener(v -> {
            SelectBankFragment fragment = new SelectBankFragment();
            fragment.setHideMTZC(true);
            fragment.show(getSupportFragmentManager(), "SelectBankFragment");
        });
        CommonTitleBar titleBar = findViewById(R.id.titlebar);
        if (titleBar != null) {
            titleBar.setListener((v, action, extra) -> {
                // Only title-bar action 2 is handled, and it acts as the back key.
                if (action == 2) {
                    onBackPressed();
                }
            });
        }
        loadProfit();
    }

    /** The account picked in SelectBankFragment, or null when it was deleted. */
    public void UpdateSelectBank(CashAccountBean bean) {
        if (bean != null) {
            mAccountId = bean.getId();
            String account = bean.getAccount() != null ? bean.getAccount() : "";
            // Keeps the last four characters; "12345678" becomes "5678" and is shown as
            // name(****5678), while an account of four or fewer characters is shown whole.
            if (account.length() > 4) {
                account = account.substring(account.length() - 4);
            }
            mAccount.setText(String.format("%s(****%s)", bean.getBankName(), account));
        } else {
            mAccountId = null;
            mAccount.setText("");
        }
    }

    private void loadProfit() {
        HttpUtil.getProfit(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // On an error or an empty info array the previous balance and limit stay (0 before
                // the first success) and only the message is shown.
                if (code != 0 || info.length == 0) {
                    ToastUtils.show(msg);
                    return;
                }
                JSONObject obj = JSON.parseObject(info[0]);
                mCurProfit = obj.getFloatValue(mIsCreator ? "creator_votes" : "votes");
                mLimit = obj.getFloatValue("cash_min");
                mProfit.setText(AppConfig.getInstance().exchangeLocalMoney(String.valueOf(mCurProfit), false));
                mDes.setText(WordUtil.getString(R.string.WithdrawActivityReachValueCanW, "",
                        AppConfig.getInstance().exchangeLocalMoney(String.valueOf(mLimit), true)));
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (!canClick()) {
            return;
        }
        String input = mAmount.getText().toString().trim();
        if (TextUtils.isEmpty(input)) {
            ToastUtils.show(WordUtil.getString(R.string.WithdrawActivityInputWithdrawValue));
            return;
        }
        double coin;
        try {
            // The typed amount is in local money; exchangeCoin turns it into coin units so it
            // compares directly with mCurProfit and mLimit, and a result that does not parse is
            // treated like empty input.
            coin = Double.parseDouble(AppConfig.getInstance().exchangeCoin(input));
        } catch (NumberFormatException e) {
            ToastUtils.show(WordUtil.getString(R.string.WithdrawActivityInputWithdrawValue));
            return;
        }
        // The checks run in this order: over the balance, under the minimum, then no account. An
        // amount equal to the balance or to the minimum passes.
        if (coin > mCurProfit) {
            ToastUtils.show(WordUtil.getString(R.string.WithdrawActivityNotEnough));
            return;
        }
        if (coin < mLimit) {
            ToastUtils.show(WordUtil.getString(R.string.WithdrawActivityMinWithdrawLimit,
                    AppConfig.getInstance().exchangeLocalMoney(String.valueOf(mLimit), false), ""));
            return;
        }
        if (TextUtils.isEmpty(mAccountId)) {
            ToastUtils.show(WordUtil.getString(R.string.WithdrawActivitySelectAccount));
            return;
        }
        HttpCallback callback = new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    ToastUtils.show(WordUtil.getString(R.string.WithDrawActivityApplyWithdrawSuccess));
                    mAmount.setText("");
                    // The balance is reloaded so the next check uses the reduced amount.
                    loadProfit();
                } else {
                    ToastUtils.show(msg);
                }
            }
        };
        // The converted coin value is sent as a decimal string, e.g. 50.0, not the text the user
        // typed.
        String amount = String.valueOf(coin);
        if (mIsCreator) {
            HttpUtil.doCashCreator(amount, mAccountId, callback);
        } else {
            HttpUtil.doCash(amount, mAccountId, callback);
        }
    }

    @Override
    public void onDestroy() {
        // Pending requests are cancelled by tag so their callbacks do not reach views of a
        // destroyed screen.
        HttpUtil.cancel("getProfit");
        HttpUtil.cancel("doCash");
        super.onDestroy();
    }
}
