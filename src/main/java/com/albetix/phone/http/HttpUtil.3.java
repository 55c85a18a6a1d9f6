package com.albetix.phone.http;
import android.os.Handler;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.albetix.phone.AppConfig;
import com.albetix.phone.MyApplicationAssistant;
import com.albetix.phone.activity.ErrorActivity;
import com.albetix.phone.bean.ConfigBean;
import com.albetix.phone.interfaces.CommonCallback;
import com.albetix.phone.utils.SpUtil;
import java.util.ArrayList;
import java.util.List;

/**
 * Static request helpers. Almost every call sends uid and token from AppConfig, using "" when
 * either is null. That way the parameter is always present, even for a logged-out user. Results
 * arrive through the callback passed to each method.
 */
public class HttpUtil {
    /**
     * startTime and endTime are in milliseconds and are sent as whole seconds. For example,
     * 1700000000999 becomes 1700000000, because the integer division drops the remainder.
     * lottery_type and status are left out of the request entirely when null or empty, rather than
     * sent as blank values.
     */
    public static void getBetList2(String lotteryType, String status, long startTime, long endTime,int page,
                                   HttpCallback callback) {
		GetRequest getRequest = (GetRequest) HttpClient.getInstance().get("Lottery.betList2", "GETBETLIST2")
				.params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
				.params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
				.params("page", page)
				.params("start_time", startTime / 1000)
				.params("end_time", endTime / 1000);
		if (!TextUtils.isEmpty(lotteryType)) {
			getRequest.params("lottery_type", lotteryType);
		}
		if (!TextUtils.isEmpty(status)) {
			getRequest.params("status", status);
		}
		getRequest.execute(callback);
    }

    public static void getBetList3(String lotteryType, String status, long startTime, long endTime,int page,
                                   HttpCallback callback) {
		// Same parameters and conversion as getBetList2, but this one targets Lottery.betList3. It
		// also reuses the "GETBETLIST2" tag, so both requests carry one tag string.
		GetRequest getRequest = (GetRequest) HttpClient.getInstance().get("Lottery.betList3", "GETBETLIST2")
				.params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
				.params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
				.params("page", page)
				.params("start_time", startTime / 1000)
				.params("end_time", endTime / 1000);
		if (!TextUtils.isEmpty(lotteryType)) {
			getRequest.params("lottery_type", lotteryType);
		}
		if (!TextUtils.isEmpty(status)) {
			getRequest.params("status", status);
		}
		getRequest.execute(callback);
    }

    /**
     * The language argument is sent as lottery_type.
     */
    public static void getBetTop5Info(String language, String live_id, HttpCallback callback) {
        HttpClient.getInstance().get("Lottery.getLiveBetRank", "getBetViewInfo")
                 .params("lottery_type", language)
                 .params("live_id", live_id)
                 .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                 .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                 .execute(callback);
    }

    public static void getBetViewInfo(String lotteryType, String live_id, HttpCallback callback) {
        HttpClient.getInstance().get("Lottery.getBetViewInfo", "getBetViewInfo")
                 .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                 .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                 .params("lottery_type", lotteryType)
                 .params("live_id", live_id).execute(callback);
    }

    /**
     * starttime and endtime are sent exactly as given. Unlike getBetList2, no
     * millisecond-to-second conversion happens here, so callers must pass the format the endpoint
     * expects.
     */
    public static void getBillHistory(int page, String type, String starttime, String endtime, HttpCallback callback) {
        HttpClient.getInstance()
                .get("User.getCoinRecord", "getGameWithdrawHistory")
                 .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                 .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                 .params("page"      , page)
                 .params("type"      , type)
                 .params("start_time", starttime)
                 .params("end_time"  , endtime)
                 .execute(callback);
    }

    public static void getBonus(HttpCallback callback) {
        HttpClient.getInstance().get("User.getBonus", "getBonus")
                 .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                 .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                 .execute(callback);
    }

    public static void getCashAccountList(HttpCallback callback) {
        HttpClient.getInstance().get("User.GetUserAccountList", "GetUserAccountList")
                 .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                 .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                 .execute(callback);
    }

    public static void getChatConfigInfo(HttpCallback callback){
        HttpClient.getInstance()
				.get("User.getChatConfigInfo", "getChatConfigInfoTag")
				.params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
				.params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
				.execute(callback);
    }

