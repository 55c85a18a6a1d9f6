/*
 * Drives the start-up dialogs on a logged-in main screen and checks the version comparison on its
 * own. The first test has the test server offer a forced version 2.0 before login. It waits for
 * the update alert, taps its positive button and searches the started activities for a chooser
 * whose wrapped intent opens the server's download page. It then closes the notices dialog and
 * waits for the task sheet, whose Games tab it switches to. The second test calls
 * VersionUtil.needUpdateWithLocalVersion with fixed pairs and needs no screen.
 */
package com.albetix.phone.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.albetix.phone.R;
import com.albetix.phone.activity.MainActivity;
import com.albetix.phone.utils.VersionUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

/** J14 the start-up dialogs the config calls for: a forced update (Home.getForceUpdate) and the task sheet (User.getTaskList). */
public class StartUpDialogsTest extends MainTestBase {

    @Test
    public void aNewerForcedVersionMustBeDownloadedAndTheTaskSheetListsTheTasks() {
        // Offered before logging in, because the test never asks for the version again, so the
        // alert has to come from the check that follows login.
        server.offerVersion("2.0", true);
        MainActivity m = loginByPhone("6125550961");
        String title = app().getString(R.string.version_found_new) + ":2.0";
        // The wait needs the latest alert to be showing and titled with the found-new string
        // joined to ":2.0", so any other alert shown first does not satisfy it.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && title.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())), 10000);
        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        assertFalse(shadowOf(update).isCancelable());                    // forced: no way past it
        tap(update.getButton(DialogInterface.BUTTON_POSITIVE));
        advance(100);
        Intent browser = null;
        // Drains every activity queued to start so far, keeping the wrapped EXTRA_INTENT of the
        // last chooser seen; that wrapped intent's data is the download URL.
        for (Intent i; (i = shadowOf(app()).getNextStartedActivity()) != null; ) {
            if (Intent.ACTION_CHOOSER.equals(i.getAction())) browser = i.getParcelableExtra(Intent.EXTRA_INTENT);
        }
        // If no chooser was started, browser is still null here and this line throws instead of
        // failing an assertion.
        assertEquals(server.host() + "h5/download?app=albetix", browser.getDataString());

        waitUntil(() -> m.getSupportFragmentManager().findFragmentByTag("HomeNoticesDialogFragment") != null, 10000);
        DialogFragment notices = (DialogFragment) m.getSupportFragmentManager().findFragmentByTag("HomeNoticesDialogFragment");
        tap(notices.getDialog().findViewById(R.id.iv_close));    // the platform notices come first, then the task sheet
        // The fragment is looked up again on each round, because the sheet can be added before its
        // dialog exists; the wait passes only once the three texts are on that dialog's window.
        waitUntil(() -> {
            DialogFragment tasks = (DialogFragment) m.getSupportFragmentManager().findFragmentByTag("TaskDialogFragment");
            return tasks != null && tasks.getDialog() != null && texts(tasks.getDialog().getWindow().getDecorView())
                    .containsAll(List.of("Daily", "Games", "Sign in today"));
        }, 10000);
        View sheet = ((DialogFragment) m.getSupportFragmentManager().findFragmentByTag("TaskDialogFragment")).getDialog().getWindow().getDecorView();
        assertTrue(texts(sheet).containsAll(List.of("Open the sign-in page and sign in", "Days signed in(0/1)")));   // the task, then its condition
        clickText(sheet, "Games");                                        // the games tab lists the betting task
        // Each round first settles the sheet's pagers, so the Games page scrolled to after the tab
        // tap is in place before its texts are read.
        waitUntil(() -> {
            settle(sheet);
            return texts(sheet).contains("Place a bet");
        }, 10000);
    }

    /** The frames a pager draws after a tab tap end its scroll (computeScroll). */
    private static void settle(View v) {
        if (v instanceof androidx.viewpager.widget.ViewPager) v.computeScroll();
        // Walks the tree depth-first; the instanceof test in the loop condition ends the loop at
        // once for a view that is not a ViewGroup.
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            settle(((android.view.ViewGroup) v).getChildAt(i));
        }
    }

    @Test
    public void onlyANewerServerVersionAsksForAnUpdate() {
        String mine = VersionUtil.getVersion() + "(" + VersionUtil.getShortVersionStr() + ")";   // "1.0(tag1)"
        // The local value is passed as the version followed by the tag in brackets; "1.0.0" counts
        // as the same version, so a trailing zero part is not newer.
        assertFalse(VersionUtil.needUpdateWithLocalVersion(mine, "1.0.0"));      // the same version
        assertFalse(VersionUtil.needUpdateWithLocalVersion(mine, "1.0(tag1)"));
        assertFalse(VersionUtil.needUpdateWithLocalVersion(mine, "0.9"));
        assertFalse(VersionUtil.needUpdateWithLocalVersion(mine, ""));
        assertTrue(VersionUtil.needUpdateWithLocalVersion(mine, "1.0.1"));
        assertTrue(VersionUtil.needUpdateWithLocalVersion(mine, "1.0(tag2)"));   // same version, later build
        assertTrue(VersionUtil.needUpdateWithLocalVersion("1.9", "1.10"));       // parts compare as numbers
    }
}
