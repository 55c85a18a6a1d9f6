package com.albetix.phone.bean;

import com.albetix.phone.ui.search.SearchType;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Search result row for a live room: a LiveBean that the result list shows as a live item.
 */
public class SearchLiveBean extends LiveBean implements MultiItemEntity {

    @Override
    public int getItemType() {
        return SearchType.LIVE.ordinal();
    }
}
