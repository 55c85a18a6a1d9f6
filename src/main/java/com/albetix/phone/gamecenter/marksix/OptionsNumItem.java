/*
 * Binds one option cell that shows an image from the app's assets, chosen by the option's st
 * value, next to the option's value text. A selected option gets the select background and pink
 * text, and an unselected one gets the normal background and white text. The bound position is set
 * as the root view's tag before the caller's click listener is attached.
 */
package com.albetix.phone.gamecenter.marksix;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.albetix.phone.R;
import com.albetix.phone.bean.LotteryOptionBean;
import com.albetix.phone.databinding.ItemSixmarkOptionNumBinding;
import com.albetix.phone.gamecenter.BindingViewHolder;
import com.albetix.phone.gamecenter.ItemTypeDef;
import com.albetix.phone.gamecenter.items.IOptionsItems;

public class OptionsNumItem implements IOptionsItems<ItemSixmarkOptionNumBinding, LotteryOptionBean> {
    @Override
    public ItemTypeDef itemType() {
        // Same type value that OptionsTextItem returns.
        return ItemTypeDef.SIX_MARK_TEXT;
    }

    @Override
    public BindingViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        // Inflated against the parent for layout params but not attached to it.
        ItemSixmarkOptionNumBinding binding = ItemSixmarkOptionNumBinding.inflate(LayoutInflater.from(parent.getContext()),parent,false);
        return new BindingViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(ItemSixmarkOptionNumBinding binding, LotteryOptionBean item, int position, View.OnClickListener listener) {
        int backgroundRes = R.drawable.bg_sixmark_options_normal;
        if (item.isSelected){
            backgroundRes = R.drawable.bg_sixmark_options_select;
        }

        binding.getRoot().setBackgroundResource(backgroundRes);

        int textColor = Color.WHITE ;
        if (item.isSelected){
            textColor = Color.parseColor("#D6005F");
        }
        binding.tvRight.setTextColor(textColor);

        // For example, an st of "5" loads sixmark/5.png from the assets folder.
        Glide.with(binding.ivNumImage).load(getImageFilePath(item)).into(binding.ivNumImage);
        binding.tvRight.setText(item.getValue());

        // The tag holds the position at bind time and is overwritten on each rebind.
        binding.getRoot().setTag(position);
        binding.getRoot().setOnClickListener(listener);
    }


    private String getImageFilePath(LotteryOptionBean item ){
        // A null st yields "null.png".
        return "file:///android_asset/sixmark/"+ item.getSt() +".png";
    }
}
