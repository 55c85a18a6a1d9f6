/*
 * Binds one option cell with a short label on the left and the option's value on the right, and
 * uses the select background and pink text for both labels when the option is selected. The left
 * label is the part of the title after its first underscore, or the whole title when that part is
 * missing. The position is set as the root's tag before the caller's listener is attached.
 */
package com.albetix.phone.gamecenter.marksix;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.albetix.phone.R;
import com.albetix.phone.bean.LotteryOptionBean;
import com.albetix.phone.databinding.ItemSixmarkOptionTextBinding;
import com.albetix.phone.gamecenter.BindingViewHolder;
import com.albetix.phone.gamecenter.ItemTypeDef;
import com.albetix.phone.gamecenter.items.IOptionsItems;

public class OptionsTextItem implements IOptionsItems<ItemSixmarkOptionTextBinding, LotteryOptionBean> {
    @Override
    public ItemTypeDef itemType() {
        return ItemTypeDef.SIX_MARK_TEXT;
    }

    @Override
    public BindingViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        ItemSixmarkOptionTextBinding binding = ItemSixmarkOptionTextBinding.inflate(LayoutInflater.from(parent.getContext()),parent,false);
        return new BindingViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(ItemSixmarkOptionTextBinding binding, LotteryOptionBean item, int position, View.OnClickListener listener) {
        int resId = R.drawable.bg_sixmark_options_normal;
        if (item.isSelected){
            resId = R.drawable.bg_sixmark_options_select;
        }

        binding.getRoot().setBackgroundResource(resId);

        int textColor = Color.WHITE ;
        if (item.isSelected){
            textColor = Color.parseColor("#D6005F");
        }

        binding.tvLeft.setTextColor(textColor);
        binding.tvRight.setTextColor(textColor);
        try {
            // "_B" gives "B" and "A_B_C" gives "B", but "A_" splits to just "A" because split
            // drops trailing empty parts, so the index throws and the catch shows the full title.
            String left = item.getTitle().split("_")[1] ;
            binding.tvLeft.setText(left);
        }catch (Exception e){
            binding.tvLeft.setText(item.getTitle());
        }

        binding.tvRight.setText(item.getValue());

        // The tag lets the listener read the bound position, which is overwritten on rebind.
        binding.getRoot().setTag(position);
        binding.getRoot().setOnClickListener(listener);
    }
}
