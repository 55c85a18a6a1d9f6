package com.albetix.phone.main;

import com.albetix.phone.AppTestBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.albetix.phone.R;
import com.albetix.phone.activity.LiveAudienceActivity;
import com.albetix.phone.activity.MainActivity;

import org.junit.Test;

/** J15 the home recommend feed (a drama card's collect mark), J17 the coupon float and its dialog. */
public class HomeFeedTest extends AppTestBase {

    @Test
    public void recommendFeedListsServerItemsAndOpensOne() {
        MainActivity m = loginByPhone("6125550501");
        View root = m.getWindow().getDecorView();
        waitUntil(() -> texts(root).contains("Evening songs") && texts(root).contains("Dice night"), 10000);
        clickText(m, "Evening songs");                       // Anna's room, first of the live group
        waitUntil(() -> shadowOf(app()).peekNextStartedActivity() != null, 10000);
        assertEquals(LiveAudienceActivity.class.getName(), shadowOf(app()).peekNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shortVideoFromTheFeedOpensOnTheFirstTap() {
        MainActivity m = loginByPhone("6125550504");
        View root = m.getWindow().getDecorView();
        waitUntil(() -> {                                    // the feed scrolled down to Ben's video
            if (texts(root).contains("Three sixes")) return true;
            if (m.findViewById(R.id.rvList) != null) m.findViewById(R.id.rvList).scrollBy(0, 200);
            return false;
        }, 15000);
        clickText(m.findViewById(R.id.rvList), "Three sixes");
        waitUntil(() -> texts(root).contains("@Ben"), 15000);   // the Videos tab opens at Ben's video
        assertTrue(texts(root).contains("Dice luck #games"));
        assertFalse(texts(root).contains("@Anna"));
    }

    /** Scrolls the home feed down to its dramas; returns the screen's root. */
    private View scrolledToDramas(MainActivity m) {
        View root = m.getWindow().getDecorView();
        waitUntil(() -> {                                    // the feed scrolled down to its dramas
            if (texts(root).contains("Office laughs")) return true;
            if (m.findViewById(R.id.rvList) != null) m.findViewById(R.id.rvList).scrollBy(0, 200);
            return false;
        }, 15000);
        return root;
    }

    @Test
    public void dramaFromTheFeedLeavesOnBack() {
        MainActivity m = loginByPhone("6125550503");
        View root = scrolledToDramas(m);
        View feed = m.findViewById(R.id.rvList);
        advance(500);
        clickText(feed, "Office laughs");
        String header = m.getString(R.string.video_short) + "•Office laughs";
        ViewGroup player = m.findViewById(R.id.loSkit);
        waitUntil(() -> texts(player).contains(header), 15000);
        m.onBackPressed();                                   // system back leaves the player
        waitUntil(() -> player.getChildCount() == 0, 15000);
        assertFalse(texts(root).contains(header));
        assertTrue(texts(root).contains("Office laughs"));   // the feed shows again
    }

    @Test
    public void dramaCardShowsItIsNotCollected() {
        MainActivity m = loginByPhone("6125550505");         // a new user has collected nothing
        scrolledToDramas(m);
        View dramas = inListRow(m.findViewById(R.id.rvList), R.id.rvList, "Office laughs");
        ImageView mark = (ImageView) inListRow(dramas, R.id.ivWatchOrLove, "Office laughs");
        assertEquals("ic_collect_nor", m.getResources().getResourceEntryName(shadowOf(onScreen(scrolledTo(mark)).getDrawable()).getCreatedFromResId()));
    }

    @Test
    public void couponFloatOpensTheTicketDialog() {
        MainActivity m = loginByPhone("6125550502");
        advance(500);
        View coupon = m.findViewById(R.id.coupon);
        TextView count = coupon.findViewById(R.id.couponCount);
        waitUntil(() -> count.getVisibility() == View.GONE, 10000); // the float shows at once; the tickets (none yet) hide its badge
        tap(coupon);
        advance(300);
        DialogFragment d = (DialogFragment) m.getSupportFragmentManager().findFragmentByTag("coupon");
        waitUntil(() -> d.getView() != null && texts(d.getView()).contains("Video ticket"), 10000);
        assertTrue(texts(d.getView()).contains("Unlocks one paid video"));
    }
}
