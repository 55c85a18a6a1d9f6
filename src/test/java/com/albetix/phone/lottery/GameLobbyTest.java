package com.albetix.phone.lottery;

import static org.junit.Assert.assertTrue;

import com.albetix.phone.R;
import com.albetix.phone.activity.CenterLotteryActivity2;
import com.albetix.phone.activity.GameClassListActivity;

import org.junit.Test;

import java.util.List;

/** J35: the Games tab's lobby opens the lottery list; a game of it opens its table, built with the server's options and odds. */
public class GameLobbyTest extends LotteryTestBase {

    @Test
    public void lotteryListOpensItsTable() {
        loginByPhone("5550011");
        GameClassListActivity list = gameList("All lottery");
        assertTrue(texts(list.findViewById(R.id.recyclerView)).containsAll(List.of("Fast 3", "Baccarat", "Mark Six")));
        clickText(list, "Baccarat");
        CenterLotteryActivity2 table = follow(CenterLotteryActivity2.class, 8000);
        waitUntil(() -> table.getData() != null, 8000);
        waitUntil(() -> scrolledTexts(table.getWindow().getDecorView()).contains("Banker")
                && scrolledTexts(table.getWindow().getDecorView()).stream().anyMatch(s -> s.contains("1.95")), 8000);
    }
}
