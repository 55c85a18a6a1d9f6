package com.albetix.phone.rewards;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.albetix.phone.R;
import com.albetix.phone.activity.DailySignInDialog;
import com.albetix.phone.activity.LuckyDrawDialog;
import com.albetix.phone.money.MoneyTestBase;
import com.alibaba.fastjson.JSONArray;

import org.junit.Ignore;
import org.junit.Test;

/** Sign-in day logic: the streak and the four seven-day bars follow the days the server counts. */
public class RewardsRulesTest extends MoneyTestBase {

    private static int bar(Dialog d, int id) {
        return ((ProgressBar) d.findViewById(id)).getProgress();
    }

    /** Fifteen days signed before; today's check-in from the lucky wheel's task list opens the sheet: day 16, bars 7, 7, 2, 0. */
    @Ignore("seed.json luckydraw.process_list is [], so no check-in task (btn_jump checkin://) leads to the sign-in sheet")
    @Test
    public void streakFillsWeekAndBars() {
        loginByPhone("5550651");
        JSONArray signins = server.user(uid).getJSONArray("_signins");
        for (int i = 1; i <= 15; i++) signins.add(String.format("2026-01-%02d", i));
        Dialog wheel = openDialog("Lucky wheel", LuckyDrawDialog.class).getDialog();
        RecyclerView tasks = wheel.findViewById(R.id.recyclerView);
        waitUntil(() -> texts(tasks).contains("Daily check-in") && tasks.findViewHolderForAdapterPosition(0) != null, 10000);
        for (int i = 0; i < tasks.getChildCount(); i++) {
            if (texts(tasks.getChildAt(i)).contains("Daily check-in")) tasks.getChildAt(i).findViewById(R.id.btnGo).performClick();
        }
        Dialog d = dialog(main, DailySignInDialog.class).getDialog();
        waitUntil(() -> "16".equals(((TextView) d.findViewById(R.id.tvDay)).getText().toString()), 10000);
        assertEquals(7, bar(d, R.id.progressStep1));
        assertEquals(7, bar(d, R.id.progressStep2));
        assertEquals(2, bar(d, R.id.progressStep3));
        assertEquals(0, bar(d, R.id.progressStep4));
    }
}
