package com.albetix.phone.http;
import android.text.TextUtils;
import com.alibaba.fastjson.JSONArray;
import com.hjq.toast.ToastUtils;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.albetix.phone.AppConfig;
import com.albetix.phone.R;
import com.albetix.phone.bean.UserBean;
import com.albetix.phone.interfaces.CommonCallback;
import com.albetix.phone.utils.SpUtil;
import com.albetix.phone.utils.WordUtil;

import java.io.File;
import java.util.Locale;

/**
 * Http请求
 */
public class HttpUtil {

    /**
     * Every request in this class sends uid and token. Where a value is null, "" is sent instead,
     * so both parameters are always present.
     */
    public static void getAliCdnRecord(String id, HttpCallback callback) {
        GetRequest request = (GetRequest) HttpClient.getInstance().get("User.getAliCdnRecord", "getAliCdnRecord").params(
                "id", id).params("uid", AppConfig.getInstance().getUid() == null ? "" : AppConfig
                .getInstance().getUid()).params("token", AppConfig.getInstance().getToken() == null ?
                "" : AppConfig.getInstance().getToken());
        request.execute(callback);
    }

    public static void getBalance(HttpCallback callback) {
        GetRequest getRequest = (GetRequest) HttpClient.getInstance().get("User.getBalance", "getBalance").params("uid"
                , AppConfig.getInstance().getUid() == null ? "" : AppConfig.getInstance().getUid())
                .params("token", AppConfig.getInstance().getToken() == null ? "" :
                        AppConfig.getInstance().getToken());
        getRequest.execute(callback);
    }

    public static void doCash(String coin, String accountId, HttpCallback callback) {
        GetRequest request = (GetRequest) HttpClient.getInstance().get("User.setCash", "doCash").params("uid",
                AppConfig.getInstance().getUid() == null ? "" : AppConfig.getInstance().getUid()).params(
                "token", AppConfig.getInstance().getToken() == null ? "" : AppConfig.getInstance()
                        .getToken());
        // coin is sent under the name cashvote, and accountId as accountid.
        request.params("cashvote", coin);
        request.params("accountid", accountId);
        request.execute(callback);
    }

    public static void doCashCreator(String coin, String accountId, HttpCallback callback) {
        // Same parameters as doCash but a different endpoint, User.setCrcash. The second argument
        // "doCash" is shared with doCash.
        GetRequest request = (GetRequest) HttpClient.getInstance().get("User.setCrcash", "doCash").params("uid",
                AppConfig.getInstance().getUid() == null ? "" : AppConfig.getInstance().getUid()).params(
                "token", AppConfig.getInstance().getToken() == null ? "" : AppConfig.getInstance()
                        .getToken());
        request.params("cashvote", coin);
        request.params("accountid", accountId);
        request.execute(callback);
    }

    public static void deleteCashAccount(String id, HttpCallback callback) {
        GetRequest request = (GetRequest) HttpClient.getInstance().get("User.DelUserAccount", "deleteCashAccount").params
                ("uid", AppConfig.getInstance().getUid() == null ? "" : AppConfig.getInstance()
                        .getUid()).params("token", AppConfig.getInstance().getToken() == null ? "" :
                AppConfig.getInstance().getToken());
        request.params("id", id);
        request.execute(callback);
    }

    public static void getAllImpress(final String touid, final HttpCallback callback) {
        GetRequest request = (GetRequest) HttpClient.getInstance().get("User.GetUserLabel", "getAllImpress").params("uid",
                AppConfig.getInstance().getUid() == null ? "" : AppConfig.getInstance().getUid()).params(
                "token", AppConfig.getInstance().getToken() == null ? "" : AppConfig.getInstance()
                        .getToken());
        request.params("touid", touid);
        request.execute(callback);
    }

