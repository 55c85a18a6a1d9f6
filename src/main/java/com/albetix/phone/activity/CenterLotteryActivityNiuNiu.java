/*
 * Runs a card betting table with a blue side and a red side. It shows 28 bet areas, flies chips
 * onto them, deals and flips ten cards, and animates the payout when a result arrives. Each area
 * is known by a string key, such as 蓝方胜 or 红方_牛牛. Every key maps to a loBet drop view, whose tag
 * counts the chips that have landed, and to a betBolder click target, whose tag holds the option
 * bean. Server events arrive through onLotteryBetCach and onOpenAward, and setGameStatus moves the
 * round through betting (0), closed (2), opening (3) and countdown (4). Opening is a chain of
 * delayed mHandler messages (8, then 4, then 5, then 3) that ends by clearing the table, while
 * isFinance and isOpening hold back new bets and results until the countdown clears them.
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
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hjq.toast.ToastUtils;
import com.albetix.phone.AppConfig;
import com.albetix.phone.R;
import com.albetix.phone.bean.GameChipBean;
import com.albetix.phone.bean.LotteryOptionBean;
import com.albetix.phone.bean.ViewBgBean;
import com.albetix.phone.custom.WeakRefHandler;
import com.albetix.phone.dialog.BettingConfirmFragment;
import com.albetix.phone.utils.CommonUtil;
import com.albetix.phone.utils.DpUtil;
import com.albetix.phone.utils.ScreenDimenUtil;
import com.albetix.phone.utils.WordUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * Builds on CenterLotteryBaseActivity, which holds the state used throughout this class:
 * chipViews, bets, soundID, mSoundPool, gameStatus, loGu, loGameRoot and the isFinance and
 * gamemusic flags. This subclass adds the 28-area layout, the key-to-view tables, and the chip and
 * card animations for this game.
 */
public class CenterLotteryActivityNiuNiu extends CenterLotteryBaseActivity {
    /**
     * Values for the inherited typeSelect field. main sets TYPESELECT_DX, and this class assigns
     * no other value to it.
     */
    public static final int TYPESELECT_DX = 1;
    public static final int TYPESELECT_DS = 2;
    //bet area 下注区域
    private View loBet1, loBet2, loBet3, loBet4, loBet5, loBet6, loBet7, loBet8
    , loBet9, loBet10, loBet11, loBet12, loBet13, loBet14, loBet15, loBet16
    , loBet17, loBet18, loBet19, loBet20, loBet21, loBet22, loBet23, loBet24
    , loBet25, loBet26, loBet27, loBet28;
    //title 标题
    private TextView betTitle1, betTitle2, betTitle3, betTitle4, betTitle5, betTitle6, betTitle7, betTitle8
            , betTitle9, betTitle10, betTitle11, betTitle12, betTitle13, betTitle14, betTitle15, betTitle16
            , betTitle17, betTitle18, betTitle19, betTitle20, betTitle21, betTitle22, betTitle23, betTitle24
            , betTitle25, betTitle26, betTitle27, betTitle28;
    //rate 赔率
    private TextView betRate1, betRate2, betRate3, betRate4, betRate5, betRate6, betRate7, betRate8
            , betRate9, betRate10, betRate11, betRate12, betRate13, betRate14, betRate15, betRate16
            , betRate17, betRate18, betRate19, betRate20, betRate21, betRate22, betRate23, betRate24
            , betRate25, betRate26, betRate27, betRate28;
    //bordr 边界
    private LinearLayout betBolder1, betBolder2, betBolder3, betBolder4, betBolder5, betBolder6, betBolder7, betBolder8
            , betBolder9, betBolder10, betBolder11, betBolder12, betBolder13, betBolder14, betBolder15, betBolder16
            , betBolder17, betBolder18, betBolder19, betBolder20, betBolder21, betBolder22, betBolder23, betBolder24
            , betBolder25, betBolder26, betBolder27, betBolder28;
    /**
     * Section headings for the blue and red hand-rank groups. updateDestInfo sets them to the
     * group names 猜蓝方牛 and 猜红方牛 taken from the server data.
     */
    private TextView  tvHFN, tvLFN;
    /**
     * The niu object of the last result. Message 8 reads its blue_niu and red_niu strings into the
     * win_t1 and win_t2 labels.
     */
    JSONObject resultNiu;
    /**
     * Winning way keys of the last result, stored by onOpenAward. Message 8 checks it for 蓝方胜 to
     * pick the winner badge, and onStartAward uses it to highlight the winning areas and to work
     * out which areas lost.
     */
    JSONArray winways;

    /**
     * Set to true by onOpenAward and onStartAward. It is cleared when the state-4 countdown
     * reaches zero. While it is true, onOpenAward drops further results and onLotteryBetCach
     * defers incoming bets, so a second result cannot restart the opening sequence halfway
     * through.
     */
    private boolean isOpening = false;

