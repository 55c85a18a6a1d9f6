package com.albetix.phone.video;

import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.albetix.phone.AppConfig;
import com.albetix.phone.AppTestBase;
import com.alibaba.fastjson.JSONArray;

import org.junit.Before;

/** Helpers of the video, drama and movie tests. */
public abstract class VideoTestBase extends AppTestBase {

    /** No launch ad: logging in goes straight from the launcher to the login screen. */
    @Before
    public void noLaunchAd() {
        server.fixedAnswer("Home.getConfig").put("ad_list", new JSONArray());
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

    protected boolean shown(View v) {
        return v.getVisibility() == View.VISIBLE;
    }
}
