package com.albetix.phone.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.albetix.phone.AppConfig;
import com.albetix.phone.money.MoneyTestBase;
import com.albetix.phone.R;
import com.albetix.phone.activity.LoginActivity;
import com.albetix.phone.activity.SettingActivity;

import org.junit.Test;

/** J10 log out from the settings screen returns to login. */
public class LogoutTest extends MoneyTestBase {

    @Test
    public void logoutReturnsToLogin() throws Exception {
        loginByPhone("6125550212");
        SettingActivity s = tapMe(R.id.iv_setting, SettingActivity.class);
        Thread.sleep(850); // the app ignores a tap within 0.8 s of the last one
        waitUntil(() -> texts(s.getWindow().getDecorView()).contains("Privacy policy"), 5000); // the server's rows
        androidx.recyclerview.widget.RecyclerView list = s.findViewById(R.id.recyclerView);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1); // "Log out" is the last row
        waitUntil(() -> texts(list).contains(s.getString(R.string.screens_setting_logout)), 5000);
        clickText(s, s.getString(R.string.screens_setting_logout));
        waitUntil(() -> org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() != null, 5000);
        assertEquals(s.getString(R.string.screens_logout_confirm), confirmDialog());
        follow(LoginActivity.class, 10000);
        assertNull(AppConfig.getInstance().getUid());
    }
}
