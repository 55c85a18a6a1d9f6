package com.albetix.phone.lottery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.albetix.phone.AppConfig;
import com.albetix.phone.R;
import com.albetix.phone.activity.ChargeActivity;
import com.albetix.phone.activity.LiveAudienceActivity;
import com.albetix.phone.dialog.SubLotteryFragment3;
import com.albetix.phone.dialog.SubLotteryFragment6;
import com.albetix.phone.dialog.SubLotteryFragment8;
import com.albetix.phone.dialog.SubLotteryFragmentLhc;
import com.albetix.phone.utils.WordUtil;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;

/** J32 from a live room: the room's game button lists the games (LotteryFragment); each opens its own panel. */
public class LiveRoomBetTest extends LotteryTestBase {

    /** Sic Bo from Anna's room: unpaid is refused and the balance leads to recharge; a test-paid bet is recorded for the room. */
    @Test
    public void sicBoPanelRefusesUnpaidAndRecordsPaidBet() {
        loginByPhone("5550071");
        String uid = uid();
        LiveAudienceActivity room = openRoom("Anna");
        server.newRound("26");
        SubLotteryFragment3 panel = (SubLotteryFragment3) openGame(room, "Fast 3", "SubLotteryFragment3");
        View v = panel.getDialog().getWindow().getDecorView();
        waitUntil(() -> panel.getData() != null && scrolledTexts(v).contains("X1.98"), 8000);
        assertTrue(scrolledTexts(v).toString(), scrolledTexts(v).contains("Triple 1"));   // the way's word once
        tap(scrolledTo(v.findViewById(R.id.betBolder1)));               // Big, chip 2, with no coins
        waitUntil(() -> WordUtil.getString(R.string.LobbyLotteryVC_NoBalance).equals(toast()), 5000);
        tap(scrolledTo(v.findViewById(R.id.money)));                    // the balance leads to recharge
        follow(ChargeActivity.class, 5000).finish();
        panel.dismiss();

        server.setBalance(uid, 1000);                                 // test-paid; the user opens the game again
        server.newRound("26");
        SubLotteryFragment3 again = (SubLotteryFragment3) openGame(room, "Fast 3", "SubLotteryFragment3");
        View w = again.getDialog().getWindow().getDecorView();
        waitUntil(() -> again.getData() != null && scrolledTexts(w).contains("X1.98"), 8000);
        tap(scrolledTo(w.findViewById(R.id.betBolder1)));
        tap(scrolledTo(again.ivConfirmSure));
        waitUntil(() -> server.balance(uid) == 980, 5000);
        waitUntil(() -> "$98.00".equals(text(scrolledTo(w.findViewById(R.id.money)))), 5000);   // the sheet's balance after the bet
        JSONObject sent = last("Lottery.Betting");
        assertEquals("[\"总和_大\"]", sent.getString("way"));
        assertEquals("101", sent.getString("liveuid"));
    }

    /** Fast 3 from Anna's room: the user's own bet, once the server broadcasts it back, counts once in its area's total. */
    @Test
    public void ownBetCountsOnceInTheAreaTotal() {
        loginByPhone("5550079");
        String uid = uid(), nick = AppConfig.getInstance().getUserBean().getUserNiceName();
        server.setBalance(uid, 1000);                                 // test-paid
        LiveAudienceActivity room = openRoom("Anna");
        waitJoined(room);                                             // the room's socket brings the server's echo
        server.newRound("26");
        SubLotteryFragment3 panel = (SubLotteryFragment3) openGame(room, "Fast 3", "SubLotteryFragment3");
        View v = panel.getDialog().getWindow().getDecorView();
        waitUntil(() -> panel.getData() != null && scrolledTexts(v).contains("X1.98"), 8000);
        tap(scrolledTo(v.findViewById(R.id.betBolder1)));               // Big, chip 2
        tap(scrolledTo(panel.ivConfirmSure));
        waitUntil(() -> server.balance(uid) == 980, 5000);
        waitUntil(() -> texts(room.getWindow().getDecorView()).stream().anyMatch(t -> t.contains(nick) && t.contains("Fast 3")), 8000);   // the echo's bet line in the chat
        assertEquals("2.00", text(scrolledTo(v.findViewById(R.id.totalBet1))));
    }

