package com.albetix.phone.http;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.base.Request;
import com.albetix.phone.AppConfig;
import com.albetix.phone.interfaces.CommonCallback;
import com.albetix.phone.utils.MD5Util;
import com.albetix.phone.utils.SpUtil;

/**
 * Static helper methods that build and send GET requests for live streaming, user, lottery,
 * guard and video endpoints, attaching the current user's uid and token to each call.
 */
public class HttpUtil {
    public static void getGameWithdrawHistory(int page, HttpCallback callback) {
        HttpClient.getInstance().get("User.getGameWithdrawHistory", "getGameWithdrawHistory")
                .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                .params("page", page)
                .execute(callback);
    }
    public static void getGiftList(HttpCallback callback) {
        HttpClient.getInstance().get("Live.getGiftList", "getGiftList")
                .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                .execute(callback);
    }
    public static void getGuardBuyList(HttpCallback callback) {
        HttpClient.getInstance().get("Guard.getList", "getGuardBuyList")
                .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                .execute(callback);
    }
    public static void getGuardList(String liveUid, int p, HttpCallback callback) {
        HttpClient.getInstance().get("Guard.GetGuardList", "getGuardList")
                .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                .params("liveuid", liveUid)
                .params("p", p)
                .execute(callback);
    }
    public static void getHomeAppConfig(final CommonCallback<Boolean> callback) {
        HttpClient.getInstance().get("Home.getAppConfig", "Home.getAppConfig")
                .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                .execute(new HttpCallback() {
                    @Override
                    public void onError(Response<JsonBean> response) {
                        super.onError(response);
                        if (callback != null) {
                            callback.callback(false);
                        }
                    }

                    @Override
                    public void onSuccess(int code, String msg, String[] info) {
                        if (code == 0 && info != null && info.length > 0) {
                            AppConfig.getInstance().setHomeConfig(info[0]);
                            SpUtil.getInstance().setStringValue(AppConfig.HomeConfigKey, info[0]);
                            if (callback != null) {
                                callback.callback(true);
                            }
                        } else {
                            if (callback != null) {
                                callback.callback(false);
                            }
                        }
                    }
                });
    }

    public static void getHomeBetViewInfo(String lotteryType, HttpCallback callback) {
        if (lotteryType.equals("10")) {
            HttpClient.getInstance().get("Lottery.getHomeBetViewInfo", "getHomeBetViewInfo")
                    .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                    .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                    .params("lottery_type", lotteryType)
                    .params("support_nn", true)
                    .execute(callback);
        } else {
            HttpClient.getInstance().get("Lottery.getHomeBetViewInfo", "getHomeBetViewInfo")
                    .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                    .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                    .params("lottery_type", lotteryType)
                    .execute(callback);
        }
    }

