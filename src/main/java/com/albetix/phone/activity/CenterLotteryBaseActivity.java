/*
 * Runs an abstract lottery game screen on which bets are placed centrally, while the round clock,
 * the draw and the payouts come from a server and a socket. main wires the chip bar, a three-row
 * message strip, a six-row trend grid, the title bar and the record lists. loadData then fetches
 * the round, connects the socket, starts music and starts a one-second countdown; the countdown
 * drives updateTimeUI and, through it, the subclass hooks for drawing and restarting. A tap on an
 * area goes through onClick, onBetClick and onBet into pending per-area lists shown on confirm
 * overlays, and onBetPush sends them and moves them into the confirmed lists. Socket callbacks
 * feed a queue of award dialogs shown one at a time and a queue of messages drained every 500 ms,
 * while history results are folded into the trend grid by onSortRes.
 */
package com.albetix.phone.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hjq.toast.ToastUtils;
import com.lzy.okgo.model.Response;
import com.albetix.phone.AppConfig;
import com.albetix.phone.HtmlConfig;
import com.albetix.phone.dialog.WebFragment2;
import com.albetix.phone.MyApplicationAssistant;
import com.albetix.phone.R;
import com.albetix.phone.adapter.GameChipAdapter;
import com.albetix.phone.bean.BetRecordBean2;
import com.albetix.phone.bean.BetRecordBean2DetailBean;
import com.albetix.phone.bean.ChipBean;
import com.albetix.phone.bean.GameChipBean;
import com.albetix.phone.bean.LongVideoGameToSmallEvent;
import com.albetix.phone.bean.LotteryOptionBean;
import com.albetix.phone.bean.LotteryRecordPageBean2;
import com.albetix.phone.bean.LotteryResBean;
import com.albetix.phone.bean.TrendBean;
import com.albetix.phone.bean.ViewBgBean;
import com.albetix.phone.custom.EndLessOnScrollListener;
import com.albetix.phone.custom.GameFloatingFrameLayout;
import com.albetix.phone.custom.VerticalImageSpan;
import com.albetix.phone.dialog.BettingConfirmFragment;
import com.albetix.phone.dialog.GameCenterLotteryFragment;
import com.albetix.phone.dialog.LotteryAwardCenterDialog;
import com.albetix.phone.dialog.LotteryResHistoryFragment;
import com.albetix.phone.dialog.MyBetFragment;
import com.albetix.phone.dialog.NewBetDialog;
import com.albetix.phone.dialog.SubLotteryInterface;
import com.albetix.phone.event.LotteryCloseEvent;
import com.albetix.phone.gamecenter.BettingRecordRecyclerView;
import com.albetix.phone.gamecenter.GameCenterOldStyleActivity;
import com.albetix.phone.gamecenter.LotteryResultRecyclerView;
import com.albetix.phone.gamecenter.newui.GameCenterTitleBarNewUI;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.http.JsonBean;
import com.albetix.phone.socket.SocketClient;
import com.albetix.phone.socket.SocketLotteryMessageListener;
import com.albetix.phone.utils.CommonUtil;
import com.albetix.phone.utils.DateFormatUtil;
import com.albetix.phone.utils.DpUtil;
import com.albetix.phone.utils.SpUtil;
import com.albetix.phone.utils.WordUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.TreeSet;

import me.dkzwm.widget.decoration.GridItemDecoration;
import me.dkzwm.widget.decoration.divider.ColorDivider;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 中心派彩玩法
 */

public abstract class CenterLotteryBaseActivity extends AbsActivity implements SocketLotteryMessageListener, View.OnClickListener, SubLotteryInterface {
    /**
     * Values for gameStatus, which subclasses change through setGameStatus. onClick places chips
     * only while the status is GAMESTATUS_PLAYING, and updateTimeUI starts drawing on each sealing
     * tick unless the status is GAMESTATUS_DRAWED.
     */
    public static final int GAMESTATUS_PLAYING = 0;

    public static final int GAMESTATUS_DRAWING = 2;
    public static final int GAMESTATUS_DRAWED = 3;
    public static final int GAMESTATUS_CLOSE = 4;

    /**
     * Message codes for mHandler. Here only addChip posts one, MESSAGE_WHAT_ADDCHIP, carrying the
     * chip as the message object.
     */
    public static final int MESSAGE_WHAT_ADDCHIP = 1;
    public static final int MESSAGE_WHAT_ONLOTTERYBET = 2;
    public static final int MESSAGE_WHAT_CLOSEANDREADYTOBEGAIN = 3;
    public static final int MESSAGE_WHAT_ONWINNERCHIPSTOWINAREA = 4;
    public static final int MESSAGE_WHAT_ONWINNERCHIPS = 5;
    public static final int MESSAGE_WHAT_SHOWRESULTTIPS = 6;
    public static final int MESSAGE_WHAT_ONLOSERCLEARCHIPS = 7;
    public static final int MESSAGE_WHAT_REMOVEPAI = 8;
    public static final int MESSAGE_WHAT_UPDATERESULT = 9;
    public static final int MESSAGE_WHAT_HidenResult = 10;
    public static final int MESSAGE_WHAT_REMOVEFAILCHIP = 11;

    /**
     * Pending bets keyed by the id of the tapped area view. onBetClick appends here, onBetPush
     * sends them, and onBetClear empties the whole map after any server response to a push.
     */
    public SparseArray<ArrayList<LotteryOptionBean>> betPreOrderList = new SparseArray<>();//下注预下单列表(新)
    /**
     * Bets the server accepted, under the same view ids. onBetPush merges each pending list into
     * the list already stored for that id, and clearAllConfirm empties the map.
     */
    public SparseArray<ArrayList<LotteryOptionBean>> betOrderList = new SparseArray<>();//下注后订单列表(新)
    /**
     * One confirm overlay per area view id, added to loContent by makeConfirmView.
     * setupConfirmView reads the key back from the overlay to total both bet maps for that area.
     */
    public SparseArray<View> confirmViews = new SparseArray<>();
    /**
     * Set true by begainAnimationShaigu once the clock enters sealing time. While it is true,
     * setReBetStatus disables rebetting, updateTimeUI skips the last-five-second shake, and
     * showLotteryAward waits unless the status is GAMESTATUS_CLOSE.
     */
    public boolean isFinance = false;//是否正在交易
    public BettingConfirmFragment bettingConfirmFragment;
    /**
     * Filled from betsPreOrder after a successful push. setReBetStatus enables rebetting only when
     * this list is not empty.
     */
    public ArrayList<GameChipBean> bets = new ArrayList<>();//已下注列表
    public ArrayList<GameChipBean> betsPreOrder = new ArrayList<>();//预下注列表
    /**
     * In onClick, a tap with both flags false empties bets and sets betClear, so only the first
     * tap clears the earlier list. Later taps, or any tap while betAgain is true, keep it.
     */
    public boolean betAgain = false;//是否是重复下注
    public boolean betClear = false;//下注时是否清空之前下注的数据
    /**
     * Issue of the last accepted push. Rebetting stays disabled while it equals the current
     * round's issue.
     */
    public String issueBet = "";//哪期下注了
    /**
     * Chip views drawn for pending bets. onBetClear removes them from loGameRoot and from
     * chipViews, but a successful push empties this list first, so those views stay on screen.
     */
    public ArrayList<View> chipViewsPreOrder = new ArrayList<>();
    ArrayList<View> chipViews = new ArrayList<>();
    public SoundPool mSoundPool = null;
    public HashMap<Integer, Integer> soundID = new HashMap<>();
    public boolean gamemusic;
    /**
     * Current round phase, one of the GAMESTATUS values. It is declared volatile so that a write
     * is visible to any thread that reads it.
     */
    public volatile int gameStatus = GAMESTATUS_PLAYING;

    /**
     * Stored under the key gamemusicControl, where 0 means background music plays. The title bar
     * toggles it, and a stored 2 leaves gamemusic false in main.
     */
    public int gamemusicControl = 0;
    public JSONObject mData;//游戏详情
    private MediaPlayer mPlayer;
    public TextView mMoneyView;
    public SocketClient mSocketClient;
    public String mLobbyServer;//直播间弹幕服务
    /**
     * Seconds of the round reserved for sealing. updateTimeUI subtracts it from the time left, so
     * the shown count reaches zero when betting closes, not when the round ends.
     */
    public int mSealingTim;//封盘时间
    public int betLeftTime;//距离投注结束时间
    /**
     * Epoch seconds at which the round ends, set to now plus betLeftTime by loadData and
     * onLotterySync. updateTimeUI recomputes the time left from it on each tick, so a sync moves
     * the clock without restarting mTimer.
     */
    public long mFinishTime;//投注结束时间
    public CountDownTimer mTimer;//投注倒计时
    public TextView tvReBet;//重新投注按钮
    public View loStartGameTips;
    public View loResultTips;
    public TextView tvResultTipsArea;
    private RecyclerView recyclerView;
    public TextView tvResultTipsNum;
    public TextView tvStartGameCountDown;
    public TextView tvTrendCondition1;
    public TextView tvTrendCondition2;

    private RecyclerView recyclerViewChip;
    private GameChipAdapter chipAdapter;
    public ImageView ivLeftChip;
    public ImageView ivRightChip;
    /**
     * Index in the chip bar of the chip whose amount the user can edit. getChipList sets it as it
     * builds the list.
     */
    public int editAmoutPos = 0;

    public HashMap<String, String> waysLanguageMap = new HashMap<>();

    public boolean mineWin = false;//我点击了中奖
    public String mWay;
    private String musicUrlStr;

    /**
     * Trend classification mode 1, 2 or 3, taken from the tag of the condition view chosen in
     * onTrendCondition. getTrendBeanFromResult reads it for the types that have more than one
     * mode.
     */
    public int typeSelect = 1;

    /**
     * Drawn results, newest first. addHistroyItem inserts at index 0, and onSortRes walks the list
     * from the end, so the grid fills from oldest to newest.
     */
    public ArrayList<LotteryResBean> histroyList = new ArrayList<>();

    public View vPlayer;
    public RecyclerView rvChat;
    public BaseQuickAdapter adapterChat;
    private BaseQuickAdapter<TrendBean, BaseViewHolder> trendAdapter;
    public BaseQuickAdapter adapterKJZL;
    public BaseQuickAdapter<BetRecordBean2, BaseViewHolder> adapterTZJL;
    public RecyclerView cvKJJL;
    public RecyclerView cvTZJL;
    EndLessOnScrollListener ObserList;
    EndLessOnScrollListener ObserListKJJL;

    private ImageView vMusic;
    public boolean isDialogMode;
    private int viewId;
    public Handler mHandler;
    public RelativeLayout loContent;
    public RelativeLayout loGameRoot;
    public String balance;
    public View loGu;

    private View loCloseTools;
    GameFloatingFrameLayout loRootView;
    private ImageView ivGameClose;
    private ImageView ivFullScreen;
    Window window;
    public Handler.Callback mCallback;
    /**
     * Time of the last trend-cell flash. A new flash starts only if more than 10 s have passed
     * since then, so repeated binds do not restart it.
     */
    public long animateTime = 0;

