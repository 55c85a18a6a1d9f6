package com.albetix.phone.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.albetix.phone.R;
import com.albetix.phone.activity.ChargeActivity;
import com.albetix.phone.activity.LiveAudienceActivity;

import org.junit.Test;

/** J24 follow and user card, J26 red packets, J27 guards, as a viewer without coins. */
public class LiveExtrasTest extends LiveTestBase {

    @Test
    public void followCardGuardsRedPackets() {
        startMain("5550401");
        LiveAudienceActivity room = openRoom("Anna");
        waitJoined(room);

        // J24: follow Anna from the room, then her card
        tap(room.findViewById(R.id.btn_follow));
        waitUntil(() -> server.user(uid()).getJSONArray("_follows").contains("101"), 8000);
        tap(room.findViewById(R.id.avatar));
        DialogFragment card = dialog(room, "LiveUserDialogFragment");
        waitUntil(() -> "Anna".contentEquals(text(card.getDialog().findViewById(R.id.name))), 8000);
        card.dismissAllowingStateLoss();

        // J27: the guard list, then buying one is refused without coins
        tap(room.findViewById(R.id.btn_guard));
        tap(dialog(room, "LiveGuardDialogFragment").getDialog().findViewById(R.id.btn_action));
        DialogFragment buy = dialog(room, "LiveGuardBuyDialogFragment");
        ViewGroup plans = buy.getDialog().findViewById(R.id.list);
        waitUntil(() -> plans.getChildCount() > 0, 8000);
        tap(plans.getChildAt(0));
        tap(buy.getDialog().findViewById(R.id.btn_action));
        follow(ChargeActivity.class, 8000);
        assertEquals("Not enough coins", toast());

        // J26: the room's red packets (none yet); sending one: a mistake first, then refused without coins
        tap(((View) room.findViewById(R.id.btn_guard).getParent()).findViewById(R.id.btn_red_pack));   // the room menu's "Red packet"
        DialogFragment reds = dialog(room, "LiveRedPackListDialogFragment");
        waitUntil(() -> reds.getDialog().findViewById(R.id.no_data).getVisibility() == View.VISIBLE, 8000);
        reds.dismissAllowingStateLoss();
        tap(((View) room.findViewById(R.id.btn_chat).getParent()).findViewById(R.id.btn_red_pack));    // the bottom bar's red packet
        DialogFragment send = dialog(room, "LiveRedPackSendDialogFragment");
        ((EditText) send.getDialog().findViewById(R.id.coin)).setText("5");
        ((EditText) send.getDialog().findViewById(R.id.nums)).setText("10");
        tap(send.getDialog().findViewById(R.id.btn_send));
        assertEquals(room.getString(R.string.live_red_pack_coin_less), toast());
        ((EditText) send.getDialog().findViewById(R.id.coin)).setText("50");
        tap(send.getDialog().findViewById(R.id.btn_send));
        follow(ChargeActivity.class, 8000);
        assertEquals(1, server.received("Red.SendRed").size());
        assertTrue(server.balance(uid()) == 0);
    }
}
