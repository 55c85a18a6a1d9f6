/*
 * Seeds two comment notices for user 101 through the fake server's HTTP endpoint, then logs in as
 * that user and goes from the me tab to the message centre and on to its comment inbox. There it
 * checks that each row is reported and shown read, and that a like and two replies reach the
 * server aimed at the right comments. It then opens a message's video, deletes one row by swiping,
 * clears the rest, and checks that the centre no longer shows an unread count. The helpers find a
 * row by its text, send a left swipe, and read the centre's "Comments" entry.
 */
package com.albetix.phone.main;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.albetix.phone.R;
import com.albetix.phone.activity.InteractiveMessageActivity;
import com.albetix.phone.activity.MainActivity;
import com.albetix.phone.activity.MsgCenterActivity;
import com.albetix.phone.activity.ShortVideoActivity;

import org.junit.Test;

import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/** J19 interactive messages: read, reply, like, delete one, clear all; the unread count falls. */
public class InteractiveMessageTest extends MainTestBase {

    /** A user (from another client) comments on a video, or replies to a comment; returns the new comment's id. */
    private static String comments(String uid, String video, String pid, String text) throws Exception {
        // Calls ShortVideo.addComment as a plain GET with token "t" plus the uid, so the test must
        // give that user this token on the server first; the comment is URL-encoded as UTF-8, and
        // a pid of "0" makes a top-level comment.
        try (java.io.InputStream in = new URL(server.host() + "?service=ShortVideo.addComment&uid=" + uid + "&token=t" + uid
                + "&video_id=" + video + "&comment_pid=" + pid + "&comment=" + URLEncoder.encode(text, "UTF-8")).openStream()) {
            // Reads the whole reply and takes the new id from data.info[0].id, which lets the
            // caller nest a reply under it.
            return com.alibaba.fastjson.JSON.parseObject(new String(in.readAllBytes(), "UTF-8"))
                    .getJSONObject("data").getJSONArray("info").getJSONObject(0).getString("id");
        }
    }

