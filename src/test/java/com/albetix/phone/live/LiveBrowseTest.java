package com.albetix.phone.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.albetix.phone.activity.LiveAudienceActivity;
import com.albetix.phone.activity.MainActivity;
import com.albetix.phone.R;

import org.junit.Test;

import java.util.List;

/** J21 (with J22 swiping rooms): the live tab's pages (hot, followed, by game) load their rooms and a room opens from the list. */
public class LiveBrowseTest extends LiveTestBase {

    @Test
    public void liveTabListsRoomsAndOpensOne() {
        MainActivity m = startMain("5550211");
        server.user(uid()).getJSONArray("_follows").add("102");
        clickText(m.findViewById(R.id.tab_group), "Live");
        View hot = m.findViewById(R.id.mainRecyclerView);
        View tab = hot;
        while (!(tab instanceof ViewPager)) tab = (View) tab.getParent();
        ViewPager pager = (ViewPager) tab;
        View titles = ((View) pager.getParent()).findViewById(R.id.indicator);
        waitUntil(() -> texts(pager.getChildAt(0)).containsAll(List.of("Anna", "Ben")), 10000);

        // followed: only Ben, whom this user follows
        clickText(titles, "Follow");
        waitUntil(() -> texts(pager.getChildAt(1)).contains("Hot live rooms"), 10000);
        List<String> followed = texts(pager.getChildAt(1));
        followed = followed.subList(0, followed.indexOf("Hot live rooms"));   // above the hot rooms it suggests
        assertTrue(followed.toString(), followed.contains("Ben") && !followed.contains("Anna"));

        // by game: the rooms that run a game
        clickText(titles, "Games");
        waitUntil(() -> texts(pager.getChildAt(2)).containsAll(List.of("Fast 3", "Lucky 3")), 10000);

        // back to the hot list; Anna's room opens from her row
        clickText(titles, "Live");
        LiveAudienceActivity room = openRoom("Anna");
        waitJoined(room);
        assertEquals("101", server.received("Live.enterRoom").get(0).getString("liveuid"));

        // J22: a swipe goes on to the next room of the hot list, which is entered and shows its anchor
        ViewPager rooms = room.findViewById(R.id.viewPager);
        rooms.beginFakeDrag();
        rooms.fakeDragBy(-rooms.getWidth() * 0.7f);
        rooms.endFakeDrag();
        waitUntil(() -> server.received("Live.enterRoom").size() == 2, 8000);
        assertEquals("102", server.received("Live.enterRoom").get(1).getString("liveuid"));
        waitUntil(() -> shows(room, "Ben"), 8000);
    }
}
