/*
 * Pages through one user's past live streams. forward puts the user's id under "toUid" and does
 * nothing for a null user. main builds a RefreshView in code and hands it a DataHelper. That
 * helper loads each page through HttpUtil.getLiveRecord, turns every info string into a
 * JSONObject, and controls whether more pages are asked for. RecordAdapter then writes each
 * record's title, start and end time, and watcher count into a row.
 */
package com.albetix.phone.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.albetix.phone.R;
import com.albetix.phone.adapter.RefreshAdapter;
import com.albetix.phone.bean.UserBean;
import com.albetix.phone.custom.RefreshView;
import com.albetix.phone.databinding.ActivityLiveRecordBinding;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The past live streams of a user (User.getLiverecord), page by page: title, start and end time,
 * and how many watched.
 */
public class LiveRecordActivity extends AbsActivity {

    private ActivityLiveRecordBinding binding;
    private String mToUid;

    public static void forward(Context context, UserBean user) {
        // With no user there is no id to pass, so no screen is started.
        if (user == null) {
            return;
        }
        Intent intent = new Intent(context, LiveRecordActivity.class);
        intent.putExtra("toUid", user.getId());
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_live_record;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The binding is assigned before super.onCreate, so the base class's onCreate already
        // finds it in mBinding.
        this.mBinding = binding = ActivityLiveRecordBinding.inflate(getLayoutInflater());
        super.onCreate(savedInstanceState);
    }

    @Override
    public void main() {
        setTitle(getString(R.string.screens_live_record));
        mToUid = getIntent().getStringExtra("toUid");
        // The list view is created here rather than in the layout, and added to fill the
        // container.
        RefreshView refreshView = new RefreshView(mContext);
        binding.container.addView(refreshView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        RecordAdapter adapter = new RecordAdapter();
        // This layout is what the RefreshView uses for its empty state.
        refreshView.setNoDataLayoutId(R.layout.view_no_data_list);
        refreshView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        refreshView.setDataHelper(new RefreshView.DataHelper<JSONObject>() {
            @Override
            public RefreshAdapter<JSONObject> getAdapter() {
                return adapter;
            }

            @Override
            public void loadData(int p, HttpCallback callback) {
                HttpUtil.getLiveRecord(mToUid, p, callback);
            }

            // Each info element is parsed as one JSON object and becomes one row; an empty array
            // gives an empty page.
            @Override
            public List<JSONObject> processData(String[] info) {
                List<JSONObject> list = new ArrayList<>();
                for (String item : info) {
                    list.add(JSON.parseObject(item));
                }
                return list;
            }

            @Override
            public void onRefresh(List<JSONObject> list) {
            }

            @Override
            public void onNoData(boolean noData) {
            }

            @Override
            public void onLoadDataCompleted(int dataCount) {
                // A page with rows keeps load-more on, and a page with 0 rows turns it off. For
                // example, if page 3 comes back empty, no page 4 is requested.
                refreshView.setLoadMoreEnable(dataCount > 0);
            }
        });
        // Starts the first load; before this call the list is empty.
        refreshView.initData();
    }

    private class RecordAdapter extends RefreshAdapter<JSONObject> {

        RecordAdapter() {
            super(LiveRecordActivity.this);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(mInflater.inflate(R.layout.item_screens_live_record, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The time line reads "start - end" from the two date fields, and the watcher count
            // goes through the screens_live_record_nums format string.
            JSONObject record = mList.get(position);
            ((TextView) holder.itemView.findViewById(R.id.title)).setText(record.getString("title"));
            ((TextView) holder.itemView.findViewById(R.id.time)).setText(
                    record.getString("datestarttime") + " - " + record.getString("dateendtime"));
            ((TextView) holder.itemView.findViewById(R.id.nums)).setText(
                    getString(R.string.screens_live_record_nums, record.getString("nums")));
        }
    }
}
