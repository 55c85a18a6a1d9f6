package com.albetix.phone.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.albetix.phone.R;
import com.albetix.phone.activity.MainActivity;
import com.albetix.phone.activity.ShortVideoActivity;

import org.junit.Test;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

/** J48: the short-video feed shows the first page of videos. */
public class VideoFeedTest extends VideoTestBase {

    @Test
    public void feedShowsTheFirstPageOfVideos() {
        MainActivity main = loginByPhone("13800004801");
        ViewGroup tabs = main.findViewById(R.id.tab_group);
        tap(tabs.getChildAt(1));   // "Videos"
        waitUntil(() -> !server.received("ShortVideo.getHotVideos").isEmpty(), 15000);
        RecyclerView[] feed = new RecyclerView[1];
        waitUntil(() -> (feed[0] = feed(main.getWindow().getDecorView())) != null && feed[0].getAdapter().getItemCount() == 4, 15000);
        assertEquals("1", hot().get(0).getString("p"));

        // The first video's creator, description and counts, on screen above the bottom tabs.
        View first = feed[0].getChildAt(0);
        waitUntil(() -> "@Anna".equals(text(first.findViewById(R.id.tvVideoName))), 15000);
        assertEquals("A song at sunset #music", text(first.findViewById(R.id.tvVideoDesc)));
        assertEquals("12", text(first.findViewById(R.id.tvFavorite)));
        assertEquals("0", text(first.findViewById(R.id.tvMsg)));
        for (int id : new int[]{R.id.tvVideoName, R.id.tvVideoDesc, R.id.tvFavorite, R.id.tvMsg}) {
            assertTrue(bottom(first.findViewById(id)) <= top(tabs));
        }
    }

    private static int top(View v) {
        int[] xy = new int[2];
        v.getLocationInWindow(xy);
        return xy[1];
    }

    private static int bottom(View v) {
        return top(v) + v.getHeight();
    }

    private List<JSONObject> hot() {
        return server.received("ShortVideo.getHotVideos");
    }
}
