/*
 * Pairs one User with a list of VideoBean entries. The nested User class holds profile strings,
 * counts and two boolean flags. Both classes are plain holders with no logic.
 */
package com.albetix.phone.bean;

import java.util.List;

/**
 * 关注
 */

public class FollowBean {
    /**
     * null until setUser runs; the class never creates a default User.
     */
    private User user;
    /**
     * Stored by reference: getVideos returns the same list setVideos received, so changes to that
     * list show through this bean.
     */
    private List<VideoBean> videos;

    public User getUser() {
        return user;
    }

    public List<VideoBean> getVideos() {
        return videos;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public void setVideos(List<VideoBean> videos) {
        this.videos = videos;
    }

    public static class User {                //会员
        private String avatar;
        /**
         * fans_count and follow_count are ints that read 0 when unset, while like_count is a
         * String. The three counts cannot be compared or summed until like_count is converted.
         */
        private int fans_count;              //粉丝
        private int follow_count;            //关注
        /**
         * The boolean getters are named isIs_followed and isIs_recommend after these field names,
         * and both flags read false until set.
         */
        private boolean is_followed;            //是否已经关注了这个人
        private boolean is_recommend;           //是否是推荐
        private String like_count;           //点赞
        private String nickname;
        private String uid;

        public String getAvatar() {
            return avatar;
        }

        public int getFans_count() {
            return fans_count;
        }

        public int getFollow_count() {
            return follow_count;
        }

        public String getLike_count() {
            return like_count;
        }

        public String getNickname() {
            return nickname;
        }

        public String getUid() {
            return uid;
        }

        public boolean isIs_followed() {
            return is_followed;
        }

        public boolean isIs_recommend() {
            return is_recommend;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setFans_count(int fans_count) {
            this.fans_count = fans_count;
        }

        public void setFollow_count(int follow_count) {
            this.follow_count = follow_count;
        }

        public void setIs_followed(boolean is_followed) {
            this.is_followed = is_followed;
        }

        public void setIs_recommend(boolean is_recommend) {
            this.is_recommend = is_recommend;
        }

        public void setLike_count(String like_count) {
            this.like_count = like_count;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }
    }

}
