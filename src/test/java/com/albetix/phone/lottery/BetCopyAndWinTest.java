package com.albetix.phone.lottery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.albetix.phone.AppConfig;
import com.albetix.phone.R;
import com.albetix.phone.activity.LiveAudienceActivity;
import com.albetix.phone.bean.LiveChatBean;
import com.albetix.phone.dialog.GameOrderDialogFragment;
import com.albetix.phone.dialog.LotteryAwardCenterDialog;
import com.albetix.phone.utils.WordUtil;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;

/**
 * J34: in a live room, tapping another viewer's bet line opens its order; placing it is refused unpaid and
 * recorded test-paid. J33: when a round the user bet on draws in their favour, the win pops up.
 */
public class BetCopyAndWinTest extends LotteryTestBase {
    private LiveAudienceActivity room;
    private String uid;

    /** Logs in, opens Anna's room (Fast 3) from the live tab and waits until its socket joined. */
    private void enterRoom(String phone) {
        loginByPhone(phone);
        uid = AppConfig.getInstance().getUid();
        room = openRoom("Anna");
        waitJoined(room);
    }

    /** Another viewer (a guest on another phone, test-paid) bets 2 on Big and 2 on Small in the room, at the start of a round. */
    private void anotherViewerBets(String guest) {
        server.newRound("26");
        JSONObject other = AnotherPhone.call(server.host(), "Login.guestLogin", "guest_pass", guest);
        server.setBalance(other.getString("id"), 100);
        AnotherPhone.call(server.host(), "Lottery.Betting", "uid", other.getString("id"), "token", other.getString("token"),
                "lottery_type", "26", "money", "[2,2]", "way", "[\"总和_大\",\"总和_小\"]", "optionName", "猜大小", "liveuid", "101");
    }

    private static View betLine(View v) {
        if (v.getTag() instanceof LiveChatBean && ((LiveChatBean) v.getTag()).getType() == 8) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = betLine(((ViewGroup) v).getChildAt(i));
                if (f != null) return f;
            }
        }
        return null;
    }

    /** Taps the bet line the room shows: the order to copy opens; returns its sheet. */
    private View copy() {
        View[] line = new View[1];
        waitUntil(() -> (line[0] = betLine(room.getWindow().getDecorView())) != null, 8000);
        assertTrue(text(line[0].findViewById(R.id.tvContent)), text(line[0].findViewById(R.id.tvContent)).contains("Fast 3"));
        tap(line[0]);
        waitUntil(() -> room.getSupportFragmentManager().findFragmentByTag("GameOrderDialogFragment") != null, 5000);
        GameOrderDialogFragment order = (GameOrderDialogFragment) room.getSupportFragmentManager().findFragmentByTag("GameOrderDialogFragment");
        waitUntil(() -> order.getDialog() != null, 5000);
        return order.getDialog().getWindow().getDecorView();
    }

    @Test
    public void copiedBetIsRefusedUnpaidAndPlacedPaid() {
        enterRoom("6125551611");
        anotherViewerBets("copy-1");
        View order = copy();
        assertEquals("2", text(scrolledTo(order.findViewById(R.id.quantity))));

        tap(scrolledTo(order.findViewById(R.id.placeAnOrder)));
        waitUntil(() -> "Not enough coins".equals(toast()), 5000);
        assertEquals(0, server.user(uid).getJSONArray("_bets").size());

        server.setBalance(uid, 100);
        tap(scrolledTo(order.findViewById(R.id.ll_scroll_02)));                  // x2
        tap(scrolledTo(order.findViewById(R.id.placeAnOrder)));
        waitUntil(() -> WordUtil.getString(R.string.BetSuccessAlert).equals(toast()), 5000);
        JSONObject bet = server.user(uid).getJSONArray("_bets").getJSONObject(0);
        assertEquals("[\"总和_大\",\"总和_小\"]", bet.getString("way"));
        assertEquals("[4,4]", bet.getString("money"));
        assertEquals("101", bet.getString("liveuid"));
        assertEquals(20, server.balance(uid));
    }

    @Test
    public void aWonRoundPopsUp() {
        enterRoom("6125551612");
        server.setBalance(uid, 100);
        anotherViewerBets("copy-2");
        tap(scrolledTo(copy().findViewById(R.id.placeAnOrder)));     // Big and Small: one of them wins
        waitUntil(() -> server.balance(uid) == 60, 5000);

        server.drawNow("26");
        waitUntil(() -> server.balance(uid) == 100, 5000);          // 2 at odds 1.98: 4, 40 coins
        LotteryAwardCenterDialog[] award = new LotteryAwardCenterDialog[1];
        waitUntil(() -> {
            for (Fragment f : room.getSupportFragmentManager().getFragments()) {
                if (f instanceof LotteryAwardCenterDialog && f.getView() != null) award[0] = (LotteryAwardCenterDialog) f;
            }
            return award[0] != null;
        }, 8000);
        String shown = text(award[0].getView().findViewById(R.id.lottery_show_money_t));
        assertTrue(shown, shown.contains(AppConfig.getInstance().exchangeLocalMoney("4", true)));
    }
}
