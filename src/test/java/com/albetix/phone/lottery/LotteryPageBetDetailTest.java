/*
 * Drives one Dragon Tiger bet in a live room end to end against the test server: it funds the
 * user, places a bet, opens the panel's history records and then the first row's detail. Each wait
 * polls the UI or the server, so a step starts only after the one before has taken effect. The
 * server's own record of the bet supplies the order number and issue the detail screen must show.
 */
package com.albetix.phone.lottery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.albetix.phone.R;
import com.albetix.phone.activity.BetDetailActivity;
import com.albetix.phone.activity.LiveAudienceActivity;
import com.albetix.phone.dialog.SubLotteryFragment7;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** J38: a bet placed in a room's Dragon Tiger panel shows under its "my bets"; a tap opens that bet's detail. */
public class LotteryPageBetDetailTest extends LotteryTestBase {

    @Test
    public void myBetOpensItsDetail() {
        loginByPhone("5550031");
        String uid = uid();
        server.setBalance(uid, 1000);                             // test-paid
        LiveAudienceActivity room = openRoom("Anna");
        // A fresh round of type 31 is opened before the panel, so the bet lands in it.
        server.newRound("31");
        SubLotteryFragment7 panel = (SubLotteryFragment7) openGame(room, "Dragon Tiger", "SubLotteryFragment7");
        View v = panel.getDialog().getWindow().getDecorView();
        // The Dragon option may sit below the fold, so the texts are gathered while scrolling.
        waitUntil(() -> panel.getData() != null && scrolledTexts(v).contains("Dragon"), 8000);
        tap(scrolledTo(v.findViewById(R.id.betBolder1)));          // Dragon, chip 2
        tap(scrolledTo(panel.ivConfirmSure));
        // The drop from 1000 to 980 shows the server took the bet; without it the records would be
        // empty.
        waitUntil(() -> server.balance(uid) == 980, 5000);

        tap(scrolledTo(v.findViewById(R.id.tv_history_records)));
        // Both the fragment and its dialog must exist before its views can be looked up.
        waitUntil(() -> room.getSupportFragmentManager().findFragmentByTag("MyBetFragment") instanceof DialogFragment
                && ((DialogFragment) room.getSupportFragmentManager().findFragmentByTag("MyBetFragment")).getDialog() != null, 5000);
        RecyclerView rv = ((DialogFragment) room.getSupportFragmentManager().findFragmentByTag("MyBetFragment")).getDialog().findViewById(R.id.recyclerView);
        waitUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0, 8000);
        waitUntil(() -> rv.getChildCount() > 0 && !texts(rv.getChildAt(0)).isEmpty(), 5000);   // the row shows at once, no date picker over it
        // today to today in the date picker: the range ends at the day's last second, so today's bet stays
        int asked = server.received("Lottery.betList2").size();
        tap(((DialogFragment) room.getSupportFragmentManager().findFragmentByTag("MyBetFragment")).getDialog().findViewById(R.id.tvTimeSelect));
        // Lets the date picker show before its confirm button is looked up.
        advance(100);
        tap(scrolledTo(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm)));
        // Only a request beyond the earlier count proves the confirmed range reloaded the list.
        waitUntil(() -> server.received("Lottery.betList2").size() > asked, 5000);
        // Gives the reloaded rows time to bind.
        pause(1000);
        assertTrue(rv.isShown() && rv.getChildCount() > 0);
        tap(rv.getChildAt(0));

        BetDetailActivity d = follow(BetDetailActivity.class, 5000);
        // The one bet this test placed, which the tapped row stands for.
        JSONObject bet = server.user(uid).getJSONArray("_bets").getJSONObject(0);
        assertEquals(d.getString(R.string.dialog_lottery_bet_record_detail_no, bet.getString("orderid")),
                text(d.findViewById(R.id.tvNo)));
        assertEquals(d.getString(R.string.dialog_lottery_bet_record_detail_issue, bet.getString("issue")),
                text(d.findViewById(R.id.tvIssue)));
    }
}
