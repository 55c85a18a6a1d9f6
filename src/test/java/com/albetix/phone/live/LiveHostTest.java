package com.albetix.phone.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.albetix.phone.R;
import com.albetix.phone.activity.ControlCommandEditActivity;
import com.albetix.phone.activity.LiveAnchorActivity;
import com.albetix.phone.custom.TabButtonV2;

import org.junit.Test;

import java.util.List;

/** J30/J28: hosting, setting an administrator, a live room from the ready page to the end page. */
public class LiveHostTest extends LiveTestBase {

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)   // real text measures: a cut word shows
    public void hostRoomAndEndIt() {
        ViewGroup tabs = startMain("5550201").findViewById(R.id.tab_group);
        View start = null;      // the main screen's middle button (nav://startlive)
        for (int i = 0; i < tabs.getChildCount(); i++) if ("nav://startlive".equals(((TabButtonV2) tabs.getChildAt(i)).getNav())) start = tabs.getChildAt(i);
        View button = start;
        LiveAnchorActivity anchor = tapUntil(() -> tap(button), LiveAnchorActivity.class, 8000);
        // the room's game: the first of the list is taken
        waitUntil(() -> text(anchor.findViewById(R.id.selectLottery)).length() > 0, 8000);
        ((EditText) anchor.findViewById(R.id.edit_title)).setText("Evening dice");
        // Commands -> edit: the page says what it is and its add button shows a "+"
        tap(anchor.findViewById(R.id.ll_cover_command));
        ImageView editButton = dialog(anchor, "LiveReadyViewHolder").getDialog().findViewById(R.id.ivEdit);
        assertNotNull(editButton.getDrawable());                               // the edit button shows its icon
        tap(editButton);
        ControlCommandEditActivity edit = follow(ControlCommandEditActivity.class, 8000);
        assertEquals("Edit commands", text(edit.findViewById(R.id.titleView)));
        assertNotNull(((ImageView) onScreen(edit.findViewById(R.id.ivAdd))).getDrawable());
        tap(edit.findViewById(R.id.cl_back));
        View obsButton = anchor.findViewById(R.id.btn_start_obs);
        ((View) obsButton.getParent().getParent()).scrollTo(0, obsButton.getTop());   // the ready page scrolled to it, as a finger would
        tap(obsButton);
        DialogFragment obs = dialog(anchor, "LiveUserDialogFragment");
        tap(obs.getDialog().findViewById(R.id.tv_live_start));
        waitJoined(anchor);
        assertEquals("Evening dice", server.received("Live.createRoom").get(0).getString("title"));
        assertTrue(shows(anchor, uid()));
        assertTrue(whole(anchor.findViewById(R.id.btn_red_pack)));   // the top row's "Red packet" on one line, not cut

        // J28: the anchor makes a viewer an administrator from his card; the room and the admin list show it
        entersRoom("102", uid());   // Ben comes to watch: the viewer row shows him (level 9) at its refresh, each minute
        View viewers = anchor.findViewById(R.id.user_recyclerView);
        waitUntil(() -> {
            advance(1000);
            return texts(viewers).equals(List.of("9"));
        }, 20000);
        DialogFragment card = card(anchor, "Ben");
        waitUntil(() -> card.getDialog().findViewById(R.id.btn_admin).getVisibility() == View.VISIBLE, 8000);
        tap(card.getDialog().findViewById(R.id.btn_admin));
        waitUntil(() -> shows(anchor, "Ben is now an administrator"), 8000);
        tap(anchor.findViewById(R.id.btn_admin));
        View admins = anchor.findViewById(R.id.page_container).findViewById(R.id.recyclerView);
        waitUntil(() -> shows(anchor, "Administrators (1/5)") && "Ben".equals(text(inListRow(admins, R.id.name, "Ben"))), 8000);
        assertTrue(whole((TextView) ((ViewGroup) inListRow(admins, R.id.btn_delete, "Ben").getParent()).getChildAt(1)));   // "Remove admin" whole on its button

        tap(anchor.findViewById(R.id.btn_close));
        answerLatestDialog(null);
        waitUntil(() -> server.received("Live.stopRoom").size() > 0 && server.received("Live.stopInfo").size() > 0, 8000);
    }

    /** The ready page turned (made anew) while its command dialog shows: the page comes back without the dialog, and opens it again. */
    @Test
    public void readyPageTurnedWithCommandDialog() {
        ViewGroup tabs = startMain("5550203").findViewById(R.id.tab_group);
        View start = null;      // the main screen's middle button (nav://startlive)
        for (int i = 0; i < tabs.getChildCount(); i++) if ("nav://startlive".equals(((TabButtonV2) tabs.getChildAt(i)).getNav())) start = tabs.getChildAt(i);
        View button = start;
        LiveAnchorActivity anchor = tapUntil(() -> tap(button), LiveAnchorActivity.class, 8000);
        tap(anchor.findViewById(R.id.ll_cover_command));
        dialog(anchor, "LiveReadyViewHolder");
        // The system's part when the phone is turned: the page is saved, destroyed and made anew from what it saved.
        android.app.Instrumentation inst = new android.app.Instrumentation();
        android.os.Bundle state = new android.os.Bundle();
        inst.callActivityOnPause(anchor);
        inst.callActivityOnSaveInstanceState(anchor, state);
        inst.callActivityOnStop(anchor);
        inst.callActivityOnDestroy(anchor);
        org.robolectric.android.controller.ActivityController<LiveAnchorActivity> c =
                org.robolectric.Robolectric.buildActivity(LiveAnchorActivity.class, anchor.getIntent()).setup(state);
        LiveAnchorActivity turned = c.get();
        advance(1000);
        assertNull(turned.getSupportFragmentManager().findFragmentByTag("LiveReadyViewHolder"));
        tap(turned.findViewById(R.id.ll_cover_command));
        dialog(turned, "LiveReadyViewHolder");
        c.pause().stop().destroy();
    }

    /** The label shows its words whole: on one line that its view holds. */
    private static boolean whole(TextView t) {
        return onScreen(t).getLineCount() == 1 && t.getLayout().getLineWidth(0) <= t.getWidth() - t.getTotalPaddingLeft() - t.getTotalPaddingRight();
    }
}
