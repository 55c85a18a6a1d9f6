/*
 * Builds and binds the compact ONE_LINE_3 option row. Creation fixes its height and padding once
 * per holder. Each bind fills name and rate, shows the info icon only when a description exists,
 * and sends row and icon taps to one shared listener. Both clickable views carry the adapter
 * position as their tag, so the listener can tell which option was tapped.
 */
package com.albetix.phone.gamecenter.items;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.ryan.baselib.util.DensityUtils;
import com.albetix.phone.bean.LotteryOptionBean;
import com.albetix.phone.databinding.ItemOldStyleGameOptionsBinding;
import com.albetix.phone.gamecenter.BindingViewHolder;
import com.albetix.phone.gamecenter.ItemTypeDef;

public class NormalSmallStyleItem implements IOptionsItems<ItemOldStyleGameOptionsBinding, LotteryOptionBean> {
    @Override
    public ItemTypeDef itemType() {
        return ItemTypeDef.ONE_LINE_3;
    }

    @Override
    public void onBindViewHolder(ItemOldStyleGameOptionsBinding binding, LotteryOptionBean optionBean, int position, View.OnClickListener listener) {
        // A null or empty description hides the icon with GONE, so it takes no space.
        if (!TextUtils.isEmpty(optionBean.getDesc())) {
            binding.ivDesc.setVisibility(View.VISIBLE);
        } else {
            binding.ivDesc.setVisibility(View.GONE);
        }
        binding.ivDesc.setTag(position);
        binding.name.setText(optionBean.getSt());
        binding.rate.setText(optionBean.getValue());
        binding.getRoot().setTag(position);

        // Holders are recycled, so selection is set on every bind to stop a reused row from
        // keeping another option's highlight.
        binding.mainLayout.setSelected(optionBean.isSelected);

        binding.ivDesc.setOnClickListener(listener);
        binding.getRoot().setOnClickListener(listener);
    }

    @Override
    public BindingViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        ItemOldStyleGameOptionsBinding binding = ItemOldStyleGameOptionsBinding.inflate(
                LayoutInflater.from(parent.getContext()),
                parent, false);
        // Every row of this type is forced to 45dp, whatever height the layout declares.
        binding.getRoot().getLayoutParams().height = DensityUtils.dp2px(parent.getContext(), 45);
        int dp2px = DensityUtils.dp2px(parent.getContext(), 4);
        int dp2px1 = DensityUtils.dp2px(parent.getContext(), 8);
        // Padding is start 4dp, top 8dp, end 0 and bottom 4dp.
        binding.getRoot().setPaddingRelative(dp2px, dp2px1, 0, dp2px);

        return new BindingViewHolder<ItemOldStyleGameOptionsBinding>(binding);
    }
}
