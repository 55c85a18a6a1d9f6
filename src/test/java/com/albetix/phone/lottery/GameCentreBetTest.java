package com.albetix.phone.lottery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.albetix.phone.R;
import com.albetix.phone.activity.CenterLotteryActivity1;
import com.albetix.phone.utils.WordUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;

import java.util.List;

/** J32: betting on Sic Bo from the game centre. */
public class GameCentreBetTest extends LotteryTestBase {

    private CenterLotteryActivity1 openSicBo() {
        CenterLotteryActivity1 a = launch(CenterLotteryActivity1.class,
                new Intent(app(), CenterLotteryActivity1.class).putExtra("type", "26"));
        waitUntil(() -> a.getData() != null, 10000);
        if (a.getData().getIntValue("time") < 12) {   // too close to the draw: wait for the next round
            String issue = a.getData().getString("issue");
            waitUntil(() -> { a.loadData(false); return !issue.equals(a.getData().getString("issue")); }, 15000);
        }
        return a;
    }

    @Test
    public void paidBetIsRecordedAndUnpaidRefused() {
        login("5550001", 0);
        CenterLotteryActivity1 a = openSicBo();
        List<String> shown = texts(a.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("Big") && shown.contains("X1.98"));
        a.findViewById(R.id.betBolder1).performClick();          // Big, chip 2
        a.ivConfirmSure.performClick();
        waitUntil(() -> WordUtil.getString(R.string.LobbyLotteryVC_NoBalance).equals(toast()), 5000);
        assertTrue(server.received("Lottery.Betting").isEmpty());

        server.setBalance(uid, 1000);                             // test-paid
        a.loadData(false);
        waitUntil(() -> "1000".equals(a.getData().getString("left_coin")), 5000);
        a.findViewById(R.id.betBolder1).performClick();          // Big again: the same option sums to 4
        a.findViewById(R.id.betBolder3).performClick();          // Odd
        a.ivConfirmSure.performClick();
        waitUntil(() -> WordUtil.getString(R.string.BetSuccessAlert).equals(toast()), 5000);
        JSONObject sent = server.received("Lottery.Betting").get(0);
        JSONArray ways = JSON.parseArray(sent.getString("way")), money = JSON.parseArray(sent.getString("money"));
        assertEquals(4f, money.getFloatValue(ways.indexOf("总和_大")), 0);
        assertEquals(2f, money.getFloatValue(ways.indexOf("总和_单")), 0);
        assertEquals(994, server.balance(uid));
        assertEquals(1, ((JSONArray) server.user(uid).get("_bets")).size());
        a.updateTimeUI();   // countdown = time left to the draw minus the sealing time
        long left = Long.parseLong(((TextView) a.findViewById(R.id.tvStartGameCountDown)).getText().toString());
        long expect = a.mFinishTime - System.currentTimeMillis() / 1000 - a.mSealingTim;
        assertTrue(left + " vs " + expect, Math.abs(left - expect) <= 1 && a.mSealingTim == 5);
    }
}
