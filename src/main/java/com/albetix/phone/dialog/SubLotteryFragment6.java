/*
 * Runs a three-area card betting table shown as a bottom dialog: it loads round data over HTTP,
 * counts down the betting period, lets the user drop chips on an area as pending bets, sends them
 * when the user confirms, and animates everyone's chips, the dealt cards and the payout. Round
 * flow goes through setGameStatus, which moves gameStatus from playing to drawing to drawn to
 * close and back to playing. updateTimeUI triggers the sealing step from a CountDownTimer, and
 * onOpenAward triggers the draw. A chain of Handler messages does the rest (clear losing chips,
 * move chips to winning areas, pay winners, reset), and a 4-second countdown in the close state
 * starts the next round. Several structures are shared across these steps: chipViews holds every
 * chip on the table, tagged with its area key or "loGu". The tag of each loBet view counts that
 * area's chips. betPreOrderList, betOrderList and confirmViews are all keyed by the id of the
 * area's bet button.
 */
package com.albetix.phone.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.toast.ToastUtils;
import com.lzy.okgo.model.Response;
import com.ryan.baselib.widget.CircleImageView;
import com.albetix.phone.AppConfig;
import com.albetix.phone.R;
import com.albetix.phone.activity.ChargeActivity;
import com.albetix.phone.activity.LiveActivity;
import com.albetix.phone.activity.LiveAnchorActivity;
import com.albetix.phone.activity.LiveAudienceActivity;
import com.albetix.phone.activity.LotteryActivity;
import com.albetix.phone.adapter.GameChipAdapter;
import com.albetix.phone.bean.BetStatus;
import com.albetix.phone.bean.ChipBean;
import com.albetix.phone.bean.GameChipBean;
import com.albetix.phone.bean.LotteryOptionBean;
import com.albetix.phone.custom.WeakRefHandler;
import com.albetix.phone.glide.ImgLoader;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.http.JsonBean;
import com.albetix.phone.utils.CommonUtil;
import com.albetix.phone.utils.DisplayHelper;
import com.albetix.phone.utils.DpUtil;
import com.albetix.phone.utils.ScreenDimenUtil;
import com.albetix.phone.utils.SpUtil;
import com.albetix.phone.utils.TimeUtil;
import com.albetix.phone.utils.WordUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements View.OnClickListener so that onClick handles both the area bet buttons and the
 * toolbar buttons.
 */
public class SubLotteryFragment6 extends BaseSubLotteryFragment implements View.OnClickListener {
   private   TextView  tvStartGameCountDown;
   private   TextView tvReBet;
    private  ImageView  ivGameHistorys;
    private  RecyclerView  recyclerViewChip;
    private View loToStartGameTips;
    private TextView  tvToStartGameCountDown;
    /**
     * Area drop target for chips. Its tag is an Integer count of the chips that have landed on it:
     * addChipView increments it, onBetClear decrements it and closeAndReadyToBegain resets it to
     * 0.
     */
    private View  loBet1;
    /**
     * Default start and end point for chips whose user is not in the top-five list, and for the
     * user's own pending chips.
     */
    private View  vPlayer;

    private View  loBet2;
    private View  loBet3;
    private View  loStartGameTips;
    private ImageView vMusic;
    private ImageView vRule;
    /**
     * The five avatar views are chip start points (onChipStart) and payout targets
     * (onWinnerChips), picked by the user's index in top5IDArray.
     */
    private CircleImageView   vTop1;
    private CircleImageView   vTop2;
    private CircleImageView   vTop3;
    private CircleImageView   vTop4;
    private CircleImageView   vTop5;
    /**
     * Text shows the converted total. The tag keeps the raw running total as a string so
     * onChipStart can add to it.
     */
    private TextView  totalBet1;
    private TextView  totalBet2;
    private TextView  totalBet3;
    private TextView  mineBet1;
    private TextView  mineBet2;
    private TextView  mineBet3;
    private TextView  betRate1;
    private TextView  betRate2;
    private TextView  betRate3;
    private TextView  tvResultTipsArea;
    private TextView  betTitle1;
    private TextView  betTitle2;
    private TextView  betTitle3;
    private RelativeLayout loGameRoot;
    public RelativeLayout loContent;
    private RelativeLayout mloGameHistorys;
    private View loGu;
    /**
     * Result banner container. The close state hides it.
     */
    private View loResultTips;
    public ImageView ivLeftChip;
    public ImageView ivRightChip;
    private String  mType;
    private String  mLiveUid;
    /**
     * Award payload stored by onOpenAward and read later by the
     * MESSAGE_WHAT_ONWINNERCHIPSTOWINAREA step.
     */
    private JSONObject resultOBJ;
    /**
     * Ticks once a second to drive updateTimeUI. showView cancels and replaces it on each reload,
     * and onDestroy cancels it.
     */
    private CountDownTimer mTimer;
    private JSONObject mData;
    /**
     * End of the betting period in epoch seconds (now plus the server's "time"). Both showView and
     * onLotterySync set it, so the running timer follows server corrections.
     */
    private long mFinishTime;
    /**
     * Display balance as a two-decimal string: the server's left_coin divided by 10. onBetClick
     * parses it to check affordability.
     */
    private String balance;
    private TextView mMoneyView;
    private GameChipAdapter  chipAdapter;
    /**
     * Index of the user-editable chip in the chip list, set by getChipList.
     */
    private  int   editAmoutPos;
    private LinearLayout betBolder1;
    private LinearLayout betBolder2;
    private LinearLayout betBolder3;
    private View betTopBolder1;
    private View betTopBolder2;
    private View betTopBolder3;
    /**
     * Bets the user has placed but not yet sent, keyed by bet button id. Each entry is a cloned
     * option bean carrying one chip's amount.
     */
    public  SparseArray<ArrayList<LotteryOptionBean>>betPreOrderList=new SparseArray<ArrayList<LotteryOptionBean>>();
    /**
     * Bets the server has accepted, keyed by bet button id. They are loaded from betmine on the
     * first view and appended after a successful Betting call.
     */
    public SparseArray<ArrayList<LotteryOptionBean>>betOrderList=new SparseArray<ArrayList<LotteryOptionBean>>();
    /**
     * One confirm overlay per bet button id, showing the pending plus accepted amount for that
     * area.
     */
    public SparseArray<View>confirmViews=new SparseArray<View>();
    /**
     * Chip views drawn for the user's own pending bets. onBetClear removes them from the table
     * unless Betting succeeded first.
     */
    public  ArrayList<View>chipViewsPreOrder=new ArrayList<>();
    /**
     * The user's own pending chips. They are moved into bets when Betting succeeds, so a later
     * rebet can replay them.
     */
    public  ArrayList<GameChipBean>betsPreOrder=new ArrayList<>();
    /**
     * True from sealing until the close-state countdown reaches 0. While set, local bets are
     * deferred and rebet is disabled.
     */
    private  boolean  isFinance=false;
    /**
     * Set by onOpenAward for the draw. It makes repeated award pushes no-ops and holds back bet
     * broadcasts until the next round.
     */
    private  boolean  isOpening=false;
    private ArrayList<String>  mLastResultList=new ArrayList<>();
    /**
     * Top-five user ids as strings, in the same order as topImgViews, so an index here selects an
     * avatar.
     */
    private   ArrayList<String>top5IDArray =new   ArrayList<String>();
    /**
     * Profit payloads for winners who are in the top five. onWinnerChips uses them as chip
     * targets, and the next bet broadcast clears them.
     */
    private  ArrayList<JSONObject>winUsersArray=new ArrayList<JSONObject>();
    private  ArrayList<CircleImageView>topImgViews=new ArrayList<CircleImageView>();
    private  Handler.Callback mCallback;
    /**
     * Delayed steps check this for null, because onDestroy clears it after removing queued
     * messages.
     */
    private  Handler mHandler;

    int  shaiziMusic=0;
    /**
     * Seconds of betting time left, as reported by the server.
     */
    private  int    betLeftTime;
    /**
     * Length of the sealed part at the end of the period, in seconds. Betting stops once fewer
     * seconds than this remain.
     */
    private int mSealingTim;
    /**
     * False only while playing. When it is true together with isOpening, bet broadcasts are
     * deferred.
     */
    boolean isClose=false;

    /**
     * Blocks a second Betting request while one is in flight. Both callbacks reset it.
     */
    private boolean  isCallback=false;
    /**
     * Message codes for mHandler. Codes 7, 4, 5 and 3 run in that order after an award.
     */
    private final   int  MESSAGE_WHAT_ONLOTTERYBET=2;
    private final   int MESSAGE_WHAT_CLOSEANDREADYTOBEGAIN=3;
    private final   int  MESSAGE_WHAT_ONWINNERCHIPSTOWINAREA=4;
    private final   int MESSAGE_WHAT_ONWINNERCHIPS=5;
    private final   int MESSAGE_WHAT_REMOVEPAI=6;
    private final   int MESSAGE_WHAT_ONLOSERCLEARCHIPS=7;


    /**
     * Sound on or off. It is restored from and saved to preferences under "gamemusic", and forced
     * to false in onDestroy so that animation listeners still running stop using the released
     * pool.
     */
    private    boolean    gamemusic = true;//游戏音效
    private SoundPool mSoundPool = null;
    private  final    int   GAME_MUSIC_TYPE_ADDCHIP=1;
    private  final    int   GAME_MUSIC_TYPE_REMOVECHIP=2;
    private  final    int   GAME_MUSIC_TYPE_SENDPAI=3;
    private  final    int   GAME_MUSIC_TYPE_OPENPAI=4;

    private  final    int   GAME_MUSIC_TYPE_SHAIZI=5;


    /**
     * Maps the GAME_MUSIC_TYPE_* codes to the sample ids SoundPool returned in initMusic.
     */
    private HashMap<Integer, Integer> soundID = new HashMap<>();//音乐ID



    private   final   int   GAMESTATUS_PLAYING=0;//游戏中
    private   final   int   GAMESTATUS_DRAWING=2;//封盘
    private   final   int   GAMESTATUS_DRAWED=3;//开奖
    private   final   int   GAMESTATUS_CLOSE=4;//停止游戏
    /**
     * Current round phase. setGameStatus does nothing when asked for the phase already set, so
     * repeated triggers from timer ticks are harmless.
     */
    private   volatile    int  gameStatus=GAMESTATUS_PLAYING;



    /**
     * The user's accepted chips from the last bet. The rebet button replays them.
     */
    private ArrayList<GameChipBean> bets = new ArrayList<>();
    /**
     * betAgain marks a round that started with a rebet. betClear marks that the previous bets list
     * was already discarded this round. Both reset when the draw starts.
     */
    private boolean betAgain = false;//续投和标记投注标记
    private boolean betClear = false;


    /**
     * The nine card names from the award result: player one's cards first, then player two's, then
     * player three's. The index matches the dealing slots licensingViewTag1 to 9.
     */
    public  ArrayList<String>paiResultList=new ArrayList<String>();
    /**
     * The three cards of the winning player, shown in the result slots.
     */
    public  ArrayList<String>paiWinResultList=new ArrayList<String>();

    /**
     * Option title mapped to its display text ("st"), filled by updateDestInfo. While it is empty,
     * sealing and award handling wait.
     */
    private HashMap<String,String>waysLanguageMap=new HashMap<String,String>();
    /**
     * Card image views added to loGameRoot, in creation order of slots 1 to 9.
     */
    private   ArrayList<ImageView>licensingList=new    ArrayList<ImageView>();

    /**
     * Issue of the last successful Betting call. Rebet stays disabled while it equals the current
     * issue.
     */
    public String issueBet="";
    /**
     * Time the add-chip sound last played, used to throttle it to one play per 300 ms.
     */
    long     lastPlayAddChipTime=0;

