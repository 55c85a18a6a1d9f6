/*
 * Converts the app's bean types into one another and does two list chores: a filter that builds a
 * new list, and an in-place de-duplication that keeps order. Each converter works alone: it
 * creates a fresh target bean, copies fields one by one and adds fallbacks where a source field
 * may be missing. This lets search or recommendation results reach code that expects a VideoBean
 * or LiveBean.
 */
package com.albetix.phone.utils;

import android.text.TextUtils;

import com.albetix.phone.bean.LiveBean;
import com.albetix.phone.bean.MetaBean;
import com.albetix.phone.bean.SearchShortVideoBean;
import com.albetix.phone.bean.SearchSkitBean;
import com.albetix.phone.bean.VideoBean;
import com.albetix.phone.bean.VideoMainRecommendBean;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public class ListUtils {

    /**
     * Returns a new list of the items for which hook.find is true, in input order, and leaves the
     * input list unchanged. A null list throws NullPointerException and an empty one gives an
     * empty list. Example: [1, 2, 3, 4] with an even-number hook gives [2, 4].
     */
    public static <T> List<T> filter(List<T> initialList, ListUtilsHook<T> hook) {
        List<T> filteredList = new ArrayList<>();
        for (T item : initialList) {
            if (hook.find(item)) {
                filteredList.add(item);
            }
        }
        ((ArrayList<T>) filteredList).trimToSize();
        return filteredList;
    }
    /**
     * Removes repeats in place, keeping the first occurrence of each element in its original
     * order, as judged by equals and hashCode. It returns the same list instance, or null for
     * null. Example: [a, b, a, c] becomes [a, b, c]. The list must support clear and addAll, or
     * those calls throw.
     */
    public static List removeDuplicationBySet(List list) {
        if (list == null) {
            return list;
        }
        LinkedHashSet set = new LinkedHashSet(list);
        List data = new ArrayList(set);
        // The caller's own list is refilled rather than swapped for the copy, so anyone holding
        // that list, such as the map in LiveStorge.put, sees the de-duplicated contents.
        list.clear();
        list.addAll(data);
        return list;
    }
    /**
     * Builds a LiveBean for a room from a VideoBean, copying user, stream and game fields; type
     * and pos are set to 0 rather than taken from the source.
     */
    public static LiveBean toLiveBean(VideoBean bean) {
        LiveBean liveBean = new LiveBean();
        liveBean.setUid(bean.getUid());
        liveBean.setAvatar(bean.getAvatar());
        liveBean.setAvatarThumb(bean.getAvatarThumb());
        liveBean.setUserNiceName(bean.getUser_nicename());
        liveBean.setTitle(bean.getTitle());
        liveBean.setCity(bean.getCity());
        liveBean.setStream(bean.getStream());
        liveBean.setPull(bean.getPull());
        liveBean.setThumb(bean.getThumb());
        liveBean.setType(0);
        liveBean.setTypeVal(bean.getTypeVal());
        liveBean.setGameAction(bean.getGameAction());
        liveBean.setLevelAnchor(bean.getLevelAnchor());
        liveBean.setGoodNum(bean.getGoodNum());
        liveBean.setLottery_name(bean.getLottery_name());
        liveBean.setSex(bean.getSex());
        liveBean.setNums(bean.getNums());
        liveBean.setPos(0);
        liveBean.setGame(bean.getGame());
        liveBean.setLottery_name(bean.getLottery_name());
        // If reading the encryption flag throws, the room is marked encrypted, so a failed read
        // here does not leave it flagged as open.
        try {
            liveBean.setEncryption(bean.isEncryption());
        }catch (Exception e){
            liveBean.setEncryption(true);
        }
        return liveBean;
    }
    /**
     * Builds a LiveBean from a recommendation entry, copying only the region, title, viewer count,
     * lottery, thumbnail and flag fields that the entry carries.
     */
    public static LiveBean toLiveBean(VideoMainRecommendBean bean) {
        LiveBean liveBean = new LiveBean();
        liveBean.setLive_region(bean.getLive_region());
        liveBean.setLive_region_icon(bean.getLive_region_icon());
        liveBean.setIsvideo(bean.getIsvideo());
        liveBean.setSupportVibrator(bean.getSupportVibrator());
        liveBean.setUserNiceName(bean.getUser_nicename());
        liveBean.setTitle(bean.getTitle());
        liveBean.setNums(bean.getNums());
        int type = 0;
        // If the conversion throws, for example on a non-numeric string, type stays 0; "3" would
        // give 3.
        try {
            type = Integer.valueOf(bean.getType());
        }catch (Exception e){

        }
        liveBean.setType(type);
        liveBean.setLottery_name(bean.getLottery_name());
        liveBean.setThumb(bean.getThumb());
        // Any nonzero count means a red envelope is present: 0 gives false, while 1 or 5 give
        // true.
        liveBean.setHave_red_envelope(bean.getHave_red_envelope() != 0);

        return liveBean;
    }
    /**
     * Builds a VideoBean for a short-drama search hit. The single name field fills user_name,
     * user_nicename and name alike, and the episode progress fields are carried over.
     */
    public static VideoBean toSkitVideoBean(SearchSkitBean bean) {
        VideoBean videoBean = new VideoBean();
        videoBean.setId(bean.id);
        videoBean.setTitle(bean.title);
        videoBean.setDescription(bean.description);
        videoBean.setLikes_count(bean.likeCount);
        videoBean.setComments_count(bean.commentsCount);
        videoBean.setIs_vip(bean.isVip);
        videoBean.setTicket_cost(bean.ticketCost);
        videoBean.setCoin_cost(bean.coinCost);
        videoBean.setBrowse_count(bean.browseCount);
        videoBean.setStatus(bean.status);
        videoBean.setCreated_at(bean.createdAt);
        videoBean.setUpdated_at(bean.updatedAt);
        videoBean.setUser_name(bean.name);
        videoBean.setUser_nicename(bean.name);
        videoBean.setUser_avatar(bean.avatar);
        videoBean.setCover_path(bean.getCoverPath());
        videoBean.setCover(bean.getCover());
        videoBean.setScreen_orientation(bean.screenOrientation);
        videoBean.setVideo_duration(bean.videoDuration);
        videoBean.setFilesize(bean.filesize);
        // Video dimensions come first, and cover dimensions are used only when there is no video
        // meta; with neither, the target meta stays unset.
        if (bean.meta != null) {
            MetaBean meta = new MetaBean();
            meta.setW(bean.meta.width);
            meta.setH(bean.meta.height);
            videoBean.setMeta(meta);
        } else if (bean.coverMeta != null) {
            MetaBean meta = new MetaBean();
            meta.setW(bean.coverMeta.width);
            meta.setH(bean.coverMeta.height);
            videoBean.setMeta(meta);
        }
        videoBean.setIs_encrypted(bean.isEncrypted);
        videoBean.setCan_play(bean.canPlay);
        videoBean.setIs_like(bean.isLike);
        videoBean.setIs_follow(bean.isFollow);
        videoBean.setName(bean.name);
        videoBean.setP_progress(bean.p_progress);
        videoBean.setCurrent_episodes(bean.current_episodes);
        return videoBean;
    }
    /**
     * Builds a VideoBean for a short-video search hit. The uploader nickname fills name, user_name
     * and user_nicename, and coverPath fills both cover_path and cover. Only the video meta is
     * copied, with no cover-dimension fallback.
     */
    public static VideoBean toVideoBean(SearchShortVideoBean bean) {
        VideoBean videoBean = new VideoBean();
        videoBean.setId(bean.id);
        videoBean.setTitle(bean.title);
        videoBean.setName(bean.userNicename);
        videoBean.setDescription(bean.description);
        videoBean.setLikes_count(bean.likeCount);
        videoBean.setComments_count(bean.commentsCount);
        videoBean.setIs_vip(bean.isVip);
        videoBean.setTicket_cost(bean.ticketCost);
        videoBean.setCoin_cost(bean.coinCost);
        videoBean.setBrowse_count(bean.browseCount);
        videoBean.setStatus(bean.status);
        videoBean.setCreated_at(bean.createdAt);
        videoBean.setUpdated_at(bean.updatedAt);
        videoBean.setUser_name(bean.userNicename);
        videoBean.setUser_nicename(bean.userNicename);
        videoBean.setUser_avatar(bean.avatar);
        videoBean.setCover_path(bean.coverPath);
        videoBean.setScreen_orientation(bean.screenOrientation);
        videoBean.setVideo_duration(bean.videoDuration);
        videoBean.setFilesize(bean.filesize);
        if (bean.meta != null) {
            MetaBean meta = new MetaBean();
            meta.setW(bean.meta.width);
            meta.setH(bean.meta.height);
            videoBean.setMeta(meta);
        }
        videoBean.setIs_encrypted(bean.isEncrypted);
        videoBean.setCan_play(bean.canPlay);
        videoBean.setIs_like(bean.isLike);
        videoBean.setIs_follow(bean.isFollow);
        videoBean.setTitle(bean.title);
        videoBean.setCover(bean.coverPath);
        return videoBean;
    }
    /**
     * Builds a VideoBean from a recommendation entry, taking the avatar from the thumbnail avatar
     * and setting video_type to "video".
     */
    public static VideoBean toVideoBean(VideoMainRecommendBean bean) {
        VideoBean videoBean = new VideoBean();
        videoBean.setId(bean.getId());
        videoBean.setTitle(bean.getTitle());
        videoBean.setDescription(bean.getDescription());
        videoBean.setLikes_count(bean.getLikes_count());
        videoBean.setComments_count(bean.getComments_count());
        videoBean.setIs_vip(bean.getIs_vip());
        videoBean.setTicket_cost(bean.getTicket_cost());
        videoBean.setCoin_cost(bean.getCoin_cost());
        videoBean.setBrowse_count(bean.getBrowse_count());
        videoBean.setStatus(bean.getStatus());
        videoBean.setCreated_at(bean.getCreated_at());
        videoBean.setUpdated_at(bean.getUpdated_at());
        videoBean.setUser_name(bean.getUser_nicename());
        videoBean.setUser_nicename(bean.getUser_nicename());
        videoBean.setUser_avatar(bean.getAvatar_thumb());
        // TextUtils.isEmpty treats null and "" the same, so either one falls back to the thumbnail
        // as the cover path.
        if (!TextUtils.isEmpty(bean.getCover_path())) {
            videoBean.setCover_path(bean.getCover_path());
        }else {
            videoBean.setCover_path(bean.getThumb());
        }

        videoBean.setThumb(bean.getThumb());
        videoBean.setScreen_orientation(bean.getScreen_orientation());
        videoBean.setVideo_duration(bean.getVideo_duration());
        videoBean.setFilesize(bean.getFilesize());
        videoBean.setMeta(bean.getMeta());
        videoBean.setTopics(bean.getTopics());
        videoBean.setIs_encrypted(bean.getIs_encrypted());
        videoBean.setCan_play(bean.isCan_play());
        videoBean.setIs_like(bean.isIs_like());
        videoBean.setIs_follow(bean.isIs_follow());
        videoBean.setName(bean.getName());
        videoBean.setP_progress(bean.getP_progress());
        videoBean.setTotal_episodes(bean.getTotal_episodes());
        videoBean.setCover(bean.getCover());
        videoBean.setVideo_type("video");
        return videoBean;
    }
}
