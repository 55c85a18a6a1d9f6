package com.albetix.phone.lottery;

import com.albetix.phone.AppConfig;
import com.albetix.phone.AppTestBase;
import com.albetix.phone.activity.CenterLotteryActivity1;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import android.content.Intent;

import org.junit.Before;

/** Lottery tests: the user logs in by phone (AppTestBase.loginByPhone), then opens a game screen. */
public abstract class LotteryTestBase extends AppTestBase {

    /** No launch ad: the app goes straight from the launcher to the login screen. */
    @Before
    public void noLaunchAd() {
        server.fixedAnswer("Home.getConfig").put("ad_list", new JSONArray());
    }

    /** The logged-in user's id. */
    protected String uid() {
        return AppConfig.getInstance().getUid();
    }

    /** Makes sure the round of this game type has at least this many seconds left to bet (else a new round starts). */
    protected void roundOpen(String type, int seconds) {
        long[] left = {Long.MIN_VALUE, 0};
        HttpUtil.getBetViewInfo(type, "", new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                left[1] = JSON.parseObject(info[0]).getLongValue("sealingTim");
                left[0] = JSON.parseObject(info[0]).getLongValue("time") - left[1];
            }
        });
        waitUntil(() -> left[0] != Long.MIN_VALUE, 5000);
        if (left[0] < seconds) server.newRound(type);
    }

    /** Opens the Fast 3 (Sic Bo) table of this class with 14 s or more to bet, and waits until betting is open. */
    protected <T extends CenterLotteryActivity1> T openTable(Class<T> cls, Intent intent) {
        roundOpen("26", 14);
        T a = launch(cls, intent.setClass(app(), cls).putExtra("type", "26"));
        waitUntil(() -> a.getData() != null, 10000);
        waitUntil(() -> a.gameStatus == CenterLotteryActivity1.GAMESTATUS_PLAYING, 15000);
        return a;
    }
}
