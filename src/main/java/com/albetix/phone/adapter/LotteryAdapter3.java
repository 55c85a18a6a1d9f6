/*
 * Shows lottery entries as logo-only tiles from a separate item layout, with the same tag-based
 * click reporting as the named list. Binding stores the bean as the row's tag, and one shared
 * listener hands it to the optional item listener, always with position 0.
 */
package com.albetix.phone.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.albetix.phone.R;
import com.albetix.phone.bean.LotteryBean;
import com.albetix.phone.glide.ImgLoader;
import com.albetix.phone.interfaces.OnItemClickListener;

import java.util.List;

/**
 * Declared with the raw ViewHolder type, so the framework's bind callback has to cast before it
 * reaches the typed overload.
 */
public class LotteryAdapter3 extends RecyclerView.Adapter {

    private LayoutInflater mInflater;
    private View.OnClickListener mOnClickListener;
    private List<LotteryBean> mList;
    private OnItemClickListener<LotteryBean> mOnItemClickListener;

    public LotteryAdapter3(Context context, List<LotteryBean> list) {
        mList = list;
        mInflater = LayoutInflater.from(context);
        mOnClickListener = v -> onItemViewClick(v);
    }

    private void onItemViewClick(View v) {
        Object tag = v.getTag();
        if (tag != null) {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick((LotteryBean) tag, 0);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates Vh; without it this call would
        // resolve back to this same method.
        onBindViewHolder((Vh) holder, position);
    }

    public void onBindViewHolder(@NonNull Vh vh, int position) {
        vh.setData(mList.get(position));
    }

    @NonNull
    @Override
    public Vh onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Vh(mInflater.inflate(R.layout.item_lottery3, parent, false));
    }

    public void setOnItemClickListener(OnItemClickListener<LotteryBean> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public class Vh extends RecyclerView.ViewHolder {

        ImageView mIcon;

        public Vh(@NonNull View itemView) {
            super(itemView);
            mIcon = itemView.findViewById(R.id.icon_lottery);
            // The listener is set once per holder; the tag set in setData tells which bean a click
            // belongs to.
            itemView.setOnClickListener(mOnClickListener);
        }

        public void setData(LotteryBean bean) {
            itemView.setTag(bean);
            ImgLoader.display(bean.getLogo(), mIcon, R.mipmap.ic_default_gametype_nor);
        }
    }
}
