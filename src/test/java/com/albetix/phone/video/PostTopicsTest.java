package com.albetix.phone.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.ViewGroup;

import com.albetix.phone.R;
import com.albetix.phone.activity.ChooseTopicActivity;
import com.albetix.phone.activity.MainActivity;
import com.albetix.phone.ui.post.PostVideoActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** J53 rule: a posted video takes five topics at most. */
public class PostTopicsTest extends VideoTestBase {

    @Test
    public void aSixthTopicIsRefused() {
        MainActivity main = login("13800005301");
        PostVideoActivity.forward(main);
        PostVideoActivity post = next(PostVideoActivity.class);
        until(() -> !server.received("ShortVideo.getTopicList").isEmpty());
        List<android.view.View> hot = new ArrayList<>();
        until(() -> {
            hot.clear();
            collect(post.findViewById(R.id.hotTags), hot);
            return hot.size() >= 6;
        });
        for (int i = 0; i < 6; i++) hot.get(i).performClick();
        assertFalse(hot.get(5).isSelected());
        assertEquals(post.getString(R.string.chooseTagLimit), toast());
        assertEquals(5, post.getSelectedTagsSet().size());

        // The other topics' chooser knows five are taken and refuses one more.
        while (org.robolectric.Shadows.shadowOf(app()).getNextStartedActivity() != null) ;   // the chooser the first load opened
        post.findViewById(R.id.moreTag).performClick();
        ChooseTopicActivity choose = next(ChooseTopicActivity.class);
        List<android.view.View> more = new ArrayList<>();
        until(() -> {
            more.clear();
            collect(choose.findViewById(R.id.tagList), more);
            return more.size() == 2;
        });
        more.get(0).performClick();
        assertFalse(more.get(0).isSelected());
    }

    private static void collect(android.view.View v, List<android.view.View> out) {
        if (v.getId() == R.id.tag) out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
