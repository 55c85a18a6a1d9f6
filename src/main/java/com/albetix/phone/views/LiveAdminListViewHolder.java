/*
 * Panel listing the room's admins, with a delete button on each row. show attaches the adapter on
 * first use and reloads the list every time it opens. The response fills mList, the title with the
 * nums and total counts, and the empty-state text. A delete posts setAdmin for that uid; on
 * success it sends the room a set-admin message with value 0 and the user's name, then reloads the
 * list. The host must be a LiveActivity, since removeAdmin casts mContext to it.
 */
package com.albetix.phone.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.albetix.phone.R;
import com.albetix.phone.activity.LiveActivity;
import com.albetix.phone.glide.ImgLoader;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.hjq.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理员列表 of the anchor's room (Live.getAdminList: info[0] {list:[{uid, user_nicename, avatar,
 * level}], nums, total}). Removing an admin (Live.setAdmin toggles) tells the room through the
 * socket.
 */
public class LiveAdminListViewHolder extends AbsViewHolder implements View.OnClickListener {
    /**
     * Filled by processArguments from its first argument; every request here uses it as the room's
     * uid.
     */
    private String mLiveUid;
    private TextView mTitle;
    private TextView mNoData;
    private boolean mShowed;
    private RecyclerView mRecyclerView;
    private final List<JSONObject> mList = new ArrayList<>();
    /**
     * Binds rows straight from the JSON objects in mList; each row's delete click captures that
     * row's object.
     */
    private final RecyclerView.Adapter<AdminVh> mAdapter = new RecyclerView.Adapter<AdminVh>() {
        @NonNull
        @Override
        public AdminVh onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new AdminVh(LayoutInflater.from(mContext).inflate(R.layout.item_live_admin_list, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull AdminVh holder, int position) {
            JSONObject u = mList.get(position);
            holder.mName.setText(u.getString("user_nicename"));
            ImgLoader.displayAvatar(u.getString("avatar"), holder.mAvatar);
            // The listener is set again on every bind, so a recycled row always deletes the user
            // it currently shows.
            holder.mDelete.setOnClickListener(v -> removeAdmin(u));
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }
    };

    public LiveAdminListViewHolder(Context context, ViewGroup parentView, String liveUid) {
        super(context, parentView, liveUid);
    }

    @Override
    public void processArguments(Object... args) {
        mLiveUid = (String) args[0];
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_live_admin_list;
    }

    @Override
    public void init() {
        mTitle = (TextView) findViewById(R.id.title);
        mNoData = (TextView) findViewById(R.id.no_data);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        findViewById(R.id.btn_close).setOnClickListener(this);
    }

    public boolean isShowed() {
        return mShowed;
    }

    public void show() {
        mShowed = true;
        mContentView.setVisibility(View.VISIBLE);
        // Set here: the adapter field is initialised after AbsViewHolder's constructor ran init().
        if (mRecyclerView.getAdapter() == null) {
            mRecyclerView.setAdapter(mAdapter);
        }
        loadData();
    }

    public void hide() {
        mShowed = false;
        mContentView.setVisibility(View.GONE);
    }

    private void loadData() {
        HttpUtil.getAdminList(mLiveUid, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // On an error or an empty info, the old list stays and only the message is shown.
                if (code != 0 || info.length == 0) {
                    ToastUtils.show(msg);
                    return;
                }
                JSONObject obj = JSON.parseObject(info[0]);
                mList.clear();
                // A missing list leaves mList empty, which turns on the no-data text.
                JSONArray arr = obj.getJSONArray("list");
                if (arr != null) {
                    for (int i = 0; i < arr.size(); i++) {
                        mList.add(arr.getJSONObject(i));
                    }
                }
                // getIntValue reads a missing nums or total as 0.
                mTitle.setText(mContext.getString(R.string.live_admin_count, obj.getIntValue("nums"), obj.getIntValue("total")));
                mNoData.setVisibility(mList.isEmpty() ? View.VISIBLE : View.GONE);
                // A whole-list notify, because mList was cleared and refilled rather than edited
                // row by row.
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    private void removeAdmin(JSONObject u) {
        final String touid = u.getString("uid");
        // setAdmin is sent for a user who is currently an admin, so on success the room is told
        // the new state 0.
        HttpUtil.setAdmin(mLiveUid, touid, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code != 0) {
                    ToastUtils.show(msg);
                    return;
                }
                ((LiveActivity) mContext).sendSetAdminMessage(0, touid, u.getString("user_nicename"));
                // Reloads so that the removed admin disappears and the title's counts update.
                loadData();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_close) {
            hide();
        }
    }

    /**
     * Holds the three row views, looked up once per inflated row.
     */
    static class AdminVh extends RecyclerView.ViewHolder {
        final ImageView mAvatar;
        final TextView mName;
        final View mDelete;

        AdminVh(View itemView) {
            super(itemView);
            mAvatar = itemView.findViewById(R.id.avatar);
            mName = itemView.findViewById(R.id.name);
            mDelete = itemView.findViewById(R.id.btn_delete);
        }
    }
}