    /**
     * Sets up the Handler callback that runs the post-award steps as a chain of delayed messages.
     */
    public SubLotteryFragment6()
    {

        mCallback = new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                // Each case either does one step or also queues the next one, so the order is 7
                // (clear losers), then 4 (to win areas), then 5 (pay winners), then 3 (reset).
                switch (message.what) {
                    case MESSAGE_WHAT_ONLOTTERYBET:
                    { // 飞筹码
                        //确定投注项

                        JSONObject obj=(JSONObject) message.obj;
                        // A deferred bet lands here, both from onLotteryBet's own 200 ms retry and
                        // from onLotteryBetCach's 1 s deferral, and in either case goes to
                        // onLotteryBet.
                        onLotteryBet(obj);


                    }
                    break;
                    case MESSAGE_WHAT_CLOSEANDREADYTOBEGAIN:
                    {
                        //关盘
                        closeAndReadyToBegain();
                    }
                    break;
                    // Runs 1 s after the losing chips were cleared. It highlights the winning
                    // area, writes the result text and sends the losers' chips onward.
                    case MESSAGE_WHAT_ONWINNERCHIPSTOWINAREA:
                    {
                        // 1秒后返筹码

                        JSONObject  json=resultOBJ.getJSONObject("bjl");
                        JSONArray  winWayList=resultOBJ.getJSONArray("winWays");

                        StringBuilder  winWayTitle=new StringBuilder();
                        String singleWinWays = "";
                        // Only exact "猜胜负_…" entries highlight an area. singleWinWays ends as the
                        // last entry containing "猜胜负", or "" if there is none.
                        for (int i = 0; i <winWayList.size() ; i++) {
                            if (winWayList.getString(i).contains("猜胜负"))
                            {
                                singleWinWays=winWayList.getString(i);
                                if (singleWinWays.equals("猜胜负_玩家一"))
                                {
                                    String langText=waysLanguageMap.get(singleWinWays);
                                    winWayTitle.append(langText+" ");

                                    betBolder1.setBackgroundResource(R.mipmap.bet_bolder_6_win_left);
                                    betTopBolder1.setBackgroundResource(R.mipmap.bg_game_zhajinhua_fapaiwin);
                                }else if (singleWinWays.equals("猜胜负_玩家二"))
                                {
                                    String  langText=waysLanguageMap.get(singleWinWays);
                                    winWayTitle.append(langText+" ");
                                    betBolder2.setBackgroundResource(R.mipmap.bet_bolder_6_win);
                                    betTopBolder2.setBackgroundResource(R.mipmap.bg_game_zhajinhua_fapaiwin);

                                }else if (singleWinWays.equals("猜胜负_玩家三"))
                                {
                                    String  langText=waysLanguageMap.get(singleWinWays);
                                    winWayTitle.append(langText+" ");
                                    betBolder3.setBackgroundResource(R.mipmap.bet_bolder_6_win_right);
                                    betTopBolder3.setBackgroundResource(R.mipmap.bg_game_zhajinhua_fapaiwin);
                                }
                            }
                        }

                        // For "猜胜负_玩家二" the split gives a single piece that contains 玩家二, so bg02
                        // is chosen. With "" no branch matches, and bg01 is kept.
                        List<String>pailist= Arrays.asList(singleWinWays.split(","));
                        String pai=pailist.get(0);


                        int  bgHistory=R.mipmap.zhajinhua_result_bg01;
                        if (pai.contains("玩家一"))
                        {
                            bgHistory=R.mipmap.zhajinhua_result_bg01;
                        }else if (pai.contains("玩家二"))
                        {
                            bgHistory=R.mipmap.zhajinhua_result_bg02;
                        }else if (pai.contains("玩家三"))
                        {
                            bgHistory=R.mipmap.zhajinhua_result_bg03;
                        }


                        ivGameHistorys.setImageResource(bgHistory);

                        tvResultTipsArea.setText(winWayTitle.toString());
                          //剩余筹码去赢的花色
                        onWinnerChipsToWinArea((ArrayList<String>) message.obj);
                        if (mHandler != null) {
                            // After 1 s the chips move on to the winners' avatars.
                            mHandler.sendEmptyMessageDelayed(MESSAGE_WHAT_ONWINNERCHIPS, 1000);
                        }

                    }
                    break;
                    case MESSAGE_WHAT_ONWINNERCHIPS:
                    {
                        //飞筹码到获胜玩家位置
                        onWinnerChips();
                    }
                    break;
                    case MESSAGE_WHAT_REMOVEPAI:
                    {
                        // Takes every dealt card view off the table and forgets it.
                        for (ImageView imageView:licensingList)
                        {
                            loGameRoot.removeView(imageView);
                        }
                        licensingList.clear();
                    }
                    break;
                    // Runs 3 s after the award. obj is the winWays JSON string, and each area key
                    // missing from it is a losing area.
                    case  MESSAGE_WHAT_ONLOSERCLEARCHIPS:
                    {
                        String   result=(String)message.obj;
                        ArrayList<String>  winwaysStatus=new ArrayList<>();
                        winwaysStatus.add("玩家一");
                        winwaysStatus.add("玩家二");
                        winwaysStatus.add("玩家三");

                        // Example: if the string holds only "猜胜负_玩家三", areas 玩家一 and 玩家二 lose
                        // their chips to loGu, and the list passed on is ["玩家三"].
                        if (!result.contains("玩家一"))
                        {
                            onChipPutTheFailed("玩家一");
                            winwaysStatus.remove("玩家一");
                        }
                        if (!result.contains("玩家二"))
                        {
                            onChipPutTheFailed("玩家二");
                            winwaysStatus.remove("玩家二");
                        }
                        if (!result.contains("玩家三"))
                        {
                            onChipPutTheFailed("玩家三");
                            winwaysStatus.remove("玩家三");
                        }
                        Message   winmsg=Message.obtain();
                        winmsg.obj=winwaysStatus;
                        winmsg.what=MESSAGE_WHAT_ONWINNERCHIPSTOWINAREA;
                        if (mHandler!=null)
                        {
                            mHandler.sendMessageDelayed(winmsg,1000);
                        }

                    }
                    break;
                }
                return true;
            }
        };
        mHandler = new WeakRefHandler(mCallback);

    }



    //-------------------------------------------------------------历史
    private void  HistoryBet()
    {
        // Opens the result history dialog for this lottery type.
        LotteryResHistoryFragment lotteryResHistoryFragment = new LotteryResHistoryFragment();
        lotteryResHistoryFragment.setType(getType());
        lotteryResHistoryFragment.show(((FragmentActivity) mContext).getSupportFragmentManager(), "LotteryResHistory");
    }


    /**
     * Called from updateTimeUI once time left drops below the sealing length. It waits until
     * updateDestInfo has filled waysLanguageMap, then enters the drawing phase, which drops
     * pending bets.
     */
    @SuppressLint("SetTextI18n")
    private void begainAnimationShaigu() {


        if (waysLanguageMap.size()<1)
        {
            return;
        }

        // Setting this blocks new local bets and rebet until the close countdown ends.
        isFinance=true;

        setGameStatus(GAMESTATUS_DRAWING);

    }



    /**
     * Resets the table for the next round: area chip counts, highlight backgrounds, win flags and
     * totals. It then enters the close phase.
     */
    private void closeAndReadyToBegain() {
        loBet1.setTag(0);
        loBet2.setTag(0);
        loBet3.setTag(0);
        betBolder1.setBackgroundResource(R.mipmap.bet_left);
        betBolder2.setBackgroundResource(R.mipmap.bet_middle);
        betBolder3.setBackgroundResource(R.mipmap.bet_right);
        betTopBolder1.setBackgroundResource(R.mipmap.bet_golden_flower_left);
        betTopBolder2.setBackgroundResource(R.mipmap.bet_golden_flower_middle);
        betTopBolder3.setBackgroundResource(R.mipmap.bet_golden_flower_right);

        // Hides the win-flag views that onOpenAward made visible.
        mRootView.findViewById(R.id.winflag1).setVisibility(View.INVISIBLE);
        mRootView.findViewById(R.id.winflag2).setVisibility(View.INVISIBLE);
        mRootView.findViewById(R.id.winflag3).setVisibility(View.INVISIBLE);

        totalBet1.setText("0");
        totalBet2.setText("0");
        totalBet3.setText("0");
        totalBet1.setTag("0");
        totalBet2.setTag("0");
        totalBet3.setTag("0");

        // The personal-bet label goes back to showing the area title.
        mineBet1.setText(betTitle1.getText());
        mineBet2.setText(betTitle2.getText());
        mineBet3.setText(betTitle3.getText());

        // Only the list is cleared. Chip views are removed from loGameRoot only in onWinnerChips,
        // onBetClear or the 30-chip cap in addChipView.
        chipViews.clear();
        closeShaiguBoxAnimation();


    }

    /**
     * Enters the close phase, which sweeps cards, shows the balance and counts down to the next
     * round.
     */
    private void closeShaiguBoxAnimation() {
        setGameStatus(GAMESTATUS_CLOSE);
    }




    /**
     * 获得桌面顶部展示筹码
     *
     * @return
     */
    private List<ChipBean> getChipList() {
        // Builds the chip choices: the last bet amount first (if any), then the fixed amounts 2,
        // 10, 100, 200, 500 and 1000, skipping whichever equals the last bet, then the custom
        // amount.
        int currentAmount = SpUtil.getInstance().getIntValue("current_betmoney", 0);
        List<ChipBean> result = new ArrayList<>();

        if (currentAmount>0)
        {
            ChipBean chipBean = new ChipBean();
            chipBean.setAmount(currentAmount);

            result.add(chipBean);
        }

        if (currentAmount != 2) {
            ChipBean chipBean = new ChipBean();
            chipBean.setAmount(2);
            result.add(chipBean);
        }
        if (currentAmount != 10) {
            ChipBean chipBean = new ChipBean();
            chipBean.setAmount(10);
            result.add(chipBean);
        }
        if (currentAmount != 100) {
            ChipBean chipBean = new ChipBean();
            chipBean.setAmount(100);
            result.add(chipBean);
        }
        if (currentAmount != 200) {
            ChipBean chipBean = new ChipBean();
            chipBean.setAmount(200);
            result.add(chipBean);
        }
        if (currentAmount != 500) {
            ChipBean chipBean = new ChipBean();
            chipBean.setAmount(500);
            result.add(chipBean);
        }
        if (currentAmount != 1000) {
            ChipBean chipBean = new ChipBean();
            chipBean.setAmount(1000);
            result.add(chipBean);
        }
        // Custom amount from preferences, 5000 by default. Example: last bet 100 and custom 5000
        // give [100, 2, 10, 200, 500, 1000, 5000] with editAmoutPos 6.
        int amount = SpUtil.getInstance().getIntValue("amount", 5000);
        if (currentAmount != amount) {
            ChipBean chipBean = new ChipBean();
            chipBean.setAmount(amount);
            result.add(chipBean);
            editAmoutPos = result.size() - 1;
        } else {
            // When the last bet equals the custom amount, that chip is already first, so the
            // editable chip is at index 0.
            editAmoutPos = 0;
        }
        return result;
    }
    private void   playAddChipMusic()
    {
        // Drops calls within 300 ms of the last play, so a burst of chips landing together makes
        // one sound.
        long now=System.currentTimeMillis();
        if ((now-lastPlayAddChipTime)<300)
        {
            return;
        }
        lastPlayAddChipTime=now;


        if (gamemusic) {
            mSoundPool.play(
                    soundID.get(GAME_MUSIC_TYPE_ADDCHIP),//播放的音乐ID
                    1,     //左声道音量
                    1,     //右声道音量
                    0,     //优先级，0为最低
                    0,      //循环次数，0无不循环，-1无永远循环
                    1      //回放速度 ，该值在0.5-2.0之间 1为正常速度
            );
        }
    }

    /**
     * Converts an amount for display and falls back to the raw text if the conversion throws.
     */
    private String getCoin(String num) {
        try {
            return  num = AppConfig.getInstance().exchangeLocalMoney(num,false);
        } catch (Exception e) {

        }

        return num;
    }

    /**
     * Writes the balance label, converted with the flag set to true, or as raw text if the
     * conversion throws.
     */
    private void setCoin(String num)
    {
        try {
            mMoneyView.setText(AppConfig.getInstance().exchangeLocalMoney(num,true));

        }catch (Exception e)
        {
            mMoneyView.setText(num);
        }
    }



    /**
     * Every chip view currently on the table. Its tag is the area key, or "loGu" once the chip has
     * been cleared to the pot.
     */
    ArrayList<View>chipViews=new   ArrayList<View>();


    /**
     * Creates a 24 dp chip at the start view and animates it by the screen-coordinate offset to
     * the end view, plus a random offset inside the end view so chips scatter. With duration 0 the
     * chip appears in place at once.
     */
    public void addChipView(View startView, View endView, GameChipBean gameChipBean, boolean endMusic, long duration, boolean isPreOrder) {

        int[] location2 = new int[2];
        endView.getLocationOnScreen(location2);


        // 获取目标view在屏幕上的坐标（左上角）和尺寸
        int[] startLocation = new int[2];
        startView.getLocationOnScreen(startLocation);

        // 计算偏移量
        float translationX = location2[0] - startLocation[0];
        float translationY = location2[1] - startLocation[1];

        Random random = new Random();

        View chip=makeChipLayout(gameChipBean);




        // Chip views are fixed at 24 dp square. The same size is subtracted from the end view's
        // size to bound the random offset.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DpUtil.dp2px(24),DpUtil.dp2px(24));
        params.topMargin = startView.getTop();
        params.leftMargin =startView.getLeft();

        chip.setLayoutParams(params);

        loGameRoot.addView(chip);
        // The area tag lets onChipPutTheFailed and the 30-chip cap find chips by area.
        chip.setTag(gameChipBean.getArea());
        chipViews.add(chip);
        if (isPreOrder)
        {
            chipViewsPreOrder.add(chip);
        }

       try {
           // nextInt needs a positive bound. If the end view is not larger than 24 dp in both
           // directions, it throws, the catch skips the animation, and the chip stays at its start
           // position.
           int randomX = random.nextInt(endView.getWidth() - DpUtil.dp2px(24));
           int randomY = random.nextInt(
                   endView.getHeight() - DpUtil.dp2px(24)
           );


           chip.animate().translationX(translationX+randomX).translationY(translationY+randomY)
                   .setDuration(duration).setInterpolator(new AccelerateInterpolator()).setListener(new Animator.AnimatorListener() {
               @Override
               public void onAnimationStart(Animator animator) {

               }

               @Override
               public void onAnimationEnd(Animator animator) {
                   if (gamemusic&& endMusic) {
                       playAddChipMusic();

                   }

                   // Each landing increments the end view's chip count. A missing tag counts as 0.
                   Integer endViewTagInt= (Integer) endView.getTag();
                   if (endViewTagInt==null)
                   {
                       endViewTagInt=0;
                   }
                   endViewTagInt=endViewTagInt+1;
                   endView.setTag(endViewTagInt);
                   // Caps each area at 30 visible chips. Example: the 31st landing sets the count
                   // to 31, then the earliest chip of that area in chipViews is removed and the
                   // count goes back to 30.
                   if (endViewTagInt>30) {
                       ArrayList<View>removeList=new ArrayList<View>();
                       for (View v:chipViews)
                       {
                           if (gameChipBean.getArea().equals(v.getTag()))
                           {
                               endView.setTag(endViewTagInt-1);
                               removeList.add(v);
                               break;
                           }

                       }
                       for (View v:removeList)
                       {
                           loGameRoot.removeView(v);
                           chipViews.remove(v);
                       }
                       removeList.clear();
                   }

               }

               @Override
               public void onAnimationCancel(Animator animator) {

               }

               @Override
               public void onAnimationRepeat(Animator animator) {

               }
           }).start();

       }catch (Exception e)
       {

       }




    }



    /**
     * Entry point for placing one chip. Pending bets pass true, and bets confirmed by the server
     * pass false.
     */
    public void    addChip(GameChipBean gameChipBean,boolean isPreOrder)
    {
        onChipStart(gameChipBean,isPreOrder);
    }

    /**
     * Picks the area view and total label from the chip's area key, and the start point from its
     * avatar index. It updates the total for confirmed bets and decides which chips to draw.
     */
    private  void  onChipStart(GameChipBean gameChipBean,boolean isPreOrder)
    {
        if (gameChipBean == null) {
            return;
        }
        View endView=loBet1;
        TextView  totalTextView=totalBet1;

        switch (gameChipBean.getArea()) {
            case "玩家一":
                {
                    endView=loBet1;
                    totalTextView=totalBet1;
                    break;
                }

                case "玩家二":
                {
                    endView=loBet2;
                    totalTextView=totalBet2;
                    break;
                }

            case "玩家三":
            {
                endView=loBet3;
                totalTextView=totalBet3;
                break;
            }

            // Any unknown area key falls back to area one's view and total.
            default:
                break;
        }


        View startView=vPlayer;
        // Index 0 to 4 starts from that top-five avatar. Any other index, such as -1 for users
        // outside the top five, starts from vPlayer.
        switch (gameChipBean.getStartViewIndex())
        {
            case 0:
                startView=vTop1;
                break;
            case 1:
                startView=vTop2;
                break;
            case 2:
                startView=vTop3;
                break;
            case 3:
                startView=vTop4;
                break;
            case 4:
                startView=vTop5;
                break;
        }

        //计算总数
        if (!isPreOrder) {
        // The total tag is parsed as a double and truncated, and the chip amount is added.
        // Example: tag "150" plus a 10 chip gives 160, stored back as both text and tag.
        int allTotal=totalTextView.getTag()==null?0:(int) Double.valueOf(totalTextView.getTag().toString().length()>0?totalTextView.getTag().toString():"0").doubleValue();
        allTotal=allTotal+gameChipBean.getAmount();
        totalTextView.setText(getCoin(""+allTotal));
        totalTextView.setTag(""+allTotal);
        }


        if (!isPreOrder)
        {
            // A confirmed bet by the user is not drawn again, because it was already drawn as a
            // pending chip when placed. Other users' confirmed bets are drawn.
            if (!gameChipBean.getUid().equals(AppConfig.getInstance().getUid()))
            {
                addChipView(startView,endView,gameChipBean,true,500,false);

            }

        }else{
            addChipView(startView,endView,gameChipBean,true,500,true);
        }


    }



    /**
     * Deals nine face-down cards from the deck view to slots licensingViewTag1 to 9, unless more
     * than one card is already on the table.
     */
    private  void    onLicensing()
    {
       View startView=mRootView.findViewById(R.id.loStartLicensing);


       if (licensingList.size()>1)
       {
           return;
       }

        // The per-slot delays give dealing order 1, 4, 7, 2, 5, 8, 3, 6, 9, 300 ms apart. Slots 1
        // to 3, 4 to 6 and 7 to 9 each belong to one player, so cards go out one per player per
        // pass.
        long  nextStartDelay=0;

        for (int i = 1; i <10 ; i++) {

            nextStartDelay=0;

           switch (i){
              case 2:
                  nextStartDelay=900;
                  break;
              case 3:
                  nextStartDelay=1800;
                  break;
              case 4:
                  nextStartDelay=300;
                  break;

                case 5:
                    nextStartDelay=1200;
                    break;

                case 6:
                    nextStartDelay=2100;
                    break;

                case 7:
                    nextStartDelay=600;
                    break;


                case 8:
                    nextStartDelay=1500;
                    break;

                case 9:
                    nextStartDelay=2400;

                    break;
            }

           View  endView=mRootView.findViewWithTag("licensingViewTag"+i);
           addLicensingView(startView,(ImageView) endView,300,nextStartDelay,i);

        }




    }



    /**
     * Creates one card back at the deck position and animates it to the target slot with a spin.
     * It stays invisible until its delayed start, so queued cards do not sit visibly on the deck.
     */
    public  void   addLicensingView(View startView,View endView ,long duration,long startDelay,int index)
    {

        int[] location2 = new int[2];
        endView.getLocationOnScreen(location2);


        // 获取目标view在屏幕上的坐标（左上角）和尺寸
        int[] startLocation = new int[2];
        startView.getLocationOnScreen(startLocation);

        // 计算偏移量
        float translationX = location2[0] - startLocation[0];
        float translationY = location2[1] - startLocation[1];

        ImageView  imageView=new ImageView(mContext);
        // The tilt pivot depends on which player's group of slots the index falls in (1 to 3, 4 to
        // 6, 7 to 9), giving each group its own perspective.
        imageView.setPivotY((float)DpUtil.dp2px(70)/3.0f);
        imageView.setRotationX(40);
        imageView.setPivotX(DpUtil.dp2px(index<=3?75: index>6?-20:30));
        imageView.setImageResource(R.mipmap.poker_back);


        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DpUtil.dp2px(55), DpUtil.dp2px(70));
        params.topMargin = startView.getTop();
        params.leftMargin = startView.getLeft();



        imageView.setLayoutParams(params);

        loGameRoot.addView(imageView);
        // Cards are appended in slot order, so licensingList index i is slot i+1. onLicensingOpen
        // relies on this.
        licensingList.add(imageView);

        imageView.setVisibility(View.INVISIBLE);


        imageView.animate().translationX(translationX).translationY(translationY)
                .setDuration(duration).setStartDelay(startDelay).rotation(360).setInterpolator(new AccelerateInterpolator()).setListener(new Animator.AnimatorListener() {
                  @Override
                  public void onAnimationStart(Animator animation) {

                      imageView.setVisibility(View.VISIBLE);
                  }

                  @Override
                  public void onAnimationEnd(Animator animation) {

               if (gamemusic)
               {
                   // Only animated deals make a sound. The instant layout from
                   // onLicensingNoAnimate uses duration 0 and stays silent.
                   if (duration!=0) {
                       mSoundPool.play(
                               soundID.get(GAME_MUSIC_TYPE_SENDPAI),//播放的音乐ID
                               1,     //左声道音量
                               1,     //右声道音量
                               0,     //优先级，0为最低
                               0,      //循环次数，0无不循环，-1无永远循环
                               1      //回放速度 ，该值在0.5-2.0之间 1为正常速度
                       );
                   }

               }

                  }

                  @Override
                  public void onAnimationCancel(Animator animation) {

                  }

                  @Override
                  public void onAnimationRepeat(Animator animation) {

                  }
              }).start();





    }




    /**
     * Flips the dealt cards to their faces from paiResultList, then fills the three result slots
     * with the winning hand.
     */
    private  void   onLicensingOpen()
    {
        // If the round began without cards on the table, they are dealt first so there are views
        // to flip.
        if (licensingList.isEmpty())
        {
            onLicensing();
        }
        View startView=mRootView.findViewById(R.id.loStartLicensing);

        if (gamemusic)
        {
            mSoundPool.play(
                    soundID.get(GAME_MUSIC_TYPE_OPENPAI),//播放的音乐ID
                    1,     //左声道音量
                    1,     //右声道音量
                    0,     //优先级，0为最低
                    0,      //循环次数，0无不循环，-1无永远循环
                    1      //回放速度 ，该值在0.5-2.0之间 1为正常速度
            );
        }
        long nextDelay=0;
        long beginDelay=150;

        int    index=0;
        for (String namepai:paiResultList)
        {
              //梅花,红心,黑桃,方块
            String  picture=namepai.replace("黑桃","spade_").replace("红心","heart_").replace("梅花","flower_").replace("方块","rectangle_").toLowerCase();
            int  res=mContext.getResources().getIdentifier("poker_"+picture, "mipmap", mContext.getPackageName());
            // Card i of the result flips the view in slot i+1, with each flip starting 150 ms
            // after the previous one.
            ImageView  endView=licensingList.get(index);
            onLicensing3D(endView,res,nextDelay);
            nextDelay=nextDelay+beginDelay;
            index++;
        }





        index=0;
        // Exactly three cards are read, so paiWinResultList must hold at least three entries.
        for (  index=0;index<3;index++)
        {
            String weipai=paiWinResultList.get(index);
            String  pngName=weipai.replace("黑桃","spade_").replace("红心","heart_").replace("梅花","flower_").replace("方块","rectangle_").toLowerCase();
            int  res=mContext.getResources().getIdentifier("poker_"+pngName, "mipmap", mContext.getPackageName());
            ImageView  endView=(ImageView)mRootView.findViewWithTag("licensingViewResultTag"+(index+1));
            endView.setImageResource(res);
        }

    }

    /**
     * Flip effect: squeeze scaleX to 0 over 150 ms after the given delay, swap in the face image
     * at that moment, then scale back to 1. The parameter named duration is used as the start
     * delay.
     */
    private void    onLicensing3D(ImageView imageView, int  resId, long duration)
    {



        //AnimatorSet是动画集
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator animator=ObjectAnimator.ofFloat(imageView,"scaleX",0f);
        ObjectAnimator animator2=ObjectAnimator.ofFloat(imageView,"scaleX",1f);
        animator.setDuration(150).setStartDelay(duration);
        animator2.setDuration(150);

        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                imageView.setImageResource(resId);
                super.onAnimationEnd(animation);
            }
        });




        set.playSequentially(animator,animator2);

            set.start();



    }

    /**
     * Places the nine face-down cards instantly, with no delay or sound. showView uses it on the
     * first load so a user joining mid-round sees a dealt table.
     */
    private  void   onLicensingNoAnimate()
    {
        View startView=mRootView.findViewById(R.id.loStartLicensing);
        if (licensingList.size()>1)
        {
            return;
        }
        for (int i = 1; i <10 ; i++) {
            View  endView=mRootView.findViewWithTag("licensingViewTag"+i);
            addLicensingView(startView,(ImageView) endView,0,0,i);


        }




    }





    /**
     * Cancels every pending bet. It reduces the area chip counts, hides the active confirm
     * buttons, recomputes each confirm overlay from accepted bets only, and takes the pending chip
     * views off the table.
     */
    public void onBetClear() {
        int     i=0;
        for (GameChipBean gameChipBean:betsPreOrder) {

            View   endView=loBet1;

            switch (gameChipBean.getArea()) {
                case "玩家一":
                    endView=loBet1;
                    break;

                case "玩家二":
                    endView=loBet2;
                    break;

                case "玩家三":
                    endView=loBet3;
                    break;

            }

            try {

                // One count is removed per pending chip. A null tag throws on unboxing and is
                // skipped.
                endView.setTag((Integer) endView.getTag()-1);

            }catch (Exception e)
            {

            }

        }
        betsPreOrder.clear();

        if (ivConfirmCancel!=null)
        {
            ivConfirmCancel.setVisibility(View.INVISIBLE);
        }
        if (ivConfirmSure!=null)
        {
            ivConfirmSure.setVisibility(View.INVISIBLE);
        }
        // Dropping the references means makeConfirmView has no previous buttons to hide on the
        // next bet.
        ivConfirmCancel=null;
        ivConfirmSure=null;
        betPreOrderList.clear();
        int  configCount=confirmViews.size();

        ArrayList<View>  removeList=new  ArrayList<>();
        // setupConfirmView returns an overlay only when its total is now 0. Removal happens after
        // the loop so the SparseArray does not shift while it is being walked.
        for (i=0;i<configCount;i++)
        {
            View chipConfirm=confirmViews.valueAt(i);
            View  nextChipConfirm=setupConfirmView(chipConfirm);
            if (nextChipConfirm!=null)
            removeList.add(nextChipConfirm);

        }

        for (View  confiview:removeList)
        {
            loContent.removeView(confiview);
            // SparseArray has no remove-by-value, so the key is found through the value's index.
            int       index=confirmViews.indexOfValue(confiview);
            confirmViews.remove(confirmViews.keyAt(index));
        }

        // After a successful Betting call this list was emptied first, so accepted chips stay on
        // the table.
        for (View  chipPreView:chipViewsPreOrder)
        {
            loGameRoot.removeView(chipPreView);
            chipViews.remove(chipPreView);
        }

        chipViewsPreOrder.clear();


    }


    /**
     * Creates a pool of up to 5 streams and loads the five effect samples, storing their ids under
     * the GAME_MUSIC_TYPE_* codes. Load failures are ignored.
     */
    private void initMusic() {
        try {

            mSoundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 5);

            soundID.put(GAME_MUSIC_TYPE_ADDCHIP, mSoundPool.load(mContext, R.raw.game_addchip, 1));//匹配音乐，并给其一个ID

            soundID.put(GAME_MUSIC_TYPE_REMOVECHIP, mSoundPool.load(mContext, R.raw.game_closechip, 1));//匹配音乐，并给其一个ID

            soundID.put(GAME_MUSIC_TYPE_SENDPAI, mSoundPool.load(mContext, R.raw.baijiale_fapai, 1));//匹配音乐，并给其一个ID

            soundID.put(GAME_MUSIC_TYPE_OPENPAI, mSoundPool.load(mContext, R.raw.baijiale_fanpai, 1));//匹配音乐，并给其一个ID

            soundID.put(GAME_MUSIC_TYPE_SHAIZI, mSoundPool.load(mContext, R.raw.game_opening, 1));//匹配音乐，并给其一个ID

        } catch (Exception e) {

        }
    }


    @SuppressLint("DefaultLocale")
    public void UpdateShowInfo(String  ow) {

    }



    /**
     * Sends every chip of a losing area to the centre of loGu and hides it on arrival. Re-tagging
     * the chip "loGu" lets onWinnerChipsToWinArea move it to a winning area later.
     */
    private void onChipPutTheFailed(String gameArea)
    {
        try {
            int[] location = new int[2];
            View endView=loBet1;
            switch (gameArea)
            {
                case "玩家一":
                    endView=loBet1;
                    break;
                case "玩家二":
                    endView=loBet2;
                    break;
                case "玩家三":
                    endView=loBet3;
                    break;
            }

            endView.getLocationOnScreen(location);

            Random binRandom=new Random();

            int[] gulocation = new int[2];
            loGu.getLocationOnScreen(gulocation);

               // index counts every chip in chipViews, not only this area's. The remove-chip sound
               // plays only when the last chip in the whole list belongs to this area.
               int    index=0;
            for (View chipView:chipViews)
            {
                if (chipView.getTag().equals(gameArea))
                {

                    chipView.setTag("loGu");


                    // 获取目标view在屏幕上的坐标（左上角）和尺寸
                    View  startView=chipView;
                    int[] startLocation = new int[2];
                    startView.getLocationOnScreen(startLocation);

                    // 计算偏移量
                    float translationX = gulocation[0]-startLocation[0]+loGu.getWidth()/2;
                    float translationY = gulocation[1]-startLocation[1]+loGu.getHeight()/2;


                    int  finalI = index;


                    // translationXBy adds to the translation the chip already has from its first
                    // flight, so the screen offset moves it from wherever it sits now.
                    chipView.animate().translationXBy(translationX).translationYBy(translationY)
                            .setDuration(500).setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {

                            if (gamemusic) {
                                if (finalI ==chipViews.size()-1)
                                {
                                    mSoundPool.play(
                                            soundID.get(GAME_MUSIC_TYPE_REMOVECHIP),//播放的音乐ID
                                            1,     //左声道音量
                                            1,     //右声道音量
                                            0,     //优先级，0为最低
                                            0,      //循环次数，0无不循环，-1无永远循环
                                            1      //回放速度 ，该值在0.5-2.0之间 1为正常速度
                                    );
                                }

                            }
                            chipView.setVisibility(View.GONE);

                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    }).start();


                    }
                index++;
            }





        }catch        (Exception e)
        {

        }
    }





    /**
     * Reloads the history lists, then splits chipViews into groups of everyCount. Each of the
     * first winnerCount groups flies to a winner's avatar, and the remaining chips fly to vPlayer.
     * Afterwards the table reset is queued.
     */
    public void   onWinnerChips()
    {
        if (getType() != null && getType().equals("10") | getType().equals("28") | getType().equals("29")|getType().equals("30")| getType().equals("31")) {
            loadKJZLData(0);
        }else {
            loadKJZLData("4",0);
        }
         loadTZJLData(1);


         int winnerCount=winUsersArray.size();

        // Example: 10 chips and 2 winners give everyCount 3. Chips 0 to 2 go to the first winner,
        // chips 3 to 5 to the second, and chips 6 to 9 to vPlayer.
        int   everyCount=chipViews.size()/(winnerCount+1);
         int  index=0;
         int  winIndex=0;

        for (View chipView:chipViews)
        {
            if (index==everyCount) {
                index=0;
                winIndex++;
            }
            View  endView=vPlayer;
            if (winIndex < winnerCount) {
                JSONObject   userWinDetail=winUsersArray.get(winIndex);
                String uid=  userWinDetail.getString("uid") ;

                // A winner who is not in top5IDArray gets index -1, so the default case keeps
                // vPlayer as the target.
                int  userIndex=top5IDArray.indexOf(uid);

                switch (userIndex)
                {
                    case 0:
                        endView=vTop1;
                        break;
                    case 1:
                        endView=vTop2;
                        break;
                    case 2:
                        endView=vTop3;
                        break;
                    case 3:
                        endView=vTop4;
                        break;

                    case 4:
                        endView=vTop5;
                        break;
                    default:
                        break;
                }
            }



            // 获取目标view在屏幕上的坐标（左上角）和尺寸
            View  startView=chipView;
            int[] startLocation = new int[2];
            startView.getLocationOnScreen(startLocation); 

            int[] endLocation = new int[2];
            endView.getLocationOnScreen(endLocation);

            // 计算偏移量
            float translationX = endLocation[0]-startLocation[0];
            float translationY = endLocation[1]-startLocation[1];


            int  finalIndex = index;
            chipView.animate().translationXBy(translationX).translationYBy(translationY)
                   .setDuration(500).setInterpolator(new AccelerateInterpolator()).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {

                    try {

                        if (gamemusic) {

                            // finalIndex restarts at 0 for each group, so the sound plays once per
                            // group, on its last chip.
                            if (finalIndex==everyCount-1)
                            {
                                mSoundPool.play(
                                        soundID.get(GAME_MUSIC_TYPE_REMOVECHIP),//播放的音乐ID
                                        1,     //左声道音量
                                        1,     //右声道音量
                                        0,     //优先级，0为最低
                                        0,      //循环次数，0无不循环，-1无永远循环
                                        1      //回放速度 ，该值在0.5-2.0之间 1为正常速度
                                );
                            }

                        }

                        if (chipView != null) {
                            chipView.setVisibility(View.GONE);

                            // Chips are removed from loGameRoot here. The list itself is cleared
                            // later by closeAndReadyToBegain.
                            if ((ViewGroup) chipView.getParent()!=null)
                            {
                                ((ViewGroup) chipView.getParent()).removeView(chipView);
                            }
                        }

                        // Repeats for each chip, showing the balance that loadBalanceData fetched
                        // when the award arrived.
                        onMoneyChange(balance);
                    }catch (Exception e)
                    {

                    }


                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            }).start();
            index++;

        }
         if (mHandler != null) {
             // After 6 s the table is reset for the next round.
             mHandler.sendEmptyMessageDelayed(MESSAGE_WHAT_CLOSEANDREADYTOBEGAIN, 6000);
         }

    }




   /**
    * Sends each chip that was cleared to the pot to a random winning area, scattered inside it,
    * and makes it visible again. The chips keep the "loGu" tag.
    */
   public void  onWinnerChipsToWinArea(ArrayList<String>  restList)
   {
       // restList must hold at least one area whenever a chip is tagged "loGu", because nextInt
       // needs a positive bound.
       int  restCount=restList.size();
       Random random=new Random();
       int index=0;
       for (View chipView:chipViews)
       {
           if (chipView.getTag().equals("loGu")) {
               View   endView = loBet1;
               String restText = restList.get(random.nextInt(restCount));
               switch (restText) {
                   case "玩家一":
                       endView = loBet1;
                       break;

                   case "玩家二":
                       endView = loBet2;
                       break;

                   case "玩家三":
                       endView = loBet3;
                       break;
               }
               // An area that received no chips this round gets none from the pot, and the chip
               // stays hidden in the pot.
               Integer allTotal = endView.getTag() == null ? 0 : (Integer) endView.getTag();
               if (allTotal == 0) {
                   index++;
                   continue;
               }
               int[] location2 = new int[2];
               endView.getLocationOnScreen(location2);
               // 获取目标view在屏幕上的坐标（左上角）和尺寸
               int[] startLocation = new int[2];
               chipView.getLocationOnScreen(startLocation);
               // 计算偏移量
               float translationX = location2[0] - startLocation[0];
               float translationY = location2[1] - startLocation[1];
               try {
                   int randomX = random.nextInt(endView.getWidth() - DpUtil.dp2px(24));
                   int randomY = random.nextInt(
                           endView.getHeight() - DpUtil.dp2px(24)
                   );

                   int finalIndex = index;
                   chipView.animate().translationXBy(translationX + randomX).translationYBy(translationY + randomY)
                           .setDuration(500).setInterpolator(new AccelerateInterpolator()).setListener(new Animator.AnimatorListener() {
                       @Override
                       public void onAnimationStart(Animator animation) {
                           chipView.setVisibility(View.VISIBLE);
                       }

                       @Override
                       public void onAnimationEnd(Animator animation) {

                           if (gamemusic) {

                               if (finalIndex == chipViews.size() - 1) {
                                   mSoundPool.play(
                                           soundID.get(GAME_MUSIC_TYPE_ADDCHIP),//播放的音乐ID
                                           1,     //左声道音量
                                           1,     //右声道音量
                                           0,     //优先级，0为最低
                                           0,      //循环次数，0无不循环，-1无永远循环
                                           1      //回放速度 ，该值在0.5-2.0之间 1为正常速度
                                   );


                               }
                           }


                       }

                       @Override
                       public void onAnimationCancel(Animator animation) {

                       }

                       @Override
                       public void onAnimationRepeat(Animator animation) {

                       }
                   }).start();

               } catch (Exception e) {

               }
           }

           index++;
       }


   }



    /**
     * Sweeps each card off the table, with starts staggered by 100 ms, and blanks the three result
     * slots. Each card's animator removes it from licensingList and loGameRoot when it finishes.
     */
    private void    removeLicensing()
    {
        View startView=mRootView.findViewById(R.id.loStartLicensing);
        AnimatorSet  animations=new  AnimatorSet();
        ArrayList<Animator>  animatorList=new ArrayList<>();
        long  nextStartDelay=0;
        for (ImageView imageView:licensingList)
        {
            animatorList.add(removeLicensingView(imageView,startView,nextStartDelay));
            nextStartDelay=nextStartDelay+100;
        }
        animations.playTogether(animatorList);
        animations.start();

        for (int i = 1; i <4 ; i++) {
            ImageView  resultView=(ImageView)mRootView.findViewWithTag("licensingViewResultTag"+i);
            resultView.setImageResource(0);
        }
    }



    /**
     * Builds, but does not start, an animator that moves one card to x equal to half the screen
     * width and y 0, using the absolute x and y properties. On end it plays the deal sound and
     * removes the card.
     */
    public  AnimatorSet    removeLicensingView(View licensingView, View startView ,long startDelay)
    {

        ScreenDimenUtil   screenDimenUtil=ScreenDimenUtil.getInstance();
        int   screenWidth=screenDimenUtil.getScreenWdith();
        float  translationX =screenWidth/2;

        float  translationY =0;

        // 获取目标view在屏幕上的坐标（左上角）和尺寸
        int[] startLocation = new int[2];
        startView.getLocationOnScreen(startLocation);
        int[] endLocation = new int[2];

        licensingView.getLocationOnScreen(endLocation);


        AnimatorSet  animations=new  AnimatorSet();
        ObjectAnimator  animator1=ObjectAnimator.ofFloat(licensingView,"x",translationX);
        ObjectAnimator  animator2=ObjectAnimator.ofFloat(licensingView,"y",translationY);
        animations.playTogether(animator1,animator2);
        animations.setDuration(500).setStartDelay(startDelay);
        animations.setInterpolator(new AccelerateInterpolator());

        animations.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                    if (gamemusic)
                    {
                        mSoundPool.play(
                                soundID.get(GAME_MUSIC_TYPE_SENDPAI),//播放的音乐ID
                                1,     //左声道音量
                                1,     //右声道音量
                                0,     //优先级，0为最低
                                0,      //循环次数，0无不循环，-1无永远循环
                                1      //回放速度 ，该值在0.5-2.0之间 1为正常速度
                        );

                    }



                    // Removal happens per card, after its own animation ends. Until then the card
                    // remains in licensingList, so onLicensing's guard still sees it.
                    licensingList.remove(licensingView);
                    loGameRoot.removeView(licensingView);
            }
        });



        return animations;

    }
    @Override
    public void onClick(View v)
    {
        int id=v.getId();
        // Area buttons act only in the playing phase. Each tap places one chip of the amount
        // selected in the chip list.
        if (id==R.id.betBolder1 || id==R.id.betBolder2 || id==R.id.betBolder3
                || id==R.id.betBolder4 || id==R.id.betBolder5 || id==R.id.betBolder6)
        {

            if (gameStatus !=GAMESTATUS_PLAYING) {
                return;
            }
            // The first tap of a round that did not start with a rebet discards the previous
            // round's bets. betClear makes this happen once per round.
            if (!betAgain && !betClear) {
                bets.clear();
                betClear = true;
            }

            onBetClick(v,chipAdapter.getItem(chipAdapter.getCurrentPos()).getAmount());
        }
        else if (id==R.id.btn_close)
        {
            dismiss();
        }
        else if (id==R.id.btn_red_pack)
        {
            ((LiveActivity) mContext).openRedPackSendWindow();
            dismiss();
        }
        else if (id==R.id.btn_gift)
        {
            ((LiveAudienceActivity)mContext).openGiftWindow();
        }
        else if (id==R.id.game_center)
        {
            ((LiveAudienceActivity)mContext).openLotteryWindow();
            dismiss();
        }
        else if (id==R.id.btn_chat)
        {
            // Fades the dialog content out over 200 ms, hides it after 100 ms and opens the chat
            // window.
            Animation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
            alphaAnimation.setDuration(200);
            mRootView.startAnimation(alphaAnimation);
            mRootView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mRootView.setVisibility(View.GONE);
                    ((LiveActivity) mContext).openChatWindow();
                }
            }, 100);
        }
        else if (id==R.id.ivRightChip)
        {
            // Scrolls the chip list one item past the last visible item. The catch covers a
            // missing layout manager.
            try {
                LinearLayoutManager  LinearLayoutManager=(LinearLayoutManager)recyclerViewChip.getLayoutManager();
                int lastPosition = LinearLayoutManager.findLastVisibleItemPosition();
                recyclerViewChip.scrollToPosition(lastPosition+1);
            }catch (Exception e)
            {

            }

        }
        else if (id==R.id.ivLeftChip)
        {
            // Scrolls one item before the first visible item. A position of -1 or a missing layout
            // manager is absorbed by the catch.
            try {
                LinearLayoutManager  LinearLayoutManager=(LinearLayoutManager)recyclerViewChip.getLayoutManager();
                int position = LinearLayoutManager.findFirstVisibleItemPosition();
                recyclerViewChip.scrollToPosition(position-1);
            }catch (Exception e)
            {

            }
        }
    }

    //init


    public   void     onActivityCreated(Bundle savedInstanceState) {
        // Sets the activity's award delay to 1500 ms (restored to 0 in onDestroy) and posts a
        // BetStatus of "0" on EventBus. It then binds views and starts loading round data and the
        // top five users.
        super.onActivityCreated(savedInstanceState);
        LiveActivity.LotteryAwardDelayTime = 1500;  // 强制开奖延迟
        betStatus=new BetStatus();
        betStatus.setStatus("0");
        EventBus.getDefault().post(betStatus);


        loContent=this.mRootView.findViewById(R.id.loContent);
        loStartGameTips=this.mRootView.findViewById(R.id.loStartGameTips);
        mloGameHistorys= mRootView.findViewById(R.id.loGameHistorys);
        ivGameHistorys= mRootView.findViewById(R.id.ivGameHistorys);
        loResultTips=this.mRootView.findViewById(R.id.loResultTips);
        loToStartGameTips=this.mRootView.findViewById(R.id.loToStartGameTips);
        tvToStartGameCountDown=this.mRootView.findViewById(R.id.tvToStartGameCountDown);
        tvResultTipsArea=this.mRootView.findViewById(R.id.tvResultTipsArea);




        tvStartGameCountDown=this.mRootView.findViewById(R.id.tvStartGameCountDown);
        tvReBet=this.mRootView.findViewById(R.id.tvReBet);
        tvReBet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A clone is passed because onLotteryRebet clears bets before walking the list it
                // was given.
                onLotteryRebet((List<GameChipBean>) bets.clone());
            }
        });

        loBet1=this.mRootView.findViewById(R.id.loBet1);
        loBet2=this.mRootView.findViewById(R.id.loBet2);
        loBet3=this.mRootView.findViewById(R.id.loBet3);




        totalBet1=this.mRootView.findViewById(R.id.totalBet1);
        totalBet2=this.mRootView.findViewById(R.id.totalBet2);
        totalBet3=this.mRootView.findViewById(R.id.totalBet3);

        mineBet1=this.mRootView.findViewById(R.id.mineBet1);
        mineBet2=this.mRootView.findViewById(R.id.mineBet2);
        mineBet3=this.mRootView.findViewById(R.id.mineBet3);


        betTitle1=this.mRootView.findViewById(R.id.betTitle1);
        betTitle2=this.mRootView.findViewById(R.id.betTitle2);
        betTitle3=this.mRootView.findViewById(R.id.betTitle3);

        betRate1=this.mRootView.findViewById(R.id.betRate1);
        betRate2=this.mRootView.findViewById(R.id.betRate2);
        betRate3=this.mRootView.findViewById(R.id.betRate3);

        vTop1=this.mRootView.findViewById(R.id.vTop1);
        vTop2=this.mRootView.findViewById(R.id.vTop2);
        vTop3=this.mRootView.findViewById(R.id.vTop3);
        vTop4=this.mRootView.findViewById(R.id.vTop4);
        vTop5=this.mRootView.findViewById(R.id.vTop5);

        // The order here defines the avatar index used with top5IDArray.
        topImgViews.add(vTop1);
        topImgViews.add(vTop2);
        topImgViews.add(vTop3);
        topImgViews.add(vTop4);
        topImgViews.add(vTop5);

        betBolder1=this.mRootView.findViewById(R.id.betBolder1);
        betBolder2=this.mRootView.findViewById(R.id.betBolder2);
        betBolder3=this.mRootView.findViewById(R.id.betBolder3);





        betTopBolder1=this.mRootView.findViewById(R.id.betTopBolder1);
        betTopBolder2=this.mRootView.findViewById(R.id.betTopBolder2);
        betTopBolder3=this.mRootView.findViewById(R.id.betTopBolder3);


        betBolder1.setOnClickListener(this);
        betBolder2.setOnClickListener(this);
        betBolder3.setOnClickListener(this);


        ivLeftChip= mRootView.findViewById(R.id.ivLeftChip);
        ivRightChip= mRootView.findViewById(R.id.ivRightChip);

        ivLeftChip.setOnClickListener(this);
        ivRightChip.setOnClickListener(this);
        mRootView.findViewById(R.id.btn_close).setOnClickListener(this);





        this.mRootView.findViewById(R.id.tv_history_records).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               if (mContext instanceof LiveAudienceActivity) {
                   MyBetFragment myBetFragment = new MyBetFragment();
                    myBetFragment.show(((LiveAudienceActivity) mContext).getSupportFragmentManager(),"MyBetFragment");
               }
               else if (mContext instanceof LiveAnchorActivity) {
                   MyBetFragment myBetFragment = new MyBetFragment();
                   myBetFragment.show(((LiveAnchorActivity) mContext).getSupportFragmentManager(),"MyBetFragment");
               }
            }
        });
        initMusic();

        gamemusic= SpUtil.getInstance().getBooleanValue("gamemusic",true);
        vMusic=this.mRootView.findViewById(R.id.vMusic);
        vMusic.setImageResource(gamemusic?R.mipmap.game_music_open:R.mipmap.game_music_close);
        vMusic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 gamemusic=!gamemusic;
                 SpUtil.getInstance().setBooleanValue("gamemusic",gamemusic);
                vMusic.setImageResource(gamemusic?R.mipmap.game_music_open:R.mipmap.game_music_close);
            }
        });

        this.mRootView.findViewById(R.id.money).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChargeActivity.forward(mContext);
            }
        });




        vPlayer=mRootView.findViewById(R.id.vPlayer);

        loGameRoot=mRootView.findViewById(R.id.loGameRoot);

        loGu=mRootView.findViewById(R.id.loGu);



        mMoneyView= this.mRootView.findViewById(R.id.money);
        recyclerViewChip= mRootView.findViewById(R.id.recyclerViewChip);
        recyclerViewChip=this.mRootView.findViewById(R.id.recyclerViewChip);
        recyclerViewChip.setLayoutManager(new LinearLayoutManager(mContext,RecyclerView.HORIZONTAL,false));
        // getChipList sets editAmoutPos as a side effect, so it must run before the adapter is
        // given that position.
        chipAdapter=new GameChipAdapter( 0, getChipList());

        chipAdapter.setEditAmoutPos(editAmoutPos);
        recyclerViewChip.setAdapter(chipAdapter);
        chipAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A second tap on the editable chip while it is already selected opens the amount
                // dialog. A first tap only selects it.
                if (position == editAmoutPos && chipAdapter.getCurrentPos() == editAmoutPos) {
                    //再次点击可编辑的筹码时修改其金额
                    showAmountDialog();
                }
                chipAdapter.setCurrentPos(position);
                SpUtil.getInstance().setIntValue("current_position", position);
            }
        });

        mloGameHistorys.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              HistoryBet();
            }
        });

        ivGameHistorys.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HistoryBet();
            }
        });

        mSealingTim = 0;


        // The first load also runs updateDestInfo to fill area titles, rates and the user's
        // existing bets.
        loadData(true);
        loadTop5Users();

    }

    public void showAmountDialog() {
        // The entered amount replaces the editable chip's amount and is saved as the new custom
        // amount.
        NewBetDialog.showDialog(new NewBetDialog.ClickCallback() {
            @Override
            public void onConfirm(int money) {
                modifyLastChip(money);
            }

            @Override
            public void onCancel() {

            }
        }, getChildFragmentManager());
    }

    /**
     * Saves the amount under "amount" so getChipList uses it next time, and updates the chip at
     * editAmoutPos in place.
     */
    private void modifyLastChip(int money) {
        SpUtil.getInstance().setIntValue("amount", money);
        chipAdapter.getData().get(editAmoutPos).setAmount(money);
        chipAdapter.notifyDataSetChanged();
    }

    @Override
    public   void    onDestroy()
    {

        // Removes all queued round steps and clears mHandler, so callbacks already running see
        // null and queue nothing more.
        LiveActivity.LotteryAwardDelayTime = 0;  // 强制开奖延迟
        mHandler.removeCallbacksAndMessages(null);
        mHandler=null;
        if (mTimer != null) {
            mTimer.cancel();
        }
        // Cleared before the pool is released, so animation listeners that finish later skip
        // playing sounds.
        gamemusic=false;
        mSoundPool.autoPause();
        mSoundPool.release();
        mSoundPool=null;

        // Cancels the round-data requests tagged "getBetViewInfo".
        HttpUtil.cancel("getBetViewInfo");

        FragmentManager   fragmentManager=null;
        if (mContext instanceof LiveAudienceActivity) {
            fragmentManager=((LiveAudienceActivity) mContext).getSupportFragmentManager();
        }
        else if (mContext instanceof LiveAnchorActivity) {
            fragmentManager=((LiveAnchorActivity) mContext).getSupportFragmentManager();
        }

        if (fragmentManager!=null)
        {
            // Also closes the bet fragment registered under "LotteryBetFragment" if one is
            // showing.
            LotteryBetFragment   lotteryBetFragment=(LotteryBetFragment)fragmentManager.findFragmentByTag("LotteryBetFragment");
            if (lotteryBetFragment!=null)
            {
                lotteryBetFragment.dismiss();
            }
        }



        super.onDestroy();
    }




    /**
     * Handles a server broadcast of accepted bets. It draws each chip from the bettor's avatar, or
     * from vPlayer, onto its area and updates the area total.
     */
    public void onLotteryBet(JSONObject obj) {

        // During the draw, the bet is re-queued every 200 ms until the new round clears isOpening
        // or isClose.
        if (isOpening && isClose) {
            Message  message=Message.obtain();
            message.obj=obj;
            message.what=MESSAGE_WHAT_ONLOTTERYBET;
            if (mHandler!=null)
            {
                mHandler.sendMessageDelayed(message,200);
            }
            return;
        }
        if (winUsersArray.size()>0)
        {
            winUsersArray.clear();
        }

        String lotteryType = obj.getString("lotteryType");
        try {

            // Bets for another type or issue are ignored. If the check throws, for example before
            // mData is loaded, the bet is still processed.
            if (!lotteryType.equals(mType) || !getData().getString("issue").equals(obj.getString("issue"))) {
                //必须是该彩种
                return;
            }

        }catch (Exception e)
        {

        }

           String uid = obj.getString("uid");
           // Gives -1 when the bettor is not in the top five, so the chip starts from vPlayer.
           int    playViewIndex=top5IDArray.indexOf(uid);
           JSONArray way = obj.getJSONArray("way");
           JSONArray money = obj.getJSONArray("money");

        // way and money are parallel arrays. Entry i bets money i on the area whose key appears in
        // way i, and entries naming no area are skipped.
        for (int i = 0; i < way.size(); i++) {
            //玩家
            String gameArea=way.getString(i);

            //投中金额
            int amount = money.getInteger(i);
            GameChipBean gameChipBean=new GameChipBean();
            gameChipBean.setUid(uid);
            String gameAreaKey=null;


            if (gameArea.contains("玩家一"))
            {
                gameAreaKey="玩家一";

            }else  if (gameArea.contains("玩家二"))
            {
                gameAreaKey="玩家二";
            }else if (gameArea.contains("玩家三"))
            {
                gameAreaKey="玩家三";
            }

            if (gameAreaKey!=null) {

                gameChipBean.setArea(gameAreaKey);
                gameChipBean.setAmount(amount);
                gameChipBean.setStartViewIndex(playViewIndex);
                if (uid.equals(AppConfig.getInstance().getUid()))
                {
                    // A bet by this user re-checks whether rebet is allowed.
                    setReBetStatus(true);
                }

                addChip(gameChipBean,false);
            }

        }

    }

    /**
     * Handles the user's own locally placed bet built by onBet. It draws a pending chip from
     * vPlayer and records it in betsPreOrder.
     */
    public void onLotteryBetCach(JSONObject obj) {
        // Ignored during the draw. During sealing it is re-posted after 1 s to the handler, which
        // passes it to onLotteryBet.
        if (isOpening) {
            return;
        }
        if (isFinance)
        {
            Message  message=Message.obtain();
            message.obj=obj;
            message.what=MESSAGE_WHAT_ONLOTTERYBET;
            if (mHandler!=null)
            {
                mHandler.sendMessageDelayed(message,1000);
            }
            return;
        }


        String lotteryType = obj.getString("lotteryType");




        if (!lotteryType.equals(mType)) {
            //必须是该彩种


            return;
        }
        String gameArea=obj.getString("way");
        //投中金额
        int amount = obj.getIntValue("totalMoney");
        String  uid=obj.getString("uid");
        GameChipBean gameChipBean=new GameChipBean();
        gameChipBean.setUid(uid);
        // "way" here is a JSON array string, so the substring checks still find the area key. Any
        // other value is kept as is, and onChipStart then falls back to area one.
        String gameAreaKey=gameArea;
        if (gameArea.contains("玩家一"))
        {
            gameAreaKey="玩家一";
        }else  if (gameArea.contains("玩家二"))
        {
            gameAreaKey="玩家二";
        }else if (gameArea.contains("玩家三"))
        {
            gameAreaKey="玩家三";
        }

        gameChipBean.setArea(gameAreaKey);
        gameChipBean.setAmount(amount);
        gameChipBean.setStartViewIndex(-1);
        if (uid.equals(AppConfig.getInstance().getUid()))
        {
            // Only the user's own chips are kept as pending, so onBetPush and onBetClear can act
            // on them.
            betsPreOrder.add(gameChipBean);
           setReBetStatus(false);
        }

        addChip(gameChipBean,true);

    }

    /**
     * Keeps profit payloads only for users shown among the top five, since only they have an
     * avatar to pay chips to.
     */
    public void onLotteryProfit(JSONObject obj) {
        String uid = obj.getString("uid");
        obj.getString("winWay");
        if (top5IDArray.contains(uid)) {
            winUsersArray.add(obj);
        }
    }

    /**
     * Handles the round result. It stores the payload, shows the hand types and win flags, parses
     * the cards, enters the drawn phase, and queues the chip clearing 3 s later.
     */
    public void onOpenAward(JSONObject obj) {



        if (isOpening) {
            return;
        }
        // Fetches the balance now, so the chip payout and the close state can show it.
        loadBalanceData();


        // If the option texts have not loaded yet, the call is retried up to 4 times, 1 s apart.
        // The counter is static, so it is shared by every instance.
        if (waysLanguageMap.size()<1 && repeatCount <4)
        {
            repeatCount++;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                  onOpenAward(obj);

                }
            },1000);

            return;
        }
        repeatCount=0;

        String lotteryType = obj.getString("lotteryType");
        if (!lotteryType.equals(getType())) {
            //必须是该彩种
            return;
        }

        resultOBJ=obj;



        isFinance=true;
        isOpening = true;

        JSONArray  winways=obj.getJSONArray("winWays");



        mRootView.findViewById(R.id.winflag1).setVisibility(View.VISIBLE);
        mRootView.findViewById(R.id.winflag2).setVisibility(View.VISIBLE);
        mRootView.findViewById(R.id.winflag3).setVisibility(View.VISIBLE);


        mRootView.findViewById(R.id.winflag1).bringToFront();
        mRootView.findViewById(R.id.winflag2).bringToFront();
        mRootView.findViewById(R.id.winflag3).bringToFront();


         int  winIndex =0;



        // winIndex ends as the player named by the last exact "猜胜负_…" entry, or 0 when none
        // matches.
        for (int i = 0; i <winways.size() ; i++) {
            if (winways.getString(i).contains("猜胜负"))
            {
                String waysname=winways.getString(i);
                if (waysname.equals("猜胜负_玩家一"))
                {
                    winIndex=0;
                }else if (waysname.equals("猜胜负_玩家二"))
                {
                    winIndex=1;
                }else if (waysname.equals("猜胜负_玩家三"))
                {
                    winIndex=2;
                }

            }
        }




        JSONObject zjh=obj.getJSONObject("zjh");
        JSONArray  paiTypeArray=zjh.getJSONArray("pai_type_str");



        // Hand-type texts go to the views tagged winflag_text1, 2, 3, in the order the server
        // lists them.
        for (int i = 0; i <paiTypeArray.size() ; i++) {
            String paiType=paiTypeArray.getString(i);
            TextView  textView=(TextView) mRootView.findViewWithTag("winflag_text"+(i+1));
            textView.setText(paiType);
        }



        paiResultList.clear();
        paiWinResultList.clear();
        String    result=obj.getString("result");

        // result holds three "|"-separated player parts. In each part, the text after the first
        // ":" and before the first "(" is split on ",". For example, a part "A:x,y,z(t)" yields x,
        // y, z.
        String[]   playerResultList=result.split("\\|");


        List<String> alllist=Arrays.asList(playerResultList[0].split(":")[1].split("\\(")[0].split(","));
        List<String> alllist2=Arrays.asList(playerResultList[1].split(":")[1].split("\\(")[0].split(","));
        List<String> alllist3=Arrays.asList(playerResultList[2].split(":")[1].split("\\(")[0].split(","));

        paiResultList.addAll(alllist);
        paiResultList.addAll(alllist2);
        paiResultList.addAll(alllist3);
        // The winning player's part gives the three cards for the result slots.
        paiWinResultList.addAll(Arrays.asList(playerResultList[winIndex].split(":")[1].split("\\(")[0].split(",")));



        JSONArray restJSON = winways;



        loadTop5Users();
        setGameStatus(GAMESTATUS_DRAWED);
        if (mHandler!=null) {
            Message  message=Message.obtain();

            // The winWays list is passed as a JSON string so the losing-area step can use plain
            // substring checks.
            message.obj=restJSON.toJSONString();
            message.what=MESSAGE_WHAT_ONLOSERCLEARCHIPS;
            mHandler.sendMessageDelayed(message,3000);

        }
    }



    static int   repeatCount;



    //设置游戏状态
    private void setGameStatus(int status) {

     // Changing phase runs that phase's side effects exactly once. A call with the current phase
     // returns at once.
     if (status==gameStatus)
     {
         return;
     }
     gameStatus=status;
        switch (gameStatus) {

            // New round: deals the face-down cards, shows the betting banner and re-checks rebet.
            case GAMESTATUS_PLAYING:
                isClose = false;
                onLicensing();

                loToStartGameTips.setVisibility(View.GONE);
                loStartGameTips.setVisibility(View.VISIBLE);
                setReBetStatus(true);
                break;
            // Sealing: any bets not yet confirmed are dropped and rebet is disabled.
            case GAMESTATUS_DRAWING:
                isClose=true;
                onBetClear();
                setReBetStatus(false);
                break;
            // Draw: the per-round rebet flags are reset for the next round, and the cards are
            // flipped to their faces.
            case GAMESTATUS_DRAWED:
                // 开奖
                isClose = true;
                setReBetStatus(false);
                betAgain = false;
                betClear = false;
                if (gamemusic) {
                    mSoundPool.play(
                            soundID.get(GAME_MUSIC_TYPE_SHAIZI),//播放的音乐ID
                            1,     //左声道音量
                            1,     //右声道音量
                            0,     //优先级，0为最低
                            0,      //循环次数，0无不循环，-1无永远循环
                            1      //回放速度 ，该值在0.5-2.0之间 1为正常速度
                    );
                }
                onLicensingOpen();



                loStartGameTips.setVisibility(View.GONE);
                break;



            // Reset: cards are swept off, the fetched balance is shown, and a 4-to-0 countdown
            // starts. When it reaches 0 it clears the flags and starts the next round.
            case  GAMESTATUS_CLOSE:
            {
                // 停止游戏，倒计时后重新开始

                isClose=true;

                setReBetStatus(false);
                removeLicensing();


                setCoin(balance);

                loStartGameTips.setVisibility(View.GONE);

                loResultTips.setVisibility(View.GONE);
                loToStartGameTips.setVisibility(View.VISIBLE);

                tvToStartGameCountDown.setText("4");

                CommonUtil.startShakeByPropertyAnim(tvToStartGameCountDown, 0.6f, 1f, 16, 2000, 1);
                ValueAnimator  valueAnimator=ValueAnimator.ofInt(4,0);
                // A null interpolator makes ValueAnimator linear, so the number drops one step per
                // second over the 4000 ms.
                valueAnimator.setInterpolator(null);
                valueAnimator.setDuration(4000);
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int    animationTime= (int)animation.getAnimatedValue();
                        tvToStartGameCountDown.setText(""+animationTime);
                        // The update listener may report 0 on more than one frame. setGameStatus
                        // ignores the repeats.
                        if (animationTime==0)
                        {
                            isFinance=false;
                            isOpening=false;

                            setGameStatus(GAMESTATUS_PLAYING);
                        }
                    }
                });

                valueAnimator.start();

                // Accepted-bet overlays from the finished round are removed before the fresh data
                // is loaded.
                clearAllConfirm(); //重置

                // Reloads round data without re-running updateDestInfo, and also refreshes the
                // history lists.
                loadData(false);

            }
            break;

        }
    }

    /**
     * Forgets all accepted bets and removes every confirm overlay. The removal list is built first
     * so the SparseArray is not changed while it is being walked.
     */
    public  void    clearAllConfirm()
    {
        betOrderList.clear();

        int  configCount=confirmViews.size();
        ArrayList<View>  removeList=new  ArrayList<>();
        for (int i=0;i<configCount;i++)
        {
            View chipConfirm=confirmViews.valueAt(i);
            removeList.add(chipConfirm);
        }

        for (View  confiview:removeList)
        {
            loContent.removeView(confiview);
            int       index=confirmViews.indexOfValue(confiview);
            confirmViews.remove(confirmViews.keyAt(index));
        }
    }



    /**
     * Replays the previous bets chip by chip through onBetClick, as if the user tapped each area
     * again. betAgain stops the first tap from discarding bets.
     */
    @Override
    public  void  onLotteryRebet(List<GameChipBean> chipList) {

        if (gameStatus !=GAMESTATUS_PLAYING) {
            return;
        }
        betAgain = true;
        // bets is emptied here and rebuilt from betsPreOrder only when the replayed bets are
        // accepted.
        bets.clear();


        for (GameChipBean gameChipBean:chipList) {

            View   vClick=null;
            switch (gameChipBean.getArea()) {
                case "玩家一":
                    vClick=betBolder1;
                    break;

                case "玩家二":
                    vClick=betBolder2;
                    break;

                case "玩家三":
                    vClick=betBolder3;
                    break;

                // On an area key this table does not know, the whole list goes to the older rebet
                // dialog. Chips handled before it have already been placed.
                default:
                    onLotteryReBetFromOldVersionDialog(chipList);
                    return;

            }

            onBetClick(vClick,gameChipBean.getAmount());
        }
    }

    /**
     * Applies a server time correction for this lottery type. Moving mFinishTime is enough,
     * because the timer reads it on every tick.
     */
    public void onLotterySync(JSONObject obj) {
        JSONObject lotteryInfo = obj.getJSONObject("lotteryInfo");
        if (lotteryInfo == null) {
            return;
        }
        String  lotteryType = lotteryInfo.getString("lotteryType");
        if (lotteryType.equals(mType)) {
            betLeftTime = lotteryInfo.getInteger("time");
            mSealingTim = lotteryInfo.getInteger("sealingTim");
            mFinishTime=System.currentTimeMillis()/1000+betLeftTime;
        }
    }

    @Override
    public void onMoneyChange(String coin) {
        // Stores and shows the balance, then reloads the bet records, presumably to show the
        // latest bets.
        balance=coin;
        setCoin(coin);
        loadTZJLData(1);

    }

    /**
     * Stores the raw coin value on the user and shows it divided by 10. For example, "1234" is
     * shown as "123.40".
     */
    public void onMoneyChangePB(String money) {
        AppConfig.getInstance().getUserBean().setCoin(money);
        String moneyS=String.format(Locale.ENGLISH,"%.2f",Float.parseFloat(money)/10.0);

        onMoneyChange(moneyS);
    }

    @Override
    public int getLayoutId()
    {

        return R.layout.dialog_sub_lottery6;
    }

    @Override
    public int getDialogStyle() {
        return R.style.dialog2;
    }

    @Override
    public boolean canCancel() {
        return false;
    }

    @Override
    public void setTypeAndLiveID(String type, String liveID) {
        mType = type;
        mLiveUid = liveID;
    }


    @Override
    public  void    setWindowAttributes(Window window)
    {


        // Bottom sheet, 405 dp high and full width. FLAG_NOT_TOUCH_MODAL lets touches outside the
        // dialog reach the activity behind it.
        window.setWindowAnimations(R.style.bottomToTopAnim);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;

        params.height = DpUtil.dp2px(405);
        params.gravity = Gravity.BOTTOM;
        params.flags |= (WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        window.setAttributes(params);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN|WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);


    }

    @Override
    public JSONObject getData() {
        return mData;
    }

    @Override
    public String getType() {
        return mType;
    }

    private void loadBalanceData() {
        // Refreshes only the balance string. The label is updated later, by the close state or by
        // the chip payout.
        HttpUtil.getBetViewInfo(getType(), mLiveUid, new HttpCallback() {

            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    double balanceD = JSON.parseObject(info[0]).getDouble("left_coin");
                    balance = String.format(Locale.ENGLISH,"%.2f",balanceD/10.0);
                }
            }
        });
    }

    /**
     * Fetches round data. On success it is stored in mData and rendered by showView, and on
     * failure the server message is shown.
     */
    private void loadData(boolean fromBegin) {
        HttpUtil.getBetViewInfo(getType(), mLiveUid, new HttpCallback() {

            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    mData = JSON.parseObject(info[0]);
                    showView(fromBegin);
                } else {
                    ToastUtils.show(msg);
                    FragmentManager parentFragment = null;
                    if (mContext instanceof LiveAudienceActivity)
                    {
                        parentFragment = ((LiveAudienceActivity) mContext).getSupportFragmentManager();
                    }else if (mContext instanceof LiveAnchorActivity)
                    {
                        parentFragment = ((LiveAnchorActivity) mContext).getSupportFragmentManager();
                    }

                    if (parentFragment != null)
                    {
                        try {
                            getActivity();

                        }catch (Exception e)
                        {

                        }
                    }
                }
            }
        });
        // Later loads also reload the bet records and the result history.
        if (!fromBegin) {

            loadTZJLData(1);
            loadKJZLData(0);
        }
    }
    private void loadTop5Users(){

        // Fills top5IDArray and the avatars with at most five users. Avatars load only while the
        // activity is still alive.
        HttpUtil.getBetTop5Info(getType(), mLiveUid, new HttpCallback() {

            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {

                    if (info != null && info.length > 0) {
                        top5IDArray.clear();
                     for (int i = 0; i < info.length ; i++) {
                         if (i>=5)
                         {
                             break;
                         }
                         if (i<info.length)
                         {
                             JSONObject jsonObject = JSON.parseObject(info[i]);
                             // The uid is read as a long and turned into a string, so it matches
                             // the uid strings compared in the bet and profit handlers.
                             String uid= String.valueOf(jsonObject.getLongValue("uid"));
                             top5IDArray.add(uid) ;
                             String avatar = jsonObject.getString("photo");
                             CircleImageView circleImageView = topImgViews.get(i);
                             if (avatar != null && avatar.length() > 3 && mContext!=null && getActivity()!=null && !getActivity().isDestroyed()) {
                                         ImgLoader.displayAvatar(avatar,circleImageView);
                             }

                         }

                     }

                    }
                }
            }
        });

    }

    /**
     * Returns "" for a missing object or key, so callers can split the result without a null
     * check.
     */
    private String parseKey(JSONObject object, String key) {
        if (object != null && object.containsKey(key)) {
            return object.getString(key);
        }
        return "";
    }

    @SuppressLint("DefaultLocale")
    private void showView(boolean fromBegin) {

        // Area titles, rates and existing bets are built only on the first load.
        if (fromBegin) {
            updateDestInfo();
        }
        // Any missing key or parse failure in mData skips the rest of this method, including the
        // timer and the balance.
        try {

        int amount = SpUtil.getInstance().getIntValue("current_amount", 2);

        int resId = SpUtil.getInstance().getIntValue("current_resid", R.mipmap.ic_chip_1);
        mWay = parseKey(mData, "name");




            mSealingTim = mData.getInteger("sealingTim");
            betLeftTime = mData.getInteger("time");
            mFinishTime=System.currentTimeMillis()/1000+betLeftTime;
            if (mTimer != null) {
                mTimer.cancel();
            }

            onLoadHistroy2();


            // The timer's own remaining time is not used. Each tick reads mFinishTime from the
            // wall clock, so onLotterySync corrections take effect.
            mTimer = new CountDownTimer(betLeftTime * 1000, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {

                    long now=System.currentTimeMillis()/1000;
                    // Seconds left until sealing. Example: 20 s left in the period with a 15 s
                    // sealing length gives 5.
                    long timeDelta=mFinishTime-now-mSealingTim;
                    int   sealingTim=(int) timeDelta;
                    String  time = TimeUtil.secToTime(sealingTim);
                    FragmentManager betFragment = null;
                    if (mContext instanceof LiveAudienceActivity)
                    {
                        betFragment = ((LiveAudienceActivity) mContext).getSupportFragmentManager();
                    }
                     else if (mContext instanceof LiveAnchorActivity)
                    {
                        betFragment = ((LiveAnchorActivity) mContext).getSupportFragmentManager();
                    }

                    // Forwards the countdown to the betting confirmation fragment, but only while
                    // it is added and registered as "BettingConfirm".
                    if (bettingConfirmFragment != null &&bettingConfirmFragment.isAdded())
                    {
                        if (betFragment!=null && betFragment.findFragmentByTag("BettingConfirm")!=null)
                        {
                            bettingConfirmFragment.onTimer(mData,time);
                        }
                    }
                    updateTimeUI();
                }

                @Override
                public void onFinish() {
                }
            };
            mTimer.start();

            // The first comma-separated piece of the last result picks the history icon. It uses
            // the same rule as the result step, with bg01 as the default.
            String lastResult = parseKey(mData.getJSONObject("lastResult"), "open_result");
             ArrayList<String>names=new ArrayList<String>(Arrays.asList(lastResult.split(",")));
            String  pai=names.get(0);
            int  bgHistory=R.mipmap.zhajinhua_result_bg01;
            if (pai.contains("玩家一"))
            {
                bgHistory=R.mipmap.zhajinhua_result_bg01;
            }else if (pai.contains("玩家二"))
            {
                bgHistory=R.mipmap.zhajinhua_result_bg02;
            }else if (pai.contains("玩家三"))
            {
                bgHistory=R.mipmap.zhajinhua_result_bg03;
            }

            ivGameHistorys.setImageResource(bgHistory);

            // A first load with no cards on the table lays them out instantly.
            if (licensingList.isEmpty() && fromBegin) {
                onLicensingNoAnimate();
            }

        double balanceD= mData.getDouble("left_coin");
        // The displayed balance is left_coin divided by 10. The user bean keeps the raw value.
        balance = String.format(Locale.ENGLISH,"%.2f",balanceD/10.0);
        setCoin(balance);
            AppConfig.getInstance().getUserBean().setCoin(""+balanceD);



    } catch (Exception e) {
        }


    }



    /**
     * Makes the last-5-seconds shake fire once per round rather than on every tick.
     */
    boolean last5=false;
        /**
         * Called each tick. It starts sealing once the seconds left drop below mSealingTim, and
         * otherwise handles the final-seconds shake or a pending reset, then shows the seconds
         * left.
         */
        private  void    updateTimeUI()
    {
        long    now=System.currentTimeMillis()/1000;

       long  timeDelta=mFinishTime-now;


       // Example: with mSealingTim 15, 15 seconds left still allows betting, and 14 starts
       // sealing. The draw phase is excluded so the tick does not move the table back to drawing.
       if (timeDelta<mSealingTim) {

           last5 = false;
           if (gameStatus != GAMESTATUS_DRAWED) {

               begainAnimationShaigu();
           }


       } else  {
           if (!isFinance)
           {
               // This branch requires timeDelta to be at least mSealingTim, so the shake is
               // reachable only when mSealingTim is 5 or less.
               if (timeDelta <=5) {

                   if (!last5) {
                       CommonUtil.startShakeByPropertyAnim(tvStartGameCountDown, 0.6f, 1f, 16, 2000, 1);

                   }
                   last5=true;

               }
           }else{
               // A tick while sealed or drawn but with the betting banner still shown resets the
               // table.
               if (loStartGameTips.getVisibility()==View.VISIBLE)
               {

                   closeAndReadyToBegain();
               }
           }

       }


        // Shows the full seconds left in the period, not the seconds to sealing, clamped at 0.
        tvStartGameCountDown.setText( "" + Math.max(timeDelta,0));
    }


    /**
     * Reads the options of the way named "炸金花". It fills each area's title, rate and total,
     * records the title-to-text map, restores the user's accepted bets as overlays, and draws
     * every chip already on the area.
     */
    private void updateDestInfo()
    {

        setReBetStatus(true);

        JSONArray ways=mData.getJSONArray("ways");
        for (int i = 0; i < ways.size(); i++) {
            JSONObject way=ways.getJSONObject(i);
            String  wayName=way.getString("name");
            JSONArray options = way.getJSONArray("options");
            if (wayName !=null && wayName.equals("炸金花")){

                for (int j = 0; j < options.size(); j++) {

                    JSONObject optionS = (JSONObject)options.get(j);
                    String title=optionS.getString("title");
                    String st=optionS.getString("st");
                    String value=optionS.getString("value");
                    String betall=     optionS.getString("betall");
                    String betmine=     optionS.getString("betmine");

                    JSONArray betlist=     optionS.getJSONArray("betlist");





                    // The parsed bean is stored on the bet button. onBetClick clones it for each
                    // chip.
                    LotteryOptionBean bean = JSON.parseObject(options.getString(j), LotteryOptionBean.class);

                     waysLanguageMap.put(title,st);
                    View betLo=null;
                    if (title!=null && title.contains("猜胜负_玩家一"))
                    {
                        betLo=betBolder1;
                        totalBet1.setText(getCoin(betall));
                        totalBet1.setTag(betall);

                        betTitle1.setText(st);
                        betRate1.setText("X"+value);
                        betBolder1.setTag(bean);
                         mineBet1.setText(st);

                    }else  if (title!=null && title.contains("猜胜负_玩家二"))
                    {
                        betLo=betBolder2;
                        totalBet2.setText(getCoin(betall));
                        totalBet2.setTag(betall);
                        betTitle2.setText(st);
                        betRate2.setText("X"+value);
                        betBolder2.setTag(bean);
                         mineBet2.setText(st);
                    }else   if (title!=null && title.contains("猜胜负_玩家三"))
                    {
                        betLo=betBolder3;
                        totalBet3.setText(getCoin(betall));
                        totalBet3.setTag(betall);
                        betTitle3.setText(st);
                        betRate3.setText("X"+value);
                        betBolder3.setTag(bean);
                            mineBet3.setText(st);
                    }
                    // betmine is the user's accepted amount on this option. A positive value
                    // becomes one accepted order and an overlay with its buttons hidden.
                    int mineBetCount=Integer.valueOf(betmine);
                   if (mineBetCount>0 && betLo!=null)
                   {
                       ArrayList<LotteryOptionBean> betOrders = betOrderList.get(betLo.getId());
                       if (betOrders == null) {
                           betOrders = new ArrayList<LotteryOptionBean>();
                       }
                       bean.setAmount(mineBetCount);
                       betOrders.add(bean);
                       betOrderList.put(betLo.getId(), betOrders);
                       //确认按钮
                       setupConfirmView(makeConfirmView(betLo));
                       // The overlay only shows the total here. Its cancel and confirm buttons
                       // apply to pending bets, and there are none yet.
                       ivConfirmCancel.setVisibility(View.INVISIBLE);
                       ivConfirmSure.setVisibility(View.INVISIBLE);

                   }
                    if (betlist!=null) {
                        for (Object   chip:betlist)
                        {
                            GameChipBean  gameChipBean=new  GameChipBean();
                            gameChipBean.setAmount(Integer.valueOf(chip.toString()));
                            String gameAreaKey=title;
                            if (title.contains("玩家一"))
                            {
                                gameAreaKey="玩家一";
                            }else  if (title.contains("玩家二"))
                            {
                                gameAreaKey="玩家二";
                            }else if (title.contains("玩家三"))
                            {
                                gameAreaKey="玩家三";
                            }

                            gameChipBean.setArea(gameAreaKey);
                            // Chips are drawn instantly from the pot. The sound plays only when
                            // the list holds exactly one chip.
                            onAddChipToOrderedArea(gameChipBean,betlist.size()-1==0);
                        }

                    }
                }

            }


        }

    }



    /**
     * Puts an existing chip on its area at once (duration 0) from the pot position, without
     * touching totals.
     */
    public   void    onAddChipToOrderedArea(GameChipBean gameChipBean,boolean playMusic)
    {
        if (gameChipBean == null) {
            return;
        }
        View endView=loBet1;
        switch (gameChipBean.getArea()) {
            case "玩家一":
                endView=loBet1;
                break;

            case "玩家二":
                endView=loBet2;
                break;
            case "玩家三":
                endView=loBet3;
                break;

            default:
                break;
        }
        addChipView(loGu,endView,gameChipBean,playMusic,0,false);
    }

    //确定投注项
    public void onBet(LotteryOptionBean item, float amount) {

        JSONArray way = new JSONArray();
        JSONArray money = new JSONArray();

            if (mWay != null && (mWay.contains("连肖") || mWay.contains("连尾") || mWay.contains("不中") || mWay.contains("特码连肖")|| mWay.contains("连码"))) { //复式 仅发一个
                money.add(amount);
            }
            if (mWay != null && !mWay.contains("连肖") && !mWay.contains("连尾") && !mWay.contains("不中") && !mWay.contains("特码连肖")&& !mWay.contains("连码")) {
                money.add(amount);
            }
            way.add(String.format(Locale.ENGLISH, "%s",item.getTitle()));

            //记录当前所选筹码
            SpUtil.getInstance().setIntValue("current_betmoney", (int) amount);

            JSONObject jsonObject=new JSONObject();
            jsonObject.put("way",way.toString());
            jsonObject.put("totalMoney",amount);
            jsonObject.put("lotteryType",mType);
            jsonObject.put("uid",AppConfig.getInstance().getUid());
            onLotteryBetCach(jsonObject);

    }


    /**
     * Places one pending chip on the tapped area's bet button. It needs loaded data and enough
     * balance. It clones the button's option bean with this amount, stores it, updates the overlay
     * and draws the chip.
     */
    public   void onBetClick(View btnBet,float amount)
    {
       if (mData==null )
       {
        return;
       }
       // Compares against the displayed balance, which is already divided by 10, so amount is in
       // the same unit.
       if (Float.parseFloat(balance) < amount) {
          ToastUtils.show(WordUtil.getString(R.string.LobbyLotteryVC_NoBalance));
        return;
         }
        setReBetStatus(true);

        LotteryOptionBean  bean=null;

       try {
           // Cloning gives each chip its own bean, so setting the amount does not change the bean
           // on the button.
           bean=((LotteryOptionBean)btnBet.getTag())==null?null:((LotteryOptionBean)btnBet.getTag()).clone();
       }catch (CloneNotSupportedException e)
       {

       }




        if (bean==null)
        {
            return;
        }
        //确认下注信息

        ArrayList<LotteryOptionBean> betOrders = betPreOrderList.get(btnBet.getId());
        if (betOrders == null) {
            betOrders = new ArrayList<LotteryOptionBean>();
        }
        betOrders.add(bean);
        betPreOrderList.put(btnBet.getId(), betOrders);
        bean.setAmount((int) amount);
        setupConfirmView(makeConfirmView(btnBet));
        onBet(bean, amount);



    }

    /**
     * Writes the pending plus accepted total for the overlay's button. It returns the overlay when
     * the total is 0, so the caller removes it, and null otherwise.
     */
    public   View   setupConfirmView(View confirmView)
    {
        TextView  tvMoney=confirmView.findViewById(R.id.tvMoney);
        // The overlay must already be registered in confirmViews. An unregistered view gives index
        // -1, and keyAt then fails.
        int index=confirmViews.indexOfValue(confirmView);
        int key=confirmViews.keyAt(index);

        ArrayList<LotteryOptionBean> betOrdersPreOrder = betPreOrderList.get(key);
        ArrayList<LotteryOptionBean> betOrders = betOrderList.get(key);
        int amountTotal=0;
        if (betOrdersPreOrder != null) {
            for (LotteryOptionBean  lotteryOptionBean : betOrdersPreOrder) {
                amountTotal = amountTotal + lotteryOptionBean.getAmount();
            }

        }

        if (betOrders != null) {
            for (LotteryOptionBean  lotteryOptionBean : betOrders) {
                amountTotal = amountTotal + lotteryOptionBean.getAmount();
            }

        }
        tvMoney.setText(AppConfig.getInstance().exchangeLocalMoney(String.valueOf(amountTotal)));

        if (amountTotal==0)
        {
            return confirmView;
        }

        return null;
    }
    /**
     * Sends all pending bets in one Betting request, after checking for an empty list and for
     * balance. On success it moves them to accepted and updates the balance. On failure it drops
     * them.
     */
    public   void    onBetPush()
    {

        if (isCallback) return;

        List<LotteryOptionBean> mBetList= new  ArrayList<LotteryOptionBean>();
        for (int i = 0; i < betPreOrderList.size(); i++) {
            ArrayList<LotteryOptionBean> betOrders = betPreOrderList.valueAt(i);
            mBetList.addAll(betOrders);
        }

        if (mBetList.size()==0)
        {
            ToastUtils.show(WordUtil.getString(R.string.LobbyBet_selecte_Warning));
            return;
        }




        double lotteryBalance=0;
        if(AppConfig.getInstance().getUserBean()!=null){
            String balance= AppConfig.getInstance().getUserBean().getCoin();
            // The stored coin value is raw, so it is divided by 10 to compare with the chip
            // amounts.
            lotteryBalance=Float.parseFloat(balance)/10.0;
        }

        JSONArray money = new JSONArray();
        JSONArray way = new JSONArray();
        Map<String, Float> wayMap = new HashMap<>();
        float totalMoney=0;



        // Amounts are summed per option title into parallel way and money arrays. Example: 10, 10
        // and 100 on one title give a single entry of 120.
        for (LotteryOptionBean item : mBetList) {

            totalMoney = (float) (totalMoney +  item.getAmount());
            Float price = (float) (0 + item.getAmount());
           String title=item.getTitle();
            Float mapPrice = wayMap.get(title);
            if (mapPrice!= null) {
                wayMap.put(title,mapPrice+price);
            } else {
                wayMap.put(title,price);
            }

        }
        Set<String> i = wayMap.keySet();
        for (String key : i) {
            float value = wayMap.get(key);
            money.add(value);
            way.add(String.format(Locale.ENGLISH, "%s", key));
        }

        if (lotteryBalance<totalMoney)
        {
            ToastUtils.show(WordUtil.getString(R.string.LobbyLotteryVC_NoBalance));
            return;
        }
          String  roomID="0";
        if (mContext instanceof LiveAudienceActivity) {
           roomID=((LiveAudienceActivity) mContext).getLiveUid();

        }
        else if (mContext instanceof LiveAnchorActivity) {

            roomID=((LiveAnchorActivity) mContext).getLiveUid();
        }


          String  lotteryType=null;
          String  lotteryIssue=null;
        if (mContext instanceof LotteryActivity)
        {
            lotteryType=((LotteryActivity) mContext).getLotteryType();
            lotteryIssue=((LotteryActivity) mContext).getLotteryIssue();
        }else{
            lotteryType=getType();
            lotteryIssue=getData().getString("issue");
        }
        // Set just before the request and cleared in both callbacks, so taps in between are
        // ignored.
        isCallback=true;
        String finalLotteryIssue = lotteryIssue;
        HttpUtil.Betting(lotteryType, money.toString(), way.toString(), System.currentTimeMillis() / 1000,    lotteryIssue, mWay, roomID, new HttpCallback() {
            @Override
            public void onError(Response<JsonBean> response) {
                super.onError(response);
                  isCallback=false;
                 String error=response.message();
                 onBetClear();
            }

            @SuppressLint("DefaultLocale")
            @Override
            public void onSuccess(int code, String msg, String[] info) {


                isCallback = false;
                if (code == 0) {

                    // The pending chips become the list that rebet replays next round.
                    bets.addAll(betsPreOrder);
                    betsPreOrder.clear();
                    int count = betPreOrderList.size();
                    for (int i = 0; i < count; i++) {
                        int preOrdindex =  betPreOrderList.keyAt(i);
                        ArrayList<LotteryOptionBean> ordersPreOrderList = betPreOrderList.get(preOrdindex);

                        ArrayList<LotteryOptionBean> orderList =  betOrderList.get(preOrdindex);
                        if (orderList == null) {
                             orderList = new ArrayList<LotteryOptionBean>();
                         }

                        orderList.addAll( betPreOrderList.get(preOrdindex));
                        betOrderList.put(preOrdindex, orderList);

                    }

                    // Emptied before onBetClear, so the accepted chips stay on the table.
                    // betsPreOrder is already empty, so the area counts are not reduced.
                    chipViewsPreOrder.clear();
                    onBetClear();

                    mBetList.clear();
                    issueBet = finalLotteryIssue;
                    JSONObject   jsonObject= JSON.parseObject(info[0]);
                    String  balanceNumber=jsonObject.getString("left_coin");
                   float  banlanceFloat=Float.parseFloat(balanceNumber);
                      // A returned balance higher than the stored one, and not 0, is left
                      // unapplied.
                      if (banlanceFloat>Float.parseFloat(AppConfig.getInstance().getUserBean().getCoin()) && banlanceFloat!=0)
                      {
                          return;
                      }
                        AppConfig.getInstance().getUserBean().setCoin(balanceNumber);

                    String  moneyS=String.format(Locale.ENGLISH,"%.2f",Float.parseFloat(balanceNumber)/10.0);
                    if (mContext instanceof LotteryActivity) {
                        ((LotteryActivity) mContext).setMoney(moneyS);
                    }
                    else{
                        onMoneyChange(moneyS);
                    }
                } else {

                    ToastUtils.show(msg);
                    onBetClear();
                }

            }
        });

    }

    /**
     * Enables rebet only when data is loaded, sealing has not begun, the caller passed true,
     * previous bets exist, this round was not already a rebet, and no bet has succeeded for the
     * current issue. An exception disables it.
     */
    public void setReBetStatus(boolean newMoneyUpdate) {

        try {
            if (getData()==null)
            {
                tvReBet.setEnabled(false);
                return;
            }

            String newIssue=  getData().getString("issue");
            if (isFinance || !newMoneyUpdate || bets.isEmpty()  || betAgain || issueBet.equals(newIssue))
            {
                tvReBet.setEnabled(false);
            }else{
                tvReBet.setEnabled(true);
            }
        }catch (Exception e)
        {
            tvReBet.setEnabled(false);

        }


    }



    public ImageView   ivConfirmCancel;
    public ImageView   ivConfirmSure;


    /**
     * Inflates one chip view showing the amount, with the chip's own background resource.
     */
    public    View  makeChipLayout(GameChipBean gameChipBean)
    {

        LayoutInflater layoutInflater=LayoutInflater.from(mContext);
        View   chip=layoutInflater.inflate(R.layout.layoutchip,null);
        TextView      tvAmount=chip.findViewById(R.id.tv_amount);
        tvAmount.setText(""+gameChipBean.getAmount());
        chip.setBackgroundResource(gameChipBean.getResId());
        return   chip;
    }

    /**
     * Returns the confirm overlay for a bet button, creating and placing it once per button id. It
     * then makes its cancel and confirm buttons the only visible ones.
     */
    public  View   makeConfirmView(View  btnGuanya)
    {


        View   chipConfirmView=confirmViews.get(btnGuanya.getId());
        if (chipConfirmView==null) {
            LayoutInflater layoutInflater = LayoutInflater.from(mContext);
            chipConfirmView = layoutInflater.inflate(R.layout.layoutliveconfirm, null);
            confirmViews.put(btnGuanya.getId(),chipConfirmView );


            int[] location = new int[2];
            btnGuanya.getLocationInWindow(location);

            int  leftMargin=0;
            // Near the right edge the overlay is shifted by 8 dp. Otherwise it is centred on the
            // button, offset by half the button width less 21 dp.
            if (location[0]+DpUtil.dp2px(65)>DisplayHelper.getScreenWidthPix(mContext)) {
                leftMargin=DpUtil.dp2px(8);
            }else{
                leftMargin=-btnGuanya.getWidth()/2+DpUtil.dp2px(21);
            }

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Placed above the button's vertical centre, using window coordinates, a 110 dp offset
            // and loRecorddheight.
            params.topMargin =  location[1]+ btnGuanya.getHeight()/2- DpUtil.dp2px(110)-loRecorddheight;

            params.leftMargin = location[0]-leftMargin-DpUtil.dp2px(8);
            chipConfirmView.setLayoutParams(params);
            loContent.addView(chipConfirmView);
        }


        // Only one overlay shows its buttons at a time, so the previously active pair is hidden
        // first.
        if (ivConfirmCancel!=null) {
            ivConfirmCancel.setVisibility(View.INVISIBLE);
        }

        if (ivConfirmSure!=null) {
            ivConfirmSure.setVisibility(View.INVISIBLE);
        }

        ImageView  ivCancel=(ImageView)chipConfirmView.findViewById(R.id.ivCancel);

        ImageView  ivSure=(ImageView)chipConfirmView.findViewById(R.id.ivSure);


        ivConfirmCancel=ivCancel;
        ivConfirmSure=ivSure;




        ivConfirmCancel.setVisibility(View.VISIBLE);
        ivConfirmSure.setVisibility(View.VISIBLE);

        // Cancel drops all pending bets and confirm sends them. Both act on every area, not only
        // this button's.
        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBetClear();
            }
        });
        ivSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBetPush();
            }
        });

      return   chipConfirmView;

    }


}
