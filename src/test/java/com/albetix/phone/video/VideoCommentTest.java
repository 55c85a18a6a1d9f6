package com.albetix.phone.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;


import com.albetix.phone.R;
import com.albetix.phone.activity.MainActivity;

import org.junit.Test;

/** J51: comments on a video of the Videos tab: the list is read, an empty comment is refused, a comment is posted. */
public class VideoCommentTest extends VideoTestBase {

    /** Closes the comment sheet and opens it again from the video's comment button. */
    private View reopen(MainActivity main, View video) {
        tap(dialog(main, "CommentDialog").getView().findViewById(R.id.close_comment));
        waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag("CommentDialog") == null, 15000);
        advance(800);   // the app ignores taps within 800 ms of the last one
        tap(video.findViewById(R.id.ivMsg));
        return dialog(main, "CommentDialog").getView();
    }

    @Test
    public void emptyCommentRefusedThenCommentPosted() {
        MainActivity main = loginByPhone("13800005101");
        View video = videosTab(main).getChildAt(0);
        tap(video.findViewById(R.id.ivMsg));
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

        // The sheet opened again shows the comment with its author's name; the author deletes it.
        String me = server.user(uid()).getString("user_nicename");
        RecyclerView rows = reopen(main, video).findViewById(R.id.rvComment);
        waitUntil(() -> rows.getChildCount() > 0 && me.equals(text(rows.getChildAt(0).findViewById(R.id.name))), 15000);
        tap(rows.getChildAt(0).findViewById(R.id.delete));
        confirmDialog();
        waitUntil(() -> !server.received("ShortVideo.deleteComment").isEmpty()   // the sheet shows it deleted
                && texts(rows.getChildAt(0)).contains(main.getString(R.string.deleteComment)), 15000);

        // Opened again, the header no longer counts it.
        View last = reopen(main, video);
        waitUntil(() -> server.received("ShortVideo.getComment").size() == 3, 15000);
        advance(300);
        assertEquals(main.getString(R.string.comment_number_format, "0"), text(last.findViewById(R.id.commentNumber)));
    }
}
