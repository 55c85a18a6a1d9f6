package com.albetix.phone.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.albetix.phone.R;
import com.albetix.phone.activity.ChargeActivity;
import com.albetix.phone.activity.LiveAudienceActivity;
import com.albetix.phone.utils.WordUtil;

import org.junit.Test;

/** J22/J23/J25 and the room-type and chat-level rules, as a viewer. */
public class LiveWatchTest extends LiveTestBase {

    private void say(LiveAudienceActivity room, String text, boolean bullet) {
        tap(room.findViewById(R.id.btn_chat));
        DialogFragment input = dialog(room, "LiveInputDialogFragment");
        if (bullet) tap(input.getDialog().findViewById(R.id.btn_danmu));
        ((EditText) input.getDialog().findViewById(R.id.input)).setText(text);
        tap(input.getDialog().findViewById(R.id.btn_send));
        idle();
    }

    /** J22/J23/J29: a big-win banner's jump opens Anna's room; it joins the socket and a chat line shows. */
    @Test
    public void watchRoomAndChat() {
        startMain("5550101");
        LiveAudienceActivity room = openRoom("Anna");
        waitJoined(room);
        assertEquals("Anna", text(room.findViewById(R.id.name)));
        say(room, "hello anna", false);
        waitUntil(() -> shows(room, "hello anna"), 8000);
        String line = com.albetix.phone.AppConfig.getInstance().getUserBean().getUserNiceName() + "：hello anna";
        assertTrue(readable((android.widget.TextView) inListRow(room.findViewById(R.id.chat_recyclerView), R.id.tvContent, line)));   // white, on the room's dark box
        assertTrue(!texts(room.getWindow().getDecorView()).contains("Playing at 2x speed"));   // shown only when the stream plays fast
        // a bullet comment costs coins: refused for a user without any
        say(room, "big hello", true);
        waitUntil(() -> "Not enough coins".equals(toast()), 8000);
        assertEquals(1, server.received("Live.sendBarrage").size());
        assertTrue(!shows(room, "big hello"));
    }

    /** J25: the gift list loads; unpaid sending leads to recharge; a test-paid user's gift shows in the room. */
    @Test
    public void giftRefusedUnpaidShownWhenPaid() {
        startMain("5550102");
        LiveAudienceActivity room = openRoom("Anna");
        waitJoined(room);
        tap(room.findViewById(R.id.btn_gift));
        DialogFragment gifts = dialog(room, "LiveGiftDialogFragment");
        android.view.ViewGroup list = gifts.getDialog().findViewById(R.id.list);
        waitUntil(() -> list.getChildCount() > 0, 8000);
        tap(list.getChildAt(0));
        String giftName = text(list.getChildAt(0).findViewById(R.id.name));
        tap(gifts.getDialog().findViewById(R.id.btn_action));
        follow(ChargeActivity.class, 8000);
        assertEquals("Not enough coins", toast());

        server.setBalance(uid(), 100000);
        tap(gifts.getDialog().findViewById(R.id.btn_action));
        waitUntil(() -> shows(room, giftName), 8000);
        assertTrue(server.balance(uid()) < 100000);
    }

    /** Rule: a password room lets in only the right password; a ticket room is refused unpaid and leads to recharge. */
    @Test
    public void roomTypeChecks() {
        startMain("5550103");
        int entered = server.received("Live.enterRoom").size();
        server.setRoomType("102", 1, "4321");
        LiveAudienceActivity room = openRoom("Ben");
        waitUntil(() -> server.received("Live.checkLive").size() > 0, 8000);
        waitUntil(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing()
                && firstEditText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView()) != null, 8000);
        answerLatestDialog("1111");
        assertEquals(WordUtil.getString(R.string.live_room_pwd_error), toast());
        assertEquals(entered, server.received("Live.enterRoom").size());
        answerLatestDialog("4321");
        waitJoined(room);
        room.exitLiveRoom(false);

        LiveAudienceActivity ticket = openRoom("Chloe");
        waitUntil(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing()
                && texts(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains("This room costs 50 coins to enter"), 8000);
        answerLatestDialog(null);
        follow(ChargeActivity.class, 8000);
        assertEquals(1, server.received("Live.roomCharge").size());
        assertEquals(entered + 1, server.received("Live.enterRoom").size());
        server.setRoomType("102", 0, "");   // Ben's room open again for the other tests of this server
    }

    /** Rule: Ben's room gives no free lines below the platform's chat level (2, a new user is 1): a line is refused, the prompt leads to recharge. */
    @Test
    public void chatLevelGate() {
        startMain("5550104");
        LiveAudienceActivity room = openRoom("Ben");
        waitJoined(room);
        tap(room.findViewById(R.id.btn_chat));
        DialogFragment input = dialog(room, "LiveInputDialogFragment");
        ((EditText) input.getDialog().findViewById(R.id.input)).setText("one too many");
        tap(input.getDialog().findViewById(R.id.btn_send));
        DialogFragment limit = dialog(room, "SendMsgLimitDialogFragment");
        View box = (View) limit.getDialog().findViewById(R.id.al_content).getParent();   // a box over the room, not a page
        assertEquals("You can chat once you reach level 2", text(box.findViewById(R.id.al_content)));
        assertTrue(box.getHeight() < limit.getDialog().getWindow().getDecorView().getHeight() / 2);
        assertTrue(limit.getDialog().findViewById(R.id.al_sure) instanceof android.widget.Button);
        clickText(box, "OK");
        follow(ChargeActivity.class, 8000);
        assertTrue(!shows(room, "one too many"));
    }
}
