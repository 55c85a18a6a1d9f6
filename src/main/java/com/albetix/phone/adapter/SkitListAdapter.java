/*
 * Feeds a RecyclerView of VideoBean rows whose getLocateType value picks a layout: 0 is a banner
 * carousel, 1 is a topic row, and any other value is a single skit card. onCreateViewHolder
 * inflates by that type and hands the adapter's context to the static holder. bind fills views
 * only for types 0 and 2 and routes taps to the OnItemClickListener held by the adapter.
 */
package com.albetix.phone.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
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
import com.albetix.phone.activity.AbsActivity;
import com.albetix.phone.bean.TopicBean;
import com.albetix.phone.bean.VideoBean;
import com.albetix.phone.glide.ImgLoader;
import com.albetix.phone.utils.WordUtil;
import com.zhpan.bannerview.BannerViewPager;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;

public class SkitListAdapter extends RecyclerView.Adapter<SkitListAdapter.ViewHolder> {
    /**
     * Density is static so the static ViewHolder can reach it, and is read only once, from the
     * first context seen. Each holder is given the context of the adapter that created it.
     */
    private Context mContext;
    private LayoutInflater inflater;
    private LinearLayoutManager mLayoutManager;
    public OnItemClickListener mOnItemClickListener;
    private static float density;
    private List<VideoBean> mDataList;
    private int mCurPosition = 0;

