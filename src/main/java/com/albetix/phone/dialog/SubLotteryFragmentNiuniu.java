/*
 * Runs a six-area card betting panel shown as a bottom dialog. It loads round data over HTTP,
 * shows odds and totals for each area, and animates chips flying from player avatars into areas.
 * The user's own stakes are held as pending pre-orders and submitted together. A CountDownTimer
 * calls updateTimeUI every second, which moves gameStatus to drawing near the sealing time;
 * onOpenAward moves it to drawn, and a chain of delayed handler messages then sweeps losing chips
 * to a pool, sends them to winning areas, pays them out to avatars and closes the round.
 * setGameStatus reacts to each transition, and its close branch counts down four seconds before
 * betting reopens with freshly loaded data. Shared state includes chipViews, per-area chip counts
 * in the loBet view tags, running totals in the totalBet tags, and the pending and confirmed order
 * maps keyed by bet view id.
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
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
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

import org.greenrobot.eventbus.EventBus;

public class SubLotteryFragmentNiuniu extends BaseSubLotteryFragment implements View.OnClickListener {

    /**
     * Tip panels toggled by setGameStatus: loStartGameTips is shown while betting is open,
     * loToStartGameTips during the four-second restart count, and loResultTips is hidden on close.
     */
    private View loStartGameTips;
    private View loResultTips;
    private View loToStartGameTips;
    /**
     * Shows the 4-to-0 restart countdown driven by a ValueAnimator in the close branch of
     * setGameStatus.
     */
    private TextView tvToStartGameCountDown;

    private TextView tvResultTipsArea;
    /**
     * Shows the seconds left until betting ends; updateTimeUI writes it on each timer tick and
     * shakes it once near the end.
     */
    private TextView tvStartGameCountDown;
    /**
     * Drop targets for chips, one per area. Each view's tag holds an Integer count of chips that
     * have landed there: addChipView increments it, onBetClear decrements it for cancelled chips,
     * and closeAndReadyToBegain resets it to 0.
     */
    private View loBet1, loBet2, loBet3, loBet4, loBet5, loBet6;
    /**
     * Running total per area. The tag holds the numeric total as a String after updateDestInfo or
     * a reset, and as an Integer once onChipStart has added to it; the text is the local-money
     * form of the same number.
     */
    private TextView totalBet1, totalBet2, totalBet3, totalBet4, totalBet5, totalBet6;
    /**
     * Personal label per area; updateDestInfo and closeAndReadyToBegain set it to the area title
     * text rather than to an amount.
     */
    private TextView mineBet1, mineBet2, mineBet3, mineBet4, mineBet5, mineBet6;
    private TextView betTitle1, betTitle2, betTitle3, betTitle4, betTitle5, betTitle6;
    private TextView betRate1, betRate2, betRate3, betRate4, betRate5, betRate6;
    /**
     * Avatars of the top five bettors, in the same order as top5IDArray and topImgViews. Chips of
     * a listed user start at the matching avatar, and a listed winner's payout flies back to it.
     */
    private CircleImageView vTop1, vTop2, vTop3, vTop4, vTop5;
    /**
     * Clickable area frames. Each tag holds the LotteryOptionBean parsed from round data, which
     * onBetClick clones, and each view id is the key used by betPreOrderList, betOrderList and
     * confirmViews.
     */
    private LinearLayout betBolder1, betBolder2, betBolder3, betBolder4, betBolder5, betBolder6;
    /**
     * Looked up at creation and not otherwise touched by the code below.
     */
    private View betTopBolder1, betTopBolder2;
    /**
     * Arrow buttons that scroll the chip strip one item past its first or last visible chip.
     */
    public ImageView ivLeftChip, ivRightChip;
    /**
     * Cancel and confirm buttons of the bubble that is currently active. makeConfirmView repoints
     * them, and onBetClear hides them and sets them to null.
     */
    public ImageView ivConfirmCancel, ivConfirmSure;
    /**
     * Unsubmitted stakes per bet view id. onBetClick fills it; onBetClear empties it, and a
     * successful onBetPush first merges it into betOrderList.
     */
    public SparseArray<ArrayList<LotteryOptionBean>> betPreOrderList = new SparseArray<>();
    /**
     * Stakes the server has accepted this round, per bet view id, including those restored from
     * betmine by updateDestInfo. clearAllConfirm empties it when the round closes.
     */
    public SparseArray<ArrayList<LotteryOptionBean>> betOrderList = new SparseArray<>();
    /**
     * One confirm bubble per bet view id, created in loContent by makeConfirmView. Each bubble
     * shows the sum of pending and accepted stakes for its area.
     */
    public SparseArray<View> confirmViews = new SparseArray<>();
    /**
     * Chip views drawn for pending own stakes, so onBetClear can take them off the table if the
     * stakes are cancelled.
     */
    public ArrayList<View> chipViewsPreOrder = new ArrayList<>();
    /**
     * GameChipBeans of pending own stakes. A successful submit appends them to bets so the next
     * round can replay them.
     */
    public ArrayList<GameChipBean> betsPreOrder = new ArrayList<>();
    private TextView mMoneyView;
    private ImageView vMusic;
    /**
     * The user's own avatar; chips start here for own stakes and unknown bettors, and payouts to
     * the user end here.
     */
    private View vPlayer;
    /**
     * Layout that hosts every flying chip and card; positions computed from screen locations are
     * applied as translations of views inside it.
     */
    private RelativeLayout loGameRoot;
    /**
     * Pool view: losing chips are swept to its centre, and chips of stakes restored at load time
     * start from it.
     */
    private View loGu;

    private RecyclerView recyclerViewChip;
    /**
     * Chip strip adapter; its current position selects the amount staked by an area tap.
     */
    private GameChipAdapter chipAdapter;
    private String mType;
    private JSONObject mData;
    /**
     * Latest award message, read by the win-area handler step to highlight winning frames.
     */
    private JSONObject resultOBJ;
    private String mLiveUid;
    /**
     * Balance as a two-decimal string, produced by dividing the server's left_coin by 10; for
     * example left_coin 1234 gives "123.40". onBetClick parses it before every stake, so it must
     * be set before the first tap.
     */
    private String balance;
    private boolean isFinance = false; //是否开始结算,true 结算进行中
    private boolean isOpening = false; //是否在打开彩种，true 正在打开开启动画
    /**
     * Epoch second at which betting time ends, computed as the current second plus the server's
     * remaining seconds.
     */
    private long mFinishTime;
    private int betLeftTime;
    /**
     * Seconds before mFinishTime at which betting seals; updateTimeUI enters drawing once the
     * remaining time drops below it.
     */
    private int mSealingTim;
    /**
     * One-second ticker for the current round; showView cancels the old one before starting a new
     * one, and onDestroy cancels it.
     */
    private CountDownTimer mTimer;
    /**
     * Re-bet button, enabled or disabled only through setReBetStatus.
     */
    private TextView tvReBet;

    private ArrayList<String> mLastResultList = new ArrayList<>();
    /**
     * User ids (as strings) of the top five bettors; the index of a uid selects the matching
     * avatar in topImgViews.
     */
    private ArrayList<String> top5IDArray = new ArrayList<>();
    /**
     * Profit messages from top-five users in arrival order; onWinnerChips sends chip runs to their
     * avatars, and the next bet broadcast empties the list.
     */
    private ArrayList<JSONObject> winUsersArray = new ArrayList<>();
    private ArrayList<CircleImageView> topImgViews = new ArrayList<>();
    public RelativeLayout loContent;
    /**
     * Every chip view on loGameRoot this round, in the order it was added. Its tag is the area
     * title until the chip is swept to the pool, then "loGu". closeAndReadyToBegain empties the
     * list.
     */
    ArrayList<View> chipViews = new ArrayList<>();
    /**
     * Handler message codes. The settlement chain runs ONLOSERCLEARCHIPS, then
     * ONWINNERCHIPSTOWINAREA one second later, then ONWINNERCHIPS one second after that, and
     * ONWINNERCHIPS posts CLOSEANDREADYTOBEGAIN six seconds on.
     */
    private final int MESSAGE_WHAT_ONLOTTERYBET = 2;
    private final int MESSAGE_WHAT_CLOSEANDREADYTOBEGAIN = 3;
    private final int MESSAGE_WHAT_ONWINNERCHIPSTOWINAREA = 4;
    private final int MESSAGE_WHAT_ONWINNERCHIPS = 5;
    private final int MESSAGE_WHAT_REMOVEPAI = 6;
    private final int MESSAGE_WHAT_ONLOSERCLEARCHIPS = 7;
    private final int MESSAGE_WHAT_SHOWNIU = 8;
    /**
     * Sound switch, restored from and saved to the "gamemusic" preference. Every play call below
     * checks it first.
     */
    private boolean gamemusic = true;
    private SoundPool mSoundPool = null;
    /**
     * Maps keys 1 to 5 to loaded sample ids: 1 chip landing, 2 chips collected, 3 card dealt or
     * removed, 4 card flipped, 5 reveal start.
     */
    private HashMap<Integer, Integer> soundID = new HashMap<>();

    /**
     * Round phases. gameStatus starts at PLAYING and is changed only by setGameStatus, which
     * returns early when asked for the phase it is already in.
     */
    private final int GAMESTATUS_PLAYING = 0;
    private final int GAMESTATUS_DRAWING = 2;
    private final int GAMESTATUS_DRAWED = 3;
    private final int GAMESTATUS_CLOSE = 4;
    private volatile int gameStatus = GAMESTATUS_PLAYING;
    /**
     * Own stakes of the last submitted round, replayed by the re-bet button. The first manual area
     * tap of a round empties it, unless the round began with a re-bet.
     */
    private ArrayList<GameChipBean> bets = new ArrayList<>();
    private boolean betAgain = false;  //是是否连续投注
    private boolean betClear = false;  //没有续投过，一回合下注投只计算一次bet

    /**
     * Card names from the award result. During the reveal, blue cards take the even positions of
     * licensingList and red cards the odd ones.
     */
    public ArrayList<String> paiResultListBlue = new ArrayList<>();
    public ArrayList<String> paiResultListRed = new ArrayList<>();
    /**
     * Maps each area title to its display label (st) from round data; updateDestInfo fills it.
     * While it is empty, onOpenAward retries later and begainAnimationShaigu does nothing.
     */
    private HashMap<String, String> waysLanguageMap = new HashMap<>();
    /**
     * Card ImageViews on loGameRoot in deal order; addLicensingView appends them, and they are
     * removed by the collect animation or the REMOVEPAI message.
     */
    private ArrayList<ImageView> licensingList = new ArrayList<>();
    /**
     * Issue of the last successful submission; setReBetStatus keeps the re-bet button off while it
     * equals the current issue.
     */
    public String issueBet = "";
    /**
     * Time in milliseconds of the last landing sound, used by playAddChipMusic to throttle it.
     */
    long lastPlayAddChipTime = 0;
    int shaiziMusic = 0;

    /**
     * Creates a sound pool with at most five concurrent streams on the music stream and loads five
     * samples under the keys used by the play calls. A failure while loading is swallowed.
     */
    private void initMusic() {
        try {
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
     * Refreshes only the balance field from the bet view info; the displayed money is not touched
     * here. It is shown later when onWinnerChips calls onMoneyChange or the close phase calls
     * setCoin.
     */
    private void loadBalanceData() {
        HttpUtil.getBetViewInfo(getType(), mLiveUid,
            new HttpCallback() {
                @Override
                public void onSuccess(int code, String msg, String[] info) {
                    if (code == 0) {
                        JSONObject obj = JSON.parseObject(info[0]);
                        double left_coin = obj.getDouble("left_coin").doubleValue();
                        // An English locale keeps a dot as the decimal separator, which
                        // Float.parseFloat in onBetClick requires; for example 2505 becomes
                        // "250.50".
                        SubLotteryFragmentNiuniu.this.balance = String.format(Locale.ENGLISH, "%.2f", left_coin/10);
                    }
                }
            });
    }

    /**
     * Rebuilds top5IDArray from at most the first five users in the response, in response order,
     * and loads each photo into the avatar slot with the same index. A photo of three characters
     * or fewer, or a missing or destroyed activity, skips the image load, and slots beyond the
     * response count keep their previous image.
     */
    private void loadTop5Users() {
        HttpUtil.getBetTop5Info(getType(), mLiveUid, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0 && info != null && info.length > 0) {
                    top5IDArray.clear();
                    for (int i = 0; i < info.length; i++) {
                        // Five is the number of entries in topImgViews, so a sixth user would have
                        // no avatar slot.
                        if (i >= 5) {
                            break;
                        }
                        if (i < info.length) {
                            JSONObject user = JSON.parseObject(info[i]);
                            long uid = user.getLongValue("uid");
                            String uidStr = String.valueOf(uid);
                            top5IDArray.add(uidStr);
                            String headURL = user.getString("photo");
                            CircleImageView topImgView = topImgViews.get(i);
                            if (headURL != null && headURL.length() > 3) {
                                if (mContext != null &&
                                        getActivity() != null && !getActivity().isDestroyed()) {
                                    ImgLoader.displayAvatar(headURL, topImgView);
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    public void UpdateShowInfo(String info) {
    }

    /**
     * 游戏下注费用投注
     *
     * @param chip
     */
    public void addChip(GameChipBean chip, boolean fromCache) {
        onChipStart(chip, fromCache);
    }

    /**
     * Creates a chip at v's layout position in loGameRoot and animates it by the screen offset to
     * endView plus a random inset, so chips scatter inside the area. For example, an area 100 px
     * wide with a 24 dp chip at density 3 (72 px) gets an X inset from 0 to 27. When the flight
     * ends, the area's count tag goes up by one.
     */
    public void addChipView(View v, final View endView, final GameChipBean chip, final boolean endMusic, long duration, boolean preOrder) {
        int[] endLocation = new int[2];
        endView.getLocationOnScreen(endLocation);
        int[] startLocation = new int[2];
        v.getLocationOnScreen(startLocation);
        float toX = endLocation[0] - startLocation[0];
        float toY = endLocation[1] - startLocation[1];
        Random random = new Random();
        View chipView = makeChipLayout(chip);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DpUtil.dp2px(24), DpUtil.dp2px(24));
        params.topMargin = v.getTop();
        params.leftMargin = v.getLeft();
        chipView.setLayoutParams(params);
        loGameRoot.addView(chipView);
        // The area title in the tag is how the sweep, the 30-chip limit and the win-area step find
        // the chips of one area.
        chipView.setTag(chip.getArea());
        chipViews.add(chipView);
        // Pending chips are also listed separately so onBetClear can remove exactly these if the
        // stake is cancelled.
        if (preOrder) {
            chipViewsPreOrder.add(chipView);
        }
        // random.nextInt throws when the area is not wider or taller than the chip; the catch then
        // leaves the chip at its start position.
        try {
            int offsetX = random.nextInt(endView.getWidth() - DpUtil.dp2px(24));
            int offsetY = random.nextInt(endView.getHeight() - DpUtil.dp2px(24));
            chipView.animate()
                    .translationX(toX + offsetX)
                    .translationY(toY + offsetY)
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
                            // The tag is null before the first chip lands in this area.
                            Integer count = (Integer) endView.getTag();
                            if (count == null) {
                                count = 0;
                            }
                            int newCount = count + 1;
                            endView.setTag(newCount);
                            // 区域筹码超过30个时移除该区域最早的一个筹码
                            if (newCount > 30) {
                                // Views are appended in order, so the first match in chipViews is
                                // the oldest chip of this area. Restoring the tag to count keeps
                                // the count at 30; for example the 31st chip gives newCount 31,
                                // one old chip is removed, and the tag goes back to 30.
                                ArrayList<View> removeList = new ArrayList<>();
                                for (View view : chipViews) {
                                    if (chip.getArea().equals(view.getTag())) {
                                        endView.setTag(count);
                                        removeList.add(view);
                                        break;
                                    }
                                }
                                for (View view : removeList) {
                                    loGameRoot.removeView(view);
                                    chipViews.remove(view);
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
                    })
                    .start();
        } catch (Exception e) {

        }
    }

    /**
     * Throttles the landing sound: chips landing at 0, 200 and 350 ms play it at 0 and 350 ms
     * only, so a burst of chips sounds once.
     */
    private void playAddChipMusic() {
        long now = System.currentTimeMillis();
        // 300毫秒内不重复播放
        if (now - lastPlayAddChipTime < 300) {
            return;
        }
        lastPlayAddChipTime = now;
        if (gamemusic) {
            mSoundPool.play(soundID.get(1), 1, 1, 0, 0, 1);
        }
    }

    /**
     * Deals ten face-down cards, one to each target view tagged licensingViewTag1 to
     * licensingViewTag10. Each flight takes 300 ms and starts 300 ms after the previous one, so
     * the first starts at 300 ms and the last at 3000 ms. It returns without dealing when
     * licensingList already holds more than one card.
     */
    private void onLicensing() {
        View loStart = mRootView.findViewById(R.id.loStartLicensing);if(licensingList.size()>1)return;
        long delay = 0;
        for (int i = 1; i < 10 + 1; i++) {
            delay += 300;
            View licensionpokerView = mRootView.findViewWithTag("licensingViewTag" + i);
            addLicensingView(loStart, (ImageView) licensionpokerView, 300, delay, i);
        }
    }

    /**
     * Same deal as onLicensing with zero duration and delay, so the cards appear at their targets
     * at once and the deal sound is skipped.
     */
    private void onLicensingNoAnimate() {
        View loStart = mRootView.findViewById(R.id.loStartLicensing);if(licensingList.size()>1)return;
        for (int i = 1; i < 10 + 1; i++) {
            View licensionpokerView = mRootView.findViewWithTag("licensingViewTag" + i);
            addLicensingView(loStart, (ImageView) licensionpokerView, 0, 0, i);
        }
    }

    /**
     * 翻牌，蓝方的牌在偶数位，红方的牌在奇数位
     */
    private void onLicensingOpen() {
        // addLicensingView appends each card to licensingList at once, so dealing here makes the
        // indexes below valid even while the flights are still pending.
        if (licensingList.isEmpty()) {
            onLicensing();
        }
        if (gamemusic) {
            mSoundPool.play(soundID.get(4), 1, 1, 0, 0, 1);
        }
        int index = 0;
        long delay = 0;
        for (String pai : paiResultListBlue) {
            // Card names are turned into drawable names by replacing each suit word with an
            // English prefix and lowercasing, then resolved as mipmap poker_<name> at runtime; for
            // example the spade word followed by "A" becomes poker_spade_a. A name with no
            // matching resource resolves to id 0.
            String name = pai.replace("黑桃", "spade_").replace("红心", "heart_")
                    .replace("梅花", "flower_").replace("方块", "rectangle_").toLowerCase();
            int resId = mContext.getResources().getIdentifier("poker_" + name, "mipmap", mContext.getPackageName());
            // With five cards per side, blue takes positions 0, 2, 4, 6 and 8 and red takes 1, 3,
            // 5, 7 and 9. Each side flips one card every 150 ms, and both sides start at delay 0
            // and run in parallel.
            onLicensing3D(licensingList.get(index), resId, delay);
            delay += 150;
            index += 2;
        }
        long delayRed = 0;
        int indexRed = 1;
        for (String pai : paiResultListRed) {
            String name = pai.replace("黑桃", "spade_").replace("红心", "heart_")
                    .replace("梅花", "flower_").replace("方块", "rectangle_").toLowerCase();
            int resId = mContext.getResources().getIdentifier("poker_" + name, "mipmap", mContext.getPackageName());
            onLicensing3D(licensingList.get(indexRed), resId, delayRed);
            delayRed += 150;
            indexRed += 2;
        }
    }

    /**
     * Imitates a card turning over: the X scale shrinks to 0 over 150 ms after the delay, the face
     * image is swapped while the card is edge-on, then the scale grows back to 1.
     */
    private void onLicensing3D(final ImageView imageView, final int resId, long delay) {
        imageView.animate().scaleX(0).setDuration(150).setStartDelay(delay)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        imageView.setImageResource(resId);
                        imageView.animate().scaleX(1).setDuration(150).start();
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                }).start();
    }

    /**
     * Flies every dealt card to the top centre, each starting 100 ms after the previous one,
     * through removeLicensingView. Each card takes itself out of licensingList and loGameRoot when
     * its own flight ends.
     */
    private void removeLicensing() {
        View loStart = mRootView.findViewById(R.id.loStartLicensing);
        AnimatorSet animatorSet = new AnimatorSet();
        ArrayList<Animator> animators = new ArrayList<>();
        long delay = 0;
        for (ImageView licensionView : licensingList) {
            animators.add(removeLicensingView(licensionView, loStart, delay));
            delay += 100;
        }
        animatorSet.playTogether(animators);
        animatorSet.start();
    }

    /**
     * Returns "" when the object is null or lacks the key, so callers get a non-null string.
     */
    private String parseKey(JSONObject object, String key) {
        return object != null && object.containsKey(key) ? object.getString(key) : "";
    }

    /**
     * Runs deferred bets and the settlement chain. mHandler is set to null in onDestroy, which is
     * why every send checks it first.
     */
    private Handler.Callback mCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // A bet broadcast deferred during a reveal is tried again here and may defer
                // itself again.
                case MESSAGE_WHAT_ONLOTTERYBET: {
                    JSONObject info = (JSONObject) msg.obj;
                    onLotteryBet(info);
                    break;
                }
                case MESSAGE_WHAT_CLOSEANDREADYTOBEGAIN:
                    closeAndReadyToBegain();
                    break;
                // Turns each frame named in the award's winWays to its win background, moves
                // pooled chips into the winning areas listed in msg.obj, and schedules the payout
                // one second later.
                case MESSAGE_WHAT_ONWINNERCHIPSTOWINAREA: {
                    JSONArray jsonArray = resultOBJ.getJSONArray("winWays");
                    String key = null;
                    for (int i = 0; i<jsonArray.size();i++) {
                        String string = jsonArray.getString(i);
                        if(string.equals("蓝方胜")) {
                          key = waysLanguageMap.get(string);
                            betBolder1.setBackgroundResource(R.mipmap.bg_game_niuniu_tzk1_win);
                        }else if(string.equals("红方胜")) {
                            key = waysLanguageMap.get(string);
                            betBolder2.setBackgroundResource(R.mipmap.bg_game_niuniu_tzk2_win);
                        }else if(string.equals("蓝方_无牛")) {
                            key = waysLanguageMap.get(string);
                            betBolder3.setBackgroundResource(R.mipmap.bg_game_niuniu_tzk3_win);

                        }else if(string.equals("蓝方_牛牛")) {
                            key = waysLanguageMap.get(string);
                            betBolder4.setBackgroundResource(R.mipmap.bg_game_niuniu_tzk4_win);

                        }else if(string.equals("红方_无牛")) {
                            key = waysLanguageMap.get(string);
                            betBolder5.setBackgroundResource(R.mipmap.bg_game_niuniu_tzk5_win);

                        }else if(string.equals("红方_牛牛")) {
                            key = waysLanguageMap.get(string);
                            betBolder6.setBackgroundResource(R.mipmap.bg_game_niuniu_tzk6_win);

                        }
                    }
                    // msg.obj is the list of winning area titles built by the ONLOSERCLEARCHIPS
                    // step.
                    onWinnerChipsToWinArea((ArrayList<String>) msg.obj);
                    if (mHandler != null) {
                        mHandler.sendEmptyMessageDelayed(MESSAGE_WHAT_ONWINNERCHIPS, 1000);
                    }
                    break;
                }
                case MESSAGE_WHAT_ONWINNERCHIPS:
                    onWinnerChips();
                    break;
                // Takes every dealt card off the table at once, without animation.
                case MESSAGE_WHAT_REMOVEPAI:
                    for (ImageView imageView : licensingList) {
                        loGameRoot.removeView(imageView);
                    }
                    licensingList.clear();
                    break;
                // way is the winWays JSON text. Any area title it does not contain is a losing
                // area whose chips are swept to loGu, and the titles left in list are the winners.
                // For example, winWays holding 蓝方胜 and 蓝方_牛牛 sweeps the other four areas and
                // passes those two on.
                case MESSAGE_WHAT_ONLOSERCLEARCHIPS: {
                    String way = (String) msg.obj;
                    ArrayList<String> list = new ArrayList<>();
                    list.add("蓝方胜");
                    list.add("红方胜");
                    list.add("蓝方_无牛");
                    list.add("蓝方_牛牛");
                    list.add("红方_无牛");
                    list.add("红方_牛牛");
                    if (!way.contains("蓝方胜")) {
                        onChipPutTheFailed("蓝方胜");
                        list.remove("蓝方胜");
                    }
                    if (!way.contains("红方胜")) {
                        onChipPutTheFailed("红方胜");
                        list.remove("红方胜");

                    }
                    if (!way.contains("蓝方_无牛")) {
                        onChipPutTheFailed("蓝方_无牛");
                        list.remove("蓝方_无牛");
                    }
                    if (!way.contains("蓝方_牛牛")) {
                        onChipPutTheFailed("蓝方_牛牛");
                        list.remove("蓝方_牛牛");

                    }
                    if (!way.contains("红方_无牛")) {
                        onChipPutTheFailed("红方_无牛");
                        list.remove("红方_无牛");
                    }
                    if (!way.contains("红方_牛牛")) {
                        onChipPutTheFailed("红方_牛牛");
                        list.remove("红方_牛牛");
                    }

                    // The winners go on after one second so the 500 ms sweep flights finish first.
                    Message msgWin = Message.obtain();
                    msgWin.obj = list;
                    msgWin.what = MESSAGE_WHAT_ONWINNERCHIPSTOWINAREA;
                    if (mHandler != null) {
                        mHandler.sendMessageDelayed(msgWin, 1000);
                    }
                    break;
                }
                // Shows the win marker on the blue side when winways contains 蓝方胜 and on the red
                // side otherwise. It then shows each side's niu text from the award above the
                // cards.
                case MESSAGE_WHAT_SHOWNIU:
                    if(winways.contains("蓝方胜")) {
                        mRootView.findViewById(R.id.image_win_i1).setVisibility(View.VISIBLE);
                    }else {
                        mRootView.findViewById(R.id.image_win_i2).setVisibility(View.VISIBLE);
                    }
                    TextView textView1 = mRootView.findViewById(R.id.win_t1);
                    textView1.setVisibility(View.VISIBLE);
                    textView1.setText(resultNiu.getString("blue_niu"));
                    textView1.bringToFront();
                    TextView textView = mRootView.findViewById(R.id.win_t2);
                    textView.setVisibility(View.VISIBLE);
                    textView.setText(resultNiu.getString("red_niu"));
                    textView.bringToFront();
            }
            return true;
        }
    };

    /**
     * Handler for every delayed step in this class; onDestroy clears its queue and nulls it.
     */
    private Handler mHandler = new WeakRefHandler(mCallback);

    /**
     * Places a face-down card at v's layout position, adds it to licensingList at once, and
     * animates it to endView's screen position with a full turn. The card stays invisible until
     * its delayed start, so undealt cards do not pile up at the deck. On arrival it tilts 40
     * degrees about X and plays the deal sound, unless duration is 0, which marks the instant
     * deal.
     */
    public void addLicensingView(View v, View endView, long duration, long delay, final int pokerNO) {
        final int[] endLocation = new int[2];
        endView.getLocationOnScreen(endLocation);
        int[] startLocation = new int[2];
        v.getLocationOnScreen(startLocation);
        float toX = endLocation[0] - startLocation[0];
        float toY = endLocation[1] - startLocation[1];
        final ImageView licensionView = new ImageView(mContext);
        licensionView.setImageResource(R.mipmap.poker_back);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DpUtil.dp2px(25), DpUtil.dp2px(42));
        params.topMargin = v.getTop();
        params.leftMargin = v.getLeft();
        licensionView.setLayoutParams(params);
        loGameRoot.addView(licensionView);
        licensingList.add(licensionView);
        licensionView.setVisibility(View.INVISIBLE);
        licensionView.animate()
                .translationX(toX)
                .translationY(toY)
                .setDuration(duration).setStartDelay(delay).rotation(360) //改变的持续时间，这里是移动需要的时间
                .setInterpolator(new AccelerateInterpolator())
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {
                        licensionView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        if (gamemusic && duration != 0)
                            mSoundPool.play(soundID.get(3), 1, 1, 0, 0, 1);
                        licensionView.setRotationX(40);
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                })
                .start(); //播放动画
    }

    /**
     * 从新下注
     *
     * @param bets
     */
    @Override
    public void onLotteryRebet(List<GameChipBean> bets) {
        // Replays earlier chips through onBetClick as if each area had been tapped, but only while
        // betting is open. Setting betAgain stops onClick from emptying bets and keeps the re-bet
        // button disabled for the rest of the round. The button passes a clone, so clearing
        // this.bets first does not empty the list being iterated.
        if (gameStatus != GAMESTATUS_PLAYING) return;
        betAgain = true;
        this.bets.clear();
        for (GameChipBean chip : bets) {
            String area = chip.getArea();
            View betView;
            switch (area) {
                case "蓝方胜": {
                    betView = betBolder1;
                    break;
                }
                case "红方胜": {
                    betView = betBolder2;
                    break;
                }
                case "蓝方_无牛": {
                    betView = betBolder3;
                    break;
                }
                case "蓝方_牛牛": {
                    betView = betBolder4;
                    break;
                }
                case "红方_无牛": {
                    betView = betBolder5;
                    break;
                }
                case "红方_牛牛": {
                    betView = betBolder6;
                    break;
                }
                // An area title outside the six hands the whole list to
                // onLotteryReBetFromOldVersionDialog and stops, so chips already replayed in this
                // loop stay placed.
                default:
                    onLotteryReBetFromOldVersionDialog(bets);
                    return;
            }
            onBetClick(betView, chip.getAmount());
        }

    }

    /**
     * 点击投注区域的筹码按钮,加入一个区域的总筹码数量
     */
    private void onChipStart(GameChipBean chip, boolean fromCache) {
        // Maps the chip's area to its drop target and total label; unknown areas fall back to the
        // first. It also maps the start index to a top-five avatar, and -1 or any other index to
        // the player's own avatar.
        if (chip == null) {
            return;
        }
        final View endView;
        final TextView totalBet;
        switch (chip.getArea()) {
            case "蓝方胜": {
                endView = loBet1;
                totalBet = totalBet1;
                break;
            }
            case "红方胜": {
                endView = loBet2;
                totalBet = totalBet2;
                break;
            }
            case "蓝方_无牛": {
                endView = loBet3;
                totalBet = totalBet3;
                break;
            }
            case "蓝方_牛牛": {
                endView = loBet4;
                totalBet = totalBet4;
                break;
            }
            case "红方_无牛": {
                endView = loBet5;
                totalBet = totalBet5;
                break;
            }
            case "红方_牛牛": {
                endView = loBet6;
                totalBet = totalBet6;
                break;
            }
            default: {
                endView = loBet1;
                totalBet = totalBet1;
                break;
            }
        }

        View itemView;
        switch (chip.getStartViewIndex()) {
            case 0:
                itemView = vTop1;
                break;
            case 1:
                itemView = vTop2;
                break;
            case 2:
                itemView = vTop3;
                break;
            case 3:
                itemView = vTop4;
                break;
            case 4:
                itemView = vTop5;
                break;
            default:
                itemView = vPlayer;
                break;
        }

        // The tag may be a String (from updateDestInfo or the reset) or an Integer (set here);
        // String.valueOf handles both. Example: tag "300" plus a 50 chip gives 350.
        // The user's own pending chip is counted when the server broadcasts it back.
        if (!fromCache) {
            int v = 0;
            if (totalBet.getTag() != null) {
                v = Integer.valueOf(String.valueOf(totalBet.getTag()));
            }
            v += chip.getAmount();
            totalBet.setText(getCoin(String.valueOf(v)));
            totalBet.setTag(v);
        }
        // Pending own chips animate and are tracked for cancel. Broadcast chips animate only when
        // another user placed them, because the user's own chip was already drawn when it became
        // pending.
        if (fromCache) {
            addChipView(itemView, endView, chip, true, 500, true);
        } else if (!chip.getUid().equals(AppConfig.getInstance().getUid())) {
            addChipView(itemView, endView, chip, true, 500, false);
        }
    }

    /**
     * Sweeps every chip in chipViews tagged betArea toward loGu over 500 ms and retags it "loGu"
     * so onWinnerChipsToWinArea can find pooled chips. On arrival each chip is hidden but stays in
     * chipViews and keeps its translation. Errors are swallowed, leaving the remaining chips in
     * place.
     */
    private void onChipPutTheFailed(String betArea) {
        try {
            View endView = loBet1;
            int[] betLocationArray = new int[2];
            int type = -1;
            switch (betArea) {
                case "蓝方胜": {
                    endView = loBet1;
                    type = 0;
                    break;
                }
                case "红方胜": {
                    endView = loBet2;
                    type = 1;
                    break;
                }
                case "蓝方_无牛": {
                    endView = loBet3;
                    type = 2;
                    break;
                }
                case "蓝方_牛牛": {
                    endView = loBet4;
                    type = 3;
                    break;
                }
                case "红方_无牛": {
                    endView = loBet5;
                    type = 4;
                    break;
                }
                case "红方_牛牛": {
                    endView = loBet6;
                    type = 5;
                    break;
                }
                default:
                    endView = loBet1;
                    type = -1;
                    break;
            }
            switch (type) {
                case 0: {
                    endView = loBet1;
                    break;
                }
                case 1: {
                    endView = loBet2;
                    break;
                }
                case 2: {
                    endView = loBet3;
                    break;
                }
                case 3: {
                    endView = loBet4;
                    break;
                }
                case 4: {
                    endView = loBet5;
                    break;
                }
                case 5: {
                    endView = loBet6;
                    break;
                }
                default:
                    break;
            }
            endView.getLocationOnScreen(betLocationArray);
            Random random = new Random();

            int[] guLocationArray = new int[2];
            loGu.getLocationOnScreen(guLocationArray);

            int i = 0;
            for (final View betChip : chipViews) {
                if (betChip.getTag().equals(betArea)) {
                    final int index = i;
                    betChip.setTag("loGu");
                    int[] viewLocationArray = new int[2];
                    betChip.getLocationOnScreen(viewLocationArray);
                    // Adding half of loGu's size puts the chip's top-left corner at the pool's
                    // centre. For example, loGu at x 500 and 100 px wide with a chip at x 200
                    // gives toX 350, so the chip ends at x 550.
                    float toX = guLocationArray[0] - viewLocationArray[0] + loGu.getWidth() / 2;
                    float toY = guLocationArray[1] - viewLocationArray[1] + loGu.getHeight() / 2;
                    betChip.animate().translationXBy(toX)
                        .translationYBy(toY).setDuration(500)
                        .setListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animator) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animator) {
                                // The collect sound plays only when the chip's position in
                                // chipViews is the last index.
                                if (gamemusic && index == chipViews.size() - 1) {
                                    mSoundPool.play(soundID.get(2), 1, 1, 0, 0, 1);
                                }
                                betChip.setVisibility(View.GONE);
                            }

                            @Override
                            public void onAnimationCancel(Animator animator) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animator) {

                            }
                        }).start();
                }
                i++;
            }
        } catch (Exception ignore) {

        }
    }

    @Override
    public boolean canCancel() {
        return false;
    }

    /**
     * Drops all accepted orders and removes every bubble; it runs when a round closes so the next
     * round starts without bubbles.
     */
    public void clearAllConfirm() {
        betOrderList.clear();
        int len = confirmViews.size();
        final ArrayList<View> removeViewList = new ArrayList<>();
        for (int i = 0; i < len; i++) {
            removeViewList.add(confirmViews.valueAt(i));
        }
        for (View view : removeViewList) {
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

    @Override
    public int getLayoutId() {
        return R.layout.dialog_sub_lotteryniuniu;
    }

    @Override
    public String getType() {
        return this.mType;
    }

    /**
     * Fetches round data into mData and renders it through showView; init true also rebuilds
     * labels, odds, totals and restored chips through updateDestInfo. On a nonzero code the server
     * message is shown as a toast. With init false, which is the round restart, the two record
     * lists are reloaded right after the request starts, without waiting for it.
     */
    public void loadData(final boolean init) {
        HttpUtil.getBetViewInfo(getType(), mLiveUid,
            new HttpCallback() {
                @Override
                public void onSuccess(int code, String msg, String[] info) {
                    if (code == 0) {
                        mData = JSON.parseObject(info[0]);
                        showView(init);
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
                            } catch (Exception exception) {

                            }
                        }
                    }
                }
            });
        if (!init) {
            loadTZJLData(1);
            loadKJZLData(0);
        }
    }

    /**
     * Inflates a chip showing the bean's amount over the bean's chip background resource.
     */
    public View makeChipLayout(GameChipBean bean) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.layoutchip, null);
        TextView mTvAmount = (TextView) itemView.findViewById(R.id.tv_amount);
        mTvAmount.setText(bean.getAmount() + "");
        itemView.setBackgroundResource(bean.getResId());
        return itemView;
    }

    /**
     * Returns the bubble for betView and creates it on first use. The previously active pair of
     * buttons is hidden and this bubble's pair becomes the active one, so only one bubble shows
     * buttons at a time. Both buttons act on all pending stakes, not only on this area's.
     */
    public View makeConfirmView(View betView) {
        View confirmView = confirmViews.get(betView.getId());
        if (confirmView == null) {
            confirmView = LayoutInflater.from(mContext).inflate(R.layout.layoutliveconfirm, null);
            confirmViews.put(betView.getId(), confirmView);

            int[] betLocationArray = new int[2];
            betView.getLocationInWindow(betLocationArray);
            int WH = DpUtil.dp2px(65);
            int maxWidth = DisplayHelper.getScreenWidthPix(mContext);
            int offset;
            // Bubbles near the right edge shift by a fixed 8 dp; others are centred on the area.
            // Example at density 2: an area at x 600 on a 720 px screen has 600 + 130 > 720, so
            // offset is 16 px and leftMargin is 600 - 16 - 16 = 568.
            if (betLocationArray[0] + WH > maxWidth) {
                offset = DpUtil.dp2px(8);
            } else {
                offset = -betView.getWidth() / 2 + DpUtil.dp2px(4 + 17);
            }
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Sets the bubble 110 dp above the area's vertical middle, also minus loRecorddheight.
            params.topMargin = betLocationArray[1] + betView.getHeight() / 2 - DpUtil.dp2px(110) - loRecorddheight;
            params.leftMargin = betLocationArray[0] - offset - DpUtil.dp2px(8);
            confirmView.setLayoutParams(params);
            loContent.addView(confirmView);
        }

        if (ivConfirmCancel != null) {
            ivConfirmCancel.setVisibility(View.INVISIBLE);
        }
        if (ivConfirmSure != null) {
            ivConfirmSure.setVisibility(View.INVISIBLE);
        }

        // These locals shadow the fields; the fields are then repointed at this bubble's buttons.
        ImageView ivConfirmCancel = (ImageView) confirmView.findViewById(R.id.ivCancel);
        ImageView ivConfirmSure = (ImageView) confirmView.findViewById(R.id.ivSure);

        this.ivConfirmCancel = ivConfirmCancel;
        this.ivConfirmSure = ivConfirmSure;

        ivConfirmCancel.setVisibility(View.VISIBLE);
        ivConfirmSure.setVisibility(View.VISIBLE);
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
     * Binds all views and wires their listeners. It posts a BetStatus with status "0" on EventBus
     * and sets LiveActivity's award delay to 1500 ms, which onDestroy puts back to 0. It then
     * prepares sounds and the chip strip, loads round data with init true, and loads the top-five
     * users.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LiveActivity.LotteryAwardDelayTime = 1500;
        betStatus = new BetStatus();
        betStatus.setStatus("0");
        EventBus.getDefault().post(betStatus);
        loContent = (RelativeLayout) mRootView.findViewById(R.id.loContent);
        loStartGameTips = mRootView.findViewById(R.id.loStartGameTips);
        loResultTips = mRootView.findViewById(R.id.loResultTips);
        loToStartGameTips = mRootView.findViewById(R.id.loToStartGameTips);
        tvToStartGameCountDown = (TextView) mRootView.findViewById(R.id.tvToStartGameCountDown);
        tvResultTipsArea = (TextView) mRootView.findViewById(R.id.tvResultTipsArea);
        tvStartGameCountDown = (TextView) mRootView.findViewById(R.id.tvStartGameCountDown);
        tvReBet = (TextView) mRootView.findViewById(R.id.tvReBet);

        tvReBet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A clone is passed because onLotteryRebet empties bets before iterating the list
                // it receives.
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
        betTopBolder1 = mRootView.findViewById(R.id.betTopBolder1);
        betTopBolder2 = mRootView.findViewById(R.id.betTopBolder2);

        betBolder1.setOnClickListener(this);
        betBolder2.setOnClickListener(this);
        betBolder3.setOnClickListener(this);
        betBolder4.setOnClickListener(this);
        betBolder5.setOnClickListener(this);
        betBolder6.setOnClickListener(this);

        ivLeftChip = (ImageView) mRootView.findViewById(R.id.ivLeftChip);
        ivRightChip = (ImageView) mRootView.findViewById(R.id.ivRightChip);
        ivLeftChip.setOnClickListener(this);
        ivRightChip.setOnClickListener(this);
        mRootView.findViewById(R.id.btn_close).setOnClickListener(this);
        initMusic();
        // Sound preference stored under "gamemusic", on by default.
        gamemusic = SpUtil.getInstance().getBooleanValue("gamemusic", true);
        vMusic = (ImageView) mRootView.findViewById(R.id.vMusic);
        vMusic.setImageResource(gamemusic ? R.mipmap.yfks_icon_xxkq : R.mipmap.yfks_icon_xxgb);
        vMusic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gamemusic = !gamemusic;
                SpUtil.getInstance().setBooleanValue("gamemusic", gamemusic);
                vMusic.setImageResource(gamemusic ? R.mipmap.yfks_icon_xxkq : R.mipmap.yfks_icon_xxgb);
            }
        });
        mRootView.findViewById(R.id.money).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ChargeActivity.forward(mContext);
            }
        });

        vPlayer = mRootView.findViewById(R.id.vPlayer);

        loGameRoot = (RelativeLayout) mRootView.findViewById(R.id.loGameRoot);
        loGu = mRootView.findViewById(R.id.loGu);
        mMoneyView = (TextView) mRootView.findViewById(R.id.money);
        recyclerViewChip = (RecyclerView) mRootView.findViewById(R.id.recyclerViewChip);

        recyclerViewChip = (RecyclerView) mRootView.findViewById(R.id.recyclerViewChip);
        recyclerViewChip.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        chipAdapter = new GameChipAdapter(0, getChipList());
        chipAdapter.setEditAmoutPos(editAmoutPos);
        recyclerViewChip.setAdapter(chipAdapter);
        chipAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping the editable chip while it is already selected opens the amount dialog;
                // the first tap only selects it. The selected position is saved under
                // "current_position".
                if (position == editAmoutPos && chipAdapter.getCurrentPos() == editAmoutPos) {
                    showAmountDialog();
                }
                chipAdapter.setCurrentPos(position);
                SpUtil.getInstance().setIntValue("current_position", position);
            }
        });
        mRootView.findViewById(R.id.loShow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HistoryBet();
            }
        });
        // Zero sealing time until round data arrives; showView then sets the real value.
        mSealingTim = 0;
        loadData(true);
        loadTop5Users();
    }

    /**
     * 游戏下注回调
     *
     * @param chip
     * @param ani
     */
    public void onAddChipToOrderedArea(GameChipBean chip, boolean ani) {
        // Redraws stakes already placed this round. Chips fly from loGu with zero duration, so
        // they appear in place at once, and ani controls only the landing sound. An unknown area
        // leaves the first area as target.
        if (chip == null) {
            return;
        }
        View endView = loBet1;
        switch (chip.getArea()) {
            case "蓝方胜": {
                endView = loBet1;
                break;
            }
            case "红方胜": {
                endView = loBet2;
                break;
            }
            case "蓝方_无牛": {
                endView = loBet3;
                break;
            }
            case "蓝方_牛牛": {
                endView = loBet4;
                break;
            }
            case "红方_无牛": {
                endView = loBet5;
                break;
            }
            case "红方_牛牛": {
                endView = loBet6;
                break;
            }
        }
        addChipView(loGu, endView, chip, ani, 0, false);
    }

    /**
     * 下注
     *
     * @param way
     */
    public void onBet(LotteryOptionBean way, float amount) {
        // Turns one stake into a pending-bet object and passes it straight to onLotteryBetCach, so
        // the chip is drawn locally before any request. The amount is also saved as an int under
        // "current_betmoney", which getChipList puts first the next time the strip is built.
        JSONArray money = new JSONArray();
        JSONArray ways = new JSONArray();
        if (mWay != null
                && ((mWay.contains("连肖") || mWay.contains("连尾") || mWay.contains("不中") || mWay.contains("特码连肖"))
                || mWay.contains("连码"))) {
            money.add(amount);
        }
        if (mWay != null && (!mWay.contains("连肖") && !mWay.contains("连尾") && !mWay.contains("不中") && !mWay.contains("特码连肖")
                && !mWay.contains("连码"))) {
            money.add(amount);
        }
        // way is stored as JSON array text, so onLotteryBetCach finds the area by a substring
        // match.
        ways.add(String.format(Locale.ENGLISH, "%s", way.getTitle()));
        SpUtil.getInstance().setIntValue("current_betmoney", (int)amount);
        JSONObject pbData = new JSONObject();
        pbData.put("way", ways.toString());
        pbData.put("totalMoney", amount);
        pbData.put("lotteryType", mType);
        pbData.put("uid", AppConfig.getInstance().getUid());
        // uid is the current user, so onLotteryBetCach treats this as an own pending stake.
        onLotteryBetCach(pbData);
    }

    /**
     * 点击清空预下注投注
     */
    public void onBetClear() {

        // Undoes every pending own stake. For each pending chip it lowers that area's landed-chip
        // count by one; it then hides the active buttons, empties the pending map, removes bubbles
        // whose total is now zero, and takes the pending chip views off the table. Bubbles that
        // still hold accepted stakes stay, with their amount refreshed by setupConfirmView.
        for (GameChipBean bean : betsPreOrder) {
            View view = loBet1;
            switch (bean.getArea()) {
                case "蓝方胜":
                    view = loBet1;
                    break;
                case "红方胜":
                    view = loBet2;
                    break;
                case "蓝方_无牛":
                    view = loBet3;
                    break;
                case "蓝方_牛牛":
                    view = loBet4;
                    break;
                case "红方_无牛":
                    view = loBet5;
                    break;
                case "红方_牛牛":
                    view = loBet6;
                    break;
            }
            try {
                // For example, a count of 5 with two pending chips in that area becomes 3. A
                // missing or non-numeric tag makes the parse throw, and that count is left as it
                // is.
                view.setTag(Integer.valueOf(String.valueOf(view.getTag())) - 1);
            } catch(Exception e) {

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
        final int len = confirmViews.size();
        final ArrayList<View> removeViewList = new ArrayList<>();
        for (int i = 0; i < len; i++) {
            View confirmView = setupConfirmView(confirmViews.valueAt(i));
            if (confirmView != null) {
                removeViewList.add(confirmView);
            }
        }
        // Bubbles are removed after they are collected, so indexes in confirmViews do not shift
        // during the scan.
        for (View view : removeViewList) {
            loContent.removeView(view);
            int index = confirmViews.indexOfValue(view);
            int key = confirmViews.keyAt(index);
            confirmViews.remove(key);
        }
        for (View view : chipViewsPreOrder) {
            loGameRoot.removeView(view);
            chipViews.remove(view);
        }
        chipViewsPreOrder.clear();
    }

    /**
     * Adds one pending stake of amount to the area view v. It needs round data and a balance of at
     * least amount; for example balance "20.00" with amount 50 only shows the no-balance toast.
     * The area's LotteryOptionBean is cloned so each stake carries its own amount; the clone is
     * appended under v's id, and the bubble and chip are then drawn.
     */
    public void onBetClick(View v, float amount) {
        if (mData == null) {
            return;
        }

        if (Float.parseFloat(balance) < amount) {
            ToastUtils.show(WordUtil.getString(R.string.LobbyLotteryVC_NoBalance));
            return;
        }

        // Re-evaluates the re-bet button against its full rule rather than forcing it on.
        setReBetStatus(true);

        LotteryOptionBean way = null;
        try {
            if ((LotteryOptionBean) v.getTag() != null)
                way = ((LotteryOptionBean) v.getTag()).clone();
        } catch (CloneNotSupportedException e) {

        }
        if (way == null) return;
        ArrayList<LotteryOptionBean> arrayList = betPreOrderList.get(v.getId());
        if (arrayList != null) {
        } else {
            arrayList = new ArrayList<>();
        }
        arrayList.add(way);

        // Putting the list back is needed when it was just created.
        betPreOrderList.put(v.getId(), arrayList);

        // Setting the amount after the add still reaches the list, which holds the same object.
        way.setAmount((int) amount);
        View confirmView = makeConfirmView(v);
        setupConfirmView(confirmView);
        onBet(way, amount);
    }

    /**
     * Blocks a second submit while one is in flight; both callbacks reset it.
     */
    private boolean isCallback = false;

    /**
     * Submits all pending stakes in one request. Amounts with the same title are summed, so stakes
     * of 10, 10 and 50 on one area are sent as a single 70. Type and issue come from the hosting
     * LotteryActivity when there is one, otherwise from this fragment's type and round data.
     */
    public void onBetPush() {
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
            String coin = AppConfig.getInstance().getUserBean().getCoin();
            // The stored coin divided by 10 is the same scale as balance and as the stake amounts
            // it is compared with below.
            balance = Float.parseFloat(coin) / 10.0;
        }
        //提交数据
        final String issue;
        final JSONArray money = new JSONArray();
        final JSONArray ways = new JSONArray();
        final Map<String, Float> mMergeMap = new HashMap<>();
        float totalMoney = 0;
        for (LotteryOptionBean model : mBetList) {
            totalMoney += model.getAmount();
            float mMoneyF = model.getAmount() + 0;
            String title = model.getTitle();
            Float mMoneyOld = mMergeMap.get(title);
            if (mMoneyOld != null) {
                mMoneyF += mMoneyOld;
                mMergeMap.put(title, mMoneyF);
            } else {
                mMergeMap.put(title, mMoneyF);
            }
        }
        // money and ways are filled in the same pass over the map, so their positions stay paired;
        // their order follows the HashMap.
        for (String key : mMergeMap.keySet()) {
            float mMoneyF = mMergeMap.get(key);
            money.add(mMoneyF);
            ways.add(String.format(Locale.ENGLISH, "%s", key));
        }


        if (balance < totalMoney) {
            ToastUtils.show(WordUtil.getString(R.string.LobbyLotteryVC_NoBalance));
            return;
        }
        // Outside a live room the request carries "0" as the live uid.
        String liveUID = "0";
        if (mContext instanceof LiveAudienceActivity) {
            liveUID = ((LiveAudienceActivity) mContext).getLiveUid();
        } else if (mContext instanceof LiveAnchorActivity) {
            liveUID = ((LiveAnchorActivity) mContext).getLiveUid();
        }
        String type = null;
        if (mContext instanceof LotteryActivity) {
            type = ((LotteryActivity) mContext).getLotteryType();
            issue = ((LotteryActivity) mContext).getLotteryIssue();
        } else {
            type = getType();
            issue = getData().getString("issue");
        }
        isCallback = true;
        final String finalType = type;
        HttpUtil.Betting(finalType, money.toString(), ways.toString(), System.currentTimeMillis() / 1000, issue, mWay, liveUID,
                new HttpCallback() {
                    @Override
                    public void onError(Response<JsonBean> res) {
                        // On a request error the pending stakes are dropped, which also removes
                        // their chips from the table.
                        super.onError(res);
                        isCallback = false;
                        res.message();
                        onBetClear();
                    }

                    @SuppressLint("DefaultLocale")
                    @Override
                    public void onSuccess(int code, String msg, String[] info) {
                        isCallback = false;
                        if (code == 0) {
                            // On success, pending chips become the last-round bets for re-bet, and
                            // pending stakes are merged by key into betOrderList.
                            // chipViewsPreOrder is emptied before onBetClear, so the submitted
                            // chip views stay on the table.
                            bets.addAll(betsPreOrder);
                            betsPreOrder.clear();

                            int count = betPreOrderList.size();
                            for (int i = 0; i < count; i++) {
                                int key = betPreOrderList.keyAt(i);
                                ArrayList<LotteryOptionBean> formData = betOrderList.get(key);
                                if (formData == null) {
                                    formData = new ArrayList<>();
                                }
                                formData.addAll(betPreOrderList.get(key));
                                betOrderList.put(key, formData);
                            }
                            chipViewsPreOrder.clear();

                            onBetClear();
                            mBetList.clear();

                            // Recording the issue keeps the re-bet button disabled until the next
                            // issue.
                            SubLotteryFragmentNiuniu.this.issueBet = issue;
                            JSONObject object = JSON.parseObject(info[0]);
                            String left_coin = object.getString("left_coin");
                            float newBalance = Float.parseFloat(left_coin);
                            // A returned balance above the stored coin, when nonzero, ends here,
                            // and the stored coin and display stay as they are.
                            if(newBalance > Float.parseFloat(AppConfig.getInstance().getUserBean().getCoin()) && newBalance != 0){
                                return;
                            }
                            AppConfig.getInstance().getUserBean().setCoin(left_coin);
                            // The raw coin is stored on the user bean, and the display gets it
                            // divided by 10 with two decimals.
                            left_coin = String.format(Locale.ENGLISH, "%.2f", Float.parseFloat(left_coin) / 10.0);
                            if (mContext instanceof LotteryActivity) {
                                ((LotteryActivity) mContext).setMoney(left_coin);
                            } else {
                                onMoneyChange(left_coin);
                            }
                        } else {
                            ToastUtils.show(msg);
                            onBetClear();
                        }
                    }
                });

    }

    /**
     * Area taps are ignored outside the betting phase. The first manual tap of a round empties
     * last round's bets unless the round began with a re-bet, then stakes the amount of the
     * selected chip. The arrow buttons scroll the chip strip one item past the visible edge, and
     * any exception there is swallowed.
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.betBolder1 || i == R.id.betBolder2 || i == R.id.betBolder3 || i == R.id.betBolder4 || i == R.id.betBolder5 || i == R.id.betBolder6) {
            if (gameStatus != GAMESTATUS_PLAYING) {
                return;
            }
            if (!betAgain && !betClear) {
                this.bets.clear();
                betClear = true;
            }
            onBetClick(v, chipAdapter.getItem(chipAdapter.getCurrentPos()).getAmount());
        } else if (i == R.id.btn_close) {
            dismiss();
        } else if (i == R.id.btn_red_pack) {
            ((LiveActivity) mContext).openRedPackSendWindow();
            dismiss();
        } else if (i == R.id.btn_gift) {
            ((LiveAudienceActivity) mContext).openGiftWindow();
        } else if (i == R.id.game_center) {
            ((LiveAudienceActivity) mContext).openLotteryWindow();
            dismiss();
        } else if (i == R.id.btn_chat) {
            AlphaAnimation animation = new AlphaAnimation(1, 0);
            animation.setDuration(200);
            mRootView.startAnimation(animation);

            // The root fades over 200 ms, is hidden after 100 ms, and the chat window opens.
            mRootView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mRootView.setVisibility(View.GONE);
                    ((LiveActivity) mContext).openChatWindow();
                }
            }, 100);
        } else if (i == R.id.ivRightChip) {
            try {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerViewChip.getLayoutManager();
                int pos = linearLayoutManager.findLastVisibleItemPosition();
                recyclerViewChip.scrollToPosition(pos + 1);
            } catch (Exception e) {

            }

        } else if (i == R.id.ivLeftChip) {
            try {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerViewChip.getLayoutManager();
                int pos = linearLayoutManager.findFirstVisibleItemPosition();
                recyclerViewChip.scrollToPosition(pos - 1);
            } catch (Exception e) {

            }
        }
    }

    @Override
    public void onDestroy() {
        // Stops every pending handler step and the timer, releases the sound pool and cancels the
        // bet info request; mHandler becomes null, which every later send checks. Every play call
        // checks gamemusic first, so switching it off keeps late animation callbacks from using
        // the released pool. A LotteryBetFragment shown in the host is dismissed as well.
        LiveActivity.LotteryAwardDelayTime = 0;
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
        if (mTimer != null) {
            mTimer.cancel();
        }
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
            LotteryBetFragment fragment = (LotteryBetFragment) fragmentManager
                    .findFragmentByTag("LotteryBetFragment");
            if (fragment != null) {
                fragment.dismiss();
            }
        }
        super.onDestroy();
    }

    /**
     * Handles a server broadcast of a placed bet; during a reveal it reposts itself every 200 ms
     * until isOpening clears. Messages for another lottery type or issue are dropped. The bettor's
     * index among the top five picks the start avatar, with -1 for anyone else, and one chip is
     * added for each way/money pair whose way contains a known area title.
     */
    public void onLotteryBet(JSONObject object) {
        if (isOpening) {
            Message msg = Message.obtain();
            msg.obj = object;
            msg.what = MESSAGE_WHAT_ONLOTTERYBET;
            if (mHandler != null) {
                mHandler.sendMessageDelayed(msg, 200);
            }
            return;
        }
        if (winUsersArray.size() > 0) {
            winUsersArray.clear();
        }
        String lotteryType = object.getString("lotteryType");
        try {
            // If round data is missing, this comparison throws and the message is still processed.
            if (!lotteryType.equals(mType) || !getData().getString("issue").equals(object.getString("issue"))) {
                return;
            }
        } catch(Exception e) {
        }
        String uid = object.getString("uid");
        int startViewIndex = top5IDArray.indexOf(uid);
        JSONArray ways = object.getJSONArray("way");
        JSONArray money = object.getJSONArray("money");
        for (int i = 0; i < ways.size(); i++) {
            String way = ways.getString(i);
            int amount = money.getInteger(i);
            GameChipBean chip = new GameChipBean();
            chip.setUid(uid);
            String area = null;
            if (way.contains("蓝方胜")) {
                area = "蓝方胜";
            } else if (way.contains("红方胜")){
                area = "红方胜";
            } else if (way.contains("蓝方_无牛")) {
                area = "蓝方_无牛";
            } else if (way.contains("蓝方_牛牛")) {
                area = "蓝方_牛牛";
            } else if (way.contains("红方_无牛")) {
                area = "红方_无牛";
            } else if (way.contains("红方_牛牛")) {
                area = "红方_牛牛";
            }
            if (area != null) {
                chip.setArea(area);
                chip.setAmount(amount);
                chip.setStartViewIndex(startViewIndex);

                if (uid.equals(AppConfig.getInstance().getUid())) {
                    setReBetStatus(true);
                }
                addChip(chip, false);
            }
        }
    }

    /**
     * Draws the user's own pending stake. It is ignored during a reveal, reposted after one second
     * with the broadcast message code while settling, and dropped for another lottery type. The
     * area is the first known title contained in way, and otherwise way itself.
     */
    public void onLotteryBetCach(JSONObject object) {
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
        int totalMoney = object.getIntValue("totalMoney");
        String uid = object.getString("uid");

        GameChipBean chip = new GameChipBean();
        chip.setUid(uid);
        String area = way;
        if (way.contains("蓝方胜")) {
            area = "蓝方胜";
        } else if (way.contains("红方胜")){
            area = "红方胜";
        } else if (way.contains("蓝方_无牛")) {
            area = "蓝方_无牛";
        } else if (way.contains("蓝方_牛牛")) {
            area = "蓝方_牛牛";
        } else if (way.contains("红方_无牛")) {
            area = "红方_无牛";
        } else if (way.contains("红方_牛牛")) {
            area = "红方_牛牛";
        }
        chip.setArea(area);
        chip.setAmount(totalMoney);
        chip.setStartViewIndex(-1);

        // Own stakes are listed as pending and disable the re-bet button while they wait.
        if (uid.equals(AppConfig.getInstance().getUid())) {
            betsPreOrder.add(chip);
            setReBetStatus(false);
        }
        addChip(chip, true);
    }

    /**
     * Keeps profit messages only for top-five users, so onWinnerChips can send chip runs to their
     * avatars.
     */
    public void onLotteryProfit(JSONObject object) {
        String uid = object.getString("uid");
        String winWay = object.getString("winWay");
        if (top5IDArray.contains(uid)) {
            winUsersArray.add(object);
        }

    }

    /**
     * 停止投注
     *
     */
    private void closeAndReadyToBegain() {
        // Resets the table for the next round. Landed-chip counts go to 0, frames to their normal
        // backgrounds, win markers are hidden, totals become "0" with String tags to match
        // updateDestInfo, personal labels return to the titles, and chipViews is emptied before
        // the close phase starts.
        loBet1.setTag(0);
        loBet2.setTag(0);
        loBet3.setTag(0);
        loBet4.setTag(0);
        loBet5.setTag(0);
        loBet6.setTag(0);
        betBolder1.setBackgroundResource(R.mipmap.bg_game_niuniu_tzk1);
        betBolder2.setBackgroundResource(R.mipmap.bg_game_niuniu_tzk2);
        betBolder3.setBackgroundResource(R.mipmap.bg_game_niuniu_tzk3);
        betBolder4.setBackgroundResource(R.mipmap.bg_game_niuniu_tzk4);
        betBolder5.setBackgroundResource(R.mipmap.bg_game_niuniu_tzk5);
        betBolder6.setBackgroundResource(R.mipmap.bg_game_niuniu_tzk6);
        mRootView.findViewById(R.id.win_t1).setVisibility(View.INVISIBLE);
        mRootView.findViewById(R.id.win_t2).setVisibility(View.INVISIBLE);
        mRootView.findViewById(R.id.image_win_i1).setVisibility(View.INVISIBLE);
        mRootView.findViewById(R.id.image_win_i2).setVisibility(View.INVISIBLE);
        totalBet1.setText("0");
        totalBet2.setText("0");
        totalBet3.setText("0");
        totalBet4.setText("0");
        totalBet5.setText("0");
        totalBet6.setText("0");
        totalBet1.setTag("0");
        totalBet2.setTag("0");
        totalBet3.setTag("0");
        totalBet4.setTag("0");
        totalBet5.setTag("0");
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

    private void closeShaiguBoxAnimation() {
        setGameStatus(GAMESTATUS_CLOSE);
    }

    /**
     * Resyncs the countdown from a sync message of this lottery type: the remaining and sealing
     * seconds replace the local ones and mFinishTime is recomputed. updateTimeUI reads them on the
     * next tick.
     */
    public void onLotterySync(JSONObject object) {

        JSONObject lotteryInfo = object.getJSONObject("lotteryInfo");
        if (lotteryInfo == null) return;
        String liveLotteryType = lotteryInfo.getString("lotteryType");
        if (liveLotteryType.equals(mType)) {
            betLeftTime = lotteryInfo.getInteger("time");
            mSealingTim = lotteryInfo.getInteger("sealingTim");
            mFinishTime = System.currentTimeMillis()/ 1000 + betLeftTime;
        }
    }

    @Override
    public void onMoneyChange(String coin) {
        this.balance = coin;
        setCoin(coin);
        loadTZJLData(1);
    }

    /**
     * Takes the raw coin, stores it on the user bean and passes on coin / 10 with two decimals;
     * for example "1005" becomes "100.50".
     */
    public void onMoneyChangePB(String coin) {
        AppConfig.getInstance().getUserBean().setCoin(coin);
        double left_coin = Float.parseFloat(coin);
        onMoneyChange(String.format(Locale.ENGLISH, "%.2f", left_coin/10));

    }
    /**
     * Static, so the retry count is shared by every instance of this fragment.
     */
    static int repeatCount = 0;
    /**
     * Winning ways and the niu block of the latest award, read by the SHOWNIU handler step.
     */
    JSONArray winways;
    JSONObject resultNiu;
    /**
     * Starts the reveal for an award of this lottery type and ignores awards while a reveal is
     * running. It stores the award, sets isFinance and isOpening, splits the result into blue and
     * red card lists, and refreshes the balance and top-five users. It then enters the drawn
     * phase, which flips the cards, and schedules the loser sweep three seconds later.
     */
    public void onOpenAward(JSONObject object) {
        if (isOpening) {
            return;
        }
        loadBalanceData();
        // While area labels are missing, calls with repeatCount 0 to 3 retry one second later. The
        // fifth call proceeds whether or not the labels have arrived.
        if (waysLanguageMap.size() < 1 && repeatCount < 4) { // 信息未来的情况下推迟一秒
            repeatCount++;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    onOpenAward(object);
                }
            }, 1000);
            return;
        }
        repeatCount = 0 ;
        String lotteryType = object.getString("lotteryType");
        if (lotteryType.equals(getType())) {
            resultOBJ = object;
            isFinance = true;
            isOpening = true;
            winways = object.getJSONArray("winWays");
            resultNiu = object.getJSONObject("niu");
            paiResultListBlue.clear();
            paiResultListRed.clear();
            String result = object.getString("result");
            // Once the side prefixes are removed, the text is split at the bar into blue and red
            // parts and each part at commas. For example "蓝方:a,b|红方:c,d" gives blue [a, b] and red
            // [c, d].
            result = result.replaceAll("蓝方:", "").replaceAll("红方:", "");
            String[] strList = result.split("\\|");
            paiResultListBlue.addAll(Arrays.asList(strList[0].split(",")));
            paiResultListRed.addAll(Arrays.asList(strList[1].split(",")));
            loadTop5Users();
            setGameStatus(GAMESTATUS_DRAWED);
            Message msg = Message.obtain();
            msg.obj = winways.toJSONString();
            msg.what = MESSAGE_WHAT_ONLOSERCLEARCHIPS;
            if (mHandler != null) {
                mHandler.sendMessageDelayed(msg, 3000);
            }

        }
    }

    /**
     * Pays out: reloads the result and record lists, then splits chipViews into winnerCount + 1
     * runs of chipLen / (winnerCount + 1) chips. Run k flies to the avatar of the k-th stored
     * winner, and later chips fly to the player's avatar. For example, 10 chips and 2 winners give
     * runs of 3: chips 0 to 2 go to winner 0, chips 3 to 5 to winner 1, and chips 6 to 9 to the
     * player. The round closes six seconds later.
     */
    public void onWinnerChips() {
        // Types 10, 28, 29, 30 and 31 load the KJZL list with page 0 only; other types also pass
        // "4".
        if (this.getType() != null && (this.getType().equals("10") | this.getType().equals("28") | this.getType().equals("29")
                | this.getType().equals("30") | this.getType().equals("31"))) {
            loadKJZLData(0);
        }else {
            loadKJZLData("4",0);
        }
        loadTZJLData(1);
        int winnerCount = winUsersArray.size();
        int chipLen = chipViews.size();
        int chipPerLen = chipLen / (winnerCount + 1);
        int index = 0;
        int winnerIndex = 0;
        for (final View chip : chipViews) {
            if (index == chipPerLen) {
                index = 0;
                winnerIndex++;
            }
            View itemView = vPlayer;
            // A winner whose uid is not among the top five gets index -1 and keeps the player's
            // avatar as target.
            if (winnerIndex < winnerCount) {
                JSONObject object = winUsersArray.get(winnerIndex);
                String uid = object.getString("uid");
                int startViewIndex = top5IDArray.indexOf(uid);
                switch (startViewIndex) {
                    case 0:
                        itemView = vTop1;
                        break;
                    case 1:
                        itemView = vTop2;
                        break;
                    case 2:
                        itemView = vTop3;
                        break;
                    case 3:
                        itemView = vTop4;
                        break;
                    case 4:
                        itemView = vTop5;
                        break;
                }
            }
            int[] onChipLocationArray = new int[2];
            chip.getLocationOnScreen(onChipLocationArray);
            int[] viewLocationArray = new int[2];
            itemView.getLocationOnScreen(viewLocationArray);
            float toX = viewLocationArray[0] - onChipLocationArray[0];
            float toY = viewLocationArray[1] - onChipLocationArray[1];
            final int index1 = index;
            chip.animate().translationXBy(toX)
                    .translationYBy(toY).setDuration(500)
                    .setInterpolator(new AccelerateInterpolator())
                    .setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            try {
                                // The collect sound plays on the chip whose index within its run
                                // is the last one; each chip is then taken off the table and the
                                // balance is shown again.
                                if (gamemusic && index1 == chipPerLen - 1) {
                                    mSoundPool.play(soundID.get(2), 1, 1, 0, 0, 1);
                                }
                                if (chip != null) {
                                    chip.setVisibility(View.GONE);
                                    if((ViewGroup)chip.getParent() != null) {
                                        ((ViewGroup) chip.getParent()).removeView(chip);
                                    }
                                }
                                onMoneyChange(balance);
                            } catch(Exception e) {

                            }
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {

                        }
                    })
                    .start();
            index++;
        }

        if (mHandler != null) {
            mHandler.sendEmptyMessageDelayed(MESSAGE_WHAT_CLOSEANDREADYTOBEGAIN, 6000);
        }
    }

    /**
     * Moves each pooled chip (tag "loGu") to a randomly chosen winning area and skips areas whose
     * landed-chip count is 0, so chips go only where bets landed. Chips that the sweep hid become
     * visible again when they start moving. They stay tagged "loGu" and stay in chipViews for the
     * payout.
     */
    public void onWinnerChipsToWinArea(ArrayList<String> keys) {
        int keyCount = keys.size();
        int i = 0;
        Random random = new Random();
        for (final View chip : chipViews) {
            if (chip.getTag().equals("loGu")) {
                String key = keys.get(random.nextInt(keyCount));
                final View endView;
                switch (key) {
                    case "蓝方胜": {
                        endView = loBet1;
                        break;
                    }
                    case "红方胜": {
                        endView = loBet2;
                        break;
                    }
                    case "蓝方_无牛": {
                        endView = loBet3;
                        break;
                    }
                    case "蓝方_牛牛": {
                        endView = loBet4;
                        break;
                    }
                    case "红方_无牛": {
                        endView = loBet5;
                        break;
                    }
                    case "红方_牛牛": {
                        endView = loBet6;
                        break;
                    }
                    default:
                        endView = loBet1;
                        break;
                }

                // The count was set by addChipView during the round; closeAndReadyToBegain resets
                // it to 0 only after the payout.
                Integer tagV = (Integer)endView.getTag();
                if (tagV == null) { tagV = 0; }
                if (tagV == 0) {
                    i++;
                    continue;
                }

                int[] betLocationArray = new int[2];
                endView.getLocationOnScreen(betLocationArray);
                int[] viewLocationArray = new int[2];
                chip.getLocationOnScreen(viewLocationArray);
                float toX = betLocationArray[0] - viewLocationArray[0];
                float toY = betLocationArray[1] - viewLocationArray[1];
                try {
                    int chipWidthAndHeight = DpUtil.dp2px(24);
                    // Random inset inside the area, as in addChipView; an area not larger than the
                    // chip makes nextInt throw, and that chip stays in the pool.
                    int gutou = random.nextInt(endView.getWidth() - chipWidthAndHeight);//0 to d-1
                    int gutouV = random.nextInt(endView.getHeight() - chipWidthAndHeight);//0 to d-1
                    final int index = i;
                    chip.animate().translationXBy(toX + gutou)
                            .translationYBy(toY + gutouV)
                            .setDuration(500)
                            .setInterpolator(new AccelerateInterpolator())
                            .setListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animator) {
                                    chip.setVisibility(View.VISIBLE);
                                }

                                @Override
                                public void onAnimationEnd(Animator animator) {
                                    if (gamemusic && index == chipViews.size() - 1) {
                                        mSoundPool.play(soundID.get(1), 1, 1, 0, 0, 1);
                                    }

                                }

                                @Override
                                public void onAnimationCancel(Animator animator) {

                                }

                                @Override
                                public void onAnimationRepeat(Animator animator) {

                                }
                            }).start();
                } catch(Exception e) {

                }
            }
            i++;
        }




    }

    /**
     * True once the five-second shake has played for the current countdown; it resets when the
     * remaining time drops below the sealing time.
     */
    boolean last5 = false;
    /**
     * Runs each tick with remaining = mFinishTime - now. Below mSealingTim it enters drawing
     * unless already drawn. Otherwise, when not settling and at most 5 s remain, it does the same
     * once and shakes the countdown. Example with mSealingTim 10: 30 s left shows 30, and at 9 s
     * drawing begins. Negative values are shown as 0.
     */
    private void updateTimeUI() {
        long currentTS = System.currentTimeMillis() / 1000;
        currentTS = mFinishTime - currentTS;

        if (currentTS < mSealingTim) {
            last5 = false;
            if (gameStatus != GAMESTATUS_DRAWED) {
                begainAnimationShaigu();
            }
        } else if (!isFinance) {
            if (currentTS <= 5 && !last5) {
                if (gameStatus != GAMESTATUS_DRAWED) {
                    begainAnimationShaigu();
                }
                CommonUtil.startShakeByPropertyAnim(tvStartGameCountDown, 0.6f, 1.0f, 16, 2000, 1);
                last5 = true;
            }
        }
        tvStartGameCountDown.setText(currentTS <= 0 ? "0" : currentTS + "");
    }

    /**
     * Enters the drawing phase and marks settlement as started, but only once area labels have
     * loaded.
     */
    private void begainAnimationShaigu() {
        if (waysLanguageMap.size() < 1) return;
        isFinance = true;
        setGameStatus(GAMESTATUS_DRAWING);
    }

    /**
     * Ignores a request for the current phase, so the repeated per-tick calls from updateTimeUI
     * act once. PLAYING deals cards and shows the betting tips. DRAWED flips the cards and shows
     * the niu result after 2.5 s. DRAWING drops pending stakes, so nothing unsubmitted carries
     * into the reveal. CLOSE collects the cards, shows the balance and runs the restart countdown.
     */
    private void setGameStatus(int status) {
        if (status == gameStatus) return;
        gameStatus = status;
        switch (gameStatus) {
            case GAMESTATUS_PLAYING: {
                onLicensing();
                loToStartGameTips.setVisibility(View.GONE);
                loStartGameTips.setVisibility(View.VISIBLE);
                setReBetStatus(true);
                break;
            }

            case GAMESTATUS_DRAWED: {
                setReBetStatus(false);
                betAgain = false;
                betClear = false;
                if (gamemusic)
                mSoundPool.play(soundID.get(5), 1, 1, 0, 0, 1);
                onLicensingOpen();
                loStartGameTips.setVisibility(View.GONE);
                if (mHandler != null) {
                    mHandler.sendEmptyMessageDelayed(MESSAGE_WHAT_SHOWNIU, 2500);
                }
                break;
            }

            case GAMESTATUS_DRAWING: {
                onBetClear();
                setReBetStatus(false);
                break;
            }
            case GAMESTATUS_CLOSE: {
                setReBetStatus(false);
                removeLicensing();
                setCoin(balance);
                loStartGameTips.setVisibility(View.GONE);
                loResultTips.setVisibility(View.GONE);
                loToStartGameTips.setVisibility(View.VISIBLE);
                tvToStartGameCountDown.setText("4");
                CommonUtil.startShakeByPropertyAnim(tvToStartGameCountDown, 0.6f, 1.0f, 16, 2000, 1);
                //倒数4秒后开始新一局
                ValueAnimator animator = ValueAnimator.ofInt(4, 0);
                // A null interpolator makes the animation linear, so each digit shows for about
                // one second.
                animator.setInterpolator(null);
                animator.setDuration(4000);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int value = (Integer) animation.getAnimatedValue();
                        tvToStartGameCountDown.setText(value + "");
                        // The reveal flags are cleared before betting reopens; a second update at
                        // 0 changes nothing because the phase is already PLAYING.
                        if (value == 0) {
                            isFinance = false;
                            isOpening = false;
                            setGameStatus(GAMESTATUS_PLAYING);
                        }
                    }
                });
                animator.start();
                clearAllConfirm();
                // Reloading without init skips updateDestInfo, so frames, labels and restored
                // chips are not rebuilt at the restart.
                loadData(false);
                break;
            }
        }
    }

    @Override
    public void setTypeAndLiveID(String type, String liveUID) {
        this.mType = type;
        this.mLiveUid = liveUID;
    }

    @Override
    public void setWindowAttributes(Window window) {
        // Shows the panel as a full-width bottom sheet 405 dp tall. FLAG_NOT_TOUCH_MODAL lets
        // touches outside it reach the window behind, and the soft keyboard stays hidden.
        window.setWindowAnimations(R.style.bottomToTopAnim);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = DpUtil.dp2px(405);
        params.gravity = Gravity.BOTTOM;
        params.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        window.setAttributes(params);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @SuppressLint("DefaultLocale")
    private void showView(boolean initData) {
        if (initData) {
            updateDestInfo();
        }
        try {
            int am = SpUtil.getInstance().getIntValue("current_amount", 2);
            int src = SpUtil.getInstance().getIntValue("current_resid", R.mipmap.ic_chip_1);

            mWay = parseKey(mData,"name");
            mSealingTim = mData.getInteger("sealingTim");
            betLeftTime = mData.getInteger("time");
            mFinishTime = System.currentTimeMillis()/ 1000 + betLeftTime;
            if (mTimer != null) {
                mTimer.cancel();
            }
            onLoadHistroy2();
            // Timer length is the remaining betting time. Each tick passes the confirm dialog the
            // time left before sealing; for example, 60 s to finish with 10 s sealing gives it 50
            // s.
            mTimer = new CountDownTimer(betLeftTime * 1000, 1000) {

                @Override
                public void onTick(long l) {
                    long currentTS = System.currentTimeMillis() / 1000;
                    //给确认投注弹窗用
                    String time = TimeUtil.secToTime((int)(mFinishTime - currentTS - mSealingTim));
                    FragmentManager fragmentManager = null;
                    if (mContext instanceof LiveAudienceActivity) {
                        fragmentManager = ((LiveAudienceActivity) mContext).getSupportFragmentManager();
                    } else if (mContext instanceof LiveAnchorActivity) {
                        fragmentManager = ((LiveAnchorActivity) mContext).getSupportFragmentManager();
                    }
                    // The time is forwarded only when the confirm dialog is added and still found
                    // under the tag BettingConfirm.
                    if (bettingConfirmFragment != null && bettingConfirmFragment.isAdded() && fragmentManager.findFragmentByTag("BettingConfirm") != null) {
                        bettingConfirmFragment.onTimer(mData, time);
                    }
                    //给开奖动画用
                    updateTimeUI();
                }

                @Override
                public void onFinish() {
                }
            };
            mTimer.start();
            if (licensingList.isEmpty()&&initData) {
                onLicensingNoAnimate();
            }
            double left_coin = mData.getDouble("left_coin").doubleValue();
            balance = String.format(Locale.ENGLISH, "%.2f", left_coin/10);
            setCoin(balance);
            // The user bean gets the raw left_coin as text from a double, such as "1234.0", which
            // Float.parseFloat in onBetPush still reads.
            AppConfig.getInstance().getUserBean().setCoin(left_coin + "");
        } catch (Exception ignored) {

        }
    }

    /**
     * Reads the way groups of round data by name and fills the six areas: two from 猜胜负 and two
     * each from 猜蓝方牛 and 猜红方牛. For each known option it records title to st in waysLanguageMap,
     * shows the total, the odds as "X" + value and the personal label, and stores the parsed
     * option on the frame. A positive betmine restores an accepted bubble, and each betlist amount
     * is redrawn as an instant chip.
     */
    private void updateDestInfo() {
        setReBetStatus(true);
        JSONArray ways = mData.getJSONArray("ways");
        for (int i = 0; i < ways.size(); i++) {
            JSONObject wayObject = ways.getJSONObject(i);
            String wayTitle = wayObject.getString("name");
            JSONArray options = wayObject.getJSONArray("options");
            if (wayTitle != null && wayTitle.equals("猜胜负")) {
                for (int j = 0; j < options.size(); j++) {
                    final JSONObject optionObject = (JSONObject) options.get(j);
                    String title = optionObject.getString("title");
                    String st = optionObject.getString("st");
                    waysLanguageMap.put(title, st);
                    String value = optionObject.getString("value");
                    String betAll = optionObject.getString("betall");
                    String betMine = optionObject.getString("betmine");
                    if (TextUtils.isEmpty(betAll)) {
                        betAll = "0";
                    }
                    JSONArray betList = optionObject.getJSONArray("betlist");
                    // Parsing the option's own JSON gives the frame a LotteryOptionBean for
                    // onBetClick to clone.
                    LotteryOptionBean dataBean = JSON.parseObject(options.getString(j), LotteryOptionBean.class);
                    //更新投注项赔率，投注总金和个人投注额度
                    View betZoonView = null;
                    if (title != null && title.equals("蓝方胜")){
                        totalBet1.setText(getCoin(betAll));
                        totalBet1.setTag(betAll);
                        betTitle1.setText(st);
                        betRate1.setText("X" + value);
                        betBolder1.setTag(dataBean);
                        mineBet1.setText(st);
                        betZoonView = betBolder1;
                    }else if(title != null && title.equals("红方胜")){
                        totalBet2.setText(getCoin(betAll));
                        totalBet2.setTag(betAll);
                        betTitle2.setText(st);
                        betRate2.setText("X" + value);
                        betBolder2.setTag(dataBean);
                        mineBet2.setText(st);
                        betZoonView = betBolder2;
                    }
                    if (TextUtils.isEmpty(betMine)) {
                        betMine = "0";
                    }
                    // A positive betmine becomes an accepted order, and its bubble is shown with
                    // the buttons hidden so only the amount appears.
                    int amount = Integer.valueOf(betMine);
                    if (amount > 0 && betZoonView != null) {
                        ArrayList<LotteryOptionBean> formData = betOrderList.get(betZoonView.getId());
                        if (formData == null) {
                            formData = new ArrayList<>();
                        }
                        dataBean.setAmount(amount);
                        formData.add(dataBean);
                        betOrderList.put(betZoonView.getId(), formData);
                        //确认投注气泡
                        View confirmView = makeConfirmView(betZoonView);
                        setupConfirmView(confirmView);
                        ivConfirmCancel.setVisibility(View.INVISIBLE);
                        ivConfirmSure.setVisibility(View.INVISIBLE);
                    }
                    if (betList != null) {
                        for (Object json : betList) {
                            GameChipBean chip = new GameChipBean();
                            chip.setAmount(Integer.valueOf(json.toString()));
                            chip.setArea(title);
                            // The landing sound plays only when betlist holds exactly one chip.
                            onAddChipToOrderedArea(chip, betList.size() - 1 == 0);
                        }
                    }
                }
            } else if (wayTitle != null && wayTitle.equals("猜蓝方牛")) {
                for (int j = 0; j < options.size(); j++) {
                    final JSONObject optionObject = (JSONObject) options.get(j);
                    String title = optionObject.getString("title");
                    String st = optionObject.getString("st");
                    waysLanguageMap.put(title, st);
                    String value = optionObject.getString("value");
                    String betAll = optionObject.getString("betall");
                    String betMine = optionObject.getString("betmine");
                    if (TextUtils.isEmpty(betAll)) {
                        betAll = "0";
                    }
                    JSONArray betList = optionObject.getJSONArray("betlist");
                    LotteryOptionBean dataBean = JSON.parseObject(options.getString(j), LotteryOptionBean.class);
                    //更新投注项赔率，投注总金和个人投注额度
                    View betZoonView = null;
                    if (title != null && title.equals("蓝方_无牛")){
                        totalBet3.setText(getCoin(betAll));
                        totalBet3.setTag(betAll);
                        // These areas show the title with its underscore removed rather than st;
                        // for example 蓝方_无牛 shows as 蓝方无牛.
                        betTitle3.setText(title.replace("_", ""));
                        betRate3.setText("X" + value);
                        betBolder3.setTag(dataBean);
                        mineBet3.setText(title.replace("_", ""));
                        betZoonView = betBolder3;
                    }else if(title != null && title.equals("蓝方_牛牛")){
                        totalBet4.setText(getCoin(betAll));
                        totalBet4.setTag(betAll);
                        betTitle4.setText(title.replace("_", ""));
                        betRate4.setText("X" + value);
                        betBolder4.setTag(dataBean);
                        mineBet4.setText(title.replace("_", ""));
                        betZoonView = betBolder4;
                    }
                    if (TextUtils.isEmpty(betMine)) {
                        betMine = "0";
                    }
                    int amount = Integer.valueOf(betMine);
                    if (amount > 0 && betZoonView != null) {
                        ArrayList<LotteryOptionBean> formData = betOrderList.get(betZoonView.getId());
                        if (formData == null) {
                            formData = new ArrayList<>();
                        }
                        dataBean.setAmount(amount);
                        formData.add(dataBean);
                        betOrderList.put(betZoonView.getId(), formData);
                        //确认投注气泡
                        View confirmView = makeConfirmView(betZoonView);
                        setupConfirmView(confirmView);
                        ivConfirmCancel.setVisibility(View.INVISIBLE);
                        ivConfirmSure.setVisibility(View.INVISIBLE);
                    }
                    if (betList != null) {
                        for (Object json : betList) {
                            GameChipBean chip = new GameChipBean();
                            chip.setAmount(Integer.valueOf(json.toString()));
                            chip.setArea(title);
                            onAddChipToOrderedArea(chip, betList.size() - 1 == 0);
                        }
                    }
                }
            }
            else if (wayTitle != null && wayTitle.equals("猜红方牛")) {
                for (int j = 0; j < options.size(); j++) {
                    final JSONObject optionObject = (JSONObject) options.get(j);
                    String title = optionObject.getString("title");
                    String st = optionObject.getString("st");
                    waysLanguageMap.put(title, st);
                    String value = optionObject.getString("value");
                    String betAll = optionObject.getString("betall");
                    String betMine = optionObject.getString("betmine");
                    if (TextUtils.isEmpty(betAll)) {
                        betAll = "0";
                    }
                    JSONArray betList = optionObject.getJSONArray("betlist");
                    LotteryOptionBean dataBean = JSON.parseObject(options.getString(j), LotteryOptionBean.class);
                    //更新投注项赔率，投注总金和个人投注额度
                    View betZoonView = null;
                    if (title != null && title.equals("红方_无牛")){
                        totalBet5.setText(getCoin(betAll));
                        totalBet5.setTag(betAll);
                        betTitle5.setText(title.replace("_", ""));
                        betRate5.setText("X" + value);
                        betBolder5.setTag(dataBean);
                        mineBet5.setText(title.replace("_", ""));
                        betZoonView = betBolder5;
                    }else if(title != null && title.equals("红方_牛牛")){
                        totalBet6.setText(getCoin(betAll));
                        totalBet6.setTag(betAll);
                        betTitle6.setText(title.replace("_", ""));
                        betRate6.setText("X" + value);
                        betBolder6.setTag(dataBean);
                        mineBet6.setText(title.replace("_", ""));
                        betZoonView = betBolder6;
                    }
                    if (TextUtils.isEmpty(betMine)) {
                        betMine = "0";
                    }
                    int amount = Integer.valueOf(betMine);
                    if (amount > 0 && betZoonView != null) {
                        ArrayList<LotteryOptionBean> formData = betOrderList.get(betZoonView.getId());
                        if (formData == null) {
                            formData = new ArrayList<>();
                        }
                        dataBean.setAmount(amount);
                        formData.add(dataBean);
                        betOrderList.put(betZoonView.getId(), formData);
                        //确认投注气泡
                        View confirmView = makeConfirmView(betZoonView);
                        setupConfirmView(confirmView);
                        ivConfirmCancel.setVisibility(View.INVISIBLE);
                        ivConfirmSure.setVisibility(View.INVISIBLE);
                    }
                    if (betList != null) {
                        for (Object json : betList) {
                            GameChipBean chip = new GameChipBean();
                            chip.setAmount(Integer.valueOf(json.toString()));
                            chip.setArea(title);
                            onAddChipToOrderedArea(chip, betList.size() - 1 == 0);
                        }
                    }
                }
            }
        }
    }



    /**
     * Opens the draw history for this lottery type; the host context must be a FragmentActivity
     * for the cast to hold.
     */
    private void HistoryBet() {
        LotteryResHistoryFragment fragment = new LotteryResHistoryFragment();
        fragment.setType(getType());
        fragment.show(((FragmentActivity) mContext).getSupportFragmentManager(), "LotteryResHistory");
    }

    /**
     * Enables the re-bet button only when not settling, isOpen is true, last round's bets exist,
     * no re-bet has happened this round, and nothing has been submitted for the current issue.
     * After a successful submit issueBet equals the issue, so the button stays off until the next
     * issue. Missing round data disables it.
     */
    public void setReBetStatus(boolean isOpen) {
        try {
            //1. 判断期落数是否变化
            String issue = getData().getString("issue");
            boolean status = !isFinance && isOpen && !bets.isEmpty() && !betAgain && !issueBet.equals(issue);
            if (status) {//2. 游戏在进行中 or 游戏结算中
                tvReBet.setEnabled(true);
            }else {
                tvReBet.setEnabled(false);
            }
        } catch(Exception e) {
            tvReBet.setEnabled(false);
        }
    }

    /**
     * Builds, without starting, a 500 ms flight after delay that moves card v to half the screen
     * width at y 0 in its parent and resets its rotation. When the flight ends, the card plays the
     * deal sound and takes itself out of licensingList and loGameRoot.
     */
    public AnimatorSet removeLicensingView(View v, View endView, long delay) {
        int i[] = new int[2];
        i[0] = ScreenDimenUtil.getInstance().getScreenWdith()/2;
        i[1] = 0;
        float targetX = i[0];
        endView.getLocationOnScreen(i);
        v.getLocationOnScreen(new int[2]);

        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator trans1 = ObjectAnimator.ofFloat(v, "x", new float[]{targetX});
        ObjectAnimator trans2 = ObjectAnimator.ofFloat(v, "y", new float[]{0});
        ObjectAnimator trans3 =
                ObjectAnimator.ofFloat(v, "rotation", new float[]{0});

        animatorSet.playTogether(trans1, trans2, trans3);
        animatorSet.setDuration(500).setStartDelay(delay);
        animatorSet.setInterpolator(new AccelerateInterpolator());
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (gamemusic )
                    mSoundPool.play(soundID.get(3), 1, 1, 0, 0, 1);
                licensingList.remove(v);
                loGameRoot.removeView(v);
            }
        });
        return animatorSet;
    }

    /**
     * Shows, in local money, the sum of pending and accepted stakes under this bubble's key. It
     * returns null when the sum is nonzero and the bubble itself when it is zero, which is how
     * onBetClear picks bubbles to remove. For example, pending 20 and accepted 50 shows 70 and
     * returns null. The view must already be a value in confirmViews.
     */
    public View setupConfirmView(View confirmView) {
        TextView tvMoney = (TextView) confirmView.findViewById(R.id.tvMoney);

        int index = confirmViews.indexOfValue(confirmView);
        int key = confirmViews.keyAt(index);
        ArrayList<LotteryOptionBean> formDataPreOrder = betPreOrderList.get(key);
        ArrayList<LotteryOptionBean> formData = betOrderList.get(key);
        int moneyCount = 0;
        if (formDataPreOrder != null) {
            for (LotteryOptionBean item : formDataPreOrder) {
                int amount = item.getAmount();
                moneyCount += amount;
            }
        }
        if (formData != null) {
            for (LotteryOptionBean item : formData) {
                int amount = item.getAmount();
                moneyCount += amount;
            }
        }
        tvMoney.setText(AppConfig.getInstance().exchangeLocalMoney(String.valueOf(moneyCount)));
        return moneyCount != 0 ? null : confirmView;
    }

    /**
     * Index in the chip strip of the chip that the amount dialog edits.
     */
    private int editAmoutPos = 0;
    /**
     * Saves the new amount under "amount", which getChipList reads as the custom chip, and updates
     * the editable chip in place.
     */
    private void modifyLastChip(int amount) {
        SpUtil.getInstance().setIntValue("amount", amount);
        chipAdapter.getData().get(editAmoutPos).setAmount(amount);
        chipAdapter.notifyDataSetChanged();
    }

    /**
     * Builds the chip strip: the last staked amount first if positive, then the presets 2, 10,
     * 100, 200, 500 and 1000 except one equal to it, then the custom amount (default 5000) unless
     * it equals the last stake. editAmoutPos points at the custom chip, or at 0 when the first
     * chip already stands for it. For example, last stake 100 with custom 5000 gives [100, 2, 10,
     * 200, 500, 1000, 5000] with editAmoutPos 6.
     */
    private List<ChipBean> getChipList() {
        int customAmount;
        int cu = SpUtil.getInstance().getIntValue("current_betmoney", 0);
        List<ChipBean> list = new ArrayList<>();
        if (cu> 0) {
            ChipBean middleChipBean = new ChipBean();
            middleChipBean.setAmount(cu);
            list.add(middleChipBean);
        }
        if(cu != 2) {
            ChipBean middleChipBean = new ChipBean();
            middleChipBean.setAmount(2);
            list.add(middleChipBean);
        }
        if(cu != 10) {
            ChipBean middleChipBean = new ChipBean();
            middleChipBean.setAmount(10);
            list.add(middleChipBean);
        }
        if(cu != 100) {
            ChipBean middleChipBean = new ChipBean();
            middleChipBean.setAmount(100);
            list.add(middleChipBean);
        }
        if(cu != 200) {
            ChipBean middleChipBean = new ChipBean();
            middleChipBean.setAmount(200);
            list.add(middleChipBean);
        }
        if(cu != 500) {
            ChipBean middleChipBean = new ChipBean();
            middleChipBean.setAmount(500);
            list.add(middleChipBean);
        }
        if(cu != 1000) {
            ChipBean middleChipBean = new ChipBean();
            middleChipBean.setAmount(1000);
            list.add(middleChipBean);
        }

        customAmount =  SpUtil.getInstance().getIntValue("amount", 5000);
        if (cu != customAmount) {
            ChipBean chipBean1 = new ChipBean();
            chipBean1.setAmount(customAmount);
            list.add(chipBean1);
            editAmoutPos = list.size() - 1;
        }else {
            editAmoutPos = 0;
        }



        return list;
    }

    /**
     * Formats an amount as local money with the false flag, and returns the input unchanged if
     * formatting throws.
     */
    private String getCoin(String coin) {
        try {
            return AppConfig.getInstance().exchangeLocalMoney(coin, false);
        } catch (Exception e) {
            return coin;
        }
    }

    /**
     * Shows the balance as local money with the true flag, falling back to the raw text if
     * formatting throws.
     */
    private void setCoin(String coin) {
        try {
            mMoneyView.setText(AppConfig.getInstance().exchangeLocalMoney(coin, true));
        } catch (Exception e) {
            mMoneyView.setText(coin);
        }
    }

    /**
     * The amount confirmed in the dialog replaces the editable chip; cancelling leaves the strip
     * as it is.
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
        }, getChildFragmentManager());
    }

}
