/*
 * Carries one live room between JSON, the Android Parcel and the UI. Two JSON mappers share the
 * class: Gson fills fields by their @SerializedName keys, and fastjson goes through the accessors
 * and their @JSONField names, so a snake_case key has to be renamed in both places. The Parcel
 * constructor and writeToParcel form a second pair that must change together, because a Parcel is
 * read back by position, not by key.
 */
package com.albetix.phone.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.annotations.SerializedName;

/**
 * A live room of the home, follow, game and search lists (the anchor, the stream and what the card
 * shows). fastjson fills it through the setters, Gson (search results) through the fields. It
 * is Parcelable so a screen can pass it in an Intent (getParcelableExtra). pos and page are the
 * card's place in its list and posFortransition its adapter position for the shared-element
 * transition; the app sets them.
 */
public class LiveBean implements Parcelable {
    private String uid;
    private String avatar;
    @SerializedName("avatar_thumb")
    private String avatarThumb;
    @SerializedName("user_nicename")
    private String userNiceName;
    private String title;
    private String city;
    private String stream;
    private String pull;
    private String thumb;
    private int type;
    @SerializedName("type_val")
    private String typeVal;
    @SerializedName("game_action")
    private int gameAction;
    @SerializedName("level_anchor")
    private int levelAnchor;
    @SerializedName("goodnum")
    private String goodNum;
    private String game;
    private int sex;
    private String nums;
    private String lottery_name;
    private String lottery_type;
    private String live_region;
    private String live_region_icon;
    private String isvideo;
    private String supportVibrator;
    private boolean have_red_envelope;
    private boolean encryption;
    @SerializedName("encrypted_key")
    private String encryptedKey;
    /**
     * Written to the parcel like the server fields, so the list position survives being passed to
     * another screen.
     */
    private int pos;
    private int page;
    private int posFortransition;

    /**
     * Lets the JSON mappers create an empty instance before filling it.
     */
    public LiveBean() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. A Parcel has no keys, so
     * adding, removing or moving a field in one method but not the other makes every later read
     * take the wrong bytes.
     */
    protected LiveBean(Parcel in) {
        uid = in.readString();
        avatar = in.readString();
        avatarThumb = in.readString();
        userNiceName = in.readString();
        title = in.readString();
        city = in.readString();
        stream = in.readString();
        pull = in.readString();
        thumb = in.readString();
        // The int fields type, gameAction, levelAnchor and sex use readInt to match writeInt.
        // Reading one as a string here would shift all later reads.
        type = in.readInt();
        typeVal = in.readString();
        gameAction = in.readInt();
        levelAnchor = in.readInt();
        goodNum = in.readString();
        game = in.readString();
        sex = in.readInt();
        nums = in.readString();
        lottery_name = in.readString();
        lottery_type = in.readString();
        live_region = in.readString();
        live_region_icon = in.readString();
        isvideo = in.readString();
        supportVibrator = in.readString();
        // Each boolean travels as one byte: 1 for true and 0 for false. Any non-zero byte reads
        // back as true.
        have_red_envelope = in.readByte() != 0;
        encryption = in.readByte() != 0;
        encryptedKey = in.readString();
        pos = in.readInt();
        page = in.readInt();
        posFortransition = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uid);
        dest.writeString(avatar);
        dest.writeString(avatarThumb);
        dest.writeString(userNiceName);
        dest.writeString(title);
        dest.writeString(city);
        dest.writeString(stream);
        dest.writeString(pull);
        dest.writeString(thumb);
        dest.writeInt(type);
        dest.writeString(typeVal);
        dest.writeInt(gameAction);
        dest.writeInt(levelAnchor);
        dest.writeString(goodNum);
        dest.writeString(game);
        dest.writeInt(sex);
        dest.writeString(nums);
        dest.writeString(lottery_name);
        dest.writeString(lottery_type);
        dest.writeString(live_region);
        dest.writeString(live_region_icon);
        dest.writeString(isvideo);
        dest.writeString(supportVibrator);
        dest.writeByte((byte) (have_red_envelope ? 1 : 0));
        dest.writeByte((byte) (encryption ? 1 : 0));
        dest.writeString(encryptedKey);
        dest.writeInt(pos);
        dest.writeInt(page);
        dest.writeInt(posFortransition);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this public static final field by the name CREATOR to rebuild a LiveBean
     * from a parcel, so its name and modifiers must not change.
     */
    public static final Creator<LiveBean> CREATOR = new Creator<LiveBean>() {
        @Override
        public LiveBean createFromParcel(Parcel in) {
            return new LiveBean(in);
        }

        @Override
        public LiveBean[] newArray(int size) {
            // Only allocates the array; its slots stay null until the caller fills them.
            return new LiveBean[size];
        }
    };

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    @JSONField(name = "avatar_thumb")
    public void setAvatarThumb(String avatarThumb) {
        this.avatarThumb = avatarThumb;
    }

