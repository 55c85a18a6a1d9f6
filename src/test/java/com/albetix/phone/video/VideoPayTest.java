package com.albetix.phone.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.albetix.phone.R;
import com.albetix.phone.activity.MainActivity;
import com.albetix.phone.activity.MyCreateVideoPreViewActivity;

import org.junit.Test;

/** J49: unlocking a paid video found by search; a free one offers no purchase. */
public class VideoPayTest extends VideoTestBase {

    @Test
    public void paidVideoUnlocksOnlyForATestPaidUser() throws Exception {
        MainActivity main = loginByPhone("13800004901");
        MyCreateVideoPreViewActivity screen = searchVideo(main, "Full dance (paid)");
        waitUntil(() -> !server.received("ShortVideo.playVideo").isEmpty() && screen.findViewById(R.id.loPreView) != null, 15000);
        View remind = screen.findViewById(R.id.loPreView);   // "previewing - buy"
        waitUntil(() -> seeked(screen) && texts(remind).contains("Buy"), 15000);   // a moment into the preview

        // No coins, no tickets: the dialog offers ticket and coins but refuses to pay.
        tap(remind);
        DialogFragment d = dialog(screen, "VideoPayRemindDialog");
        TextView tickets = d.getView().findViewById(R.id.tvTicketCount);
        waitUntil(() -> "0".equals(text(tickets)), 15000);   // the server counted no tickets
        View pay = d.getView().findViewById(R.id.tvPay);
        assertFalse(pay.isEnabled());
        tap(d.getView().findViewById(R.id.loPayCoin));
        assertFalse(pay.isEnabled());
        assertTrue(shown(d.getView().findViewById(R.id.tvPayRemindNoMach)));
        tap(d.getView().findViewById(R.id.tvCancel));
        advance(300);
        assertTrue(server.received("ShortVideo.buyVideo").isEmpty());

        // A test-paid user pays with coins and the video plays.
        server.setBalance(uid(), 300);
        waitUntil(() -> screen.getSupportFragmentManager().findFragmentByTag("VideoPayRemindDialog") == null, 15000);
        int plays = server.received("ShortVideo.playVideo").size();
        tap(remind);
        DialogFragment d2 = dialog(screen, "VideoPayRemindDialog");
        waitUntil(() -> d2.getView().findViewById(R.id.tvPay).isEnabled() || clickCoin(d2), 15000);
        clickText(d2.getView(), "Pay");
        waitUntil(() -> !server.received("ShortVideo.buyVideo").isEmpty(), 15000);
        waitUntil(() -> server.received("ShortVideo.playVideo").size() > plays, 15000);   // reloaded, now playable
        waitUntil(() -> !shown(remind) && screen.getString(R.string.video_purchased).equals(text(screen.findViewById(R.id.tvPay))), 15000);
        assertTrue(playing(screen).endsWith("v5003.mp4"));   // the full video, not its preview
        assertEquals(270, server.balance(uid()));
        assertTrue(server.user(uid()).getJSONArray("_bought").contains("video5003"));

        // The VIP offer of a VIP-only video names the balance the server holds after the purchase.
        screen.finish();
        MyCreateVideoPreViewActivity backstage = searchVideo(main, "Backstage (VIP)");
        waitUntil(() -> seeked(backstage) && texts(backstage.findViewById(R.id.loPreView)).contains("Join VIP to watch the full video"), 15000);
        tap(backstage.findViewById(R.id.loPreView));
        DialogFragment vip = dialog(backstage, "BuyVIPDialog");
        waitUntil(() -> texts(vip.getView()).contains("Balance: $27.00"), 15000);
    }

