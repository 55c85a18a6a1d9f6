package com.albetix.phone.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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
        post.findViewById(R.id.moreTag).performClick();
        ChooseTopicActivity choose = next(ChooseTopicActivity.class);
        List<android.view.View> tags = new ArrayList<>();
        until(() -> {
            tags.clear();
            collect(choose.findViewById(R.id.tagList), tags);
            return tags.size() >= 6;
        });
        for (int i = 0; i < 6; i++) tags.get(i).performClick();
        assertFalse(tags.get(5).isSelected());
        assertEquals(choose.getString(R.string.chooseTagLimit), toast());

        choose.onBackPressed();
        shadowOf(post).receiveResult(choose.getIntent(), Activity.RESULT_OK, shadowOf(choose).getResultIntent());
        until(() -> post.getSelectedTagsSet().size() == 5);
    }

    private static void collect(android.view.View v, List<android.view.View> out) {
        if (v.getId() == R.id.tag) out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
