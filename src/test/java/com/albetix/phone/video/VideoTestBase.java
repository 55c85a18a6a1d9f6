package com.albetix.phone.video;

import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.albetix.phone.AppConfig;
import com.albetix.phone.AppTestBase;
import com.albetix.phone.R;
import com.albetix.phone.activity.MainActivity;
import com.albetix.phone.activity.MyCreateActivity;

/** Helpers of the video, drama and movie tests. */
public abstract class VideoTestBase extends AppTestBase {

    /** The creation hub as the user opens it: the "Me" tab, then its "Creation hub" entry (scrolled to). */
    protected MyCreateActivity openHub(MainActivity main) {
        clickText(main.findViewById(R.id.tab_group), "Me");
        RecyclerView menu = main.findViewById(R.id.rv_option_enter);
        return tapUntil(() -> {
            for (int i = 0; i < menu.getChildCount(); i++) {
                if (texts(menu.getChildAt(i)).contains("Creation hub")) menu.getChildAt(i).performClick();
            }
            menu.scrollBy(0, 100);
        }, MyCreateActivity.class, 15000);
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
