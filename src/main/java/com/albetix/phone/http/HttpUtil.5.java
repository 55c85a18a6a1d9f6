package com.albetix.phone.http;
import android.os.Handler;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.request.GetRequest;
import com.albetix.phone.AppConfig;
import com.albetix.phone.R;
import com.albetix.phone.activity.CountryFilterActivity;
import com.albetix.phone.activity.LoginInvalidActivity;
import com.albetix.phone.interfaces.CommonCallback;
import com.albetix.phone.utils.MD5Util;
import com.albetix.phone.utils.WordUtil;
import java.util.ArrayList;
import java.util.List;

public class HttpUtil {
    private static long lastRequestTime_getMessageHome = 0;
    private static final Handler handler_getMessageHome = new Handler();
    private static Runnable requestRunnable_getMessageHome;

    /**
     * 消息列表
     */
    public static void getMessageList(HttpCallback callback) {
        long currentTime = System.currentTimeMillis();

        if (currentTime - lastRequestTime_getMessageHome < 500) {
            if (requestRunnable_getMessageHome != null) {
                handler_getMessageHome.removeCallbacks(requestRunnable_getMessageHome);
            }

            requestRunnable_getMessageHome = () -> executeRequest(callback);
            handler_getMessageHome.postDelayed(requestRunnable_getMessageHome, 500 - (currentTime - lastRequestTime_getMessageHome));
        } else {
            executeRequest(callback);
            lastRequestTime_getMessageHome = currentTime;
        }
    }

    /**
     * 消息列表-根据类型获取信息
     */
    public static void getMessageListByType(String type, int p, HttpCallback callback) {
        HttpClient.getInstance().get("Message.getMessageListByType", "getSystemMessageList")
                .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                .params("type", type)
                .params("p", p)
                .execute(callback);
    }

    /**
     * 电影-首页
     */
    public static void getMovieHome(HttpCallback callback) {
        HttpClient.getInstance().get("Movie.getMovieHome", "Movie.getMovieHome")
                .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                .execute(callback);
    }

    /**
     * 电影-根据分类获取电影列表
     */
    public static void getMoviesByCate(String cate_id, String sub_cate_id, int p, HttpCallback callback) {
        GetRequest getRequest = HttpClient.getInstance().get("Movie.getMoviesByCate", "Movie.getMoviesByCate")
                .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                .params("cate_id", cate_id)
                .params("p", p);
        if (!TextUtils.isEmpty(sub_cate_id)) {
            getRequest.params("sub_cate_id", sub_cate_id);
        }
        getRequest.execute(callback);
    }

    /**
     * 视频-获取音频下载播放地址
     */
    public static void getMusicUrl(String audio_id, HttpCallback callback) {
        HttpClient.getInstance().get("Livemusic.getDownurl", "getMusicUrl")
                .params("audio_id", audio_id)
                .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                .execute(callback);
    }

    /**
     * 获取自己的印象
     */
    public static void getMyImpress(String toUid, HttpCallback callback) {
        HttpClient.getInstance().get("User.GetMyLabel", "getMyImpress")
                .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                .execute(callback);
    }

    /**
     * 短视频-获取我的视频
     */
    public static void getMyVideos(String to_uid, int p, HttpCallback callback) {
        HttpClient.getInstance().get("ShortVideo.getMyVideos", "ShortVideo.getMyVideos")
                .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                .params("to_uid", to_uid)
                .params("p", p)
                .execute(callback);
    }

    /**
     * 获取开奖列表
     */
    public static void getOpenAwardList(String lottery_type, String type, int page, HttpCallback callback) {
        HttpClient.getInstance().get("Lottery.getOpenAwardList", "getOpenAwardList")
                .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                .params("lottery_type", lottery_type)
                .params("type", type)
                .params("page", page)
                .execute(callback);
    }

