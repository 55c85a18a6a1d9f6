package com.albetix.phone.main;


import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.albetix.phone.AppConfig;
import com.albetix.phone.R;
import com.albetix.phone.activity.FansActivity;
import com.albetix.phone.activity.MainActivity;
import com.albetix.phone.bean.MainTabEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

import java.net.URL;

/** J20 the fans list opened from the me tab. */
public class FansListTest extends MainTestBase {

    @Test
    public void meTabOpensTheFansListWithWhoFollowsMe() throws Exception {
        server.user("103").put("mobile", "6125550941");           // Chloe
        MainActivity m = loginByPhone("6125550941");
        advance(500);
        String uid = AppConfig.getInstance().getUid();
        server.user("102").put("token", "tben");                 // Ben, on another phone, follows the user
        new URL(server.host() + "?service=User.setAttent&uid=102&token=tben&touid=" + uid).openStream().close();
        EventBus.getDefault().post(new MainTabEvent(4));
        RecyclerView menu = m.findViewById(R.id.rv_option_enter);
        waitUntil(() -> menu.getChildCount() > 0 && texts(menu).contains("Fans"), 10000);
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (texts(menu.getChildAt(i)).contains("Fans")) menu.getChildAt(i).performClick();
        }
        FansActivity fans = follow(FansActivity.class, 10000);
        waitUntil(() -> texts(fans.getWindow().getDecorView()).contains("Ben"), 10000);
        assertEquals(uid, server.received("User.getFansList").get(0).getString("touid"));
    }
}
