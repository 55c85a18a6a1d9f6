package com.albetix.phone.lottery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;


import com.albetix.phone.R;
import com.albetix.phone.activity.CenterLotteryActivity1;
import com.albetix.phone.activity.CenterLotteryActivity2;
import com.albetix.phone.activity.CenterLotteryActivity3;
import com.albetix.phone.activity.CenterLotteryActivity4;
import com.albetix.phone.activity.CenterLotteryBaseActivity;
import com.albetix.phone.activity.GameClassListActivity;
import com.albetix.phone.activity.CenterLotteryActivityLHC;
import com.albetix.phone.activity.CenterLotteryActivityNiuNiu;
import com.albetix.phone.bean.LotteryOptionBean;
import com.albetix.phone.dialog.LotteryAwardCenterDialog;
import com.albetix.phone.utils.WordUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;

import java.util.List;

/** J32: betting from the game centre: Sic Bo, and the Mark Six table its game list opens. */
public class GameCentreBetTest extends LotteryTestBase {

    @Test
    public void paidBetIsRecordedAndUnpaidRefused() {
        loginByPhone("5550001");
        String uid = uid();
        CenterLotteryActivity1 a = openTable();
        List<String> shown = scrolledTexts(a.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("Big") && shown.contains("X1.98"));
        assertEquals(List.of("Triple 1", "X150", "Select"), texts((View) scrolledTo(a.findViewById(R.id.betBolder19)).getParent()));
        tap(scrolledTo(a.findViewById(R.id.betBolder1)));          // Big, chip 2
        tap(scrolledTo(a.ivConfirmSure));
        waitUntil(() -> WordUtil.getString(R.string.LobbyLotteryVC_NoBalance).equals(toast()), 5000);
        assertTrue(server.received("Lottery.Betting").stream().noneMatch(r -> uid.equals(r.getString("uid"))));

        server.setBalance(uid, 1000);                             // test-paid; the user leaves the table and opens it again
        a.finish();
        CenterLotteryActivity1 b = openTable();
        waitUntil(() -> "1000".equals(b.getData().getString("left_coin")), 5000);
        tap(scrolledTo(b.findViewById(R.id.betBolder1)));          // Big twice: the same option sums to 4
        tap(scrolledTo(b.findViewById(R.id.betBolder1)));
        tap(scrolledTo(b.findViewById(R.id.betBolder3)));          // Odd
        assertEquals(List.of("Sum 10", "X7.8", "Select"), texts((View) scrolledTo(b.findViewById(R.id.betBolder11)).getParent()));
        tap(scrolledTo(b.findViewById(R.id.betBolder11)));         // Sum 10
        tap(scrolledTo(b.ivConfirmSure));
        waitUntil(() -> WordUtil.getString(R.string.BetSuccessAlert).equals(toast()), 5000);
        List<JSONObject> bets = server.received("Lottery.Betting");
        JSONObject sent = bets.get(bets.size() - 1);
        JSONArray ways = JSON.parseArray(sent.getString("way")), money = JSON.parseArray(sent.getString("money"));
        assertEquals(4f, money.getFloatValue(ways.indexOf("总和_大")), 0);
        assertEquals(2f, money.getFloatValue(ways.indexOf("总和_单")), 0);
        assertEquals(2f, money.getFloatValue(ways.indexOf("总和_10")), 0);
        assertEquals(920, server.balance(uid));
        assertEquals(1, ((JSONArray) server.user(uid).get("_bets")).size());
        b.updateTimeUI();   // countdown = time left to the draw minus the sealing time
        long left = Long.parseLong(text(scrolledTo(b.findViewById(R.id.tvStartGameCountDown))));
        long expect = b.mFinishTime - System.currentTimeMillis() / 1000 - b.mSealingTim;
        assertTrue(left + " vs " + expect, Math.abs(left - expect) <= 1 && b.mSealingTim == 5);

        waitUntil(() -> b.mSocketClient != null && b.mSocketClient.mSocket.connected(), 10000);   // the draw comes on the table's socket
        server.drawNow("26");
        String[] dice = AnotherPhone.call(server.host(), "Lottery.getOpenHistory", "uid", uid, "token",
                com.albetix.phone.AppConfig.getInstance().getToken(), "lottery_type", "26").getJSONArray("list").getJSONObject(0).getString("open_result").split(",");
        int sum = Integer.parseInt(dice[0]) + Integer.parseInt(dice[1]) + Integer.parseInt(dice[2]);
        waitUntil(() -> text(scrolledTo(b.tvResultTipsArea)).contains(sum >= 11 ? "Big" : "Small"), 15000);
        assertEquals(sum == 10, text(b.tvResultTipsArea).contains("Sum 10"));   // the draw names the sum area when it wins
        String tips = text(b.tvResultTipsArea);   // each die drawn wins its area, named once: "Die 3", never "DieDie 3"
        assertTrue(tips, tips.contains("Die " + dice[0] + " ") && !tips.contains("DieDie") && !tips.contains("PairPair"));
        // Big 40 coins at 1.98, Odd 20 at 1.98, Sum 10 20 at 7.8: the win pops up, the sum's share in it when the dice make 10
        long coins = (sum >= 11 ? 79 : 0) + (sum % 2 == 1 ? 40 : 0) + (sum == 10 ? 156 : 0);
        String won = java.math.BigDecimal.valueOf(coins, 1).stripTrailingZeros().toPlainString();
        if (coins > 0) {
            LotteryAwardCenterDialog[] award = new LotteryAwardCenterDialog[1];
            waitUntil(() -> (award[0] = (LotteryAwardCenterDialog) b.getSupportFragmentManager()
                    .findFragmentByTag("LotteryAwardCenterDialog")) != null && award[0].getView() != null, 15000);
            String popped = text(award[0].getView().findViewById(R.id.lottery_show_money_t));
            assertTrue(popped + " vs " + won, popped.contains(com.albetix.phone.AppConfig.getInstance().exchangeLocalMoney(won, true)));
            long shownAt = android.os.SystemClock.uptimeMillis();
            clickText(award[0].getView(), popped);                 // a tap on the pop-up closes it, well before its 6 s timer
            waitUntil(() -> b.getSupportFragmentManager().findFragmentByTag("LotteryAwardCenterDialog") == null, 1000);
            assertTrue(android.os.SystemClock.uptimeMillis() - shownAt < 2000);
        }
        assertEquals(920 + coins, server.balance(uid));
    }

