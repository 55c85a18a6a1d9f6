package com.albetix.phone.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.albetix.phone.R;
import com.albetix.phone.activity.LiveActivity;
import com.albetix.phone.activity.LiveAudienceActivity;
import com.albetix.phone.bean.IconBean;
import com.albetix.phone.views.LiveRoomViewHolder;

import org.junit.Test;

/** J29: the room's contribution ranking and the anchor's contact card. */
public class LiveRoomExtrasTest extends LiveTestBase {

    @Test
    public void contributionRankingAndContactCard() {
        startMain("5550291");
        LiveAudienceActivity room = openRoom("101");
        waitJoined(room);

        tap(room.findViewById(R.id.rank_info));
        DialogFragment rank = dialog(room, "RankFragment");
        waitUntil(() -> texts(rank.getDialog().getWindow().getDecorView()).contains("Anna"), 8000);
        rank.dismissAllowingStateLoss();

        // the room menu's contact icon: the card loads; without enough gifts the contact stays hidden
        IconBean contact = new IconBean();
        contact.setType("live_contact");
        ((LiveRoomViewHolder) field(room, LiveActivity.class, "mLiveRoomViewHolder")).onClickForward(contact);
        DialogFragment card = dialog(room, "FamousCardDialogFragment");
        ViewGroup ids = card.getDialog().findViewById(R.id.ll_id);
        waitUntil(() -> ids.getChildCount() > 0, 8000);
        assertTrue(texts(card.getDialog().getWindow().getDecorView()).contains("0.00/100.00"));
        ids.getChildAt(0).findViewById(R.id.iv_abtain).performClick();
        assertEquals(room.getString(R.string.LiveContactView_NoCard), toast());
    }
}
