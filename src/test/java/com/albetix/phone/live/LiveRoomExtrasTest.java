package com.albetix.phone.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.albetix.phone.R;
import com.albetix.phone.activity.LiveAudienceActivity;

import org.junit.Test;

import java.net.URL;

/** J29: the room's contribution ranking, the anchor's contact card, the share link and the bet banner's jump. */
public class LiveRoomExtrasTest extends LiveTestBase {

    @Test
    public void contributionRankingAndContactCard() {
        startMain("5550291");
        LiveAudienceActivity room = openRoom("Anna");
        waitJoined(room);

        tap(room.findViewById(R.id.rank_info));
        DialogFragment rank = dialog(room, "RankFragment");
        waitUntil(() -> texts(rank.getDialog().getWindow().getDecorView()).contains("Anna"), 8000);
        rank.dismissAllowingStateLoss();

        // the room's contact icon: the card loads; without enough gifts the contact stays hidden
        waitUntil(() -> texts(room.findViewById(R.id.zhubomp_icon)).contains("Contact"), 8000);
        clickText(room, "Contact");
        DialogFragment card = dialog(room, "FamousCardDialogFragment");
        ViewGroup ids = card.getDialog().findViewById(R.id.ll_id);
        waitUntil(() -> ids.getChildCount() > 0, 8000);
        assertTrue(texts(card.getDialog().getWindow().getDecorView()).contains("0.00/100.00"));
        tap(ids.getChildAt(0).findViewById(R.id.iv_abtain));
        assertEquals(room.getString(R.string.LiveContactView_NotEnoughGifts), toast());
        card.dismissAllowingStateLoss();

        // the share button copies the room's share link: the configured prefix and the anchor's id
        tap(room.findViewById(R.id.btn_share));
        ClipboardManager clip = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(server.host() + "h5/share/101", clip.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /** A bet in Anna's room shows its banner in Ben's room too; tapping it (and confirming) opens Anna's room. */
    @Test
    public void betBannerJumpsToItsRoom() throws Exception {
        startMain("5550292");
        LiveAudienceActivity room = openRoom("Ben");
        waitJoined(room);

        // Anna plays the Slot game (always open) in her own room
        server.setBalance("101", 10000);
        server.user("101").put("token", "anna-token");
        new URL(server.host() + "?service=Lottery.Betting&uid=101&token=anna-token&lottery_type=40&way=big&money=500&liveuid=101")
                .openStream().close();
        TextView banner = room.findViewById(R.id.lottery_show_git_t);
        waitUntil(() -> {
            advance(1000);   // the room shows its queued banners one every 6 s
            return text(banner).length() > 0;
        }, 15000);
        tap(banner);
        answerLatestDialog(null);
        LiveAudienceActivity anna = follow(LiveAudienceActivity.class, 10000);
        waitJoined(anna);
        assertEquals("101", anna.getLiveUid());
        assertTrue(room.isFinishing());
    }
}
