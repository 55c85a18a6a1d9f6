package com.albetix.phone.http;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.albetix.phone.AppConfig;
import com.albetix.phone.MyApplicationAssistant;
import com.albetix.phone.R;
import com.albetix.phone.activity.LoginInvalidActivity;
import com.albetix.phone.http.Interceptor.ParamsInterceptor;
import com.albetix.phone.interfaces.CommonCallback;
import com.albetix.phone.utils.DeviceMac;
import com.albetix.phone.utils.SpDeviceUtil;
import com.albetix.phone.utils.WordUtil;

public class HttpUtil {

    /**
     * This holds the channel chosen by the most recent login call and is shared by all callers.
     */
    private static String sourceChannel = "";

    /**
     * Every request here sends uid and token. A null value goes out as an empty string, so both
     * parameters are always present.
     */
    public static void getTaskReward(int task, HttpCallback callback) {
        GetRequest getRequest = HttpClient.getInstance().get("User.getTaskReward", "getTaskReward");
        String uid = "";
        getRequest.params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : uid);
        String token = "";
        getRequest.params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : token);

        getRequest.params("taskID", task);
        getRequest.execute(callback);
    }

    /**
     * This overload sends taskID as a string and adds group_id, which the int overload does not.
     */
    public static void getTaskReward(String task, String taskParam, HttpCallback callback) {
        GetRequest getRequest = HttpClient.getInstance().get("User.getTaskReward", "getTaskReward");
        String uid = "";
        getRequest.params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : uid);
        String token = "";
        getRequest.params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : token);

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
        GetRequest getRequest = HttpClient.getInstance().get("ShortVideo.getUploadToken", "getQiniuUploadToken");
        String uid = "";
        getRequest.params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : uid);
        String token = "";
        getRequest.params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : token);

        // cover_aid is added only when it is non-null and non-empty. Otherwise the parameter is
        // omitted.
        if(!TextUtils.isEmpty(cover_aid )){
            getRequest.params("cover_aid", cover_aid);
        }


        getRequest.execute(callback);
    }



    /**
     * 获取跳转主页页面信息 User.getUserHome
     */
    public static void getUserHome(String uid, HttpCallback callback) {

        GetRequest getRequest = HttpClient.getInstance().get("User.getUserHome", "getUserHome");
        String uid1 = "";
        getRequest.params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : uid1);
        String token = "";
        getRequest.params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : token);


        // touid is the profile being opened. The uid parameter is always the logged-in user, not
        // this argument.
        getRequest.params("touid", uid);
        getRequest.execute(callback);
    }

    /**
     * Live.getUserLists  getUserList
     */
    public static void getUserList(String liveUid, String stream, HttpCallback callback) {
        GetRequest getRequest = HttpClient.getInstance().get("Live.getUserLists", "getUserList");
        getRequest.params("liveuid", liveUid);
        getRequest.params("stream", stream);
        String uid = "";
        getRequest.params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : uid);
        String token = "";
        getRequest.params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : token);

        getRequest.execute(callback);
    }

    public static void getVIPPAYInfo(HttpCallback callback) {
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

        // The two branches differ only in message_id. A null or empty message_id leaves the
        // parameter out entirely.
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


        GetRequest getRequest = HttpClient.getInstance().get("User.getWalletInfo", "User.getWalletInfo");
        String uid = "";
        getRequest.params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : uid);
        String token = "";
        getRequest.params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : token);

        getRequest.params("code", from);
        getRequest.execute(callback);
    }

    public static void getWithdraw(HttpCallback callback) {
        // The user is sent to the login-invalid screen when uid is null or shorter than 4
        // characters, or when token is non-null and shorter than 4 characters. A null token passes
        // this check and goes out as an empty string. For example, uid "123" is rejected, while
        // uid "10086" with a null token goes through.
        if ((AppConfig.getInstance().getUid() == null) | (AppConfig.getInstance().getUid() != null && AppConfig.getInstance().getUid().length() < 4) | (AppConfig.getInstance().getToken() != null && AppConfig.getInstance().getToken().length() < 4)) {
            LoginInvalidActivity.forward(WordUtil.getString(R.string.dataErrorForWaiting));

            // On this path the callback is never invoked, so callers waiting on it get no success
            // or error.
            return;
        }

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
        GetRequest getRequest = HttpClient.getInstance().get("User.guessUserLike", "guessUserLike");
        String uid = "";
        getRequest.params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : uid);
        String token = "";
        getRequest.params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : token);
        getRequest.execute(callback);
    }


    /**
     * 游客登录
     */
    public static void guestlogin(Activity activity, boolean isLaunchPage,
                               final CommonCallback<Boolean> callback) {


        // A stored channel that is empty or exactly "Android" is replaced by
        // AppConfig.DefaultChannelStr. login applies the same rule.
        String channelId = SpDeviceUtil.getInstance().getStringValue("new_user_channel");

        if (TextUtils.isEmpty(channelId) || channelId.equals("Android")) {

            channelId = AppConfig.DefaultChannelStr;

        }

        // The device fingerprint is sent encrypted with the decode key, the same way login sends
        // it.
        String fp = ParamsInterceptor.checkDeviceInfo();
        fp = AppConfig.encrypt(fp, AppConfig.getDecodeKey());
        // pushid and guest_pass both carry the phone device id.
        String pushId = AppConfig.getInstance().getPhoneDeviceId();
        String deviceId = AppConfig.getInstance().getPhoneDeviceId();
        PostRequest postRequest = HttpClient.getInstance().post("Login.guestLogin", "setLoginInfo");
        postRequest.params("guest_pass", deviceId);
        postRequest.params("pushid", pushId);
        postRequest.params("fp", fp);
        postRequest.params("source", channelId);
        postRequest.params("net_ip", AppConfig.getInstance().currentUserIp);
        postRequest.params("acd_token", AppConfig.getInstance().wangyiTokenSession);
        postRequest.params("acd_device", AppConfig.getInstance().getDeviceIdWangyi());
        // ali_device is always sent empty. login does the same.
        postRequest.params("ali_device", "");
        postRequest.params("sub_plat", AppConfig.COS);
        postRequest.params("deviceToken", AppConfig.getInstance().aliTokenSession);
        postRequest.params("device_mac", DeviceMac.getMac(MyApplicationAssistant.sInstance));
        postRequest.params("webUmidToken", SpDeviceUtil.getInstance().getStringValue("new_user_param_WebUmidToken"));
        postRequest.params("uaToken", SpDeviceUtil.getInstance().getStringValue("new_user_param_UaToken"));

        // GuestLoginCallback receives the activity and the isLaunchPage flag alongside the
        // caller's callback.
        postRequest.execute(new GuestLoginCallback(callback, activity, isLaunchPage));

    }

    /**
     * This does nothing, and no state in this class depends on it being called.
     */
    public static void init() {

    }

    /**
     * 踢人
     */
    public static void kicking(String liveUid, String toUid, HttpCallback callback) {

        GetRequest getRequest = HttpClient.getInstance().get("Live.kicking", "kicking");
        String uid = "";
        getRequest.params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : uid);
        String token = "";
        getRequest.params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : token);
        getRequest.params("liveuid", liveUid);

        getRequest.params("touid", toUid);
        getRequest.execute(callback);
    }

    private static long lastRequestTime_getMessageHome = 0;


    /**
     * 发起消息列表请求并记录请求时间
     */
    private static void _lambda$getMessageList$0(HttpCallback callback) {


        executeRequest( callback);

        // The timestamp is set after executeRequest returns, so it marks when the request was
        // issued, not when its response arrived.
        lastRequestTime_getMessageHome = System.currentTimeMillis();


    }

    /**
     * 点赞短视频，或者取消赞
     */
    public static void likeVideo(String videoId, String like, HttpCallback callback) {
        GetRequest getRequest = HttpClient.getInstance().get("ShortVideo.likeVideo", "ShortVideo.LikeVideo");
        String uid = "";
        getRequest.params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : uid);
        String token = "";
        getRequest.params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : token);

        getRequest.params("video_id", videoId);
        getRequest.params("is_like", like);
        getRequest.execute(callback);
    }


    /**
     * 连麦开始，展示主播视频窗口
     */
    public static void linkMicShowVideo(String toUid, String pullUrl) {
        GetRequest getRequest = HttpClient.getInstance().get("Live.showVideo", "linkMicShowVideo");
        String uid = "";
        getRequest.params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : uid);
        String token = "";
        getRequest.params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : token);
        // The current user is sent as the room owner (liveuid), so this call assumes the caller is
        // the host.
        getRequest.params("liveuid", AppConfig.getInstance().getUid());
        getRequest.params("touid", toUid);
        getRequest.params("pull_url", pullUrl);
        // The response is discarded because onSuccess has an empty body.
        getRequest.execute(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {

            }
        });
    }


    public static void livePkCheckLive(String liveUid, String stream, HttpCallback callback) {

        GetRequest getRequest = HttpClient.getInstance().get("Livepk.checkLive", "livePkCheckLive");
        String uid = "";
        getRequest.params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : uid);
        String token = "";
        getRequest.params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : token);
        getRequest.params("liveuid", liveUid);

        getRequest.params("stream", stream);
        getRequest.execute(callback);
    }

    /**
     * 搜索主播 Livepk.Search livePkSearchAnchor
     */
    public static void livePkSearchAnchor(String key, int p, HttpCallback callback) {
        GetRequest getRequest = HttpClient.getInstance().get("Livepk.Search", "livePkSearchAnchor");
        String uid = "";
        getRequest.params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : uid);
        String token = "";
        getRequest.params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : token);

        getRequest.params("key", key);

        getRequest.params("p", p);
        getRequest.execute(callback);
    }


    /**
     * 登录，先获取外网 IP 再提交登录请求
     */
    public static void login(Context context, String user, String pass, int auth_method, HttpCallback callback) {


        // This shared static field is read inside ipCallback when it runs, not when login is
        // called. A second login call before the IP arrives changes the source the first request
        // sends.
        sourceChannel = SpDeviceUtil.getInstance().getStringValue("new_user_channel");

        if (TextUtils.isEmpty(sourceChannel) || sourceChannel.equals("Android")) {

            sourceChannel = AppConfig.DefaultChannelStr;

        }
        // The fingerprint is taken and encrypted before the IP lookup and captured as final, so
        // the callback sends the device state from the time of the call.
        final String s = ParamsInterceptor.checkDeviceInfo();


        final String encryStr = AppConfig.encrypt(s, AppConfig.getDecodeKey());

        // The login request is built only once AppConfig.getOutNetIP delivers a value, and net_ip
        // is whatever that value is.
        CommonCallback<String> ipCallback = new CommonCallback<String>() {
            @Override
            public void callback(String value) {
                PostRequest postRequest = HttpClient.getInstance().post("Login.userLogin", "setLoginInfo");
                postRequest.params("user_login", user);
                postRequest.params("user_pass", pass);
                postRequest.params("mobile_code", pass);
                postRequest.params("source", sourceChannel);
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

        // The fetched IP is passed to ipCallback, which sends the login request.
        AppConfig.getOutNetIP(context, 0, ipCallback);
    }

    /**
     * Home.lotteryProfitRankList
     * 转盘中奖榜单
     */
    public static void lotteryProfitRankList(String roomId, int p, HttpCallback callback) {


        GetRequest getRequest = HttpClient.getInstance().get("Home.lotteryProfitRankList", "lotteryProfitRankList");
        String uid = "";
        getRequest.params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : uid);
        String token = "";
        getRequest.params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : token);

        getRequest.params("p", p);

        getRequest.execute(callback);
    }

    public static void manageVideo(String videoIds, String action, HttpCallback callback) {
        GetRequest getRequest = HttpClient.getInstance().get("ShortVideo.manageVideo", "ShortVideo.manageVideo");

        String uid = "";
        getRequest.params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : uid);
        String token = "";
        getRequest.params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : token);

        getRequest.params("action", action);

        getRequest.params("video_ids", videoIds);
        getRequest.execute(callback);
    }

    /**
     * Message.makeMessageAsRead
     * 消息已读
     */
    public static void markMessagesAsRead(String messageId, String type, HttpCallback callback) {
        GetRequest getRequest = HttpClient.getInstance().get("Message.makeMessageAsRead", "markMessageAsRead");
        String uid = "";
        getRequest.params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : uid);
        String token = "";
        getRequest.params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : token);

        getRequest.params("type", type);
        getRequest.params("message_id", messageId);


        getRequest.execute(callback);
    }

    /**
     * 生成订单信息
     */
    public static void newOrder(String goodId, int channelId, String ipString, String message, HttpCallback callback) {

        GetRequest getRequest = HttpClient.getInstance().get("User.newOrder", "newOrder");
        String uid = "";
        getRequest.params("uid", AppConfig.getInstance().getUid() != null ? AppConfig.getInstance().getUid() : uid);
        String token = "";
        getRequest.params("token", AppConfig.getInstance().getToken() != null ? AppConfig.getInstance().getToken() : token);


        // Server field names differ from the argument names here: money takes goodId, and name
        // takes ipString.
        getRequest.params("money", goodId);
        getRequest.params("channelID", channelId);
        // Both SDK support flags are always sent as true.
        getRequest.params("supportPaySDK2", true);
        getRequest.params("supportPaySDK", true);
        getRequest.params("name", ipString);

        getRequest.params("msg", message);
        getRequest.execute(callback);
    }

}
