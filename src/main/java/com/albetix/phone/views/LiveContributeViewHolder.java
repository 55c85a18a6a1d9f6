/*
 * Panel showing the day's gift ranking over the live room. Each show makes the panel visible,
 * requests the ranking again, and builds a fresh DayRankAdapter from the data array inside the
 * first info item. hide hides the panel and, in an audience room, lets the room scroll again.
 * release cancels the request and clears mRecyclerView.
 */
package com.albetix.phone.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.albetix.phone.R;
import com.albetix.phone.activity.LiveAudienceActivity;
import com.albetix.phone.adapter.DayRankAdapter;
import com.albetix.phone.bean.RankUserBean;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.hjq.toast.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 贡献榜: today's gift ranking (User.getDayGiftRank, info[0].data) over the live room. Closing it
 * lets an audience room scroll again.
 */
public class LiveContributeViewHolder extends AbsViewHolder implements View.OnClickListener {
    private String mLiveUid;
    private RecyclerView mRecyclerView;
    private TextView mNoData;
    private boolean mShowed;

    public LiveContributeViewHolder(Context context, ViewGroup parentView, String liveUid) {
        super(context, parentView, liveUid);
    }

    @Override
    public void processArguments(Object... args) {
        mLiveUid = (String) args[0];
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_live_contribute;
    }

    @Override
    public void init() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mNoData = (TextView) findViewById(R.id.no_data);
        findViewById(R.id.btn_close).setOnClickListener(this);
    }

    public boolean isShowed() {
        return mShowed;
    }

    public void show() {
        mShowed = true;
        mContentView.setVisibility(View.VISIBLE);
        HttpUtil.getDayGiftRank(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // release nulls this field, so a response arriving after release is dropped.
                if (mRecyclerView == null) {
                    return;
                }
                if (code != 0) {
                    ToastUtils.show(msg);
                    return;
                }
                List<RankUserBean> list = new ArrayList<>();
                // An empty info, a first item that parses to null, or a missing data array all end
                // as an empty list, which shows the no-data text.
                if (info.length > 0) {
                    JSONObject obj = JSON.parseObject(info[0]);
                    RankUserBean[] arr = obj == null ? null : JSON.parseObject(obj.getString("data"), RankUserBean[].class);
                    if (arr != null) {
                        list.addAll(Arrays.asList(arr));
                    }
                }
                mNoData.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                // A new adapter on every load replaces any earlier rows at once.
                mRecyclerView.setAdapter(new DayRankAdapter(R.layout.item_day_user_rank, list));
            }
        });
    }

    public void hide() {
        mShowed = false;
        mContentView.setVisibility(View.GONE);
        // Other hosts only hide the panel.
        if (mContext instanceof LiveAudienceActivity) {
            ((LiveAudienceActivity) mContext).setScrollFrozen(false);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_close) {
            hide();
        }
    }

    public void release() {
        // Cancels by tag and drops the list view, so a callback that still arrives returns early.
        HttpUtil.cancel("getDayGiftRank");
        mRecyclerView = null;
    }
}
