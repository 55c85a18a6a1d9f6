package com.albetix.phone.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.albetix.phone.activity.LiveAudienceActivity;
import com.albetix.phone.activity.MainActivity;
import com.albetix.phone.R;
import com.albetix.phone.views.LiveEndViewHolder;

import org.junit.Test;

import java.util.List;

/** J21 (with J22 swiping rooms): the live tab's pages (hot, followed, by game) load their rooms and a room opens from the list. */
public class LiveBrowseTest extends LiveTestBase {

    @Test
    public void liveTabListsRoomsAndOpensOne() {
        MainActivity m = startMain("5550211");
        clickText(m.findViewById(R.id.tab_group), "Live");
        View hot = m.findViewById(R.id.mainRecyclerView);
        View tab = hot;
        while (!(tab instanceof ViewPager)) tab = (View) tab.getParent();
        ViewPager pager = (ViewPager) tab;
        View titles = ((View) pager.getParent()).findViewById(R.id.indicator);
        waitUntil(() -> texts(pager.getChildAt(0)).containsAll(List.of("Anna", "Ben")), 10000);

        // followed: nobody yet, only the hot rooms it suggests
        show(pager, titles, "Follow");
        waitUntil(() -> texts(pager.getChildAt(1)).contains("Hot live rooms"), 10000);
        assertTrue(followed(pager).toString(), !followed(pager).contains("Anna") && !followed(pager).contains("Ben"));

        // by game: the rooms that run a game
        show(pager, titles, "Games");
        waitUntil(() -> texts(pager.getChildAt(2)).containsAll(List.of("Fast 3", "Lucky 3")), 10000);

        // back to the hot list; Anna's room opens from her row, and she is followed from it
        show(pager, titles, "Live");
        LiveAudienceActivity room = openRoom("Anna");
        waitJoined(room);
        assertEquals("101", server.received("Live.enterRoom").get(0).getString("liveuid"));
        tap(room.findViewById(R.id.btn_follow));
        waitUntil(() -> server.user(uid()).getJSONArray("_follows").contains("101"), 8000);

        // J22: a swipe goes on to the next room of the hot list, which is entered and shows its anchor; Ben is followed too
        ViewPager rooms = room.findViewById(R.id.viewPager);
        rooms.beginFakeDrag();
        rooms.fakeDragBy(-rooms.getWidth() * 0.7f);
        rooms.endFakeDrag();
        waitUntil(() -> server.received("Live.enterRoom").size() == 2, 8000);
        assertEquals("102", server.received("Live.enterRoom").get(1).getString("liveuid"));
        waitUntil(() -> shows(room, "Ben") && room.findViewById(R.id.btn_follow).isShown(), 8000);   // Ben's enter reply offers the follow
        tap(room.findViewById(R.id.btn_follow));
        waitUntil(() -> server.user(uid()).getJSONArray("_follows").contains("102"), 8000);

        // out of the room, the Follow page shown again asks the server again and lists both
        tap(room.findViewById(R.id.btn_close));
        int asked = server.received("Home.getFollow").size();
        show(pager, titles, "Follow");
        waitUntil(() -> server.received("Home.getFollow").size() > asked
                && followed(pager).containsAll(List.of("Anna", "Ben")), 10000);
    }

    @Test
    public void leavingTheAppLeavesNoLivePageListeningForEndedRooms() {
        MainActivity m = startMain("5550212");
        clickText(m.findViewById(R.id.tab_group), "Live");
        View tab = m.findViewById(R.id.mainRecyclerView);
        while (!(tab instanceof ViewPager)) tab = (View) tab.getParent();
        ViewPager pager = (ViewPager) tab;
        View titles = ((View) pager.getParent()).findViewById(R.id.indicator);
        waitUntil(() -> texts(pager.getChildAt(0)).containsAll(List.of("Anna", "Ben")), 10000);
        show(pager, titles, "Follow");
        waitUntil(() -> texts(pager.getChildAt(1)).contains("Hot live rooms"), 10000);
        show(pager, titles, "Games");
        waitUntil(() -> texts(pager.getChildAt(2)).containsAll(List.of("Fast 3", "Lucky 3")), 10000);

        // each page listens for ended rooms; leaving the app stops all three
        m.finish();
        advance(100);
        assertTrue(m.isDestroyed());
        assertFalse(shadowOf(app()).hasReceiverForIntent(new Intent(LiveEndViewHolder.LiveEndNotification)));
    }

    /** Taps a page's title; the pager slides to it as frames run. */
    private void show(ViewPager pager, View titles, String title) {
        clickText(titles, title);
        advance(500);
    }

    /** The Follow page's texts above the hot rooms it suggests. */
    private static List<String> followed(ViewPager pager) {
        List<String> all = texts(pager.getChildAt(1));
        return all.contains("Hot live rooms") ? all.subList(0, all.indexOf("Hot live rooms")) : all;
    }
}
