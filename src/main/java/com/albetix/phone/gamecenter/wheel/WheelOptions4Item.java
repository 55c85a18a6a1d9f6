/*
 * Maps the ONE_LINE_1_S item type to the wheel option cell and alters only the height of each
 * holder the parent class creates.
 */
package com.albetix.phone.gamecenter.wheel;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.ryan.baselib.util.DensityUtils;
import com.albetix.phone.gamecenter.BindingViewHolder;
import com.albetix.phone.gamecenter.ItemTypeDef;

/**
 * Full-width wheel option (e.g. the single zero). Binds like WheelOptions1Item, with a 45dp row.
 */
public class WheelOptions4Item extends WheelOptions1Item {

    @Override
    public ItemTypeDef itemType() {
        return ItemTypeDef.ONE_LINE_1_S;
    }

    @Override
    public BindingViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        BindingViewHolder holder = super.onCreateViewHolder(parent);
        // Editing the params in place is enough before the first layout. If the inflated root has
        // no params, the layout's own height is kept.
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        if (lp != null) {
            lp.height = DensityUtils.dp2px(parent.getContext(), 45);
        }
        return holder;
    }
}
