/*
 * Runs one timed betting round of a lottery game in a bottom dialog over a live room, from chip
 * placement to the draw and payout animation, then starts the next round. loadData fetches the
 * round, showView and updateDestInfo fill the 19 bet areas and start a one-second CountDownTimer,
 * and each tick calls updateTimeUI, which moves gameStatus through setGameStatus. A tap on a bet
 * frame goes through onBetClick, onBet and onLotteryBetCach to addChip, onChipStart and
 * addChipView, which draw a pending chip; onBetPush later submits every pending bet in one
 * request. onOpenAward plays the result, and onStartAward then drives handler messages through
 * onWinnerChipsToWinArea, onWinnerChips and closeAndReadyToBegain, which ends in a four-second
 * countdown and a reload. The steps share gameStatus, the isFinance and isOpening flags, the
 * chipViews list and view tags that hold Integer chip counters, amount strings or option beans.
 */
package com.albetix.phone.dialog;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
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
import com.albetix.phone.bean.LotteryResBean;
import com.albetix.phone.custom.GameLHCResultView;
import com.albetix.phone.custom.WeakRefHandler;
import com.albetix.phone.glide.ImgLoader;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.http.JsonBean;
import com.albetix.phone.utils.CommonUtil;
import com.albetix.phone.utils.DisplayHelper;
import com.albetix.phone.utils.DpUtil;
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

