package com.albetix.phone.live;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.albetix.phone.R;
import com.albetix.phone.activity.MainActivity;

import org.junit.Test;

import java.io.IOException;
import java.net.URL;
import java.net.URLEncoder;

/** J31: the live tab's ranking page lists the users by their lottery winnings; pulled down, it shows new winners. */
public class LiveRankingTest extends LiveTestBase {

    /** Another user bets 10 of the lottery's money on one of its options from his own phone. */
    private void bets(String uid, String way) throws IOException {
        server.user(uid).put("token", uid + "-token");
        server.setBalance(uid, 1000);
        new URL(server.host() + "?service=Lottery.Betting&uid=" + uid + "&token=" + uid + "-token&lottery_type=26&money=10&way="
                + URLEncoder.encode(way, "UTF-8")).openStream().close();
    }

    @Test
    public void rankingListsTheWinners() throws IOException {
        MainActivity m = startMain("5550231");
        clickText(m.findViewById(R.id.tab_group), "Live");
        View tab = m.findViewById(R.id.mainRecyclerView);
        while (!(tab instanceof ViewPager)) tab = (View) tab.getParent();
        ViewPager pager = (ViewPager) tab;
        View indicator = ((View) pager.getParent()).findViewById(R.id.indicator);
        clickText(indicator, "Ranking");
        waitUntil(() -> pager.getChildCount() > 3 && texts(pager.getChildAt(3)).contains("Anna"), 10000);   // the pager slides as frames run
        assertTrue(server.received("Home.lotteryProfitRankList").size() > 0);

        // Ben bets on Big, Chloe on Small (the sum is one or the other); the round is drawn while the user looks elsewhere.
        clickText(indicator, "Live");
        server.newRound("26");
        bets("102", "总和_大");
        bets("103", "总和_小");
        server.drawNow("26");
        clickText(indicator, "Ranking");
        View ranking = pager.getChildAt(3);
        waitUntil(() -> texts(ranking).contains("Anna") && ranking.getLeft() == pager.getScrollX(), 10000);   // slid in whole
        int asked = server.received("Home.lotteryProfitRankList").size();
        pullDown(ranking.findViewById(R.id.recyclerView));
        waitUntil(() -> server.received("Home.lotteryProfitRankList").size() > asked, 5000);
        waitUntil(() -> texts(ranking).contains("Ben") || texts(ranking).contains("Chloe"), 10000);
        assertTrue(texts(ranking).toString(), texts(ranking).contains("Earnings $9.80"));   // $10 at 1.98 paid $19.80: to the cent
        for (View p = ranking.findViewById(R.id.recyclerView); p != ranking; p = (View) p.getParent()) {   // no spinner left over the list
            assertFalse(p instanceof SwipeRefreshLayout && ((SwipeRefreshLayout) p).isRefreshing());
        }
    }
}
