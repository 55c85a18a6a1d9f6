/*
 * Shows one of two server lists in a pull-to-refresh XRecyclerView, picked by the boolean extra
 * that forward puts on the launching Intent. When the flag is true, past draw records are fetched
 * page by page under four column headers. When it is false, the current round's bets come from one
 * unpaged request, and the footer is set to no-more. main binds the views, sets the headers, wires
 * the adapter and loading listener, then asks for the first page. getRecordData's callbacks fill
 * the shared mDataList and tell the list view when a refresh or load-more has ended.
 */
package com.albetix.phone.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.hjq.toast.ToastUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.albetix.phone.R;
import com.albetix.phone.adapter.YYKJAdapter;
import com.albetix.phone.bean.FuckGirlBean;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.utils.WordUtil;

import java.util.ArrayList;
import java.util.List;

public class YYKJHistoryActivity extends AbsActivity {

    /**
     * Handed to YYKJAdapter by reference; responses clear or append to this same instance and then
     * call notifyDataSetChanged, so replacing the field would leave the adapter showing the old
     * list.
     */
    private ArrayList<FuckGirlBean> mDataList;
    private TextView titleView;
    private TextView menuTitle1;
    private TextView menuTitle2;
    private TextView menuTitle3;
    private TextView menuTitle4;
    private ImageView no_dataImg;
    private YYKJAdapter adapter;
    private XRecyclerView recyclerView;
    /**
     * Set once in main from the Intent extra, defaulting to false when absent; it chooses both the
     * column headers and which request getRecordData sends.
     */
    private Boolean isLastRecord;

    /**
     * 1-based page for the past-record request. onRefresh resets it to 1, onLoadMore increments it
     * before requesting, and a failed load-more decrements it back.
     */
    private int page = 1;

    /**
     * Passes the mode flag under the key "isLastRecord", the same key main reads back.
     */
    public static void forward(Context context, boolean isLastRecord) {
        Intent intent = new Intent(context, YYKJHistoryActivity.class);
        intent.putExtra("isLastRecord", isLastRecord);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_yykj_history;
    }

    @Override
    public void main() {

        mDataList = new ArrayList<>();

        no_dataImg = (ImageView) findViewById(R.id.no_data);
        titleView = (TextView) findViewById(R.id.titleView);
        menuTitle1 = (TextView) findViewById(R.id.menuTitle1);
        menuTitle2 = (TextView) findViewById(R.id.menuTitle2);
        menuTitle3 = (TextView) findViewById(R.id.menuTitle3);
        menuTitle4 = (TextView) findViewById(R.id.menuTitle4);
        recyclerView = (XRecyclerView) findViewById(R.id.recyclerView);
        isLastRecord = getIntent().getBooleanExtra("isLastRecord", false);
        // Past-record mode shows the fourth header; bet mode hides it with GONE so it takes no
        // space.
        if (isLastRecord) {
            menuTitle1.setText("期数");
            menuTitle2.setText("开奖时间");
            menuTitle3.setText("中奖用户");
            menuTitle4.setVisibility(View.VISIBLE);
            titleView.setText("往期记录");
        } else {
            menuTitle1.setText("投注用户");
            menuTitle2.setText("投注时间");
            menuTitle3.setText("投注");
            menuTitle4.setVisibility(View.GONE);
            titleView.setText("本期投注记录");
        }

        adapter = new YYKJAdapter(mDataList, isLastRecord, mContext);
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.getDefaultFootView().setLoadingHint(WordUtil.getString(R.string.publictool_loadingmore));
        recyclerView.getDefaultFootView().setNoMoreHint(WordUtil.getString(R.string.publictool_loadingmoresuccess));
        recyclerView.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(22);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getRecordData();
            }

