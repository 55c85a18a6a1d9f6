/*
 * Runs an eighteen-area chip-betting table for one lottery type. It binds the area views, restores
 * the user's existing bets from the round data, animates chips into areas and plays the draw,
 * payout and reset sequence. Server events arrive through onLotteryBetCach and onOpenAward, and
 * updateTimeUI is polled for the countdown; a WeakRefHandler callback then runs the payout as
 * messages 4, 5 and 3, each one second after the last. Every area is named by a string key such as
 * "冠軍_大" that each switch maps to the same index among the betBolder, loBet, betTitle and betRate
 * views. Shared state is kept in view tags (chip counts on loBet views, area keys on chip views),
 * in the chipViews list and in the isOpening and isFinance flags, which only the countdown in
 * setGameStatus(4) clears.
 */
package com.albetix.phone.activity;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hjq.toast.ToastUtils;
import com.albetix.phone.AppConfig;
import com.albetix.phone.R;
import com.albetix.phone.bean.GameChipBean;
import com.albetix.phone.bean.LotteryOptionBean;
import com.albetix.phone.bean.LotteryResBean;
import com.albetix.phone.bean.ViewBgBean;
import com.albetix.phone.custom.GameSCResultView;
import com.albetix.phone.custom.WeakRefHandler;
import com.albetix.phone.dialog.BettingConfirmFragment;
import com.albetix.phone.utils.CommonUtil;
import com.albetix.phone.utils.DpUtil;
import com.albetix.phone.utils.WordUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * Relies on fields and hooks inherited from CenterLotteryBaseActivity, such as mSoundPool,
 * soundID, chipViews, bets, gameStatus, mHandler and the loGameRoot, loGu, vPlayer and tvReBet
 * views, none of which are declared here.
 */
public class CenterLotteryActivitySC extends CenterLotteryBaseActivity {

    /**
     * Tappable bet areas, where index N pairs with loBetN, betTitleN and betRateN. Keys map as
     * 冠军_大→1, 冠军_小→2, 冠军_单→3, 冠军_双→4, 冠军_大单→5, 冠军_大双→6, 冠军_小单→7, 冠军_小双→8, 冠军_1 to 冠军_9→9 to 17 and
     * 冠军_10→18. Each area's tag holds the LotteryOptionBean set in updateDestInfo.
     */
    private LinearLayout betBolder1;
    private LinearLayout betBolder2;
    private LinearLayout betBolder3;
    private LinearLayout betBolder4;
    private LinearLayout betBolder5;
    private LinearLayout betBolder6;
    private LinearLayout betBolder7;
    private LinearLayout betBolder8;
    private LinearLayout betBolder9;
    private LinearLayout betBolder10;
    private LinearLayout betBolder11;
    private LinearLayout betBolder12;
    private LinearLayout betBolder13;
    private LinearLayout betBolder14;
    private LinearLayout betBolder15;
    private LinearLayout betBolder16;
    private LinearLayout betBolder17;
    private LinearLayout betBolder18;
    /**
     * Drop zones that chips animate into. Each tag is an Integer count of landed chips:
     * addChipView raises it when a flight ends, closeAndReadyToBegain and onBetClear set it to 0,
     * and onWinnerChipsToWinArea sends no payout chip to a zone whose count is 0.
     */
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
    /**
     * Area labels, filled with the option's st text in updateDestInfo.
     */
    private TextView betTitle1;
    private TextView betTitle2;
    private TextView betTitle3;
    private TextView betTitle4;
    private TextView betTitle5;
    private TextView betTitle6;
    private TextView betTitle7;
    private TextView betTitle8;
    private TextView betTitle9;
    private TextView betTitle10;
    private TextView betTitle11;
    private TextView betTitle12;
    private TextView betTitle13;
    private TextView betTitle14;
    private TextView betTitle15;
    private TextView betTitle16;
    private TextView betTitle17;
    private TextView betTitle18;
    /**
     * Payout-rate labels, shown as "X" followed by the option's value, so a value of 1.98 displays
     * as X1.98.
     */
    private TextView betRate1;
    private TextView betRate2;
    private TextView betRate3;
    private TextView betRate4;
    private TextView betRate5;
    private TextView betRate6;
    private TextView betRate7;
    private TextView betRate8;
    private TextView betRate9;
    private TextView betRate10;
    private TextView betRate11;
    private TextView betRate12;
    private TextView betRate13;
    private TextView betRate14;
    private TextView betRate15;
    private TextView betRate16;
    private TextView betRate17;
    private TextView betRate18;
    /**
     * Plays the draw animation: onLast3Second starts its loop, and onOpenAward hands it the result
     * and waits for its finish callback.
     */
    private GameSCResultView vResultShow;//结果显示
    private RecyclerView mLastResultView;//上期记录
    private BaseQuickAdapter mTipsResultListAdapter;//开奖结果listadapter
    private BaseQuickAdapter lastOpenResultListAdapter;//上期记录listadapter
    private RecyclerView rcLastResultTips;//开奖结果

    /**
     * Set when a draw result is accepted and cleared only when the status 4 countdown ends. While
     * it is true, onOpenAward ignores further results and onLotteryBetCach reposts incoming bets
     * instead of drawing chips.
     */
    private boolean isOpening = false;//是否开奖
    /**
     * Wall-clock time in ms of the last add-chip sound, used by playAddChipMusic to allow one
     * sound per 300 ms.
     */
    long lastPlayAddChipTime = 0;
    /**
     * 封盘前最后几秒的动画是否已开始
     */
    boolean last3  = false;
    /**
     * Stored into the inherited typeSelect by main.
     */
    public final static int TYPESELECT_DX  = 1;
    public final static int TYPESELECT_DS  = 2;  // 单双

    /**
     * SoundPool stream id stopped when the status becomes 3 or 4; it starts at 0.
     */
    int shaiziMusic = 0;
    /**
     * Maps 1 to 9 to their number images; any other value, including 0, falls through to the
     * number0 image.
     */
    @Override
    public int getNumberResID(Integer value) {
        int num = R.mipmap.ic_gamessc_number0;
        switch (value) {
            case 1:
                num = R.mipmap.ic_gamessc_number1;
                break;
            case 2:
                num = R.mipmap.ic_gamessc_number2;
                break;
            case 3:
                num = R.mipmap.ic_gamessc_number3;
                break;
            case 4:
                num = R.mipmap.ic_gamessc_number4;
                break;
            case 5:
                num = R.mipmap.ic_gamessc_number5;
                break;
            case 6:
                num = R.mipmap.ic_gamessc_number6;
                break;
            case 7:
                num = R.mipmap.ic_gamessc_number7;
                break;
            case 8:
                num = R.mipmap.ic_gamessc_number8;
                break;
            case 9:
                num = R.mipmap.ic_gamessc_number9;
                break;
        }
        return num;
    }

    /**
     * Layout holding all eighteen betBolder, loBet, betTitle and betRate ids looked up in main.
     */
    @Override
    public int getLayoutId() {

        return R.layout.activity_centerlotterysc;
    }


