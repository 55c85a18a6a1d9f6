/*
 * Placeholder row for the NONE item type. It inflates the wheel layout so the adapter still gets a
 * holder, but binding leaves that layout as inflated, whatever option, position or listener it is
 * given.
 */
package com.albetix.phone.gamecenter.items;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.albetix.phone.bean.LotteryOptionBean;
import com.albetix.phone.databinding.ItemOldStyleGameWheel1Binding;
import com.albetix.phone.gamecenter.BindingViewHolder;
import com.albetix.phone.gamecenter.ItemTypeDef;

public class NoneItem implements IOptionsItems<ItemOldStyleGameWheel1Binding, LotteryOptionBean> {
    @Override
    public ItemTypeDef itemType() {
        return ItemTypeDef.NONE;
    }

    @Override
    public BindingViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        ItemOldStyleGameWheel1Binding binding = ItemOldStyleGameWheel1Binding.inflate(
                LayoutInflater.from(parent.getContext()),
                parent, false);
        // The layout is inflated with attachToRoot false, so the adapter, not this method, adds
        // the view to the parent.
        return new BindingViewHolder<ItemOldStyleGameWheel1Binding>(binding);
    }

    /**
     * No data, tag or listener is set here, so the shared click listener is never attached to this
     * row.
     */
    @Override
    public void onBindViewHolder(ItemOldStyleGameWheel1Binding binding, LotteryOptionBean optionBean, int position, View.OnClickListener listener) {

    }
}