    /**
     * 彩票-历史开奖号码
     */
    public static void getOpenHistory(String lotterytype, int page, HttpCallback callback) {
        HttpClient.getInstance().get("Lottery.getOpenHistory", "getOpenHistory")
                .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                .params("lottery_type", lotterytype)
                .params("page", page)
                .execute(callback);
    }

    /**
     * 支付配置信息
     */
    public static void getPayConfig(HttpCallback callback) {
        HttpClient.getInstance().get("User.getPayConfig", "getPayConfig")
                .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                .params("region", CountryFilterActivity.getSelectedPayRegion() != null ? CountryFilterActivity.getSelectedPayRegion().getCountryCode() : "")
                .execute(callback);
    }

    /**
     * 获取游戏列表
     */
    public static void getPlatGames(String type, int page, String plat, String subPlat, HttpCallback callback) {
        if (type != null && type.equals("group")) {
            HttpClient.getInstance().get("User.getGroupGames", "User.getGroupGames")
                    .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                    .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                    .params("p", page)
                    .params("group_id", plat)
                    .execute(callback);
        } else {
            HttpClient.getInstance().get("User.getPlatGames", "User.getPlatGames")
                    .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                    .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                    .params("plat", plat)
                    .params("p", page)
                    .params("sub_plat", subPlat)
                    .execute(callback);
        }
    }

    /**
     * 获取推广详细信息
     */
    public static void getPopularizeInfo(HttpCallback callback) {
        HttpClient.getInstance().get("User.getPopularizeInfo", "getPopularizeInfo")
                .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                .execute(callback);
    }

    /**
     * 我的-收益
     */
    public static void getProfit(HttpCallback callback) {
        HttpClient.getInstance().get("User.getProfit", "getProfit")
                .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                .execute(callback);
    }

    /**
     * 短视频-获取收益信息
     */
    public static void getProfitInfo(String time_period, int p, HttpCallback callback) {
        HttpClient.getInstance().get("ShortVideo.getProfitInfo", "ShortVideo.getProfitInfo")
                .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                .params("time_period", time_period)
                .params("p", p)
                .execute(callback);
    }

    /**
     * 获取省市列表
     */
    public static void getProvinceList(HttpCallback callback) {
        HttpClient.getInstance().get("User.getBankRegions", "getRegions")
                .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                .execute(callback);
    }

    /**
     * 我的返水-领取返水
     */
    public static void getRebateReward(HttpCallback callback) {
        HttpClient.getInstance().get("User.getRebateReward", "User.getRebateReward")
                .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                .execute(callback);
    }

    /**
     * 我的返水-返水规则
     */
    public static void getRebateRules(HttpCallback callback) {
        HttpClient.getInstance().get("User.getRebateRules", "User.getRebateRules")
                .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                .execute(callback);
    }

    /**
     * 直播-推荐类型直播列表
     */
    public static void getRecommend(HttpCallback callback) {
        HttpClient.getInstance().get("Home.getRecommend", "getRecommend")
                .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                .execute(callback);
    }

    /**
     * 获取红包列表
     */
    public static void getRedPackList(String stream, HttpCallback callback) {
        String sign = MD5Util.getMD5("stream=" + stream + "&SIGN_SALT_PLACEHOLDER");
        HttpClient.getInstance().get("Red.GetRedList", "getRedPackList")
                .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                .params("stream", stream)
                .params("sign", sign)
                .execute(callback);
    }

    /**
     * 获取抢红包结果
     */
    public static void getRedPackResult(String stream,int redId, HttpCallback callback) {
        String sign = MD5Util.getMD5("redid=" + redId + "&stream=" + stream + "&SIGN_SALT_PLACEHOLDER");
        HttpClient.getInstance().get("Red.GetRedRobList", "getRedPackResult")
                .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                .params("stream", stream)
                .params("redid", redId)
                .params("sign", sign)
                .execute(callback);
    }

