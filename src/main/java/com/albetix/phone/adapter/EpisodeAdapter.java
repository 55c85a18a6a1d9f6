/*
 * Lists a series' episodes as rows showing a cover, an "episode | description" title, a purchased
 * or paid tag and a VIP badge, and highlights the row at mIndex. setData swaps both the list and
 * the highlighted index, then rebinds every row. Each bind attaches a click handler that passes
 * the bean and its bound position to the OnItemClickListener and drops repeat taps that come
 * within 900 ms.
 */
package com.albetix.phone.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.albetix.phone.R;
import com.albetix.phone.bean.VideoBean;
import com.albetix.phone.glide.ImgLoader;
import com.albetix.phone.utils.WordUtil;

import java.util.List;

public class EpisodeAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<VideoBean> mDataList;
    private LayoutInflater inflater;
    private float density;
    private int mIndex = 0;
    private OnItemClickListener mOnItemClickListener;

    public EpisodeAdapter(List<VideoBean> dataList, Context context, int index) {
        // The field still holds its default 0.0F here, so the density is always read from the
        // display metrics at construction.
        if (this.density == 0.0F) {
            this.density = context.getResources().getDisplayMetrics().density;
        }

        mDataList = dataList;
        mIndex = index;
        mContext = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemViewType(int position) {
        // Only one view type exists, so every row is inflated from item_video_episode.
        return 1;
    }

    @Override
    public int getItemCount() {
        // There is no null check, so the list given to the constructor or to setData must not be
        // null.
        return mDataList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final VideoBean mBean = mDataList.get(position);
        if (mBean == null) {
            return;
        }
        // Only the row whose position equals mIndex gets the white1 background. Every other row is
        // reset to transparent so a recycled row does not keep the highlight. An index outside the
        // list highlights no row.
        if (position == mIndex) {
            ((ViewHolder) holder).clBg.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white1));
        } else {
            ((ViewHolder) holder).clBg.setBackgroundColor(ContextCompat.getColor(mContext, R.color.transparent));
        }
        // A null cover skips the image load, and the view is left as it was.
        if (mBean.getCover() != null)
            ImgLoader.displayMediaImg(mBean.getCover(), ((ViewHolder) holder).mCover);
        ((ViewHolder) holder).tvName.setText(WordUtil.getString(R.string.video_episode, mBean.getEpisode_number()) + "|" + mBean.getDesc());
        // A playable episode with coin_cost above 0 shows "purchased", and a free playable one
        // hides the tag. An unplayable one shows "paid". For example, can_play true with coin_cost
        // "30" shows purchased, and with "0" shows nothing. Non-numeric coin_cost text makes
        // parseInt throw NumberFormatException.
        if (mBean.isCan_play()) {
            if (Integer.parseInt(mBean.getCoin_cost()) > 0) {
                ((ViewHolder) holder).tvCost.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).tvCost.setText(WordUtil.getString(R.string.video_purchased));
            } else {
                ((ViewHolder) holder).tvCost.setVisibility(View.GONE);
            }
        } else {
            ((ViewHolder) holder).tvCost.setVisibility(View.VISIBLE);
            ((ViewHolder) holder).tvCost.setText(WordUtil.getString(R.string.video_paid));
        }
        // is_vip is a numeric string, and any value above 0 shows the VIP badge.
        if (Integer.parseInt(mBean.getIs_vip()) > 0) {
            ((ViewHolder) holder).tvVip.setVisibility(View.VISIBLE);
        } else {
            ((ViewHolder) holder).tvVip.setVisibility(View.GONE);
        }
        // A one-element array lets the lambda update the last accepted tap time, since captured
        // locals must be effectively final. A fresh array is made on each bind.
        long[] time = {0};
        holder.itemView.setOnClickListener(v -> {
            // A tap counts only if more than 900 ms have passed since the last accepted tap. For
            // example, with accepted taps at T, a tap at T+500 is ignored and one at T+1000 is
            // accepted.
            if (System.currentTimeMillis() - time[0] > 900) {
                time[0] = System.currentTimeMillis();
                // The position was captured when the row was bound, not read at tap time.
                mOnItemClickListener.onItemClick(mBean, position);
            }

        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = new ViewHolder(inflater.inflate(R.layout.item_video_episode, parent, false));
        return holder;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView mCover;
        private TextView tvName, tvCost, tvTime, tvVip;
        private ViewGroup clBg;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mCover = itemView.findViewById(R.id.cover);
            tvName = itemView.findViewById(R.id.tvName);
            tvCost = itemView.findViewById(R.id.tvPay);
            tvTime = itemView.findViewById(R.id.tvTime);
            tvVip = itemView.findViewById(R.id.tvVip);
            clBg = itemView.findViewById(R.id.clBg);
        }
    }

    /**
     * Stores the given list reference itself. notifyDataSetChanged rebinds all rows, so both the
     * old and the new highlighted rows redraw.
     */
    public void setData(List<VideoBean> dataList, int index) {
        mIndex = index;
        mDataList = dataList;
        notifyDataSetChanged();
    }

    /**
     * item点击监听
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        // The click lambdas read this field at tap time, so setting it after rows are bound still
        // takes effect.
        mOnItemClickListener = onItemClickListener;
    }


    /**
     * Receives the tapped episode and the position it had when its row was last bound.
     */
    public interface OnItemClickListener {
        void onItemClick(VideoBean bean, int pos);
    }
}
