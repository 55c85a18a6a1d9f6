/*
 * Drives a signed-in user from the video feed into a creator's profile page and checks it against
 * the test server. One test opens the profile from the first feed video's avatar and checks the
 * name, the tab labels, the Works list and the back arrow. The other opens a second profile on top
 * of the first, by commenting on the creator's video and tapping the commenter's own avatar. It
 * then unwinds to the first profile and checks which user its follow request names.
 */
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
        // Tapping back finishes the profile activity, so isFinishing is true at once, before it is
        // destroyed.
        org.junit.Assert.assertTrue(profile.isFinishing());
    }

    @Test
    public void followOnAProfileReachedBackFromAnotherGoesToItsOwnUser() {
        MainActivity main = loginByPhone("13800005202");
        android.view.View video = videosTab(main).getChildAt(0);   // Anna's "Sunset song"
        AnchorCenterViewHolder anna = tapUntil(() -> tap(video.findViewById(R.id.ivAvatar)), AnchorCenterViewHolder.class, 15000);
        android.view.View works = anna.findViewById(R.id.viewPager);
        waitUntil(() -> texts(scrolledTo(works)).contains("Sunset song"), 15000);
        // Opening her video from Works puts a preview above Anna's profile, which stays alive
        // underneath for the later follow.
        com.albetix.phone.activity.MyCreateVideoPreViewActivity preview = tapUntil(() -> clickText(works, "Sunset song"),
                com.albetix.phone.activity.MyCreateVideoPreViewActivity.class, 15000);

        // Her video's comments: the user comments, then taps his own avatar on it, a second profile.
        waitUntil(() -> preview.findViewById(R.id.ivMsg) != null && answered(), 15000);
        tap(preview.findViewById(R.id.ivMsg));
        android.view.View comments = dialog(preview, "CommentDialog").getView();
        // The comment list must have loaded before the input opens, so the new comment lands in a
        // filled list.
        waitUntil(() -> !server.received("ShortVideo.getComment").isEmpty() && answered(), 15000);
        tap(comments.findViewById(R.id.etComment));
        // Tapping the sheet's comment field opens a second dialog, tagged "dialog", that holds the
        // real input and its send button.
        android.view.View input = dialog(preview, "dialog").getView();
        ((android.widget.EditText) input.findViewById(R.id.etComment)).setText("Lovely");
        tap(input.findViewById(R.id.tvSend));
        androidx.recyclerview.widget.RecyclerView rows = comments.findViewById(R.id.rvComment);
        waitUntil(() -> rows.getChildCount() > 0 && texts(rows.getChildAt(0)).contains("Lovely"), 15000);
        AnchorCenterViewHolder mine = tapUntil(() -> tap(rows.getChildAt(0).findViewById(R.id.avatar)), AnchorCenterViewHolder.class, 15000);
        // The second profile is the commenter's own, known by the signed-in uid shown on the page.
        waitUntil(() -> texts(mine.getWindow().getDecorView()).contains("ID:" + uid()), 15000);

        // Back to Anna's profile; its follow button follows Anna.
        tap(scrolledTo(mine.findViewById(R.id.ivBack)));
        // Closing the sheet, then the preview, and waiting for its destruction brings Anna's
        // profile back on top before its button is read.
        tap(comments.findViewById(R.id.close_comment));
        waitUntil(() -> preview.getSupportFragmentManager().findFragmentByTag("CommentDialog") == null, 15000);
        tap(preview.findViewById(R.id.btn_back));
        waitUntil(() -> preview.isDestroyed(), 15000);
        android.widget.TextView follow = anna.findViewById(R.id.btnFollow);
        // The follow button may sit below the fold, so it is scrolled into view before the tap.
        tap(scrolledTo(follow));
        waitUntil(() -> anna.getString(R.string.followingCancel).equals(text(follow)), 15000);
        // The follow request must name the user of the profile the button sits on, not the user of
        // the second profile opened over it.
        org.junit.Assert.assertEquals("101", server.received("User.setAttent").get(0).getString("touid"));
    }
}
