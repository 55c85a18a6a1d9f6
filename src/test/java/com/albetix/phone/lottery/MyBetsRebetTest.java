package com.albetix.phone.lottery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.albetix.phone.R;
import com.albetix.phone.activity.CenterLotteryActivity1;
import com.albetix.phone.utils.WordUtil;
import com.alibaba.fastjson.JSON;

import org.junit.Test;

/** J33: a paid user's bet shows in the bet records of the table with its payout; re-bet from a record sends it again. */
public class MyBetsRebetTest extends LotteryTestBase {

    /** The bet record strip's list (the table layout may carry more than one view with its id). */
    private static RecyclerView records(View v) {
        if (v instanceof com.albetix.phone.gamecenter.BettingRecordRecyclerView) {
            RecyclerView rv = v.findViewById(R.id.rvRecord);
            if (rv.getAdapter() != null) return rv;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                RecyclerView rv = records(((android.view.ViewGroup) v).getChildAt(i));
                if (rv != null) return rv;
            }
        }
        return null;
    }

    @Test
    public void betShowsInRecordsAndRebetSendsItAgain() {
        loginByPhone("5550021");
        String uid = uid();
        server.setBalance(uid, 1000);                             // test-paid
        CenterLotteryActivity1 a = openTable();
        tap(scrolledTo(a.findViewById(R.id.betBolder1)));          // Big, chip 2
        tap(scrolledTo(a.findViewById(R.id.betBolder2)));          // and Small: one of them wins
        tap(scrolledTo(a.ivConfirmSure));
        waitUntil(() -> WordUtil.getString(R.string.BetSuccessAlert).equals(toast()), 5000);

        String issue = a.getData().getString("issue");
        advance(500);                                              // a moment after the bet, as a user waits
        waitUntil(() -> a.mSocketClient != null && a.mSocketClient.mSocket.connected(), 10000);   // the draw comes on the table's socket
        server.drawNow("26");                                      // the round is drawn: the table reloads its records
        RecyclerView rv = records(a.getWindow().getDecorView());
        assertTrue("no record list", rv != null);
        waitUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0, 15000);
        scrolledTo(rv);                                                // the record strip sits below the fold
        waitUntil(() -> rv.getChildCount() > 0, 5000);
        View row = scrolledTo(rv.getChildAt(0));
        assertTrue(texts(row).toString(), texts(row).contains(
                WordUtil.getString(R.string.OpenHistory_DateNow, issue)));
        waitUntil(() -> "+$4.00".equals(text(row.findViewById(R.id.tvProfit))), 10000);   // the payout: 2 x 1.98, rounded
        assertEquals("-$4.00", text(row.findViewById(R.id.tvMoney)));

        advance(6000);                                             // payout (3 s), then the 4 s countdown to the next round
        waitUntil(() -> a.gameStatus == CenterLotteryActivity1.GAMESTATUS_PLAYING, 10000);   // the table opens for bets again
        long before = server.balance(uid);
        tap(scrolledTo(row.findViewById(R.id.loReBet)));             // the record's chips go back on the table
        tap(scrolledTo(a.ivConfirmSure));
        waitUntil(() -> server.received("Lottery.Betting").size() == 2, 5000);
        assertEquals(java.util.Set.of("总和_大", "总和_小"), new java.util.HashSet<>(JSON.parseArray(server.received("Lottery.Betting").get(1).getString("way"), String.class)));
        assertEquals(2f, JSON.parseArray(server.received("Lottery.Betting").get(1).getString("money")).getFloatValue(0), 0);
        waitUntil(() -> server.balance(uid) == before - 40, 5000);
    }
}
