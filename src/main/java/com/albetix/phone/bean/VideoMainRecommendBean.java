/*
 * Holds one entry of a mixed content list, whose category is named by one of the strings
 * short_video, live, lottery, game, long_video, skit or ads. Its fields are mostly strings that
 * Gson can fill from JSON by field name, and two of them also accept an alternate key.
 * setLocaleType(String) maps the category name to one of the TYPE_ codes in localeType and also
 * stores the name in className. Entries pass between Android components as a Parcelable, so
 * writeToParcel and the Parcel constructor must visit the same fields in the same order with the
 * same int or string type. Fields outside that sequence come back at their defaults. The long
 * constructor copies a fixed subset of fields for code that builds entries by hand.
 */
package com.albetix.phone.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Instances are plain mutable holders with no synchronization. Every getter returns its field as
 * stored, except getVideo_duration, which substitutes "0".
 */
public class VideoMainRecommendBean implements Parcelable,Cloneable {

    /**
     * Category codes held in localeType. setLocaleType(String) maps the category names onto these
     * values, and the parcel carries the chosen code as a plain int.
     */
    public static final int TYPE_SHORT_VIDEO = 0;           // 短视频
    public static final int TYPE_GAME = 1;                           // 游戏
    public static final int TYPE_LONG_VIDEO = 2;                           // 长视频
    public static final int TYPE_LOTTERY = 3;                           // 彩票
    public static final int TYPE_LIVE = 4;                           // 直播
    public static final int TYPE_ADS = 5;                           // 广告
    public static final int TYPE_SKIT = 6;                         //小品

    /**
     * A separate numbering for short-video tabs. Its values 0 to 2 repeat TYPE_SHORT_VIDEO,
     * TYPE_GAME and TYPE_LONG_VIDEO, so a number on its own does not tell which of the two scales
     * it belongs to.
     */
    public static final int TYPE_SHORT_VIDEO_HOT = 0;           // 短视频-最新
    public static final int TYPE_SHORT_VIDEO_FOLLOW = 1;        // 短视频-关注
    public static final int TYPE_SHORT_VIDEO_FAVORITE = 2;        // 短视频-收藏

    /**
     * Rebuilds an entry through the Parcel constructor, which reads the values in the order
     * writeToParcel wrote them.
     */
    public static final Parcelable.Creator<VideoMainRecommendBean> CREATOR = new Parcelable.Creator<VideoMainRecommendBean>() {

        @Override
        public VideoMainRecommendBean createFromParcel(Parcel parcel) {
            return new VideoMainRecommendBean(parcel);
        }

        @Override
        public VideoMainRecommendBean[] newArray(int i) {
            // Only allocates an array of the requested length with every slot null; it creates no
            // entries.
            return new VideoMainRecommendBean[i];
        }
    };

    private String icon;
    private String video_path;
    private String encrypted_key;
    /**
     * Kept as a String like most flags and counters here, so callers compare or parse the text
     * themselves. Its accessors are the only ones placed before the remaining field declarations.
     */
    private String is_encrypted;
    private String video_aid;
    private String id;
    private String created_at;
    private String cover_aid;
    private String type_val;

    public String getIs_encrypted() {
        return is_encrypted;
    }

    public void setIs_encrypted(String is_encrypted) {
        this.is_encrypted = is_encrypted;
    }

    public String getEncrypted_key() {
        return encrypted_key;
    }

    public void setEncrypted_key(String encrypted_key) {
        this.encrypted_key = encrypted_key;
    }

    /**
     * Not part of the parcel sequence, so an entry rebuilt from a Parcel has plat set to null.
     */
    private String plat;

    private String cover_path;
    private String cover;
    private String video_duration;
    /**
     * Holds one of the TYPE_ category codes. Its default of 0 equals TYPE_SHORT_VIDEO, so an entry
     * whose category was never set looks like a short video.
     */
    private int localeType;
    private String uid;
    private String title;
    private String description;
    private String likes_count;  // 点赞数
    private String screen_orientation;
    private String is_hot;
    private String is_new;

