package com.albetix.phone.main;


import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.DialogFragment;

import com.albetix.phone.R;
import com.albetix.phone.activity.MainActivity;

import org.junit.Test;

import java.util.List;

/** J16 the platform notices shown at start-up: listed, and a tapped one opens. */
public class NoticesTest extends MainTestBase {

    @Test
    public void startUpNoticesAreListedAndOneOpens() {
        server.setNotices("<p>Welcome to the platform</p>", "<p>New games tonight</p>");
        MainActivity m = loginByPhone("6125550951");
        waitUntil(() -> m.getSupportFragmentManager().findFragmentByTag("HomeNoticesDialogFragment") != null, 10000);
        DialogFragment d = (DialogFragment) m.getSupportFragmentManager().findFragmentByTag("HomeNoticesDialogFragment");
        View root = d.getDialog().getWindow().getDecorView();
        waitUntil(() -> texts(root).containsAll(List.of("Publictool notice 1", "Publictool notice 2")), 10000);
        WebView page = (WebView) ((ViewGroup) root.findViewById(R.id.loWeb)).getChildAt(0);
        assertTrue(shadowOf(page).getLastLoadData().data.contains("Welcome to the platform"));
        View second = find(root, "Publictool notice 2");
        second.performClick();
        advance(100);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("New games tonight"));
        root.findViewById(R.id.iv_close).performClick();
        waitUntil(() -> m.getSupportFragmentManager().findFragmentByTag("HomeNoticesDialogFragment") == null, 10000);
    }

    private static View find(View v, String text) {
        if (v instanceof android.widget.TextView && text.equals(((android.widget.TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }
}
