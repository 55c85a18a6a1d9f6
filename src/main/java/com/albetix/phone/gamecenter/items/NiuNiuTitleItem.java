/*
 * Renders a header row in the option grid: the holder inflates the wheel cell layout, and binding
 * turns that cell into a plain label with no rate, no description icon, no background and no tap
 * handling. bindTitle is static and package-visible, so code in this package can give a binding
 * the header look without an instance.
 */
package com.albetix.phone.gamecenter.items;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.albetix.phone.bean.LotteryOptionBean;
import com.albetix.phone.databinding.ItemOldStyleGameWheel1Binding;
import com.albetix.phone.gamecenter.BindingViewHolder;
import com.albetix.phone.gamecenter.ItemTypeDef;

/**
 * Full-width group header (e.g. the red or blue niu group): shows the title, not clickable.
 */
public class NiuNiuTitleItem implements IOptionsItems<ItemOldStyleGameWheel1Binding, LotteryOptionBean> {
    @Override
    public ItemTypeDef itemType() {
        return ItemTypeDef.NIUNIU_TITLE;
    }

    @Override
    public BindingViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        // Passing the parent with attachToRoot false lets the parent's layout params apply while
        // leaving the list to add the view itself.
        ItemOldStyleGameWheel1Binding binding = ItemOldStyleGameWheel1Binding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false);
        return new BindingViewHolder<>(binding);
    }

    @Override
    public void onBindViewHolder(ItemOldStyleGameWheel1Binding binding, LotteryOptionBean item, int position, View.OnClickListener listener) {
        // position and listener are ignored, because a header never reacts to taps.
        bindTitle(binding, item);
    }

    static void bindTitle(ItemOldStyleGameWheel1Binding binding, LotteryOptionBean item) {
        // A non-empty st wins; otherwise the title shows, e.g. st "" and title "冠军" display 冠军.
        binding.name.setText(TextUtils.isEmpty(item.getSt()) ? item.getTitle() : item.getSt());
        binding.rate.setVisibility(View.GONE);
        binding.ivDesc.setVisibility(View.GONE);
        // Selection and background are cleared so the layout's option-cell styling does not show
        // on a header.
        binding.mainLayout.setSelected(false);
        binding.mainLayout.setBackground(null);
        // Removing the listener and also calling setClickable(false) leaves the row with no tap
        // response at all.
        binding.getRoot().setOnClickListener(null);
        binding.getRoot().setClickable(false);
    }
}
