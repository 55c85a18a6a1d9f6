package com.albetix.phone.live;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.albetix.phone.R;
import com.albetix.phone.activity.LiveAudienceActivity;

import org.junit.Test;

/** J28: a room administrator mutes and kicks a viewer from the user card. */
public class LiveModerationTest extends LiveTestBase {

    @Test
    public void adminMutesAndKicksFromTheUserCard() {
        startMain("5550281");
        server.addRoomAdmin("101", uid());
        entersRoom("102", "101");   // Ben is watching Anna already
        LiveAudienceActivity room = openRoom("Anna");
        waitJoined(room);

        DialogFragment card = card(room, "Ben");
        waitUntil(() -> card.getDialog().findViewById(R.id.manage).getVisibility() == View.VISIBLE, 8000);
        // only the anchor may make administrators: an administrator's card has no such button
        assertEquals(View.GONE, card.getDialog().findViewById(R.id.btn_admin).getVisibility());
        tap(card.getDialog().findViewById(R.id.btn_shut));
        waitUntil(() -> shows(room, "Ben was muted"), 8000);
        assertEquals("102", server.received("Live.setShutUp").get(0).getString("touid"));

        DialogFragment card2 = card(room, "Ben");
        waitUntil(() -> card2.getDialog().findViewById(R.id.manage).getVisibility() == View.VISIBLE, 8000);
        tap(card2.getDialog().findViewById(R.id.btn_kick));
        waitUntil(() -> shows(room, "Ben was kicked out"), 8000);
        assertEquals(1, server.received("Live.kicking").size());

        // the anchor's card: an administrator is offered no kick or mute on her
        tap(room.findViewById(R.id.avatar));
        DialogFragment anna = dialog(room, "LiveUserDialogFragment");
        waitUntil(() -> "Anna".equals(text(anna.getDialog().findViewById(R.id.name))), 8000);
        assertEquals(View.GONE, anna.getDialog().findViewById(R.id.manage).getVisibility());
    }
}
