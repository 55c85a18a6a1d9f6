/*
 * Maps the ONE_LINE_3_S item type to the wheel option cell, changing only the height of each newly
 * created holder.
 */
package com.albetix.phone.gamecenter.wheel;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.ryan.baselib.util.DensityUtils;
import com.albetix.phone.gamecenter.BindingViewHolder;
import com.albetix.phone.gamecenter.ItemTypeDef;

/**
 * Three-per-line wheel option (e.g. the dozens 1-12, 13-24, 25-36). Binds like WheelOptions1Item, with a 45dp row.
 */
public class WheelOptions2Item extends WheelOptions1Item {

    @Override
    public ItemTypeDef itemType() {
        return ItemTypeDef.ONE_LINE_3_S;
    }

    @Override
    public BindingViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        BindingViewHolder holder = super.onCreateViewHolder(parent);
        // When the inflated root has no layout params, the height stays as the layout defines it.
        // The params are edited in place; the holder is new, so the first layout pass reads the
        // changed height.
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        if (lp != null) {
            lp.height = DensityUtils.dp2px(parent.getContext(), 45);
        }
        return holder;
    }
}
