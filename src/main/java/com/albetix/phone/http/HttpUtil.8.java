package com.albetix.phone.http;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hjq.toast.ToastUtils;
import com.lzy.okgo.model.Response;
import com.albetix.phone.AppConfig;
import com.albetix.phone.R;
import com.albetix.phone.event.FollowEvent;
import com.albetix.phone.interfaces.CommonCallback;
import com.albetix.phone.utils.BitmapUtil;
import com.albetix.phone.utils.BroadcastManager;
import com.albetix.phone.utils.DialogUitl;
import com.albetix.phone.utils.WordUtil;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class HttpUtil {

    /**
     * Follows or unfollows touid and reports the server's resulting state. Returns without a
     * request or a callback when the context or target is missing, or when no user is logged in.
     * Following yourself only shows a toast.
     */
    public static void setAttention(Context mContext, String tag, int from, final String touid, boolean isFollow, final CommonCallback<Integer> callback) {
        if (mContext == null || TextUtils.isEmpty(touid)) {
            return;
        }
        // uid is read once here for the checks, but the request reads it again.
        String uid = AppConfig.getInstance().getUid();
        if (TextUtils.isEmpty(uid)) {
            return;
        }
        if (touid.equals(uid)) {
            ToastUtils.show(WordUtil.getString(R.string.cannot_follow_self));
            return;
        }
        HttpClient.getInstance().get("User.setAttent", tag)
                .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                .params("touid", touid)
                .params("is_follow", isFollow ? "1" : "0")
                .execute(new HttpCallback() {

                    @Override
                    public void onSuccess(int code, String msg, String[] info) {
                        // The info.length check keeps info[0] from throwing when the server
                        // returns success with an empty list.
                        if (code == 0 && info.length > 0) {
                            JSONObject obj = JSON.parseObject(info[0]);
                            // getIntValue gives 0 when the field is absent, so a missing field
                            // counts as not following.
                            int isAttent = obj.getIntValue("isattent");
                            //发送关注改变的事件
                            EventBus.getDefault().post(new FollowEvent(from, touid, isAttent));
                            if (callback != null) {
                                callback.callback(isAttent);
                            }
                            // Any value other than 1 shows the cancel message.
                            if (isAttent == 1) {
                                ToastUtils.show(WordUtil.getString(R.string.following));
                            } else {
                                ToastUtils.show(WordUtil.getString(R.string.followingCancel));
                            }
                        } else if (code == 1001) {
                            ToastUtils.show(msg);
                        } else {
                            ToastUtils.show(msg);
                        }
                    }

                    @Override
                    public boolean showLoadingDialog() {
                        return true;
                    }

                    @Override
                    public Dialog createLoadingDialog() {
                        // The loading dialog is built from the caller's context, which is why a
                        // null context is rejected at the top.
                        return DialogUitl.loadingDialog(mContext);
                    }
                });
    }


    public static void setBlack(String touid, HttpCallback callback) {
        // As in every request here, a null uid or token is sent as an empty string rather than
        // left out.
        HttpClient.getInstance().get("User.setBlack", "setBlack")
                .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                .params("touid", touid)
                .execute(callback);
    }

    /**
     * @param comid 评论id
     * @param type  1为点赞，0为取消点赞
     */
    public static void setCommentLike(String comid, boolean type, HttpCallback callback) {
        HttpClient.getInstance().get("ShortVideo.likeComment", "likeComment")
                .params("comment_id", comid)
                .params("is_like", type ? 1 : 0)
                .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                .execute(callback);
    }

    /**
     * 设置邀请码
     */
    public static void setDistribut(String code, HttpCallback callback) {
        HttpClient.getInstance().get("User.setDistribut", "setDistribut")
                .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                .params("code", code)
                .execute(callback);
    }

    /**
     * 设置用户印象
     */
    public static void setImpress(String touid, String labels, HttpCallback callback) {
        HttpClient.getInstance().get("User.setUserLabel", "setImpress")
                .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                .params("touid", touid)
                .params("labels", labels)
                .execute(callback);
    }

    /**
     * 主播设置是否接受连麦邀请
     *
     * @param isEnable 0否，1是
     */
    public static void setLinkMicEnable(boolean isEnable, HttpCallback callback) {
        HttpClient.getInstance().get("Linkmic.setMic", "setLinkMicEnable")
                .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                .params("ismic", isEnable ? 1 : 0)
                .execute(callback);
    }


    public static void setMusicCollect(int id, HttpCallback callback) {
        HttpClient.getInstance().get("Music.collectMusic", "setMusicCollect")
                .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                .params("musicid", id)
                .execute(callback);
    }


    /**
     * 举报
     */
    public static void setReport(String touid, String content, HttpCallback callback) {
        HttpClient.getInstance().get("Live.setReport", "setReport")
                .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                .params("touid", touid)
                .params("content", content)
                .execute(callback);
    }


    /**
     * Rebuilds a string by moving path to just after the first character and then quoting the text
     * between the first and last characters. Example: value {"k":"v"}, path k, many empty gives
     * {"":"v"}, then {k"":"v"}, then {k:v}, then {"k:v"}. Throws if value or many is null, or if
     * the text left after removal is empty, since insert(1) needs at least one character.
     */
    private static String setRequestValue(String value, String path, String many) {
        // Every occurrence of path is removed, not just the first, and only one copy is put back.
        String token = value.replace(path, "");
        if (!many.isEmpty()) {
            token = token.replace(many, "");
        }
        StringBuffer str = new StringBuffer(token);
        str.insert(1, path);
        token = str.toString();
        // All quotes are dropped here, so quotes inside the original value do not survive; only
        // the two added below remain.
        token = token.replace("\"", "");
        str = new StringBuffer(token);
        str.insert(1, "\"");
        // Uses the length after the first quote was added, so the closing quote lands just before
        // the last character.
        str.insert(str.length() - 1, "\"");
        return str.toString();
    }

    /**
     * 禁言
     */
    public static void setShutUp(String liveuid, String touid, HttpCallback callback) {
        HttpClient.getInstance().get("Live.setShutUp", "setShutUp")
                .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                .params("liveuid", liveuid)
                .params("touid", touid)
                .execute(callback);
    }

    /**
     * 短视频点赞/取消点赞
     */
    public static void setVideoLike(String tag, String videoID, HttpCallback callback) {
        HttpClient.getInstance().get("Video.AddLike", tag)
                .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                .params("videoid", videoID)
                .execute(callback);
    }


    /**
     * 主播关播
     *
     * @param stream 地址
     */
    public static void stopLive(String stream, HttpCallback callback) {
        HttpClient.getInstance().get("Live.stopRoom", "stopLive")
                .params("stream", stream)
                .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                .execute(callback);
    }

    /**
     * 后台关闭房间
     */
    public static void superCloseRoom(String liveuid, boolean isBanned, HttpCallback callback) {
        HttpClient.getInstance()
                .get("Live.superStopRoom", "superCloseRoom")
                .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                .params("liveuid", liveuid)
                .params("type", isBanned ? 1 : 0)
                .execute(callback);
    }

    /**
     * 计时扣费
     */
    public static void timeCharge(String liveuid, String stream, HttpCallback callback) {
        HttpClient.getInstance().get("Live.timeCharge", "timeCharge")
                .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                .params("stream", stream)
                .params("liveuid", liveuid)
                .execute(callback);
    }

    /**
     * 我的收藏和取消收藏小剧
     */
    public static void toggleFavoriteSkit(String skitPid, int favoriteSkit, HttpCallback callback) {
        HttpClient.getInstance().get("Skit.toggleFavoriteSkit", "getSkitListB_toggleFavoriteSkit")
                .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                .params("skit_pid", skitPid)
                .params("action", favoriteSkit)
                .execute(callback);
    }


    /**
     * 更改头像
     *
     * @param file 头像文件
     */
    public static void updateAvatar(File file, HttpCallback callback) {

        HttpClient.getInstance().post("User.updateAvatar", "updateAvatar")
                .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                .isMultipart(true)
                .params("file", file)
                .execute(callback);
    }

    /**
     * 保存联系方式
     */
    public static void updateContacts(String contact, String contactId, HttpCallback callback) {


        // This request uses the same tag as updateFields.
        HttpClient.getInstance().post("User.saveContact", "updateFields")
                .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                .params("contact", contact)
                .params("id", contactId)
                .execute(callback);
    }

    /**
     * 更改信息
     */
    public static void updateFields(String fields, HttpCallback callback) {


        HttpClient.getInstance().post("User.updateFields", "updateFields")
                .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                .params("fields", fields)
                .execute(callback);
    }

    /**
     * 直播间 修改主播视频类型
     *
     * @param type    类型
     * @param stream  流
     * @param typeVal 类型值
     */
    public static void updateLiveType(String stream, int type, String typeVal, HttpCallback callback) {
        HttpClient.getInstance().get("Live.uplivetype", "changeLive")
                .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                .params("stream", stream)
                .params("type", type)
                .params("type_val", typeVal)
                .execute(callback);
    }

    /**
     * 更新用户观看小剧的进度
     */
    public static void updateWatchingProcess(String rskitId, String pProgress, HttpCallback callback) {
        HttpClient.getInstance().get("Skit.updateWatchingProcess", "getSkitListB_updateWatchingProcess")
                .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                .params("skit_id", rskitId)
                .params("progress", pProgress)
                .params("p_progress", pProgress)
                .execute(callback);
    }

    public static void uploadCover(File file, HttpCallback callback) {
        HttpClient.getInstance().post("ShortVideo.uploadCover", "uploadCover")
                .isMultipart(true)
                .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                .params("file", BitmapUtil.compressImageToSize(file, 4))
                .execute(callback);
    }

    /**
     * 上传短视频完成
     */
    public static void uploadFinish(String title, String desc, String videoUrl, String coverUrl, String topicIds, boolean isVip, String coin, boolean ticket, HttpCallback callback) {
        // An empty or null coin is sent as zero.
        if (TextUtils.isEmpty(coin)) {
            coin = "0";
        }
        HttpClient.getInstance().get("ShortVideo.onUploadFinish", "onUploadFinish")
                .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                .params("title", title)
                .params("description", desc)
                .params("video_aid", videoUrl)
                .params("cover_aid", coverUrl)
                .params("topic_ids", topicIds)
                .params("is_vip", isVip ? 1 : 0)
                .params("coin_cost", "" +Double.parseDouble( coin))
                .params("ticket_cost", ticket?"1":"")
                .execute(callback);
    }



    /**
     * 使用暖爱票播放影片
     *
     * @param context  上下文
     * @param movie_id 影片ID
     * @param callback 回调
     */
    public static void useTicketMovie(Context context, String movie_id, HttpCallback callback) {
        HttpClient.getInstance().get("Movie.useTicket", "Movie.useTicket")
                .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                .params("movie_id", movie_id)
                .execute(new HttpCallback() {

                    @Override
                    public void onSuccess(int code, String msg, String[] info) {
                        // Only a success code triggers the broadcast. It fires before the caller's
                        // callback runs.
                        if (code == 0) {
                            // All three ticket methods send the same action, so receivers cannot
                            // tell a movie, skit or video ticket apart from the broadcast alone.
                            BroadcastManager.getInstance(context).sendBroadcast("useTicketVideo");
                        }
                        if (callback != null) {
                            callback.onSuccess(code, msg, info);
                        }
                    }

                    @Override
                    public void onError() {
                        // The base handling runs first, then the error is passed on to the caller
                        // if one was given.
                        super.onError();
                        if (callback != null) {
                            callback.onError();
                        }
                    }

                    @Override
                    public void onError(Response<JsonBean> response) {
                        super.onError(response);
                        if (callback != null) {
                            callback.onError(response);
                        }
                    }
                });
    }

    /**
     * 使用暖爱票播放小剧
     *
     * @param context 上下文
     * @param skitId  小剧ID
     * @param callback 回调
     */
    public static void useTicketSkit(Context context, String skitId, HttpCallback callback) {
        HttpClient.getInstance().get("Skit.useTicket", "Skit.useTicket")
                .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                .params("skit_id", skitId)
                .execute(new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String[] info) {
                        // Same flow as the movie ticket: broadcast on success, then forward.
                        if (code == 0) {
                            BroadcastManager.getInstance(context).sendBroadcast("useTicketVideo");
                        }
                        if (callback != null) {
                            callback.onSuccess(code, msg, info);
                        }
                    }

                    @Override
                    public void onError() {
                        super.onError();
                        if (callback != null) {
                            callback.onError();
                        }
                    }

                    @Override
                    public void onError(Response<JsonBean> response) {
                        super.onError(response);
                        if (callback != null) {
                            callback.onError(response);
                        }
                    }
                });
    }

    /**
     * 使用暖爱票播放传统视频
     *
     * @param context 上下文
     * @param videoId 视频ID
     * @param callback 回调
     */
    public static void useTicketVideo(Context context, String videoId, HttpCallback callback) {
        HttpClient.getInstance().get("ShortVideo.useTicket", "ShortVideo.useTicket")
                .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                .params("video_id", videoId)
                .execute(new HttpCallback() {

                    @Override
                    public void onSuccess(int code, String msg, String[] info) {
                        // Same flow as the movie ticket: broadcast on success, then forward.
                        if (code == 0) {
                            BroadcastManager.getInstance(context).sendBroadcast("useTicketVideo");
                        }
                        if (callback != null) {
                            callback.onSuccess(code, msg, info);
                        }
                    }

                    @Override
                    public void onError() {
                        super.onError();
                        if (callback != null) {
                            callback.onError();
                        }
                    }

                    @Override
                    public void onError(Response<JsonBean> response) {
                        super.onError(response);
                        if (callback != null) {
                            callback.onError(response);
                        }
                    }
                });
    }

    /**
     * 提现
     *
     * @param num         数量
     * @param withdrawNum 提现账户ID（bank_id）
     */
    public static void withdraw(double num, String withdrawNum, HttpCallback callback) {
        HttpClient.getInstance().get("User.withdraw", "withdraw")
                .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                .params("coin", String.valueOf(num))
                .params("account", "")
                .params("name", "")
                .params("bank_id", withdrawNum)
                .execute(callback);
    }

}
