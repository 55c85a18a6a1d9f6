/*
 * Binds VideoBean items into the pages of a banner library, each page showing a cover, a title,
 * VIP and paid tags, an episode status line and a watch progress line. bindData looks up the
 * page's views into adapter fields and then calls bind and showStatus, which read those fields, so
 * the fields hold the views of the page bound last. Taps are forwarded to a SkitListAdapter
 * listener with a null second argument.
 */
package com.albetix.phone.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.albetix.phone.R;
import com.albetix.phone.bean.VideoBean;
import com.albetix.phone.glide.ImgLoader;
import com.albetix.phone.utils.WordUtil;
import com.zhpan.bannerview.BaseBannerAdapter;
import com.zhpan.bannerview.BaseViewHolder;

public class SimpleAdapter extends BaseBannerAdapter<VideoBean> {
    private TextView tvVip;
    private TextView tvPay;
    private RelativeLayout loHotFlag;
    private TextView tvTitle;
    private TextView tvWatchOrLove;
    private TextView tvWatchTime;
    private QMUIRadiusImageView2 cover;
    private ImageView covers;
    private ImageView ivWatchOrLove;
    private TextView tvName;
    private Context mContext;
    private SkitListAdapter.OnItemClickListener mOnItemClickListener;

    public SimpleAdapter(Context context, SkitListAdapter.OnItemClickListener onItemClickListener) {
        mContext = context;
        mOnItemClickListener = onItemClickListener;
    }


    @Override
    public void bindData(BaseViewHolder<VideoBean> holder, VideoBean data, int position, int pageSize) {
        // These lookups must stay before bind, since bind and showStatus write to whatever views
        // the fields hold.
        loHotFlag = holder.findViewById(R.id.loHotFlag);
        tvTitle = holder.findViewById(R.id.tvTitle);
        tvWatchOrLove = holder.findViewById(R.id.tvWatchOrLove);
        tvWatchTime = holder.findViewById(R.id.tvWatchTime);
        cover = holder.findViewById(R.id.cover);
        ivWatchOrLove = holder.findViewById(R.id.ivWatchOrLove);
        tvName = holder.findViewById(R.id.tvName);
        tvVip = holder.findViewById(R.id.tvVip);
        tvPay = holder.findViewById(R.id.tvPay);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(data, null, position);
            }
        });
        bind(data, position);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_short_video_and_skit;
    }


    private void bind(VideoBean bean, int position) {

        showStatus(bean);
        tvTitle.setText(bean.getName());
        String typePlay = "";
        // A total of "0" reads as ongoing, a total that differs from the current count as
        // updating, and equal counts as completed; e.g. current 12 and total 40 give Updating
        // 12/40.
        if (bean.getTotal_episodes().equals("0")) {
            typePlay = WordUtil.getString(R.string.Ongoing);
        } else {
            if (!bean.getTotal_episodes().equals(bean.getCurrent_episodes())) {

                typePlay = WordUtil.getString(R.string.Updating);
            } else {

                typePlay = WordUtil.getString(R.string.Completed);
            }
        }
        tvWatchOrLove.setText(typePlay + " " + bean.getCurrent_episodes() + "/" + bean.getTotal_episodes());
        tvWatchTime.setVisibility(View.VISIBLE);
        // Example: 3|45|90 gives 45*100/90 = 50, shown as the video_episode text for 3 followed by
        // 50%. Integer division turns 3|1|300 into 0, which shows the not watched text, as do
        // fewer than three parts and a zero total.
        String[] p_progress = bean.getP_progress().split("\\|");//进度：集|已播放|总长
        int currentPlaySec = 0;
        if (p_progress.length >= 3) {
            if (Integer.parseInt(p_progress[2]) != 0) {
                currentPlaySec = Integer.parseInt(p_progress[1]) * 100 / Integer.parseInt(p_progress[2]);
            }
        }
        String s;
        s = WordUtil.getString(R.string.not_Watched);
        if (currentPlaySec != 0) {
            s = WordUtil.getString(R.string.video_episode, p_progress[0]) + " " + currentPlaySec + "%";
        }

        tvWatchTime.setText(s);
        ivWatchOrLove.setImageDrawable(mContext.getDrawable(R.mipmap.ic_eye));
        // The eye icon is set but the view is hidden, so no icon shows.
        ivWatchOrLove.setVisibility(View.GONE);
        ImgLoader.displayAvatar(bean.getCover(), cover);
    }


    private void showStatus(VideoBean bean) {
        if (bean.getIs_vip() != null && bean.getIs_vip().equals("1")) {
            tvVip.setVisibility(View.VISIBLE);
        } else {
            tvVip.setVisibility(View.GONE);
        }
        // A null or "0" coin cost hides the pay tag; any other cost shows the tag as purchased
        // when the item can play and as paid otherwise.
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