    /** VIP-only content: a non-VIP user is offered VIP, not the pay dialog; buying VIP is refused for want of coins. */
    @Test
    public void vipVideoOffersVipWhichIsUnpaid() {
        MainActivity main = loginByPhone("13800004903");
        MyCreateVideoPreViewActivity screen = searchVideo(main, "Backstage (VIP)");
        waitUntil(() -> !server.received("ShortVideo.playVideo").isEmpty() && screen.findViewById(R.id.loPreView) != null, 15000);
        waitUntil(() -> seeked(screen) && texts(screen.findViewById(R.id.loPreView)).contains("Join VIP to watch the full video"), 15000);
        tap(screen.findViewById(R.id.loPreView));
        DialogFragment vip = dialog(screen, "BuyVIPDialog");
        assertNull(screen.getSupportFragmentManager().findFragmentByTag("VideoPayRemindDialog"));
        waitUntil(() -> texts(vip.getView()).contains("VIP month"), 15000);
        clickText(vip.getView(), "VIP month");
        tap(vip.getView().findViewById(R.id.tvSubmit));
        waitUntil(() -> !server.received("Mall.buyvip").isEmpty(), 15000);
        assertEquals(0, server.user(uid()).getJSONObject("vip").getIntValue("type"));
    }

    /** A free video, once its play answer is in, shows no buy bar and no unlock remind. */
    @Test
    public void freeVideoOffersNoPurchase() {
        MainActivity main = loginByPhone("13800004902");
        MyCreateVideoPreViewActivity screen = searchVideo(main, "Three sixes");
        waitUntil(() -> !server.received("ShortVideo.playVideo").isEmpty() && texts(screen.getWindow().getDecorView()).contains("@Ben"), 15000);
        assertFalse(shown(screen.findViewById(R.id.loPreView)));
        assertFalse(shown(screen.findViewById(R.id.loPayRemind)));
    }

    /** The pay dialog names the balance and the price in money; paying lowers the Me tab's balance by that price. */
    @Test
    public void paidVideoCostsThePriceItNames() {
        MainActivity main = loginByPhone("13800004904");
        server.setBalance(uid(), 300);                                      // coins: $30.00
        MyCreateVideoPreViewActivity screen = searchVideo(main, "Full dance (paid)");
        waitUntil(() -> !server.received("ShortVideo.playVideo").isEmpty() && screen.findViewById(R.id.loPreView) != null, 15000);
        waitUntil(() -> seeked(screen) && texts(screen.findViewById(R.id.loPreView)).contains("Buy"), 15000);   // the buy bar, a moment into the preview
        tap(screen.findViewById(R.id.loPreView));
        DialogFragment d = dialog(screen, "VideoPayRemindDialog");
        waitUntil(() -> "$30.00".equals(text(d.getView().findViewById(R.id.tvMoney))), 15000);
        assertEquals("$3.00", text(d.getView().findViewById(R.id.tvNeedPayCoinUnit)) + text(d.getView().findViewById(R.id.tvNeedPayCoin)));
        assertEquals(java.util.List.of("Pay with coins", "$", "3.00"), texts(d.getView().findViewById(R.id.loPayCoin)));   // the price on its option's row
        waitUntil(() -> d.getView().findViewById(R.id.tvPay).isEnabled() || clickCoin(d), 15000);
        clickText(d.getView(), "Pay");
        waitUntil(() -> !server.received("ShortVideo.buyVideo").isEmpty(), 15000);
        screen.finish();
        clickText(main.findViewById(R.id.tab_group), "Me");                 // pulled down to reload, as a finger does
        waitUntil(((me.dkzwm.widget.srl.SmoothRefreshLayout) main.findViewById(R.id.smoothRefreshLayout_test_recyclerView_in_nestedScrollView))::autoRefresh, 5000);
        waitUntil(() -> "$27.00".equals(text(main.findViewById(R.id.tv_my_account_balance))), 10000);
    }

    /** The finger moves the player a little into the video. */
    private boolean seeked(MyCreateVideoPreViewActivity screen) {
        seek(screen.findViewById(R.id.progressBarVideo), 0.5f);
        return true;
    }

    /** The address the page's player plays. */
    private static String playing(MyCreateVideoPreViewActivity screen) throws Exception {
        java.lang.reflect.Field url = com.shuyu.gsyvideoplayer.video.base.GSYVideoView.class.getDeclaredField("mUrl");
        url.setAccessible(true);
        return (String) url.get(screen.findViewById(R.id.video_view));
    }

    private boolean clickCoin(DialogFragment d) {
        tap(d.getView().findViewById(R.id.loPayCoin));
        return d.getView().findViewById(R.id.tvPay).isEnabled();
    }

}