    @Test
    public void commentsOnMyVideoAreReadRepliedLikedAndDeleted() throws Exception {
        // The helper's requests carry these tokens, so they are set before any comment is posted.
        server.user("101").put("token", "t101");
        server.user("102").put("token", "t102");
        // This number is the one the login below uses, so the session belongs to user 101.
        server.user("101").put("mobile", "6125550931");
        comments("102", "5001", "0", "Lovely song");                            // Ben on Anna's video
        // The inner call runs first and returns user 101's comment id, which becomes the parent of
        // user 102's reply; the server has now received three addComment requests, indices 0 to 2.
        comments("102", "5002", comments("101", "5002", "0", "Nice dice"), "Sing it again");   // Ben answers Anna's comment
        MainActivity m = loginByPhone("6125550931");              // Anna
        advance(500);
        clickText(m.findViewById(R.id.tab_group), "Me");
        advance(300);
        tap(m.findViewById(R.id.iv_message_box));
        MsgCenterActivity center = follow(MsgCenterActivity.class, 10000);
        // Two notices are addressed to user 101, the comment on 5001 and the reply on 5002, so the
        // entry shows "2".
        waitUntil(() -> commentsRow(center).contains("2"), 10000);
        clickText(center, "Comments");
        InteractiveMessageActivity box = follow(InteractiveMessageActivity.class, 10000);
        RecyclerView list = box.findViewById(R.id.recyclerView);
        waitUntil(() -> list.getChildCount() == 2, 10000);
        // Newest first: the reply is row 0 and the comment row 1; the first two texts of each row
        // are the sender and the message line.
        assertEquals(List.of("Ben", "Reply :Sing it again"), texts(list.getChildAt(0)).subList(0, 2));
        assertEquals(List.of("Ben", "Commented on your video:Lovely song"), texts(list.getChildAt(1)).subList(0, 2));
        // Distinct ids are counted because a repeated report of the same row would otherwise
        // inflate the count past 2; each visible row's unread dot must also be hidden.
        waitUntil(() -> server.received("Message.makeMessageAsRead").stream().map(p -> p.getString("message_id")).distinct().count() == 2
                && !list.isAnimating()   // both rows reported and shown read (a row that attaches again before the answer reports again)
                && java.util.stream.IntStream.range(0, list.getChildCount()).noneMatch(i -> list.getChildAt(i).findViewById(R.id.vUnRead).isShown()), 10000);

        clickText(row(list, "Reply :Sing it again"), "Like");
        waitUntil(() -> !server.received("ShortVideo.likeComment").isEmpty(), 10000);
        JSONObject like = server.received("ShortVideo.likeComment").get(0);
        assertEquals("1", like.getString("is_like"));

        advance(1000);                                              // the list reloads after the like
        waitUntil(() -> list.getChildCount() == 2, 10000);
        // The row is looked up again because the reload may have rebound the views found earlier.
        clickText(row(list, "Reply :Sing it again"), "Reply");
        advance(300);
        DialogFragment reply = (DialogFragment) box.getSupportFragmentManager().findFragmentByTag("dialog");
        ((EditText) reply.getView().findViewById(R.id.etComment)).setText("Thanks Ben");
        tap(reply.getView().findViewById(R.id.tvSend));
        // Matches on the reply text, since the earlier requests already in the log make a plain
        // size check ambiguous.
        waitUntil(() -> !server.received("ShortVideo.addComment").stream().filter(p -> "Thanks Ben".equals(p.getString("comment"))).toList().isEmpty(), 10000);
        // Index 3 is the app's first addComment, after the three seeded ones; its parent must be
        // the comment that was liked.
        JSONObject sent = server.received("ShortVideo.addComment").get(3);
        assertEquals(like.getString("comment_id"), sent.getString("comment_pid"));

        advance(1000);
        clickText(row(list, "Commented on your video:Lovely song"), "Reply");   // the other comment: the reply goes to it
        advance(300);
        DialogFragment reply2 = (DialogFragment) box.getSupportFragmentManager().findFragmentByTag("dialog");
        ((EditText) reply2.getView().findViewById(R.id.etComment)).setText("Thanks again");
        tap(reply2.getView().findViewById(R.id.tvSend));
        waitUntil(() -> server.received("ShortVideo.addComment").size() == 5, 10000);
        // Index 4 is the second reply, and its parent must differ from the first reply's parent.
        assertNotEquals(sent.getString("comment_pid"), server.received("ShortVideo.addComment").get(4).getString("comment_pid"));

        advance(1000);                                              // a tap on the message opens its video
        com.chad.library.adapter.base.BaseQuickAdapter<?, ?> messages = (com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter();
        // The data list's identity is kept so that a reload, which replaces the list, can be told
        // apart by reference.
        Object shown = messages.getData();
        // Retries the tap until the video screen starts, then closes it to return to the list.
        tapUntil(() -> clickText(row(list, "Commented on your video:Lovely song"), "Commented on your video:Lovely song"), ShortVideoActivity.class, 10000).finish();
        waitUntil(() -> messages.getData() != shown   // back on the list, it reloads
                && !list.isAnimating() && list.getChildCount() == 2, 10000);
        swipeLeft(row(list, "Reply :Sing it again"));              // the row's delete button lies beside it
        tap(row(list, "Reply :Sing it again").findViewById(R.id.btnDelete));
        waitUntil(() -> list.getChildCount() == 1 && texts(list).contains("Commented on your video:Lovely song"), 10000);
        tap(box.findViewById(R.id.tvClear));
        View empty = box.findViewById(R.id.empty_view);
        waitUntil(() -> empty.getVisibility() == View.VISIBLE && list.getChildCount() == 0, 10000);

        box.finish();
        center.finish();
        tap(m.findViewById(R.id.iv_message_box));     // the centre again: nothing unread
        MsgCenterActivity again = follow(MsgCenterActivity.class, 10000);
        waitUntil(() -> commentsRow(again).contains("Comments"), 10000);
        assertFalse(commentsRow(again).contains("2"));
    }

    /**
     * Fails at once with the missing text rather than returning null, so callers can chain on the
     * result.
     */
    private static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        throw new AssertionError("no row " + text);
    }

    /** A finger swipes the row to the left. */
    private void swipeLeft(View row) {
        long t = android.os.SystemClock.uptimeMillis();
        // Starts 10 px inside the right edge; ten moves of 40 px every 16 ms take the finger 400
        // px left by 160 ms, and it lifts there at 200 ms.
        float x = row.getWidth() - 10, y = row.getHeight() / 2f;
        row.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            row.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 16, android.view.MotionEvent.ACTION_MOVE, x - i * 40, y, 0));
        }
        row.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 200, android.view.MotionEvent.ACTION_UP, x - 400, y, 0));
        // Lets the row settle open so its delete button can be tapped.
        advance(400);
    }

    /**
     * Returns an empty list while no "Comments" row is bound, so a wait on it simply polls again.
     */
    private static List<String> commentsRow(MsgCenterActivity center) {
        RecyclerView types = center.findViewById(R.id.recyclerView);
        for (int i = 0; i < types.getChildCount(); i++) {
            if (texts(types.getChildAt(i)).contains("Comments")) return texts(types.getChildAt(i));
        }
        return List.of();
    }
}
