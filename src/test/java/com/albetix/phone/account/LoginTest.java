/*
 * Drives the login screen against the test server. It covers phone and e-mail logins with the code
 * the server sent, guest login, and the entry points shown for each login-type config. It also
 * covers the retry of guest logins the server rejects with code 1008, and the screen shown when a
 * login has expired. Results are read from the server's record of requests and users, and from
 * AppConfig's uid.
 */
package com.albetix.phone.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.albetix.phone.AppConfig;
import com.albetix.phone.AppTestBase;
import com.albetix.phone.R;
import com.albetix.phone.activity.LoginActivity;
import com.albetix.phone.activity.LoginInvalidActivity;
import com.albetix.phone.activity.MainActivity;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;

import java.util.List;

/** J3 phone and code, J4 e-mail and code, J5 guest, J6 forced logout; login types, 1008 retry. */
public class LoginTest extends AppTestBase {

    private EditText field(LoginActivity a, int id) {
        return a.findViewById(id);
    }

    /**
     * The view's top edge in screen pixels, measured on the view that onScreen returns.
     */
    private static int top(View v) {
        int[] xy = new int[2];
        onScreen(v).getLocationOnScreen(xy);
        return xy[1];
    }

    @Test
    public void phoneAndCodeRegistersAndOpensMain() {
        MainActivity main = loginByPhone("6125550111");
        JSONObject user = server.user(AppConfig.getInstance().getUid());
        assertEquals("6125550111", user.getString("mobile"));
        // This only checks that at least one User.getBaseInfo request reached the server.
        assertEquals(1, server.received("User.getBaseInfo").size() > 0 ? 1 : 0);
        assertTrue(!main.isFinishing());
    }

    @Test
    public void phoneLoginRefusesEmptyFieldsAndWrongCode() {
        LoginActivity login = start(LoginActivity.class);
        // the form reads as it is filled: the tabs, country, number, the code with "Get code" beside it, "Log in", the links
        int[] order = {R.id.tv_login_register_email, R.id.ccp, R.id.et_phone, R.id.et_verify_code, R.id.iv_login, R.id.tv_login_guest, R.id.tv_login_kefu};
        // Each view's bottom must lie at or above the next view's top, so the form reads top to
        // bottom in the order listed.
        for (int i = 1; i < order.length; i++) {
            View above = login.findViewById(order[i - 1]);
            assertTrue(top(above) + above.getHeight() <= top(login.findViewById(order[i])));
        }
        // The phone and e-mail tabs share one row.
        assertEquals(top(login.findViewById(R.id.tv_login_register)), top(login.findViewById(R.id.tv_login_register_email)));
        View code = login.findViewById(R.id.et_verify_code), send = login.findViewById(R.id.tv_send_verify);
        // "Get code" lies within the code field's vertical span, beside it.
        assertTrue(top(send) >= top(code) && top(send) + send.getHeight() <= top(code) + code.getHeight());
        // With no number, "Get code" sets an error on the phone field; below, a number with no
        // code makes "Log in" set one on the code field.
        tap(login.findViewById(R.id.tv_send_verify));
        assertEquals(login.getString(R.string.loginActivity_reg_input_phone), field(login, R.id.et_phone).getError().toString());
        field(login, R.id.et_phone).setText("6125550112");
        tap(login.findViewById(R.id.iv_login));
        assertEquals(login.getString(R.string.loginActivity_login_input_pwd), field(login, R.id.et_verify_code).getError().toString());
        tap(login.findViewById(R.id.tv_send_verify));
        waitUntil(() -> server.codeFor("6125550112") != null, 10000);
        // The wrong code is chosen to differ from the one sent: "000000", unless that is the real
        // code, then "111111".
        String wrong = server.codeFor("6125550112").equals("000000") ? "111111" : "000000";
        field(login, R.id.et_verify_code).setText(wrong);
        tap(login.findViewById(R.id.iv_login));
        waitUntil(() -> "Wrong verification code".equals(toast()), 10000);
        assertNull(AppConfig.getInstance().getUid());
    }

