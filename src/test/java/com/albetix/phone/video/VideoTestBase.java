package com.albetix.phone.video;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.albetix.phone.AppConfig;
import com.albetix.phone.AppTestBase;
import com.albetix.phone.R;
import com.albetix.phone.activity.MainActivity;
import com.albetix.phone.activity.MyCreateActivity;
import com.albetix.phone.activity.MyCreateVideoPreViewActivity;
import com.albetix.phone.ui.search.SearchActivity;

/** Helpers of the video, drama and movie tests. */
public abstract class VideoTestBase extends AppTestBase {

    /** The creation hub as the user opens it: the "Me" tab, then its "Creation hub" entry (scrolled to). */
    protected MyCreateActivity openHub(MainActivity main) {
        clickText(main.findViewById(R.id.tab_group), "Me");
        RecyclerView menu = main.findViewById(R.id.rv_option_enter);
        View page = menu;
        while (!(page instanceof android.widget.ScrollView || page instanceof androidx.core.widget.NestedScrollView) && page.getParent() instanceof View) page = (View) page.getParent();
        View scroller = page;
        int[] step = {50};
        return tapUntil(() -> {
            for (int i = 0; i < menu.getChildCount(); i++) {
                if (texts(menu.getChildAt(i)).contains("Creation hub")) {
                    advance(800);   // the app ignores taps within 800 ms of the last one
                    tap(menu.getChildAt(i));
                    return;
                }
            }
            scroller.scrollBy(0, 100);   // the page, then its menu up and down, as a finger scrolls
            if (!menu.canScrollVertically(step[0])) step[0] = -step[0];
            menu.scrollBy(0, step[0]);
        }, MyCreateActivity.class, 15000);
    }

    /** The Videos tab's hot feed (a swipe list of players) once its first video has asked for its play answer. */
    protected RecyclerView videosTab(MainActivity main) {
        clickText(main.findViewById(R.id.tab_group), "Videos");
        RecyclerView[] feed = new RecyclerView[1];
        waitUntil(() -> (feed[0] = feed(main.getWindow().getDecorView())) != null && feed[0].getChildCount() > 0
                && feed[0].getChildAt(0).findViewById(R.id.ivMsg) != null && !server.received("ShortVideo.playVideo").isEmpty(), 15000);
        return feed[0];
    }

    /** The swipe list of the hot videos. */
    protected static RecyclerView feed(View v) {
        if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() != null
                && ((RecyclerView) v).getAdapter().getClass().getSimpleName().startsWith("ShortVideoRoomScroll")) return (RecyclerView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = feed(((ViewGroup) v).getChildAt(i));
                if (r != null) return r;
            }
        }
        return null;
    }

    /** A short video as the user finds it: the home page's search, its title typed, then its row in the results. */
    protected MyCreateVideoPreViewActivity searchVideo(MainActivity main, String title) {
        advance(500);
        tap(main.findViewById(R.id.ivSearch));
        SearchActivity s = follow(SearchActivity.class, 10000);
        ((EditText) s.findViewById(R.id.etSearch)).setText(title);
        tap(s.findViewById(R.id.search));
        waitUntil(() -> s.getSupportFragmentManager().findFragmentByTag("result") != null
                && texts(s.getSupportFragmentManager().findFragmentByTag("result").getView()).contains(title), 15000);
        View results = s.getSupportFragmentManager().findFragmentByTag("result").getView();
        return tapUntil(() -> clickText(results, title), MyCreateVideoPreViewActivity.class, 15000);
    }

    /** The user posts a short video from the creation hub: a clip and a cover from the phone's gallery, the first topic,
     *  the title and a price of 5; returns the hub the app goes back to. */
    protected MyCreateActivity postVideo(MainActivity main, String title) throws Exception {
        java.io.File clip = new java.io.File(app().getCacheDir(), "clip.mp4"), picture = new java.io.File(app().getCacheDir(), "cover.png");
        java.nio.file.Files.write(clip.toPath(), "a short video".getBytes());
        java.nio.file.Files.write(picture.toPath(), "a picture".getBytes());
        android.net.Uri clipUri = android.net.Uri.withAppendedPath(android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "1");
        android.net.Uri pictureUri = android.net.Uri.withAppendedPath(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "2");
        PostTopicsTest.Gallery.files.put(clipUri, clip.getPath());
        PostTopicsTest.Gallery.files.put(pictureUri, picture.getPath());
        org.robolectric.Robolectric.setupContentProvider(PostTopicsTest.Gallery.class, android.provider.MediaStore.AUTHORITY);
        org.robolectric.Shadows.shadowOf(app()).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES,
                android.Manifest.permission.READ_MEDIA_VIDEO, android.Manifest.permission.READ_MEDIA_AUDIO, android.Manifest.permission.CAMERA,
                android.Manifest.permission.RECORD_AUDIO);
        MyCreateActivity mine = openHub(main);
        com.albetix.phone.ui.post.PostVideoActivity post = tapUntil(() -> tap(mine.findViewById(R.id.btn_post)),
                com.albetix.phone.ui.post.PostVideoActivity.class, 15000);
        ViewGroup tags = post.findViewById(R.id.hotTags);
        waitUntil(() -> tags.getChildCount() > 0 && org.robolectric.Shadows.shadowOf(app()).peekNextStartedActivity() != null, 15000);
        tap(tags.getChildAt(0).findViewById(R.id.tag));
        ((EditText) post.findViewById(R.id.editTitle)).setText(title);
        tap(post.findViewById(R.id.cl_add_video));
        org.robolectric.Shadows.shadowOf(post).receiveResult(new android.content.Intent(android.content.Intent.ACTION_PICK,
                android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI), android.app.Activity.RESULT_OK, new android.content.Intent().setData(clipUri));
        waitUntil(() -> !shown(post.findViewById(R.id.ivAddVideo)), 15000);
        tap(post.findViewById(R.id.cl_add_pic));
        org.robolectric.Shadows.shadowOf(post).receiveResult(new android.content.Intent(android.content.Intent.ACTION_PICK,
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI), android.app.Activity.RESULT_OK, new android.content.Intent().setData(pictureUri));
        tap(post.findViewById(R.id.llVideoPriceSelect));
        DialogFragment[] price = new DialogFragment[1];
        waitUntil(() -> (price[0] = (DialogFragment) post.getSupportFragmentManager().findFragmentByTag("showSelectedVideoPriceDialog")) != null
                && price[0].getDialog() != null && price[0].getDialog().isShowing(), 15000);
        tap(price[0].getDialog().findViewById(R.id.tvPrice5));
        tap(price[0].getDialog().findViewById(R.id.tvConfirm));
        tap(post.findViewById(R.id.tvPost));
        return follow(MyCreateActivity.class, 20000);
    }

    protected String uid() {
        return AppConfig.getInstance().getUid();
    }

    /** The dialog fragment of the given tag once it shows its view. */
    protected DialogFragment dialog(FragmentActivity a, String tag) {
        waitUntil(() -> {
            DialogFragment f = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag);
            return f != null && f.getView() != null;
        }, 15000);
        return (DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** A finger drags the on-screen progress bar of a video page to this fraction of it (the stand-in player runs no clock). */
    protected void seek(View bar, float fraction) {
        onScreen(bar);
        float x = bar.getWidth() * fraction, y = bar.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        advance(50);
    }

    protected boolean shown(View v) {
        return v.getVisibility() == View.VISIBLE;
    }
}
