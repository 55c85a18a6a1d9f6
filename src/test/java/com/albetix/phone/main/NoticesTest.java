/*
 * Logs in, waits for the notices dialog and checks that its web view holds the first notice's
 * body, then that tapping the second title loads that one instead. Closing it must bring up the
 * task sheet, which is closed in turn. On the Games tab the visible one-line notice view must hold
 * every notice, and tapping it opens a tip dialog with a title and the joined bodies. Two tree
 * searches find views: one by id and part of its text, skipping hidden branches, and one by exact
 * text anywhere.
 */
package com.albetix.phone.main;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.DialogFragment;

import com.albetix.phone.R;
import com.albetix.phone.activity.MainActivity;
import com.albetix.phone.dialog.TipDialog2;


import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** J16 the platform notices: listed at start-up (then the task sheet follows), a tapped one opens; the game page's notice line opens them in a tip. */
public class NoticesTest extends MainTestBase {

    @Test
    public void noticesAreListedAtStartUpThenInTheGamePageAndOpen() {
        MainActivity m = loginByPhone("6125550951");
        waitUntil(() -> m.getSupportFragmentManager().findFragmentByTag("HomeNoticesDialogFragment") != null, 10000);
        DialogFragment d = (DialogFragment) m.getSupportFragmentManager().findFragmentByTag("HomeNoticesDialogFragment");
        View root = d.getDialog().getWindow().getDecorView();
        waitUntil(() -> texts(root).containsAll(List.of("Notice 1", "Notice 2")), 10000);
        // The page is the first child of the loWeb container.
        WebView page = (WebView) ((ViewGroup) root.findViewById(R.id.loWeb)).getChildAt(0);
        // The shadow keeps the last loadDataWithBaseURL call, so this reads the HTML that was
        // loaded most recently.
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("Welcome to the platform"));
        View second = find(root, "Notice 2");
        tap(second);
        advance(100);
        // The same web view is reused, and it now holds the second notice.
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("New games tonight"));
        tap(root.findViewById(R.id.iv_close));
        waitUntil(() -> m.getSupportFragmentManager().findFragmentByTag("HomeNoticesDialogFragment") == null, 10000);
        // Closing the notices brings the next start-up dialog, the task sheet.
        waitUntil(() -> m.getSupportFragmentManager().findFragmentByTag("TaskDialogFragment") != null, 10000);
        DialogFragment tasks = (DialogFragment) m.getSupportFragmentManager().findFragmentByTag("TaskDialogFragment");
        tap(tasks.getDialog().findViewById(R.id.btn_close));

        // The game page shows the same notices in one line; a tap opens them in a tip.
        clickText(m.findViewById(R.id.tab_group), "Games");
        waitUntil(() -> find(m.getWindow().getDecorView(), R.id.systemMsg, "New games tonight") != null, 10000);
        // Each notice is preceded by a newline, so the text starts with one.
        assertEquals("\nWelcome to the platform\nNew games tonight", text(find(m.getWindow().getDecorView(), R.id.systemMsg, "New games tonight")));
        tap(find(m.getWindow().getDecorView(), R.id.systemMsg, "New games tonight"));
        advance(100);
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip instanceof TipDialog2 && tip.isShowing());
        View tipView = tip.getWindow().getDecorView();
        // The tip's first text is its title and its second holds the notice bodies.
        assertEquals(app().getString(R.string.publictool_notice), texts(tipView).get(0));
        assertTrue(texts(tipView).get(1).contains("Welcome to the platform") && texts(tipView).get(1).contains("New games tonight"));
        tap(tipView.findViewById(R.id.dialog_bt));
        waitUntil(() -> !tip.isShowing(), 5000);
    }

    /** The visible text view of this id whose text contains the given part. */
    private static View find(View v, int id, String part) {
        // A view that is not VISIBLE cuts off its whole subtree, so hidden copies of the id are
        // never returned; the search is depth-first and the first match wins.
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v.getId() == id && v instanceof android.widget.TextView && ((android.widget.TextView) v).getText().toString().contains(part)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), id, part);
                if (f != null) return f;
            }
        }
        return null;
    }

    /**
     * Exact match with no visibility check, depth-first; returns null when nothing matches.
     */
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