    /**
     * Annotated on both the getter and the setter, so the key stays user_nicename when reading and
     * when writing.
     */
    @JSONField(name = "user_nicename")
    public String getUserNiceName() {
        return userNiceName;
    }

    @JSONField(name = "user_nicename")
    public void setUserNiceName(String userNiceName) {
        this.userNiceName = userNiceName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * city, game and sex have setters but no getters, so they can be parsed and parcelled but not
     * read through this class.
     */
    public void setCity(String city) {
        this.city = city;
    }

    public String getStream() {
        return stream;
    }

    public void setStream(String stream) {
        this.stream = stream;
    }

    public String getPull() {
        return pull;
    }

    public void setPull(String pull) {
        this.pull = pull;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @JSONField(name = "type_val")
    public String getTypeVal() {
        return typeVal;
    }

    @JSONField(name = "type_val")
    public void setTypeVal(String typeVal) {
        this.typeVal = typeVal;
    }

    @JSONField(name = "game_action")
    public void setGameAction(int gameAction) {
        this.gameAction = gameAction;
    }

    @JSONField(name = "level_anchor")
    public void setLevelAnchor(int levelAnchor) {
        this.levelAnchor = levelAnchor;
    }

    @JSONField(name = "goodnum")
    public void setGoodNum(String goodNum) {
        this.goodNum = goodNum;
    }

    public void setGame(String game) {
        this.game = game;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getNums() {
        return nums;
    }

    public void setNums(String nums) {
        this.nums = nums;
    }

    public String getLottery_name() {
        return lottery_name;
    }

    public void setLottery_name(String lottery_name) {
        this.lottery_name = lottery_name;
    }

    public String getLottery_type() {
        return lottery_type;
    }

    public void setLottery_type(String lottery_type) {
        this.lottery_type = lottery_type;
    }

    public String getLive_region() {
        return live_region;
    }

    public void setLive_region(String live_region) {
        this.live_region = live_region;
    }

    public String getLive_region_icon() {
        return live_region_icon;
    }

    public void setLive_region_icon(String live_region_icon) {
        this.live_region_icon = live_region_icon;
    }

    public String getIsvideo() {
        return isvideo;
    }

    public void setIsvideo(String isvideo) {
        this.isvideo = isvideo;
    }

    public void setSupportVibrator(String supportVibrator) {
        this.supportVibrator = supportVibrator;
    }

    /**
     * The raw flag is text: null, "", "0" and "false" read as false, anything else as true.
     */
    @JSONField(name = "supportVibrator")
    public boolean getSupportVibrator() {
        // The getter is bound to the key supportVibrator, so fastjson writes a true or false there
        // while the setter takes the raw text. For example, "1" or "true" gives true. The checks
        // are case-sensitive and exact, so "False" or " 0" also give true.
        return supportVibrator != null && !supportVibrator.isEmpty()
                && !"0".equals(supportVibrator) && !"false".equals(supportVibrator);
    }

    public boolean isHave_red_envelope() {
        return have_red_envelope;
    }

    public void setHave_red_envelope(boolean have_red_envelope) {
        this.have_red_envelope = have_red_envelope;
    }

    public boolean isEncryption() {
        return encryption;
    }

    public void setEncryption(boolean encryption) {
        this.encryption = encryption;
    }

    /**
     * Annotated on both accessors under encrypted_key, and parcelled like the other strings.
     */
    @JSONField(name = "encrypted_key")
    public String getEncryptedKey() {
        return encryptedKey;
    }

    @JSONField(name = "encrypted_key")
    public void setEncryptedKey(String encryptedKey) {
        this.encryptedKey = encryptedKey;
    }

    /**
     * pos and page are 0 until set. Because 0 is also a valid position, it cannot mark an unset
     * value.
     */
    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    /**
     * There is no getter in this class, so apart from parcelling nothing here reads this value.
     */
    public void setPosFortransition(int posFortransition) {
        this.posFortransition = posFortransition;
    }
}
