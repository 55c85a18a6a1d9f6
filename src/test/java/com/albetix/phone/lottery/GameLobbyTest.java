package com.albetix.phone.lottery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.albetix.phone.R;
import com.albetix.phone.activity.CenterLotteryActivity1;
import com.albetix.phone.activity.GameClassListActivity;
import com.albetix.phone.activity.GameWebActivity;
import com.albetix.phone.activity.MainActivity;

import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;

/** J35 the game lists, J36 a third-party web game with coins moved in and back. */
public class GameLobbyTest extends LotteryTestBase {

    private GameClassListActivity list(android.app.Activity from, String plat) {
        GameClassListActivity.start(from, "Games", "lottery", plat, "");
        GameClassListActivity a = follow(GameClassListActivity.class, 5000);
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        waitUntil(() -> rv.getChildCount() > 0, 8000);
        return a;
    }

    private void tap(GameClassListActivity a, String title) {
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        for (int i = 0; i < rv.getChildCount(); i++) {
            View item = rv.getChildAt(i);
            if (title.equals(((TextView) item.findViewById(R.id.tvTitle)).getText().toString())) {
                item.performClick();
                return;
            }
        }
        throw new AssertionError(title + " not listed: " + texts(rv));
    }

    @Test
    public void lotteryListOpensItsTable() {
        GameClassListActivity a = list(loginByPhone("5550011"), "lottery");
        assertTrue(texts(a.findViewById(R.id.recyclerView)).containsAll(java.util.List.of("Fast 3", "Baccarat")));
        tap(a, "Fast 3");
        CenterLotteryActivity1 table = follow(CenterLotteryActivity1.class, 5000);
        assertEquals("26", table.getType());
    }

    @Test
    public void webGameTakesTheCoinsIn() {
        MainActivity main = loginByPhone("5550012");
        String uid = uid();
        server.setBalance(uid, 500);                              // test-paid
        GameClassListActivity a = list(main, "ky");
        tap(a, "Texas Poker");
        Intent[] web = new Intent[1];
        waitUntil(() -> (web[0] = shadowOf(app()).getNextStartedActivity()) != null
                && web[0].getComponent().getClassName().equals(GameWebActivity.class.getName()), 8000);
        assertEquals(GameWebActivity.class.getName(), web[0].getComponent().getClassName());
        assertTrue(web[0].getStringExtra("url").contains("plat=ky"));
        assertEquals(0, server.balance(uid));      // auto exchange moved the balance into the game
    }
}
