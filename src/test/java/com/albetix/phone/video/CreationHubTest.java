package com.albetix.phone.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.DialogFragment;

import com.albetix.phone.AppConfig;
import com.albetix.phone.R;
import com.albetix.phone.activity.MainActivity;
import com.albetix.phone.activity.MyCreateActivity;
import com.albetix.phone.activity.MyCreateVideoPreViewActivity;
import com.albetix.phone.activity.MyCreateVideoReportDialog;
import com.albetix.phone.bean.VideoBean;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;

import java.util.List;

/** J54: the creation hub: hide, show and delete one of my videos (its cell marked paid, then hidden); the earnings report
 *  (today, named so; then this week) and the header's income. */
public class CreationHubTest extends VideoTestBase {

    @Test
    public void earningsReportOfToday() throws Exception {
        MainActivity main = loginByPhone("13800005401");
        postVideo(main, "Dice tips").finish();
        Thread.sleep(2100);                                    // the server's owner passes it in review

        // Another user, test-paid, finds it and buys it.
        logOut(main);
        MainActivity buyer = loginByPhone("13800005403");
        server.setBalance(uid(), 300);
        MyCreateVideoPreViewActivity video = searchVideo(buyer, "Dice tips");
        waitUntil(() -> video.findViewById(R.id.loPayRemind) != null && shown(video.findViewById(R.id.loPayRemind)), 15000);
        tap(video.findViewById(R.id.loPayRemind));   // "Buy this video to watch it all"
        DialogFragment pay = dialog(video, "VideoPayRemindDialog");
        waitUntil(() -> pay.getView().findViewById(R.id.tvPay).isEnabled() || coin(pay), 15000);
        tap(pay.getView().findViewById(R.id.tvPay));
        waitUntil(() -> !server.received("ShortVideo.buyVideo").isEmpty(), 15000);
        // The bought video (posted without a preview) plays on the page, the remind gone; a tap offers no second purchase.
        com.albetix.phone.custom.Full2PlayerView player = video.findViewById(R.id.video_view);
        waitUntil(() -> !shown(video.findViewById(R.id.loPayRemind)) && player.getCurrentState() == 2, 15000);
        tap(player);
        advance(500);
        assertTrue(video.getSupportFragmentManager().findFragmentByTag("VideoPayRemindDialog") == null);

        // The creator's report of today: the purchase.
        video.finish();
        logOut(buyer);
        MyCreateActivity hub = openHub(loginByPhone("13800005401"));
        TextView income = hub.findViewById(R.id.tv_income);          // the header's income: the same purchase
        waitUntil(() -> AppConfig.getInstance().exchangeLocalMoney("5", true).equals(text(income)), 15000);
        tap(hub.findViewById(R.id.btn_report));
        MyCreateVideoReportDialog report = follow(MyCreateVideoReportDialog.class, 15000);
        waitUntil(() -> server.received("ShortVideo.getProfitInfo").size() == 1, 15000);
        assertEquals("today", server.received("ShortVideo.getProfitInfo").get(0).getString("time_period"));
        TextView sum = report.findViewById(R.id.tvIncomeSum);
        waitUntil(() -> AppConfig.getInstance().exchangeLocalMoney("5", true).equals(text(sum)), 15000);
        assertEquals(report.getString(R.string.today), text(report.findViewById(R.id.tvDate)));   // the period the first load asked for

        tap(report.findViewById(R.id.tvDate));                        // pick "This week": the week is asked for at once
        clickText(report.findViewById(R.id.loDateChoose), report.getString(R.string.video_report_week));
        assertEquals(report.getString(R.string.video_report_week), text(report.findViewById(R.id.tvDate)));
        waitUntil(() -> server.received("ShortVideo.getProfitInfo").size() == 2, 6000);
        assertEquals("week", server.received("ShortVideo.getProfitInfo").get(1).getString("time_period"));
        assertEquals("1", server.received("ShortVideo.getProfitInfo").get(1).getString("p"));
    }

    private boolean coin(DialogFragment d) {
        tap(d.getView().findViewById(R.id.loPayCoin));
        return d.getView().findViewById(R.id.tvPay).isEnabled();
    }

    @Test
    public void hideShowAndDeleteMyVideo() throws Exception {
        MainActivity main = loginByPhone("13800005402");
        postVideo(main, "My lucky roll").finish();
        Thread.sleep(2100);                                    // the server's owner passes it in review
        MyCreateActivity hub = openHub(main);
        RecyclerView[] list = new RecyclerView[1];
        waitUntil(() -> (list[0] = published(hub.getWindow().getDecorView())) != null && list[0].getChildCount() > 0
                && answered() && list[0].findViewHolderForAdapterPosition(0) != null, 15000);   // the hub loads its list at create and at resume
        String id = video(list[0]).getId();
        View page = list[0];
        while (page.findViewById(R.id.tvDelete) == null) page = (View) page.getParent();
        TextView external = page.findViewById(R.id.tvVideoExternal);
        advance(800);                                         // the app ignores taps within 800 ms of the last one
        tap(hub.findViewById(R.id.btn_manage));
        assertTrue(shown(page.findViewById(R.id.loBottom)));
        waitUntil(() -> list[0].getChildCount() > 0 && shown(list[0].getChildAt(0).findViewById(R.id.ivCheck)), 15000);   // rows to pick

        assertEquals(hub.getString(R.string.video_paid), text(list[0].getChildAt(0).findViewById(R.id.tvPay)));   // posted at a price

        tap(list[0].getChildAt(0));                // pick it, then "Hide"
        assertEquals(hub.getString(R.string.hide), text(external));
        tap(external);
        waitUntil(() -> "1".equals(server.video(id).getString("user_hide_status")) && video(list[0]) != null
                && mark(list[0]) != null && shown(mark(list[0])), 15000);   // reloaded: marked hidden
        assertTrue(onScreen((android.widget.ImageView) mark(list[0])).getDrawable() != null);

        tap(list[0].getChildAt(0));                // a hidden one offers to show it again
        assertEquals(hub.getString(R.string.videoExternal), text(external));
        tap(external);
        waitUntil(() -> "0".equals(server.video(id).getString("user_hide_status")) && video(list[0]) != null
                && mark(list[0]) != null && !shown(mark(list[0])), 15000);

        tap(list[0].getChildAt(0));
        tap(page.findViewById(R.id.tvDelete));
        waitUntil(() -> server.video(id) == null && video(list[0]) == null, 15000);
    }

    /** The first video of a list, null when it is empty. */
    @SuppressWarnings("unchecked")
    private static VideoBean video(RecyclerView list) {
        List<VideoBean> data = ((BaseQuickAdapter<VideoBean, ?>) list.getAdapter()).getData();
        return data.isEmpty() ? null : data.get(0);
    }

    /** The "hidden" mark of the first row shown, null while no video row shows. */
    private static View mark(RecyclerView list) {
        return list.getChildCount() == 0 ? null : list.getChildAt(0).findViewById(R.id.ivHide);
    }

    /** The list showing my posted video once it passed review. */
    private static RecyclerView published(View v) {
        if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() instanceof BaseQuickAdapter
                && video((RecyclerView) v) != null && "My lucky roll".equals(video((RecyclerView) v).getTitle())
                && "1".equals(video((RecyclerView) v).getStatus())) return (RecyclerView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = published(((ViewGroup) v).getChildAt(i));
                if (r != null) return r;
            }
        }
        return null;
    }
}
