package com.albetix.phone.adapter;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.albetix.phone.R;
import com.albetix.phone.bean.UserItemBean;
import com.albetix.phone.databinding.ItemMeTabActionBinding;
import com.albetix.phone.glide.ImgLoader;

/**
 * Menu grid of the Me tab: icon and name of each entry; an entry that carries a balance (the VIP
 * wallet) shows it under the name.
 */
public class MeTabActionAdapter extends BaseQuickAdapter<UserItemBean, BaseViewHolder> {

    public MeTabActionAdapter() {
        super(R.layout.item_me_tab_action);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserItemBean item) {
        ItemMeTabActionBinding binding = ItemMeTabActionBinding.bind(helper.itemView);
        ImgLoader.display(item.getThumb(), binding.ivIcon, R.mipmap.ic_launcher);
        binding.tvTitle.setText(item.getName());
        String balance = item.getBalance();
        if (TextUtils.isEmpty(balance)) {
            binding.tvDesc.setVisibility(View.GONE);
        } else {
            binding.tvDesc.setVisibility(View.VISIBLE);
            binding.tvDesc.setText(com.albetix.phone.AppConfig.getInstance().exchangeLocalMoneyNoK(balance, true));   // as the Me tab shows its balance
        }
    }
}
