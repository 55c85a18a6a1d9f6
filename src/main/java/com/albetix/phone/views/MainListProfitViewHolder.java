/*
 * Supplies the profit-rank request and the row type to the shared list holder, which passes in the
 * period type and page number.
 */
package com.albetix.phone.views;

import android.content.Context;
import android.view.ViewGroup;

import com.albetix.phone.adapter.MainRankListAdapter;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;

/**
 * Profit ranking (winnings) of a period.
 */
public class MainListProfitViewHolder extends AbsMainListViewHolder {

    public MainListProfitViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    protected void loadListData(String type, int p, HttpCallback callback) {
        // type, p and callback pass through unchanged.
        HttpUtil.profitList(type, p, callback);
    }

    @Override
    protected int getRankType() {
        return MainRankListAdapter.TYPE_PROFIT;
    }
}
