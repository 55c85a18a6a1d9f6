/*
 * Renders one option cell of the grid: onCreateViewHolder inflates the cell layout, and
 * onBindViewHolder fills in the name, rate, selection and description icon for one option. The
 * cell and the icon both store the adapter position as their tag and share one listener. That
 * listener must therefore tell them apart by view and read the position back from the tag.
 */
package com.albetix.phone.gamecenter.items;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.albetix.phone.bean.LotteryOptionBean;
import com.albetix.phone.databinding.ItemOldStyleGameOptionsBinding;
import com.albetix.phone.gamecenter.BindingViewHolder;
import com.albetix.phone.gamecenter.ItemTypeDef;

/**
 * Standard option cell: name from st, rate from value, optional description icon.
 */
public class NormalStyleItem implements IOptionsItems<ItemOldStyleGameOptionsBinding, LotteryOptionBean> {
    @Override
    public ItemTypeDef itemType() {
        return ItemTypeDef.ONE_LINE_2;
    }

    @Override
    public void onBindViewHolder(ItemOldStyleGameOptionsBinding binding, LotteryOptionBean optionBean, int position, View.OnClickListener listener) {
        // The icon is hidden when desc is null or empty, and shown for any other text.
        binding.ivDesc.setVisibility(TextUtils.isEmpty(optionBean.getDesc()) ? View.GONE : View.VISIBLE);
        binding.ivDesc.setTag(position);
        binding.name.setText(optionBean.getSt());
        binding.rate.setText(optionBean.getValue());
        binding.getRoot().setTag(position);
        // Selection is read from the option on every bind, so a recycled cell shows the current
        // option's state rather than that of the option it held before.
        binding.mainLayout.setSelected(optionBean.isSelected);
        binding.ivDesc.setOnClickListener(listener);
        binding.getRoot().setOnClickListener(listener);
    }

    @Override
    public BindingViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        ItemOldStyleGameOptionsBinding binding = ItemOldStyleGameOptionsBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false);
        return new BindingViewHolder<>(binding);
    }
}