    private String game_action;
    private String filesize;
    private String comments_count;
    private String is_vip;
    private String ticket_cost;
    private String coin_cost;
    private String updated_at;
    private String type;
    /**
     * Gson fills this flag from either "is_like" or "is_favorite". If both keys appear in one
     * object, the one read last wins.
     */
    @SerializedName(value = "is_like", alternate = "is_favorite")
    private boolean is_like;
    /**
     * Unlike is_like, this flag is not parcelled, so a rebuilt copy always has it false.
     */
    private boolean is_follow;

    private String image;
    private String url;
    private String show_type;
    private String des;
    private String avatar;
    private String avatar_thumb;
    /**
     * Gson accepts "user_nicename" or the alternate "user_name" for this field.
     */
    @SerializedName(value = "user_nicename", alternate = "user_name")
    private String user_nicename;

    private String city;
    private String stream;
    private String pull;
    private String thumb;
    private String isvideo;
    private String goodnum;
    private String anyway;
    private String lottery_type;
    private String starttime;

    private String live_ip;//直播ip地址
    private String live_regions;//直播地区
    private String live_languages;//主播语言
    private String red_left_count;//还有几个红包
    private String sex;//主播性别
    private String votestotal;//主播收的总的钻石数
    private String consumption;//本场直播的消费总额
    private String live_pos;//直播间位置数

    private String source;//直播来源
    private String nums;//主播的直播实时人数

    /**
     * level, level_anchor and have_red_envelope are the only numeric fields. The parcel carries
     * them as ints at fixed positions among the strings.
     */
    private int level;
    private int level_anchor;
    private String game;
    private String lottery_name;
    private int have_red_envelope;
    private String supportVibrator;
    private String over;
    private String encryption;
    private String p_progress;
    private String live_region;
    //人数
    private String people_count;
    private String live_region_icon;
    private String className;
    /**
     * meta and every field after it up to status are left out of the parcel sequence. A parcelled
     * copy therefore has them null, or false for can_play.
     */
    private MetaBean meta;
    private String browse_count;
    private String current_episodes;
    private String total_episodes;
    private List<TopicBean> topics;
    private boolean can_play;
    private String kindID;
    private String status;

    public String getLive_region_icon() {
        return live_region_icon;
    }

    public void setLive_region_icon(String live_region_icon) {
        this.live_region_icon = live_region_icon;
    }

    public String getLive_region() {
        return live_region;
    }

    public void setLive_region(String live_region) {
        this.live_region = live_region;
    }

    public String getPeople_count() {
        return people_count;
    }

    public void setPeople_count(String people_count) {
        this.people_count = people_count;
    }

    public String getEncryption() {
        return encryption;
    }

    public void setEncryption(String encryption) {
        this.encryption = encryption;
    }

    public String getP_progress() {
        return p_progress;
    }

    public void setP_progress(String p_progress) {
        this.p_progress = p_progress;
    }

    public String getOver() {
        return over;
    }

    public void setOver(String over) {
        this.over = over;
    }

    public String getSupportVibrator() {
        return supportVibrator;
    }

    /**
     * Returns the same String as getSupportVibrator, not a boolean, so callers must interpret its
     * text themselves.
     */
    public String isSupportVibrator() {
        return supportVibrator;
    }

    public void setSupportVibrator(String supportVibrator) {
        this.supportVibrator = supportVibrator;
    }

    public String getLottery_name() {
        return lottery_name;
    }

    public void setLottery_name(String lottery_name) {
        this.lottery_name = lottery_name;
    }

    public int getHave_red_envelope() {
        return have_red_envelope;
    }

    public void setHave_red_envelope(int have_red_envelope) {
        this.have_red_envelope = have_red_envelope;
    }

    public int getLevel_anchor() {
        return level_anchor;
    }

