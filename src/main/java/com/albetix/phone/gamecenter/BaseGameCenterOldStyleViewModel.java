/*
 * Backs a betting screen for one game type. It fetches the game's bet view over HTTP, starts a
 * once-per-second countdown and loads open history, then derives a trend grid from that history;
 * it also keeps 24-hour bet records and paged draw records, and publishes every result through
 * LiveData fields. setTypeAndLiveID must run before any load, because mType is read on every
 * request and in every per-type branch. The loading flag, mTimer, mSocketClient and mSynced are
 * shared between the HTTP callbacks, the timer and the socket listener. A socket client is opened
 * only on the full-screen path, and its open-award event triggers a full reload.
 */
package com.albetix.phone.gamecenter;

import android.os.CountDownTimer;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hjq.toast.ToastUtils;
import com.albetix.phone.AppConfig;
import com.albetix.phone.R;
import com.albetix.phone.bean.BetRecordBean2;
import com.albetix.phone.bean.ChipBean;
import com.albetix.phone.bean.LiveBuyGuardMsgBean;
import com.albetix.phone.bean.LiveChatBean;
import com.albetix.phone.bean.LiveDanMuBean;
import com.albetix.phone.bean.LiveEnterRoomBean;
import com.albetix.phone.bean.LiveReceiveGiftBean;
import com.albetix.phone.bean.LiveUserGiftBean;
import com.albetix.phone.bean.LotteryOptionBean;
import com.albetix.phone.bean.LotteryRecordPageBean2;
import com.albetix.phone.bean.LotteryResBean;
import com.albetix.phone.bean.TrendBean;
import com.albetix.phone.bean.UserBean;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.socket.SocketChatUtil;
import com.albetix.phone.socket.SocketClient;
import com.albetix.phone.socket.SocketMessageListener;
import com.albetix.phone.utils.SpUtil;
import com.albetix.phone.utils.TimeUtil;
import com.albetix.phone.utils.WordUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;

import kotlin.jvm.functions.Function2;

/**
 * Abstract base: subclasses only have to build their game-specific content in initGameContentData.
 * As the socket listener it reacts only to onLotteryOpenAward; most other socket callbacks below
 * have empty bodies, so those events are dropped.
 */
public abstract class BaseGameCenterOldStyleViewModel extends ViewModel implements SocketMessageListener {

    /**
     * Filled once, from the constructor, and not updated again by the code shown.
     */
    public MutableLiveData<List<ChipBean>> chipListData = new MutableLiveData<>();
    public MutableLiveData<String> timeViewData = new MutableLiveData<>();// 倒计时
    public MutableLiveData<GameInfoBean> gameInfoData = new MutableLiveData<>();// 游戏基本信息
    public MutableLiveData<List<LotteryResBean>> historyListData = new MutableLiveData<>();// 历史开奖结果
    public MutableLiveData<LotteryResBean> normalLotteryResData = new MutableLiveData<>();
    public MutableLiveData<List<LotteryOptionBean>> lotteryOptionsData = new MutableLiveData<>();
    public MutableLiveData<JSONObject> mDataData = new MutableLiveData<>();
    /**
     * Set only by the full-screen load path, from the response's issue field; it stays null after
     * the non-full-screen path.
     */
    public String mCurrentIssue;
    /**
     * Index of the chip that holds the stored custom amount, set by getChipList: the last chip
     * when that amount is appended, otherwise 0, because the first chip then already holds the
     * same value.
     */
    public int editAmoutPos = 0;
    private String mType;
    private Callback mCallback;
    private SocketClient mSocketClient;
    private CountDownTimer mTimer;
    private String mLiveUid;
    private boolean mIsFullScreenGame;

    /**
     * Chooses which attribute getTrendBeanFromResult maps. 1 is big/small in most games; 2 and 3
     * pick other splits for the numeric games. It affects only later calls to initTrendData.
     */
    private int typeSelect = 1; // 只用于走势图数据判断

    public MutableLiveData<List<TrendBean>> trendData = new MutableLiveData<>();// 趋势
    /**
     * Stops overlapping loadData requests; each HTTP callback clears it in onFinish, whatever the
     * outcome.
     */
    private boolean loading = false;
    /**
     * Checked before each lottery-sync send in the timer, and cleared on every tick whose
     * remaining time is zero or less.
     */
    private boolean mSynced;
    public MutableLiveData<List<BetRecordBean2>> betRecordData = new MutableLiveData<>();
    public MutableLiveData<List<LotteryResBean>> lotteryRecordData = new MutableLiveData<>();
    public MutableLiveData<List<JSONObject>> niuniuData = new MutableLiveData<>();

    public BaseGameCenterOldStyleViewModel() {
        initData();
    }

    public void setTypeAndLiveID(String type, String liveId) {
        mType = type;
        mLiveUid = liveId;
    }

