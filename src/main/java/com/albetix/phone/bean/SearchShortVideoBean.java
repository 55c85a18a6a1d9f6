/*
 * Holds one short-video search hit as public fields that fastjson or Gson can each fill from the
 * same JSON keys, so a key renamed in one annotation must be renamed in the other. Counts, costs,
 * sizes, dates and most flags arrive as text, while can_play, is_like and is_follow are real
 * booleans. getItemType tells a multi-type list adapter which row layout to use.
 */
package com.albetix.phone.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.albetix.phone.ui.search.SearchType;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

/**
 * Search result row for a short video. The fastjson and Gson annotations carry the same key.
 */
public class SearchShortVideoBean implements MultiItemEntity {
    @JSONField(name = "id")
    @SerializedName("id")
    public String id;
    @JSONField(name = "title")
    @SerializedName("title")
    public String title;
    @JSONField(name = "user_nicename")
    @SerializedName("user_nicename")
    public String userNicename;
    @JSONField(name = "user_avatar")
    @SerializedName("user_avatar")
    public String avatar;
    @JSONField(name = "description")
    @SerializedName("description")
    public String description;
    @JSONField(name = "likes_count")
    @SerializedName("likes_count")
    public String likeCount;
    @JSONField(name = "comments_count")
    @SerializedName("comments_count")
    public String commentsCount;
    /**
     * The VIP flag is kept as text, so callers must compare it as a string, not as a number or
     * boolean.
     */
    @JSONField(name = "is_vip")
    @SerializedName("is_vip")
    public String isVip;
    @JSONField(name = "ticket_cost")
    @SerializedName("ticket_cost")
    public String ticketCost;
    @JSONField(name = "coin_cost")
    @SerializedName("coin_cost")
    public String coinCost;
    @JSONField(name = "browse_count")
    @SerializedName("browse_count")
    public String browseCount;
    @JSONField(name = "status")
    @SerializedName("status")
    public String status;
    @JSONField(name = "created_at")
    @SerializedName("created_at")
    public String createdAt;
    @JSONField(name = "updated_at")
    @SerializedName("updated_at")
    public String updatedAt;
    @JSONField(name = "cover_path")
    @SerializedName("cover_path")
    public String coverPath;
    @JSONField(name = "screen_orientation")
    @SerializedName("screen_orientation")
    public String screenOrientation;
    @JSONField(name = "video_duration")
    @SerializedName("video_duration")
    public String videoDuration;
    @JSONField(name = "filesize")
    @SerializedName("filesize")
    public String filesize;
    /**
     * The video and its cover each get their own width and height object.
     */
    @JSONField(name = "meta")
    @SerializedName("meta")
    public VideoMetaData meta;
    @JSONField(name = "cover_meta")
    @SerializedName("cover_meta")
    public VideoMetaData coverMeta;
    @JSONField(name = "is_encrypted")
    @SerializedName("is_encrypted")
    public String isEncrypted;
    /**
     * When the key is missing, these booleans keep Java's default of false.
     */
    @JSONField(name = "can_play")
    @SerializedName("can_play")
    public boolean canPlay;
    @JSONField(name = "is_like")
    @SerializedName("is_like")
    public boolean isLike;
    @JSONField(name = "is_follow")
    @SerializedName("is_follow")
    public boolean isFollow;

    @Override
    public int getItemType() {
        // The view type is the enum's ordinal, so reordering the SearchType constants changes this
        // number and must match what the adapter registers for short videos.
        return SearchType.SHORT_VIDEO.ordinal();
    }
}
