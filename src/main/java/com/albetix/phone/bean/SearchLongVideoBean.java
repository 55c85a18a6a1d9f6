/*
 * Public fields are filled straight from the JSON keys named in their annotations. getItemType
 * ties every instance to the movie slot of the multi-type result list.
 */
package com.albetix.phone.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.albetix.phone.ui.search.SearchType;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

/**
 * Search result row for a movie (long video). The fastjson and Gson annotations carry the same key.
 */
public class SearchLongVideoBean implements MultiItemEntity {
    @JSONField(name = "id")
    @SerializedName("id")
    public String id;
    @JSONField(name = "title")
    @SerializedName("title")
    public String title;
    @JSONField(name = "cover_path")
    @SerializedName("cover_path")
    public String coverPath;
    @JSONField(name = "browse_count")
    @SerializedName("browse_count")
    public String browseCount;
    @JSONField(name = "video_duration")
    @SerializedName("video_duration")
    public String videoDuration;
    /**
     * isVip is kept as text, while canPlay below is a real boolean that is false when its key is
     * absent.
     */
    @JSONField(name = "is_vip")
    @SerializedName("is_vip")
    public String isVip;
    @JSONField(name = "coin_cost")
    @SerializedName("coin_cost")
    public String coinCost;
    @JSONField(name = "can_play")
    @SerializedName("can_play")
    public boolean canPlay;

    @Override
    public int getItemType() {
        // The view type is the enum's ordinal, so reordering the SearchType constants changes the
        // number each row reports.
        return SearchType.MOVIE.ordinal();
    }
}
