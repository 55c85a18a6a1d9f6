/*
 * Runs one table of a three-player card game with seven betting areas: three player areas (玩家一 to
 * 玩家三) and four hand-type areas. Bets arrive as JSON and become chip views that fly into those
 * areas. A result deals and flips nine cards. Chips on losing areas are swept to the pool view
 * loGu and spread back over the winning areas. All chips then leave the table. setGameStatus moves
 * the table between states 0 (betting), 2 (sealed), 3 (opening) and 4 (countdown). Steps after a
 * result are chained through mHandler messages 7, 4, 5 and 3, spaced by delays. The flags
 * isFinance and isOpening hold back or drop incoming bets while a round settles.
 */
package com.albetix.phone.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.albetix.phone.AppConfig;
import com.albetix.phone.R;
import com.albetix.phone.bean.GameChipBean;
import com.albetix.phone.bean.LotteryOptionBean;
import com.albetix.phone.bean.LotteryResBean;
import com.albetix.phone.bean.ViewBgBean;
import com.albetix.phone.custom.WeakRefHandler;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.utils.CommonUtil;
import com.albetix.phone.utils.DpUtil;
import com.albetix.phone.utils.ScreenDimenUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

/**
 * 中央台  炸金花
 */
public class CenterLotteryActivity4 extends CenterLotteryBaseActivity{

    /**
     * Chip target areas, in the order player one to three, then 顺子, 同花, 同花顺 and 豹子. Each tag holds
     * an Integer chip count. addChipView raises the count when a chip lands, and onBetClear and
     * closeAndReadyToBegain set it back to 0.
     */
    private View loBet1, loBet2, loBet3, loBet4, loBet5, loBet6, loBet7;
    /**
     * Area labels, filled from each option's "st" field in updateDestInfo.
     */
    private TextView betTitle1,betTitle2,betTitle3,betTitle4,betTitle5,betTitle6,betTitle7;
    /**
     * Payout labels, shown as "X" followed by the option's "value" field.
     */
    private TextView betRate1,betRate2,betRate3,betRate4,betRate5,betRate6,betRate7;
    /**
     * Clickable bet areas. updateDestInfo sets each tag to the area's LotteryOptionBean. Their
     * view ids key betOrderList, and their background is swapped back to the idle image at reset.
     */
    private LinearLayout betBolder1,betBolder2,betBolder3,betBolder4,betBolder5,betBolder6,betBolder7;
    /**
     * Header strips of the three player areas. They switch to the win image when that player is in
     * the result and back to the deal image in closeAndReadyToBegain.
     */
    private View betTopBolder1,betTopBolder2,betTopBolder3;
    /**
     * Thumbnail of the latest winning player, chosen from the first comma-separated part of a
     * winning key.
     */
    private ImageView ivGameHistorys;

    /**
     * The award payload accepted by onOpenAward, read again by message 4 for its "winWays".
     */
    private JSONObject resultOBJ;
    /**
     * Set when onOpenAward accepts a result and cleared only when the state-4 countdown reaches 0.
     * While it is set, onOpenAward and onLotteryBetCach drop their input, and onLotteryBet
     * re-posts its input.
     */
    private boolean isOpening = false;

    /**
     * Nine card strings in result order: player one's three cards, then player two's, then player
     * three's. Index i is flipped onto licensingList.get(i), so both lists must keep the same
     * order.
     */
    public ArrayList<String> paiResultList = new ArrayList<>();
    /**
     * The three cards of the player picked by winIndex in onOpenAward, shown in the result tips.
     */
    public ArrayList<String> paiWinResultList = new ArrayList<>();


    @Override
    public int getLayoutId() {
        return R.layout.activity_centerlottery4 ;
    }

    @Override
    public int getExtHeight() {
        // Extra height of 58dp, converted to pixels for the base activity.
        return DpUtil.dip2px(mContext, 58.0);
    }


    /**
     * Maps each option key ("title") to its display text ("st"). updateDestInfo fills it. While it
     * is empty, onOpenAward retries later and begainAnimationShaigu does nothing, so both wait
     * until table data has loaded.
     */
    private HashMap<String, String> waysLanguageMap = new HashMap<>();