    /**
     * What-code for the delayed message that reveals the result. It is kept apart from codes 1 to
     * 5, which the same callback in main also handles.
     */
    private final int MESSAGE_WHAT_SHOWNIU = 8;
    /**
     * Holds ten placeholder views tagged licensingViewTag1 to licensingViewTag10. These are the
     * positions that the dealt cards fly to. Tapping it opens the bet history.
     */
    private LinearLayout loShow;
    /**
     * Card names from the last result, parsed in onOpenAward. onLicensingOpen flips the blue cards
     * onto even positions of licensingList and the red cards onto odd positions.
     */
    public ArrayList<String> paiResultListBlue = new ArrayList<>();
    public ArrayList<String> paiResultListRed = new ArrayList<>();
    /**
     * Raw result kept by onOpenAward so that message 8, sent 2500 ms later from setGameStatus(3),
     * can pass it to onStartAward.
     */
    JSONObject resultOjb;
    int shaiziMusic = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_centerlotteryniuniu;
    }

    /**
     * Sets up the screen after super.main(). mHandler must exist before any code posts to it, so
     * the callback and WeakRefHandler are built before the views. The method ends with
     * loadData(true) for the first load.
     */
    @Override
    public void main() {
        super.main();
        typeSelect = TYPESELECT_DX;
        // Message codes: 1 animates one chip, 2 re-delivers a bet held back during opening, 3
        // clears the table, 4 moves chips into the winning areas and schedules 5, 5 sends every
        // chip off the table, and 8 reveals the result. Messages 8, 4, 5 and 3 run in that order,
        // about a second apart, after a result arrives.
        mCallback = new Handler.Callback() {
            @Override
            public boolean handleMessage(@NonNull Message msg) {
                switch (msg.what) {
                    // A chip flies in from the player view to its area, using the mapping in
                    // onChipStart.
                    case 1:
                        //view chip add ani 筹码view移动动画
                        GameChipBean entity = (GameChipBean) msg.obj;
                        onChipStart(entity);
                        break;
                    // Receives bets that onLotteryBetCach held back with a 200 ms delay while
                    // isFinance or isOpening was set.
                    case 2:
                        JSONObject job = (JSONObject) msg.obj;
                        onLotteryBet(job);
                        break;
                    case 3:
                        //clear data and wait new bet 清除数据 等待下注
                        closeAndReadyToBegain();
                        break;
                    // Called with the winning-area list built in onStartAward. Chips that were
                    // moved to loGu as losers are shared out among these areas.
                    case 4:
                        //胜利局筹码动画
                        //Chips Animation of Victory
                        ArrayList<String> results = (ArrayList<String>) msg.obj;
                        onWinnerChipsToWinArea(results);
                        // The 1000 ms gap lets the 500 ms moves started by onWinnerChipsToWinArea
                        // finish before message 5 sends every chip away.
                        if(mHandler!=null){
                            mHandler.sendEmptyMessageDelayed(5, 1000);
                        }
                        break;
                    case 5:
                        //获胜区域筹码移动到获胜方
                        //The winning chip moves to the winning party
                        onWinnerChips();
                        break;
                    // Any winways without 蓝方胜 shows the red badge and the red winning background.
                    // This includes a result where neither side key is listed.
                    case MESSAGE_WHAT_SHOWNIU:
                        if (winways.contains("蓝方胜")) {
                            findViewById(R.id.image_win_i1).setVisibility(View.VISIBLE);
                            findViewById(R.id.betTopBolder1).setBackgroundResource(R.mipmap.gb_gamecenterniuniu_openresult_blue_win);
                        } else {
                            findViewById(R.id.image_win_i2).setVisibility(View.VISIBLE);
                            findViewById(R.id.betTopBolder2).setBackgroundResource(R.mipmap.gb_gamecenterniuniu_openresult_red_win);
                        }
                        TextView win_t1 = findViewById(R.id.win_t1);
                        win_t1.setVisibility(View.VISIBLE);
                        win_t1.setText(resultNiu.getString("blue_niu"));
                        win_t1.bringToFront();
                        TextView win_t2 = findViewById(R.id.win_t2);
                        win_t2.setVisibility(View.VISIBLE);
                        win_t2.setText(resultNiu.getString("red_niu"));
                        win_t2.bringToFront();
                        //此处播放开奖音乐
                        if (gamemusic) {
                            mSoundPool.play(soundID.get(5), 1, 1, 0, 0, 1);
                        }
                        // Continues the opening with the result that onOpenAward stored.
                        // onStartAward sends message 4 one second later.
                        onStartAward(resultOjb);
                        break;

                }
                return true;
            }
        };
        // The handler holds the callback through WeakRefHandler. Each post in this class checks
        // mHandler for null first.
        mHandler = new WeakRefHandler(mCallback);

        // A clone is passed because onLotteryRebet clears this.bets before it loops over its
        // argument. Passing bets itself would empty the list being replayed.
        tvReBet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLotteryRebet((List<GameChipBean>) bets.clone());
            }
        });
        loShow = (LinearLayout) findViewById(R.id.loShow);
        tvLFN = (TextView) findViewById(R.id.tvLFN);
        tvHFN = (TextView) findViewById(R.id.tvHFN);

        // Drop areas for chips, numbered to match the area keys. Their tags hold Integer counts of
        // chips that have landed, which addChipView raises and closeAndReadyToBegain resets to 0.
        loBet1 = findViewById(R.id.loBet1);
        loBet2 = findViewById(R.id.loBet2);
        loBet3 = findViewById(R.id.loBet3);
        loBet4 = findViewById(R.id.loBet4);
        loBet5 = findViewById(R.id.loBet5);
        loBet6 = findViewById(R.id.loBet6);
        loBet7 = findViewById(R.id.loBet7);
        loBet8 = findViewById(R.id.loBet8);
        loBet9 = findViewById(R.id.loBet9);
        loBet10 = findViewById(R.id.loBet10);
        loBet11 = findViewById(R.id.loBet11);
        loBet12 = findViewById(R.id.loBet12);
        loBet13 = findViewById(R.id.loBet13);
        loBet14 = findViewById(R.id.loBet14);
        loBet15 = findViewById(R.id.loBet15);
        loBet16 = findViewById(R.id.loBet16);
        loBet17 = findViewById(R.id.loBet17);
        loBet18 = findViewById(R.id.loBet18);
        loBet19 = findViewById(R.id.loBet19);
        loBet20 = findViewById(R.id.loBet20);
        loBet21 = findViewById(R.id.loBet21);
        loBet22 = findViewById(R.id.loBet22);
        loBet23 = findViewById(R.id.loBet23);
        loBet24 = findViewById(R.id.loBet24);
        loBet25 = findViewById(R.id.loBet25);
        loBet26 = findViewById(R.id.loBet26);
        loBet27 = findViewById(R.id.loBet27);
        loBet28 = findViewById(R.id.loBet28);

        // Option names. updateDestInfo fills them with the server's st text for each area.
        betTitle1 = (TextView) findViewById(R.id.betTitle1);
        betTitle2 = (TextView) findViewById(R.id.betTitle2);
        betTitle3 = (TextView) findViewById(R.id.betTitle3);
        betTitle4 = (TextView) findViewById(R.id.betTitle4);
        betTitle5 = (TextView) findViewById(R.id.betTitle5);
        betTitle6 = (TextView) findViewById(R.id.betTitle6);
        betTitle7 = (TextView) findViewById(R.id.betTitle7);
        betTitle8 = (TextView) findViewById(R.id.betTitle8);
        betTitle9 = (TextView) findViewById(R.id.betTitle9);
        betTitle10 = (TextView) findViewById(R.id.betTitle10);
        betTitle11 = (TextView) findViewById(R.id.betTitle11);
        betTitle12 = (TextView) findViewById(R.id.betTitle12);
        betTitle13 = (TextView) findViewById(R.id.betTitle13);
        betTitle14 = (TextView) findViewById(R.id.betTitle14);
        betTitle15 = (TextView) findViewById(R.id.betTitle15);
        betTitle16 = (TextView) findViewById(R.id.betTitle16);
        betTitle17 = (TextView) findViewById(R.id.betTitle17);
        betTitle18 = (TextView) findViewById(R.id.betTitle18);
        betTitle19 = (TextView) findViewById(R.id.betTitle19);
        betTitle20 = (TextView) findViewById(R.id.betTitle20);
        betTitle21 = (TextView) findViewById(R.id.betTitle21);
        betTitle22 = (TextView) findViewById(R.id.betTitle22);
        betTitle23 = (TextView) findViewById(R.id.betTitle23);
        betTitle24 = (TextView) findViewById(R.id.betTitle24);
        betTitle25 = (TextView) findViewById(R.id.betTitle25);
        betTitle26 = (TextView) findViewById(R.id.betTitle26);
        betTitle27 = (TextView) findViewById(R.id.betTitle27);
        betTitle28 = (TextView) findViewById(R.id.betTitle28);

        // Payout labels. updateDestInfo fills them as X followed by the server value, so a value
        // of 1.95 shows as X1.95.
        betRate1 = (TextView) findViewById(R.id.betRate1);
        betRate2 = (TextView) findViewById(R.id.betRate2);
        betRate3 = (TextView) findViewById(R.id.betRate3);
        betRate4 = (TextView) findViewById(R.id.betRate4);
        betRate5 = (TextView) findViewById(R.id.betRate5);
        betRate6 = (TextView) findViewById(R.id.betRate6);
        betRate7 = (TextView) findViewById(R.id.betRate7);
        betRate8 = (TextView) findViewById(R.id.betRate8);
        betRate9 = (TextView) findViewById(R.id.betRate9);
        betRate10 = (TextView) findViewById(R.id.betRate10);
        betRate11 = (TextView) findViewById(R.id.betRate11);
        betRate12 = (TextView) findViewById(R.id.betRate12);
        betRate13 = (TextView) findViewById(R.id.betRate13);
        betRate14 = (TextView) findViewById(R.id.betRate14);
        betRate15 = (TextView) findViewById(R.id.betRate15);
        betRate16 = (TextView) findViewById(R.id.betRate16);
        betRate17 = (TextView) findViewById(R.id.betRate17);
        betRate18 = (TextView) findViewById(R.id.betRate18);
        betRate19 = (TextView) findViewById(R.id.betRate19);
        betRate20 = (TextView) findViewById(R.id.betRate20);
        betRate21 = (TextView) findViewById(R.id.betRate21);
        betRate22 = (TextView) findViewById(R.id.betRate22);
        betRate23 = (TextView) findViewById(R.id.betRate23);
        betRate24 = (TextView) findViewById(R.id.betRate24);
        betRate25 = (TextView) findViewById(R.id.betRate25);
        betRate26 = (TextView) findViewById(R.id.betRate26);
        betRate27 = (TextView) findViewById(R.id.betRate27);
        betRate28 = (TextView) findViewById(R.id.betRate28);

        // Clickable borders around each area. Their tags hold the LotteryOptionBean for the
        // option, and their view ids key betOrderList.
        betBolder1 = (LinearLayout) findViewById(R.id.betBolder1);
        betBolder2 = (LinearLayout) findViewById(R.id.betBolder2);
        betBolder3 = (LinearLayout) findViewById(R.id.betBolder3);
        betBolder4 = (LinearLayout) findViewById(R.id.betBolder4);
        betBolder5 = (LinearLayout) findViewById(R.id.betBolder5);
        betBolder6 = (LinearLayout) findViewById(R.id.betBolder6);
        betBolder7 = (LinearLayout) findViewById(R.id.betBolder7);
        betBolder8 = (LinearLayout) findViewById(R.id.betBolder8);
        betBolder9 = (LinearLayout) findViewById(R.id.betBolder9);
        betBolder10 = (LinearLayout) findViewById(R.id.betBolder10);
        betBolder11 = (LinearLayout) findViewById(R.id.betBolder11);
        betBolder12 = (LinearLayout) findViewById(R.id.betBolder12);
        betBolder13 = (LinearLayout) findViewById(R.id.betBolder13);
        betBolder14 = (LinearLayout) findViewById(R.id.betBolder14);
        betBolder15 = (LinearLayout) findViewById(R.id.betBolder15);
        betBolder16 = (LinearLayout) findViewById(R.id.betBolder16);
        betBolder17 = (LinearLayout) findViewById(R.id.betBolder17);
        betBolder18 = (LinearLayout) findViewById(R.id.betBolder18);
        betBolder19 = (LinearLayout) findViewById(R.id.betBolder19);
        betBolder20 = (LinearLayout) findViewById(R.id.betBolder20);
        betBolder21 = (LinearLayout) findViewById(R.id.betBolder21);
        betBolder22 = (LinearLayout) findViewById(R.id.betBolder22);
        betBolder23 = (LinearLayout) findViewById(R.id.betBolder23);
        betBolder24 = (LinearLayout) findViewById(R.id.betBolder24);
        betBolder25 = (LinearLayout) findViewById(R.id.betBolder25);
        betBolder26 = (LinearLayout) findViewById(R.id.betBolder26);
        betBolder27 = (LinearLayout) findViewById(R.id.betBolder27);
        betBolder28 = (LinearLayout) findViewById(R.id.betBolder28);

        // Every border sends its clicks to this activity's onClick. That handler reads the option
        // bean from the border's tag.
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
        betBolder20.setOnClickListener(this);
        betBolder21.setOnClickListener(this);
        betBolder22.setOnClickListener(this);
        betBolder23.setOnClickListener(this);
        betBolder24.setOnClickListener(this);
        betBolder25.setOnClickListener(this);
        betBolder26.setOnClickListener(this);
        betBolder27.setOnClickListener(this);
        betBolder28.setOnClickListener(this);

        // Tapping the card row opens the bet history.
        loShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HistoryBet();
            }
        });
        mSealingTim = 0;
        loadData(true);
    }

    /**
     * Converts an amount with exchangeLocalMoney. If that call throws, the amount comes back
     * unchanged.
     */
    private String getCoin(String money) {
        String result = money;
        try {
            result = AppConfig.getInstance().exchangeLocalMoney(result, false);
        } catch (Exception e) {

        }
        return result;
    }

    /**
     * Animates a chip placed by another player or by a live bet. It flies from vPlayer to its area
     * over 500 ms, and its landing plays the add-chip sound through the winChip flag. A key that
     * is not in the switch lands on loBet1, which is the default.
     */
    private void onChipStart(GameChipBean chip) {
        if (chip == null) {
            return;
        }
        View toView = loBet1;
        // Key order matches view numbering. Views 1 to 4 hold the side-win and 龙/虎 options, 5 to
        // 16 the 蓝方_ keys from 无牛 to 花色牛, and 17 to 28 the same 红方_ keys. The same table appears
        // in onAddChipToOrderedArea, onChipPutTheFailed, onLotteryRebet, onWinnerChipsToWinArea
        // and updateDestInfo, and these tables must stay in step.
        switch (chip.getArea()) {
            case "蓝方胜":
                toView = loBet1;
                break;
            case "红方胜":
                toView = loBet2;
                break;
            case "龙":
                toView = loBet3;
                break;
            case "虎":
                toView = loBet4;
                break;
            case "蓝方_无牛":
                toView = loBet5;
                break;
            case "蓝方_牛一":
                toView = loBet6;
                break;
            case "蓝方_牛二":
                toView = loBet7;
                break;
            case "蓝方_牛三":
                toView = loBet8;
                break;
            case "蓝方_牛四":
                toView = loBet9;
                break;
            case "蓝方_牛五":
                toView = loBet10;
                break;
            case "蓝方_牛六":
                toView = loBet11;
                break;
            case "蓝方_牛七":
                toView = loBet12;
                break;
            case "蓝方_牛八":
                toView = loBet13;
                break;
            case "蓝方_牛九":
                toView = loBet14;
                break;
            case "蓝方_牛牛":
                toView = loBet15;
                break;
            case "蓝方_花色牛":
                toView = loBet16;
                break;
            case "红方_无牛":
                toView = loBet17;
                break;
            case "红方_牛一":
                toView = loBet18;
                break;
            case "红方_牛二":
                toView = loBet19;
                break;
            case "红方_牛三":
                toView = loBet20;
                break;
            case "红方_牛四":
                toView = loBet21;
                break;
            case "红方_牛五":
                toView = loBet22;
                break;
            case "红方_牛六":
                toView = loBet23;
                break;
            case "红方_牛七":
                toView = loBet24;
                break;
            case "红方_牛八":
                toView = loBet25;
                break;
            case "红方_牛九":
                toView = loBet26;
                break;
            case "红方_牛牛":
                toView = loBet27;
                break;
            case "红方_花色牛":
                toView = loBet28;
                break;
        }
        addChipView(vPlayer, toView, chip, true, 500);
    }

    /**
     * Sweeps the chips of one losing area to the centre of loGu and hides them. onStartAward calls
     * it once for each of the 28 keys missing from the winning ways.
     */
    private void onChipPutTheFailed(String area) {
        try {
            int[] location = new int[2];
            View toView = loBet1;
            switch (area) {
                case "蓝方胜":
                    toView = loBet1;
                    break;
                case "红方胜":
                    toView = loBet2;
                    break;
                case "龙":
                    toView = loBet3;
                    break;
                case "虎":
                    toView = loBet4;
                    break;
                case "蓝方_无牛":
                    toView = loBet5;
                    break;
                case "蓝方_牛一":
                    toView = loBet6;
                    break;
                case "蓝方_牛二":
                    toView = loBet7;
                    break;
                case "蓝方_牛三":
                    toView = loBet8;
                    break;
                case "蓝方_牛四":
                    toView = loBet9;
                    break;
                case "蓝方_牛五":
                    toView = loBet10;
                    break;
                case "蓝方_牛六":
                    toView = loBet11;
                    break;
                case "蓝方_牛七":
                    toView = loBet12;
                    break;
                case "蓝方_牛八":
                    toView = loBet13;
                    break;
                case "蓝方_牛九":
                    toView = loBet14;
                    break;
                case "蓝方_牛牛":
                    toView = loBet15;
                    break;
                case "蓝方_花色牛":
                    toView = loBet16;
                    break;
                case "红方_无牛":
                    toView = loBet17;
                    break;
                case "红方_牛一":
                    toView = loBet18;
                    break;
                case "红方_牛二":
                    toView = loBet19;
                    break;
                case "红方_牛三":
                    toView = loBet20;
                    break;
                case "红方_牛四":
                    toView = loBet21;
                    break;
                case "红方_牛五":
                    toView = loBet22;
                    break;
                case "红方_牛六":
                    toView = loBet23;
                    break;
                case "红方_牛七":
                    toView = loBet24;
                    break;
                case "红方_牛八":
                    toView = loBet25;
                    break;
                case "红方_牛九":
                    toView = loBet26;
                    break;
                case "红方_牛牛":
                    toView = loBet27;
                    break;
                case "红方_花色牛":
                    toView = loBet28;
                    break;
            }
            toView.getLocationOnScreen(location);
            final Random random = new Random();
            int[] locationGu = new int[2];
            loGu.getLocationOnScreen(locationGu);
            int index = 0;
            // Chips are matched by the area key that addChipView stored as their tag. Each match
            // is retagged loGu, so a second call for the same area skips it and
            // onWinnerChipsToWinArea can find it later.
            for (final View moveView : chipViews) {
                if (moveView.getTag().equals(area)) {
                    moveView.setTag("loGu");
                    int[] locationY = new int[2];
                    moveView.getLocationOnScreen(locationY);
                    // Offset from the chip's screen position to the centre of loGu. With loGu at
                    // x=100 and 60 wide, a chip at x=300 moves by 100-300+30 = -170.
                    float move_x = locationGu[0] - locationY[0] + loGu.getWidth() / 2;
                    float move_y = locationGu[1] - locationY[1] + loGu.getHeight() / 2;
                    final int finalIndex = index;
                    moveView.animate().translationXBy(move_x).translationYBy(move_y).setDuration(500).setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(@NonNull Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(@NonNull Animator animation) {
                            // index counts every chip in chipViews, not just the matches. The
                            // collect sound therefore plays only when the last chip in the list
                            // belongs to this area.
                            if (gamemusic && finalIndex == chipViews.size() - 1) {
                                mSoundPool.play(soundID.get(1), 1, 1, 0, 0, 1);
                            }
                            // The chip stays in chipViews and in loGameRoot while GONE.
                            // onWinnerChipsToWinArea may make it visible again and move it.
                            moveView.setVisibility(View.GONE);

                        }

                        @Override
                        public void onAnimationCancel(@NonNull Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(@NonNull Animator animation) {

                        }
                    }).start();
                }
                index++;
            }
        } catch (Exception e) {

        }
    }

    public void onLotteryBet(JSONObject job) {

    }

    /**
     * Rebuilds a chip for an order that already exists on the server. It starts at loGu and is
     * placed with speed 0, so it appears at once. The animate flag only decides whether the
     * add-chip sound plays.
     */
    public void onAddChipToOrderedArea(GameChipBean chip, boolean animate) {
        if (chip == null) {
            return;
        }
        View toView = loBet1;
        switch (chip.getArea()) {
            case "蓝方胜":
                toView = loBet1;
                break;
            case "红方胜":
                toView = loBet2;
                break;
            case "龙":
                toView = loBet3;
                break;
            case "虎":
                toView = loBet4;
                break;
            case "蓝方_无牛":
                toView = loBet5;
                break;
            case "蓝方_牛一":
                toView = loBet6;
                break;
            case "蓝方_牛二":
                toView = loBet7;
                break;
            case "蓝方_牛三":
                toView = loBet8;
                break;
            case "蓝方_牛四":
                toView = loBet9;
                break;
            case "蓝方_牛五":
                toView = loBet10;
                break;
            case "蓝方_牛六":
                toView = loBet11;
                break;
            case "蓝方_牛七":
                toView = loBet12;
                break;
            case "蓝方_牛八":
                toView = loBet13;
                break;
            case "蓝方_牛九":
                toView = loBet14;
                break;
            case "蓝方_牛牛":
                toView = loBet15;
                break;
            case "蓝方_花色牛":
                toView = loBet16;
                break;
            case "红方_无牛":
                toView = loBet17;
                break;
            case "红方_牛一":
                toView = loBet18;
                break;
            case "红方_牛二":
                toView = loBet19;
                break;
            case "红方_牛三":
                toView = loBet20;
                break;
            case "红方_牛四":
                toView = loBet21;
                break;
            case "红方_牛五":
                toView = loBet22;
                break;
            case "红方_牛六":
                toView = loBet23;
                break;
            case "红方_牛七":
                toView = loBet24;
                break;
            case "红方_牛八":
                toView = loBet25;
                break;
            case "红方_牛九":
                toView = loBet26;
                break;
            case "红方_牛牛":
                toView = loBet27;
                break;
            case "红方_花色牛":
                toView = loBet28;
                break;
        }
        addChipView(loGu, toView, chip, animate, 0);
    }

    /**
     * Creates a 24dp chip view in loGameRoot at fromView's top and left margins. It adds the chip
     * to chipViews and moves it to a random spot inside toView. When it lands, toView's Integer
     * tag goes up by one.
     */
    public void addChipView(final View fromView, final View toView, final GameChipBean chip, final boolean winChip, final long speed) {
        int[] locationY = new int[2];
        toView.getLocationOnScreen(locationY);
        int[] locationY1 = new int[2];
        fromView.getLocationOnScreen(locationY1);
        // 计算相对于目标View屏幕位置
        float move_x = locationY[0] - locationY1[0];
        // The vertical offset subtracts loGameRoot's top and its grandparent's top, then adds the
        // grandparent's scroll, to account for where loGameRoot sits in a scrolled container. With
        // a target at y=900, a source at y=700, tops of 50 and 100 and a scroll of 40, the chip
        // moves 200-50-100+40 = 90.
        float move_y = locationY[1] - locationY1[1] - loGameRoot.getTop() - ((View) loGameRoot.getParent().getParent()).getTop() + ((View) loGameRoot.getParent().getParent()).getScrollY();
        Random random = new Random();
        View moveView = makeChipLayout(chip);
        final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DpUtil.dp2px(24), DpUtil.dp2px(24));
        params.topMargin = fromView.getTop();//设置左上角的Y坐标
        params.leftMargin = fromView.getLeft();//设置左上角的X坐标
        moveView.setLayoutParams(params);//将设置好的布局参数应用到控件中
        loGameRoot.addView(moveView);//将动态生成的控件添加到整个布局中.
        // The area key is the chip's tag. onChipPutTheFailed finds losing chips by this tag.
        moveView.setTag(chip.getArea());
        chipViews.add(moveView);
        // Chips placed with a nonzero speed, from onChipStart, are also kept in chipViewsPreOrder.
        // Chips restored with speed 0 are not.
        if (speed != 0) {
            chipViewsPreOrder.add(moveView);
        }
        try {
            // The random offset stays inside the target area: with an area 100 px wide and a 24dp
            // chip of 36 px, rangeX falls in 0..63. If the area is no wider than the chip, nextInt
            // throws, the catch skips the animation, and the chip stays where it started without
            // adding to the area's count.
            int rangeX = random.nextInt(toView.getWidth() - DpUtil.dp2px(24));
            int rangeY = random.nextInt(toView.getHeight() - DpUtil.dp2px(24));
            // translationX is set absolutely here, not with By, because a newly added chip starts
            // with zero translation.
            moveView.animate().translationX(move_x + rangeX).translationY(move_y + rangeY).setDuration(speed).setInterpolator(new AccelerateInterpolator()).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(@NonNull Animator animation) {

                }

                @Override
                public void onAnimationEnd(@NonNull Animator animation) {
                    if (gamemusic && winChip) {
                        playAddChipMusic();
                    }
                    // The count only goes up when the animation ends. onWinnerChipsToWinArea
                    // treats an area with a count of 0 as having no chips and skips it.
                    Integer tag = (Integer) toView.getTag();
                    if (tag == null) {
                        tag = 0;
                    }
                    tag++;
                    toView.setTag(tag);
                }

                @Override
                public void onAnimationCancel(@NonNull Animator animation) {

                }

                @Override
                public void onAnimationRepeat(@NonNull Animator animation) {

                }
            }).start();
        } catch (Exception e) {

        }

    }

    /**
     * Time of the last add-chip sound. playAddChipMusic compares against it to limit the rate.
     */
    long lastPlayAddChipTime = 0;

    /**
     * Limits the add-chip sound to at most one per 300 ms. If 20 chips land within 100 ms, one
     * sound plays.
     */
    private void playAddChipMusic() {
        long current = System.currentTimeMillis();
        if (current - lastPlayAddChipTime < 300) {
            return;
        }
        lastPlayAddChipTime = current;
        if (gamemusic) {
            mSoundPool.play(soundID.get(1), 1, 1, 0, 0, 1);
        }
    }

    /**
     * Card image views in loShowGu, in dealing order, so position 0 is the card for
     * licensingViewTag1. Positions 0, 2, 4 and so on take blue cards and 1, 3, 5 and so on take
     * red cards. removeLicensingView takes entries out as each card leaves.
     */
    private ArrayList<ImageView> licensingList = new ArrayList<>();

    /**
     * Deals ten face-down cards from loStartLicensing to the placeholders in loShow. It runs only
     * when licensingList holds at most one view, so a repeated state 0 does not stack a second
     * deck.
     */
    private void onLicensing() {
        View admin = findViewById(R.id.loStartLicensing);
        if (licensingList.size() > 1) {
            return;
        }
        long startTime = 0;
        for (int i = 1; i < 11; i++) {
            String tag = "licensingViewTag" + i;
            View moveView = loShow.findViewWithTag(tag);
            // Start delays are 300, 600 up to 3000 ms, and each card flies for 300 ms, so the last
            // card lands about 3300 ms after the deal starts.
            startTime = startTime + 300;
            addLicensingView(admin, (ImageView) moveView, 300, startTime, i);
        }
    }

    /**
     * The same deal with no flight time and no delay. showView uses it to put the cards in place
     * at once when the screen appears with none dealt.
     */
    private void onLicensingNoAnimate() {
        View admin = findViewById(R.id.loStartLicensing);
        if (licensingList.size() > 1) {
            return;
        }
        for (int i = 1; i < 11; i++) {
            String tag = "licensingViewTag" + i;
            View moveView = loShow.findViewWithTag(tag);
            addLicensingView(admin, (ImageView) moveView, 0, 0, i);
        }
    }

    /**
     * Turns the dealt cards face up for the result. It deals first if no cards exist, then flips
     * the blue hand onto even positions and the red hand onto odd positions, each side staggered
     * by 150 ms.
     */
    private void onLicensingOpen() {
        if (licensingList.isEmpty()) {
            onLicensing();
        }
        if (gamemusic) {
            mSoundPool.play(soundID.get(4), 1, 1, 0, 0, 1);
        }
        int licVIewIndex = 0;
        long time = 0;
        for (String name : paiResultListBlue) {
            // The card name becomes a drawable name: the suit word is replaced by an English
            // prefix and the rest is lower-cased. For example, 黑桃A becomes spade_A, then spade_a,
            // and the lookup is poker_spade_a.
            name = name.replace("黑桃", "spade_").replace("红心", "heart_").replace("梅花", "flower_").replace("方块", "rectangle_");
            name = name.toLowerCase();
            // getIdentifier returns 0 when no mipmap has that name.
            int pkImgId = mContext.getResources().getIdentifier("poker_" + name, "mipmap",
                    mContext.getPackageName());
            // With five cards a side, blue fills positions 0, 2, 4, 6 and 8 with delays of 0, 150,
            // 300, 450 and 600 ms, and red fills 1, 3, 5, 7 and 9 with the same delays.
            onLicensing3D(licensingList.get(licVIewIndex), pkImgId, time);
            licVIewIndex = licVIewIndex + 2;
            time = time + 150;
        }
        licVIewIndex = 1;
        time = 0;
        for (String name : paiResultListRed) {
            name = name.replace("黑桃", "spade_").replace("红心", "heart_").replace("梅花", "flower_").replace("方块", "rectangle_");
            name = name.toLowerCase();
            int pkImgId = mContext.getResources().getIdentifier("poker_" + name, "mipmap",
                    mContext.getPackageName());
            onLicensing3D(licensingList.get(licVIewIndex), pkImgId, time);
            licVIewIndex = licVIewIndex + 2;
            time = time + 150;
        }
    }

    /**
     * Flips a card: it shrinks to zero width over 150 ms after the given delay, swaps in the face
     * image at the midpoint, then widens back over 150 ms. Each card takes 300 ms after its delay.
     */
    private void onLicensing3D(final ImageView imageView, int resId, long time) {
        imageView.animate().scaleX(0).setDuration(150).setStartDelay(time).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(@NonNull Animator animation) {
            }

            @Override
            public void onAnimationEnd(@NonNull Animator animation) {
                imageView.setImageResource(resId);
                imageView.animate().scaleX(1).setDuration(150).start();

            }

            @Override
            public void onAnimationCancel(@NonNull Animator animation) {

            }

            @Override
            public void onAnimationRepeat(@NonNull Animator animation) {

            }
        }).start();
    }

    /**
     * Creates one 26x44dp card back in loShowGu at fromView's margins, adds it to licensingList,
     * and flies it to toView with a full turn. The deal sound plays on landing only when speed is
     * nonzero, so the instant deal stays silent.
     */
    public void addLicensingView(final View fromView, final View toView, final long speed, long delay, int i) {
        // 计算相对于目标View屏幕位置
        int[] locationY = new int[2];
        toView.getLocationOnScreen(locationY);
        int[] locationY1 = new int[2];
        fromView.getLocationOnScreen(locationY1);
        float move_x = locationY[0] - locationY1[0];
        float move_y = locationY[1] - locationY1[1];

        final ImageView licensingView = new ImageView(mContext);
        licensingView.setImageResource(R.mipmap.poker_back);
        final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DpUtil.dp2px(26), DpUtil.dp2px(44));
        params.topMargin = fromView.getTop();//设置左上角的Y坐标
        params.leftMargin = fromView.getLeft();//设置左上角的X坐标
        licensingView.setLayoutParams(params);//将设置好的布局参数应用到控件中

        ((RelativeLayout) findViewById(R.id.loShowGu)).addView(licensingView);//将动态生成的控件添加到整个布局中.
        licensingList.add(licensingView);
        // The card stays invisible until its delayed animation starts. Without this, all ten cards
        // would show on the deck at once while they wait their turn.
        licensingView.setVisibility(View.INVISIBLE);

        licensingView.animate().translationX(move_x).translationY(move_y).setDuration(speed).setStartDelay(delay).rotation(360).setInterpolator(new AccelerateInterpolator()).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(@NonNull Animator animation) {
                licensingView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(@NonNull Animator animation) {
                if (gamemusic && speed != 0) {
                    mSoundPool.play(soundID.get(3), 1, 1, 0, 0, 1);
                }
            }

            @Override
            public void onAnimationCancel(@NonNull Animator animation) {

            }

            @Override
            public void onAnimationRepeat(@NonNull Animator animation) {

            }
        }).start();

    }

    /**
     * Clears the cards at the start of state 4. Every card flies off at the same time but with its
     * own start delay, 100 ms apart: 0, 100 up to 900 ms for ten cards.
     */
    private void removeLicensing() {
        View admin = findViewById(R.id.loStartLicensing);
        int time = 100;
        AnimatorSet animatorSet = new AnimatorSet();
        List<Animator> animatorList = new ArrayList<>();
        long delay = 0;
        for (ImageView moveView : licensingList) {
            animatorList.add(removeLicensingView(moveView, admin, delay));
            delay = delay + time;
        }
        animatorSet.playTogether(animatorList);
        animatorSet.start();
    }

    /**
     * Builds the exit animation for one card: x to half the screen width, y to 0 and rotation back
     * to 0, over 500 ms with an accelerating curve. centerX is read before getLocationOnScreen
     * overwrites the array, so toView's position does not change the target.
     */
    public AnimatorSet removeLicensingView(final View fromView, final View toView, long time) {
        // 目标横坐标取屏幕宽度的一半
        int[] locationY = new int[2];
        int centerX = locationY[0] = ScreenDimenUtil.getInstance().getScreenWdith() / 2;
        locationY[1] = 0;
        toView.getLocationOnScreen(locationY);
        int[] locationY1 = new int[2];
        fromView.getLocationOnScreen(locationY1);
        AnimatorSet animatorSet = new AnimatorSet();//组合动画
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(fromView, "x", centerX);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(fromView, "y", 0);
        ObjectAnimator animator3 = ObjectAnimator.ofFloat(fromView, "rotation", 0);
        animatorSet.playTogether(animator1, animator2, animator3);//三个动画同时开始
        animatorSet.setDuration(500).setStartDelay(time);
        animatorSet.setInterpolator(new AccelerateInterpolator());
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (gamemusic) {
                    mSoundPool.play(soundID.get(3), 1, 1, 0, 0, 1);
                }
                // Removing the card from licensingList at the end lets the next onLicensing see an
                // empty list and deal a fresh hand.
                licensingList.remove(fromView);
                ((RelativeLayout) findViewById(R.id.loShowGu)).removeView(fromView);
            }
        });
        return animatorSet;
    }

    /**
     * Maps a digit to its image. Values 1 to 9 get their own image, and any other value, 0
     * included, gets the number0 image.
     */
    @Override
    public int getNumberResID(Integer number) {
        int reusltResId = R.mipmap.ic_gamessc_number0;
        switch (number) {
            case 1:
                reusltResId = R.mipmap.ic_gamessc_number1;
                break;
            case 2:
                reusltResId = R.mipmap.ic_gamessc_number2;
                break;
            case 3:
                reusltResId = R.mipmap.ic_gamessc_number3;
                break;
            case 4:
                reusltResId = R.mipmap.ic_gamessc_number4;
                break;
            case 5:
                reusltResId = R.mipmap.ic_gamessc_number5;
                break;
            case 6:
                reusltResId = R.mipmap.ic_gamessc_number6;
                break;
            case 7:
                reusltResId = R.mipmap.ic_gamessc_number7;
                break;
            case 8:
                reusltResId = R.mipmap.ic_gamessc_number8;
                break;
            case 9:
                reusltResId = R.mipmap.ic_gamessc_number9;
                break;
        }
        return reusltResId;
    }

    /**
     * The most streams the SoundPool plays at once. A sixth overlapping sound stops one of the
     * five already playing.
     */
    protected final static int SOUND_MAX_NUM = 5;

    /**
     * Loads the five effects under fixed keys that the rest of the class uses: 1 adding a chip, 2
     * collecting chips, 3 dealing a card, 4 flipping cards, 5 the opening. An exception here is
     * swallowed.
     */
    @Override
    public void initMusic() {
        try {
            mSoundPool = new SoundPool(SOUND_MAX_NUM, AudioManager.STREAM_MUSIC, 5);
            soundID.put(1, mSoundPool.load(mContext, R.raw.game_addchip, 1));
            soundID.put(2, mSoundPool.load(mContext, R.raw.game_closechip, 1));
            soundID.put(3, mSoundPool.load(mContext, R.raw.baijiale_fapai, 1));
            soundID.put(4, mSoundPool.load(mContext, R.raw.baijiale_fanpai, 1));
            soundID.put(5, mSoundPool.load(mContext, R.raw.game_opening, 1));
        } catch (Exception e) {
        }
    }

    /**
     * Resets the table after a round (message 3). It hides the winner badges and rank labels,
     * returns both result panels and all 28 borders to their default backgrounds, and sets every
     * area count back to 0. It also empties chipViews, whose views onWinnerChips has already taken
     * out of the layout.
     */
    @Override
    public void closeAndReadyToBegain() {
        findViewById(R.id.win_t1).setVisibility(View.INVISIBLE);
        findViewById(R.id.win_t2).setVisibility(View.INVISIBLE);
        findViewById(R.id.image_win_i1).setVisibility(View.INVISIBLE);
        findViewById(R.id.image_win_i2).setVisibility(View.INVISIBLE);
        findViewById(R.id.betTopBolder1).setBackgroundResource(R.drawable.sel_gamecenterniuniu_bgresult_nor);
        findViewById(R.id.betTopBolder2).setBackgroundResource(R.drawable.sel_gamecenterniuniu_bgresult_nor);
        // These counts must be 0 before the next round. Otherwise onWinnerChipsToWinArea would
        // still see last round's chips and send loser chips to areas that are now empty.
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
        loBet20.setTag(0);
        loBet21.setTag(0);
        loBet22.setTag(0);
        loBet23.setTag(0);
        loBet24.setTag(0);
        loBet25.setTag(0);
        loBet26.setTag(0);
        loBet27.setTag(0);
        loBet28.setTag(0);
        betBolder1.setBackgroundResource(R.mipmap.bg_centerlottery_tzx);
        betBolder2.setBackgroundResource(R.mipmap.bg_centerlottery_tzx);
        betBolder3.setBackgroundResource(R.mipmap.bg_centerlottery_tzx);
        betBolder4.setBackgroundResource(R.mipmap.bg_centerlottery_tzx);
        betBolder5.setBackgroundResource(R.mipmap.bg_centerlottery_tzx);
        betBolder6.setBackgroundResource(R.mipmap.bg_centerlottery_tzx);
        betBolder7.setBackgroundResource(R.mipmap.bg_centerlottery_tzx);
        betBolder8.setBackgroundResource(R.mipmap.bg_centerlottery_tzx);
        betBolder9.setBackgroundResource(R.mipmap.bg_centerlottery_tzx);
        betBolder10.setBackgroundResource(R.mipmap.bg_centerlottery_tzx);
        betBolder11.setBackgroundResource(R.mipmap.bg_centerlottery_tzx);
        betBolder12.setBackgroundResource(R.mipmap.bg_centerlottery_tzx);
        betBolder13.setBackgroundResource(R.mipmap.bg_centerlottery_tzx);
        betBolder14.setBackgroundResource(R.mipmap.bg_centerlottery_tzx);
        betBolder15.setBackgroundResource(R.mipmap.bg_centerlottery_tzx);
        betBolder16.setBackgroundResource(R.mipmap.bg_centerlottery_tzx);
        betBolder17.setBackgroundResource(R.mipmap.bg_centerlottery_tzx);
        betBolder18.setBackgroundResource(R.mipmap.bg_centerlottery_tzx);
        betBolder19.setBackgroundResource(R.mipmap.bg_centerlottery_tzx);
        betBolder20.setBackgroundResource(R.mipmap.bg_centerlottery_tzx);
        betBolder21.setBackgroundResource(R.mipmap.bg_centerlottery_tzx);
        betBolder22.setBackgroundResource(R.mipmap.bg_centerlottery_tzx);
        betBolder23.setBackgroundResource(R.mipmap.bg_centerlottery_tzx);
        betBolder24.setBackgroundResource(R.mipmap.bg_centerlottery_tzx);
        betBolder25.setBackgroundResource(R.mipmap.bg_centerlottery_tzx);
        betBolder26.setBackgroundResource(R.mipmap.bg_centerlottery_tzx);
        betBolder27.setBackgroundResource(R.mipmap.bg_centerlottery_tzx);
        betBolder28.setBackgroundResource(R.mipmap.bg_centerlottery_tzx);
        chipViews.clear();
        closeShaiguBoxAnimation();
    }

    /**
     * Falls back to the betting-confirmation dialog when a rebet holds an area key that this
     * layout does not map. Each bet becomes an option whose title and st are both its area key.
     */
    @Override
    public void onLotteryReBetFromOldVersionDialog(List<GameChipBean> bets) {
        List<LotteryOptionBean> mGbetOptionList = new ArrayList<>();
        for (GameChipBean bean : bets) {
            LotteryOptionBean mGetOptionBean = new LotteryOptionBean();
            mGetOptionBean.setTitle(bean.getArea());
            mGetOptionBean.setSt(bean.getArea());
            mGbetOptionList.add(mGetOptionBean);
        }
        // The two live activities supply their fragment manager; any other context uses this
        // activity's own.
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        if (mContext instanceof LiveAudienceActivity) {
            supportFragmentManager = ((LiveAudienceActivity) mContext).getSupportFragmentManager();
        }else if(mContext instanceof LiveAnchorActivity){
            supportFragmentManager = ((LiveAnchorActivity) mContext).getSupportFragmentManager();
        }

        // Reuses the dialog held in the field, or one already registered under the BettingConfirm
        // tag, before creating a new one, so that repeated rebets do not stack dialogs.
        if (bettingConfirmFragment == null) {
            if ((bettingConfirmFragment = (BettingConfirmFragment) supportFragmentManager.findFragmentByTag("BettingConfirm")) == null) {
                bettingConfirmFragment = new BettingConfirmFragment();
            }
        }

        bettingConfirmFragment.setSubLotteryInterface(this);
        if (mGbetOptionList.size() != 0) {
            bettingConfirmFragment.setTitle(mWay);
            bettingConfirmFragment.setTitleSt(mWay);
            // The user's coin value is divided by 10 and shown with two decimals: a coin of 1234
            // becomes 123.40. A coin string that is not a number makes parseFloat throw.
            final String balanceStr = String.format(Locale.ENGLISH, "%.2f", Float.parseFloat(AppConfig.getInstance().getUserBean().getCoin()) / 10.0);


            bettingConfirmFragment.setBalance(balanceStr);
            // Amounts are matched to options by position: the i-th amount comes from the i-th bet,
            // in the same order as mGbetOptionList.
            bettingConfirmFragment.setAmount(new ArrayList<Integer>() {{
                for (int i = 0; i < mGbetOptionList.size(); i++) {
                    add(bets.get(i).getAmount());
                }
            }});
            bettingConfirmFragment.setList(mGbetOptionList);
            // The dialog is added through a transaction when it is not attached and no fragment
            // holds the tag. Otherwise safeShow shows the existing one.
            if (bettingConfirmFragment != null && !bettingConfirmFragment.isAdded() && supportFragmentManager.findFragmentByTag("BettingConfirm") == null) {
                FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                transaction.add(bettingConfirmFragment, "BettingConfirm");
                transaction.commit();
            } else {
                bettingConfirmFragment.safeShow(supportFragmentManager, "BettingConfirm");
            }
        } else {
            // An empty bet list shows a warning instead of the dialog.
            ToastUtils.show(WordUtil.getString(R.string.LobbyBet_selecte_Warning));
        }


    }

    /**
     * Replays a list of bets by clicking each bet's border with its amount, as if the user had
     * tapped it. It runs only while betting is open (state 0), and it sets betAgain before the
     * first click.
     */
    @Override
    public void onLotteryRebet(List<GameChipBean> bets) {
        if (gameStatus != 0) {
            return;
        }
        betAgain = true;
        // this.bets is emptied before the replay, which is why the rebet button passes a clone.
        this.bets.clear();
        for (GameChipBean bet : bets) {
            LinearLayout lo;
            switch (bet.getArea()) {
                case "蓝方胜":
                    lo = betBolder1;
                    break;
                case "红方胜":
                    lo = betBolder2;
                    break;
                case "龙":
                    lo = betBolder3;
                    break;
                case "虎":
                    lo = betBolder4;
                    break;
                case "蓝方_无牛":
                    lo = betBolder5;
                    break;
                case "蓝方_牛一":
                    lo = betBolder6;
                    break;
                case "蓝方_牛二":
                    lo = betBolder7;
                    break;
                case "蓝方_牛三":
                    lo = betBolder8;
                    break;
                case "蓝方_牛四":
                    lo = betBolder9;
                    break;
                case "蓝方_牛五":
                    lo = betBolder10;
                    break;
                case "蓝方_牛六":
                    lo = betBolder11;
                    break;
                case "蓝方_牛七":
                    lo = betBolder12;
                    break;
                case "蓝方_牛八":
                    lo = betBolder13;
                    break;
                case "蓝方_牛九":
                    lo = betBolder14;
                    break;
                case "蓝方_牛牛":
                    lo = betBolder15;
                    break;
                case "蓝方_花色牛":
                    lo = betBolder16;
                    break;
                case "红方_无牛":
                    lo = betBolder17;
                    break;
                case "红方_牛一":
                    lo = betBolder18;
                    break;
                case "红方_牛二":
                    lo = betBolder19;
                    break;
                case "红方_牛三":
                    lo = betBolder20;
                    break;
                case "红方_牛四":
                    lo = betBolder21;
                    break;
                case "红方_牛五":
                    lo = betBolder22;
                    break;
                case "红方_牛六":
                    lo = betBolder23;
                    break;
                case "红方_牛七":
                    lo = betBolder24;
                    break;
                case "红方_牛八":
                    lo = betBolder25;
                    break;
                case "红方_牛九":
                    lo = betBolder26;
                    break;
                case "红方_牛牛":
                    lo = betBolder27;
                    break;
                case "红方_花色牛":
                    lo = betBolder28;
                    break;
                // An unknown key hands the whole list to the dialog and stops. Bets already
                // replayed in this loop stay placed.
                default:
                    onLotteryReBetFromOldVersionDialog(bets);
                    return;
            }
            onBetClick(lo, bet.getAmount());
        }
    }

    /**
     * Adds a chip for a bet broadcast by the server, from this user or any other player. During
     * opening (isFinance or isOpening) the bet is held back: it is re-sent as message 2 after 200
     * ms instead of being drawn. Bets for another lotteryType are ignored.
     */
    @Override
    public void onLotteryBetCach(JSONObject result) {
        if (isFinance | isOpening) {
            Message msg = Message.obtain();
            msg.obj = result;
            msg.what = 2;
            if (mHandler != null) {
                mHandler.sendMessageDelayed(msg, 200);
            }
            return;
        }
        if (!result.getString("lotteryType").equals(mType)) {
            return;
        }
        String way = result.getString("way");
        int totalMoney = result.getIntValue("totalMoney");
        String uid = result.getString("uid");
        GameChipBean chipBean = new GameChipBean();
        chipBean.setUid(uid);

        // The first key the way string contains decides the area, tested in the order written.
        // Because no key is part of another key, a way holding one full key, such as 红方_牛一,
        // resolves to that key whichever position it has in the chain. A way with no known key
        // leaves area null.
        String area = null;
        if (way.contains("蓝方_无牛")) {
            area = "蓝方_无牛";
        } else if (way.contains("蓝方_牛一")) {
            area = "蓝方_牛一";
        } else if (way.contains("蓝方_牛二")) {
            area = "蓝方_牛二";
        } else if (way.contains("蓝方_牛三")) {
            area = "蓝方_牛三";
        } else if (way.contains("蓝方胜")) {
            area = "蓝方胜";
        } else if (way.contains("红方胜")) {
            area = "红方胜";
        } else if (way.contains("龙")) {
            area = "龙";
        } else if (way.contains("虎")) {
            area = "虎";
        } else if (way.contains("红方_牛一")) {
            area = "红方_牛一";
        } else if (way.contains("蓝方_牛四")) {
            area = "蓝方_牛四";
        } else if (way.contains("蓝方_牛五")) {
            area = "蓝方_牛五";
        } else if (way.contains("蓝方_牛六")) {
            area = "蓝方_牛六";
        } else if (way.contains("蓝方_牛七")) {
            area = "蓝方_牛七";
        } else if (way.contains("蓝方_牛八")) {
            area = "蓝方_牛八";
        } else if (way.contains("蓝方_牛九")) {
            area = "蓝方_牛九";
        } else if (way.contains("蓝方_牛牛")) {
            area = "蓝方_牛牛";
        } else if (way.contains("蓝方_花色牛")) {
            area = "蓝方_花色牛";
        } else if (way.contains("红方_无牛")) {
            area = "红方_无牛";
        } else if (way.contains("红方_牛二")) {
            area = "红方_牛二";
        } else if (way.contains("红方_牛三")) {
            area = "红方_牛三";
        } else if (way.contains("红方_牛四")) {
            area = "红方_牛四";
        } else if (way.contains("红方_牛五")) {
            area = "红方_牛五";
        } else if (way.contains("红方_牛六")) {
            area = "红方_牛六";
        } else if (way.contains("红方_牛七")) {
            area = "红方_牛七";
        } else if (way.contains("红方_牛八")) {
            area = "红方_牛八";
        } else if (way.contains("红方_牛九")) {
            area = "红方_牛九";
        } else if (way.contains("红方_牛牛")) {
            area = "红方_牛牛";
        } else if (way.contains("红方_花色牛")) {
            area = "红方_花色牛";
        } else {
            area = null;
        }
        chipBean.setArea(area);
        chipBean.setAmount(totalMoney);
        chipBean.setStartViewIndex(-1);
        // The user's own bets are also kept in betsPreOrder, and the rebet button is switched off
        // once the user has bet this round.
        if (uid.equals(AppConfig.getInstance().getUid())) {
            betsPreOrder.add(chipBean);
            setReBetStatus(false);
        }
        addChip(chipBean);
    }

    /**
     * Entry point for a round result. It waits for the option names to load, stores winways,
     * resultNiu and both card lists, sets the opening flags, and switches to state 3, which flips
     * the cards and schedules the reveal.
     */
    @Override
    public void onOpenAward(JSONObject result) {
        if (isOpening) {
            return;
        }
        // waysLanguageMap is filled by updateDestInfo. While it is empty, the result is retried
        // one second later, up to four times. After that it goes ahead even if the map is still
        // empty.
        if (waysLanguageMap.size() < 1 && repeatCount < 4) {
            repeatCount++;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    onOpenAward(result);
                }
            }, 1 * 1000);
            return;
        }
        repeatCount = 0;
        if (!result.getString("lotteryType").equals(getType())) {
            return;
        }
        this.resultOjb = result;
        // Both flags are set before the state change so that bets and duplicate results arriving
        // during the animation are held back or dropped.
        isFinance = true;
        isOpening = true;
        //赢的路数
        winways = result.getJSONArray("winWays");
        resultNiu = result.getJSONObject("niu");
        paiResultListBlue.clear();
        paiResultListRed.clear();
        // The side labels are stripped and the text is split at the bar. A result of
        // 蓝方:c1,c2|红方:c3,c4 gives blue [c1, c2] and red [c3, c4]. A result without a bar has no
        // second part, so reading the red hand throws.
        String[] split = result.getString("result").replaceAll("蓝方:", "").replaceAll("红方:", "").split("\\|");
        paiResultListBlue.addAll(Arrays.asList(split[0].split(",")));
        paiResultListRed.addAll(Arrays.asList(split[1].split(",")));
        // State 3 flips the cards and posts message 8 after 2500 ms. That message then calls
        // onStartAward.
        setGameStatus(3);
    }

    /**
     * The retry counter is static, so every instance of this activity shares it.
     */
    static int repeatCount = 0;

    /**
     * Settles the round on screen: it refreshes the balance and history, lights up the winning
     * borders, sweeps chips from losing areas to loGu, works out whether the user won, and sends
     * message 4 one second later to share the swept chips among the winners.
     */
    public void onStartAward(JSONObject result) {
        loadBalanceData();
        if (!result.getString("lotteryType").equals(getType())) {
            return;
        }
        isFinance = true;
        isOpening = true;
        // Each winning key adds its border to bgViews, and startWinBackground then animates those
        // borders. Keys outside the 28 known ones add nothing.
        for (int i = 0; i < winways.size(); i++) {
            String way = winways.getString(i);
            //中奖的背景
            if (way.equals("蓝方_无牛")) {
                String stName = waysLanguageMap.get(way);
                bgViews.add(new ViewBgBean(betBolder5));
            } else if (way.equals("蓝方_牛一")) {
                String stName = waysLanguageMap.get(way);
                bgViews.add(new ViewBgBean(betBolder6));
            } else if (way.equals("蓝方_牛二")) {
                String stName = waysLanguageMap.get(way);
                bgViews.add(new ViewBgBean(betBolder7));
            } else if (way.equals("蓝方_牛三")) {
                String stName = waysLanguageMap.get(way);
                bgViews.add(new ViewBgBean(betBolder8));
            } else if (way.equals("蓝方胜")) {
                String stName = waysLanguageMap.get(way);
                bgViews.add(new ViewBgBean(betBolder1));
            } else if (way.equals("红方胜")) {
                String stName = waysLanguageMap.get(way);
                bgViews.add(new ViewBgBean(betBolder2));
            } else if (way.equals("龙")) {
                String stName = waysLanguageMap.get(way);
                bgViews.add(new ViewBgBean(betBolder3));
            } else if (way.equals("虎")) {
                String stName = waysLanguageMap.get(way);
                bgViews.add(new ViewBgBean(betBolder4));
            } else if (way.equals("红方_牛一")) {
                String stName = waysLanguageMap.get(way);
                bgViews.add(new ViewBgBean(betBolder18));
            } else if (way.equals("蓝方_牛四")) {
                String stName = waysLanguageMap.get(way);
                bgViews.add(new ViewBgBean(betBolder9));
            } else if (way.equals("蓝方_牛五")) {
                String stName = waysLanguageMap.get(way);
                bgViews.add(new ViewBgBean(betBolder10));
            } else if (way.equals("蓝方_牛六")) {
                String stName = waysLanguageMap.get(way);
                bgViews.add(new ViewBgBean(betBolder11));
            } else if (way.equals("蓝方_牛七")) {
                String stName = waysLanguageMap.get(way);
                bgViews.add(new ViewBgBean(betBolder12));
            } else if (way.equals("蓝方_牛八")) {
                String stName = waysLanguageMap.get(way);
                bgViews.add(new ViewBgBean(betBolder13));
            } else if (way.equals("蓝方_牛九")) {
                String stName = waysLanguageMap.get(way);
                bgViews.add(new ViewBgBean(betBolder14));
            } else if (way.equals("蓝方_牛牛")) {
                String stName = waysLanguageMap.get(way);
                bgViews.add(new ViewBgBean(betBolder15));
            } else if (way.equals("蓝方_花色牛")) {
                String stName = waysLanguageMap.get(way);
                bgViews.add(new ViewBgBean(betBolder16));
            } else if (way.equals("红方_无牛")) {
                String stName = waysLanguageMap.get(way);
                bgViews.add(new ViewBgBean(betBolder17));
            } else if (way.equals("红方_牛二")) {
                String stName = waysLanguageMap.get(way);
                bgViews.add(new ViewBgBean(betBolder19));
            } else if (way.equals("红方_牛三")) {
                String stName = waysLanguageMap.get(way);
                bgViews.add(new ViewBgBean(betBolder20));
            } else if (way.equals("红方_牛四")) {
                String stName = waysLanguageMap.get(way);
                bgViews.add(new ViewBgBean(betBolder21));
            } else if (way.equals("红方_牛五")) {
                String stName = waysLanguageMap.get(way);
                bgViews.add(new ViewBgBean(betBolder22));
            } else if (way.equals("红方_牛六")) {
                String stName = waysLanguageMap.get(way);
                bgViews.add(new ViewBgBean(betBolder23));
            } else if (way.equals("红方_牛七")) {
                String stName = waysLanguageMap.get(way);
                bgViews.add(new ViewBgBean(betBolder24));
            } else if (way.equals("红方_牛八")) {
                String stName = waysLanguageMap.get(way);
                bgViews.add(new ViewBgBean(betBolder25));
            } else if (way.equals("红方_牛九")) {
                String stName = waysLanguageMap.get(way);
                bgViews.add(new ViewBgBean(betBolder26));
            } else if (way.equals("红方_牛牛")) {
                String stName = waysLanguageMap.get(way);
                bgViews.add(new ViewBgBean(betBolder27));
            } else if (way.equals("红方_花色牛")) {
                String stName = waysLanguageMap.get(way);
                bgViews.add(new ViewBgBean(betBolder28));
            }
        }
        startWinBackground();
        onLoadHistroy();
        // The losing test is a substring search on the JSON text of winways. ["蓝方胜","龙"] contains
        // 蓝方胜 and 龙, so those two areas keep their chips and the other 26 are swept.
        String resultWays = winways.toJSONString();
        // Starts with all 28 keys and drops each key that lost. What remains is the list of
        // winning areas sent with message 4.
        ArrayList<String> chouMaList = new ArrayList<>();
        chouMaList.add("蓝方_无牛");
        chouMaList.add("蓝方_牛一");
        chouMaList.add("蓝方_牛二");
        chouMaList.add("蓝方_牛三");
        chouMaList.add("蓝方胜");
        chouMaList.add("红方胜");
        chouMaList.add("龙");
        chouMaList.add("虎");
        chouMaList.add("蓝方_牛四");
        chouMaList.add("蓝方_牛五");
        chouMaList.add("蓝方_牛六");
        chouMaList.add("蓝方_牛七");
        chouMaList.add("蓝方_牛八");
        chouMaList.add("蓝方_牛九");
        chouMaList.add("蓝方_牛牛");
        chouMaList.add("蓝方_花色牛");
        chouMaList.add("红方_无牛");
        chouMaList.add("红方_牛一");
        chouMaList.add("红方_牛二");
        chouMaList.add("红方_牛三");
        chouMaList.add("红方_牛四");
        chouMaList.add("红方_牛五");
        chouMaList.add("红方_牛六");
        chouMaList.add("红方_牛七");
        chouMaList.add("红方_牛八");
        chouMaList.add("红方_牛九");
        chouMaList.add("红方_牛牛");
        chouMaList.add("红方_花色牛");
        //清除输的筹码
        if (!resultWays.contains("蓝方_无牛")) {
            onChipPutTheFailed("蓝方_无牛");
            chouMaList.remove("蓝方_无牛");
        }
        if (!resultWays.contains("蓝方_牛一")) {
            onChipPutTheFailed("蓝方_牛一");
            chouMaList.remove("蓝方_牛一");
        }
        if (!resultWays.contains("蓝方_牛二")) {
            onChipPutTheFailed("蓝方_牛二");
            chouMaList.remove("蓝方_牛二");
        }
        if (!resultWays.contains("蓝方_牛三")) {
            onChipPutTheFailed("蓝方_牛三");
            chouMaList.remove("蓝方_牛三");
        }
        if (!resultWays.contains("蓝方胜")) {
            onChipPutTheFailed("蓝方胜");
            chouMaList.remove("蓝方胜");
        }
        if (!resultWays.contains("红方胜")) {
            onChipPutTheFailed("红方胜");
            chouMaList.remove("红方胜");
        }
        if (!resultWays.contains("龙")) {
            onChipPutTheFailed("龙");
            chouMaList.remove("龙");
        }
        if (!resultWays.contains("虎")) {
            onChipPutTheFailed("虎");
            chouMaList.remove("虎");
        }
        if (!resultWays.contains("红方_牛一")) {
            onChipPutTheFailed("红方_牛一");
            chouMaList.remove("红方_牛一");
        }
        if (!resultWays.contains("蓝方_牛四")) {
            onChipPutTheFailed("蓝方_牛四");
            chouMaList.remove("蓝方_牛四");
        }
        if (!resultWays.contains("蓝方_牛五")) {
            onChipPutTheFailed("蓝方_牛五");
            chouMaList.remove("蓝方_牛五");
        }
        if (!resultWays.contains("蓝方_牛六")) {
            onChipPutTheFailed("蓝方_牛六");
            chouMaList.remove("蓝方_牛六");
        }
        if (!resultWays.contains("蓝方_牛七")) {
            onChipPutTheFailed("蓝方_牛七");
            chouMaList.remove("蓝方_牛七");
        }
        if (!resultWays.contains("蓝方_牛八")) {
            onChipPutTheFailed("蓝方_牛八");
            chouMaList.remove("蓝方_牛八");
        }
        if (!resultWays.contains("蓝方_牛九")) {
            onChipPutTheFailed("蓝方_牛九");
            chouMaList.remove("蓝方_牛九");
        }
        if (!resultWays.contains("蓝方_牛牛")) {
            onChipPutTheFailed("蓝方_牛牛");
            chouMaList.remove("蓝方_牛牛");
        }
        if (!resultWays.contains("蓝方_花色牛")) {
            onChipPutTheFailed("蓝方_花色牛");
            chouMaList.remove("蓝方_花色牛");
        }
        if (!resultWays.contains("红方_无牛")) {
            onChipPutTheFailed("红方_无牛");
            chouMaList.remove("红方_无牛");
        }
        if (!resultWays.contains("红方_牛二")) {
            onChipPutTheFailed("红方_牛二");
            chouMaList.remove("红方_牛二");
        }
        if (!resultWays.contains("红方_牛三")) {
            onChipPutTheFailed("红方_牛三");
            chouMaList.remove("红方_牛三");
        }
        if (!resultWays.contains("红方_牛四")) {
            onChipPutTheFailed("红方_牛四");
            chouMaList.remove("红方_牛四");
        }
        if (!resultWays.contains("红方_牛五")) {
            onChipPutTheFailed("红方_牛五");
            chouMaList.remove("红方_牛五");
        }
        if (!resultWays.contains("红方_牛六")) {
            onChipPutTheFailed("红方_牛六");
            chouMaList.remove("红方_牛六");
        }
        if (!resultWays.contains("红方_牛七")) {
            onChipPutTheFailed("红方_牛七");
            chouMaList.remove("红方_牛七");
        }
        if (!resultWays.contains("红方_牛八")) {
            onChipPutTheFailed("红方_牛八");
            chouMaList.remove("红方_牛八");
        }
        if (!resultWays.contains("红方_牛九")) {
            onChipPutTheFailed("红方_牛九");
            chouMaList.remove("红方_牛九");
        }
        if (!resultWays.contains("红方_牛牛")) {
            onChipPutTheFailed("红方_牛牛");
            chouMaList.remove("红方_牛牛");
        }
        if (!resultWays.contains("红方_花色牛")) {
            onChipPutTheFailed("红方_花色牛");
            chouMaList.remove("红方_花色牛");
        }
        // mineWin becomes true when any of the user's bets is on a winning area. onWinnerChips
        // uses it to choose where the chips finally fly.
        for (GameChipBean bet : bets) {
            for (String w : chouMaList) {
                if (w.equals(bet.getArea())) {
                    mineWin = true;
                    break;
                }
            }
        }
        // The one-second delay lets the 500 ms sweep of losing chips finish before message 4
        // starts moving them again.
        final Message msg = Message.obtain();
        msg.obj = chouMaList;
        msg.what = 4;
        //上下移动筹码
        if (mHandler != null) {
            mHandler.sendMessageDelayed(msg, 1 * 1000);
        }
    }

    /**
     * These notification callbacks do nothing on this screen.
     */
    @Override
    public void onTopNoticeAlert(JSONObject result) {


    }

    @Override
    public void onSystemNotifcation(JSONObject result) {

    }

    @Override
    public void onGiveVideoTicketNotifcation(JSONObject result) {

    }

    /**
     * gamemusic is cleared before the pool is released. Every sound call in the animation
     * callbacks checks gamemusic first, so animations that end after this point do not touch the
     * released, nulled mSoundPool.
     */
    @Override
    public void onDestroy() {
        gamemusic = false;
        mSoundPool.autoPause();// 暂停所有声音
        mSoundPool.release();// 释放音频资源
        mSoundPool = null;// 将 sp 置为空
        super.onDestroy();
    }

    /**
     * The last payout step (message 5). It refreshes the history and records, then flies every
     * chip in chipViews to vPlayer if the user won, or to tvReBet if not, removing each from the
     * layout on landing. Message 3 follows a second later to reset the table.
     */
    public void onWinnerChips() {
        onLoadHistroy();
        getBettingRecord(1);
        getLotteryRecord(0);
        int eachCount = chipViews.size();
        int index = 0;
        for (final View moveView : chipViews) {
            if (index == eachCount) {
                index = 0;
            }
            // The destination is chosen once for all chips, from mineWin as set by onStartAward.
            final View yesView = mineWin ? vPlayer : tvReBet;
            int[] locationY1 = new int[2];
            moveView.getLocationOnScreen(locationY1);
            int[] locationY = new int[2];
            yesView.getLocationOnScreen(locationY);
            // 计算相对于目标View屏幕位置
            float des_x = locationY[0] - locationY1[0];
            float des_y = locationY[1] - locationY1[1];
            final int finalIndex = index;
            moveView.animate().translationXBy(des_x).translationYBy(des_y).setDuration(500).setInterpolator(new AccelerateInterpolator()).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(@NonNull Animator animation) {

                }

                @Override
                public void onAnimationEnd(@NonNull Animator animation) {
                    // The collect sound plays once, when the last chip in the list lands.
                    if (gamemusic && finalIndex == eachCount - 1) {
                        mSoundPool.play(soundID.get(2), 1, 1, 0, 0, 1);
                    }
                    try {
                        if (moveView != null) {
                            moveView.setVisibility(View.GONE);
                            // The view is detached from its parent here, and the list itself is
                            // emptied in closeAndReadyToBegain.
                            if (((ViewGroup) moveView.getParent()) != null) {
                                ((ViewGroup) moveView.getParent()).removeView(moveView);
                            }
                        }
                    } catch (Exception e) {

                    }

                }

                @Override
                public void onAnimationCancel(@NonNull Animator animation) {

                }

                @Override
                public void onAnimationRepeat(@NonNull Animator animation) {

                }
            }).start();
            index++;
        }

        // The one-second delay lets the 500 ms flights finish before message 3 clears the table.
        if (mHandler != null) {
            mHandler.sendEmptyMessageDelayed(3, 1000);
        }
    }

    /**
     * Shares the swept loser chips (tagged loGu) out among the winning areas. Each chip picks a
     * random area from result and flies to a random spot inside it. result must not be empty when
     * any chip is tagged loGu, because the random pick needs a positive bound.
     */
    public void onWinnerChipsToWinArea(ArrayList<String> result) {
        int eachCount = result.size();
        Random random = new Random();
        int index = 0;
        for (final View moveView : chipViews) {
            if (moveView.getTag().equals("loGu")) {
                String chouMaArea = result.get(random.nextInt(eachCount));
                View targetView = loBet1;
                switch (chouMaArea) {
                    case "蓝方胜":
                        targetView = loBet1;
                        break;
                    case "红方胜":
                        targetView = loBet2;
                        break;
                    case "龙":
                        targetView = loBet3;
                        break;
                    case "虎":
                        targetView = loBet4;
                        break;
                    case "蓝方_无牛":
                        targetView = loBet5;
                        break;
                    case "蓝方_牛一":
                        targetView = loBet6;
                        break;
                    case "蓝方_牛二":
                        targetView = loBet7;
                        break;
                    case "蓝方_牛三":
                        targetView = loBet8;
                        break;
                    case "蓝方_牛四":
                        targetView = loBet9;
                        break;
                    case "蓝方_牛五":
                        targetView = loBet10;
                        break;
                    case "蓝方_牛六":
                        targetView = loBet11;
                        break;
                    case "蓝方_牛七":
                        targetView = loBet12;
                        break;
                    case "蓝方_牛八":
                        targetView = loBet13;
                        break;
                    case "蓝方_牛九":
                        targetView = loBet14;
                        break;
                    case "蓝方_牛牛":
                        targetView = loBet15;
                        break;
                    case "蓝方_花色牛":
                        targetView = loBet16;
                        break;
                    case "红方_无牛":
                        targetView = loBet17;
                        break;
                    case "红方_牛一":
                        targetView = loBet18;
                        break;
                    case "红方_牛二":
                        targetView = loBet19;
                        break;
                    case "红方_牛三":
                        targetView = loBet20;
                        break;
                    case "红方_牛四":
                        targetView = loBet21;
                        break;
                    case "红方_牛五":
                        targetView = loBet22;
                        break;
                    case "红方_牛六":
                        targetView = loBet23;
                        break;
                    case "红方_牛七":
                        targetView = loBet24;
                        break;
                    case "红方_牛八":
                        targetView = loBet25;
                        break;
                    case "红方_牛九":
                        targetView = loBet26;
                        break;
                    case "红方_牛牛":
                        targetView = loBet27;
                        break;
                    case "红方_花色牛":
                        targetView = loBet28;
                        break;
                }
                Integer count = (Integer) targetView.getTag();
                if (count == null) {
                    count = 0;
                }
                // An area whose count is 0 received no landed chip this round, so a chip that
                // picks it stays hidden at loGu. With winners 龙 (3 chips) and 虎 (none), about half
                // the loser chips would move to 龙 and the rest stay hidden.
                if (count == 0) {
                    index++;
                    continue;
                }
                int[] locationY1 = new int[2];
                targetView.getLocationOnScreen(locationY1);
                int[] locationY = new int[2];
                moveView.getLocationOnScreen(locationY);
                // 计算相对于目标View屏幕位置
                float des_x = locationY1[0] - locationY[0];
                float des_y = locationY1[1] - locationY[1];
                try {
                    // The spread inside the target uses the same 24dp margin as addChipView. An
                    // area no wider than the chip makes nextInt throw, and that chip is skipped.
                    int rangeX = random.nextInt(targetView.getWidth() - DpUtil.dp2px(24));
                    int rangeY = random.nextInt(targetView.getHeight() - DpUtil.dp2px(24));
                    final int finalIndex = index;
                    moveView.animate().translationXBy(des_x + rangeX).translationYBy(des_y + rangeY).setDuration(500).setInterpolator(new AccelerateInterpolator()).setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(@NonNull Animator animation) {
                            // The chip was set to GONE by the losing sweep and has to reappear for
                            // this move.
                            moveView.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationEnd(@NonNull Animator animation) {
                            if (gamemusic && finalIndex == chipViews.size() - 1) {
                                mSoundPool.play(soundID.get(1), 1, 1, 0, 0, 1);
                            }
                            // Runs for every chip that lands, so the betting record reloads once
                            // per moved chip.
                            onMoneyChange(balance);
                        }

                        @Override
                        public void onAnimationCancel(@NonNull Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(@NonNull Animator animation) {

                        }
                    }).start();
                } catch (Exception e) {

                }
            }
            index++;
        }
    }

    /**
     * Called when the game panel is shown or hidden. On show it rebuilds the areas from mData and
     * deals the cards at once if none are on the table. Errors after updateDestInfo are swallowed.
     */
    @Override
    public void showView(boolean onShow) {
        if (onShow) {
            updateDestInfo();
        }
        try {
            if (onShow && licensingList.isEmpty() && onShow) {
                onLicensingNoAnimate();
            }
            onLoadHistroy();
        } catch (Exception e) {

        }
    }

    /**
     * After the base balance update, reloads the first page of the betting record so that it
     * matches the new balance.
     */
    @Override
    public void onMoneyChange(String moneyStr) {
        super.onMoneyChange(moneyStr);
        getBettingRecord(1);
    }


    /**
     * Fills the 28 areas from mData's ways array. Each group sets titles, payouts and option beans
     * for its own borders, records the display names in waysLanguageMap, and rebuilds chips and
     * order entries for bets already placed this round.
     */
    private void updateDestInfo() {
        setReBetStatus(true);
        JSONArray ways = mData.getJSONArray("ways");
        for (int i = 0; i < ways.size(); i++) {
            JSONObject jsItem = ways.getJSONObject(i);
            String jsName = jsItem.getString("name");
            JSONArray jsOptions = jsItem.getJSONArray("options");
            // The side-win group (猜胜负) fills borders 1 and 2. A title that is neither key keeps
            // the border 1 views set just before.
            if (jsName != null && jsName.equals("猜胜负")) {
                for (int n = 0; n < jsOptions.size(); n++) {
                    JSONObject jsOptionsItem = (JSONObject) jsOptions.get(n);
                    String title = jsOptionsItem.getString("title");
                    String st = jsOptionsItem.getString("st");
                    // This group stores st alone as the display name, while the other groups store
                    // the group's st followed by the option's st.
                    waysLanguageMap.put(title, st);
                    String value = jsOptionsItem.getString("value");
                    String betall = jsOptionsItem.getString("betall");
                    String betmine = jsOptionsItem.getString("betmine");

                    JSONArray betList = jsOptionsItem.getJSONArray("betlist");
                    // The option bean becomes the border's tag, and its amount is overwritten with
                    // each chip's value in turn. Each order entry below is a separately parsed
                    // copy, so entries do not share amounts.
                    final LotteryOptionBean mGetOptionBean = JSON.parseObject(jsOptions.getString(n), LotteryOptionBean.class);
                    TextView betTitle = betTitle1;
                    TextView betRate = betRate1;
                    View betBolder = betBolder1;
                    if (!TextUtils.isEmpty(title)) {
                        switch (title) {
                            case "蓝方胜":
                                betTitle = betTitle1;
                                betRate = betRate1;
                                betBolder = betBolder1;
                                break;
                            case "红方胜":
                                betTitle = betTitle2;
                                betRate = betRate2;
                                betBolder = betBolder2;
                                break;
                        }
                        betTitle.setText(st);
                        betRate.setText("X" + value);
                        betBolder.setTag(mGetOptionBean);
                    }
                    // Only this group has this fallback: an empty betlist with a betmine other
                    // than 0 becomes a single-chip list, so a betmine of 50 gives ["50"].
                    if ((betList == null || betList.isEmpty()) && (!TextUtils.isEmpty(betmine) && !betmine.equals("0"))) {
                        betList = JSON.parseArray("[\"" + betmine + "\"]");
                    }
                    if (betList != null) {
                        for (Object chipCount : betList) {
                            GameChipBean chipBean = new GameChipBean();
                            chipBean.setAmount(Integer.valueOf(chipCount.toString()));
                            chipBean.setArea(title);
                            // The sound flag is true only when the list has exactly one entry, so
                            // restoring several chips plays no add-chip sound.
                            onAddChipToOrderedArea(chipBean, betList.size() - 1 == 0);
                            // betOrderList gathers one order bean per chip under the border's view
                            // id. Chips of 10 and 20 on one area leave a list of two beans with
                            // amounts 10 and 20.
                            ArrayList<LotteryOptionBean> mGetmOptionBeanList = betOrderList.get(betBolder.getId());
                            if (mGetmOptionBeanList == null) {
                                mGetmOptionBeanList = new ArrayList<>();
                            }
                            mGetOptionBean.setAmount(Integer.valueOf(chipCount.toString()));
                            LotteryOptionBean orderBean = JSON.parseObject(jsOptions.getString(n), LotteryOptionBean.class);
                            orderBean.setAmount(Integer.valueOf(chipCount.toString()));
                            mGetmOptionBeanList.add(orderBean);
                            betOrderList.put(betBolder.getId(), mGetmOptionBeanList);
                            // The border shows its selected state, but the cancel and confirm
                            // buttons are hidden, because these orders are already placed rather
                            // than waiting for confirmation.
                            setupConfirmView(makeConfirmView(betBolder)); //设置选中状态
                            ivConfirmCancel.setVisibility(View.INVISIBLE);
                            ivConfirmSure.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            } else if (jsName != null && jsName.equals("牌1VS牌5")) {
                for (int n = 0; n < jsOptions.size(); n++) {
                    JSONObject jsOptionsItem = (JSONObject) jsOptions.get(n);
                    String title = jsOptionsItem.getString("title");
                    String st = jsOptionsItem.getString("st");
                    String stParent = jsItem.getString("st");
                    String value = jsOptionsItem.getString("value");
                    String betall = jsOptionsItem.getString("betall");
                    String betmine = jsOptionsItem.getString("betmine");

                    JSONArray betList = jsOptionsItem.getJSONArray("betlist");
                    final LotteryOptionBean mGetOptionBean = JSON.parseObject(jsOptions.getString(n), LotteryOptionBean.class);
                    // The display name is the group's st joined to the option's st, and
                    // onStartAward looks it up by title.
                    waysLanguageMap.put(title, stParent + st);
                    TextView betTitle = betTitle3;
                    TextView betRate = betRate3;
                    View betBolder = betBolder3;
                    if (!TextUtils.isEmpty(title)) {
                        switch (title) {
                            case "龙":
                                betTitle = betTitle3;
                                betRate = betRate3;
                                betBolder = betBolder3;
                                break;
                            case "虎":
                                betTitle = betTitle4;
                                betRate = betRate4;
                                betBolder = betBolder4;
                                break;
                        }
                        betTitle.setText(st);
                        betRate.setText("X" + value);
                        betBolder.setTag(mGetOptionBean);
                    }
                    if (betList != null) {
                        for (Object chipCount : betList) {
                            GameChipBean chipBean = new GameChipBean();
                            chipBean.setAmount(Integer.valueOf(chipCount.toString()));
                            chipBean.setArea(title);
                            onAddChipToOrderedArea(chipBean, betList.size() - 1 == 0);
                            ArrayList<LotteryOptionBean> mGetmOptionBeanList = betOrderList.get(betBolder.getId());
                            if (mGetmOptionBeanList == null) {
                                mGetmOptionBeanList = new ArrayList<>();
                            }
                            mGetOptionBean.setAmount(Integer.valueOf(chipCount.toString()));
                            LotteryOptionBean orderBean = JSON.parseObject(jsOptions.getString(n), LotteryOptionBean.class);
                            orderBean.setAmount(Integer.valueOf(chipCount.toString()));
                            mGetmOptionBeanList.add(orderBean);
                            betOrderList.put(betBolder.getId(), mGetmOptionBeanList);
                            setupConfirmView(makeConfirmView(betBolder)); //设置选中状态
                            ivConfirmCancel.setVisibility(View.INVISIBLE);
                            ivConfirmSure.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            } else if (jsName != null && jsName.equals("猜蓝方牛")) {
                tvLFN.setText(jsName);
                for (int n = 0; n < jsOptions.size(); n++) {
                    JSONObject jsOptionsItem = (JSONObject) jsOptions.get(n);
                    String title = jsOptionsItem.getString("title");
                    String st = jsOptionsItem.getString("st");
                    String stParent = jsItem.getString("st");
                    String value = jsOptionsItem.getString("value");
                    String betall = jsOptionsItem.getString("betall");
                    String betmine = jsOptionsItem.getString("betmine");

                    JSONArray betList = jsOptionsItem.getJSONArray("betlist");
                    final LotteryOptionBean mGetOptionBean = JSON.parseObject(jsOptions.getString(n), LotteryOptionBean.class);
                    waysLanguageMap.put(title, stParent + st);
                    TextView betTitle = betTitle3;
                    TextView betRate = betRate3;
                    View betBolder = betBolder3;
                    if (!TextUtils.isEmpty(title)) {
                        switch (title) {
                            case "蓝方_无牛":
                                betTitle = betTitle5;
                                betRate = betRate5;
                                betBolder = betBolder5;
                                break;
                            case "蓝方_牛一":
                                betTitle = betTitle6;
                                betRate = betRate6;
                                betBolder = betBolder6;
                                break;
                            case "蓝方_牛二":
                                betTitle = betTitle7;
                                betRate = betRate7;
                                betBolder = betBolder7;
                                break;
                            case "蓝方_牛三":
                                betTitle = betTitle8;
                                betRate = betRate8;
                                betBolder = betBolder8;
                                break;
                            case "蓝方_牛四":
                                betTitle = betTitle9;
                                betRate = betRate9;
                                betBolder = betBolder9;
                                break;
                            case "蓝方_牛五":
                                betTitle = betTitle10;
                                betRate = betRate10;
                                betBolder = betBolder10;
                                break;
                            case "蓝方_牛六":
                                betTitle = betTitle11;
                                betRate = betRate11;
                                betBolder = betBolder11;
                                break;
                            case "蓝方_牛七":
                                betTitle = betTitle12;
                                betRate = betRate12;
                                betBolder = betBolder12;
                                break;
                            case "蓝方_牛八":
                                betTitle = betTitle13;
                                betRate = betRate13;
                                betBolder = betBolder13;
                                break;
                            case "蓝方_牛九":
                                betTitle = betTitle14;
                                betRate = betRate14;
                                betBolder = betBolder14;
                                break;
                            case "蓝方_牛牛":
                                betTitle = betTitle15;
                                betRate = betRate15;
                                betBolder = betBolder15;
                                break;
                            case "蓝方_花色牛":
                                betTitle = betTitle16;
                                betRate = betRate16;
                                betBolder = betBolder16;
                                break;
                        }
                        betTitle.setText(st);
                        betRate.setText("X" + value);
                        betBolder.setTag(mGetOptionBean);
                    }
                    if (betList != null) {
                        for (Object chipCount : betList) {
                            GameChipBean chipBean = new GameChipBean();
                            chipBean.setAmount(Integer.valueOf(chipCount.toString()));
                            chipBean.setArea(title);
                            onAddChipToOrderedArea(chipBean, betList.size() - 1 == 0);
                            ArrayList<LotteryOptionBean> mGetmOptionBeanList = betOrderList.get(betBolder.getId());
                            if (mGetmOptionBeanList == null) {
                                mGetmOptionBeanList = new ArrayList<>();
                            }
                            mGetOptionBean.setAmount(Integer.valueOf(chipCount.toString()));
                            LotteryOptionBean orderBean = JSON.parseObject(jsOptions.getString(n), LotteryOptionBean.class);
                            orderBean.setAmount(Integer.valueOf(chipCount.toString()));
                            mGetmOptionBeanList.add(orderBean);
                            betOrderList.put(betBolder.getId(), mGetmOptionBeanList);
                            setupConfirmView(makeConfirmView(betBolder)); //设置选中状态
                            ivConfirmCancel.setVisibility(View.INVISIBLE);
                            ivConfirmSure.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            } else if (jsName != null && jsName.equals("猜红方牛")) {
                tvHFN.setText(jsName);
                for (int n = 0; n < jsOptions.size(); n++) {
                    JSONObject jsOptionsItem = (JSONObject) jsOptions.get(n);
                    String title = jsOptionsItem.getString("title");
                    String st = jsOptionsItem.getString("st");
                    String stParent = jsItem.getString("st");
                    String value = jsOptionsItem.getString("value");
                    String betall = jsOptionsItem.getString("betall");
                    String betmine = jsOptionsItem.getString("betmine");

                    JSONArray betList = jsOptionsItem.getJSONArray("betlist");
                    final LotteryOptionBean mGetOptionBean = JSON.parseObject(jsOptions.getString(n), LotteryOptionBean.class);
                    waysLanguageMap.put(title, stParent + st);
                    TextView betTitle = betTitle17;
                    TextView betRate = betRate17;
                    View betBolder = betBolder17;
                    if (!TextUtils.isEmpty(title)) {
                        switch (title) {
                            case "红方_无牛":
                                betTitle = betTitle17;
                                betRate = betRate17;
                                betBolder = betBolder17;
                                break;
                            case "红方_牛一":
                                betTitle = betTitle18;
                                betRate = betRate18;
                                betBolder = betBolder18;
                                break;
                            case "红方_牛二":
                                betTitle = betTitle19;
                                betRate = betRate19;
                                betBolder = betBolder19;
                                break;
                            case "红方_牛三":
                                betTitle = betTitle20;
                                betRate = betRate20;
                                betBolder = betBolder20;
                                break;
                            case "红方_牛四":
                                betTitle = betTitle21;
                                betRate = betRate21;
                                betBolder = betBolder21;
                                break;
                            case "红方_牛五":
                                betTitle = betTitle22;
                                betRate = betRate22;
                                betBolder = betBolder22;
                                break;
                            case "红方_牛六":
                                betTitle = betTitle23;
                                betRate = betRate23;
                                betBolder = betBolder23;
                                break;
                            case "红方_牛七":
                                betTitle = betTitle24;
                                betRate = betRate24;
                                betBolder = betBolder24;
                                break;
                            case "红方_牛八":
                                betTitle = betTitle25;
                                betRate = betRate25;
                                betBolder = betBolder25;
                                break;
                            case "红方_牛九":
                                betTitle = betTitle26;
                                betRate = betRate26;
                                betBolder = betBolder26;
                                break;
                            case "红方_牛牛":
                                betTitle = betTitle27;
                                betRate = betRate27;
                                betBolder = betBolder27;
                                break;
                            case "红方_花色牛":
                                betTitle = betTitle28;
                                betRate = betRate28;
                                betBolder = betBolder28;
                                break;
                        }
                        betTitle.setText(st);
                        betRate.setText("X" + value);
                        betBolder.setTag(mGetOptionBean);
                    }
                    if (betList != null) {
                        for (Object chipCount : betList) {
                            GameChipBean chipBean = new GameChipBean();
                            chipBean.setAmount(Integer.valueOf(chipCount.toString()));
                            chipBean.setArea(title);
                            onAddChipToOrderedArea(chipBean, betList.size() - 1 == 0);
                            ArrayList<LotteryOptionBean> mGetmOptionBeanList = betOrderList.get(betBolder.getId());
                            if (mGetmOptionBeanList == null) {
                                mGetmOptionBeanList = new ArrayList<>();
                            }
                            mGetOptionBean.setAmount(Integer.valueOf(chipCount.toString()));
                            LotteryOptionBean orderBean = JSON.parseObject(jsOptions.getString(n), LotteryOptionBean.class);
                            orderBean.setAmount(Integer.valueOf(chipCount.toString()));
                            mGetmOptionBeanList.add(orderBean);
                            betOrderList.put(betBolder.getId(), mGetmOptionBeanList);
                            setupConfirmView(makeConfirmView(betBolder)); //设置选中状态
                            ivConfirmCancel.setVisibility(View.INVISIBLE);
                            ivConfirmSure.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            }
        }

    }


    /**
     * Moves the round between states and starts the screen work for each new state. Setting the
     * current state again does nothing, so a repeated status from the server does not redeal or
     * replay the opening.
     */
    @Override
    public void setGameStatus(int status) {
        if (status == gameStatus) {
            return;
        }
        // A close (2) that arrives during opening (3) is ignored, so a late close cannot clear the
        // bets while the result is being shown.
        if (status == 2 && gameStatus == 3) {
            return;
        }
        gameStatus = status;
        switch (gameStatus) {
            // Betting opens: the cards are dealt, the countdown tips give way to the start tips,
            // and rebet is allowed again.
            case 0:
                onLicensing();
                loToStartGameTips.setVisibility(View.GONE);
                loStartGameTips.setVisibility(View.VISIBLE);
                setReBetStatus(true);
                break;
            // Betting closes: rebet is switched off and onBetClear runs before the tips are
            // hidden.
            case 2:
                setReBetStatus(false);
                onBetClear();
                loStartGameTips.setVisibility(View.GONE);
                break;
            // Opening starts: the rebet flags are cleared, the opening sound plays, and the cards
            // flip.
            case 3:
                // 开奖
                setReBetStatus(false);
                betAgain = false;
                betClear = false;
                loStartGameTips.setVisibility(View.GONE);
                if (gamemusic) {
                    mSoundPool.play(soundID.get(5), 1, 1, 0, 0, 1);
                }
                onLicensingOpen();
                if (mHandler != null) {
                    // The 2500 ms delay lets the flips finish before the reveal. With five cards a
                    // side, the last flip starts at 600 ms and ends at 900 ms.
                    mHandler.sendEmptyMessageDelayed(MESSAGE_WHAT_SHOWNIU, 2500);
                }
                break;
            // After the result: the cards fly off, the coin display takes the new balance, and a
            // four-second countdown runs before the next round. clearAllConfirm and
            // loadData(false) run as soon as the countdown starts.
            case 4:
                setReBetStatus(false);
                removeLicensing();
                loStartGameTips.setVisibility(View.GONE);
                setCoin(balance);
                loToStartGameTips.setVisibility(View.VISIBLE);
                tvToStartGameCountDown.setText("4");
                CommonUtil.startShakeByPropertyAnim(tvToStartGameCountDown, 0.6f, 1.0f, 16, 2000, 1);
                ValueAnimator countDownAnim = ValueAnimator.ofInt(4, 0);
                // A null interpolator makes the animation linear, so the number drops by one each
                // second from 4 to 0.
                countDownAnim.setInterpolator(null);
                countDownAnim.setDuration(4000);
                countDownAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(@NonNull ValueAnimator animation) {
                        // The number shown is read from the animator on each frame.
                        int value = (int) animation.getAnimatedValue();
                        tvToStartGameCountDown.setText(value + "");
                        // At the end of the countdown it reloads data, clears the flags that hold
                        // back incoming bets and results, and reopens betting.
                        if (value == 0 && animation.getAnimatedFraction() >= 1f) {
                            loadData(false);
                            isFinance = false;
                            isOpening = false;
                            setGameStatus(0);
                        }
                    }
                });
                countDownAnim.start();
                clearAllConfirm();
                loadData(false);
                break;
        }
    }

}
