package com.albetix.phone.video;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.albetix.phone.R;
import com.albetix.phone.activity.MainActivity;
import com.albetix.phone.activity.MyCreateActivity;
import com.albetix.phone.activity.MyCreateVideoReportDialog;

import org.junit.Test;

/** J54: the creation hub lists my videos; its earnings report (today). */
public class CreationHubTest extends VideoTestBase {

    @Test
    public void earningsReportOfToday() {
        MainActivity main = login("13800005401");
        main.startActivity(new Intent(main, MyCreateActivity.class));
        MyCreateActivity hub = next(MyCreateActivity.class);
        until(() -> !server.received("ShortVideo.getMyVideos").isEmpty());
        hub.findViewById(R.id.btn_report).performClick();
        MyCreateVideoReportDialog report = next(MyCreateVideoReportDialog.class);
        until(() -> server.received("ShortVideo.getProfitInfo").size() == 1);
        assertEquals("today", server.received("ShortVideo.getProfitInfo").get(0).getString("time_period"));
        TextView sum = report.findViewById(R.id.tvIncomeSum);
        until(() -> "$0.00".equals(sum.getText().toString()));   // today's earnings: none (rewards grant no coins)
    }
}
