package com.albetix.phone.lottery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.albetix.phone.R;
import com.albetix.phone.activity.GameClassListActivity;
import com.albetix.phone.gamecenter.GameCenterOldStyleActivity;
import com.albetix.phone.gamecenter.marksix.MarkSixFragment;
import com.albetix.phone.utils.WordUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;

import java.util.List;

/** J32: Mark Six (type 7) from the lobby's lottery list opens the old-style sheet; a picked option bets. */
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)   // real text measures: a cut word shows
public class MarkSixSheetTest extends LotteryTestBase {

    @Test
    public void unpaidRefusedTestPaidRecorded() {
        loginByPhone("5550701");
        String uid = uid();
        GameClassListActivity list = gameList("All lottery");
        server.newRound("7");

        GameCenterOldStyleActivity a = openAndBet(list);                     // coin 0
        waitUntil(() -> WordUtil.getString(R.string.LobbyLotteryVC_NoBalance).equals(toast()), 5000);
        assertTrue(server.received("Lottery.Betting").stream().noneMatch(r -> uid.equals(r.getString("uid"))));
        a.finish();

        server.setBalance(uid, 1000);                                        // test-paid, then back to the sheet
        openAndBet(list);
        waitUntil(() -> WordUtil.getString(R.string.BetSuccessAlert).equals(toast()), 5000);
        List<JSONObject> bets = server.received("Lottery.Betting");
        JSONObject sent = bets.get(bets.size() - 1);
        assertEquals("7", sent.getString("lottery_type"));
        assertEquals("[\"特码A_大\"]", sent.getString("way"));
        long stake = JSON.parseArray(sent.getString("money")).getLongValue(0);
        assertTrue(stake > 0);
        assertEquals(1000 - stake * 10, server.balance(uid));
        assertEquals(1, ((JSONArray) server.user(uid).get("_bets")).size());
    }

    /** Test-paid coins read as the same money on the sheet and the Me tab; a bet lowers both by the total its confirmation names. */
    @Test
    public void aBetLowersEveryShownBalanceByItsTotal() {
        loginByPhone("5550702");
        server.setBalance(uid(), 1000);                                      // coins: $100.00
        GameClassListActivity list = gameList("All lottery");
        server.newRound("7");
        GameCenterOldStyleActivity a = open(list, "大", "小");
        TextView balance = a.findViewById(R.id.tvBalance);
        waitUntil(() -> "$100.00".equals(text(balance)), 10000);
        android.app.Dialog confirm = confirm(a);
        String named = text(confirm.findViewById(R.id.tv_bet_num));        // "2 bets   Total $4.00"
        assertTrue(named, named.startsWith("2 bets"));
        String left = "$" + new java.math.BigDecimal("100.00").subtract(new java.math.BigDecimal(named.substring(named.indexOf('$') + 1)));
        tap(confirm.findViewById(R.id.btn_confirm));
        waitUntil(() -> WordUtil.getString(R.string.BetSuccessAlert).equals(toast()), 5000);
        waitUntil(() -> left.equals(text(balance)), 5000);
        a.finish();
        clickText(main.findViewById(R.id.tab_group), "Me");
        waitUntil(() -> left.equals(text(main.findViewById(R.id.tv_my_account_balance))), 10000);
    }

