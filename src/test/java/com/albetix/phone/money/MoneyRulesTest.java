package com.albetix.phone.money;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TextView;

import com.albetix.phone.AppConfig;
import com.albetix.phone.R;
import com.albetix.phone.activity.ChargeActivity;
import com.albetix.phone.activity.GameWithdrawActivity;
import com.albetix.phone.utils.WordUtil;
import com.albetix.phone.activity.RegionsExchangeRateChooseActivity;

import org.junit.Test;

/** Amounts in the user's currency: the Vietnam region, at 25000 dong a coin, chosen on the Me tab. */
public class MoneyRulesTest extends MoneyTestBase {

    /** The Me tab's currency switch: Vietnam picked from the server's regions, once the tab's first reload has ended. */
    private void vndRegion() {
        meTab();
        pause(1500);
        RegionsExchangeRateChooseActivity regions = tapMe(R.id.tv_wallet_title, RegionsExchangeRateChooseActivity.class);
        waitUntil(() -> texts(regions.getWindow().getDecorView()).contains("Vietnam"), 10000);
        clickText(regions, "Vietnam");
        waitUntil(() -> regions.isFinishing() && "VN".equals(AppConfig.getInstance().getRegion_exchange_info().getString("region")), 10000);
    }

    /** Recharge: the typed amount shows its local value and rate; over the channel maximum warns. */
    @Test
    public void rechargeAmountInLocalMoney() {
        loginByPhone("5550451");
        vndRegion();
        ChargeActivity charge = openCharge();
        EditText amount = charge.findViewById(R.id.editText);
        amount.setText("200");
        assertEquals(WordUtil.getString(R.string.curreny_unit_alert, "₫5000K", "1:25000.00"),
                text(scrolledTo(charge.findViewById(R.id.curreny_unit))));
        amount.setText("12.345");
        assertEquals("12.34", text(scrolledTo(amount)));
        assertEquals(WordUtil.getString(R.string.curreny_unit_alert, "₫308.5K", "1:25000.00"),   // the value of the 12.34 shown, not of 12.345
                text(scrolledTo(charge.findViewById(R.id.curreny_unit))));
        amount.setText("60000");
        assertEquals(WordUtil.getString(R.string.RechargeFragment01ChargeMax) + 50000.0, toast());
    }

    /** Withdraw: balances show in local money; the 100-coin minimum is 2500000 local; the coin amount reaches the server. */
    @Test
    public void withdrawAmountsInLocalMoney() {
        loginByPhone("5550452");
        vndRegion();
        server.setBalance(uid, 10000);                                  // coins: $1000
        server.user(uid).remove("_flow");                               // its turnover taken as bet (MoneyJobsTest bets it by taps)
        addCard("950", "6222000055554444");
        GameWithdrawActivity w = openWithdraw();
        waitUntil(() -> text(w.findViewById(R.id.withdraw_bank)).contains("****4444"), 10000);
        assertEquals("₫25000000.00", text(w.findViewById(R.id.can_moneyshow)));
        EditText value = w.findViewById(R.id.withdraw_value);
        value.setText("2000000");
        tap(scrolledTo(w.findViewById(R.id.btn_withdraw)));
        assertEquals(WordUtil.getString(R.string.ApplywithdrawLimit100, "2500000.00"), toast());
        value.setText("5000000");
        tap(scrolledTo(w.findViewById(R.id.btn_withdraw)));
        waitUntil(() -> server.balance(uid) == 8000, 10000);
        assertEquals(2000.0, Double.parseDouble(server.received("User.gameWithdraw").get(0).getString("coin")), 0.001);
    }
}