    /** Two bets of different chips on one area: the table opened again shows their sum on the area, not twice the last chip. */
    @Test
    public void reopenedTableShowsTheAreaTotal() {
        loginByPhone("5550004");
        String uid = uid();
        server.setBalance(uid, 1000);                             // test-paid
        CenterLotteryActivity1 a = openTable();
        View big = a.findViewById(R.id.betBolder1);
        long balance = 1000;
        for (int amount : new int[]{2, 10}) {                      // chip 2, confirmed; then chip 10, confirmed
            androidx.recyclerview.widget.RecyclerView chips = a.findViewById(R.id.recyclerViewChip);
            List<?> offered = ((com.albetix.phone.adapter.GameChipAdapter) chips.getAdapter()).getData();
            int at = 0;
            while (((com.albetix.phone.bean.ChipBean) offered.get(at)).getAmount() != amount) at++;
            tap(scrolledTo(chips.findViewHolderForAdapterPosition(at).itemView));
            tap(scrolledTo(big));
            org.robolectric.shadows.ShadowToast.reset();
            tap(scrolledTo(a.ivConfirmSure));
            long left = balance -= amount * 10;                   // booked, and the app has the reply: the next bet is sent
            waitUntil(() -> server.balance(uid) == left && WordUtil.getString(R.string.BetSuccessAlert).equals(toast()), 5000);
        }
        String total = text(a.confirmViews.get(big.getId()).findViewById(R.id.tvMoney));
        a.finish();
        tapLiveGame("Fast 3");                                    // the same round: its bets come back on the table
        CenterLotteryActivity1 b = follow(CenterLotteryActivity1.class, 10000);
        waitUntil(() -> b.getData() != null && b.confirmViews.get(big.getId()) != null, 10000);
        assertEquals(total, text(b.confirmViews.get(big.getId()).findViewById(R.id.tvMoney)));
    }

    /** Mark Six fast from the lobby: its table shows the server's special-number options; a test-paid bet is recorded; the round drawn shows its balls. */
    @Test
    public void markSixTableBets() {
        loginByPhone("5550002");
        String uid = uid();
        server.setBalance(uid, 1000);                             // test-paid
        server.newRound("8");
        tapLobby("Mark Six fast");
        CenterLotteryActivityLHC a = follow(CenterLotteryActivityLHC.class, 5000);
        waitUntil(() -> a.getData() != null && a.gameStatus == CenterLotteryActivityLHC.GAMESTATUS_PLAYING, 10000);
        View big = area(a.loGameRoot, "特码B_大");                  // the table's "Big" area carries its option
        assertEquals("X1.98", text(scrolledTo(a.loGameRoot.findViewWithTag("betRate4"))));
        tap(scrolledTo(big));
        tap(scrolledTo(a.ivConfirmSure));
        waitUntil(() -> server.balance(uid) == 980, 5000);
        List<JSONObject> bets = server.received("Lottery.Betting");
        assertEquals("[\"特码B_大\"]", bets.get(bets.size() - 1).getString("way"));
        waitUntil(() -> a.mSocketClient != null && a.mSocketClient.mSocket.connected(), 10000);   // the draw comes on the table's socket
        server.drawNow("8");
        String[] drawn = AnotherPhone.call(server.host(), "Lottery.getOpenHistory", "uid", uid, "token",
                com.albetix.phone.AppConfig.getInstance().getToken(), "lottery_type", "8").getJSONArray("list").getJSONObject(0).getString("open_result").split(",");
        waitUntil(() -> a.gameStatus == CenterLotteryActivityLHC.GAMESTATUS_DRAWED, 15000);   // the seventh ball has landed
        View result = a.findViewById(R.id.vResultShow);
        for (int i = 0; i < 7; i++) {                              // the drawn balls lie in the basket, each the image of its number
            View ball = onScreen(scrolledTo(result.findViewWithTag("tvPopBall" + i)));
            assertEquals(String.format("ic_gamecenterlhc_ball%02d", Integer.parseInt(drawn[i])),
                    a.getResources().getResourceEntryName(org.robolectric.Shadows.shadowOf(ball.getBackground()).getCreatedFromResId()));
        }
    }

