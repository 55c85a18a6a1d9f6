/*
 * Maps the ONE_LINE_6_S item type to the wheel option cell and alters only the holder's height
 * after the parent class inflates it.
 */
package com.albetix.phone.gamecenter.wheel;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.ryan.baselib.util.DensityUtils;
import com.albetix.phone.gamecenter.BindingViewHolder;
import com.albetix.phone.gamecenter.ItemTypeDef;

/**
 * Wheel number cell of the six- or seven-per-line grid. Binds like WheelOptions1Item, with a 40dp row.
 */
public class WheelOptions3Item extends WheelOptions1Item {

    @Override
    public ItemTypeDef itemType() {
        return ItemTypeDef.ONE_LINE_6_S;
    }

    @Override
    public BindingViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        BindingViewHolder holder = super.onCreateViewHolder(parent);
        // No setLayoutParams call follows, because the fresh holder has not been laid out yet and
        // its first layout reads the edited height. If there are no params, nothing changes.
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        if (lp != null) {
            lp.height = DensityUtils.dp2px(parent.getContext(), 40);
        }
        return holder;
    }
}
