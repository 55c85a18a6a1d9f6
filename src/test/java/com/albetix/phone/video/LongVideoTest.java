package com.albetix.phone.video;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.albetix.phone.R;
import com.albetix.phone.activity.LongVideoActivity;
import com.albetix.phone.activity.MainActivity;
import com.shuyu.gsyvideoplayer.MoviePlayerView;

import org.junit.Test;

/** J56: movies of a category, watch with progress kept, related movies. */
public class LongVideoTest extends VideoTestBase {

    @Test
    public void watchKeepsProgressAndShowsRelated() {
        MainActivity main = loginByPhone("13800005601");
        clickText(main, "Movies");                            // the home screen's top bar: the movies of the category
        waitUntil(() -> itemOf(main.getWindow().getDecorView(), "Free classic") != null, 15000);
        itemOf(main.getWindow().getDecorView(), "Free classic").performClick();
        LongVideoActivity movie = follow(LongVideoActivity.class, 15000);
        MoviePlayerView player = find(movie.getWindow().getDecorView(), MoviePlayerView.class);
        waitUntil(player::isInPlayingState, 15000);
        waitUntil(() -> texts(movie.getWindow().getDecorView()).contains(movie.getString(R.string.longvideolist_samevideo)), 15000);   // related tab
        player.seekTo(90000);
        // The user leaves the movie: it is paused and closed (the progress is kept then).
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnPause(movie);
        movie.finish();
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(movie);
        advance(1000);
        try {
            Thread.sleep(600);   // past LongVideoActivity.start's 500 ms debounce (wall clock)
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }

        itemOf(main.getWindow().getDecorView(), "Free classic").performClick();
        LongVideoActivity again = follow(LongVideoActivity.class, 15000);
        MoviePlayerView player2 = find(again.getWindow().getDecorView(), MoviePlayerView.class);
        waitUntil(() -> player2.isInPlayingState() && player2.getCurrentPosition() >= 90000, 15000);
        assertTrue(server.received("Movie.playMovie").stream().allMatch(p -> "8002".equals(p.getString("movie_id"))));
    }

    /** The movie of a list row that shows the given text. */
    static View itemOf(View v, String text) {
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View c = ((ViewGroup) v).getChildAt(i);
                if (c.findViewById(R.id.loVideo) != null && v instanceof androidx.recyclerview.widget.RecyclerView
                        && texts(c).contains(text)) return c.findViewById(R.id.loVideo);
                View r = itemOf(c, text);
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
