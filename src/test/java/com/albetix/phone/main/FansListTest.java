package com.albetix.phone.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.albetix.phone.AppConfig;
import com.albetix.phone.R;
import com.albetix.phone.activity.FansActivity;
import com.albetix.phone.activity.MainActivity;

import org.junit.Test;

/** J20 the fans list, opened from the me tab's menu ("fans://"). */
public class FansListTest extends MainTestBase {

    @Test
    public void meTabListsWhoFollowsMeAndOneIsFollowedBack() {
        MainActivity m = loginByPhone("6125550971");
        String uid = AppConfig.getInstance().getUid();
        server.user("102").getJSONArray("_follows").add(uid);          // Ben and Chloe follow the user
        server.user("103").getJSONArray("_follows").add(uid);
        clickText(m.findViewById(R.id.tab_group), "Me");
        RecyclerView menu = m.findViewById(R.id.rv_option_enter);
        waitUntil(() -> menu.getChildCount() > 0, 10000);
        waitUntil(() -> {
            for (int i = 0; i < menu.getChildCount(); i++) {                     // the finger scrolls the tab down to its entry
                if ("Fans".equals(((android.widget.TextView) menu.getChildAt(i).findViewById(R.id.tv_title)).getText().toString())) scrolledTo(menu.getChildAt(i));
            }
            return row(menu, "Fans") != null;
        }, 10000);
        tap(row(m.findViewById(R.id.rv_option_enter), "Fans"));   // no looper turn between finding and tapping
        FansActivity fans = follow(FansActivity.class, 10000);
        assertEquals(fans.getString(R.string.fans), text(fans.findViewById(R.id.titleView)));
        RecyclerView list = fans.findViewById(R.id.recyclerView);
        waitUntil(() -> row(list, "Ben") != null && row(list, "Chloe") != null, 10000);
        assertEquals(uid, server.received("User.getFansList").get(0).getString("touid"));
        View ben = row(list, "Ben");
        assertTrue(texts(ben).contains(fans.getString(R.string.follow)));   // not followed back yet
        tap(ben.findViewById(R.id.btn_follow));
        waitUntil(() -> server.user(uid).getJSONArray("_follows").contains("102") && row(list, "Ben") != null
                && texts(row(list, "Ben")).contains(fans.getString(R.string.following)), 10000);
        tap(fans.findViewById(R.id.btn_back));
        assertTrue(fans.isFinishing());
    }

    /**
     * The row showing this text, once bound: the list is bound again when fresh data arrives (the me tab: cached
     * menu, then User.getBaseInfo), and a tap on a row not yet rebound is dropped by the adapter.
     */
    private static View row(RecyclerView list, String text) {
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            View c = list.getChildAt(i);
            if (texts(c).contains(text) && list.getChildAdapterPosition(c) != RecyclerView.NO_POSITION) return c;
        }
        return null;
    }
}
