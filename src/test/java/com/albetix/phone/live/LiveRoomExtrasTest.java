package com.albetix.phone.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.albetix.phone.R;
import com.albetix.phone.activity.LiveAudienceActivity;

import org.junit.Test;

import java.net.URL;
import java.util.List;
import java.net.URLEncoder;

/** J29: the room's contribution ranking, the anchor's contact card, the share link and the bet banner's jump. */
public class LiveRoomExtrasTest extends LiveTestBase {

    @Test
    public void contributionRankingAndContactCard() {
        startMain("5550291");
        LiveAudienceActivity room = openRoom("Anna");
        waitJoined(room);

        tap(room.findViewById(R.id.rank_info));
        DialogFragment rank = dialog(room, "RankFragment");
        waitUntil(() -> texts(rank.getDialog().getWindow().getDecorView()).contains("Anna"), 8000);
        rank.dismissAllowingStateLoss();

        // the room's contact icon: the card loads; without enough gifts the contact stays hidden
        waitUntil(() -> texts(room.findViewById(R.id.zhubomp_icon)).contains("Contact"), 8000);
        clickText(room, "Contact");
        DialogFragment card = dialog(room, "FamousCardDialogFragment");
        ViewGroup ids = card.getDialog().findViewById(R.id.ll_id);
        waitUntil(() -> ids.getChildCount() > 0, 8000);
        assertTrue(texts(card.getDialog().getWindow().getDecorView()).contains("0.00/100.00"));
        tap(ids.getChildAt(0).findViewById(R.id.iv_abtain));
        assertEquals(room.getString(R.string.LiveContactView_NotEnoughGifts), toast());
        card.dismissAllowingStateLoss();

        // a test-paid Rocket (1000) passes the card's cost: the card opens and its row shows the contact
        server.setBalance(uid(), 100000);
        tap(room.findViewById(R.id.btn_gift));
        DialogFragment gifts = dialog(room, "LiveGiftDialogFragment");
        ViewGroup list = gifts.getDialog().findViewById(R.id.list);
        waitUntil(() -> list.getChildCount() > 2, 8000);
        tap(list.getChildAt(2));
        assertEquals("Rocket", text(list.getChildAt(2).findViewById(R.id.name)));
        assertEquals("$1000.00", text(list.getChildAt(2).findViewById(R.id.action)));
        tap(gifts.getDialog().findViewById(R.id.btn_action));
        waitUntil(() -> server.balance(uid()) == 90000, 8000);              // coins: $10000.00 less the $1000.00 the panel named
        waitUntil(() -> room.getString(R.string.live_my_coin, "$9000.00", "").equals(text(gifts.getDialog().findViewById(R.id.coin))), 8000);
        gifts.dismissAllowingStateLoss();
        clickText(room, "Contact");
        DialogFragment open = dialog(room, "FamousCardDialogFragment");
        ViewGroup rows = open.getDialog().findViewById(R.id.ll_id);
        waitUntil(() -> rows.getChildCount() > 0 && "Email:anna@example.org".equals(text(rows.getChildAt(0).findViewById(R.id.tv_content))), 8000);
        open.dismissAllowingStateLoss();

        // a paid toy: the room's toy/command strip shows it while it runs (3 s)
        clickText(room, "Toy");
        DialogFragment toys = dialog(room, "ControlToyDialogToy");
        ViewGroup items = toys.getDialog().findViewById(R.id.rv_item);
        waitUntil(() -> items.getChildCount() > 0, 8000);
        balanceLabelledAndSendUnderItems(toys);
        tap(items.getChildAt(0));
        ViewGroup chosen = (ViewGroup) items.getChildAt(0);   // the chosen toy is marked: its mark has a size and lies behind its words
        Rect mark = new Rect(), title = new Rect();
        onScreen(chosen.findViewById(R.id.cl_control_bg)).getGlobalVisibleRect(mark);
        onScreen(chosen.findViewById(R.id.tv_title)).getGlobalVisibleRect(title);
        assertTrue(mark.contains(title) && chosen.indexOfChild(chosen.findViewById(R.id.cl_control_bg)) == 0);
        tap(toys.getDialog().findViewById(R.id.tv_current));
        View strip = room.findViewById(R.id.view_control_command);
        waitUntil(() -> texts(strip).contains("Vibrate 3 s"), 3000);
        toys.dismissAllowingStateLoss();

        // the share button copies the room's share link: the configured prefix and the anchor's id
        tap(room.findViewById(R.id.btn_share));
        ClipboardManager clip = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(server.host() + "h5/share/101", clip.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /** On a common phone the room's icon column shows "Command" and its top row "Red packet" whole; the Command panel, as the toys', labels the balance and sends from under its items. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)   // real text measures: a cut word shows
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h780dp")   // a common phone, shorter than the tests' screen: its icons are smaller
    public void commandIconAndPanel() {
        startMain("5550293");
        LiveAudienceActivity room = openRoom("Anna");
        waitJoined(room);
        ViewGroup icons = room.findViewById(R.id.zhubomp_icon);
        waitUntil(() -> texts(icons).contains("Command"), 8000);
        TextView label = null;
        for (int i = 0; i < icons.getChildCount(); i++) {
            TextView t = icons.getChildAt(i).findViewById(R.id.live_name);
            if ("Command".contentEquals(t.getText())) label = t;
        }
        assertTrue(whole(label));   // "Command", not "Comman" over "d"
        assertTrue(whole(room.findViewById(R.id.btn_red_pack)));   // "Red packet", not "Red p" over "acket"
        clickText(room, "Command");
        balanceLabelledAndSendUnderItems(dialog(room, "ControlToyDialogCommand"));
    }

    /** The panel's balance follows its label, and "Send" lies under the items it sends. */
    private void balanceLabelledAndSendUnderItems(DialogFragment panel) {
        TextView coin = panel.getDialog().findViewById(R.id.tv_coin);
        waitUntil(() -> text(coin).length() > 0, 8000);
        List<String> shown = texts(panel.getDialog().getWindow().getDecorView());
        int at = shown.indexOf("Balance");
        assertTrue(shown.toString(), at >= 0 && text(coin).equals(shown.get(at + 1)));
        View items = panel.getDialog().findViewById(R.id.rv_item), send = panel.getDialog().findViewById(R.id.tv_current);
        assertTrue(top(onScreen(send)) >= top(items) + items.getHeight());   // (Anna has no commands of her own: an empty list)
    }

    /** The label shows its words whole: on one line that its view holds. */
    private static boolean whole(TextView t) {
        return onScreen(t).getLineCount() == 1 && t.getLayout().getLineWidth(0) <= t.getWidth() - t.getTotalPaddingLeft() - t.getTotalPaddingRight();
    }

    private static int top(View v) {
        int[] xy = new int[2];
        v.getLocationOnScreen(xy);
        return xy[1];
    }

    /** A bet in Anna's room shows its banner in Ben's room too; tapping it (and confirming) opens Anna's room. */
    @Test
    public void betBannerJumpsToItsRoom() throws Exception {
        startMain("5550292");
        LiveAudienceActivity room = openRoom("Ben");
        waitJoined(room);

        // Anna bets on Big in Fast 3 (a fresh round) in her own room, as its panel sends it: the option's title
        server.setBalance("101", 10000);
        server.user("101").put("token", "anna-token");
        server.newRound("26");
        new URL(server.host() + "?service=Lottery.Betting&uid=101&token=anna-token&lottery_type=26&money=500&liveuid=101&way="
                + URLEncoder.encode("[\"总和_大\"]", "UTF-8")).openStream().close();
        TextView banner = room.findViewById(R.id.lottery_show_git_t);
        waitUntil(() -> {
            advance(1000);   // the room shows its queued banners one every 6 s
            return text(banner).length() > 0;
        }, 15000);
        assertTrue(text(banner), text(banner).startsWith("Anna bet ") && text(banner).endsWith(" on Big (Fast 3)"));
        tap(banner);
        answerLatestDialog(null);
        LiveAudienceActivity anna = follow(LiveAudienceActivity.class, 10000);
        waitJoined(anna);
        assertEquals("101", anna.getLiveUid());
        assertTrue(room.isFinishing());
    }
}
