package com.albetix.phone.lottery;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.albetix.phone.R;
import com.albetix.phone.activity.BetDetailActivity;
import com.albetix.phone.activity.LotteryActivity;
import com.albetix.phone.dialog.MyBetFragment;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;

/** J38: the standalone lottery page lists the user's bet under "my bets"; a tap opens that bet's detail. */
public class LotteryPageBetDetailTest extends LotteryTestBase {

    @Test
    public void myBetOpensItsDetail() {
        loginByPhone("5550031");
        String uid = uid();
        server.setBalance(uid, 1000);                             // test-paid
        LotteryActivity a = launch(LotteryActivity.class, new Intent(app(), LotteryActivity.class).putExtra("type", "26"));
        waitUntil(() -> a.getLotteryIssue() != null, 10000);
        for (int attempt = 0; server.balance(uid) != 998 && attempt < 3; attempt++) {
            // a bet in the last seconds of a round is refused (the round is sealed): try the next round
            String issue = a.getLotteryIssue();
            HttpUtil.Betting("26", "[2]", "[\"总和_大\"]", System.currentTimeMillis() / 1000, issue, "Fast 3", "0",
                    new HttpCallback() {
                        @Override
                        public void onSuccess(int code, String msg, String[] info) {
                        }
                    });
            try {
                waitUntil(() -> server.balance(uid) == 998, 3000);
            } catch (AssertionError sealed) {
                waitUntil(() -> !issue.equals(a.getLotteryIssue()), 20000);
            }
        }
        assertEquals(998, server.balance(uid));

        a.findViewById(R.id.btnMyBet).performClick();
        waitUntil(() -> a.getSupportFragmentManager().findFragmentByTag("MyBetFragment") != null, 3000);
        MyBetFragment f = (MyBetFragment) a.getSupportFragmentManager().findFragmentByTag("MyBetFragment");
        RecyclerView rv = f.getDialog().findViewById(R.id.recyclerView);
        waitUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0, 8000);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 800);
        rv.getChildAt(0).performClick();

        BetDetailActivity d = follow(BetDetailActivity.class, 5000);
        JSONObject bet = (JSONObject) ((JSONArray) server.user(uid).get("_bets")).get(0);
        assertEquals(d.getString(R.string.dialog_lottery_bet_record_detail_no, bet.getString("orderid")),
                ((TextView) d.findViewById(R.id.tvNo)).getText().toString());
        assertEquals(d.getString(R.string.dialog_lottery_bet_record_detail_issue, a.getLotteryIssue()),
                ((TextView) d.findViewById(R.id.tvIssue)).getText().toString());
    }
}
