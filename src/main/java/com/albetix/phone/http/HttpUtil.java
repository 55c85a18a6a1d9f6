package com.albetix.phone.http;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.albetix.phone.AppConfig;
import com.albetix.phone.bean.ConfigBean;
import com.albetix.phone.bean.ExtensionPageBean;
import com.albetix.phone.utils.L;
import com.albetix.phone.utils.SpUtil;

/**
 * Static wrappers over HttpClient, one per server action. Most calls send the stored uid and
 * token, replacing a null value with an empty string so that params never receives null.
 */
public class HttpUtil {

    private static final String DEVICE = "android-6";
    private static final String SALT = "YOUR_SALT";
    private static final String VIDEO_SALT = "YOUR_VIDEO_SALT";

    /**
     * Callback that ignores the result, for requests whose response does not matter to the caller.
     */
    private static final HttpCallback NO_CALLBACK = new HttpCallback() {
        @Override
        public void onSuccess(int code, String msg, String[] info) {
        }
    };

    /**
     * Cancels the requests registered under this tag through the client instance.
     */
    public static void cancel(String tag) {
        HttpClient.InstanceGet().cancel(tag);
    }

    public static void bindphonenumber(String phone, String country_code, String code, HttpCallback callback) {
        HttpClient.getInstance().get("User.setMobile", "register").params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                .params("code", code)
                .params("country_code", country_code)
                .params("mobile", phone).execute(callback);
    }

    public static void bindemail(String email, String code, HttpCallback callback) {
        HttpClient.getInstance().get("User.setEmail", "register").params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                .params("code", code)
                .params("email", email).execute(callback);
    }

    public static void checkLinkMicEnable(String toUid, HttpCallback callback) {
        HttpClient.getInstance().get("Linkmic.isMic", "checkLinkMicEnable").params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                .params("liveuid", toUid).execute(callback);
    }