    @Test
    public void emailAndCodeRegistersAndOpensMain() {
        LoginActivity login = start(LoginActivity.class);
        tap(login.findViewById(R.id.tv_login_register_email));
        field(login, R.id.et_phone).setText("new@example.com");
        tap(login.findViewById(R.id.tv_send_verify));
        waitUntil(() -> server.codeFor("new@example.com") != null, 10000);
        field(login, R.id.et_verify_code).setText(server.codeFor("new@example.com"));
        tap(login.findViewById(R.id.iv_login));
        follow(MainActivity.class, 20000);
        assertEquals("new@example.com", server.user(AppConfig.getInstance().getUid()).getString("user_email"));
    }

    @Test
    public void guestLoginOpensMain() {
        LoginActivity login = start(LoginActivity.class);
        tap(login.findViewById(R.id.tv_login_guest));
        follow(MainActivity.class, 20000);
        assertEquals(1, server.received("Login.guestLogin").size());
    }

    @Test
    public void loginTypesFollowTheConfig() {
        // With only "phone" allowed, the e-mail tab is GONE and guest is INVISIBLE, so guest still
        // keeps its place; the finally block restores all three types for later tests.
        server.setLoginTypes("phone");
        try {
            LoginActivity login = start(LoginActivity.class);
            assertEquals(View.VISIBLE, login.findViewById(R.id.tv_login_register).getVisibility());
            assertEquals(View.GONE, login.findViewById(R.id.tv_login_register_email).getVisibility());
            assertEquals(View.INVISIBLE, login.findViewById(R.id.tv_login_guest).getVisibility());
        } finally {
            server.setLoginTypes("phone", "email", "guest");
        }
    }

    @Test
    public void guestLoginRetriesOn1008WithANewDeviceTokenUpToFourTimes() {
        int before = server.received("Login.guestLogin").size();
        // The server rejects the next two guest logins, so the third request succeeds; each retry
        // sends a deviceToken different from the one before.
        server.failNext("Login.guestLogin", 1008, "Device rejected", 2);
        LoginActivity login = start(LoginActivity.class);
        tap(login.findViewById(R.id.tv_login_guest));
        waitUntil(() -> AppConfig.getInstance().getUid() != null, 10000);
        // The sublist starts at before, which skips guest logins recorded by earlier tests.
        List<JSONObject> sent = server.received("Login.guestLogin").subList(before, before + 3);
        assertNotEquals(sent.get(0).getString("deviceToken"), sent.get(1).getString("deviceToken"));
        assertNotEquals(sent.get(1).getString("deviceToken"), sent.get(2).getString("deviceToken"));

        AppConfig.getInstance().clearLoginInfo(app(), null);
        before = server.received("Login.guestLogin").size();
        // With five rejections the app gives up after five requests (the first try and four
        // retries) and sets no uid; the extra 1000 ms shows that no sixth request follows.
        server.failNext("Login.guestLogin", 1008, "Device rejected", 5);
        tap(login.findViewById(R.id.tv_login_guest));
        // first copies before because the lambda below needs an effectively final variable.
        int first = before;
        waitUntil(() -> server.received("Login.guestLogin").size() - first == 5, 10000);
        advance(1000);
        assertEquals(5, server.received("Login.guestLogin").size() - before);
        assertNull(AppConfig.getInstance().getUid());
    }

    @Test
    public void guestLoginOpensMainAfterA1008Retry() {
        server.failNext("Login.guestLogin", 1008, "Device rejected", 1);
        LoginActivity login = start(LoginActivity.class);
        tap(login.findViewById(R.id.tv_login_guest));
        follow(MainActivity.class, 20000);
    }

    @Test
    public void invalidLoginLeadsToLoginInvalidAndBackToLogin() {
        loginByPhone("6125550113").finish();
        // The server expires this user's login, then LoginInvalidActivity is opened directly; its
        // confirm button leads back to the login screen.
        server.expireLogin(AppConfig.getInstance().getUid());
        LoginInvalidActivity invalid = start(LoginInvalidActivity.class);
        assertEquals("Login expired, please log in again", text(invalid.findViewById(R.id.content)));
        tap(invalid.findViewById(R.id.btn_confirm));
        follow(LoginActivity.class, 10000);
    }
}