    public static void getBaseInfo(CommonCallback<UserBean> callback) {
        GetRequest request = (GetRequest) HttpClient.getInstance().get("User.getBaseInfo", "getBaseInfo").params("uid",
                AppConfig.getInstance().getUid() == null ? "" : AppConfig.getInstance().getUid()).params(
                "token", AppConfig.getInstance().getToken() == null ? "" : AppConfig.getInstance()
                        .getToken());
        request.execute(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // Only a zero code with at least one info entry counts as success. info[0] is
                // parsed first and is stored under "userInfo" only if parsing did not throw.
                if (code == 0 && info.length > 0) {
                    try {
                        UserBean u = saveUserinfo(info[0]);
                        SpUtil.getInstance().setStringValue("userInfo", info[0]);
                        if (callback != null) {
                            callback.callback(u);
                        }
                    } catch (Exception e) {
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

    /**
     * Uses the cached user bean when there is one and then answers synchronously. Only a missing
     * bean triggers a network fetch. The callback must not be null when a bean is cached, because
     * that branch calls it without a check.
     */
    public static void getBaseInfoCheckFirst(CommonCallback<UserBean> callback) {
        UserBean bean = AppConfig.getInstance().getUserBean();
        if (bean == null) {
            getBaseInfo(callback);
        } else {
            callback.callback(AppConfig.getInstance().getUserBean());
        }
    }

    public static void getBalanceNew(HttpCallback httpCallback) {
        // Shares the second argument "getBalance" with getBalance while calling
        // User.getBalanceNew.
        GetRequest request = (GetRequest) HttpClient.getInstance().get("User.getBalanceNew", "getBalance").params("uid",
                AppConfig.getInstance().getUid() == null ? "" : AppConfig.getInstance().getUid()).params(
                "token", AppConfig.getInstance().getToken() == null ? "" : AppConfig.getInstance()
                        .getToken());
        request.execute(httpCallback);
    }

    public static void enterRoom(String liveuid, String stream, HttpCallback callback) {
        PostRequest request = (PostRequest) HttpClient.getInstance().post("Live.enterRoom", "enterRoom").params("uid",
                AppConfig.getInstance().getUid() == null ? "" : AppConfig.getInstance().getUid()).params(
                "token", AppConfig.getInstance().getToken() == null ? "" : AppConfig.getInstance()
                        .getToken());
        request.params("liveuid", liveuid);
        request.params("stream", stream);
        request.execute(callback);
    }

    /**
     * Returns without calling the callback when no user bean is cached, so a caller waiting on the
     * callback gets no reply at all in that case.
     */
    public static void createRoom(String title, int type, int liveClassId, int typeNum, float typePayingVideo,
                                  int typePayingRoom, File file, String lotteryType, String cmdList,
                                  String userCmdList, int supportVibrator, int isObs, HttpCallback callback) {
        UserBean userBean = AppConfig.getInstance().getUserBean();
        if (userBean == null) {
            return;
        }
        String contactCost = "0";
        try {
            JSONArray contactJson = AppConfig.getInstance().getlive_contact_cost();
            if (contactJson != null) {
                String[] contactArray = new String[contactJson.size()];
                for (int i = 0; i < contactJson.size(); i++) {
                    contactArray[i] = contactJson.getString(i);
                }
                if (contactArray.length > 0) {
                    // type picks the entry from the contact cost list, e.g. ["0","5","10"] with
                    // type 2 gives "10". An index out of range, or any other exception while
                    // reading the list, leaves contactCost at "0".
                    contactCost = contactArray[type];
                } else {
                    contactCost = "0";
                }
            }
        } catch (Exception e) {
            // contactCost keeps its default "0"
        }
        // With typeNum 1 the integer room price is sent, formatted with Locale.ENGLISH so the
        // digits stay ASCII whatever the device locale (30 gives "30"). Otherwise the float video
        // price is sent through String.valueOf (2.5f gives "2.5").
        String lockVal = typeNum == 1 ? String.format(Locale.ENGLISH, "%d", typePayingRoom)
                : String.valueOf(typePayingVideo);
        // Unlike the other requests here, uid and token go in exactly as AppConfig returns them,
        // with no substitution of "" for null.
        PostRequest request = (PostRequest) HttpClient.getInstance().post("Live.createRoom", "createRoom").params("uid",
                AppConfig.getInstance().getUid()).params("token", AppConfig.getInstance().getToken()).params
                ("user_nicename", userBean.getUserNiceName()).params("city", AppConfig.getInstance()
                .getCity()).params("contactCost", contactCost).params("province", AppConfig.getInstance(
        ).getProvince()).params("lat", AppConfig.getInstance().getLat()).params("lng", AppConfig
                .getInstance().getLng()).params("title", title).params("liveclassid", liveClassId)
                .params("encryption", AppConfig.getInstance().getIsOpenEncryption() ? "1" : "0").params("type",
                        typeNum).params("type_val", lockVal).params("lotteryType", lotteryType).params("cmdList",
                        cmdList).params("userCmdList", userCmdList).params("supportVibrator", supportVibrator)
                .params("is_obs", isObs);
        // The file part is attached only when a file is given; the room is created without one
        // otherwise.
        if (file != null) {
            request.params("file", file);
        }
        request.execute(callback);
    }

    public static void consumeList(String action, int p, HttpCallback callback) {
        GetRequest request = (GetRequest) HttpClient.getInstance().get("Home.consumeList", "consumeList").params("uid",
                AppConfig.getInstance().getUid() == null ? "" : AppConfig.getInstance().getUid()).params(
                "token", AppConfig.getInstance().getToken() == null ? "" : AppConfig.getInstance()
                        .getToken());
        // action is sent as type, and p is sent unchanged.
        request.params("type", action);
        request.params("p", p);
        request.execute(callback);
    }

    public static void getActionUrl(String action, HttpCallback callback) {
        // The action string serves as both the first and the second argument, so a caller chooses
        // the endpoint directly.
        GetRequest request = (GetRequest) HttpClient.getInstance().get(action, action).params("uid",
                AppConfig.getInstance().getUid() == null ? "" : AppConfig.getInstance().getUid()).params(
                "token", AppConfig.getInstance().getToken() == null ? "" : AppConfig.getInstance()
                        .getToken());
        request.execute(callback);
    }

    /**
     * 获取系统消息列表
     */
    private static void executeRequest(HttpCallback callback) {
        // Private and reached only from within this class. The second argument is
        // "getSystemMessageList" while the endpoint is Message.getMessageHome.
        GetRequest request = (GetRequest) HttpClient.getInstance().get("Message.getMessageHome", "getSystemMessageList")
                .params("uid", AppConfig.getInstance().getUid() == null ? "" : AppConfig.getInstance()
                        .getUid()).params("token", AppConfig.getInstance().getToken() == null ? "" :
                        AppConfig.getInstance().getToken());
        request.execute(callback);
    }

    public static void deleteMessages(String id, String type, HttpCallback callback) {
        GetRequest request = (GetRequest) HttpClient.getInstance().get("Message.deleteMessage", "deleteInteractionMessages").params("uid", AppConfig.getInstance().getUid() == null ? "" : AppConfig.getInstance()
                .getUid()).params("token", AppConfig.getInstance().getToken() == null ? "" :
                AppConfig.getInstance().getToken());
        // id is sent under the name message_id, alongside the type given by the caller.
        request.params("message_id", id);
        request.params("type", type);
        request.execute(callback);
    }

    public static void fetchWalletTypes(HttpCallback callback) {
        GetRequest request = (GetRequest) HttpClient.getInstance().get("User.getMyWallet", "User.getMyWallet")
                .params("uid", AppConfig.getInstance().getUid() == null ? "" : AppConfig.getInstance().getUid())
                .params("token", AppConfig.getInstance().getToken() == null ? "" : AppConfig.getInstance().getToken());
        request.execute(callback);
    }

    public static void enterGame(String subplat,String kindID,boolean autoExchange,HttpCallback callback) {
        GetRequest request = (GetRequest) HttpClient.getInstance().get("User.enterGame", "enterGame")
                .params("uid", AppConfig.getInstance().getUid() == null ? "" : AppConfig.getInstance().getUid())
                .params("token", AppConfig.getInstance().getToken() == null ? "" : AppConfig.getInstance().getToken())
                .params("subplat",subplat)
                .params("kindID",kindID)
                .params("autoExchange",autoExchange);
        request.execute(callback);
    }

    public static void gameWithdraw(double coin,String cardId,HttpCallback callback) {
        // The second argument "enterGame" is the same one enterGame uses. coin goes out as a
        // double.
        GetRequest request = (GetRequest) HttpClient.getInstance().get("User.gameWithdraw", "enterGame")
                .params("uid", AppConfig.getInstance().getUid() == null ? "" : AppConfig.getInstance().getUid())
                .params("token", AppConfig.getInstance().getToken() == null ? "" : AppConfig.getInstance().getToken())
                .params("coin",coin)
                .params("cardId",cardId);
        request.execute(callback);
    }

    public static void doLuckyDraw(HttpCallback callback) {
        GetRequest request = (GetRequest) HttpClient.getInstance().get("Live.doLuckydraw", "getluckdraw")
                .params("uid", AppConfig.getInstance().getUid() == null ? "" : AppConfig.getInstance().getUid())
                .params("token", AppConfig.getInstance().getToken() == null ? "" : AppConfig.getInstance().getToken());
        request.execute(callback);
    }

    public static void fuckActivityBet(int amount, HttpCallback callback) {
        GetRequest request = (GetRequest) HttpClient.getInstance().get("User.fuckActivityBet", "getTaskReward")
                .params("uid", AppConfig.getInstance().getUid() == null ? "" : AppConfig.getInstance().getUid())
                .params("token", AppConfig.getInstance().getToken() == null ? "" : AppConfig.getInstance().getToken())
                .params("bet_coin", amount);
        request.execute(callback);
    }

    public static void deleteComment(String commentId, HttpCallback callback) {
        GetRequest request = (GetRequest) HttpClient.getInstance().get("ShortVideo.deleteComment", "deleteComment")
                .params("uid", AppConfig.getInstance().getUid() == null ? "" : AppConfig.getInstance().getUid())
                .params("token", AppConfig.getInstance().getToken() == null ? "" : AppConfig.getInstance().getToken())
                .params("comment_id", commentId);
        request.execute(callback);
    }

    public static void convertCoin(String platformId, String kindID, String operate, String value, HttpCallback callback) {
        // Same null-to-empty rule for uid and token as elsewhere in this class, written out as
        // explicit checks.
        String uid = "";
        if (AppConfig.getInstance().getUid() != null) {
            uid = AppConfig.getInstance().getUid();
        }
        String token = "";
        if (AppConfig.getInstance().getToken() != null) {
            token = AppConfig.getInstance().getToken();
        }
        GetRequest getRequest = (GetRequest) HttpClient.getInstance().get("User.convertCoin", "convertCoin").params("uid",
                uid).params("token", token);
        getRequest.params("subplat", platformId);
        // kind_id is left out entirely when kindID is null or empty, rather than being sent blank.
        if (!TextUtils.isEmpty(kindID)) {
            getRequest.params("kind_id", kindID);
        }
        getRequest.params("operate", operate);
        getRequest.params("value", value);
        getRequest.execute(callback);
    }

    public static void getAliOrder(String money, String change, String coin, HttpCallback callback) {
        GetRequest request = (GetRequest) HttpClient.getInstance().get("Charge.getAliOrder", "getAliOrder").params("uid",
                AppConfig.getInstance().getUid() == null ? "" : AppConfig.getInstance().getUid()).params(
                "token", AppConfig.getInstance().getToken() == null ? "" : AppConfig.getInstance()
                        .getToken());
        request.params("money", money);
        // change is sent under the name changeid.
        request.params("changeid", change);
        request.params("coin", coin);
        request.execute(callback);
    }

    public static void getBankNameList(String region, HttpCallback callback) {
        GetRequest request = (GetRequest) HttpClient.getInstance().get("User.getBankInfo", "getBankInfo").params("uid",
                AppConfig.getInstance().getUid() == null ? "" : AppConfig.getInstance().getUid()).params(
                "token", AppConfig.getInstance().getToken() == null ? "" : AppConfig.getInstance()
                        .getToken());
        request.params("region", region);
        request.execute(callback);
    }

    public static void getAdminList(String touid, HttpCallback callback) {
        GetRequest request = (GetRequest) HttpClient.getInstance().get("Live.getAdminList", "getAdminList").params
                ("uid", AppConfig.getInstance().getUid() == null ? "" : AppConfig.getInstance()
                        .getUid()).params("token", AppConfig.getInstance().getToken() == null ? "" :
                AppConfig.getInstance().getToken());
        // touid is sent under the name liveuid.
        request.params("liveuid", touid);
        request.execute(callback);
    }

    public static void editCommand(int cmdId, String command, String count, String time, int cmdType,
                                   HttpCallback callback) {
        GetRequest request = (GetRequest) HttpClient.getInstance().get("Live.editLiveUserCmd", "editLiveUserCmd")
                .params("uid", AppConfig.getInstance().getUid() == null ? "" : AppConfig.getInstance()
                        .getUid()).params("token", AppConfig.getInstance().getToken() == null ? "" :
                AppConfig.getInstance().getToken());
        // name is sent only when the command text is non-empty. price, cmd_id, duration and
        // cmd_type are always sent.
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
        GetRequest request = (GetRequest) HttpClient.getInstance().get("Live.deleteLiveUserCmd", "deleteLiveUserCmd")
                .params("uid", AppConfig.getInstance().getUid() == null ? "" : AppConfig.getInstance().getUid()).params("token", AppConfig.getInstance().getToken() == null ? "" :
                        AppConfig.getInstance().getToken());
        request.params("cmd_id", id);
        request.execute(callback);
    }

}
