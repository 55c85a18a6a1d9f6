/*
 * Banner pages go through this adapter. getLayoutId gives one page layout for every view type, and
 * bindData looks up that layout's image view through view binding. It then sets the corner radius
 * given to the constructor and loads the ad's image, with the default banner drawable as the
 * placeholder.
 */
package com.albetix.phone.adapter;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.albetix.phone.R;
import com.albetix.phone.bean.AdBean;
import com.albetix.phone.databinding.ItemSlideModeBinding;
import com.albetix.phone.glide.ImgLoader;
import com.zhpan.bannerview.BaseBannerAdapter;
import com.zhpan.bannerview.BaseViewHolder;

/**
 * 轮播图数据适配器 (item_slide_mode pages)
 */
public class ViewBindingSampleAdapter extends BaseBannerAdapter<AdBean> {

    /**
     * Fixed at construction, so every page bound by this adapter gets the same radius.
     */
    private final int mRoundCorner;

    public ViewBindingSampleAdapter(int roundCorner) {
        mRoundCorner = roundCorner;
    }

    @Override
    public void bindData(BaseViewHolder<AdBean> holder, AdBean data, int position, int pageSize) {
        // The binding is looked up again on each bind instead of being stored in the holder.
        QMUIRadiusImageView2 bannerImage = ItemSlideModeBinding.bind(holder.itemView).bannerImage;
        bannerImage.setCornerRadius(mRoundCorner);
        ImgLoader.display(data.getImage(), bannerImage, R.mipmap.ic_default_banner);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_slide_mode;
    }
}