import org.greenrobot.eventbus.EventBus;

    /**
     * Bet frames (betBolderN) take taps and carry the option bean, landing areas (loBetN) receive
     * chip views and carry an Integer chip count in their tag, and totalBetN shows the all-player
     * total while its tag keeps the unconverted amount. Areas 1 to 7 are fixed to the 特码A_ titles;
     * areas 8 to 19 are bound to 特肖_ titles at runtime through the HashMaps at the end of the
     * class.
     */
    public class SubLotteryFragmentLhc extends BaseSubLotteryFragment implements View.OnClickListener {
        //彩池
        private View loBet1;
        private View loBet2;
        private View loBet3;
        private View loBet4;
        private View loBet5;
        private View loBet6;
        private View loBet7;
        private View loBet8;
        private View loBet9;
        private View loBet10;
        private View loBet11;
        private View loBet12;
        private View loBet13;
        private View loBet14;
        private View loBet15;
        private View loBet16;
        private View loBet17;
        private View loBet18;
        private View loBet19;

        /**
         * Result display: onStartLoop runs it during drawing, setResultDatas plays the real
         * numbers in onOpenAward, and it is hidden three seconds after the drawn state.
         */
        private GameLHCResultView vResultShow;
        /**
         * Parent layout of the confirm bubbles added by makeConfirmView; their margins are
         * computed from window coordinates of the bet frames.
         */
        public  RelativeLayout                loContent;
        //特码A
        private TextView totalBet1;//大
        private TextView totalBet2;//小
        private TextView totalBet3;//单
        private TextView totalBet4;//双
        private TextView totalBet5;//红波
        private TextView totalBet6;//蓝波
        private TextView totalBet7;//绿波
        /**
         * Shows the 4-to-0 countdown between rounds while the CLOSE status is active.
         */
        private TextView tvToStartGameCountDown;
        /**
         * Shows the seconds left before betting is sealed; updateTimeUI rewrites it on every timer
         * tick.
         */
        private TextView tvStartGameCountDown;
        /**
         * Rebet button; setReBetStatus is the only place that turns it on or off.
         */
        private TextView tvReBet;
        private View     loToStartGameTips;
        private View     loStartGameTips;
        private View     loResultTips;
        /**
         * Tapping it opens the result history, as a touch release on the last-result list also
         * does.
         */
        private RelativeLayout                mloGameHistorys;
        //特码生肖
        private TextView totalBet8;//鼠
        private TextView totalBet9;//牛
        private TextView totalBet10;//虎
        private TextView totalBet11;//兔
        private TextView totalBet12;//龙
        private TextView totalBet13;//蛇
        private TextView totalBet14;//马
        private TextView totalBet15;//羊
        private TextView totalBet16;//猴
        private TextView totalBet17;//鸡
        private TextView totalBet18;//狗
        private TextView totalBet19;//猪
        //特码A
        private TextView mineBet1;//大
        private TextView mineBet2;//小
        private TextView mineBet3;//单
        private TextView mineBet4;//双
        private TextView mineBet5;//红波
        private TextView mineBet6;//蓝波
        private TextView mineBet7;//绿波
        //特码生肖
        private TextView mineBet8;//鼠
        private TextView mineBet9;//牛
        private TextView mineBet10;//虎
        private TextView mineBet11;//兔
        private TextView mineBet12;//龙
        private TextView mineBet13;//蛇
        private TextView mineBet14;//马
        private TextView mineBet15;//羊
        private TextView mineBet16;//猴
        private TextView mineBet17;//鸡
        private TextView mineBet18;//狗
        private TextView mineBet19;//猪

        private TextView betTitle1;//大
        private TextView betTitle2;//小
        private TextView betTitle3;//单
        private TextView betTitle4;//双
        private TextView betTitle5;//红波
        private TextView betTitle6;//蓝波
        private TextView betTitle7;//绿波
        //特码生肖
        private TextView betTitle8;//鼠
        private TextView betTitle9;//牛
        private TextView betTitle10;//虎
        private TextView betTitle11;//兔
        private TextView betTitle12;//龙
        private TextView betTitle13;//蛇
        private TextView betTitle14;//马
        private TextView betTitle15;//羊
        private TextView betTitle16;//猴
        private TextView betTitle17;//鸡
        private TextView betTitle18;//狗
        private TextView betTitle19;//猪

        private TextView betRate1;//大
        private TextView betRate2;//小
        private TextView betRate3;//单
        private TextView betRate4;//双
        private TextView betRate5;//红波
        private TextView betRate6;//蓝波
        private TextView betRate7;//绿波
        //特码生肖
        private TextView betRate8;//鼠
        private TextView betRate9;//牛
        private TextView betRate10;//虎
        private TextView betRate11;//兔
        private TextView betRate12;//龙
        private TextView betRate13;//蛇
        private TextView betRate14;//马
        private TextView betRate15;//羊
        private TextView betRate16;//猴
        private TextView betRate17;//鸡
        private TextView betRate18;//狗
        private TextView betRate19;//猪

        /**
         * Avatars of the top five bettors from loadTop5Users; a chip starts from the avatar whose
         * index equals the bettor's index in top5IDArray, and winnings fly back to it.
         */
        private CircleImageView vTop1;
        private CircleImageView vTop2;
        private CircleImageView vTop3;
        private CircleImageView vTop4;
        private CircleImageView vTop5;

        /**
         * Sound on/off icon, switched between two images by the loMusic click handler.
         */
        private ImageView vMusic;
        /**
         * Default start point for chips of players outside the top five and default goal for
         * payout chips.
         */
        private View vPlayer;
        private RecyclerView               recyclerViewChip;
        private LinearLayout               betBolder1;//大字框
        private LinearLayout               betBolder2;//小字框
        private LinearLayout               betBolder3;//单字框
        private LinearLayout               betBolder4;//双字框
        private LinearLayout               betBolder5;//红波框
        private LinearLayout               betBolder6;//蓝波框
        private LinearLayout               betBolder7;//绿波框
        //特码生肖
        private LinearLayout               betBolder8;//鼠
        private LinearLayout               betBolder9;//牛
        private LinearLayout               betBolder10;//虎
        private LinearLayout               betBolder11;//兔
        private LinearLayout               betBolder12;//龙
        private LinearLayout               betBolder13;//蛇
        private LinearLayout               betBolder14;//马
        private LinearLayout               betBolder15;//羊
        private LinearLayout               betBolder16;//猴
        private LinearLayout               betBolder17;//鸡
        private LinearLayout               betBolder18;//狗
        private LinearLayout               betBolder19;//猪
        /**
         * Point to the cancel and confirm buttons of the bubble made last; makeConfirmView hides
         * the previous pair before replacing them, and onBetClear sets both to null.
         */
        public  ImageView                     ivConfirmCancel;
        public  ImageView                     ivConfirmSure;
        public  ImageView                     ivLeftChip;
        public  ImageView                     ivRightChip;
        /**
         * Parent of every chip view; addChipView adds chips here and removal goes through it too.
         */
        private RelativeLayout                loGameRoot;
        /**
         * Pile where chips of losing areas are gathered after the draw; replayed server chips also
         * start here.
         */
        private View                          loGu;
        /**
         * Balance label; setCoin writes it and tapping it opens the charge screen.
         */
        private TextView                      mMoneyView;
        private RecyclerView                  mLastResultView;
        /**
         * Small last-result list at the top; its data is copied into the larger result list when
         * the round is drawn.
         */
        private BaseQuickAdapter              lastOpenResultListAdapter;
        private RecyclerView                  rcLastResultTips;

        //私有请求
        private JSONObject mData;
        //用于存储下注数据
        public  SparseArray<ArrayList<LotteryOptionBean>> betPreOrderList   = new SparseArray<>();
        /**
         * betPreOrderList (above) holds bets that are not yet submitted and betOrderList holds
         * bets the server has accepted, both keyed by the view id of the bet frame. A key gets
         * entries from onBetClick or from the betmine amounts restored in updateDestInfo.
         */
        public  SparseArray<ArrayList<LotteryOptionBean>> betOrderList      = new SparseArray<>();
        /**
         * One confirm bubble per bet frame id; setupConfirmView finds a bubble's key by looking up
         * the same view here.
         */
        public  SparseArray<View>                         confirmViews      = new SparseArray<>();
        /**
         * Chip views drawn for the user's own unsubmitted bets, kept so onBetClear can remove
         * exactly those from the table.
         */
        public  ArrayList<View>                           chipViewsPreOrder = new ArrayList();
        /**
         * The user's own unsubmitted chips; onBetClear subtracts them from the area counters and a
         * successful onBetPush moves them into bets.
         */
        public  ArrayList<GameChipBean>                   betsPreOrder      = new ArrayList();
        /**
         * Round end in epoch seconds, set to now plus the server's remaining time.
         */
        private long                                      mFinishTime;//结束时间
        /**
         * Seconds before the end at which betting closes and drawing starts.
         */
        private int                                       mSealingTim;//封盘时间
        /**
         * Set once drawing begins and cleared only when the between-round countdown reaches zero;
         * while set, local chips are deferred and rebet stays off.
         */
        private boolean isFinance = false;//显示开奖动画
        /**
         * Set while the drawn numbers are playing; new broadcast bets are postponed and local bets
         * are dropped while it holds.
         */
        private boolean isOpening = false;//是否正在开奖
        /**
         * Balance as a string with two decimals, the server coin value divided by ten; for example
         * 12345 becomes "1234.50".
         */
        private String  balance;//余额

        /**
         * Remaining round seconds from the server; it sets the CountDownTimer length and the
         * finish time.
         */
        private int betLeftTime;
        private CountDownTimer mTimer;
        private ArrayList<String>  mLastResultList       = new ArrayList<>();
        /**
         * User ids of the top five bettors in rank order, aligned by index with topImgViews.
         */
        private ArrayList<String>  top5IDArray           = new ArrayList<>();
        /**
         * Profit messages of winners who are also in the top five; onWinnerChips sends a share of
         * the chips to each of them.
         */
        private ArrayList<JSONObject> winUsersArray         = new ArrayList<>();
        private ArrayList<CircleImageView> topImgViews =new ArrayList<>();
        /**
         * Every chip view on the table; a chip's tag is its area title, or "loGu" after it has
         * moved to the losing pile.
         */
        ArrayList<View> chipViews=new ArrayList();
        /**
         * Retry count for onOpenAward while the ways are not loaded; being static, it is shared by
         * every instance of the dialog.
         */
        static  int repeatCount;
        /**
         * What codes for mHandler; each stage of the payout sequence posts the next one with a
         * delay.
         */
        private final int MESSAGE_WHAT_ONLOTTERYBET                   = 2;
        private final int MESSAGE_WHAT_CLOSEANDREADYTOBEGAIN          = 3;
        private final int MESSAGE_WHAT_ONWINNERCHIPSTOWINAREA         = 4;
        private final int MESSAGE_WHAT_ONWINNERCHIPS         = 5;

        /**
         * Short sounds loaded by initMusic under keys 1 (chip placed), 2 (chips collected), 3
         * (drawing loop) and 4 (result shown).
         */
        private SoundPool                   mSoundPool = null;
        private HashMap<Integer, Integer>   soundID    = new HashMap();
        /**
         * Round phases stored in gameStatus; the value 1 is not used.
         */
        private final int GAMESTATUS_PLAYING = 0;
        private final int GAMESTATUS_DRAWING = 2;
        private final int GAMESTATUS_DRAWED  = 3;
        private final int GAMESTATUS_CLOSE   = 4;

        /**
         * Written from setGameStatus, read by the click handlers and rebet.
         */
        private volatile int gameStatus = GAMESTATUS_PLAYING;
        /**
         * Chips of the last successful submission, kept for the rebet button.
         */
        private ArrayList<GameChipBean> bets    =   new ArrayList<>();
        /**
         * betAgain marks a rebet in progress and betClear marks that bets was already emptied this
         * round; both reset in the drawn state.
         */
        private boolean betAgain = false;
        private boolean betClear = false;
        /**
         * Issue of the last successful submission; rebet stays off while it equals the current
         * issue.
         */
        public  String issueBet = "";
        /**
         * Maps an area title to its display label, for example the title 特码A_大 to the st value
         * from the server. An empty map means the ways are not loaded yet, which stops the drawing
         * and defers onOpenAward.
         */
        private HashMap<String,String> waysLanguageMap = new HashMap<>();
        /**
         * Chip picker; the selected item's amount is used for every tap on a bet frame.
         */
        private GameChipAdapter chipAdapter;
        /**
         * Time of the last chip-placed sound, used to throttle it.
         */
        long lastPlayAddChipTime = 0;
        /**
         * Sound preference from SpUtil; every sound call checks it first.
         */
        private boolean                   gamemusic;
        /**
         * Runs each stage of the post-draw sequence on the main thread so animations start from
         * there.
         */
        private Handler.Callback mCallback = new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case MESSAGE_WHAT_ONLOTTERYBET:
                        JSONObject data = (JSONObject) msg.obj;
                        onLotteryBet(data);
                        break;
                    case MESSAGE_WHAT_CLOSEANDREADYTOBEGAIN:
                        closeAndReadyToBegain();
                        break;
                    case MESSAGE_WHAT_ONWINNERCHIPSTOWINAREA:
                        // The list holds the winning area titles built in onStartAward.
                        ArrayList<String> winways = (ArrayList<String>) msg.obj;
                        onWinnerChipsToWinArea(winways);
                        // mHandler is null after onDestroy, so the chain stops instead of posting
                        // to a released handler.
                        if (mHandler != null)
                            mHandler.sendEmptyMessageDelayed(MESSAGE_WHAT_ONWINNERCHIPS,1000);
                        break;
                    case MESSAGE_WHAT_ONWINNERCHIPS:
                        onWinnerChips();
                        break;
                }
                return true;
            }

        };
        /**
         * WeakRefHandler wraps the callback; onDestroy removes all pending messages and then drops
         * the reference.
         */
        private Handler mHandler = new WeakRefHandler(mCallback);
        /**
         * True once the five-second warning shake has run, so it runs only once per round.
         */
        boolean last5 = false;
        /**
         * Index in the chip list of the chip whose amount the user can edit; getChipList sets it.
         */
        private int editAmoutPos = 0;

        /**
         * Opens the result history for this lottery type as a dialog fragment on the host
         * activity; mContext must be an AppCompatActivity.
         */
        private void HistoryBet() {
            LotteryResHistoryFragment fragment = new LotteryResHistoryFragment();
            fragment.setType(getType());

            FragmentManager fm = ((AppCompatActivity) mContext).getSupportFragmentManager();
            fragment.show(fm,"LotteryResHistory");

        }

        /**
         * Called on every timer tick once the round is sealed; it does nothing until the ways are
         * loaded, and setGameStatus ignores the repeated DRAWING requests after the first.
         */
        private void begainAnimationShaigu() {
            if (waysLanguageMap.size() < 1) return;
            isFinance = true;
            setGameStatus(GAMESTATUS_DRAWING);
        }

        /**
         * Resets the table for the next round. Setting each landing area tag to 0 resets the chip
         * counters that addChipView raises and that onWinnerChipsToWinArea reads, and the totals,
         * frame backgrounds and mine labels are then put back to their empty state.
         */
        private void closeAndReadyToBegain() {
            loBet1.setTag(0);
            loBet2.setTag(0);
            loBet3.setTag(0);
            loBet4.setTag(0);
            loBet5.setTag(0);
            loBet6.setTag(0);
            loBet7.setTag(0);
            loBet8.setTag(0);
            loBet9.setTag(0);
            loBet10.setTag(0);
            loBet11.setTag(0);
            loBet12.setTag(0);
            loBet13.setTag(0);
            loBet14.setTag(0);
            loBet15.setTag(0);
            loBet16.setTag(0);
            loBet17.setTag(0);
            loBet18.setTag(0);
            loBet19.setTag(0);

            //特码A
            betBolder1.setBackgroundResource(R.mipmap.bg_game_lhc_tzk1);
            betBolder2.setBackgroundResource(R.mipmap.bg_game_lhc_tzk2);
            betBolder3.setBackgroundResource(R.mipmap.bg_game_lhc_tzk3);
            betBolder4.setBackgroundResource(R.mipmap.bg_game_lhc_tzk4);
            betBolder5.setBackgroundResource(R.mipmap.bg_game_lhc_tzk5);
            betBolder6.setBackgroundResource(R.mipmap.bg_game_lhc_tzk6);
            betBolder7.setBackgroundResource(R.mipmap.bg_game_lhc_tzk7);
            //特码生肖
            betBolder8.setBackgroundResource(R.mipmap.bg_game_lhc_tzk8);
            betBolder9.setBackgroundResource(R.mipmap.bg_game_lhc_tzk9);
            betBolder10.setBackgroundResource(R.mipmap.bg_game_lhc_tzk10);
            betBolder11.setBackgroundResource(R.mipmap.bg_game_lhc_tzk11);
            betBolder12.setBackgroundResource(R.mipmap.bg_game_lhc_tzk12);
            betBolder13.setBackgroundResource(R.mipmap.bg_game_lhc_tzk13);
            betBolder14.setBackgroundResource(R.mipmap.bg_game_lhc_tzk14);
            betBolder15.setBackgroundResource(R.mipmap.bg_game_lhc_tzk15);
            betBolder16.setBackgroundResource(R.mipmap.bg_game_lhc_tzk16);
            betBolder17.setBackgroundResource(R.mipmap.bg_game_lhc_tzk17);
            betBolder18.setBackgroundResource(R.mipmap.bg_game_lhc_tzk18);
            betBolder19.setBackgroundResource(R.mipmap.bg_game_lhc_tzk19);

            //特码A
            totalBet1.setText("0");
            totalBet2.setText("0");
            totalBet3.setText("0");
            totalBet4.setText("0");
            totalBet5.setText("0");
            totalBet6.setText("0");
            totalBet7.setText("0");
            //特码生肖
            totalBet8.setText("0");
            totalBet9.setText("0");
            totalBet10.setText("0");
            totalBet11.setText("0");
            totalBet12.setText("0");
            totalBet13.setText("0");
            totalBet14.setText("0");
            totalBet15.setText("0");
            totalBet16.setText("0");
            totalBet17.setText("0");
            totalBet18.setText("0");
            totalBet19.setText("0");

            //特码A
            totalBet1.setTag("0");
            totalBet2.setTag("0");
            totalBet3.setTag("0");
            totalBet4.setTag("0");
            totalBet5.setTag("0");
            totalBet6.setTag("0");
            totalBet7.setTag("0");
            //特码生肖
            totalBet8.setTag("0");
            totalBet9.setTag("0");
            totalBet10.setTag("0");
            totalBet11.setTag("0");
            totalBet12.setTag("0");
            totalBet13.setTag("0");
            totalBet14.setTag("0");
            totalBet15.setTag("0");
            totalBet16.setTag("0");
            totalBet17.setTag("0");
            totalBet18.setTag("0");
            totalBet19.setTag("0");

            //特码A
            mineBet1.setText(betTitle1.getText());
            mineBet2.setText(betTitle2.getText());
            mineBet3.setText(betTitle3.getText());
            mineBet4.setText(betTitle4.getText());
            mineBet5.setText(betTitle5.getText());
            mineBet6.setText(betTitle6.getText());
            mineBet7.setText(betTitle7.getText());
            //特码生肖
            mineBet8.setText(betTitle8.getText());
            mineBet9.setText(betTitle9.getText());
            mineBet10.setText(betTitle10.getText());
            mineBet11.setText(betTitle11.getText());
            mineBet12.setText(betTitle12.getText());
            mineBet13.setText(betTitle13.getText());
            mineBet14.setText(betTitle14.getText());
            mineBet15.setText(betTitle15.getText());
            mineBet16.setText(betTitle16.getText());
            mineBet17.setText(betTitle17.getText());
            mineBet18.setText(betTitle18.getText());
            mineBet19.setText(betTitle19.getText());

            // The chip views were already removed by the onWinnerChips animations, which end 500
            // ms into the 1000 ms delay before this method runs, so only the list is left to
            // clear.
            chipViews.clear();

            closeShaiguBoxAnimation();
        }

        /**
         * Moves to the CLOSE status, which shows the balance, starts the four-second countdown and
         * reloads the round.
         */
        private void closeShaiguBoxAnimation() {
            setGameStatus(GAMESTATUS_CLOSE);
        }

        /**
         * Builds the chip amounts, with the last bet amount first and the user-edited amount last.
         * With current_betmoney 0 and amount 5000 the list is 2, 10, 100, 200, 500, 1000, 5000 and
         * the editable index is 6. With current_betmoney 100 it is 100, 2, 10, 200, 500, 1000,
         * 5000, so a fixed chip equal to the last bet is not listed twice.
         */
        private List<ChipBean> getChipList() {
            int currentamt = SpUtil.getInstance().getIntValue("current_betmoney",0);
            List<ChipBean> data = new ArrayList<ChipBean>();
            if(currentamt > 0){
                ChipBean chip10 = new ChipBean();
                chip10.setAmount(currentamt);
                data.add(chip10);
            }
            if(currentamt != 2){
                ChipBean chip10 = new ChipBean();
                chip10.setAmount(2);
                data.add(chip10);
            }
            if(currentamt != 10){
                ChipBean chip20 = new ChipBean();
                chip20.setAmount(10);
                data.add(chip20);
            }
            if(currentamt != 100){
                ChipBean chip20 = new ChipBean();
                chip20.setAmount(100);
                data.add(chip20);
            }
            if(currentamt != 200){
                ChipBean chip100 = new ChipBean();
                chip100.setAmount(200);
                data.add(chip100);
            }
            if(currentamt != 500){
                ChipBean chip200 = new ChipBean();
                chip200.setAmount(500);
                data.add(chip200);
            }
            if(currentamt != 1000){
                ChipBean chip500 = new ChipBean();
                chip500.setAmount(1000);
                data.add(chip500);
            }
            int amount= SpUtil.getInstance().getIntValue("amount",5000);
            // When the last bet equals the edited amount, that amount is not added again and the
            // first chip becomes the editable one; for example 5000 gives 5000, 2, 10, 100, 200,
            // 500, 1000 with index 0.
            if(currentamt != amount){
                ChipBean chipamount = new ChipBean();
                chipamount.setAmount(amount);
                data.add(chipamount);
                editAmoutPos = data.size()-1;
            }else{
                editAmoutPos = 0;
            }
            return data;
        }

        /**
         * Converts an amount with exchangeLocalMoney using false as the second argument; on any
         * exception the input comes back unchanged, so a label never stays empty.
         */
        private String getCoin(String amount) {
            try {
                amount = AppConfig.getInstance().exchangeLocalMoney(amount, false);
            } catch (Exception e) {

            }
            return amount;

        }

        /**
         * At most four sounds play at once; a failure here leaves mSoundPool null or partly loaded
         * without notice.
         */
        private void initMusic() {
            try {
                mSoundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 5);
                soundID.put(1, mSoundPool.load(mContext, R.raw.game_addchip, 1));//投注音乐
                soundID.put(2, mSoundPool.load(mContext, R.raw.game_closechip, 1));//获得筹码
                soundID.put(3, mSoundPool.load(mContext, R.raw.game_lhc, 1));//开奖
                soundID.put(4, mSoundPool.load(mContext, R.raw.game_opening, 1));//奖励音乐

            } catch (Exception e) {

            }
        }

        /**
         * Only a finger release opens the history and consumes the event; other events return
         * false so the list can still scroll.
         */
        boolean onHistoryTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                HistoryBet();
                return true;
            }
            return false;
        }

        /**
         * Fetches the round info again only to refresh balance; the label is updated later, when
         * the CLOSE status calls setCoin, so the won amount appears with the countdown.
         */
        private void loadBalanceData() {
            HttpUtil.getBetViewInfo(getType(), mLiveUid, new HttpCallback() {
                @Override
                public void onSuccess(int code, String msg, String[] info) {
                    if (code == 0) {
                        JSONObject obj = JSON.parseObject(info[0]);
                        double jinbi = obj.getDouble("left_coin");
                        balance = String.format(Locale.ENGLISH, "%.2f", (double) jinbi / 10.0d);
                    }
                }
            });
        }

        /**
         * Reloads the top five bettors; entries after the fifth are skipped, so list position i
         * matches avatar i and the startViewIndex values 0 to 4.
         */
        private void loadTop5Users() {
            HttpUtil.getBetTop5Info(getType(), mLiveUid, new HttpCallback() {
                @Override
                public void onSuccess(int code, String msg, String[] info) {
                    if (code == 0) {
                        if (info != null && info.length > 0) {
                            top5IDArray.clear();
                            for (int i = 0;i < info.length;i++) {

                                if (!(i < 5 && i < info.length)) continue;

                                JSONObject obj = JSON.parseObject(info[i]);
                                String uid = String.valueOf(obj.getLongValue("uid"));
                                top5IDArray.add(uid);

                                String imgUrl = obj.getString("photo");
                                CircleImageView imageView = topImgViews.get(i);
                                // The avatar is loaded only for a URL longer than three characters
                                // and while the activity is alive, since the reply may arrive
                                // after the dialog has closed.
                                if (imgUrl != null && imgUrl.length() > 3 && mContext != null && getActivity() != null && !getActivity().isDestroyed())
                                    ImgLoader.displayAvatar(imgUrl, imageView);
                            }
                        }
                    }
                }
            });
        }

        /**
         * Stores the new amount as the editable chip and updates that chip in the list without
         * rebuilding it, so the current selection is kept.
         */
        private void modifyLastChip(final int chip) {
            SpUtil.getInstance().setIntValue("amount", chip);
            chipAdapter.getData().get(editAmoutPos).setAmount(chip);
            chipAdapter.notifyDataSetChanged();
        }

        /**
         * Sends every chip of a losing area to the centre of loGu. The area title maps to an index
         * and the index to a landing view, with 特肖_ titles looked up in mLobetViewsShengXiao. A
         * moved chip is retagged "loGu" so onWinnerChipsToWinArea can take it up later. Any
         * exception, for example a title that is missing from the map, ends the method without
         * notice.
         */
        private void onChipPutTheFailed(String way) {
            try{
                View loBet = loBet1;
                int tag = -1;
                switch (way) {
                    case "特码A_大": {
                        tag = 0;
                    }
                        break;
                    case "特码A_小": {
                        tag = 1;
                    }
                        break;
                    case "特码A_单": {
                        tag = 2;
                    }
                        break;
                    case "特码A_双": {
                        tag = 3;
                    }
                        break;
                    case "特码A_红波": {
                        tag = 4;
                    }
                        break;
                    case "特码A_蓝波": {
                        tag = 5;
                    }
                        break;
                    case "特码A_绿波": {
                        tag = 6;
                    }
                        break;
                    case "特肖_鼠":
                        tag = 7;
                        break;
                    case "特肖_牛":
                        tag = 8;
                        break;
                    case "特肖_虎":
                        tag = 9;
                        break;
                    case "特肖_兔":
                        tag = 10;
                        break;
                    case "特肖_龙":
                        tag = 11;
                        break;
                    case "特肖_蛇":
                        tag = 12;
                        break;
                    case "特肖_马":
                        tag = 13;
                        break;
                    case "特肖_羊":
                        tag = 14;
                        break;
                    case "特肖_猴":
                        tag = 15;
                        break;
                    case "特肖_鸡":
                        tag = 16;
                        break;
                    case "特肖_狗":
                        tag = 17;
                        break;
                    case "特肖_猪":
                        tag = 18;
                        break;
                }

                switch (tag) {
                    case 0:
                        loBet = loBet1;
                        break;
                    case 1:
                        loBet = loBet2;
                        break;
                    case 2:
                        loBet = loBet3;
                        break;
                    case 3:
                        loBet = loBet4;
                        break;
                    case 4:
                        loBet = loBet5;
                        break;
                    case 5:
                        loBet = loBet6;
                        break;
                    case 6:
                        loBet = loBet7;
                        break;
                    case 7:
                    case 8:
                    case 9:
                    case 10:
                    case 11:
                    case 12:
                    case 13:
                    case 14:
                    case 15:
                    case 16:
                    case 17:
                    case 18:
                        loBet = mLobetViewsShengXiao.get(way);
                        break;
                }
                int[] location = new int[2];
                loBet.getLocationOnScreen(location);
                Random rand = new Random();

                int[] location2 = new int[2];
                loGu.getLocationOnScreen(location2);
                int i =0;
                for(View v :chipViews){

                    if(v.getTag().equals(way)){
                        v.setTag("loGu");
                        int[] location3 = new int[2];
                        v.getLocationOnScreen(location3);
                        // The shift adds half the pile's size so chips land on its centre; with
                        // loGu at (100, 600), 80 by 40, and a chip at (300, 200), the chip moves
                        // by (-160, 420).
                        float x = location2[0] - location3[0] + loGu.getWidth()/2;
                        float y = location2[1] - location3[1] + loGu.getHeight()/2;
                        final int finalI = i;
                        final View finalV = v;
                        v
                                .animate()
                                .translationXBy(x)
                                .translationYBy(y)
                                .setDuration(500)
                                .setListener(new Animator.AnimatorListener() {
                                    @Override
                                    public void onAnimationStart(Animator animator)
                                    {
                                    }

                                    @Override
                                    public void onAnimationEnd(Animator animator)
                                    {

                                        // The collect sound plays only when the chip at the last
                                        // index of chipViews finishes, so a batch makes one sound.
                                        if (gamemusic && finalI == chipViews.size() - 1) {
                                            mSoundPool.play(soundID.get(2), 1f, 1f, 0, 0, 1f);
                                        }
                                        // The chip is hidden, not removed; it stays in chipViews
                                        // and is shown again when it flies to a winning area.
                                        finalV.setVisibility(View.GONE);
                                    }
                                    @Override
                                    public void onAnimationCancel(Animator animator)
                                    {

                                    }
                                    @Override
                                    public void onAnimationRepeat(Animator animator)
                                    {

                                    }
                                }).start();
                    }
                    i++;
                }
            }catch (Exception e){

            }
        }

        /**
         * Places one chip on its area. Broadcast bets (isHaveUser false) raise the area total,
         * while the user's own pending chips (true) are only drawn. The start point is the
         * top-five avatar at startViewIndex 0 to 4; any other index, including -1 for unknown or
         * local bets, starts at vPlayer.
         */
        private void onChipStart(GameChipBean gameChipBean,boolean isHaveUser) {
            if (gameChipBean == null) return;

            View loBet = loBet1;
            TextView tvWero = totalBet1;

            switch (gameChipBean.getArea()) {
                case "特码A_大": {
                    loBet = loBet1;
                    tvWero = totalBet1;
                }
                    break;
                case "特码A_小": {
                    loBet = loBet2;
                    tvWero = totalBet2;
                }
                    break;
                case "特码A_单": {
                    loBet = loBet3;
                    tvWero = totalBet3;
                }
                    break;
                case "特码A_双": {
                    loBet = loBet4;
                    tvWero = totalBet4;
                }
                    break;
                case "特码A_红波": {
                    loBet = loBet5;
                    tvWero = totalBet5;
                }
                    break;
                case "特码A_蓝波": {
                    loBet = loBet6;
                    tvWero = totalBet6;
                }
                    break;
                case "特码A_绿波": {
                    loBet = loBet7;
                    tvWero = totalBet7;
                }
                    break;
                //生肖
                case "特肖_鼠":
                case "特肖_牛":
                case "特肖_虎":
                case "特肖_兔":
                case "特肖_龙":
                case "特肖_蛇":
                case "特肖_马":
                case "特肖_羊":
                case "特肖_猴":
                case "特肖_鸡":
                case "特肖_狗":
                case "特肖_猪":
                    loBet = mLobetViewsShengXiao.get(gameChipBean.getArea());
                    tvWero = mTotalViewsShengXiao.get(gameChipBean.getArea());
                    break;
            }
            View vStart = vPlayer;
            int startViewIndex = gameChipBean.getStartViewIndex();
            switch (startViewIndex) {
                case 0:
                    vStart = vTop1;
                    break;
                case 1:
                    vStart = vTop2;
                    break;
                case 2:
                    vStart = vTop3;
                    break;
                case 3:
                    vStart = vTop4;
                    break;
                case 4:
                    vStart = vTop5;
                    break;
            }
            // The user's own pending chip is counted when the server broadcasts it back.
            if(!isHaveUser){
                int money = 0;
                if (tvWero.getTag() != null) {
                    String moneyString = (tvWero.getTag().toString().length() > 0) ? tvWero.getTag().toString() : "0";
                    // The compound assignment narrows the double to int, so a stored total of
                    // "150.7" counts as 150; with a 100 chip the total becomes 250 and is stored
                    // back unconverted in the tag.
                    money += Double.valueOf(moneyString);
                }
                money += gameChipBean.getAmount();

                tvWero.setText(getCoin("" + money));
                tvWero.setTag("" + money);
            }
            if(!isHaveUser){
                // own bets were already drawn locally
                if(!gameChipBean.getUid().equals(AppConfig.getInstance().getUid())){
                    addChipView(vStart, loBet, gameChipBean, true, 500, false);
                }
            }else{
                addChipView(vStart, loBet, gameChipBean, true, 500, true);
            }
        }

        /**
         * Shows the drawn result, marks the winning areas and starts the payout sequence. The
         * balance request runs first, so the new value is ready when the CLOSE status displays it.
         */
        private void onStartAward(JSONObject json) {
            loadBalanceData();

            //结果
            String resultString = json.getString("result");
            String spare_2 = json.getString("spare_2");
            // Without spare_2 the seventh value is taken from the winWays text: the one character
            // after the 特肖_ prefix, which is three characters long. The result is "0,0,0,0,0,0,"
            // plus that character, and the large result list reads that seventh field.
            if (TextUtils.isEmpty(spare_2)) {
                String winWays = json.getString("winWays");
                int txIndex = winWays.indexOf("特肖_");
                spare_2 = "0,0,0,0,0,0," + winWays.substring(txIndex + 3, txIndex + 4);
            }

            // The list is replaced with the new result before the status changes, because the
            // drawn state copies this list into the large result view.
            if (lastOpenResultListAdapter != null) {
                ArrayList<LotteryResBean> results = new ArrayList<>();

                LotteryResBean listBean = new LotteryResBean();
                listBean.setOpen_result(resultString);
                listBean.setSpare_2(spare_2);
                results.add(listBean);
                lastOpenResultListAdapter.setNewData(results);
            }

            // The array reads the same field whose text was searched above; the drawn state stops
            // the drawing sound and shows the result panel before the winning frames are marked.
            JSONArray winWays = json.getJSONArray("winWays");
            setGameStatus(GAMESTATUS_DRAWED);

            for (int i = 0; i < winWays.size(); i++) {
                String way = winWays.getString(i);
                //特码A
                if (way.equals("特码A_大")) {
                    String percent = waysLanguageMap.get(way);
                    betBolder1.setBackgroundResource(R.mipmap.bg_game_lhc_tzk1_win);
                } else if (way.equals("特码A_小")) {
                    String percent = waysLanguageMap.get(way);
                    betBolder2.setBackgroundResource(R.mipmap.bg_game_lhc_tzk2_win);
                } else if (way.equals("特码A_单")) {
                    String percent = waysLanguageMap.get(way);
                    betBolder3.setBackgroundResource(R.mipmap.bg_game_lhc_tzk3_win);
                } else if (way.equals("特码A_双")) {
                    String percent = waysLanguageMap.get(way);
                    betBolder4.setBackgroundResource(R.mipmap.bg_game_lhc_tzk4_win);
                } else if (way.equals("特码A_红波")) {
                    String percent = waysLanguageMap.get(way);
                    betBolder5.setBackgroundResource(R.mipmap.bg_game_lhc_tzk5_win);
                } else if (way.equals("特码A_蓝波")) {
                    String percent = waysLanguageMap.get(way);
                    betBolder6.setBackgroundResource(R.mipmap.bg_game_lhc_tzk6_win);
                } else if (way.equals("特码A_绿波")) {
                    String percent = waysLanguageMap.get(way);
                    betBolder7.setBackgroundResource(R.mipmap.bg_game_lhc_tzk7_win);
                }else {
                    // 特肖_ titles get their winning background from the maps filled in
                    // updateDestInfo; an unknown title causes an exception that is caught and
                    // skipped.
                    String percent = waysLanguageMap.get(way);
                    try {
                        View loBet = mBetBolderViewsShengXiao.get(way);
                        loBet.setBackgroundResource(mBgIdsWin.get(way));
                    }catch (Exception e){

                    }

                }
            }

            // The JSON text is searched with contains, so an area counts as won if its title
            // appears anywhere in the text.
            String winWaysString = winWays.toJSONString();

            //排放临时筹码
            ArrayList<String> winWayss = new ArrayList<>();
            // Begins with all 19 areas; every area not found in the result has its chips sent to
            // loGu and is removed, so the list ends with only the winners, which the handler gets
            // one second later.
            winWayss.add("特码A_大");
            winWayss.add("特码A_小");
            winWayss.add("特码A_单");
            winWayss.add("特码A_双");
            winWayss.add("特码A_红波");
            winWayss.add("特码A_蓝波");
            winWayss.add("特码A_绿波");
            //生肖
            winWayss.add("特肖_鼠");
            winWayss.add("特肖_牛");
            winWayss.add("特肖_虎");
            winWayss.add("特肖_兔");
            winWayss.add("特肖_龙");
            winWayss.add("特肖_蛇");
            winWayss.add("特肖_马");
            winWayss.add("特肖_羊");
            winWayss.add("特肖_猴");
            winWayss.add("特肖_鸡");
            winWayss.add("特肖_狗");
            winWayss.add("特肖_猪");
            if (!winWaysString.contains("特码A_大")) {
                onChipPutTheFailed("特码A_大");
                winWayss.remove("特码A_大");
            }
            if (!winWaysString.contains("特码A_小")) {
                onChipPutTheFailed("特码A_小");
                winWayss.remove("特码A_小");
            }
            if (!winWaysString.contains("特码A_单")) {
                onChipPutTheFailed("特码A_单");
                winWayss.remove("特码A_单");
            }
            if (!winWaysString.contains("特码A_双")) {
                onChipPutTheFailed("特码A_双");
                winWayss.remove("特码A_双");
            }
            if (!winWaysString.contains("特码A_红波")) {
                onChipPutTheFailed("特码A_红波");
                winWayss.remove("特码A_红波");
            }
            if (!winWaysString.contains("特码A_蓝波")) {
                onChipPutTheFailed("特码A_蓝波");
                winWayss.remove("特码A_蓝波");
            }
            if (!winWaysString.contains("特码A_绿波")) {
                onChipPutTheFailed("特码A_绿波");
                winWayss.remove("特码A_绿波");
            }
            //生肖
            if (!winWaysString.contains("特肖_鼠")) {
                onChipPutTheFailed("特肖_鼠");
                winWayss.remove("特肖_鼠");
            }
            if (!winWaysString.contains("特肖_牛")) {
                onChipPutTheFailed("特肖_牛");
                winWayss.remove("特肖_牛");
            }
            if (!winWaysString.contains("特肖_虎")) {
                onChipPutTheFailed("特肖_虎");
                winWayss.remove("特肖_虎");
            }
            if (!winWaysString.contains("特肖_兔")) {
                onChipPutTheFailed("特肖_兔");
                winWayss.remove("特肖_兔");
            }
            if (!winWaysString.contains("特肖_龙")) {
                onChipPutTheFailed("特肖_龙");
                winWayss.remove("特肖_龙");
            }
            if (!winWaysString.contains("特肖_蛇")) {
                onChipPutTheFailed("特肖_蛇");
                winWayss.remove("特肖_蛇");
            }
            if (!winWaysString.contains("特肖_马")) {
                onChipPutTheFailed("特肖_马");
                winWayss.remove("特肖_马");
            }
            if (!winWaysString.contains("特肖_羊")) {
                onChipPutTheFailed("特肖_羊");
                winWayss.remove("特肖_羊");
            }
            if (!winWaysString.contains("特肖_猴")) {
                onChipPutTheFailed("特肖_猴");
                winWayss.remove("特肖_猴");
            }
            if (!winWaysString.contains("特肖_鸡")) {
                onChipPutTheFailed("特肖_鸡");
                winWayss.remove("特肖_鸡");
            }
            if (!winWaysString.contains("特肖_狗")) {
                onChipPutTheFailed("特肖_狗");
                winWayss.remove("特肖_狗");
            }
            if (!winWaysString.contains("特肖_猪")) {
                onChipPutTheFailed("特肖_猪");
                winWayss.remove("特肖_猪");
            }


            Message msg = Message.obtain();
            msg.obj = winWayss;
            msg.what = MESSAGE_WHAT_ONWINNERCHIPSTOWINAREA;

            if (mHandler != null) mHandler.sendMessageDelayed(msg, 1000);
        }

        /**
         * Returns the key's string value, or an empty string when the object is null or the key is
         * missing.
         */
        private String parseKey(JSONObject json, String key) {
            if (json != null && json.containsKey(key)) return json.getString(key);
            return "";
        }

        /**
         * Plays the chip-placed sound at most once every 300 ms, so a burst of landing chips does
         * not stack sounds; chips landing at 0, 100 and 350 ms play at 0 and 350 ms.
         */
        private void playAddChipMusic() {
            long now = System.currentTimeMillis();
            if ((now - lastPlayAddChipTime) < 300) return;
            lastPlayAddChipTime = now;
            if (gamemusic){
                mSoundPool.play(soundID.get(1), 1, 1, 0, 0, 1);
            }
        }

        /**
         * Shows the balance converted with exchangeLocalMoney using true; if the conversion
         * throws, the raw value is shown.
         */
        private void setCoin(String amount) {
            try {
                amount = AppConfig.getInstance().exchangeLocalMoney(amount, true);
                mMoneyView.setText(amount);
            } catch (Exception e) {
                mMoneyView.setText(amount);
            }
        }

        /**
         * Applies a round phase once. A request for the phase already set is ignored, and DRAWING
         * is refused after DRAWED because updateTimeUI keeps asking for DRAWING on every tick
         * until the round is closed.
         */
        private void setGameStatus(int status) {
            if (status == gameStatus) return;
            if (status == GAMESTATUS_DRAWING && gameStatus == GAMESTATUS_DRAWED) return;
            gameStatus = status;
            switch (status) {
                case GAMESTATUS_PLAYING:
                    loToStartGameTips.setVisibility(View.GONE);
                    loStartGameTips.setVisibility(View.VISIBLE);
                    setReBetStatus(true);
                    break;
                // Drawing discards unsubmitted bets, then loops the draw sound without end (-1)
                // and keeps its stream id so a later phase can stop it.
                case GAMESTATUS_DRAWING:
                    onBetClear();
                    setReBetStatus(false);
                    loStartGameTips.setVisibility(View.GONE);
                    vResultShow.bringToFront();
                    vResultShow.setVisibility(View.VISIBLE);
                    vResultShow.onStartLoop();
                    if (gamemusic) shaiziMusic = mSoundPool.play(soundID.get(3), 1f, 1f, 0, -1, 1f);
                    break;
                // The draw result is shown: the loop sound stops, the result sound plays, the
                // small result list is copied into the large one, and the result view hides after
                // three seconds.
                case GAMESTATUS_DRAWED:
                    setReBetStatus(false);
                    betAgain = false;
                    betClear = false;
                    loStartGameTips.setVisibility(View.GONE);
                    if (mSoundPool != null) mSoundPool.stop(shaiziMusic);
                    if (gamemusic) mSoundPool.play(soundID.get(4), 1f, 1f, 0, 0, 1f);
                    if(lastOpenResultListAdapter!=null&&lastOpenResultListAdapter.getItemCount()!=0) {
                        rcLastResultTips.setLayoutManager(new LinearLayoutManager(mContext,RecyclerView.HORIZONTAL,false));
                        // This local adapter hides the field of the same name; it uses the larger
                        // item layout and takes the field adapter's data.
                        BaseQuickAdapter lastOpenResultListAdapter = getLastOpenResultListAdapterBig(R.layout.item_lottery_kjzl_lhcnew2);
                        lastOpenResultListAdapter.setNewData(this.lastOpenResultListAdapter.getData());
                        rcLastResultTips.setAdapter(lastOpenResultListAdapter);
                    }
                    vResultShow.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            vResultShow.setVisibility(View.INVISIBLE);
                        }
                    },3000);
                    loResultTips.setVisibility(View.VISIBLE);
                    loResultTips.bringToFront();
                    break;
                // Between rounds: shows the balance that loadBalanceData stored, starts a
                // four-second countdown, removes all confirm bubbles and fetches the next round at
                // once. The new timer starts as soon as the data arrives, while the PLAYING phase
                // waits for the countdown.
                case GAMESTATUS_CLOSE:
                    setReBetStatus(false);
                    if (mSoundPool != null) mSoundPool.stop(shaiziMusic);
                    loStartGameTips.setVisibility(View.GONE);
                    loResultTips.setVisibility(View.GONE);
                    //显示余额
                    setCoin(balance);
                    loToStartGameTips.setVisibility(View.VISIBLE);
                    tvToStartGameCountDown.setText("4");
                    CommonUtil.startShakeByPropertyAnim(tvToStartGameCountDown, 0.6f, 1f, 16, 2000, 1);
                    // 4 秒倒计时后开始新一局
                    ValueAnimator va = ValueAnimator.ofInt(4, 0);
                    // A null interpolator makes the animator linear, so each of the values 4, 3,
                    // 2, 1 lasts about one second.
                    va.setInterpolator(null);
                    va.setDuration(1000 * 4);
                    va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            int value = (int) animation.getAnimatedValue();
                            tvToStartGameCountDown.setText("" + value);
                            // The last update may report 0 more than once; that is harmless
                            // because setGameStatus ignores a second PLAYING request.
                            if (value == 0) {
                                isFinance = false;
                                isOpening = false;
                                setGameStatus(GAMESTATUS_PLAYING);
                            }
                        }
                    });
                    va.start();

                    clearAllConfirm();
                    loadData(false);
                    break;
            }
        }

        /**
         * Applies freshly loaded round data: fills the areas, sets the timing fields, restarts the
         * timer, shows the last result and balance and loads history. A missing sealingTim or time
         * makes the Integer unboxing throw, and the outer catch then skips the rest silently.
         */
        @SuppressLint("DefaultLocale")
        private void showView(final boolean first) {
            updateDestInfo();
            try {
                SpUtil.getInstance().getIntValue("current_amount", 2);
                SpUtil.getInstance().getIntValue("current_resid", R.mipmap.ic_chip_1);

                String tagName = parseKey(mData, "name");
                this.mWay = tagName;
                this.mSealingTim = mData.getInteger("sealingTim");
                this.betLeftTime = mData.getInteger("time");

                // Example: time 60 and sealingTim 10 at epoch second 1000 give mFinishTime 1060,
                // so betting is sealed at 1050.
                this.mFinishTime = (System.currentTimeMillis() / 1000) + betLeftTime;
                //倒计时
                if (this.mTimer != null) {
                    this.mTimer.cancel();
                }

                this.mTimer = new CountDownTimer(betLeftTime * 1000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        long curTime = System.currentTimeMillis() / 1000;
                        // Time left until sealing, not until the end; at second 1005 in the
                        // example above it is 1060 - 1005 - 10 = 45.
                        long leftDuration = (mFinishTime - curTime) - mSealingTim;
                        String time = TimeUtil.secToTime((int) leftDuration);

                        FragmentManager fm = null;
                        //刷新下注ui

                        if (mContext instanceof LiveAudienceActivity) {
                            fm = ((LiveAudienceActivity) mContext).getSupportFragmentManager();
                        } else if (mContext instanceof LiveAnchorActivity) {
                            fm = ((LiveAnchorActivity) mContext).getSupportFragmentManager();
                        }

                        // The timing text is forwarded to the betting confirm fragment only while
                        // it is added and found under the tag "BettingConfirm".
                        if (bettingConfirmFragment != null && bettingConfirmFragment.isAdded() && fm.findFragmentByTag("BettingConfirm") != null)
                            bettingConfirmFragment.onTimer(mData, time);

                        updateTimeUI();
                    }


                    @Override
                    public void onFinish() {

                    }
                };

                this.mTimer.start();
                JSONObject lastResult = mData.getJSONObject("lastResult");
                LotteryResBean lotteryResBean = JSON.toJavaObject(lastResult, LotteryResBean.class);

                mLastResultView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                lastOpenResultListAdapter = getLastOpenResultListAdapter(R.layout.item_lottery_kjzl_lhcnew);

                ArrayList<LotteryResBean> results = new ArrayList<>();
                results.add(lotteryResBean);
                lastOpenResultListAdapter.setNewData(results);
                mLastResultView.setAdapter(lastOpenResultListAdapter);
                // Balance errors are caught here so that onLoadHistroy still runs.
                try {
                    double jinbi = mData.getDouble("left_coin");
                    // The server coin value is ten times the displayed amount; the raw value is
                    // also stored on the user bean, which onBetPush checks.
                    balance = String.format(Locale.ENGLISH, "%.2f", (double) jinbi / 10.0d);
                    setCoin(balance);

                    AppConfig.getInstance().getUserBean().setCoin("" + jinbi);
                } catch (Exception e) {

                }
                onLoadHistroy();
            } catch (Exception e) {

            }
        }

        /**
         * Binds each server option to its area. "特码两面" options fill areas 1 to 4 by title, "特码色波"
         * options fill 5 to 7, and "特码生肖" options fill 8 to 19 by their sort value. For each area
         * it sets the total, label, rate and the option bean in the frame tag, restores the user's
         * accepted amount as a confirm bubble, and replays the listed chips.
         */
        private void updateDestInfo() {
            setReBetStatus(true);
            JSONArray ways = mData.getJSONArray("ways");//玩法
            for (int i = 0; i < ways.size(); i++) {
                JSONObject way = ways.getJSONObject(i);
                String way_name = way.getString("name");//玩法名
                JSONArray options = way.getJSONArray("options");//子玩法
                if (way_name != null && way_name.equals("特码两面")) {
                    for (int j = 0; j < options.size(); j++) {
                        JSONObject option = (JSONObject) options.get(j);

                        String title = option.getString("title");//大 小 单 双 红波 蓝波 绿波

                        String st_title = option.getString("st");//皇后 大赔率 等
                        // Registering the label here makes waysLanguageMap non-empty, which later
                        // allows the drawing to start.
                        waysLanguageMap.put(title, st_title);
                        String value = option.getString("value");//投注值赔率  每投注一注获得多少

                        String betall = option.getString("betall");//投注额
                        String betmine = option.getString("betmine");//投注额 我的

                        if (TextUtils.isEmpty(betall)) betall = "0";

                        JSONArray betlist = option.getJSONArray("betlist");//筹码 玩家下注筹码显示

                        // The frame tag gets its own bean parsed from the option JSON; onBetClick
                        // clones it for every tap, so the tag keeps the template.
                        LotteryOptionBean betbetmine = JSON.parseObject(options.getString(j), LotteryOptionBean.class);


                        View betbetmineView = null;
                        if (title != null && title.equals("特码A_大")) {
                            totalBet1.setText(getCoin(betall));
                            totalBet1.setTag(betall);
                            betTitle1.setText(st_title);
                            betRate1.setText("X" + value);

                            betbetmineView = betBolder1;
                            betBolder1.setTag(betbetmine);
                            mineBet1.setText(st_title);
                            betbetmineView = betBolder1;
                        } else if (title != null && title.equals("特码A_小")) {
                            totalBet2.setText(getCoin(betall));
                            totalBet2.setTag(betall);

                            betTitle2.setText(st_title);
                            betRate2.setText("X" + value);

                            betbetmineView = betBolder2;
                            betBolder2.setTag(betbetmine);
                            mineBet2.setText(st_title);
                            betbetmineView = betBolder2;
                        } else if (title != null && title.equals("特码A_单")) {
                            totalBet3.setText(getCoin(betall));
                            totalBet3.setTag(betall);

                            betTitle3.setText(st_title);
                            betRate3.setText("X" + value);

                            betbetmineView = betBolder3;
                            betBolder3.setTag(betbetmine);
                            mineBet3.setText(st_title);
                            betbetmineView = betBolder3;
                        } else if (title != null && title.equals("特码A_双")) {
                            totalBet4.setText(getCoin(betall));
                            totalBet4.setTag(betall);

                            betTitle4.setText(st_title);
                            betRate4.setText("X" + value);

                            betbetmineView = betBolder4;
                            betBolder4.setTag(betbetmine);
                            mineBet4.setText(st_title);
                            betbetmineView = betBolder4;
                        }


                        if (TextUtils.isEmpty(betmine)) betmine = "0";
                        // Integer.valueOf throws on a decimal such as "10.5", which ends
                        // updateDestInfo and, through showView's catch, the rest of the setup.
                        int minebet = Integer.valueOf(betmine);
                        // A positive betmine is an already accepted bet from this round, put into
                        // betOrderList so the bubble shows it after a reopen.
                        if (minebet > 0 && betbetmineView != null) {
                            ArrayList<LotteryOptionBean> orderedbets = betOrderList.get(betbetmineView.getId());
                            if (orderedbets == null) orderedbets = new ArrayList<>();

                            betbetmine.setAmount(minebet);
                            orderedbets.add(betbetmine);
                            betOrderList.put(betbetmineView.getId(), orderedbets);
                            setupConfirmView(makeConfirmView(betbetmineView));

                            // Restored bets are already placed, so the bubble shows only its
                            // amount, without cancel or confirm buttons.
                            ivConfirmCancel.setVisibility(View.INVISIBLE);
                            ivConfirmSure.setVisibility(View.INVISIBLE);
                        }
                        // Each element is one chip amount. The second argument turns on the
                        // landing sound only when the list holds exactly one chip, so a long
                        // replay does not make a burst of sounds.
                        if(betlist!=null)
                        for (Object s : betlist) {
                            GameChipBean gameChipBean = new GameChipBean();
                            gameChipBean.setAmount(Integer.valueOf(s.toString()));
                            gameChipBean.setArea(title);
                            onAddChipToOrderedArea(gameChipBean, (betlist.size() - 1 == 0) ? true : false);
                        }

                    }

                } else if (way_name != null && way_name.equals("特码色波")) {
                    for (int j = 0; j < options.size(); j++) {
                        JSONObject option = (JSONObject) options.get(j);

                        String title = option.getString("title");//大 小 单 双 红波 蓝波 绿波
                        String st_title = option.getString("st");//皇后 大赔率 等
                        waysLanguageMap.put(title, st_title);
                        String value = option.getString("value");//投注值赔率  每投注一注获得多少

                        String betall = option.getString("betall");//投注额
                        String betmine = option.getString("betmine");//投注额 我的

                        if (TextUtils.isEmpty(betall)) betall = "0";

                        JSONArray betlist = option.getJSONArray("betlist");//筹码 玩家下注筹码显示

                        LotteryOptionBean betbetmine = JSON.parseObject(options.getString(j), LotteryOptionBean.class);

                        View betbetmineView = null;
                        if (title != null && title.equals("特码A_红波")) {
                            totalBet5.setText(getCoin(betall));
                            totalBet5.setTag(betall);
                            betTitle5.setText(st_title);
                            betRate5.setText("X" + value);

                            betbetmineView = betBolder5;
                            betBolder5.setTag(betbetmine);
                            mineBet5.setText(st_title);
                            betbetmineView = betBolder5;
                        } else if (title != null && title.equals("特码A_蓝波")) {
                            totalBet6.setText(getCoin(betall));
                            totalBet6.setTag(betall);

                            betTitle6.setText(st_title);
                            betRate6.setText("X" + value);

                            betbetmineView = betBolder6;
                            betBolder6.setTag(betbetmine);
                            mineBet6.setText(st_title);
                            betbetmineView = betBolder6;
                        } else if (title != null && title.equals("特码A_绿波")) {
                            totalBet7.setText(getCoin(betall));
                            totalBet7.setTag(betall);

                            betTitle7.setText(st_title);
                            betRate7.setText("X" + value);

                            betbetmineView = betBolder7;
                            betBolder7.setTag(betbetmine);
                            mineBet7.setText(st_title);
                            betbetmineView = betBolder7;
                        }

                        if (TextUtils.isEmpty(betmine)) betmine = "0";
                        int minebet = Integer.valueOf(betmine);
                        if (minebet > 0 && betbetmineView != null) {
                            ArrayList<LotteryOptionBean> orderedbets = betOrderList.get(betbetmineView.getId());
                            if (orderedbets == null) orderedbets = new ArrayList<>();

                            betbetmine.setAmount(minebet);
                            orderedbets.add(betbetmine);
                            betOrderList.put(betbetmineView.getId(), orderedbets);
                            setupConfirmView(makeConfirmView(betbetmineView));

                            ivConfirmCancel.setVisibility(View.INVISIBLE);
                            ivConfirmSure.setVisibility(View.INVISIBLE);
                        }
                        if(betlist!=null)
                        for (Object s : betlist) {
                            GameChipBean gameChipBean = new GameChipBean();
                            gameChipBean.setAmount(Integer.valueOf(s.toString()));
                            gameChipBean.setArea(title);
                            onAddChipToOrderedArea(gameChipBean, (betlist.size() - 1 == 0) ? true : false);
                        }

                    }
                } else if (way_name != null && way_name.equals("特码生肖")) {
                    for (int j = 0; j < options.size(); j++) {
                        JSONObject option = (JSONObject) options.get(j);

                        String title = option.getString("title");
                        String st_title = option.getString("st");
                        // The label of a 特码生肖 area joins the group's st value and the option's st
                        // value.
                        String st_title_miaoshu = way.getString("st");

                        String value = option.getString("value");

                        String betall = option.getString("betall");
                        String sort = option.getString("sort");
                        if (TextUtils.isEmpty(betall)) betall = "0";

                        String betmine = option.getString("betmine");//投注额 我的
                        JSONArray betlist = option.getJSONArray("betlist");
                        LotteryOptionBean betbetmine = JSON.parseObject(options.getString(j), LotteryOptionBean.class);

                        waysLanguageMap.put(title, st_title_miaoshu + st_title);
                        View betbetmineView = null;
                        // Sort values 1 to 12 map to areas 8 to 19 (sort plus 7); for example sort
                        // "5" binds betBolder12, loBet12, totalBet12 and the tzk12 backgrounds.
                        if (title != null && sort.equals("12")) {

                            totalBet19.setText(getCoin(betall));
                            totalBet19.setTag(betall);
                            betTitle19.setText(st_title);
                            betRate19.setText("X" + value);

                            betbetmineView = betBolder19;
                            betBolder19.setTag(betbetmine);
                            mineBet19.setText(st_title);
                            betbetmineView = betBolder19;

                            // These maps are the only way from a 特肖_ title to its views, used by
                            // chip placement, clearing, rebet and the result steps, so a title
                            // that matches no sort value has no views anywhere.
                            mLobetViewsShengXiao.put(title, loBet19);
                            mTotalViewsShengXiao.put(title, totalBet19);
                            mBgIds.put(title, R.mipmap.bg_game_lhc_tzk19);
                            mBgIdsWin.put(title, R.mipmap.bg_game_lhc_tzk19_win);
                        }
                        // Sorts 12 and 11 are checked by separate ifs before the else-if chain
                        // that starts at 10; since the values differ, at most one branch runs for
                        // an option.
                        if (title != null && sort.equals("11")) {
                            betbetmineView = betBolder18;
                            totalBet18.setText(getCoin(betall));
                            totalBet18.setTag(betall);
                            betTitle18.setText(st_title);
                            betRate18.setText("X" + value);
                            betBolder18.setTag(betbetmine);
                            mineBet18.setText(st_title);
                            betbetmineView = betBolder18;

                            mLobetViewsShengXiao.put(title, loBet18);
                            mTotalViewsShengXiao.put(title, totalBet18);
                            mBgIds.put(title, R.mipmap.bg_game_lhc_tzk18);
                            mBgIdsWin.put(title, R.mipmap.bg_game_lhc_tzk18_win);
                        }
                        if (title != null && sort.equals("10")) {
                            betbetmineView = betBolder17;
                            totalBet17.setText(getCoin(betall));
                            totalBet17.setTag(betall);
                            betTitle17.setText(st_title);
                            betRate17.setText("X" + value);
                            betBolder17.setTag(betbetmine);
                            mineBet17.setText(st_title);
                            betbetmineView = betBolder17;

                            mLobetViewsShengXiao.put(title, loBet17);
                            mTotalViewsShengXiao.put(title, totalBet17);
                            mBgIds.put(title, R.mipmap.bg_game_lhc_tzk17);
                            mBgIdsWin.put(title, R.mipmap.bg_game_lhc_tzk17_win);
                        } else if (title != null && sort.equals("1")) {
                            totalBet8.setText(getCoin(betall));
                            totalBet8.setTag(betall);
                            betTitle8.setText(st_title);
                            betRate8.setText("X" + value);

                            betBolder8.setTag(betbetmine);
                            mineBet8.setText(st_title);
                            betbetmineView = betBolder8;

                            mLobetViewsShengXiao.put(title, loBet8);
                            mTotalViewsShengXiao.put(title, totalBet8);
                            mBgIds.put(title, R.mipmap.bg_game_lhc_tzk8);
                            mBgIdsWin.put(title, R.mipmap.bg_game_lhc_tzk8_win);
                        } else if (title != null && sort.equals("2")) {
                            totalBet9.setText(getCoin(betall));
                            totalBet9.setTag(betall);
                            betTitle9.setText(st_title);
                            betRate9.setText("X" + value);

                            betbetmineView = betBolder9;
                            betBolder9.setTag(betbetmine);
                            mineBet9.setText(st_title);
                            betbetmineView = betBolder9;

                            mLobetViewsShengXiao.put(title, loBet9);
                            mTotalViewsShengXiao.put(title, totalBet9);
                            mBgIds.put(title, R.mipmap.bg_game_lhc_tzk9);
                            mBgIdsWin.put(title, R.mipmap.bg_game_lhc_tzk9_win);
                        } else if (title != null && sort.equals("3")) {
                            betbetmineView = betBolder10;
                            totalBet10.setText(getCoin(betall));
                            totalBet10.setTag(betall);
                            betTitle10.setText(st_title);
                            betRate10.setText("X" + value);

                            betBolder10.setTag(betbetmine);
                            mineBet10.setText(st_title);

                            mLobetViewsShengXiao.put(title, loBet10);
                            mTotalViewsShengXiao.put(title, totalBet10);
                            mBgIds.put(title, R.mipmap.bg_game_lhc_tzk10);
                            mBgIdsWin.put(title, R.mipmap.bg_game_lhc_tzk10_win);
                        } else if (title != null && sort.equals("4")) {
                            totalBet11.setText(getCoin(betall));
                            totalBet11.setTag(betall);
                            betTitle11.setText(st_title);
                            betRate11.setText("X" + value);

                            betBolder11.setTag(betbetmine);
                            betbetmineView = betBolder11;
                            mineBet11.setText(st_title);
                            betbetmineView = betBolder11;

                            mLobetViewsShengXiao.put(title, loBet11);
                            mTotalViewsShengXiao.put(title, totalBet11);
                            mBgIds.put(title, R.mipmap.bg_game_lhc_tzk11);
                            mBgIdsWin.put(title, R.mipmap.bg_game_lhc_tzk11_win);
                        } else if (title != null && sort.equals("5")) {

                            betbetmineView = betBolder12;
                            totalBet12.setText(getCoin(betall));
                            totalBet12.setTag(betall);
                            betTitle12.setText(st_title);
                            betRate12.setText("X" + value);

                            betBolder12.setTag(betbetmine);
                            mineBet12.setText(st_title);
                            betbetmineView = betBolder12;
                            mLobetViewsShengXiao.put(title, loBet12);
                            mTotalViewsShengXiao.put(title, totalBet12);
                            mBgIds.put(title, R.mipmap.bg_game_lhc_tzk12);
                            mBgIdsWin.put(title, R.mipmap.bg_game_lhc_tzk12_win);
                        } else if (title != null && sort.equals("6")) {
                            betbetmineView = betBolder13;
                            totalBet13.setText(getCoin(betall));
                            totalBet13.setTag(betall);
                            betTitle13.setText(st_title);
                            betRate13.setText("X" + value);

                            betBolder13.setTag(betbetmine);
                            mineBet13.setText(st_title);
                            betbetmineView = betBolder13;
                            mLobetViewsShengXiao.put(title, loBet13);
                            mTotalViewsShengXiao.put(title, totalBet13);
                            mBgIds.put(title, R.mipmap.bg_game_lhc_tzk13);
                            mBgIdsWin.put(title, R.mipmap.bg_game_lhc_tzk13_win);
                        } else if (title != null && sort.equals("7")) {
                            totalBet14.setText(getCoin(betall));
                            totalBet14.setTag(betall);
                            betTitle14.setText(st_title);
                            betRate14.setText("X" + value);

                            betBolder14.setTag(betbetmine);
                            mineBet14.setText(st_title);
                            betbetmineView = betBolder14;
                            mLobetViewsShengXiao.put(title, loBet14);
                            mTotalViewsShengXiao.put(title, totalBet14);
                            mBgIds.put(title, R.mipmap.bg_game_lhc_tzk14);
                            mBgIdsWin.put(title, R.mipmap.bg_game_lhc_tzk14_win);
                        } else if (title != null && sort.equals("8")) {
                            totalBet15.setText(getCoin(betall));
                            totalBet15.setTag(betall);
                            betTitle15.setText(st_title);
                            betRate15.setText("X" + value);

                            betBolder15.setTag(betbetmine);
                            mineBet15.setText(st_title);
                            betbetmineView = betBolder15;
                            mLobetViewsShengXiao.put(title, loBet15);
                            mBgIds.put(title, R.mipmap.bg_game_lhc_tzk15);
                            mTotalViewsShengXiao.put(title, totalBet15);
                            mBgIdsWin.put(title, R.mipmap.bg_game_lhc_tzk15_win);
                        } else if (title != null && sort.equals("9")) {
                            totalBet16.setText(getCoin(betall));
                            totalBet16.setTag(betall);
                            betTitle16.setText(st_title);
                            betRate16.setText("X" + value);

                            betBolder16.setTag(betbetmine);
                            mineBet16.setText(st_title);
                            betbetmineView = betBolder16;
                            mLobetViewsShengXiao.put(title, loBet16);
                            mBgIds.put(title, R.mipmap.bg_game_lhc_tzk16);
                            mTotalViewsShengXiao.put(title, totalBet16);
                            mBgIdsWin.put(title, R.mipmap.bg_game_lhc_tzk16_win);
                        }

                        // Stored even when no sort matched, in which case the entry is null and
                        // rebet for that title would pass a null frame.
                        mBetBolderViewsShengXiao.put(title, betbetmineView);
                        if (TextUtils.isEmpty(betmine)) betmine = "0";
                        int minebet = Integer.valueOf(betmine);
                        if (minebet > 0 && betbetmineView != null) {
                            ArrayList<LotteryOptionBean> orderedbets = betOrderList.get(betbetmineView.getId());
                            if (orderedbets == null) orderedbets = new ArrayList<>();

                            betbetmine.setAmount(minebet);
                            orderedbets.add(betbetmine);
                            betOrderList.put(betbetmineView.getId(), orderedbets);
                            setupConfirmView(makeConfirmView(betbetmineView));

                            ivConfirmCancel.setVisibility(View.INVISIBLE);
                            ivConfirmSure.setVisibility(View.INVISIBLE);
                        }

                        if(betlist!=null)
                        for (Object s : betlist) {
                            GameChipBean gameChipBean = new GameChipBean();
                            gameChipBean.setAmount(Integer.valueOf(s.toString()));
                            gameChipBean.setArea(title);

                            onAddChipToOrderedArea(gameChipBean, (betlist.size() - 1 == 0) ? true : false);
                        }

                    }
                }
            }
        }

        /**
         * Called on every tick. With sealing 10 and finish 1060: at second 1051 the 9 seconds left
         * are under 10, so drawing starts; at 1046 the 14 left are under 15, so the countdown
         * shakes once. The label shows max(left - sealing, 0), for example 4 at 1046.
         */
        private void updateTimeUI() {
            long currentTime = (System.currentTimeMillis() / 1000);
            long leftDuration = (mFinishTime - currentTime);

            if (leftDuration < mSealingTim) {//是否显示开奖了
                last5 = false;
                begainAnimationShaigu();
            } else if (!isFinance) {
                if (leftDuration < (mSealingTim + 5)) {
                    if (!last5) {
                        CommonUtil.startShakeByPropertyAnim(tvStartGameCountDown, 0.6f, 1f, 16, 2000, 1);
                    }
                    last5 = true;
                }
            } else if (loStartGameTips.getVisibility() == View.VISIBLE) {//结束动画
                closeAndReadyToBegain();
            }
            tvStartGameCountDown.setText("" + Math.max(leftDuration - mSealingTim, 0));

        }

        @Override
        public int getLayoutId() {
            return R.layout.dialog_sub_lotterylhc;
        }

        /**
         * Reported to the base dialog class as not cancelable.
         */
        @Override
        public boolean canCancel() {
            return false;
        }

        /**
         * Full-width bottom panel 405 dp high that slides up; FLAG_NOT_TOUCH_MODAL lets touches
         * outside it reach the live room behind, and the soft keyboard stays hidden.
         */
        @Override
        public void setWindowAttributes(Window window) {
            window.setWindowAnimations(R.style.bottomToTopAnim);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = DpUtil.dp2px(405);
            params.gravity = Gravity.BOTTOM;
            params.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS|WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
            window.setAttributes(params);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }

        @Override
        public int getDialogStyle() {
            return R.style.dialog2;
        }

        /**
         * Binds views and listeners, loads sounds and chips, then loads the round and the top
         * five. The BetStatus event with status "0" is posted at the start, and onDestroy posts
         * "1" when hidenWindowNotification is set.
         */
        @Override
        public void onActivityCreated(@Nullable Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);

            LiveActivity.LotteryAwardDelayTime = 3000;
            hidenWindowNotification = true;
            betStatus = new BetStatus();
            betStatus.setStatus("0");
            EventBus.getDefault().post(betStatus);
            loContent = mRootView.findViewById(R.id.loContent);
            loStartGameTips = mRootView.findViewById(R.id.loStartGameTips);
            mloGameHistorys = mRootView.findViewById(R.id.loGameHistorys);
            loResultTips = mRootView.findViewById(R.id.loResultTips);
            loToStartGameTips = mRootView.findViewById(R.id.loToStartGameTips);
            tvToStartGameCountDown = mRootView.findViewById(R.id.tvToStartGameCountDown);
            tvStartGameCountDown = mRootView.findViewById(R.id.tvStartGameCountDown);
            tvReBet = mRootView.findViewById(R.id.tvReBet);
            vResultShow = mRootView.findViewById(R.id.vResultShow);
            tvReBet.setOnClickListener(new View.OnClickListener() {//重投
                @Override
                public void onClick(View v) {
                    // A copy is passed because onLotteryRebet empties this.bets before it iterates
                    // its argument; passing the field itself would leave nothing to rebet.
                    onLotteryRebet((List<GameChipBean>) bets.clone());
                }
            });

            loBet1 = mRootView.findViewById(R.id.loBet1);
            loBet2 = mRootView.findViewById(R.id.loBet2);
            loBet3 = mRootView.findViewById(R.id.loBet3);
            loBet4 = mRootView.findViewById(R.id.loBet4);
            loBet5 = mRootView.findViewById(R.id.loBet5);
            loBet6 = mRootView.findViewById(R.id.loBet6);
            loBet7 = mRootView.findViewById(R.id.loBet7);
            loBet8 = mRootView.findViewById(R.id.loBet8);
            loBet9 = mRootView.findViewById(R.id.loBet9);
            loBet10 = mRootView.findViewById(R.id.loBet10);
            loBet11 = mRootView.findViewById(R.id.loBet11);
            loBet12 = mRootView.findViewById(R.id.loBet12);
            loBet13 = mRootView.findViewById(R.id.loBet13);
            loBet14 = mRootView.findViewById(R.id.loBet14);
            loBet15 = mRootView.findViewById(R.id.loBet15);
            loBet16 = mRootView.findViewById(R.id.loBet16);
            loBet17 = mRootView.findViewById(R.id.loBet17);
            loBet18 = mRootView.findViewById(R.id.loBet18);
            loBet19 = mRootView.findViewById(R.id.loBet19);



            totalBet1 = mRootView.findViewById(R.id.totalBet1);
            totalBet2 = mRootView.findViewById(R.id.totalBet2);
            totalBet3 = mRootView.findViewById(R.id.totalBet3);
            totalBet4 = mRootView.findViewById(R.id.totalBet4);
            totalBet5 = mRootView.findViewById(R.id.totalBet5);
            totalBet6 = mRootView.findViewById(R.id.totalBet6);
            totalBet7 = mRootView.findViewById(R.id.totalBet7);
            totalBet8 = mRootView.findViewById(R.id.totalBet8);
            totalBet9 = mRootView.findViewById(R.id.totalBet9);
            totalBet10 = mRootView.findViewById(R.id.totalBet10);
            totalBet11 = mRootView.findViewById(R.id.totalBet11);
            totalBet12 = mRootView.findViewById(R.id.totalBet12);
            totalBet13 = mRootView.findViewById(R.id.totalBet13);
            totalBet14 = mRootView.findViewById(R.id.totalBet14);
            totalBet15 = mRootView.findViewById(R.id.totalBet15);
            totalBet16 = mRootView.findViewById(R.id.totalBet16);
            totalBet17 = mRootView.findViewById(R.id.totalBet17);
            totalBet18 = mRootView.findViewById(R.id.totalBet18);
            totalBet19 = mRootView.findViewById(R.id.totalBet19);

            mineBet1 = mRootView.findViewById(R.id.mineBet1);
            mineBet2 = mRootView.findViewById(R.id.mineBet2);
            mineBet3 = mRootView.findViewById(R.id.mineBet3);
            mineBet4 = mRootView.findViewById(R.id.mineBet4);
            mineBet5 = mRootView.findViewById(R.id.mineBet5);
            mineBet6 = mRootView.findViewById(R.id.mineBet6);
            mineBet7 = mRootView.findViewById(R.id.mineBet7);
            mineBet8 = mRootView.findViewById(R.id.mineBet8);
            mineBet9 = mRootView.findViewById(R.id.mineBet9);
            mineBet10 = mRootView.findViewById(R.id.mineBet10);
            mineBet11 = mRootView.findViewById(R.id.mineBet11);
            mineBet12 = mRootView.findViewById(R.id.mineBet12);
            mineBet13 = mRootView.findViewById(R.id.mineBet13);
            mineBet14 = mRootView.findViewById(R.id.mineBet14);
            mineBet15 = mRootView.findViewById(R.id.mineBet15);
            mineBet16 = mRootView.findViewById(R.id.mineBet16);
            mineBet17 = mRootView.findViewById(R.id.mineBet17);
            mineBet18 = mRootView.findViewById(R.id.mineBet18);
            mineBet19 = mRootView.findViewById(R.id.mineBet19);

            betTitle1 = mRootView.findViewById(R.id.betTitle1);
            betTitle2 = mRootView.findViewById(R.id.betTitle2);
            betTitle3 = mRootView.findViewById(R.id.betTitle3);
            betTitle4 = mRootView.findViewById(R.id.betTitle4);
            betTitle5 = mRootView.findViewById(R.id.betTitle5);
            betTitle6 = mRootView.findViewById(R.id.betTitle6);
            betTitle7 = mRootView.findViewById(R.id.betTitle7);
            betTitle8 = mRootView.findViewById(R.id.betTitle8);
            betTitle9 = mRootView.findViewById(R.id.betTitle9);
            betTitle10 = mRootView.findViewById(R.id.betTitle10);
            betTitle11 = mRootView.findViewById(R.id.betTitle11);
            betTitle12 = mRootView.findViewById(R.id.betTitle12);
            betTitle13 = mRootView.findViewById(R.id.betTitle13);
            betTitle14 = mRootView.findViewById(R.id.betTitle14);
            betTitle15 = mRootView.findViewById(R.id.betTitle15);
            betTitle16 = mRootView.findViewById(R.id.betTitle16);
            betTitle17 = mRootView.findViewById(R.id.betTitle17);
            betTitle18 = mRootView.findViewById(R.id.betTitle18);
            betTitle19 = mRootView.findViewById(R.id.betTitle19);

            betRate1 = mRootView.findViewById(R.id.betRate1);
            betRate2 = mRootView.findViewById(R.id.betRate2);
            betRate3 = mRootView.findViewById(R.id.betRate3);
            betRate4 = mRootView.findViewById(R.id.betRate4);
            betRate5 = mRootView.findViewById(R.id.betRate5);
            betRate6 = mRootView.findViewById(R.id.betRate6);
            betRate7 = mRootView.findViewById(R.id.betRate7);
            betRate8 = mRootView.findViewById(R.id.betRate8);
            betRate9 = mRootView.findViewById(R.id.betRate9);
            betRate10 = mRootView.findViewById(R.id.betRate10);
            betRate11 = mRootView.findViewById(R.id.betRate11);
            betRate12 = mRootView.findViewById(R.id.betRate12);
            betRate13 = mRootView.findViewById(R.id.betRate13);
            betRate14 = mRootView.findViewById(R.id.betRate14);
            betRate15 = mRootView.findViewById(R.id.betRate15);
            betRate16 = mRootView.findViewById(R.id.betRate16);
            betRate17 = mRootView.findViewById(R.id.betRate17);
            betRate18 = mRootView.findViewById(R.id.betRate18);
            betRate19 = mRootView.findViewById(R.id.betRate19);

            vTop1 = mRootView.findViewById(R.id.vTop1);
            vTop2 = mRootView.findViewById(R.id.vTop2);
            vTop3 = mRootView.findViewById(R.id.vTop3);
            vTop4 = mRootView.findViewById(R.id.vTop4);
            vTop5 = mRootView.findViewById(R.id.vTop5);
            // Order matters: list index i must match top5IDArray index i and startViewIndex i.
            topImgViews.add(vTop1);
            topImgViews.add(vTop2);
            topImgViews.add(vTop3);
            topImgViews.add(vTop4);
            topImgViews.add(vTop5);

            betBolder1 = mRootView.findViewById(R.id.betBolder1);
            betBolder2 = mRootView.findViewById(R.id.betBolder2);
            betBolder3 = mRootView.findViewById(R.id.betBolder3);
            betBolder4 = mRootView.findViewById(R.id.betBolder4);
            betBolder5 = mRootView.findViewById(R.id.betBolder5);
            betBolder6 = mRootView.findViewById(R.id.betBolder6);
            betBolder7 = mRootView.findViewById(R.id.betBolder7);
            betBolder8 = mRootView.findViewById(R.id.betBolder8);
            betBolder9 = mRootView.findViewById(R.id.betBolder9);
            betBolder10 = mRootView.findViewById(R.id.betBolder10);
            betBolder11 = mRootView.findViewById(R.id.betBolder11);
            betBolder12 = mRootView.findViewById(R.id.betBolder12);
            betBolder13 = mRootView.findViewById(R.id.betBolder13);
            betBolder14 = mRootView.findViewById(R.id.betBolder14);
            betBolder15 = mRootView.findViewById(R.id.betBolder15);
            betBolder16 = mRootView.findViewById(R.id.betBolder16);
            betBolder17 = mRootView.findViewById(R.id.betBolder17);
            betBolder18 = mRootView.findViewById(R.id.betBolder18);
            betBolder19 = mRootView.findViewById(R.id.betBolder19);


            betBolder1.setOnClickListener(this);
            betBolder2.setOnClickListener(this);
            betBolder3.setOnClickListener(this);
            betBolder4.setOnClickListener(this);
            betBolder5.setOnClickListener(this);
            betBolder6.setOnClickListener(this);
            betBolder7.setOnClickListener(this);
            betBolder8.setOnClickListener(this);
            betBolder9.setOnClickListener(this);
            betBolder10.setOnClickListener(this);
            betBolder11.setOnClickListener(this);
            betBolder12.setOnClickListener(this);
            betBolder13.setOnClickListener(this);
            betBolder14.setOnClickListener(this);
            betBolder15.setOnClickListener(this);
            betBolder16.setOnClickListener(this);
            betBolder17.setOnClickListener(this);
            betBolder18.setOnClickListener(this);
            betBolder19.setOnClickListener(this);

            ivLeftChip = mRootView.findViewById(R.id.ivLeftChip);
            ivRightChip = mRootView.findViewById(R.id.ivRightChip);

            ivLeftChip.setOnClickListener(this);
            ivRightChip.setOnClickListener(this);
            mRootView.findViewById(R.id.btn_close).setOnClickListener(this);
            initMusic();

            // Defaults to on; the loMusic toggle below flips and saves the same key.
            gamemusic = SpUtil.getInstance().getBooleanValue("gamemusic", true);
            vMusic = mRootView.findViewById(R.id.vMusic);
            vMusic.setImageResource(gamemusic ? R.mipmap.yfks_icon_xxkq : R.mipmap.yfks_icon_xxgb);

            mRootView.findViewById(R.id.loMusic).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    gamemusic = !gamemusic;
                    SpUtil.getInstance().setBooleanValue("gamemusic", gamemusic);
                    vMusic.setImageResource(gamemusic ? R.mipmap.yfks_icon_xxkq : R.mipmap.yfks_icon_xxgb);
                }
            });
            mRootView.findViewById(R.id.money).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ChargeActivity.forward(mContext);
                }
            });
            vPlayer = mRootView.findViewById(R.id.vPlayer);
            loGameRoot = mRootView.findViewById(R.id.loGameRoot);
            loGu = mRootView.findViewById(R.id.loGu);
            mMoneyView = mRootView.findViewById(R.id.money);
            recyclerViewChip = mRootView.findViewById(R.id.recyclerViewChip);
            mLastResultView = mRootView.findViewById(R.id.lastRecyclerView);
            rcLastResultTips = mRootView.findViewById(R.id.rcLastResultTips);
            recyclerViewChip = mRootView.findViewById(R.id.recyclerViewChip);
            recyclerViewChip.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            // getChipList runs as the constructor argument and sets editAmoutPos, so the next line
            // reads the updated index.
            chipAdapter = new GameChipAdapter(0,getChipList());
            chipAdapter.setEditAmoutPos(editAmoutPos);
            recyclerViewChip.setAdapter(chipAdapter);
            chipAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The first tap on the editable chip only selects it; a second tap while it is
                    // selected opens the amount dialog.
                    if(position == editAmoutPos){
                        if(chipAdapter.getCurrentPos() == editAmoutPos){
                            showAmountDialog();
                        }
                    }
                    chipAdapter.setCurrentPos(position);

                }
            });

            mLastResultView.setOnTouchListener((View v, MotionEvent event) -> onHistoryTouch(v, event));
            mloGameHistorys.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HistoryBet();
                }
            });

            // Zero until data arrives, so updateTimeUI compares against the end of the round.
            mSealingTim = 0;

            loadData(true);
            loadTop5Users();
        }

        /**
         * Replays a chip that is already on the server, flying from the losing pile with duration
         * 0 so it appears at once. The chip is not counted as pending; an unknown area falls back
         * to loBet1 and a 特肖_ title missing from the map leaves a null target.
         */
        public void onAddChipToOrderedArea(GameChipBean gameChipBean, boolean isHaveUser) {
            if (gameChipBean == null) return;

            View loBet = loBet1;

            switch (gameChipBean.getArea()) {
                case "特码A_大": {
                    loBet = loBet1;
                }
                break;
                case "特码A_小": {
                    loBet = loBet2;
                }
                break;
                case "特码A_单": {
                    loBet = loBet3;
                }
                break;
                case "特码A_双": {
                    loBet = loBet4;
                }
                break;
                case "特码A_红波": {
                    loBet = loBet5;
                }
                break;
                case "特码A_蓝波": {
                    loBet = loBet6;
                }
                break;
                case "特码A_绿波": {
                    loBet = loBet7;
                }
                break;
                //生肖
                case "特肖_鼠":
                case "特肖_牛":
                case "特肖_虎":
                case "特肖_兔":
                case "特肖_龙":
                case "特肖_蛇":
                case "特肖_马":
                case "特肖_羊":
                case "特肖_猴":
                case "特肖_鸡":
                case "特肖_狗":
                case "特肖_猪":
                    loBet = mLobetViewsShengXiao.get(gameChipBean.getArea());
                    break;
                default:
                    break;
            }
            View vStart = loGu;
            addChipView(vStart, loBet, gameChipBean, isHaveUser, 0, false);
        }

        /**
         * Records the last bet amount for the chip list and hands a local chip to
         * onLotteryBetCach. The moneys array holds the option title, for example ["特码A_大"], and is
         * sent under "way", where onLotteryBetCach finds the area with contains.
         */
        public void onBet(LotteryOptionBean optionBean, float money) {
            //下注
            JSONArray wayss = new JSONArray();
            JSONArray moneys = new JSONArray();
            if (mWay != null) {
                if (mWay.contains("连肖") || mWay.contains("连尾") || mWay.contains("不中") || mWay.contains("特码连肖") || mWay.contains("连码")) {
                    wayss.add(money);
                }
            }

            if (mWay != null && !mWay.contains("连肖") && !mWay.contains("连尾") && !mWay.contains("不中") && !mWay.contains("特码连肖") && !mWay.contains("连码")) {
                wayss.add(money);
            }
            moneys.add(String.format(Locale.ENGLISH, "%s", optionBean.getTitle()));

            // The float amount is cut to int, so 2.9 is stored as 2.
            SpUtil.getInstance().setIntValue("current_betmoney", (int) money);
            JSONObject params = new JSONObject();
            params.put("way", moneys.toString());
            params.put("totalMoney", money);
            params.put("lotteryType", getType());
            params.put("uid", AppConfig.getInstance().getUid());

            onLotteryBetCach(params);

        }

        /**
         * Undoes all unsubmitted bets. It subtracts each pending chip from its area counter,
         * recomputes every bubble from what remains and removes bubbles whose total is now zero,
         * then deletes the pending chip views. Bubbles of accepted bets survive with their
         * accepted total.
         */
        public void onBetClear() {
            for (GameChipBean gameChipBean : betsPreOrder) {
                View loBet = loBet1;
                switch (gameChipBean.getArea()) {
                    case "特码A_大": {
                        loBet = loBet1;
                    }
                    break;
                    case "特码A_小": {
                        loBet = loBet2;
                    }
                    break;
                    case "特码A_单": {
                        loBet = loBet3;
                    }
                    break;
                    case "特码A_双": {
                        loBet = loBet4;
                    }
                    break;
                    case "特码A_红波": {
                        loBet = loBet5;
                    }
                    break;
                    case "特码A_蓝波": {
                        loBet = loBet6;
                    }
                    break;
                    case "特码A_绿波": {
                        loBet = loBet7;
                    }
                    break;
                    //生肖
                    case "特肖_鼠":
                    case "特肖_牛":
                    case "特肖_虎":
                    case "特肖_兔":
                    case "特肖_龙":
                    case "特肖_蛇":
                    case "特肖_马":
                    case "特肖_羊":
                    case "特肖_猴":
                    case "特肖_鸡":
                    case "特肖_狗":
                    case "特肖_猪":
                        loBet = mLobetViewsShengXiao.get(gameChipBean.getArea());
                        break;
                    default:
                        break;
                }
                try {
                    // A tag that is not an Integer, or a null landing view, throws here and is
                    // skipped, so one bad area does not stop the others.
                    loBet.setTag(((Integer)loBet.getTag()) - 1);
                } catch (Exception e) {

                }
            }
            betsPreOrder.clear();
            if (ivConfirmCancel != null) ivConfirmCancel.setVisibility(View.INVISIBLE);
            if (ivConfirmSure != null) ivConfirmSure.setVisibility(View.INVISIBLE);

            // Dropped so a later makeConfirmView does not hide buttons of a bubble that may have
            // just been removed.
            ivConfirmCancel = null;
            ivConfirmSure = null;

            betPreOrderList.clear();
            int size = confirmViews.size();
            ArrayList<View> confirmViewList = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                View confirm = setupConfirmView(confirmViews.valueAt(i));
                if (confirm != null) confirmViewList.add(confirm);
            }
            for (View confirmView : confirmViewList) {
                loContent.removeView(confirmView);
                // SparseArray.indexOfValue compares by reference, so the key of the exact bubble
                // view is found.
                confirmViews.remove(confirmViews.keyAt(confirmViews.indexOfValue(confirmView)));
            }

            // Only views recorded as pending are removed; after a successful submit this list is
            // emptied first, so accepted chips stay on the table.
            for (View viewToRemove : chipViewsPreOrder) {
                loGameRoot.removeView(viewToRemove);
                chipViews.remove(viewToRemove);
            }
            chipViewsPreOrder.clear();
        }

        /**
         * Adds one pending bet of the given amount on a tapped frame. A balance of "50.00" with a
         * 100 chip shows the no-balance toast and stops. The frame's option bean is cloned so each
         * pending entry keeps its own amount, then it is stored under the frame id, shown in the
         * bubble and drawn as a chip.
         */
        public void onBetClick(View view, float amount) {
            if (mData == null) return;

            if (Float.parseFloat(balance) < amount) {
                ToastUtils.show(
                        WordUtil.getString(R.string.LobbyLotteryVC_NoBalance));
                return;
            }
            setReBetStatus(true);
            LotteryOptionBean optionBean = null;
            try{
                optionBean = ((LotteryOptionBean) view.getTag()) != null?((LotteryOptionBean) view.getTag()).clone():null;
            }catch (CloneNotSupportedException e){

            }

            if (optionBean == null) return;

            ArrayList<LotteryOptionBean> myBets = betPreOrderList.get(view.getId());
            if (myBets == null) myBets = new ArrayList<>();

            myBets.add(optionBean);
            betPreOrderList.put(view.getId(), myBets);

            optionBean.setAmount((int) amount);
            setupConfirmView(makeConfirmView(view));

            onBet(optionBean, amount);
        }

        /**
         * True while a submission is in flight; onBetPush returns at once so a second tap on
         * confirm cannot send the same bets twice.
         */
        private boolean isCallback = false;

        /**
         * Submits all pending bets in one request. Amounts are summed per title: two 10 chips on
         * 特码A_大 and one 100 on 特码A_小 give 20 and 100, total 120. Amounts and titles are added in
         * the same keySet order, so positions in the two arrays pair up.
         */
        public void onBetPush() {
            if (isCallback) return;
            //合并数据
            List<LotteryOptionBean> mBetList = new ArrayList<>();
            int size = betPreOrderList.size();
            for (int i = 0; i < size; i++) {
                mBetList.addAll(betPreOrderList.valueAt(i));
            }
            if (mBetList.size() == 0) {
                ToastUtils.show(WordUtil.getString(R.string.LobbyBet_selecte_Warning));
                return;
            }
            double balance = 0;//余额
            if (AppConfig.getInstance().getUserBean() != null) {
                // Uses the raw coin on the user bean divided by ten, for example "1000" gives 100,
                // which is below the 120 total in the example above, so the request is not sent.
                balance = Float.parseFloat(AppConfig.getInstance().getUserBean().getCoin()) / 10d;
            }

            JSONArray jsonArray = new JSONArray();
            JSONArray jsonArrayMoney = new JSONArray();
            Map<String, Float> beteeMap = new HashMap<>();

            float totalMoney = 0;

            for (LotteryOptionBean optionBean : mBetList) {//下注
                totalMoney += optionBean.getAmount();
                Float betValue = (float) (0d + optionBean.getAmount());

                String title = optionBean.getTitle();//下注名称
                Float betValueHasTitle = beteeMap.get(title);
                if (betValueHasTitle != null) {
                    beteeMap.put(title, betValueHasTitle + betValue);
                } else {
                    beteeMap.put(title, betValue);
                }

            }
            for (String key : beteeMap.keySet()) {
                Float moneys = beteeMap.get(key);
                jsonArray.add(moneys);
                jsonArrayMoney.add(String.format(Locale.ENGLISH, "%s", key));
            }
            if (balance < totalMoney) {
                ToastUtils.show(WordUtil.getString(R.string.LobbyLotteryVC_NoBalance));
                return;
            }
            String liveUid = "0";
            String lotteryType;
            String lotteryIssue;
            if (mContext instanceof LiveAudienceActivity) {
                liveUid = ((LiveAudienceActivity) mContext).getLiveUid();
            } else if (mContext instanceof LiveAnchorActivity) {
                liveUid = ((LiveAnchorActivity) mContext).getLiveUid();
            }
            // A LotteryActivity host supplies type and issue; otherwise they come from this
            // dialog's type and the loaded round data.
            if (mContext instanceof LotteryActivity) {
                lotteryType = ((LotteryActivity) mContext).getLotteryType();
                lotteryIssue = ((LotteryActivity) mContext).getLotteryIssue();
            } else {
                lotteryType = getType();
                lotteryIssue = getData().getString("issue");
            }

            isCallback = true;

            HttpUtil.Betting(lotteryType, jsonArray.toString(), jsonArrayMoney.toString(), System.currentTimeMillis() / 1000, lotteryIssue
                    , mWay, liveUid, new HttpCallback() {
                        @Override
                        public void onError(Response<JsonBean> response) {
                            // On a network error the pending bets are discarded, as they are when
                            // the server refuses the bet.
                            super.onError(response);
                            isCallback = false;
                            response.message();
                            onBetClear();
                        }

                        @SuppressLint("DefaultLocale")
                        @Override
                        public void onSuccess(int code, String msg, String[] info) {
                            isCallback = false;
                            if (code == 0) {
                                // On acceptance the pending chips become the rebet list and the
                                // pending bets are merged into betOrderList under the same frame
                                // ids. betsPreOrder and chipViewsPreOrder are emptied before
                                // onBetClear, so it neither lowers the area counters nor removes
                                // the accepted chips, and bubbles keep the merged totals.
                                bets.addAll(betsPreOrder);
                                betsPreOrder.clear();
                                int lastBetOrdersSize = betPreOrderList.size();
                                for (int i = 0; i < lastBetOrdersSize; i++) {
                                    int key = betPreOrderList.keyAt(i);
                                    ArrayList<LotteryOptionBean> currentOptions = betOrderList.get(key);
                                    if (currentOptions == null) currentOptions = new ArrayList<>();

                                    currentOptions.addAll(betPreOrderList.get(key));

                                    betOrderList.put(key, currentOptions);
                                }
                                chipViewsPreOrder.clear();
                                onBetClear();
                                mBetList.clear();
                                // Remembering the issue keeps rebet off for the rest of this
                                // round.
                                issueBet = lotteryIssue;
                                ToastUtils.show(WordUtil.getString(R.string.BetSuccessAlert));

                                JSONObject obj = JSON.parseObject(info[0]);
                                String left_coin = obj.getString("left_coin");
                                float hasM = Float.parseFloat(left_coin);

                                // When the returned coin is larger than the stored one and not
                                // zero, the method returns before the balance is updated.
                                if (hasM > Float.parseFloat(AppConfig.getInstance().getUserBean().getCoin()) && hasM != 0)
                                    return;
                                AppConfig.getInstance().getUserBean().setCoin(left_coin);//更新 余额 币

                                // For example left_coin "2500" is shown as "250.00".
                                String coin = String.format(Locale.ENGLISH, "%.2f", (double) Float.parseFloat(left_coin) / 10.0d);
                                if (mContext instanceof LotteryActivity) {
                                    ((LotteryActivity) mContext).setMoney(coin);
                                } else {
                                    onMoneyChange(coin);

                                }

                            } else {
                                ToastUtils.show(msg);
                                onBetClear();

                            }
                        }
                    });

        }

        @Override
        public JSONObject getData() {
            return mData;
        }

        /**
         * Dispatches taps. Bet frames work only in the PLAYING phase; the first fresh tap of a
         * round empties the remembered rebet chips unless a rebet is running, and betClear keeps
         * that from happening again until the drawn state resets it.
         */
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.betBolder1 || id == R.id.betBolder2 || id == R.id.betBolder3 || id == R.id.betBolder4
                    || id == R.id.betBolder5 || id == R.id.betBolder6 || id == R.id.betBolder7 || id == R.id.betBolder8
                    || id == R.id.betBolder9 || id == R.id.betBolder10 || id == R.id.betBolder11
                    || id == R.id.betBolder12 || id == R.id.betBolder13 || id == R.id.betBolder14
                    || id == R.id.betBolder15 || id == R.id.betBolder16 || id == R.id.betBolder17
                    || id == R.id.betBolder18 || id == R.id.betBolder19) {
                if (gameStatus != GAMESTATUS_PLAYING) {
                    return;
                }
                if (!betAgain && !betClear) {
                    bets.clear();
                    betClear = true;
                }

                // The amount of the chip selected in the picker is used; the picker always has a
                // selection index from the adapter.
                onBetClick(v, chipAdapter.getItem(chipAdapter.getCurrentPos()).getAmount());
            } else if (id == R.id.btn_close) {
                dismiss();
            } else if (id == R.id.btn_red_pack) {
                ((LiveActivity) mContext).openRedPackSendWindow();
                dismiss();
            } else if (id == R.id.btn_gift) {
                ((LiveAudienceActivity) mContext).openGiftWindow();
            } else if (id == R.id.game_center) {
                ((LiveAudienceActivity) mContext).openLotteryWindow();
                dismiss();
            } else if (id == R.id.btn_chat) {

                Animation animation = new AlphaAnimation(1, 0);
                animation.setDuration(200);
                mRootView.startAnimation(animation);
                mRootView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mRootView.setVisibility(View.GONE);
                        ((LiveActivity) mContext).openChatWindow();
                    }
                }, 100);
            } else if (id == R.id.ivRightChip) {
                // The arrows scroll one item beyond the visible range; any exception from the
                // layout manager or an out-of-range position is swallowed.
                try {
                    LinearLayoutManager layoutManager = (LinearLayoutManager)recyclerViewChip.getLayoutManager();
                    recyclerViewChip.scrollToPosition(layoutManager.findLastVisibleItemPosition() + 1);
                } catch (Exception e){

                }
            } else if (id == R.id.ivLeftChip) {
                try {
                    LinearLayoutManager layoutManager = (LinearLayoutManager)recyclerViewChip.getLayoutManager();
                    recyclerViewChip.scrollToPosition(layoutManager.findFirstVisibleItemPosition() - 1);
                } catch (Exception e){

                }
            }


        }

        /**
         * Tears down. Pending handler messages are removed and the handler dropped so the
         * callbacks' null checks end the payout chain, the timer is cancelled, the sound pool
         * released and the round request cancelled. An open LotteryBetFragment is dismissed, and
         * BetStatus "1" is posted.
         */
        @Override
        public void onDestroy() {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
            if (mTimer != null) {
                mTimer.cancel();
                mTimer = null;
            }
            // Animation callbacks check gamemusic before touching mSoundPool, so turning it off
            // keeps them away from the released pool.
            gamemusic = false;
            mSoundPool.autoPause();
            mSoundPool.release();
            mSoundPool = null;
            HttpUtil.cancel("getBetViewInfo");

            FragmentManager fm = null;
            if (mContext instanceof LiveAudienceActivity) {
                fm = ((LiveAudienceActivity) mContext).getSupportFragmentManager();
            } else if (mContext instanceof LiveAnchorActivity) {
                fm = ((LiveAnchorActivity) mContext).getSupportFragmentManager();
            }
            if (fm != null && fm.findFragmentByTag("LotteryBetFragment") != null) {
                LotteryBetFragment fragment = (LotteryBetFragment) fm.findFragmentByTag("LotteryBetFragment");
                fragment.dismiss();
            }

            if (hidenWindowNotification) {
                betStatus.setStatus("1");
                EventBus.getDefault().post(betStatus);
            }
            super.onDestroy();
        }

        /**
         * Shows a bet broadcast by the server. While the result is playing, the message is posted
         * again every 200 ms until the draw ends. Bets for another type or issue are ignored, each
         * way text is reduced to one known area by contains, and unknown ways are dropped. The
         * chips are counted into the totals.
         */
        public void onLotteryBet(JSONObject params) {
            if (isOpening) {
                Message msg = Message.obtain();
                msg.obj = params;
                msg.what = MESSAGE_WHAT_ONLOTTERYBET;

                if (mHandler != null) mHandler.sendMessageDelayed(msg, 200);
                return;
            }

            // A new bet means a new round has started, so winners from the last payout are
            // dropped.
            if (winUsersArray.size() > 0) winUsersArray.clear();

            String lotteryType = params.getString("lotteryType");
            String uid = params.getString("uid");

            // Position in the top five, or -1, which onChipStart treats as a start from vPlayer.
            int index = top5IDArray.indexOf(uid);

            try {
                // A missing type or issue field throws, which is caught as a mismatch and ignored.
                if (!lotteryType.equals(mType) || !getData().getString("issue").equals(params.getString("issue")))
                    return;
            } catch (Exception e) {
                return;
            }
            //筹码开始
            JSONArray wayArray = params.getJSONArray("way");//大 小
            JSONArray moneyArray = params.getJSONArray("money");//100
            for (int i = 0; i < wayArray.size(); i++) {
                String way = wayArray.getString(i);
                int money = moneyArray.getInteger(i);
                GameChipBean gameChipBean = new GameChipBean();
                gameChipBean.setUid(uid);
                if (way.contains("特码A_大")) {
                    way = "特码A_大";
                } else if (way.contains("特码A_小")) {
                    way = "特码A_小";
                } else if (way.contains("特码A_单")) {
                    way = "特码A_单";
                } else if (way.contains("特码A_双")) {
                    way = "特码A_双";
                } else if (way.contains("特码A_红波")) {
                    way = "特码A_红波";
                } else if (way.contains("特码A_蓝波")) {
                    way = "特码A_蓝波";
                } else if (way.contains("特码A_绿波")) {
                    way = "特码A_绿波";
                } else if (way.contains("特肖_鼠")) {
                    way = "特肖_鼠";
                } else if (way.contains("特肖_牛")) {
                    way = "特肖_牛";
                } else if (way.contains("特肖_虎")) {
                    way = "特肖_虎";
                } else if (way.contains("特肖_兔")) {
                    way = "特肖_兔";
                } else if (way.contains("特肖_龙")) {
                    way = "特肖_龙";
                } else if (way.contains("特肖_蛇")) {
                    way = "特肖_蛇";
                } else if (way.contains("特肖_马")) {
                    way = "特肖_马";
                } else if (way.contains("特肖_羊")) {
                    way = "特肖_羊";
                } else if (way.contains("特肖_猴")) {
                    way = "特肖_猴";
                } else if (way.contains("特肖_鸡")) {
                    way = "特肖_鸡";
                } else if (way.contains("特肖_狗")) {
                    way = "特肖_狗";
                } else if (way.contains("特肖_猪")) {
                    way = "特肖_猪";
                } else {
                    way = null;
                }
                if (way != null) {
                    gameChipBean.setArea(way);
                    gameChipBean.setAmount(money);
                    gameChipBean.setStartViewIndex(index);
                    if (uid.equals(AppConfig.getInstance().getUid())) {
                        setReBetStatus(true);
                    }
                    addChip(gameChipBean, false);
                }
            }
            //筹码结束
        }

        /**
         * Draws the user's own bet at once, before the server confirms it. While the result plays
         * it is dropped; while drawing it is posted to the handler, which passes it to
         * onLotteryBet after one second. The chip is drawn but not counted, because the server
         * broadcast adds it to the total later.
         */
        public void onLotteryBetCach(JSONObject params) {
            if (isOpening) return;

            if (isFinance) {
                Message msg = Message.obtain();
                msg.obj = params;
                msg.what = MESSAGE_WHAT_ONLOTTERYBET;

                if (mHandler != null) mHandler.sendMessageDelayed(msg, 1000);
                return;
            }

            String lotteryType = params.getString("lotteryType");
            String way = params.getString("way");
            Integer money = params.getIntValue("totalMoney");
            String uid =params.getString("uid");
            if (!lotteryType.equals(mType)) return;

            GameChipBean gameChipBean = new GameChipBean();
            gameChipBean.setUid(uid);
            if(way.contains("特码A_大")){
                way = "特码A_大";
            }
            else if(way.contains("特码A_小")){
                way = "特码A_小";
            }
            else if(way.contains("特码A_单")){
                way = "特码A_单";
            }
            else if(way.contains("特码A_双")){
                way = "特码A_双";
            }
            else if(way.contains("特码A_红波")){
                way = "特码A_红波";
            }
            else if(way.contains("特码A_蓝波")){
                way = "特码A_蓝波";
            }
            else if(way.contains("特码A_绿波")){
                way = "特码A_绿波";
            }
            else if(way.contains("特肖_鼠")){
                way = "特肖_鼠";
            }
            else if(way.contains("特肖_牛")){
                way = "特肖_牛";
            }
            else if(way.contains("特肖_虎")){
                way = "特肖_虎";
            }
            else if(way.contains("特肖_兔")){
                way = "特肖_兔";
            }
            else if(way.contains("特肖_龙")){
                way = "特肖_龙";
            }
            else if(way.contains("特肖_蛇")){
                way = "特肖_蛇";
            }
            else if(way.contains("特肖_马")){
                way = "特肖_马";
            }
            else if(way.contains("特肖_羊")){
                way = "特肖_羊";
            }
            else if(way.contains("特肖_猴")){
                way = "特肖_猴";
            }
            else if(way.contains("特肖_鸡")){
                way = "特肖_鸡";
            }
            else if(way.contains("特肖_狗")){
                way = "特肖_狗";
            }
            else if(way.contains("特肖_猪")){
                way = "特肖_猪";
            }

            gameChipBean.setArea(way);
            gameChipBean.setAmount(money);
            gameChipBean.setStartViewIndex(-1);
            // Only the user's own chips become pending, and rebet turns off while any exist.
            if (uid.equals(AppConfig.getInstance().getUid())) {
                betsPreOrder.add(gameChipBean);
                setReBetStatus(false);
            }

            addChip(gameChipBean, true);
        }

        /**
         * Keeps winners who are among the top five, so onWinnerChips can send them a share of the
         * chips.
         */
        public void onLotteryProfit(JSONObject params) {
            String uid = params.getString("uid");
            params.getString("winWay");


            if (top5IDArray.contains(uid)) winUsersArray.add(params);
        }

        /**
         * Places the remembered bets again as new pending bets, one onBetClick per chip, only in
         * the PLAYING phase. If an area is unknown, the whole list goes to
         * onLotteryReBetFromOldVersionDialog and the loop stops, so chips before it may already
         * have been placed.
         */
        @Override
        public void onLotteryRebet(List<GameChipBean> bets) {
            if (gameStatus != GAMESTATUS_PLAYING) return;
            betAgain = true;
            this.bets.clear();
            for (GameChipBean bet : bets) {
                View betTarget;
                switch (bet.getArea()) {
                    case "特码A_大":
                        betTarget = betBolder1;
                        break;
                    case "特码A_小": {
                        betTarget = betBolder2;
                    }
                    break;
                    case "特码A_单": {
                        betTarget = betBolder3;
                    }
                    break;
                    case "特码A_双": {
                        betTarget = betBolder4;
                    }
                    break;
                    case "特码A_红波": {
                        betTarget = betBolder5;
                    }
                    break;
                    case "特码A_蓝波": {
                        betTarget = betBolder6;
                    }
                    break;
                    case "特码A_绿波": {
                        betTarget = betBolder7;
                    }
                    break;
                    //特码生肖
                    case "特肖_鼠":
                    case "特肖_牛":
                    case "特肖_虎":
                    case "特肖_兔":
                    case "特肖_龙":
                    case "特肖_蛇":
                    case "特肖_马":
                    case "特肖_羊":
                    case "特肖_猴":
                    case "特肖_鸡":
                    case "特肖_狗":
                    case "特肖_猪":
                        betTarget = mBetBolderViewsShengXiao.get(bet.getArea());
                        break;
                    default:
                        onLotteryReBetFromOldVersionDialog(bets);
                        return;
                }
                onBetClick(betTarget, bet.getAmount());
            }
        }

        /**
         * Takes new timing from a sync message for this type; only the finish time moves, while
         * the running CountDownTimer keeps its length, and updateTimeUI uses the new finish on the
         * next tick.
         */
        public void onLotterySync(JSONObject o) {
            JSONObject lotteryInfo = o.getJSONObject("lotteryInfo");

            if (lotteryInfo == null) return;
            if (lotteryInfo.getString("lotteryType").equals(mType)) {

                betLeftTime = lotteryInfo.getInteger("time");
                mSealingTim = lotteryInfo.getInteger("sealingTim");

                mFinishTime = (System.currentTimeMillis() / 1000) + betLeftTime;
            }
        }

        /**
         * Stores and shows the new balance and reloads the bet records.
         */
        @Override
        public void onMoneyChange(String money) {
            balance = money;
            setCoin(balance);
            loadTZJLData(1);
        }


        /**
         * Takes the raw coin value, stores it on the user bean and shows it divided by ten, for
         * example "12345" shown as "1234.50".
         */
        public void onMoneyChangePB(String money) {
            AppConfig.getInstance().getUserBean().setCoin(money);//更新 余额 币
            onMoneyChange(String.format(Locale.ENGLISH, "%.2f", (double) Float.parseFloat(money) / 10.0d));
        }

        /**
         * Plays the drawn numbers. If the ways are not loaded yet, it retries after one second up
         * to four times, then goes on anyway. The flags are set in the same call, so a second
         * result message during the animation returns at once. One second after the animation
         * ends, onStartAward marks the winners.
         */
        public void onOpenAward(JSONObject json) {
            if (isOpening) return;
            if ((waysLanguageMap.size() < 1 && repeatCount<4)) {
                // 玩法数据尚未加载，稍后重试
                repeatCount++;
                // The retry runs on the looper of the thread that called this method.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onOpenAward(json);
                    }
                }, 1000);
                return;
            }
            repeatCount=0;
            String type = json.getString("lotteryType");
            if (type.equals(getType())) {
                String resultString = json.getString("result");//开奖结果
                // The result is a comma-separated list of numbers, for example "1,2,3,4,5,6,7".
                List<String> arrayList = Arrays.asList(resultString.split(","));
                vResultShow.setResultDatas(arrayList, new GameLHCResultView.OnFinishListener() {
                    @Override
                    public void onFinish() {

                        vResultShow.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                onStartAward(json);
                            }
                        }, 1000);
                    }
                });

                isFinance = true;
                isOpening = true;
            }
        }

        /**
         * Pays out chips after the draw: reloads history, records and results, then divides
         * chipViews into winners plus one equal groups. With 10 chips and 2 winners the group size
         * is 3: chips 0 to 2 fly to the first winner's avatar, 3 to 5 to the second, and the rest
         * to vPlayer. A winner who is not among the top five also receives at vPlayer.
         */
        public void onWinnerChips() {
            onLoadHistroy();
            //收赢金额
            loadTZJLData(1);
            // These type values use the one-argument result loader; all others use the loader with
            // "4".
            if(getType()!=null&&(getType().equals("10")||getType().equals("28")||getType().equals("29")||getType().equals("30")||getType().equals("6")||getType().equals("11")))
                loadKJZLData(0);
            else
                loadKJZLData("4", 0);

            loadTop5Users();
            int userSize = winUsersArray.size();
            int stepCount = chipViews.size() / (userSize + 1);
            int index = 0;
            int rep = 0;
            for (View chipView : chipViews) {
                if (index == stepCount) {
                    rep++;
                    index = 0;
                }
                View goal = vPlayer;
                if (rep < userSize) {
                    String uid = winUsersArray.get(rep).getString("uid");
                    int startIndex = top5IDArray.indexOf(uid);
                    switch (startIndex) {
                        case 0:
                            goal = vTop1;
                            break;
                        case 1:
                            goal = vTop2;
                            break;
                        case 2:
                            goal = vTop3;
                            break;
                        case 3:
                            goal = vTop4;
                            break;
                        case 4:
                            goal = vTop5;
                            break;
                    }
                }
                int[] loc = new int[2];
                chipView.getLocationOnScreen(loc);
                int[] loc2 = new int[2];
                goal.getLocationOnScreen(loc2);
                float x = loc2[0] - loc[0];
                float y = loc2[1] - loc[1];
                final int finalI = index;
                chipView
                        .animate()
                        .translationXBy(x)
                        .translationYBy(y)
                        .setDuration(500)
                        .setInterpolator(new AccelerateInterpolator())
                        .setListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animator) {
                            }

                            @Override
                            public void onAnimationEnd(Animator animator) {


                                // One collect sound per group, on the chip whose index within the
                                // group is the last.
                                if (gamemusic && finalI == stepCount - 1) {
                                    mSoundPool.play(soundID.get(2), 1f, 1f, 0, 0, 1f);
                                }
                                try {
                                    // The chip is removed from its parent here, so
                                    // closeAndReadyToBegain only needs to clear the list.
                                    if (chipView != null) {
                                        chipView.setVisibility(View.GONE);
                                        if (((ViewGroup) chipView.getParent()) != null) {
                                            ((ViewGroup) chipView.getParent()).removeView(chipView);
                                        }
                                    }
                                } catch (Exception e) {

                                }
                            }

                            @Override
                            public void onAnimationCancel(Animator animator) {
                            }

                            @Override
                            public void onAnimationRepeat(Animator animator) {
                            }
                        }).start();

                index++;
            }
            // One second later the table is reset; the 500 ms payout animations have ended by
            // then.
            if (mHandler != null)
                mHandler.sendEmptyMessageDelayed(MESSAGE_WHAT_CLOSEANDREADYTOBEGAIN, 1000);
        }

        /**
         * Moves chips from the losing pile onto winning areas, each chip to a random winner, so
         * the winning areas look paid out. An area that got no chips this round (counter 0)
         * receives none, and the chip stays hidden in the pile. Chips become visible again when
         * they start to move.
         */
        public void onWinnerChipsToWinArea(final ArrayList<String> ways) {
            int wayLength = ways.size();
            int index = 0;
            Random rand = new Random();
            for (View chipView : chipViews) {
                if (chipView.getTag().equals("loGu")) {
                    int which = rand.nextInt(wayLength);
                    String way = ways.get(which);
                    final View goal;
                    switch (way) {
                        case "特码A_小":
                            goal = loBet2;
                            break;
                        case "特码A_单":
                            goal = loBet3;
                            break;
                        case "特码A_双":
                            goal = loBet4;
                            break;
                        case "特码A_红波":
                            goal = loBet5;
                            break;
                        case "特码A_蓝波":
                            goal = loBet6;
                            break;
                        case "特码A_绿波":
                            goal = loBet7;
                            break;
                        case "特码A_大":
                            goal = loBet1;
                            break;
                        case "特肖_鼠":
                        case "特肖_牛":
                        case "特肖_虎":
                        case "特肖_兔":
                        case "特肖_龙":
                        case "特肖_蛇":
                        case "特肖_马":
                        case "特肖_羊":
                        case "特肖_猴":
                        case "特肖_鸡":
                        case "特肖_狗":
                        case "特肖_猪":
                            goal = mLobetViewsShengXiao.get(way);
                            break;
                        default:
                            goal = loBet1;
                            break;
                    }
                    Integer tagInt = (Integer) goal.getTag();
                    if(tagInt == null) tagInt = 0;

                    if (tagInt == 0) {
                        index++;
                        continue;
                    }
                    int[] lock = new int[2];
                    goal.getLocationOnScreen(lock);
                    int[] locc = new int[2];
                    chipView.getLocationOnScreen(locc);
                    float x = lock[0] - locc[0];
                    float y = lock[1] - locc[1];
                    try {
                        // The random offset keeps the 24 dp chip inside the area; an area narrower
                        // than that makes nextInt throw, and the chip is left where it is.
                        int realX = rand.nextInt(goal.getWidth() - DpUtil.dp2px(24));
                        int realY = rand.nextInt(goal.getHeight() - DpUtil.dp2px(24));
                        final int finalI = index;
                        chipView
                                .animate()
                                .translationXBy(x + realX)
                                .translationYBy(y + realY)
                                .setDuration(500)
                                .setInterpolator(new AccelerateInterpolator())
                                .setListener(new Animator.AnimatorListener() {
                                    @Override
                                    public void onAnimationStart(Animator animator) {

                                        chipView.setVisibility(View.VISIBLE);
                                    }

                                    @Override
                                    public void onAnimationEnd(Animator animator) {

                                        if (gamemusic && finalI == chipViews.size() - 1) {
                                            mSoundPool.play(soundID.get(1), 1f, 1f, 0, 0, 1f);
                                        }
                                        // Runs for every chip that lands and shows the balance
                                        // already fetched in onStartAward.
                                        onMoneyChange(balance);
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
                index++;
            }
        }

        /**
         * Rebet is on only when isInit is true, the round is not drawing, remembered chips exist,
         * no rebet is running and the last submission was for another issue; for example a bet
         * accepted in one issue can be repeated in the next round. Any exception turns it off.
         */
        public void setReBetStatus(boolean isInit) {
            try {
                if (getData() != null) {
                    String issue = getData().getString("issue");
                    if (isFinance || !isInit || bets.isEmpty() || betAgain || issueBet.equals(issue))
                        tvReBet.setEnabled(false);
                    else tvReBet.setEnabled(true);
                } else {
                    tvReBet.setEnabled(false);
                }
            } catch (Exception e) {
                tvReBet.setEnabled(false);
            }
        }

        /**
         * Shows a bubble's total of pending plus accepted amounts for its frame: pending 10 + 10
         * and accepted 100 show 120. It returns the bubble only when the total is 0, so callers
         * know to remove it. The bubble must already be in confirmViews, or the key lookup fails.
         */
        public View setupConfirmView(View parent) {
            TextView tvMoney = parent.findViewById(R.id.tvMoney);
            int key = confirmViews.keyAt(confirmViews.indexOfValue(parent));

            ArrayList<LotteryOptionBean> preData = betPreOrderList.get(key);
            ArrayList<LotteryOptionBean> oldData = betOrderList.get(key);

            int money = 0;
            if (preData != null) {
                for (LotteryOptionBean bet : preData) {
                    money += bet.getAmount();
                }
            }
            if (oldData != null) {
                for (LotteryOptionBean bet : oldData) {
                    money += bet.getAmount();
                }
            }
            tvMoney.setText(AppConfig.getInstance().exchangeLocalMoney(String.valueOf(money)));
            return (money == 0) ? parent : null;
        }

        /**
         * Returns the frame's bubble, making it on first use, and gives it the cancel and confirm
         * buttons. With density 1 and a 360 px screen, a frame at x 300 and 200 wide gets a left
         * margin of 300 - 8 - 8 = 284. A frame at x 100 gets 100 - (21 - 100) - 8 = 171. The top
         * margin puts the bubble 110 dp above the frame's centre, less loRecorddheight.
         */
        public View makeConfirmView(View parent) {
            View outer = confirmViews.get(parent.getId());
            if (outer == null) {
                outer = LayoutInflater.from(mContext).inflate(R.layout.layoutliveconfirm, null);
                confirmViews.put(parent.getId(), outer);
                int[] location = new int[2];
                parent.getLocationInWindow(location);
                int offx = location[0] + DpUtil.dp2px(65);
                int tailRealMargin = (offx > DisplayHelper.getScreenWidthPix(mContext)) ? DpUtil.dp2px(8) : (0 - parent.getWidth() / 2 + DpUtil.dp2px(21));
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.topMargin = location[1] + parent.getHeight() / 2 - DpUtil.dp2px(110) - loRecorddheight;
                params.leftMargin = location[0] - tailRealMargin - DpUtil.dp2px(8);
                outer.setLayoutParams(params);
                loContent.addView(outer);
            }
            // Only the newest bubble shows buttons; the buttons of the previous bubble are hidden
            // before these references change.
            if (ivConfirmCancel != null) ivConfirmCancel.setVisibility(View.INVISIBLE);
            if (ivConfirmSure != null) ivConfirmSure.setVisibility(View.INVISIBLE);

            ImageView ivConfirmCancel = outer.findViewById(R.id.ivCancel);
            ImageView ivConfirmSure = outer.findViewById(R.id.ivSure);

            this.ivConfirmCancel = ivConfirmCancel;
            this.ivConfirmSure = ivConfirmSure;

            ivConfirmCancel.setVisibility(View.VISIBLE);
            ivConfirmSure.setVisibility(View.VISIBLE);

            ivConfirmCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBetClear();
                }
            });
            ivConfirmSure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBetPush();
                }
            });

            return outer;
        }
        /**
         * isLocalData is passed on as isHaveUser: true means the user's pending chip, which is
         * drawn but not counted.
         */
        public void addChip(GameChipBean gameChipBean,boolean isLocalData) {
            onChipStart(gameChipBean,isLocalData);
        }

        /**
         * 单个筹码动画
         */
        public void addChipView(final View loStart, View loEnd, final GameChipBean gameChipBean, final boolean endMusic, final long duration, boolean isHaveUser) {

            //获得起始坐标的位置(相对于某个控件)
            int[] loc1 = new int[2];
            // The chip is laid out at loStart's top and left inside loGameRoot and then moved by
            // the screen distance between the two views, plus a random offset inside loEnd.
            loEnd.getLocationOnScreen(loc1);
            int[] loc2 = new int[2];
            loStart.getLocationOnScreen(loc2);
            float x = (loc1[0] - loc2[0]);
            float y = (loc1[1] - loc2[1]);


            Random rand = new Random();
            View real = makeChipLayout(gameChipBean);

            // Chips are 24 dp square; the random offset below uses the same size so the chip stays
            // inside the area, and an area smaller than that throws and leaves the chip unmoved.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DpUtil.dp2px(24), DpUtil.dp2px(24));
            params.topMargin = loStart.getTop();
            params.leftMargin = loStart.getLeft();

            real.setLayoutParams(params);
            loGameRoot.addView(real);
            // The area tag lets the draw steps find all chips of one area, and the 30-chip limit
            // below uses it too.
            real.setTag(gameChipBean.getArea());
            chipViews.add(real);
            if(isHaveUser)chipViewsPreOrder.add(real);
            try {
                int realX = rand.nextInt(loEnd.getWidth() - DpUtil.dp2px(24));
                int realY = rand.nextInt(loEnd.getHeight() - DpUtil.dp2px(24));
                real
                        .animate()
                        .translationX(x + realX)
                        .translationY(y + realY)
                        .setDuration(duration)
                        .setInterpolator(new AccelerateInterpolator())
                        .setListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animator) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animator) {

                                if (gamemusic && endMusic) {
                                    playAddChipMusic();
                                }
                                // Each landing raises the area counter. At the 31st the first chip
                                // of the same area in chipViews (the oldest) is removed and the
                                // counter goes back to 30, so an area never holds more than 30
                                // chip views.
                                Integer count = (Integer) loEnd.getTag();
                                if (count == null) count = 0;
                                count++;
                                loEnd.setTag(count);
                                ArrayList<View> needRemove = new ArrayList<>();

                                // 超过 30 个筹码时移除一个同区域的筹码
                                if (count > 30) {
                                    for (View v : chipViews) {
                                        if (gameChipBean.getArea().equals(v.getTag())) {
                                            loEnd.setTag(count - 1);
                                            needRemove.add(v);
                                            break;
                                        }
                                    }
                                }
                                for (View rem : needRemove) {
                                    loGameRoot.removeView(rem);
                                    chipViews.remove(rem);
                                }
                                needRemove.clear();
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
         * Chip view showing the converted amount, with the background from the bean's getResId2.
         */
        public View makeChipLayout(GameChipBean mEntity) {

            View root = LayoutInflater.from(mContext).inflate(R.layout.layoutchip2, null);
            TextView tvChip = root.findViewById(R.id.tv_amount);
            String leftText = getCoin(String.valueOf(mEntity.getAmount()));
            tvChip.setText(leftText);

            int resId = mEntity.getResId2();
            root.setBackgroundResource(resId);

            return root;
        }

        /**
         * Removes every bubble and every accepted bet; pending bets and chips are left alone,
         * unlike in onBetClear.
         */
        public void clearAllConfirm() {
            betOrderList.clear();
            int size = confirmViews.size();
            ArrayList<View> confirmViewList = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                confirmViewList.add(confirmViews.valueAt(i));
            }
            for (View confirmView : confirmViewList) {
                loContent.removeView(confirmView);
            }
            confirmViews.clear();
        }
        /**
         * Adapter for the small last-result list. Items with no result or fewer than seven numbers
         * are left blank; each of the first seven balls gets its number and a colour from the
         * three lists, matched as exact strings. A number in none of the lists gets resource 0,
         * which removes the background.
         */
        public BaseQuickAdapter getLastOpenResultListAdapter(@LayoutRes int id) {
            return new BaseQuickAdapter<LotteryResBean, BaseViewHolder>(id) {

                @Override
                public void convert(BaseViewHolder helper, LotteryResBean item) {
                    if (item == null) return;

                    if (item.getOpen_result() == null) return;
                    String[] numArrs = item.getOpen_result().split(",");
                    if (numArrs.length < 7) {
                        return;
                    }
                    for (int i = 0; i < 7; i++) {
                        String[] a = "5-6-11-16-17-21-22-27-28-32-33-38-39-43-44-49".split("-");//绿色
                        String[] c = "3-4-9-10-14-15-20-25-26-31-36-37-41-42-47-48".split("-");//蓝色
                        String[] b = "1-2-7-8-12-13-18-19-23-24-29-30-34-35-40-45-46".split("-");//红色
                        List<String> aStr = Arrays.asList(a);
                        List<String> bStr = Arrays.asList(b);
                        List<String> cStr = Arrays.asList(c);
                        int clorId = 0;
                        String color = "";
                        if (aStr.contains(numArrs[i])) {
                            clorId = R.mipmap.circle_green;
                            color = WordUtil.getString(R.string.green);
                        }
                        if (cStr.contains(numArrs[i])) {
                            clorId = R.mipmap.circle_blue;
                            color = WordUtil.getString(R.string.blue);
                        }
                        if (bStr.contains(numArrs[i])) {
                            clorId = R.mipmap.circle_red;
                            color = WordUtil.getString(R.string.red);
                        }
                        // Ball views are found by the tags "tvBall0" to "tvBall6" in the item
                        // layout.
                        TextView tvBall = (TextView) helper.itemView.findViewWithTag("tvBall" + i);
                        tvBall.setText(numArrs[i]);
                        tvBall.setBackgroundResource(clorId);
                    }


                }
            };
        }
        /**
         * Adapter for the large result shown after the draw: the seven balls as in the small list,
         * plus facts about the seventh number. For 37 it shows big (over 24), single (odd) and
         * blue, since 37 is in the blue list. The item needs a result of at least seven numbers
         * and a spare_2 with at least seven fields.
         */
        public BaseQuickAdapter getLastOpenResultListAdapterBig(@LayoutRes int id) {
            return new BaseQuickAdapter<LotteryResBean, BaseViewHolder>(id) {

                @Override
                public void convert(BaseViewHolder helper, LotteryResBean item) {

                    String[] numArrs = item.getOpen_result().split(",");
                    String color = "";
                    int bgId = R.drawable.kj_red;
                    for (int i = 0; i < 7; i++) {
                        String[] a = "5-6-11-16-17-21-22-27-28-32-33-38-39-43-44-49".split("-");//绿色
                        String[] c = "3-4-9-10-14-15-20-25-26-31-36-37-41-42-47-48".split("-");//蓝色
                        String[] b = "1-2-7-8-12-13-18-19-23-24-29-30-34-35-40-45-46".split("-");//红色
                        List<String> aStr = Arrays.asList(a);
                        List<String> bStr = Arrays.asList(b);
                        List<String> cStr = Arrays.asList(c);
                        int clorId = 0;
                        if (aStr.contains(numArrs[i])) {
                            clorId = R.mipmap.circle_green;
                            color = WordUtil.getString(R.string.green);
                            bgId = R.drawable.kj_green;
                        }
                        if (cStr.contains(numArrs[i])) {
                            clorId = R.mipmap.circle_blue;
                            color = WordUtil.getString(R.string.blue);
                            bgId = R.drawable.kj_blue;
                        }
                        if (bStr.contains(numArrs[i])) {
                            clorId = R.mipmap.circle_red;
                            color = WordUtil.getString(R.string.red);
                            bgId = R.drawable.kj_red;
                        }
                        TextView tvBall = (TextView) helper.itemView.findViewWithTag("tvBall" + i);
                        tvBall.setText(numArrs[i]);
                        tvBall.setBackgroundResource(clorId);
                    }
                    //最后一波
                    int last = Integer.parseInt(numArrs[6]);
                    helper.setText(R.id.tvTxt1, "" + last);
                    // Numbers up to 24 count as small and above as big; small gets the green
                    // background and big the red one.
                    helper.setText(R.id.tvTxt2, WordUtil.getString((last <= 24) ? R.string.betsamll : R.string.betbig));
                    helper.setText(R.id.tvTxt3, WordUtil.getString((last % 2 == 0) ? R.string.betdouble : R.string.betsingle));
                    helper.setBackgroundRes(R.id.tvTxt2, (last <= 24) ? R.drawable.kj_green : R.drawable.kj_red);
                    helper.setBackgroundRes(R.id.tvTxt3, (last % 2 == 0) ? R.drawable.kj_red : R.drawable.kj_green);
                    // color and bgId are overwritten on every pass, so they end as the colour of
                    // the seventh ball.
                    helper.setText(R.id.tvTxt4, color);
                    helper.setBackgroundRes(R.id.tvTxt4, bgId);
                    // Strips the brackets, splits on commas and removes quotes from the seventh
                    // field, so both a JSON array and the text made in onStartAward work.
                    String[] infos = item.getSpare_2().replaceAll("\\[", "").replaceAll("\\]", "").split(",");
                    helper.setText(R.id.tvTxt5, infos[6].replaceAll("\"", ""));
                }
            };
        }

        /**
         * Fetches the round; on success mData is replaced and showView rebuilds the areas and
         * restarts the timer, otherwise the server message is shown as a toast.
         */
        public void loadData(final boolean first) {
            HttpUtil.getBetViewInfo(getType(), mLiveUid, new HttpCallback() {
                @Override
                public void onSuccess(int code, String msg, String[] info) {
                    if (code == 0) {
                        mData = JSON.parseObject(info[0]);

                        showView(first);
                    } else {
                        ToastUtils.show(msg);
                        FragmentManager fm = null;

                        if (mContext instanceof LiveAudienceActivity) {
                            fm = ((LiveAudienceActivity) mContext).getSupportFragmentManager();
                        } else if (mContext instanceof LiveAnchorActivity) {
                            fm = ((LiveAnchorActivity) mContext).getSupportFragmentManager();
                        }
                        if (fm != null) {
                            try {
                                SubLotteryFragmentLhc.this.getActivity();
                            } catch (Exception e) {

                            }
                        }
                    }
                }
            });
        }

        /**
         * Filled by updateDestInfo for the 特肖_ titles: the landing area, bet frame and total label
         * of each title, and its normal and winning backgrounds.
         */
        private HashMap<String, View>  mLobetViewsShengXiao  = new HashMap<>();//查找 位置
        private HashMap<String, View>  mBetBolderViewsShengXiao   = new HashMap<>();
        private HashMap<String, TextView>  mTotalViewsShengXiao  = new HashMap<>();//存储位置
        private HashMap<String, Integer>  mBgIds   = new HashMap<>();//存储位置
        private HashMap<String, Integer>  mBgIdsWin   = new HashMap<>();//存储位置
        /**
         * Stream id of the looping draw sound, kept so the drawn and close phases can stop it.
         */
        int shaiziMusic = 0;//保存播放的音频ID，用于暂停音频

        public void UpdateShowInfo(String amt) {

        }

        /**
         * Asks for a custom chip amount and stores it as the editable chip.
         */
        public void showAmountDialog() {
            NewBetDialog.showDialog(new NewBetDialog.ClickCallback() {
                @Override
                public void onConfirm(int amount) {
                    modifyLastChip(amount);
                }

                @Override
                public void onCancel() {

                }
            },getChildFragmentManager());
        }
    }
