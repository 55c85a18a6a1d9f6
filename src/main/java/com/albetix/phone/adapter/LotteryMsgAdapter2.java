/*
 * Holds lottery-draw notices for a chat-style list, adding single items or batches and removing
 * index ranges, with each change followed by the matching RecyclerView notify call so the view
 * stays in step with mList. Binding takes each LiveChatBean's lottery message as a JSONObject and
 * shows its "ct" HTML text and its "tm" seconds timestamp as HH:mm:ss.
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
import com.ryan.baselib.util.ListUtils;
import com.ryan.chatlib.BaseChatAdapter;
import com.ryan.chatlib.BaseChatMsg;
import com.ryan.chatlib.BaseChatViewHolder;
import com.albetix.phone.R;
import com.albetix.phone.bean.LiveChatBean;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 开奖提示
 */
public class LotteryMsgAdapter2 extends BaseChatAdapter {

    private List<LiveChatBean> mList;
    private RecyclerView mRecyclerView;
    private LayoutInflater mInflater;
    private LinearLayoutManager mLayoutManager;

    public LotteryMsgAdapter2(Context context) {
        mInflater = LayoutInflater.from(context);
        mList = new ArrayList<>();
    }

    @Override
    public void addItem(BaseChatMsg msg) {
        // Generic entry point from the chat base class; any message that is not a LiveChatBean
        // throws ClassCastException here.
        addItem((LiveChatBean) msg);
    }

    public void addItem(LiveChatBean item) {
        mList.add(item);
        // The notify call comes after the add, so size minus one is the new last index.
        this.notifyItemInserted(this.getItemCount() - 1);
    }

    @Override
    public void addItemList(List msgList) {
        // The start position is taken before addAll; e.g. 3 existing items plus a batch of 2
        // notifies positions 3 and 4.
        int pos = this.getItemCount();
        int len = ListUtils.isEmpty(msgList) ? 0 : msgList.size();
        mList.addAll(msgList);
        this.notifyItemRangeInserted(pos, len);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        // The attached RecyclerView must use a LinearLayoutManager or this cast throws.
        mLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
    }

    /**
     * bindData casts its argument to JSONObject, so getLotteryNewMsg must supply one.
     */
    @Override
    public void onBindViewHolder(@NonNull BaseChatViewHolder holder, int position) {
        ((Vh) holder).bindData(mList.get(position).getLotteryNewMsg(), position);
    }

    @NonNull
    @Override
    public BaseChatViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Vh(mInflater.inflate(R.layout.item_smooth_scroll, parent, false));
    }

    @Override
    public void removeItems(int fromIndex, int toIndex) {
        // fromIndex is inclusive and toIndex exclusive; removeItems(0, 5) drops the first five
        // entries and notifies five removals at 0, and a range outside the list throws from
        // subList.
        mList.subList(fromIndex, toIndex).clear();
        // 从起始位置开始通知移除
        int newPos = fromIndex;
        int size = toIndex - fromIndex;
        this.notifyItemRangeRemoved(newPos, size);
    }

    public static class Vh extends BaseChatViewHolder {
        private TextView contentView;// 内容
        private TextView time;//时间

        public Vh(View itemView) {
            super(itemView);
            contentView = itemView.findViewById(R.id.content);
            time = itemView.findViewById(R.id.newsDate);
        }

        @Override
        public void bindData(Object obj, int position) {

            JSONObject item = (JSONObject) obj;
            // 设置开奖消息
            contentView.setText(Html.fromHtml(item.getString("ct")));
            // 时间戳(秒)转换成时间(HH:mm:ss)
            String stamp = item.getInteger("tm")+"";
            DateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");//HH:小时24制，hh小时12进制
            // Seconds are scaled to milliseconds, so tm 90 becomes 90000 ms, formatted in the
            // device's default time zone (00:01:30 under UTC).
            Date date = new Date(Long.parseLong(stamp) * 1000); //单位为毫秒
            String dateStr = dateFormat.format(date);
            time.setText(dateStr);
        }

    }
}
