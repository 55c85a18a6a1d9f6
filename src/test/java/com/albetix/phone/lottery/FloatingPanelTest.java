package com.albetix.phone.lottery;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import com.albetix.phone.R;
import com.albetix.phone.activity.CenterLotteryDialog1;
import com.albetix.phone.activity.LongVideoActivity;
import com.albetix.phone.activity.MainActivity;
import com.albetix.phone.utils.WordUtil;

import org.junit.Test;

/** J37: the floating Sic Bo panel over a movie (its game list, LongVideoGameHolder) bets like its activity twin. */
public class FloatingPanelTest extends LotteryTestBase {
    /** The cover (R.id.loVideo takes the tap) of the movie list row showing the title. */
    private static View cover(View v, String title) {
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View c = ((ViewGroup) v).getChildAt(i);
                if (c.findViewById(R.id.loVideo) != null && v instanceof androidx.recyclerview.widget.RecyclerView
                        && texts(c).contains(title)) return c.findViewById(R.id.loVideo);
                View f = cover(c, title);
                if (f != null) return f;
            }
        }
        return null;
    }

    @Test
    public void panelBets() {
        MainActivity m = loginByPhone("5550061");
        String uid = uid();
        server.setBalance(uid, 1000);                             // test-paid
        clickText(m, "Movies");                                    // the home tab's movies page
        waitUntil(() -> cover(m.getWindow().getDecorView(), "Free classic") != null, 10000);
        View cover = cover(m.getWindow().getDecorView(), "Free classic");
        LongVideoActivity movie = tapUntil(cover::performClick, LongVideoActivity.class, 10000);
        waitUntil(() -> texts(movie.getWindow().getDecorView()).contains("Fast 3"), 10000);
        server.newRound("26");
        clickText(movie, "Fast 3");
        CenterLotteryDialog1 a = follow(CenterLotteryDialog1.class, 10000);
        waitUntil(() -> a.getData() != null && a.gameStatus == CenterLotteryDialog1.GAMESTATUS_PLAYING, 15000);
        a.findViewById(R.id.betBolder2).performClick();          // Small, chip 2
        a.ivConfirmSure.performClick();
        waitUntil(() -> WordUtil.getString(R.string.BetSuccessAlert).equals(toast()), 5000);
        assertEquals("[\"总和_小\"]", server.received("Lottery.Betting").get(0).getString("way"));
        assertEquals(998, server.balance(uid));
    }
}
