/*
 * Fills one hot-search row per HotSearchBean: a 1-based rank, coloured #FF5A36 for the top three
 * and #999999 after, the keyword, the formatted heat, and an icon that is loaded or hidden.
 */
package com.albetix.phone.ui.search.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.albetix.phone.R;
import com.albetix.phone.bean.HotSearchBean;
import com.albetix.phone.glide.ImgLoader;
import com.albetix.phone.utils.StringUtil;

import java.util.List;

/**
 * Hot search keywords: place (the first three highlighted), keyword, optional badge icon and heat.
 */
public class HotSearchAdapter extends BaseQuickAdapter<HotSearchBean, BaseViewHolder> {

    public HotSearchAdapter(int layoutResId, List<HotSearchBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HotSearchBean item) {
        // The rank is the list index plus one, so the fourth entry shows 4 in grey; indexOf scans
        // the data on every bind, and an item equal to an earlier one gets that earlier rank.
        int rank = getData().indexOf(item) + 1;
        helper.setText(R.id.tv_rank, String.valueOf(rank))
                .setTextColor(R.id.tv_rank, rank <= 3 ? Color.parseColor("#FF5A36") : Color.parseColor("#999999"))
                .setText(R.id.tv_key, item.key)
                .setText(R.id.tv_value, StringUtil.formatLikeNumber(String.valueOf(item.value)));
        ImageView icon = helper.getView(R.id.iv_icon);
        // Visibility is set in both branches so a recycled row never keeps an old icon or stays
        // hidden.
        if (TextUtils.isEmpty(item.icon)) {
            icon.setVisibility(View.GONE);
        } else {
            icon.setVisibility(View.VISIBLE);
            ImgLoader.display(item.icon, icon, 0);
        }
    }
}
