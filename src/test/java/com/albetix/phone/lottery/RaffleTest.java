package com.albetix.phone.lottery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.albetix.phone.R;
import com.albetix.phone.activity.MainActivity;
import com.albetix.phone.activity.YYKJActivity;
import com.albetix.phone.activity.YYKJHistoryActivity;
import com.alibaba.fastjson.JSONArray;

import org.junit.Test;

/** J39: joining the one-yuan raffle unpaid is refused; the raffle opens from the main screen's floating button, its bet history from the raffle page. */
public class RaffleTest extends LotteryTestBase {

    @Test
    public void unpaidJoinIsRefusedAndHistoryOpens() {
        MainActivity m = loginByPhone("5550041");
        String uid = uid();
        YYKJActivity a = tapUntil(() -> tap(m.findViewById(R.id.btnBox)), YYKJActivity.class, 5000);   // the raffle's floating button
        waitUntil(() -> !server.received("User.getFuckActivityInfo").isEmpty(), 5000);
        android.widget.ImageView plus = a.findViewById(R.id.payaddImg), minus = a.findViewById(R.id.paycutImg);
        assertEquals("+", onScreen(plus).getContentDescription());     // the steppers show and say "+" and "-"
        assertEquals("-", onScreen(minus).getContentDescription());
        assertTrue(plus.getDrawable() != null && minus.getDrawable() != null);
        tap(plus);                                               // 1 -> the next amount
        tap(a.findViewById(R.id.paySureButton));
        waitUntil(() -> "Not enough coins".equals(toast()), 5000);
        assertEquals(1, server.received("User.fuckActivityBet").size());
        assertTrue(((JSONArray) server.user(uid).get("_raffles")).isEmpty());
        assertEquals(0, server.balance(uid));

        tap(a.findViewById(R.id.historyCurentRecord));
        YYKJHistoryActivity h = follow(YYKJHistoryActivity.class, 5000);
        assertEquals("本期投注记录", text(h.findViewById(R.id.titleView)));
        waitUntil(() -> !server.received("User.getFuckActivityBetInfo").isEmpty(), 5000);

        // The past draws while the server is busy: its message shows, and a pull's spinner goes away when it answers.
        h.finish();
        server.failNext("User.getFuckActivityOpenRecord", 1001, "Server busy", 2);   // the first load and the pull
        tap(a.findViewById(R.id.historyLastRecord));
        YYKJHistoryActivity past = follow(YYKJHistoryActivity.class, 5000);
        waitUntil(() -> "Server busy".equals(toast()), 5000);
        View screen = past.getWindow().getDecorView();
        String refreshing = past.getString(com.jcodecraeer.xrecyclerview.R.string.refreshing);
        pullDown(past.findViewById(R.id.recyclerView));
        waitUntil(() -> server.received("User.getFuckActivityOpenRecord").size() == 2, 5000);
        assertEquals("1", server.received("User.getFuckActivityOpenRecord").get(1).getString("page"));   // a refresh
        waitUntil(() -> !texts(screen).contains(refreshing), 5000);
    }
}
