/*
 * Drives account screens against the test server: binding a phone or an e-mail with a sent code, a
 * paid rename, the language switch, the exchange-rate region and the web pages that carry the
 * user. Each test logs in first, except the guest page check at the start of the last test. It
 * acts through taps and typed fields, and reads results from both the server's user record and the
 * app's AppConfig.
 */
package com.albetix.phone.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.albetix.phone.AppConfig;
import com.albetix.phone.money.MoneyTestBase;
import com.albetix.phone.R;
import com.albetix.phone.activity.BindEmailActivity;
import com.albetix.phone.activity.BindPhoneNumberActivity;
import com.albetix.phone.activity.EditContactActivity;
import com.albetix.phone.activity.EditNameActivity;
import com.albetix.phone.activity.EditProfileActivity;
import com.albetix.phone.activity.LanguageActivity;
import com.albetix.phone.activity.LoginActivity;
import com.albetix.phone.activity.MainActivity;
import com.albetix.phone.activity.RegionsExchangeRateChooseActivity;
import com.albetix.phone.activity.SettingActivity;
import com.albetix.phone.activity.WebViewActivity;

import org.junit.Test;

import java.util.Locale;

/** J7 bind a phone, J8 bind an e-mail, J9 profile, J10 language, J12 exchange-rate region, J13 web pages. */
public class AccountTest extends MoneyTestBase {

    /**
     * The logged-in user's id as the app holds it; server.user looks up the server's record of the
     * user by this id.
     */
    private String uid() {
        return AppConfig.getInstance().getUid();
    }

    @Test
    public void bindPhoneWithCode() {
        login();
        BindPhoneNumberActivity bind = tapMe(R.id.ll_bind_phone, BindPhoneNumberActivity.class);
        assertEquals("Bind phone", text(bind.findViewById(R.id.titleView)));
        assertEquals("Phone number", ((EditText) onScreen(bind.findViewById(R.id.tv_phone))).getHint().toString());
        ((EditText) bind.findViewById(R.id.tv_phone)).setText("6125550201");
        clickText(bind, "Get code");
        // The server keeps the code it sent for each number or address; the test reads it back
        // once the request has arrived, within 10000 ms.
        waitUntil(() -> server.codeFor("6125550201") != null, 10000);
        ((EditText) bind.findViewById(R.id.tv_code_verify)).setText(server.codeFor("6125550201"));
        clickText(bind, "Bind");
        waitUntil(bind::isFinishing, 10000);
        // The bound number is checked on both sides: the server's "mobile" field and the app's
        // cached user login.
        assertEquals("6125550201", server.user(uid()).getString("mobile"));
        assertEquals("6125550201", AppConfig.getInstance().getUserBean().getUser_login());
    }

    @Test
    public void bindingAPhoneOfAnotherAccountOffersItsLogin() {
        // A first account is registered with this number and logged out, so the number belongs to
        // owner; login() then gives a second account, and that account tries to bind the same
        // number.
        loginByPhone("6125550202").finish();
        String owner = uid();
        AppConfig.getInstance().clearLoginInfo(app(), null);
        login();
        BindPhoneNumberActivity bind = tapMe(R.id.ll_bind_phone, BindPhoneNumberActivity.class);
        ((EditText) bind.findViewById(R.id.tv_phone)).setText("6125550202");
        tap(bind.findViewById(R.id.tv_send_verify));
        waitUntil(() -> server.codeFor("6125550202") != null, 10000);
        ((EditText) bind.findViewById(R.id.tv_code_verify)).setText(server.codeFor("6125550202"));
        tap(bind.findViewById(R.id.tv_verify));
        waitUntil(() -> org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() != null, 10000);
        assertTrue(confirmDialog().startsWith("This phone number is bound to another account"));
        // After the dialog the app returns to the login screen and then to main as the number's
        // owner, so the uid switches back to owner.
        follow(LoginActivity.class, 10000);
        follow(MainActivity.class, 20000);
        assertEquals(owner, uid());
    }

    @Test
    public void bindEmailWithCode() {
        login();
        BindEmailActivity bind = open("Bind e-mail", BindEmailActivity.class);
        assertEquals("Bind e-mail", text(bind.findViewById(R.id.titleView)));
        ((EditText) bind.findViewById(R.id.tv_email)).setText("me@example.com");
        clickText(bind, "Get code");
        waitUntil(() -> server.codeFor("me@example.com") != null, 10000);
        ((EditText) bind.findViewById(R.id.tv_code_verify)).setText(server.codeFor("me@example.com"));
        clickText(bind, "Bind");
        waitUntil(bind::isFinishing, 10000);
        // The e-mail lands in the server's "user_email" field, not in "mobile".
        assertEquals("me@example.com", server.user(uid()).getString("user_email"));
    }

