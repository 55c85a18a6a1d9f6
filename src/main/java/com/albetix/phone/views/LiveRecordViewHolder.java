/*
 * Paged list of a user's past broadcasts on their profile. init wires a RefreshView whose
 * DataHelper requests each page for mToUid and turns every info string into a JSONObject row for
 * RecordAdapter. loadData(UserBean) sets the uid and starts loading, while onRefresh reloads only
 * once a uid is known. Load-more stays on while pages return rows and turns off at the first empty
 * page.
 */
package com.albetix.phone.views;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.albetix.phone.R;
import com.albetix.phone.adapter.RefreshAdapter;
import com.albetix.phone.bean.UserBean;
import com.albetix.phone.custom.RefreshView;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.utils.WordUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * "Live" page of a creator's profile: the anchor's past broadcasts (title, start - end, viewers),
 * paged.
 */
public class LiveRecordViewHolder extends AbsViewHolder {

    private RefreshView mRefreshView;
    /**
     * Null until loadData(UserBean) runs. The DataHelper reads it for every page, so a new user
     * also applies to later load-more pages.
     */
    private String mToUid;

    public LiveRecordViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_main_list_page;
    }

    @Override
    public void init() {
        mRefreshView = (RefreshView) findViewById(R.id.refreshView);
        mRefreshView.setNoDataLayoutId(R.layout.view_no_data_list);
        mRefreshView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        // One adapter is made here and returned on every getAdapter call.
        RecordAdapter adapter = new RecordAdapter(mContext);
        mRefreshView.setDataHelper(new RefreshView.DataHelper<JSONObject>() {
            @Override
            public RefreshAdapter<JSONObject> getAdapter() {
                return adapter;
            }

            @Override
            public void loadData(int p, HttpCallback callback) {
                HttpUtil.getLiveRecord(mToUid, p, callback);
            }

            @Override
            public List<JSONObject> processData(String[] info) {
                List<JSONObject> list = new ArrayList<>();
                for (String item : info) {
                    // Each row is parsed on its own and keeps its position from info.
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
                // Only an empty page stops loading here, so after the last page that has rows, one
                // more request is made and comes back empty.
                mRefreshView.setLoadMoreEnable(dataCount > 0);
            }
        });
    }

    /**
     * Loads the records of this user.
     */
    public void loadData(UserBean user) {
        mToUid = user.getId();
        mRefreshView.initData();
    }

    /**
     * Reloads the first page (when the tab is shown again).
     */
    public void onRefresh() {
        // Does nothing before the first loadData(UserBean), since there is no user to ask for.
        if (mToUid != null) {
            mRefreshView.initData();
        }
    }

    /**
     * Binds each JSON record by looking up its three text views on every bind; the holder itself
     * keeps no view references.
     */
    private static class RecordAdapter extends RefreshAdapter<JSONObject> {

        RecordAdapter(Context context) {
            super(context);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(mInflater.inflate(R.layout.item_screens_live_record, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The time line joins the start and end values with " - ", and nums goes into a
            // formatted string resource.
            JSONObject record = mList.get(position);
            ((TextView) holder.itemView.findViewById(R.id.title)).setText(record.getString("title"));
            ((TextView) holder.itemView.findViewById(R.id.time)).setText(
                    record.getString("datestarttime") + " - " + record.getString("dateendtime"));
            ((TextView) holder.itemView.findViewById(R.id.nums)).setText(
                    WordUtil.getString(R.string.screens_live_record_nums, record.getString("nums")));
        }
    }
}
