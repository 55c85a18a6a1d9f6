package com.albetix.phone.video;

import com.albetix.phone.R;
import com.albetix.phone.activity.MainActivity;
import com.albetix.phone.views.AnchorCenterViewHolder;

import org.junit.Test;

/** J52: a video's creator profile opens from the avatar. */
public class CreatorProfileTest extends VideoTestBase {

    @Test
    public void avatarOpensTheCreatorsProfile() {
        MainActivity main = loginByPhone("13800005201");
        android.view.View video = videosTab(main).getChildAt(0);   // the feed's first video: Anna's "Sunset song"
        AnchorCenterViewHolder profile = tapUntil(() -> tap(video.findViewById(R.id.ivAvatar)), AnchorCenterViewHolder.class, 15000);
        waitUntil(() -> texts(profile.getWindow().getDecorView()).contains("Anna"), 15000);
        android.view.ViewGroup tabs = profile.findViewById(R.id.indicator);   // "Works / Liked / Live", white, on their dark strip
        for (int i = 0; i < tabs.getChildCount(); i++) org.junit.Assert.assertTrue(readable((android.widget.TextView) tabs.getChildAt(i)));
        waitUntil(() -> texts(scrolledTo(profile.findViewById(R.id.viewPager))).contains("Sunset song"), 15000);   // Works has loaded, below the fold: scrolled down to it
        tap(scrolledTo(profile.findViewById(R.id.ivBack)));   // its one back arrow
        org.junit.Assert.assertTrue(profile.isFinishing());
    }
}