    /** Three Cards 29 from Anna's room: a test-paid bet on Player 1, its round drawn: the panel shows each hand's type, no crash. */
    @Test
    public void threeCardsBetIsDrawnAndShown() {
        loginByPhone("5550076");
        String uid = uid();
        server.setBalance(uid, 1000);                                 // test-paid
        LiveAudienceActivity room = openRoom("Anna");
        server.newRound("29");
        SubLotteryFragment6 panel = (SubLotteryFragment6) openGame(room, "Three Cards", "SubLotteryFragment6");
        View v = panel.getDialog().getWindow().getDecorView();
        waitUntil(() -> panel.getData() != null && scrolledTexts(v).contains("X2.9"), 8000);
        tap(scrolledTo(v.findViewById(R.id.betBolder1)));
        tap(scrolledTo(panel.ivConfirmSure));
        waitUntil(() -> server.balance(uid) == 980, 5000);
        server.drawNow("29");
        waitUntil(() -> java.util.List.of("High card", "Pair", "Straight", "Flush", "Straight flush", "Three of a kind")
                .contains(text(scrolledTo(v.findViewWithTag("winflag_text1")))), 10000);
        assertEquals("29", last("Lottery.Betting").getString("lottery_type"));
    }

    /** Mark Six fast from Anna's room, Big and Small bet (one of them wins), the round drawn: the sheet shows the win in its balance. */
    @Test
    public void markSixFastSheetShowsTheWin() {
        loginByPhone("5550078");
        server.setBalance(uid(), 1000);                               // test-paid: $100.00
        LiveAudienceActivity room = openRoom("Anna");
        server.newRound("8");
        SubLotteryFragmentLhc panel = (SubLotteryFragmentLhc) openGame(room, "Mark Six fast", "SubLotteryFragmentLhc");
        View v = panel.getDialog().getWindow().getDecorView();
        waitUntil(() -> panel.getData() != null && scrolledTexts(v).contains("X1.98"), 8000);
        tap(scrolledTo(v.findViewById(R.id.betBolder1)));               // Big and Small, chip 2 each
        tap(scrolledTo(v.findViewById(R.id.betBolder2)));
        tap(scrolledTo(panel.ivConfirmSure));
        waitUntil(() -> "$96.00".equals(text(scrolledTo(v.findViewById(R.id.money)))), 5000);
        server.drawNow("8");
        waitUntil(() -> "$100.00".equals(text(scrolledTo(v.findViewById(R.id.money)))), 15000);   // 20 coins at 1.98 back: $4.00
    }

    /** Slot 40 (no rounds): a spin of 5 lines at 2 is refused unpaid and paid for once test-paid. */
    @Test
    public void slotSpins() {
        loginByPhone("5550072");
        String uid = uid();
        LiveAudienceActivity room = openRoom("Anna");
        SubLotteryFragment8 slot = (SubLotteryFragment8) openGame(room, "Slot", "SubLotteryFragment8");
        View v = slot.getDialog().getWindow().getDecorView();
        waitUntil(() -> slot.getData() != null && "88888".equals(text(scrolledTo(v.findViewById(R.id.lb_jactpot)))), 8000);   // the jackpot in digits
        assertTrue(scrolledTexts(v).stream().noneMatch(t -> t.equals("Big Win!") || t.equals("Free Spins!")));   // no win pop-up before a spin
        tap(scrolledTo(v.findViewById(R.id.betStart)));
        waitUntil(() -> WordUtil.getString(R.string.LobbyLotteryVC_NoBalance).equals(toast()), 5000);
        assertTrue(server.received("User.playSlotDraw").stream().noneMatch(r -> uid.equals(r.getString("uid"))));
        slot.dismiss();

        server.setBalance(uid, 1000);
        SubLotteryFragment8 again = (SubLotteryFragment8) openGame(room, "Slot", "SubLotteryFragment8");
        View w = again.getDialog().getWindow().getDecorView();
        waitUntil(() -> again.getData() != null && "1000".equals(again.getData().getString("left_coin")), 8000);
        tap(scrolledTo(w.findViewById(R.id.betStart)));
        waitUntil(() -> !server.received("User.playSlotDraw").isEmpty(), 5000);
        assertEquals("0,20|1,20|2,20|3,20|4,20", last("User.playSlotDraw").getString("bet_info"));
        waitUntil(() -> server.user(uid).getJSONArray("_bills").toString().contains("-100"), 5000);   // 5 lines x 20 paid
    }

