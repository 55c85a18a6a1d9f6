package com.albetix.phone.money;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TextView;

import com.albetix.phone.R;
import com.albetix.phone.activity.ChargeActivity;
import com.albetix.phone.activity.GameWithdrawActivity;
import com.albetix.phone.utils.WordUtil;
import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Amounts in the user's currency: a VND region at 25 local units a coin. */
public class MoneyRulesTest extends MoneyTestBase {
    private Object usd;

    /** The user's region, as the server's config gives it: VND at 25 a coin. */
    @Before
    public void vndRegion() {
        JSONObject config = server.fixedAnswer("Home.getConfig");
        usd = config.get("region_exchange_info");
        JSONObject vnd = new JSONObject();
        vnd.put("exchange_rate", "25");
        vnd.put("region", "VN");
        vnd.put("region_curreny", "VND");
        vnd.put("region_curreny_char", "₫");
        config.put("region_exchange_info", vnd);
    }

    @After
    public void usdRegion() {
        server.fixedAnswer("Home.getConfig").put("region_exchange_info", usd);
    }

    /** Recharge: the typed amount shows its local value and rate; over the channel maximum warns. */
    @Test
    public void rechargeAmountInLocalMoney() {
        loginByPhone("5550451");
        ChargeActivity charge = openCharge();
        EditText amount = charge.findViewById(R.id.editText);
        amount.setText("200");
        assertEquals(WordUtil.getString(R.string.curreny_unit_alert, "₫5000.00", "1:25.00"),
                ((TextView) charge.findViewById(R.id.curreny_unit)).getText().toString());
        amount.setText("12.345");
        assertEquals("12.34", amount.getText().toString());
        amount.setText("60000");
        assertEquals(WordUtil.getString(R.string.RechargeFragment01ChargeMax) + 50000.0, toast());
    }

    /** Withdraw: balances show in local money; the 100-coin minimum is 2500 local; the coin amount reaches the server. */
    @Test
    public void withdrawAmountsInLocalMoney() {
        loginByPhone("5550452");
        server.setBalance(uid, 1000);
        addCard("950", "6222000055554444");
        GameWithdrawActivity w = openWithdraw();
        waitUntil(() -> ((TextView) w.findViewById(R.id.withdraw_bank)).getText().toString().contains("****4444"), 10000);
        assertEquals("₫25000.00", ((TextView) w.findViewById(R.id.can_moneyshow)).getText().toString());
        EditText value = w.findViewById(R.id.withdraw_value);
        value.setText("2000");
        w.findViewById(R.id.btn_withdraw).performClick();
        assertEquals(WordUtil.getString(R.string.ApplywithdrawLimit100, "2500.00"), toast());
        value.setText("5000");
        w.findViewById(R.id.btn_withdraw).performClick();
        waitUntil(() -> server.balance(uid) == 800, 10000);
        assertEquals(2000.0, Double.parseDouble(server.received("User.gameWithdraw").get(0).getString("coin")), 0.001);
    }
}