    /**
     * 获取国家汇率对应表
     */
    public static void getRegionsExchangeRate(HttpCallback callback) {
        if (AppConfig.getInstance().getUid() == null
                || (AppConfig.getInstance().getUid() != null && AppConfig.getInstance().getUid().length() < 4)
                || (AppConfig.getInstance().getToken() != null && AppConfig.getInstance().getToken().length() < 4)) {
            LoginInvalidActivity.forward(WordUtil.getString(R.string.dataErrorForWaiting));
            return;
        }

        HttpClient.getInstance().get("User.getRegionsExchangeRate", "getRegionsExchangeRate")
                .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                .execute(callback);
    }

    /**
     * 注册获取验证码
     */
    public static void getRegisterCode(String mobile, String country_code, HttpCallback callback) {
        String sign = MD5Util.getMD5("mobile=" + mobile + "&SIGN_SALT_PLACEHOLDER");
        HttpClient.getInstance().get("Login.getCode", "getRegisterCode")
                .params("mobile", mobile)
                .params("country_code", country_code)
                .params("sign", sign)
                .execute(callback);
    }

    /**
     * 注册获取验证码（根据电子邮箱）
     */
    public static void getRegisterCodeByEmail(String recipientEmail, HttpCallback callback) {
        String sign = MD5Util.getMD5("recipient_email=" + recipientEmail + "&SIGN_SALT_PLACEHOLDER");
        AppConfig.getInstance().getPhoneDeviceId();
        HttpClient.getInstance().get("Login.getCodeByEmail", "getRegisterCode")
                .params("recipient_email", recipientEmail)
                .params("sign", sign)
                .execute(callback);
    }

    /**
     * 获取奖励中心信息
     */
    public static void getRewardCenterInfo(HttpCallback callback) {
        HttpClient.getInstance().get("User.getRewardCenterInfo", "User.getRewardCenterInfo")
                .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                .execute(callback);
    }

    /**
     * 获取个人设置列表
     */
    public static void getSettingList(HttpCallback callback) {
        HttpClient.getInstance().get("User.getPerSetting", "getSettingList")
                .execute(callback);
    }

    /**
     * 短视频-获取话题列表
     */
    public static void getShortVideoTopicList(String page, HttpCallback callback) {
        HttpClient.getInstance().get("ShortVideo.getTopicList", "ShortVideo.getTopicList")
                .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                .params("p", page)
                .execute(callback);
    }

    /**
     * 短剧-根据短剧id获剧集片列表
     */
    public static void getSkitListById(String skit_pid, HttpCallback callback) {
        HttpClient.getInstance().get("Skit.getSkitListById", "getSkitListById")
                .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                .params("skit_pid", skit_pid)
                .execute(callback);
    }

    /**
     * 短剧-根据类型获得剧集片列表
     */
    public static void getSkitListByType(int type, int page, String cate, HttpCallback callback) {
        HttpClient.getInstance().get("Skit.getSkitListByType", "getSkitListByIdgetSkitListByType")
                .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                .params("type", type)
                .params("page", page)
                .params("cate", cate)
                .execute(callback);
    }

    /**
     * 获取任务中心列表
     */
    public static void getTaskList(CommonCallback<List<JSONObject>> commonCallback) {
        HttpClient.getInstance().get("User.getTaskList", "getTaskList")
                .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                .execute(new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String[] info) {
                        if (code == 0 && info.length > 0) {
                            JSONObject obj1 = JSON.parseObject(info[0]);
                            JSONArray obj1arr = obj1.getJSONArray("data");
                            List<JSONObject> jsonObjectlist = new ArrayList<>();
                            for (Object o : obj1arr) {
                                jsonObjectlist.add((JSONObject) o);
                            }
                            if (commonCallback != null) {
                                commonCallback.callback(jsonObjectlist);
                            }
                        }
                    }
                });
    }

    /**
     * 根据分组获取任务列表
     */
    public static void getTaskListByGroup(String group_id, HttpCallback callback) {
        HttpClient.getInstance().get("User.getTaskListByGroup", "User.getTaskListByGroup")
                .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                .params("group_id", group_id)
                .execute(callback);
    }
}
