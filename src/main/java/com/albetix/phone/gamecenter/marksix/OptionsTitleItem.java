package com.albetix.phone.gamecenter.marksix;

import com.albetix.phone.gamecenter.ItemTypeDef;
import com.albetix.phone.gamecenter.items.NiuNiuTitleItem;

/**
 * Group header row of a Mark Six page: shows the group's st (or title), not clickable.
 */
public class OptionsTitleItem extends NiuNiuTitleItem {
    @Override
    public ItemTypeDef itemType() {
        return ItemTypeDef.SIX_MARK_TITLE;
    }
}
