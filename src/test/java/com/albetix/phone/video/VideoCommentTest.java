package com.albetix.phone.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;


import com.albetix.phone.R;
import com.albetix.phone.activity.MainActivity;

import org.junit.Test;

/** J51: comments on a video of the Videos tab: the list is read, an empty comment is refused, a comment is posted. */
public class VideoCommentTest extends VideoTestBase {

    @Test
    public void emptyCommentRefusedThenCommentPosted() {
        MainActivity main = loginByPhone("13800005101");
        tap(videosTab(main).getChildAt(0).findViewById(R.id.ivMsg));
        View comments = dialog(main, "CommentDialog").getView();
        waitUntil(() -> !server.received("ShortVideo.getComment").isEmpty(), 15000);

        // An empty comment is refused.
        tap(comments.findViewById(R.id.etComment));
        View input = dialog(main, "dialog").getView();
        tap(input.findViewById(R.id.tvSend));
        advance(300);
        assertTrue(server.received("ShortVideo.addComment").isEmpty());

        ((EditText) input.findViewById(R.id.etComment)).setText("Nice dice");
        tap(input.findViewById(R.id.tvSend));
        waitUntil(() -> server.received("ShortVideo.addComment").size() == 1, 15000);
        assertEquals("Nice dice", server.received("ShortVideo.addComment").get(0).getString("comment"));
        assertEquals("5001", server.received("ShortVideo.addComment").get(0).getString("video_id"));
    }
}
