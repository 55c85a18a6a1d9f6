/*
 * Holds one video or short-series entry, with fastjson @JSONField annotations mapping JSON keys
 * such as type_val or goodnum onto differently named accessors. It is Parcelable for passing
 * between Android components, but only a fixed subset of fields is written, and the private
 * constructor reads them back in exactly the order writeToParcel writes them. Several getters
 * return a default such as "0", "" or a fallback field in place of an empty value.
 * setEncrypted_key decrypts its input before storing it. equals and hashCode depend on id alone,
 * and the static getLiveStorgeKey turns a list type into a storage key.
 */
package com.albetix.phone.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONField;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.albetix.phone.glide.CXAESUtil;

import java.util.List;

public class VideoBean implements Parcelable, Cloneable, MultiItemEntity {

    private String game;
    private String user_hide_status;
    private boolean is_follow;
    /**
     * ticket_cost and coin_cost start as "0", and their getters also answer "0" when the field has
     * been set to null or empty, so callers always get a non-empty string from them.
     */
    private String ticket_cost = "0";
    private String coin_cost = "0";
    private String total_episodes;
    private String total_browse;
    /**
     * p_progress, addtime and url start as empty strings rather than null, but their setters and
     * the Parcel constructor can still store null.
     */
    private String p_progress = "";
    private List<VideoBean> cate_skit_list;
    private String addtime = "";
    private String cate_id;
    private String desc;
    private String id;
    private String language;
    private String name;
    private String over;
    private String plat;
    private String uid;
    private String uptime;
    private String url = "";
    private String user_name;
    private String tags_id;
    private String skit_id;
    private String release_time;
    private String episode_number;
    private String skit_ticket_count;
    private int page;
    private String current_episodes;
    private String distance;
    private String is_hot;
    private String is_new;
    private String thumb;
    private String title;
    private String description;
    private String stream;
    private String status;
    private String progress;
    /**
     * Public, so it can be assigned without going through setEncrypted_key; when set through that
     * setter it holds the decrypted value, and orEncrypted_key receives the same string.
     */
    public String encrypted_key;
    public String orEncrypted_key;

    private String city;
    private String live_region;
    private String live_region_icon;
    private int sex;
    private String lottery_name;
    private String lottery_type;
    private String created_at;

    private int type;
    private String cover;

    private String typeVal;
    private int levelAnchor;

    private String user_nicename;

    private String avatar;
    private String avatarThumb;

    private boolean isSelected;

    private String encryptedKey;
    private String pull;
    private int pos;
    private String isvideo;
    private String is_encrypted;
    private boolean encryption = false;
    private String likes_count;
    private String comments_count;
    private Boolean is_favorite;
    private boolean is_like;
    private Boolean is_buy;
    private String browse_count;
    private String cover_path;
    private String goodNum;
    private String video_url;
    private String filesize;
    private String user_avatar;
    private String nums;
    private String cate_ids;
    private List<TopicBean> cate_info;
    /**
     * Starts as a two-element array {0, 0}; setSize replaces the reference without copying and
     * getSize hands out the live array, so a caller that writes into it changes this bean.
     */
    private int[] size = new int[2];
    private int gameAction;
    /**
     * Kept as the raw string from JSON; getSupportVibrator turns it into a boolean, so the stored
     * type and the getter's return type differ on purpose.
     */
    private String supportVibrator = "";
    private String video_duration;
    private List<TopicBean> topics;
    private String screen_orientation;
    private String pay_type; //vip付费类型
    private int preview_duration; //播放试看时长
    /**
     * Defaults to "0", and getIs_vip also maps a later null back to "0", though an empty string is
     * returned as it is.
     */
    private String is_vip = "0"; //vip状态 0不是 1是
    private MetaBean meta;
    private boolean can_play; //是否可播放，true表示可播放

    public VideoBean() {
        super();
    }
    /**
     * Public and included in the parcel, but separate from getItemType, which reports 0 whatever
     * this holds.
     */
    public int layoutType = 0;

