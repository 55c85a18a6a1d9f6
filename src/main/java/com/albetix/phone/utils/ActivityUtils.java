/*
 * Routes app scheme strings and web links to screens, dialogs and web views, and keeps a registry
 * of open activities. startIntentFromScheme is the main entry: it drops empty URLs and any call
 * within 800 ms of the last accepted one. It then tests the URL against an ordered chain of prefix
 * and substring checks, and the first match wins. Some branches fetch data over HTTP and navigate
 * only inside the callback. Web links go through hasContentHost, replaceHost and isAppHost, which
 * decide host rewriting and placeholder filling; parseURL and enterGameWithPlatAndKindId serve the
 * game and live-room schemes.
 */
package com.albetix.phone.utils;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import cn.stool.skyshield.SkyShield;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hjq.toast.ToastUtils;
import com.albetix.phone.AppConfig;
import com.albetix.phone.MyApplicationAssistant;
import com.albetix.phone.R;
import com.albetix.phone.activity.AbsActivity;
import com.albetix.phone.activity.BillActivity;
import com.albetix.phone.activity.BindEmailActivity;
import com.albetix.phone.activity.BindPhoneNumberActivity;
import com.albetix.phone.activity.CenterLotteryActivity1;
import com.albetix.phone.activity.CenterLotteryActivity2;
import com.albetix.phone.activity.CenterLotteryActivity3;
import com.albetix.phone.activity.CenterLotteryActivity4;
import com.albetix.phone.activity.CenterLotteryActivity5;
import com.albetix.phone.activity.CenterLotteryActivityLHC;
import com.albetix.phone.activity.CenterLotteryActivityNiuNiu;
import com.albetix.phone.activity.CenterLotteryActivitySC;
import com.albetix.phone.activity.CenterLotteryActivitySSC;
import com.albetix.phone.activity.ChargeActivity;
import com.albetix.phone.activity.CountryFilterActivity;
import com.albetix.phone.activity.DailySignInDialog;
import com.albetix.phone.activity.EditProfileActivity;
import com.albetix.phone.activity.FansActivity;
import com.albetix.phone.activity.FollowActivity;
import com.albetix.phone.activity.GameCapitalExchangeActivity;
import com.albetix.phone.activity.GameCenterActivity;
import com.albetix.phone.activity.GameWebActivity;
import com.albetix.phone.activity.GameWithdrawActivity;
import com.albetix.phone.activity.InteractiveMessageActivity;
import com.albetix.phone.activity.KingSalaryDialog;
import com.albetix.phone.activity.LiveRecordActivity;
import com.albetix.phone.activity.LuckyDrawDialog;
import com.albetix.phone.activity.MainActivity;
import com.albetix.phone.activity.MissionListDialog;
import com.albetix.phone.activity.MsgCenterActivity;
import com.albetix.phone.activity.MyCreateActivity;
import com.albetix.phone.activity.MyProfitActivity;
import com.albetix.phone.activity.PatternLockActivity;
import com.albetix.phone.activity.PopularizeActivity;
import com.albetix.phone.activity.RebateDialog;
import com.albetix.phone.activity.RegionsExchangeRateChooseActivity;
import com.albetix.phone.activity.RewardsCenterListActivity;
import com.albetix.phone.activity.SettingActivity;
import com.albetix.phone.activity.SystemMessageActivity;
import com.albetix.phone.activity.WalletListActivity;
import com.albetix.phone.activity.WebViewActivity;
import com.albetix.phone.activity.X5WebViewActivity;
import com.albetix.phone.activity.YYKJActivity;
import com.albetix.phone.bean.CountryDataBean;
import com.albetix.phone.bean.LiveBean;
import com.albetix.phone.bean.MainLiveEvent;
import com.albetix.phone.bean.MessageTypeBean;
import com.albetix.phone.bean.VipPayBean;
import com.albetix.phone.dialog.LiveTaskDialogFragment;
import com.albetix.phone.gamecenter.GameCenterOldStyleActivity;
import com.albetix.phone.gamecenter.GameCenterStyleResp;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.interfaces.CommonCallback;
import com.albetix.phone.views.AnchorCenterViewHolder;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

