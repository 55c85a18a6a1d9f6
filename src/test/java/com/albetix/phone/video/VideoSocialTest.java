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
        MainActivity main = loginByPhone("13800005001");
        ShortVideoActivity.start(main, "5002");
        ShortVideoActivity screen = follow(ShortVideoActivity.class, 15000);
        waitUntil(() -> !server.received("ShortVideo.playVideo").isEmpty() && screen.findViewById(R.id.ivMsg) != null, 15000);
        screen.findViewById(R.id.ivFavorite).performClick();
        waitUntil(() -> server.user(uid()).getJSONArray("_likes").contains("5002"), 15000);
        screen.findViewById(R.id.ivFollow).performClick();
        waitUntil(() -> server.user(uid()).getJSONArray("_follows").contains("102"), 15000);
        waitUntil(() -> texts(screen.getWindow().getDecorView()).contains("6"), 15000);   // 5 likes + mine

        // Followed: the "Following" page of the videos tab shows Ben.
        ((ViewGroup) main.findViewById(R.id.tab_group)).getChildAt(1).performClick();
        ViewPager pages = main.findViewById(R.id.viewPager);
        ViewPager videoPages = findPager(pages, pages);
        videoPages.setCurrentItem(1);
        waitUntil(() -> texts(videoPages).contains("Ben"), 15000);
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
