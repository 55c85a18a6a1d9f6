package com.albetix.phone.rewards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.albetix.phone.R;
import com.albetix.phone.activity.DailySignInDialog;
import com.albetix.phone.activity.RewardResultDialog;
import com.albetix.phone.activity.RewardsCenterListActivity;
import com.albetix.phone.money.MoneyTestBase;
import com.alibaba.fastjson.JSONArray;

import org.junit.Test;

import java.util.Arrays;

/** Sign-in day logic: the streak and the four seven-day bars follow the days the server counts. */
public class RewardsRulesTest extends MoneyTestBase {

    private static int bar(Dialog d, int id) {
        return ((ProgressBar) d.findViewById(id)).getProgress();
    }

    /** The days before signed in, today's check-in in the rewards centre, then its row opens the sheet at the next day. */
    private Dialog signInSheet(String phone, int daysBefore) {
        loginByPhone(phone);
        JSONArray signins = server.user(uid).getJSONArray("_signins");
        for (int i = 1; i <= daysBefore; i++) signins.add(String.format("2026-01-%02d", i));
        RewardsCenterListActivity c = open("Rewards centre", RewardsCenterListActivity.class);
        RecyclerView rows = c.findViewById(R.id.recyclerView);
        waitUntil(() -> rows.findViewHolderForAdapterPosition(0) != null, 10000);
        tap(rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnGo));
        follow(RewardResultDialog.class, 10000).finish();
        pause(900);
        waitUntil(() -> rows.findViewHolderForAdapterPosition(0) != null   // back on the centre, it reloads: the check-in shows claimed
                && !rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnGo).isEnabled(), 10000);
        tap(rows.findViewHolderForAdapterPosition(0).itemView);
        Dialog d = dialog(c, DailySignInDialog.class).getDialog();
        RecyclerView week = d.findViewById(R.id.recyclerViewDaily);     // the day and the week come in one reply; the week shows a frame later
        waitUntil(() -> String.valueOf(daysBefore + 1).equals(text(d.findViewById(R.id.tvDay))) && week.getChildCount() > 0, 10000);
        return d;
    }

    /** Fifteen days signed before; today's check-in in the rewards centre, then its row opens the sheet: day 16, bars 7, 7, 2, 0. */
    @Test
    public void streakFillsWeekAndBars() {
        Dialog d = signInSheet("5550651", 15);
        assertEquals(7, bar(d, R.id.progressStep1));
        assertEquals(7, bar(d, R.id.progressStep2));
        assertEquals(2, bar(d, R.id.progressStep3));
        assertEquals(0, bar(d, R.id.progressStep4));
        assertTrue(texts(d.findViewById(R.id.recyclerViewDaily)).containsAll(Arrays.asList("Signed in", "3-day bonus")));   // the week's days side by side
    }

    /** Thirteen days signed before; today's check-in completes the second week: day 14, the week's first day shows as done. */
    @Test
    public void fullWeekShowsDone() {
        Dialog d = signInSheet("5550652", 13);
        RecyclerView week = d.findViewById(R.id.recyclerViewDaily);
        waitUntil(() -> week.findViewHolderForAdapterPosition(0) != null, 10000);
        assertEquals("Signed in", text(week.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvTitle)));
    }
}
