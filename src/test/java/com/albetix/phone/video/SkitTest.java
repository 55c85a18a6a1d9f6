package com.albetix.phone.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.albetix.phone.R;
import com.albetix.phone.activity.ClEpisodeDialog;
import com.albetix.phone.activity.MainActivity;
import com.albetix.phone.activity.SkitItemActivity;
import com.albetix.phone.activity.SkitListActivity;

import org.junit.Test;

import java.util.List;

/** J55: short dramas by type, watch, pick an episode, collect, history. */
public class SkitTest extends VideoTestBase {

    @Test
    public void watchPickCollectAndHistory() {
        MainActivity main = loginByPhone("13800005501");
        clickText(main, "Dramas");                                   // the home screen's top bar
        View collectMore = main.findViewById(R.id.tvMoreCollect);
        View page = pageOf(collectMore);
        waitUntil(() -> texts(page).containsAll(List.of("Love in the city",   // the top bar's pager moves on as frames run
                main.getString(R.string.Completed) + " 2/2")), 15000);           // episodes out / in all
        ViewGroup player = main.findViewById(R.id.loSkit);
        waitUntil(() -> {                                            // the drama's cover on the Dramas page
            if (player.getChildCount() == 0) clickText(page, "Love in the city");
            return !server.received("Skit.playSkit").isEmpty();
        }, 15000);
        assertEquals("7101", server.received("Skit.playSkit").get(0).getString("skit_id"));
        waitUntil(() -> player.findViewById(R.id.ivFavorite) != null && player.findViewById(R.id.tvShowEpisode) != null, 15000);
        waitUntil(() -> {                                            // shown once the cover's zoom has ended
            tap(scrolledTo(player.findViewById(R.id.ivFavorite)));
            return true;
        }, 15000);
        waitUntil(() -> server.user(uid()).getJSONArray("_favSkits").contains("7001"), 15000);
        View video = scrolledTo(player.findViewById(R.id.video_view));   // the player at its size, under one back arrow
        assertTrue(onScreen(video).getHeight() > video.getWidth() / 2);
        assertNull(player.findViewById(R.id.btn_back));                   // the page's own back arrow (btnBack) is the only one
        onScreen(player.findViewById(R.id.btnBack));

        ClEpisodeDialog episodes = tapUntil(() -> tap(scrolledTo(player.findViewById(R.id.tvShowEpisode))), ClEpisodeDialog.class, 15000);
        waitUntil(() -> firstList(episodes.getWindow().getDecorView()) != null && firstList(episodes.getWindow().getDecorView()).getChildCount() > 1, 15000);
        android.widget.TextView range = episodes.findViewById(R.id.indicatorTab).findViewById(R.id.tvTitle);
        assertEquals("1-2", text(range));
        assertTrue(readable(range));                                             // white, on the tab strip's dark box
        assertEquals(java.util.Arrays.asList("2", "Paid"), texts(firstList(episodes.getWindow().getDecorView()).getChildAt(1)));   // no "VIP" tag
        tap(firstList(episodes.getWindow().getDecorView()).getChildAt(1));
        waitUntil(episodes::isFinishing, 15000);   // an episode picked closes the list
        // Episode 2 plays (its preview, as it is paid); its page's preview bar offers to buy it.
        waitUntil(() -> server.received("Skit.playSkit").stream().anyMatch(p -> "7102".equals(p.getString("skit_id"))), 15000);
        RecyclerView episodePages = ((ViewGroup) player.findViewById(R.id.recyclerView)).getChildAt(0).findViewById(R.id.recyclerView);
        waitUntil(() -> episodePages.getChildCount() == 1 && episodePages.getChildAdapterPosition(episodePages.getChildAt(0)) == 1, 15000);
        View buy = episodePages.getChildAt(0).findViewById(R.id.loPreView);
        waitUntil(() -> texts(scrolledTo(buy)).contains(main.getString(R.string.video_buy)), 15000);
        tap(scrolledTo(buy));
        DialogFragment pay = dialog(main, "VideoPayRemindDialog");
        pay.getDialog().onBackPressed();
        main.onBackPressed();                                        // leaves the player

        // The Dramas page's collected row now shows the drama; its "more" lists the collection.
        waitUntil(() -> player.getChildCount() == 0 && texts(page).contains(text(collectMore)), 15000);
        SkitListActivity collected = tapUntil(() -> tap(collectMore), SkitListActivity.class, 15000);
        RecyclerView rv = collected.findViewById(R.id.recyclerView);
        waitUntil(() -> rv.getChildCount() > 0 && texts(rv).contains("Love in the city"), 15000);
        assertEquals(1, rv.getAdapter().getItemCount());
        tapUntil(() -> tap(rv.getChildAt(0)), SkitItemActivity.class, 15000);
    }

    /** The page of the home screen's top-bar pager that holds v. */
    static View pageOf(View v) {
        while (!(v.getParent() instanceof androidx.viewpager.widget.ViewPager)) v = (View) v.getParent();
        return v;
    }

    static RecyclerView firstList(View v) {
        if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() != null) return (RecyclerView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = firstList(((ViewGroup) v).getChildAt(i));
                if (r != null) return r;
            }
        }
        return null;
    }
}
