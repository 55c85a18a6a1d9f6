/*
 * Displays the details of one bet record passed in the "data" extra. onCreate reads the
 * BetRecordBean, looks up seven text views and fills each from a formatted string resource. The
 * amount, profit and balance-after values are passed through getCoin so they appear in local
 * money.
 */
package com.albetix.phone.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.albetix.phone.AppConfig;
import com.albetix.phone.R;
import com.albetix.phone.bean.BetRecordBean;

public class BetDetailActivity extends AbsActivity {
    private TextView tvNo;
    private TextView tvIssue;
    private TextView tvMoney;
    private TextView tvContent;
    private TextView tvStatus;
    private TextView tvProfit;
    private TextView tvAfterCoin;
    private BetRecordBean data;

    /**
     * Converts a value with AppConfig's exchangeLocalMoney, passing true. If the conversion
     * throws, the input is returned unchanged, so an unconvertible value still shows as given.
     */
    private String getCoin(String coin) {
        try {
            return AppConfig.getInstance().exchangeLocalMoney(coin, true);
        } catch (Exception e) {

        }
        return coin;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The detail screen needs this extra; every text below reads from it.
        data = (BetRecordBean) getIntent().getSerializableExtra("data");
        tvNo = (TextView) findViewById(R.id.tvNo);
        tvIssue = (TextView) findViewById(R.id.tvIssue);
        tvMoney = (TextView) findViewById(R.id.tvMoney);
        tvContent = (TextView) findViewById(R.id.tvContent);
        tvStatus = (TextView) findViewById(R.id.tvStatus);
        tvProfit = (TextView) findViewById(R.id.tvProfit);
        tvAfterCoin = (TextView) findViewById(R.id.tvAfterCoin);
        tvNo.setText(getString(R.string.dialog_lottery_bet_record_detail_no, data.getOrderid()));
        tvIssue.setText(getString(R.string.dialog_lottery_bet_record_detail_issue, data.getIssue()));
        // The raw amount is converted first and placed into the format string, then the whole
        // formatted line is passed through getCoin again. If that second conversion throws, the
        // line is shown as formatted.
        tvMoney.setText(getCoin(getString(R.string.dialog_lottery_bet_record_detail_money, getCoin(data.getTotalMoney()))));
        tvContent.setText(getString(R.string.dialog_lottery_bet_record_detail_content, data.getWay()));
        tvStatus.setText(getString(R.string.dialog_lottery_bet_record_detail_status, data.getStateString()));
        // Profit and balance-after follow the same two-step conversion as the amount above.
        tvProfit.setText(getCoin(getString(R.string.dialog_lottery_bet_record_detail_profit, getCoin(data.getProfit()))));
        tvAfterCoin.setText(getCoin(getString(R.string.dialog_lottery_bet_record_detail_after_coin, getCoin(data.getAfterCoin()))));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_betdetail;
    }
}
