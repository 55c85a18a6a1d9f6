package com.albetix.phone.video;

import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.albetix.phone.R;
import com.albetix.phone.activity.MainActivity;
import com.albetix.phone.activity.ShortVideoActivity;

import org.junit.Test;

/** J50: like and follow a video's creator; the followed list. */
public class VideoSocialTest extends VideoTestBase {

    @Test
    public void likeAndFollowFillTheLists() {
        MainActivity main = login("13800005001");
        ShortVideoActivity.start(main, "5002");
        ShortVideoActivity screen = next(ShortVideoActivity.class);
        until(() -> !server.received("ShortVideo.playVideo").isEmpty() && screen.findViewById(R.id.ivMsg) != null);
        screen.findViewById(R.id.ivFavorite).performClick();
        until(() -> server.user(uid()).getJSONArray("_likes").contains("5002"));
        screen.findViewById(R.id.ivFollow).performClick();
        until(() -> server.user(uid()).getJSONArray("_follows").contains("102"));
        until(() -> texts(screen.getWindow().getDecorView()).contains("6"));   // 5 likes + mine

        // Followed: the "Following" page of the videos tab shows Ben.
        ((ViewGroup) main.findViewById(R.id.tab_group)).getChildAt(1).performClick();
        ViewPager pages = main.findViewById(R.id.viewPager);
        ViewPager videoPages = findPager(pages, pages);
        videoPages.setCurrentItem(1);
        until(() -> texts(videoPages).contains("Ben"));
    }

    /** The videos tab's own pager (Hot / Following), inside the main pager. */
    private static ViewPager findPager(ViewGroup root, ViewPager outer) {
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i) instanceof ViewPager && root.getChildAt(i) != outer) return (ViewPager) root.getChildAt(i);
            if (root.getChildAt(i) instanceof ViewGroup) {
                ViewPager p = findPager((ViewGroup) root.getChildAt(i), outer);
                if (p != null) return p;
            }
        }
        return null;
    }
}
