/*
 * Runs a bottom-sheet dice betting table inside a live room, with six bet areas, a chip picker,
 * top-five player avatars and a round cycle driven by server data and pushed events. loadData
 * fetches the round, and showView starts a per-second timer whose ticks call updateTimeUI, which
 * moves gameStatus from PLAYING to DRAWING at the sealing time. onOpenAward shows the dice
 * (DRAWED), and handler messages chain the chip payout animations into closeAndReadyToBegain, then
 * CLOSE, then a 4-second countdown back to PLAYING. Own taps stay pending in betPreOrderList and
 * betsPreOrder until onBetPush confirms them into betOrderList and bets, or onBetClear discards
 * them.
 */
package com.albetix.phone.dialog;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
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
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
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

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

@SuppressLint("NotifyDataSetChanged")
public class SubLotteryFragment3 extends BaseSubLotteryFragment implements View.OnClickListener {

    /**
     * Running total of all players per area, indexed 1 to 6 like loBet1..6 and betBolder1..6. The
     * text shows the local-currency form, and the tag keeps the raw amount so onChipStart can add
     * to it.
     */
    private TextView totalBet1;
    private TextView totalBet2;
    private TextView totalBet3;
    private TextView totalBet4;
    private TextView totalBet5;
    private TextView totalBet6;

    /**
     * The user's own label per area. updateDestInfo sets it to the area label, and
     * closeAndReadyToBegain copies the matching betTitle text back into it each round.
     */
    private TextView mineBet1;
    private TextView mineBet2;
    private TextView mineBet3;
    private TextView mineBet4;
    private TextView mineBet5;
    private TextView mineBet6;

    /**
     * Area labels from each option's st, or the way's st joined with the option's st for the last
     * two areas.
     */
    private TextView betTitle1;
    private TextView betTitle2;
    private TextView betTitle3;
    private TextView betTitle4;
    private TextView betTitle5;
    private TextView betTitle6;

    /**
     * Payout rate per area, shown as "X" followed by the option's value.
     */
    private TextView betRate1;
    private TextView betRate2;
    private TextView betRate3;
    private TextView betRate4;
    private TextView betRate5;
    private TextView betRate6;

    /**
     * Avatars of the top five users. Their order matches top5IDArray, so index i there maps to
     * vTop(i+1) when chips fly from a bettor or to a winner.
     */
    private CircleImageView vTop1;
    private CircleImageView vTop2;
    private CircleImageView vTop3;
    private CircleImageView vTop4;
    private CircleImageView vTop5;

    private RecyclerView recyclerViewChip;
    private GameChipAdapter chipAdapter;
    private LotteryResultBetAdapter lastOpenResultListAdapter;

    private RecyclerView mLastResultView;
    /**
     * Host layout for the confirm popups that makeConfirmView adds next to each area.
     */
    public RelativeLayout loContent;

    private View loStartGameTips;
    private View loResultTips;
    private TextView tvResultTipsArea;
    private TextView tvResultTipsNum;
    private TextView tvStartGameCountDown;

    /**
     * Drop areas for chip views. Each tag is an Integer count of chips landed there: addChipView
     * raises it, onBetClear lowers it for discarded bets, closeAndReadyToBegain resets it to 0,
     * and onWinnerChipsToWinArea skips areas whose count is 0.
     */
    private View loBet1;
    private View loBet2;
    private View loBet3;
    private View loBet4;
    private View loBet5;
    private View loBet6;

    /**
     * Tap targets for the six areas, all routed to onClick. Each tag holds the area's
     * LotteryOptionBean set by updateDestInfo, and onBetClick clones it for every bet.
     */
    private LinearLayout betBolder1;
    private LinearLayout betBolder2;
    private LinearLayout betBolder3;
    private LinearLayout betBolder4;
    private LinearLayout betBolder5;
    private LinearLayout betBolder6;

    public ImageView backtoOld;
    public ImageView ivLeftChip;
    public ImageView ivRightChip;
    /**
     * ivConfirmSure and ivConfirmCancel point at the buttons of the most recently touched confirm
     * popup. makeConfirmView hides the previous pair before taking the new one.
     */
    public ImageView ivConfirmSure;
    public ImageView ivConfirmCancel;
    private TextView mMoneyView;
    private ImageView vDrawBg;
    private ImageView vDrawPlaying;//封盘按钮背景
    private RelativeLayout mloGameHistorys;
    private View vPlayer;
    private View loWFSM;
    private RelativeLayout loGameRoot;
    private View loGu;
    private GifImageView gifGu;
    private TextView tvReBet;
    /**
     * Pending own bets per area, keyed by the betBolder view id. onBetClick fills it, a successful
     * onBetPush merges it into betOrderList, and onBetClear empties it.
     */
    public SparseArray<ArrayList<LotteryOptionBean>> betPreOrderList = new SparseArray<>();
    /**
     * Confirmed own bets per area under the same keys. updateDestInfo restores them from betmine,
     * and clearAllConfirm drops them when the table closes.
     */
    public SparseArray<ArrayList<LotteryOptionBean>> betOrderList = new SparseArray<>();
    /**
     * One confirm popup per area id, created lazily by makeConfirmView. A popup is removed once
     * the pending plus confirmed total for its area is zero.
     */
    public SparseArray<View> confirmViews = new SparseArray<>();
    /**
     * Chip views drawn for unconfirmed own bets, so onBetClear can remove just those. onBetPush
     * empties it first on success so that the confirmed chips stay on the table.
     */
    public ArrayList<View> chipViewsPreOrder = new ArrayList<>();
    /**
     * GameChipBean records of unconfirmed own bets in tap order. They are copied into bets on a
     * successful push, which is what the rebet button replays.
     */
    public ArrayList<GameChipBean> betsPreOrder = new ArrayList<>();
    /**
     * Replaced on every successful loadData. It holds issue, ways, time, sealingTim, left_coin and
     * lastResult, and while it is null onBetClick does nothing and rebet stays disabled.
     */
    private JSONObject mData;//gamebet page display data
    /**
     * Set when the table seals (begainAnimationShaigu) or an award arrives, and cleared when the
     * CLOSE countdown reaches 0. While set, locally placed bets are deferred and rebet stays
     * disabled.
     */
    private boolean isFinance = false;
    /**
     * Set when an award is applied and cleared together with isFinance at the end of the
     * countdown. While it is set, onOpenAward and onLotteryBetCach ignore new input.
     */
    private boolean isOpening = false;
    /**
     * Epoch second at which the round ends, computed as now plus the server's remaining time.
     * Betting seals mSealingTim seconds before it.
     */
    private long mFinishTime;
    private TextView tvToStartGameCountDown;
    private View loToStartGameTips;
    private ArrayList<String> mLastResultList = new ArrayList<>();//上期开奖结果
    private ArrayList<String> top5IDArray = new ArrayList<>();//前五名用户ID
    private ArrayList<JSONObject> winUsersArray = new ArrayList<>();//前五名中的中奖用户
    /**
     * Seconds before mFinishTime at which betting seals and the drawing phase starts.
     */
    private int mSealingTim;
    private int betLeftTime;
    /**
     * Replaced on every showView call, and the old timer is cancelled first, so only one timer
     * ticks at a time.
     */
    private CountDownTimer mTimer;
    private ArrayList<CircleImageView> topImgViews = new ArrayList<>();
    /**
     * Every chip view currently on the table, in creation order. Its tag is the area title, or
     * "loGu" after it was swept back from a losing area.
     */
    ArrayList<View> chipViews = new ArrayList<>();
    /**
     * Message codes for mHandler. The payout sequence posts 4, then posts 5 one second later, and
     * 5 posts 3 one second after that.
     */
    private final int MESSAGE_WHAT_ONLOTTERYBET = 2;
    private final int MESSAGE_WHAT_CLOSEANDREADYTOBEGAIN = 3;
    private final int MESSAGE_WHAT_ONWINNERCHIPSTOWINAREA = 4;
    private final int MESSAGE_WHAT_ONWINNERCHIPS = 5;
    private SoundPool mSoundPool = null;
    /**
     * SoundPool sample ids keyed 1 to 4, for add chip, close, looping shake and opening, as loaded
     * by initMusic.
     */
    private HashMap<Integer, Integer> soundID = new HashMap<Integer, Integer>();

    private final int GAMESTATUS_PLAYING = 0;
    private final int GAMESTATUS_DRAWING = 2;
    private final int GAMESTATUS_DRAWED = 3;
    private final int GAMESTATUS_CLOSE = 4;
    /**
     * Current phase of the round. Only PLAYING accepts area taps and rebets, and the value 1 is
     * not used by any status here.
     */
    private volatile int gameStatus = GAMESTATUS_PLAYING;

    /**
     * Own bets confirmed by the last successful push. The rebet button replays a copy of this
     * list.
     */
    private ArrayList<GameChipBean> bets = new ArrayList<>();
    /**
     * Set while a rebet replays bets, so the rebet button stays disabled and onClick does not
     * clear bets.
     */
    private boolean betAgain = false;
    /**
     * Set after the first manual tap of a round clears bets, so later taps add to it. Both this
     * flag and betAgain reset in DRAWED.
     */
    private boolean betClear = false;
    /**
     * Issue of the last successful push. While it equals the current issue, setReBetStatus keeps
     * rebet disabled.
     */
    public String issueBet = "";
    private boolean gamemusic;
    private ImageView vMusic;


    /**
     * Maps each area title to the label built in updateDestInfo. onOpenAward builds the winner
     * text from it and waits for it to fill, and begainAnimationShaigu does nothing while it is
     * empty.
     */
    private HashMap<String, String> waysLanguageMap = new HashMap<String, String>();

    /**
     * True in DRAWING, DRAWED and CLOSE and false again in PLAYING. Together with isOpening it
     * makes onLotteryBet defer incoming bets.
     */
    boolean isClose = false;

    /**
     * Display balance as text, already divided by 10 with two decimals. onBetClick parses it for
     * the funds check.
     */
    private String balance;

    //下注请求进行中
    private boolean isCallback = false;

    /**
     * Shows the amount in local currency through AppConfig. If the conversion throws, the given
     * text is shown unchanged.
     */
    private void setCoin(String money) {
        try {
            money = AppConfig.getInstance().exchangeLocalMoney(money, true);
            mMoneyView.setText(money);
        } catch (Exception ex) {
            mMoneyView.setText(money);
        }

    }

