/*
 * Holds one danmu message: the sender's uid, userNiceName, avatar and level, together with the
 * content text and a votes value.
 */
package com.albetix.phone.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class LiveDanMuBean {

    private String uid;
    private String userNiceName;
    private String avatar;
    private String content;
    private String votes;
    /**
     * Because level is an int, it reads 0 when it was never set.
     */
    private int level;

    public String getAvatar() {
        return avatar;
    }

    public String getContent() {
        return content;
    }

    public int getLevel() {
        return level;
    }

    public String getUid() {
        return uid;
    }

    public String getUserNiceName() {
        return userNiceName;
    }

    /**
     * The JSON key is votestotal, not votes; annotating both this getter and setVotes keeps
     * parsing and serializing on that key.
     */
    @JSONField(name = "votestotal")
    public String getVotes() {
        return votes;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUserNiceName(String userNiceName) {
        this.userNiceName = userNiceName;
    }

    @JSONField(name = "votestotal")
    public void setVotes(String votes) {
        this.votes = votes;
    }
}
