/*
 * Supplies the contribution-rank request and the row type to the shared list holder, which passes
 * in the period type and page number.
 */
package com.albetix.phone.views;

import android.content.Context;
import android.view.ViewGroup;

import com.albetix.phone.adapter.MainRankListAdapter;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;

/**
 * Contribution ranking (coins spent) of a period.
 */
public class MainListContributeViewHolder extends AbsMainListViewHolder {

    public MainListContributeViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    protected void loadListData(String type, int p, HttpCallback callback) {
        // type, p and callback pass through unchanged.
        HttpUtil.consumeList(type, p, callback);
    }

    @Override
    protected int getRankType() {
        return MainRankListAdapter.TYPE_CONTRIBUTE;
    }
}
