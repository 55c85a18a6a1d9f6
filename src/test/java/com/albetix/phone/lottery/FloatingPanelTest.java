package com.albetix.phone.lottery;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.albetix.phone.R;
import com.albetix.phone.activity.CenterLotteryActivity1;
import com.albetix.phone.activity.CenterLotteryDialog1;
import com.albetix.phone.utils.WordUtil;

import org.junit.Test;

/** J37: the floating Sic Bo panel (as LongVideoGameHolder starts it over a video) bets like its activity twin. */
public class FloatingPanelTest extends LotteryTestBase {

    @Test
    public void panelBets() {
        loginByPhone("5550061");
        String uid = uid();
        server.setBalance(uid, 1000);                             // test-paid
        CenterLotteryDialog1 a = openTable(CenterLotteryDialog1.class, new Intent()
                .putExtra("className", CenterLotteryActivity1.class));
        a.findViewById(R.id.betBolder2).performClick();          // Small, chip 2
        a.ivConfirmSure.performClick();
        waitUntil(() -> WordUtil.getString(R.string.BetSuccessAlert).equals(toast()), 5000);
        assertEquals("[\"总和_小\"]", server.received("Lottery.Betting").get(0).getString("way"));
        assertEquals(998, server.balance(uid));
    }
}
