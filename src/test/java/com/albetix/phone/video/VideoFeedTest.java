package com.albetix.phone.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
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
        waitUntil(() -> (feed[0] = feed(main.getWindow().getDecorView())) != null && feed[0].getAdapter().getItemCount() == 4 && feed[0].getChildCount() > 0, 15000);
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
        // between the Hot/Following strip and the video: no "Details" label, and the search button (a grey square) sits
        // at the strip's end, not under it
        View pager = feed[0];
        while (pager.getId() != R.id.viewPager) pager = (View) pager.getParent();
        View titles = ((View) pager.getParent()).findViewById(R.id.indicator);
        View search = onScreen(((View) pager.getParent()).findViewById(R.id.ivSearch));
        assertFalse(texts(pager).contains("Details"));
        assertTrue(top(search) < bottom(titles) && bottom(titles) <= top(pager));
        // a finger drags its progress bar to the middle: while the video loads from there, the caption strip keeps its
        // own size at the bottom, the loading bar a line in it
        View bar = onScreen(first.findViewById(R.id.progressBarVideo));
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, bar.getWidth() / 2f, bar.getHeight() / 2f, 0));
        }
        View loading = first.findViewById(R.id.loadingView), strip = (View) loading.getParent();
        waitUntil(loading::isShown, 1000);
        assertTrue(onScreen(loading).getHeight() < strip.getHeight() / 4 && top(strip) > top(first) + first.getHeight() / 2);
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