    public SkitListAdapter(Context context, List<VideoBean> list) {
        if (density == 0) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            density = dm.density;
        }
        mDataList = list;
        mContext = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemViewType(int position) {
        // The view type comes straight from the bean, so onCreateViewHolder and bind must agree on
        // the values 0, 1 and 2.
        return mDataList.get(position).getLocateType();
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(mDataList.get(position), position, mOnItemClickListener);
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // For example, type 2 and type 5 both inflate item_short_video_and_skit_1, but bind fills
        // views only for type 2.
        if (viewType == 0) {
            view = inflater.inflate(R.layout.item_short_video_and_skit_4, parent, false);
        } else if (viewType == 1) {
            view = inflater.inflate(R.layout.item_short_video_and_skit_topic, parent, false);
        } else {
            view = inflater.inflate(R.layout.item_short_video_and_skit_1, parent, false);
        }
        ViewHolder viewHolder = new ViewHolder(view);
        // mContext is assigned after construction, so the holder constructor cannot use it. bind
        // relies on it for colors, drawables and the activity lifecycle.
        viewHolder.mContext = mContext;
        return viewHolder;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvTitle;
        private TextView tvWatchOrLove;
        private TextView tvWatchTime;
        private QMUIRadiusImageView2 cover;
        private RelativeLayout loHotFlag;
        private ImageView ivWatchOrLove;
        private TextView tvName;
        private TextView tvVip;
        private TextView tvPay;

        private RecyclerView rvList;
        private Context mContext;


        /**
         * Only present in some layouts; findViewById returns null elsewhere, so it is touched only
         * in the type 0 branch.
         */
        private BannerViewPager<VideoBean> banner;

        public ViewHolder(View itemView) {
            super(itemView);
            // The flag view is missing from some layouts, hence the null check. It is made visible
            // once, when the holder is created.
            loHotFlag = itemView.findViewById(R.id.loHotFlag);
            if (loHotFlag != null) {
                loHotFlag.setVisibility(View.VISIBLE);
            }
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvWatchOrLove = itemView.findViewById(R.id.tvWatchOrLove);
            tvWatchTime = itemView.findViewById(R.id.tvWatchTime);
            cover = itemView.findViewById(R.id.cover);
            ivWatchOrLove = itemView.findViewById(R.id.ivWatchOrLove);
            tvName = itemView.findViewById(R.id.tvName);
            tvVip = itemView.findViewById(R.id.tvVip);
            tvPay = itemView.findViewById(R.id.tvPay);
            rvList = itemView.findViewById(R.id.rvList);
            banner = itemView.findViewById(R.id.banner);
        }

        private SkitTagAdapter skitTagAdapter;
        private SkitTopAdapter skitTopAdapter;

        private void bind(VideoBean video, int position, OnItemClickListener listener) {
            if (video.getLocateType() == 0) {
                // A new SimpleAdapter is built on each bind, so a recycled banner row is fully set
                // up again each time.
                banner.setAdapter(new SimpleAdapter(mContext, listener));
                // 20 dp on each side is converted to pixels with the static density. For example,
                // at density 3.0 this gives 60 px.
                banner.setRevealWidth((int) (20 * density), (int) (20 * density));
                banner.setPageStyle(8, 0.85f);
                banner.setIndicatorHeight(10);
                banner.setIndicatorStyle(4);
                banner.setIndicatorSliderColor(mContext.getResources().getColor(R.color.white99), mContext.getResources().getColor(R.color._b67be7));
                banner.create(video.getCate_skit_list());
                banner.setAutoPlay(false);
                // This cast requires the adapter's context to be an AbsActivity; any other context
                // throws ClassCastException.
                banner.setLifecycleRegistry(((AbsActivity) mContext).getLifecycle());
                // Half a second after setup, the main-thread handler stops the loop and pauses
                // this holder's banner.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        banner.stopLoop();
                        banner.onPause();
                    }
                }, 500);
                // Type 0 rows get no itemView click listener; the listener is passed into
                // SimpleAdapter instead.
                return;
            } else if (video.getLocateType() == 1) {
                // Topic items are not bound here.
            } else if (video.getLocateType() == 2) {
                showStatus(video);
                tvTitle.setText(video.getName());
                String watchOrLoveStr;
                // The status word depends on the episode strings. A total of "0" gives Ongoing, a
                // total that differs from current gives Updating, and anything else gives
                // Completed. For example, current "12" and total "40" show Updating 12/40.
                // getTotal_episodes must not be null.
                if (video.getTotal_episodes().equals("0")) {
                    watchOrLoveStr = WordUtil.getString(R.string.Ongoing);
                } else if (!video.getTotal_episodes().equals(video.getCurrent_episodes())) {
                    watchOrLoveStr = WordUtil.getString(R.string.Updating);
                } else {
                    watchOrLoveStr = WordUtil.getString(R.string.Completed);
                }
                tvWatchOrLove.setText(watchOrLoveStr + " " + video.getCurrent_episodes() + "/" + video.getTotal_episodes());
                tvWatchTime.setVisibility(View.VISIBLE);
                double s = 0;
                // Progress is "episode|watched|total"
                String[] split = video.getP_progress().split("\\|");
                // For example, "3|450|900" splits into ["3","450","900"]; the total is nonzero and
                // 450 > 0, so s = 450*100/900 = 50.0. Fewer than three parts, a zero total or zero
                // watched leave s at 0. Non-numeric parts throw NumberFormatException.
                if (split.length >= 3 && Integer.parseInt(split[2]) != 0 && Integer.parseInt(split[1]) > 0) {
                    s = Double.parseDouble(split[1]) * 100 / Double.parseDouble(split[2]);
                }
                String watchTImeStr = WordUtil.getString(R.string.not_Watched);
                if (s != 0.0) {
                    NumberFormat formatter = new DecimalFormat("0.0");
                    // The episode text is built from split[0], and the pattern "0.0" keeps one
                    // decimal, so 33.333 shows as 33.3%.
                    watchTImeStr = WordUtil.getString(R.string.video_episode, split[0]) + " " + formatter.format(s) + "%";
                }
                tvWatchTime.setText(watchTImeStr);
                // The eye icon is set and then hidden, so it only shows if other code changes its
                // visibility.
                ivWatchOrLove.setImageDrawable(mContext.getDrawable(R.mipmap.ic_eye));
                ivWatchOrLove.setVisibility(View.GONE);
                ImgLoader.displayAvatar(video.getCover(), cover);
                // The position and listener are captured at bind time, so a listener set later
                // reaches only rows bound afterwards. The second bean argument is always null
                // here.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onItemClick(video, null, position);
                    }
                });
            }
        }

        /**
         * The VIP badge shows only for is_vip "1". The pay badge is hidden when coin_cost is null
         * or "0". Otherwise it reads purchased when isCan_play is true and paid when it is false;
         * for example, cost "5" with can_play false shows video_paid.
         */
        private void showStatus(VideoBean bean) {
            if (bean.getIs_vip() != null && bean.getIs_vip().equals("1")) {
                tvVip.setVisibility(View.VISIBLE);
            } else {
                tvVip.setVisibility(View.GONE);
            }
            if (bean.getCoin_cost() == null || (bean.getCoin_cost() != null && bean.getCoin_cost().equals("0"))) {
                tvPay.setVisibility(View.GONE);
            } else {
                tvPay.setVisibility(View.VISIBLE);
                if (bean.isCan_play()) {
                    tvPay.setText(R.string.video_purchased);
                } else {
                    tvPay.setText(R.string.video_paid);
                }
            }
        }

    }

    /**
     * Replaces the list reference without any notify call, so the caller must refresh the adapter.
     */
    public void setData(List<VideoBean> videoBeans) {
        mDataList = videoBeans;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(VideoBean bean, VideoBean beanList, int position);

        void onTagClick(TopicBean bean, int position);
    }
}
