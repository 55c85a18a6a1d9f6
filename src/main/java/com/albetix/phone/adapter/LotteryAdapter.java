/*
 * Shows lottery entries as rows of logo and name, inflated from one item layout, and reports a
 * tapped row's bean to an optional listener. Binding stores each row's bean as its view tag, and
 * one click listener shared by all rows reads that tag back. A click before any bind, or with no
 * listener set, does nothing.
 */
package com.albetix.phone.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.albetix.phone.R;
import com.albetix.phone.bean.LotteryBean;
import com.albetix.phone.glide.ImgLoader;
import com.albetix.phone.interfaces.OnItemClickListener;

import java.util.List;

public class LotteryAdapter extends RecyclerView.Adapter<LotteryAdapter.Vh> {

    private LayoutInflater mInflater;
    private View.OnClickListener mOnClickListener;
    private List<LotteryBean> mList;
    private OnItemClickListener<LotteryBean> mOnItemClickListener;
    /**
     * Read only in the holder's constructor, so it must be set before rows are created; holders
     * built earlier keep their color.
     */
    public boolean whiteColor;

    public LotteryAdapter(Context context, List<LotteryBean> list) {
        mList = list;
        mInflater = LayoutInflater.from(context);
        mOnClickListener = v -> onItemViewClick(v);
    }

    private void onItemViewClick(View v) {
        Object tag = v.getTag();
        if (tag != null) {
            if (mOnItemClickListener != null) {
                // The position argument is always 0 here, not the row's index.
                mOnItemClickListener.onItemClick((LotteryBean) tag, 0);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    @Override
    public void onBindViewHolder(@NonNull Vh vh, int position) {
        vh.setData(mList.get(position));
    }

    @NonNull
    @Override
    public Vh onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Vh(mInflater.inflate(R.layout.item_lottery, parent, false));
    }

    public void setOnItemClickListener(OnItemClickListener<LotteryBean> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public class Vh extends RecyclerView.ViewHolder {

        ImageView mIcon;
        TextView mName;

        public Vh(@NonNull View itemView) {
            super(itemView);
            mIcon = itemView.findViewById(R.id.icon_lottery);
            mName = itemView.findViewById(R.id.name);
            if (whiteColor) {
                mName.setTextColor(0xffffffff);
            }
            // mOnClickListener is assigned in the adapter constructor, so it exists before any
            // holder is built.
            itemView.setOnClickListener(mOnClickListener);
        }

        public void setData(LotteryBean bean) {
            itemView.setTag(bean);
            ImgLoader.display(bean.getLogo(), mIcon, R.mipmap.game_center_small_placeholder);
            mName.setText(bean.getName());
        }
    }
}
