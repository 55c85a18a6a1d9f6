/*
 * Holds one message record parsed from JSON. Four fields accept either of two key names, so the
 * same class fills from payloads that use addtime, avater, name and coverPath, or from ones that
 * use create_time, from_user_avatar, from_user_name and short_video_cover. The getters and setters
 * only read and write fields, with no defaults, so absent strings come back null.
 */
package com.albetix.phone.bean;

import com.google.gson.annotations.SerializedName;

public class MsgBean {
    private String id;
    private String type;
    /**
     * Gson fills this from whichever of addtime or create_time is present; if both appear, the one
     * read later wins. Serializing writes only the addtime key.
     */
    @SerializedName(value = "addtime", alternate = {"create_time"})
    private String addtime;
    @SerializedName(value = "avater", alternate = {"from_user_avatar"})
    private String avater;
    private String from_uid;
    @SerializedName(value = "name", alternate = {"from_user_name"})
    private String name;
    @SerializedName(value = "coverPath", alternate = {"short_video_cover"})
    private String coverPath;//短视频封面如果是视频的话
    private String video_id;
    private String comment_id;
    /**
     * The two primitive booleans stay false when their keys are absent, and their getters are
     * named isIs_like and isIs_read.
     */
    private boolean is_like;
    private String content;
    private boolean is_read;

    public String getAddtime() {
        return addtime;
    }

    public String getAvater() {
        return avater;
    }

    public String getComment_id() {
        return comment_id;
    }

    public String getContent() {
        return content;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public String getFrom_uid() {
        return from_uid;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getVideo_id() {
        return video_id;
    }

    public boolean isIs_like() {
        return is_like;
    }

    public boolean isIs_read() {
        return is_read;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public void setAvater(String avater) {
        this.avater = avater;
    }

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public void setFrom_uid(String from_uid) {
        this.from_uid = from_uid;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_like(boolean is_like) {
        this.is_like = is_like;
    }

    public void setIs_read(boolean is_read) {
        this.is_read = is_read;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }
}
