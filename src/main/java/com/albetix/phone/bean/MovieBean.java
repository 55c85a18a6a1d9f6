/*
 * Holds one video record parsed from JSON. @SerializedName maps snake_case keys such as cover_path
 * and is_vip onto camel-case fields, and the other fields match keys by their own names. The
 * getters for coin cost, ticket cost, VIP flag, id and video duration replace missing values with
 * "0" or "", so callers can show or parse them without a null check. Every other getter returns
 * what was parsed, null included. As a MultiItemEntity it reports itemType to a multi-type list
 * adapter, and as Serializable it can be written out with Java serialization.
 */
package com.albetix.phone.bean;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of an instance with a non-null meta or tags also needs MetaBean and
 * MovieTagBean to be Serializable, or writing fails with NotSerializableException.
 */
public class MovieBean implements MultiItemEntity, Serializable {
    @SerializedName("browse_count")
    private String browseCount;
    private String cateId;//分类id
    private String filesize;//视频大小
    @SerializedName("coin_cost")
    private String coinCost;//金币付费
    @SerializedName("cover_path")
    private String coverPath;//封面
    @SerializedName("created_at")
    private String createdAt;
    private String description;//描述
    @SerializedName("encrypted_key")
    private String encryptedKey;//加密
    private String id;
    @SerializedName("is_encrypted")
    private String isEncrypted;//是否加密
    @SerializedName("is_vip")
    private String isVip;//是否Vip
    private String likes_count;//点赞
    private MetaBean meta;
    /**
     * Being a primitive boolean, this stays false when the key is absent.
     */
    @SerializedName("can_play")
    private boolean canPlay;
    @SerializedName("preview_duration")
    private int preview_duration;//试看时长
    @SerializedName("screen_orientation")
    private String screenOrientation;
    private String subCateId;//子集分类
    /**
     * Null, not an empty list, when the key is absent, so check before iterating.
     */
    private List<MovieTagBean> tags;//都是什么标签
    @SerializedName("ticket_cost")
    private String ticketCost;//付费电影价格
    private String title;
    @SerializedName("updated_at")
    private String updatedAt;
    @SerializedName("video_duration")
    private String videoDuration;//视频时长
    @SerializedName("video_url")
    private String video_url;
    /**
     * The initializer runs in the default constructor, so a record without an is_hot key keeps
     * "1", and a record that has the key overwrites it.
     */
    private String is_hot="1";
    /**
     * Stays 0 unless the JSON has an itemType key or setItemType changes it; the multi-item
     * adapter reads it to choose the row type.
     */
    private int itemType = 0;

    public String getBrowseCount() {
        return browseCount;
    }

    public String getCateId() {
        return cateId;
    }

    public String getCoinCost() {
        // Only null becomes "0"; an empty string passes through unchanged, unlike
        // getVideoDuration.
        return coinCost==null?"0":coinCost;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getDescription() {
        return description;
    }

    public String getEncryptedKey() {
        return encryptedKey;
    }

    public String getFilesize() {
        return filesize;
    }

    public String getId() {
        // Null becomes "", so callers can compare or concatenate the id without a null check.
        return id==null?"":id;
    }

    public String getIsEncrypted() {
        return isEncrypted;
    }

    public String getIsVip() {
        // A missing flag reads as "0".
        return isVip==null?"0":isVip;
    }

    public String getIs_hot() {
        return is_hot;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getLikes_count() {
        return likes_count;
    }

    public MetaBean getMeta() {
        return meta;
    }

    public int getPreview_duration() {
        return preview_duration;
    }

    public String getScreenOrientation() {
        return screenOrientation;
    }

    public String getSubCateId() {
        return subCateId;
    }

    public List<MovieTagBean> getTags() {
        return tags;
    }

    public String getTicketCost() {
        // Same rule as getCoinCost: null gives "0", and "" stays "".
        return ticketCost==null?"0":ticketCost;
    }

    public String getTitle() {
        return title;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public String getVideoDuration() {
        // TextUtils.isEmpty catches both null and "", so "" gives "0" and "125" gives "125".
        return TextUtils.isEmpty(videoDuration)?"0":videoDuration;
    }

    public String getVideo_url() {
        return video_url;
    }

    public boolean isCanPlay() {
        return canPlay;
    }

    public void setBrowseCount(String browseCount) {
        this.browseCount = browseCount;
    }

    public void setCanPlay(boolean canPlay) {
        this.canPlay = canPlay;
    }

    public void setCateId(String cateId) {
        this.cateId = cateId;
    }

    public void setCoinCost(String coinCost) {
        this.coinCost = coinCost;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEncryptedKey(String encryptedKey) {
        this.encryptedKey = encryptedKey;
    }

    public void setFilesize(String filesize) {
        this.filesize = filesize;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsEncrypted(String isEncrypted) {
        this.isEncrypted = isEncrypted;
    }

    public void setIsVip(String isVip) {
        this.isVip = isVip;
    }

    public void setIs_hot(String is_hot) {
        this.is_hot = is_hot;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setLikes_count(String likes_count) {
        this.likes_count = likes_count;
    }

    public void setMeta(MetaBean meta) {
        this.meta = meta;
    }

    public void setPreview_duration(int preview_duration) {
        this.preview_duration = preview_duration;
    }

    public void setScreenOrientation(String screenOrientation) {
        this.screenOrientation = screenOrientation;
    }

    public void setSubCateId(String subCateId) {
        this.subCateId = subCateId;
    }

    public void setTags(List<MovieTagBean> tags) {
        this.tags = tags;
    }

    public void setTicketCost(String ticketCost) {
        this.ticketCost = ticketCost;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setVideoDuration(String videoDuration) {
        this.videoDuration = videoDuration;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }
}
