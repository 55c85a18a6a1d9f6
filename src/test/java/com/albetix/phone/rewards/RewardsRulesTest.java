package com.albetix.phone.rewards;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.albetix.phone.R;
import com.albetix.phone.activity.DailySignInDialog;
import com.albetix.phone.activity.RewardResultDialog;
import com.albetix.phone.activity.RewardsCenterListActivity;
import com.albetix.phone.money.MoneyTestBase;
import com.albetix.phone.utils.WordUtil;
import com.alibaba.fastjson.JSONArray;

import org.junit.Test;

/** Sign-in day logic: the streak and the four seven-day bars follow the days the server counts. */
public class RewardsRulesTest extends MoneyTestBase {

    private Dialog signInSheet(String days) {
        open("checkin://", "");
        Dialog d = dialog(main, DailySignInDialog.class).getDialog();
        waitUntil(() -> days.equals(((TextView) d.findViewById(R.id.tvDay)).getText().toString()), 10000);
        return d;
    }

    private static int bar(Dialog d, int id) {
        return ((ProgressBar) d.findViewById(id)).getProgress();
    }

    @Test
    public void streakFillsWeekAndBars() {
        loginByPhone("5550651");
        JSONArray signins = server.user(uid).getJSONArray("_signins");
        for (int i = 1; i <= 8; i++) signins.add("2026-01-0" + i);
        open("rewards-center://", "Rewards");
        RewardsCenterListActivity c = follow(RewardsCenterListActivity.class, 10000);
        RecyclerView rows = c.findViewById(R.id.recyclerView);
        waitUntil(() -> rows.getAdapter() != null && rows.findViewHolderForAdapterPosition(0) != null, 10000);
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnGo).performClick();
        follow(RewardResultDialog.class, 10000).finish();

        Dialog d = signInSheet("9");
        assertEquals(7, bar(d, R.id.progressStep1));
        assertEquals(2, bar(d, R.id.progressStep2));
        assertEquals(0, bar(d, R.id.progressStep3));
        d.dismiss();

        for (int i = 10; i <= 21; i++) signins.add("2026-01-" + i);
        d = signInSheet("21");
        assertEquals(7, bar(d, R.id.progressStep3));
        assertEquals(0, bar(d, R.id.progressStep4));
    }
}
