/*
 * Runs the betting panel for a wheel lottery, shown as a bottom dialog over a live room. It loads
 * the round from getBetViewInfo, counts down the betting window, lets the user stack pending chips
 * on eight areas and confirm them in one Betting request, and animates other players' chips as
 * their bets are broadcast. Round phases go through setGameStatus: PLAYING until the sealing time,
 * DRAWING with endless spins, DRAWED when onOpenAward arrives, then CLOSE with a four second
 * countdown that reloads data and returns to PLAYING. After a result, mHandler runs a timed chain:
 * losing chips gather at loGu, winning borders light up, gathered chips fly to winning areas, then
 * to the top-five avatars and the player, and finally the table resets. Chip views sit in
 * chipViews tagged with their area key, each area view's tag counts its chips, and pending bets
 * stay in betPreOrderList and betsPreOrder until onBetPush moves them to betOrderList and bets.
 */
package com.albetix.phone.dialog;

import android.animation.Animator;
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
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.albetix.phone.adapter.LotteryResultBetAdapter;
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
 * Acts as its own click listener for the eight bet boxes, the close button and the chip-scroll
 * arrows; the other listeners are lambdas or anonymous classes set up in onActivityCreated.
 */
public class SubLotteryFragment5 extends  BaseSubLotteryFragment implements View.OnClickListener {

    /**
     * Lottery type given by setTypeAndLiveID. Incoming socket payloads whose lotteryType differs
     * are ignored, and the value is passed to the HTTP requests made here.
     */
    private String mType;
    /**
     * Latest getBetViewInfo payload. showView and updateDestInfo read ways, name, sealingTim,
     * time, lastResult and left_coin from it, and its issue decides whether a broadcast bet
     * belongs to the current round. It stays null until the first load succeeds, and onBetClick
     * does nothing while it is null.
     */
    private JSONObject mData;
    private String mLiveUid;
    /**
     * Balance as a two-decimal string, the server's left_coin divided by 10 (12345 becomes
     * "1234.50"); onBetClick parses it to compare against the chip amount.
     */
    private String balance;
    /**
     * Seconds before mFinishTime at which betting stops; the visible countdown is the remaining
     * time minus this value.
     */
    private int mSealingTim;
    private TextView mMoneyView;
    private TextView tvStartGameCountDown;
    private TextView tvToStartGameCountDown;
    private TextView tvReBet;
    /**
     * Epoch second at which the round's timer ends, recomputed from the server's remaining time on
     * each load and on every onLotterySync.
     */
    private long mFinishTime;
    private CountDownTimer mTimer;
    private View loStartGameTips;
    private View loToStartGameTips;
    private View loResultTips,loResultTipZP;
    private View loGu;
    private RelativeLayout mloGameHistorys;
    /**
     * Spins vDrawPlayingZP. It is created endless in DRAWING, then given a final decelerating turn
     * in DRAWED, and on the first load it snaps the wheel to the previous result.
     */
    private ObjectAnimator mAnimator;
    /**
     * Counter-rotating spin of the ball layer vDrawPlayingBall, driven in step with mAnimator.
     */
    private ObjectAnimator mAnimatorBall;
    /**
     * A single four second rotation of loResultTipZP that shows the result in the pop-up panel.
     */
    private ObjectAnimator mAnimatorBigZP;
    private TextView betTitle1, betTitle2, betTitle3, betTitle4, betTitle5, betTitle6, betTitle7, betTitle8;
    private TextView mineBet1, mineBet2, mineBet3, mineBet4, mineBet5, mineBet6, mineBet7, mineBet8;
    private TextView betRate1, betRate2, betRate3, betRate4, betRate5, betRate6, betRate7, betRate8;
    /**
     * Totals of all players per area. The tag keeps the raw amount string that onChipStart adds
     * to, and the text shows it converted by getCoin.
     */
    private TextView totalBet1, totalBet2, totalBet3, totalBet4, totalBet5, totalBet6, totalBet7, totalBet8;
    /**
     * Avatars of the top five players in top5IDArray order. Those players' chips start from the
     * matching avatar, and their winnings fly back to it.
     */
    private  CircleImageView vTop1,vTop2,vTop3,vTop4,vTop5;
    /**
     * Clickable frames for the eight areas. Each carries its area's LotteryOptionBean as its tag,
     * set in updateDestInfo, and its view id keys betPreOrderList, betOrderList and confirmViews.
     */
    private  LinearLayout betBolder1,betBolder2,betBolder3,betBolder4,betBolder5,betBolder6,betBolder7,betBolder8;
    /**
     * Chip drop zones, one per area. Each tag holds an Integer count of the chip views inside it:
     * addChipView raises it, onBetClear lowers it and closeAndReadyToBegain resets it to 0.
     */
    private  View loBet1,loBet2,loBet3,loBet4,loBet5,loBet6,loBet7,loBet8;
    private RecyclerView recyclerViewChip;
    private RelativeLayout loGameRoot;
    private FrameLayout vDrawPlayingBall;
    public  RelativeLayout loContent;
    /**
     * Seconds left in the round as reported by the server.
     */
    private int betLeftTime;
    private ImageView vMusic;
    private View vPlayer;
    private ImageView vDrawPlayingZP;
    /**
     * Selectable chip amounts; each bet-box tap uses the amount of the selected item.
     */
    private GameChipAdapter chipAdapter;
    /**
     * The current user's chips placed this round but not yet confirmed. They move into bets when
     * onBetPush succeeds; otherwise onBetClear uses them to undo their area counts.
     */
    public ArrayList<GameChipBean> betsPreOrder = new ArrayList<>();// 下注列表 方案
    /**
     * Pending option beans grouped by bet-box view id; onBetPush sums them into the Betting
     * request.
     */
    public SparseArray<ArrayList<LotteryOptionBean>> betPreOrderList = new SparseArray<>();// 下注列表 方案
    /**
     * Confirmed option beans by bet-box view id. They are restored from betmine on the first load
     * or copied from betPreOrderList after a successful push. Confirm bubbles show pending plus
     * confirmed totals.
     */
    public SparseArray<ArrayList<LotteryOptionBean>> betOrderList = new SparseArray<>();// 下注列表 方案
    /**
     * Set once betting has sealed or a result has arrived, and cleared when the CLOSE countdown
     * reaches zero. While it is set, local bets are deferred and rebet stays disabled.
     */
    private boolean isFinance = false;
    /**
     * Set by onOpenAward for the rest of the round. While it is set, a second result message is
     * ignored and new local bets are dropped.
     */
    private boolean isOpening = false;
    /**
     * Empty list given to the first result adapter; showView replaces that adapter with one built
     * from lastResult.
     */
    private ArrayList<String> mLastResultList = new ArrayList<>() ;
    /**
     * User ids of the top five players as strings, in avatar order; an index of -1 means the user
     * has no avatar here.
     */
    private ArrayList<String> top5IDArray = new ArrayList<>() ;
    /**
     * Profit messages for top-five users, gathered by onLotteryProfit and used by onWinnerChips;
     * emptied when the next bet message is handled.
     */
    private ArrayList<JSONObject> winUsersArray = new ArrayList<>() ;
    private ArrayList<CircleImageView> topImgViews = new ArrayList<>() ;
    private LotteryResultBetAdapter lastOpenResultListAdapter ;
    /**
     * Every chip view on the table in the order added. Each is tagged with its area key, or with
     * "loGu" once a losing chip has been gathered; the list is cleared at the end of the round.
     */
    ArrayList<View> chipViews = new ArrayList<>();
    /**
     * Message codes for mHandler; DRAWED and onOpenAward post them with delays to sequence the
     * result animation.
     */
    private final int MESSAGE_WHAT_ONLOTTERYBET = 2 ;
    private final int MESSAGE_WHAT_CLOSEANDREADYTOBEGAIN = 3 ;
    private final int MESSAGE_WHAT_ONWINNERCHIPSTOWINAREA = 4;
    private final int MESSAGE_WHAT_ONWINNERCHIPS = 5;
    private final int MESSAGE_WHAT_UPDATERESULT = 6;
    private final int MESSAGE_WHAT_HidenResult = 7 ;
    private final int MESSAGE_WHAT_REMOVEFAILCHIP = 8;
    /**
     * Arrows that scroll the chip list by one item in either direction.
     */
    @SuppressLint("StaticFieldLeak")
    public ImageView ivLeftChip,ivRightChip; // 左右箭头
    /**
     * Sound on or off, read from the gamemusic preference and toggled by vMusic; every sound call
     * checks it first.
     */
    private  boolean gamemusic  ;
    private SoundPool  mSoundPool = null ;
    /**
     * SoundPool sample ids keyed 1 to 4: add chip, close chip, wheel start and wheel finish,
     * loaded in initMusic.
     */
    private HashMap<Integer, Integer> soundID = new HashMap<>();
    /**
     * Draw result of the latest open-award message, split on commas; its first entry picks the
     * slot the wheels stop on.
     */
    private List<String> lastOpenResultList ;

    private final int GAMESTATUS_PLAYING = 0;// 下注中
    private final int GAMESTATUS_DRAWING = 2;// 开奖中
    private final int GAMESTATUS_DRAWED = 3;// 开奖结束
    private final int GAMESTATUS_CLOSE = 4 ;// 封盘
    /**
     * Current round phase, changed only through setGameStatus.
     */
    private volatile int gameStatus = GAMESTATUS_PLAYING;//游戏状态  默认下注状态
    /**
     * Bets confirmed in the last successful push. The rebet button replays a clone of this list,
     * and the first manual tap of a round empties it.
     */
    private ArrayList<GameChipBean> bets = new ArrayList<>() ; //  重新投注记录
    //game resutl
    private static List<String> resultIndexArray = Arrays.asList("0","32", "15","4","19","21","2","25","17","34","6","27","13","36","11","30","8","23","10","5","24","16","33","1","20","14","31","9","22","18","29","7","28","12","35","3","26");
    /**
     * Count of onOpenAward retries made while the option map is still empty. It is static, so
     * every instance shares it, and it resets to 0 once a message gets through.
     */
    static int repeatCount = 0;
    public SubLotteryFragment5() {

    }

    /**
     * betAgain is true once a rebet has run this round, which keeps the rebet button disabled.
     * betClear is true once the first manual tap has emptied bets. Both reset in DRAWED.
     */
    private boolean betAgain = false ;
    private boolean betClear = false ;
    /**
     * Issue of the last successful push; setReBetStatus keeps rebet disabled while the current
     * issue still equals it.
     */
    public String issueBet = "" ;
    /**
     * Maps each area title to its display text (the option's st field) and is filled by
     * updateDestInfo. While it is empty, the options have not loaded, and drawing and result
     * handling wait.
     */
    private  HashMap<String ,String>  waysLanguageMap = new HashMap<>();
    /**
     * Time of the last add-chip sound, used to play it at most once per 300 ms.
     */
    long lastPlayAddChipTime = 0;



    /**
     * Called on every timer tick after sealing. setGameStatus ignores repeats, so only the first
     * call starts the drawing spin. It does nothing until the options are loaded.
     */
    private void begainAnimationShaigu()  {
        // 如果没有数据，直接穿出去
        if (waysLanguageMap.size() < 1) {return;}
        isFinance = true ;
        setGameStatus(GAMESTATUS_DRAWING) ;
    }

    /**
     * Builds the chip list. The last used amount (current_betmoney) comes first when positive,
     * then 2, 10, 100, 200, 500 and 1000, skipping any equal to it, then the editable amount
     * (preference amount, default 5000). Example: last used 100 and amount 5000 give 100, 2, 10,
     * 200, 500, 1000, 5000, with editAmoutPos 6.
     */
    private List<ChipBean> getChipList() {
        int betMoney=SpUtil.getInstance().getIntValue("current_betmoney",0);
        List<ChipBean> list = new ArrayList<>();
        if (betMoney>0){
            ChipBean chip = new ChipBean();
            chip.setAmount(betMoney);
            list.add(chip);
        }
        if (betMoney!=2){
            ChipBean chip = new ChipBean();
            chip.setAmount(2);
            list.add(chip);
        }
        if (betMoney!=10){
            ChipBean chip = new ChipBean();
            chip.setAmount(10);
            list.add(chip);
        }
        if (betMoney!=100){
            ChipBean chip = new ChipBean();
            chip.setAmount(100);
            list.add(chip);
        }
        if (betMoney!=200){
            ChipBean chip = new ChipBean();
            chip.setAmount(200);
            list.add(chip);
        }
        if (betMoney!=500){
            ChipBean chip = new ChipBean();
            chip.setAmount(500);
            list.add(chip);
        }
        if (betMoney!=1000){
            ChipBean chip = new ChipBean();
            chip.setAmount(1000);
            list.add(chip);
        }
        // If the editable amount equals the last used amount it is not added twice, and
        // editAmoutPos points at index 0, the first chip, which already holds that value.
        int amount = SpUtil.getInstance().getIntValue("amount", 5000);
        if (betMoney!=amount){
            ChipBean chip = new ChipBean();
            chip.setAmount(amount);
            list.add(chip);
            editAmoutPos = list.size() - 1;
        }else{
            editAmoutPos = 0;
        }
        return list;
    }

