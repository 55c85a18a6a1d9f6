package com.albetix.phone.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.albetix.phone.R;
import com.albetix.phone.bean.IconBean;
import com.albetix.phone.glide.ImgLoader;
import com.zhpan.bannerview.BaseBannerAdapter;
import com.zhpan.bannerview.BaseViewHolder;

/**
 * Pages of the live room's rotating "more" banner: one icon with its name each. Clicks are handled
 * by the banner's page-click listener.
 */
public class LiveMoreButtonAdapter extends BaseBannerAdapter<IconBean> {

    @Override
    public void bindData(BaseViewHolder<IconBean> holder, IconBean data, int position, int pageSize) {
        ImageView logo = holder.findViewById(R.id.live_logo);
        TextView name = holder.findViewById(R.id.live_name);
        if (logo != null) {
            ImgLoader.displayMediaImg(data.getIcon(), logo);
        }
        if (name != null) {
            name.setText(data.getName());
        }
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_live_icon;
    }
}