    /** Baccarat, Dragon Tiger, Three Cards and Niu Niu from the lobby's list: a test-paid bet, the round drawn, the result read on the table. */
    @Test
    public void cardTablesDrawARoundWithABet() {
        Object[][] tables = {{"Baccarat", "28", CenterLotteryActivity2.class, R.id.tvResultTipsArea, "blue"},   // the player's first card
                {"Dragon Tiger", "31", CenterLotteryActivity3.class, R.id.tvResultTipsArea, "dragon"},
                {"Three Cards", "29", CenterLotteryActivity4.class, R.id.tvResultTipsArea},
                {"Niu Niu", "10", CenterLotteryActivityNiuNiu.class, R.id.win_t1}};   // blue's hand
        loginByPhone("5550003");
        String uid = uid();
        server.setBalance(uid, 1000);                             // test-paid
        GameClassListActivity list = gameList("All lottery");
        View rv = list.findViewById(R.id.recyclerView);
        for (Object[] t : tables) {
            server.newRound((String) t[1]);
            scrollToGame(rv, (String) t[0]);
            @SuppressWarnings("unchecked")
            CenterLotteryBaseActivity a = tapUntil(() -> clickText(rv, (String) t[0]), (Class<CenterLotteryBaseActivity>) t[2], 8000);
            waitUntil(() -> a.getData() != null && a.gameStatus == CenterLotteryBaseActivity.GAMESTATUS_PLAYING
                    && a.mSocketClient != null && a.mSocketClient.mSocket.connected(), 10000);   // the draw comes on the table's socket
            long before = server.balance(uid);
            tap(scrolledTo(a.findViewById(R.id.betBolder1)));      // the first area, chip 2
            tap(scrolledTo(a.ivConfirmSure));
            waitUntil(() -> server.balance(uid) == before - 20, 5000);
            server.drawNow((String) t[1]);
            JSONObject drawn = AnotherPhone.call(server.host(), "Lottery.getOpenHistory", "uid", uid, "token",
                    com.albetix.phone.AppConfig.getInstance().getToken(), "lottery_type", (String) t[1]).getJSONArray("list").getJSONObject(0);
            String winner = t[1].equals("29") ? "Player " + (drawn.getIntValue("who_win") + 1)
                    : t[1].equals("10") ? drawn.getJSONObject("vs").getJSONObject("blue").getString("niu") : drawn.getString("open_result");
            waitUntil(() -> text(scrolledTo(a.findViewById((Integer) t[3]))).contains(winner), 30000);
            if (t.length > 4) {   // the result strip's first card shows its own picture, e.g. 黑桃10 as poker_spade_10
                String card = drawn.getJSONObject("vs").getJSONObject((String) t[4]).getString("pai").replaceAll("[\\[\\]\"]", "").split(",")[0];
                ImageView shown = onScreen(scrolledTo(a.findViewById(R.id.loResultTips).findViewWithTag("licensingViewResultTag1")));
                assertEquals("poker_" + card.replace("黑桃", "spade_").replace("红心", "heart_").replace("梅花", "flower_").replace("方块", "rectangle_").toLowerCase(),
                        shown.getDrawable() == null ? null : a.getResources().getResourceEntryName(org.robolectric.Shadows.shadowOf(shown.getDrawable()).getCreatedFromResId()));
            }
            advance(8000);                                             // the table pays out and reloads its history
            a.finish();
        }
    }

    private static View area(View v, String title) {
        if (v.getTag() instanceof LotteryOptionBean && title.equals(((LotteryOptionBean) v.getTag()).getTitle())) return v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View f = area(((android.view.ViewGroup) v).getChildAt(i), title);
                if (f != null) return f;
            }
        }
        return null;
    }
}