    public static void checkBlack(String touid, HttpCallback callback) {
        HttpClient.getInstance().get("User.checkBlack", "checkBlack").params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                .params("touid", touid).execute(callback);
    }
    public static void checkActive(HttpCallback callback) {
        HttpClient.getInstance().get("Home.checkActive", "checkActive").params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "").execute(callback);
    }

    public static void checkLive(String liveUid, String stream, HttpCallback callback) {
        HttpClient.getInstance().get("Live.checkLive", "checkLive").params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                .params("liveuid", liveUid)
                .params("stream", stream)
                .execute(callback);
    }


    /**
     * Runs on the main looper, so reportOP is always called on the UI thread. Each message must
     * carry a "uid" string and a "report" boolean in its data bundle.
     */
    static Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            reportOP(msg.getData().getString("uid"), msg.getData().getBoolean("report"));
        }
    };
    /**
     * Public and shared by every caller of this class, so its count spans all report attempts.
     */
    public static int retryOpRporotNumber = 0;

    public static void addVideoComment(String video_id, String comment_pid, String comment, HttpCallback callback) {
        HttpClient.getInstance().get("ShortVideo.addComment", "getVideoCommentList")
                .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                .params("video_id", video_id)
                .params("comment_pid", comment_pid)
                .params("comment", comment).execute(callback);
    }

    public static void checkAppVersion(HttpCallback callback) {
        HttpClient.getInstance().get("Home.getForceUpdate", "Home.getForceUpdate")
                .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                .execute(callback);
    }

    public static void changeExchangeRateRegion(String exchange_id, HttpCallback callback) {
        HttpClient.getInstance().get("User.changeExchangeRateRegion", "getchangeExchangeRateRegion")
                .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                .params("exchange_id", exchange_id)
                .execute(callback);
    }

    /**
     * Throttle state for getMessageHome: the time of the last request, a 500 ms delay, and the
     * pending runnable posted on its handler.
     */
    private static long lastRequestTime_getMessageHome = 0;
    private static final long REQUEST_DELAY_getMessageHome = 500;
    /**
     * A Handler built with no argument binds to the looper of the thread that first loads this
     * class. That thread must have a looper, or class initialisation throws.
     */
    private static final Handler handler_getMessageHome = new Handler();
    private static Runnable requestRunnable_getMessageHome;

    private static String sourceChannel = "";

    /**
     * Bound to the class-loading thread's looper in the same way as handler_getMessageHome.
     */
    private static Handler timeCheck = new Handler();

    public static int numberTryLogin = 0;




    public static void addCashAccount(String account, String name, String region_id, String account_bank, String account_address, String account_gate, int type, HttpCallback callback) {
        HttpClient.getInstance().get("User.SetUserAccount", "addCashAccount")
                .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                .params("account", account)
                .params("name", name)
                .params("account_bank", account_bank)
                .params("account_address", account_address)
                .params("account_gate", account_gate)
                .params("region_id", region_id)
                .params("type", type)
                .execute(callback);
    }

    /**
     * liveuid must not be null, because equals is called on it directly. An empty liveuid is sent
     * as "0".
     */
    public static void Betting(String type, String money, String way, long serTime, String issue, String optionName, String liveuid, HttpCallback callback) {
        //判断 类型
        if (optionName != null) {
            // For combination options, way is a JSON array. The text of its first element, up to
            // and including the first "_", is the group prefix passed to setRequestValue. For
            // example, a first element "g_7" gives "g_". With no "_" in it, indexOf returns -1 and
            // the prefix is empty. Only an optionName of exactly "连尾" adds the "尾" suffix.
            if (optionName.contains("连肖") || optionName.contains("连尾") || optionName.contains("不中") || optionName.contains("特码连肖") || optionName.contains("连码")) {
                JSONArray jsonArray = JSON.parseArray(way);
                String str1 = jsonArray.get(0).toString();
                String groper = str1.substring(0, str1.indexOf("_") + 1);
                way = setRequestValue(way, groper, optionName.equals("连尾") ? "尾" : "");
            }
        }
        liveuid = liveuid.equals("") ? "0" : liveuid;
        // Sent as POST, unlike most calls here. betid is taken from AppConfig at send time.
        HttpClient.getInstance().post("Lottery.Betting", "Betting")
                .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                .params("lottery_type", type)
                .params("money", money)
                .params("way", way)
                .params("serTime", serTime)
                .params("betid", AppConfig.getInstance().getSecondTimestampOne())
                .params("issue", issue)
                .params("optionName", optionName)
                .params("liveuid", liveuid).execute(callback);
    }

    /**
     * count must parse as an int, or parseInt throws. The loop runs count + 1 times, from 0 to
     * count inclusive. The "|" separator is dropped only after entry 4, so count 4 gives
     * "0,n|1,n|2,n|3,n|4,n".
     */
    public static void LB_Betting(String num, String count, HttpCallback callback) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i <= Integer.parseInt(count); i++) {
            String result = i + "," + num;
            sb.append(result).append(i == 4 ? "" : "|");
        }
        HttpClient.getInstance().get("User.playSlotDraw", "getOpenHistory")
                .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                .params("bet_info", sb.toString()).execute(callback);
    }

    /**
     * Unlike the other calls, uid and token are passed as they are, without the empty-string
     * fallback.
     */
    public static void Logout(HttpCallback callback) {
        HttpClient.getInstance().get("Login.logout", "log_out")
                .params("uid", AppConfig.getInstance().getUid())
                .params("token", AppConfig.getInstance().getToken())
                .execute(callback);
    }

    public static void backAllCoin(HttpCallback callback) {
        HttpClient.getInstance().get("User.backAllCoin", "backAllCoin")
                .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "").execute(callback);
    }

    public static void buyVideo(String video_id, HttpCallback callback) {
        HttpClient.getInstance().get("ShortVideo.buyVideo", "ShortVideo.buyVideo")
                .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                .params("video_id", video_id).execute(callback);
    }

    public static void buySkit(String video_id, HttpCallback callback) {
        HttpClient.getInstance().get("Skit.buyVideo", "Skit.buyVideo")
                .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                .params("skit_id", video_id).execute(callback);
    }

    public static void buyMovie(String video_id, HttpCallback callback) {
        HttpClient.getInstance().get("Movie.buyMovie", "Movie.buyMovie")
                .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                .params("movie_id", video_id).execute(callback);
    }

    public static void buyvip(String vipid, HttpCallback callback) {
        HttpClient.getInstance().get("Mall.buyvip", "requestBonus")
                .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                .params("vipid", vipid)
                .execute(callback);
    }

    public static void buyGuard(String liveUid, String stream, int guardid, HttpCallback callback) {
        HttpClient.getInstance().get("Guard.BuyGuard", "buyGuard")
                .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                .params("liveuid", liveUid)
                .params("stream", stream)
                .params("guardid", guardid)
                .execute(callback);
    }

    public static void addCommand(String message, String price, String free_num, HttpCallback callback) {
        HttpClient.getInstance().post("Live.addLiveUserCmd", "addLiveUserCmd")
                .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                .params("name", message)
                .params("price", price)
                .params("duration", free_num)
                .execute(callback);
    }

    /**
     * The caller gets no result; the response is only logged. liveUid is sent as the "stream"
     * value, with status fixed at "1".
     */
    public static void changeLive(String liveUid) {
        HttpClient.getInstance().get("Live.changeLive", "changeLive")
                .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                .params("stream", liveUid).params("status", "1").execute(new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String[] info) {
                        L.e("开播---changeLive---->" + info[0]);
                    }
                });
    }

    public static void chargeInto(String charge_coin, HttpCallback callback) {
        HttpClient.getInstance().get("User.chargeInto", "chargeInto")
                .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "").params("charge_coin", charge_coin).execute(callback);
    }

    /**
     * Maps the server config JSON into a ConfigBean and stores it in AppConfig. It also copies a
     * number of side fields into AppConfig and SpUtil, and returns the same bean.
     */
    public static ConfigBean configBeanWith(JSONObject object) {
        ConfigBean bean = JSON.toJavaObject(object, ConfigBean.class);
        String exStr = object.getString("ExtensionPage");
        // ExtensionPage is parsed separately into a typed list, which replaces whatever
        // toJavaObject put there.
        bean.setExtensionPage(JSON.parseArray(exStr, ExtensionPageBean.class));
        AppConfig.getInstance().setConfig(bean);

        SpUtil sp = SpUtil.getInstance();
        // The bean's OpenSkyShield value is saved under the local key "openGameShield", so both
        // names must stay in step.
        sp.setBooleanValue("openGameShield", bean.getOpenSkyShield());

        // fastjson's getBooleanValue returns false for a missing key, so an absent flag reads as
        // off.
        AppConfig.getInstance().show_lottery_profit_rank = object.getBooleanValue("show_lottery_profit_rank");
        AppConfig.getInstance().setLevel(object.getString("level"));
        // A failure reading this flag is ignored and leaves the previous AppConfig value in place.
        try {
            AppConfig.getInstance().setFuckactivity(object.getBooleanValue("fuckactivity"));
        }catch (Exception e){}

        AppConfig.getInstance().default_sendred_des = object.getString("default_sendred_des");
        // Any exception in this block skips every step after it. For example, a bad
        // default_old_view also leaves region_exchange_info and decrypt_sdk_key unset.
        try {
            String default_old_view = SpUtil.getInstance().getStringValue("default_old_view");
            // The locally stored choice wins once it exists. The server value only seeds it on the
            // first run, when the stored string is empty.
            if (default_old_view.isEmpty()) {
                //当本地为空时 才特初始化
                AppConfig.getInstance().setDefault_old_view(object.getBoolean("default_old_view"));
                SpUtil.getInstance().setStringValue("default_old_view", String.valueOf(object.getBoolean("default_old_view")));
            } else {
                AppConfig.getInstance().setDefault_old_view(Boolean.parseBoolean(default_old_view));
            }
            AppConfig.getInstance().setRegion_exchange_info(object.getJSONObject("region_exchange_info"));
            AppConfig.getInstance().setDecrypt_sdk_key(object.getString("decrypt_sdk_key"));

        } catch (Exception e) {

        }

        if (AppConfig.getInstance().getDecrypt_sdk_key() == null || (AppConfig.getInstance().getDecrypt_sdk_key() != null && TextUtils.isEmpty(AppConfig.getInstance().getDecrypt_sdk_key()))) {
            // fall back to the built-in key when the server sends none
            AppConfig.getInstance().setDecrypt_sdk_key("YOUR_DECRYPT_SDK_KEY");
        }

        AppConfig.getInstance().setAnchorLevel(object.getString("levelanchor"));

        AppConfig.getInstance().setIsOpenEncryption(object.getBooleanValue("open_stream_encrypt"));//是否开启加密

        AppConfig.getInstance().setAdConfigList(object.getString("ad_list"));

        // getIntValue returns 0 when the key is absent.
        AppConfig.getInstance().setFakerDataRate(object.getIntValue("faker_data_rate"));
        AppConfig.getInstance().setLive_resolution(object.getJSONObject("live_resolution"));
        return bean;
    }

}
