/*
 * Runs a three-dice betting table: 37 areas, each a chip landing view (loBetN) and a clickable
 * frame (betBolderN) with an odds label and sometimes a title, are bound to server keys such as
 * "总和_大" or "单骰_6". Table data in mData fills the odds and replays the player's existing bets as
 * chips, and bet notifications fly chips into areas. An award queues winning frames, pulls other
 * chips to the cup, then mHandler chains messages 4, 5 and 3, one second apart, to move, collect
 * and reset the chips. setGameStatus renders states 0, 2, 3 and 4, and isOpening and isFinance
 * hold back awards and bets during settlement.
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
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.albetix.phone.AppConfig;
import com.albetix.phone.R;
import com.albetix.phone.adapter.LotteryResultBetAdapter;
import com.albetix.phone.bean.GameChipBean;
import com.albetix.phone.bean.LotteryOptionBean;
import com.albetix.phone.bean.LotteryResBean;
import com.albetix.phone.bean.ViewBgBean;
import com.albetix.phone.custom.WeakRefHandler;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.utils.CommonUtil;
import com.albetix.phone.utils.DpUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * Every area's views sit in separate numbered fields. The same key-to-view switch is repeated in
 * the rebet listener, onChipStart, onAddChipToOrderedArea, onWinnerChipsToWinArea, onLotteryRebet,
 * updateDestInfo, onOpenAward and onChipPutTheFailed, alongside the contains chain in
 * onLotteryBetCach and the per-field resets. Adding or renumbering an area therefore means
 * changing all of these together.
 */
public class CenterLotteryActivity1 extends CenterLotteryBaseActivity {


    /**
     * Values for the inherited typeSelect field; main sets TYPESELECT_DX right after the base
     * setup runs.
     */
    public static final int TYPESELECT_DX = 1;
    public static final int TYPESELECT_DS = 2;

    /**
     * Static, so the count is shared by all instances of this activity and outlives any one of
     * them. onOpenAward bumps it on each 1 s retry made while waysLanguageMap is still empty,
     * stops retrying once it reaches 4, and puts it back to 0 when it goes on to settle. An award
     * therefore waits at most four seconds for the labels.
     */
    static int repeatCount = 0;// 重复计数器
    /**
     * Adapter built by showView from lastResult; onOpenAward replaces its list with the new dice,
     * and setGameStatus(3) reads the first three entries from it. It stays null until showView
     * succeeds, and in that case status 3 skips drawing the dice faces and the sum.
     */
    private LotteryResultBetAdapter lastOpenResultListAdapter;

    private ImageView vDrawBg;
    /**
     * Cover image over the table: status 2 slides it up by 1.5 times its height while fading it
     * out and then hides it, status 4 brings it back the opposite way, and status 0 simply shows
     * it.
     */
    private ImageView vDrawPlaying;
    /**
     * Dice-shaking GIF loaded in main; it becomes visible only when the sealing animation of
     * vDrawPlaying ends, and status 0 and 3 hide it again.
     */
    private GifImageView gifGu;//骰子


    //盘口
    private View loBet1;/*大*/
    /**
     * loBet1 to loBet37 are the chip landing areas. Each one's tag holds an Integer counting the
     * chips whose flight has ended there. closeAndReadyToBegain and onBetClear put every count
     * back to 0, and onWinnerChipsToWinArea skips areas whose count is 0.
     */
    private View loBet2;/*小*/
    private View loBet3;/*单*/
    private View loBet4;/*双*/
    /**
     * Sum areas run from loBet5 to loBet18, one per sum 4 to 17, so the index is the sum plus one:
     * key "总和_10" lands on loBet11, and the same offset holds for betBolder, betRate and betTitle.
     */
    private View loBet5;/*4*/
    private View loBet6;/*5*/
    private View loBet7;/*6*/
    private View loBet8;/*7*/
    private View loBet9;/*8*/
    private View loBet10;/*9*/
    private View loBet11;/*10*/

    private View loBet12;/*11*/

    private View loBet13;/*12*/

    private View loBet14;/*13*/

    private View loBet15;/*14*/

    private View loBet16;/*15*/

    private View loBet17;/*16*/
    private View loBet18;/*17*/
    private View loBet19;/*豹子*/
    private View loBet20;/*豹子*/
    private View loBet21;/*豹子*/
    /**
     * Index 22 belongs to "豹子_1-6" and sits between "豹子_3" (21) and "豹子_4" (23), so the 豹子 keys do
     * not map in face order; every switch in the class follows this same layout.
     */
    private View loBet22;/*豹子*/
    private View loBet23;/*豹子*/
    private View loBet24;/*豹子*/
    private View loBet25;/*豹子*/
    /**
     * loBet26 to loBet31 take "对子_1" to "对子_6", so the index is the face plus 25; "对子_4" lands on
     * loBet29.
     */
    private View loBet26;/*对子*/
    private View loBet27;/*对子*/
    private View loBet28;/*对子*/
    private View loBet29;/*对子*/
    private View loBet30;/*对子*/
    private View loBet31;/*对子*/
    /**
     * loBet32 to loBet37 take "单骰_1" to "单骰_6", the face plus 31; "单骰_6" lands on loBet37.
     */
    private View loBet32; /*单骰*/
    private View loBet33;/*单骰*/
    private View loBet34;/*单骰*/
    private View loBet35;/*单骰*/
    private View loBet36;/*单骰*/
    private View loBet37;/*单骰*/


    /**
     * Title labels exist only for the sum areas 1 to 18 and for area 22. updateDestInfo writes the
     * option's display text into them, while the other areas keep whatever text the layout gives
     * them.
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
    private TextView betTitle22;

    /**
     * Odds labels for all 37 areas; updateDestInfo writes "X" followed by the option's value
     * string, so a value of 2 shows as X2.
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


    /**
     * Clickable frames of the 37 areas, each sending clicks to this activity. Each tag holds the
     * LotteryOptionBean parsed by updateDestInfo, and each view id keys its list in betOrderList.
     * The rebet paths pass these frames to onBetClick, onOpenAward queues the winning ones in
     * bgViews, and closeAndReadyToBegain restores their background to R.mipmap.an1_06.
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


    /**
     * Set together with isFinance by onOpenAward and cleared with it when the status 4 countdown
     * ends. Meanwhile onOpenAward ignores further awards and onLotteryBetCach reroutes incoming
     * bets to message 2.
     */
    private boolean isOpening = false;// 是否处于开奖动画状态，
    /**
     * Horizontal strip with the last result; any finger lift on it opens the history through
     * handleHistoryTouch.
     */
    private RecyclerView mLastResultView;
    /**
     * Starts empty and backs the first adapter made in main; showView later installs another
     * adapter built from the parsed result.
     */
    private ArrayList<String> mLastResultList = new ArrayList<>();


    /**
     * Time in milliseconds of the last add-chip sound, used by playAddChipMusic to keep those
     * sounds at least 300 ms apart.
     */
    long lastPlayAddChipTime = 0L;
    /**
     * Stream id returned by SoundPool.play for the looping shake sound started at the end of the
     * status 2 animation; status 3 and 4 stop it. It is 0 until that sound first plays.
     */
    int shaiziMusic = 0;

    /**
     * Converts an amount with AppConfig.exchangeLocalMoney(coin, false); if the conversion throws,
     * the argument comes back unchanged.
     */
    private String getCoin(String coin) {
        try {
            coin = AppConfig.getInstance().exchangeLocalMoney(coin, false);
        } catch (Exception e) {
        }
        return coin;
    }

