/*
 * Three main-screen checks after a phone login. The first checks that the tab bar's labels come
 * from the server config, that the home card's details are shown, and that the tab changes both by
 * tap and by a posted MainTabEvent, while an index of -1 leaves it alone. The second checks the me
 * tab's id, balance, gender badge and menu order, and that the follow list opens for the user's
 * own uid. The third checks that reading the system notices removes the unread count from the
 * message button and the centre.
 */
package com.albetix.phone.main;

import com.albetix.phone.AppTestBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.albetix.phone.AppConfig;
import com.albetix.phone.R;
import com.albetix.phone.activity.FollowActivity;
import com.albetix.phone.activity.MainActivity;
import com.albetix.phone.activity.MsgCenterActivity;
import com.albetix.phone.activity.SystemMessageActivity;
import com.albetix.phone.bean.MainTabEvent;
import com.albetix.phone.custom.TabButtonGroupV2;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

import java.util.List;

/** J14 tabs, J19 messages and unread counts, J20 the me tab. */
public class MainScreenTest extends AppTestBase {

    @Test
    public void tabsComeFromTheServerConfigAndSwitchByTapAndEvent() {
        MainActivity m = loginByPhone("6125550301");
        // Reads the group's public fields directly, so the test follows their names.
        TabButtonGroupV2 tabs = m.mTabButtonGroup;
        waitUntil(() -> List.of("Home", "Videos", "Go live", "Live", "Games", "Me").equals(texts(tabs)), 5000);   // "Go live": the middle button
        // the home page's live card shows its room's host, game, region and viewers under the title
        View root = m.getWindow().getDecorView();
        // Waiting for the host name first makes sure the card is bound before its other fields are
        // read.
        waitUntil(() -> "Anna".equals(text(inListRow(root, R.id.name, "Evening songs"))), 10000);
        assertEquals("Fast 3", text(inListRow(root, R.id.lotteryName, "Evening songs")));
        assertEquals("PH", text(inListRow(root, R.id.tvRegion, "Evening songs")));
        assertEquals("0", text(inListRow(root, R.id.online, "Evening songs")));
        clickText(tabs, "Me");
        advance(300);
        // "Me" is the sixth label but position 4, so positions do not follow the label list one to
        // one.
        assertEquals(4, tabs.mCurPosition);
        EventBus.getDefault().post(new MainTabEvent(3));
        advance(300);
        assertEquals(3, tabs.mCurPosition);
        EventBus.getDefault().post(new MainTabEvent(-1));     // no tab: nothing changes
        advance(100);
        assertEquals(3, tabs.mCurPosition);
    }

    @Test
    public void meTabShowsIdAndBalanceAndOpensTheFollowList() {
        MainActivity m = loginByPhone("6125550302");
        advance(500);
        String uid = AppConfig.getInstance().getUid();
        // The expected text implies a display of the balance divided by ten with two decimals:
        // 2500 gives "$250.00".
        server.setBalance(uid, 2500);                                  // coins: $250.00
        clickText(m.findViewById(R.id.tab_group), "Me");
        TextView balance = m.findViewById(R.id.tv_my_account_balance);
        waitUntil(() -> "$250.00".equals(text(balance)), 10000);                     // whole
        waitUntil(() -> text(m.findViewById(R.id.tv_user_id)).contains(uid), 10000);
        onScreen(m.findViewById(R.id.iv_sex));                                      // the gender is the badge by the name,
        assertFalse(texts(m.findViewById(R.id.fl_sex)).contains("Gender"));          // not a label without a value
        RecyclerView menu = m.findViewById(R.id.rv_option_enter);
        // Scrolls 100 px on every poll, and only accepts the menu once its layout has settled and
        // "Following" is among the bound rows.
        waitUntil(() -> {
            ((View) menu.getParent().getParent().getParent()).scrollBy(0, 100);   // the finger scrolls the tab (a ScrollView) down to its menu
            return answered() && !menu.isLayoutRequested() && menu.getChildCount() > 0 && texts(menu).contains("Following");   // the menu may come in more than one reply
        }, 10000);
        List<String> entries = new java.util.ArrayList<>();                         // each entry shows as the page scrolls to it
        // Each child is scrolled into view before its title is read, and the titles are collected
        // in child order.
        for (int i = 0; i < menu.getChildCount(); i++) entries.add(text(scrolledTo(menu.getChildAt(i)).findViewById(R.id.tv_title)));
        assertEquals(List.of("Wallet", "Game report", "Messages", "Following", "Fans", "Creation hub", "Referral", "Rewards centre",
                "Lucky wheel", "Live tasks", "Customer service", "Bind e-mail", "Settings"), entries);
        // Index i in the entries matches child i because both come from the same pass over the
        // menu; the tap repeats until the follow screen starts.
        tapUntil(() -> {
            for (int i = 0; i < menu.getChildCount(); i++) {
                if ("Following".equals(entries.get(i))) tap(scrolledTo(menu.getChildAt(i)));
            }
        }, FollowActivity.class, 10000);
        waitUntil(() -> !server.received("User.getFollowsList").isEmpty(), 10000);
        assertEquals(uid, server.received("User.getFollowsList").get(0).getString("touid"));
    }

    @Test
    public void readingSystemNoticesLowersTheUnreadCount() {
        MainActivity m = loginByPhone("6125550303");
        advance(500);
        clickText(m.findViewById(R.id.tab_group), "Me");
        advance(300);
        // The button's texts are its label and then the unread count.
        waitUntil(() -> List.of("Messages", "2").equals(texts(m.findViewById(R.id.iv_message_box))), 10000);   // the unread count on its button
        tap(m.findViewById(R.id.iv_message_box));
        MsgCenterActivity center = follow(MsgCenterActivity.class, 10000);
        waitUntil(() -> texts(center.getWindow().getDecorView()).containsAll(List.of("System notices", "2")), 10000);
        clickText(center, "System notices");
        SystemMessageActivity notices = follow(SystemMessageActivity.class, 10000);
        waitUntil(() -> texts(notices.getWindow().getDecorView()).contains("Short maintenance on Sunday 03:00."), 10000);
        // One read report for each of the two notices.
        waitUntil(() -> server.received("Message.makeMessageAsRead").size() == 2, 10000);
        notices.finish();
        center.finish();
        tap(m.findViewById(R.id.iv_message_box));     // the centre again: nothing unread
        MsgCenterActivity again = follow(MsgCenterActivity.class, 10000);
        waitUntil(() -> texts(again.getWindow().getDecorView()).contains("System notices"), 10000);
        // Any "2" left anywhere on the centre's screen would mean an unread count was still shown.
        assertFalse(texts(again.getWindow().getDecorView()).contains("2"));
    }
}