    public void setTypeSelect(int select) {
        typeSelect = select;
    }

    /**
     * Builds the chip row. The stored current bet comes first when positive, then the fixed
     * amounts 2, 10, 100, 200, 500 and 1000 minus any equal to it, then the stored custom amount
     * (default 5000) unless it equals the current bet. Example: current 100 and custom 5000 give
     * [100, 2, 10, 200, 500, 1000, 5000] with editAmoutPos 6. Current 0 gives the six fixed chips
     * plus 5000.
     */
    private List<ChipBean> getChipList() {
        int currentValue = SpUtil.getInstance().getIntValue("current_betmoney", 0);
        List<ChipBean> list = new ArrayList<>();
        if (currentValue > 0) {
            ChipBean bean = new ChipBean();
            bean.setAmount(currentValue);
            list.add(bean);
        }
        // Each fixed amount is skipped when it equals the current bet, so no amount appears twice.
        if (currentValue != 2) {
            ChipBean bean = new ChipBean();
            bean.setAmount(2);
            list.add(bean);
        }
        if (currentValue != 10) {
            ChipBean bean = new ChipBean();
            bean.setAmount(10);
            list.add(bean);
        }
        if (currentValue != 100) {
            ChipBean bean100 = new ChipBean();
            bean100.setAmount(100);
            list.add(bean100);
        }
        if (currentValue != 200) {
            ChipBean bean200 = new ChipBean();
            bean200.setAmount(200);
            list.add(bean200);
        }
        if (currentValue != 500) {
            ChipBean bean500 = new ChipBean();
            bean500.setAmount(500);
            list.add(bean500);
        }
        if (currentValue != 1000) {
            ChipBean bean1000 = new ChipBean();
            bean1000.setAmount(1000);
            list.add(bean1000);
        }
        // With current 5000 and custom 5000, no chip is appended and editAmoutPos becomes 0,
        // pointing at the leading chip that already carries 5000.
        int editValue = SpUtil.getInstance().getIntValue("amount", 5000);
        if (currentValue != editValue) {
            ChipBean editbean = new ChipBean();
            editbean.setAmount(editValue);
            list.add(editbean);
            editAmoutPos = list.size() - 1;
        } else {
            editAmoutPos = 0;
        }
        // At most one fixed amount is ever skipped, so the list is never empty and index 0 exists.
        // The first chip starts selected.
        list.get(0).setSelect(true);
        return list;
    }

    /**
     * postValue is used because this runs from the constructor; observers receive the list
     * asynchronously.
     */
    private void initData() {
        List<ChipBean> chipList = getChipList();
        chipListData.postValue(chipList);
    }

    /**
     * The mode is stored before the busy check. A call that is skipped because a request is in
     * flight still changes the mode that onLotteryOpenAward reuses later.
     */
    public void loadData(boolean isfullscreen, boolean justCheckMoney, Function2<Boolean, String, Boolean> callback) {
        mIsFullScreenGame = isfullscreen;
        if (loading) {
            return;
        }
        loading = true;
        if (isfullscreen) {
            loadDataByFullScreenGame(justCheckMoney, callback);
        } else {
            loadData(justCheckMoney, callback);
        }
    }

