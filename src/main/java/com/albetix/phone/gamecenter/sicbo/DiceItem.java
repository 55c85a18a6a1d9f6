/*
 * Draws one sic bo bet option as a grid cell, showing a row of dice images when the option's st
 * value is a die face from "1" to "6" and the st text otherwise. The row holds diceCount image
 * views, which are built once in onCreateViewHolder and repainted on each bind, so a recycled cell
 * keeps its dice count. The position is stored as a view tag so the shared click listener can find
 * the tapped option.
 */
package com.albetix.phone.gamecenter.sicbo;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.ryan.baselib.util.DensityUtils;
import com.albetix.phone.R;
import com.albetix.phone.bean.LotteryOptionBean;
import com.albetix.phone.databinding.ItemSicboDiceBinding;
import com.albetix.phone.gamecenter.BindingViewHolder;
import com.albetix.phone.gamecenter.ItemTypeDef;
import com.albetix.phone.gamecenter.items.IOptionsItems;

public class DiceItem implements IOptionsItems<ItemSicboDiceBinding, LotteryOptionBean> {

    /**
     * Number of dice images put in each cell; zero or less adds none.
     */
    private final int diceCount;

    public DiceItem(int diceCount) {
        this.diceCount = diceCount;
    }

    @Override
    public ItemTypeDef itemType() {
        return ItemTypeDef.ONE_LINE_1_S;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemSicboDiceBinding holder, LotteryOptionBean info, int position, View.OnClickListener listener) {
        // The info icon shows only for options that carry a description.
        if (!TextUtils.isEmpty(info.getDesc())) {
            holder.ivDesc.setVisibility(View.VISIBLE);
        } else {
            holder.ivDesc.setVisibility(View.GONE);
        }

        // A zero result means st is not a die face. For example, st "4" with diceCount 3 paints
        // three kuaisan_bg04 images and clears the name, while a text st such as a sum label shows
        // that text and hides the dice.
        int res = getDiceImageRes(info.getSt());
        if (res != 0) {
            int childCount = holder.llDice.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childAt = holder.llDice.getChildAt(i);
                if (childAt instanceof ImageView) {
                    ImageView imageView = (ImageView) childAt;
                    imageView.setImageResource(res);
                }
            }
            holder.name.setText("");
            holder.llDice.setVisibility(View.VISIBLE);
        } else {
            holder.name.setText(info.getSt());
            // INVISIBLE rather than GONE keeps the space the dice row takes up in the layout.
            holder.llDice.setVisibility(View.INVISIBLE);
        }

        // The info icon and the root both carry the position and the same listener, and the
        // listener tells them apart by the clicked view.
        holder.ivDesc.setTag(position);
        holder.rate.setText(info.getValue());

        holder.getRoot().setTag(position);
        holder.mainLayout.setSelected(info.isSelected);

        holder.ivDesc.setOnClickListener(listener);
        holder.getRoot().setOnClickListener(listener);
    }

    @Override
    public BindingViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        ItemSicboDiceBinding binding = ItemSicboDiceBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        // A local copy is counted down so the field stays the same for the next holder.
        int dCount = diceCount;
        while (dCount > 0) {
            binding.llDice.addView(generateImageView(parent.getContext()));
            dCount--;
        }
        return new BindingViewHolder<>(binding);
    }

    /**
     * 生成骰子图标
     */
    private ImageView generateImageView(Context context) {
        // Each die is a 20dp square with a 2dp gap below it.
        ImageView imageView = new ImageView(context);

        int width = DensityUtils.dp2px(context, 20);
        ViewGroup.MarginLayoutParams params = new
                ViewGroup.MarginLayoutParams(width, width);
        params.bottomMargin = DensityUtils.dp2px(context, 2);
        imageView.setLayoutParams(params);
        return imageView;
    }

    /**
     * Maps a die face string to its image; any other value returns 0, which the bind treats as
     * plain text.
     */
    private int getDiceImageRes(String val) {
        switch (val) {
            case "1":
                return R.mipmap.kuaisan_bg01;
            case "2":
                return R.mipmap.kuaisan_bg02;
            case "3":
                return R.mipmap.kuaisan_bg03;
            case "4":
                return R.mipmap.kuaisan_bg04;
            case "5":
                return R.mipmap.kuaisan_bg05;
            case "6":
                return R.mipmap.kuaisan_bg06;
        }
        return 0;
    }

}
