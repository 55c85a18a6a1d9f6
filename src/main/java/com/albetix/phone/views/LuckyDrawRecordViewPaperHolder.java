/*
 * Shows one kind of lucky-draw record list and pages through it from the server. processArguments
 * stores the first argument as type, and initView picks the row layout from it once, so type must
 * be set before init runs. loadData fetches page mPage. The adapter's load-more callback advances
 * mPage and calls loadData again, and the HTTP callbacks replace, append, end or roll back that
 * page.
 */
package com.albetix.phone.views;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.albetix.phone.R;
import com.albetix.phone.bean.LuckyDrawRecordBean;
import com.albetix.phone.bean.LuckyRecord;
import com.albetix.phone.custom.ItemDecoration;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.utils.DateFormatUtil;
import com.albetix.phone.utils.TimeUtil;
import com.albetix.phone.utils.WordUtil;

import java.util.List;

public class LuckyDrawRecordViewPaperHolder extends AbsMainChildViewHolder {

    private RelativeLayout refreshLayout;
    private RecyclerView recyclerView;
    private String type;
    private BaseQuickAdapter<LuckyDrawRecordBean, BaseViewHolder> adapter;
/**
 * 1-based page number sent to the server; raised before each load-more request and lowered again
 * if that request fails.
 */
private int mPage=1;
    public LuckyDrawRecordViewPaperHolder(Context context, ViewGroup parentView, Object... args) {
        super(context, parentView, args);
    }

    @Override
    public int getLayoutId() {
        return R.layout.holder_luckydrawrecordviewpaper;
    }

    @Override
    public void init() {
        super.init();
        initView();
    }

    /**
     * Builds the list with its row layout chosen by whether type is "0", an empty-state view
     * placed in refreshLayout, and a load-more listener tied to recyclerView.
     */
    private void initView() {
        refreshLayout = (RelativeLayout) findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        ItemDecoration mItemDecoration = new ItemDecoration(mContext, 0, 5, 8);
        recyclerView.addItemDecoration(mItemDecoration);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
         (adapter = new BaseQuickAdapter<LuckyDrawRecordBean, BaseViewHolder>("0".equals(type)?R.layout.item_luckydrawrecordlist:R.layout.item_luckydrawrecordlist_mine) {
            @Override
            public void convert(BaseViewHolder helper, LuckyDrawRecordBean item) {
                // For type "0" the name slot shows the nickname; for any other type it shows the
                // raw time string tm.
                helper.setText(R.id.tvContent, item.getContent()).setText(R.id.tvName,"0".equals(type)?item.getNickname():item.getTm());
                if(!"0".equals(type)){
                    // A day difference of 0, -1 or -2 shows the today, yesterday or
                    // before-yesterday string; any other value falls back to the raw tm text.
                    int day = TimeUtil.getDayDiff(DateFormatUtil.dateToStamp(item.getTm()));
                    if(day==0){
                        helper.setText(R.id.tvTime,WordUtil.getString(R.string.today));
                    }else if(day==-1){
                        helper.setText(R.id.tvTime,WordUtil.getString(R.string.yesterday));
                    }else if(day==-2){
                        helper.setText(R.id.tvTime,WordUtil.getString(R.string.beforeyesterday));
                    }else{
                        helper.setText(R.id.tvTime, item.getTm());
                    }
                }

            }
        }).setEmptyView(R.layout.layout_luckydrawrecord_no_data, refreshLayout);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Advanced before loading so loadData asks for the next page; onError undoes this.
                mPage++;
                loadData();
            }
        }, recyclerView);
    }

    @Override
    public void processArguments(Object... args) {
        super.processArguments(args);
        // The first argument is cast to String, so it must be a String or null.
        type = (String) args[0];
    }
    @Override
    public void loadData() {
        HttpUtil.getLuckRecords(type,mPage, new HttpCallback() {
            @Override
            public void onError() {
                super.onError();
                // Only a failed load-more is rolled back; a failed first page leaves mPage at 1
                // and the adapter unchanged.
                if (mPage > 1) {
                    mPage--;
                    adapter.loadMoreFail();
                }
            }

            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (info != null && info.length > 0) {
                    // Only the first info element is parsed, as one LuckyRecord JSON object.
                    LuckyRecord luckyRecord = new Gson().fromJson(info[0], new TypeToken<LuckyRecord>() {
                    }.getType());
                    List<LuckyDrawRecordBean> recordBeanList = luckyRecord.getRecord_list();
                    // Ends the pending load-more state first, whichever branch below uses the
                    // page.
                    adapter.loadMoreComplete();
                    // Page 1 replaces all rows and turns load-more back on. Later pages are
                    // appended, and a null or empty later page ends paging without hiding the
                    // load-more footer.
                    if ( mPage==1) {
                        adapter.setNewData(recordBeanList);
                        adapter.setEnableLoadMore(true);
                    }else {
                        if(recordBeanList==null||recordBeanList.isEmpty()){
                            adapter.loadMoreEnd(false);
                        }else {
                            adapter.addData(recordBeanList);
                        }
                    }
                }
            }
        });
    }

}
