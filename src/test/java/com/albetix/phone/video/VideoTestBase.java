package com.albetix.phone.video;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.albetix.phone.AppConfig;
import com.albetix.phone.AppTestBase;
import com.albetix.phone.R;
import com.albetix.phone.activity.MainActivity;
import com.albetix.phone.activity.MyCreateActivity;
import com.albetix.phone.activity.MyCreateVideoPreViewActivity;
import com.albetix.phone.ui.search.SearchActivity;

/** Helpers of the video, drama and movie tests. */
public abstract class VideoTestBase extends AppTestBase {

    /** The creation hub as the user opens it: the "Me" tab, then its "Creation hub" entry (scrolled to). */
    protected MyCreateActivity openHub(MainActivity main) {
        clickText(main.findViewById(R.id.tab_group), "Me");
        RecyclerView menu = main.findViewById(R.id.rv_option_enter);
        View page = menu;
        while (!(page instanceof android.widget.ScrollView) && page.getParent() instanceof View) page = (View) page.getParent();
        View scroller = page;
        int[] step = {50};
        return tapUntil(() -> {
            for (int i = 0; i < menu.getChildCount(); i++) {
                if (texts(menu.getChildAt(i)).contains("Creation hub")) {
                    advance(800);   // the app ignores taps within 800 ms of the last one
                    tap(menu.getChildAt(i));
                    return;
                }
            }
            scroller.scrollBy(0, 100);   // the page, then its menu up and down, as a finger scrolls
            if (!menu.canScrollVertically(step[0])) step[0] = -step[0];
            menu.scrollBy(0, step[0]);
        }, MyCreateActivity.class, 15000);
    }

    /** The Videos tab's hot feed (a swipe list of players) once its first video has asked for its play answer. */
    protected RecyclerView videosTab(MainActivity main) {
        clickText(main.findViewById(R.id.tab_group), "Videos");
        RecyclerView[] feed = new RecyclerView[1];
        waitUntil(() -> (feed[0] = feed(main.getWindow().getDecorView())) != null && feed[0].getChildCount() > 0
                && feed[0].getChildAt(0).findViewById(R.id.ivMsg) != null && !server.received("ShortVideo.playVideo").isEmpty(), 15000);
        return feed[0];
    }

    /** The swipe list of the hot videos. */
    protected static RecyclerView feed(View v) {
        if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() != null
                && ((RecyclerView) v).getAdapter().getClass().getSimpleName().startsWith("ShortVideoRoomScroll")) return (RecyclerView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = feed(((ViewGroup) v).getChildAt(i));
                if (r != null) return r;
            }
        }
        return null;
    }

    /** A short video as the user finds it: the home page's search, its title typed, then its row in the results. */
    protected MyCreateVideoPreViewActivity searchVideo(MainActivity main, String title) {
        advance(500);
        tap(main.findViewById(R.id.ivSearch));
        SearchActivity s = follow(SearchActivity.class, 10000);
        ((EditText) s.findViewById(R.id.etSearch)).setText(title);
        tap(s.findViewById(R.id.search));
        waitUntil(() -> s.getSupportFragmentManager().findFragmentByTag("result") != null
                && texts(s.getSupportFragmentManager().findFragmentByTag("result").getView()).contains(title), 15000);
        View results = s.getSupportFragmentManager().findFragmentByTag("result").getView();
        return tapUntil(() -> clickText(results, title), MyCreateVideoPreViewActivity.class, 15000);
    }

    protected String uid() {
        return AppConfig.getInstance().getUid();
    }

    /** The dialog fragment of the given tag once it shows its view. */
    protected DialogFragment dialog(FragmentActivity a, String tag) {
        waitUntil(() -> {
            DialogFragment f = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag);
            return f != null && f.getView() != null;
        }, 15000);
        return (DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** A finger drags the on-screen progress bar of a video page to this fraction of it (the stand-in player runs no clock). */
    protected void seek(View bar, float fraction) {
        onScreen(bar);
        float x = bar.getWidth() * fraction, y = bar.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        advance(50);
    }

    protected boolean shown(View v) {
        return v.getVisibility() == View.VISIBLE;
    }
}
