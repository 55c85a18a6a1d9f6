/*
 * Shows the user's video profit records as a paged list in a window anchored to the bottom of the
 * screen, with a total income figure and a period picker. main binds the views, builds the
 * adapter, wires pull-to-refresh and load-more, and starts the first request. loadData fetches one
 * page for the current time_period and mPage, then either replaces or appends list rows and always
 * overwrites the total. Picking a period stores the tapped view's tag in time_period and calls
 * autoRefresh, whose onRefresh resets mPage to 1 before reloading, so the two fields must be set
 * before each request.
 */
package com.albetix.phone.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.toast.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.albetix.phone.AppConfig;
import com.albetix.phone.R;
import com.albetix.phone.bean.MyVideoReportBean;
import com.albetix.phone.bean.MyVideoReportInfoBean;
import com.albetix.phone.custom.ItemDecoration;
import com.albetix.phone.custom.RadiusCardView;
import com.albetix.phone.glide.ImgLoader;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.utils.DpUtil;

import java.util.List;

public class MyCreateVideoReportDialog extends AbsActivity implements View.OnClickListener {
    private BaseQuickAdapter<MyVideoReportBean, BaseViewHolder> adapter;
    private SmartRefreshLayout refreshLayout;
    /**
     * 1-based page number shared by the listener and loadData; the value 1 tells loadData to
     * replace rows rather than append them.
     */
    private int mPage = 1;
    private TextView tvIncomeSum;
    private TextView tvDate;
    private TextView tvDateChooseToday;
    private TextView tvDateChooseYesterday;
    private TextView tvDateChooseWeek;
    private TextView tvDateChooseMonth;
    private LinearLayout loDateChoose;
    private RecyclerView recyclerView;
    /**
     * Period key sent with every request; starts as today and is later replaced by the tag of the
     * chosen picker entry.
     */
    private String time_period = "today";

    @Override
    public int getLayoutId() {
        return R.layout.dialog_mycreatevideoreport;
    }

    @Override
    public void main() {
        super.main();
        tvDate = findViewById(R.id.tvDate);
        tvDateChooseToday = findViewById(R.id.tvDateChooseToday);
        tvDateChooseYesterday = findViewById(R.id.tvDateChooseYesterday);
        tvDateChooseWeek = findViewById(R.id.tvDateChooseWeek);
        tvDateChooseMonth = findViewById(R.id.tvDateChooseMonth);
        loDateChoose = findViewById(R.id.loDateChoose);
        tvIncomeSum = findViewById(R.id.tvIncomeSum);
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.addItemDecoration(new ItemDecoration(mContext, 0, 5, 5));
        adapter = new BaseQuickAdapter<MyVideoReportBean, BaseViewHolder>(R.layout.item_mycreatevideoreportlist) {
            @Override
            public void convert(BaseViewHolder helper, MyVideoReportBean item) {
                ImageView ivCover = helper.getView(R.id.ivCover);
                ImgLoader.displayMediaImg(item.getCover_path(), ivCover);
                helper.setText(R.id.tvDate, item.getConsume_time());
                helper.setText(R.id.tvMoney, AppConfig.getInstance().exchangeLocalMoney(item.getConsume_amount(),true));
            }
        };
        recyclerView.setAdapter(adapter);
        // The empty view is created inside refreshLayout, so it shows whenever the adapter holds
        // no rows.
        adapter.setEmptyView(R.layout.layout_common_no_data, refreshLayout);
        // Stops load-more from firing when the first page does not fill the screen.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mPage = 1;
                loadData();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request, so loadData asks for the next page, for
                // example page 2 after page 1.
                mPage++;
                loadData();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Initial fetch uses mPage 1 and today directly, without the pull-to-refresh animation.
        loadData();
        tvDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only opens the picker; onClick hides it again after a choice.
                loDateChoose.setVisibility(View.VISIBLE);
            }
        });
        tvDateChooseToday.setOnClickListener(this);
        tvDateChooseYesterday.setOnClickListener(this);
        tvDateChooseWeek.setOnClickListener(this);
        tvDateChooseMonth.setOnClickListener(this);
    }

    public void loadData() {
        HttpUtil.getProfitInfo(time_period, mPage, new HttpCallback() {

            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    MyVideoReportInfoBean infoBean = new Gson().fromJson(info[0], new TypeToken<MyVideoReportInfoBean>() {
                    }.getType());
                    // Each page's response also carries the period total, so the header is
                    // refreshed on every page, not only on the first.
                    List<MyVideoReportBean> list = infoBean.getProfit_list();
                    String money=AppConfig.getInstance().exchangeLocalMoney(infoBean.getTotal_profit(),true);
                    tvIncomeSum.setText(money);
                    // Page 1 replaces all rows and ends a refresh; any later page appends and ends
                    // a load-more, so the matching finish call stops the right spinner.
                    if (mPage == 1) {
                        adapter.setNewData(list);
                        refreshLayout.finishRefresh(true);
                    } else {
                        adapter.addData(list);
                        refreshLayout.finishLoadMore(true);
                    }
                    // A null or empty page is read as the end of the data, and further load-more
                    // is disabled.
                    if (list == null || list.isEmpty()) {
                        refreshLayout.setNoMoreData(true);
                    }
                } else {
                    ToastUtils.show(msg);
                    // Either a refresh or a load-more may be running, so both are ended as failed.
                    refreshLayout.finishLoadMore(false);
                    refreshLayout.finishRefresh(false);
                }
            }

            @Override
            public void onError() {
                super.onError();
                refreshLayout.finishLoadMore(false);
                refreshLayout.finishRefresh(false);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Fixes the window at 572 dp converted to pixels, at full screen width.
        p.height = DpUtil.dip2px(mContext, 572);
        getWindow().setAttributes(p);
        getWindow().setGravity(Gravity.BOTTOM);
    }

    @Override
    public void backClick(View view) {
        RadiusCardView loRootCardView = findViewById(R.id.loRootRadiusCardView);
        // Closing goes through the card's close animation instead of ending the screen here.
        loRootCardView.performCloseAnimation();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the four period entries are handled; clicks from any other view are ignored.
        if (id == R.id.tvDateChooseToday || id == R.id.tvDateChooseYesterday || id == R.id.tvDateChooseWeek || id == R.id.tvDateChooseMonth) {
            // Every child of loDateChoose is shown again before the tapped entry's parent is
            // hidden, so an entry hidden by an earlier choice reappears.
            for (int i = 0; i < loDateChoose.getChildCount(); i++) {
                loDateChoose.getChildAt(i).setVisibility(View.VISIBLE);
            }
            tvDate.setText(((TextView) v).getText());
            ((View) v.getParent()).setVisibility(View.GONE);
            // Each entry's tag must be a String period key, or this cast throws.
            time_period = (String) v.getTag();
            loDateChoose.setVisibility(View.GONE);
            // autoRefresh runs onRefresh, which resets mPage to 1 and reloads with the new period.
            refreshLayout.autoRefresh();
        }
    }
}
