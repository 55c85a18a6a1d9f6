/*
 * Runs a bottom-sheet betting table for one lottery type, with fourteen areas keyed by strings
 * such as 冠军_大 or 冠军_10. loadData fetches the round into mData, and showView and updateDestInfo
 * fill the areas and restore chips. A one-second CountDownTimer then drives updateTimeUI, which
 * moves gameStatus from PLAYING to DRAWING at the sealing time. onOpenAward plays the result,
 * after which onStartAward and the handler messages move chips to loGu, to the winning areas and
 * to winners. CLOSE then runs a four-second countdown and reloads. A tap makes a pending bet,
 * which the confirm bubble pushes through onBetPush or drops through onBetClear.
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
import com.albetix.phone.custom.GameSCResultView;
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
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * Per-area state lives in view tags. Each loBet tag is an Integer chip count, and each totalBet
 * tag is the area's running total, a String from the server or an Integer after a local add. Each
 * betBolder tag is the area's LotteryOptionBean, which onBetClick clones for every tap. The
 * betBolder ids also key betPreOrderList, betOrderList and confirmViews, so one id ties together
 * the pending bets, the confirmed bets and the bubble of an area.
 */
public class SubLotteryFragmentSc extends BaseSubLotteryFragment implements View.OnClickListener {

    /**
     * Static, so every instance shares it. It counts the one-second retries onOpenAward makes
     * while waysLanguageMap is still empty. It goes back to 0 once an award is processed.
     */
    static int repeatCount;
    /**
     * Clickable borders of the fourteen areas. onStartAward swaps a border's background to its
     * _win image, and closeAndReadyToBegain restores the plain image for the next round.
     */
    private LinearLayout betBolder1, betBolder2, betBolder3, betBolder4, betBolder5, betBolder6, betBolder7, betBolder8, betBolder9, betBolder10, betBolder11, betBolder12, betBolder13, betBolder14;
    /**
     * Parent of the confirm bubbles that makeConfirmView adds and that onBetClear and
     * clearAllConfirm remove.
     */
    public RelativeLayout loContent;
    private View loGameHistorys;
    private View loStartGameTips;
    private View loResultTips;
    private View loToStartGameTips;
    private TextView tvToStartGameCountDown;
    private TextView tvStartGameCountDown;
    /**
     * Landing layouts for chips. Each tag is the Integer chip count of that area: addChipView's
     * end listener raises it, onBetClear lowers it for pending chips, and closeAndReadyToBegain
     * resets it to 0. onWinnerChipsToWinArea skips any area whose count is 0.
     */
    private View loBet1, loBet2, loBet3, loBet4, loBet5, loBet6, loBet7, loBet8, loBet9, loBet10, loBet11, loBet12, loBet13, loBet14;
    private View loWFSM;
    private TextView tvReBet;
    private GameSCResultView vResultShow;
    /**
     * Total labels. updateDestInfo fills text and tag from the server's betall, and onChipStart
     * adds each broadcast bet to the tag and shows it through getCoin.
     */
    private TextView totalBet1, totalBet2, totalBet3, totalBet4, totalBet5, totalBet6, totalBet7, totalBet8, totalBet9, totalBet10, totalBet11, totalBet12, totalBet13, totalBet14;
    private TextView mineBet1, mineBet2, mineBet3, mineBet4, mineBet5, mineBet6, mineBet7, mineBet8, mineBet9, mineBet10, mineBet11, mineBet12, mineBet13, mineBet14;
    private TextView betTitle1, betTitle2, betTitle3, betTitle4, betTitle5, betTitle6, betTitle7, betTitle8, betTitle9, betTitle10, betTitle11, betTitle12, betTitle13, betTitle14;
    private TextView betRate1, betRate2, betRate3, betRate4, betRate5, betRate6, betRate7, betRate8, betRate9, betRate10, betRate11, betRate12, betRate13, betRate14;
    private CircleImageView vTop1, vTop2, vTop3, vTop4, vTop5;
    /**
     * Pending bets that have not been pushed yet, keyed by betBolder id. Each entry is a list of
     * cloned option beans, one per tap, each carrying its chip amount. onBetPush sums them, a
     * successful push moves them into betOrderList, and onBetClear empties the map.
     */
    public SparseArray<ArrayList<LotteryOptionBean>> betPreOrderList = new SparseArray<>();
    /**
     * Confirmed bets keyed by betBolder id. They come from betmine in updateDestInfo or from
     * betPreOrderList after a successful push. setupConfirmView adds them to the pending amounts
     * for the bubble total, and clearAllConfirm empties the map when the round closes.
     */
    public SparseArray<ArrayList<LotteryOptionBean>> betOrderList = new SparseArray<>();
    /**
     * One confirm bubble per betBolder id, inflated on first use by makeConfirmView.
     * SparseArray.indexOfValue compares by identity, which setupConfirmView and onBetClear rely on
     * to find a bubble's key from the view itself.
     */
    public SparseArray<View> confirmViews = new SparseArray<>();
    /**
     * Chip views of the user's unpushed taps. onBetClear takes them off the table, but a
     * successful push clears this list first, so those chips stay on the table.
     */
    public ArrayList<View> chipViewsPreOrder = new ArrayList<>();
    /**
     * GameChipBeans of the user's unpushed taps, added in onLotteryBetCach. onBetClear uses them
     * to lower each area's chip count. A successful push appends them to bets so tvReBet can
     * replay them.
     */
    public ArrayList<GameChipBean> betsPreOrder = new ArrayList<>();
    /**
     * Shows the latest draw in mLastResultView. On DRAWED its data is copied into a second adapter
     * for rcLastResultTips.
     */
    private BaseQuickAdapter lastOpenResultListAdapter;
    private ImageView vMusic;
    private TextView mMoneyView;
    private RecyclerView mLastResultView, rcLastResultTips;
    /**
     * Balance text with two decimals, equal to left_coin divided by 10, so 12345 becomes 1234.50.
     * onBetClick parses it to check each chip amount, and the CLOSE state and onMoneyChange
     * display it.
     */
    private String balance;
    /**
     * Current round as returned by getBetViewInfo. Read here are ways, time, sealingTim, issue,
     * lastResult, left_coin and name.
     */
    private JSONObject mData;
    private GameChipAdapter chipAdapter;
    private View vPlayer;
    public ImageView backtoOld;
    public ImageView ivConfirmCancel;
    public ImageView ivConfirmSure;

    /**
     * Seconds left in the round when mData arrived, used as the timer length.
     */
    private int betLeftTime;
    /**
     * Seconds before the round's end when betting seals and drawing starts.
     */
    private int mSealingTim;
    /**
     * Epoch seconds at which the round ends, computed as now plus betLeftTime. onLotterySync can
     * move it without restarting mTimer.
     */
    private long mFinishTime;
    private CountDownTimer mTimer;
    /**
     * Parent into which addChipView adds each flying 24dp chip.
     */
    private RelativeLayout loGameRoot;

    /**
     * Set when drawing begins or an award arrives, and cleared only when the CLOSE countdown
     * reaches 0. While set, onLotteryBetCach defers bets, setReBetStatus keeps rebet off, and
     * updateTimeUI may close the table early.
     */
    private boolean isFinance = false;
    /**
     * Set while an award is being shown, until the CLOSE countdown ends. While set, onOpenAward
     * ignores repeats, onLotteryBetCach drops the user's taps, and onLotteryBet re-posts incoming
     * bets every 200 ms.
     */
    private boolean isOpening = false;

    private ArrayList<String> mLastResultList = new ArrayList<>();
    /**
     * Uids of up to five top users, in the same order as vTop1 to vTop5. A bettor's index here
     * chooses the avatar their chips start from, and a winner's index chooses the avatar their
     * winnings fly to.
     */
    private ArrayList<String> top5IDArray = new ArrayList<>();
    /**
     * Profit events of top-five users for the current award. onWinnerChips splits the table's
     * chips among them, and the next incoming bet clears the list.
     */
    private ArrayList<JSONObject> winUsersArray = new ArrayList<>();
    private ArrayList<CircleImageView> topImgViews = new ArrayList<>();
    private RecyclerView recyclerViewChip;
    /**
     * Every chip view on the table, in the order added. A chip's tag is its area key, or "loGu"
     * once it has been moved off a losing area. Because the list keeps insertion order,
     * addChipView's trim finds an area's oldest chip first.
     */
    ArrayList<View> chipViews = new ArrayList<>();

    /**
     * Message codes handled by mCallback. The award sequence is ONWINNERCHIPSTOWINAREA, then
     * ONWINNERCHIPS one second later, then CLOSEANDREADYTOBEGAIN one second after that.
     */
    private final int MESSAGE_WHAT_ONLOTTERYBET = 2;
    private final int MESSAGE_WHAT_CLOSEANDREADYTOBEGAIN = 3;
    private final int MESSAGE_WHAT_ONWINNERCHIPSTOWINAREA = 4;
    private final int MESSAGE_WHAT_ONWINNERCHIPS = 5;

    /**
     * Created in initMusic and released and nulled in onDestroy. soundID maps 1 to the add-chip
     * sound, 2 to close-chip, 3 to game_sc and 4 to opening.
     */
    private SoundPool mSoundPool = null;
    private HashMap<Integer, Integer> soundID = new HashMap<>();
    private boolean gamemusic;

    /**
     * States handled by setGameStatus. Only PLAYING accepts taps and rebets.
     */
    private final int GAMESTATUS_PLAYING = 0;
    private final int GAMESTATUS_DRAWING = 2;
    private final int GAMESTATUS_DRAWED = 3;
    private final int GAMESTATUS_CLOSE = 4;
    /**
     * Volatile, so a write made by one thread is seen by callbacks running on another. It is
     * changed only inside setGameStatus.
     */
    private volatile int gameStatus = GAMESTATUS_PLAYING;
    /**
     * Pile where losing chips gather in onChipPutTheFailed and where restored chips start in
     * onAddChipToOrderedArea.
     */
    private View loGu;


    /**
     * The last round's confirmed bets, which tvReBet replays. The first tap of a new round clears
     * them unless a rebet is running.
     */
    private ArrayList<GameChipBean> bets = new ArrayList<>();
    public ImageView ivLeftChip, ivRightChip;
    /**
     * betAgain is true while a rebet replays bets, so onClick won't clear bets. betClear records
     * that the first tap already cleared them. DRAWED resets both.
     */
    private boolean betAgain = false;
    private boolean betClear = false;
    /**
     * Issue of the last successful push. setReBetStatus keeps rebet off while the current issue
     * still equals it.
     */
    public String issueBet = "";
    /**
     * Maps each area key to its display label and is filled by updateDestInfo.
     * begainAnimationShaigu and onOpenAward wait until it is non-empty, so drawing never starts
     * before the areas are known.
     */
    private HashMap<String, String> waysLanguageMap = new HashMap<>();

    /**
     * Opens the result-history dialog for this lottery type. mContext must be an
     * AppCompatActivity, or the cast throws.
     */
    private void HistoryBet() {
        LotteryResHistoryFragment fragment = new LotteryResHistoryFragment();
        fragment.setType(getType());
        fragment.show(((AppCompatActivity) mContext).getSupportFragmentManager(), "LotteryResHistory");
    }

    /**
     * Called on every timer tick once the sealing time is reached. It does nothing until the areas
     * are loaded, and setGameStatus absorbs the repeated DRAWING requests.
     */
    private void begainAnimationShaigu() {
        if (waysLanguageMap.size() < 1) {
            return;
        }
        isFinance = true;
        setGameStatus(GAMESTATUS_DRAWING);
    }

    /**
     * Resets all fourteen areas for the next round: chip counts go to 0, borders lose their win
     * image, totals go to "0" in text and tag, and "mine" labels show the titles again. It
     * finishes by switching to CLOSE.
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

        betBolder1.setBackgroundResource(R.mipmap.bg_game_sc_tzk1);
        betBolder2.setBackgroundResource(R.mipmap.bg_game_sc_tzk2);
        betBolder3.setBackgroundResource(R.mipmap.bg_game_sc_tzk3);
        betBolder4.setBackgroundResource(R.mipmap.bg_game_sc_tzk4);
        betBolder5.setBackgroundResource(R.mipmap.bg_game_sc_tzk5);
        betBolder6.setBackgroundResource(R.mipmap.bg_game_sc_tzk6);
        betBolder7.setBackgroundResource(R.mipmap.bg_game_sc_tzk7);
        betBolder8.setBackgroundResource(R.mipmap.bg_game_sc_tzk8);
        betBolder9.setBackgroundResource(R.mipmap.bg_game_sc_tzk9);
        betBolder10.setBackgroundResource(R.mipmap.bg_game_sc_tzk10);
        betBolder11.setBackgroundResource(R.mipmap.bg_game_sc_tzk11);
        betBolder12.setBackgroundResource(R.mipmap.bg_game_sc_tzk12);
        betBolder13.setBackgroundResource(R.mipmap.bg_game_sc_tzk13);
        betBolder14.setBackgroundResource(R.mipmap.bg_game_sc_tzk14);

        totalBet1.setText("0");
        totalBet2.setText("0");
        totalBet3.setText("0");
        totalBet4.setText("0");
        totalBet5.setText("0");
        totalBet6.setText("0");
        totalBet7.setText("0");
        totalBet8.setText("0");
        totalBet9.setText("0");
        totalBet10.setText("0");
        totalBet11.setText("0");
        totalBet12.setText("0");
        totalBet13.setText("0");
        totalBet14.setText("0");

        totalBet1.setTag("0");
        totalBet2.setTag("0");
        totalBet3.setTag("0");
        totalBet4.setTag("0");
        totalBet5.setTag("0");
        totalBet6.setTag("0");
        totalBet7.setTag("0");
        totalBet8.setTag("0");
        totalBet9.setTag("0");
        totalBet10.setTag("0");
        totalBet11.setTag("0");
        totalBet12.setTag("0");
        totalBet13.setTag("0");
        totalBet14.setTag("0");

        mineBet1.setText(betTitle1.getText());
        mineBet2.setText(betTitle2.getText());
        mineBet3.setText(betTitle3.getText());
        mineBet4.setText(betTitle4.getText());
        mineBet5.setText(betTitle5.getText());
        mineBet6.setText(betTitle6.getText());
        mineBet7.setText(betTitle7.getText());
        mineBet8.setText(betTitle8.getText());
        mineBet9.setText(betTitle9.getText());
        mineBet10.setText(betTitle10.getText());
        mineBet11.setText(betTitle11.getText());
        mineBet12.setText(betTitle12.getText());
        mineBet13.setText(betTitle13.getText());
        mineBet14.setText(betTitle14.getText());

        // This only forgets the list. The chip views sent to winners in onWinnerChips remove
        // themselves from their parent when their animation ends.
        chipViews.clear();
        closeShaiguBoxAnimation();
    }

    /**
     * Switching to CLOSE starts the four-second countdown that leads back to PLAYING.
     */
    private void closeShaiguBoxAnimation() {
        setGameStatus(GAMESTATUS_CLOSE);
    }


