package com.albetix.phone.main;

import com.albetix.phone.AppTestBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.albetix.phone.R;
import com.albetix.phone.activity.LiveAudienceActivity;
import com.albetix.phone.activity.MainActivity;
import com.albetix.phone.activity.SkitItemActivity;
import com.albetix.phone.ui.search.SearchActivity;
import com.albetix.phone.utils.SpUtil;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** J18 search from the home page; rule: each result tab asks the server for its own type. */
public class SearchTest extends AppTestBase {

    @Test
    public void eachResultTabSearchesItsTypeAndTheKeyIsKept() {
        SearchActivity s = openSearch("6125550401");

        int sent = server.received("User.searchMedia").size();   // the other test's searches (the server is shared)
        tap(s.findViewById(R.id.search));              // nothing typed: refused
        assertEquals(app().getString(R.string.content_empty), toast());
        assertEquals(sent, server.received("User.searchMedia").size());

        ((EditText) s.findViewById(R.id.etSearch)).setText("aNNA");
        tap(s.findViewById(R.id.search));
        waitUntil(() -> server.received("User.searchMedia").size() == sent + 1, 10000);
        ViewPager pages = s.getSupportFragmentManager().findFragmentByTag("result").getView().findViewById(R.id.viewPager);
        for (int page = 1; page <= 4; page++) {
            pages.setCurrentItem(page);
            int n = sent + page + 1;
            waitUntil(() -> server.received("User.searchMedia").size() == n, 10000);
        }
        List<String> types = new ArrayList<>();
        for (JSONObject r : server.received("User.searchMedia").subList(sent, sent + 5)) {
            assertEquals("aNNA", r.getString("key"));
            types.add(r.getString("type"));
        }
        // all, short videos, dramas (skits), movies, live rooms
        assertEquals(List.of("0", "2", "1", "3", "4"), types);
        // the live rooms' page: Anna's room reads its host and the "Live" badge the adapter shows, no "Hot"
        waitUntil(() -> texts(pages).containsAll(List.of("@Anna", "Live")), 10000);
        assertFalse(texts(pages).contains("Hot"));

        pages.setCurrentItem(5, false);                           // users go to Home.search (the page as a swipe leaves it)
        waitUntil(() -> !server.received("Home.search").isEmpty(), 10000);
        assertEquals("aNNA", server.received("Home.search").get(0).getString("key"));
        waitUntil(() -> texts(pages).contains("Anna"), 10000);   // the host found whatever the key's case
        assertTrue(SpUtil.getInstance().getStrArr("search_history").contains("aNNA"));

        tap(s.findViewById(R.id.iconClear));                      // back to the start page: the key is in the history
        waitUntil(() -> s.findViewById(R.id.searchHistory) != null && texts(s.findViewById(R.id.searchHistory)).contains("aNNA"), 10000);
        tap(s.findViewById(R.id.iconDelete));                     // delete the history: its keys go
        waitUntil(() -> !texts(s.getWindow().getDecorView()).contains("aNNA"), 10000);

        // J18: a drama is found by a word of its name and read under "Short dramas"; a hot key finds its video whatever the case
        View love = results(s, "Love", R.string.video_short, "Love in the city");
        waitUntil(() -> texts(love).contains(s.getString(R.string.not_Watched)), 10000);
        noHotOrLive(love);

        tap(s.findViewById(R.id.iconClear));                      // back to the start page: the hot key "dice" finds "Three sixes" (Dice luck)
        waitUntil(() -> texts(s.findViewById(R.id.rvHotSearch)).contains("dice"), 10000);
        clickText(s.findViewById(R.id.rvHotSearch), "dice");
        advance(200);
        View dice = s.getSupportFragmentManager().findFragmentByTag("result").getView();
        clickText(dice.findViewById(R.id.magic_indicator), s.getString(R.string.shortVideo));
        waitUntil(() -> texts(dice).contains("Three sixes"), 10000);
        noHotOrLive(dice);

        tap(s.findViewById(R.id.iconClear));                      // a movie's card: "The long road" under "Long videos"
        noHotOrLive(results(s, "road", R.string.longVideo, "The long road"));
    }

    /** As a new user's first search: the VIP drama found under All opens with its episodes, its VIP tag and its VIP lock. */
    @Test
    public void vipDramaFoundByANewUserOpensWithItsLock() {
        SearchActivity s = openSearch("6125550402");
        clickText(results(s, "office", R.string.all, "Office laughs"), "Office laughs");
        View skit = follow(SkitItemActivity.class, 10000).getWindow().getDecorView();
        waitUntil(() -> texts(skit).containsAll(List.of("•1 episodes", "VIP")) && skit.findViewById(R.id.loPayRemind) != null
                && texts(scrolledTo(skit.findViewById(R.id.loPayRemind))).contains("Become a VIP to watch it all"), 15000);
    }

    /** Under All the live rooms come after a short video: the first live row opens its own room, not the one at its row's position. */
    @Test
    public void firstLiveRowUnderAllOpensItsOwnRoom() {
        SearchActivity s = openSearch("6125550403");
        View all = results(s, "en", R.string.all, "Backstage (VIP)").findViewById(R.id.viewPager);   // a short video, then Anna's and Ben's rooms
        waitUntil(() -> texts(all).stream().anyMatch(t -> t.startsWith("@")), 10000);   // a live row reads "@" and its host
        String host = texts(all).stream().filter(t -> t.startsWith("@")).findFirst().get();
        LiveAudienceActivity room = tapUntil(() -> clickText(all, host), LiveAudienceActivity.class, 10000);
        waitUntil(() -> !text(room.findViewById(R.id.name)).isEmpty(), 10000);   // the room's pager has laid out its page
        assertEquals(host.substring(1), text(room.findViewById(R.id.name)));
    }

    /** Searches the key, opens the result tab and waits until it reads the given text; the results' view. */
    private View results(SearchActivity s, String key, int tab, String shows) {
        ((EditText) s.findViewById(R.id.etSearch)).setText(key);
        tap(s.findViewById(R.id.search));
        advance(200);
        View result = s.getSupportFragmentManager().findFragmentByTag("result").getView();
        clickText(result.findViewById(R.id.magic_indicator), s.getString(tab));
        waitUntil(() -> texts(result).contains(shows), 10000);
        return result;
    }

    /** The shown page of results (video, drama and movie cards) reads no "Hot" and no "Live". */
    private static void noHotOrLive(View result) {
        List<String> cards = texts(result.findViewById(R.id.viewPager));
        assertFalse(cards.toString(), cards.contains("Hot") || cards.contains("Live"));
    }

    /** A new user's search page, opened from the home page's search button. */
    private SearchActivity openSearch(String phone) {
        MainActivity m = loginByPhone(phone);
        advance(500);
        tap(m.findViewById(R.id.ivSearch));
        return follow(SearchActivity.class, 10000);
    }
}