    /**
     * Builds the screen after the base setup: first the message callback and handler, then the
     * rebet button, all area views and listeners, the dice GIF and the last-result strip. The
     * first data load runs last, so the area views are bound before loadData(true) runs.
     */
    @Override
    public void main() {
        super.main();
        typeSelect = TYPESELECT_DX;
        // Dispatches the round's delayed steps by message code. Code 1 animates a chip from the
        // player, 2 passes a deferred bet to onLotteryBet, and 3 resets the table. Code 4 moves
        // the pulled chips onto winning areas and schedules 5, which collects every chip and
        // schedules 3. Each case casts obj to a fixed type, so senders must pair each code with
        // the matching obj type.
        mCallback = new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 1: {//加筹码动画
                        GameChipBean bean = (GameChipBean) msg.obj;
                        onChipStart(bean);
                    }
                    break;
                    case 2: {//投注动画到达盘口
                        JSONObject json = (JSONObject) msg.obj;
                        // Bets deferred by onLotteryBetCach during settlement arrive here 200 ms
                        // after they were received.
                        onLotteryBet(json);
                    }
                    break;
                    case 3: {// 准备好下一局。
                        // Posted by onWinnerChips one second after the chips start moving to their
                        // final destination.
                        closeAndReadyToBegain();

                    }
                    break;
                    case 4: {
                        // The list holds the winning area keys built by onOpenAward, which sends
                        // it with code 4 one second after the award.
                        ArrayList<String> areas = (ArrayList<String>) msg.obj;
                        onWinnerChipsToWinArea(areas);
                        if (mHandler != null) {
                            // Code 5 follows one second later, giving the 500 ms chip moves time
                            // to finish before every chip is collected.
                            mHandler.sendEmptyMessageDelayed(5, 1000);
                        }
                    }
                    break;
                    case 5: {
                        onWinnerChips();
                    }
                    break;
                }
                // Every message, known code or not, is reported as handled.
                return true;
            }
        };
        // All delayed steps below are posted through this handler, and each sender checks it for
        // null first.
        mHandler = new WeakRefHandler(mCallback);
        // 重新投注
        tvReBet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rebet works only while betting is open (status 0); in any other status the tap
                // does nothing.
                if (gameStatus != 0) {
                    return;
                }
                // betAgain is raised before the replays and cleared again when status 3 is
                // entered.
                betAgain = true;
                // The previous bets are copied before the list is emptied, so the loop walks last
                // round's bets while onBetClick works against a cleared bets list. A bet of 100 on
                // "总和_7" becomes onBetClick(betBolder8, 100).
                List<GameChipBean> copay = (List<GameChipBean>) bets.clone();
                bets.clear();
                for (GameChipBean bean : copay) {
                    // Targets are the clickable betBolder frames, as a tap would use; a key
                    // outside the switch leaves loBet1, a landing view rather than a frame, as the
                    // target.
                    View endArea = loBet1;
                    {
                        switch (bean.getArea()) {
                            case "总和_大":
                                endArea = betBolder1;
                                break;
                            case "总和_小":
                                endArea = betBolder2;
                                break;
                            case "总和_单":
                                endArea = betBolder3;
                                break;
                            case "总和_双":
                                endArea = betBolder4;
                                break;
                            case "总和_4":
                                endArea = betBolder5;
                                break;
                            case "总和_5":
                                endArea = betBolder6;
                                break;
                            case "总和_6":
                                endArea = betBolder7;
                                break;
                            case "总和_7":
                                endArea = betBolder8;
                                break;
                            case "总和_8":
                                endArea = betBolder9;
                                break;
                            case "总和_9":
                                endArea = betBolder10;
                                break;
                            case "总和_10":
                                endArea = betBolder11;
                                break;
                            case "总和_11":
                                endArea = betBolder12;
                                break;

                            case "总和_12":
                                endArea = betBolder13;
                                break;
                            case "总和_13":
                                endArea = betBolder14;
                                break;

                            case "总和_14":
                                endArea = betBolder15;
                                break;

                            case "总和_15":
                                endArea = betBolder16;
                                break;
                            case "总和_16":
                                endArea = betBolder17;
                                break;
                            case "总和_17":
                                endArea = betBolder18;
                                break;
                            case "豹子_1":
                                endArea = betBolder19;
                                break;
                            case "豹子_2":
                                endArea = betBolder20;
                                break;
                            case "豹子_3":
                                endArea = betBolder21;
                                break;
                            case "豹子_1-6":
                                endArea = betBolder22;
                                break;
                            case "豹子_4":
                                endArea = betBolder23;
                                break;
                            case "豹子_5":
                                endArea = betBolder24;
                                break;
                            case "豹子_6":
                                endArea = betBolder25;
                                break;
                            case "对子_1":
                                endArea = betBolder26;
                                break;
                            case "对子_2":
                                endArea = betBolder27;
                                break;
                            case "对子_3":
                                endArea = betBolder28;
                                break;
                            case "对子_4":
                                endArea = betBolder29;
                                break;
                            case "对子_5":
                                endArea = betBolder30;
                                break;
                            case "对子_6":
                                endArea = betBolder31;
                                break;
                            case "单骰_1":
                                endArea = betBolder32;
                                break;
                            case "单骰_2":
                                endArea = betBolder33;
                                break;
                            case "单骰_3":
                                endArea = betBolder34;
                                break;
                            case "单骰_4":
                                endArea = betBolder35;
                                break;
                            case "单骰_5":
                                endArea = betBolder36;
                                break;
                            case "单骰_6":
                                endArea = betBolder37;
                                break;
                            default:
                                break;
                        }
                    }
                    onBetClick(endArea, bean.getAmount());
                }
            }
        });

        // Binding these after the rebet listener is harmless, since the listener reads the fields
        // only when the button is tapped, by which time main has finished.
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
        betTitle22 = (TextView) findViewById(R.id.betTitle22);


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
        betRate29 = (TextView) findViewById(R.id.betRate29);
        betRate30 = (TextView) findViewById(R.id.betRate30);
        betRate31 = (TextView) findViewById(R.id.betRate31);
        betRate32 = (TextView) findViewById(R.id.betRate32);
        betRate33 = (TextView) findViewById(R.id.betRate33);
        betRate34 = (TextView) findViewById(R.id.betRate34);
        betRate35 = (TextView) findViewById(R.id.betRate35);
        betRate36 = (TextView) findViewById(R.id.betRate36);
        betRate37 = (TextView) findViewById(R.id.betRate37);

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
        betBolder29 = (LinearLayout) findViewById(R.id.betBolder29);
        betBolder30 = (LinearLayout) findViewById(R.id.betBolder30);
        betBolder31 = (LinearLayout) findViewById(R.id.betBolder31);
        betBolder32 = (LinearLayout) findViewById(R.id.betBolder32);
        betBolder33 = (LinearLayout) findViewById(R.id.betBolder33);
        betBolder34 = (LinearLayout) findViewById(R.id.betBolder34);
        betBolder35 = (LinearLayout) findViewById(R.id.betBolder35);
        betBolder36 = (LinearLayout) findViewById(R.id.betBolder36);
        betBolder37 = (LinearLayout) findViewById(R.id.betBolder37);

        // Each frame sends its taps to this activity's inherited onClick handler; the same frames
        // are the targets that the rebet paths hand to onBetClick.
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

        vDrawBg = findViewById(R.id.vDrawBg);
        vDrawPlaying = findViewById(R.id.vDrawPlaying);
        //骰子
        gifGu = (GifImageView) findViewById(R.id.gifGu);

        //初始化动画
        try {
            // The GIF is decoded from a resource; if that throws IOException, gifGu is left
            // without a drawable and the shaking phase shows nothing there.
            GifDrawable gifDrawable = new GifDrawable(getResources(), R.mipmap.shaizi_animation);
            gifGu.setImageDrawable(gifDrawable);
        } catch (IOException e) {
        }

        // 上期记录
        mLastResultView = findViewById(R.id.lastRecyclerView);
        // This first adapter shows mLastResultList. showView later replaces both the layout
        // manager and the adapter, and only that later adapter is stored in
        // lastOpenResultListAdapter.
        mLastResultView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        LotteryResultBetAdapter mAdapter = new LotteryResultBetAdapter(mContext, getType(), mLastResultList);
        mLastResultView.setAdapter(mAdapter);
        //开奖记录（走势图）
        findViewById(R.id.loGameHistorys).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HistoryBet();
            }
        });
        if (mLastResultView != null) {
            // Touches on the strip also go to handleHistoryTouch, which decides which events open
            // the history and which reach the list.
            mLastResultView.setOnTouchListener(this::handleHistoryTouch);
        }


        // mSealingTim is reset before the first load, and loadData(true) is the last step, so the
        // table is bound when data comes in.
        mSealingTim = 0;
        loadData(true);
    }

    /**
     * Returns true only for ACTION_UP, after opening the history. Down and move events return
     * false and still reach the RecyclerView, so a scroll that ends with a lift also opens the
     * history.
     */
    private boolean handleHistoryTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                HistoryBet();
                return true;
        }
        return false;
    }

    /**
     * Animates a live bet: the bean's area key picks the landing view, and the chip starts at the
     * player avatar vPlayer and flies there in 500 ms with the add-chip sound allowed. A null bean
     * is ignored.
     */
    private void onChipStart(GameChipBean bean) {
        if (bean == null) return;
        // A key that matches no case, for example one the folding in onLotteryBetCach left
        // unchanged, lands on loBet1.
        View endArea = loBet1;
        switch (bean.getArea()) {
            case "总和_大":
                endArea = loBet1;
                break;
            case "总和_小":
                endArea = loBet2;
                break;
            case "总和_单":
                endArea = loBet3;
                break;
            case "总和_双":
                endArea = loBet4;
                break;
            case "总和_4":
                endArea = loBet5;
                break;
            case "总和_5":
                endArea = loBet6;
                break;
            case "总和_6":
                endArea = loBet7;
                break;
            case "总和_7":
                endArea = loBet8;
                break;
            case "总和_8":
                endArea = loBet9;
                break;
            case "总和_9":
                endArea = loBet10;
                break;
            case "总和_10":
                endArea = loBet11;
                break;
            case "总和_11":
                endArea = loBet12;
                break;
            case "总和_12":
                endArea = loBet13;
                break;
            case "总和_13":
                endArea = loBet14;
                break;
            case "总和_14":
                endArea = loBet15;
                break;
            case "总和_15":
                endArea = loBet16;
                break;
            case "总和_16":
                endArea = loBet17;
                break;
            case "总和_17":
                endArea = loBet18;
                break;
            case "豹子_1":
                endArea = loBet19;
                break;
            case "豹子_2":
                endArea = loBet20;
                break;
            case "豹子_3":
                endArea = loBet21;
                break;
            case "豹子_1-6":
                endArea = loBet22;
                break;
            case "豹子_4":
                endArea = loBet23;
                break;
            case "豹子_5":
                endArea = loBet24;
                break;
            case "豹子_6":
                endArea = loBet25;
                break;
            case "对子_1":
                endArea = loBet26;
                break;
            case "对子_2":
                endArea = loBet27;
                break;
            case "对子_3":
                endArea = loBet28;
                break;
            case "对子_4":
                endArea = loBet29;
                break;
            case "对子_5":
                endArea = loBet30;
                break;
            case "对子_6":
                endArea = loBet31;
                break;
            case "单骰_1":
                endArea = loBet32;
                break;
            case "单骰_2":
                endArea = loBet33;
                break;
            case "单骰_3":
                endArea = loBet34;
                break;
            case "单骰_4":
                endArea = loBet35;
                break;
            case "单骰_5":
                endArea = loBet36;
                break;
            case "单骰_6":
                endArea = loBet37;
                break;
        }
        // Because the duration is not 0, the chip is also recorded in chipViewsPreOrder.
        addChipView(vPlayer, endArea, bean, true, 500);
    }

    /**
     * Places a 24 dp chip for bean at playerHead's position inside loGameRoot and animates it onto
     * a random spot within endArea. The chip is tagged with its area key and added to chipViews so
     * later steps can find it. When the flight ends, endArea's landed-chip count grows by one, and
     * the add-chip sound plays if included is set and sound is on.
     */
    public void addChipView(View playerHead, View endArea, GameChipBean bean, boolean included, long duration) {
        int[] des = new int[2];
        endArea.getLocationOnScreen(des);
        int[] src = new int[2];
        playerHead.getLocationOnScreen(src);
        // The screen-coordinate difference between the area and the start view gives the
        // horizontal travel; the start position itself comes from the layout margins set below.
        float desLocationX = des[0] - src[0];
        // Worked example: des 900, src 300, root top 40, grandparent top 100 and grandparent
        // scroll 60 give 900 - 300 - 40 - 100 + 60 = 520 px of vertical travel.
        float desLocationY = des[1] - src[1] - loGameRoot.getTop()
                - ((View) loGameRoot.getParent().getParent()).getTop() + ((View) loGameRoot.getParent().getParent()).getScrollY();
        //加筹码动画
        Random r = new Random();
        View endView = makeChipLayout(bean);
        // Chips are fixed at 24 dp square; the same 24 dp is taken off the area's size below so
        // the random spot keeps the chip inside the area.
        RelativeLayout.LayoutParams flp = new RelativeLayout.LayoutParams(DpUtil.dp2px(24), DpUtil.dp2px(24));
        flp.topMargin = playerHead.getTop();
        flp.leftMargin = playerHead.getLeft();

        endView.setLayoutParams(flp);
        loGameRoot.addView(endView);
        // The area key in the tag is what onChipPutTheFailed matches when it pulls losing chips,
        // and it is later swapped for "loGu".
        endView.setTag(bean.getArea());
        chipViews.add(endView);

        // Only animated chips go to chipViewsPreOrder; chips replayed with duration 0 by
        // onAddChipToOrderedArea do not.
        if (duration != 0) chipViewsPreOrder.add(endView);

        try {
            // Random.nextInt needs a positive bound, so an area no larger than the chip in either
            // direction, or one not laid out yet, throws here. The catch then leaves the chip,
            // already added to chipViews, at its start position with no landing counted. With an
            // area 120 px wide and a 72 px chip, the offset is 0 to 47 px.
            int desLocationXChipRamdom = r.nextInt(endArea.getWidth() - DpUtil.dp2px(24));
            int desLocationYChipRamdom = r.nextInt(endArea.getHeight() - DpUtil.dp2px(24));
            endView.animate().translationX(desLocationX + desLocationXChipRamdom)
                    .translationY(desLocationY + desLocationYChipRamdom)
                    .setDuration(duration)
                    .setInterpolator(new AccelerateInterpolator())
                    .setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationCancel(Animator animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // Sound requires both the global switch and the caller's included
                            // flag; playAddChipMusic checks gamemusic again and throttles.
                            if (gamemusic && included) playAddChipMusic();
                            // A tag that is not yet set counts as 0, so the first chip to land
                            // makes it 1.
                            Integer c = (Integer) endArea.getTag();
                            if (c == null) c = 0;
                            c++;
                            endArea.setTag(c);
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {
                        }

                        @Override
                        public void onAnimationStart(Animator animation) {
                        }
                    })
                    .start();
        } catch (Exception e) {
        }
    }

    /**
     * Plays sound 1, loaded from R.raw.game_addchip, at most once per 300 ms. Chips landing at
     * 1000, 1200 and 1400 ms sound at 1000 and 1400 only, because 1200 is 200 ms after the last
     * play. A skipped call does not move the timestamp.
     */
    private void playAddChipMusic() {
        long currentTime = System.currentTimeMillis();
        if ((currentTime - lastPlayAddChipTime) < 300) return;
        lastPlayAddChipTime = currentTime;
        if (gamemusic) mSoundPool.play(soundID.get(1), 1, 1, 0, 0, 1);
    }

    // 把已下注的筹码放回对应盘口
    public void onAddChipToOrderedArea(GameChipBean bean, boolean included) {
        if (bean == null) return;
        // Same key-to-view table as onChipStart; unknown keys fall to loBet1.
        View endArea = loBet1;
        switch (bean.getArea()) {
            case "总和_大":
                endArea = loBet1;
                break;
            case "总和_小":
                endArea = loBet2;
                break;
            case "总和_单":
                endArea = loBet3;
                break;
            case "总和_双":
                endArea = loBet4;
                break;
            case "总和_4":
                endArea = loBet5;
                break;
            case "总和_5":
                endArea = loBet6;
                break;
            case "总和_6":
                endArea = loBet7;
                break;
            case "总和_7":
                endArea = loBet8;
                break;
            case "总和_8":
                endArea = loBet9;
                break;
            case "总和_9":
                endArea = loBet10;
                break;
            case "总和_10":
                endArea = loBet11;
                break;
            case "总和_11":
                endArea = loBet12;
                break;
            case "总和_12":
                endArea = loBet13;
                break;
            case "总和_13":
                endArea = loBet14;
                break;
            case "总和_14":
                endArea = loBet15;
                break;
            case "总和_15":
                endArea = loBet16;
                break;
            case "总和_16":
                endArea = loBet17;
                break;
            case "总和_17":
                endArea = loBet18;
                break;
            case "豹子_1":
                endArea = loBet19;
                break;
            case "豹子_2":
                endArea = loBet20;
                break;
            case "豹子_3":
                endArea = loBet21;
                break;
            case "豹子_1-6":
                endArea = loBet22;
                break;
            case "豹子_4":
                endArea = loBet23;
                break;
            case "豹子_5":
                endArea = loBet24;
                break;
            case "豹子_6":
                endArea = loBet25;
                break;
            case "对子_1":
                endArea = loBet26;
                break;
            case "对子_2":
                endArea = loBet27;
                break;
            case "对子_3":
                endArea = loBet28;
                break;
            case "对子_4":
                endArea = loBet29;
                break;
            case "对子_5":
                endArea = loBet30;
                break;
            case "对子_6":
                endArea = loBet31;
                break;
            case "单骰_1":
                endArea = loBet32;
                break;
            case "单骰_2":
                endArea = loBet33;
                break;
            case "单骰_3":
                endArea = loBet34;
                break;
            case "单骰_4":
                endArea = loBet35;
                break;
            case "单骰_5":
                endArea = loBet36;
                break;
            case "单骰_6":
                endArea = loBet37;
                break;
        }
        // Starts from the dice cup loGu with duration 0, so the chip appears in place instead of
        // flying, is not added to chipViewsPreOrder, and sounds only if included.
        addChipView(loGu, endArea, bean, included, 0);
    }


    /**
     * Message 3 runs this one second after onWinnerChips starts its 500 ms collect moves. It
     * zeroes every landed-chip count, restores every frame's background to R.mipmap.an1_06,
     * forgets all chip views and closes the cup animation. The chip views themselves are detached
     * by the collect animations, not here.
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
        loBet29.setTag(0);
        loBet30.setTag(0);
        loBet31.setTag(0);
        loBet32.setTag(0);
        loBet33.setTag(0);
        loBet34.setTag(0);
        loBet35.setTag(0);
        loBet36.setTag(0);
        loBet37.setTag(0);


        betBolder1.setBackgroundResource(R.mipmap.an1_06);
        betBolder2.setBackgroundResource(R.mipmap.an1_06);
        betBolder3.setBackgroundResource(R.mipmap.an1_06);
        betBolder4.setBackgroundResource(R.mipmap.an1_06);
        betBolder5.setBackgroundResource(R.mipmap.an1_06);
        betBolder6.setBackgroundResource(R.mipmap.an1_06);
        betBolder7.setBackgroundResource(R.mipmap.an1_06);
        betBolder8.setBackgroundResource(R.mipmap.an1_06);
        betBolder9.setBackgroundResource(R.mipmap.an1_06);
        betBolder10.setBackgroundResource(R.mipmap.an1_06);
        betBolder11.setBackgroundResource(R.mipmap.an1_06);
        betBolder12.setBackgroundResource(R.mipmap.an1_06);
        betBolder13.setBackgroundResource(R.mipmap.an1_06);
        betBolder14.setBackgroundResource(R.mipmap.an1_06);
        betBolder15.setBackgroundResource(R.mipmap.an1_06);
        betBolder16.setBackgroundResource(R.mipmap.an1_06);
        betBolder17.setBackgroundResource(R.mipmap.an1_06);
        betBolder18.setBackgroundResource(R.mipmap.an1_06);
        betBolder19.setBackgroundResource(R.mipmap.an1_06);
        betBolder20.setBackgroundResource(R.mipmap.an1_06);
        betBolder21.setBackgroundResource(R.mipmap.an1_06);
        betBolder22.setBackgroundResource(R.mipmap.an1_06);
        betBolder23.setBackgroundResource(R.mipmap.an1_06);
        betBolder24.setBackgroundResource(R.mipmap.an1_06);
        betBolder25.setBackgroundResource(R.mipmap.an1_06);
        betBolder26.setBackgroundResource(R.mipmap.an1_06);
        betBolder27.setBackgroundResource(R.mipmap.an1_06);
        betBolder28.setBackgroundResource(R.mipmap.an1_06);
        betBolder29.setBackgroundResource(R.mipmap.an1_06);
        betBolder30.setBackgroundResource(R.mipmap.an1_06);
        betBolder31.setBackgroundResource(R.mipmap.an1_06);
        betBolder32.setBackgroundResource(R.mipmap.an1_06);
        betBolder33.setBackgroundResource(R.mipmap.an1_06);
        betBolder34.setBackgroundResource(R.mipmap.an1_06);
        betBolder35.setBackgroundResource(R.mipmap.an1_06);
        betBolder36.setBackgroundResource(R.mipmap.an1_06);
        betBolder37.setBackgroundResource(R.mipmap.an1_06);

        // Emptying the list means the next round's steps only see chips created after this point.
        chipViews.clear();
        //胜负都关闭动画。
        closeShaiguBoxAnimation();

    }

    /**
     * Zeroes the 37 landed-chip counts and then lets the base class clear its own bet state.
     * setGameStatus(2) calls it when betting is sealed, so counts gathered before sealing read 0
     * afterwards.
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
        loBet29.setTag(0);
        loBet30.setTag(0);
        loBet31.setTag(0);
        loBet32.setTag(0);
        loBet33.setTag(0);
        loBet34.setTag(0);
        loBet35.setTag(0);
        loBet36.setTag(0);
        loBet37.setTag(0);
        super.onBetClear();
    }

    /**
     * Fetches the award history for this game type and merges it. The first page replaces an empty
     * history and is sorted with onSortRes(false); later pages are added and sorted with
     * onSortRes(true). It is called from showView, onOpenAward and onWinnerChips, so one round can
     * merge several responses.
     */
    @Override
    public void onLoadHistroy() {
        HttpUtil.getOpenAwardList(getType(), "4", 0, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // An empty or missing info array ends the callback without touching the history.
                if (info == null || info.length <= 0) {
                    return;
                }
                try {
                    // info[0] must be a JSON object whose "list" field holds the records; any
                    // parse error is swallowed and the history stays as it was.
                    JSONObject object = JSON.parseObject(info[0]);
                    LotteryResBean[] histroyList = JSON.parseObject(object.getString("list"), LotteryResBean[].class);
                    if (getHistroyList().isEmpty()) {
                        setHistroyList(histroyList);
                        onSortRes(false);
                    } else {
                        addHistroyItem(histroyList);
                        onSortRes(true);
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Target of message 2: bets that onLotteryBetCach reroutes during settlement end here, and the
     * body does nothing with them.
     */
    public void onLotteryBet(JSONObject obj) {//监听到投注，动画到达盘口

    }



    /**
     * Moves each chip that onChipPutTheFailed pulled to the cup (tag "loGu") to a random spot
     * inside a winning area picked uniformly at random from fristUpdateWins. If the picked area's
     * landed-chip count is 0, that chip stays where it is. Every other move takes 500 ms and
     * refreshes the balance with onMoneyChange when it ends.
     */
    public void onWinnerChipsToWinArea(ArrayList<String> fristUpdateWins) {
        // Random.nextInt needs a positive bound, so this relies on fristUpdateWins holding at
        // least one key whenever any chip carries the "loGu" tag; with 3 keys, each chip picks
        // index 0, 1 or 2.
        int weightSum = fristUpdateWins.size();
        Random r = new Random();
        int index = 0;
        for (View chipItem : chipViews) {
            // Only chips retagged "loGu" by onChipPutTheFailed are moved; chips still tagged with
            // their area key stay put.
            if (chipItem.getTag().equals("loGu")) {
                String winArea = fristUpdateWins.get(r.nextInt(weightSum));
                View endArea = loBet1;
                switch (winArea) {
                    case "总和_大":
                        endArea = loBet1;
                        break;
                    case "总和_小":
                        endArea = loBet2;
                        break;
                    case "总和_单":
                        endArea = loBet3;
                        break;
                    case "总和_双":
                        endArea = loBet4;
                        break;
                    case "总和_4":
                        endArea = loBet5;
                        break;
                    case "总和_5":
                        endArea = loBet6;
                        break;
                    case "总和_6":
                        endArea = loBet7;
                        break;
                    case "总和_7":
                        endArea = loBet8;
                        break;
                    case "总和_8":
                        endArea = loBet9;
                        break;
                    case "总和_9":
                        endArea = loBet10;
                        break;
                    case "总和_10":
                        endArea = loBet11;
                        break;
                    case "总和_11":
                        endArea = loBet12;
                        break;
                    case "总和_12":
                        endArea = loBet13;
                        break;

                    case "总和_13":
                        endArea = loBet14;
                        break;

                    case "总和_14":
                        endArea = loBet15;
                        break;

                    case "总和_15":
                        endArea = loBet16;
                        break;

                    case "总和_16":
                        endArea = loBet17;
                        break;

                    case "总和_17":
                        endArea = loBet18;
                        break;
                    case "豹子_1":
                        endArea = loBet19;
                        break;
                    case "豹子_2":
                        endArea = loBet20;
                        break;
                    case "豹子_3":
                        endArea = loBet21;
                        break;
                    case "豹子_1-6":
                        endArea = loBet22;
                        break;
                    case "豹子_4":
                        endArea = loBet23;
                        break;
                    case "豹子_5":
                        endArea = loBet24;
                        break;
                    case "豹子_6":
                        endArea = loBet25;
                        break;
                    case "对子_1":
                        endArea = loBet26;
                        break;
                    case "对子_2":
                        endArea = loBet27;
                        break;
                    case "对子_3":
                        endArea = loBet28;
                        break;
                    case "对子_4":
                        endArea = loBet29;
                        break;
                    case "对子_5":
                        endArea = loBet30;
                        break;
                    case "对子_6":
                        endArea = loBet31;
                        break;
                    case "单骰_1":
                        endArea = loBet32;
                        break;
                    case "单骰_2":
                        endArea = loBet33;
                        break;
                    case "单骰_3":
                        endArea = loBet34;
                        break;
                    case "单骰_4":
                        endArea = loBet35;
                        break;
                    case "单骰_5":
                        endArea = loBet36;
                        break;
                    case "单骰_6":
                        endArea = loBet37;
                        break;
                }
                Integer value = (Integer) endArea.getTag();
                if (value == null) {
                    value = 0;
                }
                // index is still advanced before skipping, so finalIndex keeps matching the chip's
                // position in chipViews.
                if (value == 0) {
                    index++;
                    continue;
                }
                int[] des = new int[2];
                endArea.getLocationOnScreen(des);
                int[] src = new int[2];
                chipItem.getLocationOnScreen(src);
                float desLocationX = des[0] - src[0];
                // Both positions are screen coordinates and the move uses translationXBy/YBy, so
                // the travel is added on top of the translation the chip already has.
                float desLocationY = des[1] - src[1];
                try {
                    // Same positive-bound rule as in addChipView: an area no larger than 24 dp
                    // throws, and the catch leaves that chip unmoved.
                    int desLocationXChipRamdom = r.nextInt(endArea.getWidth() - DpUtil.dp2px(24));
                    int desLocationYChipRamdom = r.nextInt(endArea.getHeight() - DpUtil.dp2px(24));
                    int finalIndex = index;
                    chipItem.animate().translationXBy(desLocationX + desLocationXChipRamdom).translationYBy(desLocationY + desLocationYChipRamdom)
                            .setDuration(500)
                            .setInterpolator(new AccelerateInterpolator())
                            .setListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationCancel(Animator animation) {
                                }

                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    // The sound plays only when the chip at the last position of
                                    // chipViews finishes; if that chip was skipped or is not a cup
                                    // chip, no sound plays.
                                    if (gamemusic && finalIndex == chipViews.size() - 1)
                                        mSoundPool.play(soundID.get(1), 1, 1, 0, 0, 1);
                                    // The balance refresh runs once for every moved chip, not once
                                    // per round.
                                    onMoneyChange(balance);
                                }

                                @Override
                                public void onAnimationRepeat(Animator animation) {
                                }

                                @Override
                                public void onAnimationStart(Animator animation) {
                                    // onChipPutTheFailed hid these chips with GONE at the cup, so
                                    // they are shown again as they leave it.
                                    chipItem.setVisibility(View.VISIBLE);
                                }
                            })
                            .start();
                } catch (Exception e) {
                }
            }
            // Advanced for every chip, moved or not, to keep index equal to the position in
            // chipViews.
            index++;
        }
    }

    /**
     * Message 5 step: reloads the history and both record lists, then sends every chip in
     * chipViews in 500 ms to vPlayer when mineWin is set, or to tvReBet otherwise. Each chip is
     * detached as it arrives, and message 3 is posted to reset the table one second later.
     */
    public void onWinnerChips() {//中奖或者不中奖,
        int lastID = chipViews.size();
        onLoadHistroy();
        //获取投注记录，开奖记录
        getLotteryRecord(0);
        getBettingRecord(1);
        int index = 0;
        for (View chipItem : chipViews) {//筹码流动动画
            if (index == lastID) {
                index = 0;
            }
            // The destination is fixed for the whole loop, so all chips go the same way.
            View endArea = tvReBet;//输，流向再来亿次。
            if (mineWin) {//赢，流向对应的玩家头像。
                endArea = vPlayer;
            }
            int[] des = new int[2];
            endArea.getLocationOnScreen(des);
            int[] src = new int[2];
            chipItem.getLocationOnScreen(src);
            float desLocationX = des[0] - src[0];
            float desLocationY = des[1] - src[1];
            int finalIndex = index;
            chipItem.animate().translationXBy(desLocationX).translationYBy(desLocationY)
                    .setDuration(500)
                    .setInterpolator(new AccelerateInterpolator()).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // lastID - 1 is the position of the final chip, so the collect sound (sound 2)
                    // plays once, when that chip arrives.
                    if (gamemusic && finalIndex == lastID - 1)
                        mSoundPool.play(soundID.get(2), 1, 1, 0, 0, 1);
                    try {
                        // Removal from the parent happens at the end of each chip's own move, so
                        // chips vanish one by one as they arrive; any exception while detaching is
                        // swallowed.
                        if (chipItem != null) {
                            chipItem.setVisibility(View.GONE);
                            ViewGroup parent = (ViewGroup) chipItem.getParent();
                            if (parent != null) {
                                parent.removeView(chipItem);
                            }
                        }
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }

                @Override
                public void onAnimationStart(Animator animation) {

                }
            }).start();
            index++;
        }
        // Posted right after the moves start, so the reset in closeAndReadyToBegain runs about 500
        // ms after they finish.
        if (mHandler != null) {
            mHandler.sendEmptyMessageDelayed(3, 1000);//从新起局
        }

    }

    /**
     * Switches the screen to a game status and runs that status's visuals once. A repeat of the
     * current status is ignored, and a late 2 arriving while the result (3) is showing cannot send
     * the screen back to the sealing phase. Status 1 has no case, so it only records the value.
     */
    @Override
    public void setGameStatus(int status) {
        if (status == gameStatus) return;
        if (status == 2 && gameStatus == 3) return;
        this.gameStatus = status;
        switch (gameStatus) {
            // Betting open: the countdown tip and result dice are hidden, the start tip and cover
            // image are shown, the GIF is hidden and rebet is enabled.
            case 0: {
                loToStartGameTips.setVisibility(View.GONE);
                findViewById(R.id.loResultTags).setVisibility(View.GONE);
                loStartGameTips.setVisibility(View.VISIBLE);
                vDrawPlaying.setVisibility(View.VISIBLE);
                gifGu.setVisibility(View.GONE);
                setReBetStatus(true);
            }
            break;
            case 2: {//封盘
                // Sealing: rebet is disabled, and onBetClear zeroes the landed-chip counts before
                // the cover animation starts.
                setReBetStatus(false);
                onBetClear();
                loStartGameTips.setVisibility(View.GONE);
                if (gamemusic) mSoundPool.play(soundID.get(2), 1, 1, 0, 0, 1);
                AnimationSet as = new AnimationSet(true);
                // Moves the cover up by 1.5 times its own height while fading it out over the same
                // 500 ms; both run in one AnimationSet that shares its interpolator.
                TranslateAnimation ta = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, -1.5f);
                ta.setDuration(500);
                AlphaAnimation aa = new AlphaAnimation(1, 0);
                aa.setDuration(500);
                as.addAnimation(ta);
                as.addAnimation(aa);
                as.setAnimationListener(new Animation.AnimationListener() {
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
                vDrawPlaying.startAnimation(as);
            }
            break;
            case 3: {//等待开奖
                {//清空筹码盘
                    // Result shown: pending confirmations are cleared, rebet and the betAgain and
                    // betClear flags are reset, the shake loop stops, sound 4 plays and the GIF
                    // gives way to the three dice.
                    clearAllConfirm();
                    setReBetStatus(false);
                    betAgain = false;
                    betClear = false;
                    loStartGameTips.setVisibility(View.GONE);
                    if (mSoundPool != null) mSoundPool.stop(shaiziMusic);
                    if (gamemusic) mSoundPool.play(soundID.get(4), 1, 1, 0, 0, 1);
                    gifGu.setVisibility(View.GONE);
                    findViewById(R.id.loResultTags).setVisibility(View.VISIBLE);
                    // onOpenAward stores the new dice in the adapter before calling
                    // setGameStatus(3), so the faces drawn here are the current round's.
                    if (lastOpenResultListAdapter != null) {
                        List<String> operationNum = lastOpenResultListAdapter.getList();
                        int sum = 0;
                        for (int i = 0; i < 3; i++) {
                            // The three dice and tip images are found by the tags "resultTag0" to
                            // "resultTag2" and "resultTips0" to "resultTips2". The adapter list
                            // must hold at least three numeric strings, or get or Integer.valueOf
                            // throws.
                            ImageView vDrawTag1 = findViewById(R.id.loResultTags).findViewWithTag("resultTag" + i);
                            ImageView vDrawTagsTips1 = loResultTips.findViewWithTag("resultTips" + i);
                            // A face other than "1" to "6" keeps these defaults, so it is shown as
                            // a one.
                            int drawTag1 = R.mipmap.shaizi_result_1;
                            int drawTag2 = R.mipmap.kuaisan_bg01;
                            sum += Integer.valueOf(operationNum.get(i));
                            switch (operationNum.get(i)) {
                                case "1":
                                    drawTag1 = R.mipmap.shaizi_result_1;
                                    drawTag2 = R.mipmap.kuaisan_bg01;
                                    break;
                                case "2":
                                    drawTag1 = R.mipmap.shaizi_result_2;
                                    drawTag2 = R.mipmap.kuaisan_bg02;
                                    break;
                                case "3":
                                    drawTag1 = R.mipmap.shaizi_result_3;
                                    drawTag2 = R.mipmap.kuaisan_bg03;
                                    break;
                                case "4":
                                    drawTag1 = R.mipmap.shaizi_result_4;
                                    drawTag2 = R.mipmap.kuaisan_bg04;
                                    break;
                                case "5":
                                    drawTag1 = R.mipmap.shaizi_result_5;
                                    drawTag2 = R.mipmap.kuaisan_bg05;
                                    break;
                                case "6":
                                    drawTag1 = R.mipmap.shaizi_result_6;
                                    drawTag2 = R.mipmap.kuaisan_bg06;
                                    break;
                            }
                            vDrawTag1.setImageResource(drawTag1);
                            vDrawTagsTips1.setImageResource(drawTag2);
                        }
                        // The sum of the three faces is shown; for a result of 2, 5 and 6 it reads
                        // 13.
                        tvResultTipsNum.setText(sum + "");
                    }
                    loResultTips.setVisibility(View.VISIBLE);
                }
            }
            break;
            case 4: {//准备下一局
                // Next round: rebet stays off, the shake loop is stopped in case it still runs,
                // and the result tips are hidden before the cover slides back in.
                setReBetStatus(false);
                loStartGameTips.setVisibility(View.GONE);
                if (mSoundPool != null) mSoundPool.stop(shaiziMusic);
                loResultTips.setVisibility(View.GONE);
                AnimationSet as = new AnimationSet(true);
                TranslateAnimation ta;
                // The reverse of the status 2 move: the cover starts 1.5 heights above its place
                // and fades in over 500 ms.
                ta = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, -1.5f,
                        Animation.RELATIVE_TO_SELF, 0);
                ta.setDuration(500);
                AlphaAnimation aa = new AlphaAnimation(0, 1);
                aa.setDuration(500);
                as.addAnimation(ta);
                as.addAnimation(aa);
                as.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // The balance, the countdown tip and the count of 4 are shown, and the
                        // dice hidden, only after the cover is back in place.
                        setCoin(balance);
                        vDrawPlaying.setVisibility(View.VISIBLE);
                        loToStartGameTips.setVisibility(View.VISIBLE);
                        findViewById(R.id.loResultTags).setVisibility(View.GONE);
                        tvToStartGameCountDown.setText("" + 4);
                        //开始游戏倒计时。
                        CommonUtil.startShakeByPropertyAnim(tvToStartGameCountDown, 0.6f, 1, 16, 2000, 1);
                        // Runs from 4 to 0 over 4000 ms. With a null interpolator the fraction
                        // moves linearly, and the integer value is truncated. At 2.5 s, 4 - 2.5 =
                        // 1.5 is shown as 1, and the label reads 4 only at the very start.
                        ValueAnimator mValueAnimator = ValueAnimator.ofInt(4, 0);
                        mValueAnimator.setInterpolator(null);
                        mValueAnimator.setDuration(4000);
                        mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                int mDisplaySecond = (Integer) animation.getAnimatedValue();
                                tvToStartGameCountDown.setText("" + mDisplaySecond);
                                // At the end of the countdown (the value is already 0 during
                                // its whole last second) the round data is reloaded. isFinance
                                // and isOpening are cleared before returning to status 0, so
                                // awards are accepted again and bets are drawn again.
                                if (mDisplaySecond == 0 && animation.getAnimatedFraction() >= 1f) {
                                    loadData(false);

                                    isFinance = false;
                                    isOpening = false;
                                    setGameStatus(0);
                                }
                            }
                        });


                        mValueAnimator.start();

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                vDrawPlaying.startAnimation(as);
            }
            break;
        }
    }

    /**
     * The layout must contain every id looked up in main, including the 37 loBet, betBolder and
     * betRate views and the titles 1 to 18 and 22.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_centerlottery1;
    }

    /**
     * Loads four sounds into a pool of at most 4 streams under keys 1 to 4: add-chip, close-chip,
     * shake and opening, as named by the raw resources. If anything throws, the exception is
     * swallowed, and the pool may stay null or be only partly loaded.
     */
    @Override
    public void initMusic() {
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
     * This screen ignores these notifications.
     */
    @Override
    public void onSystemNotifcation(JSONObject obj) {

    }

    /**
     * This screen ignores these notifications.
     */
    @Override
    public void onGiveVideoTicketNotifcation(JSONObject obj) {

    }

    /**
     * This screen ignores these notifications.
     */
    @Override
    public void onTopNoticeAlert(JSONObject obj) {

    }

    /**
     * Turns a bet broadcast into a chip. Bets of another lottery type are dropped, and the raw way
     * string is folded to one of the 37 area keys. Bets by the current user are also queued in
     * betsPreOrder and turn rebet off, and then addChip handles the chip.
     */
    @Override
    public void onLotteryBetCach(JSONObject obj) {//发现投注信息，开始动画，流向盘口
        // During settlement (isFinance or isOpening), the bet is reposted as message 2 after 200
        // ms instead of being drawn; the non-short-circuit | evaluates both flags, which gives the
        // same result here.
        if (isFinance | isOpening) {
            Message msg = Message.obtain();
            msg.obj = obj;
            msg.what = 2;
            if (mHandler != null) {
                mHandler.sendMessageDelayed(msg, 200);
            }
            return;
        }
        // getString returns null for a missing field, and equals is then called on that result, so
        // the message must carry lotteryType.
        String lotteryType = obj.getString("lotteryType");
        if (!lotteryType.equals(mType)) return;
        String way = obj.getString("way");
        int amount = obj.getIntValue("totalMoney");
        String uid = obj.getString("uid");
        GameChipBean bean = new GameChipBean();
        bean.setUid(uid);
        // 按包含的盘口名归类，都不包含时保留原值
        if (way.contains("总和_大")) {
            way = "总和_大";
        } else if (way.contains("总和_小")) {
            way = "总和_小";
        } else if (way.contains("总和_单")) {
            way = "总和_单";
        } else if (way.contains("总和_双")) {
            way = "总和_双";
        } else if (way.contains("总和_4")) {
            way = "总和_4";
        } else if (way.contains("总和_5")) {
            way = "总和_5";
        } else if (way.contains("总和_6")) {
            way = "总和_6";
        } else if (way.contains("总和_7")) {
            way = "总和_7";
        } else if (way.contains("总和_8")) {
            way = "总和_8";
        } else if (way.contains("总和_9")) {
            way = "总和_9";
        } else if (way.contains("总和_10")) {
            way = "总和_10";
        } else if (way.contains("总和_11")) {
            way = "总和_11";
        } else if (way.contains("总和_12")) {
            way = "总和_12";
        } else if (way.contains("总和_13")) {
            way = "总和_13";
        } else if (way.contains("总和_14")) {
            way = "总和_14";
        } else if (way.contains("总和_15")) {
            way = "总和_15";
        } else if (way.contains("总和_16")) {
            way = "总和_16";
        } else if (way.contains("总和_17")) {
            way = "总和_17";
        } else if (way.contains("豹子_1-6")) {
            // "豹子_1-6" is tested before "豹子_1" because the longer key contains the shorter one; in
            // the reverse order, a "豹子_1-6" bet would be filed under "豹子_1".
            way = "豹子_1-6";
        } else if (way.contains("豹子_1")) {
            way = "豹子_1";
        } else if (way.contains("豹子_2")) {
            way = "豹子_2";
        } else if (way.contains("豹子_3")) {
            way = "豹子_3";
        } else if (way.contains("豹子_4")) {
            way = "豹子_4";
        } else if (way.contains("豹子_5")) {
            way = "豹子_5";
        } else if (way.contains("豹子_6")) {
            way = "豹子_6";
        } else if (way.contains("对子_1")) {
            way = "对子_1";
        } else if (way.contains("对子_2")) {
            way = "对子_2";
        } else if (way.contains("对子_3")) {
            way = "对子_3";
        } else if (way.contains("对子_4")) {
            way = "对子_4";
        } else if (way.contains("对子_5")) {
            way = "对子_5";
        } else if (way.contains("对子_6")) {
            way = "对子_6";
        } else if (way.contains("单骰_1")) {
            way = "单骰_1";
        } else if (way.contains("单骰_2")) {
            way = "单骰_2";
        } else if (way.contains("单骰_3")) {
            way = "单骰_3";
        } else if (way.contains("单骰_4")) {
            way = "单骰_4";
        } else if (way.contains("单骰_5")) {
            way = "单骰_5";
        } else if (way.contains("单骰_6")) {
            way = "单骰_6";
        }
        // A way that contains none of the keys is kept as received and lands on loBet1 through the
        // default of the switches.
        bean.setArea(way);
        bean.setAmount(amount);
        bean.setStartViewIndex(-1);
        // Compared with the logged-in user's uid from AppConfig; a matching bet is the player's
        // own.
        if (uid.equals(AppConfig.getInstance().getUid())) {
            betsPreOrder.add(bean);
            setReBetStatus(false);
        }
        addChip(bean);
    }

    /**
     * Replays a given list of bets by clicking the matching frames. It works only in status 0, and
     * bets is emptied before the replays.
     */
    @Override
    public void onLotteryRebet(List<GameChipBean> beans) {
        if (gameStatus != 0) {
            return;
        }
        betAgain = true;
        bets.clear();
        for (GameChipBean bean : beans) {
            View endArea = loBet1;
            {
                switch (bean.getArea()) {
                    case "总和_大":
                        endArea = betBolder1;
                        break;
                    case "总和_小":
                        endArea = betBolder2;
                        break;
                    case "总和_单":
                        endArea = betBolder3;
                        break;
                    case "总和_双":
                        endArea = betBolder4;
                        break;
                    case "总和_4":
                        endArea = betBolder5;
                        break;
                    case "总和_5":
                        endArea = betBolder6;
                        break;
                    case "总和_6":
                        endArea = betBolder7;
                        break;
                    case "总和_7":
                        endArea = betBolder8;
                        break;
                    case "总和_8":
                        endArea = betBolder9;
                        break;
                    case "总和_9":
                        endArea = betBolder10;
                        break;
                    case "总和_10":
                        endArea = betBolder11;
                        break;
                    case "总和_11":
                        endArea = betBolder12;
                        break;
                    case "总和_12":
                        endArea = betBolder13;
                        break;

                    case "总和_13":
                        endArea = betBolder14;
                        break;

                    case "总和_14":
                        endArea = betBolder15;
                        break;

                    case "总和_15":
                        endArea = betBolder16;
                        break;
                    case "总和_16":
                        endArea = betBolder17;
                        break;
                    case "总和_17":
                        endArea = betBolder18;
                        break;
                    case "豹子_1":
                        endArea = betBolder19;
                        break;
                    case "豹子_2":
                        endArea = betBolder20;
                        break;
                    case "豹子_3":
                        endArea = betBolder21;
                        break;
                    case "豹子_1-6":
                        endArea = betBolder22;
                        break;
                    case "豹子_4":
                        endArea = betBolder23;
                        break;
                    case "豹子_5":
                        endArea = betBolder24;
                        break;
                    case "豹子_6":
                        endArea = betBolder25;
                        break;
                    case "对子_1":
                        endArea = betBolder26;
                        break;
                    case "对子_2":
                        endArea = betBolder27;
                        break;
                    case "对子_3":
                        endArea = betBolder28;
                        break;
                    case "对子_4":
                        endArea = betBolder29;
                        break;
                    case "对子_5":
                        endArea = betBolder30;
                        break;
                    case "对子_6":
                        endArea = betBolder31;
                        break;
                    case "单骰_1":
                        endArea = betBolder32;
                        break;
                    case "单骰_2":
                        endArea = betBolder33;
                        break;
                    case "单骰_3":
                        endArea = betBolder34;
                        break;
                    case "单骰_4":
                        endArea = betBolder35;
                        break;
                    case "单骰_5":
                        endArea = betBolder36;
                        break;
                    case "单骰_6":
                        endArea = betBolder37;
                        break;
                    default:
                        // A key outside the table hands the whole list, including beans already
                        // replayed in earlier iterations, to onLotteryReBetFromOldVersionDialog
                        // and stops the loop.
                        onLotteryReBetFromOldVersionDialog(beans);
                        return;
                }
            }
            onBetClick(endArea, bean.getAmount());
        }
    }

    /**
     * Applies the table description in mData. For each entry of "ways", it matches the way name,
     * fills waysLanguageMap with display text, writes odds and titles, and stores each option bean
     * on its frame. It also replays the player's existing bets as chips already on the table, with
     * matching entries in betOrderList.
     */
    private void updateDestInfo() {
        // Rebet is turned on before the table is filled.
        setReBetStatus(true);
        JSONArray ways = mData.getJSONArray("ways");
        for (int i = 0; i < ways.size(); i++) {
            JSONObject wayJson = ways.getJSONObject(i);
            String wayName = wayJson.getString("name");
            JSONArray options = wayJson.getJSONArray("options");
            // 猜总和
            if (wayName != null && wayName.equals("猜总和")) {
                for (int j = 0; j < options.size(); j++) {
                    JSONObject option = (JSONObject) options.get(j);
                    // In each option, "title" holds the area key and "st" holds the display text,
                    // so here stId is the key and title is the text users see.
                    String stId = option.getString("title");
                    String title = option.getString("st");
                    // Sum options store the display text alone, while the other three ways prefix
                    // it with the way's own "st", so the result line in onOpenAward reads
                    // differently for the two groups.
                    waysLanguageMap.put(stId, title);
                    String value = option.getString("value");
                    String betall = option.getString("betall");
                    String betmine = option.getString("betmine");
                    JSONArray betlist = option.getJSONArray("betlist");
                    //option里面的title是key
                    LotteryOptionBean bet = JSON.parseObject(options.getString(j), LotteryOptionBean.class);
                    // Defaults point at area 1, so an unrecognised non-empty key writes its title
                    // and odds over area 1's labels.
                    TextView textView = betTitle1;
                    TextView textRate = betRate1;
                    View betBolder = betBolder1;
                    if (!TextUtils.isEmpty(stId)) {
                        switch (stId) {
                            case "总和_大": {
                                textView = betTitle1;
                                textRate = betRate1;
                                betBolder = betBolder1;
                            }
                            break;
                            case "总和_小": {
                                textView = betTitle2;
                                textRate = betRate2;
                                betBolder = betBolder2;
                            }
                            break;
                            case "总和_单": {
                                textView = betTitle3;
                                textRate = betRate3;
                                betBolder = betBolder3;
                            }
                            break;
                            case "总和_双": {
                                textView = betTitle4;
                                textRate = betRate4;
                                betBolder = betBolder4;
                            }
                            break;
                            case "总和_4": {
                                textView = betTitle5;
                                textRate = betRate5;
                                betBolder = betBolder5;
                            }
                            break;
                            case "总和_5": {
                                textView = betTitle6;
                                textRate = betRate6;
                                betBolder = betBolder6;
                            }
                            break;
                            case "总和_6": {
                                textView = betTitle7;
                                textRate = betRate7;
                                betBolder = betBolder7;
                            }
                            break;
                            case "总和_7": {
                                textView = betTitle8;
                                textRate = betRate8;
                                betBolder = betBolder8;
                            }
                            break;

                            case "总和_8": {
                                textView = betTitle9;
                                textRate = betRate9;
                                betBolder = betBolder9;
                            }
                            break;

                            case "总和_9": {
                                textView = betTitle10;
                                textRate = betRate10;
                                betBolder = betBolder10;
                            }
                            break;

                            case "总和_10": {
                                textView = betTitle11;
                                textRate = betRate11;
                                betBolder = betBolder11;
                            }
                            break;
                            case "总和_11": {
                                textView = betTitle12;
                                textRate = betRate12;
                                betBolder = betBolder12;
                            }
                            break;
                            case "总和_12": {
                                textView = betTitle13;
                                textRate = betRate13;
                                betBolder = betBolder13;
                            }
                            break;
                            case "总和_13": {
                                textView = betTitle14;
                                textRate = betRate14;
                                betBolder = betBolder14;
                            }
                            break;
                            case "总和_14": {
                                textView = betTitle15;
                                textRate = betRate15;
                                betBolder = betBolder15;
                            }
                            break;
                            case "总和_15": {
                                textView = betTitle16;
                                textRate = betRate16;
                                betBolder = betBolder16;
                            }
                            break;
                            case "总和_16": {
                                textView = betTitle17;
                                textRate = betRate17;
                                betBolder = betBolder17;
                            }
                            break;
                            case "总和_17": {
                                textView = betTitle18;
                                textRate = betRate18;
                                betBolder = betBolder18;
                            }
                            break;
                        }
                        textView.setText(title);
                        textRate.setText("X" + value);
                        betBolder.setTag(bet);
                    }


                    if (betlist == null || betlist.isEmpty()) {
                        // Only for sums: with no betlist but a non-zero betmine, a one-element
                        // list is built from betmine, so betmine "50" becomes ["50"] and replays
                        // one chip of 50.
                        if (!TextUtils.isEmpty(betmine) && !betmine.equals("0")) {
                            betlist = JSON.parseArray("[\"".concat(betmine) + "\"]");
                        }
                    }
                    if (betlist != null) {
                        for (int k = 0; k < betlist.size(); k++) {
                            GameChipBean copyTemp = new GameChipBean();
                            copyTemp.setAmount(Integer.valueOf(betlist.get(k).toString()));
                            copyTemp.setArea(stId);
                            // The flag is true only when betlist has exactly one entry, so
                            // replaying several chips on one area is silent.
                            onAddChipToOrderedArea(copyTemp, (betlist.size() - 1) == 0);
                            // betOrderList groups confirmed bets by the frame's view id; the list
                            // is created on first use and put back after each append.
                            ArrayList<LotteryOptionBean> payArrAllTemp = betOrderList.get(betBolder.getId());
                            if (payArrAllTemp == null) {
                                payArrAllTemp = new ArrayList<LotteryOptionBean>();
                            }
                            bet.setAmount(Integer.valueOf(betlist.get(k).toString()));
                            // A fresh bean is parsed for each entry so that each confirmed item
                            // keeps its own amount.
                            LotteryOptionBean betItem = JSON.parseObject(options.getString(j), LotteryOptionBean.class);
                            betItem.setAmount(Integer.valueOf(betlist.get(k).toString()));
                            payArrAllTemp.add(betItem);
                            betOrderList.put(betBolder.getId(), payArrAllTemp);
                            // The confirm view is rebuilt after every replayed chip, and its
                            // cancel and confirm icons are hidden, so replayed bets show no cancel
                            // or confirm action.
                            setupConfirmView(makeConfirmView(betBolder));
                            ivConfirmCancel.setVisibility(View.INVISIBLE);
                            ivConfirmSure.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            }
            // 猜开奖结果
            else if (wayName != null && wayName.equals("猜围骰")) {
                for (int j = 0; j < options.size(); j++) {
                    JSONObject option = (JSONObject) options.get(j);
                    String stId = option.getString("title");
                    String title = option.getString("st");
                    String parentTitle = wayJson.getString("st");
                    String value = option.getString("value");
                    String betall = option.getString("betall");
                    String betmine = option.getString("betmine");
                    JSONArray betlist = option.getJSONArray("betlist");
                    //option里面的title是key
                    LotteryOptionBean bet = JSON.parseObject(options.getString(j), LotteryOptionBean.class);
                    // The 豹子 text is the way's "st" followed by the option's text; the same form
                    // is used for 对子 and 单骰.
                    waysLanguageMap.put(stId, parentTitle + title);
                    TextView textRate = betRate19;
                    View betBolder = betBolder19;
                    if (!TextUtils.isEmpty(stId)) {
                        switch (stId) {
                            case "豹子_1":
                                textRate = betRate19;
                                betBolder = betBolder19;
                                break;
                            case "豹子_2":
                                textRate = betRate20;
                                betBolder = betBolder20;
                                break;
                            case "豹子_3":
                                textRate = betRate21;
                                betBolder = betBolder21;
                                break;
                            case "豹子_1-6":
                                textRate = betRate22;
                                betBolder = betBolder22;
                                // Area 22 is the only 豹子 area with a title label, so only "豹子_1-6"
                                // writes one.
                                betTitle22.setText(title);
                                break;
                            case "豹子_4":
                                textRate = betRate23;
                                betBolder = betBolder23;
                                break;
                            case "豹子_5":
                                textRate = betRate24;
                                betBolder = betBolder24;
                                break;
                            case "豹子_6":
                                textRate = betRate25;
                                betBolder = betBolder25;
                                break;
                        }
                        textRate.setText("X" + value);
                        betBolder.setTag(bet);
                    }
                    // Unlike the sums branch, betmine is not used as a fallback here; only betlist
                    // entries are replayed.
                    if (betlist != null) {
                        for (int k = 0; k < betlist.size(); k++) {
                            GameChipBean copyTemp = new GameChipBean();
                            copyTemp.setAmount(Integer.valueOf(betlist.get(k).toString()));
                            copyTemp.setArea(stId);
                            onAddChipToOrderedArea(copyTemp, (betlist.size() - 1) == 0);
                            ArrayList<LotteryOptionBean> payArrAllTemp = betOrderList.get(betBolder.getId());
                            if (payArrAllTemp == null) {
                                payArrAllTemp = new ArrayList<LotteryOptionBean>();
                            }
                            bet.setAmount(Integer.valueOf(betlist.get(k).toString()));
                            LotteryOptionBean betItem = JSON.parseObject(options.getString(j), LotteryOptionBean.class);
                            betItem.setAmount(Integer.valueOf(betlist.get(k).toString()));
                            payArrAllTemp.add(betItem);
                            betOrderList.put(betBolder.getId(), payArrAllTemp);
                            setupConfirmView(makeConfirmView(betBolder));
                            ivConfirmCancel.setVisibility(View.INVISIBLE);
                            ivConfirmSure.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            }// 猜开奖结果
            else if (wayName != null && wayName.equals("猜对子")) {
                for (int j = 0; j < options.size(); j++) {
                    JSONObject option = (JSONObject) options.get(j);
                    String stId = option.getString("title");
                    String title = option.getString("st");
                    String parentTitle = wayJson.getString("st");
                    String value = option.getString("value");
                    String betall = option.getString("betall");
                    String betmine = option.getString("betmine");
                    JSONArray betlist = option.getJSONArray("betlist");
                    //option里面的title是key
                    LotteryOptionBean bet = JSON.parseObject(options.getString(j), LotteryOptionBean.class);
                    waysLanguageMap.put(stId, parentTitle + title);
                    TextView textRate = betRate26;
                    View betBolder = betBolder26;
                    if (!TextUtils.isEmpty(stId)) {
                        switch (stId) {
                            case "对子_1":
                                textRate = betRate26;
                                betBolder = betBolder26;
                                break;
                            case "对子_2":
                                textRate = betRate27;
                                betBolder = betBolder27;
                                break;
                            case "对子_3":
                                textRate = betRate28;
                                betBolder = betBolder28;
                                break;
                            case "对子_4":
                                textRate = betRate29;
                                betBolder = betBolder29;
                                break;
                            case "对子_5":
                                textRate = betRate30;
                                betBolder = betBolder30;
                                break;
                            case "对子_6":
                                textRate = betRate31;
                                betBolder = betBolder31;
                                break;
                        }
                        textRate.setText("X" + value);
                        betBolder.setTag(bet);
                    }
                    if (betlist != null) {
                        for (int k = 0; k < betlist.size(); k++) {
                            GameChipBean copyTemp = new GameChipBean();
                            copyTemp.setAmount(Integer.valueOf(betlist.get(k).toString()));
                            copyTemp.setArea(stId);
                            onAddChipToOrderedArea(copyTemp, (betlist.size() - 1) == 0);
                            ArrayList<LotteryOptionBean> payArrAllTemp = betOrderList.get(betBolder.getId());
                            if (payArrAllTemp == null) {
                                payArrAllTemp = new ArrayList<LotteryOptionBean>();
                            }
                            bet.setAmount(Integer.valueOf(betlist.get(k).toString()));
                            LotteryOptionBean betItem = JSON.parseObject(options.getString(j), LotteryOptionBean.class);
                            betItem.setAmount(Integer.valueOf(betlist.get(k).toString()));
                            payArrAllTemp.add(betItem);
                            betOrderList.put(betBolder.getId(), payArrAllTemp);
                            setupConfirmView(makeConfirmView(betBolder));
                            ivConfirmCancel.setVisibility(View.INVISIBLE);
                            ivConfirmSure.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            }// 猜开奖结果
            else if (wayName != null && wayName.equals("猜单骰")) {
                for (int j = 0; j < options.size(); j++) {
                    JSONObject option = (JSONObject) options.get(j);
                    String stId = option.getString("title");
                    String title = option.getString("st");
                    String parentTitle = wayJson.getString("st");
                    String value = option.getString("value");
                    String betall = option.getString("betall");
                    String betmine = option.getString("betmine");
                    JSONArray betlist = option.getJSONArray("betlist");
                    //option里面的title是key
                    LotteryOptionBean bet = JSON.parseObject(options.getString(j), LotteryOptionBean.class);
                    waysLanguageMap.put(stId, parentTitle + title);
                    TextView textRate = betRate32;
                    View betBolder = betBolder32;
                    if (!TextUtils.isEmpty(stId)) {
                        switch (stId) {
                            case "单骰_1":
                                textRate = betRate32;
                                betBolder = betBolder32;
                                break;
                            case "单骰_2":
                                textRate = betRate33;
                                betBolder = betBolder33;
                                break;

                            case "单骰_3":
                                textRate = betRate34;
                                betBolder = betBolder34;
                                break;

                            case "单骰_4":
                                textRate = betRate35;
                                betBolder = betBolder35;
                                break;
                            case "单骰_5":
                                textRate = betRate36;
                                betBolder = betBolder36;
                                break;
                            case "单骰_6":
                                textRate = betRate37;
                                betBolder = betBolder37;
                                break;
                        }
                        textRate.setText("X" + value);
                        betBolder.setTag(bet);
                    }
                    if (betlist != null) {
                        for (int k = 0; k < betlist.size(); k++) {
                            GameChipBean copyTemp = new GameChipBean();
                            copyTemp.setAmount(Integer.valueOf(betlist.get(k).toString()));
                            copyTemp.setArea(stId);
                            onAddChipToOrderedArea(copyTemp, (betlist.size() - 1) == 0);
                            ArrayList<LotteryOptionBean> payArrAllTemp = betOrderList.get(betBolder.getId());
                            if (payArrAllTemp == null) {
                                payArrAllTemp = new ArrayList<LotteryOptionBean>();
                            }
                            bet.setAmount(Integer.valueOf(betlist.get(k).toString()));
                            LotteryOptionBean betItem = JSON.parseObject(options.getString(j), LotteryOptionBean.class);
                            betItem.setAmount(Integer.valueOf(betlist.get(k).toString()));
                            payArrAllTemp.add(betItem);
                            betOrderList.put(betBolder.getId(), payArrAllTemp);
                            setupConfirmView(makeConfirmView(betBolder));
                            ivConfirmCancel.setVisibility(View.INVISIBLE);
                            ivConfirmSure.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            }
        }
    }

    /**
     * Settles a round from an award message. It refreshes the balance, waits for the table labels,
     * stores the dice, shows status 3, queues winning frames for startWinBackground, pulls losing
     * chips to the cup and decides mineWin. After one second, it hands the winning keys to message
     * 4.
     */
    @Override
    public void onOpenAward(JSONObject obj) {
        // A second award during settlement is ignored until the countdown clears isOpening.
        if (isOpening) return;
        // The balance is requested before the retry check, so each retry requests it again.
        loadBalanceData();
        // Table labels come from updateDestInfo. While none exist, the same award is retried every
        // second, up to four times, through a Handler created on the calling thread.
        if (waysLanguageMap.size() < 1 && repeatCount < 4) {
            repeatCount++;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    onOpenAward(obj);
                }
            }, 1000);
            return;
        }
        repeatCount = 0;
        // Awards for another lottery type are dropped after the retry counter is reset.
        String type = obj.getString("lotteryType");
        if (!type.equals(getType())) return;
        // "result" is split on commas, so "2,5,6" gives the three faces that setGameStatus(3)
        // draws.
        List<String> operationNum = Arrays.asList(obj.getString("result").split(","));
        // With no adapter yet, the new dice are not stored and status 3 draws no faces.
        if (lastOpenResultListAdapter != null) lastOpenResultListAdapter.setList(operationNum);
        // Both flags go up before status 3 is shown, so bets that arrive from here on are rerouted
        // to message 2.
        isFinance = true;
        isOpening = true;
        JSONArray wins = obj.getJSONArray("winWays");
        setGameStatus(3);
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < wins.size(); i++) {
            String win = wins.getString(i);
            // Each winning key adds its display text plus a space to the result line and queues
            // its frame in bgViews; keys outside the 37 are skipped.
            if (win.equals("总和_大")) {
                stringBuilder.append(waysLanguageMap.get(win) + " ");
                bgViews.add(new ViewBgBean(betBolder1));
            } else if (win.equals("总和_小")) {
                stringBuilder.append(waysLanguageMap.get(win) + " ");
                bgViews.add(new ViewBgBean(betBolder2));
            } else if (win.equals("总和_单")) {
                stringBuilder.append(waysLanguageMap.get(win) + " ");
                bgViews.add(new ViewBgBean(betBolder3));
            } else if (win.equals("总和_双")) {
                stringBuilder.append(waysLanguageMap.get(win) + " ");
                bgViews.add(new ViewBgBean(betBolder4));
            } else if (win.equals("总和_4")) {
                stringBuilder.append(waysLanguageMap.get(win) + " ");
                bgViews.add(new ViewBgBean(betBolder5));
            } else if (win.equals("总和_5")) {
                stringBuilder.append(waysLanguageMap.get(win) + " ");
                bgViews.add(new ViewBgBean(betBolder6));
            } else if (win.equals("总和_6")) {
                stringBuilder.append(waysLanguageMap.get(win) + " ");
                bgViews.add(new ViewBgBean(betBolder7));
            } else if (win.equals("总和_7")) {
                stringBuilder.append(waysLanguageMap.get(win) + " ");
                bgViews.add(new ViewBgBean(betBolder8));
            } else if (win.equals("总和_8")) {
                stringBuilder.append(waysLanguageMap.get(win) + " ");
                bgViews.add(new ViewBgBean(betBolder9));
            } else if (win.equals("总和_9")) {
                stringBuilder.append(waysLanguageMap.get(win) + " ");
                bgViews.add(new ViewBgBean(betBolder10));
            } else if (win.equals("总和_10")) {
                stringBuilder.append(waysLanguageMap.get(win) + " ");
                bgViews.add(new ViewBgBean(betBolder11));
            } else if (win.equals("总和_11")) {
                stringBuilder.append(waysLanguageMap.get(win) + " ");
                bgViews.add(new ViewBgBean(betBolder12));
            } else if (win.equals("总和_12")) {
                stringBuilder.append(waysLanguageMap.get(win) + " ");
                bgViews.add(new ViewBgBean(betBolder13));
            } else if (win.equals("总和_13")) {
                stringBuilder.append(waysLanguageMap.get(win) + " ");
                bgViews.add(new ViewBgBean(betBolder14));
            } else if (win.equals("总和_14")) {
                stringBuilder.append(waysLanguageMap.get(win) + " ");
                bgViews.add(new ViewBgBean(betBolder15));
            } else if (win.equals("总和_15")) {
                stringBuilder.append(waysLanguageMap.get(win) + " ");
                bgViews.add(new ViewBgBean(betBolder16));
            } else if (win.equals("总和_16")) {
                stringBuilder.append(waysLanguageMap.get(win) + " ");
                bgViews.add(new ViewBgBean(betBolder17));
            } else if (win.equals("总和_17")) {
                stringBuilder.append(waysLanguageMap.get(win) + " ");
                bgViews.add(new ViewBgBean(betBolder18));
            } else if (win.equals("豹子_1")) {
                stringBuilder.append(waysLanguageMap.get(win) + " ");
                bgViews.add(new ViewBgBean(betBolder19));
            } else if (win.equals("豹子_2")) {
                stringBuilder.append(waysLanguageMap.get(win) + " ");
                bgViews.add(new ViewBgBean(betBolder20));
            } else if (win.equals("豹子_3")) {
                stringBuilder.append(waysLanguageMap.get(win) + " ");
                bgViews.add(new ViewBgBean(betBolder21));
            } else if (win.equals("豹子_1-6")) {
                stringBuilder.append(waysLanguageMap.get(win) + " ");
                bgViews.add(new ViewBgBean(betBolder22));
            } else if (win.equals("豹子_4")) {
                stringBuilder.append(waysLanguageMap.get(win) + " ");
                bgViews.add(new ViewBgBean(betBolder23));
            } else if (win.equals("豹子_5")) {
                stringBuilder.append(waysLanguageMap.get(win) + " ");
                bgViews.add(new ViewBgBean(betBolder24));
            } else if (win.equals("豹子_6")) {
                stringBuilder.append(waysLanguageMap.get(win) + " ");
                bgViews.add(new ViewBgBean(betBolder25));
            } else if (win.equals("对子_1")) {
                stringBuilder.append(waysLanguageMap.get(win) + " ");
                bgViews.add(new ViewBgBean(betBolder26));
            } else if (win.equals("对子_2")) {
                stringBuilder.append(waysLanguageMap.get(win) + " ");
                bgViews.add(new ViewBgBean(betBolder27));
            } else if (win.equals("对子_3")) {
                stringBuilder.append(waysLanguageMap.get(win) + " ");
                bgViews.add(new ViewBgBean(betBolder28));
            } else if (win.equals("对子_4")) {
                stringBuilder.append(waysLanguageMap.get(win) + " ");
                bgViews.add(new ViewBgBean(betBolder29));
            } else if (win.equals("对子_5")) {
                stringBuilder.append(waysLanguageMap.get(win) + " ");
                bgViews.add(new ViewBgBean(betBolder30));
            } else if (win.equals("对子_6")) {
                stringBuilder.append(waysLanguageMap.get(win) + " ");
                bgViews.add(new ViewBgBean(betBolder31));
            } else if (win.equals("单骰_1")) {
                stringBuilder.append(waysLanguageMap.get(win) + " ");
                bgViews.add(new ViewBgBean(betBolder32));
            } else if (win.equals("单骰_2")) {
                stringBuilder.append(waysLanguageMap.get(win) + " ");
                bgViews.add(new ViewBgBean(betBolder33));
            } else if (win.equals("单骰_3")) {
                stringBuilder.append(waysLanguageMap.get(win) + " ");
                bgViews.add(new ViewBgBean(betBolder34));
            } else if (win.equals("单骰_4")) {
                stringBuilder.append(waysLanguageMap.get(win) + " ");
                bgViews.add(new ViewBgBean(betBolder35));
            } else if (win.equals("单骰_5")) {
                stringBuilder.append(waysLanguageMap.get(win) + " ");
                bgViews.add(new ViewBgBean(betBolder36));
            } else if (win.equals("单骰_6")) {
                stringBuilder.append(waysLanguageMap.get(win) + " ");
                bgViews.add(new ViewBgBean(betBolder37));
            }
        }
        startWinBackground();
        onLoadHistroy();
        tvResultTipsArea.setText(stringBuilder.toString());
        // Winners are checked by substring search on the JSON text of winWays rather than element
        // by element, which is why "豹子_1-6" is handled specially below.
        String content = wins.toJSONString();
        // Starts as all 37 keys; each key absent from the winners is removed, leaving only the
        // winning keys for mineWin and message 4.
        ArrayList<String> fristUpdateWins = new ArrayList<>();
        fristUpdateWins.add("总和_大");
        fristUpdateWins.add("总和_小");
        fristUpdateWins.add("总和_单");
        fristUpdateWins.add("总和_双");
        fristUpdateWins.add("总和_4");
        fristUpdateWins.add("总和_5");
        fristUpdateWins.add("总和_6");
        fristUpdateWins.add("总和_7");
        fristUpdateWins.add("总和_8");
        fristUpdateWins.add("总和_9");
        fristUpdateWins.add("总和_10");
        fristUpdateWins.add("总和_11");
        fristUpdateWins.add("总和_12");
        fristUpdateWins.add("总和_13");
        fristUpdateWins.add("总和_14");
        fristUpdateWins.add("总和_15");
        fristUpdateWins.add("总和_16");
        fristUpdateWins.add("总和_17");
        fristUpdateWins.add("豹子_1");
        fristUpdateWins.add("豹子_2");
        fristUpdateWins.add("豹子_3");
        fristUpdateWins.add("豹子_4");
        fristUpdateWins.add("豹子_5");
        fristUpdateWins.add("豹子_1-6");
        fristUpdateWins.add("豹子_6");
        fristUpdateWins.add("对子_1");
        fristUpdateWins.add("对子_2");
        fristUpdateWins.add("对子_3");
        fristUpdateWins.add("对子_4");
        fristUpdateWins.add("对子_5");
        fristUpdateWins.add("对子_6");
        fristUpdateWins.add("单骰_1");
        fristUpdateWins.add("单骰_2");
        fristUpdateWins.add("单骰_3");
        fristUpdateWins.add("单骰_4");
        fristUpdateWins.add("单骰_5");
        fristUpdateWins.add("单骰_6");

        // A losing key both pulls that area's chips to the cup and drops out of the winning list.
        if (!content.contains("总和_大")) {
            onChipPutTheFailed("总和_大");
            fristUpdateWins.remove("总和_大");
        }
        if (!content.contains("总和_小")) {
            onChipPutTheFailed("总和_小");
            fristUpdateWins.remove("总和_小");
        }
        if (!content.contains("总和_单")) {
            onChipPutTheFailed("总和_单");
            fristUpdateWins.remove("总和_单");
        }
        if (!content.contains("总和_双")) {
            onChipPutTheFailed("总和_双");
            fristUpdateWins.remove("总和_双");
        }


        if (!content.contains("总和_4")) {
            onChipPutTheFailed("总和_4");
            fristUpdateWins.remove("总和_4");
        }

        if (!content.contains("总和_5")) {
            onChipPutTheFailed("总和_5");
            fristUpdateWins.remove("总和_5");
        }
        if (!content.contains("总和_6")) {
            onChipPutTheFailed("总和_6");
            fristUpdateWins.remove("总和_6");
        }

        if (!content.contains("总和_7")) {
            onChipPutTheFailed("总和_7");
            fristUpdateWins.remove("总和_7");
        }
        if (!content.contains("总和_8")) {
            onChipPutTheFailed("总和_8");
            fristUpdateWins.remove("总和_8");
        }
        if (!content.contains("总和_9")) {
            onChipPutTheFailed("总和_9");
            fristUpdateWins.remove("总和_9");
        }


        if (!content.contains("总和_10")) {
            onChipPutTheFailed("总和_10");
            fristUpdateWins.remove("总和_10");
        }
        if (!content.contains("总和_11")) {
            onChipPutTheFailed("总和_11");
            fristUpdateWins.remove("总和_11");
        }
        if (!content.contains("总和_12")) {
            onChipPutTheFailed("总和_12");
            fristUpdateWins.remove("总和_12");
        }


        if (!content.contains("总和_13")) {
            onChipPutTheFailed("总和_13");
            fristUpdateWins.remove("总和_13");
        }
        if (!content.contains("总和_14")) {
            onChipPutTheFailed("总和_14");
            fristUpdateWins.remove("总和_14");
        }
        if (!content.contains("总和_15")) {
            onChipPutTheFailed("总和_15");
            fristUpdateWins.remove("总和_15");
        }

        if (!content.contains("总和_16")) {
            onChipPutTheFailed("总和_16");
            fristUpdateWins.remove("总和_16");
        }
        if (!content.contains("总和_17")) {
            onChipPutTheFailed("总和_17");
            fristUpdateWins.remove("总和_17");
        }
        // Checked before the substring is stripped, so its own presence is still visible.
        if (!content.contains("豹子_1-6")) {
            onChipPutTheFailed("豹子_1-6");
            fristUpdateWins.remove("豹子_1-6");
        }
        // Removing "豹子_1-6" keeps it from counting as a win for "豹子_1": winners ["豹子_1-6", "总和_大"]
        // leave only "总和_大" for the checks below, so "豹子_1" is treated as lost. The hyphen is
        // literal in this regex because it is outside brackets.
        content = content.replaceAll("豹子_1-6", "");

        if (!content.contains("豹子_1")) {
            onChipPutTheFailed("豹子_1");
            fristUpdateWins.remove("豹子_1");
        }
        if (!content.contains("豹子_2")) {
            onChipPutTheFailed("豹子_2");
            fristUpdateWins.remove("豹子_2");
        }
        if (!content.contains("豹子_3")) {
            onChipPutTheFailed("豹子_3");
            fristUpdateWins.remove("豹子_3");
        }
        if (!content.contains("豹子_4")) {
            onChipPutTheFailed("豹子_4");
            fristUpdateWins.remove("豹子_4");
        }
        if (!content.contains("豹子_5")) {
            onChipPutTheFailed("豹子_5");
            fristUpdateWins.remove("豹子_5");
        }
        if (!content.contains("豹子_6")) {
            onChipPutTheFailed("豹子_6");
            fristUpdateWins.remove("豹子_6");
        }
        if (!content.contains("对子_1")) {
            onChipPutTheFailed("对子_1");
            fristUpdateWins.remove("对子_1");
        }
        if (!content.contains("对子_2")) {
            onChipPutTheFailed("对子_2");
            fristUpdateWins.remove("对子_2");
        }
        if (!content.contains("对子_3")) {
            onChipPutTheFailed("对子_3");
            fristUpdateWins.remove("对子_3");
        }
        if (!content.contains("对子_4")) {
            onChipPutTheFailed("对子_4");
            fristUpdateWins.remove("对子_4");
        }
        if (!content.contains("对子_5")) {
            onChipPutTheFailed("对子_5");
            fristUpdateWins.remove("对子_5");
        }
        if (!content.contains("对子_6")) {
            onChipPutTheFailed("对子_6");
            fristUpdateWins.remove("对子_6");
        }

        if (!content.contains("单骰_1")) {
            onChipPutTheFailed("单骰_1");
            fristUpdateWins.remove("单骰_1");
        }
        if (!content.contains("单骰_2")) {
            onChipPutTheFailed("单骰_2");
            fristUpdateWins.remove("单骰_2");
        }
        if (!content.contains("单骰_3")) {
            onChipPutTheFailed("单骰_3");
            fristUpdateWins.remove("单骰_3");
        }
        if (!content.contains("单骰_4")) {
            onChipPutTheFailed("单骰_4");
            fristUpdateWins.remove("单骰_4");
        }
        if (!content.contains("单骰_5")) {
            onChipPutTheFailed("单骰_5");
            fristUpdateWins.remove("单骰_5");
        }
        if (!content.contains("单骰_6")) {
            onChipPutTheFailed("单骰_6");
            fristUpdateWins.remove("单骰_6");
        }
        // mineWin is raised when any of the player's bets is on a remaining winning key; this
        // method never lowers it.
        for (GameChipBean orderedBean : bets) {
            for (String w : fristUpdateWins) {
                if (w.equals(orderedBean.getArea())) {
                    mineWin = true;
                    break;
                }
            }
        }

        // One second later, message 4 moves the cup chips onto the winning keys.
        Message message = Message.obtain();
        message.obj = fristUpdateWins;
        message.what = 4;
        if (mHandler != null) {
            mHandler.sendMessageDelayed(message, 1000);
        }
    }

    /**
     * Pulls every chip tagged with areaKey to the centre of the cup loGu in 500 ms, retags it
     * "loGu" so onWinnerChipsToWinArea can find it, and hides it on arrival.
     */
    private void onChipPutTheFailed(String areaKey) {
        // Everything runs in one try, so an exception silently stops the remaining chips of this
        // key.
        try {
            View endArea = loBet1;
            {
                switch (areaKey) {
                    case "总和_大":
                        endArea = loBet1;
                        break;
                    case "总和_小":
                        endArea = loBet2;
                        break;
                    case "总和_单":
                        endArea = loBet3;
                        break;
                    case "总和_双":
                        endArea = loBet4;
                        break;
                    case "总和_4":
                        endArea = loBet5;
                        break;
                    case "总和_5":
                        endArea = loBet6;
                        break;
                    case "总和_6":
                        endArea = loBet7;
                        break;
                    case "总和_7":
                        endArea = loBet8;
                        break;
                    case "总和_8":
                        endArea = loBet9;
                        break;
                    case "总和_9":
                        endArea = loBet10;
                        break;
                    case "总和_10":
                        endArea = loBet11;
                        break;
                    case "总和_11":
                        endArea = loBet12;
                        break;
                    case "总和_12":
                        endArea = loBet13;
                        break;

                    case "总和_13":
                        endArea = loBet14;
                        break;

                    case "总和_14":
                        endArea = loBet15;
                        break;

                    case "总和_15":
                        endArea = loBet16;
                        break;

                    case "总和_16":
                        endArea = loBet17;
                        break;
                    case "总和_17":
                        endArea = loBet18;
                        break;
                    case "豹子_1":
                        endArea = loBet19;
                        break;
                    case "豹子_2":
                        endArea = loBet20;
                        break;
                    case "豹子_3":
                        endArea = loBet21;
                        break;
                    case "豹子_1-6":
                        endArea = loBet22;
                        break;
                    case "豹子_4":
                        endArea = loBet23;
                        break;
                    case "豹子_5":
                        endArea = loBet24;
                        break;
                    case "豹子_6":
                        endArea = loBet25;
                        break;
                    case "对子_1":
                        endArea = loBet26;
                        break;
                    case "对子_2":
                        endArea = loBet27;
                        break;
                    case "对子_3":
                        endArea = loBet28;
                        break;
                    case "对子_4":
                        endArea = loBet29;
                        break;
                    case "对子_5":
                        endArea = loBet30;
                        break;
                    case "对子_6":
                        endArea = loBet31;
                        break;
                    case "单骰_1":
                        endArea = loBet32;
                        break;
                    case "单骰_2":
                        endArea = loBet33;
                        break;
                    case "单骰_3":
                        endArea = loBet34;
                        break;
                    case "单骰_4":
                        endArea = loBet35;
                        break;
                    case "单骰_5":
                        endArea = loBet36;
                        break;
                    case "单骰_6":
                        endArea = loBet37;
                        break;
                }
            }
            int[] des = new int[2];
            endArea.getLocationOnScreen(des);
            Random r = new Random();
            int[] src = new int[2];
            // The cup's screen position is read once and shared by all chips of this key.
            loGu.getLocationOnScreen(src);
            int index = 0;
            for (View chipItem : chipViews) {//筹码流动动画
                 if (chipItem.getTag().equals(areaKey)) {
                     // Retagging happens before the move, so a later call for another key cannot
                     // pick the same chip.
                     chipItem.setTag("loGu");
                     int[] srcLast = new int[2];
                     chipItem.getLocationOnScreen(srcLast);
                     // Travel is the cup position minus the chip's current position, plus half the
                     // cup size: a cup at (500, 200) sized 100 by 80 and a chip at (320, 400) give
                     // 230 and -160.
                     float desLocationX = src[0] - srcLast[0] + loGu.getWidth() / 2;
                     float desLocationY = src[1] - srcLast[1] + loGu.getHeight() / 2;
                     int finalIndex = index;
                     chipItem.animate().translationXBy(desLocationX).translationYBy(desLocationY)
                             .setDuration(500).setListener(new Animator.AnimatorListener() {
                         @Override
                         public void onAnimationCancel(Animator animation) {

                         }

                         @Override
                         public void onAnimationEnd(Animator animation) {
                             // Sound 2 plays only for the chip at the last position of chipViews,
                             // and only if that chip belongs to this key.
                             if (gamemusic && finalIndex == chipViews.size() - 1)
                                 mSoundPool.play(soundID.get(2), 1, 1, 0, 0, 1);
                             // Hidden chips stay in chipViews; onWinnerChipsToWinArea shows them
                             // again when it moves them.
                             chipItem.setVisibility(View.GONE);
                         }

                         @Override
                         public void onAnimationRepeat(Animator animation) {

                         }

                         @Override
                         public void onAnimationStart(Animator animation) {

                         }
                     }).start();
                 }
                index++;
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onDestroy() {
        // Sound is switched off first. Animation callbacks that may still fire check gamemusic
        // before using mSoundPool, which is released and set to null just below.
        gamemusic = false;
        mSoundPool.autoPause();
        mSoundPool.release();
        mSoundPool = null;
        // The base teardown runs after the pool is gone.
        super.onDestroy();
    }

    @Override
    public void showView(boolean updateDest) {
        // When updateDest is true, the table data is re-applied first. The last result is then split from
        // lastResult's open_result into a new adapter, which becomes lastOpenResultListAdapter.
        // Any failure is swallowed and leaves the previous list in place.
        if (updateDest) {
            updateDestInfo();
        }
        try {
            // parseKey reads "open_result" from lastResult; if it yields null, split throws and
            // the catch keeps the old adapter.
            String openResult = parseKey(mData.getJSONObject("lastResult"), "open_result");
            ArrayList<String> results = new ArrayList<>(Arrays.asList(openResult.split(",")));
            mLastResultView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            // The new adapter is assigned to the field in the same statement, so setGameStatus(3)
            // and onOpenAward work on this list.
            LotteryResultBetAdapter adapter = lastOpenResultListAdapter = new LotteryResultBetAdapter(mContext, getType(), results);
            mLastResultView.setAdapter(adapter);
            // The history is reloaded each time the view is refreshed.
            onLoadHistroy();
        } catch (Exception e) {
        }
    }

}