public class ActivityUtils {
    public static String TransitionFromName = ""; // 哪里点的
    /**
     * These position fields and the name above are static and shared process-wide; nothing in this
     * class reads or writes them, and the ints start at 0 until some caller sets them.
     */
    public static int TransitionFromPositionLiveVideo ; // 点的哪一个index
    public static int TransitionFromPositionLongVideo ; // 点的哪一个index
    public static int TransitionFromPositionShortVideo ; // 点的哪一个index
    public static int TransitionFromPositionSkitVideo ; // 点的哪一个index
    public static final String TRANSITION_TAG_IMG = "imgTransition";

    private static final long CLICK_DELAY = 800;   // 限制连续跳转的间隔时间为0.8秒
    /**
     * Shared by every caller, so a jump started from one screen also blocks a jump from another
     * screen within CLICK_DELAY. Starting at 0 lets the first call always pass.
     */
    private static long lastClickTime = 0;

    private ActivityUtils() {}

    /**
     * The constructor is private, so this is the only instance; the activity list below is static,
     * so the instance only gives callers a handle to the shared list.
     */
    private final static ActivityUtils single = new ActivityUtils();

    public static ActivityUtils getInstance() {
        return single;
    }

    /**
     * Insertion order is kept, and entries stay referenced here until removeActivity or
     * finishAllActivity drops them.
     */
    private static ArrayList<Activity> activityStack = new ArrayList<>();

    //页面 入栈
    public void addActivity(Activity activity) {
        // No duplicate check, so an activity added twice stays listed until it has been removed
        // twice.
        activityStack.add(activity);
    }

    //页面 出栈
    public void removeActivity(Activity activity) {
        // ArrayList.remove drops only the first equal entry; an activity that is not listed leaves
        // the list unchanged.
        activityStack.remove(activity);
    }

    /**
     * Finishes every non-null entry in registration order, clears the app's background flag
     * through MyApplicationAssistant, then empties the list, so entries whose removeActivity has
     * not run yet are dropped here anyway.
     */
    public void finishAllActivity() {
        int size = activityStack.size();
        for (int i = 0; i < size; i++) {
            if (null != activityStack.get(i)) {
                activityStack.get(i).finish();
            }
        }

        MyApplicationAssistant.getInstance().setBackground(false);
        activityStack.clear();
    }

    /**
     * Returns true when the URL text contains any cached host line, or else the loopback prefix or
     * AppConfig.HOST. This is a substring test, not a host parse, so a match inside the path or
     * query also counts: with cached hosts "a.com\nb.com", a URL whose query holds "b.com" returns
     * true. The context argument plays no part in the result.
     */
    public static boolean hasContentHost(Context context, String url) {
        boolean hasContentHost = false;

        // 获取缓存的 host 列表
        String hosts = SkyShield.getInstance().getCachedHosts();
        if (!TextUtils.isEmpty(hosts)) {
            // 将路径列表字符串转换为列表
            ArrayList<String> hostList = new ArrayList<>(Arrays.asList(hosts.split("\n")));

            for (String path : hostList) {
                // Blank lines from the split give empty strings, and url.contains("") is true for
                // every URL, so skipping them keeps one blank line from matching everything.
                if (!path.isEmpty() && url.contains(path)) {
                    hasContentHost = true;
                    break;
                }
            }
        }

        if (!hasContentHost) {
            // Used only when no cached host matched, so the cached list is checked first and these
            // two fixed strings act as the fallback.
            hasContentHost = url.contains("127.0.0") || url.contains(AppConfig.HOST);
        }

        return hasContentHost;
    }