    /**
     * Loads four sounds under soundID keys 1 to 4: add chip, close chip, the race sound and the
     * opening sound. Later play calls look sounds up by these keys, and the pool allows 4 streams
     * at once. Any exception during setup is swallowed, which keeps only the entries added before
     * the failure.
     */
    @Override
    public void initMusic() {
        try{
            mSoundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 5);

            soundID.put(1, mSoundPool.load(mContext, R.raw.game_addchip, 1));
            soundID.put(2, mSoundPool.load(mContext, R.raw.game_closechip, 1));
            soundID.put(3, mSoundPool.load(mContext, R.raw.game_sc, 1));
            soundID.put(4, mSoundPool.load(mContext, R.raw.game_opening, 1));
        }catch (Exception e){}
    }

    /**
     * Runs super.main first, then builds the message handler and binds all eighteen areas. It then
     * sets up both result lists and the history taps, and ends by loading the round with
     * loadData(true), so every view lookup precedes the first data binding.
     */
    @Override
    public void main() {
        super.main();
        typeSelect = TYPESELECT_DX;
        // Message codes are handled as follows: 1 flies a chip from vPlayer, 2 is passed to
        // onLotteryBet, and 3 resets the table. Code 4 sends pooled losing chips to winning areas
        // and schedules 5, and 5 sends every chip to the player or the rebet button. onStartAward
        // starts the 4, 5, 3 chain.
        mCallback = new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        GameChipBean bean = (GameChipBean) msg.obj;
                        onChipStart(bean);
                        break;
                    case 2:
                        JSONObject bmsg = (JSONObject) msg.obj;
                        onLotteryBet(bmsg);
                        break;
                    case 3:
                        closeAndReadyToBegain();
                        break;
                    case 4:
                        ArrayList<String> ds = (ArrayList<String>) msg.obj;
                        onWinnerChipsToWinArea(ds);
                        if (mHandler != null) {
                            // The one-second gap lets the 500 ms area flights started by case 4
                            // finish before the final sweep gathers the chips.
                            mHandler.sendEmptyMessageDelayed(5, 1000);
                        }
                        break;
                    case 5:
                        onWinnerChips();
                        break;
                }
                return true;
            }
        };
        // Every delayed step in this class goes through this handler, and each send is guarded by
        // a null check on it.
        mHandler = new WeakRefHandler(mCallback);

        tvReBet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes a clone because onLotteryRebet clears this.bets before it iterates its
                // argument. Passing bets itself would iterate an emptied list.
                onLotteryRebet((List<GameChipBean>) bets.clone());
            }
        });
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

        // Taps on an area go to the activity's own click listener.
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

        vResultShow = findViewById(R.id.vResultShow);
        rcLastResultTips = findViewById(R.id.rcLastResultTips);
        // Horizontal strip of large balls for the latest draw; onStartAward fills it with a single
        // item.
        rcLastResultTips.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        mTipsResultListAdapter = getLastOpenResultListAdapterBig(R.layout.item_centerlottery_kjzl_sc_big);
        rcLastResultTips.setAdapter(mTipsResultListAdapter);
        mLastResultView = findViewById(R.id.lastRecyclerView);

        // Smaller horizontal list of the previous draw, filled from lastResult in showView and
        // from each new draw in onStartAward.
        mLastResultView.setLayoutManager(new LinearLayoutManager(this.mContext, LinearLayoutManager.HORIZONTAL, false));
        lastOpenResultListAdapter = getLastOpenResultListAdapter(R.layout.item_centerlottery_kjzl_sc);
        mLastResultView.setAdapter(lastOpenResultListAdapter);

        // The history panel, a tap on a row of the small list and any touch release on that list
        // all open HistoryBet.
        findViewById(R.id.loGameHistorys).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HistoryBet();
            }
        });
        if (lastOpenResultListAdapter != null) {
            lastOpenResultListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    HistoryBet();
                }
            });
        }
        if (mLastResultView != null) {
            mLastResultView.setOnTouchListener((v, event) -> onLastResultTouch(v, event));
        }
        // A sealing time of 0 makes updateTimeUI start the final animation when 3 to 0 seconds
        // remain, and reset its flag once the remaining time goes negative.
        mSealingTim = 0;
        loadData(true);
    }

    /**
     * Opens the history on finger release and consumes only that event, so down and move events
     * still reach the list and it can scroll.
     */
    private boolean onLastResultTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            HistoryBet();
            return true;
        }
        return false;
    }

    /**
     * Renders one draw as ten balls. The comma-separated open_result needs at least 10 entries,
     * and the item layout needs TextViews tagged tvBall0 to tvBall9. Each value from 1 to 10 gets
     * its own background and any other string gets the icon_sc_11 one. For example, "3,10,..."
     * gives ball 0 the text 3 on the icon_sc_3 image and ball 1 the text 10 on icon_sc_10.
     */
    public BaseQuickAdapter getLastOpenResultListAdapter(int resLayout) {
        return new BaseQuickAdapter<LotteryResBean, BaseViewHolder>(resLayout) {
            @Override
            public void convert(BaseViewHolder helper, LotteryResBean item) {
                String[] split = item.getOpen_result().split(",");
                for (int index = 0; index < 10; index++) {
                    int res;
                    switch (split[index]) {
                        case "1":
                            res = R.mipmap.icon_sc_1;
                            break;
                        case "2":
                            res = R.mipmap.icon_sc_2;
                            break;
                        case "3":
                            res = R.mipmap.icon_sc_3;
                            break;
                        case "4":
                            res = R.mipmap.icon_sc_4;
                            break;
                        case "5":
                            res = R.mipmap.icon_sc_5;
                            break;
                        case "6":
                            res = R.drawable.icon_sc_6;
                            break;
                        case "7":
                            res = R.mipmap.icon_sc_7;
                            break;
                        case "8":
                            res = R.mipmap.icon_sc_8;
                            break;
                        case "9":
                            res = R.mipmap.icon_sc_9;
                            break;
                        case "10":
                            res = R.mipmap.icon_sc_10;
                            break;
                        default:
                            res = R.mipmap.icon_sc_11;
                            break;
                    }
                    TextView tvBall = (TextView) helper.itemView.findViewWithTag("tvBall" + index);
                    tvBall.setText(split[index]);
                    tvBall.setBackgroundResource(res);
                }
            }
        };
    }

    /**
     * Same binding as getLastOpenResultListAdapter, paired with the large item layout for the tips
     * strip.
     */
    public BaseQuickAdapter getLastOpenResultListAdapterBig(int resLayout) {
        return new BaseQuickAdapter<LotteryResBean, BaseViewHolder>(resLayout) {
            @Override
            public void convert(BaseViewHolder helper, LotteryResBean item) {
                String[] split = item.getOpen_result().split(",");
                for (int index = 0; index < 10; index++) {
                    int res;
                    switch (split[index]) {
                        case "1":
                            res = R.mipmap.icon_sc_1;
                            break;
                        case "2":
                            res = R.mipmap.icon_sc_2;
                            break;
                        case "3":
                            res = R.mipmap.icon_sc_3;
                            break;
                        case "4":
                            res = R.mipmap.icon_sc_4;
                            break;
                        case "5":
                            res = R.mipmap.icon_sc_5;
                            break;
                        case "6":
                            res = R.drawable.icon_sc_6;
                            break;
                        case "7":
                            res = R.mipmap.icon_sc_7;
                            break;
                        case "8":
                            res = R.mipmap.icon_sc_8;
                            break;
                        case "9":
                            res = R.mipmap.icon_sc_9;
                            break;
                        case "10":
                            res = R.mipmap.icon_sc_10;
                            break;
                        default:
                            res = R.mipmap.icon_sc_11;
                            break;
                    }
                    TextView tvBall = (TextView) helper.itemView.findViewWithTag("tvBall" + index);
                    tvBall.setText(split[index]);
                    tvBall.setBackgroundResource(res);
                }
            }
        };
    }


    /**
     * Converts a coin amount through AppConfig's local-money exchange, and returns the input
     * unchanged if that call throws.
     */
    private String getCoin(String coin) {
        try {
            return AppConfig.getInstance().exchangeLocalMoney(coin, false);
        } catch (Exception e) {
            return coin;
        }
    }

    /**
     * Adds a 24 dp chip to loGameRoot at startView's position and animates it to a random spot
     * inside endView. The chip is tagged with its area key, and when it lands endView's chip count
     * goes up by one. A duration of 0 places it at once, which is how restored bets are shown;
     * only animated chips are also added to chipViewsPreOrder.
     */
    public void addChipView(View startView, View endView, GameChipBean bean, boolean endMusic, long duration) {
        int lo[] = new int[2];
        endView.getLocationOnScreen(lo);
        int lostart[] = new int[2];
        startView.getLocationOnScreen(lostart);
        // Screen offset from start to end. The vertical part is then corrected by loGameRoot's
        // top, the top of loGameRoot's grandparent and that grandparent's scrollY, so the
        // translation matches the scrolled content.
        float xx = lo[0] - lostart[0];
        View scrollParent = (View) loGameRoot.getParent().getParent();
        float yy = lo[1] - lostart[1] - loGameRoot.getTop() - scrollParent.getTop() + scrollParent.getScrollY();
        Random random = new Random();
        View chip = makeChipLayout(bean);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DpUtil.dp2px(24), DpUtil.dp2px(24));
        // The margins copy startView's own top and left, so the chip begins where startView sits
        // within its parent.
        params.topMargin = startView.getTop();
        params.leftMargin = startView.getLeft();
        chip.setLayoutParams(params);
        loGameRoot.addView(chip);
        // onChipPutTheFailed later matches chips to a losing area by this area-key tag, and every
        // payout step walks chipViews.
        chip.setTag(bean.getArea());
        chipViews.add(chip);
        if (duration != 0) {
            chipViewsPreOrder.add(chip);
        }
        try {
            // The random landing offset keeps the whole chip inside endView. With a 100 px wide
            // area and a 48 px chip (24 dp at density 2), sx falls between 0 and 51. If endView is
            // no larger than the chip, nextInt throws and the catch swallows it, so the chip stays
            // at its start with no count increase and no sound.
            int sx = random.nextInt(endView.getWidth() - DpUtil.dp2px(24));
            int sy = random.nextInt(endView.getHeight() - DpUtil.dp2px(24));
            chip.animate().translationX(xx + sx).translationY(yy + sy).setDuration(duration)
                    .setInterpolator(new AccelerateInterpolator()).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    // A false endMusic keeps a restored chip silent; playAddChipMusic throttles
                    // the chips that do ask for sound.
                    if (gamemusic && endMusic) {
                        playAddChipMusic();
                    }
                    //区域内的筹码数量
                    Integer tag = (Integer) endView.getTag();
                    // A null tag counts as 0, so the first chip that lands in a zone sets its
                    // count to 1.
                    endView.setTag((tag == null ? 0 : tag) + 1);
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
     * Last step of the payout chain (message 3). It sets every area's chip count to zero, gives
     * all eighteen areas their default background again and empties chipViews, then closes the box
     * animation. The chip views themselves are removed from their parent by onWinnerChips when
     * their flights end.
     */
    @Override
    public void closeAndReadyToBegain() {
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


        // Emptying the list here means the next round's walks over chipViews see only that round's
        // chips.
        chipViews.clear();
        closeShaiguBoxAnimation();
    }

    /**
     * Replays a list of earlier bets by passing each matching area and amount to onBetClick, and
     * only while gameStatus is 0. An unrecognised area key hands the whole list to
     * onLotteryReBetFromOldVersionDialog and stops. Any items earlier in the list have already
     * gone through onBetClick at that point.
     */
    @Override
    public void onLotteryRebet(List<GameChipBean> bets) {
        if (gameStatus != 0) {
            return;
        }
        betAgain = true;
        // this.bets is emptied before the loop, so the argument must be a separate list, as the
        // tvReBet click ensures.
        this.bets.clear();
        for (GameChipBean it : bets) {
            View onCilck = null;
            switch (it.getArea()) {
                case "冠军_10":
                    onCilck = betBolder18;
                    break;
                case "冠军_大单":
                    onCilck = betBolder5;
                    break;
                case "冠军_大双":
                    onCilck = betBolder6;
                    break;
                case "冠军_小单":
                    onCilck = betBolder7;
                    break;
                case "冠军_小双":
                    onCilck = betBolder8;
                    break;
                case "冠军_1":
                    onCilck = betBolder9;
                    break;
                case "冠军_2":
                    onCilck = betBolder10;
                    break;
                case "冠军_3":
                    onCilck = betBolder11;
                    break;
                case "冠军_4":
                    onCilck = betBolder12;
                    break;
                case "冠军_5":
                    onCilck = betBolder13;
                    break;
                case "冠军_6":
                    onCilck = betBolder14;
                    break;
                case "冠军_7":
                    onCilck = betBolder15;
                    break;
                case "冠军_8":
                    onCilck = betBolder16;
                    break;
                case "冠军_9":
                    onCilck = betBolder17;
                    break;
                case "冠军_单":
                    onCilck = betBolder3;
                    break;
                case "冠军_双":
                    onCilck = betBolder4;
                    break;
                case "冠军_大":
                    onCilck = betBolder1;
                    break;
                case "冠军_小":
                    onCilck = betBolder2;
                    break;
                default:
                    onLotteryReBetFromOldVersionDialog(bets);
                    return;
            }
            onBetClick(onCilck, it.getAmount());
        }
    }

    /**
     * Shows the betting confirmation dialog for a list of bets. Each bet becomes one option whose
     * title and st are both the area key, and the amount comes from the bet at the same index.
     */
    @Override
    public void onLotteryReBetFromOldVersionDialog(List<GameChipBean> bets) {
        List<LotteryOptionBean> list = new ArrayList<>();
        for (GameChipBean it : bets) {
            LotteryOptionBean option = new LotteryOptionBean();
            option.setTitle(it.getArea());
            option.setSt(it.getArea());
            list.add(option);
        }
        // Uses the fragment manager of the hosting live activity when mContext is a
        // LiveAudienceActivity or a LiveAnchorActivity, and this activity's own manager otherwise.
        FragmentManager fm = getSupportFragmentManager();
        if (mContext instanceof LiveAudienceActivity) {
            fm = ((LiveAudienceActivity) mContext).getSupportFragmentManager();
        } else if (mContext instanceof LiveAnchorActivity) {
            fm = ((LiveAnchorActivity) mContext).getSupportFragmentManager();
        }
        // Reuses the instance held in the field, or one already registered under the
        // BettingConfirm tag, before creating a new one, so repeated rebets reuse one dialog.
        if (bettingConfirmFragment == null) {
            bettingConfirmFragment = (BettingConfirmFragment) fm.findFragmentByTag("BettingConfirm");
            if (bettingConfirmFragment == null) {
                bettingConfirmFragment = new BettingConfirmFragment();
            }
        }
        bettingConfirmFragment.setSubLotteryInterface(CenterLotteryActivitySC.this);
        // An empty bet list shows the selection warning and returns before any dialog data is set.
        if (list.size() == 0) {
            ToastUtils.show(WordUtil.getString(R.string.LobbyBet_selecte_Warning));
            return;
        }
        bettingConfirmFragment.setTitle(mWay);
        bettingConfirmFragment.setTitleSt(mWay);
        //两位的小数位
        String mBalance1 = String.format(Locale.ENGLISH, "%.2f", Float.parseFloat(AppConfig.getInstance().getUserBean().getCoin()) / 10.0);
        bettingConfirmFragment.setBalance(mBalance1);
        ArrayList<Integer> am = new ArrayList<>();
        for (int index = 0; index < list.size(); index++) {
            am.add(bets.get(index).getAmount());
        }
        bettingConfirmFragment.setAmount(am);
        bettingConfirmFragment.setList(list);

        // Adds the fragment through a transaction the first time; once it is added or registered
        // under the tag, safeShow is used instead.
        if (bettingConfirmFragment != null && !bettingConfirmFragment.isAdded() && fm.findFragmentByTag("BettingConfirm") == null) {
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.add(bettingConfirmFragment, "BettingConfirm");
            transaction.commit();
        } else {
            bettingConfirmFragment.safeShow(fm, "BettingConfirm");
        }

}

    /**
     * Draws a chip for an already accepted bet at once (duration 0), from loGu into the area's
     * loBet view. An unknown key lands in loBet1, and isNeedSound is passed on as the
     * landing-sound flag.
     */
    public void onAddChipToOrderedArea(GameChipBean chip, boolean isNeedSound) {
        if (chip == null) return;
        View bet = loBet1;
        switch (chip.getArea()) {
            case "冠军_10":
                bet = loBet18;
                break;
            case "冠军_大单":
                bet = loBet5;
                break;
            case "冠军_大双":
                bet = loBet6;
                break;
            case "冠军_小单":
                bet = loBet7;
                break;
            case "冠军_小双":
                bet = loBet8;
                break;
            case "冠军_1":
                bet = loBet9;
                break;
            case "冠军_2":
                bet = loBet10;
                break;
            case "冠军_3":
                bet = loBet11;
                break;
            case "冠军_4":
                bet = loBet12;
                break;
            case "冠军_5":
                bet = loBet13;
                break;
            case "冠军_6":
                bet = loBet14;
                break;
            case "冠军_7":
                bet = loBet15;
                break;
            case "冠军_8":
                bet = loBet16;
                break;
            case "冠军_9":
                bet = loBet17;
                break;
            case "冠军_单":
                bet = loBet3;
                break;
            case "冠军_双":
                bet = loBet4;
                break;
            case "冠军_大":
                bet = loBet1;
                break;
            case "冠军_小":
                bet = loBet2;
                break;
            default:
                break;
        }
        addChipView(loGu, bet, chip, isNeedSound, 0);
    }


    /**
     * Handler case 1 flies a chip from vPlayer to its area over 500 ms with the landing sound
     * requested. An unknown key defaults to loBet1, and a null bean is ignored.
     */
    private void onChipStart(GameChipBean bean) {
        if (bean == null) return;
        View bet = loBet1;
        switch (bean.getArea()) {
            case "冠军_10":
                bet = loBet18;
                break;
            case "冠军_大单":
                bet = loBet5;
                break;
            case "冠军_大双":
                bet = loBet6;
                break;
            case "冠军_小单":
                bet = loBet7;
                break;
            case "冠军_小双":
                bet = loBet8;
                break;
            case "冠军_1":
                bet = loBet9;
                break;
            case "冠军_2":
                bet = loBet10;
                break;
            case "冠军_3":
                bet = loBet11;
                break;
            case "冠军_4":
                bet = loBet12;
                break;
            case "冠军_5":
                bet = loBet13;
                break;
            case "冠军_6":
                bet = loBet14;
                break;
            case "冠军_7":
                bet = loBet15;
                break;
            case "冠军_8":
                bet = loBet16;
                break;
            case "冠军_9":
                bet = loBet17;
                break;
            case "冠军_单":
                bet = loBet3;
                break;
            case "冠军_双":
                bet = loBet4;
                break;
            case "冠军_大":
                bet = loBet1;
                break;
            case "冠军_小":
                bet = loBet2;
                break;
            default:
                break;
        }
        addChipView(vPlayer, bet, bean, true, 500);
    }

    /**
     * Throttled to one sound per 300 ms so a burst of landings does not stack. For example,
     * landings at 1000, 1100 and 1400 ms play sound at 1000 and 1400 only, because 1100 is within
     * 300 ms of 1000.
     */
    private void playAddChipMusic() {
        long time = System.currentTimeMillis();
        if (time - lastPlayAddChipTime < 300) return;
        lastPlayAddChipTime = time;
        if (gamemusic) {
            mSoundPool.play(soundID.get(1), 1, 1, 0, 0, 1);
        }
    }

    /**
     * Gathers every chip whose tag equals a losing area key into loGu. Each such chip is retagged
     * "loGu", flown so its corner reaches loGu's centre within 500 ms, and hidden when it lands.
     * The close sound plays only if the last entry in chipViews is among the moved chips. Any
     * failure in the whole body is swallowed.
     */
    private void onChipPutTheFailed(String winner) {
        try {
            int lo[] = new int[2];
            View bet = loBet1;
            switch (winner) {
                case "冠军_10":
                    bet = loBet18;
                    break;
                case "冠军_大单":
                    bet = loBet5;
                    break;
                case "冠军_大双":
                    bet = loBet6;
                    break;
                case "冠军_小单":
                    bet = loBet7;
                    break;
                case "冠军_小双":
                    bet = loBet8;
                    break;
                case "冠军_1":
                    bet = loBet9;
                    break;
                case "冠军_2":
                    bet = loBet10;
                    break;
                case "冠军_3":
                    bet = loBet11;
                    break;
                case "冠军_4":
                    bet = loBet12;
                    break;
                case "冠军_5":
                    bet = loBet13;
                    break;
                case "冠军_6":
                    bet = loBet14;
                    break;
                case "冠军_7":
                    bet = loBet15;
                    break;
                case "冠军_8":
                    bet = loBet16;
                    break;
                case "冠军_9":
                    bet = loBet17;
                    break;
                case "冠军_单":
                    bet = loBet3;
                    break;
                case "冠军_双":
                    bet = loBet4;
                    break;
                case "冠军_大":
                    bet = loBet1;
                    break;
                case "冠军_小":
                    bet = loBet2;
                    break;
            }
            bet.getLocationOnScreen(lo);
            Random random = new Random();
            int gu[] = new int[2];
            loGu.getLocationOnScreen(gu);
            int ii = 0;
            for (View it : chipViews) {
                // Tags are compared with equals, so chips of other areas and chips already
                // retagged "loGu" by an earlier call are skipped.
                if (it.getTag().equals(winner)) {
                    it.setTag("loGu");
                    int lochip[] = new int[2];
                    it.getLocationOnScreen(lochip);
                    // Relative translations (translationXBy) are used because the chip already
                    // carries the translation from its landing flight.
                    float xx = gu[0] - lochip[0] + loGu.getWidth() / 2;
                    float yy = gu[1] - lochip[1] + loGu.getHeight() / 2;
                    int finalI = ii;
                    it.animate().translationXBy(xx).translationYBy(yy).setDuration(500).setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            if (gamemusic && finalI == chipViews.size() - 1) {
                                mSoundPool.play(soundID.get(2), 1, 1, 0, 0, 1);
                            }
                            // The chip stays hidden until onWinnerChipsToWinArea makes it visible
                            // again as its next flight starts.
                            it.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {

                        }
                    }).start();
                }
                ii++;
            }
        } catch (Exception e) {
        }
    }

    public void onLotteryBet(JSONObject msg) {

    }

    /**
     * Turns a pushed bet message into a chip. It filters by lotteryType, maps the way text to an
     * area key, records the user's own bets in betsPreOrder and calls addChip. While a draw is in
     * progress it draws nothing and instead reposts the message as what 2 after 200 ms.
     */
    @Override
    public void onLotteryBetCach(JSONObject msg) {
        if (isFinance | isOpening) {
            Message message = Message.obtain();
            message.obj = msg;
            message.what = 2;
            if (mHandler != null) {
                mHandler.sendMessageDelayed(message, 200L);
            }
            return;
        }
        // Messages for a different lottery type are dropped with no chip.
        if (!msg.getString("lotteryType").equals(mType)) return;
        String way = msg.getString("way");
        int totalMoney = msg.getIntValue("totalMoney");
        String uid = msg.getString("uid");
        GameChipBean bean = new GameChipBean();
        bean.setUid(uid);
        String chipArea = null;
        // Longer keys are tested first because contains matches substrings. A way of "冠軍_大单" also
        // contains "冠軍_大", and "冠軍_10" contains "冠軍_1", so reordering these branches would misfile
        // those bets. A way that matches none of the keys leaves the area null.
        if (way.contains("冠军_大单")) {
            chipArea = "冠军_大单";
        } else if (way.contains("冠军_大双")) {
            chipArea = "冠军_大双";
        } else if (way.contains("冠军_小单")) {
            chipArea = "冠军_小单";
        } else if (way.contains("冠军_小双")) {
            chipArea = "冠军_小双";
        } else if (way.contains("冠军_大")) {
            chipArea = "冠军_大";
        } else if (way.contains("冠军_小")) {
            chipArea = "冠军_小";
        } else if (way.contains("冠军_单")) {
            chipArea = "冠军_单";
        } else if (way.contains("冠军_双")) {
            chipArea = "冠军_双";
        } else if (way.contains("冠军_10")) {
            chipArea = "冠军_10";
        } else if (way.contains("冠军_1")) {
            chipArea = "冠军_1";
        } else if (way.contains("冠军_2")) {
            chipArea = "冠军_2";
        } else if (way.contains("冠军_3")) {
            chipArea = "冠军_3";
        } else if (way.contains("冠军_4")) {
            chipArea = "冠军_4";
        } else if (way.contains("冠军_5")) {
            chipArea = "冠军_5";
        } else if (way.contains("冠军_6")) {
            chipArea = "冠军_6";
        } else if (way.contains("冠军_7")) {
            chipArea = "冠军_7";
        } else if (way.contains("冠军_8")) {
            chipArea = "冠军_8";
        } else if (way.contains("冠军_9")) {
            chipArea = "冠军_9";
        }
        bean.setArea(chipArea);
        bean.setAmount(totalMoney);
        bean.setStartViewIndex(-1);
        // Only the current user's bets are added to betsPreOrder, and setReBetStatus(false) is
        // then called for them.
        if (uid.equals(AppConfig.getInstance().getUid())) {
            betsPreOrder.add(bean);
            setReBetStatus(false);
        }
        addChip(bean);
    }

    @Override
    public void onTopNoticeAlert(JSONObject json) {

    }

    @Override
    public void onSystemNotifcation(JSONObject data) {

    }

    @Override
    public void onGiveVideoTicketNotifcation(JSONObject data) {

    }

    /**
     * Starts the result view's looping animation, then plays the race sound (key 3) 4 seconds
     * later if sound is still on when the delay ends. After onDestroy, gamemusic is false and the
     * delayed play is skipped.
     */
    public void onLast3Second() {
        vResultShow.onStartLoop();
        vResultShow.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (gamemusic) {
                    mSoundPool.play(soundID.get(3), 1, 1, 0, 0, 1);
                }
            }
        }, 4000);
    }

    /**
     * Entry point for a draw result, ignored while a result is already being shown. If the option
     * names are not loaded yet (waysLanguageMap is empty), it retries every second up to 4 times
     * and then goes ahead regardless. For this lottery type it sets isFinance and isOpening and
     * feeds the comma-separated result to vResultShow, then continues in onStartAward once that
     * view's animation finishes.
     */
    @Override
    public void onOpenAward(JSONObject bmsg) {
        if (isOpening) {
            return;
        }
        if (waysLanguageMap.size() < 1 && repeatCount < 4) {
            // repeatCount is static, so the retry budget is shared by every instance of this class
            // and is reset only when a call gets past this check.
            repeatCount++;
            // The handler is created on the calling thread's looper, so the retry runs on that
            // same thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    onOpenAward(bmsg);
                }
            }, 1000);
            return;
        }
        repeatCount = 0;
        // A result for another lottery type is ignored after the retry check, and the flags stay
        // unchanged.
        if (bmsg.getString("lotteryType").equals(getType())) {
            isFinance = true;
            isOpening = true;
            String ball = bmsg.getString("result");
            List<String> balls = Arrays.asList(ball.split(","));
            final JSONObject msg = bmsg;
            vResultShow.setResultDatas(balls, new GameSCResultView.OnFinishListener() {
                @Override
                public void onFinish() {
                    onStartAward(msg);
                }
            });
        }
    }

    /**
     * Static, and therefore shared across all instances; it counts onOpenAward retries while the
     * option names are still empty.
     */
    static int repeatCount = 0;

    /**
     * Settles a round after the result animation. It refreshes the balance, shows the draw as the
     * only item in both result lists and moves to status 3. It then highlights the winning areas
     * and sends the losing chips to loGu, and one second later message 4 starts the payout chain.
     * mineWin is set to true when any of the user's bets is on a winning area.
     */
    public void onStartAward(JSONObject msg) {
        loadBalanceData();
        if (msg.getString("lotteryType").equals(getType())) {
            String ball = msg.getString("result");
            String spare_2 = msg.getString("spare_2");
            if (lastOpenResultListAdapter != null) {
                List<LotteryResBean> beans = new ArrayList<>();
                LotteryResBean lastBean = new LotteryResBean();
                lastBean.setOpen_result(ball);
                lastBean.setSpare_2(spare_2);
                beans.add(lastBean);
                // setNewData replaces the adapter contents, so each list shows only the latest
                // draw.
                lastOpenResultListAdapter.setNewData(beans);
                mTipsResultListAdapter.setNewData(beans);
            }

            isFinance = true;
            isOpening = true;
            JSONArray winWays = msg.getJSONArray("winWays");
            // Status 3 clears confirmations, stops shaiziMusic, plays the opening sound and shows
            // the result tips; a later status 2 cannot override it.
            setGameStatus(3);
            String winWayName = null;
            String lang = null;
            // Each winning key adds its betBolder view to bgViews before startWinBackground is
            // called; keys outside the eighteen add nothing.
            for (int i = 0; i < winWays.size(); i++) {
                winWayName = winWays.getString(i);
                if (winWayName.equals("冠军_大单")) {
                    lang = waysLanguageMap.get(winWayName);
                    bgViews.add(new ViewBgBean(betBolder5));
                } else if (winWayName.equals("冠军_大双")) {
                    lang = waysLanguageMap.get(winWayName);
                    bgViews.add(new ViewBgBean(betBolder6));
                } else if (winWayName.equals("冠军_小单")) {
                    lang = waysLanguageMap.get(winWayName);
                    bgViews.add(new ViewBgBean(betBolder7));
                } else if (winWayName.equals("冠军_小双")) {
                    lang = waysLanguageMap.get(winWayName);
                    bgViews.add(new ViewBgBean(betBolder8));
                } else if (winWayName.equals("冠军_大")) {
                    lang = waysLanguageMap.get(winWayName);
                    bgViews.add(new ViewBgBean(betBolder1));
                } else if (winWayName.equals("冠军_小")) {
                    lang = waysLanguageMap.get(winWayName);
                    bgViews.add(new ViewBgBean(betBolder2));
                } else if (winWayName.equals("冠军_单")) {
                    lang = waysLanguageMap.get(winWayName);
                    bgViews.add(new ViewBgBean(betBolder3));
                } else if (winWayName.equals("冠军_双")) {
                    lang = waysLanguageMap.get(winWayName);
                    bgViews.add(new ViewBgBean(betBolder4));
                } else if (winWayName.equals("冠军_10")) {
                    lang = waysLanguageMap.get(winWayName);
                    bgViews.add(new ViewBgBean(betBolder18));
                } else if (winWayName.equals("冠军_1")) {
                    lang = waysLanguageMap.get(winWayName);
                    bgViews.add(new ViewBgBean(betBolder9));
                } else if (winWayName.equals("冠军_2")) {
                    lang = waysLanguageMap.get(winWayName);
                    bgViews.add(new ViewBgBean(betBolder10));
                } else if (winWayName.equals("冠军_3")) {
                    lang = waysLanguageMap.get(winWayName);
                    bgViews.add(new ViewBgBean(betBolder11));
                } else if (winWayName.equals("冠军_4")) {
                    lang = waysLanguageMap.get(winWayName);
                    bgViews.add(new ViewBgBean(betBolder12));
                } else if (winWayName.equals("冠军_5")) {
                    lang = waysLanguageMap.get(winWayName);
                    bgViews.add(new ViewBgBean(betBolder13));
                } else if (winWayName.equals("冠军_6")) {
                    lang = waysLanguageMap.get(winWayName);
                    bgViews.add(new ViewBgBean(betBolder14));
                } else if (winWayName.equals("冠军_7")) {
                    lang = waysLanguageMap.get(winWayName);
                    bgViews.add(new ViewBgBean(betBolder15));
                } else if (winWayName.equals("冠军_8")) {
                    lang = waysLanguageMap.get(winWayName);
                    bgViews.add(new ViewBgBean(betBolder16));
                } else if (winWayName.equals("冠军_9")) {
                    lang = waysLanguageMap.get(winWayName);
                    bgViews.add(new ViewBgBean(betBolder17));
                }


            }
            startWinBackground();

            onLoadHistroy();
            final String ways = winWays.toJSONString();
            ArrayList<String> raw = new ArrayList<>();
            //对数据进行筛选，
            //哪些区域是落空的
            raw.add("冠军_大单");
            raw.add("冠军_大双");
            raw.add("冠军_小单");
            raw.add("冠军_小双");
            raw.add("冠军_大");
            raw.add("冠军_小");
            raw.add("冠军_单");
            raw.add("冠军_双");
            raw.add("冠军_1");
            raw.add("冠军_2");
            raw.add("冠军_3");
            raw.add("冠军_4");
            raw.add("冠军_5");
            raw.add("冠军_6");
            raw.add("冠军_7");
            raw.add("冠军_8");
            raw.add("冠军_9");
            raw.add("冠军_10");
            // ways holds winWays as JSON text, so these are substring tests on that text, while
            // the 冠軍_1 test checks the array itself and needs an exact element. Each losing key
            // has its chips pulled to loGu and is removed from raw, which leaves raw holding only
            // the winners. For example, winWays ["冠軍_大","冠軍_双","冠軍_7"] leaves those three in raw
            // and collects chips from the other fifteen areas.
            if (!ways.contains("冠军_大单")) {
                onChipPutTheFailed("冠军_大单");
                raw.remove("冠军_大单");
            }
            if (!ways.contains("冠军_大双")) {
                onChipPutTheFailed("冠军_大双");
                raw.remove("冠军_大双");
            }
            if (!ways.contains("冠军_小单")) {
                onChipPutTheFailed("冠军_小单");
                raw.remove("冠军_小单");
            }
            if (!ways.contains("冠军_小双")) {
                onChipPutTheFailed("冠军_小双");
                raw.remove("冠军_小双");
            }
            if (!ways.contains("冠军_大")) {
                onChipPutTheFailed("冠军_大");
                raw.remove("冠军_大");
            }
            if (!ways.contains("冠军_小")) {
                onChipPutTheFailed("冠军_小");
                raw.remove("冠军_小");
            }
            if (!ways.contains("冠军_单")) {
                onChipPutTheFailed("冠军_单");
                raw.remove("冠军_单");
            }
            if (!ways.contains("冠军_双")) {
                onChipPutTheFailed("冠军_双");
                raw.remove("冠军_双");
            }
            if (!ways.contains("冠军_10")) {
                onChipPutTheFailed("冠军_10");
                raw.remove("冠军_10");
            }
            if (!winWays.contains("冠军_1")) {
                onChipPutTheFailed("冠军_1");
                raw.remove("冠军_1");
            }
            if (!ways.contains("冠军_2")) {
                onChipPutTheFailed("冠军_2");
                raw.remove("冠军_2");
            }
            if (!ways.contains("冠军_3")) {
                onChipPutTheFailed("冠军_3");
                raw.remove("冠军_3");
            }
            if (!ways.contains("冠军_4")) {
                onChipPutTheFailed("冠军_4");
                raw.remove("冠军_4");
            }
            if (!ways.contains("冠军_5")) {
                onChipPutTheFailed("冠军_5");
                raw.remove("冠军_5");
            }
            if (!ways.contains("冠军_6")) {
                onChipPutTheFailed("冠军_6");
                raw.remove("冠军_6");
            }
            if (!ways.contains("冠军_7")) {
                onChipPutTheFailed("冠军_7");
                raw.remove("冠军_7");
            }
            if (!ways.contains("冠军_8")) {
                onChipPutTheFailed("冠军_8");
                raw.remove("冠军_8");
            }
            if (!ways.contains("冠军_9")) {
                onChipPutTheFailed("冠军_9");
                raw.remove("冠军_9");
            }
            final ArrayList<String> ds = raw;
            // One match is enough: with mineWin true, onWinnerChips sends every chip toward
            // vPlayer instead of tvReBet.
            for (GameChipBean it : bets) {
                for (String winners : ds) {
                    if (winners.equals(it.getArea())) {
                        mineWin = true;
                        break;
                    }
                }
            }

            // Message 4 runs onWinnerChipsToWinArea with the winners after 1 s, once the 500 ms
            // losing-chip flights have ended.
            Message message = Message.obtain();
            message.obj = ds;
            message.what = 4;
            if (mHandler != null) {
                mHandler.sendMessageDelayed(message, 1000L);
            }
        }
    }

    /**
     * 赢了去自己的区域收取
     *
     * @param winners
     */
    public void onWinnerChipsToWinArea(ArrayList<String> winners) {
        // Each chip gathered at loGu goes to a randomly chosen winning area, but only if that area
        // already holds chips (count above 0); otherwise it stays hidden at loGu. winners must not
        // be empty whenever any chip is tagged "loGu", since nextInt needs a positive bound. Each
        // landing calls onMoneyChange(balance), which also refreshes the betting record.
        int CountSize = winners.size();
        Random random = new Random();
        int ii = 0;
        for (View it : chipViews) {
            if (it.getTag().equals("loGu")) {
                String winner = winners.get(random.nextInt(CountSize));
                View bet = loBet1;
                switch (winner) {
                    case "冠军_10":
                        bet = loBet18;
                        break;
                    case "冠军_大单":
                        bet = loBet5;
                        break;
                    case "冠军_大双":
                        bet = loBet6;
                        break;
                    case "冠军_小单":
                        bet = loBet7;
                        break;
                    case "冠军_小双":
                        bet = loBet8;
                        break;
                    case "冠军_1":
                        bet = loBet9;
                        break;
                    case "冠军_2":
                        bet = loBet10;
                        break;
                    case "冠军_3":
                        bet = loBet11;
                        break;
                    case "冠军_4":
                        bet = loBet12;
                        break;
                    case "冠军_5":
                        bet = loBet13;
                        break;
                    case "冠军_6":
                        bet = loBet14;
                        break;
                    case "冠军_7":
                        bet = loBet15;
                        break;
                    case "冠军_8":
                        bet = loBet16;
                        break;
                    case "冠军_9":
                        bet = loBet17;
                        break;
                    case "冠军_单":
                        bet = loBet3;
                        break;
                    case "冠军_双":
                        bet = loBet4;
                        break;
                    case "冠军_大":
                        bet = loBet1;
                        break;
                    case "冠军_小":
                        bet = loBet2;
                        break;
                }


                // An area nobody bet on keeps a count of 0, so no payout chip is drawn into it and
                // ii still advances.
                Integer tag = (Integer) bet.getTag();
                if (tag == null) tag = 0;
                if (tag == 0) {
                    ii++;
                    continue;
                }
                int lo[] = new int[2];
                bet.getLocationOnScreen(lo);
                int lochip[] = new int[2];
                it.getLocationOnScreen(lochip);
                float xx = lo[0] - lochip[0];
                float yy = lo[1] - lochip[1];
                try {
                    int sx = random.nextInt(bet.getWidth() - DpUtil.dp2px(24));
                    int sy = random.nextInt(bet.getHeight() - DpUtil.dp2px(24));
                    int finalI = ii;
                    it.animate().translationXBy(xx+sx).translationYBy(yy+sy).setDuration(500)
                            .setInterpolator(new AccelerateInterpolator()).setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {
                            // Shows the chip that onChipPutTheFailed hid when it reached loGu.
                            it.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            if (gamemusic) {
                                // The add-chip sound plays only when the chip at the last index of
                                // chipViews lands, so a batch makes one sound.
                                if (finalI == chipViews.size() - 1) {
                                    mSoundPool.play(soundID.get(1), 1, 1, 0, 0, 1);
                                }
                            }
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
            ii++;
        }
    }


    /**
     * 筹码飞向玩家（中奖）或重投按钮，然后移除
     *
     */
    public void onWinnerChips() {
        // Refreshes the history and both records, then flies every chip to vPlayer if mineWin is
        // set, or to tvReBet otherwise, and removes each chip from its parent when it lands.
        // Message 3, one second later, resets the table.
        onLoadHistroy();
        getBettingRecord(1);
        getLotteryRecord(0);
        final int eachCount = chipViews.size();
        int ii = 0;
        for (View it : chipViews) {
            if (ii == eachCount) {
                ii = 0;
            }
            // The target is read per chip but is the same for all of them in one call, since
            // mineWin is fixed by onStartAward.
            View bet = mineWin ? vPlayer : tvReBet;
            int finalI = ii;
            int lochip[] = new int[2];
            it.getLocationOnScreen(lochip);
            int loface[] = new int[2];
            bet.getLocationOnScreen(loface);
            float xx = loface[0] - lochip[0];
            float yy = loface[1] - lochip[1];
            it.animate().translationXBy(xx).translationYBy(yy).setDuration(500).setInterpolator(new AccelerateInterpolator()).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    if (gamemusic) {
                        // Only the landing of the chip at the last index plays the close sound.
                        if (finalI == eachCount - 1) {
                            mSoundPool.play(soundID.get(2), 1, 1, 0, 0, 1);
                        }
                    }
                    try {
                        if (it != null) {
                            it.setVisibility(View.GONE);
                            // Removing the view from its parent takes it off screen;
                            // closeAndReadyToBegain then clears the list that still refers to it.
                            if (((ViewGroup) it.getParent()) != null) {
                                ((ViewGroup) it.getParent()).removeView(it);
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
            ii++;
        }
        if (mHandler != null) {
            mHandler.sendEmptyMessageDelayed(3, 1000);
        }


    }

    /**
     * Stops the result view and turns sound off, so delayed callbacks such as the one in
     * onLast3Second skip playback. It then releases the pool and sets it to null before calling
     * super.onDestroy.
     */
    @Override
    public void onDestroy() {
        vResultShow.onDestroy();
        gamemusic = false;
        mSoundPool.autoPause();
        mSoundPool.release();
        mSoundPool = null;
        super.onDestroy();
    }

    /**
     * Refreshes the betting record after every balance change, including each payout landing in
     * onWinnerChipsToWinArea.
     */
    @Override
    public void onMoneyChange(String money) {
        super.onMoneyChange(money);
        getBettingRecord(1);
    }

    /**
     * Sets all eighteen chip counts to zero before the inherited clear runs.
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

        super.onBetClear();
    }

    /**
     * With isBegin set, it rebuilds the area labels and restored bets and puts the last result
     * into the small result list; in every case it reloads the history. Any exception in the
     * block, whether from parsing lastResult or from the adapter, is swallowed and skips the
     * history reload.
     */
    @Override
    public void showView(boolean isBegin) {
        if (isBegin) {
            updateDestInfo();
        }
        try {
            String result = parseKey(mData.getJSONObject("lastResult"), "open_result");
            List<String> balls = new ArrayList<>(Arrays.asList(result.split(",")));
            if (isBegin) {
                // lastResult is mapped onto LotteryResBean for the small list only; the large tips
                // strip is filled by onStartAward.
                LotteryResBean lastBean = JSON.toJavaObject(mData.getJSONObject("lastResult"), LotteryResBean.class);
                List<LotteryResBean> beans = new ArrayList<>();
                beans.add(lastBean);
                lastOpenResultListAdapter.setNewData(beans);
            }
            onLoadHistroy();
        } catch (Exception e) {

        }
    }

    /**
     * Reads the ways in mData. From each way named 猜双面 or 猜车号 it takes only the first option, and
     * only when that option is named 冠軍. For each entry it records title→st in waysLanguageMap,
     * which onOpenAward waits for, writes the label, rate and option bean onto the matching area,
     * and restores the user's placed amounts as chips and confirm rows.
     */
    private void updateDestInfo() {
        setReBetStatus(true);
        JSONArray ways = mData.getJSONArray("ways");
        for (int index = 0; index < ways.size(); index++) {
            JSONObject way = ways.getJSONObject(index);
            String wayId = way.getString("name");
            if (wayId.equals("猜双面") || wayId.equals("猜车号")) {
                JSONArray des = way.getJSONArray("options");
                JSONObject option = (JSONObject) des.get(0);
                JSONArray dict = option.getJSONArray("data");
                String type = option.getString("name");
                if (type != null && type.equals("冠军")) {
                    for (int index2 = 0; index2 < dict.size(); index2++) {
                        JSONObject dictBean = (JSONObject) dict.get(index2);
                        String title = dictBean.getString("title");
                        String st = dictBean.getString("st");
                        //语言
                        waysLanguageMap.put(title, st);
                        String value = dictBean.getString("value");
                        String betall = dictBean.getString("betall");
                        String betmine = dictBean.getString("betmine");
                        JSONArray betlist = dictBean.getJSONArray("betlist");
                        // optionBean is parsed from the entry's raw JSON text and becomes the
                        // area's tag.
                        LotteryOptionBean optionBean = JSON.parseObject(dict.getString(index2), LotteryOptionBean.class);

                        TextView betTitleView = betTitle1;
                        TextView betRateView = betRate1;
                        View betBolderView = betBolder1;

                        // An empty title leaves the area-1 views unwritten. Its chips still land
                        // in loBet1 and are keyed under betBolder1's id, because the switches
                        // default there.
                        if (!TextUtils.isEmpty(title)) {
                            switch (title) {
                                case "冠军_10":
                                    betTitleView = betTitle18;
                                    betRateView = betRate18;
                                    betBolderView = betBolder18;
                                    break;
                                case "冠军_大单":
                                    betTitleView = betTitle5;
                                    betRateView = betRate5;
                                    betBolderView = betBolder5;
                                    break;
                                case "冠军_大双":
                                    betTitleView = betTitle6;
                                    betRateView = betRate6;
                                    betBolderView = betBolder6;
                                    break;
                                case "冠军_小单":
                                    betTitleView = betTitle7;
                                    betRateView = betRate7;
                                    betBolderView = betBolder7;
                                    break;
                                case "冠军_小双":
                                    betTitleView = betTitle8;
                                    betRateView = betRate8;
                                    betBolderView = betBolder8;
                                    break;
                                case "冠军_1":
                                    betTitleView = betTitle9;
                                    betRateView = betRate9;
                                    betBolderView = betBolder9;
                                    break;
                                case "冠军_2":
                                    betTitleView = betTitle10;
                                    betRateView = betRate10;
                                    betBolderView = betBolder10;
                                    break;
                                case "冠军_3":
                                    betTitleView = betTitle11;
                                    betRateView = betRate11;
                                    betBolderView = betBolder11;
                                    break;
                                case "冠军_4":
                                    betTitleView = betTitle12;
                                    betRateView = betRate12;
                                    betBolderView = betBolder12;
                                    break;
                                case "冠军_5":
                                    betTitleView = betTitle13;
                                    betRateView = betRate13;
                                    betBolderView = betBolder13;
                                    break;
                                case "冠军_6":
                                    betTitleView = betTitle14;
                                    betRateView = betRate14;
                                    betBolderView = betBolder14;
                                    break;
                                case "冠军_7":
                                    betTitleView = betTitle15;
                                    betRateView = betRate15;
                                    betBolderView = betBolder15;
                                    break;
                                case "冠军_8":
                                    betTitleView = betTitle16;
                                    betRateView = betRate16;
                                    betBolderView = betBolder16;
                                    break;
                                case "冠军_9":
                                    betTitleView = betTitle17;
                                    betRateView = betRate17;
                                    betBolderView = betBolder17;
                                    break;
                                case "冠军_单":
                                    betTitleView = betTitle3;
                                    betRateView = betRate3;
                                    betBolderView = betBolder3;
                                    break;
                                case "冠军_双":
                                    betTitleView = betTitle4;
                                    betRateView = betRate4;
                                    betBolderView = betBolder4;
                                    break;
                                case "冠军_大":
                                    betTitleView = betTitle1;
                                    betRateView = betRate1;
                                    betBolderView = betBolder1;
                                    break;
                                case "冠军_小":
                                    betTitleView = betTitle2;
                                    betRateView = betRate2;
                                    betBolderView = betBolder2;
                                    break;
                            }
                            betTitleView.setText(st);
                            betRateView.setText("X" + value);
                            betBolderView.setTag(optionBean);
                        }
                        // When betlist is empty but betmine holds a non-zero amount, that amount
                        // becomes a one-item list: betmine "50" gives ["50"] and one chip of 50.
                        if ((betlist == null || betlist.isEmpty()) && !TextUtils.isEmpty(betmine) && !betmine.equals("0")) {
                            betlist = JSON.parseArray("[\"" + betmine + "\"]");
                        }
                        if (betlist != null) {
                            // The landing sound is asked for only when a single amount is
                            // restored, so restoring many chips at once stays silent.
                            boolean isNeedSound = betlist.size() - 1 == 0;
                            for (Object amount : betlist) {
                                GameChipBean chip = new GameChipBean();
                                chip.setAmount(Integer.valueOf(amount.toString()));
                                chip.setArea(title);
                                onAddChipToOrderedArea(chip, isNeedSound);
                                // betOrderList groups orders by the area view's id. Each amount
                                // appends a freshly parsed LotteryOptionBean carrying that amount,
                                // so two restored bets of 10 and 20 give that id a list of two
                                // beans.
                                ArrayList<LotteryOptionBean> tempList = betOrderList.get(betBolderView.getId());
                                if (tempList == null) tempList = new ArrayList<>();
                                LotteryOptionBean orderBean = JSON.parseObject(dict.getString(index2), LotteryOptionBean.class);
                                orderBean.setAmount(Integer.valueOf(amount.toString()));
                                tempList.add(orderBean);
                                betOrderList.put(betBolderView.getId(), tempList);
                                setupConfirmView(makeConfirmView(betBolderView));
                                // The confirm and cancel buttons are hidden for these restored
                                // rows.
                                ivConfirmCancel.setVisibility(View.INVISIBLE);
                                ivConfirmSure.setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Applies a status change only once: repeating the current status is ignored, and 2 cannot
     * replace 3. Status 0 shows the start tips and turns rebet on, and 2 turns rebet off and
     * clears bets. Status 3 shows the result, and 4 runs a 4-second countdown that reloads data,
     * clears isFinance and isOpening and returns to 0.
     */
    @Override
    public void setGameStatus(int status) {
        if (status == gameStatus) return;
        // Keeps a late status 2 from interrupting the result display and clearing its bets.
        if (status == 2 && gameStatus == 3) return;
        gameStatus = status;
        switch (status) {
            case 0:
                loToStartGameTips.setVisibility(View.GONE);
                loStartGameTips.setVisibility(View.VISIBLE);
                setReBetStatus(true);
                break;
            case 2:
                setReBetStatus(false);
                onBetClear();
                loStartGameTips.setVisibility(View.GONE);
                break;
            case 3:
                clearAllConfirm();
                setReBetStatus(false);
                betAgain = false;
                betClear = false;
                loStartGameTips.setVisibility(View.GONE);
                if (mSoundPool != null) {
                    mSoundPool.stop(shaiziMusic);
                }
                if (gamemusic) {
                    mSoundPool.play(soundID.get(4), 1, 1, 0, 0, 1);
                }
                loResultTips.setVisibility(View.VISIBLE);
                break;
            case 4:
                setReBetStatus(false);
                if (mSoundPool != null) {
                    mSoundPool.stop(shaiziMusic);
                }
                loStartGameTips.setVisibility(View.GONE);
                loResultTips.setVisibility(View.GONE);
                setCoin(balance);
                loToStartGameTips.setVisibility(View.VISIBLE);
                // The label starts at 4 before the first animation frame so it never shows stale
                // text.
                tvToStartGameCountDown.setText("4");//开本倒计时
                CommonUtil.startShakeByPropertyAnim(tvToStartGameCountDown, 0.6f, 1f, 16, 2000, 1);
                // Counts from 4 to 0 linearly over 4000 ms, since a null interpolator means
                // linear. Integer truncation shows 3 after 1 s and already shows 0 from just after
                // 3 s; for example, fraction 0.8 gives (int)0.8 = 0.
                ValueAnimator mCountDownAnim = ValueAnimator.ofInt(4, 0);
                mCountDownAnim.setInterpolator(null);
                mCountDownAnim.setDuration(4000);
                mCountDownAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int value = (int) animation.getAnimatedValue();
                        tvToStartGameCountDown.setText(value + "");
                        // Because the value is already 0 for the last quarter, the fraction check
                        // makes the reload and reset run only on the final frame and not on every
                        // frame that shows 0.
                        if (value == 0 && animation.getAnimatedFraction() >= 1f) {
                            loadData(false);
                            isFinance = false;
                            isOpening = false;
                            setGameStatus(0);
                        }
                    }
                });
                mCountDownAnim.start();
                break;
        }
    }

    /**
     * show is the number of whole seconds left until mFinishTime. With mSealingTim at 0, 3 seconds
     * left gives show 3 < 4 and triggers onLast3Second once; at -1 the flag resets for the next
     * round. Nothing is triggered while isFinance is set.
     */
    @Override
    public void updateTimeUI() {
        super.updateTimeUI();
        long time = System.currentTimeMillis() / 1000;
        long show = mFinishTime - time;
        if (show < mSealingTim) {
            last3 = false;
        } else if (!isFinance && show < mSealingTim + 4) {
            if (!last3) {
                onLast3Second();
            }
            last3 = true;
        }
    }
}
