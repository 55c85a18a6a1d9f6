/*
 * Binds ranking rows from the base adapter's `mList`: place, avatar, nickname and a labelled,
 * converted amount. One click listener serves every row and finds its item through the position
 * stored in the row's tag at bind time. The type passed to the constructor picks the profit or
 * contribution label.
 */
package com.albetix.phone.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.albetix.phone.AppConfig;
import com.albetix.phone.R;
import com.albetix.phone.bean.ListBean;
import com.albetix.phone.glide.ImgLoader;
import com.albetix.phone.utils.WordUtil;

/**
 * Ranking rows: place, avatar, nickname and the amount won (profit ranking) or spent
 * (contribution ranking).
 */
public class MainRankListAdapter extends RefreshAdapter<ListBean> {

    public static final int TYPE_CONTRIBUTE = 0;
    public static final int TYPE_PROFIT = 1;

    private final int mType;

    /**
     * Throttled by `canClick`; the tag must be an Integer and inside the list, which may have
     * shrunk since the row was bound.
     */
    private final View.OnClickListener mOnClickListener = v -> {
        if (!canClick() || !(v.getTag() instanceof Integer)) {
            return;
        }
        int position = (int) v.getTag();
        if (mOnItemClickListener != null && position < mList.size()) {
            mOnItemClickListener.onItemClick(mList.get(position), position);
        }
    };

    public MainRankListAdapter(Context context, int type) {
        super(context);
        mType = type;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Vh(mInflater.inflate(R.layout.item_main_rank_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((Vh) holder).setData(mList.get(position), position);
    }

    class Vh extends RecyclerView.ViewHolder {
        final TextView mOrder;
        final ImageView mAvatar;
        final TextView mName;
        final TextView mVotes;

        Vh(View itemView) {
            super(itemView);
            mOrder = itemView.findViewById(R.id.order);
            mAvatar = itemView.findViewById(R.id.avatar);
            mName = itemView.findViewById(R.id.name);
            mVotes = itemView.findViewById(R.id.votes);
            // Set once per view holder; `setData` refreshes the tag on each bind, so recycled rows
            // report their new position.
            itemView.setOnClickListener(mOnClickListener);
        }

        void setData(ListBean bean, int position) {
            itemView.setTag(position);
            // Places are one-based: the first row shows 1.
            mOrder.setText(String.valueOf(position + 1));
            ImgLoader.display(bean.getAvatar(), mAvatar, R.mipmap.ic_launcher);
            mName.setText(bean.getUser_nicename());
            // Any type other than `TYPE_PROFIT` gets the contribution label.
            String label = WordUtil.getString(mType == TYPE_PROFIT ? R.string.main_list_profit : R.string.main_list_contribute);
            mVotes.setText(label + " " + AppConfig.getInstance().exchangeLocalMoney(bean.getTotalcoin(), true));
        }
    }
}