    /**
     * Reads fields in exactly the order writeToParcel writes them; a read of the wrong kind or in
     * a different position shifts every later value. Fields not written to the parcel, such as
     * title, thumb, encrypted_key, is_like and meta, end up with their initializer value or
     * null/0/false, so a bean rebuilt from a parcel is only a partial copy. Field initializers run
     * before these reads, so ticket_cost starting as "0" is overwritten by whatever was written,
     * including null.
     */
    private VideoBean(Parcel in) {
        uid = in.readString();
        user_nicename = in.readString();
        user_name = in.readString();
        addtime = in.readString();
        cate_id = in.readString();
        desc = in.readString();
        id = in.readString();
        language = in.readString();
        name = in.readString();
        over = in.readString();
        plat = in.readString();
        uptime = in.readString();
        url = in.readString();
        tags_id = in.readString();
        skit_id = in.readString();
        release_time = in.readString();
        episode_number = in.readString();
        skit_ticket_count = in.readString();
        page = in.readInt();
        video_type = in.readString();
        p_progress = in.readString();
        user_hide_status = in.readString();
        // Must pair with writeLong; reading it with readInt would misalign all the fields after
        // it.
        locate_update_time = in.readLong();
        layoutType = in.readInt();

        locateType = in.readInt();
        cover = in.readString();
        cover_path = in.readString();
        description = in.readString();
        type = in.readInt();
        // can_play travels as an int, 1 for true and 0 for false, matching the write side.
        can_play = in.readInt() == 1;
        preview_duration = in.readInt();
        is_vip = in.readString();
        coin_cost = in.readString();
        ticket_cost = in.readString();
        total_browse = in.readString();
        total_episodes = in.readString();


    }

    /**
     * Android looks up this static field by name to rebuild beans from a parcel; createFromParcel
     * delegates to the private constructor, and newArray returns an array of nulls of the
     * requested length.
     */
    public static final Creator<VideoBean> CREATOR = new Creator<VideoBean>() {
        @Override
        public VideoBean createFromParcel(Parcel in) {
            return new VideoBean(in);
        }

        @Override
        public VideoBean[] newArray(int size) {
            return new VideoBean[size];
        }
    };

    private String getIs_hot() {
        return is_hot;
    }

    private void setIs_hot(String is_hot) {
        this.is_hot = is_hot;
    }

    private String getIs_new() {
        return is_new;
    }

    private void setIs_new(String is_new) {
        this.is_new = is_new;
    }


    public String getTotal_browse() {
        return total_browse;
    }

    public void setTotal_browse(String total_browse) {
        this.total_browse = total_browse;
    }

    public String getGame() {
        return game;
    }

    public void setGame(String game) {
        this.game = game;
    }

    public String getUser_hide_status() {
        return user_hide_status;
    }

    public void setUser_hide_status(String user_hide_status) {
        this.user_hide_status = user_hide_status;
    }


    private long locate_update_time;
    private int locateType;
    private String video_type;

    public String getStatus() {
        return status;
    }

    /**
     * Writes the same subset of fields, in the same order, that the private constructor reads;
     * adding a field means adding it at the same position on both sides.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uid);
        dest.writeString(user_nicename);
        dest.writeString(user_name);
        dest.writeString(addtime);
        dest.writeString(cate_id);
        dest.writeString(desc);
        dest.writeString(id);
        dest.writeString(language);
        dest.writeString(name);
        dest.writeString(over);
        dest.writeString(plat);
        dest.writeString(uptime);
        dest.writeString(url);
        dest.writeString(tags_id);
        dest.writeString(skit_id);
        dest.writeString(release_time);
        dest.writeString(episode_number);
        dest.writeString(skit_ticket_count);
        dest.writeInt(page);
        dest.writeString(video_type);
        dest.writeString(p_progress);
        dest.writeString(user_hide_status);
        dest.writeLong(locate_update_time);
        dest.writeInt(layoutType);

        dest.writeInt(locateType);
        dest.writeString(cover);
        dest.writeString(cover_path);
        dest.writeString(description);
        dest.writeInt(type);
        dest.writeInt(can_play ? 1 : 0);
        dest.writeInt(preview_duration);
        dest.writeString(is_vip);
        dest.writeString(coin_cost);
        dest.writeString(ticket_cost);
        dest.writeString(total_browse);
        dest.writeString(total_episodes);

    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getDescription() {
        // TextUtils.isEmpty is true for both null and "", so either makes this return title, which
        // may itself be null.
        if (TextUtils.isEmpty(description)) return title;
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public long getLocate_update_time() {
        return locate_update_time;
    }

    public void setLocate_update_time(long locate_update_time) {
        this.locate_update_time = locate_update_time;
    }

    public String getStream() {
        return stream;
    }

    public void setStream(String stream) {
        this.stream = stream;
    }

    public String getProgress() {
        return progress;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getEncrypted_key() {
        return encrypted_key;
    }

    /**
     * Tries to decrypt the Base64 input with a fixed key; if decryption throws or yields null, the
     * original input is kept. Both encrypted_key and orEncrypted_key end up with the same value,
     * so after this call orEncrypted_key does not keep the encrypted form.
     */
    public void setEncrypted_key(String encrypted_key) {
        String raw = encrypted_key;
        try {
            // The parameter is reassigned here, so raw keeps the input for the fallback below.
            encrypted_key = CXAESUtil.decryptBase64(encrypted_key, "AES_KEY_PLACEHOLDER");
        } catch (Exception e) {
            // keep the raw value when it cannot be decrypted
        }
        if (encrypted_key == null) encrypted_key = raw;   // decryptBase64 answers null, not an exception, when it fails
        // orEncrypted_key is set before encrypted_key, and both take the final value: decrypted if
        // that worked, otherwise the raw input.
        this.orEncrypted_key = encrypted_key;
        this.encrypted_key = encrypted_key;
    }