    /**
     * Reused by every getBettingRecord call to hold the start and end of the query window.
     */
    final java.util.Calendar cStart = java.util.Calendar.getInstance();
    final java.util.Calendar cEnd = java.util.Calendar.getInstance();
    public View loToStartGameTips;
    public TextView tvToStartGameCountDown;
    public ImageView ivConfirmCancel;
    public ImageView ivConfirmSure;
    public String mType;//彩票类型
    /**
     * Status filter sent with every betting-record query.
     */
    private String mTZJLStatus = "-1";
    /**
     * Record pages for the result and betting lists, observed in initLotteryResult and
     * initRecordView. The first page replaces the value and later pages are appended to it;
     * niuniuData holds raw JSON items for type 10 only.
     */
    public MutableLiveData<List<LotteryResBean>> lotteryRecordData = new MutableLiveData<>();
    public MutableLiveData<List<JSONObject>> niuniuData = new MutableLiveData<>();
    public MutableLiveData<List<BetRecordBean2>> betRecordData = new MutableLiveData<>();
    public GameCenterLotteryFragment mGameCenterLotteryFragment;
    /**
     * True while a bet push is in flight. onBetPush returns at once while it is set, and both
     * request callbacks reset it before any other step.
     */
    private boolean isCallback = false;//是否正在回调

    /**
     * Whether the pre-sealing shake has already run for this countdown, so it runs once rather
     * than on every tick. It is reset when sealing begins.
     */
    boolean last5 = false;
    /**
     * Award amounts waiting to be shown. Together with isAwardCenterDialogShowing, this lets
     * showLotteryAward keep at most one award dialog open and show the next one when it is
     * dismissed.
     */
    private Queue<String> queueAwardCenterDialog = new LinkedList<>();
    private boolean isAwardCenterDialogShowing = false;
    /**
     * Socket messages waiting for the chat strip. onShowBarrage caps it at 100, and
     * queueBarrageHandler drains one entry every 500 ms.
     */
    Queue<String> queueBarrage = new LinkedList<>();
    boolean loadingKJZL = false;