    /** Rule: each game of the room's list opens its own panel, built with the options and odds of the server's view info. */
    @Test
    public void eachRoomPanelShowsItsOptions() {
        Object[][] panels = {   // game, panel tag, one option as shown, its odds (shown "X" + odds)
                {"Baccarat", "SubLotteryFragment4", "Banker", "1.95"}, {"Three Cards", "SubLotteryFragment6", "Player 1", "2.9"},
                {"Wheel", "SubLotteryFragment5", "Red", "1.98"}, {"Dragon Tiger", "SubLotteryFragment7", "Dragon", "1.98"},
                {"SSC 1 min", "SubLotteryFragment9", "Big", "1.98"}, {"PK10 1 min", "SubLotteryFragmentSc", "Big", "1.98"},
                {"Mark Six fast", "SubLotteryFragmentLhc", "Big", "1.98"}, {"Niu Niu", "SubLotteryFragmentNiuniu", "Red wins", "1.98"},
        };
        loginByPhone("5550074");
        LiveAudienceActivity room = openRoom("Anna");
        StringBuilder missing = new StringBuilder();
        for (Object[] p : panels) {
            DialogFragment panel = openGame(room, (String) p[0], (String) p[1]);
            View v = panel.getDialog().getWindow().getDecorView();
            try {
                waitUntil(() -> besideOdds(v, (String) p[2], "X" + p[3]), 5000);
                if (p[0].equals("PK10 1 min")) {   // the sheet's last result: its ten cars side by side, each shown
                    android.view.ViewGroup lastRow = v.findViewById(R.id.lastRecyclerView);
                    waitUntil(() -> lastRow.getChildCount() > 0, 5000);
                    assertTrue(texts(scrolledTo(lastRow.getChildAt(0))).containsAll(java.util.Arrays.asList("1", "2", "3", "4", "5", "6", "7", "8", "9", "10")));
                }
            } catch (AssertionError e) {
                missing.append(p[0]).append(": ").append(scrolledTexts(v)).append('\n');
            }
            panel.dismiss();
        }
        assertEquals("", missing.toString());
    }

    /** Every game sheet of the room closes by its close view (Back does nothing: the sheets can't be cancelled). */
    @Test
    public void everySheetClosesByItsCloseView() {
        String[][] sheets = {{"Fast 3", "SubLotteryFragment3"}, {"Baccarat", "SubLotteryFragment4"}, {"Wheel", "SubLotteryFragment5"},
                {"Three Cards", "SubLotteryFragment6"}, {"Dragon Tiger", "SubLotteryFragment7"}, {"Slot", "SubLotteryFragment8"},
                {"SSC 1 min", "SubLotteryFragment9"}, {"PK10 1 min", "SubLotteryFragmentSc"}, {"Mark Six fast", "SubLotteryFragmentLhc"},
                {"Niu Niu", "SubLotteryFragmentNiuniu"}, {"Pick 3", "SubLotteryFragment"}};
        loginByPhone("5550077");
        LiveAudienceActivity room = openRoom("Anna");
        for (String[] s : sheets) {
            DialogFragment sheet = openGame(room, s[0], s[1]);
            tap(scrolledTo(sheet.getDialog().findViewById(R.id.btn_close)));
            waitUntil(() -> room.getSupportFragmentManager().findFragmentByTag(s[1]) == null, 5000);
        }
    }