    /**
     * A repeat of the current status is ignored, and so is DRAWING once DRAWED is reached. This
     * keeps a late timer tick from rolling the result screen back to the shaking cup.
     */
    private void setGameStatus(int gs) {
        if (gs == gameStatus) return;
        if (gs == GAMESTATUS_DRAWING && gameStatus == GAMESTATUS_DRAWED) return;
        gameStatus = gs;
        switch (gs) {
            case GAMESTATUS_PLAYING: {
                isClose = false;
                loToStartGameTips.setVisibility(View.GONE);
                mRootView.findViewById(R.id.loResultTags).setVisibility(View.GONE);
                loStartGameTips.setVisibility(View.VISIBLE);
                vDrawPlaying.setVisibility(View.VISIBLE);
                gifGu.setVisibility(View.GONE);
                // Re-evaluates the rebet button for the new round.
                setReBetStatus(true);
                break;
            }

            case GAMESTATUS_CLOSE: {
                isClose = true;
                setReBetStatus(false);
                // Stops the looping shake sound by the stream id saved when DRAWING began; a 0 id
                // does nothing.
                if (mSoundPool != null)
                    mSoundPool.stop(shaiziMusic);
                loStartGameTips.setVisibility(View.GONE);
                loResultTips.setVisibility(View.GONE);

                // Slides vDrawPlaying down from one and a half of its heights above while it fades
                // in over 500 ms. The balance and the next-round countdown appear only when this
                // ends.
                AnimationSet set = new AnimationSet(true);
                Animation trans1 =
                        new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                                Animation.RELATIVE_TO_SELF, 0f,
                                Animation.RELATIVE_TO_SELF, -1.5f,
                                Animation.RELATIVE_TO_SELF, 0f);
                trans1.setDuration(500);

                Animation trans2 = new AlphaAnimation(0f, 1f);
                trans2.setDuration(500);
                set.addAnimation(trans1);
                set.addAnimation(trans2);
                set.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @SuppressLint({"UseCompatLoadingForDrawables", "ResourceType"})
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        setCoin(balance);
                        vDrawPlaying.setVisibility(View.VISIBLE);
                        loToStartGameTips.setVisibility(View.VISIBLE);
                        mRootView.findViewById(R.id.loResultTags).setVisibility(View.GONE);
                        // Counts 4 to 0 over 4000 ms with a linear interpolator (null), showing 4,
                        // 3, 2, 1, 0. When 0 arrives, isFinance and isOpening clear and PLAYING
                        // starts; another update with 0 has no effect because setGameStatus
                        // ignores a repeated status.
                        tvToStartGameCountDown.setText("4");
                        CommonUtil.startShakeByPropertyAnim(tvToStartGameCountDown, 0.6f, 1.0f, 16, 2000, 1);
                        ValueAnimator valueAnim = ValueAnimator.ofInt(4, 0);
                        valueAnim.setInterpolator(null);
                        valueAnim.setDuration(4000);
                        valueAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                int animatorValue = (int) animation.getAnimatedValue();
                                tvToStartGameCountDown.setText("" + animatorValue);
                                if (animatorValue == 0) {
                                    isFinance = false;
                                    isOpening = false;
                                    setGameStatus(GAMESTATUS_PLAYING);
                                }
                            }
                        });
                        valueAnim.start();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });

                vDrawPlaying.startAnimation(set);
                //getBetViewInfo
                clearAllConfirm();
                // These run at once rather than after the animation. clearAllConfirm drops the old
                // confirmed bets, and loadData(false) fetches the next round and restarts the
                // timer and result strip without rebuilding the areas.
                loadData(false);
                break;
            }

            case GAMESTATUS_DRAWING: {
                isClose = true;
                // The table is sealed, so unconfirmed own bets, their chips and their popups are
                // discarded.
                onBetClear();
                setReBetStatus(false);
                loStartGameTips.setVisibility(View.GONE);
                if (gamemusic)
                    mSoundPool.play(soundID.get(2), 1, 1, 0, 0, 1);

                // Reverse of the CLOSE slide: vDrawPlaying moves up by 1.5 of its height while
                // fading out. Then the shake sound starts on loop (-1), its stream id is kept in
                // shaiziMusic so DRAWED or CLOSE can stop it, and the cup GIF shows.
                AnimationSet set = new AnimationSet(true);
                Animation trans1 =
                        new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                                Animation.RELATIVE_TO_SELF, 0f,
                                Animation.RELATIVE_TO_SELF, 0f,
                                Animation.RELATIVE_TO_SELF, -1.5f);
                trans1.setDuration(500);

                Animation trans2 = new AlphaAnimation(1f, 0f);
                trans2.setDuration(500);
                set.addAnimation(trans1);
                set.addAnimation(trans2);
                set.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        vDrawPlaying.setVisibility(View.GONE);
                        if (gamemusic)
                            shaiziMusic = mSoundPool.play(soundID.get(3), 1, 1, 0, -1, 1);
                        gifGu.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });

                vDrawPlaying.startAnimation(set);
                break;
            }
            case GAMESTATUS_DRAWED: {
                isClose = true;
                setReBetStatus(false);
                // Resets the rebet and clear flags so that the first tap of the next round starts
                // a fresh bets list.
                betAgain = false;
                betClear = false;
                loStartGameTips.setVisibility(View.GONE);
                if (mSoundPool != null)
                    mSoundPool.stop(shaiziMusic);
                if (gamemusic)
                    mSoundPool.play(soundID.get(4), 1, 1, 0, 0, 1);
                gifGu.setVisibility(View.GONE);
                mRootView.findViewById(R.id.loResultTags).setVisibility(View.VISIBLE);
                if (lastOpenResultListAdapter != null) {
                    // Shows the first three result values as dice faces plus their sum; for
                    // example, "2,5,6" gives 13. A numeric value outside 1 to 6 keeps the face-1
                    // images but still adds to the sum.
                    List<String> result = lastOpenResultListAdapter.getList();
                    int totame = 0;
                    //顯示摇到的骰宝
                    for (int i = 0; i < 3; i++) {
                        ImageView imgv = (ImageView) mRootView.findViewWithTag("resultTag" + i);
                        ImageView imgv_fork = (ImageView) mRootView.findViewWithTag("resultTips" + i);
                        int resRid = R.mipmap.shaizi_result_1;
                        int resRid_fork = R.mipmap.kuaisan_bg01;
                        totame += Integer.valueOf(result.get(i));
                        switch (result.get(i)) {
                            case "1":
                                break;
                            case "2":
                                resRid = R.mipmap.shaizi_result_2;
                                resRid_fork = R.mipmap.kuaisan_bg02;
                                break;
                            case "3":
                                resRid = R.mipmap.shaizi_result_3;
                                resRid_fork = R.mipmap.kuaisan_bg03;
                                break;
                            case "4":
                                resRid = R.mipmap.shaizi_result_4;
                                resRid_fork = R.mipmap.kuaisan_bg04;
                                break;
                            case "5":
                                resRid = R.mipmap.shaizi_result_5;
                                resRid_fork = R.mipmap.kuaisan_bg05;
                                break;
                            case "6":
                                resRid = R.mipmap.shaizi_result_6;
                                resRid_fork = R.mipmap.kuaisan_bg06;
                                break;
                        }
                        imgv.setImageResource(resRid);
                        imgv_fork.setImageResource(resRid_fork);
                    }
                    tvResultTipsNum.setText(totame + "");
                }
                loResultTips.setVisibility(View.VISIBLE);
                // Raises the result panel above the chip views added to the table.
                loResultTips.bringToFront();
                break;
            }


        }
    }

    //添加已下注的筹码到下注区
    public void onAddChipToOrderedArea(GameChipBean bean, boolean playMusic) {
        // Restores a chip already placed on the server. It starts at the cup view loGu with a 0 ms
        // animation, so it appears at once at a random spot in its area, and it is not recorded as
        // pending. An unknown area falls back to loBet1.
        if (bean == null) return;
        View desView = loBet1;
        switch (bean.getArea()) {
            case "总和_大":
                desView = loBet1;
                break;
            case "总和_小":
                desView = loBet2;
                break;
            case "总和_单":
                desView = loBet3;
                break;
            case "总和_双":
                desView = loBet4;
                break;
            case "豹子_1":
                desView = loBet5;
                break;
            case "豹子_6":
                desView = loBet6;
                break;
        }
        addChipView(loGu, desView, bean, playMusic, 0, false);
    }

    private int editAmoutPos = 0;//数额编辑位置

    /**
     * Builds the chip amounts: the last bet amount first (if above 0), then 2, 10, 100, 200, 500
     * and 1000 without a duplicate of it, then the custom amount (default 5000) if different. For
     * lastEdit 100 the list is 100, 2, 10, 200, 500, 1000, 5000 with editAmoutPos 6. For lastEdit
     * 5000 with the custom amount 5000, the first chip is the editable one and editAmoutPos is 0.
     */
    private List<ChipBean> getChipList() {
        int lastEdit = SpUtil.getInstance().getIntValue("current_betmoney", 0);
        List<ChipBean> data = new ArrayList<>();
        if (lastEdit > 0) {
            ChipBean cp = new ChipBean();
            cp.setAmount(lastEdit);
            data.add(cp);
        }
        if (lastEdit != 2) {
            ChipBean cp = new ChipBean();
            cp.setAmount(2);
            data.add(cp);
        }
        if (lastEdit != 10) {
            ChipBean cp = new ChipBean();
            cp.setAmount(10);
            data.add(cp);
        }
        if (lastEdit != 100) {
            ChipBean cp = new ChipBean();
            cp.setAmount(100);
            data.add(cp);
        }
        if (lastEdit != 200) {
            ChipBean cp = new ChipBean();
            cp.setAmount(200);
            data.add(cp);
        }
        if (lastEdit != 500) {
            ChipBean cp = new ChipBean();
            cp.setAmount(500);
            data.add(cp);
        }
        if (lastEdit != 1000) {
            ChipBean cp = new ChipBean();
            cp.setAmount(1000);
            data.add(cp);
        }
        final int lastAmount = SpUtil.getInstance().getIntValue("amount", 5000);


        if (lastEdit != lastAmount) {

            ChipBean cp = new ChipBean();
            cp.setAmount(lastAmount);
            data.add(cp);
            editAmoutPos = data.size() - 1;
        } else {
            editAmoutPos = 0;
        }
        return data;
    }

    /**
     * Stores the new custom amount and writes it into the chip at editAmoutPos, so the same slot
     * shows it now and getChipList rebuilds it next time.
     */
    private void modifyLastChip(final int money) {

        SpUtil.getInstance().setIntValue("amount", money);
        chipAdapter.getData().get(editAmoutPos).setAmount(money);
        chipAdapter.notifyDataSetChanged();
    }

    /**
     * Reports false to the base class's cancel check.
     */
    @Override
    public boolean canCancel() {
        return false;
    }

    /**
     * Opens the amount dialog, and a confirmed amount replaces the editable chip. Cancelling
     * changes nothing.
     */
    public void showAmountDialog() {
        NewBetDialog.showDialog(new NewBetDialog.ClickCallback() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm(int money) {
                modifyLastChip(money);
            }
        }, getChildFragmentManager());
    }


    @Override
    public JSONObject getData() {
        return mData;
    }

    @Override
    public int getDialogStyle() {
        return R.style.dialog2;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_sub_lottery3;
    }

    /**
     * The window is 405 dp high at the bottom of the screen. FLAG_NOT_TOUCH_MODAL passes touches
     * outside it to the activity behind, and the soft keyboard is kept hidden.
     */
    @Override
    public void setWindowAttributes(Window window) {
        window.setWindowAnimations(R.style.bottomToTopAnim);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = DpUtil.dp2px(355 + 50);
        params.gravity = Gravity.BOTTOM;
        params.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        window.setAttributes(params);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    /**
     * Loads four samples into a pool of at most four streams. An exception is ignored and leaves
     * the pool and map filled only up to the failing step.
     */
    private void initMusic() {
        try {
            mSoundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 5);
            soundID.put(1, mSoundPool.load(mContext, R.raw.game_addchip, 1));
            soundID.put(2, mSoundPool.load(mContext, R.raw.game_closechip, 1));
            soundID.put(3, mSoundPool.load(mContext, R.raw.game_yaogu, 1));
            soundID.put(4, mSoundPool.load(mContext, R.raw.game_opening, 1));


        } catch (Exception e) {
        }

    }

    /**
     * Announces the open bet sheet with BetStatus "0", which onDestroy answers with "1". It then
     * binds every view and listener, builds the chip picker, and loads the round data and the top
     * five.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        hidenWindowNotification = true;
        betStatus = new BetStatus();
        betStatus.setStatus("0");
        EventBus.getDefault().post(betStatus);
        loContent = (RelativeLayout) mRootView.findViewById(R.id.loContent);
        loStartGameTips = mRootView.findViewById(R.id.loStartGameTips);
        loResultTips = mRootView.findViewById(R.id.loResultTips);
        loToStartGameTips = mRootView.findViewById(R.id.loToStartGameTips);
        tvToStartGameCountDown = (TextView) mRootView.findViewById(R.id.tvToStartGameCountDown);
        tvResultTipsArea = (TextView) mRootView.findViewById(R.id.tvResultTipsArea);
        tvResultTipsNum = (TextView) mRootView.findViewById(R.id.tvResultTipsNum);
        tvStartGameCountDown = (TextView) mRootView.findViewById(R.id.tvStartGameCountDown);
        tvReBet = (TextView) mRootView.findViewById(R.id.tvReBet);
        tvReBet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes a copy because onLotteryRebet clears bets before replaying the list it
                // gets.
                onLotteryRebet((List<GameChipBean>) bets.clone());
            }
        });


        loBet1 = mRootView.findViewById(R.id.loBet1);
        loBet2 = mRootView.findViewById(R.id.loBet2);
        loBet3 = mRootView.findViewById(R.id.loBet3);
        loBet4 = mRootView.findViewById(R.id.loBet4);
        loBet5 = mRootView.findViewById(R.id.loBet5);
        loBet6 = mRootView.findViewById(R.id.loBet6);

        totalBet1 = (TextView) mRootView.findViewById(R.id.totalBet1);
        totalBet2 = (TextView) mRootView.findViewById(R.id.totalBet2);
        totalBet3 = (TextView) mRootView.findViewById(R.id.totalBet3);
        totalBet4 = (TextView) mRootView.findViewById(R.id.totalBet4);
        totalBet5 = (TextView) mRootView.findViewById(R.id.totalBet5);
        totalBet6 = (TextView) mRootView.findViewById(R.id.totalBet6);

        mineBet1 = (TextView) mRootView.findViewById(R.id.mineBet1);
        mineBet2 = (TextView) mRootView.findViewById(R.id.mineBet2);
        mineBet3 = (TextView) mRootView.findViewById(R.id.mineBet3);
        mineBet4 = (TextView) mRootView.findViewById(R.id.mineBet4);
        mineBet5 = (TextView) mRootView.findViewById(R.id.mineBet5);
        mineBet6 = (TextView) mRootView.findViewById(R.id.mineBet6);

        betTitle1 = (TextView) mRootView.findViewById(R.id.betTitle1);
        betTitle2 = (TextView) mRootView.findViewById(R.id.betTitle2);
        betTitle3 = (TextView) mRootView.findViewById(R.id.betTitle3);
        betTitle4 = (TextView) mRootView.findViewById(R.id.betTitle4);
        betTitle5 = (TextView) mRootView.findViewById(R.id.betTitle5);
        betTitle6 = (TextView) mRootView.findViewById(R.id.betTitle6);

        betRate1 = (TextView) mRootView.findViewById(R.id.betRate1);
        betRate2 = (TextView) mRootView.findViewById(R.id.betRate2);
        betRate3 = (TextView) mRootView.findViewById(R.id.betRate3);
        betRate4 = (TextView) mRootView.findViewById(R.id.betRate4);
        betRate5 = (TextView) mRootView.findViewById(R.id.betRate5);
        betRate6 = (TextView) mRootView.findViewById(R.id.betRate6);

        vTop1 = (CircleImageView) mRootView.findViewById(R.id.vTop1);
        vTop2 = (CircleImageView) mRootView.findViewById(R.id.vTop2);
        vTop3 = (CircleImageView) mRootView.findViewById(R.id.vTop3);
        vTop4 = (CircleImageView) mRootView.findViewById(R.id.vTop4);
        vTop5 = (CircleImageView) mRootView.findViewById(R.id.vTop5);

        topImgViews.add(vTop1);
        topImgViews.add(vTop2);
        topImgViews.add(vTop3);
        topImgViews.add(vTop4);
        topImgViews.add(vTop5);

        betBolder1 = (LinearLayout) mRootView.findViewById(R.id.betBolder1);
        betBolder2 = (LinearLayout) mRootView.findViewById(R.id.betBolder2);
        betBolder3 = (LinearLayout) mRootView.findViewById(R.id.betBolder3);
        betBolder4 = (LinearLayout) mRootView.findViewById(R.id.betBolder4);
        betBolder5 = (LinearLayout) mRootView.findViewById(R.id.betBolder5);
        betBolder6 = (LinearLayout) mRootView.findViewById(R.id.betBolder6);

        (betBolder1).setOnClickListener(this);
        (betBolder2).setOnClickListener(this);
        (betBolder3).setOnClickListener(this);
        (betBolder4).setOnClickListener(this);
        (betBolder5).setOnClickListener(this);
        (betBolder6).setOnClickListener(this);


        ivLeftChip = (ImageView) mRootView.findViewById(R.id.ivLeftChip);
        ivRightChip = (ImageView) mRootView.findViewById(R.id.ivRightChip);
        ivLeftChip.setOnClickListener(this);
        ivRightChip.setOnClickListener(this);
        mRootView.findViewById(R.id.btn_close).setOnClickListener(this);

        initMusic();
        // The sound switch is a stored preference that defaults to on. Every play call checks it,
        // and the loMusic toggle flips and saves it.
        gamemusic = SpUtil.getInstance().getBooleanValue("gamemusic", true);

        vMusic = (ImageView) mRootView.findViewById(R.id.vMusic);
        vMusic.setImageResource(gamemusic ? R.mipmap.yfks_icon_xxkq : R.mipmap.yfks_icon_xxgb);

        //音乐开关
        mRootView.findViewById(R.id.loMusic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gamemusic = !gamemusic;
                SpUtil.getInstance().setBooleanValue("gamemusic", gamemusic);
                vMusic.setImageResource(gamemusic ? R.mipmap.yfks_icon_xxkq : R.mipmap.yfks_icon_xxgb);
            }
        });
        //充值
        mRootView.findViewById(R.id.money).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChargeActivity.forward(mContext);
            }
        });

        mloGameHistorys = (RelativeLayout) mRootView.findViewById(R.id.loGameHistorys);

        vDrawBg = (ImageView) mRootView.findViewById(R.id.vDrawBg);
        vDrawPlaying = (ImageView) mRootView.findViewById(R.id.vDrawPlaying);
        gifGu = (GifImageView) mRootView.findViewById(R.id.gifGu);
        try {
            // A failure to decode the GIF is ignored, and the cup view then stays without an
            // animation.
            GifDrawable gifFromResource = new GifDrawable(getResources(), R.mipmap.shaizi_animation);
            gifGu.setImageDrawable(gifFromResource);
        } catch (IOException ex) {
        }
        vPlayer = mRootView.findViewById(R.id.vPlayer);
        loGameRoot = (RelativeLayout) mRootView.findViewById(R.id.loGameRoot);
        loGu = mRootView.findViewById(R.id.loGu);


        //充值
        mMoneyView = (TextView) mRootView.findViewById(R.id.money);
        //筹码界面
        recyclerViewChip = (RecyclerView) mRootView.findViewById(R.id.recyclerViewChip);
        //历史界面
        mLastResultView = (RecyclerView) mRootView.findViewById(R.id.lastRecyclerView);
        mLastResultView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));

        // Starts with the empty mLastResultList. showView later swaps in lastOpenResultListAdapter
        // with the real results.
        LotteryResultBetAdapter mAdapter = new LotteryResultBetAdapter(mContext, getType(), mLastResultList);
        mLastResultView.setAdapter(mAdapter);

        //普通筹码界面
        recyclerViewChip = (RecyclerView) mRootView.findViewById(R.id.recyclerViewChip);
        recyclerViewChip.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        // getChipList also computes editAmoutPos, so it must run before the adapter is told which
        // slot is editable.
        chipAdapter = new GameChipAdapter(0, getChipList());
        chipAdapter.setEditAmoutPos(editAmoutPos);

        recyclerViewChip.setAdapter(chipAdapter);

        chipAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // The first tap selects the editable chip, and a second tap on it while it is
                // selected opens the amount dialog.
                if (position == editAmoutPos && chipAdapter.getCurrentPos() == editAmoutPos) {
                    showAmountDialog();
                }
                chipAdapter.setCurrentPos(position);
            }
        });

        // A finger lift on the result strip opens history and consumes the event. Other touch
        // actions pass through so the strip can still scroll.
        mLastResultView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    HistoryBet();
                    return true;
                }
                return false;
            }
        });
        mloGameHistorys.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HistoryBet();
            }
        });
        // Sealing stays 0 until round data arrives, so early ticks cannot start the draw.
        mSealingTim = 0;
        // isRefrash true makes the first showView also build the areas and their saved chips.
        loadData(true);
        loadTop5Users();
    }

    /**
     * SoundPool stream id of the looping shake sound. It is 0 until DRAWING plays it.
     */
    int shaiziMusic = 0;

    /**
     * Starts the drawing phase only after updateDestInfo has filled waysLanguageMap. isFinance
     * then stays set until the CLOSE countdown ends, holding back bets placed meanwhile.
     */
    private void begainAnimationShaigu() {
        if (waysLanguageMap.size() < 1) return;
        isFinance = true;
        setGameStatus(GAMESTATUS_DRAWING);
    }

    //骰宝开奖动画完。XX秒后加载倒数，且允许下注

    //动效完毕
    private void closeAndReadyToBegain() {
        // Resets every area for a new round: chip counts to 0, win backgrounds back to defaults,
        // totals and their tags to 0, and own labels to titles. chipViews is emptied here because
        // onWinnerChips has already removed those views from the layout; then CLOSE starts.
        loBet1.setTag(0);
        loBet2.setTag(0);
        loBet3.setTag(0);
        loBet4.setTag(0);
        loBet5.setTag(0);
        loBet6.setTag(0);
        betBolder1.setBackgroundResource(R.mipmap.yfks_zm_di_zuoshang);
        betBolder2.setBackgroundResource(R.mipmap.yfks_zm_di_zuoxia);
        betBolder3.setBackgroundResource(R.mipmap.yfks_zm_di_zhongshang);
        betBolder4.setBackgroundResource(R.mipmap.yfks_zm_di_zhongxia);
        betBolder5.setBackgroundResource(R.mipmap.yfks_zm_di_youshang);
        betBolder6.setBackgroundResource(R.mipmap.yfks_zm_di_youxia);

        totalBet1.setText("0");
        totalBet1.setTag("0");
        totalBet2.setText("0");
        totalBet2.setTag("0");
        totalBet3.setText("0");
        totalBet3.setTag("0");
        totalBet4.setText("0");
        totalBet4.setTag("0");
        totalBet5.setText("0");
        totalBet5.setTag("0");
        totalBet6.setText("0");
        totalBet6.setTag("0");

        mineBet1.setText(betTitle1.getText());
        mineBet2.setText(betTitle2.getText());
        mineBet3.setText(betTitle3.getText());
        mineBet4.setText(betTitle4.getText());
        mineBet5.setText(betTitle5.getText());
        mineBet6.setText(betTitle6.getText());

        chipViews.clear();
        closeShaiguBoxAnimation();

    }

    //关闭骰盅
    private void closeShaiguBoxAnimation() {
        setGameStatus(GAMESTATUS_CLOSE);
    }

    //获取当前登录的游戏余额
    private void loadBalanceData() {
        // Updates only the balance field, from left_coin divided by 10; for example, 12345 becomes
        // "1234.50". The text view changes later through setCoin in CLOSE or through
        // onMoneyChange.
        HttpUtil.getBetViewInfo(getType(), mLiveUid, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    double cn = JSON.parseObject(info[0]).getDouble("left_coin");
                    balance = String.format(Locale.ENGLISH, "%.2f", cn / 10);
                }
            }
        });
    }

    /**
     * On success it replaces mData and redraws, and isRefrash true also rebuilds the areas through
     * updateDestInfo. A non-zero code shows the server message.
     */
    private void loadData(boolean isRefrash) {
        HttpUtil.getBetViewInfo(getType(), mLiveUid, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    mData = JSON.parseObject(info[0]);
                    showView(isRefrash);
                } else {
                    ToastUtils.show(msg);
                    FragmentManager fm = null;
                    Context context = mContext;
                    if (context instanceof LiveAudienceActivity) {
                        fm = ((LiveAudienceActivity) context).getSupportFragmentManager();
                    } else if (context instanceof LiveAnchorActivity) {
                        fm = ((LiveAnchorActivity) context).getSupportFragmentManager();
                    }
                    if (fm != null) {
                        try {
                            getActivity();
                        } catch (Exception ex) {
                        }
                    }
                }
            }
        });
    }

    /**
     * Takes at most five entries, in order, rebuilding top5IDArray so that each index matches
     * vTop1 to vTop5. An avatar loads only when its URL is longer than three characters and the
     * host activity is alive; slots without an entry keep their old image.
     */
    private void loadTop5Users() {
        HttpUtil.getBetTop5Info(getType(), mLiveUid, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0 && info != null && info.length > 0) {
                    top5IDArray.clear();
                    for (int i = 0; i < info.length; i++) {
                        if (i >= 5) continue;
                        if (i >= info.length) continue;
                        JSONObject obj = JSON.parseObject(info[i]);
                        String uid = String.valueOf(obj.getLongValue("uid"));
                        top5IDArray.add(uid);
                        String avatar = obj.getString("photo");
                        CircleImageView vImg = topImgViews.get(i);
                        if (avatar != null && avatar.length() > 3) {
                            if (mContext != null && getActivity() != null && !getActivity().isDestroyed())
                                ImgLoader.displayAvatar(avatar, vImg);
                        }
                    }
                }
            }
        });
    }


    /**
     * Remaining is mFinishTime minus now. With finish 1000 and sealing 10: at now 986 remaining is
     * 14, below sealing plus 5, so the countdown shakes once and shows 4. At now 991 remaining is
     * 9, below sealing, so drawing starts and the label shows 0.
     */
    private void updateTimeUI() {
        long curTimeInner = System.currentTimeMillis() / 1000;
        if ((mFinishTime - curTimeInner) < mSealingTim) {
            last5 = false;
            begainAnimationShaigu();
        } else if (!isFinance) {
            if ((mFinishTime - curTimeInner) < (mSealingTim + 5)) {
                if (!last5) {
                    CommonUtil.startShakeByPropertyAnim(tvStartGameCountDown, 0.6f, 1.0f, 16, 2000, 1);
                }
                last5 = true;
            }
        } else {
            if (loStartGameTips.getVisibility() == View.VISIBLE) {
                closeAndReadyToBegain();
            }
        }
        tvStartGameCountDown.setText("" + Math.max((mFinishTime - curTimeInner - mSealingTim), 0));
    }

    /**
     * Makes the countdown shake only once, when the last five seconds before sealing begin, rather
     * than on every tick.
     */
    boolean last5 = false;

    public void UpdateShowInfo(String info) {
    }

    /**
     * Returns the key's value as a string, or "" when the object is null or lacks the key, so
     * callers can split or compare without a null check.
     */
    private String parseKey(JSONObject obj, String key) {
        if (obj != null && obj.containsKey(key)) {
            return obj.getString(key);
        }
        return "";
    }

    /**
     * Throttles the add-chip sound to one play per 300 ms. For chips that land at 0, 100 and 350
     * ms, only the first and third play a sound.
     */
    private void playAddChipMusic() {
        long curTimeMS = System.currentTimeMillis();
        long offsetMSTime = curTimeMS - lastPlayAddChipTime;
        if (offsetMSTime < 300) {
            return;
        }
        lastPlayAddChipTime = curTimeMS;
        if (gamemusic)
            mSoundPool.play(soundID.get(1), 1, 1, 0, 0, 1);
    }

    /**
     * Applies mData. It optionally rebuilds the areas, restarts the round timer from time and
     * sealingTim, refreshes the last-result strip and balance, and reloads history. Any exception
     * stops the rest of the update.
     */
    @SuppressLint("DefaultLocale")
    private void showView(boolean updateDest) {
        if (updateDest)
            updateDestInfo();
        try {
            int currentAmout = SpUtil.getInstance().getIntValue("current_amount", 2);
            int currentResid = SpUtil.getInstance().getIntValue("current_resid", R.mipmap.ic_chip_1);
            mWay = parseKey(mData, "name");
            mSealingTim = mData.getInteger("sealingTim");
            betLeftTime = mData.getInteger("time");
            // The deadline comes from the wall clock. onLotterySync can move it later, and every
            // tick reads it again.
            mFinishTime = (System.currentTimeMillis() / 1000) + betLeftTime;
            if (mTimer != null) mTimer.cancel();
            // The timer's own remaining time is not used. Each tick recomputes the label from
            // mFinishTime, passes it to an open BettingConfirm fragment and calls updateTimeUI.
            mTimer = new CountDownTimer(betLeftTime * 1000, 1000) {
                @Override
                public void onTick(long l) {
                    long timec = System.currentTimeMillis() / 1000;
                    String timeString = TimeUtil.secToTime((int) (mFinishTime - timec - mSealingTim));
                    Context context = mContext;
                    FragmentManager fm = null;
                    if (context instanceof LiveAudienceActivity) {
                        fm = ((LiveAudienceActivity) context).getSupportFragmentManager();
                    } else if (context instanceof LiveAnchorActivity) {
                        fm = ((LiveAnchorActivity) context).getSupportFragmentManager();
                    }
                    if (bettingConfirmFragment != null && bettingConfirmFragment.isAdded() && fm.findFragmentByTag("BettingConfirm") != null)
                        bettingConfirmFragment.onTimer(mData, timeString);
                    updateTimeUI();
                }

                @Override
                public void onFinish() {

                }
            };
            mTimer.start();
            // open_result is a comma list such as "2,5,6". It feeds both the result strip and the
            // dice faces shown in DRAWED.
            final String lastRes = parseKey(mData.getJSONObject("lastResult"), "open_result");

            ArrayList<String> lastResults = new ArrayList<>(Arrays.asList(lastRes.split(",")));
            mLastResultView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            lastOpenResultListAdapter = new LotteryResultBetAdapter(mContext, getType(), lastResults);
            mLastResultView.setAdapter(lastOpenResultListAdapter);

            try {
                // left_coin is in tenths of a display unit, so 12345 shows as 1234.50. The raw
                // value is stored on the user bean, where onBetPush reads it.
                double cn = mData.getDouble("left_coin");
                balance = String.format(Locale.ENGLISH, "%.2f", cn / 10);
                setCoin(balance);
                AppConfig.getInstance().getUserBean().setCoin(cn + "");
            } catch (Exception ex) {
            }
            onLoadHistroy();
        } catch (Exception ex) {
        }
    }

    //更新赔率和赌注信息
    @SuppressLint("UseCompatLoadingForDrawables")
    private void updateDestInfo() {
        // Fills the six areas from the ways array. Each option sets the label, rate, total and
        // LotteryOptionBean for its area, records its label in waysLanguageMap, restores the
        // user's confirmed bet and replays the chips already on the table.
        setReBetStatus(true);
        JSONArray waysArray = mData.getJSONArray("ways");
        for (int i = 0; i < waysArray.size(); i++) {
            JSONObject o = waysArray.getJSONObject(i);
            String way = o.getString("name");
            JSONArray options = o.getJSONArray("options");
            // The 猜大小 way carries the first four areas, and their labels come straight from each
            // option's st.
            if (way != null && way.equals("猜大小")) {
                for (int j = 0; j < options.size(); j++) {
                    JSONObject option = (JSONObject) options.get(j);
                    String title = option.getString("title");
                    String st = option.getString("st");
                    waysLanguageMap.put(title, st);
                    String value = option.getString("value");
                    String totalMoney = option.getString("betall");
                    String mineMoneyString = option.getString("betmine");
                    JSONArray betArray = option.getJSONArray("betlist");
                    LotteryOptionBean lto = JSON.parseObject(options.getString(j), LotteryOptionBean.class);
                    View targetOutView = null;
                    if (title != null && title.equals("总和_大")) {
                        totalBet1.setText(getCoin(totalMoney));
                        totalBet1.setTag(totalMoney);
                        betTitle1.setText(st);
                        betRate1.setText("X" + value);
                        betBolder1.setTag(lto);
                        mineBet1.setText(st);
                        targetOutView = betBolder1;
                    } else if (title != null && title.equals("总和_小")) {
                        totalBet2.setText(getCoin(totalMoney));
                        totalBet2.setTag(totalMoney);
                        betTitle2.setText(st);
                        betRate2.setText("X" + value);
                        betBolder2.setTag(lto);
                        mineBet2.setText(st);
                        targetOutView = betBolder2;
                    } else if (title != null && title.equals("总和_单")) {
                        totalBet3.setText(getCoin(totalMoney));
                        totalBet3.setTag(totalMoney);
                        betTitle3.setText(st);
                        betRate3.setText("X" + value);
                        betBolder3.setTag(lto);
                        mineBet3.setText(st);
                        targetOutView = betBolder3;
                    } else if (title != null && title.equals("总和_双")) {
                        totalBet4.setText(getCoin(totalMoney));
                        totalBet4.setTag(totalMoney);
                        betTitle4.setText(st);
                        betRate4.setText("X" + value);
                        betBolder4.setTag(lto);
                        mineBet4.setText(st);
                        targetOutView = betBolder4;
                    }
                    // A positive betmine is an already confirmed bet. It goes into betOrderList,
                    // and its popup shows the total with both buttons hidden because nothing is
                    // pending.
                    int mineMoney = Integer.valueOf(mineMoneyString);
                    if (mineMoney > 0 && targetOutView != null) {
                        ArrayList<LotteryOptionBean> lv = betOrderList.get(targetOutView.getId());
                        if (lv == null) {
                            lv = new ArrayList<>();
                        }
                        lto.setAmount(mineMoney);
                        lv.add(lto);
                        betOrderList.put(targetOutView.getId(), lv);
                        View suwView = makeConfirmView(targetOutView);
                        suwView = setupConfirmView(suwView);
                        ivConfirmCancel.setVisibility(View.INVISIBLE);
                        ivConfirmSure.setVisibility(View.INVISIBLE);
                    }
                    // Replays each amount in betlist as a chip from the cup. A sound plays only
                    // when the list holds exactly one chip.
                    if (betArray != null) {
                        for (Object amonutO : betArray) {
                            GameChipBean bean = new GameChipBean();
                            bean.setAmount(Integer.valueOf(amonutO.toString()));
                            bean.setArea(title);
                            onAddChipToOrderedArea(bean, betArray.size() - 1 == 0);
                        }
                    }

                }
            } else if (way != null && way.equals("猜豹子")) {
                // For the 猜豹子 way, the label joins the way's st with the option's st, and the
                // title, own label and waysLanguageMap all use it.
                for (int j = 0; j < options.size(); j++) {
                    JSONObject option = (JSONObject) options.get(j);
                    String title = option.getString("title");
                    String st = option.getString("st");
                    String f1st = o.getString("st");
                    String value = option.getString("value");
                    String totalMoney = option.getString("betall");
                    String mineMoneyString = option.getString("betmine");
                    JSONArray betArray = option.getJSONArray("betlist");
                    LotteryOptionBean lto = JSON.parseObject(options.getString(j), LotteryOptionBean.class);
                    waysLanguageMap.put(title, f1st + st);
                    View targetOutView = null;
                    if (title != null && title.equals("豹子_1")) {
                        totalBet5.setText(getCoin(totalMoney));
                        totalBet5.setTag(totalMoney);
                        betTitle5.setText(f1st + st);
                        betRate5.setText("X" + value);
                        betBolder5.setTag(lto);
                        mineBet5.setText(f1st + st);
                        targetOutView = betBolder5;
                    } else if (title != null && title.equals("豹子_6")) {
                        totalBet6.setText(getCoin(totalMoney));
                        totalBet6.setTag(totalMoney);
                        betTitle6.setText(f1st + st);
                        betRate6.setText("X" + value);
                        betBolder6.setTag(lto);
                        mineBet6.setText(f1st + st);
                        targetOutView = betBolder6;
                    }
                    int mineMoney = Integer.valueOf(mineMoneyString);
                    if (mineMoney > 0 && targetOutView != null) {
                        ArrayList<LotteryOptionBean> lv = betOrderList.get(targetOutView.getId());
                        if (lv == null) {
                            lv = new ArrayList<>();
                        }
                        lto.setAmount(mineMoney);
                        lv.add(lto);
                        betOrderList.put(targetOutView.getId(), lv);
                        View suwView = makeConfirmView(targetOutView);
                        suwView = setupConfirmView(suwView);
                        ivConfirmCancel.setVisibility(View.INVISIBLE);
                        ivConfirmSure.setVisibility(View.INVISIBLE);
                    }
                    if (betArray != null) {
                        for (Object amonutO : betArray) {
                            GameChipBean bean = new GameChipBean();
                            bean.setAmount(Integer.valueOf(amonutO.toString()));
                            bean.setArea(title);
                            onAddChipToOrderedArea(bean, betArray.size() - 1 == 0);
                        }
                    }

                }
            }
        }
    }

    /**
     * Sweeps the chips of a losing area into the centre of the cup view and retags them "loGu", so
     * onWinnerChipsToWinArea can send them on to a winning area. Each moved chip is hidden at the
     * end. The close sound plays only if the last chip in chipViews is one of those moved.
     */
    private void onChipPutTheFailed(String wayType) {
        try {
            int[] vtxy = new int[2];
            View targetOutView = loBet1;

            switch (wayType) {
                case "总和_大": {
                    targetOutView = loBet1;
                    break;
                }
                case "总和_小": {
                    targetOutView = loBet2;
                    break;
                }
                case "总和_单": {
                    targetOutView = loBet3;
                    break;
                }
                case "总和_双": {
                    targetOutView = loBet4;
                    break;
                }
                case "豹子_1": {
                    targetOutView = loBet5;
                    break;
                }
                case "豹子_6": {
                    targetOutView = loBet6;
                    break;
                }
            }

            targetOutView.getLocationOnScreen(vtxy);
            Random rd = new Random();
            int[] xy = new int[2];
            loGu.getLocationOnScreen(xy);

            int index = 0;
            for (View chipItem : chipViews
            ) {
                if (chipItem.getTag().equals(wayType)) {
                    // The tag is changed before the animation so that a second sweep for the same
                    // title cannot pick this chip again.
                    chipItem.setTag("loGu");
                    int[] ownerItemXY = new int[2];
                    chipItem.getLocationOnScreen(ownerItemXY);
                    int toX = xy[0] - ownerItemXY[0];
                    toX += loGu.getWidth() / 2;
                    float toy = xy[1] - ownerItemXY[1];
                    toy += loGu.getHeight() / 2;
                    int finalIndex = index;
                    chipItem.animate().translationXBy(toX)
                            .translationYBy(toy)
                            .setDuration(500).setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            if (gamemusic)
                                if (finalIndex == chipViews.size() - 1)
                                    mSoundPool.play(soundID.get(2), 1, 1, 0, 0, 1);

                            chipItem.setVisibility(View.GONE);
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
        } catch (Exception ex) {
        }

    }


    /**
     * Routes a chip to its area and chooses where it starts: the matching top-five avatar for
     * startViewIndex 0 to 4, otherwise vPlayer (for example, -1 for own local bets).
     */
    private void onChipStart(GameChipBean bean, boolean vMineChip) {
        if (bean == null) return;
        View targetOutView = loBet1;
        TextView targetOutTextView = totalBet1;
        switch (bean.getArea()) {
            case "总和_大": {
                targetOutView = loBet1;
                targetOutTextView = totalBet1;
                break;
            }
            case "总和_小": {
                targetOutView = loBet2;
                targetOutTextView = totalBet2;
                break;
            }
            case "总和_单": {
                targetOutView = loBet3;
                targetOutTextView = totalBet3;
                break;
            }
            case "总和_双": {
                targetOutView = loBet4;
                targetOutTextView = totalBet4;
                break;
            }
            case "豹子_1": {
                targetOutView = loBet5;
                targetOutTextView = totalBet5;
                break;
            }
            case "豹子_6": {
                targetOutView = loBet6;
                targetOutTextView = totalBet6;
                break;
            }
        }
        View srcTopView = vPlayer;
        switch (bean.getStartViewIndex()) {
            case 0: {
                srcTopView = vTop1;
                break;
            }
            case 1: {
                srcTopView = vTop2;
                break;
            }
            case 2: {
                srcTopView = vTop3;
                break;
            }
            case 3: {
                srcTopView = vTop4;
                break;
            }
            case 4: {
                srcTopView = vTop5;
                break;
            }
        }
        // The running area total is kept in the text view's tag. It is the string "0" after a
        // reset and an Integer after the first chip, and String.valueOf reads both.
        // The user's own pending chip is counted when the server broadcasts it back.
        if (!vMineChip) {
            int currentTotalBet = targetOutTextView.getTag() != null ? Integer.valueOf(String.valueOf(targetOutTextView.getTag())) : 0;
            currentTotalBet += bean.getAmount();
            targetOutTextView.setText(getCoin(String.valueOf(currentTotalBet)));
            targetOutTextView.setTag(currentTotalBet);
        }

        // Own local chips are drawn and recorded as pending. A broadcast chip is drawn only for
        // other users, because the user's own chip is already on the table and the broadcast only
        // adds to the total.
        if (vMineChip) {
            addChipView(srcTopView, targetOutView, bean, true, 500, true);
        } else {
            if (!bean.getUid().equals(AppConfig.getInstance().getUid()))
                addChipView(srcTopView, targetOutView, bean, true, 500, false);
        }
    }





    /**
     * Converts a raw amount to local-currency text. A failed conversion returns the input
     * unchanged.
     */
    private String getCoin(String m) {
        try {
            m = AppConfig.getInstance().exchangeLocalMoney(m, false);
        } catch (Exception ex) {
        }
        return m;
    }

    /**
     * Opens the result history dialog on the host activity's fragment manager.
     */
    private void HistoryBet() {
        LotteryResHistoryFragment lottoComRule = new LotteryResHistoryFragment();
        lottoComRule.setType(getType());
        lottoComRule.show(((AppCompatActivity) mContext).getSupportFragmentManager(), "LotteryResHistory");
    }

    /**
     * Area taps work only in PLAYING and bet the selected chip's amount. The other ids close the
     * sheet, open other live-room windows, or scroll the chip picker by one item.
     */
    @Override
    public void onClick(View v) {
        int vid = v.getId();
        if (vid == R.id.betBolder1 || vid == R.id.betBolder2 || vid == R.id.betBolder3
                || vid == R.id.betBolder4 || vid == R.id.betBolder5 || vid == R.id.betBolder6) {
            if (gameStatus != GAMESTATUS_PLAYING) {
                return;
            }
            // The first manual tap of a round empties bets, so the next successful push replaces
            // the rebet record instead of adding to it. A rebet skips this step because betAgain
            // is set.
            if (!betAgain && !betClear) {
                bets.clear();
                betClear = true;
            }
            ChipBean chip = chipAdapter.getItem(chipAdapter.getCurrentPos());
            onBetClick(v, chip.getAmount());
        } else if (vid == R.id.btn_close) {
            dismiss();
        } else if (vid == R.id.btn_red_pack) {
            ((LiveActivity) mContext).openRedPackSendWindow();
            dismiss();
        } else if (vid == R.id.btn_gift) {
            ((LiveAudienceActivity) mContext).openGiftWindow();
        } else if (vid == R.id.game_center) {
            ((LiveAudienceActivity) mContext).openLotteryWindow();
            dismiss();
        } else if (vid == R.id.btn_chat) {
            AlphaAnimation alpha = new AlphaAnimation(1, 0);
            alpha.setDuration(200);
            mRootView.startAnimation(alpha);
            // Fades the sheet out over 200 ms, hides it after 100 ms and opens the chat window.
            mRootView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mRootView.setVisibility(View.GONE);
                    ((LiveActivity) mContext).openChatWindow();
                }
            }, 100);
        } else if (vid == R.id.ivRightChip) {
            // Scrolls one item past the last visible chip; the left arrow scrolls one item before
            // the first visible chip. Errors are ignored.
            try {
                LinearLayoutManager ll = (LinearLayoutManager) recyclerViewChip.getLayoutManager();
                int currentFirst = ll.findLastVisibleItemPosition();
                recyclerViewChip.scrollToPosition(currentFirst + 1);
            } catch (Exception ex) {
            }
        } else if (vid == R.id.ivLeftChip) {
            try {
                LinearLayoutManager ll = (LinearLayoutManager) recyclerViewChip.getLayoutManager();
                int currentFirst = ll.findFirstVisibleItemPosition();
                recyclerViewChip.scrollToPosition(currentFirst - 1);
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Stops queued handler messages and the timer, silences and releases the pool, cancels the
     * pending round request, dismisses a LotteryBetFragment if one is shown, and reports the sheet
     * closed.
     */
    @Override
    public void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        // Every later post checks mHandler for null, so bet and payout messages stop after this
        // point.
        mHandler = null;
        if (mTimer != null) mTimer.cancel();
        // Turning gamemusic off keeps animation callbacks that are still running from calling play
        // on the released pool, since each one checks it first.
        gamemusic = false;
        mSoundPool.autoPause();
        mSoundPool.release();
        mSoundPool = null;
        HttpUtil.cancel("getBetViewInfo");
        FragmentManager fm = null;
        Context context = mContext;
        if (context instanceof LiveAudienceActivity) {
            fm = ((LiveAudienceActivity) context).getSupportFragmentManager();
        } else if (context instanceof LiveAnchorActivity) {
            fm = ((LiveAnchorActivity) context).getSupportFragmentManager();
        }
        if (fm != null) {
            LotteryBetFragment lr = (LotteryBetFragment) fm.findFragmentByTag("LotteryBetFragment");
            if (lr != null) {
                lr.dismiss();
            }
        }
        // Sends status "1" to pair with the "0" posted when the sheet opened.
        if (hidenWindowNotification) {
            betStatus.setStatus("1");
            EventBus.getDefault().post(betStatus);
        }
        super.onDestroy();
    }

    public void addChip(GameChipBean bean, boolean vMineChip) {
        onChipStart(bean, vMineChip);
    }

    /**
     * Adds a 24 dp chip to loGameRoot at the source view's top-left corner, tags it with its area
     * and animates it into the area. testHiden marks it as a pending own chip. The delay argument
     * is used as the animation duration, so 0 places the chip at once.
     */
    public void addChipView(View vPlayer, View loAward, GameChipBean bean, boolean playMic, long delay, boolean testHiden) {
        int[] vtxy = new int[2];
        loAward.getLocationOnScreen(vtxy);
        int[] xy = new int[2];
        vPlayer.getLocationOnScreen(xy);
        // The move is the screen offset between the source and the area, plus a random offset that
        // keeps the 24 dp chip inside the area's bounds.
        float toX = vtxy[0] - xy[0];
        float toy = vtxy[1] - xy[1];
        Random rd = new Random();
        View cp = makeChipLayout(bean);
        RelativeLayout.LayoutParams linearLp =
                new RelativeLayout.LayoutParams(DpUtil.dp2px(24), DpUtil.dp2px(24));
        linearLp.topMargin = vPlayer.getTop();
        linearLp.leftMargin = vPlayer.getLeft();
        cp.setLayoutParams(linearLp);
        loGameRoot.addView(cp);
        cp.setTag(bean.getArea());
        chipViews.add(cp);
        if (testHiden)
            chipViewsPreOrder.add(cp);
        try {
            // If the area is not larger than 24 dp, nextInt rejects the bound. The exception is
            // swallowed, and the chip stays at its start without being counted.
            int randomWidth = rd.nextInt(loAward.getWidth() - DpUtil.dp2px(24));
            int randomHeigt = rd.nextInt(loAward.getHeight() - DpUtil.dp2px(24));
            cp.animate().translationX(toX + randomWidth)
                    .translationY(toy + randomHeigt)
                    .setDuration(delay).setInterpolator(new AccelerateInterpolator())
                    .setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            if (gamemusic) {
                                if (playMic) {
                                    playAddChipMusic();
                                }
                            }
                            // The tag counts chips landed per area. At 31 the oldest chip with the
                            // same area tag is removed and the count goes back to 30, so each area
                            // keeps about 30 chips at most.
                            Integer lastCount = (Integer) loAward.getTag();
                            if (lastCount == null) {
                                lastCount = 0;
                            }
                            lastCount++;
                            loAward.setTag(lastCount);
                            ArrayList<View> list = new ArrayList<>();
                            // 超过30个筹码时移除该区域最早的一个
                            if (lastCount > 30) {
                                for (View child : chipViews
                                ) {
                                    if (bean.getArea().equals(child.getTag())) {
                                        loAward.setTag(lastCount - 1);
                                        list.add(child);
                                        break;
                                    }
                                }
                            }
                            for (View removeItem : list
                            ) {
                                loGameRoot.removeView(removeItem);
                                chipViews.remove(removeItem);
                            }
                            list.clear();
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    }).start();
        } catch (Exception ex) {
        }

    }

    /**
     * Inflates one chip. It shows the amount in local currency on the background resource chosen
     * by the bean.
     */
    public View makeChipLayout(GameChipBean bean) {
        View cp = LayoutInflater.from(mContext).inflate(R.layout.layoutchip2,
                null);
        TextView tvAmount = (TextView) cp.findViewById(R.id.tv_amount);
        tvAmount.setText(getCoin(String.valueOf(bean.getAmount())));
        cp.setBackgroundResource(bean.getResId2());
        return cp;
    }


    /**
     * Returns the confirm popup for an area, creating it on first use. The popup is placed above
     * the anchor's vertical centre, 110 dp plus loRecorddheight higher. It becomes the current
     * popup, and its cancel and confirm buttons are wired to onBetClear and onBetPush.
     */
    public View makeConfirmView(View anchor) {

        View view = confirmViews.get(anchor.getId());
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.layoutliveconfirm, null);
            confirmViews.put(anchor.getId(), view);
            int[] xywh = new int[2];
            anchor.getLocationInWindow(xywh);

            RelativeLayout.LayoutParams linearLp =
                    new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int leftOffset = 0;
            // Near the right edge (anchor x plus 65 dp past the screen width) the left margin is x
            // minus 16 dp. Otherwise it is x plus half the anchor width minus 29 dp.
            if ((xywh[0] + DpUtil.dp2px(65)) > DisplayHelper.getScreenWidthPix(mContext)) {
                leftOffset = DpUtil.dp2px(8);
            } else
                leftOffset = -anchor.getWidth() / 2 + DpUtil.dp2px(21);
            linearLp.topMargin = xywh[1] + anchor.getHeight() / 2 - DpUtil.dp2px(110) - loRecorddheight;
            linearLp.leftMargin = xywh[0] - leftOffset - DpUtil.dp2px(8);
            view.setLayoutParams(linearLp);
            loContent.addView(view);
        }
        // Hides the buttons of the previous popup so that only the newest popup shows active
        // buttons.
        if (ivConfirmCancel != null)
            ivConfirmCancel.setVisibility(View.INVISIBLE);
        if (ivConfirmSure != null)
            ivConfirmSure.setVisibility(View.INVISIBLE);
        ImageView cancel = (ImageView) view.findViewById(R.id.ivCancel);
        ImageView sure = (ImageView) view.findViewById(R.id.ivSure);
        ivConfirmCancel = cancel;
        ivConfirmSure = sure;
        cancel.setVisibility(View.VISIBLE);
        sure.setVisibility(View.VISIBLE);
        // 取消按钮点击事件
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBetClear();
            }
        });
        // 确认按钮点击事件
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBetPush();
            }
        });
        return view;
    }

    /**
     * Shows the pending plus confirmed total of the popup's area. For example, pending 100 + 100
     * and confirmed 500 show 700 and return null. The popup itself is returned only when the total
     * is 0, which is how onBetClear picks the ones to remove.
     */
    public View setupConfirmView(View confirm) {
        TextView tvMoney = (TextView) confirm.findViewById(R.id.tvMoney);
        // The area key is found by looking up the popup in confirmViews, so it must already have
        // been registered by makeConfirmView.
        int indexOfKey = confirmViews.keyAt(confirmViews.indexOfValue(confirm));
        ArrayList<LotteryOptionBean> pre = betPreOrderList.get(indexOfKey);
        ArrayList<LotteryOptionBean> old = betOrderList.get(indexOfKey);
        int tot = 0;
        if (pre != null) {
            for (LotteryOptionBean pue :
                    pre) {
                tot += pue.getAmount();
            }
        }
        if (old != null) {
            for (LotteryOptionBean pue :
                    old) {
                tot += pue.getAmount();
            }
        }

        tvMoney.setText(AppConfig.getInstance().exchangeLocalMoney(String.valueOf(tot)));
        return tot == 0 ? confirm : null;
    }


    /**
     * Drops all confirmed bets and removes every popup from loContent. The views are gathered
     * first and then removed.
     */
    public void clearAllConfirm() {
        betOrderList.clear();
        int clearSize = confirmViews.size();
        ArrayList<View> clearViews = new ArrayList<>();
        for (int i = 0; i < clearSize; i++) {
            View pue = confirmViews.valueAt(i);
            clearViews.add(pue);
        }
        for (View pue :
                clearViews) {
            loContent.removeView(pue);
        }
        clearViews.clear();
        confirmViews.clear();
    }

    //添加下注到投注缓冲区
    public void onBet(LotteryOptionBean option, float betMoney) {
        // Sends one local bet to onLotteryBetCach as a JSON object whose way is a one-title JSON
        // array string, for example ["总和_大"], together with the amount, type and own uid.
        JSONArray optionNames = new JSONArray();
        JSONArray optionBets = new JSONArray();
        if (mWay != null && (mWay.contains("连肖") || mWay.contains("连尾") || mWay.contains("不中") || mWay.contains("特码连肖") || mWay.contains("连码")))
            optionBets.add(betMoney);
        if (mWay != null && (!mWay.contains("连肖") && !mWay.contains("连尾") && !mWay.contains("不中") && !mWay.contains("特码连肖") && !mWay.contains("连码")))
            optionBets.add(betMoney);
        optionNames.add(String.format(Locale.ENGLISH, "%s", option.getTitle()));

        // Remembers this amount so that getChipList puts it first the next time the picker is
        // built.
        SpUtil.getInstance().setIntValue("current_betmoney", (int) betMoney);

        JSONObject param = new JSONObject();
        param.put("way", optionNames.toString());
        param.put("totalMoney", betMoney);
        param.put("lotteryType", getType());
        param.put("uid", AppConfig.getInstance().getUid());
        // Uses the same path as an incoming bet, so the chip appears at once and is recorded as
        // pending for this user.
        onLotteryBetCach(param);
    }

    //点击投注区的筹码
    public void onBetClick(View betView, float money) {
        // Checks the amount against the displayed balance and then adds a clone of the area's
        // option, carrying this amount, to the pending list. It updates the area's popup and draws
        // the chip through onBet.
        if (mData == null) return;
        if (Float.parseFloat(balance) < money) {
            ToastUtils.show(WordUtil.getString(R.string.LobbyLotteryVC_NoBalance));
            return;
        }
        setReBetStatus(true);
        LotteryOptionBean option = null;
        try {
            if (betView.getTag() != null) {
                // Cloning gives each tap its own amount, so several taps on one area do not
                // overwrite each other.
                option = ((LotteryOptionBean) betView.getTag()).clone();
            }
        } catch (CloneNotSupportedException ex) {
        }
        if (option == null) return;
        ArrayList<LotteryOptionBean> lv = betPreOrderList.get(betView.getId());
        if (lv == null) {
            lv = new ArrayList<>();
        }
        lv.add(option);
        betPreOrderList.put(betView.getId(), lv);
        option.setAmount((int) money);
        betView = makeConfirmView(betView);
        betView = setupConfirmView(betView);
        onBet(option, money);
    }


    //取消下注缓冲区
    @SuppressLint("NotifyDataSetChanged")
    public void onBetClear() {
        // Discards every unconfirmed own bet. It lowers each area's chip count once per pending
        // chip, clears the pending lists and buttons, removes popups whose total drops to 0 and
        // removes the pending chip views.
        for (GameChipBean betPre :
                betsPreOrder) {
            View target = loBet1;
            switch (betPre.getArea()) {
                case "总和_大": {
                    target = loBet1;
                    break;
                }
                case "总和_小": {
                    target = loBet2;
                    break;
                }
                case "总和_单": {
                    target = loBet3;
                    break;
                }
                case "总和_双": {
                    target = loBet4;
                    break;
                }
                case "豹子_1": {
                    target = loBet5;
                    break;
                }
                case "豹子_6": {
                    target = loBet6;
                    break;
                }
            }
            Integer coldAmount = null;
            try {
                // A tag that is still null here makes the unboxing throw, and the count is then
                // left as it is.
                coldAmount = (Integer) target.getTag();
                coldAmount -= 1;
                target.setTag(coldAmount);
            } catch (Exception ex) {
            }
        }
        betsPreOrder.clear();
        if (ivConfirmCancel != null)
            ivConfirmCancel.setVisibility(View.INVISIBLE);
        if (ivConfirmSure != null)
            ivConfirmSure.setVisibility(View.INVISIBLE);
        ivConfirmCancel = null;
        ivConfirmSure = null;
        betPreOrderList.clear();
        // Popups of areas that still hold confirmed bets return null from setupConfirmView and
        // stay, showing only the confirmed total.
        int clearSize = confirmViews.size();
        ArrayList<View> clearViews = new ArrayList<>();
        for (int i = 0; i < clearSize; i++) {
            View pue = confirmViews.valueAt(i);
            View suwView = setupConfirmView(pue);
            if (suwView != null)
                clearViews.add(suwView);
        }
        for (View pue :
                clearViews) {
            loContent.removeView(pue);
            int ikey = confirmViews.indexOfValue(pue);
            int key = confirmViews.keyAt(ikey);
            confirmViews.remove(key);
        }

        for (View pue :
                chipViewsPreOrder) {
            loGameRoot.removeView(pue);
            chipViews.remove(pue);
        }
        chipViewsPreOrder.clear();
    }


    //确认投注
    public void onBetPush() {
        // Sends all pending bets in one request, with isCallback blocking a second push until it
        // answers. Amounts are summed per title; for example, 100 and 100 on one title plus 10 on
        // another give two names with bets 200 and 10, total 210.
        if (isCallback) return;
        List<LotteryOptionBean> mBetList = new ArrayList<>();
        for (int i = 0; i < betPreOrderList.size(); i++) {
            mBetList.addAll(betPreOrderList.valueAt(i));
        }
        if (mBetList.size() == 0) {
            ToastUtils.show(WordUtil.getString(R.string.LobbyBet_selecte_Warning));
            return;
        }
        // This check uses the raw coin stored on the user bean divided by 10, not the balance text
        // field.
        double balance = AppConfig.getInstance().getUserBean() != null ? Float.parseFloat(AppConfig.getInstance().getUserBean().getCoin()) / 10.0 : 0;


        JSONArray optionNames = new JSONArray();
        JSONArray optionBets = new JSONArray();
        float total = 0;
        Map<String, Float> map = new HashMap<String, Float>();
        for (LotteryOptionBean option : mBetList
        ) {
            total += option.getAmount();
            String key = option.getTitle();
            Float lastV = map.get(key);
            if (lastV == null) {
                map.put(key, (float) option.getAmount());
            } else {
                map.put(key, lastV + option.getAmount());
            }

        }
        Set<String> keySet = map.keySet();
        for (String key : keySet
        ) {
            // Names and sums are added in the same keySet order, so each name stays aligned with
            // its sum.
            optionBets.add(map.get(key));
            optionNames.add(String.format(Locale.ENGLISH, "%s", key));
        }

        if (balance < total) {
            ToastUtils.show(WordUtil.getString(R.string.LobbyLotteryVC_NoBalance));
            return;
        }


        String live_uid = "0";
        Context context = mContext;
        if (context instanceof LiveAudienceActivity) {
            live_uid = ((LiveAudienceActivity) context).getLiveUid();
        } else if (context instanceof LiveAnchorActivity) {
            live_uid = ((LiveAnchorActivity) context).getLiveUid();
        }

        // Type and issue come from a LotteryActivity host when there is one, otherwise from this
        // fragment's type and mData.
        String lotteryType;
        String lotteryIssue;
        if (mContext instanceof LotteryActivity) {
            lotteryType = ((LotteryActivity) mContext).getLotteryType();
            lotteryIssue = ((LotteryActivity) mContext).getLotteryIssue();
        } else {
            lotteryType = getType();
            lotteryIssue = getData().getString("issue");
        }

        isCallback = true;
        String finalLotteryIssue = lotteryIssue;
        HttpUtil.Betting(lotteryType, optionBets.toString(), optionNames.toString(), System.currentTimeMillis() / 1000, lotteryIssue, mWay, live_uid, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                isCallback = false;
                if (code == 0) {
                    // On success the pending records become the rebet list, and the pending bets
                    // per area are merged into the confirmed lists.
                    bets.addAll(betsPreOrder);
                    betsPreOrder.clear();

                    int waySize = betPreOrderList.size();
                    for (int i = 0; i < waySize; i++) {

                        int oldArrayKey = betPreOrderList.keyAt(i);
                        ArrayList<LotteryOptionBean> old = betOrderList.get(oldArrayKey);
                        if (old == null) {
                            old = new ArrayList<>();
                        }
                        old.addAll(betPreOrderList.get(oldArrayKey));
                        betOrderList.put(oldArrayKey, old);
                    }

                    // chipViewsPreOrder and betsPreOrder are emptied before onBetClear, so it
                    // neither removes the confirmed chips nor lowers the area counts. It only
                    // clears the pending map, and popups now backed by confirmed bets stay.
                    chipViewsPreOrder.clear();
                    onBetClear();
                    mBetList.clear();
                    // Storing the issue disables rebet for the rest of this round.
                    issueBet = finalLotteryIssue;
                    JSONObject result = JSON.parseObject(info[0]);
                    String coin = result.getString("left_coin");
                    float realCoin = Float.parseFloat(coin);
                    // A returned left_coin above the stored raw coin, unless it is 0, leaves the
                    // stored and shown balance unchanged. Otherwise it is stored and shown divided
                    // by 10, through LotteryActivity when that is the host.
                    if (realCoin > Float.parseFloat(AppConfig.getInstance().getUserBean().getCoin()) && realCoin != 0l) {
                        return;
                    }
                    AppConfig.getInstance().getUserBean().setCoin(coin);
                    String aps = String.format(Locale.ENGLISH, "%.2f", Float.parseFloat(coin) / 10.0);
                    if (mContext instanceof LotteryActivity) {
                        ((LotteryActivity) mContext).setMoney(aps);
                    } else {
                        onMoneyChange(aps);
                    }
                } else {
                    // On a server refusal or a network error, the pending chips and popups are
                    // discarded.
                    ToastUtils.show(msg);
                    onBetClear();
                }
            }

            @Override
            public void onError(Response<JsonBean> response) {
                super.onError(response);
                isCallback = false;
                response.message();
                onBetClear();
            }
        });
    }

    //余额变化
    @Override
    public void onMoneyChange(String money) {
        // Stores the already formatted balance, shows it in local currency and calls
        // loadTZJLData(1).
        balance = money;
        setCoin(balance);
        loadTZJLData(1);
    }

    /**
     * Accepts a raw coin value, stores it on the user bean and shows it divided by 10; for
     * example, "2500" shows as 2500 / 10 = 250.00.
     */
    public void onMoneyChangePB(String b) {
        AppConfig.getInstance().getUserBean().setCoin(b);
        float cn = Float.parseFloat(b);
        String balance = String.format(Locale.ENGLISH, "%.2f", cn / 10.0);
        onMoneyChange(balance);
    }

    //下注结果返回
    public void onLotteryBet(JSONObject jsonObject22) {
        // Handles a pushed bet. While a result is being shown (isOpening and isClose), it is
        // re-posted every 200 ms until the next round opens.
        if (isOpening && isClose) {
            Message msg = Message.obtain();
            msg.obj = jsonObject22;
            msg.what = MESSAGE_WHAT_ONLOTTERYBET;
            if (mHandler != null) mHandler.sendMessageDelayed(msg, 200);
            return;
        }
        // A bet arriving after the payout clears the top-five winners of the previous round.
        if (winUsersArray.size() > 0) {
            winUsersArray.clear();
        }
        JSONObject jsonObject = jsonObject22;
        String _lotteryType = jsonObject.getString("lotteryType");
        String _betUid = jsonObject.getString("uid");
        // A bettor outside the top five gets index -1, so their chips start at vPlayer.
        int uidIndex = top5IDArray.indexOf(_betUid);
        try {
            // Bets for another lottery type or another issue are dropped. Missing round data
            // throws here and also drops the bet.
            if (!_lotteryType.equals(mType)) {
                return;
            }
            if (!getData().getString("issue").equals(jsonObject.getString("issue"))) {
                return;
            }
        } catch (Exception ex) {
            //ignore data == null
            return;
        }

        // way and money are parallel arrays, and entry i of one belongs to entry i of the other.
        JSONArray betWaysArray = jsonObject.getJSONArray("way");
        JSONArray betMoneyArray = jsonObject.getJSONArray("money");
        for (int i = 0; i < betWaysArray.size(); i++) {
            String wayItem = betWaysArray.getString(i);
            int money = betMoneyArray.getInteger(i);
            String arrObjStr = betWaysArray.toString();
            String betArrObjStr = betMoneyArray.toString();
            GameChipBean bean = new GameChipBean();
            bean.setUid(_betUid);
            // Each way entry is matched to an area title by substring, and entries that match none
            // are skipped.
            if (wayItem.contains("总和_大")) {
                arrObjStr = "总和_大";
            } else if (wayItem.contains("总和_小")) {
                arrObjStr = "总和_小";
            } else if (wayItem.contains("总和_单")) {
                arrObjStr = "总和_单";
            } else if (wayItem.contains("总和_双")) {
                arrObjStr = "总和_双";
            } else if (wayItem.contains("豹子_1")) {
                arrObjStr = "豹子_1";
            } else if (wayItem.contains("豹子_6")) {
                arrObjStr = "豹子_6";
            } else {
                arrObjStr = null;
            }
            if (arrObjStr != null) {
                bean.setArea(arrObjStr);
                bean.setAmount(money);
                bean.setStartViewIndex(uidIndex);
                // A bet from the user re-evaluates the rebet button.
                if (_betUid.equals(AppConfig.getInstance().getUid())) {
                    setReBetStatus(true);
                }
                addChip(bean, false);
            }
        }

    }

    //中奖结果返回
    static int repeatCount;

    /**
     * Applies a draw result. It refreshes the balance, shows the dice (DRAWED), highlights the
     * winning areas and lists their labels, sweeps chips from losing areas into the cup, and one
     * second later sends the remaining winning titles to the payout chain.
     */
    public void onOpenAward(JSONObject jsonObject) {
        if (isOpening) return;
        loadBalanceData();
        // Waits for the area labels. While waysLanguageMap is empty it retries every second up to
        // four times, and then it carries on anyway. repeatCount is static, so all instances share
        // it.
        if (waysLanguageMap.size() < 1 && repeatCount < 4) {
            repeatCount++;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    onOpenAward(jsonObject);
                }
            }, 1000);
            return;
        }
        repeatCount = 0;
        JSONObject jsonObject2 = jsonObject;
        String _lotteryType = jsonObject2.getString("lotteryType");
        if (_lotteryType.equals(getType()) == false) {
            return;
        }
        String lastResultStr = jsonObject2.getString("result");
        // The comma result list replaces the strip's data, and DRAWED reads its first three
        // entries for the dice.
        List<String> results = Arrays.asList(lastResultStr.split(","));
        if (lastOpenResultListAdapter != null) {
            lastOpenResultListAdapter.setList(results);
        }
        // Both flags are set before DRAWED, so further awards and local bets are ignored until the
        // countdown ends.
        isFinance = true;
        isOpening = true;
        JSONArray ways = jsonObject2.getJSONArray("winWays");
        setGameStatus(GAMESTATUS_DRAWED);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < ways.size(); i++) {
            String item = ways.getString(i);
            if (item.equals("总和_大")) {
                names.append(waysLanguageMap.get(item) + " ");
                betBolder1.setBackgroundResource(R.mipmap.yfks_zm_di_zuoshang_win);
            } else if (item.equals("总和_小")) {
                names.append(waysLanguageMap.get(item) + " ");
                betBolder2.setBackgroundResource(R.mipmap.yfks_zm_di_zuoxia_win);
            } else if (item.equals("总和_单")) {
                names.append(waysLanguageMap.get(item) + " ");
                betBolder3.setBackgroundResource(R.mipmap.yfks_zm_di_zhongshang_win);
            } else if (item.equals("总和_双")) {
                names.append(waysLanguageMap.get(item) + " ");
                betBolder4.setBackgroundResource(R.mipmap.yfks_zm_di_zhongxia_win);
            } else if (item.equals("豹子_1")) {
                names.append(waysLanguageMap.get(item) + " ");
                betBolder5.setBackgroundResource(R.mipmap.yfks_zm_di_youshang_win);
            } else if (item.equals("豹子_6")) {
                names.append(waysLanguageMap.get(item) + " ");
                betBolder6.setBackgroundResource(R.mipmap.yfks_zm_di_youxia_win);
            }
        }
        tvResultTipsArea.setText(names.toString());
        // A title absent from the winWays JSON text counts as lost. Its chips go to the cup, and
        // it is removed from the list of winning titles.
        String arrObjStr = ways.toJSONString();
        ArrayList<String> strArr = new ArrayList<>();
        strArr.add("总和_大");
        strArr.add("总和_小");
        strArr.add("总和_单");
        strArr.add("总和_双");
        strArr.add("豹子_1");
        strArr.add("豹子_6");
        if (!arrObjStr.contains("总和_大")) {
            onChipPutTheFailed("总和_大");
            strArr.remove("总和_大");
        }
        if (!arrObjStr.contains("总和_小")) {
            onChipPutTheFailed("总和_小");
            strArr.remove("总和_小");
        }
        if (!arrObjStr.contains("总和_单")) {
            onChipPutTheFailed("总和_单");
            strArr.remove("总和_单");
        }
        if (!arrObjStr.contains("总和_双")) {
            onChipPutTheFailed("总和_双");
            strArr.remove("总和_双");
        }
        if (!arrObjStr.contains("豹子_1")) {
            onChipPutTheFailed("豹子_1");
            strArr.remove("豹子_1");
        }
        if (!arrObjStr.contains("豹子_6")) {
            onChipPutTheFailed("豹子_6");
            strArr.remove("豹子_6");
        }
        Message msg = Message.obtain();
        msg.obj = strArr;
        msg.what = MESSAGE_WHAT_ONWINNERCHIPSTOWINAREA;
        if (mHandler != null) mHandler.sendMessageDelayed(msg, 1000);
    }

    // 保持强引用，避免弱引用的回调被回收
    private Handler.Callback mCallback = new Handler.Callback() {
        // Runs the delayed steps on the handler. Message 4 moves cup chips to winning areas and
        // schedules 5 one second later; 5 pays chips out to winners and schedules 3 one second
        // later; 3 resets the table; 2 retries a deferred bet.
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case MESSAGE_WHAT_ONLOTTERYBET:
                    onLotteryBet((JSONObject) message.obj);
                    break;
                case MESSAGE_WHAT_CLOSEANDREADYTOBEGAIN:
                    closeAndReadyToBegain();
                    break;
                case MESSAGE_WHAT_ONWINNERCHIPSTOWINAREA:
                    onWinnerChipsToWinArea((ArrayList<String>) message.obj);
                    if (mHandler != null)
                        mHandler.sendEmptyMessageDelayed(MESSAGE_WHAT_ONWINNERCHIPS, 1000);
                    break;
                case MESSAGE_WHAT_ONWINNERCHIPS:
                    onWinnerChips();
                    break;
            }
            return true;
        }
    };

    /**
     * WeakRefHandler gets the callback field, which keeps the callback strongly referenced for as
     * long as this fragment lives.
     */
    private Handler mHandler = new WeakRefHandler(mCallback);

    //中奖筹码动画
    public void onWinnerChipsToWinArea(ArrayList<String> strArr) {
        // Sends each chip tagged "loGu" to a randomly picked winning area. It animates from the
        // chip's current position by the offset to the area plus a random spot inside it, and each
        // chip that lands refreshes the balance.
        int awardSize = strArr.size();
        Random rd = new Random();

        int index = 0;
        for (View chipItem : chipViews
        ) {
            if (chipItem.getTag().equals("loGu")) {
                String cip = strArr.get(rd.nextInt(awardSize));

                View targetOutView = loBet1;
                switch (cip) {
                    case "总和_大": {
                        targetOutView = loBet1;
                        break;
                    }
                    case "总和_小": {
                        targetOutView = loBet2;
                        break;
                    }
                    case "总和_单": {
                        targetOutView = loBet3;
                        break;
                    }
                    case "总和_双": {
                        targetOutView = loBet4;
                        break;
                    }
                    case "豹子_1": {
                        targetOutView = loBet5;
                        break;
                    }
                    case "豹子_6": {
                        targetOutView = loBet6;
                        break;
                    }
                }
                Integer color = null;
                color = (Integer) targetOutView.getTag();
                if (color == null) {
                    color = 0;
                }
                // A winning area where no chip ever landed has a count of 0, and chips picked for
                // it stay in the cup.
                if (color == 0) {
                    index++;
                    continue;
                }
                int[] xy = new int[2];
                targetOutView.getLocationOnScreen(xy);
                int[] ownerItemXY = new int[2];
                chipItem.getLocationOnScreen(ownerItemXY);
                float toX = xy[0] - ownerItemXY[0];
                float toy = xy[1] - ownerItemXY[1];
                try {
                    int randomWidth = rd.nextInt(targetOutView.getWidth() - DpUtil.dp2px(24));
                    int randomHeigt = rd.nextInt(targetOutView.getHeight() - DpUtil.dp2px(24));
                    int finalIndex = index;
                    chipItem.animate().translationXBy(toX + randomWidth)
                            .translationYBy(toy + randomHeigt)
                            .setDuration(500).setInterpolator(new AccelerateInterpolator()).setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            chipItem.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            if (gamemusic) {
                                if (finalIndex == chipViews.size() - 1)
                                    mSoundPool.play(soundID.get(1), 1, 1, 0, 0, 1);
                            }
                            // Shows the balance fetched by loadBalanceData when the award arrived.
                            onMoneyChange(balance);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    }).start();
                } catch (Exception ex) {
                }
            }
            index++;
        }
    }

    /**
     * Refreshes history, records and the top five, then sends all chips in equal groups. Groups 0
     * to gwin-1 go to the winning top-five avatars and the rest go to vPlayer; the table reset
     * follows one second later.
     */
    public void onWinnerChips() {
        onLoadHistroy();
        loadTZJLData(1);
        if (getType() != null && (getType().equals("10") | getType().equals("28")
                | getType().equals("29") | getType().equals("30")
                | getType().equals("31"))) {
            loadKJZLData(0);
        } else {
            loadKJZLData("4", 0);
        }
        loadTop5Users();
        int gwin = winUsersArray.size();
        int loopIndex = 0;
        int level = 0;
        // For 10 chips and 2 winners the group size is 3, so chips 0 to 2 go to the first winner,
        // 3 to 5 to the second and 6 to 9 to vPlayer. With no winners the size equals the chip
        // count, and every chip goes to vPlayer.
        int chiptotal = chipViews.size() / (gwin + 1);
        Iterator<View> iter = chipViews.iterator();
        while (iter.hasNext()) {
            View chipItem = iter.next();
            if (loopIndex == chiptotal) {
                level++;
                loopIndex = 0;
            }
            View target = vPlayer;
            if (level < gwin) {
                JSONObject lastUser = winUsersArray.get(level);
                String uid = lastUser.getString("uid");
                int intIndex = top5IDArray.indexOf(uid);
                switch (intIndex) {
                    case 0: {
                        target = vTop1;
                        break;
                    }
                    case 1: {
                        target = vTop2;
                        break;
                    }
                    case 2: {
                        target = vTop3;
                        break;
                    }
                    case 3: {
                        target = vTop4;
                        break;
                    }
                    case 4: {
                        target = vTop5;
                        break;
                    }
                }
            }
            int[] xy = new int[2];
            chipItem.getLocationOnScreen(xy);
            int[] ownerItemXY = new int[2];
            target.getLocationOnScreen(ownerItemXY);
            float toX = ownerItemXY[0] - xy[0];
            float toy = ownerItemXY[1] - xy[1];
            int finalLoopIndex1 = loopIndex;
            chipItem.animate().translationXBy(toX)
                    .translationYBy(toy)
                    .setDuration(500).setInterpolator(new AccelerateInterpolator()).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // The close sound plays when the last chip of each group lands. Each chip is
                    // then removed from its parent, and chipViews itself is emptied later by
                    // closeAndReadyToBegain.
                    if (gamemusic)
                        if (finalLoopIndex1 == chiptotal - 1)
                            mSoundPool.play(soundID.get(2), 1, 1, 0, 0, 1);
                    try {
                        if (chipItem != null) {
                            chipItem.setVisibility(View.GONE);
                            if ((ViewGroup) chipItem.getParent() != null) {
                                ((ViewGroup) chipItem.getParent()).removeView(chipItem);
                            }
                        }
                    } catch (Exception ex) {
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            }).start();
            loopIndex++;
        }

        if (mHandler != null)
            mHandler.sendEmptyMessageDelayed(MESSAGE_WHAT_CLOSEANDREADYTOBEGAIN, 1000);
    }

    //上次下注重新投
    @Override
    @SuppressLint("UseCompatLoadingForDrawables")
    public void onLotteryRebet(List<GameChipBean> list) {
        // Replays a previous bet list through onBetClick, only while PLAYING. betAgain keeps the
        // rebet button disabled, and bets is cleared so that the replayed bets become the new
        // record after the push.
        if (gameStatus != GAMESTATUS_PLAYING) {
            return;
        }
        betAgain = true;
        bets.clear();
        for (GameChipBean betOld :
                list) {
            LinearLayout targetOutView = betBolder1;
            switch (betOld.getArea()) {
                case "总和_大": {
                    targetOutView = betBolder1;
                    break;
                }
                case "总和_小": {
                    targetOutView = betBolder2;
                    break;
                }
                case "总和_单": {
                    targetOutView = betBolder3;
                    break;
                }
                case "总和_双": {
                    targetOutView = betBolder4;
                    break;
                }
                case "豹子_1": {
                    targetOutView = betBolder5;
                    break;
                }
                case "豹子_6": {
                    targetOutView = betBolder6;
                    break;
                }
                // An area title that is none of the six hands the whole list to
                // onLotteryReBetFromOldVersionDialog and stops, even if earlier entries were
                // already replayed.
                default: {
                    //old 下注
                    onLotteryReBetFromOldVersionDialog(list);
                    return;
                }
            }
            onBetClick(targetOutView, betOld.getAmount());
        }
    }

    //刷新上次开奖时间和下次
    public void onLotterySync(JSONObject jsonObject) {
        // Moves the round deadline and the sealing time for a matching type. The running timer
        // picks up the new values on its next tick.
        JSONObject jsonObject2 = jsonObject;
        JSONObject lotteryInfo = jsonObject2.getJSONObject("lotteryInfo");
        if (lotteryInfo == null) return;
        String lotteryType = lotteryInfo.getString("lotteryType");
        if (lotteryType.equals(mType)) {
            betLeftTime = lotteryInfo.getInteger("time");
            mSealingTim = lotteryInfo.getInteger("sealingTim");
            mFinishTime = (System.currentTimeMillis() / 1000) + betLeftTime;
        }

    }


    /**
     * Draws a bet placed by this user. It is dropped while a result is shown, and during the draw
     * it is posted as a type-2 message that onLotteryBet handles one second later. The way string,
     * for example ["总和_大"], is reduced to its area title.
     */
    public void onLotteryBetCach(JSONObject jsonObject) {
        if (isOpening) return;
        if (isFinance) {
            Message msg = Message.obtain();
            msg.obj = jsonObject;
            msg.what = MESSAGE_WHAT_ONLOTTERYBET;
            if (mHandler != null) mHandler.sendMessageDelayed(msg, 1000);
            return;
        }
        String lotteryType = jsonObject.getString("lotteryType");
        if (lotteryType.equals(mType) == false) {
            return;
        }
        String wayItem = jsonObject.getString("way");
        int money = jsonObject.getIntValue("totalMoney");
        String uid = jsonObject.getString("uid");
        GameChipBean bean = new GameChipBean();
        bean.setUid(uid);
        if (wayItem.contains("总和_大")) {
            wayItem = "总和_大";
        } else if (wayItem.contains("总和_小")) {
            wayItem = "总和_小";
        } else if (wayItem.contains("总和_单")) {
            wayItem = "总和_单";
        } else if (wayItem.contains("总和_双")) {
            wayItem = "总和_双";
        } else if (wayItem.contains("豹子_1")) {
            wayItem = "豹子_1";
        } else if (wayItem.contains("豹子_6")) {
            wayItem = "豹子_6";
        }
        bean.setArea(wayItem);
        bean.setAmount(money);
        bean.setStartViewIndex(-1);
        // The user's own bet is recorded as pending, which disables rebet. Every bet then starts
        // from vPlayer (index -1) as a pending chip.
        if (uid.equals(AppConfig.getInstance().getUid())) {
            betsPreOrder.add(bean);
            setReBetStatus(false);
        }
        addChip(bean, true);
    }

    /**
     * Time in ms of the last add-chip sound, used by playAddChipMusic for its 300 ms spacing.
     */
    long lastPlayAddChipTime = 0;

    /**
     * Keeps a profit event only when its uid is in the top five, so onWinnerChips can send chips
     * to that avatar.
     */
    public void onLotteryProfit(JSONObject jsonObject) {
        String _uid = jsonObject.getString("uid");
        String winWay = jsonObject.getString("winWay");
        if (top5IDArray.contains(_uid)) {
            winUsersArray.add(jsonObject);
        }
    }


    /**
     * Enables rebet only when round data exists, isFinance is false, the caller allows it, bets
     * holds a previous push, no rebet is running and no push has succeeded in this issue. Any
     * exception disables it.
     */
    public void setReBetStatus(boolean canBet) {
        try {
            if (getData() != null) {
                String issue = getData().getString("issue");
                // block btn in case of indempotence or bets not added
                if (isFinance || !canBet || bets.isEmpty()
                        || betAgain || issueBet.equals(issue)) {
                    tvReBet.setEnabled(false);
                } else {
                    tvReBet.setEnabled(true);
                }
            } else {
                tvReBet.setEnabled(false);
            }
        } catch (Exception ex) {
            tvReBet.setEnabled(false);
        }
    }
}
