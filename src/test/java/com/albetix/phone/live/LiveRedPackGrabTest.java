package com.albetix.phone.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.albetix.phone.AppConfig;
import com.albetix.phone.R;
import com.albetix.phone.activity.LiveAudienceActivity;

import org.junit.Test;

/** J26: a (test-paid) viewer sends a red packet in a room; another viewer grabs a share of it. */
public class LiveRedPackGrabTest extends LiveTestBase {

    @Test
    public void anotherViewerGrabsASentRedPacket() {
        startMain("5550261");
        String sender = uid();
        server.setBalance(sender, 100);
        LiveAudienceActivity room = openRoom("Anna");
        waitJoined(room);
        tap(((View) room.findViewById(R.id.btn_chat).getParent()).findViewById(R.id.btn_red_pack));    // the bottom bar's red packet
        DialogFragment send = dialog(room, "LiveRedPackSendDialogFragment");
        ((EditText) send.getDialog().findViewById(R.id.coin)).setText("60");
        ((EditText) send.getDialog().findViewById(R.id.nums)).setText("2");
        tap(send.getDialog().findViewById(R.id.btn_send));
        waitUntil(() -> server.balance(sender) == 40, 8000);
        String line = AppConfig.getInstance().getUserBean().getUserNiceName() + " sent a red packet";
        waitUntil(() -> shows(room, line), 8000);
        assertTrue(readable((TextView) inListRow(room.findViewById(R.id.chat_recyclerView), R.id.tvContent, line)));   // light, on the room's dark box
        room.finish();
        AppConfig.getInstance().clearLoginInfo(app(), null);

        startMain("5550262");
        LiveAudienceActivity room2 = openRoom("Anna");
        waitJoined(room2);
        tap(((View) room2.findViewById(R.id.btn_guard).getParent()).findViewById(R.id.btn_red_pack));   // the room menu's "Red packet"
        DialogFragment reds = dialog(room2, "LiveRedPackListDialogFragment");
        ViewGroup list = reds.getDialog().findViewById(R.id.list);
        waitUntil(() -> list.getChildCount() == 1, 8000);
        tap(list.getChildAt(0));
        waitUntil(() -> String.valueOf(toast()).startsWith("You got 30"), 8000);
        // the row now shows who grabbed what; a second tap shows it again and grabs nothing more
        TextView action = list.getChildAt(0).findViewById(R.id.action);
        waitUntil(() -> text(action).endsWith(" 30"), 8000);
        advance(500);
        assertEquals(1, server.received("Red.RobRed").size());
        assertEquals(30, server.balance(uid()));
    }
}
