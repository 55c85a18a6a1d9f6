/*
 * Describes one short-video search result, mapped for both fastjson (JSONField) and Gson
 * (SerializedName) under the same keys, so either library fills the same public fields. The cover
 * getters each fall back to the other field when their own value is empty, and both setters store
 * into coverPath. The item reports the SKIT search type, which a multi-type list uses to choose
 * its view type.
 */
package com.albetix.phone.bean;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;
import com.albetix.phone.ui.search.SearchType;

import java.util.List;

public class SearchSkitBean implements MultiItemEntity {
    @JSONField(name = "cover")
    @SerializedName("cover")
    public String cover;
    @JSONField(name = "cover_path")
    @SerializedName("cover_path")
    public String coverPath;
    @JSONField(name = "meta")
    @SerializedName("meta")
    public VideoMetaData meta;
    @JSONField(name = "cover_meta")
    @SerializedName("cover_meta")
    public VideoMetaData coverMeta;
    @JSONField(name = "is_like")
    @SerializedName("is_like")
    public boolean isLike;
    /**
     * Counts, durations and flags such as likes_count, total_episodes and is_vip are kept as
     * String, so any arithmetic on them needs an explicit parse.
     */
    @JSONField(name = "likes_count")
    @SerializedName("likes_count")
    public String likeCount;
    @JSONField(name = "comments_count")
    @SerializedName("comments_count")
    public String commentsCount;
    @JSONField(name = "can_play")
    @SerializedName("can_play")
    public boolean canPlay;
    @JSONField(name = "updated_at")
    @SerializedName("updated_at")
    public String updatedAt;
    @JSONField(name = "user_avatar")
    @SerializedName("user_avatar")
    public String avatar;
    @JSONField(name = "video_duration")
    @SerializedName("video_duration")
    public String videoDuration;
    @JSONField(name = "status")
    @SerializedName("status")
    public String status;
    @JSONField(name = "total_episodes")
    @SerializedName("total_episodes")
    public String total_episodes;
    @JSONField(name = "is_follow")
    @SerializedName("is_follow")
    public boolean isFollow;
    @JSONField(name = "uid")
    @SerializedName("uid")
    public String uid;
    @JSONField(name = "is_encrypted")
    @SerializedName("is_encrypted")
    public String isEncrypted;
    @JSONField(name = "is_vip")
    @SerializedName("is_vip")
    public String isVip;
    @JSONField(name = "screen_orientation")
    @SerializedName("screen_orientation")
    public String screenOrientation;
    @JSONField(name = "browse_count")
    @SerializedName("browse_count")
    public String browseCount;
    @JSONField(name = "description")
    @SerializedName("description")
    public String description;
    @JSONField(name = "created_at")
    @SerializedName("created_at")
    public String createdAt;
    @JSONField(name = "title")
    @SerializedName("title")
    public String title;
    @JSONField(name = "id")
    @SerializedName("id")
    public String id;
    @JSONField(name = "current_episodes")
    @SerializedName("current_episodes")
    public String current_episodes;
    /**
     * Filled from "user_name", or from "name" when that key is used instead.
     */
    @JSONField(name = "user_name", alternateNames = "name")
    @SerializedName(value = "user_name", alternate = "name")
    public String name;
    @JSONField(name = "filesize")
    @SerializedName("filesize")
    public String filesize;
    @JSONField(name = "p_progress")
    @SerializedName("p_progress")
    public String p_progress;
    @JSONField(name = "coin_cost")
    @SerializedName("coin_cost")
    public String coinCost;
    @JSONField(name = "is_favorite")
    @SerializedName("is_favorite")
    public boolean isFavorite;
    @JSONField(name = "ticket_cost")
    @SerializedName("ticket_cost")
    public String ticketCost;
    @JSONField(name = "topics")
    @SerializedName("topics")
    public List<TagItem> tagItems;

    public String getCover() {
        // Example: cover "" and coverPath "a.jpg" returns "a.jpg". When both are empty, this
        // returns coverPath's value, which may be null.
        return TextUtils.isEmpty(cover)?coverPath:cover;
    }

    public String getCoverPath() {
        // Mirror of getCover with the priority reversed, so when just one field is non-empty both
        // getters return it.
        return TextUtils.isEmpty(coverPath)?cover:coverPath;
    }

    @Override
    public int getItemType() {
        // Uses the enum's ordinal, so reordering the SearchType constants changes the view type
        // this item maps to.
        return SearchType.SKIT.ordinal();
    }

    public void setCover(String cover) {
        // Writes coverPath, not cover. getCover sees a value set here only through its fallback,
        // and only while cover is empty.
        setCoverOrCoverPath(cover);
    }

    /**
     * Binds fastjson's "cover_path" key to this setter, which shares storage with setCover.
     */
    @JSONField(name = "cover_path")
    public void setCoverPath(String cover) {
        setCoverOrCoverPath(cover);
    }

    public void setCoverOrCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }
}
