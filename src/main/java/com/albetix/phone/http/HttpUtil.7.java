package com.albetix.phone.http;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hhtrace.statisticslib.HHTrace;
import com.hhtrace.statisticslib.utils.TraceSPUtils;
import com.albetix.phone.AppConfig;
import com.albetix.phone.MyApplicationAssistant;
import com.albetix.phone.bean.APPListBean;
import com.albetix.phone.bean.ChargeInfo;
import com.albetix.phone.bean.UserBean;
import com.albetix.phone.interfaces.CommonCallback;
import com.albetix.phone.utils.MD5Util;
import com.albetix.phone.utils.SpDeviceUtil;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HttpUtil {

    public static void newOrder(String password, String money, int channelID, String platform, String goodsId, HttpCallback callback) {
        HttpClient.getInstance().get("User.newOrder", "newOrder")
                .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                .params("money", money)
                .params("password", password)
                .params("channelID", channelID)
                .params("supportPaySDK2", true)
                .params("supportPaySDK", true)
                .params("name", platform)
                .params("msg", goodsId)
                .execute(callback);
    }

    public static void playEndVideo(String videoId, int playTime, HttpCallback callback) {
        HttpClient.getInstance().get("ShortVideo.playEnd", "ShortVideo.playEndVideo")
                .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                .params("video_id", videoId)
                .params("play_time", playTime)
                .execute(callback);
    }

    public static void playMovie(String videoId, int refresh_url, HttpCallback callback) {
        HttpClient.getInstance().get("Movie.playMovie", "Movie.playMovie")
                .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                .params("movie_id", videoId)
                .params("auto_deduct", true)
                .params("refresh_url", refresh_url)
                .execute(callback);
    }

    public static void playSkit(String videoId, boolean auto_deduct, int refresh_url, HttpCallback callback) {
        HttpClient.getInstance().get("Skit.playSkit", "getSkitListB_playSkit")
                .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                .params("skit_id", videoId)
                .params("auto_deduct", auto_deduct)
                .params("refresh_url", refresh_url)
                .execute(callback);
    }

    public static void playVideo(String videoId, boolean autoDeduct, boolean isOnlyFree, HttpCallback callback) {
        HttpClient.getInstance().get("ShortVideo.playVideo", "ShortVideo.playVideo")
                .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                .params("video_id", videoId)
                .params("auto_deduct", autoDeduct)
                .params("refresh_url", isOnlyFree ? "1" : "0")
                .execute(callback);
    }

    public static void profitList(String type, int p, HttpCallback callback) {
        HttpClient.getInstance().get("Home.profitList", "profitList")
                .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                .params("type", type)
                .params("p", p)
                .execute(callback);
    }

    public static void recommendFollow(String followuid, HttpCallback callback) {
        HttpClient.getInstance().get("Home.attentRecommend", "recommendFollow")
                .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                .params("touid", followuid)
                .execute(callback);
    }

    public static void register(String phoneNum, String pass, String pass2, String code, HttpCallback callback) {
        HttpClient.getInstance().get("Login.userReg", "register")
                .params("user_login", phoneNum)
                .params("user_pass", pass)
                .params("user_pass2", pass2)
                .params("code", code)
                .params("source", AppConfig.getInstance().getInstallChannel())
                .execute(callback);
    }

    public static void reportOP(String oID, boolean isFB) {

        if (isFB) {
            HHTrace.reportRegister(oID);
        }

        String upChannel = SpDeviceUtil.getInstance().getStringValue("new_user_param_Code");
        boolean isBaseApk = TextUtils.isEmpty(upChannel) | upChannel.equals("Android");
        if (isBaseApk) {
            String traceCh = TraceSPUtils.INSTANCE.getTraceCh(MyApplicationAssistant.sInstance);
            upChannel = TextUtils.isEmpty(traceCh) ? "" : traceCh;
        }

        if (!TextUtils.isEmpty(upChannel)) {
            setDistribut(upChannel, new HttpCallback() {
                @Override
                public void onSuccess(int code, String msg, String[] info) {

                }
            });
        }
    }

    public static void requestBonus(HttpCallback callback) {
        HttpClient.getInstance().get("User.Bonus", "requestBonus")
                .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                .execute(callback);
    }

    public static void requestMall(HttpCallback callback) {
        HttpClient.getInstance().get("Mall.index", "requestBonus")
                .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                .execute(callback);
    }

    public static void robRedPack(String stream, final int streamRedpackId, HttpCallback callback) {
        String sign = MD5Util.getMD5("redid=" + streamRedpackId + "&stream=" + stream + "&uid=" + (AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "") + "&" + "REDPACK_SIGN_SALT_PLACEHOLDER");
        HttpClient.getInstance().get("Red.RobRed", "robRedPack")
                .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                .params("stream", stream)
                .params("redid", streamRedpackId)
                .params("sign", sign)
                .execute(callback);
    }

    public static void roomCharge(String liveUid, String stream, HttpCallback callback) {
        HttpClient.getInstance().get("Live.roomCharge", "roomCharge")
                .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                .params("stream", stream)
                .params("liveuid", liveUid)
                .execute(callback);
    }

    public static void roomCost(String uid, String stream, int payType, HttpCallback callback) {
        // pay type 3 is charged by time
        if (payType == 3) {
            timeCharge(uid, stream, callback);
        } else {
            roomCharge(uid, stream, callback);
        }
    }

    public static UserBean saveUserinfo(String json) {
        JSONObject jsonObject = JSON.parseObject(json);
        UserBean userBean = JSON.toJavaObject(jsonObject, UserBean.class);
        AppConfig.getInstance().setUserBean(userBean);
        AppConfig.getInstance().setUserItemList(jsonObject.getString("list"));
        AppConfig.getInstance().setAdList(jsonObject.getString("adlist"));
        AppConfig.getInstance().setWithdrawInfo(jsonObject.getJSONObject("withdrawInfo"));
        List<APPListBean> appListBeanList = JSON.parseArray(jsonObject.getString("app_list"), APPListBean.class);
        AppConfig.getInstance().setAPPListItemList(appListBeanList);

        String[] systemMsg = JSON.parseObject(jsonObject.getString("system_msg"), String[].class);
        if (systemMsg != null && systemMsg.length > 0) {
            AppConfig.getInstance().setSystemMsg(Arrays.asList(systemMsg));
        } else {
            AppConfig.getInstance().setSystemMsg(new ArrayList<>());
        }
        AppConfig.getInstance().setGameSystemMsg();

        List<ChargeInfo> chargeInfo = JSON.parseArray(jsonObject.getString("livePopChargeInfo"), ChargeInfo.class);
        if (chargeInfo == null || chargeInfo.size() == 0) {
            AppConfig.getInstance().setLiveChargeInfos(new ArrayList<>());
        } else {
            AppConfig.getInstance().setLiveChargeInfos(chargeInfo);
        }

        if (jsonObject.containsKey("isZeroCharge")) {
            boolean isZeroCharge = jsonObject.getBoolean("isZeroCharge");
            AppConfig.getInstance().setZeroCharge(isZeroCharge);
        }

        int liveShowTip = jsonObject.getInteger("liveShowChargeTime") != null ? jsonObject.getInteger("liveShowChargeTime") : 1;
        AppConfig.getInstance().setLiveShowChargeTime(liveShowTip);
        AppConfig.getInstance().setIsBindMobile(jsonObject.getBoolean("isBindMobile"));

        int chatLevel = jsonObject.getInteger("chat_level") != null ? jsonObject.getInteger("chat_level") : 1;
        AppConfig.getInstance().setChatLevel(chatLevel);
        int showLevel = jsonObject.getInteger("show_level") != null ? jsonObject.getInteger("show_level") : 1;
        AppConfig.getInstance().setShowLevel(showLevel);
        AppConfig.getInstance().setChessUrl(jsonObject.getString("chess_url"));
        AppConfig.getInstance().setGameUrl(jsonObject.getString("game_url"));
        AppConfig.getInstance().setLiveAdText(jsonObject.getString("live_ad_text"));
        AppConfig.getInstance().setLiveAdUrl(jsonObject.getString("live_ad_url"));
        AppConfig.getInstance().setGameListUrl(jsonObject.getString("game_list_url"));
        AppConfig.getInstance().setLive_contact_cost(jsonObject.getJSONArray("live_contact_cost"));
        if (jsonObject.containsKey("ticket_info")) {
            AppConfig.getInstance().setTicket_info(jsonObject.getJSONObject("ticket_info"));
        }
        return userBean;
    }

    //搜索
    public static void search(String key, int p, HttpCallback callback) {
        HttpClient.getInstance().get("Home.search", "search")
                .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                .params("key", key)
                .params("p", p)
                .execute(callback);
    }

    //搜索
    public static void search(String key, String p, HttpCallback callback) {
        HttpClient.getInstance().get("Home.search", "search")
                .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                .params("key", key)
                .params("p", p)
                .execute(callback);
    }

    public static void searchMedia(int type, String key, int p, HttpCallback callback) {
        HttpClient.getInstance().get("User.searchMedia", "searchMedia")
                .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                .params("type", type)
                .params("key", key)
                .params("p", p)
                .execute(callback);
    }

    public static void searchMusic(String key, HttpCallback callback) {
        HttpClient.getInstance().get("Livemusic.searchMusic", "searchMusic")
                .params("key", key)
                .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                .execute(callback);
    }

    /**
     * 搜索制定主题短视频
     */
    public static void searchTopicShortVideo(String topic, String page, HttpCallback callback) {
        HttpClient.getInstance().get("ShortVideo.getTopicVideos", "getTopicVideos")
                .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                .params("topic", topic)
                .params("p", page)
                .execute(callback);
    }

    public static void sendDanmu(String content, String liveuid, String stream, HttpCallback callback) {
        HttpClient.getInstance().get("Live.sendBarrage", "sendDanmu")
                .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                .params("liveuid", liveuid)
                .params("stream", stream)
                .params("giftid", "1")
                .params("giftcount", "1")
                .params("content", content)
                .execute(callback);
    }

    // 发送礼物接口
    public static void sendGift(String uid, String stream, int giftID, String giftCount, HttpCallback callback) {
        HttpClient.getInstance().get("Live.sendGift", "sendGift")
                .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                .params("liveuid", uid)
                .params("stream", stream)
                .params("giftid", giftID)
                .params("giftcount", giftCount)
                .execute(callback);

    }

    /**
     * 发送红包接口
     *
     * @param stream    直播流
     * @param coin      红包的金币总数
     * @param nums      红包的数量
     * @param des       红包祝福语
     * @param type      红包类型
     * @param type_gran 红包赠送方式
     */
    public static void sendRedPack(String stream, String coin, String nums, String des, int type, int type_gran, HttpCallback callback) {
        HttpClient.getInstance().get("Red.SendRed", "sendRedPack")
                .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                .params("stream", stream)
                .params("coin", coin)
                .params("nums", nums)
                .params("des", des)
                .params("type", type)
                .params("type_grant", type_gran)
                .execute(callback);

    }

    //发送玩具礼物接口
    public static void sendToyGift(String uid, String stream, int giftID, String giftCount, int isCmd, HttpCallback callback) {
        HttpClient.getInstance().get("Live.sendGift", "sendGift")
                .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                .params("liveuid", uid)
                .params("stream", stream)
                .params("giftid", giftID)
                .params("is_cmd", isCmd)
                .params("giftcount", giftCount)
                .execute(callback);

    }

    public static void setAdmin(String uid, String touid, HttpCallback callback) {
        HttpClient.getInstance().get("Live.setAdmin", "setAdmin")
                .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                .params("liveuid", uid)
                .params("touid", touid)
                .execute(callback);
    }

    public static void setAttention(Context context, int type, String toUid, boolean isAttention, CommonCallback<Integer> commonCallback) {
        setAttention(context, "setAttention", type, toUid, isAttention, commonCallback);

    }

}
