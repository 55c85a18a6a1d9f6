package com.albetix.phone.video;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.albetix.phone.R;
import com.albetix.phone.activity.LongVideoActivity;
import com.albetix.phone.activity.LongVideoListActivity;
import com.albetix.phone.activity.MainActivity;
import com.shuyu.gsyvideoplayer.MoviePlayerView;

import org.junit.Test;

/** J56: movies of a category grouped by sub-category, a sub-category's own list, watch with progress kept, related movies. */
public class LongVideoTest extends VideoTestBase {

    @Test
    public void watchKeepsProgressAndShowsRelated() {
        MainActivity main = loginByPhone("13800005601");
        clickText(main, "Movies");                            // the home screen's top bar: the movies of the category
        tap(scrollTo(main.getWindow().getDecorView(), "Free classic"));
        LongVideoActivity movie = follow(LongVideoActivity.class, 15000);
        MoviePlayerView player = find(movie.getWindow().getDecorView(), MoviePlayerView.class);
        waitUntil(player::isInPlayingState, 15000);
        waitUntil(() -> texts(movie.getWindow().getDecorView()).contains(movie.getString(R.string.longvideolist_samevideo)), 15000);   // related tab
        ViewGroup tabs = movie.findViewById(R.id.indicator);                 // the tab titles, white, on their dark strip
        for (int i = 0; i < tabs.getChildCount(); i++) assertTrue(readable((android.widget.TextView) tabs.getChildAt(i)));
        org.junit.Assert.assertEquals("Free classic", text(player.findViewById(R.id.title)));   // the movie's title, in its player
        assertTrue(readable(player.findViewById(R.id.title)));
        View video = ((ViewGroup) player.findViewById(R.id.surface_container)).getChildAt(0);   // the video fills the player's box
        org.junit.Assert.assertEquals(player.getWidth() + "x" + player.getHeight(), onScreen(video).getWidth() + "x" + video.getHeight());
        View under = video;                                                  // a dark area while the movie loads
        while (!(under.getBackground() instanceof android.graphics.drawable.ColorDrawable)) under = (View) under.getParent();
        assertTrue(android.graphics.Color.luminance(((android.graphics.drawable.ColorDrawable) under.getBackground()).getColor()) < 0.2f);
        player.seekTo(90000);
        // The user leaves the movie: it is paused and closed (the progress is kept then).
        movie.finish();
        advance(1000);
        try {
            Thread.sleep(600);   // past LongVideoActivity.start's 500 ms debounce (wall clock)
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }

        tap(inListRow(main.getWindow().getDecorView(), R.id.loVideo, "Free classic"));
        LongVideoActivity again = follow(LongVideoActivity.class, 15000);
        MoviePlayerView player2 = find(again.getWindow().getDecorView(), MoviePlayerView.class);
        waitUntil(() -> player2.isInPlayingState() && player2.getCurrentPosition() >= 90000, 15000);
        assertTrue(server.received("Movie.playMovie").stream().filter(p -> uid().equals(p.getString("uid"))).allMatch(p -> "8002".equals(p.getString("movie_id"))));
    }

    @Test
    public void moreOpensTheSubCategorysList() {
        MainActivity main = loginByPhone("13800005602");
        clickText(main, "Movies");
        View page = main.getWindow().getDecorView();
        scrollTo(page, "Free classic");                                // group "Classics" ("The long road" is in "Drama")
        LongVideoListActivity list = tapUntil(() -> tap(inListRow(page, R.id.tvMore, "Classics")), LongVideoListActivity.class, 15000);
        View rows = list.getWindow().getDecorView();
        waitUntil(() -> inListRow(rows, R.id.loVideo, "Free classic") != null, 15000);
        assertTrue(texts(rows).contains("Classics"));                  // the title
        assertTrue(texts(rows).contains("01:40:00"));                  // the movie's length (video_duration 6000 s)
        assertNull(inListRow(rows, R.id.loVideo, "The long road"));   // another sub-category's movie
    }

    /** A movie bought on its page from the preview bar plays there in full, the bar gone. */
    @Test
    public void boughtMoviePlaysInFull() {
        MainActivity main = loginByPhone("13800005603");
        server.setBalance(uid(), 300);                                        // test-paid coins
        clickText(main, "Movies");
        tap(scrollTo(main.getWindow().getDecorView(), "The long road"));
        LongVideoActivity movie = follow(LongVideoActivity.class, 15000);
        MoviePlayerView player = find(movie.getWindow().getDecorView(), MoviePlayerView.class);
        waitUntil(() -> player.isInPlayingState() && seeked(player) && texts(scrolledTo(player.loPreviewing)).contains("Buy to watch the full video"), 15000);
        tap(player.loPreviewing);
        androidx.fragment.app.DialogFragment d = dialog(movie, "VideoPayRemindDialog");
        waitUntil(() -> d.getView().findViewById(R.id.tvPay).isEnabled() || tapped(d.getView().findViewById(R.id.loPayCoin)), 15000);
        clickText(d.getView(), "Pay");
        waitUntil(() -> !server.received("Movie.buyMovie").isEmpty(), 15000);
        waitUntil(() -> !shown(player.loPreviewing) && playing(player).endsWith("m8001.m3u8"), 15000);   // the full movie, not its preview
    }

    private boolean seeked(MoviePlayerView player) {
        seek(scrolledTo(player.findViewById(R.id.progressBarVideo)), 0.5f);
        return true;
    }

    private boolean tapped(View v) {
        tap(v);
        return false;
    }

    /** The address the page's player plays. */
    private static String playing(MoviePlayerView player) {
        try {
            java.lang.reflect.Field url = com.shuyu.gsyvideoplayer.video.base.GSYVideoView.class.getDeclaredField("mUrl");
            url.setAccessible(true);
            return (String) url.get(player);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The movie row showing the text, the movie list scrolled down until it shows. */
    View scrollTo(View screen, String text) {
        waitUntil(() -> {
            View row = inListRow(screen, R.id.loVideo, text);
            if (row != null && row.getGlobalVisibleRect(new android.graphics.Rect())) return true;
            androidx.recyclerview.widget.RecyclerView list = find(screen, androidx.recyclerview.widget.RecyclerView.class, "LogVideoMultiItemQuickAdapter");
            if (list != null && list.getChildCount() > 1 && list.getGlobalVisibleRect(new android.graphics.Rect())) {
                list.scrollBy(0, list.canScrollVertically(1) ? 200 : -10000);   // down, and back up from its end
            }
            return false;
        }, 15000);
        return scrolledTo(inListRow(screen, R.id.loVideo, text));   // the whole row, as a finger brings it up
    }

    /** The first list whose adapter has the given class name. */
    static <T extends androidx.recyclerview.widget.RecyclerView> T find(View v, Class<T> type, String adapter) {
        if (type.isInstance(v) && ((T) v).getAdapter() != null && ((T) v).getAdapter().getClass().getSimpleName().equals(adapter)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T r = find(((ViewGroup) v).getChildAt(i), type, adapter);
                if (r != null) return r;
            }
        }
        return null;
    }

    static <T> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T r = find(((ViewGroup) v).getChildAt(i), type);
                if (r != null) return r;
            }
        }
        return null;
    }
}
