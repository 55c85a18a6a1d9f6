package com.albetix.phone.lottery;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.albetix.phone.R;
import com.albetix.phone.activity.CenterLotteryDialog1;
import com.albetix.phone.activity.LongVideoActivity;
import com.albetix.phone.activity.MainActivity;
import com.albetix.phone.utils.WordUtil;

import org.junit.Test;

/** J37: the floating Sic Bo panel over a movie (its game list, LongVideoGameHolder) bets like its activity twin. */
public class FloatingPanelTest extends LotteryTestBase {
    @Test
    public void panelBets() {
        MainActivity m = loginByPhone("5550061");
        String uid = uid();
        server.setBalance(uid, 1000);                             // test-paid
        clickText(m, "Movies");                                    // the home tab's movies page
        View root = m.getWindow().getDecorView();
        waitUntil(() -> inListRow(root, R.id.loVideo, "Free classic") != null, 10000);   // the top bar's pager moves on as frames run
        LongVideoActivity movie = tapUntil(() -> tap(inListRow(root, R.id.loVideo, "Free classic")), LongVideoActivity.class, 10000);
        waitUntil(() -> texts(movie.getWindow().getDecorView()).contains("Fast 3"), 10000);
        server.newRound("26");
        clickText(movie, "Fast 3");                                // the first open takes the bet
        CenterLotteryDialog1 a = follow(CenterLotteryDialog1.class, 10000);
        waitUntil(() -> a.getData() != null && a.gameStatus == CenterLotteryDialog1.GAMESTATUS_PLAYING, 15000);
        tap(scrolledTo(a.findViewById(R.id.betBolder2)));          // Small, chip 2
        waitUntil(() -> {                                          // the confirm pops up by the chip once laid out
            tap(scrolledTo(a.ivConfirmSure));
            return true;
        }, 5000);
        waitUntil(() -> WordUtil.getString(R.string.BetSuccessAlert).equals(toast()), 5000);
        assertEquals("[\"总和_小\"]", server.received("Lottery.Betting").get(0).getString("way"));
        assertEquals(980, server.balance(uid));
    }
}