    public String getTags_id() {
        return tags_id;
    }

    public void setTags_id(String tags_id) {
        this.tags_id = tags_id;
    }

    public String getSkit_id() {
        return skit_id;
    }

    public void setSkit_id(String skit_id) {
        this.skit_id = skit_id;
    }

    public String getP_progress() {
        return p_progress;
    }

    public void setP_progress(String p_progress) {
        this.p_progress = p_progress;
    }

    public List<VideoBean> getCate_skit_list() {
        return cate_skit_list;
    }

    public void setCate_skit_list(List<VideoBean> cate_skit_list) {
        this.cate_skit_list = cate_skit_list;
    }

    public String getRelease_time() {
        return release_time;
    }

    public void setRelease_time(String release_time) {
        this.release_time = release_time;
    }

    public String getTotal_episodes() {
        return total_episodes;
    }

    public void setTotal_episodes(String total_episodes) {
        this.total_episodes = total_episodes;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public String getCate_id() {
        return cate_id;
    }

    public void setCate_id(String cate_id) {
        this.cate_id = cate_id;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEpisode_number() {
        return episode_number;
    }

    public void setEpisode_number(String episode_number) {
        this.episode_number = episode_number;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOver() {
        return over;
    }

    public void setOver(String over) {
        this.over = over;
    }

    public String getPlat() {
        return plat;
    }

    public void setPlat(String plat) {
        this.plat = plat;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUptime() {
        return uptime;
    }

    public void setUptime(String uptime) {
        this.uptime = uptime;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getSkit_ticket_count() {
        return skit_ticket_count;
    }

    public void setSkit_ticket_count(String skit_ticket_count) {
        this.skit_ticket_count = skit_ticket_count;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getLayoutType() {
        return layoutType;
    }

    public void setLayoutType(int layoutType) {
        this.layoutType = layoutType;
    }

    public String getCurrent_episodes() {
        return current_episodes;
    }

    public void setCurrent_episodes(String current_episodes) {
        this.current_episodes = current_episodes;
    }

    public String getCity() {
        return city;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setCity(String city) {
        this.city = city;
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

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @JSONField(name = "cover")
    public String getCover() {
        return cover;
    }

    @JSONField(name = "cover")
    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @JSONField(name = "type_val")
    public String getTypeVal() {
        return typeVal;
    }

    @JSONField(name = "type_val")
    public void setTypeVal(String typeVal) {
        this.typeVal = typeVal;
    }

    @JSONField(name = "level_anchor")
    public int getLevelAnchor() {
        return levelAnchor;
    }

    @JSONField(name = "level_anchor")
    public void setLevelAnchor(int levelAnchor) {
        this.levelAnchor = levelAnchor;
    }

    @JSONField(name = "user_nicename")
    public String getUser_nicename() {
        // Falls back to user_name when user_nicename is null or empty; setUser_nicename still
        // stores the value it is given.
        if (TextUtils.isEmpty(user_nicename)) return user_name;
        return user_nicename;
    }

    @JSONField(name = "user_nicename")
    public void setUser_nicename(String user_nicename) {
        this.user_nicename = user_nicename;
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

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public boolean isHave_red_envelope() {
        return have_red_envelope;
    }

    public void setHave_red_envelope(boolean have_red_envelope) {
        this.have_red_envelope = have_red_envelope;
    }

    private boolean have_red_envelope;

    public String getPull() {
        return pull;
    }

    public void setPull(String pull) {
        this.pull = pull;
    }

    public String getEncryptedKey() {
        return encryptedKey;
    }

    public void setEncryptedKey(String encryptedKey) {
        this.encryptedKey = encryptedKey;
    }


    public String getVideo_Type() {
        return video_type;
    }

    public void setVideo_type(String video_type) {
        this.video_type = video_type;
    }


    public int getLocateType() {
        return locateType;
    }

    public void setLocateType(int locateType) {
        this.locateType = locateType;
    }

    public String getIsvideo() {
        return isvideo;
    }

    public void setIsvideo(String isvideo) {
        this.isvideo = isvideo;
    }

    public String getIs_encrypted() {
        return is_encrypted;
    }

    public void setIs_encrypted(String is_encrypted) {
        this.is_encrypted = is_encrypted;
    }

    public boolean isEncryption() {
        return encryption;
    }

    public void setEncryption(boolean encryption) {
        this.encryption = encryption;
    }

    public String getLikes_count() {
        return likes_count;
    }

    public void setLikes_count(String likes_count) {
        this.likes_count = likes_count;
    }

    public String getComments_count() {
        return comments_count;
    }

    public void setComments_count(String comments_count) {
        this.comments_count = comments_count;
    }

    public Boolean getIs_favorite() {
        return is_favorite;
    }

    public void setIs_favorite(Boolean is_favorite) {
        this.is_favorite = is_favorite;
    }

    /**
     * Boxes the primitive is_like, so unlike getIs_favorite and getIs_buy it never returns null;
     * isIs_like returns the same value unboxed.
     */
    public Boolean getIs_like() {
        return is_like;
    }

    public boolean isIs_like() {
        return is_like;
    }

    public void setIs_like(boolean is_like) {
        this.is_like = is_like;
    }

    public Boolean getIs_buy() {
        return is_buy;
    }

    public void setIs_buy(Boolean is_buy) {
        this.is_buy = is_buy;
    }

    public String getBrowse_count() {
        return browse_count;
    }

    public void setBrowse_count(String browse_count) {
        this.browse_count = browse_count;
    }

    public String getCover_path() {
        return cover_path;
    }

    public void setCover_path(String cover_path) {
        this.cover_path = cover_path;
    }

    @JSONField(name = "goodnum")
    public String getGoodNum() {
        return goodNum;
    }

    @JSONField(name = "goodnum")
    public void setGoodNum(String goodNum) {
        this.goodNum = goodNum;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public String getFilesize() {
        return filesize;
    }

    public void setFilesize(String filesize) {
        this.filesize = filesize;
    }

    public String getUser_avatar() {
        return user_avatar;
    }

    public void setUser_avatar(String user_avatar) {
        this.user_avatar = user_avatar;
    }

    public String getNums() {
        return nums;
    }

    public void setNums(String nums) {
        this.nums = nums;
    }


    public String getCate_ids() {
        return cate_ids;
    }

    public void setCate_ids(String cate_ids) {
        this.cate_ids = cate_ids;
    }

    public List<TopicBean> getCate_info() {
        return cate_info;
    }

    public void setCate_info(List<TopicBean> cate_info) {
        this.cate_info = cate_info;
    }

    public int[] getSize() {
        return size;
    }

    public void setSize(int[] size) {
        this.size = size;
    }

    @JSONField(name = "game_action")
    public int getGameAction() {
        return gameAction;
    }

    @JSONField(name = "game_action")
    public void setGameAction(int gameAction) {
        this.gameAction = gameAction;
    }

    /**
     * Returns false for null, "", "false" and "0"; any other string, for example "1", "true" or
     * "no", gives true. The comparison is case-sensitive, so "FALSE" also gives true.
     */
    @JSONField(name = "supportVibrator")
    public boolean getSupportVibrator() {
        if (supportVibrator == null || supportVibrator.isEmpty()
                || supportVibrator.equals("false") || supportVibrator.equals("0")) {
            return false;
        }
        return true;
    }

    @JSONField(name = "supportVibrator")
    public void setSupportVibrator(String supportVibrator) {
        this.supportVibrator = supportVibrator;
    }

    public String getVideo_duration() {
        // Returns "0" for a null or empty duration, so callers parsing it as a number never get an
        // empty string from this method.
        if (TextUtils.isEmpty(video_duration)) return "0";
        return video_duration;
    }

    public void setVideo_duration(String video_duration) {
        this.video_duration = video_duration;
    }

    public List<TopicBean> getTopics() {
        return topics;
    }

    public void setTopics(List<TopicBean> topics) {
        this.topics = topics;
    }

    public String getScreen_orientation() {
        return screen_orientation;
    }

    public void setScreen_orientation(String screen_orientation) {
        this.screen_orientation = screen_orientation;
    }

    public String getPay_type() {
        return pay_type;
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }

    /**
     * A null pay_type counts as free, and otherwise only the exact lowercase string "free" does;
     * "vip" or "Free" both return false.
     */
    public boolean isFree() {
        if (pay_type == null) return true;
        return pay_type.equals("free");
    }


    public int getPreview_duration() {
        return preview_duration;
    }

    public void setPreview_duration(int preview_duration) {
        this.preview_duration = preview_duration;
    }

    public String getIs_vip() {
        return is_vip == null ? "0" : is_vip;
    }

    public void setIs_vip(String is_vip) {
        this.is_vip = is_vip;
    }

    public MetaBean getMeta() {
        return meta;
    }

    public void setMeta(MetaBean meta) {
        this.meta = meta;
    }

    public boolean isCan_play() {
        return can_play;
    }

    public void setCan_play(boolean can_play) {
        this.can_play = can_play;
    }

    public String getUpdated_at() {
        // Maps null to "" and returns any other value unchanged.
        return TextUtils.isEmpty(updated_at) ? "" : updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    private String updated_at;


    public String getOrEncrypted_key() {
        return orEncrypted_key;
    }

    public void setOrEncrypted_key(String orEncrypted_key) {
        this.orEncrypted_key = orEncrypted_key;
    }


    public String getCoin_cost() {
        // Returns "0" when coin_cost is null or empty; other values, including non-numeric ones,
        // are returned unchanged.
        if (TextUtils.isEmpty(coin_cost))
            return "0";
        return coin_cost;
    }

    public void setCoin_cost(String coin_cost) {
        this.coin_cost = coin_cost;
    }

    public String getTicket_cost() {
        // Same rule as getCoin_cost: null or empty gives "0".
        if (TextUtils.isEmpty(ticket_cost))
            return "0";
        return ticket_cost;
    }

    public void setTicket_cost(String ticket_cost) {
        this.ticket_cost = ticket_cost;
    }

    /**
     * getIs_follow and isIs_follow both read the same field and always agree.
     */
    public boolean getIs_follow() {
        return is_follow;
    }

    public boolean isIs_follow() {
        return is_follow;
    }

    public void setIs_follow(boolean is_follow) {
        this.is_follow = is_follow;
    }


    @Override
    public int getItemType() {
        return 0;
    }

    @Override
    public VideoBean clone() throws CloneNotSupportedException {
        return (VideoBean) super.clone();
    }

    /**
     * Type 0 gives "videoHistory" and 1 gives "videoHomeNew"; every other value goes to
     * "videoHomeHot", so both HOT (2) and FAVORITES (3) map to that key, as do negative values.
     */
    public static String getLiveStorgeKey(int type) {
        if (type == 0) {
            return "videoHistory";
        } else if (type == 1) {
            return "videoHomeNew";
        }
        return "videoHomeHot";
    }

    /**
     * These list-type constants are the values getLiveStorgeKey distinguishes: only HISTORY and
     * NEW get keys of their own.
     */
    public static final int HISTORY = 0; //观看记录
    public static final int NEW = 1; //新视频列表
    public static final int HOT = 2; //热门列表
    public static final int FAVORITES = 3; //收藏列表

    /**
     * Identity is the id alone, so two beans with the same id are equal even if every other field
     * differs. A bean with a null id equals only itself.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) return true;
        if (id == null || !(obj instanceof VideoBean)) return false;
        return id.equals(((VideoBean)obj).id);
    }

    @Override
    public int hashCode() {
        // Uses id alone to stay consistent with equals; beans with a null id all hash to 0 but are
        // still unequal to each other.
        return id != null ? id.hashCode() : 0;
    }


}
