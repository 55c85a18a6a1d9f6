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
        MainActivity main = login("13800004901");
        ShortVideoActivity.start(main, "5003");
        ShortVideoActivity screen = next(ShortVideoActivity.class);
        until(() -> !server.received("ShortVideo.playVideo").isEmpty() && screen.findViewById(R.id.ivMsg) != null);
        View remind = screen.findViewById(R.id.loPreView);   // "previewing - buy"

        // No coins, no tickets: the dialog offers ticket and coins but refuses to pay.
        remind.performClick();
        DialogFragment d = dialog(screen, "VideoPayRemindDialog");
        TextView tickets = d.getView().findViewById(R.id.tvTicketCount);
        until(() -> tickets.getText().length() > 0);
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
        until(() -> screen.getSupportFragmentManager().findFragmentByTag("VideoPayRemindDialog") == null);
        remind.performClick();
        DialogFragment d2 = dialog(screen, "VideoPayRemindDialog");
        until(() -> d2.getView().findViewById(R.id.tvPay).isEnabled() || clickCoin(d2));
        d2.getView().findViewById(R.id.tvPay).performClick();
        until(() -> !server.received("ShortVideo.buyVideo").isEmpty());
        until(() -> server.received("ShortVideo.playVideo").size() >= 2);   // reloaded, now playable
        assertEquals(270, server.balance(uid()));
        assertTrue(server.user(uid()).getJSONArray("_bought").contains("video5003"));
    }

    private boolean clickCoin(DialogFragment d) {
        d.getView().findViewById(R.id.loPayCoin).performClick();
        return d.getView().findViewById(R.id.tvPay).isEnabled();
    }

}
