/*
 * Keeps a user's profile, level, coins and nested VIP, mount and special-number objects. Two JSON
 * libraries read it: fastjson through the annotated getters and setters, and Gson through the
 * annotated fields, and both must name the same keys. writeToParcel flattens the nested objects
 * into plain values and the Parcel constructor rebuilds them. getLiangNameTip builds the ID label
 * from the special number or the id.
 */
package com.albetix.phone.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.annotations.SerializedName;

/**
 * The logged-in user (User.getBaseInfo, login) or another user. fastjson fills it through the
 * setters, Gson (search results, as SearchUserBean) through the fields. It travels in Intents as
 * a Parcelable; subclasses (SearchUserBean) add their fields after calling UserBean(Parcel) and
 * super.writeToParcel, so the order there must stay as is.
 */
public class UserBean implements Parcelable {
    private String id;
    /**
     * Gson uses this field annotation, while fastjson uses the JSONField on getUserNiceName and
     * setUserNiceName, so a key change must touch all three places.
     */
    @SerializedName("user_nicename")
    private String userNiceName;
    private String avatar;
    @SerializedName("avatar_thumb")
    private String avatarThumb;
    private int sex;
    /** Balance in coins, kept as the text the server sends. */
    private String coin;
    private int level;
    @SerializedName("level_anchor")
    private int levelAnchor;
    @SerializedName("change_name_cost")
    private int changeNameCost;
    private int fans;
    /** 1 while the user is live. */
    @SerializedName("islive")
    private int isLive;
    /**
     * These two fields have no annotations, so both libraries bind them by name: the field name
     * for Gson and the setter name for fastjson. Renaming either one changes the JSON key.
     */
    private String user_login;
    private String user_email;
    private Vip vip;
    private Car car;
    private Liang liang;

    public UserBean() {
    }

    /**
     * Reads values in exactly the order writeToParcel writes them. A field added to one method
     * must be added at the same position in the other, and subclasses continue reading after the
     * final liang name.
     */
    protected UserBean(Parcel in) {
        id = in.readString();
        userNiceName = in.readString();
        avatar = in.readString();
        avatarThumb = in.readString();
        sex = in.readInt();
        coin = in.readString();
        level = in.readInt();
        levelAnchor = in.readInt();
        changeNameCost = in.readInt();
        fans = in.readInt();
        isLive = in.readInt();
        user_login = in.readString();
        user_email = in.readString();
        // Nested objects are always rebuilt, even when they were null on the sending side. In that
        // case Vip has type 0, Car has id 0, swftime 0 and null texts, and Liang has a null name.
        vip = new Vip();
        vip.setType(in.readInt());
        car = new Car();
        car.setId(in.readInt());
        car.setSwf(in.readString());
        car.setSwftime(in.readFloat());
        car.setWords(in.readString());
        liang = new Liang();
        liang.setName(in.readString());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(userNiceName);
        dest.writeString(avatar);
        dest.writeString(avatarThumb);
        dest.writeInt(sex);
        dest.writeString(coin);
        dest.writeInt(level);
        dest.writeInt(levelAnchor);
        dest.writeInt(changeNameCost);
        dest.writeInt(fans);
        dest.writeInt(isLive);
        dest.writeString(user_login);
        dest.writeString(user_email);
        // A null nested object still writes placeholder values (0, null, 0f), so the reader always
        // finds the same number of slots. For example, a null car writes 0, null, 0f, null.
        dest.writeInt(vip != null ? vip.getType() : 0);
        dest.writeInt(car != null ? car.getId() : 0);
        dest.writeString(car != null ? car.swf : null);
        dest.writeFloat(car != null ? car.swftime : 0);
        dest.writeString(car != null ? car.words : null);
        dest.writeString(liang != null ? liang.name : null);
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Android calls this when unparceling a UserBean from an Intent, and it always builds a plain
     * UserBean.
     */
    public static final Creator<UserBean> CREATOR = new Creator<UserBean>() {
        @Override
        public UserBean createFromParcel(Parcel in) {
            return new UserBean(in);
        }

        @Override
        public UserBean[] newArray(int size) {
            return new UserBean[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @JSONField(name = "user_nicename")
    public String getUserNiceName() {
        return userNiceName;
    }

    @JSONField(name = "user_nicename")
    public void setUserNiceName(String userNiceName) {
        this.userNiceName = userNiceName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    @JSONField(name = "avatar_thumb")
    public String getAvatarThumb() {
        return avatarThumb;
    }

    @JSONField(name = "avatar_thumb")
    public void setAvatarThumb(String avatarThumb) {
        this.avatarThumb = avatarThumb;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getCoin() {
        return coin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    @JSONField(name = "level_anchor")
    public int getLevelAnchor() {
        return levelAnchor;
    }

    @JSONField(name = "level_anchor")
    public void setLevelAnchor(int levelAnchor) {
        this.levelAnchor = levelAnchor;
    }

    /** Coins a nickname change costs; 0 or less means it is free. */
    @JSONField(name = "change_name_cost")
    public int getChangeNameCost() {
        return changeNameCost;
    }

    @JSONField(name = "change_name_cost")
    public void setChangeNameCost(int changeNameCost) {
        this.changeNameCost = changeNameCost;
    }

    public int getFans() {
        return fans;
    }

    public void setFans(int fans) {
        this.fans = fans;
    }

    @JSONField(name = "islive")
    public int getIsLive() {
        return isLive;
    }

    @JSONField(name = "islive")
    public void setIsLive(int isLive) {
        this.isLive = isLive;
    }

    public String getUser_login() {
        return user_login;
    }

    public void setUser_login(String user_login) {
        this.user_login = user_login;
    }

    public String getUser_email() {
        return user_email;
    }

    public void setUser_email(String user_email) {
        this.user_email = user_email;
    }

    public Vip getVip() {
        return vip;
    }

    public void setVip(Vip vip) {
        this.vip = vip;
    }

    public Car getCar() {
        return car;
    }

    public void setCar(Car car) {
        this.car = car;
    }

    /**
     * There is no getter for liang; in the code shown, it is read only by getLiangNameTip and the
     * parcel code.
     */
    public void setLiang(Liang liang) {
        this.liang = liang;
    }

    /**
     * The id line of the profile: the special number (liang) when the user has one, else the id.
     */
    @JSONField(serialize = false)
    public String getLiangNameTip() {
        // An empty name or "0" counts as having no special number. For example, liang "8888" gives
        // "ID:8888", while liang "0" with id "123" gives "ID:123". The serialize = false
        // annotation keeps this derived value out of fastjson output.
        if (liang != null && !TextUtils.isEmpty(liang.getName()) && !"0".equals(liang.getName())) {
            return "ID:" + liang.getName();
        }
        return "ID:" + id;
    }

    /** VIP state; type 0 means not VIP. */
    public static class Vip {
        /**
         * Only this int goes into the parcel for the VIP state.
         */
        private int type;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    /** The mount shown when the user enters a room; id 0 means none. */
    public static class Car {
        /**
         * All four mount values go into the parcel in this order: id, swf, swftime, words.
         */
        private int id;
        private String swf;
        private float swftime;
        private String words;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getSwf() {
            return swf;
        }

        public void setSwf(String swf) {
            this.swf = swf;
        }

        public float getSwftime() {
            return swftime;
        }

        public void setSwftime(float swftime) {
            this.swftime = swftime;
        }

        public String getWords() {
            return words;
        }

        public void setWords(String words) {
            this.words = words;
        }
    }

    /** The user's special (liang) number. */
    public static class Liang {
        /**
         * When this is compared with "0" in getLiangNameTip, "0" is treated the same as empty.
         */
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