            @Override
            public void onLoadMore() {
                page++;
                getRecordData();
            }
        });
        // First load of the current page without waiting for a pull gesture.
        getRecordData();
        // Bet mode's request has no page argument, so the footer is put into its no-more state at
        // once.
        if (!isLastRecord) {
            recyclerView.setNoMore(true);
        }
    }


    /**
     * 拉取数据
     */
    private void getRecordData() {
        // Past-record mode sends the current page; the else branch fetches the current round's
        // bets with no page.
        if (isLastRecord) {
            HttpUtil.getFuckActivityOpenRecord(page, new HttpCallback() {
                @Override
                public void onSuccess(int code, String msg, String[] info) {
                    // Code 0 is success; info[0] holds the JSON array that is parsed into beans.
                    if (code == 0) {
                        try {
                            List<FuckGirlBean> mList = JSON.parseArray(info[0], FuckGirlBean.class);
                            // Page 1 replaces the list and re-enables load-more. Later pages
                            // append, and a page with fewer than 40 rows is taken as the last,
                            // e.g. 25 rows on page 3 sets no-more.
                            if (page == 1) {
                                mDataList.clear();
                                for (int i = 0; i < mList.size(); i++) {
                                    mDataList.add(mList.get(i));
                                }
                                recyclerView.setNoMore(false);
                            } else {
                                for (int i = 0; i < mList.size(); i++) {
                                    mDataList.add(mList.get(i));
                                }
                                if (mList.size() < 40) {
                                    recyclerView.setNoMore(true);
                                }
                            }
                            // The empty image is decided by page 1 alone; any later page hides it,
                            // even if that page came back empty.
                            if (page == 1) {
                                if (mList != null && mList.size() > 0) {
                                    no_dataImg.setVisibility(View.GONE);

                                } else {
                                    no_dataImg.setVisibility(View.VISIBLE);

                                }
                                recyclerView.refreshComplete();
                            } else {
                                recyclerView.loadMoreComplete();
                                no_dataImg.setVisibility(View.GONE);

                            }
                            adapter.notifyDataSetChanged();

                        } catch (Exception e) {
                            // Any exception while parsing or applying the page lands here. A
                            // failed load-more steps page back, so the next pull asks for the same
                            // page again.
                            no_dataImg.setVisibility(View.VISIBLE);
                            if (page == 1) {
                                recyclerView.refreshComplete();
                            } else {
                                page--;
                                recyclerView.loadMoreComplete();
                            }
                        }
                    } else {
                        // Nonzero code: the server message is shown as a toast, and the pending
                        // refresh or load-more is ended, with page rolled back for load-more.
                        no_dataImg.setVisibility(View.VISIBLE);
                        ToastUtils.show(msg);
                        if (page == 1) {
                            recyclerView.refreshComplete();
                        } else {
                            page--;
                            recyclerView.loadMoreComplete();
                        }
                    }

                }
            });
        } else {
            /**
             * 正在开奖期数数据
             */
            HttpUtil.getFuckActivityBetInfo(new HttpCallback() {
                @Override
                public void onSuccess(int code, String msg, String[] info) {
                    if (code == 0) {
                        try {
                            // Bet mode always replaces the whole list, since its request returns
                            // everything at once.
                            List<FuckGirlBean> mList = JSON.parseArray(info[0], FuckGirlBean.class);
                            mDataList.clear();
                            for (int i = 0; i < mList.size(); i++) {
                                mDataList.add(mList.get(i));
                            }
                            if (page == 1) {
                                if (mList.size() > 0) {
                                    no_dataImg.setVisibility(View.GONE);
                                } else {
                                    no_dataImg.setVisibility(View.VISIBLE);
                                }
                                recyclerView.refreshComplete();
                            } else {
                                recyclerView.loadMoreComplete();
                                no_dataImg.setVisibility(View.GONE);
                            }
                            adapter.notifyDataSetChanged();

                        } catch (Exception e) {
                            no_dataImg.setVisibility(View.VISIBLE);
                            // Failure paths in this mode call only refreshComplete and leave page
                            // unchanged.
                            recyclerView.refreshComplete();
                        }
                    } else {
                        no_dataImg.setVisibility(View.VISIBLE);
                        ToastUtils.show(msg);
                        recyclerView.refreshComplete();
                    }

                }
            });
        }

    }
}