    /**
     * Builds the screen in a fixed order. Dialog-mode setup, event registration and the message
     * loop come first, then the view lookups, music, the chip bar, the message strip and the trend
     * grid. The title bar and record lists come last, because they read mType and
     * gamemusicControl, which are set earlier in this method. Round data comes later, from
     * loadData.
     */
    @Override
    public void main() {
        super.main();
        // Returns at once unless isDialogMode is true. Otherwise it sets up the floating window
        // controls used by toSmall, plus the close and full-screen buttons.
        onDialogInit();
        EventBus.getDefault().register(this);
        // Starts the message-strip loop. The first poll comes after 1 s, and each poll schedules
        // the next one 500 ms later until onDestroy removes the messages.
        queueBarrageHandler.sendEmptyMessageDelayed(0, 1000);
        window = getWindow();
        ru.oleg543.utils.Window.addFlags(window, android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // getType returns this value from the launching intent. It picks the parsing branch in
        // onSortRes and the classification in getTrendBeanFromResult, and it is the type sent with
        // requests.
        mType = getIntent().getStringExtra("type");
        loContent = (RelativeLayout) findViewById(R.id.loContent);
        tvReBet = (TextView) findViewById(R.id.tvReBet);
        mMoneyView = (TextView) findViewById(R.id.money);
        loStartGameTips = findViewById(R.id.loStartGameTips);
        loResultTips = findViewById(R.id.loResultTips);
        loToStartGameTips = findViewById(R.id.loToStartGameTips);
        tvToStartGameCountDown = findViewById(R.id.tvToStartGameCountDown);
        tvResultTipsArea = (TextView) findViewById(R.id.tvResultTipsArea);
        tvStartGameCountDown = (TextView) findViewById(R.id.tvStartGameCountDown);
        tvResultTipsNum = (TextView) findViewById(R.id.tvResultTipsNum);
        ivLeftChip = (ImageView) findViewById(R.id.ivLeftChip);
        ivRightChip = (ImageView) findViewById(R.id.ivRightChip);
        ivLeftChip.setOnClickListener(this);
        ivRightChip.setOnClickListener(this);
        findViewById(R.id.loCharge).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChargeActivity.forward(mContext);
            }
        });
        initMusic();

        // Defaults to 0, which means music is on; gamemusic is left false only for a stored 2.
        gamemusicControl = SpUtil.getInstance().getIntValue("gamemusicControl", 0);
        if (gamemusicControl != 2) {
            gamemusic = true;
        }

        vPlayer = findViewById(R.id.loBottomChipArea);
        loGameRoot = (RelativeLayout) findViewById(R.id.loGameRoot);

        loGu = findViewById(R.id.loGu);

        recyclerViewChip = (RecyclerView) findViewById(R.id.recyclerViewChip);
        recyclerViewChip.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        // getChipList sets editAmoutPos as a side effect, so it has to run before the next line
        // hands that index to the adapter.
        chipAdapter = new GameChipAdapter(0, getChipList());
        chipAdapter.setEditAmoutPos(editAmoutPos);
        recyclerViewChip.setAdapter(chipAdapter);
        chipAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The first tap on the editable chip only selects it. A second tap while it is
                // already selected opens the amount dialog; in both cases the chip ends up
                // selected.
                if (position == editAmoutPos) {
                    if (chipAdapter.getCurrentPos() == editAmoutPos) {
                        showAmountDialog();
                    }
                }
                chipAdapter.setCurrentPos(position);
            }
        });

        rvChat = findViewById(R.id.rvChat);
        // Scrolling is turned off and items stack from the end, so the strip always shows its
        // newest rows at the bottom.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        linearLayoutManager.setStackFromEnd(true);
        rvChat.setLayoutManager(linearLayoutManager);
        adapterChat = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_centerchat) {
            @Override
            protected void convert(@NonNull BaseViewHolder baseViewHolder, String s) {
                TextView tvChat = baseViewHolder.getView(R.id.tvChat);
                // Reapplies the app language before each row is built.
                AppConfig.getInstance().switchLanguage(MyApplicationAssistant.sInstance);

                SpannableStringBuilder spannableBuilder = new SpannableStringBuilder();
                // The row begins with one space, which the icon span replaces. When the drawable
                // exists, two more spaces follow so the text sits after the icon, and then the
                // message is appended after being parsed as HTML.
                spannableBuilder.append(" ");

                Drawable drawable = ContextCompat.getDrawable(MyApplicationAssistant.sInstance, R.mipmap.danmu_zhongjiang);
                if (drawable != null) {
                    spannableBuilder.append("  ");
                    drawable.setBounds(0, 0, DpUtil.dp2px(28), DpUtil.dp2px(14));
                    VerticalImageSpan verticalImageSpan = new VerticalImageSpan(drawable);
                    spannableBuilder.setSpan(verticalImageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                Spanned spanned = Html.fromHtml(s);
                spannableBuilder.append(spanned);
                tvChat.setText(spannableBuilder);

                // Fades rows by age: the newest row is opaque, the one before it is at 0.6 and
                // older rows are at 0.3. queueBarrageHandler rebinds all rows on each new message,
                // so the tiers move with the list.
                if (baseViewHolder.getAbsoluteAdapterPosition() == adapterChat.getItemCount() - 1) {
                    baseViewHolder.setAlpha(R.id.tvChat, 1.0f);
                } else if(baseViewHolder.getAbsoluteAdapterPosition() == adapterChat.getItemCount() - 2){
                    baseViewHolder.setAlpha(R.id.tvChat, 0.6f);
                } else {
                    baseViewHolder.setAlpha(R.id.tvChat, 0.3f);
                }
            }
        };
        rvChat.setAdapter(adapterChat);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // Six spans in a horizontal grid give six rows, with columns scrolling sideways. onSortRes
        // emits the grid as consecutive groups of six, so each group fills one column from top to
        // bottom.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 6, RecyclerView.HORIZONTAL, false));
        trendAdapter = new BaseQuickAdapter<TrendBean, BaseViewHolder>(R.layout.item_centerlotterytrend) {

            @Override
            protected void convert(@NonNull BaseViewHolder baseViewHolder, TrendBean trendBean) {
                // Cleared first because holders are recycled and only numbered cells set the text
                // again.
                baseViewHolder.setText(R.id.tvNum, "");
                // Empty grid slots are null and are drawn as transparent cells.
                if (trendBean == null) {
                    baseViewHolder.setImageResource(R.id.ivCircle, R.color.transparent);
                    baseViewHolder.setVisible(R.id.ivHe, false);
                } else {
                    baseViewHolder.setImageResource(R.id.ivCircle, trendBean.getResId());
                    baseViewHolder.setVisible(R.id.ivHe, trendBean.isHe());
                    // A number from a triple result replaces the tie marker.
                    if (!TextUtils.isEmpty(trendBean.getNum())) {
                        baseViewHolder.setVisible(R.id.ivHe, false);
                        baseViewHolder.setText(R.id.tvNum, trendBean.getNum());
                    }

                    // Each pass of the flash lasts 500 ms, and there are four passes with
                    // reversal, about 2 s in all. At most one flash starts per 10 s window, and
                    // that window is shared by all cells.
                    if(trendBean.isAnimate()) {
                        if(System.currentTimeMillis() - animateTime > 10 * 1000) {
                            AlphaAnimation alpha = new AlphaAnimation(0.0f, 1.0f);
                            alpha.setDuration(500); // 设置动画持续时间为500毫秒
                            alpha.setInterpolator(new LinearInterpolator());
                            alpha.setRepeatCount(3);
                            alpha.setRepeatMode(Animation.REVERSE);
                            animateTime = System.currentTimeMillis();
                            baseViewHolder.itemView.startAnimation(alpha);
                        }
                    }
                }
            }
        };
        recyclerView.setAdapter(trendAdapter);
        // Draws green lines between rows and columns inside each item.
        GridItemDecoration gridItemDecoration = new GridItemDecoration.Builder(this)
                .drawInsideEachOfItem(true)
                .columnDivider(new ColorDivider(ContextCompat.getColor(this, R.color.zstgreen)))
                .rowDivider(new ColorDivider(ContextCompat.getColor(this, R.color.zstgreen)))
                .build();
        recyclerView.addItemDecoration(gridItemDecoration);

        // These run last because they read mType, gamemusicControl and isDialogMode.
        // initRecordView uses rvBettingRecord without a null check, so the layout has to contain
        // it.
        initTitleBar();
        initLotteryResult();
        initRecordView();
    }

    /**
     * Used only for the floating, embedded game. It registers a back handler, makes the content
     * background transparent, hands the window to the floating root, and wires the close and
     * full-screen buttons. loRootView, loCloseTools, ivGameClose and ivFullScreen are assigned
     * only here, so toSmall depends on this path, and the countdown's final update in onFinish
     * runs only after it.
     */
    private void onDialogInit() {
        if (!isDialogMode) {
            return;
        }
        // An enabled callback takes the back presses that are routed through the dispatcher. In
        // dialog mode those presses therefore clear the game reference instead of performing the
        // default finish.
        getOnBackPressedDispatcher().addCallback(new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                LongVideoActivity.gameBean = null;
            }
        });
        // Set false while the game floats. The full-screen button, the close event and toSmall set
        // it back to true.
        LongVideoActivity.canClose = false;
        findViewById(android.R.id.content).setBackgroundColor(ContextCompat.getColor(mContext, R.color.transparent));
        loRootView = findViewById(R.id.loRootView);
        loRootView.setWindow(getWindow());
        loCloseTools = findViewById(R.id.loCloseTools);
        ivGameClose = findViewById(R.id.ivGameClose);
        ivFullScreen = findViewById(R.id.ivFullScreen);
        ivGameClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LongVideoActivity.gameBean = null;
                LongVideoActivity.webView = null;
                finish();
            }
        });
        ivFullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LongVideoActivity.canClose = true;
                // Relaunches the activity class passed in the className extra, full screen and
                // with the same type, then closes this floating instance.
                Class className = (Class) getIntent().getSerializableExtra("className");
                Intent intent = new Intent(mContext, className);
                intent.putExtra("type", mType);
                mContext.startActivity(intent);
                finish();
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lays the content out under the system bars and hides navigation; the sticky immersive
        // flag makes swiped-in bars hide again.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /**
     * Tears down in a set order before calling super. The award queue and event registration go
     * first. Then come the socket, all pending handler work and the timer, so that no callback
     * touches released views. The screen-on flag and the player are last.
     */
    @Override
    public void onDestroy() {
        queueAwardCenterDialog.clear();
        EventBus.getDefault().unregister(this);
        if(mSocketClient != null) {
            mSocketClient.disConnect(true);
        }
        mHandler.removeCallbacksAndMessages(null);
        if (mTimer != null) {
            mTimer.cancel();
        }
        handlerOpenAwardShow.removeCallbacksAndMessages(null);
        handlerOpenAwardShow.removeMessages(0);
        bgHandler.removeCallbacksAndMessages(null);
        queueBarrageHandler.removeCallbacksAndMessages(null);
        window.clearFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if(mPlayer != null) {
            mPlayer.stop();
            mPlayer.release();
            mPlayer = null;
        }
        super.onDestroy();
    }

    public abstract void initMusic();

    /**
     * Wires the result list if the layout has one. Its page requests go to getLotteryRecord, and
     * both result LiveData feeds are observed with this activity's lifecycle.
     */
    private void initLotteryResult() {
        // 开奖记录
        LotteryResultRecyclerView rvLotteryResult = (LotteryResultRecyclerView) findViewById(R.id.rvLotteryResult);
        if (rvLotteryResult == null) {
            return;
        }
        rvLotteryResult.setType(getType());
        ObserListKJJL = rvLotteryResult.getEndLessOnScrollListener();
        rvLotteryResult.setCallback((page, state) -> getLotteryRecord(page));
        lotteryRecordData.observe(this, rvLotteryResult::setLotteryData);
        niuniuData.observe(this, rvLotteryResult::setNiuNiuData);
    }

    /**
     * Configures the shared title bar and routes each of its buttons. The two bet-record buttons
     * both open the history fragment, and the result button reloads history into the trend grid.
     * The game-center button opens a picker whose listener finishes this screen.
     */
    public void initTitleBar() {
        GameCenterTitleBarNewUI ui = findViewById(R.id.titleBar);
        ui.setDialogMode(isDialogMode);
        ui.setCheckMode(true);
        ui.musicToggle(gamemusicControl);

        if (!isDialogMode) {
           ui.openZst();
        }

        ui.mCallback = new GameCenterTitleBarNewUI.ClickCallback() {
            @Override
            public void onClose() {
                CenterLotteryBaseActivity.this.onBackPressed();
            }

            @Override
            public void onTZJLClick() {
                HistoryBet();
            }

            @Override
            public void onloLSTZClick() {
                HistoryBet();
            }

            @Override
            public void onZSTClick() {
            }

            @Override
            public void onKJJLClick() {
                onLoadHistroy();
            }

            @Override
            public void onWFSMClick() {
                WebFragment2 dialog = new WebFragment2();
                Bundle extras = new Bundle();
                // Builds the rules page URL from the article base plus the current language, then
                // adds the lottery type, user id and token as query parameters, in that order.
                extras.putString("web_url", String.format(Locale.ENGLISH, "%s&lotteryType=%s&uid=%s&token=%s", HtmlConfig.LOTTERY_ARTICLE + AppConfig.currentLanguageServer,
                        getType(), AppConfig.getInstance().getUid(), AppConfig.getInstance().getToken()));
                dialog.setArguments(extras);
                dialog.show(getSupportFragmentManager(), "WebFragment");
            }

            @Override
            public void switchToOldStyle() {
                onSwitchOldStyle();
            }

            @Override
            public void onGameCenterClick() {
                GameCenterLotteryFragment fragment = new GameCenterLotteryFragment();
                fragment.setType(getType());
                fragment.setDialogMode(isDialogMode);
                fragment.setListener(() -> finish());
                fragment.show(getSupportFragmentManager(), "GameCenterLotteryFragment");
            }

            @Override
            public void onMusicIconClick() {
                // Toggles music on or off: 0 becomes 1, and any other value, including a stored 2,
                // becomes 0. The new value is stored before the player is touched.
                gamemusicControl = gamemusicControl < 1 ? 1 : 0;
                SpUtil.getInstance().setIntValue("gamemusicControl", gamemusicControl);
                // An existing player is started or paused. With no player yet, turning music on
                // creates one, but only if loadData has already supplied a URL.
                if (mPlayer != null) {
                    if (gamemusicControl == 0) {
                        mPlayer.start();
                    } else if (mPlayer.isPlaying()) {
                        mPlayer.pause();
                    }
                } else if (gamemusicControl == 0 && !TextUtils.isEmpty(musicUrlStr)) {
                    playMusicWithUrl(musicUrlStr);
                }
                ui.musicToggle(gamemusicControl);
            }
        };
    }

    /**
     * Wires the betting-record list. Its page requests go to getBettingRecord, its data comes from
     * betRecordData, and tapping a child view inside an item rebets that record.
     */
    private void initRecordView() {
        // 投注记录
        BettingRecordRecyclerView rvBettingRecord = (BettingRecordRecyclerView) findViewById(R.id.rvBettingRecord);
        rvBettingRecord.setType(CenterLotteryBaseActivity.this.getType());
        ObserList = rvBettingRecord.getEndLessOnScrollListener();
        rvBettingRecord.setCallback((page, state) -> CenterLotteryBaseActivity.this.getBettingRecord(page));
        betRecordData.observe(this, rvBettingRecord::setBetRecordData);

        rvBettingRecord.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                BetRecordBean2 item = (BetRecordBean2) adapter.getItem(position);
                BetRecordBean2DetailBean detail = item.getDetail();
                onRebetFromTZJL(detail);
            }
        });
    }

    /**
     * Turns a record's parallel money and way lists into chips for onLotteryRebet, pairing them by
     * index. money.size drives the loop, so way needs at least as many entries. Amounts are parsed
     * exactly and then truncated, so 12.50 becomes 12.
     */
    private void onRebetFromTZJL(BetRecordBean2DetailBean detail) {
        List<String> money = detail.getMoney();
        List<String> way = detail.getWay();
        ArrayList<GameChipBean> list = new ArrayList<>();
        for (int i = 0; i < money.size(); i++) {
            GameChipBean gameChipBean = new GameChipBean();
            gameChipBean.setArea(way.get(i));
            gameChipBean.setAmount(new BigDecimal(money.get(i)).intValue());
            gameChipBean.setUid(AppConfig.getInstance().getUid());
            list.add(gameChipBean);
        }
        onLotteryRebet(list);
    }

    /**
     * Empty hook. A rebet from the record list has no effect unless a subclass overrides this
     * method.
     */
    public void onLotteryRebet(List<GameChipBean> list) {
    }

    /**
     * Maps one drawn result, given as a list of labels or numbers, to a trend icon according to
     * getType and typeSelect. zs_he is the default and means the result gets no cell of its own:
     * onSortRes folds it into the previous cell as a tie mark. Every type not listed here, an
     * unmatched label or an unparsable number therefore produces only a tie mark.
     */
    private TrendBean getTrendBeanFromResult(List<String> result) {
        TrendBean trendBean = new TrendBean();
        int pic = R.mipmap.zs_he;
        switch (getType()) {
            case "6":
            case "10":
            case "11":
            case "14":
            case "26":
            case "27":
                int res;
                // Mode 1 and the other modes test different label sets. A match gives
                // zs_04_center, and anything else gives zs_08_center.
                if (typeSelect == 1) {
                    res = result.contains("大") || result.contains("开奖记录_大") || result.contains("大双") || result.contains("大单") || result.contains("红方胜") ? R.mipmap.zs_04_center : R.mipmap.zs_08_center;
                } else {
                    res = result.contains("单") || result.contains("开奖记录_单") || result.contains("小单") || result.contains("大单") ? R.mipmap.zs_04_center : R.mipmap.zs_08_center;
                }
                // 豹子结果保留“和”的图标
                if (result.contains("1,1,1")) {
                    // contains compares whole elements, so this matches only an element that is
                    // exactly 1,1,1. For type 14, onSortRes keeps the cleaned spare_2 string as
                    // one element, so a spare_2 of [1, 1, 1] matches here.
                    trendBean.setNum("1");
                } else if (result.contains("6,6,6")) {
                    trendBean.setNum("6");
                } else {
                    trendBean.setNum("");
                    pic = res;
                }
                break;
            case "8":
                // Uses the last number of the draw. Mode 1 splits at 24, so 24 gives zs_08_center
                // and 25 gives zs_04_center. Mode 2 maps even numbers to zs_08_center and odd ones
                // to zs_04_center.
                int num = Integer.parseInt(result.get(result.size() - 1));
                if (typeSelect == 1) {
                    pic = num <= 24 ? R.mipmap.zs_08_center : R.mipmap.zs_04_center;
                } else if (typeSelect == 2) {
                    pic = num % 2 == 0 ? R.mipmap.zs_08_center : R.mipmap.zs_04_center;
                } else if (typeSelect == 3) {
                    // Mode 3 sorts 1 to 49 into three groups, one icon each, and every number in
                    // that range appears in exactly one list; for example, 20 gives zs_08_center.
                    // Any number outside the range keeps zs_he.
                    if (num == 1 || num == 2 || num == 7 || num == 8 || num == 12 || num == 13
                            || num == 18 || num == 19 || num == 23 || num == 24 || num == 29
                            || num == 30 || num == 34 || num == 35 || num == 40 || num == 45
                            || num == 46) {
                        pic = R.mipmap.zs_04_center;
                    } else if (num == 3 || num == 4 || num == 9 || num == 10 || num == 14
                            || num == 15 || num == 20 || num == 25 || num == 26 || num == 31
                            || num == 36 || num == 37 || num == 41 || num == 42 || num == 47
                            || num == 48) {
                        pic = R.mipmap.zs_08_center;
                    } else if (num == 5 || num == 6 || num == 11 || num == 16 || num == 17
                            || num == 21 || num == 22 || num == 27 || num == 28 || num == 32
                            || num == 33 || num == 38 || num == 39 || num == 43 || num == 44 || num == 49) {
                        pic = R.mipmap.zs_06;
                    }
                }
                break;
            case "28":
                // When no label matches, zs_he stays, so the result marks the previous cell as a
                // tie.
                if (result.contains("闲胜") || result.contains("开奖记录_闲胜")) {
                    pic = R.mipmap.zs_08_center;
                } else if (result.contains("庄胜") || result.contains("开奖记录_庄胜")) {
                    pic = R.mipmap.zs_04_center;
                }
                break;
            case "29":
                // Unlike types 28 and 31, any other result gets zs_04_center here, so type 29
                // never yields a tie mark.
                if (result.contains("玩家一") || result.contains("开奖记录_玩家一")) {
                    pic = R.mipmap.zs_08_center;
                } else if (result.contains("玩家二") || result.contains("开奖记录_玩家二")) {
                    pic = R.mipmap.zs_06;
                } else {
                    pic = R.mipmap.zs_04_center;
                }
                break;
            case "31":
                if (result.contains("龙") || result.contains("开奖记录_龙")) {
                    pic = R.mipmap.zs_08_center;
                } else if (result.contains("虎") || result.contains("开奖记录_虎")) {
                    pic = R.mipmap.zs_04_center;
                }
                break;
            case "30":
                try {
                    // Uses the first number as the pocket. In mode 1, 1 to 18 gives zs_08_center,
                    // anything above 18 gives zs_04_center, and 0 stays a tie mark; for example,
                    // 19 gives zs_04_center.
                    int index = Integer.valueOf(result.get(0));
                    if (typeSelect == 1) {
                        if (index > 0 && index < 19) {
                            pic = R.mipmap.zs_08_center;
                        } else if (index > 18) {
                            pic = R.mipmap.zs_04_center;
                        }
                    } else if (typeSelect == 2) {
                        // In mode 2, 0 stays a tie mark, the 18 listed numbers give zs_04_center
                        // and every other number gives zs_08_center. Mode 3 splits 1 to 36 into
                        // three ranges of twelve.
                        if (index == 0) {
                        } else if (index == 1 || index == 3 || index == 4 || index == 5 || index == 7 || index == 9
                                || index == 12 || index == 14 || index == 16 || index == 18 || index == 21
                                || index == 23 || index == 25 || index == 27 || index == 30 || index == 32
                                || index == 34 || index == 36) {
                            pic = R.mipmap.zs_04_center;
                        } else {
                            pic = R.mipmap.zs_08_center;
                        }
                    } else if (typeSelect == 3) {
                        if (index == 0) {
                        } else if (index >= 1 && index <= 12) {
                            pic = R.mipmap.zs_08_center;
                        } else if (index >= 13 && index <= 24) {
                            pic = R.mipmap.zs_06;
                        } else if (index >= 25 && index <= 36) {
                            pic = R.mipmap.zs_04_center;
                        }
                    }
                } catch (Exception e) {

                }
                break;
        }
        trendBean.setResId(pic);
        return trendBean;
    }

    /**
     * 交易时间 = 倒计时 - 预留封盘时间
     */
    public void updateTimeUI() {
        // Worked example with a sealing time of 10: with the finish 40 s away the display shows
        // 30. The shake runs once at 14 s left, which shows 4. Below 10 s drawing begins on every
        // tick, and the display holds at 0.
        long now = System.currentTimeMillis() / 1000;
        long leftTime = mFinishTime - now;

        if (leftTime < mSealingTim) {
            last5 = false;
            // This call happens on every tick of the sealing period, not once.
            // begainAnimationShaigu does nothing until waysLanguageMap has entries.
            if (gameStatus != GAMESTATUS_DRAWED) {
                begainAnimationShaigu();
            }
        } else {
            if (!isFinance) {
                if (leftTime < mSealingTim + 5) {
                    if(!last5) {
                        CommonUtil.startShakeByPropertyAnim(tvStartGameCountDown, 0.6f, 1f, 16, 2000, 1);
                    }
                    last5 = true;
                }
            } else {
                // Time above sealing while isFinance is still true occurs after loadData or
                // onLotterySync has reset the clock. If the start tips are still showing, the
                // subclass is asked to close the draw and get ready for the next round.
                if (loStartGameTips.getVisibility() == View.VISIBLE) {
                    closeAndReadyToBegain();
                }
            }
        }
        // The shown count is the time left until betting closes, clamped at 0 during sealing.
        leftTime = leftTime - mSealingTim;
        leftTime = Math.max(leftTime, 0);
        tvStartGameCountDown.setText("" + leftTime);
    }

    public abstract void closeAndReadyToBegain();

    /**
     * Page 1 also resets the list's endless-scroll state, and each later page is appended to the
     * current value. The whole list is posted, so observers get it on the main thread. Parse
     * failures and request errors leave the list unchanged.
     */
    public void getBettingRecord(int page) {
        if (page == 1) {
            ObserList.clearAll();
        }

        // The start is the current time cut to a UTC day boundary (86400000 ms per day) and passed
        // through MyBetFragment.getZeroClockTimestamp, and the end is always now.
        java.util.Date date = new java.util.Date(MyBetFragment.getZeroClockTimestamp(System.currentTimeMillis() / 86400000L * 86400000L));
        cStart.setTime(date);
        cEnd.setTime(new java.util.Date());
        HttpUtil.getBetList3(mType, mTZJLStatus, cStart.getTimeInMillis(), cEnd.getTimeInMillis(), page, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (info != null && info.length > 0) {
                    try {

                        LotteryRecordPageBean2 bean = JSON.parseObject(info[0], LotteryRecordPageBean2.class);
                        List<BetRecordBean2> list = bean.getList();
                        ArrayList<BetRecordBean2> list1 = new ArrayList<>();
                        if (page > 1) {
                            List<BetRecordBean2> value = betRecordData.getValue();
                            if (value != null) {
                                list1.addAll(value);
                            }
                        }
                        list1.addAll(list);
                        betRecordData.postValue(list1);
                    } catch (Exception exception) {

                    }
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * Fetches recent results with code 4, starting at page 0. When the history is empty it takes
     * the whole batch and rebuilds the grid without a flash. Otherwise only the first item is
     * added, if it is new, and the rebuild flashes the newest cell.
     */
    public void onLoadHistroy() {
        HttpUtil.getOpenAwardList(getType(), "4", 0, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (info != null && info.length > 0) {
                    try {
                        LotteryResBean[] list = JSON.parseObject(JSON.parseObject(info[0]).getString("list"), LotteryResBean[].class);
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
     * Same flow as onLoadHistroy, but it reads from the open-history endpoint.
     */
    public void onLoadHistroy2() {
        HttpUtil.getOpenHistory(getType(), 0, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (info != null && info.length > 0) {
                    try {
                        LotteryResBean[] list = JSON.parseObject(JSON.parseObject(info[0]).getString("list"), LotteryResBean[].class);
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
     * Rebuilds the trend grid from histroyList as columns of six cells, oldest first. A result
     * with the same icon as the last placed cell goes one cell down. When the column is full or
     * the cell below is taken, it goes right along the same row instead, each further one a column
     * further; diff counts that step and goes back to 1 after a downward move. A result with a
     * different icon starts the next column at the top, and ties only mark the last placed cell.
     */
    public void onSortRes(boolean isLiveUpdate) {

        if (histroyList.isEmpty()) {
            return;
        }
        // The column count is one more than the number of results, but at least 51. For example,
        // 30 results give 51 columns and 80 give 81, so the grid always has at least 306 slots.
        int line = histroyList.size();
        if (line > 50) {
            line++;
        } else {
            line = 51;
        }
        TrendBean[][] arrTmp = new TrendBean[line][6];
        int l = 0;
        int r = 0;
        TrendBean firstRes = null;
        int diff = 1;
        // Example, oldest to newest, A, A, B, tie, B: the first A goes to column 0 row 0 and the
        // second A below it. B starts column 1 at row 0, the tie marks that B, and the last B goes
        // below it at column 1 row 1.
        for (int row = histroyList.size() - 1; row >= 0; row--) {
            LotteryResBean lotteryResBean = histroyList.get(row);
            List<String> result = new ArrayList<>();
            // Each type stores its result in a different field and format, so the label list is
            // built per type. For types 6 and 11, a spare_2 of ["a", "b"] loses its spaces, quotes
            // and brackets and is split into a and b. Type 14 keeps the cleaned string as a single
            // element.
            if (getType().equals("26") || getType().equals("27")) {
                JSONArray jsonArray = JSON.parseArray(lotteryResBean.getResults_data_zh());
                for (Object o : jsonArray) {
                    result.add(String.valueOf(o));
                }
                result.add(lotteryResBean.getOpen_result());
            } else if (getType().equals("14")) {
                result.addAll(Arrays.asList(lotteryResBean.getSpare_2().replaceAll(" ", "").replaceAll("\"", "").replaceAll("\\[", "").replaceAll("\\]", "")));
            } else if (getType().equals("11") || getType().equals("6")) {
                result.addAll(Arrays.asList(lotteryResBean.getSpare_2().replaceAll(" ", "").replaceAll("\"", "").replaceAll("\\[", "").replaceAll("\\]", "").split(",")));
            } else if (getType().equals("8")) {
                result.addAll(Arrays.asList(lotteryResBean.getOpen_result().split(",")));
            } else if (getType().equals("10")) {
                result.addAll(Arrays.asList(lotteryResBean.getOpen_result().replaceAll(" ", "").replaceAll("\"", "").replaceAll("\\(", "").split(",")));
            } else if (!TextUtils.isEmpty(lotteryResBean.getOpen_result_zh())) {
                result.addAll(Arrays.asList(lotteryResBean.getOpen_result_zh().split(",")));
            } else {
                result.addAll(Arrays.asList(lotteryResBean.getOpen_result().split(",")));
            }
            TrendBean trendBeanFromResult = getTrendBeanFromResult(result);
            // On a live update, only the newest result, at index 0, is flagged to flash.
            if(isLiveUpdate && row == 0) {
                trendBeanFromResult.setAnimate(true);
            }
            if (trendBeanFromResult.getResId() == R.mipmap.zs_he) {
                if (firstRes != null) {
                    firstRes.setHe(true);
                    firstRes.setNum(trendBeanFromResult.getNum());
                }
            } else {
                if (firstRes == null) {
                    arrTmp[r][l] = trendBeanFromResult;
                } else {
                    if (trendBeanFromResult.getResId() == firstRes.getResId()) {
                        if (l + 1 <= 5 && arrTmp[r][l + 1] == null) {
                            l++;
                            arrTmp[r][l] = trendBeanFromResult;
                            diff = 1;
                        } else {
                            arrTmp[r + diff][l] = trendBeanFromResult;
                            diff++;
                        }
                    } else {
                        l = 0;
                        r++;
                        arrTmp[r][l] = trendBeanFromResult;
                    }
                }
                // After a rightward placement r and l are unchanged, so firstRes stays on the last
                // cell inside the column. The next comparison, and any tie mark, use that cell.
                firstRes = arrTmp[r][l];
            }
        }
        // Flattens the grid column by column. Nulls are kept as empty slots so the six-row grid
        // stays aligned.
        ArrayList<TrendBean> list = new ArrayList<>();
        for (TrendBean[] trendBeans : arrTmp) {
            list.addAll(Arrays.asList(trendBeans));
        }
        trendAdapter.setNewData(list);

        // Scrolls only when the last placed cell lies past index 120 and seven cells remain after
        // it. A live update (isLiveUpdate true) jumps just past the newest cell, while a full rebuild returns
        // to the start.
        int indexOf = list.indexOf(firstRes);
        int lookahead = 7;
        if (indexOf > 120 && indexOf + lookahead < list.size()) {
            if (isLiveUpdate) {
                recyclerView.scrollToPosition(indexOf + lookahead);
            } else {
                recyclerView.scrollToPosition(0);
            }
        }
    }

    /**
     * Vertical offset subtracted from the screen position of the confirm overlays; it is 0 unless
     * a subclass overrides this method.
     */
    public int getExtHeight() {
        return 0;
    }

    /**
     * Opens the result-history fragment for the current type.
     */
    public void HistoryBet() {
        LotteryResHistoryFragment fragment = new LotteryResHistoryFragment();
        fragment.setType(getType());
        fragment.show(getSupportFragmentManager(), "LotteryResHistory");
    }

    /**
     * 直播间游戏投注
     *
     * @param gameChipBean
     */
    public void addChip(GameChipBean gameChipBean) {
        // Posted to mHandler rather than handled here, so the chip is drawn on that handler's
        // thread, in order with its other messages. Without a handler the chip is dropped.
        Message message = Message.obtain();
        message.obj = gameChipBean;
        message.what = MESSAGE_WHAT_ADDCHIP;
        if (null != mHandler) {
            mHandler.sendMessage(message);
        }
    }

    /**
     * Adds only element 0 of the array, at the front, and only when histroyList does not already
     * contain an equal item. A repeated fetch of the same newest result therefore adds nothing.
     */
    public void addHistroyItem(LotteryResBean[] lotteryResBeans) {
        if (lotteryResBeans != null) {
            if (!histroyList.contains(lotteryResBeans[0])) {
                histroyList.add(0, lotteryResBeans[0]);
            }
        }
    }

    /**
     * Enters drawing by marking the round as financing and handing GAMESTATUS_DRAWING to the
     * subclass, but does nothing until waysLanguageMap has entries.
     */
    public void begainAnimationShaigu() {
        if (waysLanguageMap.size() < 1) return;
        isFinance = true;
        setGameStatus(GAMESTATUS_DRAWING);
    }

    /**
     * Removes all confirm overlays and empties the accepted-bet map for a new round, leaving the
     * pending map as it is; mineWin is reset as well.
     */
    public void clearAllConfirm() {

        int size = confirmViews.size();
        ArrayList<View> views = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            views.add(confirmViews.valueAt(i));
        }
        for (View view : views) {
            loContent.removeView(view);
        }

        confirmViews.clear();
        betOrderList.clear();
        mineWin = false;
    }

    /**
     * Ends the draw by handing GAMESTATUS_CLOSE to the subclass. That status lets showLotteryAward
     * show queued awards even while isFinance is still set.
     */
    public void closeShaiguBoxAnimation() {
        setGameStatus(GAMESTATUS_CLOSE);
    }

    /**
     * Builds the chip bar. The last bet amount comes first when it is above 0, then 2, 10, 100,
     * 200, 500 and 1000, skipping the one equal to that amount. The editable amount stored under
     * amount, 5000 by default, comes last. With a last amount of 100 and 5000 stored, the bar is
     * 100, 2, 10, 200, 500, 1000, 5000 and editAmoutPos is 6. If the last amount equals the
     * editable one, no extra chip is added and the first chip becomes the editable one.
     */
    public List<ChipBean> getChipList() {
        int defaultMoney = SpUtil.getInstance().getIntValue("current_betmoney", 0);
        List<ChipBean> list1 = new ArrayList<>();
        if (defaultMoney > 0) {
            ChipBean chipBeanDefault = new ChipBean();
            chipBeanDefault.setAmount(defaultMoney);
            list1.add(chipBeanDefault);
        }
        if (defaultMoney != 2) {
            ChipBean chipBeanDefaultA = new ChipBean();
            chipBeanDefaultA.setAmount(2);
            list1.add(chipBeanDefaultA);
        }
        if (defaultMoney != 10) {
            ChipBean chipBeanDefaultA = new ChipBean();
            chipBeanDefaultA.setAmount(10);
            list1.add(chipBeanDefaultA);
        }
        if (defaultMoney != 100) {
            ChipBean chipBeanDefaultA = new ChipBean();
            chipBeanDefaultA.setAmount(100);
            list1.add(chipBeanDefaultA);
        }
        if (defaultMoney != 200) {
            ChipBean chipBeanDefaultA = new ChipBean();
            chipBeanDefaultA.setAmount(200);
            list1.add(chipBeanDefaultA);
        }
        if (defaultMoney != 500) {
            ChipBean chipBeanDefaultA = new ChipBean();
            chipBeanDefaultA.setAmount(500);
            list1.add(chipBeanDefaultA);
        }
        if (defaultMoney != 1000) {
            ChipBean chipBeanDefaultA = new ChipBean();
            chipBeanDefaultA.setAmount(1000);
            list1.add(chipBeanDefaultA);
        }
        int amount = SpUtil.getInstance().getIntValue("amount", 5000);
        if (defaultMoney != amount) {
            ChipBean chipBeanDefaultA = new ChipBean();
            chipBeanDefaultA.setAmount(amount);
            list1.add(chipBeanDefaultA);
            editAmoutPos = list1.size() - 1;
        } else {
            editAmoutPos = 0;
        }
        return list1;
    }

    /**
     * Round data from the last successful loadData, or null before the first one.
     */
    @Override
    public JSONObject getData() {
        return mData;
    }

    public ArrayList<LotteryResBean> getHistroyList() {
        return histroyList;
    }

    /**
     * Loads one page of results into the list view. Type 10 keeps raw JSON items in niuniuData,
     * while other types are parsed into lotteryRecordData. Page 1 replaces the list and later
     * pages append to it, after each page is deduplicated by issue. Parse errors keep the previous
     * value.
     */
    public void getLotteryRecord(int page) {
        HttpUtil.getOpenHistory(mType, page, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (info != null && info.length > 0) {
                    try {
                        JSONObject object = JSON.parseObject(info[0]);
                        if (mType != null && mType.equals("10")) {
                            JSONArray list = object.getJSONArray("list");
                            List<JSONObject> list1 = new ArrayList<>();
                            if (page > 1) {
                                List<JSONObject> value = niuniuData.getValue();
                                if(value != null) {
                                    list1.addAll(value);
                                }
                            }
                            ArrayList<JSONObject> list3 = new ArrayList<>();
                            for (int i = 0; i < list.size(); i++) {
                               list3.add((JSONObject)list.get(i));
                            }

                            list1.addAll(removeDupliByJsonIssue(list3));
                            niuniuData.postValue(list1);
                        } else {
                            LotteryResBean[] list = JSON.parseObject(object.getString("list"), LotteryResBean[].class);
                            List<LotteryResBean> list1 = new ArrayList<>();
                            if (page > 1) {
                                List<LotteryResBean> value = lotteryRecordData.getValue();
                                if(value != null) {
                                    list1.addAll(value);
                                }
                            }
                            list1.addAll(removeDupliByIssue(Arrays.asList(list)));
                            lotteryRecordData.postValue(list1);
                        }
                    } catch (Exception e) {

                    }
                }
            }
        });
    }

    /**
     * Like getLotteryRecord, but paged from 0: page 0 resets the endless-scroll state and replaces
     * the list, and later pages append to it.
     */
    public void getLotteryRecord2(String code, int page) {
        if (page == 0) {
            ObserListKJJL.clearAll();
        }
        HttpUtil.getOpenAwardList(mType, code, page, new HttpCallback() {
            @Override
            public void onSuccess(int i, String s, String[] strings) {
                if (strings != null && strings.length > 0) {
                    try {
                        JSONObject jsonObject = JSON.parseObject(strings[0]);
                        LotteryResBean[] list = JSON.parseObject(jsonObject.getString("list"), LotteryResBean[].class);
                        removeDupliByIssue(Arrays.asList(list));
                        List<LotteryResBean> list1 = new ArrayList<>();
                        if (page > 0) {
                            List<LotteryResBean> value = lotteryRecordData.getValue();
                            if (value != null) {
                                list1.addAll(value);
                            }
                        }
                        list1.addAll(removeDupliByIssue(Arrays.asList(list)));
                        lotteryRecordData.postValue(list1);
                    } catch (Exception e) {

                    }
                }
            }
        });
    }

    // 按期号去重，期号大的排在前面
    private List<LotteryResBean> removeDupliByIssue(List<LotteryResBean> list) {
        // Sorts by issue string in descending order and drops later items whose issue compares
        // equal, because a TreeSet keeps the first one added. The comparison is lexical: issues
        // 20, 19, 20 give 20, 19, but 9 would sort before 10.
        Set<LotteryResBean> set = new TreeSet<>((o1, o2) -> o2.getIssue().compareTo(o1.getIssue()));
        set.addAll(list);
        return new ArrayList<>(set);
    }

    // 按期号去重，期号大的排在前面
    private List<JSONObject> removeDupliByJsonIssue(List<JSONObject> list) {
        // Same rule for raw JSON items, reading their issue field.
        Set<JSONObject> set = new TreeSet<>((o1, o2) -> o2.getString("issue").compareTo(o1.getString("issue")));
        set.addAll(list);
        return new ArrayList<>(set);
    }


    /**
     * Default hook that returns 0; nothing in this class calls it.
     */
    public int getNumberResID(Integer number) {
        return 0;
    }

    @Override
    public String getType() {
        return this.mType;
    }

    /**
     * Refreshes only the balance string. left_coin is divided by 10 and printed with two decimals,
     * so 12345 becomes 1234.50. The money view is not updated, and other response codes are
     * ignored.
     */
    public void loadBalanceData() {
        HttpUtil.getHomeBetViewInfo(getType(), new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    double balnce = JSON.parseObject(info[0]).getDouble("left_coin");
                    balance = String.format(Locale.ENGLISH, "%.2f", balnce / 10);
                }
            }
        });
    }

    /**
     * Loads the round: it stores mData, names the game, and on the first call also opens the
     * socket and starts music. It then restarts the countdown, refreshes the balance, calls
     * showView and updates the rebet button. onDisConnect calls it again with first set to false,
     * so the socket and music setup are not repeated.
     */
    public void loadData(final boolean first) {
        HttpUtil.getHomeBetViewInfo(getType(), new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    mData = JSON.parseObject(info[0]);
                    mWay = parseKey(mData, "name");
                    setGameName(mWay);
                    if (first) {
                        mLobbyServer = mData.getString("lobbyServer");
                        // Only one socket client is ever created here. A missing lobby server
                        // leaves the screen without socket callbacks.
                        if (mSocketClient == null && !TextUtils.isEmpty(mLobbyServer)) {
                            mSocketClient = new SocketClient(mLobbyServer, CenterLotteryBaseActivity.this);
                            mSocketClient.connect();
                        }
                    }
                    musicUrlStr = mData.getString("music");
                    if (first) {
                        if (!TextUtils.isEmpty(musicUrlStr) && gamemusicControl < 1) {
                            playMusicWithUrl(musicUrlStr);
                        }
                    }

                    // 倒计时
                    try {
                        // If either timing field is missing, the unboxing throws and the catch
                        // skips both the timer and the balance steps, but showView still runs.
                        mSealingTim = mData.getInteger("sealingTim");
                        betLeftTime = mData.getInteger("time");
                        mFinishTime = System.currentTimeMillis() / 1000 + betLeftTime;
                        if (mTimer != null) {
                            mTimer.cancel();
                        }
                        // Runs one second short of the round and ticks every second; with a time
                        // of 30 it lasts 29 s. onFinish makes one last update after 200 ms, but
                        // only when loRootView exists, which means dialog mode.
                        mTimer = new CountDownTimer((betLeftTime - 1) * 1000, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                updateTimeUI();
                            }

                            @Override
                            public void onFinish() {
                                if (loRootView != null) {
                                    loRootView.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            updateTimeUI();
                                        }
                                    }, 200);
                                }
                            }
                        };
                        mTimer.start();
                        double balnce = mData.getDouble("left_coin");
                        balance = String.format(Locale.ENGLISH, "%.2f", balnce / 10);
                        setCoin(balance);

                        // The user record keeps the raw coin value, while the view shows it
                        // divided by 10.
                        AppConfig.getInstance().getUserBean().setCoin(balnce + "");
                    } catch (Exception e) {

                    }

                    CenterLotteryBaseActivity.this.showView(first);
                    setReBetStatus(true);
                } else {
                    ToastUtils.show(msg);
                    ToastUtils.show(msg);
                }
            }
        });
    }

    /**
     * Clears the shared game references before passing the press to the superclass.
     */
    @Override
    public void onBackPressed() {
        LongVideoActivity.gameBean = null;
        LongVideoActivity.webView = null;
        super.onBackPressed();
    }

    /**
     * Packs one placed chip for the subclass. The option title becomes the way, with JSON brackets
     * and quotes stripped, and the amount becomes totalMoney. The amount is also saved, truncated
     * to an int, as the default chip for the next getChipList.
     */
    public void onBet(LotteryOptionBean bean, float fMoney) {
        JSONArray rMenoyTemp = new JSONArray();
        JSONArray rWayTemp = new JSONArray();

        if (mWay != null) {
            if (mWay.contains("连肖") || mWay.contains("连尾") || mWay.contains("不中") || mWay.contains("特码连肖") || mWay.contains("连码")) {
                rMenoyTemp.add(fMoney);
            }
        }
        if (mWay != null && !mWay.contains("连肖") && !mWay.contains("连尾") && !mWay.contains("不中") && !mWay.contains("特码连肖") && !mWay.contains("连码")) {
            rMenoyTemp.add(fMoney);
        }

        rWayTemp.add(String.format(Locale.ENGLISH, "%s", bean.getTitle()));
        SpUtil.getInstance().setIntValue("current_betmoney", (int) fMoney);

        JSONObject info = new JSONObject();
        info.put("way", rWayTemp.toString().replaceAll("\\[", "").replaceAll("\\]", "").replaceAll("\"", ""));
        info.put("totalMoney", fMoney);
        info.put("lotteryType", mType);
        info.put("uid", AppConfig.getInstance().getUid());
        onLotteryBetCach(info);
    }

    public abstract void onLotteryBetCach(JSONObject object);

    /**
     * Drops every pending bet: the chip views, the win blink list, the confirm buttons and
     * betPreOrderList. Each overlay is then recounted; overlays that still show accepted bets
     * stay, and the rest are removed from loContent and confirmViews.
     */
    public void onBetClear() {
        bgViews.clear();
        for (View view : chipViewsPreOrder) {
            loGameRoot.removeView(view);
        }
        chipViews.removeAll(chipViewsPreOrder);
        chipViewsPreOrder.clear();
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
        // The overlays are collected first and removed afterwards, because removing from
        // confirmViews while walking it by index would shift the indexes and skip entries.
        ArrayList<View> deleteAreaID = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            View view1 = confirmViews.valueAt(i);
            View view2 = setupConfirmView(view1);
            if (view2 != null) {
                deleteAreaID.add(view2);
            }
        }
        for (View view : deleteAreaID) {
            loContent.removeView(view);
            confirmViews.remove(confirmViews.keyAt(confirmViews.indexOfValue(view)));
        }
    }

    /**
     * Adds one chip of fMoney to the area view's pending list. Only a view tagged with a
     * LotteryOptionBean places a bet, and the tag is cloned so the amount set here does not touch
     * the shared tag. Any other tag, or a failed clone, returns without adding a bet.
     */
    public void onBetClick(View view, float fMoney) {
        if (mData == null) {
            return;
        }
        setReBetStatus(true);

        LotteryOptionBean bean = null;
        ArrayList<LotteryOptionBean> list = null;
        try {
            Object tag = view.getTag();
            if (tag instanceof LotteryOptionBean) {
                bean = ((LotteryOptionBean) tag).clone();
            } else if (tag instanceof Integer) {
                list = betPreOrderList.get(view.getId());
            }
        } catch (Exception e) {
            bean = null;
        }

        if(list == null) {
            list = betPreOrderList.get(view.getId());
        }
        if (null == list) {
            list = new ArrayList<>();
        }
        if (bean != null) {
            list.add(bean);
        }
        if (list.size() <= 0 || bean == null)
            return;
        betPreOrderList.put(view.getId(), list);//加入预下注

        // The list holds this same object, so setting the amount after adding it still counts. It
        // has to happen before setupConfirmView totals the area.
        bean.setAmount((int) fMoney);
        setupConfirmView(makeConfirmView(view));

        onBet(bean, fMoney);
    }

    /**
     * Sends all pending bets in one request. Amounts are summed per way, so two 10 chips on A and
     * one 5 chip on B send ways [A, B] and money [20, 5]. Both arrays are filled in one pass over
     * the map, so their positions match. Before sending, the total is checked against the stored
     * coin divided by 10.
     */
    public void onBetPush() {
        if (isCallback) {
            return;
        }
        List<LotteryOptionBean> mBetList = new ArrayList();
        for (int i = 0; i < betPreOrderList.size(); i++) {
            mBetList.addAll(betPreOrderList.valueAt(i));
        }

        // With nothing pending, it shows the selection warning and sends nothing.
        if (mBetList.size() == 0) {
            ToastUtils.show(WordUtil.getString(R.string.LobbyBet_selecte_Warning));
            return;
        }
        double selfMoney = 0;
        if (AppConfig.getInstance().getUserBean() != null) {
            selfMoney = Float.parseFloat(AppConfig.getInstance().getUserBean().getCoin()) / 10.0;
        }

        final JSONArray rMenoyTemp = new JSONArray();
        final JSONArray rWayTemp = new JSONArray();
        Map<String, Float> waysMenoyMap = new HashMap<>();
        float rTotal = 0;
        for (LotteryOptionBean lotteryOptionBean : mBetList) {
            rTotal += (float) lotteryOptionBean.getAmount();
            float amount = (float) (lotteryOptionBean.getAmount() + 0);
            String way = lotteryOptionBean.getTitle();
            Float integer = waysMenoyMap.get(way);
            if (integer != null) {
                waysMenoyMap.put(way, integer + amount);
            } else {
                waysMenoyMap.put(way, amount);
            }
        }

        for (String key : waysMenoyMap.keySet()) {
            rMenoyTemp.add(waysMenoyMap.get(key));
            rWayTemp.add(String.format(Locale.ENGLISH, "%s", key));
        }

        // When the balance is too low, the pending bets are kept, so the user can remove some.
        if (selfMoney < rTotal) {
            ToastUtils.show(WordUtil.getString(R.string.LobbyLotteryVC_NoBalance));
            return;
        }
        String type = mType;
        String issuee = "";
        // When hosted in a LotteryActivity, the type and issue come from that host; otherwise they
        // come from getType and the round data.
        if (mContext instanceof LotteryActivity) {
            type = ((LotteryActivity) mContext).getLotteryType();
            issuee = ((LotteryActivity) mContext).getLotteryIssue();
        } else {
            type = getType();
            issuee = getData().getString("issue");
        }

        final String issue = issuee;
        isCallback = true;
        HttpUtil.Betting(type, rMenoyTemp.toString(), rWayTemp.toString(), System.currentTimeMillis()/1000, issue, mWay, "0", new HttpCallback() {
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
                    // The order matters here. Pending lists are merged into betOrderList before
                    // onBetClear, so their overlays keep a nonzero total and stay.
                    // chipViewsPreOrder is emptied first, so onBetClear leaves the placed chip
                    // views on screen.
                    bets.addAll(betsPreOrder);
                    betsPreOrder.clear();

                    int size = betPreOrderList.size();
                    for (int i = 0; i < size; i++) {
                        int id = betPreOrderList.keyAt(i);
                        ArrayList<LotteryOptionBean> beans = betOrderList.get(id);
                        if (beans == null) {
                            beans = new ArrayList<>();
                        }
                        beans.addAll(betPreOrderList.get(id));
                        betOrderList.put(id, beans);
                    }
                    chipViewsPreOrder.clear();
                    onBetClear();
                    mBetList.clear();
                    issueBet = issue;
                    ToastUtils.show(WordUtil.getString(R.string.BetSuccessAlert));

                    String amount = JSON.parseObject(info[0]).getString("left_coin");
                    float amount_F = Float.parseFloat(amount);
                    // A returned balance that is higher than the stored one and not zero is
                    // ignored, keeping the lower figure. Otherwise the balance is stored raw and
                    // shown divided by 10.
                    if (amount_F > Float.parseFloat(AppConfig.getInstance().getUserBean().getCoin()) && amount_F != 0) {
                        return;
                    }
                    AppConfig.getInstance().getUserBean().setCoin(amount);
                    String showAmout = String.format(Locale.ENGLISH, "%.2f", (Float.parseFloat(amount) / 10.0));

                    //更新余额
                    if (mContext instanceof LotteryActivity) {
                        ((LotteryActivity) mContext).setMoney(showAmout);
                    } else {
                        onMoneyChange(showAmout);
                    }
                } else {
                    // A rejected bet shows the server's message and then drops all pending chips.
                    ToastUtils.show(msg);
                    onBetClear();
                }
            }
        });
    }

    /**
     * The chip arrows scroll the bar one item past the visible range, and the game-center button
     * reuses a single picker instance. Any other view is treated as a betting area and takes the
     * selected chip's amount, but only while gameStatus is GAMESTATUS_PLAYING.
     */
    @Override
    public void onClick(final View v) {
        int id = v.getId();
        if (id == R.id.ivRightChip) {
            try {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerViewChip.getLayoutManager();
                int lastPosition = linearLayoutManager.findLastVisibleItemPosition();
                recyclerViewChip.scrollToPosition(lastPosition + 1);
            } catch (Exception e) {

            }
        } else if (id == R.id.ivLeftChip) {
            try {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerViewChip.getLayoutManager();
                int lastPosition = linearLayoutManager.findFirstVisibleItemPosition();
                recyclerViewChip.scrollToPosition(lastPosition - 1);
            } catch (Exception e) {

            }
        } else if (id == R.id.game_center) {
            try {
                if (mGameCenterLotteryFragment == null) {
                    mGameCenterLotteryFragment = new GameCenterLotteryFragment();
                    mGameCenterLotteryFragment.setType(getType());
                    mGameCenterLotteryFragment.setListener(new GameCenterLotteryFragment.GameCenterGameChangeListener() {
                        @Override
                        public void onGameFinish() {
                            CenterLotteryBaseActivity.this.finish();
                        }
                    });
                }
                mGameCenterLotteryFragment.show(getSupportFragmentManager(), "GameCenterLotteryFragment");
            } catch (Exception e) {

            }
        } else {
            if (gameStatus != GAMESTATUS_PLAYING) {
                return;
            }
            if (!betAgain) {//点击重复下注不置空
                if (!betClear) {//只有第一次清空
                    bets.clear();
                    betClear = true;
                }
            }
            onBetClick(v, chipAdapter.getItem(chipAdapter.getCurrentPos()).getAmount());

        }
    }

    @Override
    public void onConnect(boolean first) {
    }

    /**
     * A dropped socket triggers a reload of the round without reopening the socket or restarting
     * music.
     */
    @Override
    public void onDisConnect() {
        loadData(false);
    }

    /**
     * Queues the award and tries to show it 2 s later; showLotteryAward holds it back while the
     * draw runs.
     */
    @Override
    public void onLotteryAward(String award) {
        queueAwardCenterDialog.offer(award);
        handlerOpenAwardShow.sendEmptyMessageDelayed(0, 2000);
    }

    /**
     * Reports the play time since the shared game start to analytics, then lets the host close and
     * finishes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mainJoinTheLive(LotteryCloseEvent event) {
        MobclickAgent.onEvent(mContext, "longvideo_playgame_duration_click", new HashMap() {{  // 统计游戏时长
            put("duration", DateFormatUtil.formatVideoTime(System.currentTimeMillis() - LongVideoActivity.gameTime));
        }});

        LongVideoActivity.canClose = true;
        finish();
    }

    /**
     * Shrinks the floating game and shows its close and full-screen controls. These views are
     * assigned only in onDialogInit, so this event has to arrive in dialog mode.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toSmall(LongVideoGameToSmallEvent event) {
        LongVideoActivity.canClose = true;
        loRootView.setIsSmall(true);
        loCloseTools.setVisibility(View.VISIBLE);
        ivFullScreen.setVisibility(View.VISIBLE);
        ivGameClose.setVisibility(View.VISIBLE);
    }

    /**
     * Stores the pushed money string without updating the money view.
     */
    @Override
    public void onLotteryMoneyChange(JSONObject data) {
        balance = data.getString("money");
    }

    @Override
    public void onLotteryMsg(JSONObject jsonObject) {

    }

    @Override
    public void onLotteryMsgNew(JSONObject jsonObject) {

    }

    @Override
    public void onLotteryOpenAward(JSONObject object) {
        onOpenAward(object);

    }

    @Override
    public void onLotteryProfit(JSONObject jsonObject) {

    }


    /**
     * Shows the bet confirmation for a rebet. Each chip's area becomes both the title and the st
     * of an option, and the amounts are taken from the parameter list at the same index. The
     * fragment is looked up by tag before a new one is made; it is added through a transaction
     * when not yet added, and otherwise shown again.
     */
    public void onLotteryReBetFromOldVersionDialog(List<GameChipBean> bets) {
        List<LotteryOptionBean> betLotteryOptionList = new ArrayList<>();
        for (GameChipBean bet : bets) {
            LotteryOptionBean option = new LotteryOptionBean();
            option.setTitle(bet.getArea());
            option.setSt(bet.getArea());
            betLotteryOptionList.add(option);
        }

        FragmentManager supportFragmentManager = getSupportFragmentManager();

        if (bettingConfirmFragment == null) { //防止重复创建 DialongFragment
            bettingConfirmFragment = (BettingConfirmFragment) supportFragmentManager.findFragmentByTag("BettingConfirm");
            if (bettingConfirmFragment == null) {
                bettingConfirmFragment = new BettingConfirmFragment();
            }
        }
        bettingConfirmFragment.setSubLotteryInterface(this);
        if (betLotteryOptionList.size() == 0) { //下注栏无投注
            ToastUtils.show(WordUtil.getString(R.string.LobbyBet_selecte_Warning));
        } else {
            bettingConfirmFragment.setTitle(mWay);
            bettingConfirmFragment.setTitleSt(mWay);
            String amount = String.format(Locale.ENGLISH, "%.2f", (Float.parseFloat(AppConfig.getInstance().getUserBean().getCoin()) / 10.0));
            bettingConfirmFragment.setBalance(amount);
            ArrayList<Integer> amountList = new ArrayList<>();
            for (int i = 0; i < betLotteryOptionList.size(); i++) {
                amountList.add(bets.get(i).getAmount());
            }
            bettingConfirmFragment.setAmount(amountList);
            bettingConfirmFragment.setList(betLotteryOptionList);
            if (bettingConfirmFragment != null && !bettingConfirmFragment.isAdded() && supportFragmentManager.findFragmentByTag("BettingConfirm") == null) {
                FragmentTransaction beginTransaction = supportFragmentManager.beginTransaction();
                beginTransaction.add(bettingConfirmFragment, "BettingConfirm");
                beginTransaction.commit();
            } else {
                bettingConfirmFragment.safeShow(supportFragmentManager, "BettingConfirm");
            }
        }
    }

    /**
     * Only a sync for this screen's type moves the clock. The running timer reads mFinishTime on
     * its next tick, so it is not restarted.
     */
    @Override
    public void onLotterySync(JSONObject info) {
        JSONObject lotteryInfo = info.getJSONObject("lotteryInfo");
        if(lotteryInfo == null) {
            return;
        }
        if (lotteryInfo.getString("lotteryType").equals(mType)) {
            betLeftTime = lotteryInfo.getInteger("time");
            mSealingTim = lotteryInfo.getInteger("sealingTim");
            mFinishTime = System.currentTimeMillis() / 1000 + betLeftTime;
        }
    }

    @Override
    public void onMoneyChange(String balance) {
        this.balance = balance;
        setCoin(balance);
    }

    /**
     * Takes a raw coin value, stores it, and shows it divided by 10, so 1250 becomes 125.00.
     */
    public void onMoneyChangePB(String coin) {
        AppConfig.getInstance().getUserBean().setCoin(coin);
        String showCoin = String.format(Locale.ENGLISH, "%.2f", Float.parseFloat(coin) / 10.0);
        onMoneyChange(showCoin);
    }

    public abstract void onOpenAward(JSONObject singleItems);

    /**
     * Pauses the music and closes any award dialog. The tag is looked up again after the first
     * dismiss, and whatever is still found under it is dismissed too.
     */
    @Override
    public void onPause() {
        if (mPlayer != null && mPlayer.isPlaying()) {
            mPlayer.pause();
        }
        LotteryAwardCenterDialog dialogLotteryAward = (LotteryAwardCenterDialog) getSupportFragmentManager().findFragmentByTag("LotteryAwardCenterDialog");
        if (dialogLotteryAward != null) {
            dialogLotteryAward.dismiss();
            dialogLotteryAward = (LotteryAwardCenterDialog) getSupportFragmentManager().findFragmentByTag("LotteryAwardCenterDialog");
            if (dialogLotteryAward != null) {
                dialogLotteryAward.dismiss();
            }
        }
        super.onPause();
    }

    /**
     * Music restarts only if it is turned on, and the award dialog is closed again as in onPause.
     */
    @Override
    public void onRestart() {
        if (mPlayer != null && gamemusicControl == 0) {
            mPlayer.start();
        }
        LotteryAwardCenterDialog dialogLotteryAward = (LotteryAwardCenterDialog) getSupportFragmentManager().findFragmentByTag("LotteryAwardCenterDialog");
        if (dialogLotteryAward != null) {
            dialogLotteryAward.dismiss();
            dialogLotteryAward = (LotteryAwardCenterDialog) getSupportFragmentManager().findFragmentByTag("LotteryAwardCenterDialog");
            if (dialogLotteryAward != null) {
                dialogLotteryAward.dismiss();
            }
        }
        super.onRestart();
    }

    /**
     * Also asks the socket to reconnect once the screen returns.
     */
    @Override
    public void onResume() {
        if (mPlayer != null && gamemusicControl == 0) {
            mPlayer.start();
        }
        LotteryAwardCenterDialog dialogLotteryAward = (LotteryAwardCenterDialog) getSupportFragmentManager().findFragmentByTag("LotteryAwardCenterDialog");
        if (dialogLotteryAward != null) {
            dialogLotteryAward.dismiss();
            dialogLotteryAward = (LotteryAwardCenterDialog) getSupportFragmentManager().findFragmentByTag("LotteryAwardCenterDialog");
            if (dialogLotteryAward != null) {
                dialogLotteryAward.dismiss();
            }
        }
        if (mSocketClient != null) {
            mSocketClient.reconnect();
        }
        super.onResume();
    }

    @Override
    public void onStop() {
        // Paused, not stopped: onRestart and onResume start it again, which a stopped player
        // would refuse until prepared anew.
        if (mPlayer != null && mPlayer.isPlaying()) {
            mPlayer.pause();
        }
        LotteryAwardCenterDialog dialogLotteryAward = (LotteryAwardCenterDialog) getSupportFragmentManager().findFragmentByTag("LotteryAwardCenterDialog");
        if (dialogLotteryAward != null) {
            dialogLotteryAward.dismiss();
            dialogLotteryAward = (LotteryAwardCenterDialog) getSupportFragmentManager().findFragmentByTag("LotteryAwardCenterDialog");
            if (dialogLotteryAward != null) {
                dialogLotteryAward.dismiss();
            }
        }
        super.onStop();
    }

    /**
     * Queues only the message text and keeps at most 100 waiting messages; the oldest is dropped
     * when the cap is passed.
     */
    @Override
    public void onShowBarrage(final int type, String name, int uid, String msg) {
        queueBarrage.offer(msg);
        if(queueBarrage.size() > 100){
            queueBarrage.poll();
        }
    }

    /**
     * Replaces this screen with the old-style game center for the same type.
     */
    public void onSwitchOldStyle() {
        Intent intent = new Intent(getApplicationContext(), GameCenterOldStyleActivity.class);
        intent.putExtra("type", getType());
        startActivity(intent);
        finish();
    }

    /**
     * Tapping tvTrend only opens or closes the condition panel. Any other condition view resets
     * all text colors, sets typeSelect from its string tag, highlights itself and rebuilds the
     * grid without a flash. The panel visibility is toggled after that, so choosing a condition
     * closes an open panel.
     */
    public void onTrendCondition(View targetView) {
        ViewGroup loTrendCondition = (ViewGroup) findViewById(R.id.loTrendCondition);
        if (targetView.getId() != R.id.tvTrend) {
            for (int i = 0; i < loTrendCondition.getChildCount(); i++) {
                View childAt = loTrendCondition.getChildAt(i);
                if (childAt instanceof TextView) {
                    ((TextView) childAt).setTextColor(ContextCompat.getColor(this, R.color.black));
                }
            }
            typeSelect = Integer.parseInt((String) targetView.getTag());
            ((TextView) targetView).setTextColor(ContextCompat.getColor(this, R.color.pk_blue));
            onSortRes(false);
        }
        if (loTrendCondition != null) {
            loTrendCondition.setVisibility(loTrendCondition.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Returns an empty string when the object is null or lacks the key.
     */
    public String parseKey(JSONObject object, String key) {
        String result = "";
        if (object != null && object.containsKey(key)) {
            result = object.getString(key);
        }
        return result;
    }


    /**
     * Creates one looping player for the URL and prepares it asynchronously; it starts once
     * prepared, but only if music is still on at that moment. A later call just starts the
     * existing player when music is on, ignoring the URL. Errors during setup are swallowed and
     * leave the player as far as it was built.
     */
    private void playMusicWithUrl(String url) {
        if (mPlayer == null) {
            try {
                mPlayer = new MediaPlayer();
                mPlayer.setLooping(true);//设置资源循环播放
                mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);//设置播放的多媒体类型：音乐
                try {
                    mPlayer.setDataSource(url);
                } catch (IOException e) {

                }
                mPlayer.prepareAsync();//准备播放
                mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    /**
                     * 当音乐文件准备好了会调用这个方法
                     * @param mp
                     */
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        if(gamemusicControl == 0) {
                            mPlayer.start();
                        }
                    }
                });
            }catch (Exception e) {

            }
         } else {
            if(gamemusicControl == 0) {
                mPlayer.start();
            }
        }
    }

    public void setGameName(String way) {
        TextView tvGameName = (TextView) findViewById(R.id.tvGameName);
        if (tvGameName != null) {
            tvGameName.setText(way);
        }
    }

    /**
     * Shows the balance converted to local money; a conversion error leaves the old text.
     */
    public void setCoin(String coin) {
        try {
            mMoneyView.setText(AppConfig.getInstance().exchangeLocalMoney(coin, true));
        } catch (Exception e) {

        }
    }

    public abstract void setGameStatus(int status);

    /**
     * Appends the whole array after the existing items. onLoadHistroy calls it only while the
     * history is empty.
     */
    public void setHistroyList(LotteryResBean[] lotteryResBeans) {
        this.histroyList.addAll(Arrays.asList(lotteryResBeans));
    }

    /**
     * The rebet button is enabled only when all of these hold: round data exists, the round is not
     * financing, finance is true, earlier bets exist, no rebet is running, and the last accepted
     * bets were for another issue. Any exception disables the button.
     */
    public void setReBetStatus(boolean finance) {
        try {
            if (getData() != null) {
                String issue = getData().getString("issue");
                if (!isFinance && finance && !bets.isEmpty() && !betAgain && !issueBet.equals(issue)) {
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

    /**
     * Inflates a chip that shows its amount on the background given by its resource id.
     */
    public View makeChipLayout(GameChipBean bean) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layoutchip, null);
        ((TextView) view.findViewById(R.id.tv_amount)).setText("" + (bean.getAmount()));
        view.setBackgroundResource(bean.getResId());
        return view;
    }

    /**
     * Returns the confirm overlay for the area, creating and positioning it once per view id. Only
     * the newest overlay shows its cancel and confirm buttons, which call onBetClear and
     * onBetPush.
     */
    public View makeConfirmView(View v) {
        View view = confirmViews.get(v.getId());
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.layoutconfirm, null);
            confirmViews.put(v.getId(), view);
            int[] xy = new int[2];
            v.getLocationOnScreen(xy);
            xy[1] = xy[1] - getExtHeight();
            // For a view 100 px wide where 35 dp is 105 px, xOffSet is 55, so the overlay's left
            // edge sits 55 px left of the view's left edge.
            int xOffSet = -v.getWidth() / 2 + DpUtil.dp2px(35);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int statusBar;
            // On Android 5.1 and below, the real status bar height is used, and otherwise a fixed
            // 30. Half of that value is converted as dp and subtracted from the top.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
                statusBar = getStatusBarHeight();
            } else {
                statusBar = 30;
            }

            // Converts the screen y into loContent coordinates: it subtracts loContent's top and
            // its parent's top, then adds the scroll of loGameRoot's grandparent.
            layoutParams.topMargin = xy[1]
                    - loContent.getTop() - ((View) loContent.getParent()).getTop() + ((View) loGameRoot.getParent().getParent()).getScrollY()
                    - DpUtil.dp2px(statusBar / 2);
            layoutParams.leftMargin = xy[0] - xOffSet;
            view.setLayoutParams(layoutParams);
            loContent.addView(view);
        }
        if (ivConfirmCancel != null) {
            ivConfirmCancel.setVisibility(View.INVISIBLE);
        }
        if (ivConfirmSure != null) {
            ivConfirmSure.setVisibility(View.INVISIBLE);
        }

        ImageView ivCancel = view.findViewById(R.id.ivCancel);
        ImageView ivSure = view.findViewById(R.id.ivSure);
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
        return view;
    }

    /**
     * Reads the platform status bar dimension by its resource name.
     */
    private int getStatusBarHeight() {
        Resources resources = this.getResources();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resources.getDimensionPixelSize(resourceId);
    }

    /**
     * 刷新下注区的金额显示
     *
     * @return 该区域已无下注时返回该视图，否则返回 null
     */
    public View setupConfirmView(View v) {
        // v has to be one of the overlays in confirmViews, because its key is found by value, and
        // an unknown view makes the lookup fail. The method totals the pending and accepted
        // amounts for that area; for example, 200 pending plus 2350 accepted gives 2550.
        TextView tvMoney = (TextView) v.findViewById(R.id.tvMoney);
        int betPreOrderListID = confirmViews.keyAt(confirmViews.indexOfValue(v));
        ArrayList<LotteryOptionBean> betPreOrderList1 = betPreOrderList.get(betPreOrderListID);
        ArrayList<LotteryOptionBean> betOrderList1 = betOrderList.get(betPreOrderListID);
        int total = 0;
        if (betPreOrderList1 != null) {
            for (LotteryOptionBean lotteryOptionBean : betPreOrderList1) {
                total += lotteryOptionBean.getAmount();
            }
        }
        if (betOrderList1 != null) {
            for (LotteryOptionBean lotteryOptionBean : betOrderList1) {
                total += lotteryOptionBean.getAmount();
            }
        }
        String money = AppConfig.getInstance().exchangeLocalMoney(String.valueOf(total));

        try {
            BigDecimal bigDecimal = new BigDecimal(money);
            double v1 = bigDecimal.doubleValue();
            // Values above 1000 are shown in thousands with one decimal, rounded down, so 2550
            // shows as 2.5K, while exactly 1000 stays 1000. A non-numeric converted value is shown
            // as it is.
            if (v1 > 1000.0f) {
                money = bigDecimal.divide(new BigDecimal(1000.0f), 1, BigDecimal.ROUND_DOWN).toString();
                money = money + "K";
            }
        } catch (Exception e) {
        }

        tvMoney.setText(money);
        return total != 0 ? null : v;
    }

    /**
     * The confirmed amount replaces the editable chip; cancelling keeps the current one.
     */
    public void showAmountDialog() {
        NewBetDialog.showDialog(new NewBetDialog.ClickCallback() {
            @Override
            public void onConfirm( final int amount) {
                modifyLastChip(amount);
            }

            @Override
            public void onCancel() {

            }
        }, getSupportFragmentManager());
    }

    /**
     * Saves the amount for the next getChipList and updates the chip at editAmoutPos. That is the
     * first chip when the last bet matched the editable amount.
     */
    private void modifyLastChip(int amount) {
        int position = editAmoutPos;
        SpUtil.getInstance().setIntValue("amount", amount);
        chipAdapter.getData().get(position).setAmount(amount);
        chipAdapter.notifyDataSetChanged();
    }


    public abstract void showView(boolean first);

    /**
     * Starts the win blink from its first step. bgCount restarts at 0, so a second call runs a
     * full cycle again.
     */
    public void startWinBackground() {
        bgCount = 0;
        bgHandler.sendEmptyMessage(1);
    }

    /**
     * Main-thread handler whose message 0 tries to show the next queued award.
     */
    Handler handlerOpenAwardShow = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                showLotteryAward();
            }
        }
    };

    private void showLotteryAward() {
        // While a round is drawing and not closed, no dialog is shown: the award stays in the
        // queue and is tried again shortly.
        if (isFinance && gameStatus != GAMESTATUS_CLOSE) {
            handlerOpenAwardShow.sendEmptyMessageDelayed(0, 200);
        } else {
            // Only one dialog is shown at a time, and its dismiss listener shows the next one. An
            // empty queue clears the flag and stops.
            if (isAwardCenterDialogShowing) {
                return;
            }
            isAwardCenterDialogShowing = true;
            String poll = queueAwardCenterDialog.poll();
            if (TextUtils.isEmpty(poll)) {
                isAwardCenterDialogShowing = false;
                return;
            }
            LotteryAwardCenterDialog dialog = new LotteryAwardCenterDialog();
            dialog.setMoney(poll);
            dialog.show(getSupportFragmentManager(), "LotteryAwardCenterDialog");
            dialog.setOnDismissListener(new LotteryAwardCenterDialog.OnDismissListener() {
                @Override
                public void onDismiss() {
                    isAwardCenterDialogShowing = false;
                    showLotteryAward();
                }
            });
        }
    }

    /**
     * Starts from the platform config flag for a navigation bar, then lets the system property
     * qemu.hw.mainkeys override it through reflection: 1 means no bar and 0 means a bar. Any
     * reflection failure keeps the config value.
     */
    public static boolean checkDeviceHasNavigationBar(Context activity){
        boolean hasNavigationBar = false;
        Resources rs = activity.getResources();
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            hasNavigationBar = rs.getBoolean(id);
        }
        try {
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            if ("1".equals(navBarOverride)) {
                hasNavigationBar = false;
            } else if ("0".equals(navBarOverride)) {
                hasNavigationBar = true;
            }
        } catch (Exception e) {

        }
        return hasNavigationBar;

    }

    /**
     * Counts blink messages; the handler stops after the tenth.
     */
    public int bgCount = 0;
    /**
     * Views to blink, each paired with its original background; onBetClear empties the list.
     */
    public ArrayList<ViewBgBean> bgViews = new ArrayList<>();

    /**
     * Alternates message 1, the win background, and message 2, the original background, every 500
     * ms. Counting from startWinBackground, messages one to ten run and the eleventh stops. That
     * gives five on-off pairs over about 5 s, ending on the original backgrounds.
     */
    Handler bgHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            bgCount++;
            if (bgCount > 10) {
                return;
            }
            if (msg.what == 1) {
                for (ViewBgBean viewBgBean : bgViews) {
                    View view = viewBgBean.getView();
                    view.setBackgroundResource(R.mipmap.bg_centerlottery_tzx_win);
                }
                bgHandler.sendEmptyMessageDelayed(2, 500);
            } else if (msg.what == 2) {
                for (ViewBgBean viewBgBean : bgViews) {
                    viewBgBean.getView().setBackground(viewBgBean.getBg());
                }
                bgHandler.sendEmptyMessageDelayed(1, 500);
            }
        }
    };

    // 每500毫秒从弹幕队列取一条加入聊天列表，最多保留3条
    Handler queueBarrageHandler = new Handler() {
        // The no-argument Handler binds to the looper of the thread that builds the activity. Each
        // new message is added, the oldest row is dropped once there are more than three, and all
        // rows are rebound so the fade tiers in adapterChat follow the new order. An empty poll
        // just schedules the next one.
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            String barrage = queueBarrage.poll();
            if (!TextUtils.isEmpty(barrage)) {
                adapterChat.addData(barrage);
                if (adapterChat.getItemCount() > 3) {
                    adapterChat.remove(0);
                }
                adapterChat.notifyDataSetChanged();
            }
            queueBarrageHandler.sendEmptyMessageDelayed(0, 500);
        }
    };
}