    /**
     * Resets the table after the winnings animation. Drop-zone counts go to 0, borders lose their
     * highlight, totals return to 0 and the mineBet labels go back to the area titles. Then the
     * CLOSE phase starts.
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
        betBolder1.setBackgroundResource(R.mipmap.bet_border_roller1);
        betBolder2.setBackgroundResource(R.mipmap.bet_border_roller5);
        betBolder3.setBackgroundResource(R.mipmap.bet_border_roller2);
        betBolder4.setBackgroundResource(R.mipmap.bet_border_roller6);
        betBolder5.setBackgroundResource(R.mipmap.bet_border_roller7);
        betBolder6.setBackgroundResource(R.mipmap.bet_border_roller7);
        betBolder7.setBackgroundResource(R.mipmap.bet_border_roller8);
        betBolder8.setBackgroundResource(R.mipmap.bet_border_roller8);
        totalBet1.setText("0");
        totalBet2.setText("0");
        totalBet3.setText("0");
        totalBet4.setText("0");
        totalBet5.setText("0");
        totalBet6.setText("0");
        totalBet7.setText("0");
        totalBet8.setText("0");
        totalBet1.setTag("0");
        totalBet2.setTag("0");
        totalBet3.setTag("0");
        totalBet4.setTag("0");
        totalBet5.setTag("0");
        totalBet6.setTag("0");
        totalBet7.setTag("0");
        totalBet8.setTag("0");
        mineBet1.setText(betTitle1.getText());
        mineBet2.setText(betTitle2.getText());
        mineBet3.setText(betTitle3.getText());
        mineBet4.setText(betTitle4.getText());
        mineBet5.setText(betTitle5.getText());
        mineBet6.setText(betTitle6.getText());
        mineBet7.setText(betTitle7.getText());
        mineBet8.setText(betTitle8.getText());
        
        // Only forgets the chip views; onWinnerChips has already removed them from the layout when
        // their flight ended.
        chipViews.clear();

        closeShaiguBoxAnimation();
    }


    // 关闭动画
    private void closeShaiguBoxAnimation() {
        setGameStatus(GAMESTATUS_CLOSE);
    }

    /**
     * Single entry point for phase changes. Repeating the current phase does nothing, and a
     * DRAWING request after DRAWED is ignored, so a late timer tick cannot restart the spin after
     * the result.
     */
    private void setGameStatus(int status) {
        if (status == gameStatus ) {return;}
        if(status==GAMESTATUS_DRAWING){
            if(gameStatus==GAMESTATUS_DRAWED){//开奖完成，再次通知正在开奖不处理
                return;
            }
        }
        gameStatus = status;
        switch (gameStatus) {
            case GAMESTATUS_PLAYING:
                // 开始下注
                isClose = false ;
                loToStartGameTips.setVisibility(View.GONE);
                loStartGameTips.setVisibility(View.VISIBLE);
                setReBetStatus(true);
                break;
            case GAMESTATUS_DRAWING:
                // 停止下注，开始开奖
                isClose = true ;
                // Unconfirmed chips are withdrawn as soon as betting stops.
                onBetClear();
                setReBetStatus(false);
                loStartGameTips.setVisibility(View.GONE);
                    if(gamemusic){
                            // A loop count of -1 repeats the spin sound until DRAWED or CLOSE
                            // stops it by its stream id.
                            lunPanZhuanMusic= mSoundPool.play (soundID.get(3), 1, 1, 0, -1, 1);
                    }
                // Endless linear spins: the wheel turns 720 degrees every 2600 ms, and the ball
                // turns 720 degrees the other way every 3600 ms.
                mAnimator = ObjectAnimator.ofFloat(vDrawPlayingZP, "rotation", 0, 360 * 2);
                mAnimator.setDuration(2600);
                mAnimator.setRepeatCount(ValueAnimator.INFINITE);
                mAnimator.setRepeatMode(ValueAnimator.RESTART);
                mAnimator.setInterpolator(new LinearInterpolator());
                mAnimator.start();
                mAnimator.setAutoCancel(true);

                mAnimatorBall = ObjectAnimator.ofFloat(vDrawPlayingBall,"rotation" ,360 * 2,0);
                mAnimatorBall.setDuration(3600);
                mAnimatorBall.setRepeatCount(ValueAnimator.INFINITE);
                mAnimatorBall.setRepeatMode(ValueAnimator.RESTART);
                mAnimatorBall.setInterpolator(new LinearInterpolator());
                mAnimatorBall.start();
                mAnimatorBall.setAutoCancel(true);
                break;
            case GAMESTATUS_DRAWED:

                isClose = true ;
               setReBetStatus(false);
               betAgain = false ;
               betClear = false ;
               loStartGameTips.setVisibility(View.GONE);
                // Stops the looping spin sound using the stream id saved when DRAWING began.
                if(mSoundPool!=null){
                     mSoundPool.stop(lunPanZhuanMusic);
                }
               if(gamemusic){
                    mSoundPool.play (soundID.get(4), 1, 1, 0, 0, 1);
               }

                // The animators exist only if DRAWING ran. They are created here when a result
                // comes without it, so the listeners below have something to attach to.
                if (mAnimator==null){
                    mAnimator = ObjectAnimator.ofFloat(vDrawPlayingZP, "rotation", 0, 360 * 2);
                    mAnimator.setAutoCancel(true);
                }
                if (mAnimatorBall == null) {
                    mAnimatorBall = ObjectAnimator.ofFloat(vDrawPlayingBall, "rotation", 360 * 2, 0);
                    mAnimatorBall.setAutoCancel(true);
                }
                // Falls back to "0" when the result list is empty; indexRe is that entry's slot in
                // resultIndexArray.
                String latestResult = "0" ;
                if (lastOpenResultList.size() > 0) {
                     latestResult = lastOpenResultList.get(0);
                }
                int indexRe = resultIndexArray.indexOf(latestResult);
                Random r = new Random();
                // The same random offset, 0 to 360, is added to both final angles. The ball's end
                // angle minus the wheel's end angle is therefore 360/37*indexRe - 1080 whatever
                // the offset, so only the resting angle varies.
                int rscore = r.nextInt(361);
                // When the current endless cycle ends, the wheel runs one more decelerating turn
                // from 0 to rscore+360 degrees over 3800 ms. removeAllListeners runs first so this
                // restart does not trigger itself again.
                mAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {}
                    @Override
                    public void onAnimationEnd(Animator animation) {
                         mAnimator.removeAllListeners();
                          mAnimator.setDuration(3800);
                          mAnimator.setFloatValues(0, rscore + 360f);
                          mAnimator.setRepeatCount(0);
                          mAnimator.setInterpolator(new DecelerateInterpolator());
                          mAnimator.start();
                    }
                    @Override
                    public void onAnimationCancel(Animator animation) {}

                    @Override
                    public void onAnimationRepeat(Animator animation) {}
                });
                // Same for the ball: a final decelerating turn over 3600 ms from 0 to the slot
                // angle minus 720 plus rscore.
                mAnimatorBall.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                             mAnimatorBall.removeAllListeners();
                             mAnimatorBall.setDuration(3600);
                             mAnimatorBall.setFloatValues(0, (float) (360.0 / resultIndexArray.size() * indexRe - 720.0) + rscore);
                             mAnimatorBall.setRepeatCount(0);
                             mAnimatorBall.setInterpolator(new DecelerateInterpolator());
                             mAnimatorBall.start();

                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                });
                // Lowering the repeat count of the running endless animators lets them finish
                // their current cycle and fire onAnimationEnd, which starts the final turns above.
                mAnimator.setRepeatCount(0);
                mAnimatorBall.setRepeatCount(0);
                // The result-panel wheel stops at 720 - 360/37*indexRe - 45 degrees. For result
                // "32" (slot 1) that is 720 - 9.73 - 45, about 665.3 degrees.
                mAnimatorBigZP = ObjectAnimator.ofFloat(loResultTipZP, "rotation", 0, 720 - (float) (360.0 / resultIndexArray.size()) * indexRe - 45);
                mAnimatorBigZP.setDuration(4000);
                mAnimatorBigZP.setRepeatCount(0);
                mAnimatorBigZP.setRepeatMode(ValueAnimator.RESTART);
                mAnimatorBigZP.setInterpolator(new DecelerateInterpolator());
                mAnimatorBigZP.start();
                loResultTips.setVisibility(View.VISIBLE);
                loResultTips.bringToFront();
                // MESSAGE_WHAT_HidenResult hides the result panel again 5 s later.
                if(mHandler!=null){
                    Message finishRes = Message.obtain();
                    finishRes.what = MESSAGE_WHAT_HidenResult;
                    if (mHandler!=null)  mHandler.sendMessageDelayed(finishRes,5000);
                }
                break;
            case MESSAGE_WHAT_HidenResult :
                loResultTips.setVisibility(View.GONE);
                break;
            // CLOSE shows the between-rounds tip with a four second countdown, clears all confirm
            // bubbles and reloads the round data; the end of the countdown reopens betting.
            case GAMESTATUS_CLOSE:
                // 封盘，第四秒计时提示下场游戏倒计时
                isClose = true ;
                setReBetStatus(false);
                setCoin(balance);
                if (mSoundPool!=null) mSoundPool.stop(lunPanZhuanMusic);
                loStartGameTips.setVisibility(View.GONE);
                loResultTips.setVisibility(View.GONE);
                loToStartGameTips.setVisibility(View.VISIBLE);
                tvToStartGameCountDown.setText("4");
                CommonUtil.startShakeByPropertyAnim(tvToStartGameCountDown, 0.6f, 1f, 16, 2000, 1);

                // Linear count from 4 to 0 over 4000 ms. The update callback can see 0 more than
                // once, but setGameStatus ignores a repeated PLAYING, so betting reopens only
                // once.
                ValueAnimator animator = ValueAnimator.ofInt(4, 0);
                animator.setInterpolator(null);
                animator.setDuration(4000);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int value = (int) animation.getAnimatedValue();
                        tvToStartGameCountDown.setText(value + "");
                        if (value == 0) {
                            isFinance  = false ;
                            isOpening = false ;
                            setGameStatus(GAMESTATUS_PLAYING);
                        }
                    }
                });
                animator.start();
                clearAllConfirm() ;
                loadData(false);
                break;
        }
    }

    // 5s的倒数提示
    private boolean last5 = false;
    private int editAmoutPos = 0;

    /**
     * Stream id of the looping spin sound, kept so DRAWED and CLOSE can stop it.
     */
    int lunPanZhuanMusic = 0 ;
    /**
     * True from DRAWING through CLOSE; together with isOpening, it makes onLotteryBet defer
     * incoming bets.
     */
    boolean isClose = false ;

    /**
     * Runs every second from the CountDownTimer; timeLast is the seconds left in the round. Below
     * mSealingTim the drawing starts, and within 5 s of sealing the countdown shakes once. If a
     * result was already handled while the betting tip still shows, the table is reset directly.
     * Example: 40 s left with sealing 10 shows 30, and the shake fires at 14 s left.
     */
    @SuppressLint("DefaultLocale")
    private void updateTimeUI() {
        long nowSeconds = (System.currentTimeMillis() / 1000);
        long timeLast = mFinishTime - nowSeconds ;
        if(timeLast < mSealingTim ) {
            last5  = false ;
            begainAnimationShaigu();
        } else {
            if(isFinance == false  ) {
                if(timeLast < (mSealingTim + 5 )) {
                    if(last5  == false ) {
                        CommonUtil.startShakeByPropertyAnim(tvStartGameCountDown, 0.6f, 1f, 16, 2000, 1);
                    }
                    last5  = true ;
                }
            } else {
                // 如果开奖结束了，没有收到表演结束消息，升值为结束
                if(loStartGameTips.getVisibility() == View.VISIBLE) {
                    closeAndReadyToBegain();
                }
            }
        }
        // Displays the betting seconds left, clamped at 0 after sealing.
        tvStartGameCountDown.setText(Math.max(timeLast - mSealingTim,0)+ "");
    }
    // 清空确认item里面的金币
    private void removeConfirmViewMoneyText() {
        for (int i = 0,len = confirmViews.size(); i < len; i++) {
            confirmViews.valueAt(i).findViewById(R.id.tvMoney).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Places one chip for a bet. The area key picks the drop zone and its total label, and unknown
     * keys fall back to the first zone. Start indexes 0 to 4 pick a top-five avatar; any other
     * start index uses the player view. Broadcast bets (isPreOrder false) add to the area total,
     * but local pending bets do not.
     */
    private void onChipStart(GameChipBean bet , boolean isPreOrder) {
        if (bet == null) return;
        View target = loBet1;
        TextView endTarget = totalBet1;
        switch (bet.getArea()) {
            case "点数_0":
                target = loBet1;
                endTarget = totalBet1;
                break;
            case "点数_1-12":
                target = loBet3;
                endTarget = totalBet3;
                break;
            case "点数_13-24":
                target = loBet5;
                endTarget = totalBet5;
                break;
            case "点数_25-36":
                target = loBet7;
                endTarget = totalBet7;
                break;
            case "点数_大":
                target = loBet6;
                endTarget = totalBet6;
                break;
            case "点数_小":
                target = loBet8;
                endTarget = totalBet8;
                break;
            case "颜色_红色":
                target = loBet2;
                endTarget = totalBet2;
                break;
            case "颜色_黑色":
                target = loBet4;
                endTarget = totalBet4;
                break;
            default:
                break;
        }

        View vStart = vPlayer;
        switch (bet.getStartViewIndex()) {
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
            default:
                break;
        }
        // 金额改变了，重新设置下tag 再做加法
        // The user's own pending chip is counted when the server broadcasts it back.
        if(isPreOrder == false) {
            // The tag holds the running total as a string; null or empty counts as 0, and a
            // decimal is truncated. Example: tag "1200" plus a 50 chip gives "1250", shown through
            // getCoin.
            int lastAmount = (int) Double.parseDouble(endTarget.getTag() == null ? "0" : endTarget.getTag().toString().length() > 0 ? endTarget.getTag().toString() : "0") ;
            int mCurUsritemGoldNamun = lastAmount + bet.getAmount() ;
            String iemAmount = "" + mCurUsritemGoldNamun;
            endTarget.setText(getCoin(iemAmount));
            endTarget.setTag(iemAmount);
        }

        //动画效果
        if(isPreOrder == false) {
            // The user's own broadcast chip is not drawn again, because it was drawn when placed
            // locally as a pending chip.
            if(bet.getUid().equals(AppConfig.getInstance().getUid()) == false) {
                addChipView(vStart, target, bet,true, 500,false);
            }
        } else {
            addChipView(vStart, target, bet,true,500,true);
        }

    }

    /**
     * Public entry used by the socket handlers and by onLotteryBetCach.
     */
    public  void  addChip(GameChipBean bet, boolean isPreOrder) {      onChipStart(bet ,isPreOrder);  }

    public void UpdateShowInfo(String info) {

    }


    /**
     * Handles a draw result; only the first message of a round is used. While the options are not
     * loaded, it retries itself every second up to four times, refreshing the balance each time.
     * Then it records the result, refreshes the top five, enters DRAWED and schedules the
     * sequence. Losing chips gather at 3.6 s, winning borders light at 4 s, chips move to winning
     * areas at 5 s and to winners at 6 s, and the table resets at 8 s.
     */
    public void onOpenAward(JSONObject openawardObject) {
        // 开奖中，不再处理新的开奖结果
        if(isOpening == true ) {
            return ;
        }
        // 获取用户余额
        loadBalanceData();
        // After four retries the message goes through even if the map is still empty, and the
        // counter is reset.
        if( waysLanguageMap.size() < 1 && repeatCount < 4) {
            repeatCount++;
            Handler  handler = new Handler();
            JSONObject openawardObjectc = openawardObject;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    onOpenAward(openawardObjectc);
                }
            }, 1000);
            return ;
        } else {
            repeatCount  = 0 ;
        }
        // Results for other lottery types are ignored here, after the retry logic.
        if (!openawardObject.getString("lotteryType").equals(getType())) return;

        String result = openawardObject.getString("result");
        lastOpenResultList = Arrays.asList(result.split(","));
        loadTop5Users();
        isFinance = true ;
        isOpening = true ;
        JSONArray winWays = openawardObject.getJSONArray("winWays");

        // 1.切到开奖状态，
        setGameStatus(GAMESTATUS_DRAWED);
        // 4秒后亮灯
        Message message1 = Message.obtain();
        message1.obj = (winWays);
        message1.what = MESSAGE_WHAT_UPDATERESULT;
        if (mHandler!=null) mHandler.sendMessageDelayed(message1,4000);
        // 5秒后开始移动房间人筹码 飞至开奖结果
        String SSWinWays =  winWays.toJSONString() ;
        ArrayList<String> WINWAYPowers =  new ArrayList<>();
        WINWAYPowers.add("点数_0") ;
        WINWAYPowers.add("颜色_红色") ;
        WINWAYPowers.add("点数_1-12") ;
        WINWAYPowers.add("颜色_黑色") ;
        WINWAYPowers.add("点数_13-24") ;
        WINWAYPowers.add("点数_大") ;
        WINWAYPowers.add("点数_25-36") ;
        WINWAYPowers.add("点数_小") ;
        // 未中奖的项目，播放扣金币动画
        if(SSWinWays.contains("点数_0") ==false) {
            Message message11 = Message.obtain();
            message11.obj = ("点数_0");
            message11.what = MESSAGE_WHAT_REMOVEFAILCHIP;
            if (mHandler!=null) mHandler.sendMessageDelayed(message11,3600);
            WINWAYPowers.remove("点数_0") ;
        }
        if(SSWinWays.contains("颜色_红色") ==false) {
            Message message11 = Message.obtain();
            message11.obj = ("颜色_红色");
            message11.what = MESSAGE_WHAT_REMOVEFAILCHIP;
            if (mHandler!=null) mHandler.sendMessageDelayed(message11,3600);
            WINWAYPowers.remove("颜色_红色") ;
        }
        if(SSWinWays.contains("点数_1-12") ==false) {
            Message message11 = Message.obtain();
            message11.obj = ("点数_1-12");
            message11.what = MESSAGE_WHAT_REMOVEFAILCHIP;
            if (mHandler!=null){mHandler.sendMessageDelayed(message11,3600);}
            WINWAYPowers.remove("点数_1-12") ;
        }
        if(SSWinWays.contains("颜色_黑色") ==false) {
            Message message11 = Message.obtain();
            message11.obj = ("颜色_黑色");
            message11.what = MESSAGE_WHAT_REMOVEFAILCHIP;
            if (mHandler!=null){mHandler.sendMessageDelayed(message11,3600);}
            WINWAYPowers.remove("颜色_黑色") ;
        }
        if(SSWinWays.contains("点数_13-24") ==false) {
            Message message11 = Message.obtain();
            message11.obj = ("点数_13-24");
            message11.what = MESSAGE_WHAT_REMOVEFAILCHIP;
            if (mHandler!=null){mHandler.sendMessageDelayed(message11,3600);}
            WINWAYPowers.remove("点数_13-24") ;
        }
        if(SSWinWays.contains("点数_大") ==false) {
            Message message11 = Message.obtain();
            message11.obj = ("点数_大");
            message11.what = MESSAGE_WHAT_REMOVEFAILCHIP;
            if (mHandler!=null){mHandler.sendMessageDelayed(message11,3600);}
            WINWAYPowers.remove("点数_大") ;
        }
        if(SSWinWays.contains("点数_25-36") ==false) {
            Message message11 = Message.obtain();
            message11.obj = ("点数_25-36");
            message11.what = MESSAGE_WHAT_REMOVEFAILCHIP;
            if (mHandler!=null){mHandler.sendMessageDelayed(message11,3600);}
            WINWAYPowers.remove("点数_25-36") ;
        }
        if(SSWinWays.contains("点数_小") ==false) {
            Message message11 = Message.obtain();
            message11.obj = ("点数_小");
            message11.what = MESSAGE_WHAT_REMOVEFAILCHIP;
            if (mHandler!=null){mHandler.sendMessageDelayed(message11,3600);}
            WINWAYPowers.remove("点数_小") ;
        }
        // 中奖区域，筹码飞入
        Message message =  Message.obtain();
        message.obj = (WINWAYPowers);
        message.what = MESSAGE_WHAT_ONWINNERCHIPSTOWINAREA;
        if (mHandler!=null) mHandler.sendMessageDelayed(message,5000);
    }

    /**
     * @method 失败筹码动画
     * @param way 下注类型
     */
    private void onChipPutTheFailed(String way) {
        try {
            int[] p = new int[2];
            View loChip = loBet1;
            int posChip = -1;
            switch (way) {
                case "点数_0":
                    posChip = 0;
                    break;
                case "颜色_红色":
                    posChip = 1;
                    break;
                case "点数_1-12":
                    posChip = 2;
                    break;
                case "颜色_黑色":
                    posChip = 3;
                    break;
                case "点数_13-24":
                    posChip = 4;
                    break;
                case "点数_大":
                    posChip = 5;
                    break;
                case "点数_25-36":
                    posChip = 6;
                    break;
                case "点数_小":
                    posChip = 7;
                    break;
            }

            switch (posChip) {
                case 0:
                    loChip = loBet1;
                    break;
                case 1:
                    loChip = loBet2;
                    break;
                case 2:
                    loChip = loBet3;
                    break;
                case 3:
                    loChip = loBet4;
                    break;
                case 4:
                    loChip = loBet5;
                    break;
                case 5:
                    loChip = loBet6;
                    break;
                case 6:
                    loChip = loBet7;
                    break;
                case 7:
                    loChip = loBet8;
                    break;
            }
            loChip.getLocationOnScreen(p);

            Random random = new Random();
            int[] tChip = new int[2];
            loGu.getLocationOnScreen(tChip);

            int tempi = 0 ;
            View cameraView1 = null ;
            for (View itemChipViewd: chipViews) {
                if((itemChipViewd.getTag()).equals(way)) {
                    cameraView1 = itemChipViewd ;
                    itemChipViewd.setTag("loGu");
                    int[] tempChipLoc = new int[2];
                    itemChipViewd.getLocationOnScreen(tempChipLoc);
                    // Offset from the chip's screen position to loGu's centre, applied with
                    // translationBy so it adds to the chip's earlier translation.
                    float xLengthd = (tChip[0] - tempChipLoc[0]) + loGu.getWidth()/2;
                    float yLengthd = (tChip[1] - tempChipLoc[1])+ loGu.getHeight()/2;
                    // Captures this chip's index in chipViews for the sound check in the listener.
                    int currentPosd = tempi ;
                    cameraView1.animate().translationXBy(xLengthd).translationYBy(yLengthd).setDuration(500).setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                        }
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            if(gamemusic) {
                                    // 最后一个筹码落地时播放音效
                                    if(currentPosd == (chipViews.size()- 1)) {
                                        mSoundPool.play(soundID.get(2), 1, 1, 0, 0, 1);
                                    }
                                }
                                itemChipViewd.setVisibility(View.GONE);
                        }
                        @Override
                        public void onAnimationCancel(Animator animation) {}
                        @Override
                        public void onAnimationRepeat(Animator animation) {}
                    }).start();
                }
                tempi ++ ;
            }
        } catch (Exception e) {

        }
    }

    /**
     * Calls within 300 ms of the last played sound are dropped, so many chips landing together
     * make one sound.
     */
    private void playAddChipMusic() {
        long time = System.currentTimeMillis();
        if(time - lastPlayAddChipTime < 300) return;
        lastPlayAddChipTime = time;
        if (gamemusic) mSoundPool.play(soundID.get(1), 1, 1, 0, 0, 1);
    }

    /**
     * @method 筹码动画效果
     * 开奖后把筹码分给中奖的前五名玩家，其余飞向自己
     */
    // 赢钱的赌注
    public void onWinnerChips() {
        int ChipsNamun = chipViews.size();
        int PalynamunNamun = winUsersArray.size() ;
        int typePalynamunCount = 0 ;
        int  currentChipCount = ChipsNamun / (PalynamunNamun + 1) ;
        int  chipMove = 0   ;
        View playerView = null;
        for (View itemChipView: chipViews) {
            if(chipMove == currentChipCount) {
                typePalynamunCount ++ ;
                chipMove = 0 ;
            }
            playerView = vPlayer;
            // 获取玩家赢钱
            if(typePalynamunCount < PalynamunNamun){
                JSONObject userWInfo = winUsersArray.get(typePalynamunCount);
                String WINUserID = userWInfo.getString("uid");
                int WINUserIDIndex = top5IDArray.indexOf(WINUserID);
                switch (WINUserIDIndex) {
                    case 0:
                        playerView = vTop1;
                        break;
                    case 1:
                        playerView = vTop2;
                        break;
                    case 2:
                        playerView = vTop3;
                        break;
                    case 3:
                        playerView = vTop4;
                        break;
                    case 4:
                        playerView = vTop5;
                        break;
                    default:
                        break;
                }
            }
            int[] chipLoc = new int[2];
            itemChipView.getLocationOnScreen(chipLoc);
            int[] startLoc = new int[2];
            playerView.getLocationOnScreen(startLoc);
            float xLength = startLoc[0] - chipLoc[0]  ;
            float yLength = startLoc[1] - chipLoc[1] ;
            View cameraView = itemChipView;
            int stype = chipMove;
            // The end sound plays when the last chip of each group lands, and every chip is
            // removed from its parent when its flight ends.
            cameraView.animate().translationXBy(xLength).translationYBy(yLength).setDuration(500).setInterpolator(new AccelerateInterpolator()).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }
                @Override
                public void onAnimationEnd(Animator animation) {
                    if(gamemusic) {
                            if(stype == (currentChipCount - 1)) {
                                mSoundPool.play(soundID.get(2), 1, 1, 0, 0, 1);
                            }
                        }
                    try{
                        if(cameraView != null ) {
                            cameraView.setVisibility(View.GONE);
                            if((ViewGroup)cameraView.getParent() != null) {
                                ((ViewGroup)cameraView.getParent()).removeView(cameraView);
                            }
                        }
                    } catch (Exception e) {

                    }
                }
                @Override
                public void onAnimationCancel(Animator animation) {}
                @Override
                public void onAnimationRepeat(Animator animation) {}
            }).start();
            chipMove ++ ;
        }
        // 生成结果表演
         if(mHandler!=null){
             Message finishRes = Message.obtain();
             finishRes.what = MESSAGE_WHAT_CLOSEANDREADYTOBEGAIN;
             mHandler.sendMessageDelayed(finishRes,2000);
         }
    }

    /**
     * @method 筹码动画效果
     * @param positionArray 中奖区域列表
     */
    // 开奖结果 筹码移动动画
    public void onWinnerChipsToWinArea(ArrayList<String> positionArray) {
        int positionNamun = positionArray.size();
        Random random = new Random();
        int tempi = 0 ;
        for (View itemChipView: chipViews) {
            String itemChipTag = (String) itemChipView.getTag();
            if( itemChipTag.equals("loGu")) {
                String selectIDs = positionArray.get(random.nextInt(positionNamun)) ;
                View selectView = loBet1 ;
                switch (selectIDs) {
                    case "点数_0":
                        selectView = loBet1;
                        break;
                    case "颜色_红色":
                        selectView = loBet2;
                        break;
                    case "点数_1-12":
                        selectView = loBet3;
                        break;
                    case "颜色_黑色":
                        selectView = loBet4;
                        break;
                    case "点数_13-24":
                        selectView = loBet5;
                        break;
                    case "点数_大":
                        selectView = loBet6;
                        break;
                    case "点数_25-36":
                        selectView = loBet7;
                        break;
                    case "点数_小":
                        selectView = loBet8;
                        break;
                }
                Integer payNamunNull = (Integer) selectView.getTag();
                if(payNamunNull == null ) { payNamunNull = 0 ; }
                if(payNamunNull == 0){
                    tempi ++ ;
                    continue;
                }
                int[] chipLoc = new int[2];
                selectView.getLocationOnScreen(chipLoc);
                int[] startLoc = new int[2];
                itemChipView.getLocationOnScreen(startLoc);
                float xLength = chipLoc[0] - startLoc[0]  ;
                float yLength = chipLoc[1] - startLoc[1] ;
                try{
                    // The random offset keeps the 24 dp chip inside the area. If an area is
                    // smaller than the chip, nextInt throws and the catch skips that chip.
                    xLength = xLength + random.nextInt (selectView.getWidth() - DpUtil.dp2px(24)); // 减去一个筹码的宽度
                    yLength = yLength + random.nextInt (selectView.getHeight() - DpUtil.dp2px(24)) ;// 减去一个筹码的宽度
                    int currentPos = tempi ;
                    itemChipView.animate().translationXBy(xLength).translationYBy(yLength).setDuration(500).setInterpolator(new AccelerateInterpolator()).setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            itemChipView.setVisibility(View.VISIBLE) ;
                        }
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            if(gamemusic) {
                                    if(currentPos == (chipViews.size()- 1)) {
                                        mSoundPool.play(soundID.get(1), 1, 1, 0, 0, 1);
                                    }
                                }
                                onMoneyChange(balance);
                        }
                        @Override
                        public void onAnimationCancel(Animator animation) {}
                        @Override
                        public void onAnimationRepeat(Animator animation) {}
                    }).start();
                } catch (Exception e) {

                }
            }
            tempi ++ ;
        }
    }

    /**
     * @method 将已下注的筹码放到对应区域
     * @param preChip 下注筹码
     */
    public void onAddChipToOrderedArea(GameChipBean preChip,boolean endMusic) {
        if (preChip == null) return;
        View target = loBet1;
        switch (preChip.getArea()) {
            case "点数_0":
                target = loBet1;
                break;
            case "点数_1-12":
                target = loBet3;
                break;
            case "点数_13-24":
                target = loBet5;
                break;
            case "点数_25-36":
                target = loBet7;
                break;
            case "点数_大":
                target = loBet6;
                break;
            case "点数_小":
                target = loBet8;
                break;
            case "颜色_红色":
                target = loBet2;
                break;
            case "颜色_黑色":
                target = loBet4;
                break;
            default:
                break;
        }

        View _chip = loGu;// 事实为模拟源/虚拟的
        addChipView(_chip, target, preChip,endMusic, 0,false);
    }

    /**
     * Dispatches the delayed steps. Bets deferred from both onLotteryBet and onLotteryBetCach come
     * back through onLotteryBet, and the win-area step schedules the winner step one second later.
     */
    private final Handler.Callback mCallback = (Message message) -> { int msgType = message.what;
         switch (msgType) {
             case MESSAGE_WHAT_REMOVEFAILCHIP:
                 onChipPutTheFailed((String)message.obj) ;
                 break;
             case MESSAGE_WHAT_ONLOTTERYBET:
                 JSONObject preChip = (JSONObject) message.obj;
                 onLotteryBet(preChip) ;
                  break;
             case MESSAGE_WHAT_CLOSEANDREADYTOBEGAIN:
                  closeAndReadyToBegain() ;
                  break;
             case MESSAGE_WHAT_HidenResult:
                  loResultTips.setVisibility(View.GONE);
                  break;
             case MESSAGE_WHAT_ONWINNERCHIPSTOWINAREA:
                 ArrayList<String> positionIds = (ArrayList<String>) message.obj ;
                 onWinnerChipsToWinArea(positionIds);
                 if(this.mHandler!=null) this.mHandler.sendEmptyMessageDelayed(MESSAGE_WHAT_ONWINNERCHIPS, 1000) ;
                  break;
             case MESSAGE_WHAT_ONWINNERCHIPS:
                 onWinnerChips() ;  // 播放赢钱金额移动过程
                  break;
             case MESSAGE_WHAT_UPDATERESULT:
                 JSONArray winWays = (JSONArray) message.obj;
                 // 2.显示开奖结果
                 if(lastOpenResultListAdapter != null &&  lastOpenResultList != null && lastOpenResultList.size() > 0) {
                     lastOpenResultListAdapter.setList(lastOpenResultList);
                 }
                 // Switches the border of each winning area to its selected image.
                 for (int i = 0; i < winWays.size(); i++) {
                      String way = winWays.getString(i);
                      if(way.equals("点数_0")) {
                          betBolder1.setBackgroundResource(R.mipmap.bet_border_roller1_selected);
                      }
                      else if(way.equals("颜色_红色")) {
                          betBolder2.setBackgroundResource(R.mipmap.bet_border_roller5_selected);
                      } else if(way.equals("点数_1-12")) {
                          betBolder3.setBackgroundResource(R.mipmap.bet_border_roller2_selected);
                      } else if(way.equals("颜色_黑色")) {
                          betBolder4.setBackgroundResource(R.mipmap.bet_border_roller6_selected);
                      } else if(way.equals("点数_13-24")) {
                          betBolder5.setBackgroundResource(R.mipmap.bet_border_roller7_selected);
                      } else if(way.equals("点数_大")) {
                          betBolder6.setBackgroundResource(R.mipmap.bet_border_roller7_selected);
                      } else if(way.equals("点数_25-36")) {
                          betBolder7.setBackgroundResource(R.mipmap.bet_border_roller8_selected);
                      } else if(way.equals("点数_小")) {
                          betBolder8.setBackgroundResource(R.mipmap.bet_border_roller8_selected);
                      }
                 }
                 // 类型 10 28 29 30 31 加载全部开奖资料，其余只加载 "4"
                 if(getType() != null ) {
                         boolean last = (getType()).equals("10");
                         last |=getType().equals("28");
                         last |=getType().equals("29");
                         last |=getType().equals("30");
                         last |=getType().equals("31");
                         if(last) {
                             loadKJZLData(0);
                         }
                         else {
                             loadKJZLData("4",0);
                         }
                 } else {
                     loadKJZLData("4",0);
                 }
                 loadTZJLData(1);
                  break;
         }
    // Returning true marks every message as handled.
    return true;
    } ;


    /**
     * Wraps mCallback. onDestroy sets it to null, so every sender checks it first.
     */
    private Handler mHandler = new WeakRefHandler( mCallback );

    /**
     * @method 整个筹码动画的入口
     * @param sView 起点view
     * @param cView 目标区域view
     * @param preChip 下注方案
     * @param endMusic 动画结束是否播放音效
     * @param durTimer 动画时长
     * @param preOrder 是否为待确认的下注
     */
    public void addChipView(View sView, View cView, GameChipBean preChip,boolean endMusic,long durTimer,boolean preOrder) {
        int[] tChip = new int[2];
        cView.getLocationOnScreen(tChip);

        int[] startLoc = new int[2];
        sView.getLocationOnScreen(startLoc);

        // Screen-space distance from the start view to the target's top-left corner.
        float xLength = tChip[0] - startLoc[0];
        float yLength = tChip[1] - startLoc[1];

        // 生成筹码
        Random random = new Random();
        View cameraView = makeChipLayout(preChip);
        RelativeLayout.LayoutParams chipParams = new RelativeLayout.LayoutParams(DpUtil.dp2px(24), DpUtil.dp2px(24));
        chipParams.topMargin = sView.getTop();
        chipParams.leftMargin = sView.getLeft();
        cameraView.setLayoutParams(chipParams);
        loGameRoot.addView(cameraView);
        cameraView.setTag(preChip.getArea() );
        chipViews.add(cameraView);
        if(preOrder ==  true ){
             chipViewsPreOrder.add(cameraView);
        }
        try{
            // The random part keeps the whole chip inside the target. If the target is smaller
            // than the chip, nextInt throws, the catch drops the animation, and the chip stays at
            // its start uncounted.
            xLength = xLength + random.nextInt (cView.getWidth() - DpUtil.dp2px(24)); // 减去一个筹码的宽度
            yLength = yLength + random.nextInt (cView.getHeight()-DpUtil.dp2px(24)) ;// 减去一个筹码的宽度
            // 动画
            cameraView.animate().translationX(xLength).translationY(yLength).setDuration(durTimer).setInterpolator(new AccelerateInterpolator()).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }
                @Override
                public void onAnimationEnd(Animator animation) {
                    if(gamemusic && endMusic) {
                            playAddChipMusic();
                    }
                    Integer payNamunNull = (Integer) cView.getTag();
                    if(payNamunNull == null ) { payNamunNull = 0 ; }
                    payNamunNull = payNamunNull  + 1;
                    cView.setTag(payNamunNull);
                    // 每个区域最多保留30个筹码
                    if(payNamunNull > 30) {
                        // Only the first match, the oldest chip of this area, is taken, so each
                        // landing over the cap removes exactly one chip.
                        ArrayList<View> remove_items = new ArrayList<>();
                        for (View itemChipView: chipViews) {
                            if(preChip.getArea().equals(itemChipView.getTag())) {
                                cView.setTag(payNamunNull - 1);
                                remove_items.add(itemChipView);
                                break;
                            }
                        }
                        for (View itemCView: remove_items) {
                             loGameRoot.removeView(itemCView);
                             chipViews.remove(itemCView);
                        }
                        remove_items.clear();
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {}

                @Override
                public void onAnimationRepeat(Animator animation) {}
            }).start();

        } catch (Exception e) {

        }

    }

    // 生成筹码view
    public View makeChipLayout(GameChipBean chip) {
        // Inflates one chip that shows its amount over the chip's background resource.
        View chipView = LayoutInflater.from(mContext).inflate(R.layout.layoutchip, null);
        ((TextView) chipView.findViewById(R.id.tv_amount)).setText("" + chip.getAmount());
        chipView.setBackgroundResource(chip.getResId());
        return chipView;
    }

    /**
     * Opens the result history dialog for this type from an audience or anchor room; other hosts
     * get nothing.
     */
    private void HistoryBet() {
        if (mContext instanceof LiveAudienceActivity) {
            LotteryResHistoryFragment histroy = new LotteryResHistoryFragment();
            histroy.setType(getType());
            histroy.show(((LiveAudienceActivity) mContext).getSupportFragmentManager(), "LotteryResHistory");
        } else if (mContext instanceof LiveAnchorActivity) {
            LotteryResHistoryFragment histroy = new LotteryResHistoryFragment();
            histroy.setType(getType());
            histroy.show(((LiveAnchorActivity) mContext).getSupportFragmentManager(), "LotteryResHistory");
        }
    }

    // 生成并放置确认view
    public View makeConfirmView(View chipView) {
        View confirmView = confirmViews.get(chipView.getId()) ;
        if (confirmView == null ) {
            confirmView = LayoutInflater.from(mContext).inflate(R.layout.layoutliveconfirm, null);
            confirmViews.put(chipView.getId(),confirmView);
            int[] l = new int[2];
            chipView.getLocationInWindow(l);


            // If the bubble's right edge, estimated as the box's left plus 65 dp, would pass the
            // screen width, a fixed 8 dp shift replaces centring. Example at 3 px per dp with a
            // 100 px box: offsetLeft is -50 + 63 = 13 px, and leftMargin is the box's left minus
            // 37 px.
            int rightBottomContentMaxLeft = l[0] + DpUtil.dp2px(65);
            int offsetLeft = -chipView.getWidth()/2  + DpUtil.dp2px(21);
            if(rightBottomContentMaxLeft > DisplayHelper.getScreenWidthPix(mContext)) {
                offsetLeft = DpUtil.dp2px(8);
            }

            RelativeLayout.LayoutParams chipParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            // The vertical anchor is the box's centre in window coordinates, lifted by 110 dp and
            // by loRecorddheight.
            int topMargin = l[1] + chipView.getHeight()/2;

            topMargin = topMargin - DpUtil.dp2px(110) - loRecorddheight;
            chipParams.topMargin = topMargin;
            int leftMargin = l[0] - offsetLeft - DpUtil.dp2px(8);
            chipParams.leftMargin = leftMargin;
            confirmView.setLayoutParams(chipParams);
            loContent.addView(confirmView);
        }
        // 隐藏上一个确认按钮
        if(ivConfirmCancel!=null){
            ivConfirmCancel.setVisibility(View.INVISIBLE);
        }
        if(ivConfirmSure!=null){
            ivConfirmSure.setVisibility(View.INVISIBLE);
        }
        ImageView ivCancel = confirmView.findViewById(R.id.ivCancel);
        ImageView ivSure = confirmView.findViewById(R.id.ivSure);
        ivConfirmCancel = ivCancel;
        ivConfirmSure = ivSure;
        ivCancel.setVisibility(View.VISIBLE);
        ivSure.setVisibility(View.VISIBLE);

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

        return confirmView;
    }

    @Override
    public  void setTypeAndLiveID(String type, String liveUid) {
        mType = type; mLiveUid = liveUid;  }
    @Override
    public  boolean canCancel() {    return false; }

    /**
     * True while a Betting request is in flight; onBetPush returns at once until the callback
     * clears it.
     */
    private boolean isCallback = false;

    /**
     * Confirm bubbles keyed by bet-box view id. clearAllConfirm empties it, and onBetClear prunes
     * entries whose total is zero.
     */
    public SparseArray<View> confirmViews = new SparseArray<>();

    @Override
    public JSONObject getData() {
        return mData;
    }

    @Override
    public int getDialogStyle() {
        return R.style.dialog2;
    }

    @Override
    public  int getLayoutId() {
        return R.layout.dialog_sub_lottery5;
    }

    @Override
    public String getType() {
        return mType;
    }

    /**
     * Strip of recent results; showView gives it a new adapter on every load.
     */
    private RecyclerView mLastResultView;

    /**
     * Binds the views and listeners, loads the sounds and the chip list, then fetches the round
     * and the top five. It also sets LiveActivity.LotteryAwardDelayTime to 1500, reset to 0 in
     * onDestroy, and posts a BetStatus of "0" on EventBus.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        LiveActivity.LotteryAwardDelayTime = 1500 ;
        hidenWindowNotification = true ;
        betStatus = new BetStatus();
        betStatus.setStatus("0");
        EventBus.getDefault().post(betStatus);
        loContent = mRootView.findViewById(R.id.loContent);
        loStartGameTips = mRootView.findViewById(R.id.loStartGameTips);
        mloGameHistorys = mRootView.findViewById(R.id.loGameHistorys);
        loResultTips = mRootView.findViewById(R.id.loResultTips);
        loResultTipZP = mRootView.findViewById(R.id.loResultTipZP);
        loToStartGameTips = mRootView.findViewById(R.id.loToStartGameTips);
        tvToStartGameCountDown = mRootView.findViewById(R.id.tvToStartGameCountDown);
        tvStartGameCountDown = mRootView.findViewById(R.id.tvStartGameCountDown);

        tvReBet = mRootView.findViewById(R.id.tvReBet);
        tvReBet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A clone is passed because onLotteryRebet clears bets before looping over its
                // argument. Passing bets itself would leave nothing to replay.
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

        totalBet1 = mRootView.findViewById(R.id.totalBet1);
        totalBet2 = mRootView.findViewById(R.id.totalBet2);
        totalBet3 = mRootView.findViewById(R.id.totalBet3);
        totalBet4 = mRootView.findViewById(R.id.totalBet4);
        totalBet5 = mRootView.findViewById(R.id.totalBet5);
        totalBet6 = mRootView.findViewById(R.id.totalBet6);
        totalBet7 = mRootView.findViewById(R.id.totalBet7);
        totalBet8 = mRootView.findViewById(R.id.totalBet8);

        mineBet1 = mRootView.findViewById(R.id.mineBet1);
        mineBet2 = mRootView.findViewById(R.id.mineBet2);
        mineBet3 = mRootView.findViewById(R.id.mineBet3);
        mineBet4 = mRootView.findViewById(R.id.mineBet4);
        mineBet5 = mRootView.findViewById(R.id.mineBet5);
        mineBet6 = mRootView.findViewById(R.id.mineBet6);
        mineBet7 = mRootView.findViewById(R.id.mineBet7);
        mineBet8 = mRootView.findViewById(R.id.mineBet8);

        betTitle1 = mRootView.findViewById(R.id.betTitle1);
        betTitle2 = mRootView.findViewById(R.id.betTitle2);
        betTitle3 = mRootView.findViewById(R.id.betTitle3);
        betTitle4 = mRootView.findViewById(R.id.betTitle4);
        betTitle5 = mRootView.findViewById(R.id.betTitle5);
        betTitle6 = mRootView.findViewById(R.id.betTitle6);
        betTitle7 = mRootView.findViewById(R.id.betTitle7);
        betTitle8 = mRootView.findViewById(R.id.betTitle8);

        betRate1 = mRootView.findViewById(R.id.betRate1);
        betRate2 = mRootView.findViewById(R.id.betRate2);
        betRate3 = mRootView.findViewById(R.id.betRate3);
        betRate4 = mRootView.findViewById(R.id.betRate4);
        betRate5 = mRootView.findViewById(R.id.betRate5);
        betRate6 = mRootView.findViewById(R.id.betRate6);
        betRate7 = mRootView.findViewById(R.id.betRate7);
        betRate8 = mRootView.findViewById(R.id.betRate8);

        vTop1 = mRootView.findViewById(R.id.vTop1);
        vTop2 = mRootView.findViewById(R.id.vTop2);
        vTop3 = mRootView.findViewById(R.id.vTop3);
        vTop4 = mRootView.findViewById(R.id.vTop4);
        vTop5 = mRootView.findViewById(R.id.vTop5);
        topImgViews.add(vTop1) ;
        topImgViews.add(vTop2) ;
        topImgViews.add(vTop3) ;
        topImgViews.add(vTop4) ;
        topImgViews.add(vTop5) ;
        betBolder1 = mRootView.findViewById(R.id.betBolder1);
        betBolder2 = mRootView.findViewById(R.id.betBolder2);
        betBolder3 = mRootView.findViewById(R.id.betBolder3);
        betBolder4 = mRootView.findViewById(R.id.betBolder4);
        betBolder5 = mRootView.findViewById(R.id.betBolder5);
        betBolder6 = mRootView.findViewById(R.id.betBolder6);
        betBolder7 = mRootView.findViewById(R.id.betBolder7);
        betBolder8 = mRootView.findViewById(R.id.betBolder8);

        betBolder1.setOnClickListener(this);
        betBolder2.setOnClickListener(this);
        betBolder3.setOnClickListener(this);
        betBolder4.setOnClickListener(this);
        betBolder5.setOnClickListener(this);
        betBolder6.setOnClickListener(this);
        betBolder7.setOnClickListener(this);
        betBolder8.setOnClickListener(this);


        // 筹码列表左右滚动
        ivLeftChip = mRootView.findViewById(R.id.ivLeftChip);
        ivRightChip = mRootView.findViewById(R.id.ivRightChip);
        ivLeftChip.setOnClickListener(this);
        ivRightChip.setOnClickListener(this);
        mRootView.findViewById(R.id.btn_close).setOnClickListener(this);

        mRootView.findViewById(R.id.tv_history_records).setOnClickListener( (v)->{
            if (mContext instanceof LiveAudienceActivity) {
                new MyBetFragment().show(((LiveAudienceActivity)mContext).getSupportFragmentManager(),"MyBetFragment");
            }
            else if (mContext instanceof LiveAnchorActivity) {
                new MyBetFragment().show(((LiveAnchorActivity)mContext).getSupportFragmentManager(),"MyBetFragment");
            }
        });

        initMusic() ;
        gamemusic = SpUtil.getInstance().getBooleanValue("gamemusic",true);
        vMusic = mRootView.findViewById(R.id.vMusic);
        vMusic.setImageResource(gamemusic?R.mipmap.game_music_open:R.mipmap.game_music_close);
        vMusic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gamemusic  = !gamemusic ;
                SpUtil.getInstance().setBooleanValue("gamemusic",gamemusic);
                vMusic.setImageResource(gamemusic?R.mipmap.game_music_open:R.mipmap.game_music_close);
            }
        });
        mRootView.findViewById(R.id.money).setOnClickListener(v -> {
            ChargeActivity.forward(mContext);
        });

        vDrawPlayingZP = mRootView.findViewById(R.id.vDrawPlayingZP);
        vDrawPlayingBall = mRootView.findViewById(R.id.vDrawPlayingBall);
        vPlayer = mRootView.findViewById(R.id.vPlayer);
        loGameRoot = mRootView.findViewById(R.id.loGameRoot);
        loGu = mRootView.findViewById(R.id.loGu);
        mMoneyView = mRootView.findViewById(R.id.money);
        recyclerViewChip = mRootView.findViewById(R.id.recyclerViewChip);
        //laster
       mLastResultView = mRootView.findViewById(R.id.lastRecyclerView);
       mLastResultView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
       // Placeholder adapter over an empty list until showView installs one built from lastResult.
       LotteryResultBetAdapter lastResultAdapter = new LotteryResultBetAdapter(mContext, getType(), mLastResultList);
       mLastResultView.setAdapter(lastResultAdapter);
        //chips
        recyclerViewChip = mRootView.findViewById(R.id.recyclerViewChip);
        recyclerViewChip.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        // The chip list is built before setEditAmoutPos runs, because getChipList sets
        // editAmoutPos.
        chipAdapter = new GameChipAdapter(0,getChipList());
        chipAdapter.setEditAmoutPos(editAmoutPos);
        recyclerViewChip.setAdapter(chipAdapter);

        chipAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //当点击的位置也是选中的位置的时候，才去修改金额
                if (position==editAmoutPos){
                    if (chipAdapter.getCurrentPos()==editAmoutPos){
                        showAmountDialog();
                    }
                }
                chipAdapter.setCurrentPos(position);
                SpUtil.getInstance().setIntValue("current_position",position);
            }
        });

        mLastResultView.setOnTouchListener((view,motionEvent)->{
            return onHistoryTouch(view,motionEvent);
        });
        mloGameHistorys.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HistoryBet();
            }
        });

        mSealingTim = 0;
        loadData(true);
        loadTop5Users();
    }

    /**
     * Lifting a finger on the last-results strip opens the history dialog and consumes the event;
     * other actions pass through.
     */
    boolean onHistoryTouch(View view, MotionEvent motionEvent) {
        int action = motionEvent.getAction();

        switch(action) {
            case MotionEvent.ACTION_UP:
                HistoryBet() ;
                return true;
        }
        return false;
    }

    /**
     * Allows up to four streams at once. On failure the exception is swallowed and the pool may
     * stay unset.
     */
    private void initMusic() {
        try {
            mSoundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 5);
            soundID.put(1, mSoundPool.load(mContext, R.raw.game_addchip, 1));
            soundID.put(2, mSoundPool.load(mContext, R.raw.game_closechip, 1));
            soundID.put(3, mSoundPool.load(mContext, R.raw.game_zp_begain, 1));
            soundID.put(4, mSoundPool.load(mContext, R.raw.game_zp_finish, 1));
        } catch (Exception e) {
        }
    }

    // 获取用户余额
    private void loadBalanceData() {
        HttpUtil.getBetViewInfo(getType(), mLiveUid, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    double mGold = JSON.parseObject(info[0]).getDouble("left_coin");
                    balance = String.format(Locale.ENGLISH, "%.2f", mGold / 10);
                }
            }
        });
    }

    /**
     * Loads the round. On success, mData is replaced and showView runs; the first load also builds
     * the areas. A nonzero code is shown as a toast. Later reloads also refresh bet records and
     * draw data; those calls run right after the request is sent, not in its callback.
     */
    private void loadData(boolean first) {
        HttpUtil.getBetViewInfo(getType(), mLiveUid, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    mData = JSON.parseObject(info[0]);
                    showView(first);
                } else {
                    ToastUtils.show(msg);
                    FragmentManager fragmentManager = null;
                    if (mContext instanceof LiveAudienceActivity) {
                        fragmentManager = ((LiveAudienceActivity) mContext).getSupportFragmentManager();
                    } else if (mContext instanceof LiveAnchorActivity) {
                        fragmentManager = ((LiveAnchorActivity) mContext).getSupportFragmentManager();
                    }
                    if (fragmentManager != null) {
                        try {
                            SubLotteryFragment5.this.getActivity();
                        } catch (Exception e) {
                        }
                    }
                }
            }
        });
        if (!first) {
            loadTZJLData(1);
            loadKJZLData(0);
        }
    }

    // 加载前五名玩家
    private void loadTop5Users() {
        HttpUtil.getBetTop5Info(getType(), mLiveUid, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0 && info != null && info.length > 0) {
                    top5IDArray.clear();
                    for (int i = 0; i < info.length; i++) {
                        if (i < 5) {
                            JSONObject userInfo = JSON.parseObject(info[i]);
                            String uid = String.valueOf(userInfo.getLongValue("uid"));
                            top5IDArray.add(uid);
                            String photo = userInfo.getString("photo");
                            CircleImageView avatarView = topImgViews.get(i);
                            if (photo != null && photo.length() > 3) {
                                if (mContext != null && SubLotteryFragment5.this.getActivity() != null
                                        && !SubLotteryFragment5.this.getActivity().isDestroyed()) {
                                    ImgLoader.displayAvatar(photo, avatarView);
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    @SuppressLint("DefaultLocale")
    private void showView(boolean itemFirst) {
        if(itemFirst) {
            updateDestInfo();
        }

        try {

            mWay = parseKey(mData,"name");
            mSealingTim = mData.getInteger("sealingTim");
            betLeftTime = mData.getInteger("time");

            //时间中包含着倒记时计算
            mFinishTime = (System.currentTimeMillis() / 1000) + betLeftTime;
            if (mTimer != null) {    mTimer.cancel();   }
            mTimer = new CountDownTimer(betLeftTime * 1000, 1000) {
                @Override
                public void onFinish() { }

                @SuppressLint("DefaultLocale")
                @Override
                public void onTick(long leftTime) {
                    long nowTime = (System.currentTimeMillis() / 1000);
                    // The time passed to an open betting confirm dialog is the betting time left,
                    // excluding the sealing window.
                    String timeStr = TimeUtil.secToTime((int) (mFinishTime - nowTime - mSealingTim));
                    FragmentManager fragmentManager = null;
                    if (mContext instanceof LiveAudienceActivity) {
                        fragmentManager = ((LiveAudienceActivity) mContext).getSupportFragmentManager();
                    } else if (mContext instanceof LiveAnchorActivity) {
                        fragmentManager = ((LiveAnchorActivity) mContext).getSupportFragmentManager();
                    }
                    if (bettingConfirmFragment != null &&  bettingConfirmFragment.isAdded() && fragmentManager.findFragmentByTag("BettingConfirm") != null ) {
                        bettingConfirmFragment.onTimer(mData, timeStr);
                    }
                    updateTimeUI() ;
                }
            };
            mTimer.start();
            //历史记录
            onLoadHistroy();

            // 上局结果
            String lastResult = parseKey(mData.getJSONObject("lastResult"),"open_result");
            List<String> list = new ArrayList<>(Arrays.asList(lastResult.split(",")));
            mLastResultView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            lastOpenResultListAdapter = new LotteryResultBetAdapter(mContext, getType(), list);
            mLastResultView.setAdapter(lastOpenResultListAdapter);
            // On the first load the wheel snaps with zero duration to minus the slot angle; for a
            // last result of "32" that is about -9.73 degrees.
            if ( list.size() > 0 && itemFirst) {
                String latestResult = list.get(0);
                int indexRe = resultIndexArray.indexOf(latestResult);
                mAnimator = ObjectAnimator.ofFloat(vDrawPlayingZP, "rotation" ,0, -(float) (360.0 / resultIndexArray.size() * indexRe * 1.0));
                mAnimator.setDuration(0);
                mAnimator.setRepeatCount(0);
                mAnimator.setRepeatMode(ValueAnimator.RESTART);
                mAnimator.setInterpolator(new LinearInterpolator());
                mAnimator.start();
                mAnimator.setAutoCancel(true);
            }
            // 设置余额
            double mGold = mData.getDouble("left_coin");
            balance = String.format(Locale.ENGLISH,"%.2f",mGold/10);
            setCoin(balance);
            AppConfig.getInstance().getUserBean().setCoin("" + mGold);
        } catch (Exception e)
        {   }

    }

    // 设置下注方式
    private  void updateDestInfo () {
        setReBetStatus(true);
        JSONArray ways = mData.getJSONArray("ways");
        for (int i = 0, len = ways.size(); i < len; i++) {
            JSONObject obj = ways.getJSONObject(i);
            obj.getString("name");
             JSONArray list = obj.getJSONArray("options");
            for (int j = 0, len2 = list.size(); j < len2; j++) {
                JSONObject optionObj = (JSONObject) list.get(j);
                String title = optionObj.getString("title");
                String itemLanuage =  optionObj.getString("st");
                waysLanguageMap.put(title,itemLanuage);
                String value = optionObj.getString("value");
                String betall = optionObj.getString("betall");
                String betmine = optionObj.getString("betmine");
                JSONArray betlist = optionObj.getJSONArray("betlist");
                // A fresh bean per option; onBetClick works on clones of it and sets the amount on
                // the clone.
                LotteryOptionBean lotteryOptionBean = JSON.parseObject(list.getString(j), LotteryOptionBean.class);
                View countBg = null ;
                if(title != null && title.equals("点数_0")) {
                    countBg = betBolder1;
                    totalBet1.setText(getCoin(betall));
                    totalBet1.setTag(betall);
                    betTitle1.setText(itemLanuage);
                    betRate1.setText("X" + value);
                    betBolder1.setTag(lotteryOptionBean);
                    mineBet1.setText(itemLanuage);
                }

                else if(title != null && title.equals("颜色_红色")) {
                    countBg = betBolder2;
                    totalBet2.setText(getCoin(betall));
                    totalBet2.setTag(betall);
                    betTitle2.setText(itemLanuage);
                    betRate2.setText("X" + value);
                    betBolder2.setTag(lotteryOptionBean);
                    mineBet2.setText(itemLanuage);
                } else if(title != null && title.equals("点数_1-12")) {
                    totalBet3.setText(getCoin(betall));
                    totalBet3.setTag(betall);
                    countBg = betBolder3;
                    betTitle3.setText(itemLanuage);
                    betRate3.setText("X" + value);
                    betBolder3.setTag(lotteryOptionBean);
                    mineBet3.setText(itemLanuage);
                } else if(title != null && title.equals("颜色_黑色")) {
                    countBg = betBolder4;
                    totalBet4.setText(getCoin(betall));
                    totalBet4.setTag(betall);
                    betTitle4.setText(itemLanuage);
                    betRate4.setText("X" + value);
                    betBolder4.setTag(lotteryOptionBean);
                    mineBet4.setText(itemLanuage);
                } else if(title != null && title.equals("点数_13-24")) {
                    countBg = betBolder5;
                    totalBet5.setText(getCoin(betall));
                    totalBet5.setTag(betall);
                    betTitle5.setText(itemLanuage);
                    betRate5.setText("X" + value);
                    betBolder5.setTag(lotteryOptionBean);
                    mineBet5.setText(itemLanuage);
                } else if(title != null && title.equals("点数_大")) {
                    countBg = betBolder6;
                    totalBet6.setText(getCoin(betall));
                    totalBet6.setTag(betall);
                    betTitle6.setText(itemLanuage);
                    betRate6.setText("X" + value);
                    betBolder6.setTag(lotteryOptionBean);
                    mineBet6.setText(itemLanuage);
                } else if(title != null && title.equals("点数_25-36")) {
                    countBg = betBolder7;
                    totalBet7.setText(getCoin(betall));
                    totalBet7.setTag(betall);
                    betTitle7.setText(itemLanuage);
                    betRate7.setText("X" + value);
                    betBolder7.setTag(lotteryOptionBean);
                    mineBet7.setText(itemLanuage);
                } else if(title != null && title.equals("点数_小")) {
                    countBg = betBolder8;
                    totalBet8.setText(getCoin(betall));
                    totalBet8.setTag(betall);
                    betTitle8.setText(itemLanuage);
                    betRate8.setText("X" + value);
                    betBolder8.setTag(lotteryOptionBean);
                    mineBet8.setText(itemLanuage);
                }

                // 已下注金额
                int betallNamun = Integer.valueOf(betmine);
                // Only a positive betmine on one of the eight known areas restores a confirmed bet
                // and its bubble.
                if(betallNamun > 0 && countBg != null){
                    // 设置数据
                    ArrayList<LotteryOptionBean> preChip = betOrderList.get(countBg.getId()) ;
                    if(preChip == null ) {
                        preChip = new ArrayList<>() ;
                    }
                    lotteryOptionBean.setAmount(betallNamun);
                    preChip.add(lotteryOptionBean) ;
                    betOrderList.put(countBg.getId(),preChip) ;
                    // 生成确定View
                    View confirmView = makeConfirmView(countBg) ;
                    confirmView = setupConfirmView(confirmView) ;
                    ivConfirmCancel.setVisibility(View.INVISIBLE);
                    ivConfirmSure.setVisibility(View.INVISIBLE);
                }

                if(betlist != null ) {
                      for (Object cashItem: betlist) {
                          GameChipBean chipBean = new GameChipBean();chipBean.setAmount((Integer.valueOf(cashItem.toString())));
                          chipBean.setArea(title);
                          // A sound is requested only when betlist has a single entry.
                          onAddChipToOrderedArea(chipBean,betlist.size() - 1 == 0);
                      }
                }
            }
        }
    }

    /**
     * Tears down in order. Pending handler messages are dropped and mHandler is nulled, so no
     * delayed step runs, and the timer and spins stop. gamemusic is cleared before the pool is
     * released, so animation callbacks that check it skip playing. Finally the pending
     * getBetViewInfo request is cancelled and any LotteryBetFragment is dismissed.
     */
    @Override
    public void onDestroy() {
        LiveActivity.LotteryAwardDelayTime = 0 ;
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
        if (mTimer != null) { mTimer.cancel(); }
        if (mAnimator != null) { mAnimator.removeAllListeners(); mAnimator.cancel(); }
        if (mAnimatorBall != null) { mAnimatorBall.removeAllListeners(); mAnimatorBall.cancel(); }
        gamemusic  = false  ;
        mSoundPool.autoPause();
        mSoundPool.release() ;
        mSoundPool = null ;
        HttpUtil.cancel("getBetViewInfo");

        FragmentManager fragmentManager = null;
        if (mContext instanceof LiveAudienceActivity) {
            fragmentManager = ((LiveAudienceActivity) mContext).getSupportFragmentManager();
        } else if (mContext instanceof LiveAnchorActivity) {
            fragmentManager = ((LiveAnchorActivity) mContext).getSupportFragmentManager();
        }
        if (fragmentManager != null) {
            LotteryBetFragment dialogFragment = (LotteryBetFragment) fragmentManager.findFragmentByTag("LotteryBetFragment");
            if (dialogFragment != null) {
                dialogFragment.dismiss();
            }
        }
        super.onDestroy();
    }

    /**
     * Handles a bet broadcast. While a result is showing (isOpening and isClose), it is re-posted
     * every 200 ms until the round state changes. Only type 30 bets of the current issue are
     * drawn. Each way/money pair becomes a chip from the bettor's avatar or the player view and is
     * added to the area total.
     */
    public void onLotteryBet(JSONObject lotteryBet) {

        if(isOpening == true && isClose == true) {
            Message message = Message.obtain();
            message.obj = lotteryBet;
            message.what = MESSAGE_WHAT_ONLOTTERYBET;
            if (mHandler != null) { mHandler.sendMessageDelayed(message, 200); }
            return;
        }
        // Any handled bet clears the previous round's winners.
        if(winUsersArray.size() > 0) { winUsersArray.clear(); }
        if (lotteryBet.getIntValue("lotteryType") == 30 ) {
            // 显示下注信息
            try {
                // If the issue cannot be read, the exception is swallowed and the bet is drawn
                // anyway.
                String issue = getData().getString("issue");
                String betIssue = lotteryBet.getString("issue");
                // 不是本期的下注不处理
                if (issue.equals(betIssue) == false) {
                    return;
                }
            } catch ( Exception e) {

            }
            String uid = lotteryBet.getString("uid");
            int WINUserIDIndex = top5IDArray.indexOf(uid);
            JSONArray wayArray = lotteryBet.getJSONArray("way");
            JSONArray moneyArray = lotteryBet.getJSONArray("money");
            for (int ii = 0 ; ii < wayArray.size() ; ii ++)  {
                 String wayStr = wayArray.getString(ii);
                 int moneyStr = moneyArray.getInteger(ii);
                 GameChipBean  chipItem = new GameChipBean() ;
                 chipItem.setUid(uid);
                 String orderID = null ;
                 // Areas are matched by substring in this order, and a way that matches none is
                 // skipped.
                 if(wayStr.contains("点数_0")){
                       orderID = "点数_0" ;
                 } else  if(wayStr.contains("颜色_红色")) {
                       orderID = "颜色_红色" ;
                 } else  if(wayStr.contains("点数_1-12")) {
                       orderID = "点数_1-12" ;
                 } else  if(wayStr.contains("颜色_黑色")) {
                       orderID = "颜色_黑色" ;
                 } else  if(wayStr.contains("点数_13-24")) {
                       orderID = "点数_13-24" ;
                 } else  if(wayStr.contains("点数_大")) {
                       orderID = "点数_大" ;
                 } else  if(wayStr.contains("点数_25-36")) {
                       orderID = "点数_25-36" ;
                 } else  if(wayStr.contains("点数_小")) {
                      orderID = "点数_小" ;
                 }
                 if( orderID != null ) {
                     chipItem.setArea(orderID);
                     chipItem.setAmount(moneyStr);
                     chipItem.setStartViewIndex(WINUserIDIndex);
                     if(uid.equals(AppConfig.getInstance().getUid())) {
                            setReBetStatus(true);
                     }
                     addChip(chipItem,false);
                 }
            }
        }
    }
    /**
     * @method 游戏中下注的入口
     * @param lotteryBet 下注方案
     */
    // 保存押注方式，即单条押注方式
    public void onLotteryBetCach(JSONObject lotteryBet) {
        if(isOpening == true) {  return ; }
        if(isFinance == true ) {
            Message message = Message.obtain();
            message.obj = lotteryBet;
            message.what = MESSAGE_WHAT_ONLOTTERYBET;
            if (mHandler != null) { mHandler.sendMessageDelayed(message, 1000); }
            return  ;
        }
        String cacheLotteryType = lotteryBet.getString("lotteryType");
        if( cacheLotteryType.equals(this.mType) == false ) {
            return ;
        }
        String way = lotteryBet.getString("way"); // 下注的项目id
        int cacheChipMoney = lotteryBet.getIntValue("totalMoney");
        // 构造一个虚拟的筹码对象
        String uid   = lotteryBet.getString("uid") ;
        GameChipBean  chipItem = new GameChipBean() ;
        chipItem.setUid(uid);
        String orderID = way ;
        if(way.contains("点数_0")){
            orderID = "点数_0" ;
        } else  if(way.contains("颜色_红色")) {
            orderID = "颜色_红色" ;
        } else  if(way.contains("点数_1-12")) {
            orderID = "点数_1-12" ;
        } else  if(way.contains("颜色_黑色")) {
            orderID = "颜色_黑色" ;
        } else  if(way.contains("点数_13-24")) {
            orderID = "点数_13-24" ;
        } else  if(way.contains("点数_大")) {
            orderID = "点数_大" ;
        } else  if(way.contains("点数_25-36")) {
            orderID = "点数_25-36" ;
        } else  if(way.contains("点数_小")) {
            orderID = "点数_小" ;
        }
        chipItem.setArea(orderID);
        chipItem.setAmount(cacheChipMoney);
        chipItem.setStartViewIndex(-1);
        // Own bets are kept in betsPreOrder for undo or confirmation, and rebet is turned off.
        if(uid.equals(AppConfig.getInstance().getUid())) {
            betsPreOrder.add(chipItem);
            setReBetStatus(false);
        }
        addChip(chipItem,true);
    }

    // 赢元列表，即有赢钱和输钱的用户列表
    public void onLotteryProfit(JSONObject lotteryProfit) {
            String WINUserID = lotteryProfit.getString("uid");
            lotteryProfit.getString("winWay");
            int WINUserIDIndex = top5IDArray.indexOf(WINUserID);
            if(WINUserIDIndex == -1 ) {
                  return ;
            } else {
                winUsersArray.add(lotteryProfit);
            }
    }

    @SuppressLint("SetTextI18n")
    public void onLotterySync(JSONObject lotterySync) {
        JSONObject lotteryInfo = lotterySync.getJSONObject("lotteryInfo");
        if(lotteryInfo == null) { return; }
        String type = lotteryInfo.getString("lotteryType");
        if (type.equals("30")) {
            // 游戏时间同步
            betLeftTime = lotteryInfo.getInteger("time") ;
            mSealingTim = lotteryInfo.getInteger("sealingTim");
            mFinishTime = (System.currentTimeMillis() / 1000) + betLeftTime ;
        }
    }



    // 重新投注
    @Override
    public void onLotteryRebet(List<GameChipBean> chipItems) {
        if (gameStatus != GAMESTATUS_PLAYING) {
            return;
        }
        betAgain = true ;
        bets.clear();//回复投注时清空投注信息
        for (GameChipBean chipItem : chipItems) {
            int mCurUsritemGoldNamun = chipItem.getAmount();
            //默认
            LinearLayout countLayout;
            switch (chipItem.getArea()) {
                case "点数_0":
                    countLayout = betBolder1;
                    break;
                case "点数_1-12":
                    countLayout = betBolder3;
                    break;
                case "点数_13-24":
                    countLayout = betBolder5;
                    break;
                case "点数_25-36":
                    countLayout = betBolder7;
                    break;
                case "点数_大":
                    countLayout = betBolder6;
                    break;
                case "点数_小":
                    countLayout = betBolder8;
                    break;
                case "颜色_红色":
                    countLayout = betBolder2;
                    break;
                case "颜色_黑色":
                    countLayout = betBolder4;
                    break;
                default:
                    onLotteryReBetFromOldVersionDialog(chipItems);
                    return;

            }
            onBetClick(countLayout, mCurUsritemGoldNamun);
        }
    }

    /**
     * Chip views of pending bets, which onBetClear removes from the table. onBetPush empties this
     * list first on success, so those chips stay.
     */
    public ArrayList<View> chipViewsPreOrder = new ArrayList<>();
    // 资金变化，根据服务器的金额更新界面
    public void onMoneyChangePB(String balances) {
        // 更新本地金额 onMoneyChange
        AppConfig.getInstance().getUserBean().setCoin(balances);
        double coins = Float.parseFloat(balances);
        String coin = String.format(Locale.ENGLISH, "%.2f", coins / 10);
        onMoneyChange(coin);
    }

    @Override
    public  void onMoneyChange(String balances) {
        balance = balances;
        setCoin(balance);
        loadTZJLData(1);
    }

    /**
     * Adds one pending bet; it returns early when there is no data or the balance is below the
     * chip. It clones the option bean from the box's tag and appends the clone to betPreOrderList
     * under the box id. It then refreshes the box's bubble and hands the bet to onBet, which draws
     * the chip.
     */
    public void onBetClick(View countBg, float maxBet) {
        // 检查剩余金额
        if (mData == null ) { return; }
        if (Float.parseFloat(balance) < maxBet) {
            ToastUtils.show(WordUtil.getString(R.string.LobbyLotteryVC_NoBalance));
            return;
        }
        setReBetStatus(true);
        LotteryOptionBean bceItemfsf = null ;
        try {
             bceItemfsf = ((LotteryOptionBean) countBg.getTag()) != null ? ((LotteryOptionBean) countBg.getTag()).clone():null;
        } catch (CloneNotSupportedException e) {

        }
        if(bceItemfsf == null) { return; }
        ArrayList<LotteryOptionBean> preChip = betPreOrderList.get(countBg.getId()) ;
        if(preChip == null ) {
            preChip = new ArrayList<>() ;
        }
        preChip.add(bceItemfsf);
        betPreOrderList.put(countBg.getId(),preChip);
        // 更新金额

        bceItemfsf.setAmount((int)maxBet);
        // 生成确定View
        View confirmView = makeConfirmView(countBg) ;
        confirmView = setupConfirmView(confirmView) ;
        onBet(bceItemfsf,maxBet) ;
    }

    // 重新设置确认View的金额，金额为0时返回该View
    public View setupConfirmView(View confirmView) {
        TextView textView = confirmView.findViewById(R.id.tvMoney);
        int viewIds = confirmViews.keyAt(confirmViews.indexOfValue(confirmView)) ;
        // 待确认的记录
        ArrayList<LotteryOptionBean> confirmOrderList = betPreOrderList.get(viewIds) ;
        // 已下注的记录
        ArrayList<LotteryOptionBean> orderedList = betOrderList.get(viewIds) ;
        int  amount = 0 ;
        if(confirmOrderList != null ) {
            for (LotteryOptionBean betItem : confirmOrderList) {
                int number = betItem.getAmount();
                amount += number ;
            }
        }
        if(orderedList != null ) {
            for (LotteryOptionBean betItem : orderedList) {
                int number = betItem.getAmount();
                amount += number ;
            }
        }
        textView.setText(AppConfig.getInstance().exchangeLocalMoney(String.valueOf(amount)));
        if(amount == 0) { // 需要移除
            return confirmView ;
        } else { // 保留
             return null ;
        }
    }

    // 清除所有确认View
    public void clearAllConfirm() {
        betOrderList.clear();
        ArrayList<View> removeViews = new ArrayList<>();
        for (int i = 0, len = confirmViews.size(); i < len; i++) {
            removeViews.add(confirmViews.valueAt(i));
        }
        for (View confirmView : removeViews) {
            loContent.removeView(confirmView);
        }
        confirmViews.clear();
    }
    /**
     * @method 清除投注信息
     */
    public void onBetClear() {
        for (GameChipBean chipItem : betsPreOrder) {
            View chipViewTemp = loBet1 ;
            switch (chipItem.getArea()) {
                case "点数_0":
                    chipViewTemp = loBet1;
                    break;
                case "点数_1-12":
                    chipViewTemp = loBet3;
                    break;
                case "点数_13-24":
                    chipViewTemp = loBet5;
                    break;
                case "点数_25-36":
                    chipViewTemp = loBet7;
                    break;
                case "点数_大":
                    chipViewTemp = loBet6;
                    break;
                case "点数_小":
                    chipViewTemp = loBet8;
                    break;
                case "颜色_红色":
                    chipViewTemp = loBet2;
                    break;
                case "颜色_黑色":
                    chipViewTemp = loBet4;
                    break;
            }
            try{
                int amountCheck = 0 ;
                // A null count tag throws here, and that chip's decrement is skipped.
                amountCheck = (Integer)chipViewTemp.getTag();
                amountCheck = amountCheck -1 ;
                chipViewTemp.setTag(amountCheck);
            } catch ( Exception e) {

            }
        }
        betsPreOrder.clear();
        if(ivConfirmCancel!=null){
         ivConfirmCancel.setVisibility(View.INVISIBLE);
            }
            if(ivConfirmSure!=null){
                ivConfirmSure.setVisibility(View.INVISIBLE);
            }
            ivConfirmCancel = null;
            ivConfirmSure = null;
            betPreOrderList.clear();
            // 重置确认View 清除
            ArrayList<View> removeViews = new ArrayList<>();
            for (int i = 0, len = confirmViews.size(); i < len; i++) {
                View confirmView =  setupConfirmView(confirmViews.valueAt(i));
                // 清除金额为0 的确认View
                if( confirmView != null) {
                    removeViews.add(confirmView) ;
                }
            }
            for (View dcView: removeViews) {

                loContent.removeView(dcView);
                confirmViews.remove(confirmViews.keyAt(confirmViews.indexOfValue(dcView)));
            }
            // clear by move
            for (View itemChipViewe: chipViewsPreOrder) {
               loGameRoot.removeView(itemChipViewe);
               chipViews.remove(itemChipViewe);
            }
             chipViewsPreOrder.clear();
    }
    /**
     * @method 确认投注
     */
    public void onBetPush() {
        if (isCallback == true ) {
            return;
        }
        final List<LotteryOptionBean> mBetList = new ArrayList<>() ;
        for (int i = 0 ;i <  betPreOrderList.size() ; i++) {
            ArrayList<LotteryOptionBean> items = betPreOrderList.valueAt(i) ;
            mBetList.addAll(items);
        }
        if (mBetList.size() == 0) {
            ToastUtils.show(WordUtil.getString(R.string.LobbyBet_selecte_Warning));
            return;
        }

        // 验证金额
        double mGold = AppConfig.getInstance().getUserBean()!= null ? Float.parseFloat(AppConfig.getInstance().getUserBean().getCoin()) / 10: 0;
        float gold = 0;
        JSONArray betTotalamoutList = new JSONArray();
        JSONArray betWaysList = new JSONArray();

        Map<String, Float> elements = new HashMap<>();
        for (LotteryOptionBean element : mBetList) {
            gold += element.getAmount();
            Float value1 = (float) (element.getAmount() + 0.0);
            String key = element.getTitle();
            Float value2 = elements.get(key);
            if (value2 != null) {
                elements.put(key, value2 + value1);
            }
            else {
                elements.put(key, value1);
            }
        }
        // 通知后台处理
        for (String key: elements.keySet()) {
            betTotalamoutList.add(elements.get(key)) ;
            betWaysList.add(String.format(Locale.ENGLISH, "%s",  key));
        }
        if (mGold < gold) {
            ToastUtils.show(WordUtil.getString(R.string.LobbyLotteryVC_NoBalance));
            return;
        }

        String liveUid = "0";
        String lotteryType;
        String issue;
        if (mContext instanceof LiveAudienceActivity) {
            liveUid = ((LiveAudienceActivity) mContext).getLiveUid();
        }
        else if (mContext instanceof LiveAnchorActivity) {
            liveUid = ((LiveAnchorActivity) mContext).getLiveUid();
        }
        if(mContext instanceof LotteryActivity) {
            lotteryType = ((LotteryActivity) mContext).getLotteryType();
            issue = ((LotteryActivity) mContext).getLotteryIssue();
        }
        else {
            lotteryType = getType();
            JSONObject data = getData();
            issue = data.getString("issue");
        }
        // Blocks repeat pushes until a callback arrives.
        isCallback = true;
        //投注
        final String betIssue =  issue  ;
        HttpUtil.Betting(lotteryType, betTotalamoutList.toString(), betWaysList.toString(), (System.currentTimeMillis() / 1000), issue, mWay, liveUid, new HttpCallback() {
            @Override
            public void onError(Response<JsonBean> response) {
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
                    // 当前下注信息调整为正式下注并缓存
                    bets.addAll(betsPreOrder) ;
                    betsPreOrder.clear();
                    for (int i = 0 ,len = betPreOrderList.size(); i < len ; i++) {
                        int key = betPreOrderList.keyAt(i);
                        ArrayList<LotteryOptionBean> confirmOrder =  betOrderList.get(key);
                        if(confirmOrder == null ) {
                            confirmOrder = new ArrayList<>() ;
                        }
                        confirmOrder.addAll(betPreOrderList.get(key));
                        betOrderList.put(key,confirmOrder);
                    }
                    chipViewsPreOrder.clear() ;
                    onBetClear();
                    mBetList.clear();
                    issueBet = betIssue;
                    JSONObject userInfo = JSON.parseObject(info[0]);
                    String balances = userInfo.getString("left_coin");
                    float balancesValue = Float.parseFloat(balances);
                    float exchangeValue = (float)Float.parseFloat(AppConfig.getInstance().getUserBean().getCoin());
                    // A returned balance above the stored one, and nonzero, is not applied.
                    if(balancesValue > exchangeValue && balancesValue != 0 ) {return ;}
                    AppConfig.getInstance().getUserBean().setCoin(balances);
                    double coins = Float.parseFloat(balances);
                    String coin = String.format(Locale.ENGLISH, "%.2f", coins / 10);
                    if (mContext instanceof LotteryActivity) {
                        ((LotteryActivity) mContext).setMoney(coin);
                    }
                    else {
                        onMoneyChange(coin);
                    }
                }
                else {
                    ToastUtils.show(msg);
                    onBetClear();
                }
            }
        });
    }

    /**
     * Enables rebet only when b is true, no result is in progress and there are saved bets. No
     * rebet may have run this round, and the current issue must differ from the last pushed one.
     * Example: bets pushed in issue N keep the button off until data for the next issue loads.
     * Missing data or any exception disables it.
     */
    public void setReBetStatus(boolean b) {
        try {
            String issue = null ;
            if(getData() != null ) {
                issue = getData().getString("issue");
                if (!isFinance && b && bets.isEmpty() == false && betAgain  == false && issueBet.equals(issue) == false )
                {
                    tvReBet.setEnabled(true);
                }
                else
                {
                    tvReBet.setEnabled(false);
                }
            }
            else
            {
                tvReBet.setEnabled(false);
            }
        }
        catch (Exception e)
        {
            tvReBet.setEnabled(false);
        }
    }

    /**
     * Buttons of the bubble last shown by makeConfirmView; onBetClear hides and forgets them.
     */
    public ImageView ivConfirmCancel = null ;
    public ImageView ivConfirmSure = null ;

    /**
     * Shows the balance converted to local money, or the raw string if the conversion throws.
     */
    private void setCoin(String balance) {
        try {
            mMoneyView.setText(AppConfig.getInstance().exchangeLocalMoney(balance,true));
        } catch (Exception e) {
            mMoneyView.setText(balance);
        }
    }

    /**
     * Converts an amount string for labels, falling back to the input on failure.
     */
    private String getCoin(String sender) {
        String result = sender;
        try {
            result = AppConfig.getInstance().exchangeLocalMoney(sender,false);
        } catch (Exception e) {
            result = sender;
        }
        return  result ;
    }

    @Override
    public void onClick(View v) {
        int viewID = v.getId();
        if (viewID == R.id.betBolder1 || viewID == R.id.betBolder2 || viewID == R.id.betBolder3 || viewID == R.id.betBolder4
                || viewID == R.id.betBolder5 || viewID == R.id.betBolder6 || viewID == R.id.betBolder7 || viewID == R.id.betBolder8) {
            if (gameStatus != GAMESTATUS_PLAYING) { return; }

            if(betAgain == false && betClear == false ){
                bets.clear();
                betClear = true ;
            }
            onBetClick(v, chipAdapter.getItem(chipAdapter.getCurrentPos()).getAmount());
        } else if (viewID == R.id.btn_close) {
            dismiss();
        } else if (viewID == R.id.btn_red_pack) {
            ((LiveActivity) mContext).openRedPackSendWindow();
            dismiss();
        } else if (viewID == R.id.btn_gift) {
            ((LiveAudienceActivity) mContext).openGiftWindow();
        } else if (viewID == R.id.game_center) {
            ((LiveAudienceActivity) mContext).openLotteryWindow();
            dismiss();
        } else if (viewID == R.id.btn_chat) {
            // Fades the panel out over 200 ms, hides it after 100 ms and opens chat.
            AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
            alphaAnimation.setDuration(200);
            mRootView.startAnimation(alphaAnimation);
            mRootView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mRootView.setVisibility(View.GONE);
                    ((LiveActivity) mContext).openChatWindow();
                }
            }, 100);
        } else if (viewID == R.id.ivRightChip) {
            // The arrows scroll one position past the visible range, and exceptions are ignored.
            try {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerViewChip.getLayoutManager();
                int lastVisiablePosition = layoutManager.findLastVisibleItemPosition();
                recyclerViewChip.scrollToPosition(lastVisiablePosition + 1);
            } catch (Exception e) {

            }
        } else if (viewID == R.id.ivLeftChip) {
            try {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerViewChip.getLayoutManager();
                int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                recyclerViewChip.scrollToPosition(firstVisiblePosition - 1);
            } catch (Exception e) {

            }
        }
    }

    /**
     * Returns an empty string when the object is null or lacks the key.
     */
    private String parseKey(JSONObject json, String key)
    {
        if (json != null && json.containsKey(key)) {
            return json.getString(key);
        } else {
            return "";
        }
    }

    /**
     * Builds the local bet message in the same shape as a broadcast and feeds it to
     * onLotteryBetCach. The way is a JSON array string, alongside totalMoney, lotteryType and uid.
     * The amount is also saved as current_betmoney, which getChipList puts first next time.
     */
    public void onBet(LotteryOptionBean betItem, float maxBet) {
        JSONArray amounts = new JSONArray();
        JSONArray ways = new JSONArray();
        // Exactly one of the two conditions holds, so amounts always ends with one entry, maxBet.
        if(mWay != null && (mWay.contains("连肖")||  mWay.contains("连尾")||mWay.contains("不中")||mWay.contains("特码连肖") || mWay.contains("连码")) ) {
            amounts.add(maxBet);
        }
        if(mWay != null && (mWay.contains("连肖")||  mWay.contains("连尾")||mWay.contains("不中")||mWay.contains("特码连肖") || mWay.contains("连码")) == false) {
             amounts.add(maxBet );
        }
        ways.add(String.format(Locale.ENGLISH, "%s", betItem.getTitle()));
        SpUtil.getInstance().setIntValue("current_betmoney",(int)maxBet);
        // 加入投注缓存
        JSONObject mBetList = new JSONObject();
        mBetList.put("way",ways.toString());
        mBetList.put("totalMoney",maxBet);
        mBetList.put("lotteryType",mType);
        mBetList.put("uid", AppConfig.getInstance().getUid());
        onLotteryBetCach(mBetList);
    }


    @Override
    public void setWindowAttributes(Window window) {
        window.setWindowAnimations(R.style.bottomToTopAnim);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = DpUtil.dp2px(405);
        params.gravity = Gravity.BOTTOM;
        params.flags = params.flags | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        window.setAttributes(params);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    /**
     * Opens NewBetDialog in the child fragment manager; a confirmed amount replaces the editable
     * chip.
     */
    public void showAmountDialog(){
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

    /**
     * Saves the amount so getChipList restores it, and updates the chip at editAmoutPos in place.
     */
    private void modifyLastChip(int amount) {
        SpUtil.getInstance().setIntValue("amount",amount);
        List<ChipBean> list = chipAdapter.getData();
        ChipBean chip = list.get(editAmoutPos);
        chip.setAmount(amount);
        chipAdapter.notifyDataSetChanged();
    }
}
