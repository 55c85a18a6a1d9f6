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
import com.albetix.phone.activity.ShortVideoActivity;
import com.albetix.phone.activity.VideoPayRemindDialog;

import org.junit.Test;

/** J49: unlocking paid or VIP content; the pay-remind decisions. */
public class VideoPayTest extends VideoTestBase {

    @Test
    public void paidVideoUnlocksOnlyForATestPaidUser() {
        MainActivity main = loginByPhone("13800004901");
        ShortVideoActivity.start(main, "5003");
        ShortVideoActivity screen = follow(ShortVideoActivity.class, 15000);
        waitUntil(() -> !server.received("ShortVideo.playVideo").isEmpty() && screen.findViewById(R.id.ivMsg) != null, 15000);
        View remind = screen.findViewById(R.id.loPreView);   // "previewing - buy"

        // No coins, no tickets: the dialog offers ticket and coins but refuses to pay.
        remind.performClick();
        DialogFragment d = dialog(screen, "VideoPayRemindDialog");
        TextView tickets = d.getView().findViewById(R.id.tvTicketCount);
        waitUntil(() -> "0".equals(tickets.getText().toString()), 15000);   // the server counted no tickets
        View pay = d.getView().findViewById(R.id.tvPay);
        assertFalse(pay.isEnabled());
        d.getView().findViewById(R.id.loPayCoin).performClick();
        assertFalse(pay.isEnabled());
        assertTrue(shown(d.getView().findViewById(R.id.tvPayRemindNoMach)));
        d.getView().findViewById(R.id.tvCancel).performClick();
        advance(300);
        assertTrue(server.received("ShortVideo.buyVideo").isEmpty());

        // A test-paid user pays with coins and the video plays.
        server.setBalance(uid(), 300);
        waitUntil(() -> screen.getSupportFragmentManager().findFragmentByTag("VideoPayRemindDialog") == null, 15000);
        remind.performClick();
        DialogFragment d2 = dialog(screen, "VideoPayRemindDialog");
        waitUntil(() -> d2.getView().findViewById(R.id.tvPay).isEnabled() || clickCoin(d2), 15000);
        d2.getView().findViewById(R.id.tvPay).performClick();
        waitUntil(() -> !server.received("ShortVideo.buyVideo").isEmpty(), 15000);
        waitUntil(() -> server.received("ShortVideo.playVideo").size() >= 2, 15000);   // reloaded, now playable
        assertEquals(270, server.balance(uid()));
        assertTrue(server.user(uid()).getJSONArray("_bought").contains("video5003"));
    }

    /** The pay-remind decisions, each once the server has answered: free content plays with no offer, VIP-only content
     *  offers VIP to a non-VIP, tickets and coins are weighed against what the user holds. */
    @Test
    public void payRemindDecisions() {
        MainActivity main = loginByPhone("13800004902");
        // Free (5002): once its answer is in, no buy bar and no unlock remind.
        ShortVideoActivity.start(main, "5002");
        ShortVideoActivity screen = follow(ShortVideoActivity.class, 15000);
        waitUntil(() -> server.received("ShortVideo.playVideo").size() >= 2 && texts(screen.getWindow().getDecorView()).contains("@Ben"), 15000);
        assertFalse(shown(screen.findViewById(R.id.loPreView)));
        assertFalse(shown(screen.findViewById(R.id.loPayRemind)));

        // VIP-only content: a non-VIP user is offered VIP, not the pay dialog.
        VideoPayRemindDialog.show(screen, "1", "0", "0", 1, "test", null);
        waitUntil(() -> screen.getSupportFragmentManager().findFragmentByTag("BuyVIPDialog") != null, 15000);
        assertNull(screen.getSupportFragmentManager().findFragmentByTag("VideoPayRemindDialog"));
        ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("BuyVIPDialog")).dismiss();

        // A ticket: refused while the user holds none.
        View ticket = remind(screen, "1", "0");
        assertFalse(shown(ticket.findViewById(R.id.loPayCoin)));
        assertFalse(ticket.findViewById(R.id.tvPay).isEnabled());
        assertEquals(screen.getString(R.string.unlockremind_gettickettips), ((TextView) ticket.findViewById(R.id.tvPayRemindNoMach)).getText().toString());
        ticket.findViewById(R.id.tvCancel).performClick();

        // Coins (test-paid 300): more than that is refused, up to that is offered.
        server.setBalance(uid(), 300);
        View dear = remind(screen, "0", "500");
        assertFalse(shown(dear.findViewById(R.id.loPayTicket)));
        assertFalse(dear.findViewById(R.id.tvPay).isEnabled());
        assertEquals(screen.getString(R.string.unlockremind_rechargetips), ((TextView) dear.findViewById(R.id.tvPayRemindNoMach)).getText().toString());
        dear.findViewById(R.id.tvCancel).performClick();
        View cheap = remind(screen, "0", "300");
        assertTrue(cheap.findViewById(R.id.tvPay).isEnabled());
        assertFalse(shown(cheap.findViewById(R.id.tvPayRemindNoMach)));
    }

    /** The pay remind of non-VIP content of this price, once the server's balance and ticket count are in. */
    private View remind(ShortVideoActivity screen, String tickets, String coins) {
        waitUntil(() -> screen.getSupportFragmentManager().findFragmentByTag("VideoPayRemindDialog") == null, 15000);
        VideoPayRemindDialog.show(screen, "0", tickets, coins, 2, "test", null);
        View v = dialog(screen, "VideoPayRemindDialog").getView();
        waitUntil(() -> "0".equals(((TextView) v.findViewById(R.id.tvTicketCount)).getText().toString()), 15000);
        return v;
    }

    private boolean clickCoin(DialogFragment d) {
        d.getView().findViewById(R.id.loPayCoin).performClick();
        return d.getView().findViewById(R.id.tvPay).isEnabled();
    }

}
