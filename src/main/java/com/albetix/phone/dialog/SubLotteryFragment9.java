/*
 * Runs a bottom dialog for betting on one lottery type across seven bet areas, which are filled
 * from two recognized ways in the round data. loadData fetches the round into mData and showView
 * turns it into area labels, odds, totals, restored bets and a once-a-second countdown. When the
 * time left falls below the sealing time, setGameStatus steps through drawing, drawn and close;
 * close reloads the data and counts back into playing. Taps queue cloned options in
 * betPreOrderList and show their chips at once, and the confirm overlay either sends them through
 * onBetPush or rolls them back through onBetClear. Server pushes arrive through onLotteryBet and
 * onOpenAward, and mHandler chains the result animations that end in a board reset.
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

import androidx.annotation.NonNull;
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
import com.albetix.phone.adapter.LotteryResultBetAdapter;
import com.albetix.phone.bean.BetStatus;
import com.albetix.phone.bean.ChipBean;
import com.albetix.phone.bean.GameChipBean;
import com.albetix.phone.bean.LotteryOptionBean;
import com.albetix.phone.bean.LotteryResBean;
import com.albetix.phone.custom.GameSSCNumberView;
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

import org.greenrobot.eventbus.EventBus;

public class SubLotteryFragment9 extends BaseSubLotteryFragment implements View.OnClickListener {

    /**
     * Bets not yet sent, keyed by the bet border's view id; each tap appends its own cloned option
     * carrying one chip amount, and onBetClear empties the whole map, including after a successful
     * send has copied it into betOrderList.
     */
    public SparseArray<ArrayList<LotteryOptionBean>> betPreOrderList = new SparseArray<>();
    /**
     * Bets the server has accepted this round, keyed like betPreOrderList; filled from each
     * option's "betmine" when data loads and from betPreOrderList after a successful send, and
     * emptied only by clearAllConfirm at round close.
     */
    public SparseArray<ArrayList<LotteryOptionBean>> betOrderList = new SparseArray<>();
    //n个可点击的名词显示这些个按钮，第一次下注后，会出现确定和取消按钮
    public SparseArray<View> confirmViews = new SparseArray<>();

    public ImageView backtoOld;
    public RelativeLayout loContent;
    private View loStartGameTips;
    private View loResultTips;
    private View loToStartGameTips;
    private RelativeLayout mloGameHistorys;
    private TextView tvStartGameCountDown;
    private TextView tvToStartGameCountDown;
    private GameSSCNumberView vResultShow;

    private LinearLayout betBolder1;
    private LinearLayout betBolder2;
    private LinearLayout betBolder3;
    private LinearLayout betBolder4;
    private LinearLayout betBolder5;
    private LinearLayout betBolder6;
    private LinearLayout betBolder7;

    /**
     * Set when betting is sealed (begainAnimationShaigu) or a matching result arrives, and cleared
     * only when the close countdown reaches zero; while it is set, rebet stays disabled, the
     * last-seconds shake is skipped and locally cached bets are re-queued.
     */
    private boolean isFinance;
    private View vPlayer;
    private TextView mMoneyView;
    private JSONObject mData;

    /**
     * Set once a result for this type is accepted; it blocks repeated onOpenAward calls and drops
     * local bet echoes until the close countdown clears it.
     */
    private boolean isOpening;
    /**
     * Keeps onBetPush to one request in flight; both the error and the success callback reset it.
     */
    private boolean isCallback = false;
    /**
     * Issue of the last successful send; setReBetStatus keeps rebet disabled while it equals the
     * current round's issue.
     */
    public String issueBet = "";

    private ImageView vMusic;
    /**
     * Chip views drawn for the user's own unsent bets; onBetClear removes them from the screen,
     * while a successful send only forgets them so they stay on the board.
     */
    public ArrayList<View> chipViewsPreOrder = new ArrayList<>();
    private TextView tvReBet;

    private CountDownTimer mTimer;
    private int betLeftTime;
    /**
     * Epoch seconds at which the round ends, now plus the server's "time"; each tick recomputes
     * the remaining time from it, so onLotterySync can rebase it without restarting the timer.
     */
    private long mFinishTime;
    /**
     * Seconds before mFinishTime at which betting closes; it is 0 until the first data load.
     */
    private int mSealingTim;
    private boolean gamemusic;

    /**
     * Balance text with two decimals, the raw coin divided by 10; onBetClick parses it to refuse
     * chips larger than the balance.
     */
    private String balance;

    private RecyclerView rcLastResultTips;


    @Override
    public int getLayoutId() {
        return R.layout.dialog_sub_lottery9;
    }

    /**
     * Opens the result history dialog for this lottery type on the host's fragment manager, so
     * mContext must be an AppCompatActivity.
     */
    private void HistoryBet() {
        LotteryResHistoryFragment f = new LotteryResHistoryFragment();
        f.setType(getType());
        f.show(((AppCompatActivity) mContext).getSupportFragmentManager(), "LotteryResHistory");
    }

    /**
     * Resets the board after a round: zeroes each area's chip counter, restores the plain border
     * backgrounds, zeroes the totals and puts the area titles back on the personal labels. Only
     * the chipViews list is emptied here, not the views themselves, and the final call moves the
     * game into the close state, which reloads the data.
     */
    private void closeAndReadyToBegain() {
        // Integer tags count the chips that landed in each area; addChipView caps on them and
        // onWinnerChipsToWinArea skips areas whose count is 0.
        loBet1.setTag(0);
        loBet2.setTag(0);
        loBet3.setTag(0);
        loBet4.setTag(0);
        loBet5.setTag(0);
        loBet6.setTag(0);
        loBet7.setTag(0);

        betBolder1.setBackgroundResource(R.mipmap.bg_game_ssc_tzk1);
        betBolder2.setBackgroundResource(R.mipmap.bg_game_ssc_tzk2);
        betBolder3.setBackgroundResource(R.mipmap.bg_game_ssc_tzk3);
        betBolder4.setBackgroundResource(R.mipmap.bg_game_ssc_tzk4);
        betBolder5.setBackgroundResource(R.mipmap.bg_game_ssc_tzk5);
        betBolder6.setBackgroundResource(R.mipmap.bg_game_ssc_tzk6);
        betBolder7.setBackgroundResource(R.mipmap.bg_game_ssc_tzk7);

        totalBet1.setText("0");
        totalBet2.setText("0");
        totalBet3.setText("0");
        totalBet4.setText("0");
        totalBet5.setText("0");
        totalBet6.setText("0");
        totalBet7.setText("0");

        // A string "0" tag is accepted by onChipStart, which parses the tag through String.valueOf
        // before adding to it.
        totalBet1.setTag("0");
        totalBet2.setTag("0");
        totalBet3.setTag("0");
        totalBet4.setTag("0");
        totalBet5.setTag("0");
        totalBet6.setTag("0");
        totalBet7.setTag("0");

        // Replacing the personal label with the area title drops whatever per-user text it held
        // during the round.
        mineBet1.setText(betTitle1.getText());
        mineBet2.setText(betTitle2.getText());
        mineBet3.setText(betTitle3.getText());
        mineBet4.setText(betTitle4.getText());
        mineBet5.setText(betTitle5.getText());
        mineBet6.setText(betTitle6.getText());
        mineBet7.setText(betTitle7.getText());


        // Only the list is cleared; onWinnerChips is the step that detaches the chip views from
        // their parent.
        chipViews.clear();
        closeShaiguBoxAnimation();
    }

    /**
     * Remembers that the last-five-seconds shake has already started, so it fires once per round
     * rather than on every tick.
     */
    boolean last5;

    /**
     * Runs on every countdown tick. Example: 33 seconds left with a sealing time of 30 shows "3"
     * and, since 33 < 35, starts the shake once; at 29 seconds left (below 30) the draw begins and
     * the label stays clamped at "0".
     */
    private void updateTimeUI() {
        long currTime = System.currentTimeMillis() / 1000;
        long leftBetTime = mFinishTime - currTime;
        if (leftBetTime < mSealingTim) {// betting is sealed, start the draw
            last5 = false;
            // This runs on every tick inside the sealed window; setGameStatus ignores a repeated
            // drawing status, so only the first call has an effect.
            begainAnimationShaigu();
        } else if (!isFinance) {
            if (leftBetTime < mSealingTim + 5) {// last five seconds before sealing
                if (!last5) {
                    CommonUtil.startShakeByPropertyAnim(tvStartGameCountDown, 0.6f, 1.0f, 16, 2000, 1);
                }
                last5 = true;
            }
        } else {
            // This branch needs isFinance set while time left is back at or above the sealing
            // time, which can only happen after mFinishTime was rebased by new round data; if the
            // betting panel is showing, the board is reset.
            if (loStartGameTips.getVisibility() == View.VISIBLE) {
                closeAndReadyToBegain();
            }
        }
        // The label shows the seconds until sealing, not until the round ends, and never goes
        // below "0".
        tvStartGameCountDown.setText((leftBetTime - mSealingTim) <= 0 ? "0" : "" + (leftBetTime - mSealingTim));
    }


    /**
     * Applies freshly loaded mData: fills the areas, reads the sealing and remaining times,
     * restarts the countdown, shows the last result and stores the balance. Only the first load
     * writes the last result's numbers into the result display, so later rounds keep the numbers
     * already drawn there. Any parse failure ends the method silently and leaves the remaining
     * steps undone.
     */
    @SuppressLint("DefaultLocale")
    private void showView(boolean isFirst) {
        updateDestInfo();
        try {
            int currentAmount = SpUtil.getInstance().getIntValue("current_amount", 2);
            int currentResId = SpUtil.getInstance().getIntValue("current_resid", R.mipmap.ic_chip_1);

            // mWay is the round's "name"; onBet and onBetPush send it with every bet.
            mWay = parseKey(mData, "name");
            mSealingTim = mData.getInteger("sealingTim");

            betLeftTime = mData.getInteger("time");
            mFinishTime = (System.currentTimeMillis() / 1000) + betLeftTime;

            // Only one timer may tick, otherwise two timers would both drive updateTimeUI and the
            // confirm fragment.
            if (mTimer != null) {
                mTimer.cancel();
            }
            // The timer runs for the original betLeftTime with one tick per second; each tick
            // ignores millisUntilFinished and recomputes the seconds from mFinishTime, and
            // onFinish does nothing.
            mTimer = new CountDownTimer(betLeftTime * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    long currTime = System.currentTimeMillis() / 1000;
                    // Seconds until sealing, formatted for the betting confirm fragment.
                    String time = TimeUtil.secToTime((int) (mFinishTime - currTime - mSealingTim));

                    FragmentManager fm = null;
                    if (mContext instanceof LiveAudienceActivity) {
                        fm = ((LiveAudienceActivity) mContext).getSupportFragmentManager();
                    } else if (mContext instanceof LiveAnchorActivity) {
                        fm = ((LiveAnchorActivity) mContext).getSupportFragmentManager();
                    }


                    // The tick reaches the confirm fragment only while it is added and still
                    // registered under the "BettingConfirm" tag.
                    if (bettingConfirmFragment != null && bettingConfirmFragment.isAdded()) {
                        if (fm.findFragmentByTag("BettingConfirm") != null) {
                            bettingConfirmFragment.onTimer(mData, time);
                        }
                    }

                    updateTimeUI();
                }

                @Override
                public void onFinish() {
                }
            };
            mTimer.start();

            // The result strip holds exactly one item, the previous round's result; onStartAward
            // replaces it when a new draw arrives.
            LotteryResBean mCurrKjjg = JSON.toJavaObject(mData.getJSONObject("lastResult"), LotteryResBean.class);


            mLastResultView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
            lastOpenResultListAdapter = getLastOpenResultListAdapter(R.layout.item_lottery_kjzl_ssc_new);
            lastOpenResultListAdapter.setOnItemClickListener((bqa, iv, position) -> {
                HistoryBet();
            });
            List<LotteryResBean> list = new ArrayList<>();
            list.add(mCurrKjjg);
            lastOpenResultListAdapter.setNewData(list);
            mLastResultView.setAdapter(lastOpenResultListAdapter);

            // Later loads pass false so the numbers that onOpenAward just put on the display are
            // not overwritten by the stored last result.
            if (isFirst) {
                String str = parseKey(mData.getJSONObject("lastResult"), "open_result");
                List<String> resultData = new ArrayList<>(Arrays.asList(str.split(",")));
                vResultShow.setResultDatas(resultData);
            }

            try {
                double coin = mData.getDouble("left_coin");
                // Example: a left_coin of 12345 gives "1234.50".
                balance = String.format(Locale.ENGLISH, "%.2f", coin / 10);
                setCoin(balance);

                // The raw value goes to the user bean as a double string such as "12345.0";
                // onBetPush later parses it and divides it by 10.
                AppConfig.getInstance().getUserBean().setCoin(coin + "");
            } catch (Exception ex) {

            }

            onLoadHistroy();
        } catch (Exception e) {

        }
    }

    /**
     * Fills the bet areas from the current round data.
     */
    private void updateDestInfo() {
        // Runs again on every load so rebet is re-evaluated against the new issue.
        setReBetStatus(true);
        // Only two way titles are recognized: the first maps four option titles onto areas 1 to 4,
        // the second maps three onto areas 5 to 7. An option with any other title still fills
        // waysLanguageMap and still places its chips, but no border gets it.
        JSONArray ways = mData.getJSONArray("ways");
        for (int i = 0; i < ways.size(); i++) {
            JSONObject way = ways.getJSONObject(i);
            String title = way.getString("name");
            JSONArray options = way.getJSONArray("options");
            if (title != null && title.equals("\u731c\u603b\u548c")) {
                for (int j = 0; j < options.size(); j++) {
                    JSONObject option = (JSONObject) options.get(j);
                    String optionTitle = option.getString("title");
                    String optionSt = option.getString("st");
                    // Option title to display text; a non-empty map is what begainAnimationShaigu
                    // and onOpenAward wait for before they act.
                    waysLanguageMap.put(optionTitle, optionSt);
                    String optionRate = option.getString("value");
                    String betTotal = option.getString("betall");
                    String betMine = option.getString("betmine");
                    // A missing total is shown as "0" so the label and the tag stay numeric.
                    if (TextUtils.isEmpty(betTotal)) {
                        betTotal = "0";
                    }
                    JSONArray betlsList = option.getJSONArray("betlist");
                    // The option is parsed again as a bean and set as the border's tag, where
                    // onBetClick clones it on each tap.
                    LotteryOptionBean lotteryOptionBean = JSON.parseObject(options.getString(j), LotteryOptionBean.class);
                    View loBet = null;
                    if (optionTitle != null && optionTitle.equals("\u603b\u548c_\u5927")) {
                        totalBet1.setText(getCoin(betTotal));
                        // The text is converted through getCoin while the tag keeps the raw number
                        // that onChipStart adds to.
                        totalBet1.setTag(betTotal);

                        betTitle1.setText(optionSt);
                        // Example: a "value" of 1.98 is shown as "X1.98".
                        betRate1.setText("X" + optionRate);
                        betBolder1.setTag(lotteryOptionBean);
                        mineBet1.setText(optionSt);

                        loBet = betBolder1;
                    } else if (optionTitle != null && optionTitle.equals("\u603b\u548c_\u5c0f")) {
                        totalBet2.setText(getCoin(betTotal));
                        totalBet2.setTag(betTotal);
                        betTitle2.setText(optionSt);
                        betRate2.setText("X" + optionRate);
                        betBolder2.setTag(lotteryOptionBean);
                        mineBet2.setText(optionSt);

                        loBet = betBolder2;
                    } else if (optionTitle != null && optionTitle.equals("\u603b\u548c_\u5355")) {
                        totalBet3.setText(getCoin(betTotal));
                        totalBet3.setTag(betTotal);

                        betTitle3.setText(optionSt);
                        betRate3.setText("X" + optionRate);
                        betBolder3.setTag(lotteryOptionBean);
                        mineBet3.setText(optionSt);

                        loBet = betBolder3;
                    } else if (optionTitle != null && optionTitle.equals("\u603b\u548c_\u53cc")) {
                        totalBet4.setText(getCoin(betTotal));
                        totalBet4.setTag(betTotal);
                        betTitle4.setText(optionSt);
                        betRate4.setText("X" + optionRate);
                        betBolder4.setTag(lotteryOptionBean);
                        mineBet4.setText(optionSt);

                        loBet = betBolder4;
                    }
                    if (TextUtils.isEmpty(betMine)) {
                        betMine = "0";
                    }
                    // A non-integer "betmine" throws here; showView's catch swallows it and leaves
                    // the later options unfilled.
                    int mBetMineDB = Integer.valueOf(betMine);
                    // Restores the user's accepted bet on this area: it is added to betOrderList
                    // and shown on the area's overlay, but the overlay's buttons are hidden
                    // because nothing is pending yet.
                    if (mBetMineDB > 0 && loBet != null) {
                        ArrayList<LotteryOptionBean> mPreOrderArray = betOrderList.get(loBet.getId());
                        if (mPreOrderArray == null) {
                            mPreOrderArray = new ArrayList<>();
                        }
                        lotteryOptionBean.setAmount(mBetMineDB);
                        mPreOrderArray.add(lotteryOptionBean);
                        betOrderList.put(loBet.getId(), mPreOrderArray);
                        View confirmView = makeConfirmView(loBet);
                        setupConfirmView(confirmView);
                        ivConfirmCancel.setVisibility(View.INVISIBLE);
                        ivConfirmSure.setVisibility(View.INVISIBLE);
                    }
                    // Each betlist entry is one chip amount, placed without animation time; the
                    // add-chip sound is allowed only when the list holds exactly one entry.
                    if (betlsList != null) {
                        for (Object o : betlsList) {
                            GameChipBean gameChip = new GameChipBean();
                            // Integer.valueOf only accepts whole numbers, so a decimal entry
                            // throws and aborts showView.
                            gameChip.setAmount(Integer.valueOf(o.toString()));
                            gameChip.setArea(optionTitle);
                            onAddChipToOrderedArea(gameChip, (betlsList.size() - 1) == 0);
                        }
                    }
                }
            } else if (title != null && title.equals("\u731c\u9f99\u864e \u74031VS\u74035")) {
                for (int j = 0; j < options.size(); j++) {
                    JSONObject option = (JSONObject) options.get(j);
                    String optionTitle = option.getString("title");
                    String optionSt = option.getString("st");
                    String optionGroupTitle = way.getString("st");
                    String optionRate = option.getString("value");
                    String betTotal = option.getString("betall");
                    if (TextUtils.isEmpty(betTotal)) {
                        betTotal = "0";
                    }
                    String betMine = option.getString("betmine");
                    JSONArray betlsList = option.getJSONArray("betlist");
                    LotteryOptionBean lotteryOptionBean = JSON.parseObject(options.getString(j), LotteryOptionBean.class);
                    // Areas of the second way are labelled with the way's own text followed by the
                    // option's text.
                    waysLanguageMap.put(optionTitle, optionGroupTitle + optionSt);

                    View loBet = null;
                    if (optionTitle != null && optionTitle.equals("\u9f99")) {
                        totalBet5.setText(getCoin(betTotal));
                        totalBet5.setTag(betTotal);

                        betTitle5.setText(optionSt);
                        betRate5.setText("X" + optionRate);
                        betBolder5.setTag(lotteryOptionBean);
                        mineBet5.setText(optionSt);

                        loBet = betBolder5;
                    } else if (optionTitle != null && optionTitle.equals("\u548c")) {
                        totalBet6.setText(getCoin(betTotal));
                        totalBet6.setTag(betTotal);


                        betTitle6.setText(optionSt);
                        betRate6.setText("X" + optionRate);
                        betBolder6.setTag(lotteryOptionBean);
                        mineBet6.setText(optionSt);

                        loBet = betBolder6;
                    } else if (optionTitle != null && optionTitle.equals("\u864e")) {
                        totalBet7.setText(getCoin(betTotal));
                        totalBet7.setTag(betTotal);

                        betTitle7.setText(optionSt);
                        betRate7.setText("X" + optionRate);
                        betBolder7.setTag(lotteryOptionBean);
                        mineBet7.setText(optionSt);

                        loBet = betBolder7;
                    }
                    if (TextUtils.isEmpty(betMine)) {
                        betMine = "0";
                    }
                    int mBetMineDB = Integer.valueOf(betMine);
                    if (mBetMineDB > 0 && loBet != null) {
                        ArrayList<LotteryOptionBean> mPreOrderArray = betOrderList.get(loBet.getId());
                        if (mPreOrderArray == null) {
                            mPreOrderArray = new ArrayList<>();
                        }
                        lotteryOptionBean.setAmount(mBetMineDB);
                        mPreOrderArray.add(lotteryOptionBean);
                        betOrderList.put(loBet.getId(), mPreOrderArray);
                        View confirmView = makeConfirmView(loBet);
                        setupConfirmView(confirmView);
                        ivConfirmCancel.setVisibility(View.INVISIBLE);
                        ivConfirmSure.setVisibility(View.INVISIBLE);
                    }
                    if (betlsList != null) {
                        for (Object o : betlsList) {
                            GameChipBean gameChip = new GameChipBean();
                            gameChip.setAmount(Integer.valueOf(o.toString()));
                            gameChip.setArea(optionTitle);
                            onAddChipToOrderedArea(gameChip, (betlsList.size() - 1) == 0);
                        }
                    }
                }
            }
        }
    }


    /**
     * Handles a tap on an area with the selected chip amount. It does nothing if no data has
     * loaded, and warns without queuing when the amount exceeds the parsed balance: with a balance
     * of "15.00", a chip of 20 only shows the toast. Otherwise it queues a clone, refreshes the
     * overlay total and draws the chip at once.
     */
    public void onBetClick(View v, float mChipAmount) {
        if (mData == null) return;
        if (Float.parseFloat(balance) < mChipAmount) {
            ToastUtils.show(WordUtil.getString(R.string.LobbyLotteryVC_NoBalance));
            return;
        }

        setReBetStatus(true);
        LotteryOptionBean cloneItem = null;
        try {
            // Cloning makes each tap its own entry, so setting the amount below does not change
            // the option stored on the border's tag.
            cloneItem = v.getTag() == null ? null : ((LotteryOptionBean) v.getTag()).clone();
        } catch (CloneNotSupportedException e) {
        }
        if (cloneItem == null) {
            return;
        }

        ArrayList<LotteryOptionBean> mPreOrderArray = betPreOrderList.get(v.getId());
        if (mPreOrderArray == null) {
            mPreOrderArray = new ArrayList<>();
        }
        mPreOrderArray.add(cloneItem);
        betPreOrderList.put(v.getId(), mPreOrderArray);

        // The amount is set after the insert, but the list holds this same object, so
        // setupConfirmView below already sees it.
        cloneItem.setAmount((int) mChipAmount);
        // makeConfirmView hands the sure/cancel buttons to this area, then setupConfirmView writes
        // pending plus accepted into the overlay.
        View confirmView = makeConfirmView(v);
        setupConfirmView(confirmView);
        onBet(cloneItem, mChipAmount);
    }


    /**
     * Builds a local bet record for a single chip and passes it to onLotteryBetCach for immediate
     * display; no request is sent here, since onBetPush sends the batch later.
     */
    public void onBet(LotteryOptionBean lotteryOption, float mMoneyPreBet) {
        JSONArray array = new JSONArray();
        JSONArray betChip = new JSONArray();
        if (mWay != null && (mWay.contains("\u8fde\u8096") || mWay.contains("\u8fde\u5c3e") || mWay.contains("\u4e0d\u4e2d") || mWay.contains("\u7279\u7801\u8fde\u8096") || mWay.contains("\u8fde\u7801"))) {
            array.add(mMoneyPreBet);
        }
        if (mWay != null && !(mWay.contains("\u8fde\u8096") || mWay.contains("\u8fde\u5c3e") || mWay.contains("\u4e0d\u4e2d") || mWay.contains("\u7279\u7801\u8fde\u8096") || mWay.contains("\u8fde\u7801"))) {
            array.add(mMoneyPreBet);
        }
        // "way" becomes a JSON array string holding the option title, such as ["T"], which
        // onLotteryBetCach matches against the area keys by substring.
        betChip.add(String.format(Locale.ENGLISH, "%s", lotteryOption.getTitle()));
        int mChipAmount = (int) mMoneyPreBet;
        // The last chip amount is saved so getChipList puts it first the next time the chip list
        // is built.
        SpUtil.getInstance().setIntValue("current_betmoney", mChipAmount);
        JSONObject data = new JSONObject();
        data.put("way", betChip.toString());
        // Stored as a float; onLotteryBetCach reads it back with getIntValue.
        data.put("totalMoney", mMoneyPreBet);
        data.put("lotteryType", getType());
        data.put("uid", AppConfig.getInstance().getUid());
        onLotteryBetCach(data);
    }

    public void UpdateShowInfo(String showType) {
    }

    /**
     * Binds every view and listener, creates the sounds and the chip list, then starts
     * loadData(true) and loadTop5Users. Opening posts betStatus "0" over EventBus, and onDestroy
     * posts "1" when the static flag set here is still true.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This is a static field, so the 1000 value applies to every LiveActivity instance.
        LiveActivity.LotteryAwardDelayTime = 1000;
        BaseSubLotteryFragment.hidenWindowNotification = true;
        betStatus = new BetStatus();
        betStatus.setStatus("0");
        EventBus.getDefault().post(betStatus);

        vResultShow = mRootView.findViewById(R.id.vResultShow);
        loContent = mRootView.findViewById(R.id.loContent);
        loStartGameTips = mRootView.findViewById(R.id.loStartGameTips);
        mloGameHistorys = mRootView.findViewById(R.id.loGameHistorys);
        loResultTips = mRootView.findViewById(R.id.loResultTips);
        loToStartGameTips = mRootView.findViewById(R.id.loToStartGameTips);
        tvToStartGameCountDown = mRootView.findViewById(R.id.tvToStartGameCountDown);
        tvStartGameCountDown = mRootView.findViewById(R.id.tvStartGameCountDown);
        tvReBet = mRootView.findViewById(R.id.tvReBet);
        tvReBet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The rebet works on a copy because onLotteryRebet clears bets before it walks
                // through the list it is given.
                SubLotteryFragment9.this.onLotteryRebet((List<GameChipBean>) bets.clone());
            }
        });
        loBet1 = mRootView.findViewById(R.id.loBet1);
        loBet2 = mRootView.findViewById(R.id.loBet2);
        loBet3 = mRootView.findViewById(R.id.loBet3);
        loBet4 = mRootView.findViewById(R.id.loBet4);
        loBet5 = mRootView.findViewById(R.id.loBet5);
        loBet6 = mRootView.findViewById(R.id.loBet6);
        loBet7 = mRootView.findViewById(R.id.loBet7);

        totalBet1 = mRootView.findViewById(R.id.totalBet1);
        totalBet2 = mRootView.findViewById(R.id.totalBet2);
        totalBet3 = mRootView.findViewById(R.id.totalBet3);
        totalBet4 = mRootView.findViewById(R.id.totalBet4);
        totalBet5 = mRootView.findViewById(R.id.totalBet5);
        totalBet6 = mRootView.findViewById(R.id.totalBet6);
        totalBet7 = mRootView.findViewById(R.id.totalBet7);

        mineBet1 = mRootView.findViewById(R.id.mineBet1);
        mineBet2 = mRootView.findViewById(R.id.mineBet2);
        mineBet3 = mRootView.findViewById(R.id.mineBet3);
        mineBet4 = mRootView.findViewById(R.id.mineBet4);
        mineBet5 = mRootView.findViewById(R.id.mineBet5);
        mineBet6 = mRootView.findViewById(R.id.mineBet6);
        mineBet7 = mRootView.findViewById(R.id.mineBet7);

        betTitle1 = mRootView.findViewById(R.id.betTitle1);
        betTitle2 = mRootView.findViewById(R.id.betTitle2);
        betTitle3 = mRootView.findViewById(R.id.betTitle3);
        betTitle4 = mRootView.findViewById(R.id.betTitle4);
        betTitle5 = mRootView.findViewById(R.id.betTitle5);
        betTitle6 = mRootView.findViewById(R.id.betTitle6);
        betTitle7 = mRootView.findViewById(R.id.betTitle7);

        betRate1 = mRootView.findViewById(R.id.betRate1);
        betRate2 = mRootView.findViewById(R.id.betRate2);
        betRate3 = mRootView.findViewById(R.id.betRate3);
        betRate4 = mRootView.findViewById(R.id.betRate4);
        betRate5 = mRootView.findViewById(R.id.betRate5);
        betRate6 = mRootView.findViewById(R.id.betRate6);
        betRate7 = mRootView.findViewById(R.id.betRate7);

        vTop1 = mRootView.findViewById(R.id.vTop1);
        vTop2 = mRootView.findViewById(R.id.vTop2);
        vTop3 = mRootView.findViewById(R.id.vTop3);
        vTop4 = mRootView.findViewById(R.id.vTop4);
        vTop5 = mRootView.findViewById(R.id.vTop5);

        // The list index matches top5IDArray, so onChipStart and onWinnerChips can pick an avatar
        // from a user's rank.
        topImgViews.add(vTop1);
        topImgViews.add(vTop2);
        topImgViews.add(vTop3);
        topImgViews.add(vTop4);
        topImgViews.add(vTop5);

        //betBolder
        betBolder1 = mRootView.findViewById(R.id.betBolder1);
        betBolder2 = mRootView.findViewById(R.id.betBolder2);
        betBolder3 = mRootView.findViewById(R.id.betBolder3);
        betBolder4 = mRootView.findViewById(R.id.betBolder4);
        betBolder5 = mRootView.findViewById(R.id.betBolder5);
        betBolder6 = mRootView.findViewById(R.id.betBolder6);
        betBolder7 = mRootView.findViewById(R.id.betBolder7);


        // All seven borders share onClick, which places a chip only while the game is in the
        // playing state.
        betBolder1.setOnClickListener(this);
        betBolder2.setOnClickListener(this);
        betBolder3.setOnClickListener(this);
        betBolder4.setOnClickListener(this);
        betBolder5.setOnClickListener(this);
        betBolder6.setOnClickListener(this);
        betBolder7.setOnClickListener(this);

        ivLeftChip = mRootView.findViewById(R.id.ivLeftChip);
        ivRightChip = mRootView.findViewById(R.id.ivRightChip);
        ivLeftChip.setOnClickListener(this);
        ivRightChip.setOnClickListener(this);
        mRootView.findViewById(R.id.btn_close).setOnClickListener(this);

        initMusic();

        // The sound setting is stored across sessions, and every play call checks it first.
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





        mRootView.findViewById(R.id.money).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChargeActivity.forward(mContext);
            }
        });


        vPlayer = mRootView.findViewById(R.id.vPlayer);
        loGameRoot = (RelativeLayout) mRootView.findViewById(R.id.loGameRoot);
        loGu = mRootView.findViewById(R.id.loGu);
        mMoneyView = mRootView.findViewById(R.id.money);

        recyclerViewChip = mRootView.findViewById(R.id.recyclerViewChip);

        mLastResultView = mRootView.findViewById(R.id.lastRecyclerView);

        rcLastResultTips = mRootView.findViewById(R.id.rcLastResultTips);

        mLastResultView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        LotteryResultBetAdapter lastListAdapter = new LotteryResultBetAdapter(mContext, getType(), mLastResultList);

        mLastResultView.setAdapter(lastListAdapter);

        recyclerViewChip = mRootView.findViewById(R.id.recyclerViewChip);
        recyclerViewChip.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        // getChipList sets editAmoutPos as a side effect, and it runs as the constructor argument
        // before the position is passed to the adapter.
        chipAdapter = new GameChipAdapter(0, getChipList());
        chipAdapter.setEditAmoutPos(editAmoutPos);
        recyclerViewChip.setAdapter(chipAdapter);
        chipAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The first tap on the editable chip only selects it; a second tap while it is
                // selected opens the amount dialog.
                if (position == editAmoutPos && chipAdapter.getCurrentPos() == editAmoutPos) {
                    showAmountDialog();
                }
                chipAdapter.setCurrentPos(position);
            }
        });

        // Any release on the last-result strip opens the history, and only that event is consumed.
        mLastResultView.setOnTouchListener((v, event) -> onLastResultTouch(v, event));
        mloGameHistorys.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HistoryBet();
            }
        });

        // Until the first load sets it, a sealing time of 0 means betting closes when the round's
        // time runs out.
        mSealingTim = 0;

        // The first load passes true so the last result's numbers are written into the result
        // display.
        loadData(true);
        loadTop5Users();
    }

    /**
     * Returns true only for ACTION_UP, consuming that event; all other events go on to the list's
     * own handling.
     */
    boolean onLastResultTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            HistoryBet();
            return true;
        }
        return false;
    }

    int shaiziMusic;

    /**
     * Enters drawing only after updateDestInfo has filled waysLanguageMap; until then it returns
     * and the next tick tries again.
     */
    private void begainAnimationShaigu() {
        if (waysLanguageMap.size() < 1) {
            return;
        }
        isFinance = true;
        setGameStatus(GAMESTATUS_DRAWING);
    }

    private BaseQuickAdapter lastOpenResultListAdapter;

    /**
     * Builds a row adapter for results of the form "a,b,c,d,e". Example "3,8,1,9,4": the sum 25 is
     * above 22, so the big label on red; 25 is odd, so the single label on green; 3 is below 4, so
     * the tiger label on green.
     */
    public BaseQuickAdapter getLastOpenResultListAdapter(int layoutId) {
        return new BaseQuickAdapter<LotteryResBean, BaseViewHolder>(layoutId) {
            @Override
            public void convert(BaseViewHolder helper, LotteryResBean item) {
                // A result with fewer than five numbers throws inside convert.
                String openResult = item.getOpen_result();
                String[] array = openResult.split(",");
                String src = "";
                String[] mTagTitles = new String[4];
                int result = Integer.parseInt(array[0]) + Integer.parseInt(array[1]) + Integer.parseInt(array[2]) + Integer.parseInt(array[3])
                        + Integer.parseInt(array[4]);
                int tigDragByColor = R.drawable.kj_green;
                // The first number against the fifth decides the label: greater, equal or smaller,
                // each with its own background.
                if (Integer.parseInt(array[0]) > Integer.parseInt(array[4])) {
                    src = WordUtil.getString(R.string.Dragon);
                    tigDragByColor = R.drawable.kj_red;
                } else if (Integer.parseInt(array[0]) == Integer.parseInt(array[4])) {
                    src = WordUtil.getString(R.string.he);
                    tigDragByColor = R.drawable.kj_blue;
                } else {
                    src = WordUtil.getString(R.string.Tiger);
                    tigDragByColor = R.drawable.kj_green;
                }
                mTagTitles[0] = String.valueOf(result);
                // Sums up to 22 count as small and higher sums as big.
                mTagTitles[1] = result <= 22 ? WordUtil.getString(R.string.betsamll) : WordUtil.getString(R.string.betbig);
                int kb = result % 2 == 0 ? R.drawable.kj_red : R.drawable.kj_green;
                mTagTitles[2] = result % 2 == 0 ? WordUtil.getString(R.string.betdouble) : WordUtil.getString(R.string.betsingle);
                int sizeBG = result <= 22 ? R.drawable.kj_green : R.drawable.kj_red;
                helper.setBackgroundRes(R.id.tvTxt2, sizeBG);
                helper.setBackgroundRes(R.id.tvTxt3, kb);
                helper.setText(R.id.tvTxt3, mTagTitles[2]);
                mTagTitles[3] = src;

                for (int i = 0; i < 5; i++) {
                    int colorIcon = R.mipmap.ball_red;
                    // Each ball's background comes from membership in one of three fixed number
                    // lists, with red as the default; the numbers are compared as exact strings.
                    String[] greenArray = "5-6-11-16-17-21-22-27-28-32-33-38-39-43-44-49".split("-");
                    String[] blueArray = "3-4-9-10-14-15-20-25-26-31-36-37-41-42-47-48".split("-");
                    String[] redArray = "1-2-7-8-12-13-18-19-23-24-29-30-34-35-40-45-46".split("-");
                    if (Arrays.asList(greenArray).contains(array[i])) {
                        colorIcon = R.mipmap.ball_green;
                        WordUtil.getString(R.string.green);
                    } else if (Arrays.asList(blueArray).contains(array[i])) {
                        colorIcon = R.mipmap.ball_blue;
                        WordUtil.getString(R.string.blue);
                    } else if (Arrays.asList(redArray).contains(array[i])) {
                        WordUtil.getString(R.string.red);
                    }

                    // The row layout tags its ball views "tvBall0" to "tvBall4".
                    TextView winColor = (TextView) helper.itemView.findViewWithTag("tvBall" + i);
                    winColor.setText(array[i]);
                    winColor.setBackgroundResource(colorIcon);
                }

                helper.setText(R.id.tvTxt1, mTagTitles[0]);
                helper.setText(R.id.tvTxt2, mTagTitles[1]);
                helper.setText(R.id.tvTxt3, mTagTitles[2]);
                helper.setText(R.id.tvTxt4, mTagTitles[3]);
                helper.setBackgroundRes(R.id.tvTxt4, tigDragByColor);
            }
        };
    }


    /**
     * Fetches the top bettors, keeping at most five, and records their uids in top5IDArray in rank
     * order with avatars shown at the same index. The list is replaced only when the reply is
     * non-empty, so an empty reply keeps the previous users. An avatar loads only when the photo
     * string is longer than three characters and the activity is alive.
     */
    private void loadTop5Users() {
        HttpUtil.getBetTop5Info(getType(), mLiveUid, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0 && info != null) {
                    if (info.length > 0) {
                        top5IDArray.clear();
                        for (int i = 0; i < info.length; i++) {
                            if (i >= 5) {
                                break;
                            } else {
                                if (i < info.length) {
                                    JSONObject object = JSON.parseObject(info[i]);
                                    // uids are stored as strings so they compare equal to the uid
                                    // strings in bet and win pushes.
                                    String userid = String.valueOf(object.getLongValue("uid"));
                                    top5IDArray.add(userid);
                                    String photo = object.getString("photo");

                                    CircleImageView topImage = topImgViews.get(i);
                                    if (photo != null && photo.length() > 3 && mContext != null && getActivity() != null && !getActivity().isDestroyed()) {
                                        ImgLoader.displayAvatar(photo, topImage);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });
    }


    /**
     * Saves the custom amount under "amount", which getChipList reads for the editable chip, and
     * updates that chip in place.
     */
    private void modifyLastChip(int chipAmount) {
        SpUtil.getInstance().setIntValue("amount", chipAmount);
        List<ChipBean> itemData = chipAdapter.getData();
        ChipBean item = itemData.get(editAmoutPos);
        item.setAmount(chipAmount);
        chipAdapter.notifyDataSetChanged();
    }

    public void showAmountDialog() {
        NewBetDialog.showDialog(new NewBetDialog.ClickCallback() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onConfirm(int chipAmount) {
                modifyLastChip(chipAmount);
            }
        }, getChildFragmentManager());
    }

    /**
     * Builds the chip list: the last bet amount first if it is positive, then 2, 10, 100, 200, 500
     * and 1000 minus any equal to the last bet, then the custom amount (default 5000). Example:
     * last bet 100 and custom 5000 give [100, 2, 10, 200, 500, 1000, 5000] with editAmoutPos 6. If
     * the custom amount equals the last bet, the first chip is the editable one.
     */
    private List<ChipBean> getChipList() {
        int currentAmount = SpUtil.getInstance().getIntValue("current_betmoney", 0);
        List<ChipBean> list = new ArrayList<>();
        if (currentAmount > 0) {
            ChipBean item = new ChipBean();
            item.setAmount(currentAmount);
            list.add(item);
        }

        if (currentAmount != 2) {
            ChipBean item = new ChipBean();
            item.setAmount(2);
            list.add(item);
        }
        if (currentAmount != 10) {
            ChipBean item = new ChipBean();
            item.setAmount(10);
            list.add(item);
        }
        if (currentAmount != 100) {
            ChipBean item = new ChipBean();
            item.setAmount(100);
            list.add(item);
        }
        if (currentAmount != 200) {
            ChipBean item = new ChipBean();
            item.setAmount(200);
            list.add(item);
        }
        if (currentAmount != 500) {
            ChipBean item = new ChipBean();
            item.setAmount(500);
            list.add(item);
        }
        if (currentAmount != 1000) {
            ChipBean item = new ChipBean();
            item.setAmount(1000);
            list.add(item);
        }

        int setAmount = SpUtil.getInstance().getIntValue("amount", 5000);
        if (currentAmount != setAmount) {
            ChipBean item = new ChipBean();
            item.setAmount(setAmount);
            list.add(item);
            editAmoutPos = list.size() - 1;
        } else {
            editAmoutPos = 0;
        }

        return list;
    }

    /**
     * Index of the chip whose amount the user can edit; getChipList sets it.
     */
    private int editAmoutPos = 0;
    /**
     * Delivers the delayed result message to onStartAward; onDestroy removes any message still
     * pending.
     */
    private Handler onAwardHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            JSONObject data = (JSONObject) msg.obj;
            onStartAward(data);
        }
    };

    /**
     * Handles a result push. It refreshes the stored balance first; while the areas are still
     * unfilled it retries every second, at most four times, and then proceeds anyway. For this
     * type it marks the round as finishing and opening, shows the drawn numbers and runs
     * onStartAward 2 seconds later; results for other types are ignored.
     */
    public void onOpenAward(JSONObject data) {
        // Repeated pushes are dropped until the close countdown clears isOpening.
        if (isOpening) {
            return;
        }
        loadBalanceData();
        // repeatCount is static, so the retry budget is shared by every instance of this dialog.
        if (waysLanguageMap.size() < 1 && repeatCount < 4) {
            repeatCount++;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    onOpenAward(data);
                }
            }, 1000);
            return;
        }
        repeatCount = 0;
        String doType = data.getString("lotteryType");
        if (doType.equals(getType())) {
            isFinance = true;
            isOpening = true;
            String result = data.getString("result");
            String[] shaiZiArray = result.split(",");
            List<String> mTempCopy = Arrays.asList(shaiZiArray);
            vResultShow.setResultDatas(mTempCopy);

            // The delay lets the result display show the new numbers before the areas and chips
            // react.
            Message msg = onAwardHandler.obtainMessage();
            msg.obj = data;
            onAwardHandler.sendMessageDelayed(msg, 2000);
        }
    }

    static int repeatCount;

    /**
     * Enters the close state, which starts the four-second countdown and reloads the round data.
     */
    private void closeShaiguBoxAnimation() {
        setGameStatus(GAMESTATUS_CLOSE);
    }

    /**
     * Replaces the one-item result strip with the new result, switches to drawn and gives each
     * winning area its win background. The list begins with all seven keys; each key not matched
     * in the result has its chips swept to loGu and is removed, so the keys passed on are the
     * matched ones. mHandler receives them one second later.
     */
    private void onStartAward(JSONObject data) {
        final String result = data.getString("result");
        final String spare2 = data.getString("spare_2");
        if (lastOpenResultListAdapter != null) {
            List<LotteryResBean> list = new ArrayList<>();
            LotteryResBean item = new LotteryResBean();
            item.setOpen_result(result);
            item.setSpare_2(spare2);
            list.add(item);
            lastOpenResultListAdapter.setNewData(list);
        }
        JSONArray winWays = data.getJSONArray("winWays");
        setGameStatus(GAMESTATUS_DRAWED);
        for (int i = 0; i < winWays.size(); i++) {
            String win = winWays.getString(i);
            if (win.equals("\u603b\u548c_\u5927")) {
                String languageName = waysLanguageMap.get(win);
                betBolder1.setBackgroundResource(R.mipmap.bg_game_ssc_tzk1_win);
            } else if (win.equals("\u603b\u548c_\u5c0f")) {
                String languageName = waysLanguageMap.get(win);
                betBolder2.setBackgroundResource(R.mipmap.bg_game_ssc_tzk2_win);
            } else if (win.equals("\u603b\u548c_\u5355")) {
                String languageName = waysLanguageMap.get(win);
                betBolder3.setBackgroundResource(R.mipmap.bg_game_ssc_tzk3_win);
            } else if (win.equals("\u603b\u548c_\u53cc")) {
                String languageName = waysLanguageMap.get(win);
                betBolder4.setBackgroundResource(R.mipmap.bg_game_ssc_tzk4_win);
            } else if (win.equals("\u9f99")) {
                String languageName = waysLanguageMap.get(win);
                betBolder5.setBackgroundResource(R.mipmap.bg_game_ssc_tzk5_win);
            } else if (win.equals("\u548c")) {
                String languageName = waysLanguageMap.get(win);
                betBolder6.setBackgroundResource(R.mipmap.bg_game_ssc_tzk6_win);
            } else if (win.equals("\u864e")) {
                String languageName = waysLanguageMap.get(win);
                betBolder7.setBackgroundResource(R.mipmap.bg_game_ssc_tzk7_win);
            }
        }
        String winWaysStr = winWays.toJSONString();
        List<String> losers = new ArrayList<>();

        losers.add("\u603b\u548c_\u5927");
        losers.add("\u603b\u548c_\u5c0f");
        losers.add("\u603b\u548c_\u5355");
        losers.add("\u603b\u548c_\u53cc");
        losers.add("\u9f99");
        losers.add("\u548c");
        losers.add("\u864e");
        // The win check is a substring test on the serialized winWays array, not a comparison of
        // elements, except for the tie key, which also appears inside the sum keys.
        if (!winWaysStr.contains("\u603b\u548c_\u5927")) {
            onChipPutTheFailed("\u603b\u548c_\u5927");
            losers.remove("\u603b\u548c_\u5927");
        }
        if (!winWaysStr.contains("\u603b\u548c_\u5c0f")) {
            onChipPutTheFailed("\u603b\u548c_\u5c0f");
            losers.remove("\u603b\u548c_\u5c0f");
        }
        if (!winWaysStr.contains("\u603b\u548c_\u5355")) {
            onChipPutTheFailed("\u603b\u548c_\u5355");
            losers.remove("\u603b\u548c_\u5355");
        }
        if (!winWaysStr.contains("\u603b\u548c_\u53cc")) {
            onChipPutTheFailed("\u603b\u548c_\u53cc");
            losers.remove("\u603b\u548c_\u53cc");
        }

        if (!winWaysStr.contains("\u9f99")) {
            onChipPutTheFailed("\u9f99");
            losers.remove("\u9f99");
        }

        if (!winWays.contains("\u548c")) {
            onChipPutTheFailed("\u548c");
            losers.remove("\u548c");
        }

        if (!winWaysStr.contains("\u864e")) {
            onChipPutTheFailed("\u864e");
            losers.remove("\u864e");
        }


        // This starts the handler chain: onWinnerChipsToWinArea, then onWinnerChips one second
        // later, then closeAndReadyToBegain one second after that.
        if (mHandler != null) {
            Message message = Message.obtain();
            message.obj = losers;
            message.what = MESSAGE_WHAT_ONWINNERCHIPSTOWINAREA;
            mHandler.sendMessageDelayed(message, 1000);
        }
    }

    /**
     * Sweeps every chip tagged with the given area key toward loGu over 500 ms, retags it "loGu"
     * so onWinnerChipsToWinArea can find it later, and hides it when it arrives. An unknown key
     * falls back to the first area.
     */
    private void onChipPutTheFailed(String field) {
        try {
            View loBet = loBet1;
            int[] l1 = new int[2];
            switch (field) {
                case "\u603b\u548c_\u5927":
                    loBet = loBet1;
                    break;
                case "\u603b\u548c_\u5c0f":
                    loBet = loBet2;
                    break;
                case "\u603b\u548c_\u5355":
                    loBet = loBet3;
                    break;
                case "\u603b\u548c_\u53cc":
                    loBet = loBet4;
                    break;
                case "\u9f99":
                    loBet = loBet5;
                    break;
                case "\u548c":
                    loBet = loBet6;
                    break;
                case "\u864e":
                    loBet = loBet7;
                    break;
                default:
                    break;
            }
            loBet.getLocationOnScreen(l1);
            Random random = new Random();
            int[] l5 = new int[2];
            loGu.getLocationOnScreen(l5);
            int index = 0;
            for (final View child : chipViews) {
                int finalIndex = index;
                // The index also counts chips of other areas, so the sound below plays only when
                // the last chip in chipViews belongs to this area.
                if (!child.getTag().equals(field)) {
                    index++;
                    continue;
                }
                child.setTag("loGu");
                int[] l6 = new int[2];
                child.getLocationOnScreen(l6);
                // The delta goes from the chip's corner to loGu's centre. Example: loGu at (100,
                // 400) sized 200 by 80 and a chip at (300, 250) give transX = -200 + 100 = -100
                // and transY = 150 + 40 = 190.
                float transX = (l5[0] - l6[0]) + loGu.getWidth() / 2;
                float transY = (l5[1] - l6[1]) + loGu.getHeight() / 2;
                child.animate().translationXBy(transX).translationYBy(transY).setDuration(500).setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (gamemusic && finalIndex == chipViews.size() - 1) {
                            mSoundPool.play(soundID.get(2), 1, 1, 0, 0, 1);
                        }
                        child.setVisibility(View.GONE);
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
        } catch (Exception ex) {

        }
    }

    /**
     * Stops everything that could call back into the dialog: the result message, the timer and
     * every handler message. Nulling mHandler stops the callbacks that check it from scheduling
     * more messages, and turning gamemusic off before releasing the pool keeps later animation
     * callbacks from playing sounds.
     */
    @Override
    public void onDestroy() {
        onAwardHandler.removeCallbacksAndMessages(null);
        if (mTimer != null) {
            mTimer.cancel();
        }
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
        gamemusic = false;
        mSoundPool.autoPause();
        mSoundPool.release();
        mSoundPool = null;
        // Cancels a balance or data request still running under the "getBetViewInfo" tag.
        HttpUtil.cancel("getBetViewInfo");

        FragmentManager fm = null;
        if (mContext instanceof LiveAudienceActivity) {
            fm = ((LiveAudienceActivity) mContext).getSupportFragmentManager();
        } else if (mContext instanceof LiveAnchorActivity) {
            fm = ((LiveAnchorActivity) mContext).getSupportFragmentManager();
        }
        if (fm != null) {
            // Closes the bet fragment if one is open on the host activity.
            LotteryBetFragment bettingConfirmFragment = (LotteryBetFragment) fm.findFragmentByTag("LotteryBetFragment");
            if (bettingConfirmFragment != null) {
                bettingConfirmFragment.dismiss();
            }
        }

        // The "1" status is posted only while the static flag set in onActivityCreated is still
        // true.
        if (BaseSubLotteryFragment.hidenWindowNotification) {
            betStatus.setStatus("1");
            EventBus.getDefault().post(betStatus);
        }
        super.onDestroy();
    }

    /**
     * Area key to display text, filled by updateDestInfo.
     */
    private HashMap<String, String> waysLanguageMap = new HashMap();

    /**
     * Keeps win pushes from users who are in the top five; onWinnerChips splits the chips among
     * them, and onLotteryBet clears the list at the next bet.
     */
    public void onLotteryProfit(JSONObject data) {
        String uid = data.getString("uid");
        String winWay = data.getString("winWay");
        if (top5IDArray.contains(uid)) {
            winUsersArray.add(data);
        }
    }

    /**
     * Shows the sum of pending plus accepted amounts for the overlay's area and returns the
     * overlay when that sum is zero, so that onBetClear removes it; otherwise it returns null.
     * Example: pending 10 and 10 with accepted 100 shows the converted 120 and returns null. The
     * overlay must already be in confirmViews, because indexOfValue looks it up by identity.
     */
    public View setupConfirmView(View confirmView) {
        TextView tvMoney = confirmView.findViewById(R.id.tvMoney);
        int index = confirmViews.indexOfValue(confirmView);
        int viewId = confirmViews.keyAt(index);
        int amount = 0;
        ArrayList<LotteryOptionBean> sortedArray = betPreOrderList.get(viewId);
        ArrayList<LotteryOptionBean> onceArray = betOrderList.get(viewId);
        if (sortedArray != null) {
            for (LotteryOptionBean item : sortedArray) {
                amount += item.getAmount();
            }
        }
        if (onceArray != null) {
            for (LotteryOptionBean item : onceArray) {
                amount += item.getAmount();
            }
        }
        tvMoney.setText(AppConfig.getInstance().exchangeLocalMoney(String.valueOf(amount)));
        return amount == 0 ? confirmView : null;
    }

    /**
     * Sends every pending bet in one request. On success the pending bets become accepted: bets
     * grows for rebet, betPreOrderList merges into betOrderList and the chip views stay on screen.
     * An error or a nonzero code rolls the pending bets back through onBetClear.
     */
    public void onBetPush() {
        // A tap on sure while a request is in flight is ignored.
        if (isCallback) {
            return;
        }
        List<LotteryOptionBean> mBetList = new ArrayList<>();
        for (int i = 0; i < betPreOrderList.size(); i++) {
            mBetList.addAll(betPreOrderList.valueAt(i));
        }
        if (mBetList.size() == 0) {
            ToastUtils.show(WordUtil.getString(R.string.LobbyBet_selecte_Warning));
            return;
        }

        double balance = 0;
        if (AppConfig.getInstance().getUserBean() != null) {
            // The user bean holds the raw coin; dividing it by 10 gives the same unit as the chip
            // amounts.
            balance = Float.parseFloat(AppConfig.getInstance().getUserBean().getCoin()) / 10.0;
        }
        JSONArray array = new JSONArray();
        JSONArray betChip = new JSONArray();
        // Amounts are summed per option title, so two taps of 10 on one title become a single
        // entry of 20. Amounts and titles are added in the same loop, so their positions in the
        // two arrays match.
        Map<String, Float> map = new HashMap<>();
        float totalBet = 0;
        for (LotteryOptionBean item : mBetList) {
            totalBet += item.getAmount();


            Float i = 0f;
            i += item.getAmount();
            Float sum = i;
            String key = item.getTitle();
            if (map.get(key) != null) {
                sum += map.get(key);
                map.put(key, sum);
            } else {
                map.put(key, sum);
            }
        }
        Iterator<String> keys = map.keySet().iterator();

        while (keys.hasNext()) {
            String key = keys.next();
            array.add(map.get(key));
            betChip.add(String.format(Locale.ENGLISH, "%s", key));
        }

        // The balance is checked against the total of all pending chips before any request is
        // made.
        if (balance < totalBet) {
            ToastUtils.show(WordUtil.getString(R.string.LobbyLotteryVC_NoBalance));
            return;
        }

        String mLiveuid = "0";
        if (mContext instanceof LiveAudienceActivity) {
            mLiveuid = ((LiveAudienceActivity) mContext).getLiveUid();
        } else if (mContext instanceof LiveAnchorActivity) {
            mLiveuid = ((LiveAnchorActivity) mContext).getLiveUid();
        }
        String type;
        String issue;
        // Inside LotteryActivity the type and issue come from the activity; otherwise they come
        // from this dialog's round data.
        if (mContext instanceof LotteryActivity) {
            type = ((LotteryActivity) mContext).getLotteryType();
            issue = ((LotteryActivity) mContext).getLotteryIssue();
        } else {
            type = getType();
            issue = getData().getString("issue");
        }

        // Set right before the request so no second request can start before a reply.
        isCallback = true;
        HttpUtil.Betting(type, array.toString(), betChip.toString(), System.currentTimeMillis() / 1000, issue, mWay, mLiveuid, new HttpCallback() {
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
                    // Accepted chips are kept in bets for rebet; betsPreOrder is emptied first so
                    // onBetClear below does not take these chips off the area counters.
                    bets.addAll(betsPreOrder);
                    betsPreOrder.clear();

                    for (int i = 0; i < betPreOrderList.size(); i++) {
                        int indexID = betPreOrderList.keyAt(i);
                        ArrayList<LotteryOptionBean> sortedArray = betOrderList.get(indexID);
                        if (sortedArray == null) {
                            sortedArray = new ArrayList<>();
                        }
                        sortedArray.addAll(betPreOrderList.get(indexID));
                        betOrderList.put(indexID, sortedArray);
                    }
                    // Forgetting the chip views before onBetClear keeps them on the board as
                    // accepted chips.
                    chipViewsPreOrder.clear();
                    onBetClear();
                    mBetList.clear();

                    // Records the issue so rebet stays disabled for the rest of this issue.
                    issueBet = issue;
                    ToastUtils.show(WordUtil.getString(R.string.BetSuccessAlert));
                    JSONObject obj = JSON.parseObject(info[0]);
                    String coin = obj.getString("left_coin");
                    float coinFloat = Float.parseFloat(coin);
                    float myCoinFloat = Float.parseFloat(AppConfig.getInstance().getUserBean().getCoin());
                    // The returned balance is applied only when it is not above the cached value,
                    // or when it is zero; it is then formatted divided by 10.
                    if (coinFloat <= myCoinFloat || coinFloat == 0) {
                        AppConfig.getInstance().getUserBean().setCoin(coin);
                        coin = String.format(Locale.ENGLISH, "%.2f", Float.parseFloat(coin) / 10.0);
                        if (mContext instanceof LotteryActivity) {
                            ((LotteryActivity) mContext).setMoney(coin);
                        } else {
                            onMoneyChange(coin);
                        }
                    }
                } else {
                    ToastUtils.show(msg);
                    onBetClear();
                }
            }
        });
    }

    /**
     * Rolls back all pending bets: each pending chip takes one off its area's counter, the current
     * overlay buttons are hidden and forgotten, betPreOrderList is emptied, overlays whose
     * accepted total is also zero are removed, and pending chip views leave the screen and
     * chipViews. It runs on cancel, on a failed send, after a successful send (with the pending
     * chips already moved out) and on entering drawing.
     */
    public void onBetClear() {
        for (GameChipBean item : betsPreOrder) {
            View loBet = loBet1;
            String field = item.getArea();
            switch (field) {
                case "\u603b\u548c_\u5927":
                    loBet = loBet1;
                    break;
                case "\u603b\u548c_\u5c0f":
                    loBet = loBet2;
                    break;
                case "\u603b\u548c_\u5355":
                    loBet = loBet3;
                    break;
                case "\u603b\u548c_\u53cc":
                    loBet = loBet4;
                    break;
                case "\u9f99":
                    loBet = loBet5;
                    break;
                case "\u548c":
                    loBet = loBet6;
                    break;
                case "\u864e":
                    loBet = loBet7;
                    break;
                default:
                    break;
            }

            try {
                // A counter that is still null because no chip has landed there fails the cast,
                // and that area is skipped.
                int totalIndex = (Integer) loBet.getTag();
                loBet.setTag(totalIndex - 1);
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

        betPreOrderList.clear();
        int size = confirmViews.size();
        View mLayoutView = null;
        ArrayList<View> viewArray = new ArrayList();
        // Overlays are collected first and removed afterwards, since removing from a SparseArray
        // while walking it by position would shift its entries.
        for (int positon = 0; positon < size; positon++) {
            mLayoutView = confirmViews.valueAt(positon);
            mLayoutView = setupConfirmView(mLayoutView);
            if (mLayoutView != null) {
                viewArray.add(mLayoutView);
            }
        }
        for (View remove : viewArray) {
            loContent.removeView(remove);
            int index = confirmViews.indexOfValue(remove);
            int viewId = confirmViews.keyAt(index);
            confirmViews.remove(viewId);
        }
        // Only the user's own unsent chips are removed; chips from other bettors stay.
        for (View chipPreView : chipViewsPreOrder) {
            loGameRoot.removeView(chipPreView);
            chipViews.remove(chipPreView);
        }
        chipViewsPreOrder.clear();
    }

    /**
     * Returns the area's overlay, creating and placing it in loContent the first time, and makes
     * its buttons the current ones; the previous area's buttons are hidden, so only one overlay
     * shows sure and cancel. The overlay sits about 110dp above the area's centre, less
     * loRecorddheight.
     */
    public View makeConfirmView(View belongView) {
        View layout = confirmViews.get(belongView.getId());
        if (layout == null) {
            layout = LayoutInflater.from(mContext).inflate(R.layout.layoutliveconfirm, null);
            confirmViews.put(belongView.getId(), layout);
            int[] l = new int[2];
            belongView.getLocationInWindow(l);
            // Example at a density of 3: an area at x = 300 that is 100 wide on a 1080 screen
            // gives 300 + 195 < 1080, so offset = -50 + 63 = 13 and leftMargin = 300 - 13 - 24 =
            // 263. An area starting within 65dp of the right edge uses an 8dp offset instead.
            int offset = l[0] + DpUtil.dp2px(65) > DisplayHelper.getScreenWidthPix(mContext) ? DpUtil.dp2px(8) : -belongView.getWidth() / 2 + DpUtil.dp2px(21);
            RelativeLayout.LayoutParams fl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            fl.topMargin = l[1] + belongView.getHeight() / 2 - DpUtil.dp2px(110) - loRecorddheight;
            fl.leftMargin = l[0] - offset - DpUtil.dp2px(8);
            layout.setLayoutParams(fl);
            loContent.addView(layout);
        }
        if (ivConfirmCancel != null) {
            ivConfirmCancel.setVisibility(View.INVISIBLE);
        }
        if (ivConfirmSure != null) {
            ivConfirmSure.setVisibility(View.INVISIBLE);
        }
        ImageView ivConfirmCancel = layout.findViewById(R.id.ivCancel);
        ImageView ivConfirmSure = layout.findViewById(R.id.ivSure);

        this.ivConfirmCancel = ivConfirmCancel;
        this.ivConfirmSure = ivConfirmSure;

        ivConfirmCancel.setVisibility(View.VISIBLE);
        ivConfirmSure.setVisibility(View.VISIBLE);
        // The listeners are set again on every call: cancel rolls the pending bets back and sure
        // sends them.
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
        return layout;
    }

    @Override
    public boolean canCancel() {
        return false;
    }


    /**
     * Takes a raw coin string, stores it on the user bean and shows it divided by 10: "2500"
     * becomes "250.00".
     */
    public void onMoneyChangePB(String money) {
        AppConfig.getInstance().getUserBean().setCoin(money);
        String betMoney = String.format(Locale.ENGLISH, "%.2f", Float.parseFloat(money) / 10.0);
        onMoneyChange(betMoney);
    }

    /**
     * Runs at round close: drops the accepted bets and removes every overlay, so the following
     * reload can rebuild them from "betmine".
     */
    public void clearAllConfirm() {
        betOrderList.clear();
        int size = confirmViews.size();
        View mLayoutView = null;
        ArrayList<View> viewArray = new ArrayList();
        for (int positon = 0; positon < size; positon++) {
            mLayoutView = confirmViews.valueAt(positon);
            if (mLayoutView != null) {
                viewArray.add(mLayoutView);
            }
        }
        for (View remove : viewArray) {
            loContent.removeView(remove);
        }
        confirmViews.clear();
    }

    /**
     * Rebases the remaining and sealing times for this type; the running timer reads mFinishTime
     * on each tick, so the change takes effect without a restart.
     */
    public void onLotterySync(JSONObject data) {
        JSONObject lotteryInfo = data.getJSONObject("lotteryInfo");
        if (lotteryInfo == null) {
            return;
        }
        String lotteryType = lotteryInfo.getString("lotteryType");
        if (lotteryType.equals(mType)) {
            betLeftTime = lotteryInfo.getInteger("time");
            mSealingTim = lotteryInfo.getInteger("sealingTim");
            mFinishTime = (System.currentTimeMillis() / 1000) + betLeftTime;
        }
    }


    /**
     * The last accepted chips, replayed by rebet; the first area tap of a round clears it unless a
     * rebet is running.
     */
    private ArrayList<GameChipBean> bets = new ArrayList<>();
    /**
     * True once a rebet has run this round; it blocks another rebet and keeps the first tap from
     * clearing bets, and the drawn state resets it.
     */
    private boolean betAgain = false;
    /**
     * Marks that bets was already cleared by a tap this round, so later taps keep adding to it.
     */
    private boolean betClear = false;

    /**
     * Replays saved chips only while the game is playing. Each chip goes through onBetClick on its
     * area's border, so it passes the normal balance check and stays pending until the user taps
     * sure. An unknown area key hands the whole list to onLotteryReBetFromOldVersionDialog and
     * stops, leaving any chips already replayed pending.
     */
    @Override
    public void onLotteryRebet(List<GameChipBean> bets) {
        if (gameStatus != GAMESTATUS_PLAYING) {
            return;
        }
        // Set first, so the taps replayed below do not clear bets through onClick's first-tap
        // rule.
        betAgain = true;
        this.bets.clear();
        for (GameChipBean chip : bets) {
            LinearLayout belongView;
            String field = chip.getArea();
            switch (field) {
                case "\u603b\u548c_\u5927":
                    belongView = betBolder1;
                    break;
                case "\u603b\u548c_\u5c0f":
                    belongView = betBolder2;
                    break;
                case "\u603b\u548c_\u5355":
                    belongView = betBolder3;
                    break;
                case "\u603b\u548c_\u53cc":
                    belongView = betBolder4;
                    break;
                case "\u9f99":
                    belongView = betBolder5;
                    break;
                case "\u548c":
                    belongView = betBolder6;
                    break;
                case "\u864e":
                    belongView = betBolder7;
                    break;
                default:
                    onLotteryReBetFromOldVersionDialog(bets);
                    return;
            }
            onBetClick(belongView, chip.getAmount());
        }
    }

    /**
     * False only in the playing state; onLotteryBet defers pushes while this and isOpening are
     * both set.
     */
    boolean isClose = false;

    /**
     * A state machine in which a repeated status is ignored and drawing cannot follow drawn. The
     * order in a round is playing, drawing (at sealing), drawn (result), close (handler chain) and
     * playing again when the close countdown ends.
     */
    private void setGameStatus(int status) {
        if (status == gameStatus) {
            return;
        }
        if (status == GAMESTATUS_DRAWING && gameStatus == GAMESTATUS_DRAWED) {// the result is already shown, don't go back to drawing
            return;
        }
        gameStatus = status;
        switch (status) {
            // Playing hides the close countdown, shows the betting panel and re-evaluates rebet.
            case GAMESTATUS_PLAYING:
                isClose = false;
                loToStartGameTips.setVisibility(View.GONE);
                loStartGameTips.setVisibility(View.VISIBLE);
                setReBetStatus(true);
                break;
            case GAMESTATUS_DRAWING:
                isClose = true;
                // Unsent bets are rolled back when drawing starts, so only bets the server
                // accepted stay on the board.
                onBetClear();
                setReBetStatus(false);
                loStartGameTips.setVisibility(View.GONE);
                vResultShow.bringToFront();
                vResultShow.setVisibility(View.VISIBLE);

                // The result display starts its loop 500 ms after it is shown.
                vResultShow.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        vResultShow.onStartLoop();
                    }
                }, 500);
                if (gamemusic) {
                    mSoundPool.play(soundID.get(2), 1, 1, 0, 0, 1);
                    mSoundPool.play(soundID.get(3), 1, 1, 0, 0, 1);
                }
                break;
            case GAMESTATUS_DRAWED:
                isClose = true;
                setReBetStatus(false);
                betAgain = false;
                betClear = false;
                loStartGameTips.setVisibility(View.GONE);
                if (gamemusic) {
                    mSoundPool.play(soundID.get(4), 1, 1, 0, 0, 1);
                }
                // The drawn popup gets its own adapter with a different row layout over the same
                // one-item list as the strip.
                if (lastOpenResultListAdapter != null && lastOpenResultListAdapter.getItemCount() != 0) {
                    rcLastResultTips.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
                    BaseQuickAdapter lastOpenResultTipsListAdapter = getLastOpenResultListAdapter(R.layout.item_lottery_kjzl_ssc3);
                    lastOpenResultTipsListAdapter.setNewData(lastOpenResultListAdapter.getData());
                    rcLastResultTips.setAdapter(lastOpenResultTipsListAdapter);
                }
                loResultTips.setVisibility(View.VISIBLE);
                loResultTips.bringToFront();
                break;
            case GAMESTATUS_CLOSE:
                isClose = true;
                setReBetStatus(false);

                loStartGameTips.setVisibility(View.GONE);
                loResultTips.setVisibility(View.GONE);
                vResultShow.setVisibility(View.INVISIBLE);
                setCoin(balance);
                loToStartGameTips.setVisibility(View.VISIBLE);
                tvToStartGameCountDown.setText("4");
                CommonUtil.startShakeByPropertyAnim(tvToStartGameCountDown, 0.6f, 1.0f, 16, 2000, 1);

                // Runs a countdown from 4 to 0 over 4 seconds; the label first shows "4" and
                // shakes once.
                ValueAnimator animator = ValueAnimator.ofInt(4, 0);
                // A null interpolator gives linear timing.
                animator.setInterpolator(null);
                animator.setDuration(4000);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int interval = (int) animation.getAnimatedValue();
                        tvToStartGameCountDown.setText("" + interval);

                        // The int evaluator truncates, so 0 arrives once the fraction passes 0.75,
                        // about 3 seconds in; later frames also give 0, but setGameStatus ignores
                        // the repeated playing status.
                        if (interval == 0) {
                            isFinance = false;
                            isOpening = false;
                            setGameStatus(GAMESTATUS_PLAYING);
                        }
                    }
                });
                animator.start();

                // Clearing the overlays first lets loadData(false) rebuild the accepted bets
                // without touching the result display.
                clearAllConfirm();
                loadData(false);
                break;
        }
    }

    /**
     * A pool for at most four simultaneous sounds; keys 1 to 4 are the ids the play calls look up
     * in soundID.
     */
    private void initMusic() {
        try {
            mSoundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 5);
            soundID.put(1, mSoundPool.load(mContext, R.raw.game_addchip, 1));
            soundID.put(2, mSoundPool.load(mContext, R.raw.game_closechip, 1));
            soundID.put(3, mSoundPool.load(mContext, R.raw.game_sscrun, 1));
            soundID.put(4, mSoundPool.load(mContext, R.raw.game_opening, 1));
        } catch (Exception e) {

        }
    }


    private RelativeLayout loGameRoot;
    private View loGu;
    /**
     * Every chip on the board in placement order; several animations use positions in this list to
     * decide when a sound plays.
     */
    ArrayList<View> chipViews = new ArrayList<>();

    /**
     * Bet area views whose Integer tag counts the chips that landed there.
     */
    private View loBet1;
    private View loBet2;
    private View loBet3;
    private View loBet4;
    private View loBet5;
    private View loBet6;
    private View loBet7;

    /**
     * Area total labels whose tag holds the raw running total.
     */
    private TextView totalBet1;
    private TextView totalBet2;
    private TextView totalBet3;
    private TextView totalBet4;
    private TextView totalBet5;
    private TextView totalBet6;
    private TextView totalBet7;

    private TextView mineBet1;
    private TextView mineBet2;
    private TextView mineBet3;
    private TextView mineBet4;
    private TextView mineBet5;
    private TextView mineBet6;
    private TextView mineBet7;

    private TextView betTitle1;
    private TextView betTitle2;
    private TextView betTitle3;
    private TextView betTitle4;
    private TextView betTitle5;
    private TextView betTitle6;
    private TextView betTitle7;

    private TextView betRate1;
    private TextView betRate2;
    private TextView betRate3;
    private TextView betRate4;
    private TextView betRate5;
    private TextView betRate6;
    private TextView betRate7;


    private CircleImageView vTop1;
    private CircleImageView vTop2;
    private CircleImageView vTop3;
    private CircleImageView vTop4;
    private CircleImageView vTop5;

    private RecyclerView recyclerViewChip;
    public ImageView ivConfirmCancel;
    public ImageView ivConfirmSure;
    public ImageView ivLeftChip;
    public ImageView ivRightChip;
    private GameChipAdapter chipAdapter;
    private RecyclerView mLastResultView;

    private ArrayList<String> mLastResultList = new ArrayList<>();
    private ArrayList<String> top5IDArray = new ArrayList<>();
    private ArrayList<JSONObject> winUsersArray = new ArrayList<>();
    private ArrayList<CircleImageView> topImgViews = new ArrayList();

    /**
     * Passes to onChipStart, where onceAddChip marks a local echo of the user's own bet.
     */
    public void addChip(GameChipBean item, boolean onceAddChip) {
        onChipStart(item, onceAddChip);
    }

    /**
     * Places a chip restored from the round data on its area instantly, starting from loGu; an
     * unknown key falls back to the first area.
     */
    public void onAddChipToOrderedArea(GameChipBean item, boolean isRecover) {
        if (item == null) {
            return;
        }
        View belongView = loBet1;
        String field = item.getArea();
        switch (field) {
            case "\u603b\u548c_\u5927":
                belongView = loBet1;
                break;
            case "\u603b\u548c_\u5c0f":
                belongView = loBet2;
                break;
            case "\u603b\u548c_\u5355":
                belongView = loBet3;
                break;
            case "\u603b\u548c_\u53cc":
                belongView = loBet4;
                break;
            case "\u9f99":
                belongView = loBet5;
                break;
            case "\u548c":
                belongView = loBet6;
                break;
            case "\u864e":
                belongView = loBet7;
                break;
            default:
                break;
        }
        addChipView(loGu, belongView, item, isRecover, 0, false);
    }

    /**
     * Creates a 24dp chip at startView's position in loGameRoot, tags it with its area key,
     * registers it in chipViews (and chipViewsPreOrder when own), then moves it by the screen
     * delta plus a random offset inside the area. When the move ends it may play the add sound,
     * raises the area's counter and trims the area back to 30 chips.
     */
    public void addChipView(View startView, View endView, final GameChipBean data, boolean scaleChipView, long durationAnimator, boolean own) {
        int[] l3 = new int[2];
        endView.getLocationOnScreen(l3);
        int[] l4 = new int[2];
        startView.getLocationOnScreen(l4);
        float transX = l3[0] - l4[0];
        float transY = l3[1] - l4[1];
        Random random = new Random();

        final View chipView = makeChipLayout(data);
        RelativeLayout.LayoutParams fl = new RelativeLayout.LayoutParams(DpUtil.dp2px(24), DpUtil.dp2px(24));
        fl.topMargin = startView.getTop();
        fl.leftMargin = startView.getLeft();
        chipView.setLayoutParams(fl);
        loGameRoot.addView(chipView);
        // The area tag lets the sweep, the trim and onChipPutTheFailed find this area's chips.
        chipView.setTag(data.getArea());

        chipViews.add(chipView);
        if (own) {
            chipViewsPreOrder.add(chipView);
        }
        try {
            // The random offset keeps the whole chip inside the area; an area narrower or shorter
            // than 24dp makes nextInt throw, and the catch leaves the chip unmoved at its start
            // point.
            int x = random.nextInt(endView.getWidth() - DpUtil.dp2px(24));
            int y = random.nextInt(endView.getHeight() - DpUtil.dp2px(24));
            chipView.animate().translationX(transX + x).translationY(transY + y).setDuration(durationAnimator).setInterpolator(new AccelerateInterpolator()).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (gamemusic && scaleChipView) {
                        playAddChipMusic();
                    }
                    Integer count = (Integer) endView.getTag();
                    if (count == null) {
                        count = 0;
                    }
                    endView.setTag(count + 1);

                    // keep at most 30 chips per area: drop the oldest one
                    ArrayList<View> removeArray = new ArrayList<>();
                    // Example: the 31st chip finds a count of 30, sets the counter back to 30 and
                    // removes the earliest chip in chipViews tagged with that area.
                    if (count + 1 > 30) {
                        for (View child : chipViews) {
                            if (data.getArea().equals(child.getTag())) {
                                endView.setTag(count);
                                removeArray.add(child);
                                break;
                            }
                        }
                    }
                    for (View child : removeArray) {
                        loGameRoot.removeView(child);
                        chipViews.remove(child);
                    }
                    removeArray.clear();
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

    long lastPlayAddChipTime = 0;

    /**
     * Plays the add-chip sound at most once every 300 ms; chips landing at 0, 100, 250 and 350 ms
     * play it at 0 and at 350 only.
     */
    private void playAddChipMusic() {
        long currAddChipTime = System.currentTimeMillis();
        if (currAddChipTime - lastPlayAddChipTime < 300) {
            return;
        }
        lastPlayAddChipTime = currAddChipTime;
        if (gamemusic) {
            long streamId = mSoundPool.play(soundID.get(1), 1, 1, 0, 0, 1);
        }
    }

    private SoundPool mSoundPool = null;
    private HashMap<Integer, Integer> soundID = new HashMap<>();

    /**
     * Rebet is enabled only when betting is open and requested, there are saved bets, no rebet has
     * run this round and the current issue differs from the last one sent. Missing data or any
     * error disables it.
     */
    public void setReBetStatus(boolean open) {
        try {
            // rebet is only allowed once per issue
            if (getData() != null) {
                String curIssue = getData().getString("issue");
                if (!isFinance && open && !bets.isEmpty() && betAgain == false && !issueBet.equals(curIssue)) {
                    tvReBet.setEnabled(true);
                } else {
                    tvReBet.setEnabled(false);
                }
            } else {
                tvReBet.setEnabled(false);
            }
        } catch (Exception ex) {
            tvReBet.setEnabled(false);
        }
    }

    /**
     * Refreshes only the stored balance string; the close state then shows it through setCoin.
     */
    private void loadBalanceData() {
        HttpUtil.getBetViewInfo(getType(), mLiveUid,
                new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String[] info) {
                        if (code == 0) {
                            JSONObject obj = JSON.parseObject(info[0]);
                            double coin = obj.getDouble("left_coin");
                            balance = String.format(Locale.ENGLISH, "%.2f", coin / 10);
                        }
                    }
                });
    }


    /**
     * Game states; gameStatus holds one of them and only setGameStatus changes it.
     */
    private final int GAMESTATUS_PLAYING = 0;
    private final int GAMESTATUS_DRAWING = 2;
    private final int GAMESTATUS_DRAWED = 3;
    private final int GAMESTATUS_CLOSE = 4;

    private volatile int gameStatus = GAMESTATUS_PLAYING;


    /**
     * Shows the balance converted by exchangeLocalMoney with true; if the conversion throws, the
     * raw string is shown.
     */
    private void setCoin(String money) {
        try {
            mMoneyView.setText(AppConfig.getInstance().exchangeLocalMoney(money, true));
        } catch (Exception e) {
            mMoneyView.setText(money);
        }

    }

    /**
     * Converts an amount with exchangeLocalMoney and false for totals and chip labels, returning
     * the input if it throws.
     */
    private String getCoin(String money) {
        try {
            return AppConfig.getInstance().exchangeLocalMoney(money, false);
        } catch (Exception e) {
            return money;
        }
    }

    private final int MESSAGE_WHAT_ONLOTTERYBET = 2;
    private final int MESSAGE_WHAT_CLOSEANDREADYTOBEGAIN = 3;
    private final int MESSAGE_WHAT_ONWINNERCHIPSTOWINAREA = 4;
    private final int MESSAGE_WHAT_ONWINNERCHIPS = 5;
    /**
     * Handles deferred bets and the result chain; the winners-to-area step schedules the winner
     * chips step one second later, which schedules the reset in turn.
     */
    private Handler.Callback mCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_WHAT_ONLOTTERYBET:
                    JSONObject mSendGiftData = (JSONObject) msg.obj;
                    onLotteryBet(mSendGiftData);
                    break;
                case MESSAGE_WHAT_CLOSEANDREADYTOBEGAIN:
                    closeAndReadyToBegain();
                    break;
                case MESSAGE_WHAT_ONWINNERCHIPSTOWINAREA:
                    ArrayList<String> losers = (ArrayList<String>) msg.obj;
                    onWinnerChipsToWinArea(losers);

                    if (mHandler != null) {
                        mHandler.sendEmptyMessageDelayed(MESSAGE_WHAT_ONWINNERCHIPS, 1000);
                    }
                    break;
                case MESSAGE_WHAT_ONWINNERCHIPS:
                    onWinnerChips();
                    break;
            }
            return true;
        }
    };
    /**
     * A WeakRefHandler around mCallback; onDestroy clears its messages and sets the field to null,
     * so later sends are skipped.
     */
    private Handler mHandler = new WeakRefHandler(mCallback);

    /**
     * Handles a bet broadcast. During the result phase it is re-queued every 200 ms until the
     * phase ends; otherwise it clears winUsersArray, drops pushes for another type or issue and
     * adds one chip per way and money pair. Chips start from the bettor's top-five avatar or, for
     * anyone else, from vPlayer.
     */
    public void onLotteryBet(JSONObject data) {
        if (isOpening && isClose) {
            Message msgRe = Message.obtain();
            msgRe.obj = data;
            msgRe.what = MESSAGE_WHAT_ONLOTTERYBET;

            if (mHandler != null) {
                mHandler.sendMessageDelayed(msgRe, 200);
            }
            return;
        }
        if (winUsersArray.size() > 0) {
            winUsersArray.clear();
        }
        String way;
        int totalMoney;
        String type = data.getString("lotteryType");
        String uid = data.getString("uid");
        // -1 for a bettor outside the top five, which onChipStart turns into vPlayer as the start
        // view.
        int viewIndex = top5IDArray.indexOf(uid);
        try {
            if (!type.equals(mType)) {
                return;
            }
            // Missing data makes getData throw here; the catch drops the push.
            if (!(getData().getString("issue").equals(data.getString("issue")))) {
                return;
            }
        } catch (Exception e) {
            return;
        }
        JSONArray ways = data.getJSONArray("way");
        JSONArray moneys = data.getJSONArray("money");
        for (int index = 0; index < ways.size(); index++) {
            way = ways.getString(index);
            totalMoney = moneys.getInteger(index);
            GameChipBean item = new GameChipBean();
            item.setUid(uid);
            String field = null;
            // Ways are matched by substring in a fixed order; the four sum keys come first, since
            // the tie key also appears inside them.
            if (way.contains("\u603b\u548c_\u5927")) {
                field = "\u603b\u548c_\u5927";
            } else if (way.contains("\u603b\u548c_\u5c0f")) {
                field = "\u603b\u548c_\u5c0f";
            } else if (way.contains("\u603b\u548c_\u5355")) {
                field = "\u603b\u548c_\u5355";
            } else if (way.contains("\u603b\u548c_\u53cc")) {
                field = "\u603b\u548c_\u53cc";
            } else if (way.contains("\u9f99")) {
                field = "\u9f99";
            } else if (way.contains("\u548c")) {
                field = "\u548c";
            } else if (way.contains("\u864e")) {
                field = "\u864e";
            }
            if (field == null) {
                continue;
            }
            item.setArea(field);
            item.setAmount(totalMoney);
            item.setStartViewIndex(viewIndex);
            // A broadcast of the user's own bet allows rebet to be re-evaluated.
            if (uid.equals(AppConfig.getInstance().getUid())) {
                setReBetStatus(true);
            }
            addChip(item, false);
        }
    }

    // Shows the user's own bet right away, before the server confirms it
    public void onLotteryBetCach(JSONObject data) {
        // Local echoes are dropped while a result is being shown.
        if (isOpening) {
            return;
        }
        // Once betting is sealed but before opening, the echo is re-queued after one second as a
        // bet message, so it comes back through onLotteryBet rather than here.
        if (isFinance) {
            Message msgRe = Message.obtain();
            msgRe.obj = data;
            msgRe.what = MESSAGE_WHAT_ONLOTTERYBET;
            if (mHandler != null) {
                mHandler.sendMessageDelayed(msgRe, 1000);
            }
            return;
        }

        String type = data.getString("lotteryType");
        if (!type.equals(mType)) {
            return;
        }
        String way = data.getString("way");
        int totalMoney = data.getIntValue("totalMoney");
        String uid = data.getString("uid");
        GameChipBean item = new GameChipBean();
        item.setUid(uid);

        String field = null;
        if (way.contains("\u603b\u548c_\u5927")) {
            field = "\u603b\u548c_\u5927";
        } else if (way.contains("\u603b\u548c_\u5c0f")) {
            field = "\u603b\u548c_\u5c0f";
        } else if (way.contains("\u603b\u548c_\u5355")) {
            field = "\u603b\u548c_\u5355";
        } else if (way.contains("\u603b\u548c_\u53cc")) {
            field = "\u603b\u548c_\u53cc";
        } else if (way.contains("\u9f99")) {
            field = "\u9f99";
        } else if (way.contains("\u548c")) {
            field = "\u548c";
        } else if (way.contains("\u864e")) {
            field = "\u864e";
        }

        // A way matching no key is kept as it is and used as the area key.
        if (field != null) {
            way = field;
        }

        item.setArea(way);
        item.setAmount(totalMoney);
        item.setStartViewIndex(-1);

        // Own bets go to betsPreOrder so onBetClear can take them off the counters, and rebet is
        // disabled while they are pending.
        if (uid.equals(AppConfig.getInstance().getUid())) {
            betsPreOrder.add(item);
            setReBetStatus(false);
        }
        // true draws the chip at once without adding to the area total; the total grows when the
        // server broadcasts the bet back.
        addChip(item, true);
    }

    public ArrayList<GameChipBean> betsPreOrder = new ArrayList<>();

    /**
     * Resolves the area view and total label from the area key (an unknown key uses the first
     * area) and the start view from startViewIndex: 0 to 4 pick a top avatar and anything else,
     * such as the -1 of local echoes, uses vPlayer.
     */
    private void onChipStart(GameChipBean item, boolean onceAddChip) {
        if (item == null) {
            return;
        }
        View endView = loBet1;
        TextView textView = totalBet1;
        String field = item.getArea();
        switch (field) {
            case "\u603b\u548c_\u5927":
                endView = loBet1;
                textView = totalBet1;
                break;
            case "\u603b\u548c_\u5c0f":
                endView = loBet2;
                textView = totalBet2;
                break;
            case "\u603b\u548c_\u5355":
                endView = loBet3;
                textView = totalBet3;
                break;
            case "\u603b\u548c_\u53cc":
                endView = loBet4;
                textView = totalBet4;
                break;
            case "\u9f99":
                endView = loBet5;
                textView = totalBet5;
                break;
            case "\u548c":
                endView = loBet6;
                textView = totalBet6;
                break;
            case "\u864e":
                endView = loBet7;
                textView = totalBet7;
                break;
            default:
                break;
        }
        View startView = vPlayer;
        switch (item.getStartViewIndex()) {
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
        // The tag may be the string "0" from a reset or an Integer set by this method; both parse
        // through String.valueOf.
        // The user's own pending chip is counted when the server broadcasts it back.
        if (!onceAddChip) {
            // Example: a tag of "0" and an amount of 100 give 100, shown through getCoin and
            // stored back as an Integer tag.
            Integer value = textView.getTag() == null ? 0 : Integer.valueOf(String.valueOf(textView.getTag()));
            value += item.getAmount();
            textView.setText(getCoin(String.valueOf(value)));
            textView.setTag(value);
        }

        if (!onceAddChip) {
            // A broadcast of the user's own bet adds to the total but draws no chip, since the
            // local echo already drew one.
            if (!item.getUid().equals(AppConfig.getInstance().getUid())) {
                addChipView(startView, endView, item, true, 500, false);
            }
        } else {
            addChipView(startView, endView, item, true, 500, true);
        }
    }

    /**
     * Stores and shows the new balance, then reloads the first page of bet records.
     */
    @Override
    public void onMoneyChange(String bal) {
        balance = bal;
        setCoin(bal);
        loadTZJLData(1);
    }

    /**
     * Reloads history, bet records, results and the top users, then splits the board's chips among
     * the top-five winners in order; every winner gets chipNum / (num + 1) chips and the remainder
     * goes to vPlayer. Example: 10 chips and 2 winners give 3 each, chips 0-2 to the first, 3-5 to
     * the second and 6-9 to vPlayer. The board reset follows one second later.
     */
    public void onWinnerChips() {
        onLoadHistroy();
        loadTZJLData(1);

        // For these six types the results load with one call; every other type passes "4" as well.
        if (getType() != null && getType().equals("10") | getType().equals("28") | getType().equals("29") | getType().equals("30") | getType().equals("6") | getType().equals("11")) {
            loadKJZLData(0);
        } else {
            loadKJZLData("4", 0);
        }

        loadTop5Users();

        int num = winUsersArray.size();
        int chipNum = chipViews.size();
        int eachChipCount = (chipNum / (num + 1));
        int index = 0;
        int winIndex = 0;
        for (final View child : chipViews) {
            if (index == eachChipCount) {// this winner's share is done, move on to the next one
                winIndex++;
                index = 0;
            }
            View endView = vPlayer;
            // A winner who is not in the top five keeps vPlayer as the target.
            if (winIndex < num) {
                JSONObject obj = winUsersArray.get(winIndex);
                String uid = obj.getString("uid");
                switch (top5IDArray.indexOf(uid)) {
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
                    default:
                        break;
                }
            }
            int[] l1 = new int[2];
            child.getLocationOnScreen(l1);
            int[] l2 = new int[2];
            endView.getLocationOnScreen(l2);
            float transX = l2[0] - l1[0];
            float transY = l2[1] - l1[1];

            int finalIndex = index;
            child.animate().translationXBy(transX).translationYBy(transY).setDuration(500).setInterpolator(new AccelerateInterpolator()).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // The close sound plays when the last chip of a share lands.
                    if (gamemusic && finalIndex == (eachChipCount - 1)) {
                        mSoundPool.play(soundID.get(2), 1, 1, 0, 0, 1);
                    }
                    try {
                        if (child != null) {
                            child.setVisibility(View.GONE);
                            if (((ViewGroup) child.getParent()) != null) {
                                ((ViewGroup) child.getParent()).removeView(child);
                            }
                        }
                    } catch (Exception e) {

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
        // Gives the 500 ms moves time to finish before the board is reset.
        if ((mHandler != null)) {
            mHandler.sendEmptyMessageDelayed(MESSAGE_WHAT_CLOSEANDREADYTOBEGAIN, 1000);
        }
    }

    /**
     * Sends each chip tagged "loGu" to a random area among the given keys, skipping the chip when
     * that area's counter is 0. The chips keep the "loGu" tag, and the list must not be empty
     * because the pick uses nextInt on its size.
     */
    public void onWinnerChipsToWinArea(ArrayList<String> losers) {
        int num = losers.size();
        int index = 0;
        Random random = new Random();
        for (final View child : chipViews) {
            int finalIndex = index;
            if (!child.getTag().equals("loGu")) {
                index++;
                continue;
            }
            String field = losers.get(random.nextInt(num));
            View loBet = loBet1;
            switch (field) {
                case "\u603b\u548c_\u5927":
                    loBet = loBet1;
                    break;
                case "\u603b\u548c_\u5c0f":
                    loBet = loBet2;
                    break;
                case "\u603b\u548c_\u5355":
                    loBet = loBet3;
                    break;
                case "\u603b\u548c_\u53cc":
                    loBet = loBet4;
                    break;
                case "\u9f99":
                    loBet = loBet5;
                    break;
                case "\u548c":
                    loBet = loBet6;
                    break;
                case "\u864e":
                    loBet = loBet7;
                    break;
                default:
                    break;
            }
            Integer total = (Integer) loBet.getTag();
            if (total == null) {
                total = 0;
            }
            if (total == 0) {// nobody bet on this area
                index++;
                continue;
            }
            int[] l1 = new int[2];
            loBet.getLocationOnScreen(l1);
            int[] l2 = new int[2];
            child.getLocationOnScreen(l2);
            float transX = l1[0] - l2[0];
            float transY = l1[1] - l2[1];
            try {
                int x = random.nextInt(loBet.getWidth() - DpUtil.dp2px(24));
                int y = random.nextInt(loBet.getHeight() - DpUtil.dp2px(24));
                child.animate().translationXBy(transX + x).translationYBy(transY + y).setDuration(500).setInterpolator(new AccelerateInterpolator()).setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                        // The sweep hid these chips, so they are shown again as they start moving.
                        child.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (gamemusic && finalIndex == chipViews.size() - 1) {
                            mSoundPool.play(soundID.get(1), 1, 1, 0, 0, 1);
                        }
                        // Every landing chip re-shows the stored balance and reloads the bet
                        // records.
                        onMoneyChange(balance);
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
            index++;
        }
    }

    /**
     * Inflates a chip view whose label is the converted amount and whose background is the item's
     * resource.
     */
    public View makeChipLayout(GameChipBean item) {
        View layout = LayoutInflater.from(mContext).inflate(R.layout.layoutchip2, null);
        TextView tvChipAmount = layout.findViewById(R.id.tv_amount);
        tvChipAmount.setText(getCoin((String.valueOf(item.getAmount()))));
        layout.setBackgroundResource(item.getResId2());
        return layout;
    }

    @Override
    public JSONObject getData() {
        return mData;
    }


    /**
     * Area taps work only while playing; the first tap of a round, when no rebet has run, clears
     * bets so rebet later replays only chips sent this round. The arrow buttons scroll the chip
     * list one position past the visible edge.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.betBolder1:
            case R.id.betBolder2:
            case R.id.betBolder3:
            case R.id.betBolder4:
            case R.id.betBolder5:
            case R.id.betBolder6:
            case R.id.betBolder7:
                if (gameStatus != GAMESTATUS_PLAYING) {
                    return;
                }
                // betClear keeps the clear to once per round.
                if (!betAgain && !betClear) {
                    bets.clear();
                    betClear = true;
                }
                onBetClick(v, chipAdapter.getItem(chipAdapter.getCurrentPos()).getAmount());
                break;
            case R.id.btn_close:
                dismiss();
                break;
            case R.id.btn_red_pack:
                ((LiveActivity) mContext).openRedPackSendWindow();
                dismiss();
                break;
            case R.id.btn_gift:
                ((LiveAudienceActivity) mContext).openGiftWindow();
                break;
            case R.id.game_center:
                ((LiveAudienceActivity) mContext).openLotteryWindow();
                dismiss();
                break;
            case R.id.btn_chat:
                Animation animation = new AlphaAnimation(1.0f, 0.0f);
                animation.setDuration(200);
                mRootView.startAnimation(animation);
                mRootView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mRootView.setVisibility(View.GONE);
                        ((LiveActivity) mContext).openChatWindow();
                    }
                }, 100);
                break;
            case R.id.ivRightChip:
                try {
                    int x = ((LinearLayoutManager) recyclerViewChip.getLayoutManager()).findLastVisibleItemPosition();
                    recyclerViewChip.scrollToPosition(x + 1);
                } catch (Exception ex) {

                }
                break;
            case R.id.ivLeftChip:
                try {
                    int X = ((LinearLayoutManager) recyclerViewChip.getLayoutManager()).findFirstVisibleItemPosition();
                    recyclerViewChip.scrollToPosition(X - 1);
                } catch (Exception ex) {
                }
                break;
        }
    }


    @Override
    public int getDialogStyle() {
        return R.style.dialog2;
    }

    /**
     * A full-width, 405dp window anchored at the bottom; FLAG_NOT_TOUCH_MODAL passes touches
     * outside it to the windows behind, and the keyboard is kept hidden.
     */
    @Override
    public void setWindowAttributes(Window window) {
        window.setWindowAnimations(R.style.bottomToTopAnim);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = DpUtil.dp2px(405);
        params.gravity = Gravity.BOTTOM;
        params.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        window.setAttributes(params);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN |
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * Fetches the round data; success replaces mData and rebuilds the view through showView, and
     * failure shows the server's message.
     */
    public void loadData(boolean isFirst) {
        HttpUtil.getBetViewInfo(getType(), mLiveUid,
                new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String[] info) {
                        if (code == 0) {
                            // Replacing mData before showView matters, because every later reader,
                            // getData included, sees the new round.
                            mData = JSON.parseObject(info[0]);
                            showView(isFirst);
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
                                    getActivity();
                                } catch (Exception e) {
                                }

                            }
                        }
                    }
                });
    }
}
