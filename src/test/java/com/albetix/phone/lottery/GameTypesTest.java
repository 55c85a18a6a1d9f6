package com.albetix.phone.lottery;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.albetix.phone.activity.CenterLotteryActivity1;
import com.albetix.phone.activity.CenterLotteryActivity2;
import com.albetix.phone.activity.CenterLotteryActivity3;
import com.albetix.phone.activity.CenterLotteryActivity4;
import com.albetix.phone.activity.CenterLotteryActivity5;
import com.albetix.phone.activity.CenterLotteryActivityNiuNiu;
import com.albetix.phone.activity.CenterLotteryActivitySC;
import com.albetix.phone.activity.CenterLotteryActivitySSC;
import com.albetix.phone.activity.CenterLotteryBaseActivity;

import org.junit.Test;

import java.util.List;

/** Rule: each game-centre table builds its options and odds from the server's view info. */
public class GameTypesTest extends LotteryTestBase {

    /** Type, table the lists open for it, one option (display text) and its odds as the server gives them. */
    private static final Object[][] TABLES = {
            {"26", CenterLotteryActivity1.class, "Big", "1.98"},
            {"6", CenterLotteryActivitySSC.class, "Dragon", "1.98"},
            {"9", CenterLotteryActivitySC.class, "Big", "1.98"},
            {"28", CenterLotteryActivity2.class, "Banker", "1.95"},
            {"29", CenterLotteryActivity4.class, "Player 1", "2.9"},
            {"30", CenterLotteryActivity5.class, "Red", "1.98"},
            {"31", CenterLotteryActivity3.class, "Dragon", "1.98"},
            {"10", CenterLotteryActivityNiuNiu.class, "Red wins", "1.98"},
    };

    @Test
    @SuppressWarnings("unchecked")
    public void eachTableShowsTheServersOptionsAndOdds() {
        loginByPhone("5550022");
        StringBuilder missing = new StringBuilder();
        for (Object[] t : TABLES) {
            CenterLotteryBaseActivity a = (CenterLotteryBaseActivity) launch((Class<? extends Activity>) t[1],
                    new Intent(app(), (Class<?>) t[1]).putExtra("type", (String) t[0]));
            waitUntil(() -> a.getData() != null, 8000);
            waitUntil(() -> true, 100);
            List<String> shown = texts(a.getWindow().getDecorView());
            if (!shown.contains(t[2]) || shown.stream().noneMatch(s -> s.contains((String) t[3]))) {
                missing.append(t[0]).append(": ").append(shown).append('\n');
            }
            a.finish();
        }
        assertEquals("", missing.toString());
    }
}
