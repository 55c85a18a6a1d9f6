/*
 * Drives the post-video screen under Robolectric against the shared test server. One test fills a
 * fake media store with a video and a picture, then picks two hot topics, a title, both files and
 * a price of 5. It posts, then checks the upload-finish request's fields and that the request was
 * sent once. The other test taps six hot topics and expects the sixth to be refused, then expects
 * the topic chooser to refuse one more. Gallery answers media-store queries from a static map that
 * the test fills before the app reads it.
 */
package com.albetix.phone.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.albetix.phone.R;
import com.albetix.phone.activity.ChooseTopicActivity;
import com.albetix.phone.activity.MainActivity;
import com.albetix.phone.activity.MyCreateActivity;
import com.albetix.phone.bean.TagCategoryBean;
import com.albetix.phone.ui.post.PostVideoActivity;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** J53: posting a short video with topics and a price through the upload engine; a video takes five topics at most. */
public class PostTopicsTest extends VideoTestBase {

    @Test
    public void postedVideoIsUploadedAndShownInMyVideos() throws Exception {
        MainActivity main = loginByPhone("13800005302");
        // The phone's gallery holds a short video and a picture; the user has let the app read it.
        File clip = new File(app().getCacheDir(), "clip.mp4");
        File picture = new File(app().getCacheDir(), "cover.png");
        // The bytes are not real media: the app only receives these paths back through Gallery's
        // "_data" column.
        Files.write(clip.toPath(), "a short video".getBytes());
        Files.write(picture.toPath(), "a picture".getBytes());
        Uri clipUri = Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "1");
        Uri pictureUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "2");
        // Each picked content URI maps to its file's path, which Gallery's query returns.
        Gallery.files.put(clipUri, clip.getPath());
        Gallery.files.put(pictureUri, picture.getPath());
        // Registering Gallery under the media store's authority routes the app's queries for the
        // picked URIs to it; it must happen before the picks below.
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        shadowOf(app()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);

        MyCreateActivity mine = openHub(main);
        // tapUntil taps again until PostVideoActivity has started.
        PostVideoActivity post = tapUntil(() -> tap(mine.findViewById(R.id.btn_post)), PostVideoActivity.class, 15000);
        List<View> hot = new ArrayList<>();
        waitUntil(() -> {
            // Cleared on each poll so the list holds only the tag views present now, not copies
            // from earlier polls.
            hot.clear();
            collect(post.findViewById(R.id.hotTags), hot);
            return hot.size() >= 2;
        }, 15000);
        // The page's tag load ends by offering the topic chooser: only then is no later state posted over the video's.
        waitUntil(() -> shadowOf(app()).peekNextStartedActivity() != null
                && shadowOf(app()).peekNextStartedActivity().getComponent().getClassName().endsWith("ChooseTopicActivity"), 15000);
        tap(hot.get(0));
        tap(hot.get(1));
        // The expected topic_ids are the two tags' ids joined by a comma in tap order: tags with
        // ids 3 and 7 give "3,7".
        String topics = ((TagCategoryBean) hot.get(0).getTag()).id + "," + ((TagCategoryBean) hot.get(1).getTag()).id;
        ((EditText) post.findViewById(R.id.editTitle)).setText("My lucky roll");

        // The video, then a cover picture, from the gallery the app opens.
        tap(post.findViewById(R.id.cl_add_video));
        // Hands the activity a gallery result as if the user had picked clipUri.
        shadowOf(post).receiveResult(new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI),
                Activity.RESULT_OK, new Intent().setData(clipUri));
        // The add-video icon is hidden once the video has been accepted.
        waitUntil(() -> !shown(post.findViewById(R.id.ivAddVideo)), 15000);   // the video is chosen
        tap(post.findViewById(R.id.cl_add_pic));
        shadowOf(post).receiveResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                Activity.RESULT_OK, new Intent().setData(pictureUri));

        // A price of 5.
        tap(post.findViewById(R.id.llVideoPriceSelect));
        // The price fragment may not exist yet, so it is looked up again on each poll; price()
        // returns null until it is added.
        waitUntil(() -> price(post) != null && price(post).getDialog() != null && price(post).getDialog().isShowing(), 15000);
        DialogFragment price = price(post);
        tap(price.getDialog().findViewById(R.id.tvPrice5));
        tap(price.getDialog().findViewById(R.id.tvConfirm));

        assertEquals(post.getString(R.string.pushVideo), text(post.findViewById(R.id.tvPost)));   // the Post button, with its word
        tap(post.findViewById(R.id.tvPost));
        // Posting returns to MyCreateActivity; the longer wait leaves time for the upload.
        MyCreateActivity hub = follow(MyCreateActivity.class, 20000);
        JSONObject sent = server.received("ShortVideo.onUploadFinish").get(0);
        assertEquals("My lucky roll", sent.getString("title"));
        assertEquals(topics, sent.getString("topic_ids"));
        // The price is sent as a decimal string, so 5 arrives as "5.0".
        assertEquals("5.0", sent.getString("coin_cost"));
        // My videos, under review: the new one.
        waitUntil(() -> texts(hub.getWindow().getDecorView()).contains("My lucky roll"), 15000);
        // Runs another second of frames so that any late second post would have arrived before the
        // count.
        advance(1000);
        assertEquals(1, server.received("ShortVideo.onUploadFinish").size());   // posted once: no other post screen sent its copy
    }

    /**
     * Finds the price dialog by the fragment tag the post screen adds it under.
     */
    private static DialogFragment price(PostVideoActivity a) {
        return (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("showSelectedVideoPriceDialog");
    }

    /** The phone's media store: the file behind a picked item ("_data"). */
    public static class Gallery extends ContentProvider {
        /**
         * Static, so the provider instance Robolectric creates sees the entries the test put in.
         */
        static final Map<Uri, String> files = new HashMap<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // A single DATA column; a URI not in the map gives an empty cursor with no rows.
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA});
            if (files.containsKey(uri)) c.addRow(new Object[]{files.get(uri)});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void aSixthTopicIsRefused() {
        MainActivity main = loginByPhone("13800005301");
        MyCreateActivity mine = openHub(main);
        PostVideoActivity post = tapUntil(() -> tap(mine.findViewById(R.id.btn_post)), PostVideoActivity.class, 15000);
        // The hot tags come from the topic list request, so the test waits for that request first.
        waitUntil(() -> !server.received("ShortVideo.getTopicList").isEmpty(), 15000);
        List<android.view.View> hot = new ArrayList<>();
        waitUntil(() -> {
            hot.clear();
            collect(post.findViewById(R.id.hotTags), hot);
            return hot.size() >= 6;
        }, 15000);
        for (int i = 0; i < 6; i++) tap(hot.get(i));
        // The sixth tap is ignored: the tag stays unselected, the limit toast shows and only five
        // tags are kept.
        assertFalse(hot.get(5).isSelected());
        assertEquals(post.getString(R.string.chooseTagLimit), toast());
        assertEquals(5, post.getSelectedTagsSet().size());

        // The other topics' chooser knows five are taken and refuses one more.
        while (org.robolectric.Shadows.shadowOf(app()).getNextStartedActivity() != null) ;   // the chooser the first load opened
        // Opens the chooser for the other topics, which receives the tags already selected.
        tap(post.findViewById(R.id.moreTag));
        ChooseTopicActivity choose = follow(ChooseTopicActivity.class, 15000);
        List<android.view.View> more = new ArrayList<>();
        waitUntil(() -> {
            more.clear();
            collect(choose.findViewById(R.id.tagList), more);
            // The chooser's list is expected to hold exactly two tags.
            return more.size() == 2;
        }, 15000);
        tap(more.get(0));
        // With five already taken, the chooser refuses the tap and the tag stays unselected.
        assertFalse(more.get(0).isSelected());
    }

    /**
     * Depth-first over v's subtree, adding every view with the tag id in child order, so index 0
     * is the first tag in the layout.
     */
    private static void collect(android.view.View v, List<android.view.View> out) {
        if (v.getId() == R.id.tag) out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
