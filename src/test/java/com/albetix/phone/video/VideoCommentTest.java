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

    /** A reply to a collapsed thread, then the thread expanded: the reply is listed once. */
    @Test
    public void replyToCollapsedThreadShowsOnceWhenExpanded() {
        MainActivity main = loginByPhone("13800005102");
        View video = videosTab(main).getChildAt(0);
        int asked = server.received("ShortVideo.getComment").size(), sent = server.received("ShortVideo.addComment").size();
        tap(video.findViewById(R.id.ivMsg));
        View sheet = dialog(main, "CommentDialog").getView();
        RecyclerView first = sheet.findViewById(R.id.rvComment);
        waitUntil(() -> server.received("ShortVideo.getComment").size() > asked && answered(), 15000);

        // A comment, then a reply to it.
        tap(sheet.findViewById(R.id.etComment));
        ((EditText) dialog(main, "dialog").getView().findViewById(R.id.etComment)).setText("Which table?");
        tap(dialog(main, "dialog").getView().findViewById(R.id.tvSend));
        waitUntil(() -> first.getChildCount() > 0 && texts(first.getChildAt(0)).contains("Which table?"), 15000);
        tap(first.getChildAt(0).findViewById(R.id.reply));
        ((EditText) dialog(main, "dialog").getView().findViewById(R.id.etComment)).setText("Table two");
        tap(dialog(main, "dialog").getView().findViewById(R.id.tvSend));
        waitUntil(() -> server.received("ShortVideo.addComment").size() == sent + 2 && answered(), 15000);

        // Opened again, the thread is collapsed; a second reply, then its expand row.
        RecyclerView rows = reopen(main, video).findViewById(R.id.rvComment);
        String expand = main.getString(R.string.comment_expand_open, "1");
        waitUntil(() -> texts(rows).contains(expand), 15000);
        tap(rows.getChildAt(0).findViewById(R.id.reply));
        ((EditText) dialog(main, "dialog").getView().findViewById(R.id.etComment)).setText("Table three");
        tap(dialog(main, "dialog").getView().findViewById(R.id.tvSend));
        waitUntil(() -> server.received("ShortVideo.addComment").size() == sent + 3 && texts(rows).contains("Table three"), 15000);
        clickText(rows, expand);
        waitUntil(() -> texts(rows).contains("Table two") && !rows.isAnimating(), 15000);   // the rows settle

        // Down the thread as a finger scrolls it, the rows that show the new reply.
        java.util.Set<Integer> shown = new java.util.HashSet<>();
        rows.scrollBy(0, -100000);
        while (true) {
            advance(20);
            for (int k = 0; k < rows.getChildCount(); k++) {
                if (texts(rows.getChildAt(k)).contains("Table three")) shown.add(rows.getChildAdapterPosition(rows.getChildAt(k)));
            }
            if (!rows.canScrollVertically(1)) break;
            rows.scrollBy(0, 100);
        }
        assertEquals("rows showing the new reply", 1, shown.size());
    }
}