    //判断跳转的地址
    public static void startIntentFromScheme(Context context, int flags, String url, String titleStr) {
        if (TextUtils.isEmpty(url)) {
            return; // 如果url为空，直接返回
        }
        long curTime = System.currentTimeMillis();
        // 如果在指定的时间间隔内，直接返回
        if (curTime - lastClickTime < CLICK_DELAY) {
            return;
        }
        // 更新上一次执行跳转的时间
        lastClickTime = curTime;

        Intent intent;
        if ("checkin://".equals(url)) {
            DailySignInDialog.show(context);
        } else if (url.startsWith("salary://")) {
            KingSalaryDialog.show(context);
        } else if (url.startsWith("gesture-pwd://")) {
            PatternLockActivity.startUpdate(context);
        } else if (url.startsWith("task://")) {
            MissionListDialog.show(context, url.replace("task://?title_group_id=", ""), titleStr);
        } else if (url.startsWith("my-earnings://")) {
            intent = new Intent(context, MyProfitActivity.class);
            if (flags > 0) {
                intent.setFlags(flags);
            }
            // The creator-earnings branch below opens the same screen and differs only by setting
            // isCreator to true.
            intent.putExtra("isCreator", false);
            intent.putExtra("titleName", titleStr);
            context.startActivity(intent);
        } else if (url.startsWith("creator-earnings://")) {
            intent = new Intent(context, MyProfitActivity.class);
            if (flags > 0) {
                intent.setFlags(flags);
            }
            intent.putExtra("titleName", titleStr);
            intent.putExtra("isCreator", true);
            context.startActivity(intent);
        } else if (url.startsWith("promotion://")) {
            PopularizeActivity.forward(context);
        } else if (url.startsWith("charge://")) {
            // The flags overload is chosen only for positive flags; the same split repeats for the
            // other forward helpers in this method.
            if(flags>0){
                ChargeActivity.forward(context, flags);
            }else{
                ChargeActivity.forward(context);
            }
        } else if (url.startsWith("lucky-draw://")) {
            LuckyDrawDialog.show(context);
        } else if (url.startsWith("creation-hub://")) {
            intent = new Intent(context, MyCreateActivity.class);
            if (flags > 0) {
                intent.setFlags(flags);
            }
            context.startActivity(intent);
        } else if (url.startsWith("wallet://")) {
            if (flags > 0) {
                WalletListActivity.forward(context, titleStr,flags);
            } else {
                WalletListActivity.forward(context, titleStr);
            }
        } else if (url.startsWith("rewards-center://") || url.startsWith("nav://task")) {
            intent = new Intent(context, RewardsCenterListActivity.class);
            intent.putExtra("title", titleStr);
            if (flags > 0) {
                intent.setFlags(flags);
            }
            context.startActivity(intent);
        } else if (url.startsWith("live-task://")) {
            LiveTaskDialogFragment dialogFragment = new LiveTaskDialogFragment();
            dialogFragment.titleStr = titleStr;
            // The context is cast to AbsActivity to reach its fragment manager, so this scheme
            // needs an AbsActivity context; any other Context throws ClassCastException here.
            dialogFragment.show(((AbsActivity) context).getSupportFragmentManager(), "LiveTaskDialogFragment");
        } else if (url.startsWith("rebate://")) {
            RebateDialog.show(context);
        } else if (url.startsWith("vippay://")) {
            // The request shows a loading dialog built from the same context, and the web view
            // opens only from the callback.
            HttpUtil.getVIPPAYInfo(new HttpCallback() {
                @Override
                public void onSuccess(int code, String msg, String[] info) {
                    // On code 0 with at least one info element, the first element is parsed. Any
                    // other response, including code 0 with an empty info array, shows the server
                    // message as a toast instead.
                    if (code == 0 && info != null && info.length > 0) {
                        try {
                            JSONObject jsonObject = JSON.parseObject(info[0]);
                            VipPayBean vipPayBean = JSON.toJavaObject(jsonObject, VipPayBean.class);
                            // Appends the token as a "t" query parameter: address "H" with token
                            // "T" gives "H?t=T". Any parse failure or null field lands in the
                            // ignored catch, so nothing opens and no message is shown.
                            String webUrl = vipPayBean.getResult().getData().getH5WebAddress() + "?t=" + vipPayBean.getResult().getToken();
                            if (flags > 0) {
                                WebViewActivity.forward2(context, webUrl, flags);
                            } else {
                                WebViewActivity.forward2(context, webUrl);
                            }
                        } catch (Exception ignored) {
                        }
                    }else{
                        ToastUtils.show(msg);
                    }
                }

                @Override
                public boolean showLoadingDialog() {
                    return true;
                }

                @Override
                public Dialog createLoadingDialog() {
                    return DialogUitl.loadingDialog(context);
                }
            });
        } else if (url.startsWith("customer-service://")) {
            // The chat URL arrives asynchronously. It is used only when it is non-empty and a user
            // bean exists, otherwise nothing happens.
            AppConfig.getInstance().getChatServerUrl(new CommonCallback<String>() {
                @Override
                public void callback(String bean) {
                    if(!TextUtils.isEmpty(bean) && AppConfig.getInstance().getUserBean() != null){
                        // Fills the {uid}, {name} and {token} placeholders with the current user's
                        // values, then opens the URL with the customer-service title from string
                        // resources.
                        String chatServerUrl = bean.replace("{uid}",  AppConfig.getInstance().getUid())
                                .replace("{name}", AppConfig.getInstance().getUserBean().getUserNiceName())
                                .replace("{token}", AppConfig.getInstance().getToken());
                        if (flags > 0) {
                            WebViewActivity.forward4(context, chatServerUrl, WordUtil.getString(R.string.activity_login_connectkefu1), flags);
                        }else{
                            WebViewActivity.forward4(context, chatServerUrl, WordUtil.getString(R.string.activity_login_connectkefu1));
                        }
                    }
                }
            }, context);
        } else if (url.startsWith("short-drama://")) {
            // 不做跳转
        } else if (url.startsWith("settings://")) {
            intent = new Intent(context, SettingActivity.class);
            if (flags > 0) {
                intent.setFlags(flags);
            }
            context.startActivity(intent);
        } else if (url.startsWith("my-message://")) {
            String type = url.replace("my-message://?type=", "");
            if (!TextUtils.isEmpty(type)) {
                // Fetches the message types, finds the first entry whose type equals the requested
                // one, and opens the social screen when its display type is "social", otherwise
                // the system message screen.
                MainActivity.onCheckMsgUnreadCount(new CommonCallback<String>() {
                    @Override
                    public void callback(String bean) {
                        try {
                            List<MessageTypeBean> list = JSON.parseArray(bean, MessageTypeBean.class);
                            for (MessageTypeBean msgBean : list) {
                                if (msgBean.getType().equals(type)) {
                                    if (msgBean.getDisplay_type().contentEquals("social")) {
                                        Intent intent = new Intent(context, InteractiveMessageActivity.class);
                                        intent.putExtra("type", msgBean.getType());
                                        intent.putExtra("title", msgBean.getTitle());
                                        if (flags > 0) {
                                            intent.setFlags(flags);
                                        }
                                        context.startActivity(intent);
                                    } else {
                                        Intent intent = new Intent(context, SystemMessageActivity.class);
                                        intent.putExtra("type", msgBean.getType());
                                        intent.putExtra("title", msgBean.getTitle());
                                        if (flags > 0) {
                                            intent.setFlags(flags);
                                        }
                                        context.startActivity(intent);
                                    }
                                    // Returning here skips the fallback below, so the message
                                    // center opens only when no type matched or parsing threw.
                                    return;
                                }
                            }
                            //无效值，跳转到消息列表
                            MsgCenterActivity.forward(context,flags);

                        } catch (Exception ignored) {
                            //无效值，跳转到消息列表
                            MsgCenterActivity.forward(context,flags);
                        }
                    }
                });
            } else {
                MsgCenterActivity.forward(context,flags);
            }
        } else if (url.startsWith("game-withdraw://?num=")) {
            String payid = url.replace("game-withdraw://?num=", "");
            intent = new Intent(context, GameWithdrawActivity.class);
            intent.putExtra("chooseId", payid);
            if (flags > 0) {
                intent.setFlags(flags);
            }
            context.startActivity(intent);
        } else if (url.startsWith("personal-home://")) {
            String uid = url.replace("personal-home://?uid=", "");
            if(flags>0){
                AnchorCenterViewHolder.forward(context, uid, flags);
            }else{
                AnchorCenterViewHolder.forward(context, uid);
            }
        } else if (url.startsWith("game-withdraw://")) {
            intent = new Intent(context, GameWithdrawActivity.class);
            if (flags > 0) {
                intent.setFlags(flags);
            }
            context.startActivity(intent);
        } else if (url.startsWith("regions-exchange-rate-choose://")) {
            intent = new Intent(context, RegionsExchangeRateChooseActivity.class);
            if (flags > 0) {
                intent.setFlags(flags);
            }
            context.startActivity(intent);
        } else if (url.startsWith("bind-phone-number://") || "bindphone://".equals(url)) {
            intent = new Intent(context, BindPhoneNumberActivity.class);
            if (flags > 0) {
                intent.setFlags(flags);
            }
            context.startActivity(intent);
        } else if (url.startsWith("bind-email-number://") || "bindemail://".equals(url)) {
            intent = new Intent(context, BindEmailActivity.class);
            if (flags > 0) {
                intent.setFlags(flags);
            }
            context.startActivity(intent);
        } else if (url.startsWith("capital://")) {
            intent = new Intent(context, GameCapitalExchangeActivity.class);
            if (flags > 0) {
                intent.setFlags(flags);
            }
            context.startActivity(intent);
        } else if (url.startsWith("make-money://") ||  url.contains("promote-makemoney://")) {
            intent = new Intent(context, PopularizeActivity.class); //赚钱
            if (flags > 0) {
                intent.setFlags(flags);
            }
            context.startActivity(intent);
        } else if (url.startsWith("Live-Record://")) {
            LiveRecordActivity.forward(context, AppConfig.getInstance().getUserBean());
        } else if (url.startsWith("self-info-edit://")) {
            intent = new Intent(context, EditProfileActivity.class);//个人资料
            if (flags > 0) {
                intent.setFlags(flags);
            }
            context.startActivity(intent);
        } else if (url.startsWith("follow://")) {
            intent = new Intent(context, FollowActivity.class);//关注
            intent.putExtra("toUid",AppConfig.getInstance().getUid());
            if (flags > 0) {
                intent.setFlags(flags);
            }
            context.startActivity(intent);
        } else if (url.startsWith("fans://")) {
            intent = new Intent(context, FansActivity.class);//粉丝
            intent.putExtra("toUid",AppConfig.getInstance().getUid());
            if (flags > 0) {
                intent.setFlags(flags);
            }
            context.startActivity(intent);
        } else if (url.startsWith("coinrecord://")) {
            intent = new Intent(context, BillActivity.class);//账变记录
            if (flags > 0) {
                intent.setFlags(flags);
            }
            context.startActivity(intent);
        } else if (url.startsWith("level://")) {
            if(flags>0){
                X5WebViewActivity.forward(context, flags, url.replace("level://", ""), true);
            }else{
                X5WebViewActivity.forward(context, url.replace("level://", ""), true);
            }
        } else if (url.contains("http")) {
            boolean hasContentHost = hasContentHost(context, url);

            if(hasContentHost){
                // Cached or app hosts are moved onto the current AppConfig host, keeping the path,
                // query and fragment (see replaceHost).
                url = ActivityUtils.replaceHost(url, AppConfig.getHost());
            }

            url = NavUtil.INSTANCE.decodeUrl(url);

            // {uid} and {name} are filled for every web link, whatever its host.
            url = url.replace("{uid}", AppConfig.getInstance().getUid());
            url = url.replace("{name}", AppConfig.getInstance().getUserBean().getUserNiceName());
            // The token is filled in only when the URL passed the content-host check and its
            // parsed host equals the app host. For other hosts the {token} placeholder stays in
            // the URL as is.
            if (hasContentHost && isAppHost(url)) {
                url = url.replace("{token}", AppConfig.getInstance().getToken());
            }

            if(flags>0){
                X5WebViewActivity.forward(context, flags, url, hasContentHost);
            }else{
                X5WebViewActivity.forward(context, url, hasContentHost);
            }
        } else if(url.contains("fuckactivity://") || url.contains("nav://fuckgirl")){
            YYKJActivity.forward(context);
        }else if(url.contains("thirdgame://")){
            // Missing game or kindid keys come back as null from the map and are passed on
            // unchanged.
            Map<String, String> params = parseURL(url);
            String game = params.get("game");
            String kindid = params.get("kindid");
            enterGameWithPlatAndKindId(context, game, kindid);
        }else if(url.contains("enterroom://")){
            Map<String, String> params = parseURL(url);
            String liveuid = params.get("liveuid");
            String lottery_type = params.get("lottery_type");

            // With no cached "liveHome" list, the hot list is fetched first and the choice is made
            // in the callback; the return at the end of this block keeps the cached-list path from
            // also running.
            List<LiveBean> liveBeans = LiveStorge.getInstance().get("liveHome");
            if(liveBeans == null || liveBeans.isEmpty()){
                // liveuid is reassigned further down, so it is not effectively final and the
                // anonymous callback cannot capture it; this copy gives the callback a capturable
                // value.
                String requestUid = liveuid;
                HttpUtil.getHot(1, "", new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String[] info) {
                        List<LiveBean> liveBeans = LiveStorge.getInstance().get("liveHome");
                        if (code == 0) {
                            // Parses the first info element and stores its current region as the
                            // selected live region before reading the list.
                            JSONObject object = JSON.parseObject(info[0]);
                            CountryDataBean currentCountry = JSON.parseObject(object.getString("live_current_region"), CountryDataBean.class);
                            CountryFilterActivity.setSelectedLiveRegion(currentCountry);

                            String list = object.getString("list");
                            List<LiveBean> liveTemp;
                            // When the response has no "list" key, the whole first info element is
                            // treated as a one-element array of live entries.
                            if (list != null) {
                                liveTemp = JSON.parseArray(list, LiveBean.class);
                            } else {
                                liveTemp = JSON.parseArray("[" + info[0] + "]", LiveBean.class);
                            }

                            // The cache and the working list are replaced only by a non-empty
                            // result, so an empty response keeps whatever list was read at the top
                            // of the callback.
                            if(liveTemp != null && liveTemp.size()>0){
                                LiveStorge.getInstance().put("liveHome", liveTemp);
                                liveBeans = liveTemp;
                            }

                            String uid = requestUid;
                            if(TextUtils.isEmpty(uid)){
                                Random randam = new Random();
                                if (liveBeans == null || liveBeans.isEmpty()) {
                                    // 没有可进入的直播间
                                } else if (!TextUtils.isEmpty(lottery_type)) {
                                    // Uses the same rule as the cached path below: the loop does
                                    // not break, so the last matching entry wins, and the first
                                    // entry is used when none matches.
                                    for(LiveBean liveTemp1:liveBeans){
                                        if(lottery_type.equals(liveTemp1.getLottery_type())){
                                            uid = liveTemp1.getUid();
                                        }
                                    }

                                    if(TextUtils.isEmpty(uid)){
                                        uid = liveBeans.get(0).getUid();
                                    }
                                } else {
                                    if (liveBeans != null && !liveBeans.isEmpty()) {
                                        uid = liveBeans.get(randam.nextInt(liveBeans.size())).getUid();
                                    }
                                }
                            }

                            // The event is posted even when no uid could be chosen, for example
                            // when the list is still empty, so it may carry an empty or null uid.
                            MainLiveEvent event = new MainLiveEvent("liveHome", uid);
                            EventBus.getDefault().post(event);
                        }
                    }
                });
                return;
            }

