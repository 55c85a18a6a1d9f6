package com.albetix.phone.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.albetix.phone.R;
import com.albetix.phone.databinding.ActivityMsgcenterBinding;
import com.albetix.phone.databinding.ItemMessageTypeCenterBinding;
import com.albetix.phone.interfaces.CommonCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The message centre: one row per message type with its unread count (Message.getMessageHome).
 * A "social" type opens InteractiveMessageActivity, any other SystemMessageActivity.
 */
public class MsgCenterActivity extends AbsActivity {

    /** Broadcast carrying the message types (JSON array) after unread counts changed. */
    public static final String MsgCenterActivityUpdateUnreadNumUIUpdate = "MsgCenterActivityUpdateUnreadNumUIUpdate";

    private ActivityMsgcenterBinding binding;
    private final List<JSONObject> mTypes = new ArrayList<>();
    private TypeAdapter mAdapter;

    /** flags: intent flags to start with, or -1 for none. */
    public static void forward(Context context, int flags) {
        Intent intent = new Intent(context, MsgCenterActivity.class);
        if (flags > 0) {
            intent.setFlags(flags);
        }
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_msgcenter;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        this.mBinding = binding = ActivityMsgcenterBinding.inflate(getLayoutInflater());
        super.onCreate(savedInstanceState);
    }

    @Override
    public void main() {
        binding.btnBack.setOnClickListener(v -> finish());
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mAdapter = new TypeAdapter();
        binding.recyclerView.setAdapter(mAdapter);
        binding.refreshLayout.setOnRefreshListener(layout -> loadData());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back from a message list: its unread count has changed.
        loadData();
    }

    private void loadData() {
        MainActivity.onCheckMsgUnreadCount(new CommonCallback<String>() {
            @Override
            public void callback(String result) {
                if (isFinishing()) {
                    return;
                }
                binding.refreshLayout.finishRefresh();
                mTypes.clear();
                JSONArray array = JSON.parseArray(result);
                if (array != null) {
                    for (int i = 0; i < array.size(); i++) {
                        mTypes.add(array.getJSONObject(i));
                    }
                }
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    private void open(JSONObject type) {
        if (!canClick()) {
            return;
        }
        Class<?> target = "social".equals(type.getString("display_type"))
                ? InteractiveMessageActivity.class : SystemMessageActivity.class;
        Intent intent = new Intent(mContext, target);
        intent.putExtra("type", type.getString("type"));
        intent.putExtra("title", type.getString("title"));
        startActivity(intent);
    }

    private class TypeAdapter extends RecyclerView.Adapter<TypeAdapter.Vh> {

        @NonNull
        @Override
        public Vh onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Vh(ItemMessageTypeCenterBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Vh holder, int position) {
            JSONObject type = mTypes.get(position);
            holder.item.title.setText(type.getString("title"));
            holder.item.subtitle.setText(type.getString("content"));
            int unread = type.getIntValue("unread_count");
            holder.item.unreadCount.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
            holder.item.unreadCount.setText(unread > 99 ? "99+" : String.valueOf(unread));
            String icon = type.getString("icon");
            if (!TextUtils.isEmpty(icon)) {
                Glide.with(holder.item.icon).load(icon).into(holder.item.icon);
            }
            holder.itemView.setOnClickListener(v -> open(type));
        }

        @Override
        public int getItemCount() {
            return mTypes.size();
        }

        class Vh extends RecyclerView.ViewHolder {
            final ItemMessageTypeCenterBinding item;

            Vh(ItemMessageTypeCenterBinding item) {
                super(item.getRoot());
                this.item = item;
            }
        }
    }
}
