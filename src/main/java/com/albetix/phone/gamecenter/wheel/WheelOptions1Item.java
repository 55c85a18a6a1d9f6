/*
 * Binds one lucky wheel bet option to its cell: the name comes from st, the rate text from value
 * and the selected state from isSelected, and the info icon shows only when there is a
 * description. Each bind puts the position in tags on the root and the icon and attaches the
 * caller's listener to both.
 */
package com.albetix.phone.gamecenter.wheel;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.albetix.phone.bean.LotteryOptionBean;
import com.albetix.phone.databinding.ItemOldStyleGameWheel1Binding;
import com.albetix.phone.gamecenter.BindingViewHolder;
import com.albetix.phone.gamecenter.ItemTypeDef;
import com.albetix.phone.gamecenter.items.IOptionsItems;

public class WheelOptions1Item implements IOptionsItems<ItemOldStyleGameWheel1Binding, LotteryOptionBean> {

    @Override
    public ItemTypeDef itemType() {
        return ItemTypeDef.ONE_LINE_4_S;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemOldStyleGameWheel1Binding holder, LotteryOptionBean info, int position, View.OnClickListener listener) {
        if (!TextUtils.isEmpty(info.getDesc())) {
            holder.ivDesc.setVisibility(View.VISIBLE);
        } else {
            holder.ivDesc.setVisibility(View.GONE);
        }

        // Tags are reset on every bind, so a recycled cell always reports its current position to
        // the shared listener.
        holder.ivDesc.setTag(position);
        holder.name.setText(info.getSt());
        holder.rate.setText(info.getValue());

        holder.getRoot().setTag(position);
        // Selection comes from the bean, so it survives recycling.
        holder.mainLayout.setSelected(info.isSelected);

        holder.ivDesc.setOnClickListener(listener);
        holder.getRoot().setOnClickListener(listener);
    }

    @Override
    public BindingViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        ItemOldStyleGameWheel1Binding binding = ItemOldStyleGameWheel1Binding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new BindingViewHolder<>(binding);
    }

}
