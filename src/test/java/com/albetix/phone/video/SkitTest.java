package com.albetix.phone.video;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.albetix.phone.R;
import com.albetix.phone.activity.ClEpisodeDialog;
import com.albetix.phone.activity.MainActivity;
import com.albetix.phone.activity.SkitItemActivity;
import com.albetix.phone.activity.SkitListActivity;

import org.junit.Test;

/** J55: short dramas by type, watch, pick an episode, collect, history. */
public class SkitTest extends VideoTestBase {

    @Test
    public void watchPickCollectAndHistory() {
        MainActivity main = loginByPhone("13800005501");
        SkitListActivity.start(main, "Dramas", 1, "1");
        SkitListActivity list = follow(SkitListActivity.class, 15000);
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        waitUntil(() -> rv.getChildCount() > 0, 15000);
        assertEquals(1, rv.getAdapter().getItemCount());       // cate 1: "Love in the city" only
        rv.getChildAt(0).performClick();
        SkitItemActivity play = follow(SkitItemActivity.class, 15000);
        waitUntil(() -> !server.received("Skit.playSkit").isEmpty(), 15000);
        assertEquals("7101", server.received("Skit.playSkit").get(0).getString("skit_id"));

        waitUntil(() -> play.findViewById(R.id.ivFavorite) != null, 15000);
        play.findViewById(R.id.ivFavorite).performClick();
        waitUntil(() -> server.user(uid()).getJSONArray("_favSkits").contains("7001"), 15000);

        play.findViewById(R.id.tvShowEpisode).performClick();
        ClEpisodeDialog episodes = follow(ClEpisodeDialog.class, 15000);
        waitUntil(() -> firstList(episodes.getWindow().getDecorView()) != null && firstList(episodes.getWindow().getDecorView()).getChildCount() > 1, 15000);
        firstList(episodes.getWindow().getDecorView()).getChildAt(1).performClick();
        waitUntil(episodes::isFinishing, 15000);   // an episode picked closes the list

        SkitListActivity.start(main, "Collected", 3, "");
        SkitListActivity collected = follow(SkitListActivity.class, 15000);
        waitUntil(() -> texts(collected.getWindow().getDecorView()).contains("Love in the city"), 15000);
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
