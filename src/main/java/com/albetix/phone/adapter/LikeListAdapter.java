/*
 * A RecyclerView adapter that shows a list of VideoBean items as video cards, each with title,
 * nickname, formatted like count, duration, like icon, cover, avatar, VIP badge and pay label. All
 * view types inflate the same layout, and each ViewHolder fills its views in bind. Binding also
 * records the cover view for each adapter position in the shared imageViews map, so the caller can
 * find a cover view by position. A click listener should be set before rows are bound, because
 * bind captures the current listener and calls it on every click.
 */
package com.albetix.phone.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.albetix.phone.R;
import com.albetix.phone.bean.VideoBean;
import com.albetix.phone.glide.ImgLoader;
import com.albetix.phone.utils.DateFormatUtil;
import com.albetix.phone.utils.StringUtil;

import java.lang.ref.SoftReference;
import java.util.List;
import java.util.Map;

public class LikeListAdapter extends RecyclerView.Adapter<LikeListAdapter.ViewHolder> {

    private List<VideoBean> mDataList;
    private Context mContext;
    private LinearLayoutManager mLayoutManager;
    /**
     * Static, so it is read from the first adapter's context only and then shared by every
     * instance.
     */
    private static float density;
    private int mCurPosition = 0;
    /**
     * Holds the cover view for each bound position as a soft reference, so the garbage collector
     * may clear an entry. Entries are overwritten but never removed, so a stored view may since
     * have been rebound to another row.
     */
    public Map<Integer, SoftReference<View>> imageViews;

    private LayoutInflater inflater;
    public LikeListAdapter(Context context, List<VideoBean> dataList,
                           Map<Integer, SoftReference<View>> imageViews) {
        if (density == 0) {
            density = context.getResources().getDisplayMetrics().density;
        }
        mDataList = dataList;
        mContext = context;
        this.imageViews = imageViews;

        inflater=LayoutInflater.from(mContext);
    }



    @Override
    public int getItemCount() {
        return mDataList.size();
    }
    @Override
    public int getItemViewType(int position) {
        // onCreateViewHolder ignores the type, so it only keeps holders of different locate types
        // in separate recycling pools.
        return mDataList.get(position).getLocateType();
    }

    @Override
    public void onBindViewHolder(@NonNull LikeListAdapter.ViewHolder holder, int position) {

        // Passes the listener held at bind time, so a listener set later only reaches rows bound
        // after that.
        holder.bind(mDataList.get(position),position,mOnItemClickListener,holder,imageViews);

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        return new ViewHolder(inflater.inflate(R.layout.item_short_video_and_like,parent,false),mContext);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private QMUIRadiusImageView2 cover;
        private RelativeLayout loHotFlag;
        private TextView tvTitle;
        private TextView tvName;
        private TextView tvLikeCount;
        private TextView tvTime;
        private TextView tvVip;
        private TextView tvpay;
        private QMUIRadiusImageView2 ivAvatar;
        private Context context;
        private ImageView video_like;

        public ViewHolder(View itemView, Context context) {
            super(itemView);
            this.context = context;

            loHotFlag = itemView.findViewById(R.id.loHotFlag);

            // findViewById returns null when the layout has no such view, so the flag is shown
            // only when present, once per holder.
            if (loHotFlag != null) {
                loHotFlag.setVisibility(View.VISIBLE);
            }

            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvLikeCount = itemView.findViewById(R.id.tvLikeCount);
            tvTime = itemView.findViewById(R.id.tvTime);

            cover = itemView.findViewById(R.id.cover);
            tvName = itemView.findViewById(R.id.tvName);
            tvVip = itemView.findViewById(R.id.tvVip);
            tvpay = itemView.findViewById(R.id.tvPay);
            ivAvatar = itemView.findViewById(R.id.ivAvatar);
            video_like = itemView.findViewById(R.id.video_like);

        }

        private void bind(VideoBean bean, int position, final OnItemClickListener onItemClickListener, ViewHolder holder, Map<Integer, SoftReference<View>> imageViews) {
            tvTitle.setText(bean.getTitle());
            tvName.setText(bean.getUser_nicename());
            tvLikeCount.setText(StringUtil.formatLikeNumber(bean.getLikes_count()));
            tvTime.setText(DateFormatUtil.formatVideoTime(Long.valueOf(bean.getVideo_duration())));
            // Both branches set an icon, so a recycled holder never keeps the previous row's like
            // state.
            if (bean.getIs_like()) {
                video_like.setImageResource(R.mipmap.ic_love_on);
            } else {
                video_like.setImageResource(R.mipmap.ic_love_off);
            }

            ImgLoader.displayMediaImg(bean.getCover_path(), cover);
            ImgLoader.displayAvatar(bean.getUser_avatar(), ivAvatar);
            // Replaces any earlier cover view stored for this position.
            imageViews.put(position, new SoftReference<>(cover));

            // Captures bean and position at bind time. The second bean is always passed as null.
            itemView.setOnClickListener(v -> {
                onItemClickListener.onItemClick(bean,null,position,ViewHolder.this);
            });

            // Shows the badge only when the VIP value is exactly "1". A null value or any other
            // value hides it.
            if (bean.getIs_vip() != null && bean.getIs_vip().equals("1")) {
                tvVip.setVisibility(View.VISIBLE);
            } else {
                tvVip.setVisibility(View.GONE);
            }
            // Shows the label when coin cost is non-null and not "0". For example, "5" shows it
            // and "0" or null hides it. can_play then picks the purchased or paid text.
            if (bean.getCoin_cost() != null && (
                            (bean.getCoin_cost() == null) || !bean.getCoin_cost().equals("0")
            )
            ) {
                tvpay.setVisibility(View.VISIBLE);
                if (bean.isCan_play()) {
                    tvpay.setText(R.string.video_purchased);
                } else {
                    tvpay.setText(R.string.video_paid);
                }

            } else {
                tvpay.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Only swaps the list reference, so the caller must call a notify method for the change to
     * appear.
     */
    public void setData(List<VideoBean> dataList) {
        this.mDataList = dataList;
    }

    public interface OnItemClickListener {
        void onItemClick(VideoBean bean, VideoBean secondBean, int position, ViewHolder holder);
    }

    public OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

}
