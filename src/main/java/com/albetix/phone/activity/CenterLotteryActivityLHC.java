/*
 * Runs one lottery table inside a live room, with 68 bet cells, each made of four views (chip
 * container, caption, odds label and clickable frame) bound in main. updateDestInfo reads the
 * server's ways from mData and links each option title to one cell through two title-keyed maps.
 * Every later step finds cells by that title: chip animations, win highlighting and rebets. Bet
 * pushes arrive through onLotteryBetCach and draw results through onOpenAward. After the draw
 * animation, a WeakRefHandler runs the payout steps in order: code 4 moves winning chips, code 5
 * collects all chips, and code 3 resets the board. isOpening and isFinance hold back new bets and
 * draws until the status-4 countdown clears them.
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
import com.albetix.phone.custom.GameLHCResultView;
import com.albetix.phone.custom.WeakRefHandler;
import com.albetix.phone.dialog.BettingConfirmFragment;
import com.albetix.phone.utils.CommonUtil;
import com.albetix.phone.utils.DpUtil;
import com.albetix.phone.utils.WordUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class CenterLotteryActivityLHC extends CenterLotteryBaseActivity {

    /**
     * Chip containers, one per bet cell. updateDestInfo links a container to an option title in
     * mLobetViewsShengXiao. Its Integer tag counts the chips that have landed in it: addChipView's
     * end listener adds one, and closeAndReadyToBegain and onBetClear set it back to 0.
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
    private View loBet19;
    private View loBet20;
    private View loBet21;
    private View loBet22;
    private View loBet23;
    private View loBet24;
    private View loBet25;
    private View loBet26;
    private View loBet27;
    private View loBet28;
    private View loBet29;
    private View loBet30;
    private View loBet31;
    private View loBet32;
    private View loBet33;
    private View loBet34;
    private View loBet35;
    private View loBet36;
    private View loBet37;
    private View loBet38;
    private View loBet39;
    private View loBet40;
    private View loBet41;
    private View loBet42;
    private View loBet43;
    private View loBet44;
    private View loBet45;
    private View loBet46;
    private View loBet47;
    private View loBet48;
    private View loBet49;
    private View loBet50;
    private View loBet51;
    private View loBet52;
    private View loBet53;
    private View loBet54;
    private View loBet55;
    private View loBet56;
    private View loBet57;
    private View loBet58;
    private View loBet59;
    private View loBet60;
    private View loBet61;
    private View loBet62;
    private View loBet63;
    private View loBet64;
    private View loBet65;
    private View loBet66;
    private View loBet67;
    private View loBet68;
    /**
     * Cell captions, found by id; updateDestInfo writes the option's st text into the caption of
     * each cell it links.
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
    private TextView betTitle19;
    private TextView betTitle20;
    private TextView betTitle21;
    private TextView betTitle22;
    private TextView betTitle23;
    private TextView betTitle24;
    private TextView betTitle25;
    private TextView betTitle26;
    private TextView betTitle27;
    private TextView betTitle28;
    private TextView betTitle29;
    private TextView betTitle30;
    private TextView betTitle31;
    private TextView betTitle32;
    private TextView betTitle33;
    private TextView betTitle34;
    private TextView betTitle35;
    private TextView betTitle36;
    private TextView betTitle37;
    private TextView betTitle38;
    private TextView betTitle39;
    private TextView betTitle40;
    private TextView betTitle41;
    private TextView betTitle42;
    private TextView betTitle43;
    private TextView betTitle44;
    private TextView betTitle45;
    private TextView betTitle46;
    private TextView betTitle47;
    private TextView betTitle48;
    private TextView betTitle49;
    private TextView betTitle50;
    private TextView betTitle51;
    private TextView betTitle52;
    private TextView betTitle53;
    private TextView betTitle54;
    private TextView betTitle55;
    private TextView betTitle56;
    private TextView betTitle57;
    private TextView betTitle58;
    private TextView betTitle59;
    private TextView betTitle60;
    private TextView betTitle61;
    private TextView betTitle62;
    private TextView betTitle63;
    private TextView betTitle64;
    private TextView betTitle65;
    private TextView betTitle66;
    private TextView betTitle67;
    private TextView betTitle68;
    /**
     * Odds labels. Unlike the captions they are found by tag under loGameRoot, and updateDestInfo
     * sets each one to "X" followed by the option's value.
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
    private TextView betRate19;
    private TextView betRate20;
    private TextView betRate21;
    private TextView betRate22;
    private TextView betRate23;
    private TextView betRate24;
    private TextView betRate25;
    private TextView betRate26;
    private TextView betRate27;
    private TextView betRate28;
    private TextView betRate29;
    private TextView betRate30;
    private TextView betRate31;
    private TextView betRate32;
    private TextView betRate33;
    private TextView betRate34;
    private TextView betRate35;
    private TextView betRate36;
    private TextView betRate37;
    private TextView betRate38;
    private TextView betRate39;
    private TextView betRate40;
    private TextView betRate41;
    private TextView betRate42;
    private TextView betRate43;
    private TextView betRate44;
    private TextView betRate45;
    private TextView betRate46;
    private TextView betRate47;
    private TextView betRate48;
    private TextView betRate49;
    private TextView betRate50;
    private TextView betRate51;
    private TextView betRate52;
    private TextView betRate53;
    private TextView betRate54;
    private TextView betRate55;
    private TextView betRate56;
    private TextView betRate57;
    private TextView betRate58;
    private TextView betRate59;
    private TextView betRate60;
    private TextView betRate61;
    private TextView betRate62;
    private TextView betRate63;
    private TextView betRate64;
    private TextView betRate65;
    private TextView betRate66;
    private TextView betRate67;
    private TextView betRate68;
    /**
     * Clickable cell frames. Each one uses this activity as its click listener, and its tag holds
     * the LotteryOptionBean parsed for that cell. onStartAward replaces the background of winning
     * frames, and closeAndReadyToBegain restores bg_centerlottery_tzx on every mapped frame.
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
    private LinearLayout betBolder19;
    private LinearLayout betBolder20;
    private LinearLayout betBolder21;
    private LinearLayout betBolder22;
    private LinearLayout betBolder23;
    private LinearLayout betBolder24;
    private LinearLayout betBolder25;
    private LinearLayout betBolder26;
    private LinearLayout betBolder27;
    private LinearLayout betBolder28;
    private LinearLayout betBolder29;
    private LinearLayout betBolder30;
    private LinearLayout betBolder31;
    private LinearLayout betBolder32;
    private LinearLayout betBolder33;
    private LinearLayout betBolder34;
    private LinearLayout betBolder35;
    private LinearLayout betBolder36;
    private LinearLayout betBolder37;
    private LinearLayout betBolder38;
    private LinearLayout betBolder39;
    private LinearLayout betBolder40;
    private LinearLayout betBolder41;
    private LinearLayout betBolder42;
    private LinearLayout betBolder43;
    private LinearLayout betBolder44;
    private LinearLayout betBolder45;
    private LinearLayout betBolder46;
    private LinearLayout betBolder47;
    private LinearLayout betBolder48;
    private LinearLayout betBolder49;
    private LinearLayout betBolder50;
    private LinearLayout betBolder51;
    private LinearLayout betBolder52;
    private LinearLayout betBolder53;
    private LinearLayout betBolder54;
    private LinearLayout betBolder55;
    private LinearLayout betBolder56;
    private LinearLayout betBolder57;
    private LinearLayout betBolder58;
    private LinearLayout betBolder59;
    private LinearLayout betBolder60;
    private LinearLayout betBolder61;
    private LinearLayout betBolder62;
    private LinearLayout betBolder63;
    private LinearLayout betBolder64;
    private LinearLayout betBolder65;
    private LinearLayout betBolder66;
    private LinearLayout betBolder67;
    private LinearLayout betBolder68;
    /**
     * Set true when a draw result is accepted in onOpenAward and again in onStartAward. The
     * status-4 countdown clears it. While it is true, onOpenAward drops new results and
     * onLotteryBetCach reposts incoming bets instead of placing them.
     */
    private boolean isOpening = false;
    /**
     * main assigns TYPESELECT_DX to the inherited typeSelect before anything else runs.
     */
    public static final int TYPESELECT_DX = 1;
    public static final int TYPESELECT_DS = 2;
    /**
     * Static, so every instance of this activity shares it. It counts how often onOpenAward has
     * rescheduled itself while waysLanguageMap was still empty, and it is reset to 0 once a result
     * is let through.
     */
    static int repeatCount;
    /**
     * Stream id returned by the looping play call in status 2. Statuses 3 and 4 pass it to
     * mSoundPool.stop to end that loop; it stays 0 if the loop never started.
     */
    int shaiziMusic = 0;
    /**
     * Draw view: status 2 starts its loop with onStartLoop, and onOpenAward gives it the result
     * numbers with a listener that runs onStartAward once the view finishes.
     */
    private GameLHCResultView vResultShow;
    /**
     * Adapters for the two horizontal result strips. Both bind LotteryResBean rows through
     * getLastOpenResultListAdapterBig, and onStartAward gives each the same one-item list.
     */
    private BaseQuickAdapter lastOpenResultListAdapter;
    private BaseQuickAdapter mTipsResultListAdapter;
    private RecyclerView mLastResultView;
    private RecyclerView rcLastResultTips;

    @Override
    public int getLayoutId() {
        return R.layout.activity_centerlotterylhc;
    }

    /**
     * Both maps are keyed by the server's option title and filled by updateDestInfo: the first
     * gives a title's chip container, the second its clickable frame. GameChipBean areas, winWays
     * entries and rebet lists are looked up by that exact string, so a title the server never sent
     * in ways has no cell.
     */
    private HashMap<String, View> mLobetViewsShengXiao = new HashMap<>();
    private HashMap<String, View> mBetBolderViewsShengXiao = new HashMap<>();

    /**
     * Loads four clips into a SoundPool of four streams, stored in soundID under keys 1 to 4. Key
     * 1 is the chip-add sound, key 2 the chip-collect sound, key 3 the clip looped in status 2,
     * and key 4 the clip played once in status 3. Any exception is swallowed, so soundID can end
     * up holding only the clips loaded before it.
     */
    @Override
    public void initMusic() {
        try {
            mSoundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 5);
            soundID.put(1, mSoundPool.load(mContext, R.raw.game_addchip, 1));
            soundID.put(2, mSoundPool.load(mContext, R.raw.game_closechip, 1));
            soundID.put(3, mSoundPool.load(mContext, R.raw.game_lhc, 1));
            soundID.put(4, mSoundPool.load(mContext, R.raw.game_opening, 1));
        } catch (Exception e) {

        }
    }

    /**
     * Builds the screen after super.main. It installs the message callback that orders the payout
     * steps, binds all 272 cell views, routes the frames' clicks here, sets up both result strips
     * and their history links, then calls loadData(true). Every view lookup happens before that
     * final call.
     */
    @Override
    public void main() {
        super.main();
        typeSelect = TYPESELECT_DX;

        mCallback = new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Message codes: 1 animates one chip, 2 passes a deferred bet object to
                // onLotteryBet, 3 resets the board, 4 moves chips into winning areas, and 5
                // collects every chip. onStartAward posts 4, 4 posts 5, and 5 posts 3, each one
                // second apart.
                switch (msg.what) {
                    // Code 1 takes a GameChipBean and animates it from the player avatar into its
                    // cell.
                    case 1://动画
                        onChipStart((GameChipBean) msg.obj);
                        break;
                    case 2:
                        onLotteryBet((JSONObject) msg.obj);

                        break;
                    case 3:
                        closeAndReadyToBegain();
                        break;
                    case 4://获奖筹码
                        // The cast assumes the message came from onStartAward, which always puts
                        // an ArrayList of area titles in obj for code 4.
                        onWinnerChipsToWinArea((ArrayList<String>) msg.obj);
                        if (mHandler != null) {
                            // The one-second wait lets the 500 ms moves started by code 4 finish
                            // before code 5 sends every chip off again.
                            mHandler.sendEmptyMessageDelayed(5, 1000);
                        }
                        break;
                    case 5://获奖筹码
                        onWinnerChips();
                        break;
                }
                return true;
            }
        };

        // WeakRefHandler wraps the callback above. Every delayed post in this class first checks
        // mHandler for null.
        mHandler = new WeakRefHandler(mCallback);
        tvReBet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A clone is passed because onLotteryRebet clears bets before it walks the list it
                // was given. Passing bets itself would leave the loop with nothing to replay.
                onLotteryRebet((List<GameChipBean>) bets.clone());
            }
        });

        // Containers and captions are found by id. Each cell number n ties loBet n, betTitle n,
        // betRate n and betBolder n together, and updateDestInfo relies on that pairing.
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
        loBet29 = findViewById(R.id.loBet29);
        loBet30 = findViewById(R.id.loBet30);
        loBet31 = findViewById(R.id.loBet31);
        loBet32 = findViewById(R.id.loBet32);
        loBet33 = findViewById(R.id.loBet33);
        loBet34 = findViewById(R.id.loBet34);
        loBet35 = findViewById(R.id.loBet35);
        loBet36 = findViewById(R.id.loBet36);
        loBet37 = findViewById(R.id.loBet37);
        loBet38 = findViewById(R.id.loBet38);
        loBet39 = findViewById(R.id.loBet39);
        loBet40 = findViewById(R.id.loBet40);
        loBet41 = findViewById(R.id.loBet41);
        loBet42 = findViewById(R.id.loBet42);
        loBet43 = findViewById(R.id.loBet43);
        loBet44 = findViewById(R.id.loBet44);
        loBet45 = findViewById(R.id.loBet45);
        loBet46 = findViewById(R.id.loBet46);
        loBet47 = findViewById(R.id.loBet47);
        loBet48 = findViewById(R.id.loBet48);
        loBet49 = findViewById(R.id.loBet49);
        loBet50 = findViewById(R.id.loBet50);
        loBet51 = findViewById(R.id.loBet51);
        loBet52 = findViewById(R.id.loBet52);
        loBet53 = findViewById(R.id.loBet53);
        loBet54 = findViewById(R.id.loBet54);
        loBet55 = findViewById(R.id.loBet55);
        loBet56 = findViewById(R.id.loBet56);
        loBet57 = findViewById(R.id.loBet57);
        loBet58 = findViewById(R.id.loBet58);
        loBet59 = findViewById(R.id.loBet59);
        loBet60 = findViewById(R.id.loBet60);
        loBet61 = findViewById(R.id.loBet61);
        loBet62 = findViewById(R.id.loBet62);
        loBet63 = findViewById(R.id.loBet63);
        loBet64 = findViewById(R.id.loBet64);
        loBet65 = findViewById(R.id.loBet65);
        loBet66 = findViewById(R.id.loBet66);
        loBet67 = findViewById(R.id.loBet67);
        loBet68 = findViewById(R.id.loBet68);
        betTitle1 = findViewById(R.id.betTitle1);
        betTitle2 = findViewById(R.id.betTitle2);
        betTitle3 = findViewById(R.id.betTitle3);
        betTitle4 = findViewById(R.id.betTitle4);
        betTitle5 = findViewById(R.id.betTitle5);
        betTitle6 = findViewById(R.id.betTitle6);
        betTitle7 = findViewById(R.id.betTitle7);
        betTitle8 = findViewById(R.id.betTitle8);
        betTitle9 = findViewById(R.id.betTitle9);
        betTitle10 = findViewById(R.id.betTitle10);
        betTitle11 = findViewById(R.id.betTitle11);
        betTitle12 = findViewById(R.id.betTitle12);
        betTitle13 = findViewById(R.id.betTitle13);
        betTitle14 = findViewById(R.id.betTitle14);
        betTitle15 = findViewById(R.id.betTitle15);
        betTitle16 = findViewById(R.id.betTitle16);
        betTitle17 = findViewById(R.id.betTitle17);
        betTitle18 = findViewById(R.id.betTitle18);
        betTitle19 = findViewById(R.id.betTitle19);
        betTitle20 = findViewById(R.id.betTitle20);
        betTitle21 = findViewById(R.id.betTitle21);
        betTitle22 = findViewById(R.id.betTitle22);
        betTitle23 = findViewById(R.id.betTitle23);
        betTitle24 = findViewById(R.id.betTitle24);
        betTitle25 = findViewById(R.id.betTitle25);
        betTitle26 = findViewById(R.id.betTitle26);
        betTitle27 = findViewById(R.id.betTitle27);
        betTitle28 = findViewById(R.id.betTitle28);
        betTitle29 = findViewById(R.id.betTitle29);
        betTitle30 = findViewById(R.id.betTitle30);
        betTitle31 = findViewById(R.id.betTitle31);
        betTitle32 = findViewById(R.id.betTitle32);
        betTitle33 = findViewById(R.id.betTitle33);
        betTitle34 = findViewById(R.id.betTitle34);
        betTitle35 = findViewById(R.id.betTitle35);
        betTitle36 = findViewById(R.id.betTitle36);
        betTitle37 = findViewById(R.id.betTitle37);
        betTitle38 = findViewById(R.id.betTitle38);
        betTitle39 = findViewById(R.id.betTitle39);
        betTitle40 = findViewById(R.id.betTitle40);
        betTitle41 = findViewById(R.id.betTitle41);
        betTitle42 = findViewById(R.id.betTitle42);
        betTitle43 = findViewById(R.id.betTitle43);
        betTitle44 = findViewById(R.id.betTitle44);
        betTitle45 = findViewById(R.id.betTitle45);
        betTitle46 = findViewById(R.id.betTitle46);
        betTitle47 = findViewById(R.id.betTitle47);
        betTitle48 = findViewById(R.id.betTitle48);
        betTitle49 = findViewById(R.id.betTitle49);
        betTitle50 = findViewById(R.id.betTitle50);
        betTitle51 = findViewById(R.id.betTitle51);
        betTitle52 = findViewById(R.id.betTitle52);
        betTitle53 = findViewById(R.id.betTitle53);
        betTitle54 = findViewById(R.id.betTitle54);
        betTitle55 = findViewById(R.id.betTitle55);
        betTitle56 = findViewById(R.id.betTitle56);
        betTitle57 = findViewById(R.id.betTitle57);
        betTitle58 = findViewById(R.id.betTitle58);
        betTitle59 = findViewById(R.id.betTitle59);
        betTitle60 = findViewById(R.id.betTitle60);
        betTitle61 = findViewById(R.id.betTitle61);
        betTitle62 = findViewById(R.id.betTitle62);
        betTitle63 = findViewById(R.id.betTitle63);
        betTitle64 = findViewById(R.id.betTitle64);
        betTitle65 = findViewById(R.id.betTitle65);
        betTitle66 = findViewById(R.id.betTitle66);
        betTitle67 = findViewById(R.id.betTitle67);
        betTitle68 = findViewById(R.id.betTitle68);
        // Odds labels and frames are found by tag under loGameRoot, so the layout must carry tags
        // betRate1 to betRate68 and betBolder1 to betBolder68. A missing frame tag leaves its
        // field null, and the setOnClickListener calls below would then throw.
        betRate1 = loGameRoot.findViewWithTag("betRate1");
        betRate2 = loGameRoot.findViewWithTag("betRate2");
        betRate3 = loGameRoot.findViewWithTag("betRate3");
        betRate4 = loGameRoot.findViewWithTag("betRate4");
        betRate5 = loGameRoot.findViewWithTag("betRate5");
        betRate6 = loGameRoot.findViewWithTag("betRate6");
        betRate7 = loGameRoot.findViewWithTag("betRate7");
        betRate8 = loGameRoot.findViewWithTag("betRate8");
        betRate9 = loGameRoot.findViewWithTag("betRate9");
        betRate10 = loGameRoot.findViewWithTag("betRate10");
        betRate11 = loGameRoot.findViewWithTag("betRate11");
        betRate12 = loGameRoot.findViewWithTag("betRate12");
        betRate13 = loGameRoot.findViewWithTag("betRate13");
        betRate14 = loGameRoot.findViewWithTag("betRate14");
        betRate15 = loGameRoot.findViewWithTag("betRate15");
        betRate16 = loGameRoot.findViewWithTag("betRate16");
        betRate17 = loGameRoot.findViewWithTag("betRate17");
        betRate18 = loGameRoot.findViewWithTag("betRate18");
        betRate19 = loGameRoot.findViewWithTag("betRate19");
        betRate20 = loGameRoot.findViewWithTag("betRate20");
        betRate21 = loGameRoot.findViewWithTag("betRate21");
        betRate22 = loGameRoot.findViewWithTag("betRate22");
        betRate23 = loGameRoot.findViewWithTag("betRate23");
        betRate24 = loGameRoot.findViewWithTag("betRate24");
        betRate25 = loGameRoot.findViewWithTag("betRate25");
        betRate26 = loGameRoot.findViewWithTag("betRate26");
        betRate27 = loGameRoot.findViewWithTag("betRate27");
        betRate28 = loGameRoot.findViewWithTag("betRate28");
        betRate29 = loGameRoot.findViewWithTag("betRate29");
        betRate30 = loGameRoot.findViewWithTag("betRate30");
        betRate31 = loGameRoot.findViewWithTag("betRate31");
        betRate32 = loGameRoot.findViewWithTag("betRate32");
        betRate33 = loGameRoot.findViewWithTag("betRate33");
        betRate34 = loGameRoot.findViewWithTag("betRate34");
        betRate35 = loGameRoot.findViewWithTag("betRate35");
        betRate36 = loGameRoot.findViewWithTag("betRate36");
        betRate37 = loGameRoot.findViewWithTag("betRate37");
        betRate38 = loGameRoot.findViewWithTag("betRate38");
        betRate39 = loGameRoot.findViewWithTag("betRate39");
        betRate40 = loGameRoot.findViewWithTag("betRate40");
        betRate41 = loGameRoot.findViewWithTag("betRate41");
        betRate42 = loGameRoot.findViewWithTag("betRate42");
        betRate43 = loGameRoot.findViewWithTag("betRate43");
        betRate44 = loGameRoot.findViewWithTag("betRate44");
        betRate45 = loGameRoot.findViewWithTag("betRate45");
        betRate46 = loGameRoot.findViewWithTag("betRate46");
        betRate47 = loGameRoot.findViewWithTag("betRate47");
        betRate48 = loGameRoot.findViewWithTag("betRate48");
        betRate49 = loGameRoot.findViewWithTag("betRate49");
        betRate50 = loGameRoot.findViewWithTag("betRate50");
        betRate51 = loGameRoot.findViewWithTag("betRate51");
        betRate52 = loGameRoot.findViewWithTag("betRate52");
        betRate53 = loGameRoot.findViewWithTag("betRate53");
        betRate54 = loGameRoot.findViewWithTag("betRate54");
        betRate55 = loGameRoot.findViewWithTag("betRate55");
        betRate56 = loGameRoot.findViewWithTag("betRate56");
        betRate57 = loGameRoot.findViewWithTag("betRate57");
        betRate58 = loGameRoot.findViewWithTag("betRate58");
        betRate59 = loGameRoot.findViewWithTag("betRate59");
        betRate60 = loGameRoot.findViewWithTag("betRate60");
        betRate61 = loGameRoot.findViewWithTag("betRate61");
        betRate62 = loGameRoot.findViewWithTag("betRate62");
        betRate63 = loGameRoot.findViewWithTag("betRate63");
        betRate64 = loGameRoot.findViewWithTag("betRate64");
        betRate65 = loGameRoot.findViewWithTag("betRate65");
        betRate66 = loGameRoot.findViewWithTag("betRate66");
        betRate67 = loGameRoot.findViewWithTag("betRate67");
        betRate68 = loGameRoot.findViewWithTag("betRate68");
        betBolder1 = loGameRoot.findViewWithTag("betBolder1");
        betBolder2 = loGameRoot.findViewWithTag("betBolder2");
        betBolder3 = loGameRoot.findViewWithTag("betBolder3");
        betBolder4 = loGameRoot.findViewWithTag("betBolder4");
        betBolder5 = loGameRoot.findViewWithTag("betBolder5");
        betBolder6 = loGameRoot.findViewWithTag("betBolder6");
        betBolder7 = loGameRoot.findViewWithTag("betBolder7");
        betBolder8 = loGameRoot.findViewWithTag("betBolder8");
        betBolder9 = loGameRoot.findViewWithTag("betBolder9");
        betBolder10 = loGameRoot.findViewWithTag("betBolder10");
        betBolder11 = loGameRoot.findViewWithTag("betBolder11");
        betBolder12 = loGameRoot.findViewWithTag("betBolder12");
        betBolder13 = loGameRoot.findViewWithTag("betBolder13");
        betBolder14 = loGameRoot.findViewWithTag("betBolder14");
        betBolder15 = loGameRoot.findViewWithTag("betBolder15");
        betBolder16 = loGameRoot.findViewWithTag("betBolder16");
        betBolder17 = loGameRoot.findViewWithTag("betBolder17");
        betBolder18 = loGameRoot.findViewWithTag("betBolder18");
        betBolder19 = loGameRoot.findViewWithTag("betBolder19");
        betBolder20 = loGameRoot.findViewWithTag("betBolder20");
        betBolder21 = loGameRoot.findViewWithTag("betBolder21");
        betBolder22 = loGameRoot.findViewWithTag("betBolder22");
        betBolder23 = loGameRoot.findViewWithTag("betBolder23");
        betBolder24 = loGameRoot.findViewWithTag("betBolder24");
        betBolder25 = loGameRoot.findViewWithTag("betBolder25");
        betBolder26 = loGameRoot.findViewWithTag("betBolder26");
        betBolder27 = loGameRoot.findViewWithTag("betBolder27");
        betBolder28 = loGameRoot.findViewWithTag("betBolder28");
        betBolder29 = loGameRoot.findViewWithTag("betBolder29");
        betBolder30 = loGameRoot.findViewWithTag("betBolder30");
        betBolder31 = loGameRoot.findViewWithTag("betBolder31");
        betBolder32 = loGameRoot.findViewWithTag("betBolder32");
        betBolder33 = loGameRoot.findViewWithTag("betBolder33");
        betBolder34 = loGameRoot.findViewWithTag("betBolder34");
        betBolder35 = loGameRoot.findViewWithTag("betBolder35");
        betBolder36 = loGameRoot.findViewWithTag("betBolder36");
        betBolder37 = loGameRoot.findViewWithTag("betBolder37");
        betBolder38 = loGameRoot.findViewWithTag("betBolder38");
        betBolder39 = loGameRoot.findViewWithTag("betBolder39");
        betBolder40 = loGameRoot.findViewWithTag("betBolder40");
        betBolder41 = loGameRoot.findViewWithTag("betBolder41");
        betBolder42 = loGameRoot.findViewWithTag("betBolder42");
        betBolder43 = loGameRoot.findViewWithTag("betBolder43");
        betBolder44 = loGameRoot.findViewWithTag("betBolder44");
        betBolder45 = loGameRoot.findViewWithTag("betBolder45");
        betBolder46 = loGameRoot.findViewWithTag("betBolder46");
        betBolder47 = loGameRoot.findViewWithTag("betBolder47");
        betBolder48 = loGameRoot.findViewWithTag("betBolder48");
        betBolder49 = loGameRoot.findViewWithTag("betBolder49");
        betBolder50 = loGameRoot.findViewWithTag("betBolder50");
        betBolder51 = loGameRoot.findViewWithTag("betBolder51");
        betBolder52 = loGameRoot.findViewWithTag("betBolder52");
        betBolder53 = loGameRoot.findViewWithTag("betBolder53");
        betBolder54 = loGameRoot.findViewWithTag("betBolder54");
        betBolder55 = loGameRoot.findViewWithTag("betBolder55");
        betBolder56 = loGameRoot.findViewWithTag("betBolder56");
        betBolder57 = loGameRoot.findViewWithTag("betBolder57");
        betBolder58 = loGameRoot.findViewWithTag("betBolder58");
        betBolder59 = loGameRoot.findViewWithTag("betBolder59");
        betBolder60 = loGameRoot.findViewWithTag("betBolder60");
        betBolder61 = loGameRoot.findViewWithTag("betBolder61");
        betBolder62 = loGameRoot.findViewWithTag("betBolder62");
        betBolder63 = loGameRoot.findViewWithTag("betBolder63");
        betBolder64 = loGameRoot.findViewWithTag("betBolder64");
        betBolder65 = loGameRoot.findViewWithTag("betBolder65");
        betBolder66 = loGameRoot.findViewWithTag("betBolder66");
        betBolder67 = loGameRoot.findViewWithTag("betBolder67");
        betBolder68 = loGameRoot.findViewWithTag("betBolder68");

        // All 68 frames send clicks to this activity's View.OnClickListener. onLotteryRebet calls
        // onBetClick with the same frame views, and updateDestInfo stores each frame's option bean
        // in its tag.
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
        betBolder29.setOnClickListener(this);
        betBolder30.setOnClickListener(this);
        betBolder31.setOnClickListener(this);
        betBolder32.setOnClickListener(this);
        betBolder33.setOnClickListener(this);
        betBolder34.setOnClickListener(this);
        betBolder35.setOnClickListener(this);
        betBolder36.setOnClickListener(this);
        betBolder37.setOnClickListener(this);
        betBolder38.setOnClickListener(this);
        betBolder39.setOnClickListener(this);
        betBolder40.setOnClickListener(this);
        betBolder41.setOnClickListener(this);
        betBolder42.setOnClickListener(this);
        betBolder43.setOnClickListener(this);
        betBolder44.setOnClickListener(this);
        betBolder45.setOnClickListener(this);
        betBolder46.setOnClickListener(this);
        betBolder47.setOnClickListener(this);
        betBolder48.setOnClickListener(this);
        betBolder49.setOnClickListener(this);
        betBolder50.setOnClickListener(this);
        betBolder51.setOnClickListener(this);
        betBolder52.setOnClickListener(this);
        betBolder53.setOnClickListener(this);
        betBolder54.setOnClickListener(this);
        betBolder55.setOnClickListener(this);
        betBolder56.setOnClickListener(this);
        betBolder57.setOnClickListener(this);
        betBolder58.setOnClickListener(this);
        betBolder59.setOnClickListener(this);
        betBolder60.setOnClickListener(this);
        betBolder61.setOnClickListener(this);
        betBolder62.setOnClickListener(this);
        betBolder63.setOnClickListener(this);
        betBolder64.setOnClickListener(this);
        betBolder65.setOnClickListener(this);
        betBolder66.setOnClickListener(this);
        betBolder67.setOnClickListener(this);
        betBolder68.setOnClickListener(this);

        // vResultShow is bound here, before loadData, because the status changes and onOpenAward
        // call it directly.
        vResultShow = findViewById(R.id.vResultShow);
        rcLastResultTips = findViewById(R.id.rcLastResultTips);
        // Both strips scroll horizontally and share the same binding code. They differ only in
        // item layout: lhcnew2 for the tips strip and gamecenterlhc for the main strip.
        rcLastResultTips.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        mTipsResultListAdapter = getLastOpenResultListAdapterBig(R.layout.item_lottery_kjzl_lhcnew2);
        rcLastResultTips.setAdapter(mTipsResultListAdapter);
        mLastResultView = findViewById(R.id.lastRecyclerView);
        mLastResultView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        lastOpenResultListAdapter = getLastOpenResultListAdapterBig(R.layout.item_lottery_kjzl_gamecenterlhc);
        mLastResultView.setAdapter(lastOpenResultListAdapter);
        findViewById(R.id.loGameHistorys).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the history block, tapping an item in the main strip, or lifting a
                // finger anywhere on that strip all open the same HistoryBet view.
                HistoryBet();
            }
        });
        //设置点击事件,跳转开奖历史
        lastOpenResultListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                HistoryBet();
            }
        });
        // The touch listener sees events before the RecyclerView does. onLastResultTouch returns
        // false except on ACTION_UP, so scrolling still works.
        if (mLastResultView != null) {
            mLastResultView.setOnTouchListener((v, event) -> onLastResultTouch(v, event));
        }
        // mSealingTim is zeroed before the first loadData call.
        mSealingTim = 0;
        loadData(true);
    }

    /**
     * 开奖结果列表
     */
    public BaseQuickAdapter getLastOpenResultListAdapter(int layoutResId) {

        // Binds one result row. It splits open_result on commas and, for the first seven numbers,
        // sets tvBall0 to tvBall6 to the number with a coloured circle chosen by which fixed group
        // holds it. open_result must contain at least seven comma-separated entries, or
        // resultArr[i] throws.
        BaseQuickAdapter adapter = new BaseQuickAdapter<LotteryResBean, BaseViewHolder>(layoutResId) {
            @Override
            public void convert(BaseViewHolder helper, LotteryResBean item) {
                String str = item.getOpen_result();
                int mLocalHighlightColor = 0;
                String mLocalHighlightText = "";
                String[] resultArr = str.split(",");
                for (int i = 0; i < 7; i++) {
                    // The three groups are rebuilt on every loop pass. Together they cover 1 to
                    // 49, and a number in none of them, such as "05" or "50", gets background 0,
                    // which clears the circle.
                    String qqStr = "5-6-11-16-17-21-22-27-28-32-33-38-39-43-44-49";
                    String[] qqStrArr = qqStr.split("-");
                    String wpStr = "3-4-9-10-14-15-20-25-26-31-36-37-41-42-47-48";
                    String[] wpStrArr = wpStr.split("-");
                    String pStr = "1-2-7-8-12-13-18-19-23-24-29-30-34-35-40-45-46";
                    String[] pStrArr = pStr.split("-");
                    // Membership is an exact string match, so "5" falls in the green group but "
                    // 5" with a leading space matches nothing.
                    if (Arrays.asList(qqStrArr).contains(resultArr[i])) {
                        mLocalHighlightColor = R.mipmap.circle_green;
                        mLocalHighlightText = WordUtil.getString(R.string.green);
                    } else if (Arrays.asList(wpStrArr).contains(resultArr[i])) {
                        mLocalHighlightColor = R.mipmap.circle_blue;
                        mLocalHighlightText = WordUtil.getString(R.string.blue);
                    } else if (Arrays.asList(pStrArr).contains(resultArr[i])) {
                        mLocalHighlightColor = R.mipmap.circle_red;
                        mLocalHighlightText = WordUtil.getString(R.string.red);
                    } else {
                        mLocalHighlightColor = 0;
                    }
                    TextView realName = helper.itemView.findViewWithTag("tvBall" + i);
                    realName.setText(resultArr[i]);
                    realName.setBackgroundResource(mLocalHighlightColor);
                }
            }
        };
        return adapter;
    }

    /**
     * Same ball colouring as above, plus a summary of the seventh number. tvTxt1 shows that
     * number, tvTxt2 and tvTxt3 its size and parity, tvTxt4 its colour group, and tvTxt5 the
     * seventh entry of spare_2.
     */
    public BaseQuickAdapter getLastOpenResultListAdapterBig(int layoutResId) {
        return new BaseQuickAdapter<LotteryResBean, BaseViewHolder>(layoutResId) {
            @Override
            public void convert(BaseViewHolder helper, LotteryResBean item) {
                String str = item.getOpen_result();
                int mLocalHighlightColor = 0;
                // mLocalStatus and mLocalHighlightText are only overwritten when a ball matches a
                // group. After the loop they hold the last matching ball's values, which is the
                // seventh ball whenever its number is in a group.
                int mLocalStatus = R.drawable.kj_red;
                String mLocalHighlightText = "";
                String[] resultArr = str.split(",");
                for (int i = 0; i < 7; i++) {
                    String qqStr = "5-6-11-16-17-21-22-27-28-32-33-38-39-43-44-49";
                    String[] qqStrArr = qqStr.split("-");
                    String wpStr = "3-4-9-10-14-15-20-25-26-31-36-37-41-42-47-48";
                    String[] wpStrArr = wpStr.split("-");
                    String pStr = "1-2-7-8-12-13-18-19-23-24-29-30-34-35-40-45-46";
                    String[] pStrArr = pStr.split("-");
                    if (Arrays.asList(qqStrArr).contains(resultArr[i])) {
                        mLocalHighlightColor = R.mipmap.circle_green;
                        mLocalHighlightText = WordUtil.getString(R.string.green);
                        mLocalStatus = R.drawable.kj_green;
                    } else if (Arrays.asList(wpStrArr).contains(resultArr[i])) {
                        mLocalHighlightColor = R.mipmap.circle_blue;
                        mLocalHighlightText = WordUtil.getString(R.string.blue);
                        mLocalStatus = R.drawable.kj_blue;
                    } else if (Arrays.asList(pStrArr).contains(resultArr[i])) {
                        mLocalHighlightColor = R.mipmap.circle_red;
                        mLocalHighlightText = WordUtil.getString(R.string.red);
                        mLocalStatus = R.drawable.kj_red;
                    } else {
                        mLocalHighlightColor = 0;
                    }
                    TextView realName = helper.itemView.findViewWithTag("tvBall" + i);
                    realName.setText(resultArr[i]);
                    realName.setBackgroundResource(mLocalHighlightColor);
                }
                // Example: for result 3,8,15,22,30,41,25 the seventh number is 25. tvTxt2 reads
                // big on kj_red because 25 > 24, tvTxt3 reads single on kj_green because 25 is
                // odd, and tvTxt4 shows blue on kj_blue because 25 is in the blue group. parseInt
                // throws if that entry is not a plain integer.
                int numberType = Integer.parseInt(resultArr[6]);
                helper.setText(R.id.tvTxt1, numberType + "");
                helper.setText(R.id.tvTxt2, WordUtil.getString(numberType <= 24 ? R.string.betsamll : R.string.betbig));
                helper.setText(R.id.tvTxt3, WordUtil.getString(numberType % 2 == 0 ? R.string.betdouble : R.string.betsingle));
                helper.setBackgroundRes(R.id.tvTxt2, numberType <= 24 ? R.drawable.kj_green : R.drawable.kj_red);
                helper.setBackgroundRes(R.id.tvTxt3, numberType % 2 == 0 ? R.drawable.kj_red : R.drawable.kj_green);
                helper.setText(R.id.tvTxt4, mLocalHighlightText);
                helper.setBackgroundRes(R.id.tvTxt4, mLocalStatus);
                // spare_2 is read as array-like text: square brackets are removed, the rest is
                // split on commas, and quotes are stripped from the seventh part. spare_2 must
                // therefore hold at least seven comma-separated parts, which is why onStartAward
                // builds a seven-part value when the server sends none.
                String[] colorArr = item.getSpare_2().replaceAll("\\[", "").replaceAll("\\]", "").split(",");
                helper.setText(R.id.tvTxt5, colorArr[6].replaceAll("\"", ""));
            }
        };
    }


    /**
     * Maps a digit to its ic_gamessc_number drawable. 0 and any value outside 1 to 9 get number0,
     * and a null argument throws when the switch unboxes it.
     */
    @Override
    public int getNumberResID(Integer number) {
        int drawableID;
        switch (number) {
            case 1:
                drawableID = R.mipmap.ic_gamessc_number1;
                break;
            case 2:
                drawableID = R.mipmap.ic_gamessc_number2;
                break;
            case 3:
                drawableID = R.mipmap.ic_gamessc_number3;
                break;
            case 4:
                drawableID = R.mipmap.ic_gamessc_number4;
                break;
            case 5:
                drawableID = R.mipmap.ic_gamessc_number5;
                break;
            case 6:
                drawableID = R.mipmap.ic_gamessc_number6;
                break;
            case 7:
                drawableID = R.mipmap.ic_gamessc_number7;
                break;
            case 8:
                drawableID = R.mipmap.ic_gamessc_number8;
                break;
            case 9:
                drawableID = R.mipmap.ic_gamessc_number9;
                break;
            case 0:
            default:
                drawableID = R.mipmap.ic_gamessc_number0;
                break;
        }

        return drawableID;
    }

    /**
     * Consumes only ACTION_UP, after opening history. A scroll gesture also ends in ACTION_UP, so
     * a scroll on the strip opens history too.
     */
    private boolean onLastResultTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            HistoryBet();
            return true;
        }
        return false;
    }


    /**
     * 重置
     */
    @Override
    public void closeAndReadyToBegain() {
        // Handler code 3 resets the board after payout: every mapped container's count goes back
        // to 0, every mapped frame gets the default background again, chipViews is emptied and the
        // result box is closed. Only views registered in the two maps are touched.
        for (String key : mLobetViewsShengXiao.keySet()) {
            View loBet = mLobetViewsShengXiao.get(key);
            loBet.setTag(0);
        }
        for (String key : mBetBolderViewsShengXiao.keySet()) {
            View betBorder = mBetBolderViewsShengXiao.get(key);
            betBorder.setBackgroundResource(R.mipmap.bg_centerlottery_tzx);
        }
        // Clearing only drops the references. onWinnerChips' animations have already removed each
        // chip view from its parent, since code 3 arrives one second after those 500 ms moves
        // start.
        chipViews.clear();
        closeShaiguBoxAnimation();
    }

    /**
     * Creates a 24dp chip at startView's top-left inside loGameRoot and animates it into endView
     * over delay milliseconds, landing at a random spot inside the target. mccc controls whether
     * its landing can play the add sound. A delay of 0 places it at once and keeps it out of
     * chipViewsPreOrder.
     */
    public void addChipView(View startView, View endView, GameChipBean chipBean, boolean mccc, long delay) {
        int[] location_endview = new int[2];
        endView.getLocationOnScreen(location_endview);
        int[] location_startview = new int[2];
        startView.getLocationOnScreen(location_startview);

        // x is the plain on-screen gap between the two views. For y, the gap is reduced by
        // loGameRoot's top and by the top of loGameRoot's grandparent, then that grandparent's
        // scroll offset is added back, because the chip starts from startView's layout top and
        // left rather than its screen position.
        float xTranslation = location_endview[0] - location_startview[0];
        float yTranslation = location_endview[1] - location_startview[1] - loGameRoot.getTop() - ((View) loGameRoot.getParent().getParent()).getTop() + ((View) loGameRoot.getParent().getParent()).getScrollY();
        Random rand = new Random();
        View chipView = makeChipLayout(chipBean);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DpUtil.dp2px(24), DpUtil.dp2px(24));
        params.topMargin = startView.getTop();
        params.leftMargin = startView.getLeft();
        chipView.setLayoutParams(params);

        loGameRoot.addView(chipView);
        // The chip's tag starts as its area title. onChipPutTheFailed matches on it and retags
        // losing chips "loGu", which onWinnerChipsToWinArea then looks for.
        chipView.setTag(chipBean.getArea());
        chipViews.add(chipView);
        if (delay != 0) {
            chipViewsPreOrder.add(chipView);
        }
        try {
            AccelerateInterpolator layoutParams = new AccelerateInterpolator();
            // nextInt needs a positive bound, so the target must be larger than 24dp in both
            // directions. Otherwise the exception is caught before start, the chip stays where it
            // was added, and the target's count is never increased.
            int xRandom = rand.nextInt(endView.getWidth() - DpUtil.dp2px(24));
            int yRandom = rand.nextInt(endView.getHeight() - DpUtil.dp2px(24));
            chipView.animate().
                    translationX(xTranslation + xRandom).translationY(yTranslation + yRandom).
                    setDuration(delay).setInterpolator(layoutParams).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // The sound plays only if both game music and mccc are on, and
                    // playAddChipMusic also throttles it to one play per 300 ms.
                    if (gamemusic && mccc) {
                        playAddChipMusic();
                    }
                    // The target's Integer tag counts landed chips; onWinnerChipsToWinArea skips a
                    // winning area whose count is still 0.
                    Integer tag = (Integer) endView.getTag();
                    if (tag == null) {
                        tag = 0;
                    }
                    tag++;
                    endView.setTag(tag);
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

    //添加下注动画
    private void onChipStart(GameChipBean data) {
        // Handler code 1: animates a chip from vPlayer into the container for its area over 500
        // ms, with sound. The area must be a title registered by updateDestInfo, since the
        // container is looked up by it.
        if (data == null) {
            return;
        }
        View view = mLobetViewsShengXiao.get(data.getArea());
        addChipView(vPlayer, view, data, true, 500);
    }


    /**
     * 上次播放下注音效的时间
     */
    long lastPlayAddChipTime = 0;

    /**
     * Throttles the add-chip sound to at most one play per 300 ms. Example: landings at 0, 120 and
     * 350 ms play at 0 and 350, and the one at 120 is silent because only 120 ms had passed.
     */
    private void playAddChipMusic() {
        long now = System.currentTimeMillis();
        if (now - lastPlayAddChipTime < 300) {
            return;
        }
        lastPlayAddChipTime = now;
        if (gamemusic) {
            // Plays with left and right volume 1, priority 0, no loop and normal rate.
            mSoundPool.play(soundID.get(1), 1, 1, 0, 0, 1);
        }
    }

    /**
     * 下注金额转码
     */
    private String getCoin(String oldCoin) {
        // Converts an amount with exchangeLocalMoney(oldCoin, false). If that throws, the input
        // comes back unchanged.
        try {
            oldCoin = AppConfig.getInstance().exchangeLocalMoney(oldCoin, false);
        } catch (Exception e) {

        }
        return oldCoin;
    }

    public void onLotteryBet(JSONObject object) {
    }

    /**
     * 下注过程
     */
    @Override
    public void onLotteryBetCach(JSONObject object) {
        // Handles one bet pushed by the server. While a draw runs, the object is reposted as
        // handler code 2 after 200 ms. Otherwise it is dropped if it belongs to another
        // lotteryType, or turned into a GameChipBean and passed to addChip. The '|' evaluates both
        // flags, and either one being true defers the bet.
        boolean dodelay = isFinance | isOpening;
        if (dodelay) {
            //开奖期间延迟处理
            Message message = Message.obtain();
            message.obj = object;
            message.what = 2;
            if (mHandler != null) {
                mHandler.sendMessageDelayed(message, 200);
            }
            return;
        }
        // mType must match exactly; a push without lotteryType throws here on equals.
        if (!object.getString("lotteryType").equals(mType)) {
            return;
        }
        String area = object.getString("way");
        // fastjson's getIntValue gives 0 when totalMoney is absent, so such a bet becomes a chip
        // worth 0.
        Integer totalBet = object.getIntValue("totalMoney");
        String uid = object.getString("uid");
        GameChipBean bean = new GameChipBean();
        bean.setUid(uid);
        bean.setArea(area);
        bean.setAmount(totalBet);
        // A start index of -1 marks this chip as coming from a server push rather than from a tap
        // on a chip button.
        bean.setStartViewIndex(-1);
        // Only the current user's own bets go into betsPreOrder and call setReBetStatus(false).
        // Other players' bets are still drawn as chips.
        if (uid.equals(AppConfig.getInstance().getUid())) {
            betsPreOrder.add(bean);
            setReBetStatus(false);
        }
        addChip(bean);
    }

    /**
     * 显示游戏
     */
    @Override
    public void showView(boolean bet) {
        // When bet is true, the cells are first rebuilt from mData by updateDestInfo, and
        // lastResult is shown as the only row of the main strip. onLoadHistroy then runs in both
        // cases.
        if (bet) {
            updateDestInfo();
        }

        try {

            // If lastResult or its open_result is missing, the split throws and the catch skips
            // everything below, including onLoadHistroy.
            String lastResultStr = parseKey(mData.getJSONObject("lastResult"), "open_result");
            String[] arrayRe = lastResultStr.split(",");
            List<String> arrayList = new ArrayList<>(Arrays.asList(arrayRe));
            if (bet) {
                // lastResult is converted straight into a LotteryResBean, so its open_result and
                // spare_2 must have the shapes the strip adapter expects.
                LotteryResBean resOld = JSON.toJavaObject(mData.getJSONObject("lastResult"), LotteryResBean.class);
                List<LotteryResBean> listOld = new ArrayList<>();
                listOld.add(resOld);
                lastOpenResultListAdapter.setNewData(listOld);
            }
            onLoadHistroy();
        } catch (Exception e) {
        }
    }

    /**
     * 开奖
     */
    @Override
    public void onOpenAward(JSONObject object) {
        // Entry point for a draw result. While a draw is already showing, the result is dropped.
        // Until waysLanguageMap has entries it retries once a second, at most four times, then
        // goes on either way. A result for another lotteryType stops there. Otherwise both busy
        // flags are set and the numbers go to vResultShow, which calls onStartAward when its
        // animation ends.
        if (isOpening) {//未完成状态
            return;
        }
        // Example with an empty map: calls at 0, 1, 2 and 3 seconds raise repeatCount to 1, 2, 3
        // and 4 and each schedule a retry. The call at 4 seconds sees 4, no longer below the cap,
        // and goes ahead.
        if (waysLanguageMap.size() < 1 && repeatCount < 4) {
            repeatCount++;
            // new Handler() binds to the calling thread's Looper, so onOpenAward must be called on
            // a thread that has one.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    onOpenAward(object);
                }
            }, 1000);
            return;
        }
        // Reset before the type check, so a result for another lottery also clears the retry
        // count.
        repeatCount = 0;


        if (!object.getString("lotteryType").equals(getType())) {
            return;
        }

        // Both flags are raised before the animation starts, so bets pushed while the draw
        // animates are deferred by onLotteryBetCach.
        isFinance = true;
        isOpening = true;
        String resultString = object.getString("result");
        // Arrays.asList gives a fixed-size list backed by the split array, and that list is handed
        // to vResultShow.
        List<String> result = Arrays.asList(resultString.split(","));
        vResultShow.setResultDatas(result, new GameLHCResultView.OnFinishListener() {
            @Override
            public void onFinish() {
                onStartAward(object);
            }
        });
    }

    /**
     * Runs when the draw view finishes. It reloads the balance, shows the result in both strips,
     * highlights winning frames and sends losing chips to loGu. It also sets mineWin if any of the
     * user's bets sits in a winning area, then posts handler code 4 with the winning titles one
     * second later.
     */
    public void onStartAward(JSONObject object) {
        loadBalanceData();
        if (object.getString("lotteryType").equals(getType())) {
            String result = object.getString("result");
            String kancai = object.getString("spare_2");
            // With no spare_2, a seven-part value is built: six zeros, then the single character
            // that follows the "特肖_" marker in the winWays text. The main strip's tvTxt5 then
            // still has a seventh entry to show.
            if (TextUtils.isEmpty(kancai)) {
                String winWays = object.getString("winWays");
                int rcd = winWays.indexOf("特肖_");
                kancai = "0,0,0,0,0,0," + winWays.substring(rcd + 3, rcd + 4);
            }
            if (lastOpenResultListAdapter != null) {
                List<LotteryResBean> listOld = new ArrayList<>();
                LotteryResBean resOld = new LotteryResBean();
                resOld.setOpen_result(result);
                resOld.setSpare_2(kancai);
                listOld.add(resOld);
                lastOpenResultListAdapter.setNewData(listOld);
                mTipsResultListAdapter.setNewData(listOld);
            }
            // The busy flags are raised again here because onStartAward is public and can be
            // reached without onOpenAward.
            isFinance = true;
            isOpening = true;
            // The same winWays field, read as text above, is read here as an array of winning area
            // titles.
            JSONArray winWays = object.getJSONArray("winWays");
            // Status 3 stops the draw loop sound, plays the result clip and shows loResultTips.
            setGameStatus(3);

            for (int i = 0; i < winWays.size(); i++) {
                String area_map = winWays.getString(i);
                //获奖下注区背景加载
                if (mBetBolderViewsShengXiao.containsKey(area_map)) {
                    // Only titles that have a frame here are highlighted. bgViews collects them
                    // for startWinBackground.
                    bgViews.add(new ViewBgBean(mBetBolderViewsShengXiao.get(area_map)));
                }
            }
            startWinBackground();
            onLoadHistroy();
            //获奖区域
            ArrayList<String> winAreas = new ArrayList<>();
            // Both lists start as every mapped title. The loop below sends away the chips of each
            // title missing from winWays and drops that title from winAreas, leaving the mapped
            // titles that won.
            ArrayList<String> bettingAreaTmps = new ArrayList<>();
            winAreas.addAll(mBetBolderViewsShengXiao.keySet());
            bettingAreaTmps.addAll(mBetBolderViewsShengXiao.keySet());
            //没有中奖筹码收回
            for (String area : bettingAreaTmps) {
                // The test is an exact lookup of the area title in the winWays array.
                if (!winWays.contains(area)) {
                    // Chips of a losing area fly to loGu and are retagged there, so the payout
                    // step can reuse them.
                    onChipPutTheFailed(area);
                    winAreas.remove(area);
                }
            }
            // mineWin becomes true if at least one of the user's bets lies in a winning area.
            // onWinnerChips uses it to pick where every chip goes.
            for (GameChipBean chip : bets) {
                for (String area : winAreas) {
                    if (area.equals(chip.getArea())) {
                        mineWin = true;
                        break;
                    }
                }
            }

            // The one-second delay lets the 500 ms flights of losing chips finish before code 4
            // reuses them.
            Message message = Message.obtain();
            message.obj = winAreas;
            message.what = 4;
            if (mHandler != null) {
                mHandler.sendMessageDelayed(message, 1000);
            }
        }
    }

    /**
     * 未押中的筹码飞回荷包
     */
    private void onChipPutTheFailed(String area) {
        // Sends each chip tagged with this losing area to loGu, hides it on arrival and retags it
        // "loGu". The whole body sits in a try, so a missing container or a chip with a null tag
        // ends the method quietly.
        try {
            View clickView = mLobetViewsShengXiao.get(area);
            int[] location_startview = new int[2];
            clickView.getLocationOnScreen(location_startview);
            Random rand = new Random();
            int[] location_endview = new int[2];
            loGu.getLocationOnScreen(location_endview);
            int index = 0;
            // index counts every chip in chipViews, not just the matching ones. The collect sound
            // comes only from the chip whose position is last in chipViews, and only if that chip
            // is in this losing area.
            for (final View moveChip : chipViews) {
                if (moveChip.getTag().equals(area)) {
                    moveChip.setTag("loGu");
                    int[] location_moveChip = new int[2];
                    moveChip.getLocationOnScreen(location_moveChip);
                    // translationXBy adds to the chip's existing translation, so the chip moves by
                    // its current on-screen gap to loGu. Adding half of loGu's width and height
                    // aims the chip's top-left corner at loGu's centre.
                    float xTranslation = location_endview[0] - location_moveChip[0] + loGu.getWidth() / 2;
                    float yTranslation = location_endview[1] - location_moveChip[1] + loGu.getHeight() / 2;
                    int finalIndex = index;
                    moveChip.animate().
                            translationXBy(xTranslation).translationYBy(yTranslation).
                            setDuration(500).setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            if (gamemusic && finalIndex == chipViews.size() - 1) {
                                mSoundPool.play(soundID.get(2), 1, 1, 0, 0, 1);
                            }
                            // Hidden rather than removed: the chip stays in chipViews and
                            // loGameRoot so onWinnerChipsToWinArea can show it again.
                            moveChip.setVisibility(View.GONE);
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
     * State machine for the table. A repeat of the current status is ignored, and 2 is refused
     * while the table is in 3, so a late 2 cannot restart the draw loop during the result phase.
     * Status 0 reopens betting, 2 clears bets and starts the loop, 3 shows the result, and 4 runs
     * a four-second countdown that ends in reload and status 0.
     */
    @Override
    public void setGameStatus(int status) {
        if (status == gameStatus) {
            return;
        }
        if (status == 2 && gameStatus == 3) {
            return;
        }
        gameStatus = status;
        switch (status) {
            case 0:
                loToStartGameTips.setVisibility(View.GONE);
                //开始游戏
                loStartGameTips.setVisibility(View.VISIBLE);
                setReBetStatus(true);
                break;

            case 2:
                setReBetStatus(false);
                // onBetClear zeroes the mapped containers' counts before the base class clears its
                // own bet state.
                onBetClear();
                loStartGameTips.setVisibility(View.GONE);
                vResultShow.onStartLoop();
                if (gamemusic) {
                    // A loop count of -1 repeats the clip until it is stopped, and the returned
                    // stream id is kept so statuses 3 and 4 can stop it.
                    shaiziMusic = mSoundPool.play(soundID.get(3), 1, 1, 0, -1, 1);
                }
                break;


            case 3:
                // Pending confirmations are dropped and the betAgain and betClear flags reset, so
                // nothing from the round carries into the result phase.
                clearAllConfirm();
                setReBetStatus(false);
                betAgain = false;
                betClear = false;
                loStartGameTips.setVisibility(View.GONE);
                // mSoundPool is null after onDestroy, hence the check. The play call below is
                // guarded only by gamemusic, which onDestroy turns off first.
                if (mSoundPool != null) {
                    mSoundPool.stop(shaiziMusic);
                }
                //開獎結果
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
                // The balance field is shown again before the countdown begins.
                setCoin(balance);
                //下一单
                loToStartGameTips.setVisibility(View.VISIBLE);
                tvToStartGameCountDown.setText(4 + "");
                CommonUtil.startShakeByPropertyAnim(tvToStartGameCountDown, 0.6f, 1.0f, 16, 2000, 1);
                // A null interpolator makes ValueAnimator run linearly, and int values are
                // truncated. Over 4000 ms the label shows 4 only on the first frame, then 3, 2 and
                // 1, each for about a second.
                ValueAnimator valueAnimator = ValueAnimator.ofInt(4, 0);
                valueAnimator.setInterpolator(null);
                valueAnimator.setDuration(1000 * 4);
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int currentValue = (int) animation.getAnimatedValue();
                        tvToStartGameCountDown.setText(currentValue + "");
                        // Only at the end of the countdown (0 shows for its whole last second)
                        // does it reload data, clear both flags
                        // and reopen betting (status 0). This is the only place shown that resets
                        // isOpening.
                        if (currentValue == 0 && animation.getAnimatedFraction() >= 1f) {
                            // loadData(false) is called before the flags drop, so deferred bets
                            // that arrive in between are still held back until status 0 is set.
                            loadData(false);
                            isFinance = false;
                            isOpening = false;
                            setGameStatus(0);
                        }
                    }
                });
                valueAnimator.start();
                break;

        }
    }

    @Override
    public void onMoneyChange(String balance) {
        super.onMoneyChange(balance);
    }

    /**
     * 清除注
     */
    @Override
    public void onBetClear() {
        // Zeroes the chip count on every mapped container, then lets the base class clear its own
        // bet state.
        for (String key : mLobetViewsShengXiao.keySet()) {
            View loBet = mLobetViewsShengXiao.get(key);
            loBet.setTag(0);
        }
        super.onBetClear();
    }

    /**
     * 退出清理
     */
    @Override
    public void onDestroy() {
        // gamemusic is switched off first, so animation listeners that end after destruction skip
        // their sound calls. The pool is then paused, released and set to null, and setGameStatus
        // checks for that null before calling stop.
        gamemusic = false;
        mSoundPool.autoPause();
        mSoundPool.release();
        mSoundPool = null;
        super.onDestroy();
    }

    /**
     * 创建筹码
     */
    public void onAddChipToOrderedArea(GameChipBean chipBean, boolean mccc) {
        // Places a bet restored from server data. The chip starts at loGu with a delay of 0, so it
        // lands at once and is kept out of chipViewsPreOrder. The area must be a registered title,
        // since its container is looked up by it.
        if (chipBean == null) {
            return;
        }
        View clickView = mLobetViewsShengXiao.get(chipBean.getArea());
        addChipView(loGu, clickView, chipBean, mccc, 0);
    }

    /**
     * 赢的筹码走向赢的区域
     */
    public void onWinnerChipsToWinArea(ArrayList<String> winAreas) {
        // Handler code 4: each chip tagged "loGu" is sent to a randomly picked winning container,
        // made visible, and moved to a random spot inside it. winAreas must not be empty whenever
        // such a chip exists, because nextInt(0) throws.
        int areaC = winAreas.size();
        Random rand = new Random();
        int index = 0;
        for (final View moveChip : chipViews) {
            if (moveChip.getTag().equals("loGu")) {
                // Example: with winning titles A and B, each collected chip picks A or B
                // independently, so the chips split between the two areas by chance.
                String curWin = winAreas.get(rand.nextInt(areaC));
                View clickView = mLobetViewsShengXiao.get(curWin);
                // The container's count comes from addChipView's end listener. A count of 0 means
                // no chip ever landed there, so the current chip stays hidden at loGu and the loop
                // moves on.
                Integer area = (Integer) clickView.getTag();
                if (area == null) {
                    area = 0;
                }
                if (area == 0) {
                    index++;
                    continue;
                }
                int[] location_endview = new int[2];
                clickView.getLocationOnScreen(location_endview);
                int[] location_startview = new int[2];
                moveChip.getLocationOnScreen(location_startview);
                // Unlike the losing move, no half-size offset is added here. The chip's top-left
                // moves to the container's top-left plus the random spot.
                float xTranslation = location_endview[0] - location_startview[0];
                float yTranslation = location_endview[1] - location_startview[1];
                try {
                    // Both random offsets need the container to be larger than 24dp in each
                    // direction. If not, the exception is caught and this chip is not moved.
                    int xRandom = rand.nextInt(clickView.getWidth() - DpUtil.dp2px(24));
                    int yRandom = rand.nextInt(clickView.getHeight() - DpUtil.dp2px(24));
                    int finalIndex = index;
                    moveChip.animate().
                            translationXBy(xTranslation + xRandom).translationYBy(yTranslation + yRandom).
                            setDuration(500).setInterpolator(new AccelerateInterpolator()).setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            moveChip.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            if (gamemusic && finalIndex == chipViews.size() - 1) {
                                mSoundPool.play(soundID.get(1), 1, 1, 0, 0, 1);
                            }
                            // onMoneyChange(balance) runs when each chip lands, so the balance
                            // display refreshes once per moved chip.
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
     * Handler code 5: refreshes history, the betting record and the lottery record, then flies
     * every chip to vPlayer if mineWin is set, or to tvReBet if not. Each chip is removed from its
     * parent when it arrives, and code 3 resets the board one second later.
     */
    public void onWinnerChips() {
        onLoadHistroy();
        getBettingRecord(1);
        getLotteryRecord(0);
        int index = 0;
        int chipViewsCount = chipViews.size();
        for (final View chipItem : chipViews) {
            // index goes from 0 to chipViewsCount - 1 within the loop, so this check does not
            // trigger and the last chip keeps index chipViewsCount - 1.
            if (index == chipViewsCount) {
                index = 0;
            }
            View endView = null;
            if (mineWin) {
                endView = vPlayer;
            } else {
                endView = tvReBet;
            }
            // The chip's position sits in location_endview and the destination's in
            // location_startview. Destination minus chip is the distance to move.
            int[] location_endview = new int[2];
            chipItem.getLocationOnScreen(location_endview);
            int[] location_startview = new int[2];
            endView.getLocationOnScreen(location_startview);
            float xTranslation = location_startview[0] - location_endview[0];
            float yTranslation = location_startview[1] - location_endview[1];

            int finalIndex = index;
            chipItem.animate().
                    translationXBy(xTranslation).translationYBy(yTranslation).
                    setDuration(500).setInterpolator(new AccelerateInterpolator()).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Only the last chip's arrival plays the collect sound, so a pile of chips
                    // makes one sound.
                    if (gamemusic && finalIndex == chipViewsCount - 1) {
                        mSoundPool.play(soundID.get(2), 1, 1, 0, 0, 1);
                    }
                    try {
                        if (chipItem != null) {
                            chipItem.setVisibility(View.GONE);
                            // The parent check lets this run even if the chip was already
                            // detached. Any error is swallowed, because this runs inside an
                            // animation callback.
                            if ((ViewGroup) chipItem.getParent() != null) {
                                ((ViewGroup) chipItem.getParent()).removeView(chipItem);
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
        if (mHandler != null) {
            mHandler.sendEmptyMessageDelayed(3, 1000);
        }
    }

    @Override
    public void onSystemNotifcation(JSONObject object) {

    }

    //广播用户公告
    @Override
    public void onTopNoticeAlert(JSONObject object) {

    }

    //获得视频票
    @Override
    public void onGiveVideoTicketNotifcation(JSONObject object) {

    }

    /**
     * 游戏内部重新下注
     **/
    @Override
    public void onLotteryRebet(List<GameChipBean> betChips) {
        // Replays a previous set of bets, but only while status is 0. If every area has a frame
        // here, each bet is replayed through onBetClick with its amount. If any area is unknown,
        // the whole list goes to the confirmation dialog instead, and no bet is replayed here.
        if (gameStatus != 0) {
            return;
        }
        betAgain = true;
        // bets is cleared before betChips is read, which is why the rebet button passes a clone of
        // bets rather than bets itself.
        bets.clear();
        for (GameChipBean bet : betChips) {
            if (!mBetBolderViewsShengXiao.containsKey(bet.getArea())) {
                onLotteryReBetFromOldVersionDialog(betChips);
                return;
            }
        }
        for (GameChipBean bet : betChips) {
            View view = mBetBolderViewsShengXiao.get(bet.getArea());
            onBetClick(view, bet.getAmount());
        }
    }

    /**
     * 游戏外部重新下注
     **/
    @Override
    public void onLotteryReBetFromOldVersionDialog(List<GameChipBean> betChips) {
        // The fragment manager is taken from whichever live activity hosts this context, else
        // this activity's own.
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Shows the confirmation dialog for a list of chips. Each chip's area becomes both the
        // title and the st of an option, amounts are passed in the same order, and an empty list
        // only shows a warning toast.
        if (mContext instanceof LiveAudienceActivity) {
            fragmentManager = ((LiveAudienceActivity) mContext).getSupportFragmentManager();
        } else if (mContext instanceof LiveAnchorActivity) {
            fragmentManager = ((LiveAnchorActivity) mContext).getSupportFragmentManager();
        }
        // 首先尝试复用已存在的 Fragment
        if (bettingConfirmFragment == null) {
            // 尝试从 FragmentManager 中获取已存在的 Fragment
            bettingConfirmFragment = (BettingConfirmFragment) fragmentManager.findFragmentByTag("BettingConfirm");

            // 如果仍然为 null，创建新的 Fragment
            if (bettingConfirmFragment == null) {
                // A newly created fragment is only kept in the field here. It is added to the
                // manager under the tag "BettingConfirm" further down, which lets the tag lookup
                // find it next time.
                bettingConfirmFragment = new BettingConfirmFragment();
            }
        }
        // The callback target is set on every call, so a fragment reused from the manager still
        // reports back to this activity.
        bettingConfirmFragment.setSubLotteryInterface(this);
        // 检查确认列表是否为空
        if (betChips.size() != 0) {
            List<LotteryOptionBean> lotteryOptionBeans = new ArrayList<>();
            // 将数据转换为 LotteryOptionBean 对象
            for (GameChipBean bet : betChips) {
                LotteryOptionBean opt = new LotteryOptionBean();
                opt.setTitle(bet.getArea());
                opt.setSt(bet.getArea());
                lotteryOptionBeans.add(opt);
            }
            // 设置弹窗内容和金额
            bettingConfirmFragment.setTitle(mWay);
            // The dialog's title and its st both come from mWay, the current way name.
            bettingConfirmFragment.setTitleSt(mWay);
            // The coin string is parsed as a float, divided by 10 and formatted with two decimals
            // in English locale. For example coin "1234" shows "123.40". A non-numeric coin throws
            // NumberFormatException.
            String userBalance = String.format(Locale.ENGLISH, "%.2f", Float.parseFloat(AppConfig.getInstance().getUserBean().getCoin()) / 10.0);
            bettingConfirmFragment.setBalance(userBalance); // 用户余额
            ArrayList<Integer> betAmounts = new ArrayList<>();
            for (int i = 0; i < lotteryOptionBeans.size(); i++) {
                betAmounts.add(betChips.get(i).getAmount());
            }
            bettingConfirmFragment.setAmount(betAmounts);
            bettingConfirmFragment.setList(lotteryOptionBeans);

            // 显示弹窗
            if (bettingConfirmFragment != null && !bettingConfirmFragment.isAdded() && fragmentManager.findFragmentByTag("BettingConfirm") == null) {
                // A plain transaction is used only when the fragment is neither attached nor
                // registered under the tag. Otherwise safeShow handles the display.
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.add(bettingConfirmFragment, "BettingConfirm");
                transaction.commit();
            } else {
                bettingConfirmFragment.safeShow(fragmentManager, "BettingConfirm");
            }
        } else {
            ToastUtils.show(WordUtil.getString(R.string.LobbyBet_selecte_Warning));
        }
    }

    /**
     * Rebuilds the cells from mData's ways. Within the way named 特码生肖 it reads the text list of
     * the option named 特肖 and places entries by sort into cells 8 to 19. Within the way named 特码
     * it reads that option's text list with its num list appended and places entries by exact
     * title into cells 1 to 7 and 20 to 68. Each placed entry gets its caption, odds and frame
     * tag, and is registered in both maps. The user's existing bets are then rebuilt as chips and
     * confirm entries.
     */
    private void updateDestInfo() {
        // Rebet is switched on before parsing, so it is on even if the ways array turns out empty.
        setReBetStatus(true);
        JSONArray ways = mData.getJSONArray("ways");
        for (int i = 0; i < ways.size(); i++) {
            JSONObject way = ways.getJSONObject(i);
            String name = way.getString("name");
            if (name.equals("特码") || name.equals("特码生肖")) {
                JSONArray wayOptions = way.getJSONArray("options");
                if (name.equals("特码生肖")) {
                    for (int j = 0; j < wayOptions.size(); j++) {
                        JSONObject wayOptionsContent = wayOptions.getJSONObject(j);
                        if ("特肖".equals(wayOptionsContent.getString("name"))) {
                            wayOptions = wayOptionsContent.getJSONObject("data").getJSONArray("text");
                            for (int ii = 0; ii < wayOptions.size(); ii++) {//特码生肖
                                JSONObject option = (JSONObject) wayOptions.get(ii);
                                String title = option.getString("title");//特猪
                                String st = option.getString("st");//特猪
                                // Every entry's title is recorded here, even one whose sort has no
                                // cell. onOpenAward waits until this map holds at least one entry.
                                waysLanguageMap.put(title, st);
                                String value = option.getString("value");
                                String betall = option.getString("betall");
                                String betmine = option.getString("betmine");
                                JSONArray betlist = option.getJSONArray("betlist");//用户下注
                                String sort = option.getString("sort");
                                // This bean goes into the frame's tag. Each restored bet below
                                // parses a fresh copy, so every entry in betOrderList keeps its
                                // own amount.
                                LotteryOptionBean lotteryOptionBean = JSON.parseObject(wayOptions.getString(ii), LotteryOptionBean.class);

                                // Starts as betBolder8. An unknown sort sets it to null, which
                                // also blocks the chip restore further down.
                                View original = betBolder8;

                                String statusText = title;

                                if (!TextUtils.isEmpty(statusText)) {
                                    TextView betRate = null;
                                    TextView betTitle = null;
                                    View loBet = null;
                                    // Sort 1 to 12 maps to cells 8 to 19, so the cell number is
                                    // sort + 7. For example sort "5" selects betTitle12,
                                    // betRate12, betBolder12 and loBet12. Sort is compared as
                                    // text, so "05" falls to the default branch.
                                    switch (sort) {
                                        case "1":
                                            betTitle = betTitle8;
                                            betRate = betRate8;
                                            original = betBolder8;
                                            loBet = loBet8;
                                            break;
                                        case "2":
                                            betTitle = betTitle9;
                                            betRate = betRate9;
                                            original = betBolder9;
                                            loBet = loBet9;
                                            break;
                                        case "3":
                                            betTitle = betTitle10;
                                            betRate = betRate10;
                                            original = betBolder10;
                                            loBet = loBet10;
                                            break;
                                        case "4":
                                            betTitle = betTitle11;
                                            betRate = betRate11;
                                            original = betBolder11;
                                            loBet = loBet11;
                                            break;
                                        case "5":
                                            betTitle = betTitle12;
                                            betRate = betRate12;
                                            original = betBolder12;
                                            loBet = loBet12;
                                            break;
                                        case "6":
                                            betTitle = betTitle13;
                                            betRate = betRate13;
                                            original = betBolder13;
                                            loBet = loBet13;
                                            break;
                                        case "7":
                                            betTitle = betTitle14;
                                            betRate = betRate14;
                                            original = betBolder14;
                                            loBet = loBet14;
                                            break;
                                        case "8":
                                            betTitle = betTitle15;
                                            betRate = betRate15;
                                            original = betBolder15;
                                            loBet = loBet15;
                                            break;
                                        case "9":
                                            betTitle = betTitle16;
                                            betRate = betRate16;
                                            original = betBolder16;
                                            loBet = loBet16;
                                            break;
                                        case "10":
                                            betTitle = betTitle17;
                                            betRate = betRate17;
                                            original = betBolder17;
                                            loBet = loBet17;
                                            break;
                                        case "11":
                                            betTitle = betTitle18;
                                            betRate = betRate18;
                                            original = betBolder18;
                                            loBet = loBet18;
                                            break;
                                        case "12":
                                            betTitle = betTitle19;
                                            betRate = betRate19;
                                            original = betBolder19;
                                            loBet = loBet19;
                                            break;
                                        default:
                                            original = null;
                                            break;

                                    }
                                    // A cell is only linked when a case matched. After that, the
                                    // two maps return this cell's container and frame for the
                                    // title.
                                    if (null != betTitle) {
                                        betTitle.setText(st);
                                        betRate.setText("X" + value);
                                        original.setTag(lotteryOptionBean);
                                        mLobetViewsShengXiao.put(statusText, loBet);
                                        mBetBolderViewsShengXiao.put(statusText, original);
                                    }

                                }
                                // If betlist is empty but betmine holds a nonzero amount, that
                                // amount is wrapped in a one-element JSON array and restored as a
                                // single chip. For example betmine "50" becomes ["50"].
                                if ((betlist == null || betlist.isEmpty()) && !TextUtils.isEmpty(betmine) && !betmine.equals("0")) {
                                    betlist = JSON.parseArray("[\"" + betmine + "\"]");
                                }
                                if (betlist != null && original != null) {
                                    for (Object oo : betlist) {
                                        GameChipBean chip = new GameChipBean();
                                        // Each entry must be a whole number in text form;
                                        // Integer.valueOf throws on anything else, such as "12.5".
                                        chip.setAmount(Integer.valueOf(oo.toString()));
                                        chip.setArea(title);
                                        // The sound flag is betlist.size() - 1 == 0, so only a
                                        // single restored chip asks for the add sound. A longer
                                        // list restores silently.
                                        onAddChipToOrderedArea(chip, betlist.size() - 1 == 0);
                                        // Restored bets are grouped by the frame view's id. A
                                        // copy of the option bean holding that bet's amount is
                                        // appended once per bet.
                                        ArrayList<LotteryOptionBean> betArray = betOrderList.get(original.getId());
                                        if (betArray == null) {
                                            betArray = new ArrayList<>();
                                        }
                                        // The frame's own bean ends up holding the amount of the
                                        // last restored bet.
                                        lotteryOptionBean.setAmount(Integer.valueOf(oo.toString()));
                                        LotteryOptionBean betBean = JSON.parseObject(wayOptions.getString(ii), LotteryOptionBean.class);
                                        betBean.setAmount(Integer.valueOf(oo.toString()));
                                        betArray.add(betBean);
                                        betOrderList.put(original.getId(), betArray);
                                        // A confirm view is built and set up for the frame on
                                        // every restored bet, and the cancel and confirm icons are
                                        // hidden each time.
                                        setupConfirmView(makeConfirmView(original));
                                        ivConfirmCancel.setVisibility(View.INVISIBLE);
                                        ivConfirmSure.setVisibility(View.INVISIBLE);
                                    }
                                }

                            }
                        }
                    }
                } else if (name.equals("特码")) {
                    for (int j = 0; j < wayOptions.size(); j++) {
                        JSONObject wayOptionsContent = wayOptions.getJSONObject(j);
                        if ("特码".equals(wayOptionsContent.getString("name"))) {
                            wayOptions = wayOptionsContent.getJSONObject("data").getJSONArray("text");
                            // The num list is appended to the text list that mData itself holds,
                            // so both kinds of entry are handled by the single loop below.
                            wayOptions.addAll(wayOptionsContent.getJSONObject("data").getJSONArray("num"));
                            for (int ii = 0; ii < wayOptions.size(); ii++) {//特码
                                JSONObject option = (JSONObject) wayOptions.get(ii);
                                String title = option.getString("title");//特猪
                                String st = option.getString("st");//特猪
                                waysLanguageMap.put(title, st);
                                String value = option.getString("value");
                                String betall = option.getString("betall");
                                String betmine = option.getString("betmine");
                                JSONArray betlist = option.getJSONArray("betlist");//用户下注
                                LotteryOptionBean lotteryOptionBean = JSON.parseObject(wayOptions.getString(ii), LotteryOptionBean.class);

                                // Starts as betBolder1. A title that matches no case sets it to
                                // null, which blocks the chip restore further down.
                                View original = betBolder1;

                                String statusText = title;

                                if (!TextUtils.isEmpty(statusText)) {
                                    TextView betRate = null;
                                    TextView betTitle = null;
                                    View loBet = null;
                                    // Titles are matched exactly. 特码B_红波, 特码B_蓝波 and 特码B_绿波 go to
                                    // cells 1 to 3, 特码B_大 and 特码B_小 to cells 4 and 5, and 特码B_单
                                    // and 特码B_双 to cells 6 and 7. 特码B_1 to 特码B_49 go to cells 20
                                    // to 68, so the cell number is the number + 19; for example
                                    // 特码B_10 selects cell 29.
                                    switch (statusText) {
                                        case "特码B_红波":
                                            betTitle = betTitle1;
                                            betRate = betRate1;
                                            original = betBolder1;
                                            loBet = loBet1;
                                            break;
                                        case "特码B_蓝波":
                                            betTitle = betTitle2;
                                            betRate = betRate2;
                                            original = betBolder2;
                                            loBet = loBet2;
                                            break;
                                        case "特码B_绿波":
                                            betTitle = betTitle3;
                                            betRate = betRate3;
                                            original = betBolder3;
                                            loBet = loBet3;
                                            break;
                                        case "特码B_1":
                                            betTitle = betTitle20;
                                            betRate = betRate20;
                                            original = betBolder20;
                                            loBet = loBet20;
                                            break;
                                        case "特码B_2":
                                            betTitle = betTitle21;
                                            betRate = betRate21;
                                            original = betBolder21;
                                            loBet = loBet21;
                                            break;
                                        case "特码B_3":
                                            betTitle = betTitle22;
                                            betRate = betRate22;
                                            original = betBolder22;
                                            loBet = loBet22;
                                            break;
                                        case "特码B_4":
                                            betTitle = betTitle23;
                                            betRate = betRate23;
                                            original = betBolder23;
                                            loBet = loBet23;
                                            break;
                                        case "特码B_5":
                                            betTitle = betTitle24;
                                            betRate = betRate24;
                                            original = betBolder24;
                                            loBet = loBet24;
                                            break;
                                        case "特码B_6":
                                            betTitle = betTitle25;
                                            betRate = betRate25;
                                            original = betBolder25;
                                            loBet = loBet25;
                                            break;
                                        case "特码B_7":
                                            betTitle = betTitle26;
                                            betRate = betRate26;
                                            original = betBolder26;
                                            loBet = loBet26;
                                            break;
                                        case "特码B_8":
                                            betTitle = betTitle27;
                                            betRate = betRate27;
                                            original = betBolder27;
                                            loBet = loBet27;
                                            break;
                                        case "特码B_9":
                                            betTitle = betTitle28;
                                            betRate = betRate28;
                                            original = betBolder28;
                                            loBet = loBet28;
                                            break;
                                        case "特码B_10":
                                            betTitle = betTitle29;
                                            betRate = betRate29;
                                            original = betBolder29;
                                            loBet = loBet29;
                                            break;
                                        case "特码B_11":
                                            betTitle = betTitle30;
                                            betRate = betRate30;
                                            original = betBolder30;
                                            loBet = loBet30;
                                            break;
                                        case "特码B_12":
                                            betTitle = betTitle31;
                                            betRate = betRate31;
                                            original = betBolder31;
                                            loBet = loBet31;
                                            break;
                                        case "特码B_13":
                                            betTitle = betTitle32;
                                            betRate = betRate32;
                                            original = betBolder32;
                                            loBet = loBet32;
                                            break;
                                        case "特码B_14":
                                            betTitle = betTitle33;
                                            betRate = betRate33;
                                            original = betBolder33;
                                            loBet = loBet33;
                                            break;
                                        case "特码B_15":
                                            betTitle = betTitle34;
                                            betRate = betRate34;
                                            original = betBolder34;
                                            loBet = loBet34;
                                            break;
                                        case "特码B_16":
                                            betTitle = betTitle35;
                                            betRate = betRate35;
                                            original = betBolder35;
                                            loBet = loBet35;
                                            break;
                                        case "特码B_17":
                                            betTitle = betTitle36;
                                            betRate = betRate36;
                                            original = betBolder36;
                                            loBet = loBet36;
                                            break;
                                        case "特码B_18":
                                            betTitle = betTitle37;
                                            betRate = betRate37;
                                            original = betBolder37;
                                            loBet = loBet37;
                                            break;
                                        case "特码B_19":
                                            betTitle = betTitle38;
                                            betRate = betRate38;
                                            original = betBolder38;
                                            loBet = loBet38;
                                            break;
                                        case "特码B_20":
                                            betTitle = betTitle39;
                                            betRate = betRate39;
                                            original = betBolder39;
                                            loBet = loBet39;
                                            break;
                                        case "特码B_21":
                                            betTitle = betTitle40;
                                            betRate = betRate40;
                                            original = betBolder40;
                                            loBet = loBet40;
                                            break;
                                        case "特码B_22":
                                            betTitle = betTitle41;
                                            betRate = betRate41;
                                            original = betBolder41;
                                            loBet = loBet41;
                                            break;
                                        case "特码B_23":
                                            betTitle = betTitle42;
                                            betRate = betRate42;
                                            original = betBolder42;
                                            loBet = loBet42;
                                            break;
                                        case "特码B_24":
                                            betTitle = betTitle43;
                                            betRate = betRate43;
                                            original = betBolder43;
                                            loBet = loBet43;
                                            break;
                                        case "特码B_25":
                                            betTitle = betTitle44;
                                            betRate = betRate44;
                                            original = betBolder44;
                                            loBet = loBet44;
                                            break;
                                        case "特码B_26":
                                            betTitle = betTitle45;
                                            betRate = betRate45;
                                            original = betBolder45;
                                            loBet = loBet45;
                                            break;
                                        case "特码B_27":
                                            betTitle = betTitle46;
                                            betRate = betRate46;
                                            original = betBolder46;
                                            loBet = loBet46;
                                            break;
                                        case "特码B_28":
                                            betTitle = betTitle47;
                                            betRate = betRate47;
                                            original = betBolder47;
                                            loBet = loBet47;
                                            break;
                                        case "特码B_29":
                                            betTitle = betTitle48;
                                            betRate = betRate48;
                                            original = betBolder48;
                                            loBet = loBet48;
                                            break;
                                        case "特码B_30":
                                            betTitle = betTitle49;
                                            betRate = betRate49;
                                            original = betBolder49;
                                            loBet = loBet49;
                                            break;
                                        case "特码B_31":
                                            betTitle = betTitle50;
                                            betRate = betRate50;
                                            original = betBolder50;
                                            loBet = loBet50;
                                            break;
                                        case "特码B_32":
                                            betTitle = betTitle51;
                                            betRate = betRate51;
                                            original = betBolder51;
                                            loBet = loBet51;
                                            break;
                                        case "特码B_33":
                                            betTitle = betTitle52;
                                            betRate = betRate52;
                                            original = betBolder52;
                                            loBet = loBet52;
                                            break;
                                        case "特码B_34":
                                            betTitle = betTitle53;
                                            betRate = betRate53;
                                            original = betBolder53;
                                            loBet = loBet53;
                                            break;
                                        case "特码B_35":
                                            betTitle = betTitle54;
                                            betRate = betRate54;
                                            original = betBolder54;
                                            loBet = loBet54;
                                            break;
                                        case "特码B_36":
                                            betTitle = betTitle55;
                                            betRate = betRate55;
                                            original = betBolder55;
                                            loBet = loBet55;
                                            break;
                                        case "特码B_37":
                                            betTitle = betTitle56;
                                            betRate = betRate56;
                                            original = betBolder56;
                                            loBet = loBet56;
                                            break;
                                        case "特码B_38":
                                            betTitle = betTitle57;
                                            betRate = betRate57;
                                            original = betBolder57;
                                            loBet = loBet57;
                                            break;
                                        case "特码B_39":
                                            betTitle = betTitle58;
                                            betRate = betRate58;
                                            original = betBolder58;
                                            loBet = loBet58;
                                            break;
                                        case "特码B_40":
                                            betTitle = betTitle59;
                                            betRate = betRate59;
                                            original = betBolder59;
                                            loBet = loBet59;
                                            break;
                                        case "特码B_41":
                                            betTitle = betTitle60;
                                            betRate = betRate60;
                                            original = betBolder60;
                                            loBet = loBet60;
                                            break;
                                        case "特码B_42":
                                            betTitle = betTitle61;
                                            betRate = betRate61;
                                            original = betBolder61;
                                            loBet = loBet61;
                                            break;
                                        case "特码B_43":
                                            betTitle = betTitle62;
                                            betRate = betRate62;
                                            original = betBolder62;
                                            loBet = loBet62;
                                            break;
                                        case "特码B_44":
                                            betTitle = betTitle63;
                                            betRate = betRate63;
                                            original = betBolder63;
                                            loBet = loBet63;
                                            break;
                                        case "特码B_45":
                                            betTitle = betTitle64;
                                            betRate = betRate64;
                                            original = betBolder64;
                                            loBet = loBet64;
                                            break;
                                        case "特码B_46":
                                            betTitle = betTitle65;
                                            betRate = betRate65;
                                            original = betBolder65;
                                            loBet = loBet65;
                                            break;
                                        case "特码B_47":
                                            betTitle = betTitle66;
                                            betRate = betRate66;
                                            original = betBolder66;
                                            loBet = loBet66;
                                            break;
                                        case "特码B_48":
                                            betTitle = betTitle67;
                                            betRate = betRate67;
                                            original = betBolder67;
                                            loBet = loBet67;
                                            break;
                                        case "特码B_49":
                                            betTitle = betTitle68;
                                            betRate = betRate68;
                                            original = betBolder68;
                                            loBet = loBet68;
                                            break;
                                        case "特码B_单":
                                            betTitle = betTitle6;
                                            betRate = betRate6;
                                            original = betBolder6;
                                            loBet = loBet6;
                                            break;
                                        case "特码B_双":
                                            betTitle = betTitle7;
                                            betRate = betRate7;
                                            original = betBolder7;
                                            loBet = loBet7;
                                            break;
                                        case "特码B_大":
                                            betTitle = betTitle4;
                                            betRate = betRate4;
                                            original = betBolder4;
                                            loBet = loBet4;
                                            break;
                                        case "特码B_小":
                                            betTitle = betTitle5;
                                            betRate = betRate5;
                                            original = betBolder5;
                                            loBet = loBet5;
                                            break;
                                        default:
                                            original = null;
                                            break;

                                    }
                                    // This block does the same as the one in the 特码生肖 branch: it
                                    // writes the caption and odds, stores the bean on the frame,
                                    // and registers the title in both maps.
                                    if (null != betTitle) {
                                        betTitle.setText(st);
                                        betRate.setText("X" + value);
                                        original.setTag(lotteryOptionBean);
                                        mLobetViewsShengXiao.put(statusText, loBet);
                                        mBetBolderViewsShengXiao.put(statusText, original);
                                    }

                                }
                                // The same single-amount fallback as above: a nonzero betmine with
                                // an empty betlist is restored as one chip.
                                if ((betlist == null || betlist.isEmpty()) && !TextUtils.isEmpty(betmine) && !betmine.equals("0")) {
                                    betlist = JSON.parseArray("[\"" + betmine + "\"]");
                                }
                                // Each restored number bet is drawn at once from loGu and added to
                                // betOrderList under the frame's view id, the same way as in the
                                // 特码生肖 branch.
                                if (betlist != null && original != null) {
                                    for (Object oo : betlist) {
                                        GameChipBean chip = new GameChipBean();
                                        chip.setAmount(Integer.valueOf(oo.toString()));
                                        chip.setArea(title);
                                        onAddChipToOrderedArea(chip, betlist.size() - 1 == 0);
                                        ArrayList<LotteryOptionBean> betArray = betOrderList.get(original.getId());
                                        if (betArray == null) {
                                            betArray = new ArrayList<>();
                                        }
                                        lotteryOptionBean.setAmount(Integer.valueOf(oo.toString()));
                                        LotteryOptionBean betBean = JSON.parseObject(wayOptions.getString(ii), LotteryOptionBean.class);
                                        betBean.setAmount(Integer.valueOf(oo.toString()));
                                        betArray.add(betBean);
                                        betOrderList.put(original.getId(), betArray);
                                        setupConfirmView(makeConfirmView(original));
                                        ivConfirmCancel.setVisibility(View.INVISIBLE);
                                        ivConfirmSure.setVisibility(View.INVISIBLE);
                                    }
                                }

                            }
                        }


                    }
                }
            }
        }

    }


}
