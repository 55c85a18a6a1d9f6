/*
 * Base for one ranking page. init wires a RefreshView whose DataHelper creates the
 * MainRankListAdapter lazily with the subclass's getRankType, asks the subclass's loadListData for
 * each page using the current period mType, and parses the response rows into ListBean. loadData
 * fills the list only on the first load, while refreshData switches the period and calls initData
 * again. Load-more stays on only while pages come back with at least 20 rows. init must run before
 * loadData, refreshData or setCanRefresh, since they all use mRefreshView.
 */
package com.albetix.phone.views;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.albetix.phone.R;
import com.albetix.phone.adapter.MainRankListAdapter;
import com.albetix.phone.adapter.RefreshAdapter;
import com.albetix.phone.bean.ListBean;
import com.albetix.phone.custom.RefreshView;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.interfaces.MainAppBarExpandListener;

import java.util.Arrays;
import java.util.List;

/**
 * One page of the rankings screen: a paged list of users for a period (day, total, week,
 * month). Subclasses name the request and the kind of amount shown.
 */
public abstract class AbsMainListViewHolder extends AbsMainViewHolder {

    /**
     * Default period, so a page that never gets refreshData shows the day ranking.
     */
    public static final String DAY = "day";

    protected RefreshView mRefreshView;
    protected MainRankListAdapter mAdapter;
    /**
     * Read each time a page is requested, so a change made by refreshData applies to every later
     * page, including load-more pages.
     */
    protected String mType = DAY;
    /**
     * Held for subclasses; this class only stores it.
     */
    protected MainAppBarExpandListener mAppBarExpandListener;

    public AbsMainListViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_main_list_page;
    }

    /**
     * Requests page p of the ranking for the period type.
     */
    protected abstract void loadListData(String type, int p, HttpCallback callback);

    /**
     * MainRankListAdapter.TYPE_PROFIT or TYPE_CONTRIBUTE.
     */
    protected abstract int getRankType();

    @Override
    public void init() {
        mRefreshView = (RefreshView) findViewById(R.id.refreshView);
        mRefreshView.setNoDataLayoutId(R.layout.view_no_data_list);
        mRefreshView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        mRefreshView.setDataHelper(new RefreshView.DataHelper<ListBean>() {
            @Override
            public RefreshAdapter<ListBean> getAdapter() {
                // Created on the first request and then reused, so every getAdapter call returns
                // the same adapter and its rows.
                if (mAdapter == null) {
                    mAdapter = new MainRankListAdapter(mContext, getRankType());
                }
                return mAdapter;
            }

            @Override
            public void loadData(int p, HttpCallback callback) {
                loadListData(mType, p, callback);
            }

            @Override
            public List<ListBean> processData(String[] info) {
                // Arrays.toString joins the JSON strings as "[a, b]", which is itself a JSON
                // array, so fastjson parses every row in one call. For two object strings it gives
                // "[{..}, {..}]", and an empty info gives "[]" and an empty list.
                return JSON.parseArray(Arrays.toString(info), ListBean.class);
            }

            @Override
            public void onRefresh(List<ListBean> list) {
            }

            @Override
            public void onNoData(boolean noData) {
            }

            @Override
            public void onLoadDataCompleted(int dataCount) {
                // A short page means the server has nothing more.
                mRefreshView.setLoadMoreEnable(dataCount >= 20);
            }
        });
    }

    @Override
    public void loadData() {
        // Loads only while isFirstLoadData reports true, so a later visit keeps the rows already
        // shown.
        if (isFirstLoadData()) {
            mRefreshView.initData();
        }
    }

    /**
     * Shows the ranking of another period.
     */
    public void refreshData(String type) {
        mType = type;
        // Turned back on before reloading because onLoadDataCompleted may have switched it off
        // after a short last page of the previous period.
        mRefreshView.setLoadMoreEnable(true);
        mRefreshView.initData();
    }

    public void setCanRefresh(boolean canRefresh) {
        mRefreshView.setRefreshEnable(canRefresh);
    }

    public void setAppBarExpandListener(MainAppBarExpandListener appBarExpandListener) {
        mAppBarExpandListener = appBarExpandListener;
    }
}