    @Test
    public void renameIsPaidAndShownAndRefusedUnpaid() {
        loginByPhone("6125550203");
        EditProfileActivity profile = tapMe(R.id.ll_user_info, EditProfileActivity.class);
        server.setBalance(uid(), 1000);                                // coins: the $100.00 the rename costs
        pause(900);
        tap(profile.findViewById(R.id.btn_name));
        EditNameActivity name = follow(EditNameActivity.class, 5000);
        ((EditText) name.findViewById(R.id.edit)).setText("Dora");
        pause(900);
        tap(name.findViewById(R.id.btn_save));
        waitUntil(() -> texts(profile.getWindow().getDecorView()).contains("Dora"), 10000);   // the name screen's result
        assertEquals("Dora", server.user(uid()).getString("user_nicename"));

        pause(900);
        // A second rename is tried after the first has spent the 1000 coins set above.
        tap(profile.findViewById(R.id.btn_name));
        EditNameActivity again = follow(EditNameActivity.class, 5000);
        ((EditText) again.findViewById(R.id.edit)).setText("Eve");
        pause(900);
        tap(again.findViewById(R.id.btn_save));
        // The server refuses the unpaid rename with a toast, and the stored name stays "Dora".
        waitUntil(() -> "Not enough coins".equals(toast()), 10000);
        assertEquals("Dora", server.user(uid()).getString("user_nicename"));
    }

    @Test
    public void languageSwitchRestartsMainInThatLanguage() {
        loginByPhone("6125550204");
        SettingActivity settings = tapMe(R.id.iv_setting, SettingActivity.class);
        pause(900);
        clickText(settings, settings.getString(R.string.swichLanguage));
        LanguageActivity languages = follow(LanguageActivity.class, 5000);
        clickText(languages, languages.getString(R.string.zh_Hans));
        MainActivity restarted = follow(MainActivity.class, 20000);
        // Both the process-wide default locale and the restarted main screen's resources now use
        // Chinese.
        assertEquals("zh", Locale.getDefault().getLanguage());
        assertEquals("zh", restarted.getResources().getConfiguration().getLocales().get(0).getLanguage());
        waitUntil(main::isFinishing, 5000);                       // the old main screen closes on the app's broadcast
    }

    @Test
    public void exchangeRateRegionChosen() {
        loginByPhone("6125550206");
        RegionsExchangeRateChooseActivity regions = tapMe(R.id.tv_wallet_title, RegionsExchangeRateChooseActivity.class);
        // The region list comes from the server, so the test waits for "Vietnam" to appear before
        // tapping it.
        waitUntil(() -> texts(regions.getWindow().getDecorView()).contains("Vietnam"), 10000);
        clickText(regions, "Vietnam");
        waitUntil(regions::isFinishing, 10000);
        // The chosen region is stored both in the app's config and in the user's "_region" record
        // on the server.
        assertEquals("VN", AppConfig.getInstance().getRegion_exchange_info().getString("region"));
        assertEquals("VN", server.user(uid()).getJSONObject("_region").getString("region"));
    }

    @Test
    public void customerServiceAndSettingPagesCarryTheUser() {
        LoginActivity login = start(LoginActivity.class);        // before login: the built-in page, with the device and the language
        tap(login.findViewById(R.id.tv_login_kefu));
        WebViewActivity guest = follow(WebViewActivity.class, 5000);
        // With no user yet, the guest page's uid is the first 8 characters of the device id, and
        // the name is a fixed guest label.
        String device = AppConfig.getInstance().getPhoneDeviceId().substring(0, 8);
        // This URL is read from the WebView that loaded it, because the guest page is checked as
        // loaded; the logged-in pages below are checked through their "url" intent extra.
        assertEquals(server.host() + "kefu?uid=" + device + "&name=未登录用户android&l=en",
                shadowOf(webView(guest.getWindow().getDecorView())).getLastLoadedUrl());
        guest.finish();
        loginByPhone("6125550207");
        WebViewActivity kefu = open("Customer service", WebViewActivity.class);
        // After login, the user's uid and token take the place of the device id, name and language
        // parameters.
        assertEquals(server.host() + "kefu?uid=" + uid() + "&token=" + AppConfig.getInstance().getToken(), kefu.getIntent().getStringExtra("url"));
        kefu.finish();
        SettingActivity settings = open("Settings", SettingActivity.class);
        waitUntil(() -> texts(settings.getWindow().getDecorView()).contains("Privacy policy"), 10000);
        // The row is picked from the settings list by the pattern-lock title, and its switchButton
        // is taken from that row.
        android.widget.Switch lock = (android.widget.Switch) inListRow(settings.findViewById(R.id.recyclerView),
                R.id.switchButton, settings.getString(R.string.activity_patternsettings_title));
        assertFalse(onScreen(lock).isChecked());                 // no pattern yet: the switch is off and says so
        assertEquals("Off", lock.getTextOff().toString());
        // The row shows no "On" text either, so only the off state is displayed.
        assertFalse(texts((android.view.View) lock.getParent()).contains("On"));
        pause(900);
        clickText(settings, "Privacy policy");
        WebViewActivity page = follow(WebViewActivity.class, 5000);
        // The privacy page's URL ends with the user's uid and token, whatever comes before them.
        assertTrue(page.getIntent().getStringExtra("url").endsWith("&uid=" + uid() + "&token=" + AppConfig.getInstance().getToken()));
        assertFalse(page.isFinishing());
    }

    /**
     * Depth-first search of the view tree, returning the first WebView met or null if the tree has
     * none; for a view that is not a ViewGroup the loop condition fails at once.
     */
    private static android.webkit.WebView webView(android.view.View v) {
        if (v instanceof android.webkit.WebView) return (android.webkit.WebView) v;
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            android.webkit.WebView w = webView(((android.view.ViewGroup) v).getChildAt(i));
            if (w != null) return w;
        }
        return null;
    }
}
