package com.albetix.phone.live;

import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.albetix.phone.R;
import com.albetix.phone.activity.MainActivity;

import org.junit.Test;

/** J31: the live tab's ranking page lists the users by their lottery winnings. */
public class LiveRankingTest extends LiveTestBase {

    @Test
    public void rankingListsTheWinners() {
        MainActivity m = startMain("5550231");
        clickText(m.findViewById(R.id.tab_group), "Live");
        View tab = m.findViewById(R.id.mainRecyclerView);
        while (!(tab instanceof ViewPager)) tab = (View) tab.getParent();
        ViewPager pager = (ViewPager) tab;
        clickText(((View) pager.getParent()).findViewById(R.id.indicator), "Ranking");
        waitUntil(() -> pager.getChildCount() > 3 && texts(pager.getChildAt(3)).contains("Anna"), 10000);   // the pager slides as frames run
        assertTrue(server.received("Home.lotteryProfitRankList").size() > 0);
    }
}
