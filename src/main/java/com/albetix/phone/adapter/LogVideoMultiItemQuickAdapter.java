/*
 * Binds a mixed MovieBean list into three layouts picked by view type: a header with a title and a
 * clickable more link, and two video layouts that share one binding. Video rows get title, view
 * count, formatted duration, cover, VIP flag and paid flag, and each cover ImageView is recorded
 * in a caller-supplied map keyed by adapter position. Clicks go through the base adapter's
 * child-click registration, so the owner handles them there.
 */
package com.albetix.phone.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.albetix.phone.R;
import com.albetix.phone.bean.MovieBean;
import com.albetix.phone.glide.ImgLoader;
import com.albetix.phone.utils.DateFormatUtil;
import com.albetix.phone.utils.StringUtil;

import java.lang.ref.SoftReference;
import java.util.List;
import java.util.Map;

public class LogVideoMultiItemQuickAdapter extends BaseMultiItemQuickAdapter<MovieBean, BaseViewHolder> {
    /**
     * Shared with the caller, which can reach cover views by position later; soft references let
     * the views be reclaimed, and a rebind at the same position replaces the entry.
     */
    Map<Integer, SoftReference<View>> imageViews;
    public final static int ItemType_HEAD = 1;
    public final static int ItemType_VIDEOBIG = 2;
    public final static int ItemType_VIDEO = 0;

    /**
     * Registers one layout per type value, so each item's type must be one of these for the
     * matching layout to be inflated.
     */
    public LogVideoMultiItemQuickAdapter(List data, Map<Integer, SoftReference<View>> imageViews) {
        super(data);
        this.imageViews = imageViews;
        addItemType(ItemType_HEAD, R.layout.layout_item_longvideolist_head);
        addItemType(ItemType_VIDEOBIG, R.layout.layout_item_longvideolist_videobig);
        addItemType(ItemType_VIDEO, R.layout.layout_item_longvideolist_video);
    }


    @Override
    public void convert(BaseViewHolder helper, MovieBean item) {
        switch (helper.getItemViewType()) {
            case ItemType_HEAD:
                helper.setText(R.id.tvTitle, item.getTitle());
                helper.addOnClickListener(R.id.tvMore);



                break;

            case ItemType_VIDEO:
            case ItemType_VIDEOBIG:
            // Any type other than the header, including an unregistered one, falls through to the
            // video binding.
            default:
                helper.setText(R.id.tvTitle, item.getTitle());
                helper.setText(R.id.tvViews, StringUtil.formatLikeNumber(item.getBrowseCount()));
                helper.setText(R.id.tvTime, DateFormatUtil.formatVideoTime(Long.valueOf(item.getVideoDuration())));

                ImageView view = helper.getView(R.id.ivCover);

                ImgLoader.displayMediaImg(item.getCoverPath(), view);

                imageViews.put(helper.getAbsoluteAdapterPosition(),new SoftReference<>(view));

                helper.addOnClickListener(R.id.loVideo);

                helper.setGone(R.id.ivFlagVIP,"1".equals(item.getIsVip()));

                // Paid videos (coin cost set and not "0") show a purchased/paid flag
                if (item.getCoinCost() != null && !(item.getCoinCost()!=null && item.getCoinCost().equals("0"))) {
                    helper.setGone(R.id.tvFlagNeedPay, true);
                    if (item.isCanPlay()) {
                        helper.setText(R.id.tvFlagNeedPay, R.string.video_purchased);
                    }else{
                        helper.setText(R.id.tvFlagNeedPay, R.string.video_paid);
                    }
                } else {
                    helper.setGone(R.id.tvFlagNeedPay, false);
                }
        }
    }
}
