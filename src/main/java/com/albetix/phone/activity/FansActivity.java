package com.albetix.phone.activity;

import com.albetix.phone.R;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;

/**
 * The fans of "toUid" (User.getFansList), shown like the follow list.
 */
public class FansActivity extends FollowActivity {

    @Override
    protected String getTitleText() {
        return getString(R.string.fans);
    }

    @Override
    protected void loadPage(int p, HttpCallback callback) {
        HttpUtil.getFansList(mToUid, p, callback);
    }
}