    public static void getHomeRecommend(HttpCallback callback) {
        HttpClient.getInstance().get("Home.getHomeRecommend", "ShortVideo.getHomeRecommend")
                .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                .execute(callback);
    }
    public static void getHomeVideoDemandList(int p, HttpCallback callback) {
        HttpClient.getInstance().get("Video.getVideoListOnDemand", "getHomeVideoList")
                .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                .params("p", p)
                .execute(callback);
    }
    public static void getHomeVideoList(int p, HttpCallback callback) {
        HttpClient.getInstance().get("Video.GetVideoList", "getHomeVideoList")
                .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                .params("p", p)
                .execute(callback);
    }
    public static void getHot(final int p, final String region, HttpCallback callback) {
        HttpClient.getInstance().get("Home.getHot", "getHot")
                .params("p", p)
                .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                .params("region", region)
                .execute(callback);
    }
    public static void getHotSearchKey(HttpCallback callback) {
        HttpClient.getInstance().get("User.getHotSearchKey", "getHotSearchKey")
                .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                .execute(callback);
    }
    public static void getHotVideos(int p, HttpCallback callback) {
        HttpClient.getInstance().get("ShortVideo.getHotVideos", "getHotListByType")
                .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                .params("p", p)
                .params("refresh", p <= 1 ? "1" : "0")
                .execute(callback);
    }
    public static void getImUserInfo(String uids, HttpCallback callback) {
        HttpClient.getInstance().get("User.GetUidsInfo", "getImUserInfo")
                .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                .params("uids", uids)
                .execute(callback);
    }
    public static void getLikedVideos(String uid, int p, HttpCallback callback) {
        HttpClient.getInstance().get("ShortVideo.getLikedVideos", "ShortVideo.getLikedVideos")
                .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                .params("to_uid", uid)
                .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                .params("p", p)
                .execute(callback);
    }
    public static void getLinkMicStream(HttpCallback callback) {
        HttpClient.getInstance().get("Linkmic.RequestLVBAddrForLinkMic", "getLinkMicStream")
                .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                .execute(callback);
    }
    public static void getLiveContact(String liveuid, HttpCallback callback) {
        HttpClient.getInstance().get("Live.getLiveContact", "getLiveContact")
                .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                .params("liveuid", liveuid)
                .execute(callback);
    }
    public static void getLiveEndInfo(String stream, HttpCallback callback) {
        HttpClient.getInstance().get("Live.stopInfo", "getLiveEndInfo")
                .params("stream", stream)
                .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                .execute(callback);
    }
    public static void getLiveInfo(String liveuid, HttpCallback callback) {
        HttpClient.getInstance().get("Home.getLiveInfo", "getLiveInfo1")
                .params("liveuid", liveuid)
                .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                .execute(callback);
    }
    public static void getLiveListByType(int p, String region, int live_type_val, HttpCallback callback) {
        // request signature: MD5 over the raw uid and token plus a shared salt
        String sign = MD5Util.getMD5("uid=" + AppConfig.getInstance().getUid() + "&token=" + AppConfig.getInstance().getToken() + "&SIGN_SALT_PLACEHOLDER");
        HttpClient.getInstance().get("Home.getLiveListByType", "getLiveListByType")
                .params("p", p)
                .params("type", live_type_val)
                .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                .params("sign", sign)
                .params("region", region)
                .execute(callback);
    }
    public static void getLivePkList(int p, HttpCallback callback) {
        HttpClient.getInstance().get("Livepk.GetLiveList", "getLivePkList")
                .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                .params("p", p)
                .execute(callback);
    }
    public static void getLiveRecord(String uid, int p, HttpCallback callback) {
        HttpClient.getInstance().get("User.getLiverecord", "getLiveRecord")
                .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                .params("touid", uid)
                .params("p", p)
                .execute(callback);
    }
    public static void getLiveReportList(HttpCallback callback) {
        HttpClient.getInstance().get("Live.getReportClass", "getLiveReportList")
                .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                .execute(callback);
    }
    public static void getLiveStatus(HttpCallback callback) {
        HttpClient.getInstance().get("Live.getLiveStatus", "getLiveStatus")
                .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                .execute(callback);
    }
    public static void getLiveTaskList(HttpCallback callback) {
        HttpClient.getInstance().get("User.getLiveTaskList", "getLiveTaskList")
                .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                .execute(callback);
    }
    public static void getLiveTaskReward(String reward_id, int type, HttpCallback callback) {
        HttpClient.getInstance().get("User.getLiveTaskReward", "getTaskReward")
                .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                .params("id", reward_id)
                .params("type", type)
                .execute(callback);
    }
    public static void getLiveToyInfo(String type, String live_uid, HttpCallback callback) {
        if (live_uid == null) {
            HttpClient.getInstance().get("Live.getLiveToyInfo", "getLiveToyInfo")
                    .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                    .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                    .params("type", type)
                    .execute(callback);
        } else {
            HttpClient.getInstance().get("Live.getLiveToyInfo", "getLiveToyInfo")
                    .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                    .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                    .params("type", type)
                    .params("live_uid", live_uid)
                    .execute(callback);
        }
    }
    public static void getLiveUser(String touid, String liveuid, HttpCallback callback) {
        HttpClient.getInstance().get("Live.getPop", "getLiveUser")
                .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                .params("touid", touid)
                .params("liveuid", liveuid)
                .execute(callback);
    }
    public static void getLotteryList(String type, HttpCallback callback) {
        HttpClient.getInstance().get("Lottery.getLotteryList", "getLotteryList")
                .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                .params("type", type)
                .execute(callback);
    }
    public static void getLuckRecords(String recordType, int p, HttpCallback callback) {
        HttpClient.getInstance().get("Live.luckydrawRecord", "luckdrawRecord")
                .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                .params("record_type", recordType)
                .params("p", p)
                .execute(callback);
    }
    public static void getLuckRecords(String recordType, HttpCallback callback) {
        HttpClient.getInstance().get("Live.luckydrawRecord", "luckdrawRecord")
                .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                .params("record_type", recordType)
                .execute(callback);
    }
    public static void getLuckyDraw(HttpCallback callback) {
        HttpClient.getInstance().get("Live.getLuckydraw", "getluckdraw")
                .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                .execute(callback);
    }
}
