/*
 * Opens the lobby's "All lottery" list and, for each game in a table of rows, scrolls to it, taps
 * it until the expected table activity opens, then waits for one option and its odds to appear
 * among the texts shown. A failed wait is caught and recorded instead of ending the test, so every
 * game is checked before a single assertion at the end reports all misses together. The "PK10 1
 * min" row also checks the last result row and the first row of the history dialog.
 */
package com.albetix.phone.lottery;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.albetix.phone.R;
import com.albetix.phone.activity.CenterLotteryActivity1;
import com.albetix.phone.activity.CenterLotteryActivity3;
import com.albetix.phone.activity.CenterLotteryActivity4;
import com.albetix.phone.activity.CenterLotteryActivity5;
import com.albetix.phone.activity.CenterLotteryActivityNiuNiu;
import com.albetix.phone.activity.CenterLotteryActivitySC;
import com.albetix.phone.activity.CenterLotteryActivitySSC;
import com.albetix.phone.activity.GameClassListActivity;
import com.albetix.phone.gamecenter.GameCenterOldStyleActivity;

import org.junit.Test;

/** J32 from the game centre: each game of the lobby's "All lottery" list opens its table, built with the server's options and odds. */
public class GameTypesTest extends LotteryTestBase {

    @Test
    @SuppressWarnings("unchecked")
    public void eachTableFromTheLobbyShowsItsOptionsAndOdds() {
        // Each row holds the game name, the activity class it should open, an option that must
        // match a whole shown text, and odds that only need to appear inside a text, so "1.98" is
        // found in "X1.98".
        Object[][] tables = {   // game, the table it opens, one option as shown, its odds
                {"Lucky 3", CenterLotteryActivity1.class, "Big", "1.98"}, {"SSC 1 min", CenterLotteryActivitySSC.class, "Dragon", "1.98"},
                {"Speed 5", CenterLotteryActivitySSC.class, "Dragon", "1.98"}, {"PK10 1 min", CenterLotteryActivitySC.class, "Big", "1.98"},
                {"PK10 3 min", CenterLotteryActivitySC.class, "Big", "1.98"}, {"Three Cards", CenterLotteryActivity4.class, "Player 1", "2.9"},
                {"Wheel", CenterLotteryActivity5.class, "Red", "1.98"}, {"Dragon Tiger", CenterLotteryActivity3.class, "Dragon", "1.98"},
                {"Niu Niu", CenterLotteryActivityNiuNiu.class, "Red wins", "1.98"}, {"Mark Six 1 min", GameCenterOldStyleActivity.class, "大", "1.98"},
        };
        loginByPhone("5550022");
        GameClassListActivity list = gameList("All lottery");
        View rv = list.findViewById(R.id.recyclerView);
        StringBuilder missing = new StringBuilder();
        for (Object[] t : tables) {
            scrollToGame(rv, (String) t[0]);
            // The cast is unchecked because the class comes from an Object array; tapUntil clicks
            // again until an activity of that class appears or 8000 ms pass.
            Activity a = tapUntil(() -> clickText(rv, (String) t[0]), (Class<? extends Activity>) t[1], 8000);
            View v = a.getWindow().getDecorView();
            // The AssertionError thrown by waitUntil on timeout is caught so the remaining games
            // still run.
            try {
                waitUntil(() -> scrolledTexts(v).contains(t[2]) && scrolledTexts(v).stream().anyMatch(s -> s.contains((String) t[3])), 10000);
            } catch (AssertionError e) {
                // Each miss records the game name and every text shown, one game per line, for the
                // final message.
                missing.append(t[0]).append(": ").append(scrolledTexts(v)).append('\n');
            }
            if (t[0].equals("PK10 1 min")) {   // the draw history: a round places the ten cars, each once
                View lastRow = a.findViewById(R.id.lastRecyclerView);   // the table's last result: its ten cars side by side, each shown
                waitUntil(() -> ((android.view.ViewGroup) lastRow).getChildCount() > 0, 8000);
                // Ten distinct texts in the first row means no car number repeats in the last
                // result.
                assertEquals(10, texts(scrolledTo(((android.view.ViewGroup) lastRow).getChildAt(0))).stream().distinct().count());
                tap(scrolledTo(a.findViewById(R.id.loGameHistorys)));
                waitUntil(() -> ((CenterLotteryActivitySC) a).getSupportFragmentManager().findFragmentByTag("LotteryResHistory") != null, 5000);
                View rows = ((androidx.fragment.app.DialogFragment) ((CenterLotteryActivitySC) a).getSupportFragmentManager().findFragmentByTag("LotteryResHistory")).getDialog().findViewById(R.id.recyclerView);
                waitUntil(() -> ((android.view.ViewGroup) rows).getChildCount() > 0, 8000);
                // Eleven distinct texts: the round label plus the ten cars.
                assertEquals(texts(rows).toString(), 11, texts(((android.view.ViewGroup) rows).getChildAt(0)).stream().distinct().count());   // "Round …" and 10 cars
            }
            a.finish();
        }
        // An empty string means every game showed its option and odds.
        assertEquals("", missing.toString());
    }
}
