package com.albetix.phone.video;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.albetix.phone.R;
import com.albetix.phone.activity.MainActivity;

import org.junit.Test;

/** J50: like and follow a video's creator on the Videos tab; the followed list. */
public class VideoSocialTest extends VideoTestBase {

    @Test
    public void likeAndFollowFillTheLists() {
        MainActivity main = loginByPhone("13800005001");
        RecyclerView feed = videosTab(main);
        View video = feed.getChildAt(0);   // Anna's "Sunset song", 12 likes
        tap(video.findViewById(R.id.ivFavorite));
        waitUntil(() -> server.user(uid()).getJSONArray("_likes").contains("5001"), 15000);
        tap(video.findViewById(R.id.ivFollow));
        waitUntil(() -> server.user(uid()).getJSONArray("_follows").contains("101"), 15000);
        waitUntil(() -> texts(video).contains("13"), 15000);   // 12 likes + mine

        // Followed: the tab's "Following" page shows Anna.
        View pages = feed;
        while (!(pages instanceof ViewPager)) pages = (View) pages.getParent();
        ViewPager videoPages = (ViewPager) pages;
        clickText((View) videoPages.getParent(), "Following");
        waitUntil(() -> videoPages.getCurrentItem() == 1 && (texts(videoPages).contains("Anna") || texts(videoPages).contains("@Anna")), 15000);   // her card, or her video under her name
    }
}
