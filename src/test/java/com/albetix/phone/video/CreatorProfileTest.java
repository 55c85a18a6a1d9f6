package com.albetix.phone.video;

import com.albetix.phone.R;
import com.albetix.phone.activity.MainActivity;
import com.albetix.phone.activity.ShortVideoActivity;
import com.albetix.phone.views.AnchorCenterViewHolder;

import org.junit.Test;

/** J52: a video's creator profile opens from the avatar. */
public class CreatorProfileTest extends VideoTestBase {

    @Test
    public void avatarOpensTheCreatorsProfile() {
        MainActivity main = loginByPhone("13800005201");
        ShortVideoActivity.start(main, "5002");
        ShortVideoActivity screen = follow(ShortVideoActivity.class, 15000);
        waitUntil(() -> !server.received("ShortVideo.playVideo").isEmpty() && screen.findViewById(R.id.ivAvatar) != null, 15000);
        screen.findViewById(R.id.ivAvatar).performClick();
        AnchorCenterViewHolder profile = follow(AnchorCenterViewHolder.class, 15000);
        waitUntil(() -> texts(profile.getWindow().getDecorView()).contains("Ben"), 15000);
    }
}