    /**
     * classid is sent as liveclassid and p as the page number.
     */
    public static void getClassLive(int classid, int p, HttpCallback callback) {
        HttpClient.getInstance().get("Home.getClassLive", "getClassLive")
                 .params("liveclassid", classid)
                 .params("p"          , p)
                 .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                 .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                 .execute(callback);
    }

    public static void getCoin(HttpCallback callback) {
        HttpClient.getInstance().get("Live.getCoin", "getCoin")
				.params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
				 .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                 .execute(callback);
    }

    /**
     * In the isInit case the request goes through getInstanceTimeOutCheck(). On error it falls
     * back to the last config cached under "config". With no cache, it retries every 200 ms
     * through the plain client until a response arrives. Any callback gets a ConfigBean, or null
     * when the server answers with a non-zero code or an empty info array.
     */
    public static void getConfig(boolean isInit, CommonCallback<ConfigBean> commonCallback) {
        if (isInit) {
            HttpClient.getInstanceTimeOutCheck().get("Home.getConfig", "getConfig")
                     .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                     .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                    .params("package_name", "NodePackage_" + MyApplicationAssistant.getAppName())
                     .execute(new HttpCallback() {
                        @Override
                        public void onError(Response<JsonBean> response) {
                            super.onError(response);
                            // A cached string here is only ever one that configBeanWith already
                            // parsed once, because getConfigResult writes the cache only after
                            // parsing succeeds.
                            String json = SpUtil.getInstance().getStringValue("config");
                            if (json != null && json.length() > 0) {
                                JSONObject obj = JSON.parseObject(json);
                                ConfigBean bean = configBeanWith(obj);
                                if (commonCallback != null) {
                                    commonCallback.callback(bean);
                                }
                            } else {
                                // No cached config exists yet, so retry after 200 ms with isInit
                                // false. From then on, errors keep retrying without using the
                                // cache. new Handler() binds to the current thread's Looper, so
                                // this callback must run on a Looper thread.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        getConfig(false, commonCallback);
                                    }
                                }, 200);
                            }
                        }

                        @Override
                        public void onSuccess(int code, String msg, String[] info) {
                            // The length check guarantees info[0] exists before getConfigResult
                            // indexes it. A non-zero code or an empty array reports null instead
                            // of a bean.
                            if (code == 0 && info.length > 0) {
                                getConfigResult(code, msg, info, commonCallback);
                            } else {
                                if (commonCallback != null) {
                                    commonCallback.callback(null);
                                }
                            }
                        }
                    });
        } else {
            HttpClient.getInstance().get("Home.getConfig", "getConfig")
                    .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                    .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                    .params("package_name", "NodePackage_" + MyApplicationAssistant.getAppName())
                    .execute(new HttpCallback() {
                        @Override
                        public void onError(Response<JsonBean> response) {
                            super.onError(response);
                            // Unlike the init path, this path never reads the cache. Every error
                            // schedules another attempt 200 ms later, with no upper limit on
                            // retries.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    getConfig(false, commonCallback);
                                }
                            }, 200);
                        }

                        @Override
                        public void onSuccess(int code, String msg, String[] info) {
                            if (code == 0 && info.length > 0) {
                                getConfigResult(code, msg, info, commonCallback);
                            } else {
                                if (commonCallback != null) {
                                    commonCallback.callback(null);
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Precondition: info holds at least one element, and only info[0] is used. Order matters here:
     * parse and build the bean first, then cache the raw string. A response that throws during
     * parsing therefore never replaces a working cached config.
     */
    public static void getConfigResult(int code, String msg, String[] info, CommonCallback<ConfigBean> commonCallback) {
        try {
            JSONObject obj = JSON.parseObject(info[0]);
            ConfigBean bean = configBeanWith(obj);
            // The raw JSON is stored, not the bean, so that the offline fallback in getConfig can
            // rebuild it with configBeanWith.
            SpUtil.getInstance().setStringValue("config", info[0]);
            if (commonCallback != null) {
                commonCallback.callback(bean);
            }
        } catch (Exception e) {
            String relogin = info[0];
            String name = e.getClass().toString();
            String reason = e.getMessage();
            // A parse or build failure opens the error screen with the exception message. The
            // caller still receives null, so it is not left waiting.
            ErrorActivity.forward("GetConfig接口返回数据异常", e.getMessage());
            if (commonCallback != null) {
                commonCallback.callback(null);
            }
        }
    }

    public static void getCreateMyVideos(String videoStatus, int page, HttpCallback callback) {
        HttpClient.getInstance().get("ShortVideo.getMyVideos", "ShortVideo.getMyVideos")
                 .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                 .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                 .params("type", videoStatus)
                 .params("p", page)
                 .execute(callback);
    }

    public static void getDayGiftRank(HttpCallback callback) {
        HttpClient.getInstance().get("User.getDayGiftRank", "getDayGiftRank")
                 .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                 .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                 .execute(callback);
    }

    /**
     * 获取粉丝列表
     */
    public static void getFansList(String toUid, int p, HttpCallback callback) {
        HttpClient.getInstance().get("User.getFansList", "getFansList")
                 .params("uid",     AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                 .params("token",   AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                 .params("touid",   toUid)
                 .params("p", p)
                 .execute(callback);
    }

    //皇室
    public static void getFengLuVIP(HttpCallback callback) {
        HttpClient.getInstance().get("Kingreward.getList", "KingrewardList")
				.params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
				 .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                 .execute(callback);
    }
    //皇室领取
    public static void getFengLuVIPReward(String reward_type, HttpCallback callback) {
		// reward_type is passed through unchanged.
		HttpClient.getInstance().get("Kingreward.getreward", "Kingrewardget")
				.params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
				.params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                 .params("reward_type", reward_type)
                 .execute(callback);
    }

    public static void getFollow(int page, final HttpCallback callback) {
        HttpClient.getInstance()
				 .get("Home.getFollow", "getFollow")
				 .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
				 .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                .params("p", page)
                .execute(callback);
    }

    public static void getFollowList(String touid, int p, HttpCallback callback) {
        HttpClient.getInstance().get("User.getFollowsList", "getFollowList")
                 .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                 .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                 .params("touid", touid)
                 .params("p", p)
                 .execute(callback);
    }

    public static void getFollowedHomeVideos(int page, HttpCallback callback) {
        // This requests ShortVideo.getFollowInfo but uses the tag of getFollowedVideos, so the two
        // requests share one tag string.
        HttpClient.getInstance().get("ShortVideo.getFollowInfo", "ShortVideo.getFollowedVideos")
                 .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                 .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                 .params("p"        , page)
                 .execute(callback);
    }

    public static void getFollowedVideos(int page, HttpCallback callback) {
        HttpClient.getInstance().get("ShortVideo.getFollowedVideos", "ShortVideo.getFollowedVideos")
                 .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                 .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                 .params("p"        , page)
                 .execute(callback);
    }

    public static void getFuckActivityBetInfo(HttpCallback callback){
        // All three getFuckActivity requests share the "getTaskReward" tag.
        HttpClient.getInstance().get("User.getFuckActivityBetInfo", "getTaskReward")
				 .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
				 .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                 .execute(callback);
    }

    public static void getFuckActivityInfo(HttpCallback callback){
        HttpClient.getInstance().get("User.getFuckActivityInfo", "getTaskReward")
				.params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
				.params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                .execute(callback);
    }

    public static void getFuckActivityOpenRecord(int page, HttpCallback callback){
        HttpClient.getInstance().get("User.getFuckActivityOpenRecord", "getTaskReward")
				 .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
				 .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                 .params("page", page)
                 .execute(callback);
    }

    public static void getGameCapitalExchange(String gameKind, HttpCallback callback) {
        HttpClient.getInstance().get("User.getPlatGameBalance", "getBalance")
                 .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                 .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                 .params("game_plat", gameKind)
                 .execute(callback);
    }

    /**
     * Each element of info is parsed on its own into a JSONObject, and the list keeps the server's
     * order. A transport error reports null to the caller.
     */
    public static void getGamePlats(final CommonCallback<List<JSONObject>> commonCallback) {
        HttpClient.getInstance().get("User.getPlats", "getPlats")
                 .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                 .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                 .execute(new HttpCallback() {
                     @Override
                     public void onError() {
                         if (commonCallback != null) {
                             commonCallback.callback(null);
                         }
                     }

                     @Override
                     public void onSuccess(int code, String msg, String[] info) {
                         if (code == 0 && info.length > 0) {
                             List<JSONObject> result = new ArrayList<>();
                             // One JSON document per array entry. A malformed entry throws here,
                             // and the list built so far is discarded.
                             for (int i = 0; i < info.length; i++) {
                                 result.add(JSON.parseObject(info[i]));
                             }
                             if (commonCallback != null) {
                                 commonCallback.callback(result);
                             }
                         }
                     }
                 });
    }

}