    /**
     * Card ImageViews added to loLicension by addLicensingView, in creation order.
     * removeLicensingView removes them one by one, and message 8 removes them all.
     */
    private ArrayList<ImageView > licensingList = new ArrayList<>();
    @Override
    public void main() {
        super.main();

        // Message handler for all delayed round steps: 2 re-tries a deferred bet, 7 starts
        // settlement, 4 spreads pooled chips, 5 pays chips out, 3 resets the table and 8 clears
        // the cards.
        this.mCallback = new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    // Bets deferred by onLotteryBet or onLotteryBetCach come back here. They may
                    // be deferred again if the round is still settling.
                    case 2:
                        JSONObject jsonObject = (JSONObject) msg.obj;
                        onLotteryBet(jsonObject);
                        break;
                    // Sent six seconds after message 5, this resets the table for the next round.
                    case 3:
                        closeAndReadyToBegain();
                        break;
                    // msg.obj is the list built in message 7. After its removals, that list holds
                    // only the seven area keys present in the result.
                    case 4:
                        JSONObject resJsonObject = resultOBJ.getJSONObject("bjl");
                        JSONArray jsonArray = resultOBJ.getJSONArray("winWays");

                        StringBuilder stringBuilder = new StringBuilder();

                        // After the loop this holds the last player entry of winWays, and only that
                        // entry picks the history thumbnail below.
                        String winSting = "";
                        // A winner key also gets its header strip set to the win image here, the
                        // same as in message 7.
                        for (int i = 0; i < jsonArray.size(); i++) {
                            String key = jsonArray.getString(i);
                            if (key.startsWith("猜胜负_")) {
                                winSting = key;
                            }

                            // Only player keys add text. For example, winWays ["猜胜负_玩家二", "牌型_同花"]
                            // gives the player-two label followed by one space.
                            if (key.equals("猜胜负_玩家一")) {
                                stringBuilder.append(waysLanguageMap.get(key)+" ");

                                betTopBolder1.setBackgroundResource(R.mipmap.bg_game_zhajinhua_fapaiwin);
                            }else if (key.equals("猜胜负_玩家二")) {
                                stringBuilder.append(waysLanguageMap.get(key)+" ");

                                betTopBolder2.setBackgroundResource(R.mipmap.bg_game_zhajinhua_fapaiwin);
                            }else if (key.equals("猜胜负_玩家三")) {
                                stringBuilder.append(waysLanguageMap.get(key)+" ");

                                betTopBolder3.setBackgroundResource(R.mipmap.bg_game_zhajinhua_fapaiwin);
                            }

                        }




                        // If no player key was present, winSting stays "" and split gives one
                        // empty element. key1Str is then "" and the thumbnail keeps the first
                        // image.
                        List<String> aList = Arrays.asList(winSting.split(","));

                        String key1Str = aList.get(0);

                        int res = R.mipmap.zhajinhua_result_bg01;
                        if (key1Str.contains("玩家一")) {
                            res = R.mipmap.zhajinhua_result_bg01;
                        }else if (key1Str.contains("玩家二")) {
                            res = R.mipmap.zhajinhua_result_bg02;
                        }else if (key1Str.contains("玩家三")) {
                            res = R.mipmap.zhajinhua_result_bg03;
                        }



                        ivGameHistorys.setImageResource(res);


                        //显示赢的项目
                        tvResultTipsArea.setText(stringBuilder.toString());

                        // Each chip tagged "loGu" flies to a randomly chosen area from this list.
                        onWinnerChipsToWinArea((ArrayList<String>) msg.obj);


                        // Payout to the player follows one second after the chips are spread.
                        if (mHandler!=null){
                            mHandler.sendEmptyMessageDelayed(5,1000);
                        }

                        //加载历史记录
                        onLoadHistroy();
                        break;
                    case 5:
                        onWinnerChips();
                        break;
                    // Posted by onOpenAward three seconds after the cards start flipping. msg.obj
                    // is the winWays array.
                    case 7:
                        JSONArray msgObj = (JSONArray) msg.obj;

                        String msgObjString = msgObj.toString();
                        //显示赢的背景
                        for (int i = 0; i < msgObj.size(); i++) {
                            String ways = msgObj.getString(i);
                            if (ways.equals("猜胜负_玩家一")) {
                                bgViews.add(new ViewBgBean(betBolder1));

                                betTopBolder1.setBackgroundResource(R.mipmap.bg_game_zhajinhua_fapaiwin);

                            }else if (ways.equals("猜胜负_玩家二")) {
                                bgViews.add(new ViewBgBean(betBolder2));

                                betTopBolder2.setBackgroundResource(R.mipmap.bg_game_zhajinhua_fapaiwin);

                            }else if (ways.equals("猜胜负_玩家三")) {
                                bgViews.add(new ViewBgBean(betBolder3));

                                betTopBolder3.setBackgroundResource(R.mipmap.bg_game_zhajinhua_fapaiwin);

                            }

                            // Each key is checked against every hand-type area. A key matches at
                            // most one of them, so at most one highlight is added per key.
                            if (ways.equals("牌型_顺子")) {
                                bgViews.add(new ViewBgBean(betBolder4));

                            }

                            if (ways.equals("牌型_同花")) {
                                bgViews.add(new ViewBgBean(betBolder5));

                            }


                            if (ways.equals("牌型_同花顺")) {
                                bgViews.add(new ViewBgBean(betBolder6));

                            }


                            if (ways.equals("牌型_豹子")) {
                                bgViews.add(new ViewBgBean(betBolder7));

                            }
                        }

                        // bgViews already lists every winning area when this runs.
                        startWinBackground();


                        // The list starts with all seven areas. Each area missing from the result
                        // has its chips swept to loGu and is removed from the list. For example,
                        // winWays ["猜胜负_玩家一", "牌型_顺子"] leaves exactly those two.
                        ArrayList<String> loseArray = new ArrayList<>();
                        loseArray.add("猜胜负_玩家一");
                        loseArray.add("猜胜负_玩家二");
                        loseArray.add("猜胜负_玩家三");
                        loseArray.add("牌型_顺子");
                        loseArray.add("牌型_同花");
                        loseArray.add("牌型_同花顺");
                        loseArray.add("牌型_豹子");



                        // These checks search the joined text of the array, which works for keys
                        // that are not contained in any other key.
                        if (!msgObjString.contains("猜胜负_玩家一")) {

                            onChipPutTheFailed("猜胜负_玩家一");
                            loseArray.remove("猜胜负_玩家一");

                        }

                        if (!msgObjString.contains("猜胜负_玩家二")) {

                            onChipPutTheFailed("猜胜负_玩家二");
                            loseArray.remove("猜胜负_玩家二");
                        }

                        if (!msgObjString.contains("猜胜负_玩家三")) {

                            onChipPutTheFailed("猜胜负_玩家三");
                            loseArray.remove("猜胜负_玩家三");
                        }


                        if (!msgObjString.contains("牌型_顺子")) {

                            onChipPutTheFailed("牌型_顺子");
                            loseArray.remove("牌型_顺子");
                        }


                        // This check tests array elements instead of text, because "牌型_同花" is
                        // contained in "牌型_同花顺". For winWays ["牌型_同花顺"], the text search would
                        // find 同花, but the element test does not, so 同花's chips are still swept.
                        if (!msgObj.contains("牌型_同花")) {

                            onChipPutTheFailed("牌型_同花");
                            loseArray.remove("牌型_同花");
                        }


                        if (!msgObjString.contains("牌型_同花顺")) {

                            onChipPutTheFailed("牌型_同花顺");
                            loseArray.remove("牌型_同花顺");
                        }

                        if (!msgObjString.contains("牌型_豹子")) {

                            onChipPutTheFailed("牌型_豹子");
                            loseArray.remove("牌型_豹子");
                        }



                        // mineWin turns true when any bet in bets is on an area left in the list.
                        // Message 5 then sends chips to vPlayer instead of the rebet button. The
                        // inner break leaves only the inner loop, so the scan continues over all
                        // bets.
                        for (GameChipBean bean: bets){
                            for (String string : loseArray) {

                                if (string.equals(bean.getArea())) {
                                    mineWin = true;
                                    break;
                                }

                            }

                        }

                        // The remaining list travels to message 4 one second later.
                        Message message = Message.obtain();
                        message.obj = loseArray;
                        message.what = 4;
                        if (mHandler!=null){
                            mHandler.sendMessageDelayed(message, 1000);

                        }
                        break;
                    case 8:

                        // The lookup is repeated on each pass; every card view is detached from
                        // loLicension before the list is emptied.
                        for (ImageView iv : licensingList){
                            ViewGroup loLicension = findViewById(R.id.loLicension);
                            loLicension.removeView(iv);
                        }

                        licensingList.clear();
                        break;
                }
                return true;
            }
        };

        // Every post through mHandler below checks it for null first.
        this.mHandler = new WeakRefHandler(mCallback);

        // Rebet works only in state 0. It replays the previous bets through onBetClick on the
        // matching betBolder, and an unknown area falls back to betBolder1.
        tvReBet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (gameStatus!=0){
                    return;
                }


                betAgain = true;
                // The copy keeps the old bets for replay after bets is emptied.
                List<GameChipBean> playbetAray = (List<GameChipBean> ) bets.clone();
                bets.clear();

                for (GameChipBean bean : playbetAray){
                    LinearLayout bindLayout = betBolder1;

                    if (bean.getArea().equals("猜胜负_玩家一")) {
                        bindLayout = betBolder1;

                    }else if (bean.getArea().equals("猜胜负_玩家二")) {
                        bindLayout = betBolder2;

                    }else if (bean.getArea().equals("猜胜负_玩家三")) {
                        bindLayout = betBolder3;

                    } else if (bean.getArea().equals("牌型_顺子")) {
                        bindLayout = betBolder4;

                    } else if (bean.getArea().equals("牌型_同花")) {
                        bindLayout = betBolder5;

                    } else if (bean.getArea().equals("牌型_同花顺")) {
                        bindLayout = betBolder6;

                    } else if (bean.getArea().equals("牌型_豹子")) {
                        bindLayout = betBolder7;

                    }


                    onBetClick(bindLayout , bean.getAmount());

                }

            }
        });

        // These lookups must finish before any handler step or bet callback touches the area
        // views.
        ivGameHistorys = findViewById(R.id.ivGameHistorys);

        loBet1 = findViewById(R.id.loBet1);
        loBet2 = findViewById(R.id.loBet2);
        loBet3 = findViewById(R.id.loBet3);
        loBet4 = findViewById(R.id.loBet4);
        loBet5 = findViewById(R.id.loBet5);
        loBet6 = findViewById(R.id.loBet6);
        loBet7 = findViewById(R.id.loBet7);


        betTitle1 = findViewById(R.id.betTitle1);
        betTitle2 = findViewById(R.id.betTitle2);
        betTitle3 = findViewById(R.id.betTitle3);
        betTitle4 = findViewById(R.id.betTitle4);
        betTitle5 = findViewById(R.id.betTitle5);
        betTitle6 = findViewById(R.id.betTitle6);
        betTitle7 = findViewById(R.id.betTitle7);


        betRate1 = findViewById(R.id.betRate1);
        betRate2 = findViewById(R.id.betRate2);
        betRate3 = findViewById(R.id.betRate3);
        betRate4 = findViewById(R.id.betRate4);
        betRate5 = findViewById(R.id.betRate5);
        betRate6 = findViewById(R.id.betRate6);
        betRate7 = findViewById(R.id.betRate7);

        betBolder1 = findViewById(R.id.betBolder1);
        betBolder2 = findViewById(R.id.betBolder2);
        betBolder3 = findViewById(R.id.betBolder3);
        betBolder4 = findViewById(R.id.betBolder4);
        betBolder5 = findViewById(R.id.betBolder5);
        betBolder6 = findViewById(R.id.betBolder6);
        betBolder7 = findViewById(R.id.betBolder7);

        betTopBolder1 = findViewById(R.id.betTopBolder1);
        betTopBolder2 = findViewById(R.id.betTopBolder2);
        betTopBolder3 = findViewById(R.id.betTopBolder3);


        // The activity itself handles clicks on all seven areas.
        betBolder1.setOnClickListener(this);
        betBolder2.setOnClickListener(this);
        betBolder3.setOnClickListener(this);
        betBolder4.setOnClickListener(this);
        betBolder5.setOnClickListener(this);
        betBolder6.setOnClickListener(this);
        betBolder7.setOnClickListener(this);

        // With a sealing time of 0, updateTimeUI seals the table only once the remaining seconds
        // go negative.
        mSealingTim = 0;

        findViewById(R.id.loGameHistorys).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HistoryBet();
            }
        });


        // The text entry point is wired only when the layout contains it.
        if (findViewById(R.id. tvGameHistorys)!=null){
            findViewById(R.id. tvGameHistorys).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HistoryBet();
                }
            });
        }


        loadData(true);
    }

    @Override
    public void onDestroy() {
        // gamemusic is cleared before the pool is released and nulled. Every mSoundPool.play in
        // this class checks gamemusic first, so animation callbacks that end later skip sound.
        gamemusic = false;
        mSoundPool.autoPause();
        mSoundPool.release();
        mSoundPool = null;
        super.onDestroy();
    }

    /**
     * 加载历史记录
     */
    @Override
    public void onLoadHistroy() {

        // Page 0 of the open history is requested. The first response fills the list, and later
        // ones are added to it before sorting. Missing or unparsable data is ignored.
        HttpUtil.getOpenHistory(getType(), 0, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (info != null && info.length > 0) {
                    try {
                        JSONObject object = JSON.parseObject(info[0]);
                        LotteryResBean[] list = JSON.parseObject(object.getString("list"), LotteryResBean[].class);
                        if (getHistroyList().isEmpty()) {
                            setHistroyList(list);
                            onSortRes(false);
                        } else {
                            addHistroyItem(list);
                            onSortRes(true);
                        }
                    } catch (Exception e) {

                    }
                }
            }
        });
    }

    /**
     * 刷新页面
     */
    @Override
    public void updateTimeUI() {
        // tim is the whole number of seconds left. For example, mFinishTime 1000 at 995.3 seconds
        // gives tid 995 and tim 5, which starts the last-five shake once. At 1000.2 seconds tim is
        // 0, and at 1001 seconds it is -1 and the table seals.
        long timeMillis = System.currentTimeMillis();
        long tid = timeMillis / 1000;
        long tim = mFinishTime - tid;
        // The state-3 check stops sealing once opening has begun, and setGameStatus ignores
        // repeated calls with the same state.
        if (tim < mSealingTim) {
            last5 = false;
            //封盘 开始摇骰子
            if (gameStatus!=3){
                begainAnimationShaigu();
            }
        } else if (!isFinance) {
            if(tim<=5){
                // last5 makes the shake start only on the first tick at 5 seconds or less.
                if (!last5) {
                    CommonUtil.startShakeByPropertyAnim(tvStartGameCountDown, 0.6f, 1.0f, 16, 2000, 1);
                }
                last5 = true;
            }
        }else{
            if(loStartGameTips.getVisibility() == View.VISIBLE) {

                closeAndReadyToBegain();
            }
        }

        // The display shows 0 instead of a negative count.
        tvStartGameCountDown.setText(""+Math.max(tim,0));

    }

    /**
     * 下注
     */
    public void onLotteryBet(JSONObject object) {



        //有人下注
        if (isFinance | isOpening) {
            // While either flag is set, the same payload is posted again every 200ms through
            // message 2 until both flags clear at the end of the state-4 countdown.
            Message message = Message.obtain();
            message.obj = object;
            message.what = 2;
            if (mHandler!=null){
                mHandler.sendMessageDelayed(message, 200);

            }
            return;
        }

        // Bets for another lottery type are ignored.
        String  type = object.getString("lotteryType");
        if (!type.equals(mType)) {
            return;
        }
        String uid = object.getString("uid");
        JSONArray ways = object.getJSONArray("way");
        JSONArray moneys = object.getJSONArray("money");
        // "way" and "money" are parallel arrays, so entry i of one pairs with entry i of the
        // other. Each pair becomes one chip.
        for (int i = 0; i < ways.size(); i++){
            String way = ways.getString(i);
            int    amount = moneys.getInteger(i);
            GameChipBean bean = new GameChipBean();
            bean.setUid(uid);
            bean.setArea(way);
            bean.setAmount(amount);

            bean.setStartViewIndex(-1);

            // The user's own bets are kept in betsPreOrder, and rebet is disabled once one
            // arrives.
            if (uid.equals(AppConfig.getInstance().getUid())){
                betsPreOrder.add(bean);
                setReBetStatus(false);
            }
            addChip(bean, true);

        }




    }

    /**
     * Static, so it is shared by every instance of this activity. It counts delayed retries while
     * table data is missing.
     */
    static int repeatCount;
    /**
     * Accepts a result, parses the cards, starts the flip (state 3) and schedules settlement.
     */
    @Override
    public void  onOpenAward(final JSONObject object) {

        //开奖动画中不接其他接口请求
        if (isOpening){
            // A second result during an opening is dropped, not queued.
            return;
        }

        loadBalanceData();


        // Up to four retries run one second apart. Once repeatCount reaches 4, the result is
        // processed even if the map is still empty.
        if (waysLanguageMap.size() < 1 && repeatCount < 4) {

            repeatCount++;

            // The retry goes through a new Handler, not mHandler, so it still runs when mHandler
            // is null.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    onOpenAward(object);

                }
            }, 1000);

            return;
        }

        // The counter resets only once a result gets past the retry check.
        repeatCount = 0;


        String type = object.getString("lotteryType");
        if (!type.equals(getType())) {
            return;
        }

        // Both flags now hold until the state-4 countdown ends. Bets are deferred and further
        // results are dropped in the meantime.
        resultOBJ = object;
        isFinance = true;
        isOpening = true;

        JSONArray jsonArray = object.getJSONArray("winWays");


        findViewById(R.id.winflag1).setVisibility(View.VISIBLE);
        findViewById(R.id.winflag2).setVisibility(View.VISIBLE);
        findViewById(R.id.winflag3).setVisibility(View.VISIBLE);
        findViewById(R.id.winflag1).bringToFront();
        findViewById(R.id.winflag2).bringToFront();
        findViewById(R.id.winflag3).bringToFront();


        // The last player key in winWays decides the winning player. Without one, winIndex stays
        // 0.
        int winIndex = 0;
        //找出赢的玩家
        for (int i = 0; i < jsonArray.size(); i++) {
            String ways = jsonArray.getString(i);
            if (ways.equals("猜胜负_玩家一")) {
                winIndex = 0;
            }else if (ways.equals("猜胜负_玩家二")) {
                winIndex = 1;

            }else if (ways.equals("猜胜负_玩家三")) {
                winIndex = 2;
            }
        }




        // Entry i of pai_type_str is shown in the view tagged winflag_text(i+1).
        JSONArray winArray = object.getJSONObject("zjh").getJSONArray("pai_type_str");

        for (int i = 0; i < winArray.size(); i++) {
            String string = winArray.getString(i);


            TextView textView = findViewById(R.id.loWinflag).findViewWithTag("winflag_text"+(i+1));
            textView.setText(string);
        }


        paiResultList.clear();
        paiWinResultList.clear();

        String result = object.getString("result");

        // Each player's part is separated by "|" and has the form "name:card,card,card(extra)".
        // The parsing takes the text after the first ":" and before the first "(", then splits on
        // commas. For example, "P:c1,c2,c3(t)" gives [c1, c2, c3].
        String[] resultArray = result.split("\\|");

        String strPai1 = resultArray[0];

        String strPai2 = resultArray[1];

        String strPai3 = resultArray[2];

        String strPaiWin = resultArray[winIndex];


        List<String> palyPai1  = Arrays.asList(  strPai1.split(":")[1].split("\\(")[0].split(",") );

        List<String> palyPai2  = Arrays.asList(  strPai2.split(":")[1].split("\\(")[0].split(",") );

        List<String> palyPai3  = Arrays.asList(  strPai3.split(":")[1].split("\\(")[0].split(",")  );

        List<String> palyPaiWin  = Arrays.asList( strPaiWin.split(":")[1].split("\\(")[0]. split(","));

        // The order must match licensingList, which holds the dealt cards in tag order 1 to 9.
        paiResultList.addAll(palyPai1);
        paiResultList.addAll(palyPai2);
        paiResultList.addAll(palyPai3);


        paiWinResultList.addAll(palyPaiWin);


        // State 3 flips the cards. Message 7 starts settlement three seconds later.
        setGameStatus(3);
        Message message = Message.obtain();
        message.obj = jsonArray;
        message.what = 7;
        if (mHandler!=null){

            mHandler.sendMessageDelayed(message, 3000);
        }

    }

    /**
     * 刷新下注区域及已下注筹码
     */
    private void updateDestInfo() {
        // Rebuilds the seven areas from mData "ways", using only the group named "炸金花". It fills
        // labels, rates, tags and waysLanguageMap, and restores chips already bet in each area.
        setReBetStatus(true);

        JSONArray ways = mData.getJSONArray("ways");
        for (int i = 0; i < ways.size(); i++) {
            JSONObject item = ways.getJSONObject(i);

            String name = item.getString("name");
            JSONArray option = item.getJSONArray("options");
            if (name!=null && name.equals("炸金花") ){

                for (int j = 0; j < option.size(); j++) {

                    JSONObject itemOption = (JSONObject) option.get(j);

                    String key = itemOption.getString("title");
                    String title = itemOption.getString("st");
                    String rate = itemOption.getString("value");
                    String sum = itemOption.getString("betall");
                    String me = itemOption.getString("betmine");

                    JSONArray betlist = itemOption.getJSONArray("betlist");

                    // The same bean object becomes the area's tag, and its amount is overwritten
                    // below by each entry of betlist, so the last entry is the one kept.
                    LotteryOptionBean sb = JSON.parseObject(option.getString(j), LotteryOptionBean.class);

                    waysLanguageMap.put(key ,title);

                    LinearLayout bindLayout = null;

                    if (key!=null && key.equals("猜胜负_玩家一")) {
                        betTitle1.setText(title);
                        betRate1.setText("X"+rate);
                        betBolder1.setTag(sb);
                        bindLayout = betBolder1;

                    }else if (key!=null &&  key.equals("猜胜负_玩家二")) {
                        betTitle2.setText(title);
                        betRate2.setText("X"+rate);
                        betBolder2.setTag(sb);
                        bindLayout = betBolder2;

                    }else if (key!=null &&  key.equals("猜胜负_玩家三")) {
                        betTitle3.setText(title);
                        betRate3.setText("X"+rate);
                        betBolder3.setTag(sb);
                        bindLayout = betBolder3;

                    } else if (key!=null && key.equals("牌型_顺子")) {
                        betTitle4.setText(title);
                        betRate4.setText("X"+rate);
                        betBolder4.setTag(sb);
                        bindLayout = betBolder4;

                    } else if (key!=null && key.equals("牌型_同花")) {
                        betTitle5.setText(title);
                        betRate5.setText("X"+rate);
                        betBolder5.setTag(sb);
                        bindLayout = betBolder5;

                    } else if (key!=null && key.equals("牌型_同花顺")) {
                        betTitle6.setText(title);
                        betRate6.setText("X"+rate);
                        betBolder6.setTag(sb);
                        bindLayout = betBolder6;

                    } else if (key!=null && key.equals("牌型_豹子")) {
                        betTitle7.setText(title);
                        betRate7.setText("X"+rate);
                        betBolder7.setTag(sb);
                        bindLayout = betBolder7;

                    }

                    // An option without "betlist" has its label set but no chips restored.
                    if (betlist == null){
                        continue;
                    }

                    for (Object betObject : betlist) {

                        GameChipBean bean = new GameChipBean();
                        bean.setAmount(Integer.valueOf(betObject.toString()));
                        bean.setArea(key);

                        // Restored chips start at loGu with a duration of 0, so they land at once.
                        // Sound is requested only when betlist has exactly one entry.
                        onAddChipToOrderedArea(bean,  (betlist.size()-1) == 0);

                        // betOrderList is keyed by the area view's id and gets one
                        // LotteryOptionBean per restored amount.
                        ArrayList<LotteryOptionBean> beanList = betOrderList.get(bindLayout.getId());
                        if (beanList == null) {
                            beanList = new ArrayList<>();
                        }

                        sb.setAmount(Integer.valueOf(betObject.toString()));
                        LotteryOptionBean orderBean = JSON.parseObject(option.getString(j), LotteryOptionBean.class);
                        orderBean.setAmount(Integer.valueOf(betObject.toString()));
                        beanList.add(orderBean);

                        betOrderList.put(bindLayout.getId(), beanList);

                        // The confirm view shows each restored order, with its cancel and confirm
                        // buttons hidden.
                        setupConfirmView(makeConfirmView(bindLayout));

                        ivConfirmCancel.setVisibility(View.INVISIBLE);
                        ivConfirmSure.setVisibility(View.INVISIBLE);

                    }




                }

            }

        }

    }

    /**
     * refresh rebuilds the areas first. The thumbnail comes from the first comma-separated part of
     * lastResult's open_result. Cards are laid face down at once if none exist, and history
     * reloads. Any exception stops the remaining steps.
     */
    @Override
    public void showView(boolean refresh) {
        if (refresh) {
            updateDestInfo();
        }
        try {
            String openResult = parseKey(mData.getJSONObject("lastResult"), "open_result");
            String key1Str = new ArrayList<>(Arrays.asList(openResult.split(","))).get(0);

            int res = R.mipmap.zhajinhua_result_bg01;
            if (key1Str.contains("玩家一")) {
                res = R.mipmap.zhajinhua_result_bg01;
            }else if (key1Str.contains("玩家二")) {
                res = R.mipmap.zhajinhua_result_bg02;
            }else if (key1Str.contains("玩家三")) {
                res = R.mipmap.zhajinhua_result_bg03;
            }

            ivGameHistorys.setImageResource(res);

            if (licensingList.isEmpty()) {
                onLicensingNoAnimate();
            }

            onLoadHistroy();
        } catch (Exception e) {

        }
    }

    /**
     * A call with the current state returns at once, so repeated triggers from updateTimeUI do
     * nothing.
     */
    @Override
    public void setGameStatus(int gameStatus) {
        if (gameStatus == this.gameStatus) {
            return;
        }
        this.gameStatus = gameStatus;
        switch (gameStatus) {
            case 2:
                //摇骰子动画
                onBetClear();//清空下注界面
                // The sealed state clears the area chip counts and blocks rebet.
                setReBetStatus(false);

                break;
            case 0:
                //下注中
                onLicensing();
                // Betting state: nine face-down cards are dealt (the preceding onLicensing call)
                // and the betting countdown shows.
                loToStartGameTips.setVisibility(View.GONE);
                loStartGameTips.setVisibility(View.VISIBLE);

                setReBetStatus(true);
                break;
            case 3:
                //开奖动画
                onBetClear();
                // Before the flip, chip counts and confirm views reset and the rebet flags clear.
                // Sound 5 plays.
                clearAllConfirm();
                setReBetStatus(false);
                betAgain = false;
                betClear = false;
                if (gamemusic) {
                    mSoundPool.play(soundID.get(5), 1, 1, 0, 0, 1);
                }

                onLicensingOpen();
                loStartGameTips.setVisibility(View.GONE);

                break;
            case 4:

                setReBetStatus(false);

                // Cards fly off and the three result cards are blanked.
                removeLicensing();

                setCoin(balance);

                loStartGameTips.setVisibility(View.GONE);
                loResultTips.setVisibility(View.GONE);

                //显示下一局倒计时
                loToStartGameTips.setVisibility(View.VISIBLE);
                // The countdown runs from 4 to 0 over four seconds with linear timing, because a
                // null interpolator makes ValueAnimator interpolate linearly.
                tvToStartGameCountDown.setText("4");
                CommonUtil.startShakeByPropertyAnim(tvToStartGameCountDown, 0.6f, 1.0f, 16, 2000, 1);

                ValueAnimator animator = ValueAnimator.ofInt( 4, 0);
                animator.setInterpolator(null);
                animator.setDuration(4 * 1000);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int  value = (int) animation.getAnimatedValue();
                        tvToStartGameCountDown.setText(""+value);
                        // At the end of the countdown (0 shows for its whole last second) the
                        // table is reloaded and both flags clear before entering state 0.
                        // Bets deferred through message 2 are accepted only after this point.
                        if (value==0 && animation.getAnimatedFraction() >= 1f){
                            clearAllConfirm();
                            loadData(false);
                            isFinance = false;
                            isOpening = false;
                            setGameStatus(0);
                        }
                    }
                });
                animator.start();


                break;
        }
    }

    /**
     * Rebet from a list, only in state 0. Areas map to the loBet views. An unknown area stops the
     * replay and passes the whole list to onLotteryReBetFromOldVersionDialog. Chips already
     * replayed before it stay.
     */
    @Override
    public void onLotteryRebet(final List<GameChipBean> betAray) {
        if (gameStatus!=0){
            return;
        }


        betAgain = true;
        bets.clear();

        for (GameChipBean bean : betAray){
            View bindLayout = null;
            switch (bean.getArea()) {
                case "牌型_豹子":
                    bindLayout = loBet7;
                    break;
                case "猜胜负_玩家一":
                    bindLayout = loBet1;
                    break;
                case "猜胜负_玩家二":
                    bindLayout = loBet2;
                    break;
                case "猜胜负_玩家三":
                    bindLayout = loBet3;
                    break;
                case "牌型_同花顺":
                    bindLayout = loBet6;
                    break;
                case "牌型_同花":
                    bindLayout = loBet5;
                    break;
                case "牌型_顺子":
                    bindLayout = loBet4;
                    break;
                default:
                    onLotteryReBetFromOldVersionDialog(betAray);
                    return;
            }

            onBetClick(bindLayout, bean.getAmount());

        }

    }

    @Override
    public void  onLotteryBetCach(final JSONObject object) {

        //开奖动画中不接其他接口请求
        if (isOpening){
            // Single-area bet payload with "way" and "totalMoney". It is dropped during an
            // opening.
            return;
        }


        //有人下注
        if (isFinance) {
            // While settling, the payload is re-posted after one second as message 2, which passes
            // it to onLotteryBet.
            Message message = Message.obtain();
            message.obj = object;
            message.what = 2;
            if (mHandler!=null){
                mHandler.sendMessageDelayed(message, 1000);

            }
            return;
        }

        String  type = object.getString("lotteryType");
        if (!type.equals(mType)) {
            return;
        }
        String way = object.getString("way");
        int val = object.getIntValue("totalMoney");


        String uid = object.getString("uid");
        GameChipBean bean = new GameChipBean();
        bean.setUid(uid);
        bean.setArea(way);
        bean.setAmount(val);

        bean.setStartViewIndex(-1);
        if (uid.equals(AppConfig.getInstance().getUid())){
            betsPreOrder.add(bean);
            setReBetStatus(false);
        }


        addChip(bean, true);

    }


    // 控制台骰子动画
    @Override
    public void begainAnimationShaigu() {

        // Sealing waits for table data. Setting isFinance here defers bets through message 2 from
        // this point on.
        if (waysLanguageMap.size() < 1) {

            return;
        }

        isFinance = true;
        setGameStatus(2);

    }


    @Override
    public void closeAndReadyToBegain() {
        //重置各下注区的筹码计数
        loBet1.setTag(0);
        // This resets the areas for a new round. The chipViews list is emptied here after message
        // 5 has removed its views.
        loBet2.setTag(0);
        loBet3.setTag(0);
        loBet4.setTag(0);
        loBet5.setTag(0);
        loBet6.setTag(0);
        loBet7.setTag(0);

        betBolder1.setBackgroundResource(R.mipmap.an1_06);
        betBolder2.setBackgroundResource(R.mipmap.an1_06);
        betBolder3.setBackgroundResource(R.mipmap.an1_06);
        betBolder4.setBackgroundResource(R.mipmap.an1_06);
        betBolder5.setBackgroundResource(R.mipmap.an1_06);
        betBolder6.setBackgroundResource(R.mipmap.an1_06);
        betBolder7.setBackgroundResource(R.mipmap.an1_06);

        betTopBolder1.setBackgroundResource(R.mipmap.bg_game_zhajinhua_fapai);
        betTopBolder2.setBackgroundResource(R.mipmap.bg_game_zhajinhua_fapai);
        betTopBolder3.setBackgroundResource(R.mipmap.bg_game_zhajinhua_fapai);

        findViewById(R.id.winflag1).setVisibility(View.INVISIBLE);
        findViewById(R.id .winflag2).setVisibility(View.INVISIBLE);
        findViewById(R.id.winflag3).setVisibility(View.INVISIBLE);


        chipViews.clear();

        closeShaiguBoxAnimation();
    }

    /**
     * Area chip counts reset before the base clearing runs.
     */
    @Override
    public void onBetClear() {
        loBet1.setTag(0);
        loBet2.setTag(0);
        loBet3.setTag(0);
        loBet4.setTag(0);
        loBet5.setTag(0);
        loBet6.setTag(0);
        loBet7.setTag(0);
        super.onBetClear();
    }




    /**
     * Flips each dealt card to its result face. If no cards exist yet, nine are dealt first, and
     * they enter licensingList right away. Card k starts 150ms after card k-1, so the ninth starts
     * at 1200ms.
     */
    private void  onLicensingOpen() {
        if (licensingList.isEmpty()) {
            onLicensing();
        }
        ViewGroup loStartLicensing = findViewById(R.id.loStartLicensing);


        if (gamemusic) {
            mSoundPool.play(soundID.get(4), 1, 1, 0, 0, 1);
        }

        int size = licensingList.size();

        int duration = 0;
        int incrementTime = 150;

        int i = 0;
        for (String str : paiResultList) {

            // Suit words become image-name prefixes and the result is lowercased. For example,
            // "黑桃A" becomes "spade_a" and looks up mipmap "poker_spade_a". getIdentifier returns 0
            // when no image has that name.
            String resultpai = str.replace("黑桃", "spade_")
                    .replace("红心", "heart_")
                    .replace("梅花", "flower_")
                    .replace("方块", "rectangle_");

            resultpai = resultpai.toLowerCase();

            int res = mContext.getResources().getIdentifier("poker_" + resultpai, "mipmap", mContext.getPackageName());

            ImageView imageView = licensingList.get(i);

            onLicensing3D(imageView, res, duration);
            duration += incrementTime;

            i++;
        }


        // 赢家的三张牌
        for (int index = 0; index < 3; index++) {

            // The winner's three cards fill the result tips through the tags
            // licensingViewResultTag1 to 3.
            String str = paiWinResultList.get(index);

            String resultpai = str.replace("黑桃", "spade_")
                    .replace("红心", "heart_")
                    .replace("梅花", "flower_")
                    .replace("方块", "rectangle_");
            resultpai = resultpai.toLowerCase();

            int res = mContext.getResources().getIdentifier("poker_" + resultpai, "mipmap", mContext.getPackageName());



            ((ImageView)findViewById(R.id.loResultTips).findViewWithTag("licensingViewResultTag"+(index+1))).setImageResource(res);

        }

    }

    /**
     * Deals nine face-down cards to the views tagged licensingViewTag1 to 9. Each flight takes
     * 300ms. The delays give the dealing order 1, 4, 7, 2, 5, 8, 3, 6, 9: tags 1, 4 and 7 start at
     * 0, 300 and 600ms, and tag 9 starts last at 2400ms.
     */
    private void onLicensing() {

        View loStartLicensing = findViewById(R.id.loStartLicensing);
        int num = 10;
        for (int i = 1; i < num; i++) {

            long duration = 0;
            long incrementTime = 300;
            switch (i) {
                case 1:
                    duration = 0;
                    break;
                case 2:
                    duration = incrementTime * 3;
                    break;
                case 3:
                    duration = incrementTime * 6 ;
                    break;
                case 4:
                    duration = incrementTime * 1;
                    break;
                case 5:
                    duration = incrementTime * 4;
                    break;
                case 6:
                    duration = incrementTime * 7;
                    break;
                case 7:
                    duration = incrementTime * 2;
                    break;
                case 8:
                    duration = incrementTime * 5;
                    break;
                case 9:
                    duration = incrementTime * 8;
                    break;
            }

            ImageView imageView = findViewById(R.id.loLicension).findViewWithTag("licensingViewTag"+i);

            addLicensingView(loStartLicensing, imageView, incrementTime, duration);

        }
    }

    /**
     * Same layout with zero speed and zero delay, so the cards appear in place at once. The deal
     * sound is skipped because addLicensingView plays it only for a nonzero speed.
     */
    private void onLicensingNoAnimate() {
        View loStartLicensing = findViewById(R.id.loStartLicensing);
        int num = 10;
        for (int i = 1; i < num; i++) {

            long duration = 0;
            long incrementTime = 0;
            switch (i) {
                case 1:
                    duration = 0;
                    break;
                case 2:
                    duration = incrementTime * 3;
                    break;
                case 3:
                    duration = incrementTime * 6 ;
                    break;
                case 4:
                    duration = incrementTime * 1;
                    break;
                case 5:
                    duration = incrementTime * 4;
                    break;
                case 6:
                    duration = incrementTime * 7;
                    break;
                case 7:
                    duration = incrementTime * 2;
                    break;
                case 8:
                    duration = incrementTime * 5;
                    break;
                case 9:
                    duration = incrementTime * 8;
                    break;
            }

            ImageView imageView = findViewById(R.id.loLicension).findViewWithTag("licensingViewTag"+i);

            addLicensingView(loStartLicensing, imageView, duration, duration);

        }
    }


    /**
     * Moves one card to parent position (screenWidth / 2, 0) with its rotation reset, over 500ms
     * after the given delay. It plays the deal sound, then drops the card from licensingList and
     * loLicension.
     */
    public AnimatorSet removeLicensingView( View view, View sourceView, long delay) {
        long animatorSpeed=500;
        int screenWidth = ScreenDimenUtil.getInstance().getScreenWdith();

        int[] sCoord = new int[2];
        sCoord[0] = screenWidth / 2;
        sCoord[1] = 0;
        // 获取控件在屏幕中的位置，返回的数组分别为控件左顶点的 x、y 的值
        sourceView.getLocationOnScreen(sCoord);
        int[] stCoord = new int[2];
        view.getLocationOnScreen(stCoord);


        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(ObjectAnimator.ofFloat(view, "x", screenWidth / 2),
                ObjectAnimator.ofFloat(view, "y", 0),
                ObjectAnimator.ofFloat(view, "rotation", 0)
        );
        animatorSet.setDuration(animatorSpeed).setStartDelay(delay);
        animatorSet.setInterpolator(new AccelerateInterpolator());
        // The removal happens when the animation ends, after removeLicensing has finished its loop
        // over licensingList.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (gamemusic) {
                    mSoundPool.play(soundID.get(3), 1, 1, 0, 0, 1);
                }

                licensingList.remove(view);
                ViewGroup loLicension = findViewById(R.id.loLicension);
                loLicension.removeView(view);
            }
        });

        return animatorSet;
    }

    /**
     * The cards leave 100ms apart in list order, and the three result images are cleared with
     * resource 0. Nothing runs when mHandler is null.
     */
    private void removeLicensing() {

        if (mHandler==null){
            return;
        }

        View loStartLicensing = findViewById(R.id.loStartLicensing);

        AnimatorSet animatorSet = new AnimatorSet();
        ArrayList<Animator> lists = new ArrayList<>();

        int duration = 0;
        int incrementTime = 100;

        for (ImageView view : licensingList) {

            AnimatorSet set = removeLicensingView(view , loStartLicensing, duration);

            lists.add(set);
            duration += incrementTime;

        }

        animatorSet.playTogether(lists);//同时播放动画
        animatorSet.start();//启动动画


        for (int i = 1; i < 4; i++) {
            ImageView view = findViewById(R.id.loResultTips).findViewWithTag("licensingViewResultTag"+i);
            view.setImageResource(0);
        }
    }



    /**
     * Card flip effect. The card shrinks to zero width in 150ms after delay d, swaps to the face
     * image while flat, then widens back in 150ms.
     */
    private void onLicensing3D (final ImageView imageView, final int drawable, long d) {


        AnimatorSet animatorSet = new AnimatorSet();  //组合动画
        ObjectAnimator animator0 = ObjectAnimator.ofFloat(imageView, "scaleX", 0.0f);
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(imageView, "scaleX", 1f);
        animator0.setDuration(150).setStartDelay(d);
        animator1.setDuration(150);


        animator0.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                imageView.setImageResource(drawable);
                super.onAnimationEnd(animation);
            }
        });
        animatorSet.playSequentially(animator0, animator1);


        animatorSet.start();
    }


    /**
     * Creates a 52x68dp card back at sourceView's top and left margins in loLicension. The card
     * flies by the screen offset to desView while spinning 360 degrees. It stays invisible until
     * its delay passes, and it joins licensingList before it moves.
     */
    public void addLicensingView(View sourceView, View desView, long animatorSpeed, long duration) {
        int[] sCoord = new int[2];
        // 获取控件在屏幕中的位置，返回的数组分别为控件左顶点的 x、y 的值
        desView.getLocationOnScreen(sCoord);
        int[] stCoord = new int[2];
        sourceView.getLocationOnScreen(stCoord);

        // For example, a target at screen (300, 500) and a source at (100, 200) give a translation
        // of (200, 300).
        float translatingLeft = sCoord[0] - stCoord[0];
        float translatingTop = sCoord[1] - stCoord[1];
        ImageView licensingView = new ImageView(mContext);
        licensingView.setImageResource(R.mipmap.poker_back);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DpUtil.dp2px(52), DpUtil.dp2px(68));
        layoutParams.topMargin = sourceView.getTop();
        layoutParams.leftMargin = sourceView.getLeft();

        licensingView.setLayoutParams(layoutParams);
        ViewGroup loLicension = findViewById(R.id.loLicension);
        loLicension.addView(licensingView);
        licensingList.add(licensingView);

        licensingView.setVisibility(View.INVISIBLE);
        licensingView.animate().translationX(translatingLeft)
                .translationY(translatingTop)
                .setDuration(animatorSpeed).setStartDelay(duration)
                .rotation(360)
                .setInterpolator(new AccelerateInterpolator())
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        licensingView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (gamemusic && animatorSpeed!=0) {
                            mSoundPool.play(soundID.get(3), 1, 1, 0, 0, 1);
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                })
                .start();
    }

    /**
     * 初始化音效
     */
    @Override
    public void initMusic() {
        // Sound ids are keyed 1 to 5: chip add, chip close, card deal, card flip and opening. A
        // failure leaves the map empty and is ignored.
        try {
            // 音频池
            mSoundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 5);
            soundID.put(1, mSoundPool.load(mContext, R.raw.game_addchip, 1));
            soundID.put(2, mSoundPool.load(mContext, R.raw.game_closechip, 1));
            soundID.put(3, mSoundPool.load(mContext, R.raw.baijiale_fapai, 1));
            soundID.put(4, mSoundPool.load(mContext, R.raw.baijiale_fanpai, 1));
            soundID.put(5, mSoundPool.load(mContext, R.raw.game_opening, 1));
        } catch (Exception e) {
        }
    }

    /**
     * Sweeps every chip tagged with betTag toward the centre of loGu over 500ms, then hides it.
     * Retagging it "loGu" is what lets onWinnerChipsToWinArea find it later. Errors are ignored.
     */
    private void onChipPutTheFailed(String betTag) {
        try {
            View viewGroup = loBet1;

            switch (betTag) {
                case "猜胜负_玩家一":
                    viewGroup = loBet1;

                    break;
                case "猜胜负_玩家二":
                    viewGroup = loBet2;

                    break;
                case "猜胜负_玩家三":
                    viewGroup = loBet3;

                    break;
                case "牌型_顺子":
                    viewGroup = loBet4;

                    break;

                case "牌型_同花":
                    viewGroup = loBet5;

                    break;
                case "牌型_同花顺":
                    viewGroup = loBet6;

                    break;
                case "牌型_豹子":
                    viewGroup = loBet7;

                    break;

            }

            int[] indexsCot = new int[2];
            viewGroup.getLocationOnScreen(indexsCot);
            int[] desCot = new int[2];

            Random random = new Random();

            Iterator<View> viewIterator = chipViews.iterator();

            int[] loaguer = new int[2];
            loGu.getLocationOnScreen(loaguer);


            int index = 0;
            while (viewIterator.hasNext()) {
                View view = viewIterator.next();
                // Chips carry their area key as tag from addChipView, so only this area's chips
                // match.
                if (view.getTag().equals(betTag)) {

                    view.setTag("loGu");

                    int[] imStart = new int[2];
                    view.getLocationOnScreen(imStart);
                    desCot = imStart;

                    float translationX = loaguer[0] - desCot[0] + loGu.getWidth() / 2;
                    float translationY = loaguer[1] - desCot[1] + loGu.getHeight() / 2;
                    final int finalI = index;
                    final View finalView = view;

                    view.animate().translationXBy(translationX).translationYBy(translationY).setDuration(500)
                            .setListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animator) {

                                }

                                @Override
                                public void onAnimationEnd(Animator animator) {
                                    // index counts every chip in chipViews, so the sound plays
                                    // only when the last chip in the list is one of those swept.
                                    if (gamemusic && finalI == chipViews.size() - 1) {
                                        mSoundPool.play(soundID.get(2), 1, 1, 0, 0, 1);
                                    }

                                    finalView.setVisibility(View.GONE);


                                }

                                @Override
                                public void onAnimationCancel(Animator animator) {

                                }

                                @Override
                                public void onAnimationRepeat(Animator animator) {

                                }
                            })
                            .start();

                }

                index++;

            }

        } catch (Exception e) {

        }
    }

    /**
     * 把筹码池的筹码移到赢的区域
     */
    public void onWinnerChipsToWinArea(ArrayList<String> msgWinnerArray) {
        // For each chip tagged "loGu", a winning area is chosen at random. The chip flies there
        // with a random offset that keeps a 24dp chip inside the area, and it becomes visible as
        // it starts.
        int len = msgWinnerArray.size();

        int[] desCot = new int[2];

        Random random = new Random();

        Iterator<View> viewIterator = chipViews.iterator();
        int index = 0;
        while (viewIterator.hasNext()) {
            View view = viewIterator.next();

            if (view.getTag().equals("loGu")) {
                String idx = msgWinnerArray.get(random.nextInt(len));

                View desView = loBet1;

                switch (idx) {
                    case "猜胜负_玩家一":
                        desView = loBet1;

                        break;
                    case "猜胜负_玩家二":
                        desView = loBet2 ;

                        break;
                    case "猜胜负_玩家三":
                        desView = loBet3;

                        break;
                    case "牌型_顺子":
                        desView = loBet4;

                        break;

                    case "牌型_同花":
                        desView = loBet5;

                        break;
                    case "牌型_同花顺":
                        desView = loBet6;

                        break;
                    case "牌型_豹子":
                        desView = loBet7;

                        break;

                }


                // An area whose count tag is missing or 0 gets no chip. That chip keeps its hidden
                // state.
                Integer betMoney = (Integer) desView.getTag();
                if (betMoney == null) {
                    betMoney = 0;
                }

                if (betMoney == 0) {
                    index++;
                    continue;
                }

                int[] progrssStart = new int[2];
                // 获取控件在屏幕中的位置，返回的数组分别为控件左顶点的 x、y 的值
                desView.getLocationOnScreen(progrssStart);


                int[] imStart = new int[2];

                view.getLocationOnScreen(imStart);
                desCot = imStart;

                float translationX = progrssStart[0] - desCot[0];
                float translationY = progrssStart[1] - desCot[1];
                final int finalI = index;
                final View finalView = view;
                try {
                    // nextInt needs a positive bound, so an area 24dp wide or less throws. The
                    // catch leaves that chip unmoved.
                    int randomViewX = random.nextInt(desView.getWidth() - DpUtil.dp2px(24));
                    int randomViewY = random.nextInt(desView.getHeight() - DpUtil.dp2px(24));

                    view.animate().translationXBy(translationX + randomViewX).translationYBy(translationY + randomViewY).setDuration(500)
                            .setInterpolator(new AccelerateInterpolator())
                            .setListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animator) {

                                    finalView.setVisibility(View.VISIBLE);


                                }

                                @Override
                                public void onAnimationEnd(Animator animator) {
                                    if (gamemusic && finalI == chipViews.size() - 1) {
                                        mSoundPool.play(soundID.get(1), 1, 1, 0, 0, 1);
                                    }


                                }

                                @Override
                                public void onAnimationCancel(Animator animator) {

                                }

                                @Override
                                public void onAnimationRepeat(Animator animator) {

                                }
                            })
                            .start();
                } catch (Exception e) {

                }
            }

            index++;
        }

    }


    /**
     * 赢了筹码到玩家那边
     */


    public void onWinnerChips() {
        // Reloads history and records, then sends every chip to vPlayer if mineWin is set,
        // otherwise to the rebet button. The move takes 500ms, and each chip is then removed from
        // its parent. Message 3 resets the table six seconds later.
        int len = chipViews.size();
        Iterator<View> viewIterator = chipViews.iterator();
        int ivIndex = 0;
        onLoadHistroy();

        getBettingRecord(1);
        getLotteryRecord(0);


        while (viewIterator.hasNext()) {
            if (ivIndex == len) {
                ivIndex = 0;
            }

            View view = viewIterator.next();

            View desView = mineWin ? vPlayer : tvReBet ;

            int[] imStart = new int[2];
            view.getLocationOnScreen(imStart);
            int[] desCot = imStart;

            // 获取控件在屏幕中的位置，返回的数组分别为控件左顶点的 x、y 的值
            int[] progrssStart = new int[2];
            desView.getLocationOnScreen(progrssStart);

            float translationX = progrssStart[0] - desCot[0];
            float translationY = progrssStart[1] - desCot[1];
            final int finalI = ivIndex;
            view.animate().translationXBy(translationX).translationYBy(translationY).setDuration(500)
                    .setInterpolator(new AccelerateInterpolator())
                    .setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {

                            if (gamemusic && finalI == len - 1) {
                                mSoundPool.play(soundID.get(2), 1, 1, 0, 0, 1);
                            }



                            try {
                                if (view != null) {
                                    view.setVisibility(View.GONE);//隐藏这个view
                                    if ((ViewGroup) view.getParent() != null) {
                                        ((ViewGroup) view.getParent()).removeView(view);
                                    }
                                }

                            } catch (Exception e) {

                            }

                            // onMoneyChange runs once for each chip that ends its move.
                            onMoneyChange( balance);

                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {

                        }
                    })
                    .start();

            ivIndex++;
        }

        if (mHandler!=null){
            mHandler.sendEmptyMessageDelayed(3, 6000);

        }

    }

    /**
     * Places a restored chip from loGu onto its area with no delay and no entry in
     * chipViewsPreOrder. An unknown area falls back to loBet1.
     */
    public void onAddChipToOrderedArea(final GameChipBean bean, boolean animator) {
        if (bean == null) {
            return;
        }

        View viewGroup = this.loBet1;

        switch (bean.getArea()) {
            case "牌型_豹子":
                viewGroup = loBet7;
                break;
            case "猜胜负_玩家一":
                viewGroup = loBet1;
                break;
            case "猜胜负_玩家二":
                viewGroup = loBet2;
                break;
            case "猜胜负_玩家三":
                viewGroup = loBet3;
                break;
            case "牌型_同花顺":
                viewGroup = loBet6;
                break;
            case "牌型_同花":
                viewGroup = loBet5;
                break;
            case "牌型_顺子":
                viewGroup = loBet4;
                break;

        }

        addChipView(loGu, viewGroup, bean, animator, 0,false);


    }


    /**
     * Creates a 24dp chip at sview's position in loGameRoot, tagged with its area key, and moves
     * it onto lottabOId at a random spot. The chip joins chipViews, and also chipViewsPreOrder
     * when duration is nonzero. Once it lands, the target's Integer count tag goes up by one.
     */
    public void addChipView(View sview, View lottabOId, GameChipBean bean, boolean animatorPlay, long duration, boolean fulichouma) {
        int[] progrssStart = new int[2];
        // 获取控件在屏幕中的位置，返回的数组分别为控件左顶点的 x、y 的值
        lottabOId.getLocationOnScreen(progrssStart);

        int[] imStart = new int[2];

        sview.getLocationOnScreen(imStart);
        int translationX = progrssStart[0] - imStart[0];
        // The vertical offset is corrected for loGameRoot's top, its grandparent's top and the
        // grandparent's scroll, so screen positions match the chip's parent.
        int translationY = progrssStart[1] - imStart[1] - loGameRoot.getTop() - ((View) loGameRoot.getParent().getParent()).getTop() + ((View) loGameRoot.getParent().getParent()).getScrollY();


        Random random = new Random();

        View viewRes = makeChipLayout(bean);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DpUtil.dp2px(24), DpUtil.dp2px(24));
        layoutParams.topMargin = sview.getTop();
        layoutParams.leftMargin = sview.getLeft();

        viewRes.setLayoutParams(layoutParams);
        loGameRoot.addView(viewRes);

        viewRes.setTag(bean.getArea());


        chipViews.add(viewRes);
        if (duration !=0) {
            chipViewsPreOrder.add(viewRes);
        }

        try {
            // If the area is no wider or taller than the chip, nextInt throws. The catch leaves
            // the chip where it was added and its area count unchanged.
            int randomViewX = random.nextInt(lottabOId.getWidth() - DpUtil.dp2px(24));
            int randomViewY = random.nextInt(lottabOId.getHeight() - DpUtil.dp2px(24));

            viewRes.animate().translationX(translationX + randomViewX).translationY(translationY + randomViewY).setDuration(duration)
                    .setInterpolator(new AccelerateInterpolator())
                    .setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {

                            if (gamemusic && animatorPlay) {
                                //播放下注音效
                                playAddChipMusic();
                            }



                            Integer viewTag = (Integer) lottabOId.getTag();
                            if (viewTag == null) {
                                viewTag = 0;
                            }

                            viewTag += 1;
                            lottabOId.setTag(viewTag);//再重新设置
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {

                        }
                    }).start();
        } catch (Exception e) {

        }

    }


    /**
     * Every live bet enters here and flies from the player view.
     */
    public void addChip(GameChipBean bean, boolean animatorPlay) {
        onChipStart(bean, animatorPlay);

    }


    /**
     * Chips fly from vPlayer to the area over 500ms. An unknown area falls back to loBet1.
     */
    private void onChipStart( GameChipBean bean, boolean animatorPlay) {
        if (bean==null){
            return;
        }


        View sourceView = loBet1;

        switch (bean.getArea()) {
            case "牌型_豹子":
                sourceView = loBet7;
                break;
            case "猜胜负_玩家一":
                sourceView = loBet1;
                break;
            case "猜胜负_玩家二":
                sourceView = loBet2;
                break;
            case "猜胜负_玩家三":
                sourceView = loBet3;
                break;
            case "牌型_同花顺":
                sourceView = loBet6;
                break;
            case "牌型_同花":
                sourceView = loBet5;
                break;
            case "牌型_顺子":
                sourceView = loBet4;
                break;

        }

        addChipView(vPlayer, sourceView, bean, animatorPlay, 500, true);

    }

    /**
     * Throttles the chip sound to at most one play per 300ms. For chips landing at 0, 100 and
     * 350ms, sounds play at 0 and 350.
     */
    private void playAddChipMusic() {
        long currentTimeMillis = System.currentTimeMillis();
        long deltaTime = currentTimeMillis - lastPlayAddChipTime;
        if (deltaTime < 300) {
            return;
        }

        lastPlayAddChipTime = currentTimeMillis;

        if (gamemusic) {
            mSoundPool.play(soundID.get(1), 1, 1, 0, 0, 1);
        }


    }

    /**
     * Time in milliseconds of the last chip sound, 0 before the first.
     */
    long lastPlayAddChipTime = 0;




    /**
     * This screen ignores video ticket, top notice and system notifications.
     */
    @Override
    public void onGiveVideoTicketNotifcation(JSONObject jsonObject) {

    }

    /**
     * 直播间头顶通知
     *
     * @param jsonObject 信息
     */
    @Override
    public void onTopNoticeAlert(JSONObject jsonObject) {

    }

    /**
     * 系统通知
     *
     * @param jsonObject 信息
     */
    @Override
    public void onSystemNotifcation(JSONObject jsonObject) {

    }



}
