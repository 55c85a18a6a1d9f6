package com.albetix.phone.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.albetix.phone.activity.CountryFilterActivity;
import com.albetix.phone.activity.LiveAudienceActivity;
import com.albetix.phone.activity.LiveRankActivity;
import com.albetix.phone.activity.MainActivity;
import com.albetix.phone.bean.MainTabEvent;
import com.albetix.phone.R;
import com.albetix.phone.views.MainHomeViewHolder;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

import java.util.List;

/** J21 (with J31 rankings and J22 swiping rooms): the live tab's pages (hot with a region, followed, by game) load their rooms and a room opens from the list. */
public class LiveBrowseTest extends LiveTestBase {

    @Test
    public void liveTabListsRoomsAndOpensOne() {
        MainActivity m = loginByPhone("5550211");
        advance(500);
        EventBus.getDefault().post(new MainTabEvent(2));
        ViewPager pager = liveTab(m).findViewById(R.id.viewPager);
        waitUntil(() -> texts(pager.getChildAt(0)).containsAll(List.of("Anna", "Ben")), 10000);

        // the region picker of the hot list: Vietnam keeps the VN rooms (Ben's), all regions brings back the others
        CountryFilterActivity picker = launch(CountryFilterActivity.class,
                new Intent(app(), CountryFilterActivity.class).putExtra("page", 1));
        clickText(picker, "Vietnam");
        waitUntil(() -> server.received("Home.getHot").stream().anyMatch(p -> "VN".equals(p.getString("region"))), 10000);
        waitUntil(() -> texts(pager.getChildAt(0)).contains("Ben") && !texts(pager.getChildAt(0)).contains("Anna"), 10000);
        clickText(launch(CountryFilterActivity.class, new Intent(app(), CountryFilterActivity.class).putExtra("page", 1)), "All regions");
        waitUntil(() -> texts(pager.getChildAt(0)).containsAll(List.of("Anna", "Ben")), 10000);

        // followed: only Ben, whom this user follows
        server.user(uid()).getJSONArray("_follows").add("102");
        pager.setCurrentItem(1);
        waitUntil(() -> texts(pager.getChildAt(1)).contains("Ben"), 10000);
        assertTrue(!texts(pager.getChildAt(1)).contains("Anna"));

        // by game: the rooms that run a game
        pager.setCurrentItem(2);
        waitUntil(() -> !server.received("Home.getLiveListByType").isEmpty(), 10000);
        waitUntil(() -> texts(pager.getChildAt(2)).containsAll(List.of("Fast 3", "Lucky 3")), 10000);

        // J31: the ranking page (lottery profit), and the profit/contribution ranking screen
        pager.setCurrentItem(3);
        waitUntil(() -> !server.received("Home.lotteryProfitRankList").isEmpty(), 10000);
        LiveRankActivity.forward(m);
        follow(LiveRankActivity.class, 10000);
        waitUntil(() -> !server.received("Home.profitList").isEmpty(), 10000);

        // back to hot; Anna's room opens from her row
        pager.setCurrentItem(0);
        advance(300);
        clickText(m, "Anna");
        LiveAudienceActivity room = follow(LiveAudienceActivity.class, 10000);
        waitJoined(room);
        assertEquals("101", server.received("Live.enterRoom").get(0).getString("liveuid"));

        // J22: a swipe goes on to the next room of the hot list, which is entered and joins its own socket
        ViewPager rooms = room.findViewById(R.id.viewPager);
        rooms.beginFakeDrag();
        rooms.fakeDragBy(-rooms.getWidth() * 0.7f);
        rooms.endFakeDrag();
        waitUntil(() -> server.received("Live.enterRoom").size() == 2, 8000);
        assertEquals("102", server.received("Live.enterRoom").get(1).getString("liveuid"));
        waitUntil(() -> room.getSocketClient() != null && room.getSocketClient().mSocket.connected(), 8000);
    }

    private static View liveTab(MainActivity m) {
        for (Object h : (List<?>) field(m, MainActivity.class, "mHolders"))
            if (h instanceof MainHomeViewHolder) return ((MainHomeViewHolder) h).getContentView();
        throw new AssertionError("no live tab");
    }
}