    /** A round the user bet on draws; the page shows its balls and the balance with the win paid to the cent. */
    @Test
    public void theDrawShowsOnThePageWithTheWinToTheCent() {
        loginByPhone("5550703");
        String uid = uid();
        server.setBalance(uid, 1000);                                        // coins: $100.00
        GameClassListActivity list = gameList("All lottery");
        server.newRound("7");
        GameCenterOldStyleActivity a = open(list, "大", "小");                // one of them wins, at 1.98
        tap(((RecyclerView) a.findViewById(R.id.recyclerViewChip)).getChildAt(1));   // the chip 10
        android.app.Dialog confirm = confirm(a);
        assertTrue(text(confirm.findViewById(R.id.tv_bet_num)), text(confirm.findViewById(R.id.tv_bet_num)).endsWith("$20.00"));
        tap(confirm.findViewById(R.id.btn_confirm));
        TextView balance = a.findViewById(R.id.tvBalance);
        waitUntil(() -> "$80.00".equals(text(balance)), 5000);

        server.drawNow("7");
        JSONObject bet = server.user(uid).getJSONArray("_bets").getJSONObject(0);
        String[] balls = bet.getString("open_result").split(",");
        RecyclerView last = a.findViewById(R.id.rvLastResult);
        waitUntil(() -> a.getString(R.string.OpenHistory_DateNow, bet.getString("issue")).equals(text(a.findViewById(R.id.tvIssue)))
                && last.getChildCount() > 0 && java.util.stream.IntStream.range(0, 7)   // the row rebound: a stale one may share a ball
                .allMatch(b -> balls[b].equals(text(last.getChildAt(0).findViewWithTag("tvBall" + b)))), 12000);
        assertEquals(7, java.util.Arrays.stream(balls).distinct().count());   // seven different balls
        waitUntil(() -> "$99.80".equals(text(balance)), 12000);                // 10 x 1.98 = $19.80 back
        View tzjl = a.findViewById(R.id.loTZJL);                             // the title bar swiped back to "Bet records"
        ((View) tzjl.getParent().getParent()).scrollTo(tzjl.getLeft(), 0);
        tap(tzjl);                                                           // the page's record of the bet says so too
        View records = a.findViewById(R.id.rvBettingRecord);
        waitUntil(() -> texts(records).contains("+$19.80"), 10000);
    }

    /** Opens Mark Six from the list, picks the special number's "Big" (大, odds 1.98), bets, confirms. */
    private GameCenterOldStyleActivity openAndBet(GameClassListActivity list) {
        GameCenterOldStyleActivity a = open(list, "大");
        tap(confirm(a).findViewById(R.id.btn_confirm));
        return a;
    }

    /** Opens Mark Six from the list and picks these options of the special number. */
    private GameCenterOldStyleActivity open(GameClassListActivity list, String... options) {
        clickText(list, "Mark Six");
        GameCenterOldStyleActivity a = follow(GameCenterOldStyleActivity.class, 5000);
        View wfsm = a.findViewById(R.id.loWFSM);                          // the title bar swiped to "How to play"
        waitUntil(() -> wfsm.getWidth() > 0, 5000);
        ((View) wfsm.getParent().getParent()).scrollTo(wfsm.getLeft(), 0);
        android.widget.TextView how = (android.widget.TextView) ((ViewGroup) wfsm).getChildAt(0);
        assertEquals("How to play", text(how));
        assertEquals(1, how.getLineCount());                              // one line, not a letter a line
        ViewGroup panel = a.findViewById(R.id.flContentContainer);
        waitUntil(() -> option(panel, "大") != null && "1.98".equals(text(option(panel, "大").findViewById(R.id.tvRight))), 10000);
        RecyclerView tabs = a.findViewById(R.id.rvLeftTab);                 // the ways' tabs stand beside them, a tap away
        waitUntil(() -> tabs.getChildCount() > 1, 5000);
        onScreen(tabs.getChildAt(1));
        for (String o : options) tap(option(panel, o));
        return a;
    }

    /** Taps "bet" on the sheet; returns the confirmation it opens. */
    private android.app.Dialog confirm(GameCenterOldStyleActivity a) {
        tap(a.findViewById(R.id.btnMyBet));
        Fragment sheet = a.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof MarkSixFragment).findFirst().get();
        waitUntil(() -> sheet.getChildFragmentManager().findFragmentByTag("BettingConfirm") instanceof DialogFragment
                && ((DialogFragment) sheet.getChildFragmentManager().findFragmentByTag("BettingConfirm")).getDialog() != null, 5000);
        return ((DialogFragment) sheet.getChildFragmentManager().findFragmentByTag("BettingConfirm")).getDialog();
    }

    /** The option row (its tag is its position) showing this text. */
    private static View option(View v, String text) {
        if (v.getTag() instanceof Integer && v.hasOnClickListeners() && texts(v).contains(text)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = option(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }
}