    /** A game without a panel of its own (Pick 3) opens the generic sheet, its options under its header; a test-paid pick of "Big" bets the chip on it. */
    @Test
    public void genericSheetBets() {
        loginByPhone("5550075");
        String uid = uid();
        server.setBalance(uid, 1000);                                 // test-paid
        LiveAudienceActivity room = openRoom("Anna");
        server.newRound("12");
        DialogFragment sheet = openGame(room, "Pick 3", "SubLotteryFragment");
        View v = sheet.getDialog().getWindow().getDecorView();
        waitUntil(() -> scrolledTexts(v).contains("Big") && scrolledTexts(v).contains("1.98"), 8000);
        assertEquals(1, named(v, "Bet history", new java.util.ArrayList<>()).size());   // the header's tabs show once
        int[] header = new int[2], first = new int[2];
        View tabs = onScreen(scrolledTo(v.findViewById(R.id.loLSTZ))), big = named(v, "Big", new java.util.ArrayList<>()).get(0);
        onScreen(scrolledTo(big)).getLocationOnScreen(first);
        tabs.getLocationOnScreen(header);
        assertTrue(header[1] + " vs " + first[1], first[1] >= header[1] + tabs.getHeight() && first[1] - header[1] - tabs.getHeight() < big.getHeight());   // the first option right under the header
        clickScrolled(v, "Big");
        tap(scrolledTo(v.findViewById(R.id.btnMyBet)));
        waitUntil(() -> room.getSupportFragmentManager().findFragmentByTag("BettingConfirm") instanceof DialogFragment
                && ((DialogFragment) room.getSupportFragmentManager().findFragmentByTag("BettingConfirm")).getDialog() != null, 5000);
        tap(scrolledTo(((DialogFragment) room.getSupportFragmentManager().findFragmentByTag("BettingConfirm")).getDialog()
                .findViewById(R.id.btn_confirm)));
        waitUntil(() -> server.balance(uid) < 1000, 5000);
        JSONObject sent = last("Lottery.Betting");
        assertEquals("12", sent.getString("lottery_type"));
        assertEquals("[\"总和_大\"]", sent.getString("way"));
    }

    /** The panel shows the option's name with its odds level beside it, in one row. */
    private boolean besideOdds(View v, String name, String odds) {   // some text of that name (a last result may also read it) has its odds beside it
        for (android.widget.TextView t : named(v, name, new java.util.ArrayList<>())) {
            if (!t.isShown()) continue;
            java.util.List<android.widget.TextView> o = named((View) scrolledTo(t).getParent(), odds, new java.util.ArrayList<>());
            int[] at = new int[2], ot = new int[2];
            onScreen(t).getLocationOnScreen(at);
            if (o.isEmpty()) continue;
            o.get(0).getLocationOnScreen(ot);
            if (Math.abs(at[1] - ot[1]) <= t.getHeight()) return true;
        }
        return false;
    }

    private static java.util.List<android.widget.TextView> named(View v, String text, java.util.List<android.widget.TextView> out) {
        if (v instanceof android.widget.TextView && text.equals(((android.widget.TextView) v).getText().toString())) out.add((android.widget.TextView) v);
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            named(((android.view.ViewGroup) v).getChildAt(i), text, out);
        }
        return out;
    }

    /** The last request of this service the server got (the tests of a class share one server). */
    private static JSONObject last(String service) {
        java.util.List<JSONObject> all = server.received(service);
        return all.get(all.size() - 1);
    }
}
