/*
 * Keeps a growing feed of lottery messages held as JSON objects, each with HTML content under "ct"
 * and a seconds timestamp under "tm", shown as content plus a local HH:mm:ss time. The adapter
 * captures its RecyclerView and LinearLayoutManager when attached, and insertItem and
 * scrollToBottom rely on both, so they must only be called after attachment. Appending keeps the
 * view pinned to the newest message.
 */
package com.albetix.phone.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.albetix.phone.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LotteryMsgAdapter extends RecyclerView.Adapter {

    private LayoutInflater mInflater;
    private List<JSONObject> mList = new ArrayList<>();
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLayoutManager;

    public LotteryMsgAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    public void clear() {
        if (mList != null) {
            mList.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void insertItem(JSONObject obj) {
        if (obj == null) {
            return;
        }
        List<JSONObject> list = mList;
        // The old size becomes the new item's index: with three messages and row 2 fully visible,
        // row 3 is added and jumped to; on an empty list the check compares against -1,
        // RecyclerView's value when no row is fully visible, so the first item is jumped to as
        // well.
        int position = list.size();
        mList.add(obj);
        notifyItemInserted(position);
        // Jump directly if the previous last item was fully visible, otherwise scroll smoothly
        if (mLayoutManager.findLastCompletelyVisibleItemPosition() == (position - 1)) {
            mRecyclerView.scrollToPosition(position);
        } else {
            mRecyclerView.smoothScrollToPosition(position);
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        // A layout manager that is not a LinearLayoutManager fails this cast.
        mLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof Vh) {
            ((Vh) holder).setData(mList.get(position));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Vh(mInflater.inflate(R.layout.item_smooth_scroll, parent, false));
    }

    public static class Vh extends RecyclerView.ViewHolder {
        private TextView contentView;
        private TextView time;

        public Vh(@NonNull View itemView) {
            super(itemView);
            contentView = (TextView) itemView.findViewById(R.id.content);
            time = (TextView) itemView.findViewById(R.id.newsDate);
        }

        public void setData(JSONObject bean) {
            contentView.setText(Html.fromHtml(bean.getString("ct")));
            // tm is unboxed to int, so every message must carry it.
            int tm = bean.getInteger("tm");
            SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
            // Widening to long before multiplying avoids int overflow, which would hit any tm
            // above 2,147,483 seconds.
            String date = formatter.format(new Date(tm * 1000L));
            time.setText(date);
        }
    }

    public void scrollToBottom() {
        if (mList.size() > 0) {
            mRecyclerView.smoothScrollToPosition(mList.size() - 1);
        }
    }
}