    /**
     * Non-full-screen path: sends the type together with the live uid. On code 0 it parses
     * info[0], renders it, and then reports success; any other code shows the message as a toast
     * and reports failure.
     */
    private void loadData(boolean justCheckMoney, Function2<Boolean, String, Boolean> callback) {
        HttpUtil.getBetViewInfo(mType, mLiveUid, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    JSONObject object = JSON.parseObject(info[0]);
                    showView(justCheckMoney, object);
                    callback.invoke(true, msg);
                } else {
                    ToastUtils.show(msg);
                    callback.invoke(false, msg);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                loading = false;
            }
        });
    }

    /**
     * Full-screen path. Its flag is the justCheckMoney value from loadData, and it both gates
     * opening the socket and is passed on to showView.
     */
    private void loadDataByFullScreenGame(boolean needConnectSocket, Function2<Boolean, String, Boolean> callback) {
        HttpUtil.getHomeBetViewInfo(mType, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    JSONObject object = JSON.parseObject(info[0]);
                    // A socket is opened only when the flag is true and the response holds a
                    // non-empty lobbyServer. Reloads made with false therefore keep the existing
                    // connection.
                    if (needConnectSocket) {
                        String lobbyServer = object.getString("lobbyServer");
                        if (!TextUtils.isEmpty(lobbyServer)) {
                            requestSocketOpen(lobbyServer);
                        }
                    }
                    // Stored before showView runs, so the issue is current by the time views
                    // render.
                    mCurrentIssue = object.getString("issue");
                    showView(needConnectSocket, object);
                    callback.invoke(true, msg);
                } else {
                    ToastUtils.show(msg);
                    callback.invoke(false, msg);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                loading = false;
            }
        });
    }

    /**
     * Like most socket callbacks here, this body is empty, so the event has no effect in this
     * class.
     */
    @Override
    public void onLotterySync(JSONObject object) {

    }

    @Override
    public void onTranslateMsg(String msg, String svg) {

    }

    @Override
    public void onSendDanMu(LiveDanMuBean l) {

    }

    @Override
    public void onLotteryBet(JSONObject object) {

    }

    @Override
    public void onplatGameMsg(JSONObject msg) {

    }

    @Override
    public void onKyGameMsg(JSONObject msg) {

    }


    @Override
    public void onConnect(boolean connect) {

    }

    @Override
    public void onLotteryMoneyChange(JSONObject object) {

    }

    @Override
    public void onLotteryDividend(JSONObject object) {

    }

    @Override
    public void onLotteryAward(String issue) {

    }

    @Override
    public void onLotteryProfit(JSONObject object) {

    }

    /**
     * 开奖：刷新走势、游戏数据和记录
     *
     * @param data
     */
    @Override
    public void onLotteryOpenAward(JSONObject data) {
        // Passing null makes the trend grid rebuild from the cached historyListData value, before
        // the reload below fetches fresh history.
        initTrendData(null);
        // Reuses the last mode. false means no socket reopen and no initGameContentData, and the
        // callback's result is ignored. If a load is already running, the call is skipped.
        loadData(mIsFullScreenGame, false, (ok, msg) -> true);
        // Page 1 replaces the bet-record list instead of appending to it.
        getBettingRecord(1);
        // Page 0 is not above 1, so the draw-record list is replaced.
        getLotteryRecord(0);
    }

    /**
     * Returns "" when the object is null or lacks the key; otherwise it returns getString's result
     * for that key.
     */
    public String parseKey(JSONObject object, String key) {
        String result = "";
        if (object != null && object.containsKey(key)) {
            result = object.getString(key);
        }
        return result;
    }

    /**
     * Converts the last-result JSON to a LotteryResBean and posts it for the normal result view.
     */
    public void parseLastResult(JSONObject object) {

        LotteryResBean bean = JSON.toJavaObject(object, LotteryResBean.class);
        normalLotteryResData.postValue(bean);
    }

    /**
     * 初始化游戏数据
     */
    public abstract void initGameContentData(JSONObject data);

    /**
     * 进房间
     */
    @Override
    public void onEnterRoom(LiveEnterRoomBean l) {

    }

    /**
     * 聊天
     *
     * @param l
     */
    @Override
    public void onChat(LiveChatBean l) {

    }

    /**
     * 发礼物
     */
    @Override
    public void onSendGift(LiveReceiveGiftBean l) {

    }

    /**
     * 增加假粉丝
     */
    @Override
    public void addFakeFans(List<LiveUserGiftBean> fakefans) {

    }

    @Override
    public void onLight() {

    }

    @Override
    public void onBuyGuard(LiveBuyGuardMsgBean l) {

    }

    @Override
    public void onSetAdmin(String touid, int isadmin) {

    }

    @Override
    public void onLiveEnd() {

    }

    @Override
    public void onSuperCloseLive() {
    }

    @Override
    public void onLinkMicPkEnd(String from) {

    }

    @Override
    public void onLinkMicPkStart(String from) {

    }

    @Override
    public void onLinkMicPkApply(UserBean u, String from) {

    }

    @Override
    public void onLinkMicAnchorApply(UserBean u, String from) {

    }

    @Override
    public void onLinkMicAnchorPlayUrl(String linkMicUid, String url) {

    }

    @Override
    public void onLinkMicAnchorRefuse() {

    }

    @Override
    public void onLinkMicAnchorNotResponse() {

    }

    @Override
    public void onLinkMicAnchorBusy() {

    }

    @Override
    public void onLinkMicAnchorClose() {

    }

    @Override
    public void onRedPack(LiveChatBean l) {

    }

    @Override
    public void onLinkMicPkRefuse() {
    }

    @Override
    public void onLinkMicPkNotResponse() {

    }

    @Override
    public void onLinkMicPkBusy() {


    }

    @Override
    public void onLinkMicPkClose() {


    }

    @Override
    public void onAnchorAcceptLinkMic() {

    }

    @Override
    public void onAnchorRefuseLinkMic() {

    }

    @Override
    public void onAnchorNotResponse() {

    }

    @Override
    public void onAnchorBusy() {

    }

    @Override
    public void onAnchorCloseLinkMic(String liveUid, String toUid) {

    }

    @Override
    public void onAudienceLinkMicExitRoom(String touid) {

    }

    @Override
    public void onChangeTimeCharge(float timeCharge, int sign) {

    }

    @Override
    public void onUpdateVotes(final String liveUid, String stream, int votes) {


    }

    @Override
    public void onSendCommandOrToy(LiveReceiveGiftBean l) {


    }

    @Override
    public void onSendGiftPk(long toUid, long coin) {


    }

    @Override
    public void onAudienceApplyLinkMic(UserBean u) {
    }

    /**
     * @param linkMicUid
     * @param linkMicName
     * @param mixStream
     */
    @Override
    public void onAudienceSendLinkMicUrl(String linkMicUid, String linkMicName, String mixStream) {

    }

    @Override
    public void onAudienceCloseLinkMic(String linkMicUid, String linkMicName) {

    }

    @Override
    public void onShowBarrage(int num, String msgObj2Title, int imgR, String toname) {
    }


    @Override
    public void onDisConnect() {

    }

    @Override
    public void onKick(String uid) {

    }

    @Override
    public void onShutUp(String touid, String content) {

    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    @Override
    public void onLeaveRoom(UserBean u) {

    }

    @Override
    public void onContactInfo(String msg) {
    }

    /**
     * Fetches open history using the fixed arguments "4" and 0. Both the history list and the
     * trend grid are fed from one parse.
     */
    public void onLoadHistory() {
        HttpUtil.getOpenAwardList(mType, "4", 0, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (info != null && info.length > 0) {
                    try {
                        // Any parse failure, such as a null list, is caught below, and the
                        // previous history and trend stay in place.
                        String list = JSON.parseObject(info[0]).getString("list");
                        List<LotteryResBean> datas =
                                Arrays.asList(JSON.parseObject(list, LotteryResBean[].class));
                        // Set before initTrendData runs; the trend is built from the same list
                        // object passed in directly.
                        historyListData.setValue(datas);
                        initTrendData(datas);
                    } catch (Exception ignore) {//{"info":[{"list":null}],"msg":"暂无数据","code":0}
                    }
                }
            }
        });
    }

    /**
     * Same flow as onLoadHistory but using getOpenHistory page 0. showView picks this variant for
     * types 6, 11, 14, baccarat, 29 and 31.
     */
    public void onLoadHistroy2() {
        HttpUtil.getOpenHistory(mType, 0, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (info != null && info.length > 0) {
                    try {
                        String list = JSON.parseObject(info[0]).getString("list");
                        List<LotteryResBean> datas =
                                Arrays.asList(JSON.parseObject(list, LotteryResBean[].class));
                        historyListData.setValue(datas);
                        initTrendData(datas);
                    } catch (Exception ignore) {//{"info":[{"list":null}],"msg":"暂无数据","code":0}
                    }
                }
            }
        });
    }

    public String getCurrentIssue() {
        return mCurrentIssue;
    }

    /**
     * 开奖走势
     */
    public void initTrendData(List<LotteryResBean> list) {
        // A null argument falls back to the cached history. An empty or missing list leaves
        // trendData unchanged.
        if (list == null) {
            list = historyListData.getValue();
        }
        if (list == null || list.isEmpty()) {
            return;
        }
        int size = list.size();
        // The grid has 6 columns and at least 51 rows, or size + 1 rows when there are more than
        // 50 results. For example, 80 results give 81 × 6 = 486 cells.
        int sum = size > 50 ? size + 1 : 51;
        TrendBean[][] beans = new TrendBean[sum][6];
        TrendBean temp = null;
        int i = 0, j = 0, k = 1;
        // Walks from the last list element to the first; index 0 is handled last and is the one
        // marked to animate.
        for (int index = size - 1; index >= 0; index--) {
            LotteryResBean lotteryResBean = list.get(index);
            List<String> numList = new ArrayList<>();
            // Each branch turns a result into string tokens for getTrendBeanFromResult. Types 26
            // and 27 use each element of the results_data_zh JSON array plus open_result.
            if (mType.equals("26") || mType.equals("27")) {
                JSONArray data = JSON.parseArray(lotteryResBean.getResults_data_zh());
                if (data != null) {
                    for (Object num : data) {
                        numList.add(String.valueOf(num));
                    }
                }
                numList.add(lotteryResBean.getOpen_result());
            } else if (mType.equals("14")) {
                String open_result = lotteryResBean.getSpare_2();
                numList.addAll(Arrays.asList(open_result.replaceAll(" ", "")
                        .replaceAll("\"", "")
                        .replaceAll("\\[", "")
                        .replaceAll("\\]", "")));
            } else if (mType.equals("11")
                    || mType.equals("6")
            ) {
                String open_result = lotteryResBean.getSpare_2();
                numList.addAll(Arrays.asList(open_result.replaceAll(" ", "")
                        .replaceAll("\"", "")
                        .replaceAll("\\[", "")
                        .replaceAll("\\]", "").split(",")));
            } else if (mType.equals("8") || mType.equals("7") || mType.equals("32")) {
                numList.addAll(Arrays.asList(lotteryResBean.getOpen_result().split(",")));
            } else if (mType.equals("10")) {
                String sarry = lotteryResBean.getOpen_result().replaceAll(" ", "")
                        .replaceAll("\"", "");
                sarry = sarry.replaceAll("\\(", "");
                String[] split = sarry.split(",");
                numList.addAll(Arrays.asList(split));
            } else {
                // For any other type, open_result_zh is preferred when non-empty; otherwise
                // open_result is split on commas.
                if (!TextUtils.isEmpty(lotteryResBean.getOpen_result_zh())) {
                    numList.addAll(Arrays.asList(lotteryResBean.getOpen_result_zh().split(",")));
                } else {
                    numList.addAll(Arrays.asList(lotteryResBean.getOpen_result().split(",")));
                }
            }
            TrendBean trendBean = getTrendBeanFromResult(numList);
            // Only the result processed last, at index 0, gets the animation flag.
            if (index == 0) {
                trendBean.setAnimate(true);
            }
            // A tie takes no cell of its own. It flags the previous cell as a tie and copies its
            // number onto it. Ties before the first non-tie are dropped, because temp is still
            // null.
            if (trendBean.getResId() == R.mipmap.zs_he) {//和
                if (temp != null) {
                    temp.setHe(true);
                    temp.setNum(trendBean.getNum());
                }
            } else {
                // The first non-tie result goes into cell [0][0].
                if (temp == null) {
                    beans[i][j] = trendBean;
                } else if (trendBean.getResId() != temp.getResId()) {
                    beans[++i][0] = trendBean;
                    j = 0;
                } else {
                    // A repeat normally goes down the current row. Once column 5 is reached, or
                    // the next cell is taken, it spills into later rows at the same column.
                    // Example: seven equal results fill [0][0] to [0][5]; the seventh goes to
                    // [1][5] and k becomes 2, so an eighth would go to [2][5].
                    if (j + 1 > 5 || beans[i][j + 1] != null) {
                        beans[i + k][j] = trendBean;
                        k++;
                    } else {
                        beans[i][++j] = trendBean;
                        k = 1;
                    }
                }
                // During a spill, i and j do not move, so temp stays on the last cell of the row;
                // it holds the same resId, and the next comparison still works.
                temp = beans[i][j];
            }
        }
        ArrayList<TrendBean> subList = new ArrayList<>();
        // Flattens the grid row by row, empty cells included as nulls, so each group of 6 list
        // positions is one row.
        for (TrendBean[] beans1 : beans) {
            subList.addAll(Arrays.asList(beans1));
        }
        trendData.postValue(subList);
    }

    /**
     * Asks for the 24 hours ending now, for example now minus 86,400,000 ms up to now, with the
     * fixed status argument "-1".
     */
    public void getBettingRecord(int page) {
        Calendar instance = Calendar.getInstance();
        long endMillis = instance.getTimeInMillis();
        // The long literal keeps the millisecond product in long arithmetic.
        long startMillis = endMillis - 24 * 60 * 60 * 1000L;
        HttpUtil.getBetList3(mType, "-1", startMillis, endMillis, page, new HttpCallback() {
            @Override
            public void onError() {
            }

            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (info != null && info.length > 0) {
                    try {
                        LotteryRecordPageBean2 result = JSON.parseObject(info[0], LotteryRecordPageBean2.class);
                        List<BetRecordBean2> list = result.getList();
                        List<BetRecordBean2> subList = new ArrayList<>();
                        // Pages above 1 are appended after the list already held; page 1 or lower
                        // replaces it. Parse failures are swallowed, and the data stays as it was.
                        if (page > 1) {
                            List<BetRecordBean2> value = betRecordData.getValue();
                            if (value != null) {
                                subList.addAll(value);
                            }
                        }
                        subList.addAll(list);
                        betRecordData.postValue(subList);
                    } catch (Exception ignored) {
                    }
                }
            }
        });
    }

    /**
     * Type 10 keeps raw JSON rows in niuniuData; other types parse into LotteryResBean rows for
     * lotteryRecordData. In both cases pages above 1 append and lower pages replace.
     */
    public void getLotteryRecord(int pageNum) {
        HttpUtil.getOpenHistory(mType, pageNum, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (info != null && info.length > 0) {
                    try {
                        JSONObject object = JSON.parseObject(info[0]);
                        if (mType != null && mType.equals("10")) {
                            JSONArray array = object.getJSONArray("list");
                            List<JSONObject> subList = new ArrayList<>();
                            if (pageNum > 1) {
                                List<JSONObject> value = niuniuData.getValue();
                                if (value != null) {
                                    subList.addAll(value);
                                }
                            }
                            List<JSONObject> list = new ArrayList<>();
                            for (int i = 0; i < array.size(); i++) {
                                list.add((JSONObject) array.get(i));
                            }
                            // Duplicates are removed and issues sorted only within the newly
                            // fetched page. Rows already held are kept as they are.
                            subList.addAll(removeDupliByJsonIssue(list));
                            niuniuData.postValue(subList);
                        } else {
                            String list = object.getString("list");
                            List<LotteryResBean> datas =
                                    Arrays.asList(JSON.parseObject(list, LotteryResBean[].class));
                            List<LotteryResBean> subList = new ArrayList<>();
                            if (pageNum > 1) {
                                List<LotteryResBean> value = lotteryRecordData.getValue();
                                if (value != null) {
                                    subList.addAll(value);
                                }
                            }
                            subList.addAll(removeDupliByIssue(datas));
                            lotteryRecordData.postValue(subList);
                        }
                    } catch (Exception ignored) {
                    }
                }
            }
        });
    }

    /**
     * The TreeSet compares issues in reverse, so equal issues collapse to the first one added and
     * the output runs in descending string order. Example: issues "102", "101", "102" give "102",
     * "101". The order is by string, not number, so "99" sorts before "100".
     */
    public List removeDupliByIssue(List<LotteryResBean> datas) {
        Set<LotteryResBean> set = new TreeSet<>((o1, o2) -> o2.getIssue().compareTo(o1.getIssue()));
        set.addAll(datas);
        ArrayList<LotteryResBean> arrayList = new ArrayList(set);
        return arrayList;
    }

    /**
     * Same reverse issue ordering and duplicate removal as removeDupliByIssue, but it reads the
     * issue key from raw JSON rows.
     */
    private List removeDupliByJsonIssue(List<JSONObject> datas) {
        Set<JSONObject> set = new TreeSet<>((o1, o2) -> o2.getString("issue").compareTo(o1.getString("issue")));
        set.addAll(datas);
        ArrayList<JSONObject> arrayList = new ArrayList(set);
        return arrayList;
    }

    /**
     * Maps one result's tokens to a trend icon, with the number shown in the cell. Tokens are
     * compared as whole list elements.
     */
    private TrendBean getTrendBeanFromResult(List<String> numList) {
        TrendBean trendBean = new TrendBean();
        // The tie icon is the default. Any type, or any value, that no branch below handles stays
        // a tie, and initTrendData then gives it no cell.
        int resId = R.mipmap.zs_he;
        switch (mType) {
            case "26":
            case "27":
            case "11":
            case "6":
            case "10":
            case "14":
                int sideResId;
                // Each label check looks for an exact token, so a label that is part of a larger
                // token does not match. Any result without a matching label takes zs_08.
                if (typeSelect == 1) {//大小
                    if (numList.contains("大")
                            || numList.contains("开奖记录_大")
                            || numList.contains("大双")
                            || numList.contains("大单")
                            || numList.contains("红方胜")) {
                        sideResId = R.mipmap.zs_04;
                    } else {
                        sideResId = R.mipmap.zs_08;
                    }
                } else {//单双
                    if (numList.contains("单")
                            || numList.contains("开奖记录_单")
                            || numList.contains("小单")
                            || numList.contains("大单")) {
                        sideResId = R.mipmap.zs_04;
                    } else {
                        sideResId = R.mipmap.zs_08;
                    }
                }
                //特殊：三同号记为和
                if (numList.contains("1,1,1")) {
                    trendBean.setNum("1");
                } else if (numList.contains("6,6,6")) {
                    trendBean.setNum("6");
                } else {
                    trendBean.setNum("");
                    resId = sideResId;
                }
                break;
            case "7":
            case "8":
            case "32":
                // Uses the last token as the number. A non-numeric token throws
                // NumberFormatException out of this method.
                int i = Integer.parseInt(numList.get(numList.size() - 1));
                if (typeSelect == 1) {
                    if (i <= 24) {
                        resId = R.mipmap.zs_08;//小 -- 蓝色
                    } else {
                        resId = R.mipmap.zs_04;//大 -- 红色
                    }
                } else if (typeSelect == 2) {
                    if (i % 2 == 0) {//偶数
                        resId = R.mipmap.zs_08;
                    } else {//奇数
                        resId = R.mipmap.zs_04;
                    }
                } else if (typeSelect == 3) {//波色
                    // Numbers outside 1 to 49 match no case here and stay as ties.
                    switch (i) {
                        case 1:
                        case 2:
                        case 7:
                        case 8:
                        case 12:
                        case 13:
                        case 18:
                        case 19:
                        case 23:
                        case 24:
                        case 29:
                        case 30:
                        case 34:
                        case 35:
                        case 40:
                        case 45:
                        case 46: {//红色
                            resId = R.mipmap.zs_04;
                        }
                        break;
                        case 3:
                        case 4:
                        case 9:
                        case 10:
                        case 14:
                        case 15:
                        case 20:
                        case 25:
                        case 26:
                        case 31:
                        case 36:
                        case 37:
                        case 41:
                        case 42:
                        case 47:
                        case 48: {
                            resId = R.mipmap.zs_08;
                        }
                        break;
                        case 5:
                        case 6:
                        case 11:
                        case 16:
                        case 17:
                        case 21:
                        case 22:
                        case 27:
                        case 28:
                        case 32:
                        case 33:
                        case 38:
                        case 39:
                        case 43:
                        case 44:
                        case 49: {//绿色
                            resId = R.mipmap.zs_06;
                        }
                        break;
                    }
                }
                break;
            case "30":
                try {
                    // Any parse failure is caught and leaves the tie icon. 0 stays a tie in every
                    // mode, and under big/small so does any negative number.
                    int no = Integer.valueOf(numList.get(0));
                    if (typeSelect == 1) {//大小
                        if (no > 0 && no < 19) {//小:1-18
                            resId = R.mipmap.zs_08;
                        } else if (no > 18) { //大:19-36
                            resId = R.mipmap.zs_04;
                        }
                    } else if (typeSelect == 2) {//红黑
                        if (no != 0) {
                            switch (no) {
                                case 1:
                                case 3:
                                case 4:
                                case 5:
                                case 7:
                                case 9:
                                case 12:
                                case 14:
                                case 16:
                                case 18:
                                case 21:
                                case 23:
                                case 25:
                                case 27:
                                case 30:
                                case 32:
                                case 34:
                                case 36: {
                                    resId = R.mipmap.zs_04;
                                }
                                break;
                                default: {
                                    resId = R.mipmap.zs_08;
                                }
                                break;
                            }
                        }
                    } else if (typeSelect == 3) {//段
                        if (no != 0) {
                            if (no >= 1 && no <= 12) {//1-12
                                resId = R.mipmap.zs_08;
                            } else if (no >= 13 && no <= 24) {//13-24
                                resId = R.mipmap.zs_06;
                            } else if (no >= 25 && no <= 36) {//25-36
                                resId = R.mipmap.zs_04;
                            }
                        }
                    }
                } catch (Exception ignore) {
                }
                break;
            // If neither label set matches, the result stays a tie.
            case "28": {
                if (numList.contains("闲胜") || numList.contains("开奖记录_闲胜")) {
                    resId = R.mipmap.zs_08;
                } else if (numList.contains("庄胜") || numList.contains("开奖记录_庄胜")) {
                    resId = R.mipmap.zs_04;
                }
            }
            break;
            // Unlike types 28 and 31, the last branch here sets zs_04, so type 29 never produces a
            // tie.
            case "29": {
                if (numList.contains("玩家一") || numList.contains("开奖记录_玩家一")) {
                    resId = R.mipmap.zs_08;
                } else if (numList.contains("玩家二") || numList.contains("开奖记录_玩家二")) {
                    resId = R.mipmap.zs_06;
                } else {
                    resId = R.mipmap.zs_04;
                }
            }
            break;
            case "31": {
                if (numList.contains("龙") || numList.contains("开奖记录_龙")) {
                    resId = R.mipmap.zs_08;
                } else if (numList.contains("虎") || numList.contains("开奖记录_虎")) {
                    resId = R.mipmap.zs_04;
                }
            }
            break;
        }
        trendBean.setResId(resId);
        return trendBean;
    }

    /**
     * Publishes the raw response, then fills game info, restarts the countdown and loads history.
     * One exception anywhere in the try block skips every later step, so a missing sealingTim or
     * time key means no timer and no game info.
     */
    public void showView(boolean justCheckMoney, JSONObject data) {
        mDataData.postValue(data);
        try {
            GameInfoBean gameInfo = new GameInfoBean();
            gameInfo.logo = parseKey(data, "logo");
            gameInfo.gameName = parseKey(data, "name");
            // These Integer values are unboxed into int; a missing key makes the unboxing throw,
            // and the outer catch stops the method.
            final int sealingTime = data.getInteger("sealingTim");
            final int countDownTime = data.getInteger("time");
            final long timeSecond = System.currentTimeMillis() / 1000;
            // The end time is fixed in wall-clock seconds, so each tick recomputes what remains
            // instead of using millisUntilFinished.
            final long mFinishTime = timeSecond + countDownTime;
            // Only one countdown runs at a time; a reload cancels the previous timer before the
            // next one starts.
            if (mTimer != null) {
                mTimer.cancel();
            }
            mTimer = new CountDownTimer(countDownTime * 1000L, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Example: time 60 and sealingTim 10. The first tick has lastTime 60 and shows
                    // secToTime(50), the time left until betting closes.
                    long cTime = System.currentTimeMillis() / 1000L;
                    long lastTime = mFinishTime - cTime;
                    long leftSector = lastTime - sealingTime;
                    String s = TimeUtil.secToTime((int) leftSector);
                    // Once fewer seconds remain than the sealing time, the text becomes the
                    // bet-end label with the raw seconds, e.g. lastTime 8 shows the label followed
                    // by "(8)".
                    if (lastTime < sealingTime) {
                        s = String.format(Locale.ENGLISH, "%s(%s)", WordUtil.getString(R.string.LobbyLotteryVC_betEnd), lastTime);
                    }
                    String lotteryType = "";
                    try {// 兼容特殊游戏无lotteryType字段
                        lotteryType = data.getString("lotteryType");
                    } catch (Exception ignored) {
                    }
                    if (lotteryType == null) {
                        lotteryType = "";
                    }
                    // When lotteryType is "40", no tick posts countdown text; the callback below
                    // still receives it.
                    if (!lotteryType.equals("40")) {
                        timeViewData.postValue(s);
                    }
                    // At zero or below, the open label is posted and s becomes sealingTime +
                    // lastTime. From −5 seconds onward a sync is sent with lotteryType whenever
                    // lastTime is divisible by 4, for example at −8 or −12.
                    if (lastTime <= 0) {
                        if (!lotteryType.equals("40")) {
                            timeViewData.postValue(WordUtil.getString(R.string.LobbyLotteryVC_betOpen));
                        }
                        s = String.valueOf(sealingTime + lastTime);
                        if (lastTime <= -5) {
                            if (lastTime % 4 == 0) {
                                if (!mSynced) {//同步
                                    SocketChatUtil.sendLotterySync(mSocketClient, lotteryType);
                                }
                            }
                        }
                        mSynced = false;
                    }
                    // Called between the two sync blocks, with s as modified above.
                    if (mCallback != null) {
                        mCallback.onTimer(data, s);
                    }
                    // A second sync uses mType instead, from −1 onward on even values. At −8 both
                    // blocks send.
                    if (lastTime <= 0) {
                        if (lastTime <= -1) {
                            if (lastTime % 2 == 0) {
                                if (!mSynced) {//同步
                                    SocketChatUtil.sendLotterySync(mSocketClient, mType);
                                }
                            }
                        }
                        mSynced = false;
                    }
                }


                @Override
                public void onFinish() {
                    // Fires once the full countDownTime has elapsed; this class itself does not
                    // reload here.
                    if (mCallback != null) {
                        mCallback.onCountdownFinish();
                    }
                }
            };
            mTimer.start();
            // The issue of the last result is formatted into the date-now string, and the whole
            // object is published through parseLastResult.
            JSONObject lastResult = data.getJSONObject("lastResult");
            gameInfo.lastResult = WordUtil.getString(R.string.OpenHistory_DateNow,
                    parseKey(lastResult, "issue"));
            parseLastResult(lastResult);
            try {
                double leftCoin = data.getDouble("left_coin");
                // The balance shows left_coin divided by 10 to two decimals, e.g. 12345 shows
                // "1234.50", while the undivided value is stored on the user bean as "12345.0". A
                // failure here leaves the balance unset but does not stop the rest.
                gameInfo.balance = String.format(Locale.ENGLISH, "%.2f", leftCoin / 10.0);
                AppConfig.getInstance().getUserBean().setCoin(leftCoin + "");
            } catch (Exception e) {
            }
            gameInfoData.postValue(gameInfo);

            // These types load history through onLoadHistroy2; every other type uses
            // onLoadHistory.
            if (mType.equals("6")
                    || mType.equals("11")
                    || mType.equals("14")
                    || mType.equals(GameType.BACAARAT.type)
                    || mType.equals("29")
                    || mType.equals("31")
            ) {
                onLoadHistroy2();
            } else {
                onLoadHistory();
            }
            // Only the flagged load builds game content and posts "--". Later timer ticks post
            // over that text unless lotteryType is "40".
            if (justCheckMoney) {
                initGameContentData(data);
            }
            if (justCheckMoney) {
                timeViewData.postValue("--");
            }
        } catch (Exception ignore) {
        }
    }

    public void requestSocketOpen(String lobbyServer) {
        // Registers this view model as the listener for socket events, in place of an earlier
        // client, which is disconnected.
        if (mSocketClient != null) {
            mSocketClient.disConnect(false);
        }
        // The sync messages the timer sends go through this client; before a socket is opened it
        // is still null.
        mSocketClient = new SocketClient(lobbyServer, this);
        mSocketClient.connect();
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Stops ticks from posting or syncing after the ViewModel is cleared; nulling the fields
        // drops the references.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mSocketClient != null) {
            mSocketClient.disConnect(false);
            mSocketClient = null;
        }
    }


    /**
     * Lets the screen hook each countdown tick, receiving the response and the tick's text, and
     * the end of the countdown.
     */
    public interface Callback {

        void onCountdownFinish();

        void onTimer(JSONObject data, String s);
    }


}
