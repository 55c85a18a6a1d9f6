/*
 * Shows a vertical, paged profit rank list inside a RefreshView. The DataHelper creates the
 * adapter once, requests page p of lotteryProfitRankList for the period in mType, and parses each
 * response into ListBean items. After each load it enables load-more only when a full page of 50
 * arrived. A lifecycle listener cancels the pending request on destroy, and loadData starts the
 * first load only once.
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
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.interfaces.LifeCycleAdapter;
import com.albetix.phone.interfaces.OnItemClickListener;
import com.albetix.phone.utils.L;

import java.util.Arrays;
import java.util.List;

public class MainHomeRankViewHolder extends AbsMainChildTopViewHolder implements OnItemClickListener<ListBean> {


    public static final String TOTAL = "total";//总榜

    public static final String DAY = "day";//当日

    public static final String WEEK = "week";//本周

    public static final String MONTH = "month";//本月

    public static final String YESTERDAY = "yesterday";//昨日


    /**
     * Rank period sent with every request; one of the constants above, DAY unless a subclass
     * changes it.
     */
    protected String mType = DAY;
    protected MainRankListAdapter mAdapter;

    public MainHomeRankViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_main_home_ranks;
    }

    @Override
    public void init() {
        super.init();

        mRefreshView = (RefreshView) findViewById(R.id.refreshView);
        mRefreshView.setNoDataLayoutId(R.layout.view_no_data_list);
        mRefreshView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        mRefreshView.setDataHelper(new RefreshView.DataHelper<ListBean>() {
            @Override
            public RefreshAdapter<ListBean> getAdapter() {
                // Built once on first request and reused, with this holder as its click listener.
                if (mAdapter == null) {
                    mAdapter = new MainRankListAdapter(mContext, 1);
                    mAdapter.setOnItemClickListener(MainHomeRankViewHolder.this);
                }
                return mAdapter;
            }

            @Override
            public void loadData(int p, HttpCallback callback) {
                HttpUtil.lotteryProfitRankList(mType, p, callback);
            }

            @Override
            public void onNoData(boolean no_data) {

            }

            @Override
            public List<ListBean> processData(String[] info) {
                // Arrays.toString joins the elements as "[a, b]", which forms a JSON array when
                // each element is a JSON object; two objects give two beans.
                return JSON.parseArray(Arrays.toString(info), ListBean.class);
            }

            @Override
            public void onRefresh(List<ListBean> list) {

            }

            @Override
            public void onLoadDataCompleted(int dataCount) {
                // With exactly 50 items load-more stays on; with 49 it turns off.
                if (dataCount < 50) {
                    // 如果服务器端没有分页，根据数据数量判断是否所有数据都已加载完毕，如果没有填充满一页，就说明全部加载完了，如果填充满了一页则认为还需要继续加载
                    mRefreshView.setLoadMoreEnable(false);
                } else {
                    mRefreshView.setLoadMoreEnable(true);
                }
            }
        });
        mLifeCycleListener = new LifeCycleAdapter() {

            @Override
            public void onDestroy() {
                L.e("main----MainListProfitViewHolder-------LifeCycle---->onDestroy");
                // Cancels any pending rank request by its tag when the host is destroyed.
                HttpUtil.cancel("lotteryProfitRankList");
            }
        };

    }

    @Override
    public void loadData() {
        // Only the first call starts the RefreshView's initial load; later calls keep the loaded
        // list.
        if (!isFirstLoadData()) {
            return;
        }
        {
            if (mRefreshView != null) {
                mRefreshView.initData();
            }
        }
    }


    @Override
    public void onItemClick(ListBean bean, int position) {
    }
}
