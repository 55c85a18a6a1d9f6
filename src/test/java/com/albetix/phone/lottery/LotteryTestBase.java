package com.albetix.phone.lottery;

import com.albetix.phone.AppConfig;
import com.albetix.phone.AppTestBase;
import com.alibaba.fastjson.JSONArray;
import com.albetix.phone.R;
import com.albetix.phone.activity.LoginActivity;
import android.widget.EditText;


/** Lottery tests: the user logs in by phone, then opens a game screen. */
public abstract class LotteryTestBase extends AppTestBase {
    protected String uid;
    /** The screen the user was on after logging in (the login screen). */
    protected android.app.Activity from;

    /** Logs in by phone; a positive balance makes the user test-paid (coins in raw units). */
    protected String login(String phone, long coins) {
        server.fixedAnswer("Home.getConfig").put("ad_list", new JSONArray());
        LoginActivity login = launch(LoginActivity.class, new android.content.Intent(app(), LoginActivity.class));
        from = login;
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        login.findViewById(R.id.tv_send_verify).performClick();
        waitUntil(() -> server.codeFor(phone) != null, 10000);
        ((EditText) login.findViewById(R.id.et_verify_code)).setText(server.codeFor(phone));
        login.findViewById(R.id.iv_login).performClick();
        waitUntil(() -> AppConfig.getInstance().getUserBean() != null && AppConfig.getInstance().getUid() != null
                && !AppConfig.getInstance().getUid().isEmpty(), 10000);
        uid = AppConfig.getInstance().getUid();
        if (coins > 0) server.setBalance(uid, coins);
        return uid;
    }
}