    //-----------------------------------------------------------------------
    private List<ChipBean> getChipList() {
        // Builds the chip denominations. The last used bet amount comes first if it is positive,
        // then 2, 10, 100, 200, 500 and 1000 skipping the one equal to it, then the custom amount
        // (default 5000) unless equal to it. With last 100 and custom 5000 the list is [100, 2,
        // 10, 200, 500, 1000, 5000] and editAmoutPos is 6. With last 5000 it is [5000, 2, 10, 100,
        // 200, 500, 1000] and editAmoutPos is 0, so the first chip is the editable one.
        int currentBetMoney = SpUtil.getInstance().getIntValue("current_betmoney", 0);

        List<ChipBean> list = new ArrayList<>();
        if (currentBetMoney > 0) {
            ChipBean bean = new ChipBean();
            bean.setAmount(currentBetMoney);
            list.add(bean);
        }
        if (currentBetMoney != 2) {
            ChipBean bean1 = new ChipBean();
            bean1.setAmount(2);
            list.add(bean1);
        }
        if (currentBetMoney != 10) {
            ChipBean bean2 = new ChipBean();
            bean2.setAmount(10);
            list.add(bean2);
        }
        if (currentBetMoney != 100) {
            ChipBean bean3 = new ChipBean();
            bean3.setAmount(100);
            list.add(bean3);
        }
        if (currentBetMoney != 200) {
            ChipBean bean3 = new ChipBean();
            bean3.setAmount(200);
            list.add(bean3);
        }
        if (currentBetMoney != 500) {
            ChipBean bean3 = new ChipBean();
            bean3.setAmount(500);
            list.add(bean3);
        }
        if (currentBetMoney != 1000) {
            ChipBean bean3 = new ChipBean();
            bean3.setAmount(1000);
            list.add(bean3);
        }
        // When the custom amount equals the last bet, it is already in the list at index 0, so it
        // is not added again and index 0 becomes the editable chip.
        int amount = SpUtil.getInstance().getIntValue("amount", 5000);
        if (currentBetMoney != amount) {
            ChipBean bean3 = new ChipBean();
            bean3.setAmount(amount);
            list.add(bean3);
            editAmoutPos = list.size() - 1;
        } else {
            editAmoutPos = 0;
        }
        return list;
    }

    //-----------------------------------------------------------------------

    /**
     * 可自定义金额的筹码位置
     */
    private int editAmoutPos = 0;

    /**
     * Saves the new custom amount so the next getChipList uses it, then changes the chip at
     * editAmoutPos in place and redraws the adapter.
     */
    private void modifyLastChip(int amount) {
        SpUtil.getInstance().setIntValue("amount", amount);
        ChipBean item = chipAdapter.getData().get(editAmoutPos);
        item.setAmount(amount);
        chipAdapter.notifyDataSetChanged();
    }

    /**
     * Converts a raw amount into the local money text. Any exception returns the input unchanged,
     * so callers always get a displayable string.
     */
    private String getCoin(String amount) {
        try {
            amount = AppConfig.getInstance().exchangeLocalMoney(amount, false);
        } catch (Exception ignored) {
        }
        return amount;
    }

