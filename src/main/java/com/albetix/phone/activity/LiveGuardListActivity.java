/*
 * Lists the guards of the anchor whose uid forward puts into the "toUid" extra. This
 * FollowActivity subclass supplies only the title, the value returned by getDescKey, and the page
 * request: HttpUtil.getGuardList with mToUid and the page number.
 */
package com.albetix.phone.activity;

import android.content.Context;
import android.content.Intent;

import com.albetix.phone.R;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;

/**
 * The guards of an anchor (Guard.GetGuardList), each with what they contributed.
 */
public class LiveGuardListActivity extends FollowActivity {

    /**
     * liveUid is not checked; a null or empty id is passed on unchanged.
     */
    public static void forward(Context context, String liveUid) {
        Intent intent = new Intent(context, LiveGuardListActivity.class);
        intent.putExtra("toUid", liveUid);
        context.startActivity(intent);
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.screens_guard_list);
    }

    @Override
    protected String getDescKey() {
        return "contribute";
    }

    @Override
    protected void loadPage(int p, HttpCallback callback) {
        HttpUtil.getGuardList(mToUid, p, callback);
    }
}
