/*
 * Builds and sends the app's server API calls. Each static method names an endpoint and a tag
 * string on the shared HttpClient, adds request parameters, and passes the response to the
 * caller's HttpCallback or to a wrapper that adapts it. Most methods first attach the signed-in
 * uid and token from AppConfig, sending an empty string for either one when it is null. A few
 * methods also turn responses into shared state: configBeanWith and saveUserinfo copy server
 * fields into AppConfig and SpUtil, getConfig falls back to the cached config or retries, and
 * getBaseInfo saves the user JSON. Static fields carry state between calls, such as the timestamp
 * and pending Runnable that debounce getMessageList, and the channel that login reads inside its
 * IP callback.
 */
package com.albetix.phone.http;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import androidx.annotation.NonNull;
import com.albetix.phone.AppConfig;
import com.albetix.phone.MyApplicationAssistant;
import com.albetix.phone.R;
import com.albetix.phone.activity.CountryFilterActivity;
import com.albetix.phone.activity.ErrorActivity;
import com.albetix.phone.activity.LoginInvalidActivity;
import com.albetix.phone.bean.APPListBean;
import com.albetix.phone.bean.ChargeInfo;
import com.albetix.phone.bean.ConfigBean;
import com.albetix.phone.bean.ExtensionPageBean;
import com.albetix.phone.bean.UserBean;
import com.albetix.phone.event.FollowEvent;
import com.albetix.phone.http.Interceptor.ParamsInterceptor;
import com.albetix.phone.interfaces.CommonCallback;
import com.albetix.phone.utils.BitmapUtil;
import com.albetix.phone.utils.BroadcastManager;
import com.albetix.phone.utils.DeviceMac;
import com.albetix.phone.utils.DialogUitl;
import com.albetix.phone.utils.L;
import com.albetix.phone.utils.MD5Util;
import com.albetix.phone.utils.SpDeviceUtil;
import com.albetix.phone.utils.SpUtil;
import com.albetix.phone.utils.WordUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hhtrace.statisticslib.HHTrace;
import com.hhtrace.statisticslib.utils.TraceSPUtils;
import com.hjq.toast.ToastUtils;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import org.greenrobot.eventbus.EventBus;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class HttpUtil {

    private static final String DEVICE = "android-6";
    private static final String SALT = "YOUR_SALT";
    private static final String VIDEO_SALT = "YOUR_VIDEO_SALT";

    private static final HttpCallback NO_CALLBACK = new HttpCallback() {
        @Override
        public void onSuccess(int code, String msg, String[] info) {
        }
    };

    /**
     * Forwards the tag to HttpClient.InstanceGet().cancel. Every request method below passes its
     * own tag string as the second argument to get or post. Several methods share one tag, for
     * example "getTaskReward", "getBetViewInfo" and "requestBonus".
     */
    public static void cancel(String tag) {
        HttpClient.InstanceGet().cancel(tag);
    }

    /**
     * Sends the phone number, its country code and the verification code to User.setMobile under
     * the tag "register", which the register method also uses.
     */
    public static void bindphonenumber(String phone, String country_code, String code, HttpCallback callback) {
        HttpClient.getInstance().get("User.setMobile", "register").params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                .params("code", code)
                .params("country_code", country_code)
                .params("mobile", phone).execute(callback);
    }

    /**
     * Email version of bindphonenumber. It uses the same uid and token handling and sends the
     * address and its code to User.setEmail.
     */
    public static void bindemail(String email, String code, HttpCallback callback) {
        HttpClient.getInstance().get("User.setEmail", "register").params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                .params("code", code)
                .params("email", email).execute(callback);
    }

    /**
     * Sends the anchor id toUid as liveuid to Linkmic.isMic. The caller's callback reads the
     * answer.
     */
    public static void checkLinkMicEnable(String toUid, HttpCallback callback) {
        HttpClient.getInstance().get("Linkmic.isMic", "checkLinkMicEnable").params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                .params("liveuid", toUid).execute(callback);
    }

    /**
     * Sends the other user's id as touid to User.checkBlack, together with the caller's own uid
     * and token.
     */
    public static void checkBlack(String touid, HttpCallback callback) {
        HttpClient.getInstance().get("User.checkBlack", "checkBlack").params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                .params("touid", touid).execute(callback);
    }
    /**
     * Sends only uid and token. The endpoint takes nothing else from this method.
     */
    public static void checkActive(HttpCallback callback) {
        HttpClient.getInstance().get("Home.checkActive", "checkActive").params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "").execute(callback);
    }

    /**
     * Sends liveUid as liveuid and the stream name as stream, so the server can check that room.
     */
    public static void checkLive(String liveUid, String stream, HttpCallback callback) {
        HttpClient.getInstance().get("Live.checkLive", "checkLive").params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                .params("liveuid", liveUid)
                .params("stream", stream)
                .execute(callback);
    }


    /**
     * Handler on the main Looper. A Message whose data Bundle holds a "uid" string and a "report"
     * boolean runs reportOP with those values, so reportOP sets up its request on the main thread
     * whatever thread sent the Message. A missing key gives reportOP a null uid or false.
     */
    static Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            reportOP(msg.getData().getString("uid"), msg.getData().getBoolean("report"));
        }
    };
    public static int retryOpRporotNumber = 0;

    /**
     * Sends the video id, comment_pid and the comment text to ShortVideo.addComment. It reuses the
     * tag string that getVideoCommentList sends.
     */
    public static void addVideoComment(String video_id, String comment_pid, String comment, HttpCallback callback) {
        HttpClient.getInstance().get("ShortVideo.addComment", "getVideoCommentList")
                .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                .params("video_id", video_id)
                .params("comment_pid", comment_pid)
                .params("comment", comment).execute(callback);
    }

    /**
     * Reads force-update information from Home.getForceUpdate. Only uid and token are sent.
     */
    public static void checkAppVersion(HttpCallback callback) {
        HttpClient.getInstance().get("Home.getForceUpdate", "Home.getForceUpdate")
                .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                .execute(callback);
    }

    /**
     * Sends the chosen exchange_id to User.changeExchangeRateRegion. getRegionsExchangeRate
     * returns the table this id comes from.
     */
    public static void changeExchangeRateRegion(String exchange_id, HttpCallback callback) {
        HttpClient.getInstance().get("User.changeExchangeRateRegion", "getchangeExchangeRateRegion")
                .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                .params("exchange_id", exchange_id)
                .execute(callback);
    }

    /**
     * Epoch time in milliseconds when getMessageList last sent a request. getMessageList sets it
     * for an immediate send, and requestMessageListNow sets it for a deferred one. It starts at 0,
     * so the first call is sent at once.
     */
    private static long lastRequestTime_getMessageHome = 0;
    private static final long REQUEST_DELAY_getMessageHome = 500;
    /**
     * Created with no Looper argument during class initialisation, so it posts to the Looper of
     * the thread that first loads HttpUtil. getMessageList schedules its deferred requests on this
     * handler.
     */
    private static final Handler handler_getMessageHome = new Handler();
    /**
     * The single pending deferred message request, if there is one. getMessageList removes it from
     * handler_getMessageHome before it schedules a replacement, so no more than one deferred call
     * waits at a time.
     */
    private static Runnable requestRunnable_getMessageHome;

    /**
     * Channel sent by login. It is written at the start of login and read later inside the IP
     * callback, so if a second login starts before the first callback runs, both requests send the
     * second value.
     */
    private static String sourceChannel = "";

    private static Handler timeCheck = new Handler();

    public static int numberTryLogin = 0;




    /**
     * Registers a payout account. Each argument goes to the parameter of the same name, and type
     * is sent as an int.
     */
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
     * Places a lottery bet by POST. For the option names checked below, way is first rewritten by
     * setRequestValue. Every other option sends way unchanged. liveuid must not be null, because
     * equals is called on it.
     */
    public static void Betting(String type, String money, String way, long serTime, String issue, String optionName, String liveuid, HttpCallback callback) {
        //判断 类型
        if (optionName != null) {
            // For these option names, way must be JSON array text with at least one element, or
            // parseArray or get(0) throws before any request is made. A null optionName skips this
            // block.
            if (optionName.contains("连肖") || optionName.contains("连尾") || optionName.contains("不中") || optionName.contains("特码连肖") || optionName.contains("连码")) {
                JSONArray jsonArray = JSON.parseArray(way);
                String str1 = jsonArray.get(0).toString();
                // The group prefix runs up to and including the first underscore of the first
                // element. For example, "a_3" gives "a_". An element with no underscore gives "",
                // because indexOf returns -1 and the substring ends at 0.
                String groper = str1.substring(0, str1.indexOf("_") + 1);
                // When optionName equals the second listed name exactly, its one-character literal
                // is passed as many, so setRequestValue removes that character from way. Every
                // other match passes "", which removes nothing.
                way = setRequestValue(way, groper, optionName.equals("连尾") ? "尾" : "");
            }
        }
        // An empty liveuid is sent as "0", so the liveuid parameter is never empty.
        liveuid = liveuid.equals("") ? "0" : liveuid;
        // betid is taken from AppConfig.getSecondTimestampOne() when the request is built. serTime
        // is sent exactly as the caller gave it.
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
     * count inclusive. The "|" separator is dropped only after the last entry, so count 4 gives
     * "0,n|1,n|2,n|3,n|4,n".
     */
    public static void LB_Betting(String num, String count, HttpCallback callback) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i <= Integer.parseInt(count); i++) {
            String result = i + "," + num;
            sb.append(result).append(i == Integer.parseInt(count) ? "" : "|");
        }
        // The string built above is sent as bet_info to User.playSlotDraw. For example, num "5"
        // and count "1" give "0,5|1,5".
        HttpClient.getInstance().get("User.playSlotDraw", "getOpenHistory")
                .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                .params("bet_info", sb.toString()).execute(callback);
    }

    /**
     * Unlike most methods here, this one passes uid and token straight from AppConfig, without the
     * empty-string fallback.
     */
    public static void Logout(HttpCallback callback) {
        HttpClient.getInstance().get("Login.logout", "log_out")
                .params("uid", AppConfig.getInstance().getUid())
                .params("token", AppConfig.getInstance().getToken())
                .execute(callback);
    }

    /**
     * Sends only uid and token to User.backAllCoin. The server works out the amounts itself.
     */
    public static void backAllCoin(HttpCallback callback) {
        HttpClient.getInstance().get("User.backAllCoin", "backAllCoin")
                .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "").execute(callback);
    }

    /**
     * Buys a short video by video_id. The tag matches the endpoint name.
     */
    public static void buyVideo(String video_id, HttpCallback callback) {
        HttpClient.getInstance().get("ShortVideo.buyVideo", "ShortVideo.buyVideo")
                .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                .params("video_id", video_id).execute(callback);
    }

    /**
     * Sends the argument named video_id as skit_id to Skit.buyVideo.
     */
    public static void buySkit(String video_id, HttpCallback callback) {
        HttpClient.getInstance().get("Skit.buyVideo", "Skit.buyVideo")
                .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                .params("skit_id", video_id).execute(callback);
    }

    /**
     * Sends the argument named video_id as movie_id to Movie.buyMovie.
     */
    public static void buyMovie(String video_id, HttpCallback callback) {
        HttpClient.getInstance().get("Movie.buyMovie", "Movie.buyMovie")
                .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                .params("movie_id", video_id).execute(callback);
    }

    /**
     * Sends vipid to Mall.buyvip under the tag "requestBonus", which requestBonus and requestMall
     * also use.
     */
    public static void buyvip(String vipid, HttpCallback callback) {
        HttpClient.getInstance().get("Mall.buyvip", "requestBonus")
                .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                .params("vipid", vipid)
                .execute(callback);
    }

    /**
     * Sends the anchor, the stream and the numeric guardid that picks the guard package.
     */
    public static void buyGuard(String liveUid, String stream, int guardid, HttpCallback callback) {
        HttpClient.getInstance().get("Guard.BuyGuard", "buyGuard")
                .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                .params("liveuid", liveUid)
                .params("stream", stream)
                .params("guardid", guardid)
                .execute(callback);
    }

    /**
     * POSTs a custom room command. message is sent as name, free_num as duration, and price as
     * given. editCommand and deleteCommand identify commands by cmd_id instead.
     */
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
     * Sends liveUid as the stream parameter, with status fixed at "1". There is no caller
     * callback. The inner callback only logs info[0], so it needs a non-empty info array.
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

    /**
     * Sends charge_coin to User.chargeInto, together with uid and token.
     */
    public static void chargeInto(String charge_coin, HttpCallback callback) {
        HttpClient.getInstance().get("User.chargeInto", "chargeInto")
                .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "").params("charge_coin", charge_coin).execute(callback);
    }

    public static ConfigBean configBeanWith(JSONObject object) {
        // fastjson first maps the fields of the whole object that match ConfigBean. The lines
        // after this one then replace or add values, so their order decides the final state.
        ConfigBean bean = JSON.toJavaObject(object, ConfigBean.class);
        // ExtensionPage is read back as text and parsed as a list of ExtensionPageBean, which
        // replaces whatever the automatic mapping set. A missing key gives null text, and
        // parseArray then returns null.
        String exStr = object.getString("ExtensionPage");
        bean.setExtensionPage(JSON.parseArray(exStr, ExtensionPageBean.class));
        // AppConfig stores the bean before the other fields below are set, so it already holds the
        // new bean if a later line throws.
        AppConfig.getInstance().setConfig(bean);

        SpUtil sp = SpUtil.getInstance();
        // The saved openGameShield flag comes from bean.getOpenSkyShield(), not from a JSON key
        // with the same name.
        sp.setBooleanValue("openGameShield", bean.getOpenSkyShield());

        // getBooleanValue and getIntValue return false and 0 for a missing key. An absent flag
        // here therefore turns a setting off instead of keeping the earlier value.
        AppConfig.getInstance().show_lottery_profit_rank = object.getBooleanValue("show_lottery_profit_rank");
        AppConfig.getInstance().setLevel(object.getString("level"));
        // This step is in its own try block, so a failure here does not skip the steps after it.
        try {
            AppConfig.getInstance().setFuckactivity(object.getBooleanValue("fuckactivity"));
        }catch (Exception e){}

        AppConfig.getInstance().default_sendred_des = object.getString("default_sendred_des");
        try {
            // Once a value is stored, the stored value wins. The server's default_old_view is
            // applied and saved only when nothing is stored yet, so a saved choice survives later
            // config loads.
            String default_old_view = SpUtil.getInstance().getStringValue("default_old_view");
            if (default_old_view.isEmpty()) {
                //当本地为空时 才特初始化
                AppConfig.getInstance().setDefault_old_view(object.getBoolean("default_old_view"));
                SpUtil.getInstance().setStringValue("default_old_view", String.valueOf(object.getBoolean("default_old_view")));
            } else {
                AppConfig.getInstance().setDefault_old_view(Boolean.parseBoolean(default_old_view));
            }
            // These two assignments share the try block with default_old_view. An exception in
            // those earlier steps skips them and leaves the previous region_exchange_info and
            // decrypt_sdk_key in AppConfig, unless the fallback below fills the key.
            AppConfig.getInstance().setRegion_exchange_info(object.getJSONObject("region_exchange_info"));
            AppConfig.getInstance().setDecrypt_sdk_key(object.getString("decrypt_sdk_key"));

        } catch (Exception e) {

        }

        if (AppConfig.getInstance().getDecrypt_sdk_key() == null || (AppConfig.getInstance().getDecrypt_sdk_key() != null && TextUtils.isEmpty(AppConfig.getInstance().getDecrypt_sdk_key()))) {
            // fall back to the built-in key when the server sends none
            AppConfig.getInstance().setDecrypt_sdk_key("YOUR_DECRYPT_SDK_KEY");
        }

        AppConfig.getInstance().setAnchorLevel(object.getString("levelanchor"));

        // createRoom later sends the flag stored here as encryption "1" or "0".
        AppConfig.getInstance().setIsOpenEncryption(object.getBooleanValue("open_stream_encrypt"));//是否开启加密

        // ad_list is passed on as raw JSON text. getString returns null when the key is absent.
        AppConfig.getInstance().setAdConfigList(object.getString("ad_list"));

        AppConfig.getInstance().setFakerDataRate(object.getIntValue("faker_data_rate"));
        // live_resolution is stored as a JSONObject, or as null when the key is absent.
        AppConfig.getInstance().setLive_resolution(object.getJSONObject("live_resolution"));
        // Callers get the same bean that AppConfig now holds. getConfigResult and the offline
        // branch of getConfig both use this return value.
        return bean;
    }

    /**
     * Http请求
     */

    public static void getAliCdnRecord(String id, HttpCallback callback) {
        // Builds the GetRequest first and executes it in a separate statement. This has the same
        // effect as the chained form used by most other methods.
        GetRequest request = HttpClient.getInstance().get("User.getAliCdnRecord", "getAliCdnRecord").params(
                "id", id).params("uid", AppConfig.getInstance().getUid() == null ? "" : AppConfig
                .getInstance().getUid()).params("token", AppConfig.getInstance().getToken() == null ?
                "" : AppConfig.getInstance().getToken());
        request.execute(callback);
    }

    public static void getBalance(HttpCallback callback) {
        // Reads the balance from User.getBalance. getBalanceNew and getGameCapitalExchange send
        // the same tag "getBalance" to other endpoints.
        GetRequest getRequest = HttpClient.getInstance().get("User.getBalance", "getBalance").params("uid"
                , AppConfig.getInstance().getUid() == null ? "" : AppConfig.getInstance().getUid())
                .params("token", AppConfig.getInstance().getToken() == null ? "" :
                        AppConfig.getInstance().getToken());
        getRequest.execute(callback);
    }

    public static void doCash(String coin, String accountId, HttpCallback callback) {
        // Withdraws to a saved account. coin is sent as cashvote and accountId as accountid.
        GetRequest request = HttpClient.getInstance().get("User.setCash", "doCash").params("uid",
                AppConfig.getInstance().getUid() == null ? "" : AppConfig.getInstance().getUid()).params(
                "token", AppConfig.getInstance().getToken() == null ? "" : AppConfig.getInstance()
                        .getToken());
        request.params("cashvote", coin);
        request.params("accountid", accountId);
        request.execute(callback);
    }

    public static void doCashCreator(String coin, String accountId, HttpCallback callback) {
        // Same parameters as doCash, sent to User.setCrcash, but it still uses the tag "doCash".
        GetRequest request = HttpClient.getInstance().get("User.setCrcash", "doCash").params("uid",
                AppConfig.getInstance().getUid() == null ? "" : AppConfig.getInstance().getUid()).params(
                "token", AppConfig.getInstance().getToken() == null ? "" : AppConfig.getInstance()
                        .getToken());
        request.params("cashvote", coin);
        request.params("accountid", accountId);
        request.execute(callback);
    }

    public static void deleteCashAccount(String id, HttpCallback callback) {
        // Sends the account id as id to User.DelUserAccount.
        GetRequest request = HttpClient.getInstance().get("User.DelUserAccount", "deleteCashAccount").params
                ("uid", AppConfig.getInstance().getUid() == null ? "" : AppConfig.getInstance()
                        .getUid()).params("token", AppConfig.getInstance().getToken() == null ? "" :
                AppConfig.getInstance().getToken());
        request.params("id", id);
        request.execute(callback);
    }

    public static void getAllImpress(final String touid, final HttpCallback callback) {
        // Sends touid to User.GetUserLabel. touid is the user whose labels are fetched.
        GetRequest request = HttpClient.getInstance().get("User.GetUserLabel", "getAllImpress").params("uid",
                AppConfig.getInstance().getUid() == null ? "" : AppConfig.getInstance().getUid()).params(
                "token", AppConfig.getInstance().getToken() == null ? "" : AppConfig.getInstance()
                        .getToken());
        request.params("touid", touid);
        request.execute(callback);
    }

    public static void getBaseInfo(CommonCallback<UserBean> callback) {
        // uid and token each fall back to "" when missing, as in most methods.
        GetRequest request = HttpClient.getInstance().get("User.getBaseInfo", "getBaseInfo").params("uid",
                AppConfig.getInstance().getUid() == null ? "" : AppConfig.getInstance().getUid()).params(
                "token", AppConfig.getInstance().getToken() == null ? "" : AppConfig.getInstance()
                        .getToken());
        request.execute(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // Success means code 0 with at least one info entry. Every other outcome,
                // including onError, gives the callback null, so callers must handle null.
                if (code == 0 && info.length > 0) {
                    try {
                        // saveUserinfo parses the JSON and fills AppConfig first. The raw JSON is
                        // saved under "userInfo" only when that parse succeeds, so a payload that
                        // throws never replaces the stored copy.
                        UserBean u = saveUserinfo(info[0]);
                        SpUtil.getInstance().setStringValue("userInfo", info[0]);
                        if (callback != null) {
                            callback.callback(u);
                        }
                    } catch (Exception e) {
                        // On a parse failure the user sees a load-failure toast, and the callback
                        // still receives null.
                        ToastUtils.show(WordUtil.getString(R.string.load_failure_2));
                        if (callback != null) {
                            callback.callback(null);
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.callback(null);
                    }
                }
            }

            @Override
            public void onError() {
                if (callback != null) {
                    callback.callback(null);
                }
            }
        });

    }

    public static void getBaseInfoCheckFirst(CommonCallback<UserBean> callback) {
        // When AppConfig already has a UserBean, it is returned at once with no request. Otherwise
        // getBaseInfo fetches one and answers later.
        UserBean bean = AppConfig.getInstance().getUserBean();
        if (bean == null) {
            getBaseInfo(callback);
        } else {
            // In this branch callback is called without a null check, so callers must pass a
            // callback.
            callback.callback(AppConfig.getInstance().getUserBean());
        }
    }

    public static void getBalanceNew(HttpCallback httpCallback) {
        // Same uid and token handling as getBalance, sent to User.getBalanceNew under the same tag
        // "getBalance".
        GetRequest request = HttpClient.getInstance().get("User.getBalanceNew", "getBalance").params("uid",
                AppConfig.getInstance().getUid() == null ? "" : AppConfig.getInstance().getUid()).params(
                "token", AppConfig.getInstance().getToken() == null ? "" : AppConfig.getInstance()
                        .getToken());
        request.execute(httpCallback);
    }

    public static void enterRoom(String liveuid, String stream, HttpCallback callback) {
        // Joins a room by POST, sending the anchor id as liveuid and the stream name.
        PostRequest request = HttpClient.getInstance().post("Live.enterRoom", "enterRoom").params("uid",
                AppConfig.getInstance().getUid() == null ? "" : AppConfig.getInstance().getUid()).params(
                "token", AppConfig.getInstance().getToken() == null ? "" : AppConfig.getInstance()
                        .getToken());
        request.params("liveuid", liveuid);
        request.params("stream", stream);
        request.execute(callback);
    }

    public static void createRoom(String title, int type, int liveClassId, int typeNum, float typePayingVideo,
                                  int typePayingRoom, File file, String lotteryType, String cmdList,
                                  String userCmdList, int supportVibrator, int isObs, HttpCallback callback) {
        // Without a cached UserBean the method returns before sending anything and never calls
        // callback, so the caller gets no result at all.
        UserBean userBean = AppConfig.getInstance().getUserBean();
        if (userBean == null) {
            return;
        }
        String contactCost = "0";
        try {
            // live_contact_cost is the array that saveUserinfo stored, and the room type is its
            // index. For ["0","10","20"] and type 2, contactCost becomes "20". A type past the end
            // throws, and the catch keeps "0". A missing or empty array also gives "0".
            JSONArray contactJson = AppConfig.getInstance().getlive_contact_cost();
            if (contactJson != null) {
                String[] contactArray = new String[contactJson.size()];
                for (int i = 0; i < contactJson.size(); i++) {
                    contactArray[i] = contactJson.getString(i);
                }
                if (contactArray.length > 0) {
                    contactCost = contactArray[type];
                } else {
                    contactCost = "0";
                }
            }
        } catch (Exception e) {
            // contactCost keeps its default "0"
        }
        // Type 1 sends the room price as an integer, formatted with Locale.ENGLISH so the digits
        // stay ASCII on any device. Any other typeNum sends the video price through
        // String.valueOf, so 3f becomes "3.0" and 2.5f becomes "2.5".
        String lockVal = typeNum == 1 ? String.format(Locale.ENGLISH, "%d", typePayingRoom)
                : String.valueOf(typePayingVideo);
        // uid and token are sent without the empty-string fallback. user_nicename comes from the
        // UserBean checked above. encryption reflects the flag that configBeanWith stored. City,
        // province, lat and lng are read from AppConfig when the request is built.
        PostRequest request = HttpClient.getInstance().post("Live.createRoom", "createRoom").params("uid",
                AppConfig.getInstance().getUid()).params("token", AppConfig.getInstance().getToken()).params
                ("user_nicename", userBean.getUserNiceName()).params("city", AppConfig.getInstance()
                .getCity()).params("contactCost", contactCost).params("province", AppConfig.getInstance(
        ).getProvince()).params("lat", AppConfig.getInstance().getLat()).params("lng", AppConfig
                .getInstance().getLng()).params("title", title).params("liveclassid", liveClassId)
                .params("encryption", AppConfig.getInstance().getIsOpenEncryption() ? "1" : "0").params("type",
                        typeNum).params("type_val", lockVal).params("lotteryType", lotteryType).params("cmdList",
                        cmdList).params("userCmdList", userCmdList).params("supportVibrator", supportVibrator)
                .params("is_obs", isObs);
        // The cover file is optional. When it is null, no file parameter is added.
        if (file != null) {
            request.params("file", file);
        }
        request.execute(callback);
    }

    public static void consumeList(String action, int p, HttpCallback callback) {
        // The action argument is sent as type, next to the page number p.
        GetRequest request = HttpClient.getInstance().get("Home.consumeList", "consumeList").params("uid",
                AppConfig.getInstance().getUid() == null ? "" : AppConfig.getInstance().getUid()).params(
                "token", AppConfig.getInstance().getToken() == null ? "" : AppConfig.getInstance()
                        .getToken());
        request.params("type", action);
        request.params("p", p);
        request.execute(callback);
    }

    public static void getActionUrl(String action, HttpCallback callback) {
        // action is used both as the endpoint name and as the tag, so the caller chooses both.
        GetRequest request = HttpClient.getInstance().get(action, action).params("uid",
                AppConfig.getInstance().getUid() == null ? "" : AppConfig.getInstance().getUid()).params(
                "token", AppConfig.getInstance().getToken() == null ? "" : AppConfig.getInstance()
                        .getToken());
        request.execute(callback);
    }

    /**
     * 获取系统消息列表
     */
    private static void requestMessageHome(HttpCallback callback) {
        // Sends Message.getMessageHome with no debouncing of its own. getMessageList and
        // requestMessageListNow decide when it runs and record the time.
        GetRequest request = HttpClient.getInstance().get("Message.getMessageHome", "getSystemMessageList")
                .params("uid", AppConfig.getInstance().getUid() == null ? "" : AppConfig.getInstance()
                        .getUid()).params("token", AppConfig.getInstance().getToken() == null ? "" :
                        AppConfig.getInstance().getToken());
        request.execute(callback);
    }

    public static void deleteMessages(String id, String type, HttpCallback callback) {
        // Sends id as message_id and type as type, under the tag "deleteInteractionMessages".
        GetRequest request = HttpClient.getInstance().get("Message.deleteMessage", "deleteInteractionMessages").params("uid", AppConfig.getInstance().getUid() == null ? "" : AppConfig.getInstance()
                .getUid()).params("token", AppConfig.getInstance().getToken() == null ? "" :
                AppConfig.getInstance().getToken());
        request.params("message_id", id);
        request.params("type", type);
        request.execute(callback);
    }

    public static void fetchWalletTypes(HttpCallback callback) {
        // Reads the wallet list from User.getMyWallet. Only uid and token are sent.
        GetRequest request = HttpClient.getInstance().get("User.getMyWallet", "User.getMyWallet")
                .params("uid", AppConfig.getInstance().getUid() == null ? "" : AppConfig.getInstance().getUid())
                .params("token", AppConfig.getInstance().getToken() == null ? "" : AppConfig.getInstance().getToken());
        request.execute(callback);
    }

    public static void enterGame(String subplat,String kindID,boolean autoExchange,HttpCallback callback) {
        // Sends subplat, kindID and the autoExchange flag. The boolean is passed to params as it
        // is.
        GetRequest request = HttpClient.getInstance().get("User.enterGame", "enterGame")
                .params("uid", AppConfig.getInstance().getUid() == null ? "" : AppConfig.getInstance().getUid())
                .params("token", AppConfig.getInstance().getToken() == null ? "" : AppConfig.getInstance().getToken())
                .params("subplat",subplat)
                .params("kindID",kindID)
                .params("autoExchange",autoExchange);
        request.execute(callback);
    }

    public static void gameWithdraw(double coin,String cardId,HttpCallback callback) {
        // Sends coin as a double and cardId under the tag "enterGame", which enterGame also uses.
        GetRequest request = HttpClient.getInstance().get("User.gameWithdraw", "enterGame")
                .params("uid", AppConfig.getInstance().getUid() == null ? "" : AppConfig.getInstance().getUid())
                .params("token", AppConfig.getInstance().getToken() == null ? "" : AppConfig.getInstance().getToken())
                .params("coin",coin)
                .params("cardId",cardId);
        request.execute(callback);
    }

    public static void doLuckyDraw(HttpCallback callback) {
        // Uses the tag "getluckdraw", which getLuckyDraw also uses.
        GetRequest request = HttpClient.getInstance().get("Live.doLuckydraw", "getluckdraw")
                .params("uid", AppConfig.getInstance().getUid() == null ? "" : AppConfig.getInstance().getUid())
                .params("token", AppConfig.getInstance().getToken() == null ? "" : AppConfig.getInstance().getToken());
        request.execute(callback);
    }

    public static void fuckActivityBet(int amount, HttpCallback callback) {
        // Sends amount as bet_coin. getFuckActivityBetInfo, getFuckActivityInfo and
        // getFuckActivityOpenRecord share the tag "getTaskReward".
        GetRequest request = HttpClient.getInstance().get("User.fuckActivityBet", "getTaskReward")
                .params("uid", AppConfig.getInstance().getUid() == null ? "" : AppConfig.getInstance().getUid())
                .params("token", AppConfig.getInstance().getToken() == null ? "" : AppConfig.getInstance().getToken())
                .params("bet_coin", amount);
        request.execute(callback);
    }

    public static void deleteComment(String commentId, HttpCallback callback) {
        // Sends commentId as comment_id to ShortVideo.deleteComment.
        GetRequest request = HttpClient.getInstance().get("ShortVideo.deleteComment", "deleteComment")
                .params("uid", AppConfig.getInstance().getUid() == null ? "" : AppConfig.getInstance().getUid())
                .params("token", AppConfig.getInstance().getToken() == null ? "" : AppConfig.getInstance().getToken())
                .params("comment_id", commentId);
        request.execute(callback);
    }

    public static void convertCoin(String platformId, String kindID, String operate, String value, HttpCallback callback) {
        // uid and token are copied into locals with the usual "" fallback before the request is
        // built.
        String uid = "";
        if (AppConfig.getInstance().getUid() != null) {
            uid = AppConfig.getInstance().getUid();
        }
        String token = "";
        if (AppConfig.getInstance().getToken() != null) {
            token = AppConfig.getInstance().getToken();
        }
        GetRequest getRequest = HttpClient.getInstance().get("User.convertCoin", "convertCoin").params("uid",
                uid).params("token", token);
        getRequest.params("subplat", platformId);
        // kind_id is added only when kindID is not empty. platformId is sent as subplat, and
        // operate and value are always sent.
        if (!TextUtils.isEmpty(kindID)) {
            getRequest.params("kind_id", kindID);
        }
        getRequest.params("operate", operate);
        getRequest.params("value", value);
        getRequest.execute(callback);
    }

    public static void getAliOrder(String money, String change, String coin, HttpCallback callback) {
        // Sends change as changeid, next to money and coin.
        GetRequest request = (GetRequest) HttpClient.getInstance().get("Charge.getAliOrder", "getAliOrder").params("uid",
                AppConfig.getInstance().getUid() == null ? "" : AppConfig.getInstance().getUid()).params(
                "token", AppConfig.getInstance().getToken() == null ? "" : AppConfig.getInstance()
                        .getToken());
        request.params("money", money);
        request.params("changeid", change);
        request.params("coin", coin);
        request.execute(callback);
    }

    public static void getBankNameList(String region, HttpCallback callback) {
        // Sends region to User.getBankInfo to get the bank names for that region.
        GetRequest request = HttpClient.getInstance().get("User.getBankInfo", "getBankInfo").params("uid",
                AppConfig.getInstance().getUid() == null ? "" : AppConfig.getInstance().getUid()).params(
                "token", AppConfig.getInstance().getToken() == null ? "" : AppConfig.getInstance()
                        .getToken());
        request.params("region", region);
        request.execute(callback);
    }

    public static void getAdminList(String touid, HttpCallback callback) {
        // Sends touid as liveuid. It names the room whose admins are listed.
        GetRequest request = HttpClient.getInstance().get("Live.getAdminList", "getAdminList").params
                ("uid", AppConfig.getInstance().getUid() == null ? "" : AppConfig.getInstance()
                        .getUid()).params("token", AppConfig.getInstance().getToken() == null ? "" :
                AppConfig.getInstance().getToken());
        request.params("liveuid", touid);
        request.execute(callback);
    }

    public static void editCommand(int cmdId, String command, String count, String time, int cmdType,
                                   HttpCallback callback) {
        GetRequest request = HttpClient.getInstance().get("Live.editLiveUserCmd", "editLiveUserCmd")
                .params("uid", AppConfig.getInstance().getUid() == null ? "" : AppConfig.getInstance()
                        .getUid()).params("token", AppConfig.getInstance().getToken() == null ? "" :
                AppConfig.getInstance().getToken());
        // An empty command leaves name out. price, cmd_id, duration and cmd_type are always sent,
        // with count as price and time as duration.
        if (!TextUtils.isEmpty(command)) {
            request.params("name", command);
        }
        request.params("price", count);
        request.params("cmd_id", cmdId);
        request.params("duration", time);
        request.params("cmd_type", cmdType);
        request.execute(callback);
    }

    public static void deleteCommand(int id, HttpCallback callback) {
        // Removes a command by its numeric cmd_id.
        GetRequest request = HttpClient.getInstance().get("Live.deleteLiveUserCmd", "deleteLiveUserCmd")
                .params("uid", AppConfig.getInstance().getUid() == null ? "" : AppConfig.getInstance().getUid()).params("token", AppConfig.getInstance().getToken() == null ? "" :
                        AppConfig.getInstance().getToken());
        request.params("cmd_id", id);
        request.execute(callback);
    }

    public static void getBetList2(String lotteryType, String status, long startTime, long endTime,int page,
                                   HttpCallback callback) {
		// startTime and endTime are epoch milliseconds, converted to seconds by integer division,
		// so 1234999 becomes 1234.
		GetRequest getRequest = HttpClient.getInstance().get("Lottery.betList2", "GETBETLIST2")
				.params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
				.params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
				.params("page", page)
				.params("start_time", startTime / 1000)
				.params("end_time", endTime / 1000);
		// lottery_type and status are filters added only when they are not empty. page and the
		// time range are always sent.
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
		// Same parameters as getBetList2, sent to Lottery.betList3. Both send the tag
		// "GETBETLIST2".
		GetRequest getRequest = HttpClient.getInstance().get("Lottery.betList3", "GETBETLIST2")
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

    public static void getBetTop5Info(String language, String live_id, HttpCallback callback) {
        // The argument named language is sent as lottery_type, next to live_id.
        HttpClient.getInstance().get("Lottery.getLiveBetRank", "getBetViewInfo")
                 .params("lottery_type", language)
                 .params("live_id", live_id)
                 .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                 .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                 .execute(callback);
    }

    public static void getBetViewInfo(String lotteryType, String live_id, HttpCallback callback) {
        // Sends lotteryType and live_id under the tag "getBetViewInfo", which getBetTop5Info also
        // uses.
        HttpClient.getInstance().get("Lottery.getBetViewInfo", "getBetViewInfo")
                 .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                 .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                 .params("lottery_type", lotteryType)
                 .params("live_id", live_id).execute(callback);
    }

    public static void getBillHistory(int page, String type, String starttime, String endtime, HttpCallback callback) {
        // starttime and endtime are sent as the strings given, as start_time and end_time. Unlike
        // the bet lists, there is no unit conversion.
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
        // Reads from User.getBonus. Only uid and token are sent.
        HttpClient.getInstance().get("User.getBonus", "getBonus")
                 .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                 .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                 .execute(callback);
    }

    public static void getCashAccountList(HttpCallback callback) {
        // Lists saved payout accounts. addCashAccount and deleteCashAccount change this list.
        HttpClient.getInstance().get("User.GetUserAccountList", "GetUserAccountList")
                 .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                 .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                 .execute(callback);
    }

    public static void getChatConfigInfo(HttpCallback callback){
        // Sends uid and token only, under the tag "getChatConfigInfoTag".
        HttpClient.getInstance()
				.get("User.getChatConfigInfo", "getChatConfigInfoTag")
				.params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
				.params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
				.execute(callback);
    }

    public static void getClassLive(int classid, int p, HttpCallback callback) {
        // Sends classid as liveclassid and the page as p.
        HttpClient.getInstance().get("Home.getClassLive", "getClassLive")
                 .params("liveclassid", classid)
                 .params("p"          , p)
                 .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                 .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                 .execute(callback);
    }

    public static void getCoin(HttpCallback callback) {
        // Reads coin data from Live.getCoin. Only uid and token are sent.
        HttpClient.getInstance().get("Live.getCoin", "getCoin")
				.params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
				 .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                 .execute(callback);
    }

    public static void getConfig(boolean isInit, CommonCallback<ConfigBean> commonCallback) {
        // When isInit is true, the request goes through getInstanceTimeOutCheck and may fall back
        // to the cached config. When it is false, the request goes through getInstance and is only
        // retried.
        if (isInit) {
            HttpClient.getInstanceTimeOutCheck().get("Home.getConfig", "getConfig")
                     .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                     .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                    .params("package_name", "NodePackage_" + MyApplicationAssistant.getAppName())
                     .execute(new HttpCallback() {
                        @Override
                        public void onError(Response<JsonBean> response) {
                            super.onError(response);
                            // On error, the config that getConfigResult saved under "config" is
                            // reused through configBeanWith, so startup can continue without a
                            // reply. With nothing saved, the request is retried 200 ms later on
                            // the non-init path.
                            String json = SpUtil.getInstance().getStringValue("config");
                            if (json != null && json.length() > 0) {
                                JSONObject obj = JSON.parseObject(json);
                                ConfigBean bean = configBeanWith(obj);
                                if (commonCallback != null) {
                                    commonCallback.callback(bean);
                                }
                            } else {
                                // new Handler() with no argument binds to the Looper of the thread
                                // that runs onError.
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
                            // A reply that is not code 0 with data gives the callback null and is
                            // not retried.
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
                            // Each error schedules another attempt 200 ms later, with no limit or
                            // backoff, so the loop ends only when a call reaches onSuccess.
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

    public static void getConfigResult(int code, String msg, String[] info, CommonCallback<ConfigBean> commonCallback) {
        try {
            // info[0] is parsed and applied before it is stored under "config", so the offline
            // fallback in getConfig only ever sees a payload that configBeanWith accepted.
            JSONObject obj = JSON.parseObject(info[0]);
            ConfigBean bean = configBeanWith(obj);
            SpUtil.getInstance().setStringValue("config", info[0]);
            if (commonCallback != null) {
                commonCallback.callback(bean);
            }
        } catch (Exception e) {
            String relogin = info[0];
            String name = e.getClass().toString();
            String reason = e.getMessage();
            // Any exception opens ErrorActivity with the exception message. The callback still
            // receives null.
            ErrorActivity.forward("GetConfig接口返回数据异常", e.getMessage());
            if (commonCallback != null) {
                commonCallback.callback(null);
            }
        }
    }

    public static void getCreateMyVideos(String videoStatus, int page, HttpCallback callback) {
        // Uses the same endpoint as getMyVideos, but sends videoStatus as type and no to_uid.
        HttpClient.getInstance().get("ShortVideo.getMyVideos", "ShortVideo.getMyVideos")
                 .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                 .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                 .params("type", videoStatus)
                 .params("p", page)
                 .execute(callback);
    }

    public static void getDayGiftRank(HttpCallback callback) {
        // Reads the daily gift ranking. Only uid and token are sent.
        HttpClient.getInstance().get("User.getDayGiftRank", "getDayGiftRank")
                 .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                 .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                 .execute(callback);
    }

    /**
     * 获取粉丝列表
     */
    public static void getFansList(String toUid, int p, HttpCallback callback) {
        // Sends toUid as touid and the page as p.
        HttpClient.getInstance().get("User.getFansList", "getFansList")
                 .params("uid",     AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                 .params("token",   AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                 .params("touid",   toUid)
                 .params("p", p)
                 .execute(callback);
    }

    //皇室
    public static void getFengLuVIP(HttpCallback callback) {
        // Reads the reward list from Kingreward.getList. getFengLuVIPReward claims from it.
        HttpClient.getInstance().get("Kingreward.getList", "KingrewardList")
				.params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
				 .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                 .execute(callback);
    }
    //皇室领取
    public static void getFengLuVIPReward(String reward_type, HttpCallback callback) {
		// Sends reward_type to Kingreward.getreward under its own tag, "Kingrewardget".
		HttpClient.getInstance().get("Kingreward.getreward", "Kingrewardget")
				.params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
				.params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                 .params("reward_type", reward_type)
                 .execute(callback);
    }

    public static void getFollow(int page, final HttpCallback callback) {
        // Pages through followed anchors with p.
        HttpClient.getInstance()
				 .get("Home.getFollow", "getFollow")
				 .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
				 .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                .params("p", page)
                .execute(callback);
    }

    public static void getFollowList(String touid, int p, HttpCallback callback) {
        // Sends touid, so any user's follow list can be read, not only the caller's.
        HttpClient.getInstance().get("User.getFollowsList", "getFollowList")
                 .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                 .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                 .params("touid", touid)
                 .params("p", p)
                 .execute(callback);
    }

    public static void getFollowedHomeVideos(int page, HttpCallback callback) {
        // Uses ShortVideo.getFollowInfo with the tag "ShortVideo.getFollowedVideos", the same tag
        // getFollowedVideos sends.
        HttpClient.getInstance().get("ShortVideo.getFollowInfo", "ShortVideo.getFollowedVideos")
                 .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                 .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                 .params("p"        , page)
                 .execute(callback);
    }

    public static void getFollowedVideos(int page, HttpCallback callback) {
        // Pages the followed users' videos by p.
        HttpClient.getInstance().get("ShortVideo.getFollowedVideos", "ShortVideo.getFollowedVideos")
                 .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                 .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                 .params("p"        , page)
                 .execute(callback);
    }

    public static void getFuckActivityBetInfo(HttpCallback callback){
        // Reads bet information for the same activity that fuckActivityBet places bets on.
        HttpClient.getInstance().get("User.getFuckActivityBetInfo", "getTaskReward")
				 .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
				 .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                 .execute(callback);
    }

    public static void getFuckActivityInfo(HttpCallback callback){
        // Sends only uid and token, under the shared tag "getTaskReward".
        HttpClient.getInstance().get("User.getFuckActivityInfo", "getTaskReward")
				.params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
				.params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                .execute(callback);
    }

    public static void getFuckActivityOpenRecord(int page, HttpCallback callback){
        // Pages the draw records with page, not p.
        HttpClient.getInstance().get("User.getFuckActivityOpenRecord", "getTaskReward")
				 .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
				 .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                 .params("page", page)
                 .execute(callback);
    }

    public static void getGameCapitalExchange(String gameKind, HttpCallback callback) {
        // Sends gameKind as game_plat under the tag "getBalance".
        HttpClient.getInstance().get("User.getPlatGameBalance", "getBalance")
                 .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                 .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                 .params("game_plat", gameKind)
                 .execute(callback);
    }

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
                         // Each info entry is parsed as its own JSONObject, in order. A non-zero
                         // code or empty info skips the callback entirely, while onError gives
                         // null, so callers cannot count on exactly one answer per request.
                         if (code == 0 && info.length > 0) {
                             List<JSONObject> result = new ArrayList<>();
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

    /**
     * Static helper methods that build and send GET requests for live streaming, user, lottery,
     * guard and video endpoints, attaching the current user's uid and token to each call.
     */
    public static void getGameWithdrawHistory(int page, HttpCallback callback) {
        HttpClient.getInstance().get("User.getGameWithdrawHistory", "getGameWithdrawHistory")
                .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                .params("page", page)
                .execute(callback);
    }
    public static void getGiftList(HttpCallback callback) {
        // Reads the gift catalogue from Live.getGiftList.
        HttpClient.getInstance().get("Live.getGiftList", "getGiftList")
                .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                .execute(callback);
    }
    public static void getGuardBuyList(HttpCallback callback) {
        // Lists the guard packages that buyGuard can buy by guardid.
        HttpClient.getInstance().get("Guard.getList", "getGuardBuyList")
                .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                .execute(callback);
    }
    public static void getGuardList(String liveUid, int p, HttpCallback callback) {
        // Sends liveUid as liveuid and the page as p.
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
                        // On success the home config is stored in AppConfig and in SpUtil under
                        // AppConfig.HomeConfigKey before the callback receives true. This success
                        // check also treats a null info as failure.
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
        // Only lottery type "10" adds support_nn=true. lotteryType must not be null, because
        // equals is called on it.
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
        // Sends to Home.getHomeRecommend under a tag with the ShortVideo prefix.
        HttpClient.getInstance().get("Home.getHomeRecommend", "ShortVideo.getHomeRecommend")
                .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                .execute(callback);
    }
    public static void getHomeVideoDemandList(int p, HttpCallback callback) {
        // Sends to Video.getVideoListOnDemand under the tag "getHomeVideoList", which
        // getHomeVideoList also uses.
        HttpClient.getInstance().get("Video.getVideoListOnDemand", "getHomeVideoList")
                .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                .params("p", p)
                .execute(callback);
    }
    public static void getHomeVideoList(int p, HttpCallback callback) {
        // Pages Video.GetVideoList with p.
        HttpClient.getInstance().get("Video.GetVideoList", "getHomeVideoList")
                .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                .params("p", p)
                .execute(callback);
    }
    public static void getHot(final int p, final String region, HttpCallback callback) {
        // Sends the page and a region filter for the hot list.
        HttpClient.getInstance().get("Home.getHot", "getHot")
                .params("p", p)
                .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                .params("region", region)
                .execute(callback);
    }
    public static void getHotSearchKey(HttpCallback callback) {
        // Reads suggested search keys. Only uid and token are sent.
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
        // uids is sent as one string. The caller supplies it in whatever form the endpoint
        // expects.
        HttpClient.getInstance().get("User.GetUidsInfo", "getImUserInfo")
                .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                .params("uids", uids)
                .execute(callback);
    }
    public static void getLikedVideos(String uid, int p, HttpCallback callback) {
        // The uid argument is sent as to_uid. The signed-in user's id goes as uid.
        HttpClient.getInstance().get("ShortVideo.getLikedVideos", "ShortVideo.getLikedVideos")
                .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                .params("to_uid", uid)
                .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                .params("p", p)
                .execute(callback);
    }
    public static void getLinkMicStream(HttpCallback callback) {
        // Asks Linkmic.RequestLVBAddrForLinkMic for link-mic stream addresses.
        HttpClient.getInstance().get("Linkmic.RequestLVBAddrForLinkMic", "getLinkMicStream")
                .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                .execute(callback);
    }
    public static void getLiveContact(String liveuid, HttpCallback callback) {
        // Sends liveuid to Live.getLiveContact for that anchor's contact details.
        HttpClient.getInstance().get("Live.getLiveContact", "getLiveContact")
                .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                .params("liveuid", liveuid)
                .execute(callback);
    }
    public static void getLiveEndInfo(String stream, HttpCallback callback) {
        // Sends the stream name to Live.stopInfo for the end-of-live summary.
        HttpClient.getInstance().get("Live.stopInfo", "getLiveEndInfo")
                .params("stream", stream)
                .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                .execute(callback);
    }
    public static void getLiveInfo(String liveuid, HttpCallback callback) {
        // Sends liveuid under the tag "getLiveInfo1".
        HttpClient.getInstance().get("Home.getLiveInfo", "getLiveInfo1")
                .params("liveuid", liveuid)
                .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                .execute(callback);
    }
    public static void getLiveListByType(int p, String region, int live_type_val, HttpCallback callback) {
        // request signature: MD5 over the raw uid and token plus a shared salt
        String sign = MD5Util.getMD5("uid=" + AppConfig.getInstance().getUid() + "&token=" + AppConfig.getInstance().getToken() + "&SIGN_SALT_PLACEHOLDER");
        // The sign is built from the raw getUid and getToken values, so a null value appears as
        // the text "null" in the signed string while the uid and token parameters send "".
        // live_type_val is sent as type.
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
        // Pages the PK live list with p.
        HttpClient.getInstance().get("Livepk.GetLiveList", "getLivePkList")
                .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                .params("p", p)
                .execute(callback);
    }
    public static void getLiveRecord(String uid, int p, HttpCallback callback) {
        // The uid argument is sent as touid.
        HttpClient.getInstance().get("User.getLiverecord", "getLiveRecord")
                .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                .params("touid", uid)
                .params("p", p)
                .execute(callback);
    }
    public static void getLiveReportList(HttpCallback callback) {
        // Reads the report categories offered for a room.
        HttpClient.getInstance().get("Live.getReportClass", "getLiveReportList")
                .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                .execute(callback);
    }
    public static void getLiveStatus(HttpCallback callback) {
        // Reads the caller's live status. Only uid and token are sent.
        HttpClient.getInstance().get("Live.getLiveStatus", "getLiveStatus")
                .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                .execute(callback);
    }
    public static void getLiveTaskList(HttpCallback callback) {
        // Reads the live task list. getLiveTaskReward claims items from it.
        HttpClient.getInstance().get("User.getLiveTaskList", "getLiveTaskList")
                .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                .execute(callback);
    }
    public static void getLiveTaskReward(String reward_id, int type, HttpCallback callback) {
        // Sends reward_id as id together with the numeric type.
        HttpClient.getInstance().get("User.getLiveTaskReward", "getTaskReward")
                .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                .params("id", reward_id)
                .params("type", type)
                .execute(callback);
    }
    public static void getLiveToyInfo(String type, String live_uid, HttpCallback callback) {
        // live_uid is added only when it is not null. An empty string is still sent.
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
        // Sends touid and liveuid to Live.getPop for the user card shown in a room.
        HttpClient.getInstance().get("Live.getPop", "getLiveUser")
                .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                .params("touid", touid)
                .params("liveuid", liveuid)
                .execute(callback);
    }
    public static void getLotteryList(String type, HttpCallback callback) {
        // Sends type to Lottery.getLotteryList.
        HttpClient.getInstance().get("Lottery.getLotteryList", "getLotteryList")
                .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                .params("type", type)
                .execute(callback);
    }
    public static void getLuckRecords(String recordType, int p, HttpCallback callback) {
        // Sends record_type and the page p to Live.luckydrawRecord.
        HttpClient.getInstance().get("Live.luckydrawRecord", "luckdrawRecord")
                .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                .params("record_type", recordType)
                .params("p", p)
                .execute(callback);
    }
    public static void getLuckRecords(String recordType, HttpCallback callback) {
        // Same request without a page, so the server gets no p parameter.
        HttpClient.getInstance().get("Live.luckydrawRecord", "luckdrawRecord")
                .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                .params("record_type", recordType)
                .execute(callback);
    }
    public static void getLuckyDraw(HttpCallback callback) {
        // Reads the draw setup under the tag "getluckdraw", which doLuckyDraw also uses.
        HttpClient.getInstance().get("Live.getLuckydraw", "getluckdraw")
                .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                .execute(callback);
    }

    /**
     * 消息列表
     */
    public static void getMessageList(HttpCallback callback) {
        long currentTime = System.currentTimeMillis();

        // Calls less than 500 ms after the last send are deferred. For example, if the last send
        // was at 1000 and this call comes at 1200, the gap is 200, so the request is scheduled 300
        // ms later, at 1500.
        if (currentTime - lastRequestTime_getMessageHome < 500) {
            if (requestRunnable_getMessageHome != null) {
                handler_getMessageHome.removeCallbacks(requestRunnable_getMessageHome);
            }

            // Each burst keeps only the newest callback. An earlier callback whose runnable was
            // removed is never called.
            requestRunnable_getMessageHome = () -> requestMessageListNow(callback);
            handler_getMessageHome.postDelayed(requestRunnable_getMessageHome, 500 - (currentTime - lastRequestTime_getMessageHome));
        } else {
            // Sends at once and records the time here, because requestMessageHome does not record
            // it.
            requestMessageHome(callback);
            lastRequestTime_getMessageHome = currentTime;
        }
    }

    /**
     * 消息列表-根据类型获取信息
     */
    public static void getMessageListByType(String type, int p, HttpCallback callback) {
        // Sends type and p under the tag "getSystemMessageList", which requestMessageHome also
        // uses.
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
        // Reads the movie home page. Only uid and token are sent.
        HttpClient.getInstance().get("Movie.getMovieHome", "Movie.getMovieHome")
                .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                .execute(callback);
    }

    /**
     * 电影-根据分类获取电影列表
     */
    public static void getMoviesByCate(String cate_id, String sub_cate_id, int p, HttpCallback callback) {
        // cate_id and p are always sent.
        GetRequest getRequest = HttpClient.getInstance().get("Movie.getMoviesByCate", "Movie.getMoviesByCate")
                .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                .params("cate_id", cate_id)
                .params("p", p);
        // sub_cate_id is added only when it is not empty.
        if (!TextUtils.isEmpty(sub_cate_id)) {
            getRequest.params("sub_cate_id", sub_cate_id);
        }
        getRequest.execute(callback);
    }

    /**
     * 视频-获取音频下载播放地址
     */
    public static void getMusicUrl(String audio_id, HttpCallback callback) {
        // Sends audio_id to Livemusic.getDownurl.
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
        // Sends only uid and token to User.GetMyLabel.
        HttpClient.getInstance().get("User.GetMyLabel", "getMyImpress")
                .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                .execute(callback);
    }

    /**
     * 短视频-获取我的视频
     */
    public static void getMyVideos(String to_uid, int p, HttpCallback callback) {
        // Sends to_uid and p. getCreateMyVideos uses the same endpoint with type instead.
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
        // Sends lottery_type, type and page to Lottery.getOpenAwardList.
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
        // Pages the draw history of one lottery type with page.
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
        // region is the country code of CountryFilterActivity's selected pay region, or "" when
        // none is selected.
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
        // type "group" switches to User.getGroupGames and sends plat as group_id, with subPlat
        // left out. Any other type, including null, uses User.getPlatGames with plat and sub_plat.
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
        // Reads promotion details. Only uid and token are sent.
        HttpClient.getInstance().get("User.getPopularizeInfo", "getPopularizeInfo")
                .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                .execute(callback);
    }

    /**
     * 我的-收益
     */
    public static void getProfit(HttpCallback callback) {
        // Reads earnings from User.getProfit.
        HttpClient.getInstance().get("User.getProfit", "getProfit")
                .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                .execute(callback);
    }

    /**
     * 短视频-获取收益信息
     */
    public static void getProfitInfo(String time_period, int p, HttpCallback callback) {
        // Sends time_period and p to ShortVideo.getProfitInfo.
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
        // Uses User.getBankRegions under the tag "getRegions".
        HttpClient.getInstance().get("User.getBankRegions", "getRegions")
                .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                .execute(callback);
    }

    /**
     * 我的返水-领取返水
     */
    public static void getRebateReward(HttpCallback callback) {
        // Claims the rebate. getRebateRules shows the rules behind it.
        HttpClient.getInstance().get("User.getRebateReward", "User.getRebateReward")
                .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                .execute(callback);
    }

    /**
     * 我的返水-返水规则
     */
    public static void getRebateRules(HttpCallback callback) {
        // Reads the rebate rules. Only uid and token are sent.
        HttpClient.getInstance().get("User.getRebateRules", "User.getRebateRules")
                .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                .execute(callback);
    }

    /**
     * 直播-推荐类型直播列表
     */
    public static void getRecommend(HttpCallback callback) {
        // Reads recommended lives from Home.getRecommend.
        HttpClient.getInstance().get("Home.getRecommend", "getRecommend")
                .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                .execute(callback);
    }

    /**
     * 获取红包列表
     */
    public static void getRedPackList(String stream, HttpCallback callback) {
        // The sign is the MD5 of "stream=" plus the stream and a fixed suffix. A different stream
        // gives a different sign.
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
        // The signed string lists redid before stream, in that fixed order, followed by the same
        // fixed suffix.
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
        // The guard stops the request when uid is null or shorter than 4 characters, or when a
        // non-null token is shorter than 4. For example, uid "123" is blocked. A null token passes
        // and is sent as "".
        if (AppConfig.getInstance().getUid() == null
                || (AppConfig.getInstance().getUid() != null && AppConfig.getInstance().getUid().length() < 4)
                || (AppConfig.getInstance().getToken() != null && AppConfig.getInstance().getToken().length() < 4)) {
            // When blocked, LoginInvalidActivity is opened and the method returns without calling
            // callback.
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
        // The sign covers only the mobile number and a fixed suffix. country_code is sent but not
        // signed.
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
        // The sign covers recipient_email and a fixed suffix. No uid or token is sent.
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
        // Reads reward-center information. Only uid and token are sent.
        HttpClient.getInstance().get("User.getRewardCenterInfo", "User.getRewardCenterInfo")
                .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                .execute(callback);
    }

    /**
     * 获取个人设置列表
     */
    public static void getSettingList(HttpCallback callback) {
        // The only request here that sends no uid and no token.
        HttpClient.getInstance().get("User.getPerSetting", "getSettingList")
                .execute(callback);
    }

    /**
     * 短视频-获取话题列表
     */
    public static void getShortVideoTopicList(String page, HttpCallback callback) {
        // The page is passed as a String and sent as p.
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
        // Sends skit_pid to list the episodes under it.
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
        // Sends type, page and cate under the tag "getSkitListByIdgetSkitListByType".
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
                            // The task list sits under "data" in info[0]. Each element is cast to
                            // JSONObject, so an element that is not an object throws
                            // ClassCastException.
                            JSONObject obj1 = JSON.parseObject(info[0]);
                            JSONArray obj1arr = obj1.getJSONArray("data");
                            List<JSONObject> jsonObjectlist = new ArrayList<>();
                            for (Object o : obj1arr) {
                                jsonObjectlist.add((JSONObject) o);
                            }
                            // The callback is reached only on code 0 with data. Failures and
                            // errors never call it.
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

    public static void getTaskReward(int task, HttpCallback callback) {
        // Int overload that sends only taskID. The String overload below also sends group_id.
        GetRequest getRequest = HttpClient.getInstance().get("User.getTaskReward", "getTaskReward");
        getRequest.params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "");
        getRequest.params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "");

        getRequest.params("taskID", task);
        getRequest.execute(callback);
    }

    public static void getTaskReward(String task, String taskParam, HttpCallback callback) {
        // Sends the task id with its group_id, both as strings.
        GetRequest getRequest = HttpClient.getInstance().get("User.getTaskReward", "getTaskReward");
        getRequest.params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "");
        getRequest.params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "");

        getRequest.params("taskID", task);
        getRequest.params("group_id", taskParam);
        getRequest.execute(callback);
    }

    /**
     * 获取抽奖券信息
     */
    public static void getTicketInfo(HttpCallback callback) {
        ((GetRequest)((GetRequest) HttpClient.getInstance().get("User.getTicketInfo", "getTicketInfo").params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "",  new boolean[0])).params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "", new boolean[0])).execute(callback);
    }


    /**
     * 获取七牛上传时需要的 token  ShortVideo.getUploadToken  getQiniuUploadToken
     */
    public static void getUploadToken(String cover_aid,String file_aid,HttpCallback callback) {
        // Sends uid and token to ShortVideo.getUploadToken.
        GetRequest getRequest = HttpClient.getInstance().get("ShortVideo.getUploadToken", "getQiniuUploadToken");
        getRequest.params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "");
        getRequest.params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "");

        // cover_aid is added only when it is not empty.
        if(!TextUtils.isEmpty(cover_aid )){
            getRequest.params("cover_aid", cover_aid);
        }


        getRequest.execute(callback);
    }



    /**
     * 获取跳转主页页面信息 User.getUserHome
     */
    public static void getUserHome(String uid, HttpCallback callback) {

        // The uid argument is sent as touid. The signed-in user's id goes as uid.
        GetRequest getRequest = HttpClient.getInstance().get("User.getUserHome", "getUserHome");
        String uid1 = "";
        getRequest.params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : uid1);
        getRequest.params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "");


        getRequest.params("touid", uid);
        getRequest.execute(callback);
    }

    /**
     * Live.getUserLists  getUserList
     */
    public static void getUserList(String liveUid, String stream, HttpCallback callback) {
        // Sends liveuid and stream first, then uid and token. Parameter order does not change the
        // request's meaning.
        GetRequest getRequest = HttpClient.getInstance().get("Live.getUserLists", "getUserList");
        getRequest.params("liveuid", liveUid);
        getRequest.params("stream", stream);
        getRequest.params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "");
        getRequest.params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "");

        getRequest.execute(callback);
    }

    public static void getVIPPAYInfo(HttpCallback callback) {
        // Sends to User.vipPayLogin2 under the tag "getVIPPAYInfo".
        GetRequest getRequest = HttpClient.getInstance().get("User.vipPayLogin2", "getVIPPAYInfo");
        String uid = "";
        getRequest.params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : uid);
        String token = "";
        getRequest.params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : token);

        getRequest.execute(callback);
    }

    /**
     * 短视频评论列表
     */
    public static void getVideoCommentList(String videoId, String p, String message_id, HttpCallback callback) {


        String token = "";
        String uid = "";

        // A non-empty message_id adds message_id to the request. Otherwise only p and video_id are
        // sent.
        if (!TextUtils.isEmpty(message_id)) {
            GetRequest getRequest = HttpClient.getInstance().get("ShortVideo.getComment", "getVideoCommentList");
            getRequest.params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : uid);
            getRequest.params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : token);

            getRequest.params("p", p);
            getRequest.params("message_id", message_id);
            getRequest.params("video_id", videoId);
            getRequest.execute(callback);
        } else {
            GetRequest getRequest = HttpClient.getInstance().get("ShortVideo.getComment", "getVideoCommentList");
            getRequest.params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : uid);
            getRequest.params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : token);
            getRequest.params("p", p);

            getRequest.params("video_id", videoId);

            getRequest.execute(callback);
        }

    }



    /**
     * 钱包信息
     */
    public static void getWalletInfo(String from, HttpCallback callback) {


        // The from argument is sent as code.
        GetRequest getRequest = HttpClient.getInstance().get("User.getWalletInfo", "User.getWalletInfo");
        String uid = "";
        getRequest.params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : uid);
        String token = "";
        getRequest.params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : token);

        getRequest.params("code", from);
        getRequest.execute(callback);
    }

    public static void getWithdraw(HttpCallback callback) {
        // Same guard as getRegionsExchangeRate. The bitwise | evaluates all three tests, but the
        // && inside each test stops a null from being dereferenced, so the result is the same.
        if ((AppConfig.getInstance().getUid() == null) | (AppConfig.getInstance().getUid() != null && AppConfig.getInstance().getUid().length() < 4) | (AppConfig.getInstance().getToken() != null && AppConfig.getInstance().getToken().length() < 4)) {
            LoginInvalidActivity.forward(WordUtil.getString(R.string.dataErrorForWaiting));

            return;
        }

        // Reached only when the guard passes, so uid is non-null here.
        GetRequest getRequest = HttpClient.getInstance().get("User.getWithdraw", "getWithdraw");
        String uid = "";
        getRequest.params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : uid);
        String token = "";
        getRequest.params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : token);
        getRequest.execute(callback);
    }


    /**
     * 微信支付
     */
    public static void getWxOrder(String money, String changeid, String coin, HttpCallback callback) {

        // Sends money, changeid and coin with uid and token.
        GetRequest getRequest = HttpClient.getInstance().get("Charge.getWxOrder", "getWxOrder");
        String uid = "";
        getRequest.params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : uid);
        String token = "";
        getRequest.params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : token);
        getRequest.params("money", money);

        getRequest.params("changeid", changeid);
        getRequest.params("coin", coin);
        getRequest.execute(callback);
    }

    /**
     * 推荐关注
     */
    public static void guessUserLike(HttpCallback callback) {
        // Reads suggested users to follow. Only uid and token are sent.
        GetRequest getRequest = HttpClient.getInstance().get("User.guessUserLike", "guessUserLike");
        getRequest.params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "");
        getRequest.params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "");
        getRequest.execute(callback);
    }


    /**
     * 游客登录
     */
    public static void guestlogin(Activity activity, boolean isLaunchPage,
                               final CommonCallback<Boolean> callback) {


        // An empty stored channel or the value "Android" is replaced by
        // AppConfig.DefaultChannelStr, and the result is sent as source.
        String channelId = SpDeviceUtil.getInstance().getStringValue("new_user_channel");

        if (TextUtils.isEmpty(channelId) || channelId.equals("Android")) {

            channelId = AppConfig.DefaultChannelStr;

        }

        // The device-info string from ParamsInterceptor is encrypted with AppConfig.getDecodeKey()
        // and sent as fp.
        String fp = ParamsInterceptor.checkDeviceInfo();
        fp = AppConfig.encrypt(fp, AppConfig.getDecodeKey());
        // pushid and guest_pass both receive getPhoneDeviceId().
        String pushId = AppConfig.getInstance().getPhoneDeviceId();
        String deviceId = AppConfig.getInstance().getPhoneDeviceId();
        PostRequest postRequest = HttpClient.getInstance().post("Login.guestLogin", "setLoginInfo");
        postRequest.params("guest_pass", deviceId);
        postRequest.params("pushid", pushId);
        postRequest.params("fp", fp);
        postRequest.params("source", channelId);
        // net_ip is the address already stored in AppConfig. Unlike login, this method does not
        // wait for a fresh lookup.
        postRequest.params("net_ip", AppConfig.getInstance().currentUserIp);
        postRequest.params("acd_token", AppConfig.getInstance().wangyiTokenSession);
        postRequest.params("acd_device", AppConfig.getInstance().getDeviceIdWangyi());
        // ali_device is always sent as an empty string.
        postRequest.params("ali_device", "");
        postRequest.params("sub_plat", AppConfig.COS);
        postRequest.params("deviceToken", AppConfig.getInstance().aliTokenSession);
        postRequest.params("device_mac", DeviceMac.getMac(MyApplicationAssistant.sInstance));
        postRequest.params("webUmidToken", SpDeviceUtil.getInstance().getStringValue("new_user_param_WebUmidToken"));
        postRequest.params("uaToken", SpDeviceUtil.getInstance().getStringValue("new_user_param_UaToken"));

        // GuestLoginCallback receives the response along with the activity and isLaunchPage.
        // activity may be null, as reLoginReset passes it.
        postRequest.execute(new GuestLoginCallback(callback, activity, isLaunchPage));

    }

    public static void init() {

    }

    /**
     * 踢人
     */
    public static void kicking(String liveUid, String toUid, HttpCallback callback) {

        // Sends liveUid as liveuid and toUid as touid to Live.kicking.
        GetRequest getRequest = HttpClient.getInstance().get("Live.kicking", "kicking");
        getRequest.params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "");
        getRequest.params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "");
        getRequest.params("liveuid", liveUid);

        getRequest.params("touid", toUid);
        getRequest.execute(callback);
    }


    /**
     * 发起消息列表请求并记录请求时间
     */
    private static void requestMessageListNow(HttpCallback callback) {


        // Runs from the Runnable that getMessageList schedules and from runMessageListRequest.
        requestMessageHome( callback);

        // The timestamp is set after requestMessageHome returns, so it marks when the request was
        // issued, not when its response arrived.
        lastRequestTime_getMessageHome = System.currentTimeMillis();


    }

    /**
     * 点赞短视频，或者取消赞
     */
    public static void likeVideo(String videoId, String like, HttpCallback callback) {
        // like is sent as given as is_like.
        GetRequest getRequest = HttpClient.getInstance().get("ShortVideo.likeVideo", "ShortVideo.LikeVideo");
        getRequest.params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "");
        getRequest.params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "");

        getRequest.params("video_id", videoId);
        getRequest.params("is_like", like);
        getRequest.execute(callback);
    }


    /**
     * 连麦开始，展示主播视频窗口
     */
    public static void linkMicShowVideo(String toUid, String pullUrl) {
        GetRequest getRequest = HttpClient.getInstance().get("Live.showVideo", "linkMicShowVideo");
        getRequest.params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "");
        getRequest.params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "");
        // liveuid is the signed-in user's own uid, sent without the empty-string fallback.
        getRequest.params("liveuid", AppConfig.getInstance().getUid());
        getRequest.params("touid", toUid);
        getRequest.params("pull_url", pullUrl);
        // The response is ignored, and no result reaches the caller.
        getRequest.execute(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {

            }
        });
    }


    public static void livePkCheckLive(String liveUid, String stream, HttpCallback callback) {

        // Sends liveUid and stream to Livepk.checkLive.
        GetRequest getRequest = HttpClient.getInstance().get("Livepk.checkLive", "livePkCheckLive");
        getRequest.params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "");
        getRequest.params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "");
        getRequest.params("liveuid", liveUid);

        getRequest.params("stream", stream);
        getRequest.execute(callback);
    }

    /**
     * 搜索主播 Livepk.Search livePkSearchAnchor
     */
    public static void livePkSearchAnchor(String key, int p, HttpCallback callback) {
        // Sends the search key and page p.
        GetRequest getRequest = HttpClient.getInstance().get("Livepk.Search", "livePkSearchAnchor");
        getRequest.params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "");
        getRequest.params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "");

        getRequest.params("key", key);

        getRequest.params("p", p);
        getRequest.execute(callback);
    }


    /**
     * 登录，先获取外网 IP 再提交登录请求
     */
    public static void login(Context context, String user, String pass, int auth_method, HttpCallback callback) {


        // An empty stored channel or "Android" falls back to AppConfig.DefaultChannelStr. The
        // value is kept in the static sourceChannel field.
        sourceChannel = SpDeviceUtil.getInstance().getStringValue("new_user_channel");

        if (TextUtils.isEmpty(sourceChannel) || sourceChannel.equals("Android")) {

            sourceChannel = AppConfig.DefaultChannelStr;

        }
        // fp is computed and encrypted now, before the IP lookup, so the callback reuses the same
        // string.
        final String s = ParamsInterceptor.checkDeviceInfo();


        final String encryStr = AppConfig.encrypt(s, AppConfig.getDecodeKey());

        CommonCallback<String> ipCallback = new CommonCallback<String>() {
            @Override
            public void callback(String value) {
                // The request is built only inside this callback, after AppConfig.getOutNetIP
                // delivers value, which is sent as net_ip.
                PostRequest postRequest = HttpClient.getInstance().post("Login.userLogin", "setLoginInfo");
                postRequest.params("user_login", user);
                postRequest.params("user_pass", pass);
                // pass is sent as both user_pass and mobile_code. auth_method is sent alongside
                // them.
                postRequest.params("mobile_code", pass);
                postRequest.params("source", sourceChannel);
                // appid is always "0".
                postRequest.params("appid", "0");
                postRequest.params("net_ip", value);

                postRequest.params("deviceToken", AppConfig.getInstance().aliTokenSession);
                postRequest.params("acd_token", AppConfig.getInstance().wangyiTokenSession);
                postRequest.params("acd_device", AppConfig.getInstance().getDeviceIdWangyi());
                postRequest.params("ali_device", "");
                postRequest.params("device_mac", DeviceMac.getMac(MyApplicationAssistant.sInstance));
                postRequest.params("webUmidToken", SpDeviceUtil.getInstance().getStringValue("new_user_param_WebUmidToken"));
                postRequest.params("uaToken", SpDeviceUtil.getInstance().getStringValue("new_user_param_UaToken"));
                postRequest.params("fp", encryStr);
                postRequest.params("sub_plat", AppConfig.COS);
                postRequest.params("auth_method", auth_method);
                postRequest.execute(callback);
            }
        };

        // The second argument, 0, is passed to getOutNetIP as given. Nothing is sent until
        // ipCallback runs.
        AppConfig.getOutNetIP(context, 0, ipCallback);
    }

    /**
     * Home.lotteryProfitRankList
     * 转盘中奖榜单
     */
    public static void lotteryProfitRankList(String roomId, int p, HttpCallback callback) {


        // Sends uid, token and the page p to Home.lotteryProfitRankList.
        GetRequest getRequest = HttpClient.getInstance().get("Home.lotteryProfitRankList", "lotteryProfitRankList");
        getRequest.params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "");
        getRequest.params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "");

        getRequest.params("p", p);

        getRequest.execute(callback);
    }

    public static void manageVideo(String videoIds, String action, HttpCallback callback) {
        // Sends action and the videoIds string as video_ids.
        GetRequest getRequest = HttpClient.getInstance().get("ShortVideo.manageVideo", "ShortVideo.manageVideo");

        getRequest.params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "");
        getRequest.params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "");

        getRequest.params("action", action);

        getRequest.params("video_ids", videoIds);
        getRequest.execute(callback);
    }

    /**
     * Message.makeMessageAsRead
     * 消息已读
     */
    public static void markMessagesAsRead(String messageId, String type, HttpCallback callback) {
        // Sends type and message_id to Message.makeMessageAsRead.
        GetRequest getRequest = HttpClient.getInstance().get("Message.makeMessageAsRead", "markMessageAsRead");
        getRequest.params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "");
        getRequest.params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "");

        getRequest.params("type", type);
        getRequest.params("message_id", messageId);


        getRequest.execute(callback);
    }

    /**
     * 生成订单信息
     */
    public static void newOrder(String goodId, int channelId, String ipString, String message, HttpCallback callback) {

        // goodId is sent as money, ipString as name and message as msg, next to channelID.
        GetRequest getRequest = HttpClient.getInstance().get("User.newOrder", "newOrder");
        String uid = "";
        getRequest.params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : uid);
        String token = "";
        getRequest.params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : token);


        getRequest.params("money", goodId);
        getRequest.params("channelID", channelId);
        // Both supportPaySDK flags are always true in this request.
        getRequest.params("supportPaySDK2", true);
        getRequest.params("supportPaySDK", true);
        getRequest.params("name", ipString);

        getRequest.params("msg", message);
        getRequest.execute(callback);
    }

    public static void newOrder(String password, String money, int channelID, String platform, String goodsId, HttpCallback callback) {
        // Adds password. platform is sent as name and goodsId as msg, and both supportPaySDK flags
        // are true.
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
        // Reports the playTime for videoId to ShortVideo.playEnd.
        HttpClient.getInstance().get("ShortVideo.playEnd", "ShortVideo.playEndVideo")
                .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                .params("video_id", videoId)
                .params("play_time", playTime)
                .execute(callback);
    }

    public static void playMovie(String videoId, int refresh_url, HttpCallback callback) {
        // auto_deduct is always true here. Only refresh_url comes from the caller.
        HttpClient.getInstance().get("Movie.playMovie", "Movie.playMovie")
                .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                .params("movie_id", videoId)
                .params("auto_deduct", true)
                .params("refresh_url", refresh_url)
                .execute(callback);
    }

    public static void playSkit(String videoId, boolean auto_deduct, int refresh_url, HttpCallback callback) {
        // The caller decides auto_deduct. refresh_url is sent as an int.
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
        // Sends type and page p to Home.profitList.
        HttpClient.getInstance().get("Home.profitList", "profitList")
                .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                .params("type", type)
                .params("p", p)
                .execute(callback);
    }

    public static void recommendFollow(String followuid, HttpCallback callback) {
        // followuid is sent as touid.
        HttpClient.getInstance().get("Home.attentRecommend", "recommendFollow")
                .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                .params("touid", followuid)
                .execute(callback);
    }

    public static void register(String phoneNum, String pass, String pass2, String code, HttpCallback callback) {
        // No uid or token is sent. source is AppConfig's install channel.
        HttpClient.getInstance().get("Login.userReg", "register")
                .params("user_login", phoneNum)
                .params("user_pass", pass)
                .params("user_pass2", pass2)
                .params("code", code)
                .params("source", AppConfig.getInstance().getInstallChannel())
                .execute(callback);
    }

    public static void reportOP(String oID, boolean isFB) {

        // With isFB true the registration is also reported through HHTrace.reportRegister with
        // oID.
        if (isFB) {
            HHTrace.reportRegister(oID);
        }

        // The stored invite code is used unless it is empty or "Android". In that case the channel
        // saved by TraceSPUtils is used instead.
        String upChannel = SpDeviceUtil.getInstance().getStringValue("new_user_param_Code");
        boolean isBaseApk = TextUtils.isEmpty(upChannel) | upChannel.equals("Android");
        if (isBaseApk) {
            String traceCh = TraceSPUtils.INSTANCE.getTraceCh(MyApplicationAssistant.sInstance);
            upChannel = TextUtils.isEmpty(traceCh) ? "" : traceCh;
        }

        // setDistribut is called only with a non-empty code, and its response is ignored.
        if (!TextUtils.isEmpty(upChannel)) {
            setDistribut(upChannel, new HttpCallback() {
                @Override
                public void onSuccess(int code, String msg, String[] info) {

                }
            });
        }
    }

    public static void requestBonus(HttpCallback callback) {
        // Sends uid and token to User.Bonus.
        HttpClient.getInstance().get("User.Bonus", "requestBonus")
                .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                .execute(callback);
    }

    public static void requestMall(HttpCallback callback) {
        // Uses Mall.index under the tag "requestBonus".
        HttpClient.getInstance().get("Mall.index", "requestBonus")
                .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                .execute(callback);
    }

    public static void robRedPack(String stream, final int streamRedpackId, HttpCallback callback) {
        // The signed string adds uid, with the "" fallback, after redid and stream, and ends with
        // its own fixed suffix.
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
        // Sends stream and liveuid to Live.roomCharge.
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
            // Every other payType, including 0 and unknown values, is charged through roomCharge.
            // The uid argument is passed on as liveuid.
            roomCharge(uid, stream, callback);
        }
    }

    public static UserBean saveUserinfo(String json) {
        JSONObject jsonObject = JSON.parseObject(json);
        UserBean userBean = JSON.toJavaObject(jsonObject, UserBean.class);
        // AppConfig gets the UserBean before the other fields, so if a later line throws, the new
        // bean is kept while the later fields keep their old values.
        AppConfig.getInstance().setUserBean(userBean);
        AppConfig.getInstance().setUserItemList(jsonObject.getString("list"));
        AppConfig.getInstance().setAdList(jsonObject.getString("adlist"));
        AppConfig.getInstance().setWithdrawInfo(jsonObject.getJSONObject("withdrawInfo"));
        // app_list is parsed into APPListBean objects. A missing key gives null.
        List<APPListBean> appListBeanList = JSON.parseArray(jsonObject.getString("app_list"), APPListBean.class);
        AppConfig.getInstance().setAPPListItemList(appListBeanList);

        // system_msg is parsed as a String array. When it is missing or empty, an empty list is
        // stored instead of null.
        String[] systemMsg = JSON.parseObject(jsonObject.getString("system_msg"), String[].class);
        if (systemMsg != null && systemMsg.length > 0) {
            AppConfig.getInstance().setSystemMsg(Arrays.asList(systemMsg));
        } else {
            AppConfig.getInstance().setSystemMsg(new ArrayList<>());
        }
        // Runs after setSystemMsg, so it sees the new message list in AppConfig.
        AppConfig.getInstance().setGameSystemMsg();

        List<ChargeInfo> chargeInfo = JSON.parseArray(jsonObject.getString("livePopChargeInfo"), ChargeInfo.class);
        // A missing or empty livePopChargeInfo stores an empty list, so readers never get null.
        if (chargeInfo == null || chargeInfo.size() == 0) {
            AppConfig.getInstance().setLiveChargeInfos(new ArrayList<>());
        } else {
            AppConfig.getInstance().setLiveChargeInfos(chargeInfo);
        }

        // isZeroCharge is set only when the key is present. Otherwise AppConfig keeps its earlier
        // value.
        if (jsonObject.containsKey("isZeroCharge")) {
            boolean isZeroCharge = jsonObject.getBoolean("isZeroCharge");
            AppConfig.getInstance().setZeroCharge(isZeroCharge);
        }

        // getInteger returns null for a missing key, so liveShowChargeTime falls back to 1.
        // chat_level and show_level below use the same default.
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
        // The live_contact_cost array stored here is the one createRoom indexes by room type.
        AppConfig.getInstance().setLive_contact_cost(jsonObject.getJSONArray("live_contact_cost"));
        // ticket_info is set only when the key is present, so an absent key leaves the previous
        // value.
        if (jsonObject.containsKey("ticket_info")) {
            AppConfig.getInstance().setTicket_info(jsonObject.getJSONObject("ticket_info"));
        }
        return userBean;
    }

    //搜索
    public static void search(String key, int p, HttpCallback callback) {
        // Int-page overload. The String overload below sends the same parameters.
        HttpClient.getInstance().get("Home.search", "search")
                .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                .params("key", key)
                .params("p", p)
                .execute(callback);
    }

    //搜索
    public static void search(String key, String p, HttpCallback callback) {
        // Same request as the int version, with p passed as text.
        HttpClient.getInstance().get("Home.search", "search")
                .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                .params("key", key)
                .params("p", p)
                .execute(callback);
    }

    public static void searchMedia(int type, String key, int p, HttpCallback callback) {
        // Sends type, key and p to User.searchMedia.
        HttpClient.getInstance().get("User.searchMedia", "searchMedia")
                .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                .params("type", type)
                .params("key", key)
                .params("p", p)
                .execute(callback);
    }

    public static void searchMusic(String key, HttpCallback callback) {
        // Sends the search key to Livemusic.searchMusic.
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
        // Sends topic and the page text as p.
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
        // uid is sent as liveuid, and giftCount as text.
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
        // type_gran is sent as the parameter type_grant.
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
        // Same endpoint and tag as sendGift, with is_cmd added.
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
        // uid is sent as liveuid and touid as the user made admin.
        HttpClient.getInstance().get("Live.setAdmin", "setAdmin")
                .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                .params("liveuid", uid)
                .params("touid", touid)
                .execute(callback);
    }

    public static void setAttention(Context context, int type, String toUid, boolean isAttention, CommonCallback<Integer> commonCallback) {
        // Uses the fixed tag "setAttention" and passes type as the from value.
        setAttention(context, "setAttention", type, toUid, isAttention, commonCallback);

    }

    public static void setAttention(Context mContext, String tag, int from, final String touid, boolean isFollow, final CommonCallback<Integer> callback) {
        // A null context, an empty touid or a signed-out user returns silently, and callback is
        // never called.
        if (mContext == null || TextUtils.isEmpty(touid)) {
            return;
        }
        String uid = AppConfig.getInstance().getUid();
        if (TextUtils.isEmpty(uid)) {
            return;
        }
        // Following yourself is refused locally with a toast, and no request is sent.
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
                        // isattent is read from the response, so the final state comes from the
                        // server, not from isFollow.
                        if (code == 0 && info.length > 0) {
                            JSONObject obj = JSON.parseObject(info[0]);
                            int isAttent = obj.getIntValue("isattent");
                            //发送关注改变的事件
                            EventBus.getDefault().post(new FollowEvent(from, touid, isAttent));
                            // The FollowEvent is posted on EventBus before callback runs, so
                            // subscribers and the caller both receive the same isAttent.
                            if (callback != null) {
                                callback.callback(isAttent);
                            }
                            // 1 shows the "following" toast. Any other value shows the cancelled
                            // toast.
                            if (isAttent == 1) {
                                ToastUtils.show(WordUtil.getString(R.string.following));
                            } else {
                                ToastUtils.show(WordUtil.getString(R.string.followingCancel));
                            }
                        } else if (code == 1001) {
                            // Both non-zero branches show msg. callback is not called on failure.
                            ToastUtils.show(msg);
                        } else {
                            ToastUtils.show(msg);
                        }
                    }

                    @Override
                    public boolean showLoadingDialog() {
                        // Asks for a loading dialog during the request. The dialog is built with
                        // mContext.
                        return true;
                    }

                    @Override
                    public Dialog createLoadingDialog() {
                        return DialogUitl.loadingDialog(mContext);
                    }
                });
    }


    public static void setBlack(String touid, HttpCallback callback) {
        // Sends touid to User.setBlack.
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
        // The code is sent to User.setDistribut. reportOP calls this with a no-op callback.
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
        // labels is sent as one string, next to touid.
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
        // Sends id as musicid to Music.collectMusic.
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
        // Sends touid and the content text to Live.setReport.
        HttpClient.getInstance().get("Live.setReport", "setReport")
                .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                .params("touid", touid)
                .params("content", content)
                .execute(callback);
    }


    private static String setRequestValue(String value, String path, String many) {
        // Every occurrence of path is removed first. Example: value ["a_1","a_2"] with path "a_"
        // becomes ["1","2"].
        String token = value.replace(path, "");
        if (!many.isEmpty()) {
            // many, when it is not empty, is removed everywhere in the text. With path "" and many
            // "", nothing changes.
            token = token.replace(many, "");
        }
        StringBuffer str = new StringBuffer(token);
        // path is inserted once after the opening bracket, so ["1","2"] becomes [a_"1","2"].
        str.insert(1, path);
        token = str.toString();
        // All quotes are dropped, giving [a_1,2]. One quote is then put after the bracket and one
        // before the last character, giving ["a_1,2"].
        token = token.replace("\"", "");
        str = new StringBuffer(token);
        str.insert(1, "\"");
        str.insert(str.length() - 1, "\"");
        // The result is a one-element array that joins all values under one group prefix.
        return str.toString();
    }

    /**
     * 禁言
     */
    public static void setShutUp(String liveuid, String touid, HttpCallback callback) {
        // Sends liveuid and touid to Live.setShutUp.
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
        // The caller supplies the tag. videoID is sent as videoid.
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
        // Sends the stream to Live.stopRoom to end the live.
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
        // Sends stream and liveuid to Live.timeCharge. roomCost calls it for payType 3.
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
        // favoriteSkit is sent as action, next to skit_pid.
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

        // Multipart POST with the avatar file part.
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


        // Sends contact and contactId as id under the tag "updateFields".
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


        // fields is sent as one string to User.updateFields.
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
        // Uses Live.uplivetype under the tag "changeLive". type_val is passed as text.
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
        // pProgress is sent as both progress and p_progress. rskitId is sent as skit_id.
        HttpClient.getInstance().get("Skit.updateWatchingProcess", "getSkitListB_updateWatchingProcess")
                .params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : "")
                .params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : "")
                .params("skit_id", rskitId)
                .params("progress", pProgress)
                .params("p_progress", pProgress)
                .execute(callback);
    }

    public static void uploadCover(File file, HttpCallback callback) {
        // Multipart POST. The file is first passed through BitmapUtil.compressImageToSize with 4
        // before it is sent.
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
        // An empty coin becomes "0" before parsing.
        if (TextUtils.isEmpty(coin)) {
            coin = "0";
        }
        // coin_cost is the text of Double.parseDouble(coin), so "5" is sent as "5.0". Text that is
        // not a number throws before any request. ticket true sends ticket_cost "1", and false
        // sends "".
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
                        // Code 0 sends the "useTicketVideo" broadcast before the caller's callback
                        // runs. All codes are then forwarded unchanged.
                        if (code == 0) {
                            BroadcastManager.getInstance(context).sendBroadcast("useTicketVideo");
                        }
                        if (callback != null) {
                            callback.onSuccess(code, msg, info);
                        }
                    }

                    @Override
                    public void onError() {
                        // Both error overloads call super first, then forward to callback when one
                        // is given.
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
                        // Same wrapper as useTicketMovie, for skit_id. It sends the same
                        // "useTicketVideo" broadcast action.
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
                        if (code == 0) {
                            // Same wrapper for short videos, with video_id and the same broadcast
                            // action.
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

    /**
     * Target of MessageListRequestRunnable: runs the message-list request that
     * getMessageList delayed and records when it was issued.
     */
    static void runMessageListRequest(HttpCallback callback) {
        // Runs the same path as the lambda that getMessageList schedules, including the time
        // stamp.
        requestMessageListNow(callback);
    }

    /**
     * Logs in again as guest after LauncherActivity.resetTokenDevice renewed the device token.
     * The result goes to callback when one is given.
     */
    public static void reLoginReset(CommonCallback<Boolean> callback) {
        // Passes a null activity and isLaunchPage false to guestlogin.
        guestlogin(null, false, callback);
    }

    /**
     * The device-token reset answered with a message: shows it, then logs in again.
     */
    public static void cosLogin(String msg) {
        ToastUtils.show(msg);
        // Passes a null callback, so nothing here learns whether the guest login succeeded.
        reLoginReset(null);
    }
}