    /**
     * Sets up a SoundPool of at most four streams and stores the loaded sample ids under keys 1 to
     * 4. Every play call reads soundID by these keys. Failures are swallowed, which leaves
     * mSoundPool null.
     */
    private void initMusic() {
        try {
            mSoundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 5);
            soundID.put(1, mSoundPool.load(mContext, R.raw.game_addchip, 1));
            soundID.put(2, mSoundPool.load(mContext, R.raw.game_closechip, 1));
            soundID.put(3, mSoundPool.load(mContext, R.raw.game_sc, 1));
            soundID.put(4, mSoundPool.load(mContext, R.raw.game_opening, 1));
        } catch (Exception e) {

        }
    }

    /**
     * Refreshes only the balance string. It appears on screen later, when CLOSE calls setCoin or
     * onMoneyChange runs.
     */
    private void loadBalanceData() {
        HttpUtil.getBetViewInfo(getType(), mLiveUid, new HttpCallback() {
            @Override
            public void onSuccess(int ret, String msg, String[] info) {
                if (ret == 0) {
                    // result
                    JSONObject obj = JSON.parseObject(info[0]);
                    double date = obj.getDouble("left_coin");
                    // Server coins are divided by 10 for display. For example, left_coin 2500
                    // gives "250.00".
                    balance = String.format(Locale.ENGLISH, "%.2f", date / 10);
                }
            }
        });
    }

    /**
     * Rebuilds top5IDArray from the first five entries of the response and loads each avatar into
     * the matching vTop view. An empty or failed response keeps the previous list.
     */
    private void loadTop5Users() {
        HttpUtil.getBetTop5Info(getType(), mLiveUid, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    if (info == null || info.length <= 0) {
                        return;
                    }
                    //result
                    top5IDArray.clear();
                    for (int i = 0; i < info.length; i++) {
                        // Stops at five because topImgViews holds exactly five avatar views.
                        if (i >= 5 || i >= info.length) {
                            break;
                        }
                        JSONObject data = JSON.parseObject(info[i]);
                        String uid = String.valueOf(data.getLongValue("uid"));
                        // The uid is recorded before the attach check, so its index stays aligned
                        // with its avatar slot even when the image is skipped.
                        top5IDArray.add(uid);

                        String avatar = data.getString("photo");
                        CircleImageView headView = topImgViews.get(i);
                        if (avatar != null && avatar.length() > 3) {
                            // No image load is started once the fragment has lost its context or
                            // the activity is destroyed.
                            if (mContext == null || getActivity() == null || getActivity().isDestroyed()) {
                                continue;
                            }
                            ImgLoader.displayAvatar(avatar, headView);
                        }
                    }
                }
            }
        });
    }


    /**
     * Sends every chip of a losing area to the centre of loGu, hides it, and retags it "loGu" so
     * onWinnerChipsToWinArea can reuse it for the winning areas.
     */
    private void onChipPutTheFailed(String ways) {
        try {
            View view;
            switch (ways) {
                case "冠军_大":
                    view = loBet1;
                    break;
                case "冠军_小":
                    view = loBet2;
                    break;
                case "冠军_单":
                    view = loBet3;
                    break;
                case "冠军_双":
                    view = loBet4;
                    break;
                case "冠军_10":
                    view = loBet14;
                    break;
                case "冠军_1":
                    view = loBet5;
                    break;
                case "冠军_2":
                    view = loBet6;
                    break;
                case "冠军_3":
                    view = loBet7;
                    break;
                case "冠军_4":
                    view = loBet8;
                    break;
                case "冠军_5":
                    view = loBet9;
                    break;
                case "冠军_6":
                    view = loBet10;
                    break;
                case "冠军_7":
                    view = loBet11;
                    break;
                case "冠军_8":
                    view = loBet12;
                    break;
                case "冠军_9":
                    view = loBet13;
                    break;
                default:
                    view = loBet1;
                    break;
            }
            int[] endLocaton = new int[2];
            view.getLocationOnScreen(endLocaton);
            Random random = new Random();
            int index = 0;
            int[] startLocaton = new int[2];

            loGu.getLocationOnScreen(startLocaton);

            for (View chipView : chipViews) {
                // The retag happens before the animation, so later passes that look up this area
                // no longer match the chip.
                if (chipView.getTag().equals(ways)) {
                    chipView.setTag("loGu");
                    //目标的开始位置
                    int[] l1 = new int[2];
                    chipView.getLocationOnScreen(l1);
                    // Offset from the chip's current screen position to loGu's centre.
                    // translationXBy adds it to the chip's existing translation, so the chip
                    // starts from where it landed.
                    float slideX = startLocaton[0] - l1[0] + loGu.getWidth() / 2;
                    float slideY = startLocaton[1] - l1[1] + loGu.getHeight() / 2;
                    final int finalI = index;
                    final View finalChipView = chipView;
                    chipView.animate().translationXBy(slideX).translationYBy(slideY).setDuration(500).setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // index counts every chip in chipViews, not only this area's. The
                            // close-chip sound therefore plays only when the moved chip is the
                            // list's last entry.
                            if (gamemusic && finalI == chipViews.size() - 1) {
                                mSoundPool.play(soundID.get(2), 1, 1, 0, 0, 1);
                            }
                            finalChipView.setVisibility(View.GONE);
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
        } catch (Exception e) {
        }
    }

    /**
     * Adds the bet to its area's total and animates a chip. isPreOrder is true for a bet made on
     * this device, and that chip is tracked as pending.
     */
    private void onChipStart(GameChipBean bean, boolean isPreOrder) {

        if (bean == null) {
            return;
        }
        //目标的结束位置
        View endLLayout = loBet1;
        TextView betTextView = totalBet1;
        // The area key picks the landing layout and total label. An unknown key keeps loBet1 and
        // totalBet1.
        switch (bean.getArea()) {
            case "冠军_大":
                endLLayout = loBet1;
                betTextView = totalBet1;
                break;
            case "冠军_小":
                endLLayout = loBet2;
                betTextView = totalBet2;
                break;
            case "冠军_单":
                endLLayout = loBet3;
                betTextView = totalBet3;
                break;
            case "冠军_双":
                endLLayout = loBet4;
                betTextView = totalBet4;
                break;
            case "冠军_10":
                endLLayout = loBet14;
                betTextView = totalBet14;
                break;
            case "冠军_1":
                endLLayout = loBet5;
                betTextView = totalBet5;
                break;
            case "冠军_2":
                endLLayout = loBet6;
                betTextView = totalBet6;
                break;
            case "冠军_3":
                endLLayout = loBet7;
                betTextView = totalBet7;
                break;
            case "冠军_4":
                endLLayout = loBet8;
                betTextView = totalBet8;
                break;
            case "冠军_5":
                endLLayout = loBet9;
                betTextView = totalBet9;
                break;
            case "冠军_6":
                endLLayout = loBet10;
                betTextView = totalBet10;
                break;
            case "冠军_7":
                endLLayout = loBet11;
                betTextView = totalBet11;
                break;
            case "冠军_8":
                endLLayout = loBet12;
                betTextView = totalBet12;
                break;
            case "冠军_9":
                endLLayout = loBet13;
                betTextView = totalBet13;
                break;
        }
        //目标的开始位置
        View startView = vPlayer;
        // startViewIndex is the bettor's index in top5IDArray. Values 0 to 4 start the chip at
        // that avatar, and any other value, such as −1 for the user's own taps or for users
        // outside the top five, starts it at vPlayer.
        switch (bean.getStartViewIndex()) {
            case 0:
                startView = vTop1;
                break;
            case 1:
                startView = vTop2;
                break;
            case 2:
                startView = vTop3;
                break;
            case 3:
                startView = vTop4;
                break;
            case 4:
                startView = vTop5;
                break;
        }
        // The user's own pending chip is counted when the server broadcasts it back.
        if (!isPreOrder) {
            int money = 0;
            if (betTextView.getTag() != null) {
                // The tag may be a String from updateDestInfo or an Integer from an earlier add,
                // so it goes through String.valueOf first. For example, tag "300" plus a 100 bet
                // stores Integer 400 and shows getCoin("400").
                money = Integer.valueOf(String.valueOf(betTextView.getTag()));
            }
            money += bean.getAmount();
            betTextView.setText(getCoin(String.valueOf(money)));
            betTextView.setTag(money);
        }
        if (isPreOrder) {
            // A tap made on this device is drawn at once and tracked as pending, so onBetClear can
            // take it back.
            addChipView(startView, endLLayout, bean, true, 500, true);
        } else {
            // 自己的下注已在本地显示过，只显示他人的
            if (!bean.getUid().equals(AppConfig.getInstance().getUid())) {
                addChipView(startView, endLLayout, bean, true, 500, false);
            }
        }
    }

    /**
     * Runs after the result animation finishes. It shows the new result in the history strip,
     * switches to DRAWED, highlights the winning borders, sends losing chips to loGu, and one
     * second later starts moving chips to the winning areas.
     */
    private void onStartAward(JSONObject data) {
        String openResult = data.getString("result");
        String sscHis = data.getString("spare_2");

        if (lastOpenResultListAdapter != null) {
            ArrayList<LotteryResBean> listBean = new ArrayList<>();
            LotteryResBean lotteryResBean = new LotteryResBean();
            lotteryResBean.setOpen_result(openResult);
            lotteryResBean.setSpare_2(sscHis);
            listBean.add(lotteryResBean);
            lastOpenResultListAdapter.setNewData(listBean);
        }
        isFinance = true;
        isOpening = true;
        JSONArray winWays = data.getJSONArray("winWays");

        setGameStatus(GAMESTATUS_DRAWED);

        // Each winning key swaps its border to the _win image. Keys outside the fourteen areas are
        // ignored.
        for (int i = 0; i < winWays.size(); i++) {
            String way = winWays.getString(i);
            String key_ch = "";
            if (way.equals("冠军_大")) {
                key_ch = waysLanguageMap.get(way);
                betBolder1.setBackgroundResource(R.mipmap.bg_game_sc_tzk1_win);
            } else if (way.equals("冠军_小")) {
                key_ch = waysLanguageMap.get(way);
                betBolder2.setBackgroundResource(R.mipmap.bg_game_sc_tzk2_win);
            } else if (way.equals("冠军_单")) {
                key_ch = waysLanguageMap.get(way);
                betBolder3.setBackgroundResource(R.mipmap.bg_game_sc_tzk3_win);
            } else if (way.equals("冠军_双")) {
                key_ch = waysLanguageMap.get(way);
                betBolder4.setBackgroundResource(R.mipmap.bg_game_sc_tzk4_win);
            } else if (way.equals("冠军_10")) {
                key_ch = waysLanguageMap.get(way);
                betBolder14.setBackgroundResource(R.mipmap.bg_game_sc_tzk14_win);
            } else if (way.equals("冠军_1")) {
                key_ch = waysLanguageMap.get(way);
                betBolder5.setBackgroundResource(R.mipmap.bg_game_sc_tzk5_win);
            } else if (way.equals("冠军_2")) {
                key_ch = waysLanguageMap.get(way);
                betBolder6.setBackgroundResource(R.mipmap.bg_game_sc_tzk6_win);
            } else if (way.equals("冠军_3")) {
                key_ch = waysLanguageMap.get(way);
                betBolder7.setBackgroundResource(R.mipmap.bg_game_sc_tzk7_win);
            } else if (way.equals("冠军_4")) {
                key_ch = waysLanguageMap.get(way);
                betBolder8.setBackgroundResource(R.mipmap.bg_game_sc_tzk8_win);
            } else if (way.equals("冠军_5")) {
                key_ch = waysLanguageMap.get(way);
                betBolder9.setBackgroundResource(R.mipmap.bg_game_sc_tzk9_win);
            } else if (way.equals("冠军_6")) {
                key_ch = waysLanguageMap.get(way);
                betBolder10.setBackgroundResource(R.mipmap.bg_game_sc_tzk10_win);
            } else if (way.equals("冠军_7")) {
                key_ch = waysLanguageMap.get(way);
                betBolder11.setBackgroundResource(R.mipmap.bg_game_sc_tzk11_win);
            } else if (way.equals("冠军_8")) {
                key_ch = waysLanguageMap.get(way);
                betBolder12.setBackgroundResource(R.mipmap.bg_game_sc_tzk12_win);
            } else if (way.equals("冠军_9")) {
                key_ch = waysLanguageMap.get(way);
                betBolder13.setBackgroundResource(R.mipmap.bg_game_sc_tzk13_win);
            }
        }

        // JSON text of the winning keys, for example ["冠军_大","冠军_3"]. The checks below test it
        // with substring searches.
        String winWaysStr = winWays.toJSONString();

        // The list starts with all fourteen keys and drops each key that did not win, so despite
        // its name it ends holding only the winning keys. For example, winWays
        // ["冠军_小","冠军_双","冠军_7"] leaves [冠军_小, 冠军_双, 冠军_7], which become the targets in
        // onWinnerChipsToWinArea.
        ArrayList<String> noWinArray = new ArrayList<>();
        noWinArray.add("冠军_大");
        noWinArray.add("冠军_小");
        noWinArray.add("冠军_单");
        noWinArray.add("冠军_双");
        noWinArray.add("冠军_1");
        noWinArray.add("冠军_2");
        noWinArray.add("冠军_3");
        noWinArray.add("冠军_4");
        noWinArray.add("冠军_5");
        noWinArray.add("冠军_6");
        noWinArray.add("冠军_7");
        noWinArray.add("冠军_8");
        noWinArray.add("冠军_9");
        noWinArray.add("冠军_10");

        if (!winWaysStr.contains("冠军_大")) {
            onChipPutTheFailed("冠军_大");
            noWinArray.remove("冠军_大");
        }
        if (!winWaysStr.contains("冠军_小")) {
            onChipPutTheFailed("冠军_小");
            noWinArray.remove("冠军_小");
        }
        if (!winWaysStr.contains("冠军_单")) {
            onChipPutTheFailed("冠军_单");
            noWinArray.remove("冠军_单");
        }
        if (!winWaysStr.contains("冠军_双")) {
            onChipPutTheFailed("冠军_双");
            noWinArray.remove("冠军_双");
        }
        if (!winWaysStr.contains("冠军_10")) {
            onChipPutTheFailed("冠军_10");
            noWinArray.remove("冠军_10");
        }
        // The quotes are needed because "冠军_10" contains "冠军_1" as a substring. With winWays
        // ["冠军_10"], an unquoted check would wrongly treat 冠军_1 as won, while the quoted one
        // correctly finds no "冠军_1" entry.
        if (!winWaysStr.contains("\"冠军_1\"")) {
            onChipPutTheFailed("冠军_1");
            noWinArray.remove("冠军_1");
        }
        if (!winWaysStr.contains("冠军_2")) {
            onChipPutTheFailed("冠军_2");
            noWinArray.remove("冠军_2");
        }
        if (!winWaysStr.contains("冠军_3")) {
            onChipPutTheFailed("冠军_3");
            noWinArray.remove("冠军_3");
        }
        if (!winWaysStr.contains("冠军_4")) {
            onChipPutTheFailed("冠军_4");
            noWinArray.remove("冠军_4");
        }
        if (!winWaysStr.contains("冠军_5")) {
            onChipPutTheFailed("冠军_5");
            noWinArray.remove("冠军_5");
        }
        if (!winWaysStr.contains("冠军_6")) {
            onChipPutTheFailed("冠军_6");
            noWinArray.remove("冠军_6");
        }
        if (!winWaysStr.contains("冠军_7")) {
            onChipPutTheFailed("冠军_7");
            noWinArray.remove("冠军_7");
        }
        if (!winWaysStr.contains("冠军_8")) {
            onChipPutTheFailed("冠军_8");
            noWinArray.remove("冠军_8");
        }
        if (!winWaysStr.contains("冠军_9")) {
            onChipPutTheFailed("冠军_9");
            noWinArray.remove("冠军_9");
        }

        // The one-second delay lets the 500 ms losing-chip animations finish before the same chips
        // fly out again.
        Message message = Message.obtain();
        message.obj = noWinArray;
        message.what = MESSAGE_WHAT_ONWINNERCHIPSTOWINAREA;
        Handler handler = mHandler;
        if (handler != null) {
            handler.sendMessageDelayed(message, 1000);
        }
    }

    /**
     * Returns an empty string when the object is null or lacks the key, so showView gets a
     * non-null mWay from a partial response.
     */
    private String parseKey(JSONObject object, String key) {
        if (object != null && object.containsKey(key)) {
            return object.getString(key);
        }
        return "";
    }

    /**
     * Time of the last add-chip sound, used to throttle bursts.
     */
    private long lastPlayAddChipTime = 0;

    /**
     * Plays at most one add-chip sound per 300 ms. For example, landings at 0, 100 and 350 ms play
     * sounds at 0 and 350 only, so a burst of chips landing together gives one click.
     */
    private void playAddChipMusic() {
        long cur = System.currentTimeMillis();
        if (cur - lastPlayAddChipTime < 300) {
            return;
        }
        lastPlayAddChipTime = cur;
        if (gamemusic) {
            mSoundPool.play(soundID.get(1), 1, 1, 0, 0, 1);
        }
    }

    /**
     * Shows the balance converted to local money. If the conversion throws, the raw text is shown
     * instead.
     */
    private void setCoin(String chip) {
        try {
            chip = AppConfig.getInstance().exchangeLocalMoney(chip, true);
            mMoneyView.setText(chip);
        } catch (Exception e) {
            mMoneyView.setText(chip);
        }
    }

    /**
     * The single place gameStatus changes, and each state sets the matching overlays, sounds and
     * rebet button.
     */
    private void setGameStatus(int status) {

        // Repeated requests for the current state do nothing, which matters because updateTimeUI
        // asks for DRAWING on every tick during sealing.
        if (status == gameStatus) {
            return;
        }
        // Once the result is shown, later ticks asking for DRAWING are ignored. Without this the
        // table would fall back into the spinning animation.
        if (status == GAMESTATUS_DRAWING && gameStatus == GAMESTATUS_DRAWED) {
            return;
        }
        gameStatus = status;
        switch (status) {
            case GAMESTATUS_PLAYING:
                loToStartGameTips.setVisibility(View.GONE);
                loStartGameTips.setVisibility(View.VISIBLE);
                setReBetStatus(true);
                break;
            case GAMESTATUS_DRAWING: //开始摆动
                // Betting has sealed, so unpushed taps and their chips are discarded.
                onBetClear();
                setReBetStatus(false);
                loStartGameTips.setVisibility(View.GONE);
                if (gamemusic) {
                    mSoundPool.play(soundID.get(2), 1, 1, 0, 0, 1);
                }
                vResultShow.bringToFront();
                vResultShow.setVisibility(View.VISIBLE);
                vResultShow.onStartLoop();
                // The game_sc sound follows four seconds after the spin starts, and it is skipped
                // if sound was turned off in the meantime.
                vResultShow.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (gamemusic) {
                            mSoundPool.play(soundID.get(3), 1, 1, 0, 0, 1);
                        }
                    }
                }, 4000);
                break;
            case GAMESTATUS_DRAWED: //摆动完成
                setReBetStatus(false);
                // Resetting both flags means the first tap of the next round clears the previous
                // bets again.
                betAgain = false;
                betClear = false;
                loStartGameTips.setVisibility(View.GONE);

                if (mSoundPool != null) {
                    mSoundPool.stop(shaiziMusic);
                }
                if (gamemusic) {
                    mSoundPool.play(soundID.get(4), 1, 1, 0, 0, 1);
                }

                if (lastOpenResultListAdapter != null && lastOpenResultListAdapter.getItemCount() != 0) {
                    // Shows the same result data in the result tips panel, using a second adapter
                    // with the item_lottery_kjzl_scnew2 layout.
                    rcLastResultTips.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                    BaseQuickAdapter lastOpenResultListAdapter1 = getLastOpenResultListAdapter(R.layout.item_lottery_kjzl_scnew2);
                    lastOpenResultListAdapter1.setNewData(lastOpenResultListAdapter.getData());
                    rcLastResultTips.setAdapter(lastOpenResultListAdapter1);
                }

                // The result view stays up for three seconds and then hides, while loResultTips
                // stays visible until CLOSE.
                vResultShow.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        vResultShow.setVisibility(View.INVISIBLE);
                    }
                }, 3000);

                loResultTips.setVisibility(View.VISIBLE);
                loResultTips.bringToFront();
                break;
            case GAMESTATUS_CLOSE: //关闭下注
                setReBetStatus(false);
                if (mSoundPool != null) {
                    mSoundPool.stop(shaiziMusic);
                }

                loStartGameTips.setVisibility(View.GONE);
                loResultTips.setVisibility(View.GONE);

                // Shows the balance most recently fetched, for example by loadBalanceData during
                // the award.
                setCoin(balance);
                loToStartGameTips.setVisibility(View.VISIBLE);
                tvToStartGameCountDown.setText("4");
                CommonUtil.startShakeByPropertyAnim(tvToStartGameCountDown, .6f, 1f, 16, 2000, 1);

                // The interpolator is linear, so the value is (int)(4 − 4 × fraction). It reads 4
                // only at the start, 3 after the first frame, and 0 only on the final frame at
                // four seconds, so PLAYING is entered exactly once.
                ValueAnimator valueAnimator = ValueAnimator.ofInt(4, 0);
                valueAnimator.setInterpolator(null);
                valueAnimator.setDuration(4000);
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int value = (int) animation.getAnimatedValue();
                        tvToStartGameCountDown.setText("" + value);
                        if (value == 0) {
                            isFinance = false;
                            isOpening = false;
                            setGameStatus(GAMESTATUS_PLAYING);
                        }
                    }
                });
                valueAnimator.start();

                // Confirmed bets from the finished round are dropped before loadData fetches the
                // next round, whose betmine values rebuild them.
                clearAllConfirm();
                loadData(false);
                break;
        }
    }

    /**
     * Builds the round from mData: the areas first, then the countdown timer, the last-result
     * strip and the balance. Any exception, such as a missing time key, silently stops the
     * remaining steps.
     */
    @SuppressLint("DefaultLocale")
    private void showView(boolean isLoadApistyle) {
        updateDestInfo();
        try {
            //默认的
            SpUtil.getInstance().getIntValue("current_amount", 2);
            SpUtil.getInstance().getIntValue("current_resid", R.mipmap.ic_chip_1);
            mWay = parseKey(mData, "name");
            mSealingTim = mData.getInteger("sealingTim");
            betLeftTime = mData.getInteger("time");
            // For example, time 60 and sealingTim 10 put the round's end 60 seconds ahead, with
            // betting open for the first 50.
            mFinishTime = (System.currentTimeMillis() / 1000) + betLeftTime;
            // Any timer from the previous round is cancelled first, so only one timer ever drives
            // updateTimeUI.
            if (mTimer != null) mTimer.cancel();
            mTimer = new CountDownTimer(betLeftTime * 1000, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                    long curr = System.currentTimeMillis() / 1000;
                    // Time left before sealing, passed to the bet confirmation fragment as text.
                    String time = TimeUtil.secToTime((int) (mFinishTime - curr - mSealingTim));

                    FragmentManager manager = null;
                    if (mContext instanceof LiveAudienceActivity) {
                        manager = ((LiveAudienceActivity) mContext).getSupportFragmentManager();
                    } else if (mContext instanceof LiveAnchorActivity) {
                        manager = ((LiveAnchorActivity) mContext).getSupportFragmentManager();
                    }

                    // The confirmation fragment is updated only while it is attached and can be
                    // found under its tag.
                    if (bettingConfirmFragment != null
                            && bettingConfirmFragment.isAdded()
                            && manager.findFragmentByTag("BettingConfirm") != null) {
                        bettingConfirmFragment.onTimer(mData, time);
                    }
                    updateTimeUI();
                }

                @Override
                public void onFinish() {

                }
            };
            mTimer.start();
            // The strip starts with only the previous round's result. onStartAward later replaces
            // it with the new one.
            LotteryResBean lastResultBean = JSON.toJavaObject(mData.getJSONObject("lastResult"), LotteryResBean.class);
            mLastResultView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            lastOpenResultListAdapter = getLastOpenResultListAdapter(R.layout.item_lottery_kjzl_scnew);
            lastOpenResultListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    HistoryBet();
                }
            });
            ArrayList<LotteryResBean> listBean = new ArrayList<>();
            listBean.add(lastResultBean);
            lastOpenResultListAdapter.setNewData(listBean);
            mLastResultView.setAdapter(lastOpenResultListAdapter);
            try {
                double date = mData.getDouble("left_coin");
                // Keeps the same divide-by-10 convention as loadBalanceData. The user bean below
                // stores the raw coin value, which onBetPush divides again.
                balance = String.format(Locale.ENGLISH, "%.2f", date / 10);
                setCoin(balance);
                AppConfig.getInstance().getUserBean().setCoin(date + "");
            } catch (Exception ignored) {
            }
            // Refreshes the history data on every load, both the first one and each one after
            // CLOSE.
            onLoadHistroy();
        } catch (Exception e) {
        }
    }

    /**
     * Walks the server's ways and fills the fourteen areas. For each option it sets the label, the
     * rate "X" + value, the total and the option bean, records the user's own amount as confirmed,
     * and replays the listed chips. The 猜冠军特殊 way feeds the 大/小/单/双 areas and the 猜冠军 way feeds
     * the numbered areas.
     */
    private void updateDestInfo() {
        setReBetStatus(true);
        JSONArray ways = mData.getJSONArray("ways");
        for (int k = 0; k < ways.size(); k++) {
            JSONObject way = ways.getJSONObject(k);
            String name_ch = way.getString("name");
            JSONArray options = way.getJSONArray("options");
            if (name_ch != null && name_ch.equals("猜冠军特殊")) {
                for (int i = 0; i < options.size(); i++) {
                    JSONObject option = (JSONObject) options.get(i);
                    String key_ch = option.getString("title");
                    // The special areas show the option's st text alone, and the same text becomes
                    // the waysLanguageMap label.
                    String key_lang = option.getString("st");
                    waysLanguageMap.put(key_ch, key_lang);
                    String valueKey = option.getString("value");

                    String totalMoney = option.getString("betall");
                    String myMoney = option.getString("betmine");

                    if (TextUtils.isEmpty(totalMoney)) totalMoney = "0";
                    // betlist holds one amount per chip already on the area, and is replayed below
                    // so a reopened panel shows the existing chips.
                    JSONArray MKEY = option.getJSONArray("betlist");
                    LotteryOptionBean bean = JSON.parseObject(options.getString(i), LotteryOptionBean.class);

                    View endLayout = null;
                    if (key_ch != null && key_ch.equals("冠军_大")) {
                        totalBet1.setText(getCoin(totalMoney));
                        totalBet1.setTag(totalMoney);
                        betTitle1.setText(key_lang);
                        betRate1.setText("X" + valueKey);
                        betBolder1.setTag(bean);
                        endLayout = betBolder1;
                        mineBet1.setText(key_lang);
                    } else if (key_ch != null && key_ch.equals("冠军_小")) {
                        totalBet2.setText(getCoin(totalMoney));
                        totalBet2.setTag(totalMoney);
                        betTitle2.setText(key_lang);
                        betRate2.setText("X" + valueKey);
                        betBolder2.setTag(bean);
                        endLayout = betBolder2;
                        mineBet2.setText(key_lang);
                    } else if (key_ch != null && key_ch.equals("冠军_单")) {
                        totalBet3.setText(getCoin(totalMoney));
                        totalBet3.setTag(totalMoney);
                        betTitle3.setText(key_lang);
                        betRate3.setText("X" + valueKey);
                        betBolder3.setTag(bean);
                        endLayout = betBolder3;
                        mineBet3.setText(key_lang);
                    } else if (key_ch != null && key_ch.equals("冠军_双")) {
                        totalBet4.setText(getCoin(totalMoney));
                        totalBet4.setTag(totalMoney);
                        betTitle4.setText(key_lang);
                        betRate4.setText("X" + valueKey);
                        betBolder4.setTag(bean);
                        endLayout = betBolder4;
                        mineBet4.setText(key_lang);
                    }

                    // 自己的
                    if (TextUtils.isEmpty(myMoney)) myMoney = "0";
                    // The user's amount from the server becomes one confirmed bean in
                    // betOrderList, so the bubble shows it. Its buttons are hidden at once because
                    // nothing is pending.
                    if (Integer.valueOf(myMoney) > 0 && endLayout != null) {
                        ArrayList<LotteryOptionBean> orderedOptions = betOrderList.get(endLayout.getId());
                        if (orderedOptions == null) {
                            orderedOptions = new ArrayList<>();
                        }
                        bean.setAmount(Integer.valueOf(myMoney));
                        orderedOptions.add(bean);
                        betOrderList.put(endLayout.getId(), orderedOptions);

                        View view = endLayout;
                        setupConfirmView(makeConfirmView(view));
                        ivConfirmCancel.setVisibility(View.INVISIBLE);
                        ivConfirmSure.setVisibility(View.INVISIBLE);
                    }

                    // Chips are replayed instantly from loGu, and each one raises the area's chip
                    // count when it lands. Sound plays only when the list has exactly one chip, so
                    // restoring a pile stays silent.
                    if (MKEY != null) {
                        Iterator<Object> iterator = MKEY.iterator();
                        while (iterator.hasNext()) {
                            Object next = iterator.next();
                            GameChipBean gameChipBean = new GameChipBean();
                            gameChipBean.setAmount(Integer.valueOf(next.toString()));
                            gameChipBean.setArea(key_ch);
                            onAddChipToOrderedArea(gameChipBean, MKEY.size() - 1 == 0);
                        }
                    }
                }
            } else if (name_ch != null && name_ch.equals("猜冠军")) {
                for (int i = 0; i < options.size(); i++) {
                    JSONObject option = (JSONObject) options.get(i);
                    String key_ch = option.getString("title");
                    String key_lang = option.getString("st");

                    JSONObject waysJson = (JSONObject) ways.get(k);
                    String waysKeyLang = waysJson.getString("st");

                    String valueKey = option.getString("value");

                    String totalMoney = option.getString("betall");
                    if (TextUtils.isEmpty(totalMoney)) totalMoney = "0";
                    String myMoney = option.getString("betmine");
                    JSONArray MKEY = option.getJSONArray("betlist");
                    LotteryOptionBean bean = JSON.parseObject(options.getString(i), LotteryOptionBean.class);

                    // Numbered areas get the way's st text followed by the option's st text as
                    // their label.
                    waysLanguageMap.put(key_ch, waysKeyLang + key_lang);

                    View endLayout = null;
                    if (key_ch != null && key_ch.equals("冠军_10")) {
                        totalBet14.setText(getCoin(totalMoney));
                        totalBet14.setTag(totalMoney);
                        betTitle14.setText(key_lang);
                        betRate14.setText("X" + valueKey);
                        betBolder14.setTag(bean);
                        endLayout = betBolder14;
                        mineBet14.setText(key_lang);
                    } else if (key_ch != null && key_ch.equals("冠军_1")) {
                        totalBet5.setText(getCoin(totalMoney));
                        totalBet5.setTag(totalMoney);
                        betTitle5.setText(key_lang);
                        betRate5.setText("X" + valueKey);
                        betBolder5.setTag(bean);
                        endLayout = betBolder5;
                        mineBet5.setText(key_lang);
                    } else if (key_ch != null && key_ch.equals("冠军_2")) {
                        totalBet6.setText(getCoin(totalMoney));
                        totalBet6.setTag(totalMoney);
                        betTitle6.setText(key_lang);
                        betRate6.setText("X" + valueKey);
                        betBolder6.setTag(bean);
                        endLayout = betBolder6;
                        mineBet6.setText(key_lang);
                    } else if (key_ch != null && key_ch.equals("冠军_3")) {
                        totalBet7.setText(getCoin(totalMoney));
                        totalBet7.setTag(totalMoney);
                        betTitle7.setText(key_lang);
                        betRate7.setText("X" + valueKey);
                        betBolder7.setTag(bean);
                        endLayout = betBolder7;
                        mineBet7.setText(key_lang);
                    } else if (key_ch != null && key_ch.equals("冠军_4")) {
                        totalBet8.setText(getCoin(totalMoney));
                        totalBet8.setTag(totalMoney);
                        betTitle8.setText(key_lang);
                        betRate8.setText("X" + valueKey);
                        betBolder8.setTag(bean);
                        endLayout = betBolder8;
                        mineBet8.setText(key_lang);
                    } else if (key_ch != null && key_ch.equals("冠军_5")) {
                        totalBet9.setText(getCoin(totalMoney));
                        totalBet9.setTag(totalMoney);
                        betTitle9.setText(key_lang);
                        betRate9.setText("X" + valueKey);
                        betBolder9.setTag(bean);
                        endLayout = betBolder9;
                        mineBet9.setText(key_lang);
                    } else if (key_ch != null && key_ch.equals("冠军_6")) {
                        totalBet10.setText(getCoin(totalMoney));
                        totalBet10.setTag(totalMoney);
                        betTitle10.setText(key_lang);
                        betRate10.setText("X" + valueKey);
                        betBolder10.setTag(bean);
                        endLayout = betBolder10;
                        mineBet10.setText(key_lang);
                    } else if (key_ch != null && key_ch.equals("冠军_7")) {
                        totalBet11.setText(getCoin(totalMoney));
                        totalBet11.setTag(totalMoney);
                        betTitle11.setText(key_lang);
                        betRate11.setText("X" + valueKey);
                        betBolder11.setTag(bean);
                        endLayout = betBolder11;
                        mineBet11.setText(key_lang);
                    } else if (key_ch != null && key_ch.equals("冠军_8")) {
                        totalBet12.setText(getCoin(totalMoney));
                        totalBet12.setTag(totalMoney);
                        betTitle12.setText(key_lang);
                        betRate12.setText("X" + valueKey);
                        betBolder12.setTag(bean);
                        endLayout = betBolder12;
                        mineBet12.setText(key_lang);
                    } else if (key_ch != null && key_ch.equals("冠军_9")) {
                        totalBet13.setText(getCoin(totalMoney));
                        totalBet13.setTag(totalMoney);
                        betTitle13.setText(key_lang);
                        betRate13.setText("X" + valueKey);
                        betBolder13.setTag(bean);
                        endLayout = betBolder13;
                        mineBet13.setText(key_lang);
                    }

                    //自己的
                    if (TextUtils.isEmpty(myMoney)) myMoney = "0";
                    // Same restoration as for the special areas, and any earlier entries for this
                    // id are kept.
                    if (Integer.valueOf(myMoney) > 0 && endLayout != null) {

                        ArrayList<LotteryOptionBean> orderedOptions = betOrderList.get(endLayout.getId());
                        if (orderedOptions == null) {
                            orderedOptions = new ArrayList<>();
                        }
                        int sumCount = Integer.valueOf(myMoney);
                        bean.setAmount(sumCount);
                        orderedOptions.add(bean);
                        betOrderList.put(endLayout.getId(), orderedOptions);

                        View confitmView = makeConfirmView(endLayout);
                        setupConfirmView(confitmView);
                        ivConfirmCancel.setVisibility(View.INVISIBLE);
                        ivConfirmSure.setVisibility(View.INVISIBLE);
                    }

                    if (MKEY != null) {
                        Iterator<Object> iterator = MKEY.iterator();
                        while (iterator.hasNext()) {
                            Object next = iterator.next();
                            GameChipBean gameChipBean = new GameChipBean();
                            gameChipBean.setAmount(Integer.valueOf(next.toString()));
                            gameChipBean.setArea(key_ch);
                            onAddChipToOrderedArea(gameChipBean, MKEY.size() - 1 == 0);
                        }
                    }
                }
            }
        }
    }

    /**
     * Compares the seconds left, diff, with the sealing time on every tick. For example, with diff
     * 60 and sealing 10, the label shows 50. The label shakes once when diff drops below 15, which
     * is when it shows 4. Below 10, drawing is requested on every tick.
     */
    private void updateTimeUI() {
        long curr = System.currentTimeMillis() / 1000;
        long diff = mFinishTime - curr;
        if (diff < mSealingTim) {
            // Clearing last5 during sealing lets the shake fire again in the next round.
            last5 = false;
            begainAnimationShaigu();
        } else {
            if (!isFinance) {
                if (diff < mSealingTim + 5) {
                    if (!last5) {
                        CommonUtil.startShakeByPropertyAnim(tvStartGameCountDown, .6f, 1f, 16, 2000, 1);
                    }
                    last5 = true;
                }
            } else {
                // This runs when isFinance was set, for example by an early onOpenAward, while the
                // start tips are still showing outside the sealing time. It closes the table
                // straight away.
                if (loStartGameTips.getVisibility() == View.VISIBLE) {
                    closeAndReadyToBegain();
                }
            }
        }
        // Never shows a negative value, because the number is clamped at 0 once sealing starts.
        tvStartGameCountDown.setText("" + Math.max(diff - mSealingTim, 0));
    }

    public void UpdateShowInfo(String money) {

    }

    /**
     * Public entry for placing a chip. isPreOrder is true only for the user's own unpushed taps.
     */
    public void addChip(GameChipBean chipBean, boolean isPreOrder) {
        onChipStart(chipBean, isPreOrder);
    }

    /**
     * Animates a new 24dp chip from startView to a random spot inside loLayout. Every chip is
     * listed in chipViews; when isPreOrder is set it is also listed as pending in chipViewsPreOrder, so
     * onBetClear can take it back.
     */
    public void addChipView(View startView, View loLayout, GameChipBean chipBean, boolean playMusic, long during, boolean isPreOrder) {
        // 目标的结束位置
        int[] l2 = new int[2];
        // Both positions are on-screen coordinates, so the slide stays correct even though the two
        // views sit in different parents.
        loLayout.getLocationOnScreen(l2);

        //目标的开始位置
        int[] l1 = new int[2];
        startView.getLocationOnScreen(l1);
        float slideX = l2[0] - l1[0];
        float slideY = l2[1] - l1[1];
        Random random = new Random();
        final GameChipBean childBet = chipBean;
        // 新添加到父容器中用于做动画的View
        final View currentView = makeChipLayout(chipBean);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DpUtil.dp2px(24), DpUtil.dp2px(24));
        // The chip starts at startView's left and top within that view's own parent, and the
        // translation then carries it by the on-screen difference.
        params.leftMargin = startView.getLeft();
        params.topMargin = startView.getTop();
        currentView.setLayoutParams(params);

        // 父容器添加完成
        loGameRoot.addView(currentView);
        // The area key as tag lets the trim below, onChipPutTheFailed and onWinnerChipsToWinArea
        // find chips by area.
        currentView.setTag(chipBean.getArea());
        chipViews.add(currentView);
        if (isPreOrder) {
            chipViewsPreOrder.add(currentView);
        }
        try {
            final View endView = loLayout;
            final boolean endMusic = playMusic;
            // The random landing spot stays inside the area, minus the chip's own 24dp size. If
            // the area is 24dp or narrower, for example before layout, nextInt throws, the catch
            // swallows it, and the chip stays at its start.
            int randomX = random.nextInt(endView.getWidth() - DpUtil.dp2px(24));
            int randomY = random.nextInt(endView.getHeight() - DpUtil.dp2px(24));

            currentView.animate().translationX(slideX + randomX).translationY(slideY + randomY).setDuration(during).setInterpolator(new AccelerateInterpolator()).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (gamemusic && endMusic) {
                        playAddChipMusic();
                    }
                    // Landing raises the area's chip count. With 30 chips already there, the 31st
                    // takes it to 31, which triggers the trim back to 30.
                    Integer vTag = (Integer) endView.getTag();
                    if (vTag == null) {
                        vTag = 0;
                    }
                    vTag += 1;
                    endView.setTag(vTag);
                    ArrayList<View> tempRemoveChipViews = new ArrayList<>();
                    // 单个区域超过 30 个筹码时移除最早的一个
                    if (vTag > 30) {
                        Iterator<View> iterator = chipViews.iterator();
                        while (iterator.hasNext()) {
                            View cv = iterator.next();
                            if (childBet.getArea().equals(cv.getTag())) {
                                vTag -= 1;
                                endView.setTag(vTag);
                                tempRemoveChipViews.add(cv);
                                break;
                            }
                        }
                    }
                    Iterator<View> iterator = tempRemoveChipViews.iterator();
                    while (iterator.hasNext()) {
                        View rcv = iterator.next();
                        loGameRoot.removeView(rcv);
                        chipViews.remove(rcv);
                    }
                    tempRemoveChipViews.clear();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            }).start();
        } catch (Exception ignored) {
        }

    }

    /**
     * True once the pre-seal shake has fired in the current round, so updateTimeUI shakes the
     * countdown only once.
     */
    private boolean last5 = false;
    /**
     * Runs the delayed steps of the award and bet flow. After moving chips to the winning areas it
     * schedules the payout one second later, and onWinnerChips in turn schedules the reset.
     * Returning true marks every message handled.
     */
    private Handler.Callback mCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_WHAT_ONLOTTERYBET:
                    JSONObject jsonObject = (JSONObject) msg.obj;
                    onLotteryBet(jsonObject);
                    break;
                case MESSAGE_WHAT_CLOSEANDREADYTOBEGAIN:
                    closeAndReadyToBegain();
                    break;
                case MESSAGE_WHAT_ONWINNERCHIPSTOWINAREA:
                    ArrayList<String> noWinArray = (ArrayList<String>) msg.obj;
                    onWinnerChipsToWinArea(noWinArray);
                    Handler handler = mHandler;
                    if (handler != null) {
                        handler.sendEmptyMessageDelayed(MESSAGE_WHAT_ONWINNERCHIPS, 1000);
                    }
                    break;
                case MESSAGE_WHAT_ONWINNERCHIPS:
                    onWinnerChips();
                    break;
                default:
                    break;
            }
            return true;
        }
    };
    /**
     * onDestroy nulls this handler, so each sender copies it to a local and checks it for null
     * before posting.
     */
    private Handler mHandler = new WeakRefHandler(mCallback);
    private int shaiziMusic = 0;

    @Override
    public boolean canCancel() {
        // Returns false for canCancel.
        return false;
    }

    /**
     * Drops all confirmed bets and removes every bubble from loContent. CLOSE calls it so the next
     * round starts with no bubbles until updateDestInfo restores the user's own bets.
     */
    public void clearAllConfirm() {
        betOrderList.clear();
        int s = confirmViews.size();
        ArrayList<View> r = new ArrayList<>();
        for (int i = 0; i < s; i++) {
            r.add(confirmViews.valueAt(i));
        }
        Iterator<View> iterator = r.iterator();
        while (iterator.hasNext()) {
            View view = iterator.next();
            loContent.removeView(view);
        }
        confirmViews.clear();
    }

    @Override
    public JSONObject getData() {
        return mData;
    }

    @Override
    public int getDialogStyle() {
        return R.style.dialog2;
    }

    /**
     * Builds an adapter that draws one draw result per row. open_result must hold at least ten
     * comma-separated values, and ten ball views tagged tvBall0 to tvBall9 each get their number
     * and an image chosen by value.
     */
    public BaseQuickAdapter getLastOpenResultListAdapter(int layoutId) {
        return new BaseQuickAdapter<LotteryResBean, BaseViewHolder>(layoutId) {
            @Override
            public void convert(BaseViewHolder helper, LotteryResBean item) {
                String openResult = item.getOpen_result();
                String[] openList = openResult.split(",");
                int bkForGroundId = 0;
                for (int i = 0; i < 10; ++i) {
                    int bk = R.mipmap.icon_sc_1;
                    String info = openList[i];
                    switch (info) {
                        case "1":
                            bk = R.mipmap.icon_sc_1;
                            break;
                        case "2":
                            bk = R.mipmap.icon_sc_2;
                            break;
                        case "3":
                            bk = R.mipmap.icon_sc_3;
                            break;
                        case "4":
                            bk = R.mipmap.icon_sc_4;
                            break;
                        case "5":
                            bk = R.mipmap.icon_sc_5;
                            break;
                        case "6":
                            bk = R.drawable.icon_sc_6;
                            break;
                        case "7":
                            bk = R.mipmap.icon_sc_7;
                            break;
                        case "8":
                            bk = R.mipmap.icon_sc_8;
                            break;
                        case "9":
                            bk = R.mipmap.icon_sc_9;
                            break;
                        case "10":
                            bk = R.mipmap.icon_sc_10;
                            break;
                        default:
                            // Values other than 1 to 10 get the icon_sc_11 background.
                            bk = R.mipmap.icon_sc_11;
                            break;
                    }
                    if (i == 0) {
                        bkForGroundId = bk;
                    }
                    TextView tvBall = helper.itemView.findViewWithTag("tvBall" + i);
                    tvBall.setText(openList[i]);
                    tvBall.setBackgroundResource(bk);
                }
                int id = R.id.tvTxt1;
                helper.setText(id, openList[0]);
                // The first number decides the summary cells. For example, 7 gives "big" on the
                // red background (it is above 5) and "single" on the green one (it is odd). A
                // non-numeric first value makes parseInt throw.
                int first = Integer.parseInt(openList[0]);
                helper.setBackgroundRes(id, bkForGroundId);

                helper.setText(R.id.tvTxt2, WordUtil.getString(first <= 5 ? R.string.betsamll : R.string.betbig));
                helper.setText(R.id.tvTxt3, WordUtil.getString(first % 2 == 0 ? R.string.betdouble : R.string.betsingle));

                helper.setBackgroundRes(R.id.tvTxt2, first <= 5 ? R.drawable.kj_green : R.drawable.kj_red);
                helper.setBackgroundRes(R.id.tvTxt3, first % 2 == 0 ? R.drawable.kj_red : R.drawable.kj_green);
            }
        };
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_sub_lotterysc;
    }

    /**
     * Fetches the round for this type and host. On success it replaces mData and rebuilds the
     * view, and on failure it shows the server's message. Both the first load and each CLOSE go
     * through here.
     */
    public void loadData(final boolean isLoadApistyle) {
        HttpUtil.getBetViewInfo(getType(), mLiveUid, new HttpCallback() {
            @Override
            public void onSuccess(int ret, String msg, String[] info) {
                if (ret == 0) {
                    // result
                    mData = JSON.parseObject(info[0]);
                    showView(isLoadApistyle);
                } else {
                    ToastUtils.show(msg);

                    FragmentManager manager = null;
                    if (mContext instanceof LiveAudienceActivity) {
                        manager = ((LiveAudienceActivity) mContext).getSupportFragmentManager();
                    } else if (mContext instanceof LiveAnchorActivity) {
                        manager = ((LiveAnchorActivity) mContext).getSupportFragmentManager();
                    }

                    if (manager != null) {
                        try {
                            getActivity();
                        } catch (Exception e) {
                        }
                    }

                }
            }
        });
    }

    /**
     * Inflates one chip showing its amount in local money, with the background taken from the
     * bean's resId2.
     */
    public View makeChipLayout(GameChipBean bean) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.layoutchip2, null, false);
        TextView tvAmount = v.findViewById(R.id.tv_amount);
        tvAmount.setText(getCoin(String.valueOf(bean.getAmount())));
        v.setBackgroundResource(bean.getResId2());
        return v;
    }

    /**
     * Returns the bubble for an area, inflating and positioning it on first use. The left margin
     * works out to x + w/2 − 29dp. At density 2, an area at x 100 with width 200 gets 100 + 58 −
     * 16 = 142 px. Near the right edge, when x + 65dp exceeds the screen width, the margin becomes
     * x − 16dp, so 700 on a 720-px screen gives 668. The top sits 110dp plus loRecorddheight above
     * the area's middle.
     */
    public View makeConfirmView(View confirmToView) {
        View confirmView = confirmViews.get(confirmToView.getId());
        if (confirmView == null) {
            confirmView = LayoutInflater.from(mContext).inflate(R.layout.layoutliveconfirm, null, false);
            confirmViews.put(confirmToView.getId(), confirmView);

            int[] location = new int[2];
            confirmToView.getLocationInWindow(location);
            int offsetX = location[0];
            float confirmViewMarginLeft = -(confirmToView.getWidth() / 2) + DpUtil.dp2px(21);
            if (location[0] + DpUtil.dp2px(65) > DisplayHelper.getScreenWidthPix(mContext)) {
                confirmViewMarginLeft = DpUtil.dp2px(8);
                offsetX = location[0];
            }

            final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.topMargin = location[1] + confirmToView.getHeight() / 2 - DpUtil.dp2px(110) - loRecorddheight;
            params.leftMargin = (int) (offsetX - confirmViewMarginLeft - DpUtil.dp2px(8));
            confirmView.setLayoutParams(params);

            loContent.addView(confirmView);
        }
        // Hides the previous bubble's buttons before pointing the fields at this bubble's, so only
        // the most recently tapped area shows cancel and confirm.
        if (ivConfirmCancel != null) {
            this.ivConfirmCancel.setVisibility(View.INVISIBLE);
        }
        if (ivConfirmSure != null) {
            this.ivConfirmSure.setVisibility(View.INVISIBLE);
        }
        final ImageView ivConfirmCancel = confirmView.findViewById(R.id.ivCancel);
        final ImageView ivConfirmSure = confirmView.findViewById(R.id.ivSure);

        this.ivConfirmCancel = ivConfirmCancel;
        this.ivConfirmSure = ivConfirmSure;

        ivConfirmCancel.setVisibility(View.VISIBLE);
        ivConfirmSure.setVisibility(View.VISIBLE);

        // Cancel drops every pending bet and confirm pushes them all, whichever bubble was tapped.
        ivConfirmCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBetClear();
            }
        });
        ivConfirmSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBetPush();
            }
        });

        return confirmView;
    }

    /**
     * Binds the views and wires the clicks, builds the chip list, restores the sound setting, and
     * then starts the first loadData and the top-five fetch. It also posts a BetStatus of "0" to
     * EventBus and sets LiveActivity's static LotteryAwardDelayTime and the base flag
     * hidenWindowNotification, which onDestroy reads.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        LiveActivity.LotteryAwardDelayTime = 3500;
        BaseSubLotteryFragment.hidenWindowNotification = true;

        betStatus = new BetStatus();
        betStatus.setStatus("0");
        EventBus.getDefault().post(betStatus);

        loContent = mRootView.findViewById(R.id.loContent);
        loStartGameTips = mRootView.findViewById(R.id.loStartGameTips);
        loGameHistorys = mRootView.findViewById(R.id.loGameHistorys);
        loResultTips = mRootView.findViewById(R.id.loResultTips);
        loToStartGameTips = mRootView.findViewById(R.id.loToStartGameTips);
        tvToStartGameCountDown = mRootView.findViewById(R.id.tvToStartGameCountDown);
        tvStartGameCountDown = mRootView.findViewById(R.id.tvStartGameCountDown);
        tvReBet = mRootView.findViewById(R.id.tvReBet);
        vResultShow = mRootView.findViewById(R.id.vResultShow);
        vResultShow.setLive(true);
        tvReBet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A clone is passed because onLotteryRebet clears this.bets before looping.
                // Passing the list itself would leave nothing to replay.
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

        vTop1 = mRootView.findViewById(R.id.vTop1);
        vTop2 = mRootView.findViewById(R.id.vTop2);
        vTop3 = mRootView.findViewById(R.id.vTop3);
        vTop4 = mRootView.findViewById(R.id.vTop4);
        vTop5 = mRootView.findViewById(R.id.vTop5);

        // Order matches top5IDArray indices, so loadTop5Users can put avatar i into view i.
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

        ivLeftChip = mRootView.findViewById(R.id.ivLeftChip);
        ivRightChip = mRootView.findViewById(R.id.ivRightChip);
        ivLeftChip.setOnClickListener(this);
        ivRightChip.setOnClickListener(this);
        mRootView.findViewById(R.id.btn_close).setOnClickListener(this);

        initMusic();
        // Sound is on by default. The saved choice is applied before any sound can play.
        gamemusic = SpUtil.getInstance().getBooleanValue("gamemusic", true);
        vMusic = mRootView.findViewById(R.id.vMusic);
        vMusic.setImageResource(gamemusic ? R.mipmap.yfks_icon_xxkq : R.mipmap.yfks_icon_xxgb);
        mRootView.findViewById(R.id.loMusic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gamemusic = !gamemusic;
                SpUtil.getInstance().setBooleanValue("gamemusic", gamemusic);
                vMusic.setImageResource(gamemusic ? R.mipmap.yfks_icon_xxkq : R.mipmap.yfks_icon_xxgb);
            }
        });

        View money = mRootView.findViewById(R.id.money);
        // The money view is also mMoneyView, so tapping the balance opens the charge screen.
        money.setOnClickListener(new View.OnClickListener() {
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

        recyclerViewChip = (RecyclerView) mRootView.findViewById(R.id.recyclerViewChip);
        recyclerViewChip.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        // getChipList must run before setEditAmoutPos, because it is what sets editAmoutPos.
        chipAdapter = new GameChipAdapter(0, getChipList());
        chipAdapter.setEditAmoutPos(editAmoutPos);
        recyclerViewChip.setAdapter(chipAdapter);

        chipAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping the custom chip while it is already selected opens the amount dialog.
                // The first tap only selects it.
                if (position == editAmoutPos && chipAdapter.getCurrentPos() == editAmoutPos) {
                    // 选中自选筹码再次点击，弹出自输对话框
                    showAmountDialog();
                }
                chipAdapter.setCurrentPos(position);
            }
        });
        mLastResultView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Opens history on finger-up and consumes that event, so taps on the strip don't
                // reach the list's own handling.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    HistoryBet();
                    return true;
                }
                return false;
            }
        });

        loGameHistorys.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HistoryBet();
            }
        });

        // Starts sealing at 0 until the first response sets it.
        mSealingTim = 0;
        loadData(true);

        loadTop5Users();
    }

    /**
     * Replays a chip the server already recorded. It flies from loGu to its area with no animation
     * time and is not tracked as pending, so onBetClear never removes it.
     */
    public void onAddChipToOrderedArea(GameChipBean gameChipBean, boolean playMusic) {
        if (gameChipBean == null) {
            return;
        }

        View endLLayout = loBet1;
        switch (gameChipBean.getArea()) {
            case "冠军_大":
                endLLayout = loBet1;
                break;
            case "冠军_小":
                endLLayout = loBet2;
                break;
            case "冠军_单":
                endLLayout = loBet3;
                break;
            case "冠军_双":
                endLLayout = loBet4;
                break;
            case "冠军_10":
                endLLayout = loBet14;
                break;
            case "冠军_1":
                endLLayout = loBet5;
                break;
            case "冠军_2":
                endLLayout = loBet6;
                break;
            case "冠军_3":
                endLLayout = loBet7;
                break;
            case "冠军_4":
                endLLayout = loBet8;
                break;
            case "冠军_5":
                endLLayout = loBet9;
                break;
            case "冠军_6":
                endLLayout = loBet10;
                break;
            case "冠军_7":
                endLLayout = loBet11;
                break;
            case "冠军_8":
                endLLayout = loBet12;
                break;
            case "冠军_9":
                endLLayout = loBet13;
                break;
        }

        View startView = loGu;
        addChipView(startView, endLLayout, gameChipBean, playMusic, 0, false);
    }

    /**
     * Turns one tap into a local bet event for onLotteryBetCach, marked with the user's uid. It
     * also saves the amount as current_betmoney, so the next chip list shows it first. way holds
     * the option title as JSON text, for example ["冠军_3"].
     */
    public void onBet(LotteryOptionBean bean, float clickBet) {
        JSONArray jsonArray = new JSONArray();
        JSONArray way = new JSONArray();
        if (mWay != null && (mWay.contains("连肖") || mWay.contains("连尾")
                || mWay.contains("不中") || mWay.contains("特码连肖") || mWay.contains("连码"))) {
            jsonArray.add(clickBet);
        }
        if (mWay != null && (!mWay.contains("连肖") && !mWay.contains("连尾")
                && !mWay.contains("不中") && !mWay.contains("特码连肖") && !mWay.contains("连码"))) {
            jsonArray.add(clickBet);
        }
        way.add(String.format(Locale.ENGLISH, "%s", bean.getTitle()));
        SpUtil.getInstance().setIntValue("current_betmoney", (int) clickBet);
        JSONObject obj = new JSONObject();
        obj.put("way", way.toString());
        obj.put("totalMoney", clickBet);
        obj.put("lotteryType", getType());
        obj.put("uid", AppConfig.getInstance().getUid());

        onLotteryBetCach(obj);
    }

    /**
     * Discards every pending tap. It lowers each area's chip count, hides and forgets the current
     * buttons, empties betPreOrderList, removes bubbles left with a zero total, and takes pending
     * chips off the table. Confirmed bets and their chips stay.
     */
    public void onBetClear() {
        int s = betsPreOrder.size();
        for (int i = 0; i < s; i++) {
            GameChipBean gameChipBean = betsPreOrder.get(i);
            View endLLayout = loBet1;
            switch (gameChipBean.getArea()) {
                case "冠军_大":
                    endLLayout = loBet1;
                    break;
                case "冠军_小":
                    endLLayout = loBet2;
                    break;
                case "冠军_单":
                    endLLayout = loBet3;
                    break;
                case "冠军_双":
                    endLLayout = loBet4;
                    break;
                case "冠军_10":
                    endLLayout = loBet14;
                    break;
                case "冠军_1":
                    endLLayout = loBet5;
                    break;
                case "冠军_2":
                    endLLayout = loBet6;
                    break;
                case "冠军_3":
                    endLLayout = loBet7;
                    break;
                case "冠军_4":
                    endLLayout = loBet8;
                    break;
                case "冠军_5":
                    endLLayout = loBet9;
                    break;
                case "冠军_6":
                    endLLayout = loBet10;
                    break;
                case "冠军_7":
                    endLLayout = loBet11;
                    break;
                case "冠军_8":
                    endLLayout = loBet12;
                    break;
                case "冠军_9":
                    endLLayout = loBet13;
                    break;
            }

            try {
                // A missing tag makes the cast throw, and the catch skips that area.
                int tagN = (int) endLLayout.getTag();
                tagN -= 1;
                endLLayout.setTag(tagN);
            } catch (Exception e) {
            }
        }

        betsPreOrder.clear();

        if (ivConfirmCancel != null) {
            ivConfirmCancel.setVisibility(View.INVISIBLE);
        }
        if (ivConfirmSure != null) {
            ivConfirmSure.setVisibility(View.INVISIBLE);
        }
        ivConfirmCancel = null;
        ivConfirmSure = null;
        //清除未确认的下注
        betPreOrderList.clear();
        // With the pending bets gone, setupConfirmView returns only the bubbles whose confirmed
        // total is 0, and those are removed. An area with a confirmed 100 keeps its bubble, now
        // showing 100.
        int count = confirmViews.size();
        ArrayList<View> r = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            View confirmView = setupConfirmView(confirmViews.valueAt(i));
            if (confirmView != null) {
                r.add(confirmView);
            }
        }
        for (View view : r) {
            loContent.removeView(view);
            // The key is found by identity, so each removal deletes exactly this bubble's entry.
            int confrimKey = confirmViews.keyAt(confirmViews.indexOfValue(view));
            confirmViews.remove(confrimKey);
        }

        for (View chipView : chipViewsPreOrder) {
            loGameRoot.removeView(chipView);
            chipViews.remove(chipView);
        }
        chipViewsPreOrder.clear();
    }

    /**
     * Checks that a round is loaded and that the balance covers the chip. It then clones the
     * area's option bean from the tapped view's tag, stores it as pending under the view id,
     * updates that area's bubble, and fires the local bet.
     */
    public void onBetClick(View view, float clickBet) {
        if (mData == null) {
            return;
        }

        if (Float.parseFloat(balance) < clickBet) {
            ToastUtils.show(WordUtil.getString(R.string.LobbyLotteryVC_NoBalance));
            return;
        }

        setReBetStatus(true);

        LotteryOptionBean bean = null;

        try {
            if (((LotteryOptionBean) view.getTag()) != null) {
                // Cloning gives each tap its own bean and amount while the template in the tag
                // stays unchanged. For example, two taps of 10 on one area leave two beans of 10.
                bean = ((LotteryOptionBean) view.getTag()).clone();
            }
        } catch (CloneNotSupportedException e) {

        }
        if (bean == null) {
            return;
        }
        ArrayList<LotteryOptionBean> orderedOptions;
        orderedOptions = betPreOrderList.get(view.getId());
        if (orderedOptions == null) {
            orderedOptions = new ArrayList<>();
        }
        orderedOptions.add(bean);
        betPreOrderList.put(view.getId(), orderedOptions);

        bean.setAmount((int) clickBet);

        setupConfirmView(makeConfirmView(view));
        onBet(bean, clickBet);
    }

    /**
     * True while a push is in flight, so repeated confirm taps can't send the same bets twice.
     */
    private boolean isCallback;

    /**
     * Sends all pending taps in one request, then either moves them to confirmed or discards them.
     */
    public void onBetPush() {
        if (isCallback) {
            return;
        }
        List<LotteryOptionBean> mBetList = new ArrayList<>();
        Map<String, Float> map = new HashMap<>();
        for (int i = 0; i < betPreOrderList.size(); ++i) {
            mBetList.addAll(betPreOrderList.valueAt(i));
        }
        if (mBetList.size() == 0) {
            ToastUtils.show(WordUtil.getString(R.string.LobbyBet_selecte_Warning));
            return;
        }
        // userMoney is the user bean's raw coin divided by 10, the same scale as the chip amounts.
        double userMoney = AppConfig.getInstance().getUserBean() != null ? Float.parseFloat(AppConfig.getInstance().getUserBean().getCoin()) / 10.0 : 0;

        JSONArray jsonArray = new JSONArray();
        JSONArray way = new JSONArray();
        float betSum = 0;
        // Taps are summed per option title. For example, taps of 10 and 10 on 冠军_大 and 100 on 冠军_3
        // give {冠军_大: 20, 冠军_3: 100} and a betSum of 120.
        for (LotteryOptionBean bean : mBetList) {
            betSum += bean.getAmount();
            Float money = map.get(bean.getTitle());
            money = money == null ? 0.0f : money;
            money += bean.getAmount();
            if (map.get(bean.getTitle()) != null) {
                map.put(bean.getTitle(), money);
            } else {
                map.put(bean.getTitle(), money);
            }
        }


        // Amounts and titles are appended in the same iteration, so index i of jsonArray belongs
        // to index i of way even though the HashMap order is arbitrary.
        Set<String> keySet = map.keySet();
        Iterator<String> iterator = keySet.iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            jsonArray.add(map.get(key));
            way.add(String.format(Locale.ENGLISH, "%s", key));
        }


        if (userMoney < betSum) {
            ToastUtils.show(WordUtil.getString(R.string.LobbyLotteryVC_NoBalance));
            return;
        }
        // Falls back to "0" when the host is neither live activity.
        String liveUid = "0";
        if (mContext instanceof LiveAudienceActivity) {
            liveUid = ((LiveAudienceActivity) mContext).getLiveUid();
        } else if (mContext instanceof LiveAnchorActivity) {
            liveUid = ((LiveAnchorActivity) mContext).getLiveUid();
        }

        String lotteryType, issue;
        // Inside LotteryActivity the type and issue come from the activity. Otherwise they come
        // from this fragment and mData.
        if (mContext instanceof LotteryActivity) {
            lotteryType = ((LotteryActivity) mContext).getLotteryType();
            issue = ((LotteryActivity) mContext).getLotteryIssue();
        } else {
            lotteryType = getType();
            issue = getData().getString("issue");
        }

        isCallback = true;
        HttpUtil.Betting(lotteryType, jsonArray.toString(), way.toString(), System.currentTimeMillis() / 1000, issue, mWay, liveUid, new HttpCallback() {
            @Override
            public void onError(Response<JsonBean> response) {
                super.onError(response);
                // On a transport error the flag is released and all pending taps and their chips
                // are discarded.
                isCallback = false;
                String msg = response.message();
                onBetClear();
            }

            @SuppressLint("DefaultLocale")
            @Override
            public void onSuccess(int ret, String msg, String[] info) {
                isCallback = false;
                if (ret == 0) {
                    // Order matters here. Pending chips are first copied into bets for rebetting,
                    // pending beans are merged into betOrderList, and chipViewsPreOrder is
                    // emptied. Only then does onBetClear run, so it hides the buttons without
                    // removing the now-confirmed chips or lowering their counts.
                    bets.addAll(betsPreOrder);
                    betsPreOrder.clear();
                    int n = betPreOrderList.size();
                    for (int i = 0; i < n; i++) {
                        int key = betPreOrderList.keyAt(i);
                        ArrayList<LotteryOptionBean> orderedOptions = betOrderList.get(key);
                        if (orderedOptions == null) {
                            orderedOptions = new ArrayList<>();
                        }
                        orderedOptions.addAll(betPreOrderList.get(key));
                        betOrderList.put(key, orderedOptions);
                    }
                    chipViewsPreOrder.clear();

                    onBetClear();
                    mBetList.clear();
                    // Records the issue so rebet stays off until the next issue arrives.
                    issueBet = issue;

                    ToastUtils.show(WordUtil.getString(R.string.BetSuccessAlert));
                    String balanceRes = JSON.parseObject(info[0]).getString("left_coin");

                    float currentBalance = Float.parseFloat(balanceRes);
                    // The new balance is applied only if it is zero or not above the stored coin.
                    // For example, with 5000 stored, a response of 4800 is applied and 5200 is
                    // ignored.
                    if (!(currentBalance <= Float.parseFloat(AppConfig.getInstance().getUserBean().getCoin()) || currentBalance == 0)) {
                        return;
                    }
                    AppConfig.getInstance().getUserBean().setCoin(balanceRes);
                    String _balance = String.format(Locale.ENGLISH, "%.2f", Float.parseFloat(balanceRes) / 10.0);
                    if (mContext instanceof LotteryActivity) {
                        ((LotteryActivity) mContext).setMoney(_balance);
                    } else {
                        onMoneyChange(_balance);
                    }
                } else {
                    ToastUtils.show(msg);
                    onBetClear();
                }
            }
        });
    }

    /**
     * Handles the area borders, close and the two chip arrows wired in this file, plus the other
     * ids listed below.
     */
    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.betBolder1 || v.getId() == R.id.betBolder2
                || v.getId() == R.id.betBolder3 || v.getId() == R.id.betBolder4
                || v.getId() == R.id.betBolder5 || v.getId() == R.id.betBolder6
                || v.getId() == R.id.betBolder7 || v.getId() == R.id.betBolder8
                || v.getId() == R.id.betBolder9 || v.getId() == R.id.betBolder10
                || v.getId() == R.id.betBolder11 || v.getId() == R.id.betBolder12
                || v.getId() == R.id.betBolder13 || v.getId() == R.id.betBolder14) {
            // Taps are ignored outside PLAYING, so nothing can be added once sealing starts.
            if (gameStatus != GAMESTATUS_PLAYING) {
                return;
            }
            // The first tap of a round, unless a rebet is replaying, clears the previous round's
            // bets so the new ones replace them.
            if (!betAgain && !betClear) {
                bets.clear();
                betClear = true;
            }
            // The selected chip decides the amount of every tap.
            int current = chipAdapter.getCurrentPos();
            ChipBean item = chipAdapter.getItem(current);
            float clickBet = item.getAmount();
            onBetClick(v, clickBet);
        } else if (v.getId() == R.id.btn_close) {
            dismiss();
        } else if (v.getId() == R.id.btn_red_pack) {
            ((LiveActivity) mContext).openRedPackSendWindow();
            dismiss();
        } else if (v.getId() == R.id.btn_gift) {
            ((LiveAudienceActivity) mContext).openGiftWindow();
        } else if (v.getId() == R.id.game_center) {
            ((LiveAudienceActivity) mContext).openLotteryWindow();
            dismiss();
        } else if (v.getId() == R.id.btn_chat) {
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
        } else if (v.getId() == R.id.ivRightChip) {
            try {
                // Scrolls one chip past the last visible one. Errors are ignored.
                LinearLayoutManager layoutManager = ((LinearLayoutManager) recyclerViewChip.getLayoutManager());
                int findLastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                recyclerViewChip.scrollToPosition(findLastVisibleItemPosition + 1);
            } catch (Exception ignored) {
            }

        } else if (v.getId() == R.id.ivLeftChip) {
            try {
                LinearLayoutManager layoutManager = ((LinearLayoutManager) recyclerViewChip.getLayoutManager());
                // Scrolls one chip before the first visible one.
                int findFirstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                recyclerViewChip.scrollToPosition(findFirstVisibleItemPosition - 1);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Tears down the fragment. It stops the result view, the timer and all pending messages,
     * releases the sound pool, cancels the round request and closes any open LotteryBetFragment.
     * It then posts a BetStatus of "1" when hidenWindowNotification is set.
     */
    @Override
    public void onDestroy() {
        vResultShow.onDestroy();
        if (mTimer != null) mTimer.cancel();
        mHandler.removeCallbacksAndMessages(null);
        // Nulling the handler makes the null checks in later callbacks skip their posts.
        mHandler = null;

        // gamemusic is cleared before the pool is released. Every play call in the animation
        // listeners and delayed runnables checks gamemusic first, so none of them reach the
        // released, nulled pool.
        gamemusic = false;
        mSoundPool.autoPause();
        mSoundPool.release();
        mSoundPool = null;

        HttpUtil.cancel("getBetViewInfo");

        FragmentManager manager = null;
        if (mContext instanceof LiveAudienceActivity) {
            manager = ((LiveAudienceActivity) mContext).getSupportFragmentManager();
        } else if (mContext instanceof LiveAnchorActivity) {
            manager = ((LiveAnchorActivity) mContext).getSupportFragmentManager();
        }
        if (manager != null) {
            LotteryBetFragment fragment = (LotteryBetFragment) manager
                    .findFragmentByTag("LotteryBetFragment");
            if (fragment != null) {
                fragment.dismiss();
            }
        }

        if (hidenWindowNotification) {
            betStatus.setStatus("1");
            EventBus.getDefault().post(betStatus);
        }
        super.onDestroy();
    }

    /**
     * Applies a bet broadcast from any user. While an award is showing it re-posts itself every
     * 200 ms. Otherwise it keeps only bets of this lottery type and the current issue, and adds
     * each way and money pair to its area's total, with a chip animation for other users.
     */
    public void onLotteryBet(JSONObject jsonObject) {
        if (isOpening) {
            Message message = Message.obtain();
            message.obj = jsonObject;
            message.what = MESSAGE_WHAT_ONLOTTERYBET;
            Handler handler = mHandler;
            if (handler != null) {
                handler.sendMessageDelayed(message, 200);
            }
            return;
        }

        if (winUsersArray.size() > 0) {
            // A new bet means the previous award is over, so its winners are forgotten.
            winUsersArray.clear();
        }
        String mType = jsonObject.getString("lotteryType");
        String uid = jsonObject.getString("uid");
        int startViewIndex = top5IDArray.indexOf(uid);
        try {
            // A missing or mismatched type or issue, or any exception while checking, drops the
            // bet.
            if (!mType.equals(this.mType) || getData() == null) {
                return;
            }
            String issue = getData().getString("issue");
            String issueObj = jsonObject.getString("issue");
            if (!issue.equals(issueObj)) {
                return;
            }
        } catch (Exception e) {
            return;
        }
        JSONArray way = jsonObject.getJSONArray("way");
        // way and money are parallel arrays: money at index i belongs to way at index i.
        JSONArray moneys = jsonObject.getJSONArray("money");

        for (int i = 0; i < way.size(); i++) {
            String c = way.getString(i);
            int money = moneys.getInteger(i);

            String key = null;
            GameChipBean bean = new GameChipBean();
            bean.setUid(uid);


            // 冠军_10 is tested before 冠军_1, because a "冠军_10" entry also contains "冠军_1". A way
            // naming none of the fourteen keys is skipped.
            if (c.contains("冠军_大")) {
                key = "冠军_大";
            } else if (c.contains("冠军_小")) {
                key = "冠军_小";
            } else if (c.contains("冠军_单")) {
                key = "冠军_单";
            } else if (c.contains("冠军_双")) {
                key = "冠军_双";
            } else if (c.contains("冠军_10")) {
                key = "冠军_10";
            } else if (c.contains("冠军_1")) {
                key = "冠军_1";
            } else if (c.contains("冠军_2")) {
                key = "冠军_2";
            } else if (c.contains("冠军_3")) {
                key = "冠军_3";
            } else if (c.contains("冠军_4")) {
                key = "冠军_4";
            } else if (c.contains("冠军_5")) {
                key = "冠军_5";
            } else if (c.contains("冠军_6")) {
                key = "冠军_6";
            } else if (c.contains("冠军_7")) {
                key = "冠军_7";
            } else if (c.contains("冠军_8")) {
                key = "冠军_8";
            } else if (c.contains("冠军_9")) {
                key = "冠军_9";
            }
            if (key != null) {
                bean.setArea(key);
                bean.setAmount(money);
                bean.setStartViewIndex(startViewIndex);

                // A broadcast of the user's own bet re-evaluates the rebet button.
                if (uid.equals(AppConfig.getInstance().getUid())) {
                    setReBetStatus(true);
                }

                addChip(bean, false);
            }
        }
    }

    /**
     * Handles the user's own tap locally. Once an award is showing, taps are dropped. During
     * drawing they are deferred one second through the handler, which passes them to onLotteryBet.
     * Otherwise the tap becomes a pending chip on its area.
     */
    public void onLotteryBetCach(JSONObject jsonObject) {
        if (isOpening) {
            return;
        }

        if (isFinance) {
            Message message = Message.obtain();
            message.obj = jsonObject;
            message.what = MESSAGE_WHAT_ONLOTTERYBET;
            Handler handler = mHandler;
            if (handler != null) {
                handler.sendMessageDelayed(message, 1000);
            }
            return;
        }

        String typeStr = jsonObject.getString("lotteryType");
        if (!typeStr.equals(mType)) {
            return;
        }
        String way = jsonObject.getString("way");
        int i = jsonObject.getIntValue("totalMoney");
        String uid = jsonObject.getString("uid");
        String key = null;
        GameChipBean bean = new GameChipBean();
        bean.setUid(uid);
        if (way.contains("冠军_大")) {
            key = "冠军_大";
        } else if (way.contains("冠军_小")) {
            key = "冠军_小";
        } else if (way.contains("冠军_单")) {
            key = "冠军_单";
        } else if (way.contains("冠军_双")) {
            key = "冠军_双";
        } else if (way.contains("冠军_10")) {
            key = "冠军_10";
        } else if (way.contains("冠军_1")) {
            key = "冠军_1";
        } else if (way.contains("冠军_2")) {
            key = "冠军_2";
        } else if (way.contains("冠军_3")) {
            key = "冠军_3";
        } else if (way.contains("冠军_4")) {
            key = "冠军_4";
        } else if (way.contains("冠军_5")) {
            key = "冠军_5";
        } else if (way.contains("冠军_6")) {
            key = "冠军_6";
        } else if (way.contains("冠军_7")) {
            key = "冠军_7";
        } else if (way.contains("冠军_8")) {
            key = "冠军_8";
        } else if (way.contains("冠军_9")) {
            key = "冠军_9";
        }
        // A way that matches no key is used as the area itself, so onChipStart falls back to
        // loBet1.
        if (key == null) {
            key = way;
        }
        bean.setArea(key);
        bean.setAmount(i);
        // −1 makes the chip start at vPlayer.
        bean.setStartViewIndex(-1);
        if (uid.equals(AppConfig.getInstance().getUid())) {
            // Only the user's own taps are tracked as pending, and rebet is disabled while they
            // wait.
            betsPreOrder.add(bean);
            setReBetStatus(false);
        }

        addChip(bean, true);
    }

    /**
     * Keeps profit events only for users in the top five, since only they have an avatar for
     * onWinnerChips to send chips to.
     */
    public void onLotteryProfit(JSONObject jsonObject) {
        String uid = jsonObject.getString("uid");
        String winWay = jsonObject.getString("winWay");
        if (top5IDArray.contains(uid)) {
            winUsersArray.add(jsonObject);
        }
    }

    @Override
    public void onLotteryRebet(List<GameChipBean> bets) {
        if (gameStatus != GAMESTATUS_PLAYING) {
            return;
        }

        betAgain = true;
        this.bets.clear();
        View endLLayout;
        for (GameChipBean bean : bets) {
            float amount = bean.getAmount();
            // Targets are the betBolder views, because onBetClick reads the option bean from their
            // tag. The first unknown area hands the whole list to
            // onLotteryReBetFromOldVersionDialog and stops.
            switch (bean.getArea()) {
                case "冠军_大":
                    endLLayout = betBolder1;
                    break;
                case "冠军_小":
                    endLLayout = betBolder2;
                    break;
                case "冠军_单":
                    endLLayout = betBolder3;
                    break;
                case "冠军_双":
                    endLLayout = betBolder4;
                    break;
                case "冠军_10":
                    endLLayout = betBolder14;
                    break;
                case "冠军_1":
                    endLLayout = betBolder5;
                    break;
                case "冠军_2":
                    endLLayout = betBolder6;
                    break;
                case "冠军_3":
                    endLLayout = betBolder7;
                    break;
                case "冠军_4":
                    endLLayout = betBolder8;
                    break;
                case "冠军_5":
                    endLLayout = betBolder9;
                    break;
                case "冠军_6":
                    endLLayout = betBolder10;
                    break;
                case "冠军_7":
                    endLLayout = betBolder11;
                    break;
                case "冠军_8":
                    endLLayout = betBolder12;
                    break;
                case "冠军_9":
                    endLLayout = betBolder13;
                    break;
                default:
                    onLotteryReBetFromOldVersionDialog(bets);
                    return;
            }

            onBetClick(endLLayout, amount);
        }
    }

    /**
     * Resynchronises the round timing from a sync event of the same type. mFinishTime moves to now
     * plus the new time, and the running timer picks it up on its next tick.
     */
    public void onLotterySync(JSONObject jsonObject) {
        JSONObject lotteryInfo = jsonObject.getJSONObject("lotteryInfo");
        if (lotteryInfo == null) {
            return;
        }

        String mType = lotteryInfo.getString("lotteryType");
        //该局剩余的时间，时长为秒
        if (mType.equals(this.mType)) {
            betLeftTime = lotteryInfo.getInteger("time");
            mSealingTim = lotteryInfo.getInteger("sealingTim");
            mFinishTime = (System.currentTimeMillis() / 1000) + betLeftTime;
        }
    }

    @Override
    public void onMoneyChange(String balance) {
        this.balance = balance;
        setCoin(balance);
        loadTZJLData(1);
    }

    /**
     * Takes a raw coin value, stores it in the user bean, and shows it divided by 10. For example,
     * "4800" shows "480.00".
     */
    public void onMoneyChangePB(String money) {
        AppConfig.getInstance().getUserBean().setCoin(money);
        onMoneyChange(String.format(Locale.ENGLISH, "%.2f", Float.parseFloat(money) / 10.0));
    }

    /**
     * Starts the award for this type by feeding the result numbers into vResultShow, whose finish
     * callback runs onStartAward. A repeat call during an award does nothing.
     */
    public void onOpenAward(final JSONObject jsonObject) {
        if (isOpening) {
            return;
        }

        loadBalanceData();

        // While the areas are not loaded, calls 1 to 4 each retry after one second. The fifth call
        // goes ahead even if the map is still empty. loadBalanceData runs on every attempt.
        if (waysLanguageMap.size() < 1) {
            if (repeatCount < 4) {
                repeatCount++;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onOpenAward(jsonObject);
                    }
                }, 1000);
                return;
            }
        }

        repeatCount = 0;
        String typeStr = jsonObject.getString("lotteryType");
        if (typeStr.equals(getType())) {
            isFinance = true;
            isOpening = true;

            String openResult = jsonObject.getString("result");

            // The result is a comma-separated number list, passed to vResultShow in its original
            // order.
            String[] s = openResult.split(",");

            List<String> result = Arrays.asList(s);
            vResultShow.setResultDatas(result, new GameSCResultView.OnFinishListener() {
                @Override
                public void onFinish() {
                    onStartAward(jsonObject);
                }
            });
        }
    }

    /**
     * Runs one second after the chips reach the winning areas. It reloads history and records,
     * then splits the table's chips into groups of k = n / (m + 1), where m is the number of
     * winners and n the number of chips. The first m groups fly to the winners' avatars and the
     * rest to vPlayer. For example, 2 winners and 7 chips give k = 2: chips 0–1 go to winner 0,
     * chips 2–3 to winner 1, and chips 4–6 to vPlayer. One second later it resets the table.
     */
    public void onWinnerChips() {

        onLoadHistroy();
        loadTZJLData(1);
        // These lottery types load KJZL data with loadKJZLData(0), and every other type uses
        // loadKJZLData("4", 0).
        if (getType() != null && (getType().equals("10") | getType().equals("28") | getType().equals("29") | getType().equals("30") | getType().equals("6") | getType().equals("11"))) {
            loadKJZLData(0);
        } else {
            loadKJZLData("4", 0);
        }

        loadTop5Users();
        int m = winUsersArray.size();
        int n = chipViews.size();
        int k = n / (m + 1);
        int w = 0, j = 0;

        for (View chipView : chipViews) {
            if (j == k) {
                w++;
                j = 0;
            }

            View endView = vPlayer;
            // A winner whose uid is no longer in top5IDArray leaves endView at vPlayer.
            if (w < m) {
                String winUid = winUsersArray.get(w).getString("uid");
                int startViewIndex = top5IDArray.indexOf(winUid);
                switch (startViewIndex) {
                    case 0:
                        endView = vTop1;
                        break;
                    case 1:
                        endView = vTop2;
                        break;
                    case 2:
                        endView = vTop3;
                        break;
                    case 3:
                        endView = vTop4;
                        break;
                    case 4:
                        endView = vTop5;
                        break;
                }
            }

            int[] l1 = new int[2];
            chipView.getLocationOnScreen(l1);
            int[] l2 = new int[2];
            endView.getLocationOnScreen(l2);
            float slideX = l2[0] - l1[0];
            float slideY = l2[1] - l1[1];

            final int finalI = j;
            final View finalChipView = chipView;
            chipView.animate().translationXBy(slideX).translationYBy(slideY).setDuration(500).setInterpolator(new AccelerateInterpolator())
                    .setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // The close-chip sound plays on the last chip of each group.
                            if (gamemusic && finalI == k - 1) {
                                mSoundPool.play(soundID.get(2), 1, 1, 0, 0, 1);
                            }
                            try {
                                if (finalChipView != null) {
                                    // Each chip removes itself from its parent when it arrives,
                                    // which is why closeAndReadyToBegain only has to clear the
                                    // list.
                                    finalChipView.setVisibility(View.GONE);
                                    if ((ViewGroup) finalChipView.getParent() != null) {
                                        ((ViewGroup) finalChipView.getParent()).removeView(finalChipView);
                                    }
                                }
                            } catch (Exception ignored) {
                            }
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {
                        }
                    }).start();
            j++;
        }

        Handler handler = mHandler;
        if (handler != null) {
            handler.sendEmptyMessageDelayed(MESSAGE_WHAT_CLOSEANDREADYTOBEGAIN, 1000);
        }
    }

    /**
     * Sends each chip parked at loGu to a random area from the list, which holds the winning keys.
     * A chip whose chosen area has a chip count of 0 is skipped and stays hidden. Every landing
     * calls onMoneyChange.
     */
    public void onWinnerChipsToWinArea(ArrayList<String> pEndLlayoutRID) {
        int m = pEndLlayoutRID.size();
        Random frandom = new Random();
        int j = 0;


        for (View chipView : chipViews) {
            if (chipView.getTag().equals("loGu")) {
                String area = pEndLlayoutRID.get(frandom.nextInt(m));
                View endLLayout = loBet1;
                switch (area) {
                    case "冠军_大":
                        endLLayout = loBet1;
                        break;
                    case "冠军_小":
                        endLLayout = loBet2;
                        break;
                    case "冠军_单":
                        endLLayout = loBet3;
                        break;
                    case "冠军_双":
                        endLLayout = loBet4;
                        break;
                    case "冠军_10":
                        endLLayout = loBet14;
                        break;
                    case "冠军_1":
                        endLLayout = loBet5;
                        break;
                    case "冠军_2":
                        endLLayout = loBet6;
                        break;
                    case "冠军_3":
                        endLLayout = loBet7;
                        break;
                    case "冠军_4":
                        endLLayout = loBet8;
                        break;
                    case "冠军_5":
                        endLLayout = loBet9;
                        break;
                    case "冠军_6":
                        endLLayout = loBet10;
                        break;
                    case "冠军_7":
                        endLLayout = loBet11;
                        break;
                    case "冠军_8":
                        endLLayout = loBet12;
                        break;
                    case "冠军_9":
                        endLLayout = loBet13;
                        break;
                }

                Integer tag = (Integer) endLLayout.getTag();
                if (tag == null) {
                    tag = 0;
                }

                if (tag == 0) {
                    j++;
                    continue;
                }
                int[] l2 = new int[2];
                endLLayout.getLocationOnScreen(l2);
                int[] l1 = new int[2];
                chipView.getLocationOnScreen(l1);
                float slideX = l2[0] - l1[0];
                float slideY = l2[1] - l1[1];

                Random random = new Random();
                final View currentView = chipView;
                try {
                    int randomX = random.nextInt(endLLayout.getWidth() - DpUtil.dp2px(24));
                    int randomY = random.nextInt(endLLayout.getHeight() - DpUtil.dp2px(24));
                    final int finalJ = j;
                    currentView.animate().translationXBy(slideX + randomX).translationYBy(slideY + randomY)
                            .setDuration(500).setInterpolator(new AccelerateInterpolator()).setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            // Chips parked at loGu were hidden, so they are made visible as they
                            // start moving.
                            currentView.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // j counts every chip in chipViews, so the add-chip sound plays only
                            // when the last entry in the list moves.
                            if (gamemusic && finalJ == chipViews.size() - 1) {
                                mSoundPool.play(soundID.get(1), 1, 1, 0, 0, 1);
                            }
                            onMoneyChange(balance);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {
                        }
                    }).start();
                } catch (Exception ignored) {
                }
            }
            j++;
        }
    }

    /**
     * Enables rebet only when a round is loaded, isFinance is false, the caller passes true, there
     * are previous bets, no rebet is running, and the last push belongs to another issue. For
     * example, after pushing in issue A the button stays off until loadData brings issue B. Any
     * exception disables it.
     */
    public void setReBetStatus(boolean bets) {
        try {
            if (getData() != null) {
                String _issue = getData().getString("issue");
                if (!isFinance && bets && !this.bets.isEmpty() && !betAgain && !issueBet.equals(_issue)) {
                    tvReBet.setEnabled(true);
                } else {
                    tvReBet.setEnabled(false);
                }
            } else {
                tvReBet.setEnabled(false);
            }
        } catch (Exception e) {
            tvReBet.setEnabled(false);
        }
    }

    @Override
    public void setWindowAttributes(Window window) {
        window.setWindowAnimations(R.style.bottomToTopAnim);

        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = DpUtil.dp2px(405);
        params.gravity = Gravity.BOTTOM;
        params.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        window.setAttributes(params);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * Shows an area's pending plus confirmed total on its bubble. For example, pending 10 + 10 and
     * confirmed 100 show 120. The bubble is returned only when the total is 0, which lets
     * onBetClear remove it. The view must already be in confirmViews, since its key is found by
     * identity.
     */
    public View setupConfirmView(View confrimToView) {
        TextView tvMoney = (TextView) confrimToView.findViewById(R.id.tvMoney);
        int key = confirmViews.keyAt(confirmViews.indexOfValue(confrimToView));

        ArrayList<LotteryOptionBean> orderedOptions = betPreOrderList.get(key);
        ArrayList<LotteryOptionBean> orderedOptionsOrder = betOrderList.get(key);

        int money = 0;
        if (orderedOptions != null) {
            for (LotteryOptionBean bean : orderedOptions) {
                money += bean.getAmount();
            }
        }
        if (orderedOptionsOrder != null) {
            for (LotteryOptionBean bean : orderedOptionsOrder) {
                money += bean.getAmount();
            }
        }
        tvMoney.setText(AppConfig.getInstance().exchangeLocalMoney(String.valueOf(money)));
        return money == 0 ? confrimToView : null;
    }

    public void showAmountDialog() {
        // Opens the amount dialog as a child fragment. A confirmed amount replaces the custom
        // chip, and cancelling changes nothing.
        NewBetDialog.showDialog(new NewBetDialog.ClickCallback() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm(int amount) {
                modifyLastChip(amount);
            }
        }, getChildFragmentManager());
    }

}
