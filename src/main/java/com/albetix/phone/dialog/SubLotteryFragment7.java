/*
 * A bottom-sheet betting dialog for a three-area card round, keyed by the area strings "龙虎_龙",
 * "龙虎_和" and "龙虎_虎". Round data from getBetViewInfo fills each area's titles, odds, totals, own
 * stakes and existing chips. A CountDownTimer calls updateTimeUI, which drives setGameStatus
 * through playing, drawing, drawn and closed. A tap on an area stages a pending bet
 * (betPreOrderList, betsPreOrder, chipViewsPreOrder) with a flying chip; confirm sends all staged
 * bets in one Betting request, and cancel unwinds them. Incoming objects (onLotteryBet,
 * onLotterySync, onLotteryProfit, onOpenAward) add other players' chips, resync timing and reveal
 * results, and delayed mHandler messages then move chips to the winners and reset the table.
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
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.albetix.phone.custom.FlipCardAnimation;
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
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

public class SubLotteryFragment7 extends BaseSubLotteryFragment implements View.OnClickListener {
    /**
     * Shared by every instance of this class; onOpenAward uses it to count retries while
     * waysLanguageMap is still empty, and sets it back to 0 once the limit of 4 is reached or the
     * map is filled.
     */
    static int repeatCount;

    public RelativeLayout loContent;

    private RelativeLayout loGameRoot;
    private View loGu;
    /**
     * Chip views for this user's unconfirmed bets, a subset of chipViews; onBetClear removes them
     * from the table, while a successful push empties this list first so the same views stay on
     * the table as confirmed chips.
     */
    public ArrayList<View> chipViewsPreOrder = new ArrayList<>();
    private RecyclerView recyclerViewChip;
    private TextView tvReBet;
    private LinearLayout betBolder1, betBolder2, betBolder3;
    public ImageView ivLeftChip, ivRightChip;
    private TextView totalBet1, totalBet2, totalBet3, mineBet1, mineBet2, mineBet3,
            betRate1, betRate2, betRate3, betTitle1, betTitle2, betTitle3,
            mMoneyView, tvStartGameCountDown, tvToStartGameCountDown;
    public ImageView ivConfirmCancel, ivConfirmSure;
    private CircleImageView vTop1, vTop2, vTop3, vTop4, vTop5;
    private View loStartGameTips, loResultTips, loBet1, loBet2, loBet3, vPlayer,
            loToStartGameTips;

    /**
     * Staged options keyed by the id of the tapped area view; betOrderList holds the confirmed
     * ones under the same keys, and setupConfirmView shows the sum of both lists for a key in that
     * area's bubble.
     */
    public SparseArray<ArrayList<LotteryOptionBean>> betPreOrderList = new SparseArray<>();
    public SparseArray<ArrayList<LotteryOptionBean>> betOrderList = new SparseArray<>();

    private JSONObject mData;
    private String mLiveUid, mType, balance;
    /**
     * mSealingTim is how many seconds before mFinishTime betting closes; betLeftTime is the
     * seconds left in the round when the data was read.
     */
    private int mSealingTim, betLeftTime;
    /**
     * Epoch seconds at which the round ends, computed as the current time in seconds plus
     * betLeftTime, so each countdown tick can read the wall clock and never drifts on late ticks.
     */
    private long mFinishTime;

    private RelativeLayout mloGameHistorys;
    private TextView tvResultTipsArea;
    private RecyclerView mLastResultView;
    private ImageView vMusic;
    private CountDownTimer mTimer;
    private GameChipAdapter chipAdapter;
    private LotteryResultBetAdapter lastOpenResultListAdapter;
    /**
     * One confirm bubble per area view id, created lazily by makeConfirmView and added to
     * loContent; it is cleared when a new round is loaded.
     */
    public SparseArray<View> confirmViews = new SparseArray<>();

    /**
     * Set when drawing or a result starts; it blocks the rebet button, delays locally echoed bets
     * and, in updateTimeUI, selects the branch that resets the table.
     */
    private boolean isFinance = false;
    /**
     * Set by onOpenAward so that a second result object for the same round is ignored; cleared
     * together with isFinance when the close countdown reaches zero.
     */
    private boolean isOpening = false;
    private ArrayList<String> mLastResultList = new ArrayList<>();
    private ArrayList<String> top5IDArray = new ArrayList<>();
    private ArrayList<JSONObject> winUsersArray = new ArrayList<>();
    private ArrayList<CircleImageView> topImgViews = new ArrayList<>();

    private final int MESSAGE_WHAT_ADDCHIP = 0x01;
    private final int MESSAGE_WHAT_ONLOTTERYBET = 0x02;
    private final int MESSAGE_WHAT_CLOSEANDREADYTOBEGAIN = 0x03;
    private final int MESSAGE_WHAT_ONWINNERCHIPSTOWINAREA = 0x04;
    private final int MESSAGE_WHAT_ONWINNERCHIPS = 0x05;
    private final int MESSAGE_WHAT_SHOWRESULTTIPS = 0x06;

    private boolean gamemusic = true;
    private SoundPool mSoundPool = null;
    private HashMap<Integer, Integer> soundID = new HashMap<>();

    private final int GAMESTATUS_PLAYING = 0;
    private final int GAMESTATUS_DRAWING = 2;
    private final int GAMESTATUS_DRAWED = 3;
    private final int GAMESTATUS_CLOSE = 4;
    /**
     * Starts as PLAYING, so an early setGameStatus(GAMESTATUS_PLAYING) returns at once; every
     * status change goes through setGameStatus, which also ignores a repeat of the current value.
     */
    private volatile int gameStatus = GAMESTATUS_PLAYING;

    //上次下注
    private ArrayList<GameChipBean> bets = new ArrayList<>();
    //是否重复上次下注
    private boolean betAgain = false;
    /**
     * Set on the first manual area tap of a round, once bets has been emptied, so that later taps
     * in the same round add to it rather than clear it again; reset when a result is shown.
     */
    private boolean betClear = false;
    /**
     * Every chip view currently placed on loGameRoot, in insertion order; each view's tag holds
     * its area string, and losing chips are retagged "loGu" by onChipPutTheFailed.
     */
    ArrayList<View> chipViews = new ArrayList<>();
    /**
     * GameChipBeans for this user's staged chips; onBetClear uses them to lower each area's chip
     * count, and a successful push moves them into bets for the rebet button.
     */
    public ArrayList<GameChipBean> betsPreOrder = new ArrayList<>();

    public void UpdateShowInfo(String playid) {
    }

    /**
     * Card strings parsed from the result text in onOpenAward: the part before '|' fills
     * xianResultList and the part after fills zhuangResultList.
     */
    public ArrayList<String> xianResultList = new ArrayList<>();
    public ArrayList<String> zhuangResultList = new ArrayList<>();

    /**
     * Maps each area key to its display string "st" from the round data; while it is empty,
     * begainAnimationShaigu and onOpenAward do nothing, because the areas have not been built yet.
     */
    private HashMap<String, String> waysLanguageMap = new HashMap<>();

    /**
     * Card-back ImageViews currently on the table, in the order they were dealt; onLicensingOpen
     * flips them by index, and removeLicensingView takes them out when they leave.
     */
    private ArrayList<ImageView> licensingList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.dialog_sub_lottery7;
    }

    @Override
    public boolean canCancel() {
        return false;
    }

    @Override
    public String getType() {
        return mType;
    }

    @Override
    public JSONObject getData() {
        return mData;
    }

    /**
     * Refreshes only the balance string, without touching the money view; left_coin is divided by
     * 10 and formatted to two decimals, so 1234 becomes "123.40". The CLOSE status later shows it
     * through setCoin.
     */
    private void loadBalanceData() {
        HttpUtil.getBetViewInfo(getType(), mLiveUid, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    JSONObject obj = JSON.parseObject(info[0]);
                    double oldAccount = obj.getDouble("left_coin");
                    balance = String.format(Locale.ENGLISH, "%.2f", oldAccount / 10.);
                }
            }
        });
    }

    /**
     * Reloads the round: on success it stores the parsed object in mData and calls showView, where
     * isFirst decides whether the betting areas are rebuilt; on failure it shows the server
     * message.
     */
    private void loadData(final boolean isFirst) {
        HttpUtil.getBetViewInfo(getType(), mLiveUid, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    mData = JSON.parseObject(info[0]);
                    showView(isFirst);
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
                            getActivity();
                        } catch (Exception e) {
                        }
                    }
                }
            }
        });
        // These two inherited loads run as soon as the request is sent, without waiting for the
        // response above.
        if (!isFirst) {
            loadTZJLData(1);
            loadKJZLData(0);
        }
    }

    @Override
    public void setTypeAndLiveID(String type, String liveUid) {
        this.mType = type;
        this.mLiveUid = liveUid;
    }

    @Override
    public int getDialogStyle() {
        return R.style.dialog2;
    }

    /**
     * The window spans the full width, is 405dp tall and anchored to the bottom;
     * FLAG_NOT_TOUCH_MODAL lets touches outside the dialog reach the activity beneath it.
     */
    @Override
    public void setWindowAttributes(Window window) {
        window.setWindowAnimations(R.style.bottomToTopAnim);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = DpUtil.dp2px(405);
        params.gravity = Gravity.BOTTOM;
        params.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        params.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        window.setAttributes(params);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Posts a BetStatus with status "0" on the default EventBus before any views are bound.
        betStatus = new BetStatus();
        betStatus.setStatus("0");
        EventBus.getDefault().post(betStatus);

        loContent = (RelativeLayout) mRootView.findViewById(R.id.loContent);
        loStartGameTips = mRootView.findViewById(R.id.loStartGameTips);
        mloGameHistorys = (RelativeLayout) mRootView.findViewById(R.id.loGameHistorys);
        loResultTips = mRootView.findViewById(R.id.loResultTips);
        loToStartGameTips = mRootView.findViewById(R.id.loToStartGameTips);
        tvToStartGameCountDown = (TextView) mRootView.findViewById(R.id.tvToStartGameCountDown);
        tvResultTipsArea = (TextView) mRootView.findViewById(R.id.tvResultTipsArea);
        tvStartGameCountDown = (TextView) mRootView.findViewById(R.id.tvStartGameCountDown);
        tvReBet = (TextView) mRootView.findViewById(R.id.tvReBet);
        tvReBet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A clone is passed because onLotteryRebet clears bets before it iterates the
                // list; with the same list the loop would see nothing.
                onLotteryRebet((List<GameChipBean>) bets.clone());
            }
        });
        loBet1 = mRootView.findViewById(R.id.loBet1);
        loBet2 = mRootView.findViewById(R.id.loBet2);
        loBet3 = mRootView.findViewById(R.id.loBet3);
        totalBet1 = (TextView) mRootView.findViewById(R.id.totalBet1);
        totalBet2 = (TextView) mRootView.findViewById(R.id.totalBet2);
        totalBet3 = (TextView) mRootView.findViewById(R.id.totalBet3);
        mineBet1 = (TextView) mRootView.findViewById(R.id.mineBet1);
        mineBet2 = (TextView) mRootView.findViewById(R.id.mineBet2);
        mineBet3 = (TextView) mRootView.findViewById(R.id.mineBet3);
        betTitle1 = (TextView) mRootView.findViewById(R.id.betTitle1);
        betTitle2 = (TextView) mRootView.findViewById(R.id.betTitle2);
        betTitle3 = (TextView) mRootView.findViewById(R.id.betTitle3);
        betRate1 = (TextView) mRootView.findViewById(R.id.betRate1);
        betRate2 = (TextView) mRootView.findViewById(R.id.betRate2);
        betRate3 = (TextView) mRootView.findViewById(R.id.betRate3);

        vTop1 = (CircleImageView) mRootView.findViewById(R.id.vTop1);
        vTop2 = (CircleImageView) mRootView.findViewById(R.id.vTop2);
        vTop3 = (CircleImageView) mRootView.findViewById(R.id.vTop3);
        vTop4 = (CircleImageView) mRootView.findViewById(R.id.vTop4);
        vTop5 = (CircleImageView) mRootView.findViewById(R.id.vTop5);
        // The list order matches indexes in top5IDArray and the startViewIndex values 0 to 4 used
        // by onChipStart.
        topImgViews.add(vTop1);
        topImgViews.add(vTop2);
        topImgViews.add(vTop3);
        topImgViews.add(vTop4);
        topImgViews.add(vTop5);

        betBolder1 = (LinearLayout) mRootView.findViewById(R.id.betBolder1);
        betBolder2 = (LinearLayout) mRootView.findViewById(R.id.betBolder2);
        betBolder3 = (LinearLayout) mRootView.findViewById(R.id.betBolder3);

        betBolder1.setOnClickListener(this);
        betBolder2.setOnClickListener(this);
        betBolder3.setOnClickListener(this);

        ivLeftChip = (ImageView) mRootView.findViewById(R.id.ivLeftChip);
        ivRightChip = (ImageView) mRootView.findViewById(R.id.ivRightChip);
        ivLeftChip.setOnClickListener(this);
        ivRightChip.setOnClickListener(this);
        mRootView.findViewById(R.id.btn_close).setOnClickListener(this);

        mRootView.findViewById(R.id.tv_history_records).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //投注记录入口
                if (mContext instanceof LiveAudienceActivity) {
                    MyBetFragment mMyBetFragment = new MyBetFragment();
                    mMyBetFragment.show(((LiveAudienceActivity) mContext).getSupportFragmentManager(), "MyBetFragment");
                } else if (mContext instanceof LiveAnchorActivity) {
                    MyBetFragment mMyBetFragment = new MyBetFragment();
                    mMyBetFragment.show(((LiveAnchorActivity) mContext).getSupportFragmentManager(), "MyBetFragment");
                }
            }
        });

        // The sound samples are loaded before any status change can play them; the gamemusic
        // preference is read afterwards and is toggled by vMusic.
        initMusic();
        gamemusic = SpUtil.getInstance().getBooleanValue("gamemusic", true);
        vMusic = (ImageView) mRootView.findViewById(R.id.vMusic);
        vMusic.setImageResource(gamemusic ? R.mipmap.yfks_icon_xxkq : R.mipmap.yfks_icon_xxgb);
        vMusic.setOnClickListener(new View.OnClickListener() {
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
        mMoneyView = (TextView) mRootView.findViewById(R.id.money);
        recyclerViewChip = (RecyclerView) mRootView.findViewById(R.id.recyclerViewChip);
        mLastResultView = (RecyclerView) mRootView.findViewById(R.id.lastRecyclerView);
        mLastResultView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        LotteryResultBetAdapter lastResultAdapter = new LotteryResultBetAdapter(mContext, getType(), mLastResultList);
        mLastResultView.setAdapter(lastResultAdapter);

        recyclerViewChip = (RecyclerView) mRootView.findViewById(R.id.recyclerViewChip);
        recyclerViewChip.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        // getChipList also sets editAmoutPos, so it has to run before setEditAmoutPos reads that
        // field.
        chipAdapter = new GameChipAdapter(0, getChipList());
        chipAdapter.setEditAmoutPos(editAmoutPos);
        recyclerViewChip.setAdapter(chipAdapter);
        chipAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The first tap on the editable chip only selects it; a second tap while it is
                // already selected opens the amount dialog. The chosen position is saved either
                // way.
                if (position == editAmoutPos) {
                    if (chipAdapter.getCurrentPos() == editAmoutPos) {
                        showAmountDialog();
                    }
                }
                chipAdapter.setCurrentPos(position);
                SpUtil.getInstance().setIntValue("current_position", position);
            }
        });

        //历史记录
        mLastResultView.setOnTouchListener((v, event) -> onLastResultTouch(v, event));
        //上幅下注详情
        mloGameHistorys.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HistoryBet();
            }
        });
        // Stays 0 until showView reads sealingTim from the round data.
        mSealingTim = 0;
        //投注状态检测
        loadData(true);
        loadTop5Users();
    }

    /**
     * Builds the chip row: the last stake (current_betmoney) comes first when above zero, then 2,
     * 10, 100, 200, 500 and 1000, skipping any amount equal to the last stake, then the custom
     * "amount" (default 5000). Last stake 100 gives [100, 2, 10, 200, 500, 1000, 5000] with
     * editAmoutPos 6; last stake 5000 gives [5000, 2, 10, 100, 200, 500, 1000] with editAmoutPos
     * 0, so the first chip becomes the editable one.
     */
    private List<ChipBean> getChipList() {
        int selectedChipAmount = SpUtil.getInstance().getIntValue("current_betmoney", 0);
        List<ChipBean> chiplist = new ArrayList<>();
        if (selectedChipAmount > 0) {
            ChipBean mChipBean = new ChipBean();
            mChipBean.setAmount(selectedChipAmount);
            chiplist.add(mChipBean);
        }
        if (selectedChipAmount != 2) {
            ChipBean cb2 = new ChipBean();
            cb2.setAmount(2);
            chiplist.add(cb2);
        }
        if (selectedChipAmount != 10) {
            ChipBean cb10 = new ChipBean();
            cb10.setAmount(10);
            chiplist.add(cb10);
        }
        if (selectedChipAmount != 100) {
            ChipBean cb100 = new ChipBean();
            cb100.setAmount(100);
            chiplist.add(cb100);
        }
        if (selectedChipAmount != 200) {
            ChipBean cb200 = new ChipBean();
            cb200.setAmount(200);
            chiplist.add(cb200);
        }
        if (selectedChipAmount != 500) {
            ChipBean cb500 = new ChipBean();
            cb500.setAmount(500);
            chiplist.add(cb500);
        }
        if (selectedChipAmount != 1000) {
            ChipBean cb1000 = new ChipBean();
            cb1000.setAmount(1000);
            chiplist.add(cb1000);
        }
        int amount = SpUtil.getInstance().getIntValue("amount", 5000);
        if (selectedChipAmount != amount) {
            ChipBean cbE = new ChipBean();
            cbE.setAmount(amount);
            chiplist.add(cbE);
            editAmoutPos = chiplist.size() - 1;
        } else {
            editAmoutPos = 0;
        }

        return chiplist;
    }

    private void HistoryBet() {
        if (mContext instanceof LiveAudienceActivity) {
            LotteryResHistoryFragment mLotteryResHistoryFragment = new LotteryResHistoryFragment();
            mLotteryResHistoryFragment.setType(getType());
            mLotteryResHistoryFragment.show(((LiveAudienceActivity) mContext).getSupportFragmentManager(), "LotteryResHistory");
        } else if (mContext instanceof LiveAnchorActivity) {
            LotteryResHistoryFragment mLotteryResHistoryFragment = new LotteryResHistoryFragment();
            mLotteryResHistoryFragment.setType(getType());
            mLotteryResHistoryFragment.show(((LiveAnchorActivity) mContext).getSupportFragmentManager(), "LotteryResHistory");
        }
    }

    /**
     * An ACTION_UP on the history strip opens the history dialog and consumes that event; all
     * other actions return false and go on to the RecyclerView.
     */
    boolean onLastResultTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            HistoryBet();
            return true;
        }
        return false;
    }

    /**
     * Refills top5IDArray with at most five uids, converted from long values to strings, and loads
     * each avatar into the vTop view at the same index. Avatars are set only when the photo text
     * is longer than three characters and the activity is still alive.
     */
    private void loadTop5Users() {
        HttpUtil.getBetTop5Info(getType(), mLiveUid, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0 && info != null && info.length > 0) {
                    top5IDArray.clear();
                    for (int i = 0; i < info.length; i++) {
                        if (i < 5 && i < info.length) {
                            JSONObject obj = JSON.parseObject(info[i]);
                            String id = String.valueOf(obj.getLongValue("uid"));

                            top5IDArray.add(id);

                            String photo = obj.getString("photo");
                            CircleImageView imageView = topImgViews.get(i);

                            if (photo != null && photo.length() > 3 && mContext != null && getActivity() != null && !getActivity().isDestroyed()) {
                                ImgLoader.displayAvatar(photo, imageView);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Moves to drawing only after the areas are built; isFinance is set first so that updateTimeUI
     * and locally echoed bets see the drawing phase.
     */
    private void begainAnimationShaigu() {
        if (waysLanguageMap.size() < 1) return;
        isFinance = true;
        setGameStatus(GAMESTATUS_DRAWING);
    }

    /**
     * Returns "" when obj is null or lacks the key, so callers can split the result without a null
     * check on the object.
     */
    private String parseKey(JSONObject obj, String key) {
        if (obj == null) {
            return "";
        }
        if (obj.containsKey(key)) {
            return obj.getString(key);
        }
        return "";
    }

    /**
     * Converts a raw amount into the local money text; if the conversion throws, the input text is
     * returned unchanged.
     */
    private String getCoin(String txt) {
        try {
            txt = AppConfig.getInstance().exchangeLocalMoney(txt, false);
        } catch (Exception e) {

        }
        return txt;
    }

    /**
     * Shows the converted money text, falling back to the raw text when the conversion throws.
     */
    private void setCoin(String txt) {
        try {
            mMoneyView.setText(AppConfig.getInstance().exchangeLocalMoney(txt, true));
        } catch (Exception e) {
            mMoneyView.setText(txt);
        }
    }

    /**
     * True once the countdown has entered the five seconds before sealing, so the shake animation
     * in updateTimeUI starts only on the tick that crosses into that window.
     */
    boolean last5 = false;

    /**
     * Applies a status change once: PLAYING removes the cards and shows the bet countdown; CLOSE
     * runs a 4-second countdown, clears the bubbles and reloads the round; DRAWED plays a sound
     * and flips the cards; DRAWING cancels staged bets and deals card backs.
     */
    private void setGameStatus(int status) {
        if (status == gameStatus) {
            return;
        }

        gameStatus = status;
        switch (gameStatus) {
            case GAMESTATUS_PLAYING: //游戏中
                isClose = false;
                removeLicensing();
                loToStartGameTips.setVisibility(View.GONE);
                loStartGameTips.setVisibility(View.VISIBLE);
                setReBetStatus(true);
                break;
            case GAMESTATUS_CLOSE: //封盘
                isClose = true;
                setReBetStatus(false);
                setCoin(balance);
                loStartGameTips.setVisibility(View.GONE);
                loResultTips.setVisibility(View.GONE);
                loToStartGameTips.setVisibility(View.VISIBLE);
                tvToStartGameCountDown.setText(4 + "");
                CommonUtil.startShakeByPropertyAnim(tvToStartGameCountDown, 0.6f, 1f, 16, 2000, 1);
                // Counts from 4 down to 0 over 4000 ms with a linear interpolator; when the value
                // reaches 0 the round reopens, and any further update that still reads 0 is
                // ignored because setGameStatus skips a status it already holds.
                ValueAnimator animator = ValueAnimator.ofInt(4, 0);
                animator.setInterpolator(null);
                animator.setDuration(4 * 1000);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(@NonNull ValueAnimator animation) {
                        int time = (int) animation.getAnimatedValue();
                        tvToStartGameCountDown.setText(time + "");
                        if (time == 0) {
                            isFinance = false;
                            isOpening = false;
                            setGameStatus(GAMESTATUS_PLAYING);
                        }
                    }
                });
                animator.start();

                // Drops confirmed orders and their bubbles before the reload below, because
                // loadData(false) does not rebuild the areas.
                clearAllConfirm();

                loadData(false);
                break;
            case GAMESTATUS_DRAWED: //已开奖
                isClose = true;
                setReBetStatus(false);
                betAgain = false;
                betClear = false;
                if (gamemusic) {
                    mSoundPool.play(soundID.get(5), 1, 1, 0, 0, 1);
                }
                // If no card backs are on the table, for example when a result arrives without a
                // drawing phase, onLicensingOpen deals them first.
                onLicensingOpen();
                loStartGameTips.setVisibility(View.GONE);
                break;
            case GAMESTATUS_DRAWING: //开奖中
                isClose = true;
                onBetClear();
                setReBetStatus(false);
                loStartGameTips.setVisibility(View.GONE);
                if (gamemusic) {
                    mSoundPool.play(soundID.get(2), 1, 1, 0, 0, 1);
                }
                onLicensing();
                break;
        }
    }

    /**
     * Resets the table after a payout: each area's chip counter tag goes back to 0, totals go back
     * to "0", backgrounds lose the win highlight and the own-stake labels show the area titles
     * again. The chip views were already removed by the onWinnerChips animations, so only the list
     * is cleared, and then the status moves to CLOSE.
     */
    private void closeAndReadyToBegain() {
        loBet1.setTag(0);
        loBet2.setTag(0);
        loBet3.setTag(0);
        betBolder1.setBackgroundResource(R.mipmap.bet_left);
        betBolder2.setBackgroundResource(R.mipmap.bet_middle);
        betBolder3.setBackgroundResource(R.mipmap.bet_right);
        totalBet1.setText("0");
        totalBet2.setText("0");
        totalBet3.setText("0");
        totalBet1.setTag("0");
        totalBet2.setTag("0");
        totalBet3.setTag("0");
        // updateDestInfo sets each own-stake label to the same text as its area title, so copying
        // the title restores that starting state.
        mineBet1.setText(betTitle1.getText());
        mineBet2.setText(betTitle2.getText());
        mineBet3.setText(betTitle3.getText());
        chipViews.clear();
        closeShaiguBoxAnimation();
    }

    /**
     * Inflates one chip view that shows the converted amount on the chip's background resource.
     */
    public View makeChipLayout(GameChipBean gameChipBean) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.layoutchip, null);
        TextView tvMoney = v.findViewById(R.id.tv_amount);
        tvMoney.setText(getCoin(String.valueOf(gameChipBean.getAmount())));
        v.setBackgroundResource(gameChipBean.getResId());
        return v;
    }

    /**
     * Returns the confirm bubble for an area view, creating and placing it in loContent on first
     * use. An area near the right edge is nudged 8dp; otherwise the bubble is centred on the area.
     * The new bubble's cancel and confirm buttons then become the active pair, and the previous
     * pair is hidden.
     */
    public View makeConfirmView(View button) {
        int id = button.getId();
        View v = confirmViews.get(id);
        if (v == null) {
            v = LayoutInflater.from(mContext).inflate(R.layout.layoutliveconfirm, null);
            confirmViews.put(id, v);

            int[] loc = new int[2];
            int xOffset = 0;
            button.getLocationInWindow(loc);
            // If dp2px(65) and dp2px(8) are 195 and 24 px, an area at x 900 on a 1080 px screen
            // gives 1095 > 1080, so xOffset is 24 and leftMargin is 900 - 24 - 24 = 852.
            if (loc[0] + DpUtil.dp2px(65) > DisplayHelper.getScreenWidthPix(mContext)) {
                xOffset = DpUtil.dp2px(8);
            } else {
                xOffset = -(button.getWidth() / 2) + DpUtil.dp2px(21);
            }

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Places the bubble 110dp above the vertical centre of the area, also subtracting the
            // inherited loRecorddheight.
            params.topMargin = (loc[1] + button.getHeight() / 2) - DpUtil.dp2px(110) - loRecorddheight;
            params.leftMargin = loc[0] - xOffset - DpUtil.dp2px(8);
            v.setLayoutParams(params);
            loContent.addView(v);
        }

        // Only the most recently used bubble shows its cancel and confirm buttons; ivConfirmCancel
        // and ivConfirmSure always point at that pair.
        if (ivConfirmCancel != null) {
            ivConfirmCancel.setVisibility(View.INVISIBLE);
        }
        if (ivConfirmSure != null) {
            ivConfirmSure.setVisibility(View.INVISIBLE);
        }

        ImageView ivCancel = (ImageView) v.findViewById(R.id.ivCancel);
        ImageView ivSure = (ImageView) v.findViewById(R.id.ivSure);

        ivConfirmCancel = ivCancel;
        ivConfirmSure = ivSure;
        ivConfirmCancel.setVisibility(View.VISIBLE);
        ivConfirmSure.setVisibility(View.VISIBLE);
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
        return v;
    }

    public void clearAllConfirm() {
        betOrderList.clear();
        int size = confirmViews.size();
        ArrayList<View> removes = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            removes.add(confirmViews.valueAt(i));
        }
        for (View remove : removes) {
            loContent.removeView(remove);
        }
        confirmViews.clear();
    }

    /**
     * Looks up the area id of a registered bubble, sums the staged and confirmed amounts for that
     * id, and shows the converted total. It returns the view when the total is 0 so the caller can
     * remove it, and null otherwise: staged 10 + 10 plus confirmed 100 shows 120 and returns null.
     */
    public View setupConfirmView(View v) {
        TextView tvMoney = (TextView) v.findViewById(R.id.tvMoney);
        int id = confirmViews.keyAt(confirmViews.indexOfValue(v));
        ArrayList<LotteryOptionBean> betPre = betPreOrderList.get(id);
        ArrayList<LotteryOptionBean> bet = betOrderList.get(id);

        int amount = 0;
        if (betPre != null) {
            for (LotteryOptionBean b : betPre) {
                amount += b.getAmount();
            }
        }

        if (bet != null) {
            for (LotteryOptionBean b : bet) {
                amount += b.getAmount();
            }
        }
        tvMoney.setText(AppConfig.getInstance().exchangeLocalMoney(String.valueOf(amount)));
        if (amount == 0) {
            return v;
        }
        return null;
    }

    public void addChip(GameChipBean gameChipBean, boolean isPreOrder) {
        onChipStart(gameChipBean, isPreOrder);
    }

    /**
     * Adds a 24dp chip at the start view's position in loGameRoot and animates it over decayDelay
     * ms to the destination's screen position plus a random offset inside the destination. When it
     * lands, the destination's tag counts one more chip. A delay of 0 makes the chip jump straight
     * into place.
     */
    public void addChipView(View panda, View destBtn, GameChipBean gameChipBean, boolean playMusic
            , long decayDelay, boolean isPreOrder) {
        int i[] = new int[2];
        destBtn.getLocationOnScreen(i);
        int destX = i[0];
        int destY = i[1];

        int j[] = new int[2];
        panda.getLocationOnScreen(j);
        int pandaX = j[0];
        int pandaY = j[1];

        // Both positions are screen coordinates, so the translation is the on-screen distance
        // between the start view and the destination.
        float tranX = destX - pandaX;
        float tranY = destY - pandaY;

        Random random = new Random();
        View v = makeChipLayout(gameChipBean);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DpUtil.dp2px(24),
                DpUtil.dp2px(24));
        params.topMargin = panda.getTop();
        params.leftMargin = panda.getLeft();
        v.setLayoutParams(params);
        loGameRoot.addView(v);
        v.setTag(gameChipBean.getArea());
        chipViews.add(v);
        if (isPreOrder) {
            chipViewsPreOrder.add(v);
        }

        try {
            // nextInt needs a positive bound, so a destination no larger than the chip (or one not
            // laid out yet) throws; the catch then skips the animation and the chip stays at its
            // start.
            int decayX = random.nextInt(destBtn.getWidth() - DpUtil.dp2px(24));
            int decayY = random.nextInt(destBtn.getHeight() - DpUtil.dp2px(24));

            v.animate().translationX(tranX + decayX).translationY(tranY + decayY).setDuration(decayDelay).setInterpolator(new
                    AccelerateInterpolator()).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (gamemusic && playMusic) {
                        playAddChipMusic();
                    }
                    // The destination's tag is its chip counter: null counts as 0 here, onBetClear
                    // lowers it, and closeAndReadyToBegain sets it back to 0.
                    Integer num = (Integer) destBtn.getTag();
                    if (num == null) {
                        num = 0;
                    }
                    int count = num + 1;
                    destBtn.setTag(count);

                    // Over 30 chips in one area: drop the oldest chip and keep the previous count
                    ArrayList<View> removes = new ArrayList<>();
                    if (count > 30) {
                        for (View v : chipViews) {
                            if (gameChipBean.getArea().equals(v.getTag())) {
                                destBtn.setTag(num);
                                removes.add(v);
                                break;
                            }
                        }
                    }
                    for (View remove : removes) {
                        loGameRoot.removeView(remove);
                        chipViews.remove(remove);
                    }
                    removes.clear();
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

    /**
     * Routes a chip to its area and start point: the area string picks a loBet view and total
     * label, with loBet1 for an unknown area, and startViewIndex 0 to 4 picks a top-five avatar;
     * -1 or any other value starts from vPlayer.
     */
    private void onChipStart(GameChipBean gameChipBean, boolean isPreOrder) {
        if (gameChipBean == null) {
            return;
        }

        View receive = loBet1;
        TextView totalReceive = totalBet1;
        switch (gameChipBean.getArea()) {
            case "龙虎_龙":
                receive = loBet1;
                totalReceive = totalBet1;
                break;
            case "龙虎_和":
                receive = loBet2;
                totalReceive = totalBet2;
                break;
            case "龙虎_虎":
                receive = loBet3;
                totalReceive = totalBet3;
                break;
        }

        final View finalReceive = receive;
        View panda = vPlayer;
        switch (gameChipBean.getStartViewIndex()) {
            case 0:
                panda = vTop1;
                break;
            case 1:
                panda = vTop2;
                break;
            case 2:
                panda = vTop3;
                break;
            case 3:
                panda = vTop4;
                break;
            case 4:
                panda = vTop5;
                break;
        }

        // The user's own pending chip is counted when the server broadcasts it back.
        if (!isPreOrder) {
            int totalAmount = 0;
            if (totalReceive.getTag() != null) {
                // The total's tag can be a String (from updateDestInfo or a reset) or an Integer
                // (from this method), so it is read through String.valueOf. A tag of 300 plus a 50
                // chip gives 350.
                totalAmount = Integer.valueOf(String.valueOf(totalReceive.getTag()));
            }
            totalAmount += gameChipBean.getAmount();
            totalReceive.setText(getCoin(String.valueOf(totalAmount)));
            totalReceive.setTag(totalAmount);
        }

        // Staged chips are always drawn; incoming bets are drawn only for other users, because the
        // user's own chip is already on the table from its staged echo.
        if (isPreOrder) {
            addChipView(panda, finalReceive, gameChipBean, true, 500, true);
        } else if (!gameChipBean.getUid().equals(AppConfig.getInstance().getUid())) {
            addChipView(panda, finalReceive, gameChipBean, true, 500, false);
        }
    }

    /**
     * Deals two card backs, to the views tagged licensingViewTag1 and licensingViewTag2, with
     * starts 300 ms apart.
     */
    private void onLicensing() {
        final View licensingStart = mRootView.findViewById(R.id.loStartLicensing);
        for (int i = 1; i < 3; i++) {
            ImageView iv = (ImageView) mRootView.findViewWithTag("licensingViewTag" + i);
            addLicensingView(licensingStart, iv, (i - 1) * 300);
        }
    }

    /**
     * Flips the card 0 to 180 degrees around its centre over 400 ms and sets the face resource
     * when FlipCardAnimation reports the content change.
     */
    private void onLicensing3D(final ImageView imageView, final int resId) {
        final int w = imageView.getWidth() / 2;
        final int h = imageView.getHeight() / 2;
        final FlipCardAnimation flipCardAnimation = new FlipCardAnimation(0, 180, w, h);
        flipCardAnimation.setInterpolator(new AnticipateOvershootInterpolator());
        flipCardAnimation.setDuration(400);
        flipCardAnimation.setFillAfter(false);
        flipCardAnimation.setOnContentChangeListener(new FlipCardAnimation.OnContentChangeListener() {
            @Override
            public void contentChange() {
                imageView.setImageResource(resId);
            }
        });
        imageView.startAnimation(flipCardAnimation);
    }

    /**
     * Flips the dealt backs to the result cards: xianResultList goes to slots 0, 2, 4 and so on,
     * zhuangResultList to slots 1, 3, 5 and so on, and each card is also copied to the result
     * image tagged with its slot number plus one. The result tips appear 800 ms later through
     * mHandler.
     */
    private void onLicensingOpen() {
        if (licensingList.isEmpty()) {
            onLicensing();
        }

        final View licensingStart = mRootView.findViewById(R.id.loStartLicensing);
        if (gamemusic) {
            mSoundPool.play(soundID.get(4), 1, 1, 0, 0, 1);
        }

        int size = licensingList.size();
        int view_index = 0;

        // Each card list may hold no more cards than there are dealt slots on its side;
        // licensingList.get throws for a slot that was not dealt.
        for (String s : xianResultList) {
            String licensingRes = s.replace("黑桃", "spade_")
                    .replace("红心", "heart_")
                    .replace("梅花", "flower_")
                    .replace("方块", "rectangle_")
                    .toLowerCase();
            // The suit prefix becomes an ASCII prefix and the text is lowercased, so "黑桃A" looks
            // up mipmap poker_spade_a; an unknown name gives id 0, which clears the image.
            int resId = mContext.getResources().getIdentifier("poker_" + licensingRes, "mipmap", mContext.getPackageName());

            onLicensing3D(licensingList.get(view_index), resId);

            ImageView ivResult = mRootView.findViewWithTag("licensingViewResultTag" + (view_index + 1));
            ivResult.setImageResource(resId);
            view_index += 2;
        }

        // The second list starts at slot 1 so its cards fill the odd slots.
        view_index = 1;
        for (String s : zhuangResultList) {
            String licensingRes = s.replace("黑桃", "spade_")
                    .replace("红心", "heart_")
                    .replace("梅花", "flower_")
                    .replace("方块", "rectangle_")
                    .toLowerCase();
            int resId = mContext.getResources().getIdentifier("poker_" + licensingRes, "mipmap", mContext.getPackageName());
            onLicensing3D(licensingList.get(view_index), resId);

            ImageView ivResult = mRootView.findViewWithTag("licensingViewResultTag" + (view_index + 1));
            ivResult.setImageResource(resId);
            view_index += 2;
        }

        if (mHandler != null) {
            mHandler.sendEmptyMessageDelayed(MESSAGE_WHAT_SHOWRESULTTIPS, 800);
        }
    }

    /**
     * Creates a 37 x 48dp card back at the right edge of the deal point and, after decayDelay ms,
     * moves it over 300 ms to the target's screen position, playing the deal sound when it lands.
     * The back joins licensingList at once, before its animation starts.
     */
    public void addLicensingView(View startView, View licensingView, long decayDelay) {
        int i[] = new int[2];
        licensingView.getLocationOnScreen(i);
        int destX = i[0];
        int destY = i[1];

        int j[] = new int[2];
        startView.getLocationOnScreen(j);
        int startX = j[0];
        int startY = j[1];

        float tranX = destX - startX;
        float tranY = destY - startY;

        ImageView v = new ImageView(mContext);
        v.setImageResource(R.mipmap.poker_back);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DpUtil.dp2px(37),
                DpUtil.dp2px(48));
        params.topMargin = startView.getTop();
        // The start is 18 px in from the right edge of the deal point; the translation uses screen
        // positions, so the card ends over the target.
        params.leftMargin = startView.getLeft() + startView.getWidth() - 18;
        v.setLayoutParams(params);
        loGameRoot.addView(v);
        licensingList.add(v);

        v.animate()
                .translationX(tranX)
                .translationY(tranY)
                .setDuration(300)
                .setStartDelay(decayDelay)
                .setInterpolator(new AccelerateInterpolator())
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (gamemusic) {
                            mSoundPool.play(soundID.get(3), 1, 1, 0, 0, 1);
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
     * Sends every card back to the top centre of the screen, starting 100 ms apart, then clears
     * the six result images tagged licensingViewResultTag1 to licensingViewResultTag6; the layout
     * has to contain all six.
     */
    private void removeLicensing() {
        final View licensingStart = mRootView.findViewById(R.id.loStartLicensing);

        AnimatorSet mAnimatorSetX = new AnimatorSet();
        List<Animator> animatorList = new ArrayList<>();
        long decayTime = 0;
        // Cards leave licensingList only in the end callbacks, after this loop has finished, so
        // the iteration is not disturbed.
        for (ImageView licensionView : licensingList) {
            animatorList.add(removeLicensingView(licensionView, licensingStart, decayTime));
            decayTime = decayTime + 100;
        }
        mAnimatorSetX.playTogether(animatorList);
        mAnimatorSetX.start();

        for (int i = 1; i < 7; i++) {
            ImageView ivResult = mRootView.findViewWithTag("licensingViewResultTag" + i);
            ivResult.setImageResource(0);
        }
    }

    /**
     * Animates the card's absolute x to half the screen width, y to 0 and rotation to 0 over 500
     * ms after decayDelay ms; at the end it plays the deal sound and removes the card from
     * licensingList and from its parent.
     */
    public AnimatorSet removeLicensingView(final View licensionView, View startView, long decayDelay) {
        int i[] = new int[2];
        i[0] = ScreenDimenUtil.getInstance().getScreenWdith() / 2;
        i[1] = +0;
        int destX = i[0];
        int destY = i[1];

        int j[] = new int[2];
        startView.getLocationOnScreen(j);
        int startX = j[0];
        int startY = j[1];

        ObjectAnimator animatorX = ObjectAnimator.ofFloat(licensionView, "x", destX);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(licensionView, "y", 0);
        ObjectAnimator animatorRotation = ObjectAnimator.ofFloat(licensionView, "rotation", 0);
        AnimatorSet mAnimatorSetX = new AnimatorSet();
        mAnimatorSetX.playTogether(animatorX, animatorY, animatorRotation);
        mAnimatorSetX.setDuration(500)
                .setStartDelay(decayDelay);
        mAnimatorSetX.setInterpolator(new AccelerateInterpolator());
        mAnimatorSetX.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (gamemusic) {
                    mSoundPool.play(soundID.get(3), 1, 1, 0, 0, 1);
                }
                licensingList.remove(licensionView);
                ((ViewGroup) (licensionView.getParent())).removeView(licensionView);
            }
        });

        return mAnimatorSetX;
    }


    /**
     * False only while the status is PLAYING; together with isOpening it makes onLotteryBet hold
     * incoming bets back.
     */
    boolean isClose = false;

    /**
     * Stages one bet: it needs round data and a balance of at least count, then clones the option
     * bean kept in the tapped area's tag by updateDestInfo and adds the clone to that area's
     * staged list. It refreshes the area's bubble and draws the chip through onBet. Two taps on
     * one area with a 100 chip leave two options there, and the bubble shows 200.
     */
    public void onBetClick(View v, float count) {

        if (mData == null) {
            return;
        }

        if (Float.parseFloat(balance) < count) {
            ToastUtils.show(WordUtil.getString(R.string.LobbyLotteryVC_NoBalance));
            return;
        }
        setReBetStatus(true);

        //投注
        LotteryOptionBean option = null;
        try {
            // The area's tag has to be a LotteryOptionBean; areas without one stage nothing.
            if ((LotteryOptionBean) v.getTag() != null) {
                option = ((LotteryOptionBean) v.getTag()).clone();
            }
        } catch (CloneNotSupportedException e) {
            option = null;
        }

        if (option == null) {
            return;
        }

        ArrayList<LotteryOptionBean> arrayList = betPreOrderList.get(v.getId());
        if (arrayList == null) {
            arrayList = new ArrayList<>();
        }
        arrayList.add(option);
        betPreOrderList.put(v.getId(), arrayList);

        // The amount is set after the option was added, which still works because the list holds
        // this same object.
        option.setAmount(((int) count));

        setupConfirmView(makeConfirmView(v));

        onBet(option, count);
    }

    /**
     * Issue of the last successful push; setReBetStatus keeps the rebet button off while this
     * equals the current issue.
     */
    public String issueBet = "";

    /**
     * Sends every staged bet in one request: it sums per title, checks the total against the
     * user's coin, and takes type and issue from LotteryActivity when hosted there, or from this
     * dialog's own data otherwise.
     */
    public void onBetPush() {
        // isCallback is true while a request is in flight, so taps on confirm during that time are
        // ignored.
        if (isCallback) return;

        List<LotteryOptionBean> mBetList = new ArrayList<>();
        for (int i = 0; i < betPreOrderList.size(); i++) {
            mBetList.addAll(betPreOrderList.valueAt(i));
        }

        if (mBetList.size() == 0) {
            ToastUtils.show(WordUtil.getString(R.string.LobbyBet_selecte_Warning));
            return;
        }

        double canUseAmount = 0;
        if (AppConfig.getInstance().getUserBean() != null) {
            // The stored coin value is ten times the shown amount, as in loadBalanceData, so it is
            // divided by 10 before the comparison.
            canUseAmount = Float.parseFloat(AppConfig.getInstance().getUserBean().getCoin()) / 10.0;
        }

        JSONArray moneyJArray = new JSONArray();
        JSONArray wayJArray = new JSONArray();
        Map<String, Float> betMap = new HashMap<>();
        float totalBet = 0.f;
        // Amounts are merged per title: 龙虎_龙 10, 龙虎_龙 10 and 龙虎_和 100 give {龙虎_龙: 20, 龙虎_和: 100}
        // and a totalBet of 120.
        for (LotteryOptionBean option : mBetList) {
            totalBet += (float) option.getAmount();
            float amount = (float) option.getAmount();

            String title = option.getTitle();
            Float val = betMap.get(title);
            if (val != null) {
                amount += val;
                betMap.put(title, amount);
            } else {
                betMap.put(title, amount);
            }
        }

        // HashMap order is not fixed, but both arrays are filled in the same pass, so money at
        // each index belongs to the way at the same index.
        Iterator it = betMap.keySet().iterator();
        while (it.hasNext()) {
            String title = (String) it.next();
            Float amount = betMap.get(title);
            moneyJArray.add(amount);
            wayJArray.add(String.format(Locale.ENGLISH, "%s", title));
        }

        if (canUseAmount < totalBet) {
            ToastUtils.show(WordUtil.getString(R.string.LobbyLotteryVC_NoBalance));
            return;
        }

        String anchorID = "0";
        if (mContext instanceof LiveAudienceActivity) {
            LiveAudienceActivity mLiveAudienceActivity = (LiveAudienceActivity) mContext;
            anchorID = mLiveAudienceActivity.getLiveUid();
        } else if (mContext instanceof LiveAnchorActivity) {
            LiveAnchorActivity mLiveAnchorActivity = (LiveAnchorActivity) mContext;
            anchorID = mLiveAnchorActivity.getLiveUid();
        }

        String type = "";
        String issue = "";
        if (mContext instanceof LotteryActivity) {
            LotteryActivity mLotteryActivity = (LotteryActivity) mContext;
            type = mLotteryActivity.getLotteryType();
            issue = mLotteryActivity.getLotteryIssue();
        } else {
            type = getType();
            JSONObject listData = getData();
            issue = listData.getString("issue");
        }

        // Cleared in both onError and onSuccess, so a finished request always allows the next
        // push.
        isCallback = true;
        String finalIssue = issue;
        HttpUtil.Betting(type, moneyJArray.toString(), wayJArray.toString(), System.currentTimeMillis() / 1000, finalIssue, mWay, anchorID, new HttpCallback() {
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

                // On success the staged bets move into bets and betOrderList. betsPreOrder and
                // chipViewsPreOrder are emptied before onBetClear, so onBetClear neither lowers
                // area counts nor removes chips; it only drops the staged lists and redraws the
                // bubbles, which now show the confirmed sums.
                if (code == 0) {
                    bets.addAll(betsPreOrder);
                    betsPreOrder.clear();
                    int size = betPreOrderList.size();
                    for (int i = 0; i < size; i++) {
                        int key = betPreOrderList.keyAt(i);
                        ArrayList<LotteryOptionBean> arrayList = betOrderList.get(key);
                        if (arrayList == null) {
                            arrayList = new ArrayList<>();
                        }
                        arrayList.addAll(betPreOrderList.get(key));
                        betOrderList.put(key, arrayList);
                    }
                    chipViewsPreOrder.clear();
                    onBetClear();
                    mBetList.clear();

                    issueBet = finalIssue;
                    JSONObject obj = JSON.parseObject(info[0]);
                    String leftCoin = obj.getString("left_coin");

                    // When the reported left_coin is non-zero and higher than the stored coin, the
                    // method returns here and the stored coin and the shown money keep their
                    // values.
                    if (Float.parseFloat(leftCoin) > Float.parseFloat(AppConfig.getInstance().getUserBean().getCoin()) && Float.parseFloat(leftCoin) != 0) {
                        return;
                    }


                    AppConfig.getInstance().getUserBean().setCoin(leftCoin);
                    // left_coin "1234" becomes "123.40", which goes to LotteryActivity when hosted
                    // there and to onMoneyChange otherwise.
                    String money = String.format(Locale.ENGLISH, "%.2f", Float.parseFloat(leftCoin) / 10.0);

                    if (mContext instanceof LotteryActivity) {
                        ((LotteryActivity) mContext).setMoney(money);
                    } else {
                        SubLotteryFragment7.this.onMoneyChange(money);
                    }
                } else {
                    ToastUtils.show(msg);
                    onBetClear();
                }
            }
        });
    }

    /**
     * Undoes all staged bets: each staged chip lowers its area's counter tag, the active bubble
     * buttons are hidden, staged options are dropped, and staged chip views leave the table.
     * Bubbles are then recomputed, and those whose total falls to 0 are removed; a bubble with a
     * confirmed 100 stays and shows 100.
     */
    public void onBetClear() {

        for (GameChipBean b : betsPreOrder) {
            View receive = loBet1;
            switch (b.getArea()) {
                case "龙虎_龙":
                    receive = loBet1;
                    break;
                case "龙虎_和":
                    receive = loBet2;
                    break;
                case "龙虎_虎":
                    receive = loBet3;
                    break;
            }
            final View finalReceive = receive;
            try {
                // A null tag makes the int cast throw, and the catch leaves that area's count
                // unchanged.
                finalReceive.setTag((int) finalReceive.getTag() - 1);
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
        // Clearing the references makes the next makeConfirmView start with no previous pair to
        // hide.
        ivConfirmCancel = null;
        ivConfirmSure = null;

        betPreOrderList.clear();
        int size = confirmViews.size();
        ArrayList<View> removes = new ArrayList<>();
        View result;
        for (int i = 0; i < size; i++) {
            // At this point betPreOrderList is empty, so each bubble shows only its confirmed sum,
            // and a returned view means no confirmed bet remains for that area.
            result = setupConfirmView(confirmViews.valueAt(i));
            if (result != null) {
                removes.add(result);
            }
        }

        for (View remove : removes) {
            loContent.removeView(remove);
            // The key is looked up again for each view, because indexes in the SparseArray shift
            // after every removal.
            confirmViews.remove(confirmViews.keyAt(confirmViews.indexOfValue(remove)));
        }

        for (View remove : chipViewsPreOrder) {
            loGameRoot.removeView(remove);
            chipViews.remove(remove);
        }
        chipViewsPreOrder.clear();
    }

    /**
     * Draws the user's own chip at once by building the same kind of object an incoming bet
     * carries and passing it to onLotteryBetCach. The stake is saved as current_betmoney so that
     * getChipList puts it first next time.
     */
    public void onBet(LotteryOptionBean option, float count) {
        JSONArray moneyJArray = new JSONArray();
        JSONArray wayJArray = new JSONArray();

        if (mWay != null && (mWay.contains("连肖") || mWay.contains("连尾") || mWay.contains("不中") || mWay.contains("特码连肖") || mWay.contains("连码"))) {
            moneyJArray.add(count);
        }

        if (mWay != null && !mWay.contains("连肖") && !mWay.contains("连尾") && !mWay.contains("不中") && !mWay.contains("特码连肖") && !mWay.contains("连码")) {
            moneyJArray.add(count);
        }

        wayJArray.add(String.format(Locale.ENGLISH, "%s", option.getTitle()));

        SpUtil.getInstance().setIntValue("current_betmoney", (int) (count));

        // way holds JSON array text such as ["龙虎_龙"]; onLotteryBetCach finds the area in it with
        // contains().
        JSONObject sendObj = new JSONObject();
        sendObj.put("way", wayJArray.toString());
        sendObj.put("totalMoney", count);
        sendObj.put("lotteryType", mType);
        sendObj.put("uid", AppConfig.getInstance().getUid());

        onLotteryBetCach(sendObj);
    }

    /**
     * Time in milliseconds of the last add-chip sound, used to space those sounds out.
     */
    long lastPlayAddChipTime = 0l;

    /**
     * Plays the add-chip sound at most once per 300 ms: chips landing at 0, 100 and 350 ms sound
     * at 0 and 350 only.
     */
    private void playAddChipMusic() {
        long curTime = System.currentTimeMillis();
        if (curTime - lastPlayAddChipTime < 300) {
            return;
        }

        lastPlayAddChipTime = curTime;

        if (gamemusic) {
            mSoundPool.play(soundID.get(1), 1, 1, 0, 0, 1);
        }
    }

    int shaiziMusic = 0;

    private void closeShaiguBoxAnimation() {
        setGameStatus(GAMESTATUS_CLOSE);
    }

    /**
     * Loads the five samples and keys them 1 to 5: 1 add chip, 2 close chip, 3 deal, 4 flip, 5
     * opening; any exception during loading is swallowed.
     */
    private void initMusic() {
        try {
            // Up to five samples can play at the same time.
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
     * Handles area taps, close, scroll arrows and a few room shortcuts; area taps are accepted
     * only while the status is PLAYING and stage a bet for the amount of the selected chip.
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
                if (gameStatus != GAMESTATUS_PLAYING) {
                    return;
                }

                // The first manual tap of a round empties the previous rebet list, so that the
                // rebet button later repeats only this round's confirmed bets; replayed taps skip
                // this because betAgain is set.
                if (!betAgain && !betClear) {
                    bets.clear();
                    betClear = true;
                }

                float betAmount = chipAdapter.getItem(chipAdapter.getCurrentPos()).getAmount();
                onBetClick(v, betAmount);
                break;
            case R.id.btn_close:
                dismiss();
                break;
            case R.id.btn_red_pack://发红包
                ((LiveActivity) mContext).openRedPackSendWindow();
                dismiss();
                break;
            case R.id.btn_gift:
                ((LiveAudienceActivity) mContext).openGiftWindow();
                break;
            case R.id.game_center://游戏中心
                ((LiveAudienceActivity) mContext).openLotteryWindow();
                dismiss();
                break;
            case R.id.btn_chat:
                AlphaAnimation alphaAni = new AlphaAnimation(1.0f, 0.0f);
                alphaAni.setDuration(200);
                mRootView.startAnimation(alphaAni);
                mRootView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mRootView.setVisibility(View.GONE);
                        ((LiveActivity) mContext).openChatWindow();
                    }
                }, 100);
                break;
            // The arrows scroll one item past the edge of the visible range; any exception, for
            // example an empty list, leaves the row where it is.
            case R.id.ivRightChip:
                try {
                    LinearLayoutManager llm = (LinearLayoutManager) recyclerViewChip.getLayoutManager();
                    int last = llm.findLastVisibleItemPosition();
                    recyclerViewChip.scrollToPosition(last + 1);
                } catch (Exception e) {
                }
                break;
            case R.id.ivLeftChip:
                try {
                    LinearLayoutManager llm = (LinearLayoutManager) recyclerViewChip.getLayoutManager();
                    int first = llm.findFirstVisibleItemPosition();
                    recyclerViewChip.scrollToPosition(first - 1);
                } catch (Exception e) {
                }
                break;
        }
    }

    /**
     * Tears down timing, queued steps and sound, cancels pending getBetViewInfo requests, and
     * closes an open LotteryBetFragment before the base class is destroyed.
     */
    @Override
    public void onDestroy() {
        if (mTimer != null) {
            mTimer.cancel();
        }
        // Queued result steps would otherwise run after destruction; each post through mHandler
        // elsewhere in this class checks it for null first.
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;

        // Every sound call in this class checks gamemusic first, so animations still finishing
        // after this point do not touch the released pool.
        gamemusic = false;
        mSoundPool.autoPause();
        mSoundPool.release();
        mSoundPool = null;

        HttpUtil.cancel("getBetViewInfo");
        FragmentManager fragmentManager = null;
        if (mContext instanceof LiveAudienceActivity) {
            fragmentManager = ((LiveAudienceActivity) mContext).getSupportFragmentManager();
        } else if (mContext instanceof LiveAnchorActivity) {
            fragmentManager = ((LiveAnchorActivity) mContext).getSupportFragmentManager();
        }
        if (fragmentManager != null) {
            LotteryBetFragment d = (LotteryBetFragment) fragmentManager.findFragmentByTag("LotteryBetFragment");
            if (d != null) d.dismiss();
        }

        super.onDestroy();
    }

    /**
     * Index of the chip whose amount the user can edit; set by getChipList and used by the item
     * click listener and modifyLastChip.
     */
    private int editAmoutPos = 0;

    /**
     * Opens the amount dialog in the child fragment manager; a confirmed value replaces the
     * editable chip's amount, and cancel changes nothing.
     */
    public void showAmountDialog() {
        NewBetDialog.showDialog(new NewBetDialog.ClickCallback() {
            @Override
            public void onConfirm(int bet) {
                modifyLastChip(bet);
            }

            @Override
            public void onCancel() {

            }
        }, getChildFragmentManager());
    }

    /**
     * Saves the new custom amount and updates the editable chip in place, so the row keeps its
     * order.
     */
    private void modifyLastChip(int amount) {
        SpUtil.getInstance().setIntValue("amount", amount);

        ChipBean chipBean = chipAdapter.getData().get(editAmoutPos);
        chipBean.setAmount(amount);
        chipAdapter.notifyDataSetChanged();
    }

    /**
     * True from just before a Betting request until its onError or onSuccess runs.
     */
    private boolean isCallback = false;

    /**
     * Replays a previous bet list during PLAYING by staging each chip on the area view that holds
     * the option bean. betAgain disables the rebet button and stops onClick from clearing bets.
     */
    @Override
    public void onLotteryRebet(List<GameChipBean> betlist) {
        if (gameStatus != GAMESTATUS_PLAYING) {
            return;
        }
        // bets is cleared here, which is why the caller passes a clone.
        betAgain = true;
        bets.clear();
        for (GameChipBean gameChipBean : betlist) {
            View receive = loBet1;
            switch (gameChipBean.getArea()) {
                case "龙虎_龙":
                    receive = betBolder1;
                    break;
                case "龙虎_和":
                    receive = betBolder2;
                    break;
                case "龙虎_虎":
                    receive = betBolder3;
                    break;
                // An unknown area hands the whole list to onLotteryReBetFromOldVersionDialog and
                // stops; chips before it in the list are already staged.
                default:
                    onLotteryReBetFromOldVersionDialog(betlist);
                    return;
            }

            final View finalReceive = receive;
            onBetClick(finalReceive, gameChipBean.getAmount());
        }
    }

    /**
     * Enables rebet only when asked to, outside drawing, with a previous bet list that has not
     * been replayed, and when the last push was for another issue. After a push in issue A,
     * issueBet is A and the button stays off; when the data moves to issue B it can turn on again.
     * Missing data or an exception leaves it off.
     */
    public void setReBetStatus(boolean assert_status) {
        try {
            if (getData() != null) {
                String nper = getData().getString("issue");
                if (!isFinance && assert_status && !bets.isEmpty() && !betAgain && !issueBet.equals(nper)) {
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
     * balance is the text shown as money and the value onBetClick checks before staging; the bet
     * records are reloaded as well.
     */
    @Override
    public void onMoneyChange(final String money) {
        balance = money;
        setCoin(money);
        loadTZJLData(1);
    }

    /**
     * Takes the raw coin value, stores it, and shows a tenth of it: "500" becomes "50.00".
     */
    public void onMoneyChangePB(final String money) {
        AppConfig.getInstance().getUserBean().setCoin(money);
        onMoneyChange(String.format(Locale.ENGLISH, "%.2f", Float.parseFloat(money) / 10.0));
    }

    /**
     * Turns a locally built bet object into a staged chip. It is dropped while a result is open,
     * and while isFinance is set it is posted again after one second; objects for another lottery
     * type are ignored.
     */
    public void onLotteryBetCach(final JSONObject object) {
        if (isOpening) {
            return;
        }

        if (isFinance) {
            Message msg = Message.obtain();
            msg.obj = object;
            msg.what = MESSAGE_WHAT_ONLOTTERYBET;
            if (mHandler != null) {
                mHandler.sendMessageDelayed(msg, 1000);
            }
            return;
        }

        String lotteryType = object.getString("lotteryType");
        if (!lotteryType.equals(mType)) {
            return;
        }

        String way = object.getString("way");
        int money = object.getIntValue("totalMoney");
        String uid = object.getString("uid");

        GameChipBean gameChipBean = new GameChipBean();
        gameChipBean.setUid(uid);
        // The way text is JSON array text, so the area is found with contains() and replaced by
        // the bare key.
        if (way.contains("龙虎_龙")) {
            way = "龙虎_龙";
        } else if (way.contains("龙虎_虎")) {
            way = "龙虎_虎";
        } else if (way.contains("龙虎_和")) {
            way = "龙虎_和";
        }
        gameChipBean.setArea(way);
        gameChipBean.setAmount(money);
        gameChipBean.setStartViewIndex(-1);
        // Only the user's own bets join betsPreOrder, so onBetClear and a successful push can find
        // them; the rebet button goes off while they are pending.
        if (uid.equals(AppConfig.getInstance().getUid())) {
            betsPreOrder.add(gameChipBean);
            setReBetStatus(false);
        }

        addChip(gameChipBean, true);
    }

    /**
     * Adds chips from an incoming bet object whose "way" and "money" arrays are matched index by
     * index; only entries that name one of the three areas are used. The sender's place in
     * top5IDArray picks the avatar the chips fly from.
     */
    public void onLotteryBet(final JSONObject object) {
        // While a result is open and betting is closed, the object is posted again every 200 ms
        // until the round reopens.
        if (isOpening && isClose) {
            Message msg = Message.obtain();
            msg.obj = object;
            msg.what = MESSAGE_WHAT_ONLOTTERYBET;
            if (mHandler != null) {
                mHandler.sendMessageDelayed(msg, 200);
            }
            return;
        }

        // Any incoming bet during play empties the winners collected for the last result.
        if (winUsersArray != null && winUsersArray.size() > 0) {
            winUsersArray.clear();
        }

        String lotteryType = object.getString("lotteryType");

        // Objects for another type or another issue are ignored; if the check throws, for example
        // with no round data yet, the bet is still processed.
        try {
            if (!lotteryType.equals(mType) || !getData().getString("issue").equals(object.getString("issue"))) {
                return;
            }
        } catch (Exception e) {
        }

        String uid = object.getString("uid");
        // -1 when the sender is not in the top five, which makes onChipStart start the chip from
        // vPlayer.
        int playerIndex = top5IDArray.indexOf(uid);

        JSONArray wayArray = object.getJSONArray("way");
        JSONArray moneyArray = object.getJSONArray("money");

        String way;
        int money;
        for (int i = 0; i < wayArray.size(); i++) {
            way = wayArray.getString(i);
            money = moneyArray.getInteger(i);

            GameChipBean gameChipBean = new GameChipBean();
            String area = null;
            gameChipBean.setUid(uid);
            if (way.contains("龙虎_龙")) {
                area = "龙虎_龙";
            } else if (way.contains("龙虎_虎")) {
                area = "龙虎_虎";
            } else if (way.contains("龙虎_和")) {
                area = "龙虎_和";
            }
            if (area != null) {
                gameChipBean.setArea(area);
                gameChipBean.setAmount(money);
                gameChipBean.setStartViewIndex(playerIndex);
                if (uid.equals(AppConfig.getInstance().getUid())) {
                    setReBetStatus(true);
                }
                addChip(gameChipBean, false);
            }
        }
    }

    /**
     * Resyncs timing from a lotteryInfo object of the same type; mFinishTime is rebuilt from the
     * current time, so updateTimeUI follows the new values on its next tick.
     */
    public void onLotterySync(final JSONObject object) {
        JSONObject subObject = object.getJSONObject("lotteryInfo");
        if (subObject == null) return;

        String lotteryType = subObject.getString("lotteryType");
        if (!lotteryType.equals(mType)) return;

        betLeftTime = subObject.getInteger("time");
        mSealingTim = subObject.getInteger("sealingTim");
        // Example: time 40 read at epoch second 1000 gives mFinishTime 1040.
        mFinishTime = System.currentTimeMillis() / 1000 + betLeftTime;
    }

    /**
     * Keeps profit objects only for top-five users; onWinnerChips sends them a share of the chips,
     * and the list is emptied by the next incoming bet.
     */
    public void onLotteryProfit(final JSONObject object) {
        String uid = object.getString("uid");
        String winWay = object.getString("winWay");
        if (top5IDArray.contains(uid)) {
            winUsersArray.add(object);
        }
    }

    /**
     * Runs the delayed result steps: after onOpenAward, at about 1 s losing chips move to winning
     * areas, at about 2 s onWinnerChips sends chips to winners, at about 8 s the table resets and
     * the status moves to CLOSE, and the CLOSE countdown reopens play 4 s later.
     */
    private Handler.Callback mCallback = new Handler.Callback() {

        @Override
        public boolean handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case MESSAGE_WHAT_ONLOTTERYBET:
                    JSONObject object = (JSONObject) msg.obj;
                    onLotteryBet(object);
                    break;
                case MESSAGE_WHAT_CLOSEANDREADYTOBEGAIN:
                    closeAndReadyToBegain();
                    break;
                case MESSAGE_WHAT_ONWINNERCHIPS:
                    onWinnerChips();
                    break;
                case MESSAGE_WHAT_SHOWRESULTTIPS:
                    loResultTips.setVisibility(View.VISIBLE);
                    loResultTips.bringToFront();
                    break;
                case MESSAGE_WHAT_ONWINNERCHIPSTOWINAREA:
                    onWinnerChipsToWinArea((ArrayList<String>) msg.obj);
                    if (mHandler != null) {
                        mHandler.sendEmptyMessageDelayed(MESSAGE_WHAT_ONWINNERCHIPS, 1000);
                    }
                    break;
            }
            return true;
        }
    };
    /**
     * All delayed steps are posted here; onDestroy clears its queue and sets it to null.
     */
    private Handler mHandler = new WeakRefHandler(mCallback);

    /**
     * Refreshes results and records, then moves every chip still in chipViews to a winner avatar
     * or to vPlayer and removes it from the table; the reset follows 6 seconds later.
     */
    public void onWinnerChips() {
        // Types 10, 28, 29, 30 and 31 use the one-argument result load; other types pass "4" as
        // well.
        if (this.getType() != null && (this.getType().equals("10") | this.getType().equals("28") |
                this.getType().equals("29") | this.getType().equals("30") | this.getType().equals("31"))) {
            loadKJZLData(0);
        } else {
            loadKJZLData("4", 0);
        }
        loadTZJLData(1);

        int top5Size = winUsersArray.size();
        // The chips are split evenly among the top-five winners plus one share for vPlayer: 14
        // chips and 2 winners give 14 / 3 = 4, so chips 0 to 3 go to the first winner, 4 to 7 to
        // the second, and 8 to 13 to vPlayer.
        int chipsEachUser = chipViews.size() / (top5Size + 1);
        int chipsEachUserIndex = 0;
        int userIndex = 0;
        String winUid;
        View destBtn;
        for (View chip : chipViews) {
            if (chipsEachUserIndex == chipsEachUser) {
                userIndex++;
                chipsEachUserIndex = 0;
            }
            destBtn = vPlayer;
            // A winner whose uid is no longer in top5IDArray also sends its share to vPlayer.
            if (userIndex < top5Size) {
                winUid = winUsersArray.get(userIndex).getString("uid");

                int place = top5IDArray.indexOf(winUid);
                switch (place) {
                    case 0:
                        destBtn = vTop1;
                        break;
                    case 1:
                        destBtn = vTop2;
                        break;
                    case 2:
                        destBtn = vTop3;
                        break;
                    case 3:
                        destBtn = vTop4;
                        break;
                    case 4:
                        destBtn = vTop5;
                        break;
                }
            }

            final View finalChip = chip;

            int i[] = new int[2];
            finalChip.getLocationOnScreen(i);
            int startX = i[0];
            int startY = i[1];

            int j[] = new int[2];
            destBtn.getLocationOnScreen(j);
            int destX = j[0];
            int destY = j[1];

            float tranX = destX - startX, tranY = destY - startY;

            final int finalI = chipsEachUserIndex;
            final int finalChipsEachUser = chipsEachUser;
            finalChip.animate().translationXBy(tranX).translationYBy(tranY).setDuration(500).setInterpolator(new
                    AccelerateInterpolator()).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // The close-chip sound plays once per share, on its last chip.
                    if (gamemusic && finalI == (finalChipsEachUser - 1)) {
                        mSoundPool.play(soundID.get(2), 1, 1, 0, 0, 1);
                    }

                    try {
                        if (finalChip != null) {
                            finalChip.setVisibility(View.GONE);
                            if (((ViewGroup) finalChip.getParent()) != null) {
                                ((ViewGroup) finalChip.getParent()).removeView(finalChip);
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
            chipsEachUserIndex++;
        }

        // closeAndReadyToBegain clears chipViews; the views themselves are removed by the
        // animations above.
        if (mHandler != null) {
            mHandler.sendEmptyMessageDelayed(MESSAGE_WHAT_CLOSEANDREADYTOBEGAIN, 6 * 1000);
        }
    }


    /**
     * results holds the winning area keys. Each chip parked in loGu goes to a randomly chosen
     * winning area, plus a random offset, and becomes visible as it starts to move; at the end the
     * money text is redrawn from balance.
     */
    public void onWinnerChipsToWinArea(ArrayList<String> results) {
        int size = results.size();
        int index = 0;
        Random random = new Random();
        for (View chip : chipViews) {
            // Only chips retagged by onChipPutTheFailed move; chips already in winning areas keep
            // their "龙虎_…" tags and stay put.
            if (chip.getTag().equals("loGu")) {
                String result = results.get(random.nextInt(size));
                View receive = loBet1;
                switch (result) {
                    case "龙虎_龙":
                        receive = loBet1;
                        break;
                    case "龙虎_和":
                        receive = loBet2;
                        break;
                    case "龙虎_虎":
                        receive = loBet3;
                        break;
                }
                Integer tag = (Integer) receive.getTag();
                if (tag == null) {
                    tag = 0;
                }
                // A winning area whose counter is 0 had no chips, so a chip drawn for it stays
                // hidden in loGu.
                if (tag == 0) {
                    index++;
                    continue;
                }

                int j[] = new int[2];
                receive.getLocationOnScreen(j);
                int destX = j[0];
                int destY = j[1];

                int i[] = new int[2];
                chip.getLocationOnScreen(i);
                int startX = i[0];
                int startY = i[1];

                float tranX = destX - startX;
                float tranY = destY - startY;

                try {
                    int decayX = random.nextInt(receive.getWidth() - DpUtil.dp2px(24));
                    int decayY = random.nextInt(receive.getHeight() - DpUtil.dp2px(24));

                    final View finalChip = chip;
                    final int finalIndex = index;
                    chip.animate().translationXBy(tranX + decayX).translationYBy(tranY + decayY).setDuration(500).setInterpolator(new
                            AccelerateInterpolator()).setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            finalChip.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // The add-chip sound plays only when the chip at the last index of
                            // chipViews lands.
                            if (gamemusic && finalIndex == (chipViews.size() - 1)) {
                                mSoundPool.play(soundID.get(1), 1, 1, 0, 0, 1);
                            }
                            // balance was refreshed by loadBalanceData when the result arrived, so
                            // redrawing it here shows the payout.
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
            }
            index++;
        }
    }

    /**
     * Shows a round result once: it refreshes the balance, maps whoWin to the winning area, loads
     * the history strip, parses the cards, flips them, highlights and names the winning areas, and
     * sweeps chips from losing areas into loGu. The rest of the payout follows through mHandler
     * one second later.
     */
    public void onOpenAward(final JSONObject object) {
        if (isOpening) {
            return;
        }
        loadBalanceData();

        // While the areas are not built yet, the same object is retried up to four times one
        // second apart; after that it is dropped.
        if (waysLanguageMap.size() < 1 && repeatCount < 4) {
            repeatCount++;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    onOpenAward(object);
                }
            }, 1000);
            return;
        } else {
            repeatCount = 0;
        }
        if (waysLanguageMap.size() < 1) {
            return;
        }

        String lotteryType = object.getString("lotteryType");
        if (!lotteryType.equals(getType())) {
            return;
        }

        //开奖信息
        JSONObject twentyEight = object.getJSONObject("lhd");

        String winWay = twentyEight.getString("whoWin");
        // "0", "1" and "2" map to the three area keys; other values give "".
        switch (winWay) {
            case "0":
                winWay = "龙虎_龙";
                break;
            case "1":
                winWay = "龙虎_虎";
                break;
            case "2":
                winWay = "龙虎_和";
                break;
            default:
                winWay = "";
                break;
        }
        String languageKey = waysLanguageMap.get(winWay);
        // The winning area's display string is split on commas to feed the history strip adapter.
        String[] splits = languageKey.split(",");
        List<String> resultList = Arrays.asList(splits);

        //历史记录
        if (lastOpenResultListAdapter != null) {
            lastOpenResultListAdapter.setList(resultList);
        }

        //开奖结果红黑梅方
        String result = object.getString("result");
        xianResultList.clear();
        zhuangResultList.clear();
        // The text has two parts separated by '|', each with a label before ':' and
        // comma-separated cards after it: "p:X1,X2|q:Y1" gives xian [X1, X2] and zhuang [Y1].
        String[] resultArray = result.split("\\|");

        String xianResult = resultArray[0];
        String zhuangResult = resultArray[1];
        String[] xianResultArray = xianResult.split(":");
        xianResult = xianResultArray[1];
        String[] zhuangResultArray = zhuangResult.split(":");
        zhuangResult = zhuangResultArray[1];

        xianResultArray = xianResult.split(",");
        zhuangResultArray = zhuangResult.split(",");

        xianResultList.addAll(Arrays.asList(xianResultArray));
        zhuangResultList.addAll(Arrays.asList(zhuangResultArray));

        loadTop5Users();

        // Set before the status change so that the timer tick and locally echoed bets see the
        // result phase.
        isFinance = true;
        isOpening = true;

        // setGameStatus(GAMESTATUS_DRAWED) flips the cards now that both card lists are filled.
        JSONArray winWays = object.getJSONArray("winWays");
        setGameStatus(GAMESTATUS_DRAWED);
        StringBuilder sbWinWays = new StringBuilder();
        sbWinWays.append(twentyEight.getString("dragon_tiger_str") + "  ");
        String winWayText;
        for (int i = 0; i < winWays.size(); i++) {
            winWay = winWays.getString(i);
            if (winWay.equals("龙虎_龙")) {
                winWayText = waysLanguageMap.get(winWay);
                sbWinWays.append(winWayText + " ");
                betBolder1.setBackgroundResource(R.mipmap.bet_left_selected);
            } else if (winWay.equals("龙虎_和")) {
                winWayText = waysLanguageMap.get(winWay);
                sbWinWays.append(winWayText + " ");
                betBolder2.setBackgroundResource(R.mipmap.bet_middle_seleted);
            } else if (winWay.equals("龙虎_虎")) {
                winWayText = waysLanguageMap.get(winWay);
                sbWinWays.append(winWayText + " ");
                betBolder3.setBackgroundResource(R.mipmap.bet_right_selected);
            }
        }
        tvResultTipsArea.setText(sbWinWays.toString());

        // An area is a loser when its key is absent from the JSON text of winWays. lostWays starts
        // with all three keys and drops each loser, so it ends with the winners: winWays ["龙虎_虎"]
        // sweeps 龙 and 和 and leaves [龙虎_虎].
        String winWaysStr = winWays.toJSONString();
        ArrayList<String> lostWays = new ArrayList<String>();
        lostWays.add("龙虎_龙");
        lostWays.add("龙虎_虎");
        lostWays.add("龙虎_和");
        if (!winWaysStr.contains("龙虎_龙")) {
            onChipPutTheFailed("龙虎_龙");//已清理
            lostWays.remove("龙虎_龙");
        }
        if (!winWaysStr.contains("龙虎_虎")) {
            onChipPutTheFailed("龙虎_虎");//已清理
            lostWays.remove("龙虎_虎");
        }
        if (!winWaysStr.contains("龙虎_和")) {
            onChipPutTheFailed("龙虎_和");//已清理
            lostWays.remove("龙虎_和");
        }

        // The winning areas travel with the message, and mCallback passes them to
        // onWinnerChipsToWinArea.
        Message msg = Message.obtain();
        msg.obj = lostWays;
        msg.what = MESSAGE_WHAT_ONWINNERCHIPSTOWINAREA;
        if (mHandler != null) {
            mHandler.sendMessageDelayed(msg, 1 * 1000);
        }
    }

    /**
     * Retags each chip of the losing area as "loGu" and moves it to the centre of loGu, hiding it
     * when it arrives; any exception ends the sweep for this area quietly.
     */
    private void onChipPutTheFailed(String lost) {
        try {
            int j[] = new int[2];
            View viewLost = loBet1;
            switch (lost) {
                case "龙虎_和":
                    viewLost = loBet2;
                    break;
                case "龙虎_虎":
                    viewLost = loBet3;
                    break;
            }
            viewLost.getLocationOnScreen(j); //獲取位置
            Random random = new Random();

            //获取古的位置
            int iGu[] = new int[2];
            loGu.getLocationOnScreen(iGu); //獲取位置
            float tranX, tranY;
            int i;
            i = 0;
            // i counts every chip in chipViews, not only this area's, so the close sound plays
            // only if the last chip in the whole list belongs to this area.
            for (View chip : chipViews) {
                if (chip.getTag().equals(lost)) {
                    chip.setTag("loGu");
                    int iChip[] = new int[2];
                    chip.getLocationOnScreen(iChip);

                    // translationXBy adds to the chip's current translation, so the offset is the
                    // screen distance from the chip to loGu plus half of loGu's size, which ends
                    // at its centre.
                    tranX = iGu[0] - iChip[0] + loGu.getWidth() / 2;
                    tranY = iGu[1] - iChip[1] + loGu.getHeight() / 2;
                    final View finalChip = chip;
                    final int finalI = i;
                    chip.animate().translationXBy(tranX).translationYBy(tranY).setDuration(500)
                            .setListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animation) {
                                }

                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    if (gamemusic && finalI == (chipViews.size() - 1)) {
                                        mSoundPool.play(soundID.get(2), 1, 1, 0, 0, 1);
                                    }
                                    finalChip.setVisibility(View.GONE);
                                }

                                @Override
                                public void onAnimationCancel(Animator animation) {
                                }

                                @Override
                                public void onAnimationRepeat(Animator animation) {

                                }
                            }).start();
                }
                i++;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Applies loaded round data: on the first load it builds the areas, then it reads way name,
     * sealing and time, restarts the countdown, loads history, rebuilds the last-result strip and
     * shows the balance. Any exception ends the method quietly, leaving the later steps undone.
     */
    private void showView(boolean isFirst) {
        if (isFirst) updateDestInfo();

        try {
            int selectedAmount = SpUtil.getInstance().getIntValue("current_amount", 2);
            int selected_resId = SpUtil.getInstance().getIntValue("current_resid", R.mipmap.ic_chip_1);

            // mWay is the inherited way name that onBetPush and onBet send and test.
            mWay = parseKey(mData, "name");
            mSealingTim = mData.getInteger("sealingTim");
            betLeftTime = mData.getInteger("time");
            mFinishTime = System.currentTimeMillis() / 1000 + betLeftTime;

            if (mTimer != null) {
                mTimer.cancel();
            }
            // Ticks each second for betLeftTime seconds; every tick reads the clock, so late ticks
            // still show the right value.
            mTimer = new CountDownTimer(betLeftTime * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    long curSecond = System.currentTimeMillis() / 1000;
                    // With 40 seconds to mFinishTime and mSealingTim 10, an open confirm fragment
                    // receives the text for 30 seconds.
                    int time = (int) (mFinishTime - curSecond - mSealingTim);
                    String timeDis = TimeUtil.secToTime(time);

                    FragmentManager fragmentManager = null;
                    if (mContext instanceof LiveAudienceActivity) {
                        fragmentManager = ((LiveAudienceActivity) mContext).getSupportFragmentManager();
                    } else if (mContext instanceof LiveAnchorActivity) {
                        fragmentManager = ((LiveAnchorActivity) mContext).getSupportFragmentManager();
                    }

                    if (bettingConfirmFragment != null && bettingConfirmFragment.isAdded() && fragmentManager.findFragmentByTag("BettingConfirm") != null) {
                        bettingConfirmFragment.onTimer(mData, timeDis);
                    }
                    updateTimeUI();
                }

                @Override
                public void onFinish() {

                }
            };
            mTimer.start();

            onLoadHistroy2();

            //结果获取
            String resultStr = parseKey(mData.getJSONObject("lastResult"), "open_result");
            // The last open_result becomes a comma-split list; a missing lastResult gives "" and a
            // list holding one empty string.
            List<String> list = new ArrayList<>(Arrays.asList(resultStr.split(",")));
            mLastResultView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            lastOpenResultListAdapter = new LotteryResultBetAdapter(mContext, getType(), list);
            mLastResultView.setAdapter(lastOpenResultListAdapter);

            // left_coin is kept raw in the user bean and shown divided by 10, so 1234 shows as
            // "123.40".
            double oldAccount = mData.getDouble("left_coin");
            setCoin(balance = String.format(Locale.ENGLISH, "%.2f", oldAccount / 10.));
            AppConfig.getInstance().getUserBean().setCoin(oldAccount + "");
        } catch (Exception e) {
        }
    }

    /**
     * Builds the three areas from the way named "龙虎": each option sets its area's total, title,
     * odds ("X" plus value) and option bean, and records its display string. A non-zero own stake
     * becomes a confirmed order with a bubble, and every entry of betlist is placed as a chip
     * right away.
     */
    private void updateDestInfo() {
        setReBetStatus(true);
        JSONArray ways = mData.getJSONArray("ways");
        for (int i = 0; i < ways.size(); i++) {
            JSONObject wayObj = ways.getJSONObject(i);
            String wayTitle = wayObj.getString("name");
            JSONArray options = wayObj.getJSONArray("options");
            // Only this way's options are read; other ways in the data are skipped.
            if (wayTitle != null && wayTitle.equals("龙虎")) {
                for (int j = 0; j < options.size(); j++) {
                    JSONObject optionObj = (JSONObject) options.get(j);
                    String title = optionObj.getString("title");
                    String st = optionObj.getString("st");
                    String value = optionObj.getString("value");
                    String betall = optionObj.getString("betall");
                    String betmine = optionObj.getString("betmine");
                    JSONArray betlist = optionObj.getJSONArray("betlist");

                    LotteryOptionBean option = JSON.parseObject(options.getString(j), LotteryOptionBean.class);

                    // Filling this map lets begainAnimationShaigu and onOpenAward proceed.
                    waysLanguageMap.put(title, st);

                    View destBtn = null;
                    if (title != null && title.equals("龙虎_龙")) {
                        totalBet1.setText(getCoin(betall));
                        totalBet1.setTag(betall);
                        betTitle1.setText(st);
                        betRate1.setText("X" + value);
                        betBolder1.setTag(option);
                        mineBet1.setText(st);
                        destBtn = betBolder1;
                    } else if (title != null && title.equals("龙虎_和")) {
                        totalBet2.setText(getCoin(betall));
                        totalBet2.setTag(betall);
                        betTitle2.setText(st);
                        betRate2.setText("X" + value);
                        betBolder2.setTag(option);
                        mineBet2.setText(st);
                        destBtn = betBolder2;
                    } else if (title != null && title.equals("龙虎_虎")) {
                        totalBet3.setText(getCoin(betall));
                        totalBet3.setTag(betall);
                        betTitle3.setText(st);
                        betRate3.setText("X" + value);
                        betBolder3.setTag(option);
                        mineBet3.setText(st);
                        destBtn = betBolder3;
                    }

                    // betmine has to be an integer string; a stake of 0 adds no order or bubble.
                    int mybet = Integer.valueOf(betmine);
                    if (mybet > 0 && destBtn != null) {
                        ArrayList<LotteryOptionBean> arrayList = betOrderList.get(destBtn.getId());
                        if (arrayList == null) {
                            arrayList = new ArrayList<>();
                        }

                        option.setAmount(mybet);
                        arrayList.add(option);
                        betOrderList.put(destBtn.getId(), arrayList);
                        setupConfirmView(makeConfirmView(destBtn));

                        // Already confirmed stakes need no cancel or confirm, so the buttons of
                        // the new bubble are hidden at once.
                        ivConfirmCancel.setVisibility(View.INVISIBLE);
                        ivConfirmSure.setVisibility(View.INVISIBLE);
                    }

                    // The chip sound is requested only when betlist holds exactly one entry, so
                    // loading many chips stays quiet apart from the throttled sound.
                    if (betlist != null) {
                        for (Object obj : betlist) {
                            GameChipBean gameChipBean = new GameChipBean();
                            gameChipBean.setAmount(Integer.valueOf(obj.toString()));
                            gameChipBean.setArea(title);
                            onAddChipToOrderedArea(gameChipBean, (betlist.size() - 1) == 0);
                        }
                    }
                }
            }
        }
    }

    /**
     * Places an existing chip with no travel time, starting from loGu, in the loBet view for its
     * area (loBet1 when the area is unknown); the chip is counted in that area like any other.
     */
    public void onAddChipToOrderedArea(GameChipBean gameChipBean, boolean playMusic) {
        if (gameChipBean == null) {
            return;
        }

        View receive = loBet1;
        switch (gameChipBean.getArea()) {
            case "龙虎_龙":
                receive = loBet1;
                break;
            case "龙虎_和":
                receive = loBet2;
                break;
            case "龙虎_虎":
                receive = loBet3;
                break;
        }
        addChipView(loGu, receive, gameChipBean, playMusic, 0, false);
    }

    /**
     * Runs each tick: below the sealing time betting is closed and drawing starts unless a result
     * is showing; within five seconds of sealing the countdown shakes once; when isFinance is set
     * before sealing and the bet tips are still visible, the table resets. The label shows seconds
     * until sealing, never below 0.
     */
    private void updateTimeUI() {
        long curSecond = System.currentTimeMillis() / 1000;
        long remainTime = mFinishTime - curSecond;

        // Example: 9 seconds left with mSealingTim 10 starts drawing; repeated calls on later
        // ticks are ignored by setGameStatus.
        if (remainTime < mSealingTim) {
            last5 = false;
            if (gameStatus != GAMESTATUS_DRAWED) {
                begainAnimationShaigu();
            }
        } else if (!isFinance) {
            // Example: 13 seconds left with mSealingTim 10 is inside the window, so the first such
            // tick shakes the label, which shows 3.
            if (remainTime < (mSealingTim + 5)) {
                if (!last5) { //从大于5换成五以内
                    CommonUtil.startShakeByPropertyAnim(tvStartGameCountDown, 0.6f, 1f, 16, 2000, 1);
                }
                last5 = true;
            }
        } else {
            // The visible bet tips mean the table was not reset yet, so it is reset here, which
            // also moves the status to CLOSE.
            if (loStartGameTips.getVisibility() == View.VISIBLE) {
                closeAndReadyToBegain();
            }
        }

        //时间
        tvStartGameCountDown.setText(Math.max((remainTime - mSealingTim), 0) + "");
    }
}
