/*
 * Static registry mapping each option item type, by ItemTypeDef ordinal, to an IOptionsItems
 * handler that creates and binds that kind of row. LotteryOptionsAdapter reports those ordinals as
 * view types and forwards both onCreateViewHolder and onBindViewHolder here, so a row's look is
 * chosen by its type alone. The table is filled once when the class loads, and each handler object
 * is shared by every row of its type.
 */
package com.albetix.phone.gamecenter;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.albetix.phone.gamecenter.items.IOptionsItems;
import com.albetix.phone.gamecenter.items.NiuNiuTitleItem;
import com.albetix.phone.gamecenter.items.NoneItem;
import com.albetix.phone.gamecenter.items.NormalSmallStyleItem;
import com.albetix.phone.gamecenter.items.NormalStyleItem;
import com.albetix.phone.gamecenter.items.NormalStyleItemMargin4;
import com.albetix.phone.gamecenter.marksix.OptionsNumItem;
import com.albetix.phone.gamecenter.marksix.OptionsTextItem;
import com.albetix.phone.gamecenter.marksix.OptionsTitleItem;
import com.albetix.phone.gamecenter.sicbo.DiceItem;
import com.albetix.phone.gamecenter.wheel.WheelOptions1Item;
import com.albetix.phone.gamecenter.wheel.WheelOptions2Item;
import com.albetix.phone.gamecenter.wheel.WheelOptions3Item;
import com.albetix.phone.gamecenter.wheel.WheelOptions4Item;

public class OptionsItemFactory {
    /**
     * Several types reuse one handler class, such as ONE_LINE_5_S and ONE_LINE_4_S, but each type
     * gets its own instance; a type with no entry yields null here.
     */
    static final SparseArray<IOptionsItems> maps = new SparseArray<>();

    static {
        maps.put(ItemTypeDef.ONE_LINE_2.ordinal(),new NormalStyleItem());
        maps.put(ItemTypeDef.ONE_LINE_2_MARGIN_S.ordinal(),new NormalStyleItemMargin4());
        maps.put(ItemTypeDef.ONE_LINE_2_S.ordinal(),new NormalSmallStyleItem());
        maps.put(ItemTypeDef.ONE_LINE_3.ordinal(),new NormalStyleItem());
        maps.put(ItemTypeDef.ONE_LINE_5_S.ordinal(),new WheelOptions1Item());
        maps.put(ItemTypeDef.ONE_LINE_4_S.ordinal(),new WheelOptions1Item());
        maps.put(ItemTypeDef.ONE_LINE_3_S.ordinal(),new WheelOptions2Item());
        maps.put(ItemTypeDef.ONE_LINE_6_S.ordinal(),new WheelOptions3Item());
        maps.put(ItemTypeDef.ONE_LINE_7_S.ordinal(),new WheelOptions3Item());
        maps.put(ItemTypeDef.ONE_LINE_1_S.ordinal(),new WheelOptions4Item());
        maps.put(ItemTypeDef.NIUNIU_TITLE.ordinal(),new NiuNiuTitleItem());
        maps.put(ItemTypeDef.SICBO_LINE_6_3.ordinal(),new DiceItem(3));
        maps.put(ItemTypeDef.SICBO_LINE_6_2.ordinal(),new DiceItem(2));
        maps.put(ItemTypeDef.SICBO_LINE_6_1.ordinal(),new DiceItem(1));
        maps.put(ItemTypeDef.SIX_MARK_TEXT.ordinal(),new OptionsTextItem());
        maps.put(ItemTypeDef.SIX_MARK_NUM.ordinal(),new OptionsNumItem());
        maps.put(ItemTypeDef.SIX_MARK_TITLE.ordinal(),new OptionsTitleItem());
        maps.put(ItemTypeDef.NONE.ordinal(),new NoneItem());
    }

    public static void onBindViewHolder(int itemType,RecyclerView.ViewHolder holder, int position, Object item, View.OnClickListener listener){
        IOptionsItems itemProxy = maps.get(itemType);
        // Binding runs only for BindingViewHolder holders; any other holder is left unbound.
        if (holder instanceof BindingViewHolder){
            itemProxy.onBindViewHolder(((BindingViewHolder) holder).getBinding(),item ,position,listener);
        }
    }

    public static RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType){
        // The view type must be one registered above, as the returned handler is used without a
        // null check.
        IOptionsItems itemProxy = maps.get(viewType);
        return itemProxy.onCreateViewHolder(parent);
    }
}
