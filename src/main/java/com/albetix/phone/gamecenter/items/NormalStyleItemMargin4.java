/*
 * Registers the standard option cell under a second item type, so a layout can pick the padded
 * variant. Binding is inherited unchanged.
 */
package com.albetix.phone.gamecenter.items;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.ryan.baselib.util.DensityUtils;
import com.albetix.phone.gamecenter.BindingViewHolder;
import com.albetix.phone.gamecenter.ItemTypeDef;

/**
 * NormalStyleItem with 4dp padding on every side.
 */
public class NormalStyleItemMargin4 extends NormalStyleItem {
    @Override
    public ItemTypeDef itemType() {
        return ItemTypeDef.ONE_LINE_2_MARGIN_S;
    }

    @Override
    public BindingViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        BindingViewHolder holder = super.onCreateViewHolder(parent);
        int dp4 = DensityUtils.dp2px(parent.getContext(), 4);
        // setPadding replaces whatever padding the inflated layout gave the root view, on all four
        // sides.
        holder.itemView.setPadding(dp4, dp4, dp4, dp4);
        return holder;
    }
}