    public void setLevel_anchor(int level_anchor) {
        this.level_anchor = level_anchor;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public boolean isIs_like() {
        return is_like;
    }

    public void setIs_like(boolean is_like) {
        this.is_like = is_like;
    }

    public MetaBean getMeta() {
        return meta;
    }

    public void setMeta(MetaBean meta) {
        this.meta = meta;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getBrowse_count() {
        return browse_count;
    }

    public void setBrowse_count(String browse_count) {
        this.browse_count = browse_count;
    }

    public String getCurrent_episodes() {
        return current_episodes;
    }

    public void setCurrent_episodes(String current_episodes) {
        this.current_episodes = current_episodes;
    }

    public String getTotal_episodes() {
        return total_episodes;
    }

    public void setTotal_episodes(String total_episodes) {
        this.total_episodes = total_episodes;
    }

    public List<TopicBean> getTopics() {
        return topics;
    }

    public void setTopics(List<TopicBean> topics) {
        this.topics = topics;
    }

    public boolean isCan_play() {
        return can_play;
    }

    public void setCan_play(boolean can_play) {
        this.can_play = can_play;
    }

    public String getKindID() {
        return kindID;
    }

    public void setKindID(String kindID) {
        this.kindID = kindID;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getLocaleType() {
        return localeType;
    }

    public void setLocaleType(int localeType) {
        this.localeType = localeType;
    }

    /**
     * Returns the raw encryption String, the same value as getEncryption, despite the is- prefix.
     */
    public String isEncryption() {
        return encryption;
    }

    /**
     * Overloads setLocaleType(int) by argument type and stores the name before mapping it. For
     * example, "live" sets localeType to TYPE_LIVE (4) and "ads" sets it to TYPE_ADS (5). A null
     * name throws NullPointerException from the switch, after className has already been set to
     * null.
     */
    public void setLocaleType(String className) {
        setClassName(className);
        // Matching is exact and case-sensitive. A name not listed, such as "Live" or "video",
        // matches no case and leaves localeType at whatever it held before.
        switch (className) {
            case "short_video":
                localeType = TYPE_SHORT_VIDEO;
                break;

            case "live":
                localeType = TYPE_LIVE;
                break;

            case "lottery":
                localeType = TYPE_LOTTERY;
                break;

            case "game":
                localeType = TYPE_GAME;
                break;

            case "long_video":
                localeType = TYPE_LONG_VIDEO;
                break;

            case "skit":
                localeType = TYPE_SKIT;
                break;

            case "ads":
                localeType = TYPE_ADS;
                break;
        }
    }

    public String getVideo_path() {
        return video_path;
    }

    public void setVideo_path(String video_path) {
        this.video_path = video_path;
    }

    public String getCover_path() {
        return cover_path;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setCover_path(String cover_path) {
        this.cover_path = cover_path;
    }

    public String getVideo_aid() {
        return video_aid;
    }

    public void setVideo_aid(String video_aid) {
        this.video_aid = video_aid;
    }

    public String getCover_aid() {
        return cover_aid;
    }

    public void setCover_aid(String cover_aid) {
        this.cover_aid = cover_aid;
    }

    public String getUser_nicename() {
        return user_nicename;
    }

    public void setUser_nicename(String user_nicename) {
        this.user_nicename = user_nicename;
    }

    /**
     * Gson and callers that fill an entry through setters start from here. Every field stays null,
     * false or 0 until something sets it.
     */
    public VideoMainRecommendBean() {

    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAvatar_thumb() {
        return avatar_thumb;
    }

    public void setAvatar_thumb(String avatar_thumb) {
        this.avatar_thumb = avatar_thumb;
    }

    public void setGoodnum(String goodnum) {
        this.goodnum = goodnum;
    }

    public String getGoodnum() {
        return goodnum;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getTicket_cost() {
        return ticket_cost;
    }

    public void setTicket_cost(String ticket_cost) {
        this.ticket_cost = ticket_cost;
    }

    public String getCoin_cost() {
        return coin_cost;
    }

    public void setCoin_cost(String coin_cost) {
        this.coin_cost = coin_cost;
    }

    public String getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(String is_vip) {
        this.is_vip = is_vip;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public String getComments_count() {
        return comments_count;
    }

    public String getType_val() {
        return type_val;
    }

    public void setType_val(String type_val) {
        this.type_val = type_val;
    }

    public void setComments_count(String comments_count) {
        this.comments_count = comments_count;
    }

    public String getPull() {
        return pull;
    }

    public void setPull(String pull) {
        this.pull = pull;
    }

    public String getAnyway() {
        return anyway;
    }

    public void setAnyway(String anyway) {
        this.anyway = anyway;
    }

    public String getIsvideo() {
        return isvideo;
    }

    public void setIsvideo(String isvideo) {
        this.isvideo = isvideo;
    }

    public String getStream() {
        return stream;
    }


    public boolean isIs_follow() {
        return is_follow;
    }

    public void setIs_follow(boolean is_follow) {
        this.is_follow = is_follow;
    }

    public String getPlat() {
        return plat;
    }

    public void setPlat(String plat) {
        this.plat = plat;
    }

    public String getLottery_type() {
        return lottery_type;
    }

    public void setLottery_type(String lottery_type) {
        this.lottery_type = lottery_type;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public void setStream(String stream) {
        this.stream = stream;
    }

    /**
     * Copies each argument into the field of the same name. cover, plat, name, people_count,
     * is_like, is_follow, is_hot, is_new, live_region, live_region_icon and the fields from meta
     * to status have no parameter, so they keep their defaults.
     */
    public VideoMainRecommendBean(int localeType, String className, String id, String uid, String title, String description, String video_aid, String cover_aid, String likes_count, String comments_count,
                                  String is_vip, String ticket_cost, String coin_cost, String created_at, String updated_at, String icon,
                                  String video_path, String screen_orientation, String video_duration, String filesize, String is_encrypted,
                                  String encrypted_key, String cover_path, String type, String image, String url, String des,
                                  String avatar, String avatar_thumb, String user_nicename, String city, String stream, String pull, String thumb, String isvideo, String type_val, String game_action,
                                  String goodnum, String anyway,
                                  String lottery_type, String starttime, String live_ip, String live_regions, String live_languages, String red_left_count,
                                  String sex, String votestotal, String consumption, String live_pos, String source, String nums, int level, int level_anchor, String game,
                                  String lottery_name, String over, int have_red_envelope, String supportVibrator, String encryption, String p_progress) {
        // localeType is stored as given and is not derived from className, so the caller must pass
        // a code that agrees with the name.
        this.localeType = localeType;
        this.className = className;
        this.id = id;
        this.uid = uid;
        this.title = title;
        this.description = description;
        this.video_aid = video_aid;
        this.cover_aid = cover_aid;
        this.likes_count = likes_count;
        this.comments_count = comments_count;
        this.is_vip = is_vip;
        this.ticket_cost = ticket_cost;
        this.coin_cost = coin_cost;
        this.created_at = created_at;
        this.updated_at = updated_at;
        this.icon = icon;
        this.video_path = video_path;
        this.screen_orientation = screen_orientation;
        this.video_duration = video_duration;
        this.filesize = filesize;
        this.is_encrypted = is_encrypted;
        this.encrypted_key = encrypted_key;
        this.cover_path = cover_path;
        this.type = type;
        this.image = image;
        this.url = url;
        // show_type has no parameter and is set to null explicitly.
        this.show_type = null;
        this.des = des;
        this.avatar = avatar;
        this.avatar_thumb = avatar_thumb;
        this.user_nicename = user_nicename;
        this.city = city;
        this.stream = stream;
        this.pull = pull;
        this.thumb = thumb;
        this.isvideo = isvideo;
        this.type_val = type_val;
        this.game_action = game_action;
        this.goodnum = goodnum;
        this.anyway = anyway;
        this.lottery_type = lottery_type;
        this.starttime = starttime;
        this.live_ip = live_ip;
        this.live_regions = live_regions;
        this.live_languages = live_languages;
        this.red_left_count = red_left_count;
        this.sex = sex;
        this.votestotal = votestotal;
        this.consumption = consumption;
        this.live_pos = live_pos;
        this.source = source;
        this.nums = nums;
        this.level = level;
        this.level_anchor = level_anchor;
        this.game = game;
        this.lottery_name = lottery_name;
        this.over = over;
        this.have_red_envelope = have_red_envelope;
        this.supportVibrator = supportVibrator;
        this.encryption = encryption;
        this.p_progress = p_progress;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    /**
     * Reads values in exactly the order writeToParcel writes them. A Parcel is read by position,
     * so adding, removing or reordering a field in one method without the other shifts every later
     * value into the wrong field.
     */
    public VideoMainRecommendBean(Parcel parcel) {
        // The first value is an int. It pairs with the writeInt(localeType) that opens
        // writeToParcel.
        localeType = parcel.readInt();
        className = parcel.readString();
        id = parcel.readString();
        uid = parcel.readString();
        title = parcel.readString();
        description = parcel.readString();
        video_aid = parcel.readString();
        cover_aid = parcel.readString();
        likes_count = parcel.readString();
        comments_count = parcel.readString();
        is_vip = parcel.readString();
        ticket_cost = parcel.readString();
        coin_cost = parcel.readString();
        created_at = parcel.readString();
        updated_at = parcel.readString();
        icon = parcel.readString();
        video_path = parcel.readString();
        screen_orientation = parcel.readString();
        video_duration = parcel.readString();
        filesize = parcel.readString();
        is_encrypted = parcel.readString();
        encrypted_key = parcel.readString();
        cover_path = parcel.readString();
        // cover is carried by the parcel even though the long constructor never sets it.
        cover = parcel.readString();
        type = parcel.readString();
        image = parcel.readString();
        url = parcel.readString();
        show_type = parcel.readString();
        des = parcel.readString();
        avatar = parcel.readString();
        avatar_thumb = parcel.readString();
        user_nicename = parcel.readString();
        city = parcel.readString();
        stream = parcel.readString();
        pull = parcel.readString();
        thumb = parcel.readString();
        isvideo = parcel.readString();
        type_val = parcel.readString();
        game_action = parcel.readString();
        goodnum = parcel.readString();
        anyway = parcel.readString();
        lottery_type = parcel.readString();
        starttime = parcel.readString();
        live_ip = parcel.readString();
        live_regions = parcel.readString();
        live_languages = parcel.readString();
        red_left_count = parcel.readString();
        sex = parcel.readString();
        votestotal = parcel.readString();
        consumption = parcel.readString();
        live_pos = parcel.readString();
        source = parcel.readString();
        nums = parcel.readString();
        // These values must be read with readInt to match the writeInt calls. Reading one as a
        // string would misalign every value after it.
        level = parcel.readInt();
        level_anchor = parcel.readInt();
        game = parcel.readString();
        lottery_name = parcel.readString();
        over = parcel.readString();
        have_red_envelope = parcel.readInt();
        supportVibrator = parcel.readString();
        encryption = parcel.readString();
        p_progress = parcel.readString();
        // name and people_count come after p_progress, which is the same position writeToParcel
        // gives them.
        name = parcel.readString();
        people_count = parcel.readString();
        // The boolean travels as an int. Exactly 1 reads as true, and any other value, including
        // 0, reads as false.
        is_like = parcel.readInt()==1;
    }

    public String getVideo_duration() {
        // Returns "0" for a null or empty duration, so an absent key yields "0" while "125" comes
        // back unchanged. writeToParcel stores the raw field, so a null duration stays null in a
        // parcelled copy.
        return TextUtils.isEmpty(video_duration) ? "0" : video_duration;
    }

    public void setVideo_duration(String video_duration) {
        this.video_duration = video_duration;
    }

    public String getScreen_orientation() {
        return screen_orientation;
    }

    public void setScreen_orientation(String screen_orientation) {
        this.screen_orientation = screen_orientation;
    }

    public String getGame_action() {
        return game_action;
    }

    public void setGame_action(String game_action) {
        this.game_action = game_action;
    }

    public String getGame() {
        return game;
    }

    public void setGame(String game) {
        this.game = game;
    }

    public String getFilesize() {
        return filesize;
    }

    public void setFilesize(String filesize) {
        this.filesize = filesize;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLikes_count() {
        return likes_count;
    }

    public void setLikes_count(String likes_count) {
        this.likes_count = likes_count;
    }

    public String getIs_hot() {
        return is_hot;
    }

    public void setIs_hot(String is_hot) {
        this.is_hot = is_hot;
    }

    public String getShow_type() {
        return show_type;
    }

    public void setShow_type(String show_type) {
        this.show_type = show_type;
    }

    public String getIs_new() {
        return is_new;
    }

    public void setIs_new(String is_new) {
        this.is_new = is_new;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * Writes fields in the fixed order the Parcel constructor reads them, and the flags argument
     * is not consulted. plat, is_hot, is_new, is_follow, live_region, live_region_icon, meta,
     * browse_count, current_episodes, total_episodes, topics, can_play, kindID and status are not
     * written, so a parcel round trip loses them.
     */
    @Override
    public void writeToParcel(@NonNull Parcel parcel, int i) {
        parcel.writeInt(localeType);
        parcel.writeString(className);
        parcel.writeString(id);
        parcel.writeString(uid);
        parcel.writeString(title);
        parcel.writeString(description);
        parcel.writeString(video_aid);
        parcel.writeString(cover_aid);
        parcel.writeString(likes_count);
        parcel.writeString(comments_count);
        parcel.writeString(is_vip);
        parcel.writeString(ticket_cost);
        parcel.writeString(coin_cost);
        parcel.writeString(created_at);
        parcel.writeString(updated_at);
        parcel.writeString(icon);
        parcel.writeString(video_path);
        parcel.writeString(screen_orientation);
        // Writes the raw field rather than calling getVideo_duration, so no "0" substitution
        // happens here.
        parcel.writeString(video_duration);
        parcel.writeString(filesize);
        parcel.writeString(is_encrypted);
        parcel.writeString(encrypted_key);
        parcel.writeString(cover_path);
        parcel.writeString(cover);
        parcel.writeString(type);
        parcel.writeString(image);
        parcel.writeString(url);
        parcel.writeString(show_type);
        parcel.writeString(des);
        parcel.writeString(avatar);
        parcel.writeString(avatar_thumb);
        parcel.writeString(user_nicename);
        parcel.writeString(city);
        parcel.writeString(stream);
        parcel.writeString(pull);
        parcel.writeString(thumb);
        parcel.writeString(isvideo);
        parcel.writeString(type_val);
        parcel.writeString(game_action);
        parcel.writeString(goodnum);
        parcel.writeString(anyway);
        parcel.writeString(lottery_type);
        parcel.writeString(starttime);
        parcel.writeString(live_ip);
        parcel.writeString(live_regions);
        parcel.writeString(live_languages);
        parcel.writeString(red_left_count);
        parcel.writeString(sex);
        parcel.writeString(votestotal);
        parcel.writeString(consumption);
        parcel.writeString(live_pos);
        parcel.writeString(source);
        parcel.writeString(nums);
        // The int fields sit between strings here, so their positions and types must stay in step
        // with the reader.
        parcel.writeInt(level);
        parcel.writeInt(level_anchor);
        parcel.writeString(game);
        parcel.writeString(lottery_name);
        parcel.writeString(over);
        parcel.writeInt(have_red_envelope);
        parcel.writeString(supportVibrator);
        parcel.writeString(encryption);
        parcel.writeString(p_progress);
        // name and people_count follow p_progress, which is the position the reader expects them.
        parcel.writeString(name);
        parcel.writeString(people_count);
        // Encoded as 1 or 0 because the reader treats only 1 as true.
        parcel.writeInt(is_like?1:0);
    }

    public String getConsumption() {
        return consumption;
    }

    public void setConsumption(String consumption) {
        this.consumption = consumption;
    }

    public String getLive_pos() {
        return live_pos;
    }

    public void setLive_pos(String live_pos) {
        this.live_pos = live_pos;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getVotestotal() {
        return votestotal;
    }

    public void setVotestotal(String votestotal) {
        this.votestotal = votestotal;
    }

    private String name;



    public String getLive_ip() {
        return live_ip;
    }

    public void setLive_ip(String live_ip) {
        this.live_ip = live_ip;
    }

    public String getLive_regions() {
        return live_regions;
    }

    public void setLive_regions(String live_regions) {
        this.live_regions = live_regions;
    }

    public String getLive_languages() {
        return live_languages;
    }

    public void setLive_languages(String live_languages) {
        this.live_languages = live_languages;
    }

    public String getRed_left_count() {
        return red_left_count;
    }

    public void setRed_left_count(String red_left_count) {
        this.red_left_count = red_left_count;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getNums() {
        return nums;
    }

    public void setNums(String nums) {
        this.nums = nums;
    }
}
