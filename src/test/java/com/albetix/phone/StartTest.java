package com.albetix.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.albetix.phone.activity.LauncherActivity;
import com.albetix.phone.activity.LoginActivity;

import com.alibaba.fastjson.JSONArray;
import org.junit.Test;

/** J1: a first start goes from the launcher to the login screen. */
public class StartTest extends AppTestBase {

    @Test
    public void firstStartReachesLogin() throws Exception {
        server.fixedAnswer("Home.getConfig").put("ad_list", new JSONArray());
        assertTrue(app() instanceof AppContext);
        launch(LauncherActivity.class, new Intent(app(), LauncherActivity.class)
                .setAction(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        LoginActivity login = follow(LoginActivity.class, 20000);
        assertEquals(app().getString(R.string.app_name), "Albetix");
        assertTrue(texts(login.getWindow().getDecorView()).size() > 0);
    }
}
