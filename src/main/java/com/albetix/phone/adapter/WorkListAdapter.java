/*
 * Shows a list of VideoBean items in a RecyclerView, with every row inflated from the same layout
 * whatever its view type. Each bind fills the title, like count, duration, like icon, cover image
 * and VIP and pay tags from one item. The caller's map from position to a soft reference of the
 * cover view is updated on every bind. The click listener is read from the field at bind time, so
 * set it before rows are bound; rows already bound keep the listener they got.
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
import com.zhpan.bannerview.BannerViewPager;

import java.lang.ref.SoftReference;
import java.util.List;
import java.util.Map;

public class WorkListAdapter extends RecyclerView.Adapter<WorkListAdapter.ViewHolder> {

    private List<VideoBean> mDataList;
    private LayoutInflater inflater;
    private Context mContext;
    /**
     * Static, so it is read once from the first context given to any instance and shared by all
     * later ones.
     */
    private static float density;
    private int mCurPosition = 0;
    private LinearLayoutManager mLayoutManager;
    /**
     * Owned by the caller and filled by bind: the key is the adapter position and the value is
     * that row's cover view, held softly so the view can still be reclaimed.
     */
    public Map<Integer, SoftReference<View>> imageViews;

    public WorkListAdapter(Context mContext, List<VideoBean> data, Map<Integer, SoftReference<View>> imageViews) {
        if (density == 0f) {
            density = mContext.getResources().getDisplayMetrics().density;
        }
        this.mDataList = data;
        this.mContext = mContext;
        this.imageViews = imageViews;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry gets type 1. onCreateViewHolder ignores viewType, so the type only
        // separates RecyclerView's recycling pools.
        if (mDataList.get(position) != null) {
            return mDataList.get(position).getLocateType();
        } else {
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final WorkListAdapter.ViewHolder holder, final int position) {
        holder.bind(mDataList.get(position), position, mOnItemClickListener, holder, imageViews);
    }

    @NonNull
    @Override
    public WorkListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_short_video_and_skit_5, parent, false), mContext);
    }

    /**
     * Only swaps the list reference; the caller must call a notify method for the RecyclerView to
     * redraw.
     */
    public void setData(List<VideoBean> data) {
        this.mDataList = data;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        mOnItemClickListener = itemClickListener;
    }
    public OnItemClickListener mOnItemClickListener;
    public interface OnItemClickListener {
        /**
         * bind always passes null for item2.
         */
        void onItemClick(VideoBean item, VideoBean item2, int position, ViewHolder holder);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private QMUIRadiusImageView2 cover;//封面图片
        private TextView tvName;
        private TextView tvTitle;
        private TextView tvWatchOrLove;
        private TextView tvWatchTime;
        private RelativeLayout loHotFlag;//热度标签

        private RecyclerView rvList;//选集列表
        private SkitTagAdapter skitTagAdapter;
        private BannerViewPager<VideoBean> banner;
        private TextView tvVip;
        private TextView tvpay;
        private ImageView video_like;
        private SkitTopAdapter skitTopAdapter;
        private Context context;

        /**
         * loHotFlag is made visible only when the inflated layout contains it; the other lookups
         * are used in bind without a null check.
         */
        public ViewHolder(View itemView, Context context) {
            super(itemView);
            this.context = context;

            loHotFlag = itemView.findViewById(R.id.loHotFlag);
            if (loHotFlag != null) {
                loHotFlag.setVisibility(View.VISIBLE);
            }
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvWatchOrLove = itemView.findViewById(R.id.tvWatchOrLove);
            tvWatchTime = itemView.findViewById(R.id.tvWatchTime);

            cover = itemView.findViewById(R.id.cover);
            tvName = itemView.findViewById(R.id.tvName);
            tvVip = itemView.findViewById(R.id.tvVip);
            tvpay = itemView.findViewById(R.id.tvPay);
            rvList = itemView.findViewById(R.id.rvList);
            banner = itemView.findViewById(R.id.banner);
            video_like = itemView.findViewById(R.id.video_like);
        }

        /**
         * holder is this same ViewHolder, passed on so the click callback can receive it.
         */
        private void bind(final VideoBean item, final int position, final OnItemClickListener mOnItemClickListener, final ViewHolder holder, Map<Integer, SoftReference<View>> map) {

            tvTitle.setText(item.getTitle());
            tvWatchOrLove.setText(StringUtil.formatLikeNumber(item.getLikes_count()));
            tvWatchTime.setText(DateFormatUtil.formatVideoTime(Long.valueOf(item.getVideo_duration())));
            if(item.getIs_like()){
                video_like.setImageResource(R.mipmap.ic_love_on);
            }else{
                video_like.setImageResource(R.mipmap.ic_love_off);
            }

            ImgLoader.displayMediaImg(item.getCover_path(), cover);
            // A recycled holder is put under its new position, but the entry for its old position
            // still points to the same cover view.
            map.put(position,new SoftReference(cover));
            // position is captured when the row is bound, so it stays the same until the row is
            // bound again.
            itemView.setOnClickListener(view -> {
                mOnItemClickListener.onItemClick(item, null, position, holder);
            });

            // The VIP tag shows only for the exact string "1"; null or any other value hides it.
            if (item.getIs_vip() != null && item.getIs_vip().equals("1")) {
                tvVip.setVisibility(View.VISIBLE);
            } else {
                tvVip.setVisibility(View.GONE);
            }
            // The pay tag is hidden when coin_cost is null or "0". Otherwise it shows purchased or
            // paid text depending on isCan_play; for example, "5" with can_play false shows the
            // paid text.
            if (item.getCoin_cost() == null || (item.getCoin_cost() != null && item.getCoin_cost().equals("0"))) {
                tvpay.setVisibility(View.GONE);
            } else {
                tvpay.setVisibility(View.VISIBLE);
                if (item.isCan_play()) {
                    tvpay.setText(R.string.video_purchased);
                } else {
                    tvpay.setText(R.string.video_paid);
                }
            }

        }


    }
}