            // An explicit liveuid is used as given. Otherwise a lottery_type picks the last room
            // of that type, falling back to the first room; with no type, a random room is picked.
            // Example: rooms A(1), B(2), C(2) with lottery_type "2" give C's uid.
            if(TextUtils.isEmpty(liveuid)){
                Random randam = new Random();

                if (!TextUtils.isEmpty(lottery_type)) {
                    for(LiveBean liveTemp:liveBeans){
                        if(lottery_type.equals(liveTemp.getLottery_type())){
                            liveuid = liveTemp.getUid();
                        }
                    }

                    if(TextUtils.isEmpty(liveuid)){
                        liveuid = liveBeans.get(0).getUid();
                    }
                } else {
                    if (liveBeans != null && !liveBeans.isEmpty()) {
                        liveuid = liveBeans.get(randam.nextInt(liveBeans.size())).getUid();
                    }
                }
            }

            MainLiveEvent event = new MainLiveEvent("liveHome", liveuid);
            EventBus.getDefault().post(event);
        } else if(url.contains("game-center://")) {
            GameCenterActivity.forward(context);
        } else {
            // Reached by any URL that matched none of the branches above.
            ToastUtils.show(WordUtil.getString(R.string.schemeUnsupport));
        }
    }

    /**
     * Only code 1002 is acted on: the server message is shown, then the phone binding screen
     * opens. Every other code is ignored.
     */
    public static void startFailedIntentFromCode(Context context, int code, String msg){
        if(code == 1002){
            ToastUtils.show(msg);
            Intent intent = new Intent(context, BindPhoneNumberActivity.class);
            context.startActivity(intent);
        }
    }

    public static Map<String, String> parseURL(String url) {
        Map<String, String> params = new HashMap<>();
        Uri uri = Uri.parse(url);

        String query = uri.getEncodedQuery();
        if (query == null) {
            return params; // 返回一个空的 Map 如果 URL 没有查询参数
        }

        String[] pairs = query.split("&");
        for (String pair : pairs) {
            int idx = pair.indexOf("=");
            // Skips pairs with no "=" and pairs whose "=" is the last character, so "k=" yields no
            // entry. A repeated key keeps its last value, and "a=b=c" gives key a with value
            // "b=c".
            if (idx != -1 && idx < pair.length() - 1) {
                String key = Uri.decode(pair.substring(0, idx));
                String value = Uri.decode(pair.substring(idx + 1));
                params.put(key, value);
            }
        }

        return params;
    }

    /**
     * Builds a URL with the scheme, host and port of domainUrl and the user info, query and
     * fragment of originalUrl; the port is -1, meaning none, when domainUrl has no port. On any
     * URI syntax error the original URL is returned unchanged.
     */
    public static String replaceHost(String originalUrl, String domainUrl) {
        try {
            URI originalUri = new URI(originalUrl);
            URI domainUri = new URI(domainUrl);

            // 构建新的URI，替换协议、主机和端口，并拼接路径
            URI newUri = new URI(domainUri.getScheme(), originalUri.getUserInfo(), domainUri.getHost(), domainUri.getPort(), (domainUri.getPath()+originalUri.getPath()).replace("//","/").replace("v1/v1/","v1/") , originalUri.getQuery(), originalUri.getFragment());

            // 将新的URI转换为字符串并返回
            return newUri.toString();
        } catch (URISyntaxException e) {
            // 处理URI语法错误
            return originalUrl;
        }
    }

    /**
     * Compares the parsed hosts case-insensitively. A URL with no parsable host, or either URL
     * failing to parse, yields false.
     */
    private static boolean isAppHost(String url) {
        try {
            String host = new URI(url).getHost();
            String appHost = new URI(AppConfig.getHost()).getHost();
            return host != null && host.equalsIgnoreCase(appHost);
        } catch (URISyntaxException e) {
            return false;
        }
    }

    /**
     * Below Android 8.0 this returns true without asking the system; from 8.0 on, a missing
     * NotificationManager counts as disabled.
     */
    public static boolean isNotificationEnabled(Context context) {
        boolean isEnabled = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //8.0手机以上
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager == null || !manager.areNotificationsEnabled()) {
                isEnabled = false;
            }
        }
        return isEnabled;
    }

    /**
     * Uses the same cached-host substring test as hasContentHost, but the only fallback is
     * AppConfig.HOST, so a loopback URL is not accepted here.
     */
    public static boolean hasGameContentHost(Context context, String url) {
        boolean hasContentHost = false;

        // 获取缓存的 host 列表
        String hosts = SkyShield.getInstance().getCachedHosts();
        if (!TextUtils.isEmpty(hosts)) {
            // 将路径列表字符串转换为列表
            ArrayList<String> hostList = new ArrayList<>(Arrays.asList(hosts.split("\n")));

            for (String path : hostList) {
                if (!path.isEmpty() && url.contains(path)) {
                    hasContentHost = true;
                    break;
                }
            }
        }

        if(!hasContentHost){
            hasContentHost = url.contains(AppConfig.HOST);
        }

        return hasContentHost;
    }

    public static void enterGameWithPlatAndKindId(Context context, String game, String kindid) {
        // Any game other than "lottery", including null, goes to the web game screen with the raw
        // kindid.
        if (!"lottery".equals(game)) {
            GameWebActivity.enterGame(context, game, kindid);
        } else {
            Class<? extends Activity> cls = GameCenterOldStyleActivity.class;
            Bundle bundle = null;
            // The old-style screen is the default class. When GameCenterStyleResp reports the new
            // style, the switch maps known kind ids to their screens, so "6" or "11" opens
            // CenterLotteryActivitySSC, and an id not listed stays on the old-style screen.
            if (GameCenterStyleResp.isNewStyle(kindid)) {
                switch (kindid) {
                    case "26":
                    case "27":
                        cls = CenterLotteryActivity1.class;
                        break;
                    case "6":
                    case "11":
                        cls = CenterLotteryActivitySSC.class;
                        break;
                    case "10":
                        cls = CenterLotteryActivityNiuNiu.class;
                        break;
                    case "31":
                        cls = CenterLotteryActivity3.class;
                        break;
                    case "28":
                        cls = CenterLotteryActivity2.class;
                        break;
                    case "29":
                        cls = CenterLotteryActivity4.class;
                        break;
                    case "30":
                        cls = CenterLotteryActivity5.class;
                        break;
                    case "8":
                        cls = CenterLotteryActivityLHC.class;
                        break;
                    case "9":
                    case "14":
                        cls = CenterLotteryActivitySC.class;
                        break;
                }
                bundle = new Bundle();
                bundle.putString("type", kindid);
            } else {
                bundle = new Bundle();
                bundle.putString("type", kindid);
            }

            // Both style branches put the same "type" into the bundle, and it is set again as a
            // direct extra. The key and value match, so the target reads the same kindid either
            // way.
            Intent intent = new Intent(context, cls);
            intent.putExtras(bundle);
            intent.putExtra("type", kindid);
            context.startActivity(intent);
        }
    }
}
