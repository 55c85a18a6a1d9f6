/*
 * Runs one live-room card betting round in a bottom dialog with six betting areas, covering chip
 * placement, card dealing, the result display and chip payout before betting starts again. A
 * CountDownTimer built in showView calls updateTimeUI every second, and once the remaining time
 * falls inside the sealing window setGameStatus moves the round from playing to drawing.
 * onOpenAward then moves it to drawn, after which mHandler messages chain the loser, winner and
 * reset animations with fixed delays until the close state counts down four seconds and reloads
 * data. The user's own bets first go into pending lists and pending chip views, are submitted
 * together by onBetPush and, on success, move into the confirmed lists, while onBetClear undoes
 * the pending ones. View tags carry shared state: each area's option bean, its landed-chip count
 * and running total, and each chip's area title.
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
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnticipateOvershootInterpolator;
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
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

public class SubLotteryFragment4 extends BaseSubLotteryFragment implements View.OnClickListener {
	/**
	 * Static, so the retry count in onOpenAward is shared by every instance of this dialog and is
	 * only reset when a retry pass gets past the empty-map check.
	 */
	static int repeatCount;

	public RelativeLayout loContent;
	private View loStartGameTips;
	private RelativeLayout mloGameHistorys;
	private View loResultTips;
	private TextView tvResultTipsArea;
	private TextView tvGameHistorys;
	private View loToStartGameTips;
	private TextView tvToStartGameCountDown;
	private TextView tvStartGameCountDown;
	private LotteryResultBetAdapter lastOpenResultListAdapter;
	private TextView tvReBet;

	public ImageView ivConfirmCancel;
	public ImageView ivConfirmSure;

	/**
	 * Each total view's tag holds the running area total as a String ("0" or the server's betall)
	 * or as an Integer after onChipStart adds to it; the text shows the same value converted
	 * through getCoin.
	 */
	private TextView totalBet1, totalBet2, totalBet3, totalBet4, totalBet5, totalBet6;
	private TextView betRate1, betRate2, betRate3, betRate4, betRate5, betRate6;
	private TextView mineBet1, mineBet2, mineBet3, mineBet4, mineBet5, mineBet6;
	private TextView betTitle1, betTitle2, betTitle3, betTitle4, betTitle5, betTitle6;
	/**
	 * Avatar slots for the top five bettors, in the same order as top5IDArray, so index i in that
	 * list means slot vTop(i+1) as a chip start or end point.
	 */
	private CircleImageView vTop1, vTop2, vTop3, vTop4, vTop5;
	/**
	 * Clickable area frames; each tag holds the LotteryOptionBean parsed in updateDestInfo, which
	 * onBetClick clones for every bet, so an untagged frame ignores taps.
	 */
	private LinearLayout betBolder1, betBolder2, betBolder3, betBolder4, betBolder5, betBolder6;
	/**
	 * Chip landing zones; each tag is an Integer count of chips that finished landing there,
	 * raised in addChipView, lowered by onBetClear and reset to 0 in closeAndReadyToBegain.
	 */
	private View loBet1, loBet2, loBet3, loBet4, loBet5, loBet6;
	/**
	 * Collection point that chips from losing areas fly into before being paid out, and the start
	 * point for chips restored by onAddChipToOrderedArea.
	 */
	private View loGu;
	private ImageView vMusic;

	/**
	 * Pending (not yet submitted) own bets, keyed by the area frame's view id; emptied by
	 * onBetClear and merged into betOrderList when a submit succeeds.
	 */
	public SparseArray<ArrayList<LotteryOptionBean>> betPreOrderList = new SparseArray<>();
	/**
	 * Submitted own bets per area frame id, rebuilt from betmine in updateDestInfo and cleared by
	 * clearAllConfirm when a round closes.
	 */
	public SparseArray<ArrayList<LotteryOptionBean>> betOrderList = new SparseArray<>();
	/**
	 * At most one confirm bubble per area frame id, added to loContent by makeConfirmView;
	 * setupConfirmView finds the id of a bubble through this array.
	 */
	public SparseArray<View> confirmViews = new SparseArray<>();
	/**
	 * Chip views of own pending bets; onBetClear removes them from the layout and from chipViews,
	 * while a successful submit just forgets them so they stay on the table.
	 */
	public ArrayList<View> chipViewsPreOrder = new ArrayList<>();
	/**
	 * Own pending bets as chip beans, moved into bets on a successful submit; onBetClear uses
	 * their areas to lower each area's landed-chip count.
	 */
	public ArrayList<GameChipBean> betsPreOrder = new ArrayList<>();
	private GameChipAdapter chipAdapter;
	/**
	 * True from the moment drawing starts until the close countdown reaches zero; it blocks the
	 * rebet button and delays incoming own-bet echoes.
	 */
	private boolean isFinance = false;
	/**
	 * True from onOpenAward until the close countdown ends; while set, broadcast bets are
	 * re-posted every 200 ms instead of being drawn.
	 */
	private boolean isOpening = false;
	/**
	 * User ids of the top five bettors as strings, in rank order, refilled by each loadTop5Users
	 * response.
	 */
	private ArrayList<String> top5IDArray = new ArrayList<>();
	/**
	 * Profit events of top-five users for the current round, used by onWinnerChips to send chip
	 * groups to their avatars; cleared on the next accepted broadcast bet.
	 */
	private ArrayList<JSONObject> winUsersArray = new ArrayList<>();
	private ArrayList<CircleImageView> topImgViews = new ArrayList<>();

	/**
	 * Every chip view currently on the table, with its tag set to its area title or to "loGu" once
	 * moved to the collection point; cleared in closeAndReadyToBegain.
	 */
	ArrayList<View> chipViews = new ArrayList<>();

	/**
	 * Display balance as a two-decimal string, already divided by 10 from the server's left_coin;
	 * onBetClick parses it to compare with the chip value.
	 */
	private String balance;

	/**
	 * Message codes handled by mCallback; the payout sequence runs 7 (losers), then 4 (winning
	 * areas), then 5 (to players), then 3 (reset), and 6 shows the result text.
	 */
	private final int MESSAGE_WHAT_ONLOTTERYBET = 2;
	private final int MESSAGE_WHAT_CLOSEANDREADYTOBEGAIN = 3;
	private final int MESSAGE_WHAT_ONWINNERCHIPSTOWINAREA = 4;
	private final int MESSAGE_WHAT_ONWINNERCHIPS = 5;
	private final int MESSAGE_WHAT_SHOWRESULTTIPS = 6;
	private final int MESSAGE_WHAT_ONLOSERCLEARCHIPS = 7;
	private boolean gamemusic = true;
	private SoundPool mSoundPool = null;
	/**
	 * Maps a small key to a SoundPool sample id: 1 add chip, 2 close chip, 3 deal card, 4 flip
	 * cards, 5 opening.
	 */
	private HashMap<Integer, Integer> soundID = new HashMap<>();
	/**
	 * Round states for gameStatus; 1 is not used, and setGameStatus ignores a request for the
	 * state already in effect.
	 */
	private final int GAMESTATUS_PLAYING = 0;
	private final int GAMESTATUS_DRAWING = 2;
	private final int GAMESTATUS_DRAWED = 3;
	private final int GAMESTATUS_CLOSE = 4;
	/**
	 * Volatile because it is read from timer, animator and click callbacks; bet clicks and rebets
	 * act only while it equals GAMESTATUS_PLAYING.
	 */
	private volatile int gameStatus = 0;
	private int betLeftTime;
	/**
	 * Own bets accepted in earlier submits, kept as the source for the rebet button; the first
	 * manual bet click of a round clears it unless a rebet is in progress.
	 */
	private ArrayList<GameChipBean> bets = new ArrayList<>();
	/**
	 * betAgain marks that a rebet ran this round and betClear that bets were already cleared by a
	 * manual click; both reset when the round is drawn.
	 */
	private boolean betAgain = false, betClear = false;
	private TextView mMoneyView;
	private RecyclerView recyclerViewChip;
	/**
	 * Card names for the two hands from the result string, filled in onOpenAward and read in
	 * onLicensingOpen; the first list fills odd card slots, the second even ones.
	 */
	public ArrayList<String> xianResultList = new ArrayList<>();
	public ArrayList<String> zhuangResultList = new ArrayList<>();
	/**
	 * Maps each option title to its display label from the server's st field; an empty map means
	 * updateDestInfo has not run, which makes drawing and result handling wait or stop.
	 */
	private HashMap<String, String> waysLanguageMap = new HashMap<>();
	/**
	 * Card image views currently dealt onto loGameRoot, in deal order; removeLicensingView takes
	 * each one out when its clear-away animation ends.
	 */
	private ArrayList<ImageView> licensingList = new ArrayList<>();
	private RelativeLayout loGameRoot;
	public ImageView ivLeftChip, ivRightChip;
	private JSONObject mData;

	private View vPlayer;
	/**
	 * Issue of the last successful submit; while it equals the current issue the rebet button
	 * stays disabled.
	 */
	public String issueBet = "";
	/**
	 * Time of the last add-chip sound, used to throttle that sound to once per 300 ms.
	 */
	long lastPlayAddChipTime = 0;

	/**
	 * Handles this dialog's own timed messages; the payout steps each schedule the next, so the
	 * delays here and in onOpenAward set the whole post-result timeline.
	 */
	private Handler.Callback mCallback = new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			Handler handler;
			switch (msg.what) {
				case MESSAGE_WHAT_ONLOTTERYBET:
					onLotteryBet((JSONObject) msg.obj);
					break;
				case MESSAGE_WHAT_CLOSEANDREADYTOBEGAIN:
					closeAndReadyToBegain();
					break;
				// Winning-area chips are given one second to land before the final move to the
				// players.
				case MESSAGE_WHAT_ONWINNERCHIPSTOWINAREA:
					onWinnerChipsToWinArea((ArrayList<String>) msg.obj);
					handler = mHandler;
					if (handler != null) {
						handler.sendEmptyMessageDelayed(MESSAGE_WHAT_ONWINNERCHIPS, 1000);
					}
					break;
				case MESSAGE_WHAT_ONWINNERCHIPS:
					onWinnerChips();
					break;
				case MESSAGE_WHAT_SHOWRESULTTIPS:
					// resultOBJ is set by onOpenAward before the drawn state starts the card flip
					// that posts this message, so the bjl object and winWays are available here.
					JSONObject jsonObject = resultOBJ.getJSONObject("bjl");
					JSONArray jsonArray = resultOBJ.getJSONArray("winWays");
					StringBuilder builder = new StringBuilder();
					builder.append(jsonObject.getString("zhuangxian_str") + "  ");
					for (int i = 0; i < jsonArray.size(); i++) {
						String way = jsonArray.getString(i);
						// Each winning title adds its label and switches its area frame to the
						// selected background; titles outside the six known ones add nothing.
						if (way.equals("百家乐_闲胜")) {
							builder.append(waysLanguageMap.get(way) + " ");
							betBolder1.setBackgroundResource(R.mipmap.bet_left_selected);
						} else if (way.equals("百家乐_闲对")) {
							builder.append(waysLanguageMap.get(way) + " ");
							betBolder2.setBackgroundResource(R.mipmap.bet_left_selected);
						} else if (way.equals("百家乐_和")) {
							builder.append(waysLanguageMap.get(way) + " ");
							betBolder3.setBackgroundResource(R.mipmap.bet_middle_seleted);
						} else if (way.equals("百家乐_超级6点")) {
							builder.append(waysLanguageMap.get(way) + " ");
							betBolder4.setBackgroundResource(R.mipmap.bet_middle_seleted);
						} else if (way.equals("百家乐_庄胜")) {
							builder.append(waysLanguageMap.get(way) + " ");
							betBolder5.setBackgroundResource(R.mipmap.bet_right_selected);
						} else if (way.equals("百家乐_庄对")) {
							builder.append(waysLanguageMap.get(way) + " ");
							betBolder6.setBackgroundResource(R.mipmap.bet_right_selected);
						}
					}
					tvResultTipsArea.setText(builder.toString());
					// gamemusic is set to false in onDestroy before the pool is released, so a
					// late message does not reach the released SoundPool.
					if (gamemusic) {
						mSoundPool.play(soundID.get(5), 1, 1, 0, 0, 1);
					}

					loResultTips.setVisibility(View.VISIBLE);
					loResultTips.bringToFront();
					break;
				// msg.obj is the winWays JSON text, so contains() is a substring check against it;
				// each area whose title is not found is treated as lost and its chips are sent to
				// loGu.
				case MESSAGE_WHAT_ONLOSERCLEARCHIPS:
					String key = (String) msg.obj;
					ArrayList<String> allKeys = new ArrayList<>();
					allKeys.add("百家乐_闲胜");
					allKeys.add("百家乐_闲对");
					allKeys.add("百家乐_和");
					allKeys.add("百家乐_超级6点");
					allKeys.add("百家乐_庄胜");
					allKeys.add("百家乐_庄对");
					if (!key.contains("百家乐_闲胜")) {
						onChipPutTheFailed("百家乐_闲胜");
						allKeys.remove("百家乐_闲胜");
					}
					if (!key.contains("百家乐_闲对")) {
						onChipPutTheFailed("百家乐_闲对");
						allKeys.remove("百家乐_闲对");
					}
					if (!key.contains("百家乐_和")) {
						onChipPutTheFailed("百家乐_和");
						allKeys.remove("百家乐_和");
					}
					if (!key.contains("百家乐_超级6点")) {
						onChipPutTheFailed("百家乐_超级6点");
						allKeys.remove("百家乐_超级6点");
					}
					if (!key.contains("百家乐_庄胜")) {
						onChipPutTheFailed("百家乐_庄胜");
						allKeys.remove("百家乐_庄胜");
					}
					if (!key.contains("百家乐_庄对")) {
						onChipPutTheFailed("百家乐_庄对");
						allKeys.remove("百家乐_庄对");
					}
					//剩余的筹码，收到中奖池
					Message m = Message.obtain();
					m.obj = allKeys;
					m.what = MESSAGE_WHAT_ONWINNERCHIPSTOWINAREA;
					handler = mHandler;
					if (handler != null) {
						handler.sendMessageDelayed(m, 1000);
					}
					break;
				default:
					break;
			}
			return true;
		}
	};
	/**
	 * Messages posted here are handled by mCallback; onDestroy clears and nulls it, which is why
	 * every delayed post checks for null first.
	 */
	private Handler mHandler = new WeakRefHandler(mCallback);
	/**
	 * Set once the five-second warning shake has started, so the shake runs only once per round;
	 * it resets when the sealing window begins.
	 */
	boolean last5 = false;
	/**
	 * Position in the chip list of the user-editable amount, set by getChipList; tapping that chip
	 * twice opens the amount dialog.
	 */
	private int editAmoutPos = 0;
	int shaiziMusic = 0;

	/**
	 * Loads five samples under keys 1 to 5 of soundID; any failure is swallowed, leaving
	 * mSoundPool or some ids missing.
	 */
	private void initMusic() {
		try {
			mSoundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 5);
			soundID.put(1, mSoundPool.load(mContext, R.raw.game_addchip, 1));
			soundID.put(2, mSoundPool.load(mContext, R.raw.game_closechip, 1));
			soundID.put(3, mSoundPool.load(mContext, R.raw.baijiale_fapai, 1));
			soundID.put(4, mSoundPool.load(mContext, R.raw.baijiale_fanpai, 1));
			soundID.put(5, mSoundPool.load(mContext, R.raw.game_opening, 1));
		} catch (Exception ignored) {
		}
	}

	@Override
	public void setTypeAndLiveID(String type, String liveUid) {
		mType = type;
		mLiveUid = liveUid;
	}

	@Override
	public String getType() {
		return mType;
	}

	@Override
	public int getLayoutId() {
		return R.layout.dialog_sub_lottery4;
	}

	/**
	 * Shows the dialog as a full-width strip 405dp tall at the bottom; FLAG_NOT_TOUCH_MODAL lets
	 * touches outside it reach the live room behind, and the soft keyboard is kept hidden.
	 */
	@Override
	public void setWindowAttributes(Window window) {
		window.setWindowAnimations(R.style.bottomToTopAnim);
		WindowManager.LayoutParams params = window.getAttributes();
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		params.height = DpUtil.dp2px(405);
		params.gravity = Gravity.BOTTOM;
		params.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
		window.setAttributes(params);
		window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
				| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
	}

	/**
	 * Binds every view, restores the music and chip preferences, then starts the first
	 * loadData(true), whose response builds the areas and timer, and loadTop5Users.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Set to 2000 here and back to 0 in onDestroy, so the live activity's award delay applies
		// only while this game is open.
		LiveActivity.LotteryAwardDelayTime = 2000;
		// Posts status "0" on the EventBus so that other components hear that a bet dialog has
		// opened.
		betStatus = new BetStatus();
		betStatus.setStatus("0");
		EventBus.getDefault().post(betStatus);
		loContent = mRootView.findViewById(R.id.loContent);
		loStartGameTips = mRootView.findViewById(R.id.loStartGameTips);
		mloGameHistorys = mRootView.findViewById(R.id.loGameHistorys);
		loResultTips = mRootView.findViewById(R.id.loResultTips);
		loToStartGameTips = mRootView.findViewById(R.id.loToStartGameTips);
		tvToStartGameCountDown = mRootView.findViewById(R.id.tvToStartGameCountDown);
		tvResultTipsArea = mRootView.findViewById(R.id.tvResultTipsArea);
		tvStartGameCountDown = mRootView.findViewById(R.id.tvStartGameCountDown);
		tvReBet = mRootView.findViewById(R.id.tvReBet);

		tvGameHistorys = mRootView.findViewById(R.id.tvGameHistorys);

		tvGameHistorys.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HistoryBet();
			}
		});
		mloGameHistorys.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HistoryBet();
			}
		});


		tvReBet.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A clone is passed because onLotteryRebet clears bets before replaying the items.
				onLotteryRebet((List<GameChipBean>) bets.clone());
			}
		});

		loBet1 = mRootView.findViewById(R.id.loBet1);
		loBet2 = mRootView.findViewById(R.id.loBet2);
		loBet3 = mRootView.findViewById(R.id.loBet3);
		loBet4 = mRootView.findViewById(R.id.loBet4);
		loBet5 = mRootView.findViewById(R.id.loBet5);
		loBet6 = mRootView.findViewById(R.id.loBet6);

		totalBet1 = mRootView.findViewById(R.id.totalBet1);
		totalBet2 = mRootView.findViewById(R.id.totalBet2);
		totalBet3 = mRootView.findViewById(R.id.totalBet3);
		totalBet4 = mRootView.findViewById(R.id.totalBet4);
		totalBet5 = mRootView.findViewById(R.id.totalBet5);
		totalBet6 = mRootView.findViewById(R.id.totalBet6);

		mineBet1 = mRootView.findViewById(R.id.mineBet1);
		mineBet2 = mRootView.findViewById(R.id.mineBet2);
		mineBet3 = mRootView.findViewById(R.id.mineBet3);
		mineBet4 = mRootView.findViewById(R.id.mineBet4);
		mineBet5 = mRootView.findViewById(R.id.mineBet5);
		mineBet6 = mRootView.findViewById(R.id.mineBet6);

		betTitle1 = mRootView.findViewById(R.id.betTitle1);
		betTitle2 = mRootView.findViewById(R.id.betTitle2);
		betTitle3 = mRootView.findViewById(R.id.betTitle3);
		betTitle4 = mRootView.findViewById(R.id.betTitle4);
		betTitle5 = mRootView.findViewById(R.id.betTitle5);
		betTitle6 = mRootView.findViewById(R.id.betTitle6);

		betRate1 = mRootView.findViewById(R.id.betRate1);
		betRate2 = mRootView.findViewById(R.id.betRate2);
		betRate3 = mRootView.findViewById(R.id.betRate3);
		betRate4 = mRootView.findViewById(R.id.betRate4);
		betRate5 = mRootView.findViewById(R.id.betRate5);
		betRate6 = mRootView.findViewById(R.id.betRate6);

		vTop1 = mRootView.findViewById(R.id.vTop1);
		vTop2 = mRootView.findViewById(R.id.vTop2);
		vTop3 = mRootView.findViewById(R.id.vTop3);
		vTop4 = mRootView.findViewById(R.id.vTop4);
		vTop5 = mRootView.findViewById(R.id.vTop5);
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

		betBolder1.setOnClickListener(this);
		betBolder2.setOnClickListener(this);
		betBolder3.setOnClickListener(this);
		betBolder4.setOnClickListener(this);
		betBolder5.setOnClickListener(this);
		betBolder6.setOnClickListener(this);

		ivLeftChip = mRootView.findViewById(R.id.ivLeftChip);
		ivRightChip = mRootView.findViewById(R.id.ivRightChip);
		ivLeftChip.setOnClickListener(this);
		ivRightChip.setOnClickListener(this);
		mRootView.findViewById(R.id.btn_close).setOnClickListener(this);

		// The fifth and sixth result slots are turned sideways from the start, to match the
		// sideways third card dealt by addLicensingView2.
		ImageView imageView = ((ImageView) mRootView.findViewWithTag("licensingViewResultTag5"));
		imageView.animate().rotation(-90).setDuration(0).start();
		imageView = ((ImageView) mRootView.findViewWithTag("licensingViewResultTag6"));
		imageView.animate().rotation(-90).setDuration(0).start();

		initMusic();
		gamemusic = SpUtil.getInstance().getBooleanValue("gamemusic", true);
		vMusic = mRootView.findViewById(R.id.vMusic);
		vMusic.setImageResource(gamemusic ? R.mipmap.game_music_open : R.mipmap.game_music_close);
		// Toggles sound and persists the choice under "gamemusic", which is read again the next
		// time the dialog opens.
		vMusic.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				gamemusic = !gamemusic;
				SpUtil.getInstance().setBooleanValue("gamemusic", gamemusic);
				vMusic.setImageResource(gamemusic ? R.mipmap.game_music_open : R.mipmap.game_music_close);
			}
		});
		mRootView.findViewById(R.id.money).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ChargeActivity.forward(mContext);
			}
		});

		vPlayer = mRootView.findViewById(R.id.vPlayer);
		loGameRoot = mRootView.findViewById(R.id.loGameRoot);
		loGu = mRootView.findViewById(R.id.loGu);
		mMoneyView = mRootView.findViewById(R.id.money);
		recyclerViewChip = mRootView.findViewById(R.id.recyclerViewChip);
		recyclerViewChip = mRootView.findViewById(R.id.recyclerViewChip);
		recyclerViewChip.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
		chipAdapter = new GameChipAdapter(0, getChipList());
		chipAdapter.setEditAmoutPos(editAmoutPos);
		recyclerViewChip.setAdapter(chipAdapter);
		// A tap on the editable chip that is already selected opens the amount dialog; any tap
		// also selects the chip and stores its position.
		chipAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				if (position == editAmoutPos && chipAdapter.getCurrentPos() == editAmoutPos) {
					showAmountDialog();
				}
				chipAdapter.setCurrentPos(position);
				SpUtil.getInstance().setIntValue("current_position", position);
			}
		});
		// Starts at zero so nothing reads a stale sealing time before showView loads the real
		// value.
		mSealingTim = 0;
		loadData(true);
		loadTop5Users();
	}

	/**
	 * Length in seconds of the sealing window at the end of the countdown, during which betting is
	 * closed and cards are dealt.
	 */
	private int mSealingTim;
	private CountDownTimer mTimer;
	/**
	 * Epoch seconds when the countdown ends, computed as now plus the server's remaining time;
	 * updateTimeUI compares the wall clock with it rather than counting ticks.
	 */
	private long mFinishTime;

	/**
	 * Opens the result-history dialog through the hosting activity's fragment manager; a host of
	 * any other type gets nothing.
	 */
	private void HistoryBet() {
		if (mContext instanceof LiveAudienceActivity) {
			LotteryResHistoryFragment fragment = new LotteryResHistoryFragment();
			fragment.setType(getType());
			fragment.show(((LiveAudienceActivity) mContext).getSupportFragmentManager(), "LotteryResHistory");
		} else if (mContext instanceof LiveAnchorActivity) {
			LotteryResHistoryFragment fragment = new LotteryResHistoryFragment();
			fragment.setType(getType());
			fragment.show(((LiveAnchorActivity) mContext).getSupportFragmentManager(), "LotteryResHistory");
		}
	}

	/**
	 * Does nothing until updateDestInfo has filled the label map, so the drawing state waits for
	 * area data.
	 */
	private void begainAnimationShaigu() {
		if (waysLanguageMap.size() < 1) return;
		isFinance = true;
		setGameStatus(GAMESTATUS_DRAWING);
	}

	//开始下注
	private void closeAndReadyToBegain() {
		// Resets each area's landed-chip count, highlight, total and "my bet" label, and forgets
		// all chip views before entering the close state.
		loBet1.setTag(0);
		loBet2.setTag(0);
		loBet3.setTag(0);
		loBet4.setTag(0);
		loBet5.setTag(0);
		loBet6.setTag(0);

		betBolder1.setBackgroundResource(R.mipmap.bet_left);
		betBolder2.setBackgroundResource(R.mipmap.bet_left);

		betBolder3.setBackgroundResource(R.mipmap.bet_middle);
		betBolder4.setBackgroundResource(R.mipmap.bet_middle);

		betBolder5.setBackgroundResource(R.mipmap.bet_right);
		betBolder6.setBackgroundResource(R.mipmap.bet_right);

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

		// The "my bet" labels go back to the plain area title.
		mineBet1.setText(betTitle1.getText());
		mineBet2.setText(betTitle2.getText());
		mineBet3.setText(betTitle3.getText());
		mineBet4.setText(betTitle4.getText());
		mineBet5.setText(betTitle5.getText());
		mineBet6.setText(betTitle6.getText());
		chipViews.clear();
		closeShaiguBoxAnimation();
	}

	/**
	 * Enters GAMESTATUS_CLOSE, which shows the four-second countdown to the next round.
	 */
	private void closeShaiguBoxAnimation() {
		setGameStatus(GAMESTATUS_CLOSE);
	}

	/**
	 * Builds the chip values: the last bet amount first if it is positive, then the fixed set 2,
	 * 10, 100, 200, 500, 1000 with any duplicate of it skipped, then the custom amount. For
	 * example, a last bet of 100 and the default amount 5000 give [100, 2, 10, 200, 500, 1000,
	 * 5000] with editAmoutPos 6.
	 */
	private List<ChipBean> getChipList() {
		int currentChip = SpUtil.getInstance().getIntValue("current_betmoney", 0);
		List<ChipBean> list = new ArrayList<>();

		if (currentChip > 0) {
			ChipBean chipBean0 = new ChipBean();
			chipBean0.setAmount(currentChip);
			list.add(chipBean0);
		}
		// Skips a fixed value already placed first as the last bet amount, so it is not listed
		// twice.
		if (currentChip != 2) {
			ChipBean chipBean1 = new ChipBean();
			chipBean1.setAmount(2);
			list.add(chipBean1);
		}
		if (currentChip != 10) {
			ChipBean chipBean2 = new ChipBean();
			chipBean2.setAmount(10);
			list.add(chipBean2);
		}
		if (currentChip != 100) {
			ChipBean chipBean3 = new ChipBean();
			chipBean3.setAmount(100);
			list.add(chipBean3);
		}
		if (currentChip != 200) {
			ChipBean chipBean4 = new ChipBean();
			chipBean4.setAmount(200);
			list.add(chipBean4);
		}
		if (currentChip != 500) {
			ChipBean chipBean5 = new ChipBean();
			chipBean5.setAmount(500);
			list.add(chipBean5);
		}
		if (currentChip != 1000) {
			ChipBean chipBean6 = new ChipBean();
			chipBean6.setAmount(1000);
			list.add(chipBean6);
		}

		//金额 自定义
		int currentAmount = SpUtil.getInstance().getIntValue("amount", 5000);
		// When the custom amount equals the last bet it is not added again and the first entry
		// becomes the editable one; with both at 5000 the list is [5000, 2, 10, 100, 200, 500,
		// 1000] and editAmoutPos is 0.
		if (currentChip != currentAmount) {
			ChipBean chipBean7 = new ChipBean();
			chipBean7.setAmount(currentAmount);
			list.add(chipBean7);
			editAmoutPos = list.size() - 1;
		} else {
			editAmoutPos = 0;
		}

		return list;
	}

	@Override
	public JSONObject getData() {
		return mData;
	}

	/**
	 * Refreshes only the cached balance string, without touching the view; left_coin is divided by
	 * 10 and formatted to two places, so 12345 becomes "1234.50".
	 */
	private void loadBalanceData() {
		HttpUtil.getBetViewInfo(getType(), mLiveUid, new HttpCallback() {
			@Override
			public void onSuccess(int code, String msg, String[] info) {
				if (code == 0) {
					double leftCoin = JSON.parseObject(info[0]).getDouble("left_coin");
					balance = String.format(Locale.ENGLISH, "%.2f", (leftCoin / 10.0));
				}
			}
		});
	}

	/**
	 * Fetches the round state into mData and hands it to showView; first is true only on opening,
	 * when the area views and restored bets must be built.
	 */
	private void loadData(final boolean first) {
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
							getActivity();
						} catch (Exception ignored) {
						}
					}
				}
			}
		});
	}

	/**
	 * Fetches the top bettors and keeps the first five ids in rank order, loading an avatar into
	 * the matching slot only when the photo string is longer than three characters and the host
	 * activity is still alive.
	 */
	private void loadTop5Users() {

		HttpUtil.getBetTop5Info(getType(), mLiveUid, new HttpCallback() {
			@Override
			public void onSuccess(int code, String msg, String[] info) {
				if (code == 0 && info != null && info.length > 0) {
					top5IDArray.clear();
					for (int i = 0; i < info.length; i++) {
						// The check on info.length repeats the loop bound; the check i < 5 caps
						// the slots at five.
						if (i < 5 && i < info.length) {
							JSONObject jsonObject = JSON.parseObject(info[i]);
							long uid = jsonObject.getLongValue("uid");
							top5IDArray.add(String.valueOf(uid));

							String photo = jsonObject.getString("photo");
							CircleImageView topImage = topImgViews.get(i);
							if (photo != null && photo.length() > 3) {
								if (mContext != null && getActivity() != null && !getActivity().isDestroyed()) {
									ImgLoader.displayAvatar(photo, topImage);
								}
							}
						}
					}
				}
			}
		});
	}


	/**
	 * Starts a fresh countdown from mData's time and sealingTim, shows the latest result and
	 * balance, and loads history; any exception in this body is swallowed, which leaves the dialog
	 * partly set up.
	 */
	@SuppressLint("DefaultLocale")
	private void showView(boolean first) {
		if (first) updateDestInfo();

		try {
			SpUtil.getInstance().getIntValue("current_amount", 2);
			SpUtil.getInstance().getIntValue("current_resid", R.mipmap.ic_chip_1);
			mWay = parseKey(mData, "name");
			mSealingTim = mData.getInteger("sealingTim");
			betLeftTime = mData.getInteger("time");
			// Worked example: time 40 gives mFinishTime = now + 40, and with sealingTim 10 the
			// visible countdown starts at 30.
			mFinishTime = (System.currentTimeMillis() / 1000) + betLeftTime;
			if (mTimer != null) {
				mTimer.cancel();
			}
			// Any earlier timer is cancelled first so that two timers never drive updateTimeUI at
			// once; onFinish does nothing because the state changes come from updateTimeUI.
			mTimer = new CountDownTimer(betLeftTime * 1000, 1000) {
				@Override
				public void onTick(long l) {
					//倒计时Ui
					final long time = System.currentTimeMillis() / 1000;
					// Seconds left before sealing, formatted by TimeUtil and passed to the betting
					// confirm fragment only while it is attached under the tag "BettingConfirm".
					final String abc = TimeUtil.secToTime((int) (mFinishTime - time - mSealingTim));
					FragmentManager fragmentManager = null;
					if (mContext instanceof LiveAudienceActivity) {
						fragmentManager = ((LiveAudienceActivity) mContext).getSupportFragmentManager();
					} else if (mContext instanceof LiveAnchorActivity) {
						fragmentManager = ((LiveAnchorActivity) mContext).getSupportFragmentManager();
					}
					if (bettingConfirmFragment != null && bettingConfirmFragment.isAdded() && fragmentManager.findFragmentByTag("BettingConfirm") != null) {
						bettingConfirmFragment.onTimer(mData, abc);
					}
					updateTimeUI();
				}

				@Override
				public void onFinish() {
				}
			};
			mTimer.start();
			// open_result is a comma-separated list whose first entry is shown on the history
			// button; a missing key yields an empty string and an empty entry.
			String str = parseKey(mData.getJSONObject("lastResult"), "open_result");
			List<String> mResultList = new ArrayList<>(Arrays.asList(str.split(",")));
			tvGameHistorys.setText(mResultList.get(0));
			//余额
			try {
				// left_coin is stored on the user bean in raw units and shown divided by 10.
				double i = mData.getDouble("left_coin");
				balance = String.format(Locale.ENGLISH, "%.2f", (i / 10));
				setCoin(balance);
				AppConfig.getInstance().getUserBean().setCoin(i + "");
			} catch (Exception ignored) {
			}

			onLoadHistroy2();
		} catch (Exception ee) {

		}
	}

	/**
	 * Fills the six areas from the "ways" entry named "百家乐": label, rate, total, option bean and
	 * label-map entry for each option title, then restores the user's confirmed amount and the
	 * chips already on the table.
	 */
	private void updateDestInfo() {
		setReBetStatus(true);
		JSONArray ways = mData.getJSONArray("ways");
		for (int i = 0; i < ways.size(); i++) {
			JSONObject way = ways.getJSONObject(i);
			String name = way.getString("name");
			JSONArray options = way.getJSONArray("options");
			if (name != null && name.equals("百家乐")) {
				for (int j = 0; j < options.size(); j++) {
					JSONObject option = (JSONObject) options.get(j);
					String title = option.getString("title");
					String st = option.getString("st");
					String value = option.getString("value");
					String betAll = option.getString("betall");
					String betMine = option.getString("betmine");
					JSONArray betList = option.getJSONArray("betlist");
					// The same option parsed as a bean; it becomes the area frame's tag and the
					// template that onBetClick clones.
					LotteryOptionBean bean = JSON.parseObject(options.getString(j), LotteryOptionBean.class);
					waysLanguageMap.put(title, st);
					View betView;
					if (title != null && title.equals("百家乐_闲胜")) {
						totalBet1.setText(getCoin(betAll));
						totalBet1.setTag(betAll);
						betTitle1.setText(st);
						betRate1.setText("X" + value);
						betBolder1.setTag(bean);
						mineBet1.setText(st);
						betView = betBolder1;
					} else if (title != null && title.equals("百家乐_闲对")) {
						totalBet2.setText(getCoin(betAll));
						totalBet2.setTag(betAll);
						betTitle2.setText(st);
						betRate2.setText("X" + value);
						betBolder2.setTag(bean);
						mineBet2.setText(st);
						betView = betBolder2;
					} else if (title != null && title.equals("百家乐_和")) {
						totalBet3.setText(getCoin(betAll));
						totalBet3.setTag(betAll);
						betTitle3.setText(st);
						betRate3.setText("X" + value);
						betBolder3.setTag(bean);
						mineBet3.setText(st);
						betView = betBolder3;
					} else if (title != null && title.equals("百家乐_超级6点")) {
						totalBet4.setText(getCoin(betAll));
						totalBet4.setTag(betAll);
						betTitle4.setText(st);
						betRate4.setText("X" + value);
						betBolder4.setTag(bean);
						mineBet4.setText(st);
						betView = betBolder4;
					} else if (title != null && title.equals("百家乐_庄胜")) {
						totalBet5.setText(getCoin(betAll));
						totalBet5.setTag(betAll);
						betTitle5.setText(st);
						betRate5.setText("X" + value);
						betBolder5.setTag(bean);
						mineBet5.setText(st);
						betView = betBolder5;
					} else if (title != null && title.equals("百家乐_庄对")) {
						totalBet6.setText(getCoin(betAll));
						totalBet6.setTag(betAll);
						betTitle6.setText(st);
						betRate6.setText("X" + value);
						betBolder6.setTag(bean);
						mineBet6.setText(st);
						betView = betBolder6;
					} else {
						betView = null;
					}
					// betmine is parsed with Integer.valueOf, so a missing or non-integer value
					// throws and stops the restore.
					int mine = Integer.valueOf(betMine);
					if (mine > 0 && betView != null) {
						ArrayList<LotteryOptionBean> orderList = betOrderList.get(betView.getId());
						if (orderList == null) {
							orderList = new ArrayList<>();
						}
						bean.setAmount(mine);
						orderList.add(bean);
						betOrderList.put(betView.getId(), orderList);
						setupConfirmView(makeConfirmView(betView));
						ivConfirmCancel.setVisibility(View.INVISIBLE);
						ivConfirmSure.setVisibility(View.INVISIBLE);
					}
					// Each betlist amount becomes an instantly placed chip; sound is requested
					// only when the list has exactly one entry, so a long restore does not play a
					// burst of sounds.
					if (betList != null) {
						for (Object amount : betList) {
							GameChipBean chip = new GameChipBean();
							chip.setAmount(Integer.valueOf(amount.toString()));
							chip.setArea(title);
							onAddChipToOrderedArea(chip, betList.size() - 1 == 0);
						}
					}
				}
			}
		}
	}

	/**
	 * Returns the key's value as a string, or an empty string when the object is null or lacks the
	 * key, so callers can split the result without a null check.
	 */
	private String parseKey(JSONObject json, String key) {
		if (json != null && json.containsKey(key)) {
			return json.getString(key);
		}
		return "";
	}

	/**
	 * Called every timer tick: with remaining = mFinishTime - now, betting ends once remaining <
	 * sealingTim, the warning shake starts once remaining < sealingTim + 5, and the label shows
	 * remaining - sealingTim floored at 0. With sealingTim 10 and 12 seconds remaining the label
	 * reads 2.
	 */
	private void updateTimeUI() {
		final long time = System.currentTimeMillis() / 1000;

		// Inside the sealing window, drawing starts unless the round is already drawn.
		if (mFinishTime - time < mSealingTim) {
			last5 = false;
			if (gameStatus != GAMESTATUS_DRAWED) {
				begainAnimationShaigu();
			}
		} else {
			if (!isFinance) {
				//倒计时Ui
				if (mFinishTime - time < 5 + mSealingTim) {
					// The shake starts on the first tick of the last five seconds only.
					if (!last5) {
						CommonUtil.startShakeByPropertyAnim(tvStartGameCountDown, 0.6f, 1.0f, 16, 2000, 1);
					}
					last5 = true;
				}
			} else {
				// When drawing has begun, a start-game tip that is still visible means the close
				// step has not run yet, so it is run here.
				if (loStartGameTips.getVisibility() == View.VISIBLE) {
					closeAndReadyToBegain();
				}
			}
		}
		tvStartGameCountDown.setText((Math.max(mFinishTime - time - mSealingTim, 0)) + "");
	}

	/**
	 * Returning false keeps the dialog from being cancelled by the usual cancel gestures.
	 */
	@Override
	public boolean canCancel() {
		return false;
	}

	@Override
	public int getDialogStyle() {
		return R.style.dialog2;
	}

	/**
	 * Stops the timer, pending messages and sounds before the base teardown, then cancels the
	 * view-info request and dismisses any open LotteryBetFragment.
	 */
	@Override
	public void onDestroy() {
		LiveActivity.LotteryAwardDelayTime = 0;
		if (mTimer != null) {
			mTimer.cancel();
		}
		// Removes queued payout and reset steps, then nulls the handler so callbacks that arrive
		// later skip their posts.
		mHandler.removeCallbacksAndMessages(null);
		mHandler = null;
		// Cleared before the pool is released so that animation listeners still running skip their
		// play calls.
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
			LotteryBetFragment f = (LotteryBetFragment) fragmentManager.findFragmentByTag("LotteryBetFragment");
			if (f != null) {
				f.dismiss();
			}
		}

		super.onDestroy();
	}

	/**
	 * Handles a server broadcast of bets for the current issue: each known title gets a chip
	 * flying from the bettor's top-five avatar, or from vPlayer if unranked, into its area, and
	 * the area total grows.
	 */
	public void onLotteryBet(JSONObject data) {
		// During the opening the message is re-posted every 200 ms until isOpening clears, and is
		// then dropped by the issue check if mData has moved to a new issue.
		if (isOpening) {
			final Message m = Message.obtain();
			m.obj = data;
			m.what = MESSAGE_WHAT_ONLOTTERYBET;
			if (mHandler != null) {
				mHandler.sendMessageDelayed(m, 200);
			}
			return;
		}
		// A new bet means the previous round's profit events are no longer needed.
		if (winUsersArray.size() > 0) {
			winUsersArray.clear();
		}
		//获取bet的彩种类型
		final String type = data.getString("lotteryType");
		// Any exception in reading the type or issue, such as a missing field, drops the message.
		try {
			if (!type.equals(mType)) {
				return;
			}

			if (!getData().getString("issue").equals(data.getString("issue"))) {
				return;
			}
		} catch (Exception ignored) {
			return;
		}

		JSONArray ways = data.getJSONArray("way");
		JSONArray money = data.getJSONArray("money");
		final String uid = data.getString("uid");
		// -1 when the bettor is not in the top five, which makes onChipStart start the chip at
		// vPlayer.
		int index = top5IDArray.indexOf(uid);
		for (int i = 0; i < ways.size(); i++) {
			String way = ways.getString(i);
			int value = money.getInteger(i);
			GameChipBean bean = new GameChipBean();
			bean.setUid(uid);
			String betArea = null;
			// Titles are matched with contains() in this order, so a way string holding several
			// titles maps to the first match; ways with no known title are skipped.
			if (way.contains("百家乐_庄胜")) {
				betArea = "百家乐_庄胜";
			} else if (way.contains("百家乐_庄对")) {
				betArea = "百家乐_庄对";
			} else if (way.contains("百家乐_和")) {
				betArea = "百家乐_和";
			} else if (way.contains("百家乐_超级6点")) {
				betArea = "百家乐_超级6点";
			} else if (way.contains("百家乐_闲胜")) {
				betArea = "百家乐_闲胜";
			} else if (way.contains("百家乐_闲对")) {
				betArea = "百家乐_闲对";
			}
			if (betArea != null) {
				bean.setArea(betArea);
				bean.setAmount(value);

				bean.setStartViewIndex(index);
				// An echo of the user's own bet lets the rebet button be re-evaluated.
				if (uid.equals(AppConfig.getInstance().getUid())) {
					setReBetStatus(true);
				}

				addChip(bean, false);
			}
		}
	}

	/**
	 * Handles a bet the user just placed locally: it records the pending bet for the user's own
	 * uid and draws its chip from vPlayer, with the area total left to the later server broadcast.
	 */
	public void onLotteryBetCach(JSONObject data) {
		if (isOpening) {
			return;
		}
		// While drawing, the data is re-posted after one second under MESSAGE_WHAT_ONLOTTERYBET,
		// so it comes back through onLotteryBet rather than this method.
		if (isFinance) {
			//正在摇骰子，统计信息不再进行统计
			final Message m = Message.obtain();
			m.obj = data;
			m.what = MESSAGE_WHAT_ONLOTTERYBET;
			if (mHandler != null) {
				mHandler.sendMessageDelayed(m, 1000);
			}
			return;
		}
		final String type = data.getString("lotteryType");
		if (!type.equals(mType)) {
			return;
		}
		String way = data.getString("way");
		int money = data.getIntValue("totalMoney");
		final String uid = data.getString("uid");
		GameChipBean bean = new GameChipBean();
		bean.setUid(uid);
		// onBet sends the way as JSON array text, for example ["百家乐_和"], which is why the title is
		// found with contains(); if nothing matches the raw text stays as the area and onChipStart
		// falls back to the first area.
		String betArea = way;
		if (way.contains("百家乐_庄胜")) {
			betArea = "百家乐_庄胜";
		} else if (way.contains("百家乐_庄对")) {
			betArea = "百家乐_庄对";
		} else if (way.contains("百家乐_和")) {
			betArea = "百家乐_和";
		} else if (way.contains("百家乐_超级6点")) {
			betArea = "百家乐_超级6点";
		} else if (way.contains("百家乐_闲胜")) {
			betArea = "百家乐_闲胜";
		} else if (way.contains("百家乐_闲对")) {
			betArea = "百家乐_闲对";
		}
		bean.setArea(betArea);
		bean.setAmount(money);
		bean.setStartViewIndex(-1);//自己
		// Own bets become pending bets, and the rebet button is disabled while they are pending.
		if (uid.equals(AppConfig.getInstance().getUid())) {
			betsPreOrder.add(bean);
			setReBetStatus(false);
		}
		addChip(bean, true);
	}

	/**
	 * Keeps profit events only for top-five users, because only their avatars can receive chips in
	 * onWinnerChips.
	 */
	public void onLotteryProfit(JSONObject data) {
		final String uid = data.getString("uid");
		data.getString("winWay");
		if (top5IDArray.contains(uid)) {
			winUsersArray.add(data);
		}
	}

	/**
	 * Replays earlier bets as fresh clicks, allowed only while playing; a title outside the six
	 * known areas hands the whole list to onLotteryReBetFromOldVersionDialog and stops, leaving
	 * any items already replayed as pending bets.
	 */
	@Override
	public void onLotteryRebet(List<GameChipBean> items) {
		if (gameStatus != GAMESTATUS_PLAYING) {
			return;
		}
		// Set before the replay so the click path does not clear bets again and the rebet button
		// stays off for the rest of the round.
		betAgain = true;
		bets.clear();
		for (GameChipBean item : items) {
			String way = item.getArea();
			View v;
			switch (way) {
				case "百家乐_庄胜":
					v = betBolder5;
					break;
				case "百家乐_庄对":
					v = betBolder6;
					break;
				case "百家乐_和":
					v = betBolder3;
					break;
				case "百家乐_超级6点":
					v = betBolder4;
					break;
				case "百家乐_闲胜":
					v = betBolder1;
					break;
				case "百家乐_闲对":
					v = betBolder2;
					break;
				default:
					onLotteryReBetFromOldVersionDialog(items);
					return;
			}
			onBetClick(v, item.getAmount());
		}
	}

	/**
	 * Resynchronises the countdown end and sealing time from a server sync message for this type;
	 * the running timer keeps ticking, and updateTimeUI reads the new mFinishTime on its next
	 * tick.
	 */
	public void onLotterySync(JSONObject data) {
		JSONObject info = data.getJSONObject("lotteryInfo");
		if (info == null) {
			return;
		}
		final String type = info.getString("lotteryType");
		if (type.equals(mType)) {
			betLeftTime = info.getInteger("time");
			mSealingTim = info.getInteger("sealingTim");
			mFinishTime = (System.currentTimeMillis() / 1000) + betLeftTime;
		}
	}

	/**
	 * money is the already converted display balance; it updates the label and reloads data
	 * through loadTZJLData(1).
	 */
	@Override
	public void onMoneyChange(String money) {
		balance = money;
		setCoin(balance);
		loadTZJLData(1);
	}

	/**
	 * coinRead is in raw units: it is stored on the user bean, then divided by 10, so "1234" is
	 * shown as "123.40".
	 */
	public void onMoneyChangePB(String coinRead) {
		AppConfig.getInstance().getUserBean().setCoin(coinRead);
		final String locale = String.format(Locale.ENGLISH, "%.2f", Float.parseFloat(coinRead) / 10.0);
		onMoneyChange(locale);
	}

	/**
	 * Takes the draw result for this type, records both hands and the winning ways, switches to
	 * the drawn state and schedules the losing-chip sweep 4.5 seconds later.
	 */
	public void onOpenAward(final JSONObject data) {
		// A repeat result arriving while opening with betting closed is ignored.
		if (isOpening && isClose) {
			return;
		}
		loadBalanceData();
		// If area labels are not loaded yet, it retries once a second up to four times; after the
		// fourth retry it gives up.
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
		if (waysLanguageMap.size() < 1) {
			return;
		}

		String type = data.getString("lotteryType");
		if (type.equals(getType())) {

			// Kept for MESSAGE_WHAT_SHOWRESULTTIPS, which reads bjl and winWays from it later.
			resultOBJ = data;
			JSONObject openInfoDTO = data.getJSONObject("bjl");
			String way = "";
			String whoWon = openInfoDTO.getString("whoWin");
			// whoWin "0" maps to area 5's title, "1" to area 1's and "2" to area 3's; any other
			// value leaves way empty and its label lookup returns null.
			if (whoWon.equals("0")) {
				way = "百家乐_庄胜";
			} else if (whoWon.equals("1")) {
				way = "百家乐_闲胜";
			} else if (whoWon.equals("2")) {
				way = "百家乐_和";
			}
			List<String> resultList = Arrays.asList(waysLanguageMap.get(way).split(","));
			if (lastOpenResultListAdapter != null) {
				lastOpenResultListAdapter.setList(resultList);
			}
			xianResultList.clear();
			zhuangResultList.clear();
			// The result string is two parts joined by "|", each "name:card,card,…"; for
			// "p:c1,c2|b:c3,c4,c5" the first list becomes [c1, c2] and the second [c3, c4, c5].
			String[] strings = data.getString("result").split("\\|");
			xianResultList.addAll(Arrays.asList(strings[0].split(":")[1].split(",")));
			zhuangResultList.addAll(Arrays.asList(strings[1].split(":")[1].split(",")));
			// Both flags are set before the state change, so bets arriving during the animations
			// are delayed.
			isFinance = true;
			isOpening = true;
			JSONArray winnersArray = data.getJSONArray("winWays");
			setGameStatus(GAMESTATUS_DRAWED);
			// 4.5 seconds leaves time for the card flips and the result tip before chips start
			// moving.
			final Message m = Message.obtain();
			m.obj = winnersArray.toJSONString();
			m.what = MESSAGE_WHAT_ONLOSERCLEARCHIPS;
			if (mHandler != null) {
				mHandler.sendMessageDelayed(m, 4500);
			}
		}
	}

	/**
	 * Splits chipViews into winners + 1 equal groups in list order: each of the first groups flies
	 * to a top-five winner's avatar and the rest to vPlayer. With 2 winners and 9 chips,
	 * countForPlayer is 3, so chips 0–2 go to the first winner, 3–5 to the second and 6–8 to
	 * vPlayer.
	 */
	public void onWinnerChips() {
		final int winners = winUsersArray.size();
		final int count = chipViews.size();
		// Integer division; when there are fewer chips than winners + 1 it is 0, and the first
		// chip then moves straight on to the second group.
		final int countForPlayer = count / (winners + 1);
		int i = 0;
		int win = 0;
		for (View chip : chipViews) {
			//大于总数的1/(winners+1)
			if (i == countForPlayer) {
				win++;
				i = 0;
			}
			// A winner whose id is not in top5IDArray gets index -1, so that group also flies to
			// vPlayer.
			View destPlayerView = vPlayer;
			if (win < winners) {
				JSONObject jsonObject = winUsersArray.get(win);
				String winUserID = jsonObject.getString("uid");
				int index = top5IDArray.indexOf(winUserID);
				switch (index) {
					case 0:
						destPlayerView = vTop1;
						break;
					case 1:
						destPlayerView = vTop2;
						break;
					case 2:
						destPlayerView = vTop3;
						break;
					case 3:
						destPlayerView = vTop4;
						break;
					case 4:
						destPlayerView = vTop5;
						break;
				}
			}
			// Translation is the screen-space delta from the chip to the target, added to the
			// chip's current offset.
			int[] location = new int[2];
			chip.getLocationOnScreen(location);
			int[] endLocation = new int[2];
			destPlayerView.getLocationOnScreen(endLocation);

			float translateX = endLocation[0] - location[0];
			float translateY = endLocation[1] - location[1];

			final int finalI = i;
			chip.animate()
					.translationXBy(translateX)
					.translationYBy(translateY)
					.setDuration(500)
					.setInterpolator(new AccelerateInterpolator())
					.setListener(new Animator.AnimatorListener() {
						@Override
						public void onAnimationStart(Animator animation) {

						}

						@Override
						public void onAnimationEnd(Animator animation) {
							// Plays the close sound once per group, on the group's last chip;
							// chips are taken out of the layout but stay in chipViews until
							// closeAndReadyToBegain clears it.
							if (gamemusic && finalI == countForPlayer - 1) {
								mSoundPool.play(soundID.get(2), 1, 1, 0, 0, 1);
							}

							try {
								if (chip != null) {
									chip.setVisibility(View.GONE);
									if ((ViewGroup) chip.getParent() != null) {
										((ViewGroup) chip.getParent()).removeView(chip);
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
					})
					.start();
			i++;
		}
		// The close step waits six seconds so the payout animation and result tip can be seen.
		if (mHandler != null) {
			mHandler.sendEmptyMessageDelayed(MESSAGE_WHAT_CLOSEANDREADYTOBEGAIN, 6000);
		}
	}

	/**
	 * Refreshes the players and records, then sends each chip collected at loGu to a randomly
	 * chosen winning area that already holds at least one landed chip, at a random spot inside it.
	 */
	public void onWinnerChipsToWinArea(ArrayList<String> winWays) {
		loadTop5Users();
		loadTZJLData(1);
		// | binds tighter than &&, so the null check guards the whole set of type comparisons;
		// types 10, 28, 29, 30 and 31 call loadKJZLData(0), and any other calls the two-argument
		// form with "4".
		if (getType() != null && getType().equals("10") | getType().equals("28") | getType().equals("29")
				| getType().equals("30") | getType().equals("31")) {
			loadKJZLData(0);
		} else {
			loadKJZLData("4", 0);
		}
		final int total = winWays.size();
		int i = 0;
		Random rand = new Random();
		for (View chip : chipViews) {
			Object tag = chip.getTag();
			// Only chips moved to the collection point by onChipPutTheFailed are redistributed;
			// chips on winning areas stay where they are.
			if (tag.equals("loGu")) {
				String area = winWays.get(rand.nextInt(total));

				View v = this.loBet1;

				switch (area) {
					case "百家乐_庄胜":
						v = this.loBet5;
						break;
					case "百家乐_庄对":
						v = this.loBet6;
						break;
					case "百家乐_和":
						v = this.loBet3;
						break;
					case "百家乐_超级6点":
						v = this.loBet4;
						break;
					case "百家乐_闲胜":
						v = this.loBet1;
						break;
					case "百家乐_闲对":
						v = this.loBet2;
						break;
				}
				Integer tagI = (Integer) v.getTag();
				if (tagI == null) {
					tagI = 0;
				}
				// A chosen area whose landed count is 0 is skipped, so that chip stays hidden at
				// loGu until the final sweep.
				if (tagI == 0) {
					i++;
					continue;
				}
				int[] location = new int[2];
				v.getLocationOnScreen(location);
				int[] endLocation = new int[2];
				chip.getLocationOnScreen(endLocation);
				float endWidthParently = (float) location[0] - (float) endLocation[0];
				float endHeightTotally = (float) location[1] - (float) endLocation[1];
				try {
					// The random offset keeps a 24dp chip inside the area; if the area is not
					// wider or taller than the chip, nextInt throws and the catch leaves that chip
					// where it is.
					int randomX = rand.nextInt(v.getWidth() - DpUtil.dp2px(24));
					int randomY = rand.nextInt(v.getHeight() - DpUtil.dp2px(24));
					endWidthParently = endWidthParently + (float) randomX;
					endHeightTotally = endHeightTotally + (float) randomY;
					final int finalI = i;
					chip.animate()
							.translationXBy(endWidthParently)
							.translationYBy(endHeightTotally)
							.setDuration(500)
							.setInterpolator(new AccelerateInterpolator())
							.setListener(new Animator.AnimatorListener() {
								@Override
								public void onAnimationStart(Animator animation) {
									chip.setVisibility(View.VISIBLE);
								}

								@Override
								public void onAnimationEnd(Animator animation) {
									// The sound plays only when the chip at the last position in
									// chipViews lands, and every chip that lands refreshes the
									// balance.
									if (gamemusic && finalI == chipViews.size() - 1) {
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
							})
							.start();
				} catch (Exception ignored) {
				}
			}
			i++;
		}
	}

	/**
	 * Sends every chip tagged with this losing title to the centre of loGu, retags it "loGu" so
	 * the winning step can find it, and hides it on arrival.
	 */
	private void onChipPutTheFailed(String key) {
		try {
			int[] location = new int[2];
			View v = loBet1;
			switch (key) {
				case "百家乐_闲胜":
					v = loBet1;
					break;
				case "百家乐_闲对":
					v = loBet2;
					break;
				case "百家乐_和":
					v = loBet3;
					break;
				case "百家乐_超级6点":
					v = loBet4;
					break;
				case "百家乐_庄胜":
					v = loBet5;
					break;
				case "百家乐_庄对":
					v = loBet6;
					break;
			}
			v.getLocationOnScreen(location);

			Random rand = new Random();

			int[] endLocation = new int[2];
			loGu.getLocationOnScreen(endLocation);
			int left = 0;
			for (View chip : chipViews) {
				// Chips already retagged "loGu" no longer match any title, so a repeated call for
				// the same key moves nothing.
				if (chip.getTag().equals(key)) {
					chip.setTag("loGu");
					int[] myLocation = new int[2];
					chip.getLocationOnScreen(myLocation);
					// Screen delta from the chip to loGu's top-left corner plus half of loGu's
					// size, so the chips gather at its centre.
					float endWidthParently = (float) endLocation[0] - (float) myLocation[0] + (float) (loGu.getWidth() / 2);
					float endHeightTotally = (float) endLocation[1] - (float) myLocation[1] + (float) (loGu.getHeight() / 2);
					final int finalI = left;
					chip.animate()
							.translationXBy(endWidthParently)
							.translationYBy(endHeightTotally)
							.setDuration(500)
							.setListener(new Animator.AnimatorListener() {
								@Override
								public void onAnimationStart(Animator animation) {
								}

								@Override
								public void onAnimationEnd(Animator animation) {
									// left counts every chip in the list, so the sound plays only
									// if the last chip in chipViews belongs to this area.
									if (gamemusic && finalI == chipViews.size() - 1) {
										mSoundPool.play(soundID.get(2), 1, 1, 0, 0, 1);
									}
									chip.setVisibility(View.GONE);
								}

								@Override
								public void onAnimationCancel(Animator animation) {
								}

								@Override
								public void onAnimationRepeat(Animator animation) {

								}
							})
							.start();
				}
				left++;
			}
		} catch (Exception ignored) {
		}
	}

	/**
	 * Area frames place a bet with the selected chip's amount; the chip arrows scroll the chip
	 * strip by one position, with failures ignored; the other ids cast mContext to a live activity
	 * type.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.betBolder1 || id == R.id.betBolder2 || id == R.id.betBolder3 || id == R.id.betBolder4
				|| id == R.id.betBolder5 || id == R.id.betBolder6) {
			if (gameStatus != GAMESTATUS_PLAYING) {
				return;
			}

			// The first manual bet of a round discards the last round's bets kept for rebet,
			// unless a rebet is running.
			if (!betAgain && !betClear) {
				bets.clear();
				betClear = true;
			}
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
			Animation animation = new AlphaAnimation(1f, 0f);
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
			try {
				LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerViewChip.getLayoutManager();
				int i = layoutManager.findLastVisibleItemPosition();
				recyclerViewChip.scrollToPosition(i + 1);
			} catch (Exception ignored) {
			}
		} else if (id == R.id.ivLeftChip) {
			try {
				LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerViewChip.getLayoutManager();
				int i = layoutManager.findFirstVisibleItemPosition();
				recyclerViewChip.scrollToPosition(i - 1);
			} catch (Exception ignored) {
			}
		}
	}


	/**
	 * Enables rebet only when asked to, while not drawing, with earlier bets kept, with no rebet
	 * this round and with no successful submit for the current issue; any failure disables it.
	 */
	public void setReBetStatus(boolean status) {
		try {
			JSONObject data = getData();
			if (data != null) {
				String issue = getData().getString("issue");
				if (status && !isFinance && !bets.isEmpty() && !betAgain && !issueBet.equals(issue)) {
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
	 * Places one pending chip: checks the display balance, clones the area's option bean with the
	 * chip amount, adds it to that area's pending list, refreshes the area's confirm bubble, then
	 * draws the chip through onBet.
	 */
	public void onBetClick(View bet, float chip) {
		if (mData == null) {
			return;
		}
		// balance is already divided by 10, so a 100 chip needs a display balance of at least
		// 100.00; this check does not count chips already pending.
		if (Float.parseFloat(balance) < (double) chip) {
			ToastUtils.show(WordUtil.getString(R.string.LobbyLotteryVC_NoBalance));
			return;
		}
		setReBetStatus(true);
		LotteryOptionBean b = null;
		// A frame without a bean tag, or a failed clone, leaves bb null and the click is dropped.
		try {
			if (bet.getTag() != null)
				b = ((LotteryOptionBean) bet.getTag()).clone();
		} catch (CloneNotSupportedException e) {
		}
		final LotteryOptionBean bb = b;
		if (bb == null) {
			return;
		}

		ArrayList<LotteryOptionBean> orderList = betPreOrderList.get(bet.getId());
		if (orderList == null) {
			orderList = new ArrayList<>();
		}
		orderList.add(bb);
		betPreOrderList.put(bet.getId(), orderList);

		bb.setAmount((int) chip);
		final View payView = bet;
		// makeConfirmView must run first, because setupConfirmView looks the bubble up in
		// confirmViews to find its area id.
		setupConfirmView(makeConfirmView(payView));

		onBet(bb, chip);
	}

	/**
	 * Drops every confirmed order and removes every confirm bubble; called when the round closes.
	 */
	public void clearAllConfirm() {
		betOrderList.clear();
		final int size = confirmViews.size();
		ArrayList<View> removeViews = new ArrayList<>();
		for (int i = 0; i < size; i++) {
			removeViews.add(confirmViews.valueAt(i));
		}
		for (View view : removeViews) {
			loContent.removeView(view);
		}
		confirmViews.clear();
	}

	/**
	 * Shows the sum of pending and confirmed amounts for the bubble's area and returns the bubble
	 * only when that sum is 0, so the caller knows to remove it; a bubble not present in
	 * confirmViews cannot be looked up here.
	 */
	public View setupConfirmView(View confirmView) {
		TextView tv = confirmView.findViewById(R.id.tvMoney);
		SparseArray<View> array = confirmViews;
		int pos = array.indexOfValue(confirmView);
		int key = array.keyAt(pos);
		ArrayList<LotteryOptionBean> preOrderBets = betPreOrderList.get(key);
		ArrayList<LotteryOptionBean> orderBets = betOrderList.get(key);
		int money = 0;
		if (preOrderBets != null) {
			for (LotteryOptionBean bet : preOrderBets) {
				money += bet.getAmount();
			}
		}
		if (orderBets != null) {
			for (LotteryOptionBean bet : orderBets) {
				money += bet.getAmount();
			}
		}
		tv.setText(AppConfig.getInstance().exchangeLocalMoney(String.valueOf(money)));
		// A non-zero sum returns null, meaning the bubble stays.
		if (money == 0) {
			return confirmView;
		}
		return null;
	}

	public void UpdateShowInfo(String i) {
	}

	/**
	 * Undoes every pending bet: lowers each area's landed-chip count once per pending bet, hides
	 * the confirm buttons, removes bubbles whose area has no confirmed amount left, and removes
	 * pending chip views from the table and from chipViews.
	 */
	public void onBetClear() {
		for (GameChipBean bl : betsPreOrder) {
			View v = loBet1;
			switch (bl.getArea()) {
				case "百家乐_庄胜":
					v = loBet5;
					break;
				case "百家乐_庄对":
					v = loBet6;
					break;
				case "百家乐_和":
					v = loBet3;
					break;
				case "百家乐_超级6点":
					v = loBet4;
					break;
				case "百家乐_闲胜":
					v = loBet1;
					break;
				case "百家乐_闲对":
					v = loBet2;
					break;
			}
			try {
				// An area tag that is not an Integer is left alone by the catch.
				v.setTag((Integer) v.getTag() - 1);
			} catch (Exception ignored) {
			}
		}
		betsPreOrder.clear();

		if (ivConfirmCancel != null) {
			ivConfirmCancel.setVisibility(View.INVISIBLE);
		}
		if (ivConfirmSure != null) {
			ivConfirmSure.setVisibility(View.INVISIBLE);
		}
		// Nulled so makeConfirmView does not hide buttons that belong to a removed bubble.
		ivConfirmCancel = null;
		ivConfirmSure = null;
		betPreOrderList.clear();
		// Bubbles are collected first and removed afterwards, because removing them from
		// confirmViews inside the loop would shift the indexes valueAt reads.
		final int size = confirmViews.size();
		View v;
		ArrayList<View> remove = new ArrayList<>();
		for (int j = 0; j < size; j++) {
			v = setupConfirmView(confirmViews.valueAt(j));
			if (v != null) {
				remove.add(v);
			}
		}
		for (View view : remove) {
			loContent.removeView(view);
			int pos = confirmViews.indexOfValue(view);
			int key = confirmViews.keyAt(pos);
			confirmViews.remove(key);
		}

		// chipViews holds these same views, so they must leave both lists or the payout would
		// still animate them.
		for (View view : chipViewsPreOrder) {
			loGameRoot.removeView(view);
			chipViews.remove(view);
		}
		chipViewsPreOrder.clear();
	}

	/**
	 * Set while a submit request is in flight, so a second confirm tap is ignored until the
	 * response arrives.
	 */
	private boolean isCallback = false;

	/**
	 * 提交下注
	 */
	public void onBetPush() {
		// Submits all pending bets as one request with amounts summed per title, after checking
		// the stored coin balance.
		if (isCallback) {
			return;
		}

		final List<LotteryOptionBean> tmp = new ArrayList<>();
		for (int i = 0; i < betPreOrderList.size(); i++) {
			ArrayList<LotteryOptionBean> list = betPreOrderList.valueAt(i);
			tmp.addAll(list);
		}
		if (tmp.size() == 0) {
			ToastUtils.show(WordUtil.getString(R.string.LobbyBet_selecte_Warning));
			return;
		}

		//自己的金额
		double userMoney = 0.0;
		// The stored coin is in raw units; dividing by 10 puts it in the same unit as the chip
		// amounts.
		if (AppConfig.getInstance().getUserBean() != null)
			userMoney = Float.parseFloat(AppConfig.getInstance().getUserBean().getCoin()) / 10.0;

		final JSONArray money = new JSONArray();
		final JSONArray ways = new JSONArray();
		float v;
		float totalMoney = 0;
		// Sums per title: two 10 chips on one title and 100 on another give ways [t1, t2] with
		// money [20.0, 100.0]; both arrays are filled in the same keySet loop, so their positions
		// match even though HashMap order is unspecified.
		Map<String, Float> wayNames = new HashMap<>();
		for (LotteryOptionBean bet : tmp) {
			v = (float) bet.getAmount();
			totalMoney += v;
			float value = 0.0f;
			value += v;
			String title = bet.getTitle();
			Float preValue = wayNames.get(title);
			if (preValue != null) {
				wayNames.put(title, value + preValue);
			} else {
				wayNames.put(title, value);
			}
		}

		for (String way : wayNames.keySet()) {
			money.add(wayNames.get(way));
			ways.add(String.format(Locale.ENGLISH, "%s", way));
		}

		// Checks the combined total, so several pending chips that each pass onBetClick can still
		// be refused here.
		if (userMoney < totalMoney) {
			ToastUtils.show(WordUtil.getString(R.string.LobbyLotteryVC_NoBalance));
			return;
		}
		final String uid;
		if (mContext instanceof LiveAudienceActivity) {
			uid = ((LiveAudienceActivity) mContext).getLiveUid();
		} else if (mContext instanceof LiveAnchorActivity) {
			uid = ((LiveAnchorActivity) mContext).getLiveUid();
		} else {
			uid = "0";
		}
		String type;
		String issue;
		// LotteryActivity supplies its own type and issue; otherwise the dialog's type and mData's
		// issue are used.
		if (mContext instanceof LotteryActivity) {
			type = ((LotteryActivity) mContext).getLotteryType();
			issue = ((LotteryActivity) mContext).getLotteryIssue();
		} else {
			type = getType();
			issue = getData().getString("issue");
		}

		isCallback = true;
		HttpUtil.Betting(type, money.toString(), ways.toString(), System.currentTimeMillis() / 1000, issue, mWay, uid, new HttpCallback() {
			@Override
			public void onError(Response<JsonBean> response) {
				// On a network error the flag is released and all pending bets are undone.
				super.onError(response);
				isCallback = false;
				response.message();
				onBetClear();
			}

			@Override
			@SuppressLint("DefaultLocale")
			public void onSuccess(int code, String msg, String[] info) {
				isCallback = false;
				if (code == 0) {
					// On success pending bets become rebet history, and pending orders are merged
					// into confirmed orders per area id before onBetClear empties the pending
					// state.
					bets.addAll(betsPreOrder);
					betsPreOrder.clear();
					// size is read before the merge, and the merge does not change
					// betPreOrderList.
					int size = betPreOrderList.size();
					for (int i = 0; i < size; i++) {
						int key = betPreOrderList.keyAt(i);
						ArrayList<LotteryOptionBean> list2 = betOrderList.get(key);
						if (list2 == null) {
							list2 = new ArrayList<>();
						}
						ArrayList<LotteryOptionBean> list1 = betPreOrderList.get(key);
						list2.addAll(list1);
						betOrderList.put(key, list2);
					}
					chipViewsPreOrder.clear();
					onBetClear();
					tmp.clear();
					// Records the issue so setReBetStatus keeps rebet off for the rest of this
					// issue.
					issueBet = issue;
					final String coin = JSON.parseObject(info[0]).getString("left_coin");
					float left_coin = Float.parseFloat(coin);
					// A returned left_coin higher than the stored coin, and non-zero, is not
					// applied; otherwise it is stored in raw units and shown divided by 10.
					if (left_coin > Float.parseFloat(AppConfig.getInstance().getUserBean().getCoin()) && left_coin != 0) {
						return;
					}
					AppConfig.getInstance().getUserBean().setCoin(coin);
					String localMoney = String.format(Locale.ENGLISH, "%.2f", Float.parseFloat(coin) / 10.0);
					if (mContext instanceof LotteryActivity) {
						((LotteryActivity) mContext).setMoney(localMoney);
					} else {
						onMoneyChange(localMoney);
					}
				} else {
					ToastUtils.show(msg);
					onBetClear();
				}
			}
		});
	}

	/**
	 * Last award message for this dialog's type, read by the result-tip step.
	 */
	private JSONObject resultOBJ;

	/**
	 * Builds a local echo of one chip bet, stores the amount as the next first chip, and passes
	 * the echo to onLotteryBetCach so the chip appears at once.
	 */
	public void onBet(LotteryOptionBean bet, float chip) {

		JSONArray money = new JSONArray();
		JSONArray ways = new JSONArray();

		// The two conditions are complements, so the chip is added exactly once when mWay is set
		// and not at all when it is null.
		if (mWay != null && (mWay.contains("连肖")
				|| mWay.contains("连尾")
				|| mWay.contains("不中")
				|| mWay.contains("特码连肖")
				|| mWay.contains("连码"))) {
			money.add(chip);
		}

		if (mWay != null && !mWay.contains("连肖")
				&& !mWay.contains("连尾")
				&& !mWay.contains("不中")
				&& !mWay.contains("特码连肖")
				&& !mWay.contains("连码")) {
			money.add(chip);
		}

		ways.add(String.format(Locale.ENGLISH, "%s", bet.getTitle()));

		SpUtil.getInstance().setIntValue("current_betmoney", (int) chip);

		// Same field names as a server bet message, with "way" holding JSON array text such as
		// ["title"].
		JSONObject c = new JSONObject();
		c.put("way", ways.toString());
		c.put("totalMoney", chip);
		c.put("lotteryType", mType);
		c.put("uid", AppConfig.getInstance().getUid());
		onLotteryBetCach(c);
	}

	/**
	 * isMy means a local pending bet that counts as pre-order; server bets pass false.
	 */
	public void addChip(final GameChipBean data, boolean isMy) {
		onChipStart(data, isMy);
	}

	/**
	 * Maps the area title to its landing zone and total view, defaulting to area 1, and maps the
	 * start index 0–4 to a top-five avatar, defaulting to vPlayer.
	 */
	private void onChipStart(GameChipBean data, boolean isMy) {
		if (data == null) {
			return;
		}
		View betView = loBet1;
		TextView destTotal = totalBet1;
		switch (data.getArea()) {
			case "百家乐_庄胜":
				betView = loBet5;
				destTotal = totalBet5;
				break;
			case "百家乐_庄对":
				betView = loBet6;
				destTotal = totalBet6;
				break;
			case "百家乐_和":
				betView = loBet3;
				destTotal = totalBet3;
				break;
			case "百家乐_超级6点":
				betView = loBet4;
				destTotal = totalBet4;
				break;
			case "百家乐_闲胜":
				betView = loBet1;
				destTotal = totalBet1;
				break;
			case "百家乐_闲对":
				betView = loBet2;
				destTotal = totalBet2;
				break;
		}
		View vPlayer = this.vPlayer;
		switch (data.getStartViewIndex()) {
			case 0:
				vPlayer = vTop1;
				break;
			case 1:
				vPlayer = vTop2;
				break;
			case 2:
				vPlayer = vTop3;
				break;
			case 3:
				vPlayer = vTop4;
				break;
			case 4:
				vPlayer = vTop5;
				break;
		}
		// The area total is kept as an integer in the tag, which may hold the string "0" or an
		// Integer, hence the parse through String.valueOf. The user's own pending chip is
		// counted when the server broadcasts it back.
		if (!isMy) {
			Integer tag = destTotal.getTag() == null ? 0 : Integer.valueOf(String.valueOf(destTotal.getTag()));
			tag = tag + data.getAmount();
			destTotal.setText(getCoin(String.valueOf(tag)));
			destTotal.setTag(tag);
		}
		// A server echo of the user's own bet adds to the total but draws no chip, because the
		// local pending chip is already on the table.
		if (!isMy) {
			if (data.getUid().equals(AppConfig.getInstance().getUid())) {
				return;
			} else {
				addChipView(vPlayer, betView, data, true, 500, false);
			}
		} else {
			addChipView(vPlayer, betView, data, true, 500, true);
		}
	}

	/**
	 * Places a chip restored from the server into its area with no flight time, starting from
	 * loGu; it is not marked as pending.
	 */
	public void onAddChipToOrderedArea(GameChipBean data, boolean needPlayMusic) {
		if (data == null) {
			return;
		}
		View betView = loBet1;
		switch (data.getArea()) {
			case "百家乐_庄胜":
				betView = loBet5;
				break;
			case "百家乐_庄对":
				betView = loBet6;
				break;
			case "百家乐_和":
				betView = loBet3;
				break;
			case "百家乐_超级6点":
				betView = loBet4;
				break;
			case "百家乐_闲胜":
				betView = loBet1;
				break;
			case "百家乐_闲对":
				betView = loBet2;
				break;
		}
		// Duration 0 makes the chip land at once; its end listener still raises the area's
		// landed-chip count.
		addChipView(loGu, betView, data, needPlayMusic, 0, false);
	}

	/**
	 * Converts an amount through exchangeLocalMoney with false as the second argument; if that
	 * throws, the input string is returned unchanged.
	 */
	private String getCoin(String coin) {
		try {
			coin = AppConfig.getInstance().exchangeLocalMoney(coin, false);
		} catch (Exception ignored) {
		}

		return coin;
	}

	/**
	 * Creates a 24dp chip at startView's layout position in loGameRoot and animates it by the
	 * screen-space delta to endView plus a random offset inside endView; the chip is registered in
	 * chipViews, and also in chipViewsPreOrder when isTopLevel.
	 */
	public void addChipView(View startView, View endView, GameChipBean msg, boolean needPlayMusic, long duration,
							boolean isTopLevel) {
		int[] location = new int[2];
		endView.getLocationOnScreen(location);
		int[] startLocation = new int[2];
		startView.getLocationOnScreen(startLocation);

		float endWidthParently = (float) location[0] - (float) startLocation[0];
		float endHeightTotally = (float) location[1] - (float) startLocation[1];

		Random rand = new Random();

		View chip = makeChipLayout(msg);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DpUtil.dp2px(24), DpUtil.dp2px(24));
		params.topMargin = startView.getTop();
		params.leftMargin = startView.getLeft();
		chip.setLayoutParams(params);
		loGameRoot.addView(chip);
		// The area title as tag links the chip to its area for the payout and the 30-chip cap.
		chip.setTag(msg.getArea());
		chipViews.add(chip);
		if (isTopLevel) {
			chipViewsPreOrder.add(chip);
		}

		try {
			// Random offset in [0, size - 24dp) keeps the chip inside the area; an area no larger
			// than the chip makes nextInt throw, and the catch leaves the chip unanimated at its
			// start.
			int randomX = rand.nextInt(endView.getWidth() - DpUtil.dp2px(24));
			int randomY = rand.nextInt(endView.getHeight() - DpUtil.dp2px(24));
			endWidthParently = endWidthParently + (float) randomX;
			endHeightTotally = endHeightTotally + (float) randomY;
			chip.animate()
					.translationX(endWidthParently)
					.translationY(endHeightTotally)
					.setDuration(duration)
					.setInterpolator(new AccelerateInterpolator())
					.setListener(new Animator.AnimatorListener() {
						@Override
						public void onAnimationStart(Animator animation) {

						}

						@Override
						public void onAnimationEnd(Animator animation) {
							if (gamemusic && needPlayMusic) {
								playAddChipMusic();
							}

							// The landed count rises only when the flight ends, so chips still in
							// flight are not counted.
							Integer index = (Integer) endView.getTag();
							if (index == null) {
								index = 0;
							}
							index++;
							endView.setTag(index);
							ArrayList<View> removeViews = new ArrayList<>();
							// Above 30 landed chips, the first chip in chipViews with this area's
							// tag is removed and the count drops back, capping visible chips per
							// area at 30.
							if (index > 30) {
								for (View v : chipViews) {
									Object tag = v.getTag();
									if (msg.getArea().equals(tag)) {
										index--;
										endView.setTag(index);
										removeViews.add(v);
										break;
									}
								}
							}
							for (View waitRemove : removeViews) {
								loGameRoot.removeView(waitRemove);
								chipViews.remove(waitRemove);
							}
							removeViews.clear();
						}

						@Override
						public void onAnimationCancel(Animator animation) {

						}

						@Override
						public void onAnimationRepeat(Animator animation) {

						}
					})
					.start();
		} catch (Exception ignored) {
		}

	}

	/**
	 * Throttles the add-chip sound to at most one play per 300 ms, so bursts of incoming chips do
	 * not stack sounds.
	 */
	private void playAddChipMusic() {
		//减少音效播放速度
		long now = System.currentTimeMillis();
		if (now - lastPlayAddChipTime < 300) {
			return;
		}
		lastPlayAddChipTime = now;
		if (gamemusic) {
			mSoundPool.play(soundID.get(1), 1, 1, 0, 0, 1);
		}
	}

	/**
	 * Inflates a chip showing the converted amount, with its background taken from the bean's
	 * resource id.
	 */
	public View makeChipLayout(GameChipBean chip) {
		View view = LayoutInflater.from(mContext).inflate(R.layout.layoutchip, null);
		TextView textView = view.findViewById(R.id.tv_amount);
		textView.setText(getCoin(String.valueOf(chip.getAmount())));
		view.setBackgroundResource(chip.getResId());
		return view;
	}

	/**
	 * Returns the area's confirm bubble, creating and placing it above the area on first use, and
	 * makes its cancel and confirm buttons the only visible ones.
	 */
	public View makeConfirmView(View betView) {
		View view = null;
		SparseArray<View> array = confirmViews;
		view = array.get(betView.getId());
		if (view == null) {
			view = LayoutInflater.from(mContext).inflate(R.layout.layoutliveconfirm, null);
			array.put(betView.getId(), view);
			int[] location = new int[2];
			betView.getLocationInWindow(location);

			int arrowMarginX;
			// Near the right edge (area x plus 65dp beyond the screen width) the arrow offset is a
			// fixed 8dp; otherwise it centres on the area. At 1dp = 1px an area at x 300 and 200
			// wide gives an offset of -79 and a left margin of 371.
			if (location[0] + DpUtil.dp2px(65) > DisplayHelper.getScreenWidthPix(mContext)) {
				arrowMarginX = DpUtil.dp2px(8);//按钮太靠右
			} else {
				arrowMarginX = -betView.getWidth() / 2 + DpUtil.dp2px(21);
			}
			int arrowMarginY = DpUtil.dp2px(110);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			// The bubble's vertical centre sits 110dp above the area's middle, shifted up by
			// loRecorddheight.
			params.topMargin = location[1] + (betView.getHeight() / 2) - (arrowMarginY) - loRecorddheight;
			params.leftMargin = location[0] - arrowMarginX - DpUtil.dp2px(8);
			view.setLayoutParams(params);
			loContent.addView(view);
		}

		// The previous bubble's buttons are hidden so only the latest bubble can be confirmed or
		// cancelled; its amount label stays.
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
	 * Deals one face-down card from fromView to toView over 300 ms after startDelay, tilted 20° on
	 * X; reourceId is the slot number here, not an image id.
	 */
	public void addLicensingView(View fromView, View toView, long startDelay, int reourceId) {
		int[] location = new int[2];
		toView.getLocationOnScreen(location);
		int[] startLocation = new int[2];
		fromView.getLocationOnScreen(startLocation);

		float endWidthParently = (float) location[0] - (float) startLocation[0];
		float endHeightTotally = (float) location[1] - (float) startLocation[1];

		ImageView cardView = new ImageView(mContext);
		cardView.setPivotY((DpUtil.dp2px(48)) / 3.0f);
		cardView.setRotationX(20);

		// Slots 1 and 3 pivot at 40dp and the others at -8dp, so the tilt leans the two columns in
		// opposite directions.
		cardView.setPivotX(DpUtil.dp2px(reourceId == 1 || reourceId == 3 ? 40 : -8));
		cardView.setImageResource(R.mipmap.poker_back);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DpUtil.dp2px(35), DpUtil.dp2px(48));
		params.topMargin = fromView.getTop();
		params.leftMargin = fromView.getLeft() + DpUtil.dp2px(2);
		cardView.setLayoutParams(params);
		loGameRoot.addView(cardView);
		licensingList.add(cardView);
		cardView.animate()
				.translationX(endWidthParently)
				.translationY(endHeightTotally)
				.setDuration(300)
				.setStartDelay(startDelay)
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
				})
				.start();
	}

	/**
	 * Deals a third card: it slides 36dp lower than toView while turning -90°, then flips over and
	 * shows reourceId as the card face; isLast is not read.
	 */
	public void addLicensingView2(View fromView, View toView, long startDelay, int reourceId, final boolean isLast) {
		int[] location = new int[2];
		toView.getLocationOnScreen(location);
		int[] startLocation = new int[2];
		fromView.getLocationOnScreen(startLocation);

		int endWidthParently = location[0] - startLocation[0];
		float endHeightTotally = (float) (location[1] - startLocation[1] + DpUtil.dp2px(36));

		final ImageView cardView = new ImageView(mContext);
		cardView.setImageResource(R.mipmap.poker_back);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DpUtil.dp2px(37), DpUtil.dp2px(48));
		params.topMargin = fromView.getTop();
		params.leftMargin = fromView.getLeft();
		cardView.setLayoutParams(params);
		loGameRoot.addView(cardView);

		licensingList.add(cardView);
		// Pivot is half a pixel, so the -90° turn happens about the card's top-left corner.
		cardView.setPivotX((float) 0.5);
		cardView.setPivotY((float) 0.5);
		final int resourceId = reourceId;
		cardView.animate()
				.translationX(endWidthParently)
				.translationY(endHeightTotally)
				.setDuration(300)
				.setStartDelay(startDelay)
				.rotation(-90)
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
						// The flip is centred on half the card's measured size, which is only
						// known once the card has been laid out.
						int w = cardView.getWidth() / 2;
						int h = cardView.getHeight() / 2;
						FlipCardAnimation animation1 = new FlipCardAnimation(0, 180, w, h);
						animation1.setInterpolator(new AnticipateOvershootInterpolator());
						animation1.setDuration(400);
						animation1.setFillAfter(false);
						animation1.setOnContentChangeListener(new FlipCardAnimation.OnContentChangeListener() {
							@Override
							public void contentChange() {
								cardView.setImageResource(resourceId);
							}
						});
						cardView.startAnimation(animation1);
					}

					@Override
					public void onAnimationCancel(Animator animation) {

					}

					@Override
					public void onAnimationRepeat(Animator animation) {

					}
				})
				.start();


	}

	/**
	 * Flips an already dealt card around its centre and switches its image to resId when the flip
	 * reports a content change; used through handler to stagger the flips.
	 */
	private void onLicensing3D(final ImageView cardView, final int resId) {
		int w = cardView.getWidth() / 2;
		int h = cardView.getHeight() / 2;
		FlipCardAnimation animation = new FlipCardAnimation(0, 180, w, h);
		animation.setInterpolator(new AnticipateOvershootInterpolator());
		animation.setDuration(400);
		animation.setFillAfter(false);
		animation.setOnContentChangeListener(new FlipCardAnimation.OnContentChangeListener() {
			@Override
			public void contentChange() {
				cardView.setImageResource(resId);
			}
		});
		cardView.startAnimation(animation);
	}

	/**
	 * Builds, without starting, an animation that moves a dealt card to half the screen width at y
	 * 0 with no rotation, then removes it from licensingList and its parent when it ends.
	 */
	public AnimatorSet removeLicensingView(final View fromView, View toView, long startDelay) {
		int[] location = new int[2];
		// 目标 x 取屏幕中线，后续读取位置会覆盖数组
		int targetX = location[0] = ScreenDimenUtil.getInstance().getScreenWdith() / 2;
		location[1] = 0;
		// toView's position overwrites location and is not used later; the target x was already
		// copied into targetX.
		toView.getLocationOnScreen(location);
		int[] startLocation = new int[2];
		fromView.getLocationOnScreen(startLocation);

		AnimatorSet animatorSet = new AnimatorSet();
		ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(fromView, "x", targetX);
		ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(fromView, "y", 0);

		ObjectAnimator objectAnimator3 = ObjectAnimator.ofFloat(fromView, "rotation", 0);
		animatorSet.playTogether(objectAnimator1, objectAnimator2, objectAnimator3);
		animatorSet.setDuration(500).setStartDelay(startDelay);
		animatorSet.setInterpolator(new AccelerateInterpolator());
		animatorSet.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				// The card's parent is cast to ViewGroup, so the card must still be attached when
				// the animation ends.
				if (gamemusic) {
					mSoundPool.play(soundID.get(3), 1, 1, 0, 0, 1);
				}
				//移除掉
				licensingList.remove(fromView);
				((ViewGroup) fromView.getParent()).removeView(fromView);
			}
		});

		return animatorSet;
	}

	/**
	 * Clears the table at the start of a new round: dealt cards leave 100 ms apart, and all six
	 * result slots are blanked.
	 */
	private void removeLicensing() {
		View toView = mRootView.findViewById(R.id.loStartLicensing);
		AnimatorSet animatorSet = new AnimatorSet();
		ArrayList<Animator> animators = new ArrayList<>();
		long startDelay = 0;
		for (ImageView imageView : licensingList) {
			animators.add(removeLicensingView(imageView, toView, startDelay));
			startDelay += 100;
		}
		animatorSet.playTogether(animators);
		animatorSet.start();
		// Result slots are tagged licensingViewResultTag1 to 6; a missing tag would give null
		// here.
		for (int i = 1; i < 7; i++) {
			final ImageView resultImageView = ((ImageView) mRootView.findViewWithTag("licensingViewResultTag" + i));
			resultImageView.setImageResource(0);
		}
	}

	//开牌动画
	private void onLicensingOpen() {
		// Opens the cards: hand one goes to slots 1, 3, 5 and hand two to 2, 4, 6. Slots already
		// dealt flip after slot index × 500 ms, missing slots get a new card after two seconds,
		// and the result tip follows.
		if (licensingList.isEmpty()) {
			onLicensing();
		}
		View fromView = mRootView.findViewById(R.id.loStartLicensing);
		if (gamemusic) {
			mSoundPool.play(soundID.get(4), 1, 1, 0, 0, 1);
		}
		int size = licensingList.size();
		int loop = 0;
		// The tip waits 2.5 s, raised to 4.5 s when any hand needs a third card.
		long startDelay = 2500;
		for (String card : xianResultList) {
			// Suit words are replaced with English prefixes and lower-cased to form a "poker_"
			// mipmap name; an unknown name gives resource id 0.
			card = card.replace("黑桃", "spade_");
			card = card.replace("红心", "heart_");
			card = card.replace("梅花", "flower_");
			card = card.replace("方块", "rectangle_");
			card = card.toLowerCase();
			final int resId = mContext.getResources().getIdentifier("poker_" + card, "mipmap", mContext.getPackageName());
			// loop is the zero-based slot index; slots beyond the dealt cards are dealt fresh by
			// addLicensingView2.
			if (loop >= size) {
				final ImageView imageView = (ImageView) mRootView.findViewWithTag("licensingViewTag" + (loop + 1));
				final View finalFromView = fromView;
				final int finalLoop = loop;
				imageView.postDelayed(new Runnable() {
					@Override
					public void run() {
						addLicensingView2(finalFromView, imageView, finalLoop * 500, resId, false);
					}

				}, 2000);
				startDelay = 4500;
			} else {
				// Flips are queued on handler rather than mHandler, so onDestroy's clearing of
				// mHandler does not remove them.
				ImageView imageView = licensingList.get(loop);
				Message msg = handler.obtainMessage();
				msg.obj = imageView;
				msg.arg1 = resId;
				handler.sendMessageDelayed(msg, loop * 500);
			}

			final ImageView resultImageView = (ImageView) mRootView.findViewWithTag("licensingViewResultTag" + (loop + 1));
			resultImageView.setImageResource(resId);
			// Steps by 2 so the two hands interleave across the slots.
			loop += 2;
		}
		loop = 1;

		for (String card : zhuangResultList) {
			card = card.replace("黑桃", "spade_");
			card = card.replace("红心", "heart_");
			card = card.replace("梅花", "flower_");
			card = card.replace("方块", "rectangle_");
			card = card.toLowerCase();
			final int resId = mContext.getResources().getIdentifier("poker_" + card, "mipmap", mContext.getPackageName());

			if (loop >= size) {
				final ImageView imageView = (ImageView) mRootView.findViewWithTag("licensingViewTag" + (loop + 1));
				final View finalViewFrom = fromView;
				imageView.postDelayed(new Runnable() {
					@Override
					public void run() {
						// The second hand's third card waits size × 500 ms after the two-second
						// post.
						addLicensingView2(finalViewFrom, imageView, size * 500, resId, true);
					}
				}, 2000);
				startDelay = 4500;
			} else {
				ImageView imageView = licensingList.get(loop);
				Message msg = handler.obtainMessage();
				msg.obj = imageView;
				msg.arg1 = resId;
				handler.sendMessageDelayed(msg, loop * 500);
			}

			final ImageView resultImageView = (ImageView) mRootView.findViewWithTag("licensingViewResultTag" + (loop + 1));
			resultImageView.setImageResource(resId);

			loop += 2;
		}

		if (mHandler != null) {
			mHandler.sendEmptyMessageDelayed(MESSAGE_WHAT_SHOWRESULTTIPS, startDelay);
		}
	}


	/**
	 * True while betting is closed; onOpenAward checks it together with isOpening.
	 */
	boolean isClose = false;

	/**
	 * Deals four face-down cards to slots 1–4, 300 ms apart.
	 */
	private void onLicensing() {
		View fromView = mRootView.findViewById(R.id.loStartLicensing);
		for (int i = 1; i < 5; i++) {
			View toView = mRootView.findViewWithTag("licensingViewTag" + (i));
			addLicensingView(fromView, (ImageView) toView, (i - 1) * 300, i);
		}
	}

	//0 playing  2 drawing  3 drawed  4 close
	private void setGameStatus(int status) {
		// Applies each state's side effects once; repeat calls with the current state do nothing,
		// which keeps the close animator's final frame from restarting playing twice.
		if (status == gameStatus) {
			return;
		}
		gameStatus = status;
		switch (gameStatus) {
			// Drawing: pending bets are undone, rebet is disabled and four cards are dealt.
			case GAMESTATUS_DRAWING:
				isClose = true;
				onBetClear();
				setReBetStatus(false);
				loStartGameTips.setVisibility(View.GONE);
				if (gamemusic) {
					mSoundPool.play(soundID.get(2), 1, 1, 0, 0, 1);
				}

				onLicensing();
				break;
			// Drawn: the rebet markers reset for the next round and the cards open.
			case GAMESTATUS_DRAWED:
				isClose = true;
				setReBetStatus(false);
				betAgain = false;
				betClear = false;
				onLicensingOpen();
				loStartGameTips.setVisibility(View.GONE);
				break;
			// Playing: the dealt cards are cleared and the betting tip shows again.
			case GAMESTATUS_PLAYING:
				isClose = false;
				removeLicensing();

				loToStartGameTips.setVisibility(View.GONE);
				loStartGameTips.setVisibility(View.VISIBLE);
				setReBetStatus(true);
				break;
			// Close: shows a 4 → 0 countdown over four seconds, drops confirmed bubbles and
			// reloads round data; the new timer from loadData drives the next round.
			case GAMESTATUS_CLOSE:
				isClose = true;
				setReBetStatus(false);
				setCoin(balance);
				loStartGameTips.setVisibility(View.GONE);
				loResultTips.setVisibility(View.GONE);
				loToStartGameTips.setVisibility(View.VISIBLE);
				tvToStartGameCountDown.setText("4");
				CommonUtil.startShakeByPropertyAnim(tvToStartGameCountDown, 0.6f, 1.0f, 16, 2000, 1);

				// A null interpolator makes ValueAnimator linear, so the value steps about once a
				// second.
				ValueAnimator animator = ValueAnimator.ofInt(4, 0);
				animator.setInterpolator(null);
				animator.setDuration(4000);
				animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
					@Override
					public void onAnimationUpdate(ValueAnimator animation) {
						int curValue = (int) animation.getAnimatedValue();
						tvToStartGameCountDown.setText(curValue + "");
						// At zero the drawing flags are cleared before the switch to playing, so
						// bets and rebet work at once.
						if (curValue == 0) {
							isFinance = false;
							isOpening = false;
							setGameStatus(GAMESTATUS_PLAYING);
						}
					}
				});
				animator.start();

				clearAllConfirm();
				loadData(false);
				break;
			default:
				break;
		}
	}

	/**
	 * Shows the balance through exchangeLocalMoney with true; if conversion throws, the raw string
	 * is shown.
	 */
	private void setCoin(String coin) {
		try {
			String localMoney = AppConfig.getInstance().exchangeLocalMoney(coin, true);
			mMoneyView.setText(localMoney);
		} catch (Exception ignored) {
			mMoneyView.setText(coin);
		}
	}

	/**
	 * Plain main-thread handler for card flips: obj is the ImageView and arg1 the face image id.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			onLicensing3D((ImageView) msg.obj, msg.arg1);
		}
	};

	/**
	 * Opens the custom chip dialog; a confirmed amount replaces the editable chip's value.
	 */
	public void showAmountDialog() {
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

	/**
	 * Persists the amount under "amount", which getChipList reads as the custom chip, and updates
	 * the chip at editAmoutPos in place.
	 */
	private void modifyLastChip(int amount) {
		SpUtil.getInstance().setIntValue("amount", amount);
		chipAdapter.getData().get(editAmoutPos).setAmount(amount);
		chipAdapter.notifyDataSetChanged();
	}
}
