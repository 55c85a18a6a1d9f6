/*
 * Binds drama cards: cover, title, description, episode state, watch progress and the VIP and paid
 * tags. Each bound cover is stored in a caller-supplied map keyed by its index in the data. The
 * episode state compares total and current counts, and the progress percentage is parsed from a
 * pipe-separated string.
 */
package com.albetix.phone.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.albetix.phone.R;
import com.albetix.phone.bean.VideoBean;
import com.albetix.phone.glide.ImgLoader;
import com.albetix.phone.utils.WordUtil;

import java.lang.ref.SoftReference;
import java.util.Map;

/**
 * Grid of short dramas (item_skit or the small item_skit_samll): cover, title, episode state,
 * watch progress and the VIP / paid tags. Each bound cover is remembered by position so the
 * list can find it again for the shared-element transition back from the player.
 */
public class SkitWithTypeGroupMultiItemQuickAdapter extends BaseQuickAdapter<VideoBean, BaseViewHolder> {

    /**
     * Shared with the caller and replaceable through `setImageViews`; soft references let the
     * views be collected.
     */
    private Map<Integer, SoftReference<View>> mImageViews;

    public SkitWithTypeGroupMultiItemQuickAdapter(int layoutResId, Map<Integer, SoftReference<View>> imageViews) {
        super(layoutResId);
        mImageViews = imageViews;
    }

    public void setImageViews(Map<Integer, SoftReference<View>> imageViews) {
        mImageViews = imageViews;
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoBean video) {
        ImageView cover = helper.getView(R.id.cover);
        ImgLoader.displayAvatar(video.getCover(), cover);
        if (mImageViews != null) {
            // `indexOf` finds the item's index in the adapter data.
            mImageViews.put(getData().indexOf(video), new SoftReference<>(cover));
        }
        helper.setText(R.id.tvTitle, video.getName());
        TextView name = helper.getView(R.id.tvName);
        if (name != null) {
            name.setText(video.getDesc());
        }
        // Same episode rule as the skit feed: total 0 is ongoing, a current below the total is
        // updating, otherwise completed.
        String total = video.getTotal_episodes() == null ? "0" : video.getTotal_episodes();
        String state;
        // A null total counts as "0". Example: total "0" is Ongoing; "12" of "20" is Updating
        // "12/20"; "20" of "20" is Completed.
        if (total.equals("0")) {
            state = WordUtil.getString(R.string.Ongoing);
        } else if (!total.equals(video.getCurrent_episodes())) {
            state = WordUtil.getString(R.string.Updating);
        } else {
            state = WordUtil.getString(R.string.Completed);
        }
        helper.setText(R.id.tvWatchOrLove, state + " " + video.getCurrent_episodes() + "/" + total);

        // Progress is "episode|watched|total".
        ProgressBar progressBar = helper.getView(R.id.progressbar);
        if (progressBar != null) {
            int percent = 0;
            String progress = video.getP_progress();
            if (progress != null) {
                // Example: "3|45|90" gives 45 * 100 / 90 = 50. Fewer than three parts, a total of
                // 0 or a non-number gives 0, and the bar is hidden.
                String[] split = progress.split("\\|");
                try {
                    if (split.length >= 3 && Integer.parseInt(split[2]) > 0) {
                        percent = Integer.parseInt(split[1]) * 100 / Integer.parseInt(split[2]);
                    }
                } catch (NumberFormatException ignored) {
                }
            }
            progressBar.setMax(100);
            progressBar.setProgress(percent);
            progressBar.setVisibility(percent > 0 ? View.VISIBLE : View.GONE);
        }

        // `setGone` shows the view when the flag is true and removes it otherwise, so the VIP tag
        // appears only for "1".
        helper.setGone(R.id.tvVip, "1".equals(video.getIs_vip()));
        // Any cost other than null or "0" is paid; the label then tells purchased (playable) from
        // merely paid.
        boolean paid = video.getCoin_cost() != null && !video.getCoin_cost().equals("0");
        helper.setGone(R.id.tvPay, paid);
        if (paid) {
            helper.setText(R.id.tvPay, WordUtil.getString(video.isCan_play() ? R.string.video_purchased : R.string.video_paid));
        }
    }
}
