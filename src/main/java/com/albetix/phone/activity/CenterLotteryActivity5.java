/*
 * Runs a roulette-style betting screen with 44 bet areas, chips that fly between views, and a
 * wheel and ball that spin and stop on the drawn number. main binds every view and installs a
 * handler callback, so it must run before any other method touches the loBet, betBolder, betTitle
 * or betRate fields. Table data from mData fills the buttons in updateDestInfo and showView, and
 * live bets enter through onLotteryBetCach. A result enters through onOpenAward, which queues
 * handler messages that highlight winners, pull losing chips to loGu, spread them over the winning
 * areas, fly every chip off and reset the board. setGameStatus moves the screen through betting
 * (0), spinning (2), stopping on the result (3) and a countdown (4) that leads back to 0.
 */
package com.albetix.phone.activity;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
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
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

/**
 * Most methods turn an area key such as "点数_7" or "颜色_红色" into a view through a chain of cases.
 * The key-to-view table is written out again in each of those methods, so adding or moving an area
 * means editing every copy. Each area has a chip landing view (loBetN) and a clickable button
 * (betBolderN) with the same N.
 */
public class CenterLotteryActivity5 extends CenterLotteryBaseActivity {
    /**
     * 转盘上面的 结果的数字和顺序
     */
    private static List<String> resultIndexArray = Arrays.asList(
            "0", "32", "15", "4", "19", "21", "2", "25", "17",
            "34", "6", "27", "13", "36", "11", "30", "8", "23",
            "10", "5", "24", "16", "33", "1", "20", "14",
            "31", "9", "22", "18", "29", "7", "28", "12",
            "35", "3", "26");
    /**
     * Counts retries of onOpenAward while waysLanguageMap is still empty. It allows at most 4
     * delayed retries and goes back to 0 once a call runs through. Because the field is static,
     * every instance of this activity shares the count.
     */
    static int repeatCount = 0;
    /**
     * Filled in onOpenAward by splitting the "result" text on commas. Its first entry is the
     * number the wheel stops on in setGameStatus(3), and message 9 hands the list to
     * lastOpenResultListAdapter. It stays null until the first result arrives, so setGameStatus(3)
     * depends on onOpenAward setting it first.
     */
    private List<String> lastOpenResultList;

    /**
     * Created afresh on each showView call. Message 9 only pushes new results into it when it is
     * not null.
     */
    private LotteryResultBetAdapter lastOpenResultListAdapter;
    /**
     * Horizontal list of past results, bound in main and given a new adapter in showView.
     */
    private RecyclerView mLastResultView;
    // 松手时打开投注历史
    private boolean onBetAreaTouch(View view, MotionEvent event) {
        // Only the finger-up event opens the bet history and consumes the touch. Down and move
        // events return false, so they pass on to other handlers.
        if (event.getAction() == android.view.MotionEvent.ACTION_UP) {
            HistoryBet();
            return true;
        }
        return false;
    }
    /**
     * 上次中奖结果
     */
    private ArrayList<String> mLastResultList = new ArrayList<>();

    /**
     * Rotates vDrawPlayingZP. Case 2 of setGameStatus creates it as an endless loop, case 3 ends
     * the loop and restarts it once with deceleration, and showView replaces it to set the wheel's
     * resting angle instantly.
     */
    private ObjectAnimator mAnimator;

    /**
     * 小球的主动画
     */
    private ObjectAnimator mAnimatorBall;

    /**
     * 大转盘的动画
     */
    private ObjectAnimator mAnimatorBigZP;

    /**
     * Time in milliseconds of the last chip-landing sound, used by playAddChipMusic to space
     * repeated sounds at least 300 ms apart.
     */
    long lastPlayAddChipTime = 0; // 上 次播放加号音乐的时间
    /**
     * Stream ID returned by SoundPool.play for the looping wheel sound. Cases 3 and 4 of
     * setGameStatus pass it to stop() to end the loop. It starts at 0, which matches no started
     * stream.
     */
    int lunPanZhuanMusic = 0; // 正在播放轮盘转中的音乐

    // 是否正在在开奖
    private boolean isOpening = false;
    /**
     * The ball layer, which case 2 of setGameStatus spins in the opposite direction to the wheel.
     */
    private FrameLayout vDrawPlayingBall;
    private ImageView vDrawPlayingZP; //开奖结果 大转盘的转动
    /**
     * A second wheel image that case 3 of setGameStatus turns to a result-dependent angle through
     * mAnimatorBigZP.
     */
    private View loResultTipZP; // 结果提示转盘

    /**
     * Chip landing views, one per bet area. Each tag holds an Integer count of chips that have
     * finished landing there: addChipView increments it, and closeAndReadyToBegain and onBetClear
     * reset it to 0. onWinnerChipsToWinArea sends no chips to an area whose count is 0.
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

    /**
     * Clickable bet buttons, with the activity itself as click listener (set in main).
     * updateDestInfo stores each button's LotteryOptionBean in its tag. closeAndReadyToBegain
     * gives each button back its fixed default background after the winning areas were
     * highlighted.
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

    /**
     * Area labels, filled from each option's "st" field in updateDestInfo.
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

    /**
     * Payout labels, written by updateDestInfo as "X" followed by the option's "value" text, for
     * example "X36" when value is "36".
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


    // Moves the chips placed on the given area back to loGu and hides them.
    private void onChipPutTheFailed(String area) {
        // Runs for message 11, which onOpenAward posts once for each area that did not win. Any
        // exception ends the method silently, leaving any chips not yet handled where they are.
        try {
            int[] location = new int[2];
            // The view stays loBet1 when the key matches none of the cases below.
            View targetAreaView = loBet1;
            switch (area) {
                case "\u989c\u8272_\u7ea2\u8272":
                    targetAreaView = loBet3;
                    break;
                case "\u989c\u8272_\u9ed1\u8272":
                    targetAreaView = loBet4;
                    break;
                case "\u70b9\u6570_1-12":
                    targetAreaView = loBet5;
                    break;
                case "\u70b9\u6570_13-24":
                    targetAreaView = loBet6;
                    break;
                case "\u70b9\u6570_25-36":
                    targetAreaView = loBet7;
                    break;
                case "\u70b9\u6570_\u5927":
                    targetAreaView = loBet1;
                    break;
                case "\u70b9\u6570_\u5c0f":
                    targetAreaView = loBet2;
                    break;
                case "\u70b9\u6570_0":
                    targetAreaView = loBet8;
                    break;
                case "\u70b9\u6570_1":
                    targetAreaView = loBet9;
                    break;
                case "\u70b9\u6570_2":
                    targetAreaView = loBet10;
                    break;
                case "\u70b9\u6570_3":
                    targetAreaView = loBet11;
                    break;
                case "\u70b9\u6570_4":
                    targetAreaView = loBet12;
                    break;
                case "\u70b9\u6570_5":
                    targetAreaView = loBet13;
                    break;
                case "\u70b9\u6570_6":
                    targetAreaView = loBet14;
                    break;
                case "\u70b9\u6570_7":
                    targetAreaView = loBet15;
                    break;
                case "\u70b9\u6570_8":
                    targetAreaView = loBet16;
                    break;
                case "\u70b9\u6570_9":
                    targetAreaView = loBet17;
                    break;
                case "\u70b9\u6570_10":
                    targetAreaView = loBet18;
                    break;
                case "\u70b9\u6570_11":
                    targetAreaView = loBet19;
                    break;
                case "\u70b9\u6570_12":
                    targetAreaView = loBet20;
                    break;
                case "\u70b9\u6570_13":
                    targetAreaView = loBet21;
                    break;
                case "\u70b9\u6570_14":
                    targetAreaView = loBet22;
                    break;
                case "\u70b9\u6570_15":
                    targetAreaView = loBet23;
                    break;
                case "\u70b9\u6570_16":
                    targetAreaView = loBet24;
                    break;
                case "\u70b9\u6570_17":
                    targetAreaView = loBet25;
                    break;
                case "\u70b9\u6570_18":
                    targetAreaView = loBet26;
                    break;
                case "\u70b9\u6570_19":
                    targetAreaView = loBet27;
                    break;
                case "\u70b9\u6570_20":
                    targetAreaView = loBet28;
                    break;
                case "\u70b9\u6570_21":
                    targetAreaView = loBet29;
                    break;
                case "\u70b9\u6570_22":
                    targetAreaView = loBet30;
                    break;
                case "\u70b9\u6570_23":
                    targetAreaView = loBet31;
                    break;
                case "\u70b9\u6570_24":
                    targetAreaView = loBet32;
                    break;
                case "\u70b9\u6570_25":
                    targetAreaView = loBet33;
                    break;
                case "\u70b9\u6570_26":
                    targetAreaView = loBet34;
                    break;
                case "\u70b9\u6570_27":
                    targetAreaView = loBet35;
                    break;
                case "\u70b9\u6570_28":
                    targetAreaView = loBet36;
                    break;
                case "\u70b9\u6570_29":
                    targetAreaView = loBet37;
                    break;
                case "\u70b9\u6570_30":
                    targetAreaView = loBet38;
                    break;
                case "\u70b9\u6570_31":
                    targetAreaView = loBet39;
                    break;
                case "\u70b9\u6570_32":
                    targetAreaView = loBet40;
                    break;
                case "\u70b9\u6570_33":
                    targetAreaView = loBet41;
                    break;
                case "\u70b9\u6570_34":
                    targetAreaView = loBet42;
                    break;
                case "\u70b9\u6570_35":
                    targetAreaView = loBet43;
                    break;
                case "\u70b9\u6570_36":
                    targetAreaView = loBet44;
                    break;
            }
            targetAreaView.getLocationOnScreen(location);
            Random random = new Random();
            int[] locationGu = new int[2];
            // Screen position of loGu. Each matching chip travels from its own screen position
            // toward it.
            loGu.getLocationOnScreen(locationGu);
            // Counts every chip in chipViews, matched or not, so finalI1 below is the chip's index
            // in the whole list and not among the moved chips.
            int finalI = 0;
            for (View chipView : chipViews) {
                // A chip's tag is the area key written by addChipView. Retagging matched chips
                // "loGu" is how onWinnerChipsToWinArea later finds the chips to hand out to
                // winning areas. Chips already tagged "loGu" no longer match any area key.
                if (chipView.getTag().equals(area)) {
                    chipView.setTag("loGu");
                    final View chipItem = chipView;
                    int[] locationChip = new int[2];
                    chipView.getLocationOnScreen(locationChip);

                    // The offset from the chip's screen position to the centre of loGu, added to
                    // the chip's current translation. Example: loGu at (100, 800) sized 60 by 40,
                    // chip at (300, 200): translationX = 100 − 300 + 30 = −170 and translationY =
                    // 800 − 200 + 20 = 620. The halves use integer division, so an odd width of 61
                    // still adds 30.
                    float translationX = locationGu[0] - locationChip[0] + (loGu.getWidth() / 2);
                    float translationY = locationGu[1] - locationChip[1] + (loGu.getHeight() / 2);
                    final int finalI1 = finalI;
                    // translationXBy and translationYBy add to the translation left by the chip's
                    // first flight, so the chip moves from where it is now and not from its
                    // original margins.
                    chipView.animate().
                            translationXBy(translationX)
                            .translationYBy(translationY)
                            .setDuration(500).setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            // The closing sound plays only for the chip whose index is the last in
                            // chipViews. If that chip belongs to another area, this call plays no
                            // sound.
                            if (gamemusic && finalI1 == (chipViews.size() - 1))
                                mSoundPool.play(soundID.get(2), 1, 1, 0, 0, 1);
                            // The chip is hidden but stays in chipViews and in loGameRoot.
                            // onWinnerChipsToWinArea shows it again when it flies to a winning
                            // area, and onWinnerChips removes it from its parent.
                            chipItem.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {

                        }
                    }).start();
                }
                finalI++;
            }
        } catch (Exception e) {
        }
    }

    // Adds a chip flying from the player view to the bet area of the chip.
    private void onChipStart(GameChipBean chipBean, boolean isSelf) {
        // A null bean draws nothing.
        if (chipBean == null) return;
        // Falls back to loBet1 when the area key matches none of the cases below.
        View targetAreaView = loBet1;
        switch (chipBean.getArea()) {
            case "\u989c\u8272_\u7ea2\u8272":
                targetAreaView = loBet3;
                break;
            case "\u989c\u8272_\u9ed1\u8272":
                targetAreaView = loBet4;
                break;
            case "\u70b9\u6570_1-12":
                targetAreaView = loBet5;
                break;
            case "\u70b9\u6570_13-24":
                targetAreaView = loBet6;
                break;
            case "\u70b9\u6570_25-36":
                targetAreaView = loBet7;
                break;
            case "\u70b9\u6570_\u5927":
                targetAreaView = loBet1;
                break;
            case "\u70b9\u6570_\u5c0f":
                targetAreaView = loBet2;
                break;
            case "\u70b9\u6570_0":
                targetAreaView = loBet8;
                break;
            case "\u70b9\u6570_1":
                targetAreaView = loBet9;
                break;
            case "\u70b9\u6570_2":
                targetAreaView = loBet10;
                break;
            case "\u70b9\u6570_3":
                targetAreaView = loBet11;
                break;
            case "\u70b9\u6570_4":
                targetAreaView = loBet12;
                break;
            case "\u70b9\u6570_5":
                targetAreaView = loBet13;
                break;
            case "\u70b9\u6570_6":
                targetAreaView = loBet14;
                break;
            case "\u70b9\u6570_7":
                targetAreaView = loBet15;
                break;
            case "\u70b9\u6570_8":
                targetAreaView = loBet16;
                break;
            case "\u70b9\u6570_9":
                targetAreaView = loBet17;
                break;
            case "\u70b9\u6570_10":
                targetAreaView = loBet18;
                break;
            case "\u70b9\u6570_11":
                targetAreaView = loBet19;
                break;
            case "\u70b9\u6570_12":
                targetAreaView = loBet20;
                break;
            case "\u70b9\u6570_13":
                targetAreaView = loBet21;
                break;
            case "\u70b9\u6570_14":
                targetAreaView = loBet22;
                break;
            case "\u70b9\u6570_15":
                targetAreaView = loBet23;
                break;
            case "\u70b9\u6570_16":
                targetAreaView = loBet24;
                break;
            case "\u70b9\u6570_17":
                targetAreaView = loBet25;
                break;
            case "\u70b9\u6570_18":
                targetAreaView = loBet26;
                break;
            case "\u70b9\u6570_19":
                targetAreaView = loBet27;
                break;
            case "\u70b9\u6570_20":
                targetAreaView = loBet28;
                break;
            case "\u70b9\u6570_21":
                targetAreaView = loBet29;
                break;
            case "\u70b9\u6570_22":
                targetAreaView = loBet30;
                break;
            case "\u70b9\u6570_23":
                targetAreaView = loBet31;
                break;
            case "\u70b9\u6570_24":
                targetAreaView = loBet32;
                break;
            case "\u70b9\u6570_25":
                targetAreaView = loBet33;
                break;
            case "\u70b9\u6570_26":
                targetAreaView = loBet34;
                break;
            case "\u70b9\u6570_27":
                targetAreaView = loBet35;
                break;
            case "\u70b9\u6570_28":
                targetAreaView = loBet36;
                break;
            case "\u70b9\u6570_29":
                targetAreaView = loBet37;
                break;
            case "\u70b9\u6570_30":
                targetAreaView = loBet38;
                break;
            case "\u70b9\u6570_31":
                targetAreaView = loBet39;
                break;
            case "\u70b9\u6570_32":
                targetAreaView = loBet40;
                break;
            case "\u70b9\u6570_33":
                targetAreaView = loBet41;
                break;
            case "\u70b9\u6570_34":
                targetAreaView = loBet42;
                break;
            case "\u70b9\u6570_35":
                targetAreaView = loBet43;
                break;
            case "\u70b9\u6570_36":
                targetAreaView = loBet44;
                break;
        }
        // Every live bet, the player's own or another's, flies from vPlayer over 500 ms with the
        // landing sound on. preOrder is true, so addChipView also records the chip in
        // chipViewsPreOrder.
        addChipView(vPlayer, targetAreaView, chipBean, true, 500, true);
    }

    private void playAddChipMusic() {
        // Throttles the chip-landing sound to at most one play per 300 ms. Example: landings at
        // 1000, 1100 and 1350 ms play at 1000, skip 1100 (100 < 300) and play at 1350 (350 ≥ 300).
        long now = System.currentTimeMillis();
        if (now - lastPlayAddChipTime < 300) {
            return;
        }
        // The time is recorded even when gamemusic is off, so the throttle window keeps running
        // while the sound is muted.
        lastPlayAddChipTime = now;
        if (gamemusic)
            mSoundPool.play(soundID.get(1), 1, 1, 0, 0, 1);
    }




    /**
     * 刷新转轮盘
     */
    private void updateDestInfo(){
        // Allows repeating the last bets again each time the table is rebuilt from server data.
        setReBetStatus(true);


        // Only the way named "轮盘" is read. Its options describe the 44 areas, each with title, st,
        // value, betall, betmine and betlist fields. Other ways are skipped.
        JSONArray ways = mData.getJSONArray("ways");
        JSONObject way;
        for (int i=0;i<ways.size();i++){
            way = ways.getJSONObject(i);
            String name = way.getString("name");
            JSONArray options = way.getJSONArray("options");
            JSONObject optionJson;
            String title;
            String st;
            String value;
            String betall;
            String betmine;
            JSONArray betlist;
            if(name!=null&&name.equals("轮盘")){
                for (int j=0;j<options.size();j++){
                    optionJson = (JSONObject) options.get(j);
                    //初始化
                    title = optionJson.getString("title");
                    st = optionJson.getString("st");
                    // Maps each area key to its display text. onOpenAward keeps retrying while
                    // this map is empty, so filling it here lets result handling go ahead.
                    waysLanguageMap.put(title, st);//翻译
                    value = optionJson.getString("value");
                    betall = optionJson.getString("betall");
                    betmine = optionJson.getString("betmine");
                    //当前局下注列表
                    betlist = optionJson.getJSONArray("betlist");
                    //保存位置
                    LotteryOptionBean lotteryOptionBean = JSON.parseObject(options.getString(j), LotteryOptionBean.class);

                    // Stays null when the title matches none of the keys below. The betlist loop
                    // then calls view.getId() on it.
                    View view = null;
                    // Each match writes the label and payout text, stores the option bean on the
                    // button, and keeps the button for the bet bookkeeping below. Example: title
                    // "点数_0" with value "35" sets betRate8 to "X35" and uses betBolder8.
                    if (title!=null&&title.equals("点数_0")){
                        betTitle8.setText(st);
                        betRate8.setText("X"+value);
                        betBolder8.setTag(lotteryOptionBean);
                        view = betBolder8;
                    }else if(title!=null&&title.equals("颜色_红色")){
                        betTitle3.setText(st);
                        betRate3.setText("X"+value);
                        betBolder3.setTag(lotteryOptionBean);
                        view = betBolder3;
                    }else if(title!=null&&title.equals("点数_1-12")){
                        betTitle5.setText(st);
                        betRate5.setText("X"+value);
                        betBolder5.setTag(lotteryOptionBean);
                        view = betBolder5;
                    }else if(title!=null&&title.equals("颜色_黑色")){
                        betTitle4.setText(st);
                        betRate4.setText("X"+value);
                        betBolder4.setTag(lotteryOptionBean);
                        view = betBolder4;
                    }else if(title!=null&&title.equals("点数_13-24")){
                        betTitle6.setText(st);
                        betRate6.setText("X"+value);
                        betBolder6.setTag(lotteryOptionBean);
                        view = betBolder6;
                    }else if(title!=null&&title.equals("点数_大")){
                        betTitle1.setText(st);
                        betRate1.setText("X"+value);
                        betBolder1.setTag(lotteryOptionBean);
                        view = betBolder1;
                    }else if(title!=null&&title.equals("点数_25-36")){
                        betTitle7.setText(st);
                        betRate7.setText("X"+value);
                        betBolder7.setTag(lotteryOptionBean);
                        view = betBolder7;
                    }else if(title!=null&&title.equals("点数_小")){
                        betTitle2.setText(st);
                        betRate2.setText("X"+value);
                        betBolder2.setTag(lotteryOptionBean);
                        view = betBolder2;
                    }else if(title!=null&&title.equals("点数_1")){
                        betTitle9.setText(st);
                        betRate9.setText("X"+value);
                        betBolder9.setTag(lotteryOptionBean);
                        view = betBolder9;
                    }else if(title!=null&&title.equals("点数_2")){
                        betTitle10.setText(st);
                        betRate10.setText("X"+value);
                        betBolder10.setTag(lotteryOptionBean);
                        view = betBolder10;
                    }else if(title!=null&&title.equals("点数_3")){
                        betTitle11.setText(st);
                        betRate11.setText("X"+value);
                        betBolder11.setTag(lotteryOptionBean);
                        view = betBolder11;
                    }else if(title!=null&&title.equals("点数_4")){
                        betTitle12.setText(st);
                        betRate12.setText("X"+value);
                        betBolder12.setTag(lotteryOptionBean);
                        view = betBolder12;
                    }else if(title!=null&&title.equals("点数_5")){
                        betTitle13.setText(st);
                        betRate13.setText("X"+value);
                        betBolder13.setTag(lotteryOptionBean);
                        view = betBolder13;
                    }else if(title!=null&&title.equals("点数_6")){
                        betTitle14.setText(st);
                        betRate14.setText("X"+value);
                        betBolder14.setTag(lotteryOptionBean);
                        view = betBolder14;
                    }else if(title!=null&&title.equals("点数_7")){
                        betTitle15.setText(st);
                        betRate15.setText("X"+value);
                        betBolder15.setTag(lotteryOptionBean);
                        view = betBolder15;
                    }else if(title!=null&&title.equals("点数_8")){
                        betTitle16.setText(st);
                        betRate16.setText("X"+value);
                        betBolder16.setTag(lotteryOptionBean);
                        view = betBolder16;
                    }else if(title!=null&&title.equals("点数_9")){
                        betTitle17.setText(st);
                        betRate17.setText("X"+value);
                        betBolder17.setTag(lotteryOptionBean);
                        view = betBolder17;
                    }else if(title!=null&&title.equals("点数_10")){
                        betTitle18.setText(st);
                        betRate18.setText("X"+value);
                        betBolder18.setTag(lotteryOptionBean);
                        view = betBolder18;
                    }else if(title!=null&&title.equals("点数_11")){
                        betTitle19.setText(st);
                        betRate19.setText("X"+value);
                        betBolder19.setTag(lotteryOptionBean);
                        view = betBolder19;
                    }else if(title!=null&&title.equals("点数_12")){
                        betTitle20.setText(st);
                        betRate20.setText("X"+value);
                        betBolder20.setTag(lotteryOptionBean);
                        view = betBolder20;
                    }else if(title!=null&&title.equals("点数_13")){
                        betTitle21.setText(st);
                        betRate21.setText("X"+value);
                        betBolder21.setTag(lotteryOptionBean);
                        view = betBolder21;
                    }else if(title!=null&&title.equals("点数_14")){
                        betTitle22.setText(st);
                        betRate22.setText("X"+value);
                        betBolder22.setTag(lotteryOptionBean);
                        view = betBolder22;
                    }else if(title!=null&&title.equals("点数_15")){
                        betTitle23.setText(st);
                        betRate23.setText("X"+value);
                        betBolder23.setTag(lotteryOptionBean);
                        view = betBolder23;
                    }else if(title!=null&&title.equals("点数_16")){
                        betTitle24.setText(st);
                        betRate24.setText("X"+value);
                        betBolder24.setTag(lotteryOptionBean);
                        view = betBolder24;
                    }else if(title!=null&&title.equals("点数_17")){
                        betTitle25.setText(st);
                        betRate25.setText("X"+value);
                        betBolder25.setTag(lotteryOptionBean);
                        view = betBolder25;
                    }else if(title!=null&&title.equals("点数_18")){
                        betTitle26.setText(st);
                        betRate26.setText("X"+value);
                        betBolder26.setTag(lotteryOptionBean);
                        view = betBolder26;
                    }else if(title!=null&&title.equals("点数_19")){
                        betTitle27.setText(st);
                        betRate27.setText("X"+value);
                        betBolder27.setTag(lotteryOptionBean);
                        view = betBolder27;
                    }else if(title!=null&&title.equals("点数_20")){
                        betTitle28.setText(st);
                        betRate28.setText("X"+value);
                        betBolder28.setTag(lotteryOptionBean);
                        view = betBolder28;
                    }else if(title!=null&&title.equals("点数_21")){
                        betTitle29.setText(st);
                        betRate29.setText("X"+value);
                        betBolder29.setTag(lotteryOptionBean);
                        view = betBolder29;
                    }else if(title!=null&&title.equals("点数_22")){
                        betTitle30.setText(st);
                        betRate30.setText("X"+value);
                        betBolder30.setTag(lotteryOptionBean);
                        view = betBolder30;
                    }else if(title!=null&&title.equals("点数_23")){
                        betTitle31.setText(st);
                        betRate31.setText("X"+value);
                        betBolder31.setTag(lotteryOptionBean);
                        view = betBolder31;
                    }else if(title!=null&&title.equals("点数_24")){
                        betTitle32.setText(st);
                        betRate32.setText("X"+value);
                        betBolder32.setTag(lotteryOptionBean);
                        view = betBolder32;
                    }else if(title!=null&&title.equals("点数_25")){
                        betTitle33.setText(st);
                        betRate33.setText("X"+value);
                        betBolder33.setTag(lotteryOptionBean);
                        view = betBolder33;
                    }else if(title!=null&&title.equals("点数_26")){
                        betTitle34.setText(st);
                        betRate34.setText("X"+value);
                        betBolder34.setTag(lotteryOptionBean);
                        view = betBolder34;
                    }else if(title!=null&&title.equals("点数_27")){
                        betTitle35.setText(st);
                        betRate35.setText("X"+value);
                        betBolder35.setTag(lotteryOptionBean);
                        view = betBolder35;
                    }else if(title!=null&&title.equals("点数_28")){
                        betTitle36.setText(st);
                        betRate36.setText("X"+value);
                        betBolder36.setTag(lotteryOptionBean);
                        view = betBolder36;
                    }else if(title!=null&&title.equals("点数_29")){
                        betTitle37.setText(st);
                        betRate37.setText("X"+value);
                        betBolder37.setTag(lotteryOptionBean);
                        view = betBolder37;
                    }else if(title!=null&&title.equals("点数_30")){
                        betTitle38.setText(st);
                        betRate38.setText("X"+value);
                        betBolder38.setTag(lotteryOptionBean);
                        view = betBolder38;
                    }else if(title!=null&&title.equals("点数_31")){
                        betTitle39.setText(st);
                        betRate39.setText("X"+value);
                        betBolder39.setTag(lotteryOptionBean);
                        view = betBolder39;
                    }else if(title!=null&&title.equals("点数_32")){
                        betTitle40.setText(st);
                        betRate40.setText("X"+value);
                        betBolder40.setTag(lotteryOptionBean);
                        view = betBolder40;
                    }else if(title!=null&&title.equals("点数_33")){
                        betTitle41.setText(st);
                        betRate41.setText("X"+value);
                        betBolder41.setTag(lotteryOptionBean);
                        view = betBolder41;
                    }else if(title!=null&&title.equals("点数_34")){
                        betTitle42.setText(st);
                        betRate42.setText("X"+value);
                        betBolder42.setTag(lotteryOptionBean);
                        view = betBolder42;
                    }else if(title!=null&&title.equals("点数_35")){
                        betTitle43.setText(st);
                        betRate43.setText("X"+value);
                        betBolder43.setTag(lotteryOptionBean);
                        view = betBolder43;
                    }else if(title!=null&&title.equals("点数_36")){
                        betTitle44.setText(st);
                        betRate44.setText("X"+value);
                        betBolder44.setTag(lotteryOptionBean);
                        view = betBolder44;
                    }

                    //展示当前已下注列表
                    if(betlist!=null){
                        for (Object betItem : betlist){
                            GameChipBean bean1 = new GameChipBean();
                            // Each entry's text is parsed as an Integer. Text that is not a whole
                            // number throws NumberFormatException, which this method does not
                            // catch.
                            bean1.setAmount(Integer.valueOf(betItem.toString()));
                            bean1.setArea(title);
                            // finish is true only when betlist has exactly one entry. Example:
                            // with 3 entries, 3 − 1 == 0 is false, so none of the redrawn chips
                            // plays the landing sound.
                            onAddChipToOrderedArea(bean1,betlist.size()-1==0);

                            //数据统计
                            ArrayList<LotteryOptionBean> groups = betOrderList.get(view.getId());
                            if (groups == null) {
                                groups = new ArrayList<>();
                            }
                            // This overwrites the amount on the bean held in the button's tag, so
                            // after the loop the tag carries the last entry's amount.
                            lotteryOptionBean.setAmount(Integer.valueOf(betItem.toString()));
                            // A fresh parse gives each order entry its own bean, so entries in
                            // groups do not share or overwrite one amount.
                            LotteryOptionBean orderBean = JSON.parseObject(options.getString(j), LotteryOptionBean.class);
                            orderBean.setAmount(Integer.valueOf(betItem.toString()));
                            groups.add(orderBean);
                            //添加注单
                            betOrderList.put(view.getId(), groups);
                            //设置数值
                            setupConfirmView(makeConfirmView(view));
                            //隐藏确定按钮
                            ivConfirmCancel.setVisibility(View.INVISIBLE);
                            // Both confirm buttons are hidden together, so neither can be pressed
                            // for bets that were already placed.
                            ivConfirmSure.setVisibility(View.INVISIBLE);
                        }
                    }


                }
            }
        }
    }


    /**
     * isLast goes on to onChipStart as its second argument, which does not change the animation
     * there.
     */
    public void addChip(GameChipBean bean, boolean isLast) {
        //添加筹码
        onChipStart(bean, isLast);
    }


    //筹码控位逻辑
    public void addChipView(View startView, View endView, final GameChipBean bean, final boolean endMusic, long duration, final boolean preOrder) {

        // Get the screen position of the end view
        int[] endViewLocation = new int[2];
        // Both ends are read as screen coordinates, so the distances below are independent of each
        // view's parent.
        endView.getLocationOnScreen(endViewLocation);

        // Get the screen position of the start view
        int[] startLocation = new int[2];
        startView.getLocationOnScreen(startLocation);

        //作为X轴移动距离
        float destX = (float) (endViewLocation[0] - startLocation[0]);
        // loGameRoot's grandparent is cast to NestedScrollView on the next line, so the layout
        // must keep that nesting or the cast throws ClassCastException.
        View rootParent = (View)this.loGameRoot.getParent().getParent();
        // The vertical distance subtracts the top offsets of loGameRoot and its grandparent and
        // adds the scroll offset. Example: end at 900, start at 300, loGameRoot top 50,
        // grandparent top 100, scrollY 200 gives 900 − 300 − 50 − 100 + 200 = 650 px.
        float destY = (float) (endViewLocation[1] - startLocation[1] - this.loGameRoot.getTop() - rootParent.getTop()+ ((NestedScrollView) this.loGameRoot.getParent().getParent()).getScrollY());


        Random random = new Random();
        // Create a new chip view with the specified properties
        final View chipView = makeChipLayout(bean);
        // Add the chip view to the game root layout
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DpUtil.dp2px(24), DpUtil.dp2px(24));
        // The chip starts at startView's left and top within startView's own parent, at a fixed 24
        // by 24 dp size, and is then moved by translation alone.
        layoutParams.topMargin = startView.getTop();
        layoutParams.leftMargin = startView.getLeft();
        chipView.setLayoutParams(layoutParams);
        // Chips live inside loGameRoot until onWinnerChips removes them from their parent.
        this.loGameRoot.addView(chipView);
        // The area key in the tag is what onChipPutTheFailed matches to find losing chips.
        chipView.setTag(bean.getArea());


        // chipViews holds every chip on the board, including those redrawn from server data.
        // closeAndReadyToBegain clears it.
        chipViews.add(chipView);
        // Only animated pre-order chips are recorded, so onAddChipToOrderedArea's chips (duration
        // 0, preOrder false) never enter chipViewsPreOrder.
        if (preOrder && duration != 0) chipViewsPreOrder.add(chipView);

        // nextInt needs a positive bound, so an end view no wider or taller than 24 dp throws
        // IllegalArgumentException here. The chip then stays added but never moves, and the area's
        // count is not increased.
        try {
            // Animate the chip to a random point inside the end view
            int targetX = random.nextInt(endView.getWidth() - DpUtil.dp2px(24));
            int targetY = random.nextInt(endView.getHeight() - DpUtil.dp2px(24));
            // translationX and translationY are set as absolute values, not added, because the
            // chip is new and has no translation yet.
            chipView.animate()
                    .translationX(destX + targetX)
                    .translationY(destY + targetY)
                    .setDuration(duration)
                    .setInterpolator(new AccelerateInterpolator())
                    .setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            //播放音乐
                            if (gamemusic && endMusic) {
                                playAddChipMusic();
                            }
                            // The landing count is kept in the end view's tag and increased only
                            // when the flight ends. A null tag counts as 0, so the first chip
                            // stores 1.
                            Integer num = (Integer) endView.getTag();
                            if (num == null) num = 0;
                            num++;
                            endView.setTag(num);
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {
                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {
                        }
                    }).start();

        } catch (Exception ignored) {
        }
    }

    // Lottery activity with 44 bet slots: resets the slot tags and backgrounds when a round closes
    // and loads the game sounds into a sound pool.


    @Override
    public void closeAndReadyToBegain() {
        // Each landing count goes back to 0 for the next round, so onWinnerChipsToWinArea treats
        // every area as empty until new chips land.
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
        loBet38.setTag(0);
        loBet39.setTag(0);
        loBet40.setTag(0);
        loBet41.setTag(0);
        loBet42.setTag(0);
        loBet43.setTag(0);
        loBet44.setTag(0);

        // Each button gets back its fixed default background image after the winning areas were
        // highlighted.
        betBolder1.setBackgroundResource(R.mipmap.an1_06);
        betBolder2.setBackgroundResource(R.mipmap.an1_06);
        betBolder3.setBackgroundResource(R.mipmap.lp_07);
        betBolder4.setBackgroundResource(R.mipmap.lp_09);
        betBolder5.setBackgroundResource(R.mipmap.an1_06);
        betBolder6.setBackgroundResource(R.mipmap.an1_06);
        betBolder7.setBackgroundResource(R.mipmap.an1_06);
        betBolder8.setBackgroundResource(R.mipmap.lp_21);
        betBolder9.setBackgroundResource(R.mipmap.lp_07);
        betBolder10.setBackgroundResource(R.mipmap.lp_09);
        betBolder11.setBackgroundResource(R.mipmap.lp_07);
        betBolder12.setBackgroundResource(R.mipmap.lp_09);
        betBolder13.setBackgroundResource(R.mipmap.lp_07);
        betBolder14.setBackgroundResource(R.mipmap.lp_09);
        betBolder15.setBackgroundResource(R.mipmap.lp_07);
        betBolder16.setBackgroundResource(R.mipmap.lp_09);
        betBolder17.setBackgroundResource(R.mipmap.lp_07);
        betBolder18.setBackgroundResource(R.mipmap.lp_09);
        betBolder19.setBackgroundResource(R.mipmap.lp_09);
        betBolder20.setBackgroundResource(R.mipmap.lp_07);
        betBolder21.setBackgroundResource(R.mipmap.lp_09);
        betBolder22.setBackgroundResource(R.mipmap.lp_07);
        betBolder23.setBackgroundResource(R.mipmap.lp_09);
        betBolder24.setBackgroundResource(R.mipmap.lp_07);
        betBolder25.setBackgroundResource(R.mipmap.lp_09);
        betBolder26.setBackgroundResource(R.mipmap.lp_07);
        betBolder27.setBackgroundResource(R.mipmap.lp_07);
        betBolder28.setBackgroundResource(R.mipmap.lp_09);
        betBolder29.setBackgroundResource(R.mipmap.lp_07);
        betBolder30.setBackgroundResource(R.mipmap.lp_09);
        betBolder31.setBackgroundResource(R.mipmap.lp_07);
        betBolder32.setBackgroundResource(R.mipmap.lp_09);
        betBolder33.setBackgroundResource(R.mipmap.lp_07);
        betBolder34.setBackgroundResource(R.mipmap.lp_09);
        betBolder35.setBackgroundResource(R.mipmap.lp_07);
        betBolder36.setBackgroundResource(R.mipmap.lp_09);
        betBolder37.setBackgroundResource(R.mipmap.lp_09);
        betBolder38.setBackgroundResource(R.mipmap.lp_07);
        betBolder39.setBackgroundResource(R.mipmap.lp_09);
        betBolder40.setBackgroundResource(R.mipmap.lp_07);
        betBolder41.setBackgroundResource(R.mipmap.lp_09);
        betBolder42.setBackgroundResource(R.mipmap.lp_07);
        betBolder43.setBackgroundResource(R.mipmap.lp_09);
        betBolder44.setBackgroundResource(R.mipmap.lp_07);
        // Drops the chip references once the round is over. This runs from message 3, which
        // onWinnerChips posts 2000 ms after starting the 500 ms flights that remove the chips from
        // their parent.
        chipViews.clear();
        closeShaiguBoxAnimation();
    }

    @Override
    public int getLayoutId() {
        // The layout must hold every ID looked up in main, including all 44 loBet, betTitle,
        // betRate and betBolder views.
        return R.layout.activity_centerlottery5;
    }

    @Override
    public void initMusic() {
        try {
            // Allows 4 sounds at once. Keys 1 to 4 of soundID hold the add-chip, close-chip,
            // wheel-start and wheel-finish sounds, and other methods play them by these keys. A
            // failure is swallowed, leaving any sounds not yet loaded out of soundID.
            mSoundPool = new SoundPool(4, 3, 5);
            soundID.put(1, mSoundPool.load(mContext, R.raw.game_addchip, 1));
            soundID.put(2, mSoundPool.load(mContext, R.raw.game_closechip, 1));
            soundID.put(3, mSoundPool.load(mContext, R.raw.game_zp_begain, 1));
            soundID.put(4, mSoundPool.load(mContext, R.raw.game_zp_finish, 1));
        } catch (Exception e) {
        }
    }


	  /**
	   * Sets up the screen once: the handler that runs the timed result sequence, the bindings for
	   * every view, the click and touch listeners, and the first data load.
	   */
	  @Override
	  public void main() {
		  // The base setup runs first, since the views used below, such as tvReBet and loGu, are
		  // fields of the base class.
		  super.main();
		  // Handles the message codes this class posts: 9 highlights winning areas, 11 pulls a
		  // losing area's chips to loGu, 4 sends those chips to winning areas, 5 flies every chip
		  // off, 3 resets the board, 2 retries a held-back bet and 10 hides the result tips.
		  mCallback = new Handler.Callback() {
			  @Override
			  public boolean handleMessage(Message message) {
				  switch (message.what) {
					  // last results arrived: refresh the list and highlight the winning areas
					  case 9: {
						  // Posted by onOpenAward 3600 ms after a result, as long as the final
						  // wheel deceleration, with the result's "winWays" array as its payload.
						  JSONArray histroy = (JSONArray) message.obj;
						  if(lastOpenResultListAdapter!=null){
							  List list = lastOpenResultList;
							  // The adapter's list is replaced only when a non-empty result is on
							  // hand.
							  if(list != null && list.size() > 0) {
								  lastOpenResultListAdapter.setList(lastOpenResultList);
							  }
						  }
						  onLoadHistroy();
						  // Each winning key adds its button to bgViews, and startWinBackground
						  // then shows the highlight. Keys not in the chain are skipped.
						  for (int index = 0; index < histroy.size(); index++) {
							  String history = histroy.getString(index);
							  if (history.equals("点数_0")) {
								  bgViews.add(new ViewBgBean(betBolder8));
							  } else if (history.equals("颜色_红色")) {
								  bgViews.add(new ViewBgBean(betBolder3));
							  } else if (history.equals("点数_1-12")) {
								  bgViews.add(new ViewBgBean(betBolder5));
							  } else if (history.equals("颜色_黑色")) {
								  bgViews.add(new ViewBgBean(betBolder4));
							  } else if (history.equals("点数_13-24")) {
								  bgViews.add(new ViewBgBean(betBolder6));
							  } else if (history.equals("点数_大")) {
								  bgViews.add(new ViewBgBean(betBolder1));
							  } else if (history.equals("点数_25-36")) {
								  bgViews.add(new ViewBgBean(betBolder7));
							  } else if (history.equals("点数_小")) {
								  bgViews.add(new ViewBgBean(betBolder2));
							  } else if (history.equals("点数_1")) {
								  bgViews.add(new ViewBgBean(betBolder9));
							  } else if (history.equals("点数_2")) {
								  bgViews.add(new ViewBgBean(betBolder10));
							  } else if (history.equals("点数_3")) {
								  bgViews.add(new ViewBgBean(betBolder11));
							  } else if (history.equals("点数_4")) {
								  bgViews.add(new ViewBgBean(betBolder12));
							  } else if (history.equals("点数_5")) {
								  bgViews.add(new ViewBgBean(betBolder13));
							  } else if (history.equals("点数_6")) {
								  bgViews.add(new ViewBgBean(betBolder14));
							  } else if (history.equals("点数_7")) {
								  bgViews.add(new ViewBgBean(betBolder15));
							  } else if (history.equals("点数_8")) {
								  bgViews.add(new ViewBgBean(betBolder16));
							  } else if (history.equals("点数_9")) {
								  bgViews.add(new ViewBgBean(betBolder17));
							  } else if (history.equals("点数_10")) {
								  bgViews.add(new ViewBgBean(betBolder18));
							  } else if (history.equals("点数_11")) {
								  bgViews.add(new ViewBgBean(betBolder19));
							  } else if (history.equals("点数_12")) {
								  bgViews.add(new ViewBgBean(betBolder20));
							  } else if (history.equals("点数_13")) {
								  bgViews.add(new ViewBgBean(betBolder21));
							  } else if (history.equals("点数_14")) {
								  bgViews.add(new ViewBgBean(betBolder22));
							  } else if (history.equals("点数_15")) {
								  bgViews.add(new ViewBgBean(betBolder23));
							  } else if (history.equals("点数_16")) {
								  bgViews.add(new ViewBgBean(betBolder24));
							  } else if (history.equals("点数_17")) {
								  bgViews.add(new ViewBgBean(betBolder25));
							  } else if (history.equals("点数_18")) {
								  bgViews.add(new ViewBgBean(betBolder26));
							  } else if (history.equals("点数_19")) {
								  bgViews.add(new ViewBgBean(betBolder27));
							  } else if (history.equals("点数_20")) {
								  bgViews.add(new ViewBgBean(betBolder28));
							  } else if (history.equals("点数_21")) {
								  bgViews.add(new ViewBgBean(betBolder29));
							  } else if (history.equals("点数_22")) {
								  bgViews.add(new ViewBgBean(betBolder30));
							  } else if (history.equals("点数_23")) {
								  bgViews.add(new ViewBgBean(betBolder31));
							  } else if (history.equals("点数_24")) {
								  bgViews.add(new ViewBgBean(betBolder32));
							  } else if (history.equals("点数_25")) {
								  bgViews.add(new ViewBgBean(betBolder33));
							  } else if (history.equals("点数_26")) {
								  bgViews.add(new ViewBgBean(betBolder34));
							  } else if (history.equals("点数_27")) {
								  bgViews.add(new ViewBgBean(betBolder35));
							  } else if (history.equals("点数_28")) {
								  bgViews.add(new ViewBgBean(betBolder36));
							  } else if (history.equals("点数_29")) {
								  bgViews.add(new ViewBgBean(betBolder37));
							  } else if( history.equals("点数_30")) {
								  bgViews.add(new ViewBgBean(betBolder38));
							  } else if( history.equals("点数_31")) {
								  bgViews.add(new ViewBgBean(betBolder39));
							  } else if( history.equals("点数_32")) {
								  bgViews.add(new ViewBgBean(betBolder40));
							  } else if( history.equals("点数_33")) {
								  bgViews.add(new ViewBgBean(betBolder41));
							  } else  if( history.equals("点数_34")) {
								  bgViews.add(new ViewBgBean(betBolder42));
							  } else if( history.equals("点数_35")) {
								  bgViews.add(new ViewBgBean(betBolder43));
							  } else if( history.equals("点数_36")) {
								  bgViews.add(new ViewBgBean(betBolder44));
							  }

						  }
						  startWinBackground();
						  break;
					  }
					  // One message per losing area, each carrying that area's key.
					  case 11: {
						  onChipPutTheFailed((String) message.obj);
						  break;
					  }
					  case 5: {
						  onWinnerChips();
						  break;
					  }
					  // After the chips go to the winning areas, message 5 follows 1000 ms later
					  // to clear the board.
					  case 4: {
						  onWinnerChipsToWinArea((ArrayList) message.obj);
						  if (mHandler != null) {
							  mHandler.sendEmptyMessageDelayed(5, 1000 * 1);
						  }
						  break;
					  }
					  // Posted by onWinnerChips 2000 ms after its flights begin.
					  case 3: {
						  closeAndReadyToBegain();
						  break;
					  }
					  // A bet that arrived during settlement comes back here after 200 ms, and
					  // onLotteryBetCach either shows it or holds it back again.
					  case 2: {
						  onLotteryBetCach((JSONObject) message.obj);
						  break;
					  }
					  // Posted by setGameStatus(3) 5000 ms after the result tips are shown.
					  case 10: {
						  loResultTips.setVisibility(View.GONE);
						  break;
					  }
				  }
				  // Every message counts as handled, including codes with no case.
				  return true;
			  }
		  };
		  // The handler only holds the callback through WeakRefHandler. Every delayed message
		  // above goes through this mHandler.
		  mHandler = new WeakRefHandler(mCallback);

		  loResultTipZP = findViewById(R.id.loResultTipZP);
		  mLastResultView = (RecyclerView) findViewById(R.id.lastRecyclerView);
		  mLastResultView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
		  // Starts with the empty mLastResultList. showView later puts in an adapter over the real
		  // last results.
		  LotteryResultBetAdapter adapter = new LotteryResultBetAdapter(mContext, getType(), mLastResultList);
		  mLastResultView.setAdapter(adapter);

		  tvReBet.setOnClickListener(new View.OnClickListener() {
			  @Override
			  public void onClick(View v) {
				  // Repeating earlier bets is allowed only while betting is open (status 0).
				  if (gameStatus != 0) {
					  return;
				  }
				  betAgain = true;
				  // The loop walks a copy taken before bets is cleared, so the old bets can still
				  // be read while bets starts over.
				  List<GameChipBean> betClones = (List<GameChipBean>) bets.clone();
				  bets.clear();
				  for (GameChipBean chip : betClones) {
					  // An area key that matches none of the cases below falls back to betBolder1.
					  LinearLayout mTouch = betBolder1;
						  if (chip.getArea().equals("点数_1")) {
							  mTouch = betBolder9;
						  } else if (chip.getArea().equals("点数_2")) {
							  mTouch = betBolder10;
						  } else if (chip.getArea().equals("点数_3")) {
							  mTouch = betBolder11;
						  } else if (chip.getArea().equals("点数_4")) {
							  mTouch = betBolder12;
						  } else if (chip.getArea().equals("点数_5")) {
							  mTouch = betBolder13;
						  } else if (chip.getArea().equals("点数_6")) {
							  mTouch = betBolder14;
						  } else if (chip.getArea().equals("点数_7")) {
							  mTouch = betBolder15;
						  } else if (chip.getArea().equals("点数_8")) {
							  mTouch = betBolder16;
						  } else if (chip.getArea().equals("点数_9")) {
							  mTouch = betBolder17;
						  } else if (chip.getArea().equals("点数_10")) {
							  mTouch = betBolder18;
						  } else if (chip.getArea().equals("点数_11")) {
							  mTouch = betBolder19;
						  } else if (chip.getArea().equals("点数_12")) {
							  mTouch = betBolder20;
						  } else if (chip.getArea().equals("点数_13")) {
							  mTouch = betBolder21;
						  } else if (chip.getArea().equals("点数_14")) {
							  mTouch = betBolder22;
						  } else if (chip.getArea().equals("点数_15")) {
							  mTouch = betBolder23;
						  } else if (chip.getArea().equals("点数_16")) {
							  mTouch = betBolder24;
						  } else if (chip.getArea().equals("点数_17")) {
							  mTouch = betBolder25;
						  } else if (chip.getArea().equals("点数_18")) {
							  mTouch = betBolder26;
						  } else if (chip.getArea().equals("点数_19")) {
							  mTouch = betBolder27;
						  } else if (chip.getArea().equals("点数_20")) {
							  mTouch = betBolder28;
						  } else if (chip.getArea().equals("点数_21")) {
							  mTouch = betBolder29;
						  } else if (chip.getArea().equals("点数_22")) {
							  mTouch = betBolder30;
						  } else if (chip.getArea().equals("点数_23")) {
							  mTouch = betBolder31;
						  } else if (chip.getArea().equals("点数_24")) {
							  mTouch = betBolder32;
						  } else if (chip.getArea().equals("点数_25")) {
							  mTouch = betBolder33;
						  } else if (chip.getArea().equals("点数_26")) {
							  mTouch = betBolder34;
						  } else if (chip.getArea().equals("点数_27")) {
							  mTouch = betBolder35;
						  } else if (chip.getArea().equals("点数_28")) {
							  mTouch = betBolder36;
						  } else if (chip.getArea().equals("点数_29")) {
							  mTouch = betBolder37;
						  } else if (chip.getArea().equals("点数_30")) {
							  mTouch = betBolder38;
						  } else if (chip.getArea().equals("点数_31")) {
							  mTouch = betBolder39;
						  } else if (chip.getArea().equals("点数_32")) {
							  mTouch = betBolder40;
						  } else if (chip.getArea().equals("点数_33")) {
							  mTouch = betBolder41;
						  } else if (chip.getArea().equals("点数_34")) {
							  mTouch = betBolder42;
						  } else if (chip.getArea().equals("点数_35")) {
							  mTouch = betBolder43;
						  }else if (chip.getArea().equals("点数_36")) {
							  mTouch = betBolder44;
						  }else if (chip.getArea().equals("点数_大")) {
							  mTouch = betBolder1;
						  }else if (chip.getArea().equals("点数_小")) {
							  mTouch = betBolder2;
						  }else if (chip.getArea().equals("点数_0")) {
							  mTouch = betBolder8;
						  }else if (chip.getArea().equals("点数_1-12")) {
							  mTouch = betBolder5;
						  }else if (chip.getArea().equals("点数_13-24")) {
							  mTouch = betBolder6;
						  }else if (chip.getArea().equals("点数_25-36")) {
							  mTouch = betBolder7;
						  }else if (chip.getArea().equals("颜色_红色")) {
							  mTouch = betBolder3;
						  }else if (chip.getArea().equals("颜色_黑色")) {
							  mTouch = betBolder4;
						  }
					  // Each earlier bet is placed again through the normal click path, with its
					  // button and its amount.
					  onBetClick(mTouch, chip.getAmount());
				  }
			  }
		  });
		  // The area views are bound after the rebet listener above, which is safe for it only
		  // because that listener runs later, on a click.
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
		  betTitle29 = (TextView) findViewById(R.id.betTitle29);
		  betTitle30 = (TextView) findViewById(R.id.betTitle30);
		  betTitle31 = (TextView) findViewById(R.id.betTitle31);
		  betTitle32 = (TextView) findViewById(R.id.betTitle32);
		  betTitle33 = (TextView) findViewById(R.id.betTitle33);
		  betTitle34 = (TextView) findViewById(R.id.betTitle34);
		  betTitle35 = (TextView) findViewById(R.id.betTitle35);
		  betTitle36 = (TextView) findViewById(R.id.betTitle36);
		  betTitle37 = (TextView) findViewById(R.id.betTitle37);
		  betTitle38 = (TextView) findViewById(R.id.betTitle38);
		  betTitle39 = (TextView) findViewById(R.id.betTitle39);
		  betTitle40 = (TextView) findViewById(R.id.betTitle40);
		  betTitle41 = (TextView) findViewById(R.id.betTitle41);
		  betTitle42 = (TextView) findViewById(R.id.betTitle42);
		  betTitle43 = (TextView) findViewById(R.id.betTitle43);
		  betTitle44 = (TextView) findViewById(R.id.betTitle44);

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
		  betRate38 = (TextView) findViewById(R.id.betRate38);
		  betRate39 = (TextView) findViewById(R.id.betRate39);
		  betRate40 = (TextView) findViewById(R.id.betRate40);
		  betRate41 = (TextView) findViewById(R.id.betRate41);
		  betRate42 = (TextView) findViewById(R.id.betRate42);
		  betRate43= (TextView) findViewById(R.id.betRate43);
		  betRate44= (TextView) findViewById(R.id.betRate44);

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
		  betBolder38 = (LinearLayout) findViewById(R.id.betBolder38);
		  betBolder39 = (LinearLayout) findViewById(R.id.betBolder39);
		  betBolder40 = (LinearLayout) findViewById(R.id.betBolder40);
		  betBolder41= (LinearLayout) findViewById(R.id.betBolder41);
		  betBolder42= (LinearLayout) findViewById(R.id.betBolder42);
		  betBolder43= (LinearLayout) findViewById(R.id.betBolder43);
		  betBolder44= (LinearLayout) findViewById(R.id.betBolder44);

		  // All 44 buttons share the activity's own click handler, which tells them apart by view.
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

		  vDrawPlayingZP = (ImageView)findViewById(R.id.vDrawPlayingZP);
		  vDrawPlayingBall = (FrameLayout)findViewById(R.id.vDrawPlayingBall);

		  // Opens the bet history from the history panel.
		  findViewById(R.id.loGameHistorys).setOnClickListener(new View.OnClickListener() {
			  @Override
			  public void onClick(View v) {
				  HistoryBet();
			  }
		  });


		  if(mLastResultView != null){
			  // keeps the parent from taking over the horizontal scroll of the results list
			  mLastResultView.setOnTouchListener((v, event) -> {
				  v.getParent().requestDisallowInterceptTouchEvent(true);
				  return false;
			  });
		  }

		  // Resets mSealingTim before the first data load.
		  mSealingTim = 0;
		  // Starts the first data load. Its true argument differs from the false that the status 4
		  // countdown passes between rounds.
		  loadData(true);
	  }


    /**
     * Draws a bet that was placed earlier without animation. A null chip is ignored.
     */
    public void onAddChipToOrderedArea(GameChipBean chip, boolean finish) {
        if (chip == null) {
            return;
        }
        // An unmatched area key falls back to loBet1.
        View area = loBet1;
        switch (chip.getArea()) {
            case "点数_大":
                area = loBet1;
                break;
            case "点数_小":
                area = loBet2;
                break;
            case "颜色_红色":
                area = loBet3;
                break;
            case "颜色_黑色":
                area = loBet4;
                break;
            case "点数_1-12":
                area = loBet5;
                break;
            case "点数_13-24":
                area = loBet6;
                break;
            case "点数_25-36":
                area = loBet7;
                break;
            case "点数_0":
                area = loBet8;
                break;
            case "点数_1":
                area = loBet9;
                break;
            case "点数_2":
                area = loBet10;
                break;
            case "点数_3":
                area = loBet11;
                break;
            case "点数_4":
                area = loBet12;
                break;
            case "点数_5":
                area = loBet13;
                break;
            case "点数_6":
                area = loBet14;
                break;
            case "点数_7":
                area = loBet15;
                break;
            case "点数_8":
                area = loBet16;
                break;
            case "点数_9":
                area = loBet17;
                break;
            case "点数_10":
                area = loBet18;
                break;
            case "点数_11":
                area = loBet19;
                break;
            case "点数_12":
                area = loBet20;
                break;
            case "点数_13":
                area = loBet21;
                break;
            case "点数_14":
                area = loBet22;
                break;
            case "点数_15":
                area = loBet23;
                break;
            case "点数_16":
                area = loBet24;
                break;
            case "点数_17":
                area = loBet25;
                break;
            case "点数_18":
                area = loBet26;
                break;
            case "点数_19":
                area = loBet27;
                break;
            case "点数_20":
                area = loBet28;
                break;
            case "点数_21":
                area = loBet29;
                break;
            case "点数_22":
                area = loBet30;
                break;
            case "点数_23":
                area = loBet31;
                break;
            case "点数_24":
                area = loBet32;
                break;
            case "点数_25":
                area = loBet33;
                break;
            case "点数_26":
                area = loBet34;
                break;
            case "点数_27":
                area = loBet35;
                break;
            case "点数_28":
                area = loBet36;
                break;
            case "点数_29":
                area = loBet37;
                break;
            case "点数_30":
                area = loBet38;
                break;
            case "点数_31":
                area = loBet39;
                break;
            case "点数_32":
                area = loBet40;
                break;
            case "点数_33":
                area = loBet41;
                break;
            case "点数_34":
                area = loBet42;
                break;
            case "点数_35":
                area = loBet43;
                break;
            case "点数_36":
                area = loBet44;
                break;
        }
        // The chip starts at loGu with duration 0, so it appears in its area at once. finish
        // decides the landing sound, and preOrder false keeps the chip out of chipViewsPreOrder.
        addChipView(loGu, area, chip, finish, 0L, false);
    }

    @Override
    public void onBetClear() {
        // The landing counts go back to 0 before the base class clears the rest of the bet state.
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
        loBet38.setTag(0);
        loBet39.setTag(0);
        loBet40.setTag(0);
        loBet41.setTag(0);
        loBet42.setTag(0);
        loBet43.setTag(0);
        loBet44.setTag(0);
        super.onBetClear();
    }

    @Override
    public void onGiveVideoTicketNotifcation(JSONObject obj) {

    }

    @Override
    public void onDestroy() {
        // gamemusic is switched off before the pool is released and nulled. Animation listeners
        // check gamemusic before they call mSoundPool.play, so callbacks that arrive late skip the
        // call on the nulled pool.
        gamemusic = false;
        mSoundPool.autoPause();
        mSoundPool.release();
        mSoundPool = null;
        super.onDestroy();
    }

   @Override
    public void onLoadHistroy() {
        // Requests the open-result history for this game type, starting from 0.
        HttpUtil.getOpenHistory(getType(), 0, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // Only the first info entry is read. It must be a JSON object whose "list" field
                // is an array of LotteryResBean records. Any parse failure is swallowed.
                if (info != null && info.length > 0) {
                    try {
                        JSONObject obj = JSON.parseObject(info[0]);
                        String list = obj.getString("list");
                        LotteryResBean[] arr = JSON.parseObject(list, LotteryResBean[].class);
                        // An empty history is replaced whole and sorted with false. Otherwise the
                        // records are added and sorted with true.
                        if (getHistroyList().isEmpty()) {
                            setHistroyList(arr);
                            onSortRes(false);
                        } else {
                            addHistroyItem(arr);
                            onSortRes(true);
                        }
                    } catch (Exception e) {
                    }
                }
            }
        });
    }

    @Override
    public void onLotteryBetCach(JSONObject obj) {
        // The single | evaluates both flags but gives the same result as ||. While a result is
        // being settled or opened, bets are held back and not shown.
        if (!(isFinance | isOpening)) {
            // Bets for another lottery type are dropped.
            if (!obj.getString("lotteryType").equals(mType)) {
                return;
            }
            String area = obj.getString("way");
            // fastjson's getIntValue returns 0 when "totalMoney" is missing, so such a bet shows
            // as a chip of 0.
            int amount = obj.getIntValue("totalMoney");
            String uid = obj.getString("uid");
            GameChipBean chip = new GameChipBean();
            chip.setUid(uid);
            chip.setArea(area);
            chip.setAmount(amount);
            chip.setStartViewIndex(-1);
            // Only the player's own bets go into betsPreOrder, and placing one turns off repeating
            // the previous bets.
            if (uid.equals(AppConfig.getInstance().getUid())) {
                betsPreOrder.add(chip);
                setReBetStatus(false); //下注了，取消续压
            }
            // Every accepted bet, the player's own or another's, flies in from vPlayer.
            addChip(chip, true);
        } else {
            // The held-back bet is posted again as message 2 every 200 ms until isFinance and
            // isOpening are both false, which happens when the status 4 countdown ends.
            Message msg = Message.obtain();
            msg.obj = obj;
            msg.what = 2;
            mHandler.sendMessageDelayed(msg, 200);
        }

    }

    @Override
    public void onLotteryRebet(List<GameChipBean> caches) {
        // Repeats the cached bets only while betting is open.
        if (gameStatus != 0) {
            return;
        }
        // betAgain marks a repeat in progress, and bets starts empty for the bets placed again
        // below.
        betAgain = true;
        bets.clear();
        for (GameChipBean bet : caches) {
            View areaView = loBet1;
            switch (bet.getArea()) {
                case "点数_大":
                    areaView = loBet1;
                    break;
                case "点数_小":
                    areaView = loBet2;
                    break;
                case "颜色_红色":
                    areaView = loBet3;
                    break;
                case "颜色_黑色":
                    areaView = loBet4;
                    break;
                case "点数_1-12":
                    areaView = loBet5;
                    break;
                case "点数_13-24":
                    areaView = loBet6;
                    break;
                case "点数_25-36":
                    areaView = loBet7;
                    break;
                case "点数_0":
                    areaView = loBet8;
                    break;
                case "点数_1":
                    areaView = loBet9;
                    break;
                case "点数_2":
                    areaView = loBet10;
                    break;
                case "点数_3":
                    areaView = loBet11;
                    break;
                case "点数_4":
                    areaView = loBet12;
                    break;
                case "点数_5":
                    areaView = loBet13;
                    break;
                case "点数_6":
                    areaView = loBet14;
                    break;
                case "点数_7":
                    areaView = loBet15;
                    break;
                case "点数_8":
                    areaView = loBet16;
                    break;
                case "点数_9":
                    areaView = loBet17;
                    break;
                case "点数_10":
                    areaView = loBet18;
                    break;
                case "点数_11":
                    areaView = loBet19;
                    break;
                case "点数_12":
                    areaView = loBet20;
                    break;
                case "点数_13":
                    areaView = loBet21;
                    break;
                case "点数_14":
                    areaView = loBet22;
                    break;
                case "点数_15":
                    areaView = loBet23;
                    break;
                case "点数_16":
                    areaView = loBet24;
                    break;
                case "点数_17":
                    areaView = loBet25;
                    break;
                case "点数_18":
                    areaView = loBet26;
                    break;
                case "点数_19":
                    areaView = loBet27;
                    break;
                case "点数_20":
                    areaView = loBet28;
                    break;
                case "点数_21":
                    areaView = loBet29;
                    break;
                case "点数_22":
                    areaView = loBet30;
                    break;
                case "点数_23":
                    areaView = loBet31;
                    break;
                case "点数_24":
                    areaView = loBet32;
                    break;
                case "点数_25":
                    areaView = loBet33;
                    break;
                case "点数_26":
                    areaView = loBet34;
                    break;
                case "点数_27":
                    areaView = loBet35;
                    break;
                case "点数_28":
                    areaView = loBet36;
                    break;
                case "点数_29":
                    areaView = loBet37;
                    break;
                case "点数_30":
                    areaView = loBet38;
                    break;
                case "点数_31":
                    areaView = loBet39;
                    break;
                case "点数_32":
                    areaView = loBet40;
                    break;
                case "点数_33":
                    areaView = loBet41;
                    break;
                case "点数_34":
                    areaView = loBet42;
                    break;
                case "点数_35":
                    areaView = loBet43;
                    break;
                case "点数_36":
                    areaView = loBet44;
                    break;
                // A key missing from this table hands the whole cache to
                // onLotteryReBetFromOldVersionDialog and stops. Bets placed for earlier entries in
                // this loop stay placed.
                default:
                    onLotteryReBetFromOldVersionDialog(caches);
                    return;
            }
            // This path passes the loBet landing view to onBetClick, while the rebet button in
            // main passes the betBolder button.
            onBetClick(areaView, bet.getAmount());
        }
    }


    /**
     * 获奖通知
     */
    @Override
    public void onOpenAward(JSONObject o) {
        // A result that arrives while one is still being shown is ignored.
        if (isOpening) {
            return;
        }
        loadBalanceData();
        // Waits for updateDestInfo to fill waysLanguageMap, retrying every second. Trace:
        // repeatCount goes 0 to 1, 2, 3, 4, and the fifth call sees 4 < 4 as false and carries on
        // even if the map is still empty.
        if (waysLanguageMap.size() < 1 && repeatCount < 4) {
            repeatCount++;
            // new Handler() binds to the calling thread's Looper, so this call must run on a
            // thread that has one. The same o is passed to the retry.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    onOpenAward(o);
                }
            }, 1000);
            return;
        }
        // A call that gets past the wait resets the count for the next result.
        repeatCount = 0;
        // Results for other lottery types are ignored. No state changes before this check except
        // the balance reload and the retry count.
        if (o.getString("lotteryType").equals(getType())) {
            // The first comma-separated value becomes the number the wheel stops on. Example:
            // "17,18" gives the list ["17", "18"].
            lastOpenResultList = Arrays.asList(o.getString("result").split(","));
            isFinance = true;
            isOpening = true;
            JSONArray jsonArray = o.getJSONArray("winWays");
            // setGameStatus(3) reads lastOpenResultList, so the assignment above must come first.
            setGameStatus(3);
            List<String> zhongjiang = new ArrayList<String>();
            Message message = Message.obtain();
            message.obj = jsonArray;
            message.what = 9;
            if (mHandler != null) {
                // 25 * 144 = 3600 ms, the same length as the final wheel and ball decelerations in
                // setGameStatus(3), so highlights appear as the wheel stops.
                mHandler.sendMessageDelayed(message, 25 * 144);
            }
            // zhongjiang starts with all 44 area keys. Each key missing from winWays is removed
            // below and gets its own message 11, also at 3600 ms. Example: winWays ["点数_17",
            // "颜色_黑色"] leaves ["颜色_黑色", "点数_17"], in this list's order, and posts 42 messages 11.
            zhongjiang.add("点数_0");
            zhongjiang.add("颜色_红色");
            zhongjiang.add("点数_1-12");
            zhongjiang.add("颜色_黑色");
            zhongjiang.add("点数_13-24");
            zhongjiang.add("点数_大");
            zhongjiang.add("点数_25-36");
            zhongjiang.add("点数_小");
            zhongjiang.add("点数_1");
            zhongjiang.add("点数_2");
            zhongjiang.add("点数_3");
            zhongjiang.add("点数_4");
            zhongjiang.add("点数_5");
            zhongjiang.add("点数_6");
            zhongjiang.add("点数_7");
            zhongjiang.add("点数_8");
            zhongjiang.add("点数_9");
            zhongjiang.add("点数_10");
            zhongjiang.add("点数_11");
            zhongjiang.add("点数_12");
            zhongjiang.add("点数_13");
            zhongjiang.add("点数_14");
            zhongjiang.add("点数_15");
            zhongjiang.add("点数_16");
            zhongjiang.add("点数_17");
            zhongjiang.add("点数_18");
            zhongjiang.add("点数_19");
            zhongjiang.add("点数_20");
            zhongjiang.add("点数_21");
            zhongjiang.add("点数_22");
            zhongjiang.add("点数_23");
            zhongjiang.add("点数_24");
            zhongjiang.add("点数_25");
            zhongjiang.add("点数_26");
            zhongjiang.add("点数_27");
            zhongjiang.add("点数_28");
            zhongjiang.add("点数_29");
            zhongjiang.add("点数_30");
            zhongjiang.add("点数_31");
            zhongjiang.add("点数_32");
            zhongjiang.add("点数_33");
            zhongjiang.add("点数_34");
            zhongjiang.add("点数_35");
            zhongjiang.add("点数_36");
            // contains compares with equals, so the keys must match exactly, with the same
            // separator and characters.
            if (!jsonArray.contains("点数_0")) {
                Message message1 = Message.obtain();
                message1.obj = "点数_0";
                message1.what = 11;
                if (mHandler != null) {
                    mHandler.sendMessageDelayed(message1, 25 * 144);
                }
                zhongjiang.remove("点数_0");
            }
            if (!jsonArray.contains("颜色_红色")) {
                Message message1 = Message.obtain();
                message1.obj = "颜色_红色";
                message1.what = 11;
                if (mHandler != null) {
                    mHandler.sendMessageDelayed(message1, 25 * 144);
                }
                zhongjiang.remove("颜色_红色");
            }
            if (!jsonArray.contains("点数_1-12")) {
                Message message1 = Message.obtain();
                message1.obj = "点数_1-12";
                message1.what = 11;
                if (mHandler != null) {
                    mHandler.sendMessageDelayed(message1, 25 * 144);
                }
                zhongjiang.remove("点数_1-12");
            }
            if (!jsonArray.contains("颜色_黑色")) {
                Message message1 = Message.obtain();
                message1.obj = "颜色_黑色";
                message1.what = 11;
                if (mHandler != null) {
                    mHandler.sendMessageDelayed(message1, 25 * 144);
                }
                zhongjiang.remove("颜色_黑色");
            }
            if (!jsonArray.contains("点数_13-24")) {
                Message message1 = Message.obtain();
                message1.obj = "点数_13-24";
                message1.what = 11;
                if (mHandler != null) {
                    mHandler.sendMessageDelayed(message1, 25 * 144);
                }
                zhongjiang.remove("点数_13-24");
            }
            if (!jsonArray.contains("点数_大")) {
                Message message1 = Message.obtain();
                message1.obj = "点数_大";
                message1.what = 11;
                if (mHandler != null) {
                    mHandler.sendMessageDelayed(message1, 25 * 144);
                }
                zhongjiang.remove("点数_大");
            }
            if (!jsonArray.contains("点数_25-36")) {
                Message message1 = Message.obtain();
                message1.obj = "点数_25-36";
                message1.what = 11;
                if (mHandler != null) {
                    mHandler.sendMessageDelayed(message1, 25 * 144);
                }
                zhongjiang.remove("点数_25-36");
            }
            if (!jsonArray.contains("点数_小")) {
                Message message1 = Message.obtain();
                message1.obj = "点数_小";
                message1.what = 11;
                if (mHandler != null) {
                    mHandler.sendMessageDelayed(message1, 25 * 144);
                }
                zhongjiang.remove("点数_小");
            }
            if (!jsonArray.contains("点数_1")) {
                Message message1 = Message.obtain();
                message1.obj = "点数_1";
                message1.what = 11;
                if (mHandler != null) {
                    mHandler.sendMessageDelayed(message1, 25 * 144);
                }
                zhongjiang.remove("点数_1");
            }
            if (!jsonArray.contains("点数_2")) {
                Message message1 = Message.obtain();
                message1.obj = "点数_2";
                message1.what = 11;
                if (mHandler != null) {
                    mHandler.sendMessageDelayed(message1, 25 * 144);
                }
                zhongjiang.remove("点数_2");
            }
            if (!jsonArray.contains("点数_3")) {
                Message message1 = Message.obtain();
                message1.obj = "点数_3";
                message1.what = 11;
                if (mHandler != null) {
                    mHandler.sendMessageDelayed(message1, 25 * 144);
                }
                zhongjiang.remove("点数_3");
            }
            if (!jsonArray.contains("点数_4")) {
                Message message1 = Message.obtain();
                message1.obj = "点数_4";
                message1.what = 11;
                if (mHandler != null) {
                    mHandler.sendMessageDelayed(message1, 25 * 144);
                }
                zhongjiang.remove("点数_4");
            }
            if (!jsonArray.contains("点数_5")) {
                Message message1 = Message.obtain();
                message1.obj = "点数_5";
                message1.what = 11;
                if (mHandler != null) {
                    mHandler.sendMessageDelayed(message1, 25 * 144);
                }
                zhongjiang.remove("点数_5");
            }
            if (!jsonArray.contains("点数_6")) {
                Message message1 = Message.obtain();
                message1.obj = "点数_6";
                message1.what = 11;
                if (mHandler != null) {
                    mHandler.sendMessageDelayed(message1, 25 * 144);
                }
                zhongjiang.remove("点数_6");
            }
            if (!jsonArray.contains("点数_7")) {
                Message message1 = Message.obtain();
                message1.obj = "点数_7";
                message1.what = 11;
                if (mHandler != null) {
                    mHandler.sendMessageDelayed(message1, 25 * 144);
                }
                zhongjiang.remove("点数_7");
            }
            if (!jsonArray.contains("点数_8")) {
                Message message1 = Message.obtain();
                message1.obj = "点数_8";
                message1.what = 11;
                if (mHandler != null) {
                    mHandler.sendMessageDelayed(message1, 25 * 144);
                }
                zhongjiang.remove("点数_8");
            }
            if (!jsonArray.contains("点数_9")) {
                Message message1 = Message.obtain();
                message1.obj = "点数_9";
                message1.what = 11;
                if (mHandler != null) {
                    mHandler.sendMessageDelayed(message1, 25 * 144);
                }
                zhongjiang.remove("点数_9");
            }
            if (!jsonArray.contains("点数_10")) {
                Message message1 = Message.obtain();
                message1.obj = "点数_10";
                message1.what = 11;
                if (mHandler != null) {
                    mHandler.sendMessageDelayed(message1, 25 * 144);
                }
                zhongjiang.remove("点数_10");
            }
            if (!jsonArray.contains("点数_11")) {
                Message message1 = Message.obtain();
                message1.obj = "点数_11";
                message1.what = 11;
                if (mHandler != null) {
                    mHandler.sendMessageDelayed(message1, 25 * 144);
                }
                zhongjiang.remove("点数_11");
            }
            if (!jsonArray.contains("点数_12")) {
                Message message1 = Message.obtain();
                message1.obj = "点数_12";
                message1.what = 11;
                if (mHandler != null) {
                    mHandler.sendMessageDelayed(message1, 25 * 144);
                }
                zhongjiang.remove("点数_12");
            }
            if (!jsonArray.contains("点数_13")) {
                Message message1 = Message.obtain();
                message1.obj = "点数_13";
                message1.what = 11;
                if (mHandler != null) {
                    mHandler.sendMessageDelayed(message1, 25 * 144);
                }
                zhongjiang.remove("点数_13");
            }
            if (!jsonArray.contains("点数_14")) {
                Message message1 = Message.obtain();
                message1.obj = "点数_14";
                message1.what = 11;
                if (mHandler != null) {
                    mHandler.sendMessageDelayed(message1, 25 * 144);
                }
                zhongjiang.remove("点数_14");
            }
            if (!jsonArray.contains("点数_15")) {
                Message message1 = Message.obtain();
                message1.obj = "点数_15";
                message1.what = 11;
                if (mHandler != null) {
                    mHandler.sendMessageDelayed(message1, 25 * 144);
                }
                zhongjiang.remove("点数_15");
            }
            if (!jsonArray.contains("点数_16")) {
                Message message1 = Message.obtain();
                message1.obj = "点数_16";
                message1.what = 11;
                if (mHandler != null) {
                    mHandler.sendMessageDelayed(message1, 25 * 144);
                }
                zhongjiang.remove("点数_16");
            }
            if (!jsonArray.contains("点数_17")) {
                Message message1 = Message.obtain();
                message1.obj = "点数_17";
                message1.what = 11;
                if (mHandler != null) {
                    mHandler.sendMessageDelayed(message1, 25 * 144);
                }
                zhongjiang.remove("点数_17");
            }
            if (!jsonArray.contains("点数_18")) {
                Message message1 = Message.obtain();
                message1.obj = "点数_18";
                message1.what = 11;
                if (mHandler != null) {
                    mHandler.sendMessageDelayed(message1, 25 * 144);
                }
                zhongjiang.remove("点数_18");
            }
            if (!jsonArray.contains("点数_19")) {
                Message message1 = Message.obtain();
                message1.obj = "点数_19";
                message1.what = 11;
                if (mHandler != null) {
                    mHandler.sendMessageDelayed(message1, 25 * 144);
                }
                zhongjiang.remove("点数_19");
            }
            if (!jsonArray.contains("点数_20")) {
                Message message1 = Message.obtain();
                message1.obj = "点数_20";
                message1.what = 11;
                if (mHandler != null) {
                    mHandler.sendMessageDelayed(message1, 25 * 144);
                }
                zhongjiang.remove("点数_20");
            }
            if (!jsonArray.contains("点数_21")) {
                Message message1 = Message.obtain();
                message1.obj = "点数_21";
                message1.what = 11;
                if (mHandler != null) {
                    mHandler.sendMessageDelayed(message1, 25 * 144);
                }
                zhongjiang.remove("点数_21");
            }
            if (!jsonArray.contains("点数_22")) {
                Message message1 = Message.obtain();
                message1.obj = "点数_22";
                message1.what = 11;
                if (mHandler != null) {
                    mHandler.sendMessageDelayed(message1, 25 * 144);
                }
                zhongjiang.remove("点数_22");
            }
            if (!jsonArray.contains("点数_23")) {
                Message message1 = Message.obtain();
                message1.obj = "点数_23";
                message1.what = 11;
                if (mHandler != null) {
                    mHandler.sendMessageDelayed(message1, 25 * 144);
                }
                zhongjiang.remove("点数_23");
            }
            if (!jsonArray.contains("点数_24")) {
                Message message1 = Message.obtain();
                message1.obj = "点数_24";
                message1.what = 11;
                if (mHandler != null) {
                    mHandler.sendMessageDelayed(message1, 25 * 144);
                }
                zhongjiang.remove("点数_24");
            }
            if (!jsonArray.contains("点数_25")) {
                Message message1 = Message.obtain();
                message1.obj = "点数_25";
                message1.what = 11;
                if (mHandler != null) {
                    mHandler.sendMessageDelayed(message1, 25 * 144);
                }
                zhongjiang.remove("点数_25");
            }
            if (!jsonArray.contains("点数_26")) {
                Message message1 = Message.obtain();
                message1.obj = "点数_26";
                message1.what = 11;
                if (mHandler != null) {
                    mHandler.sendMessageDelayed(message1, 25 * 144);
                }
                zhongjiang.remove("点数_26");
            }
            if (!jsonArray.contains("点数_27")) {
                Message message1 = Message.obtain();
                message1.obj = "点数_27";
                message1.what = 11;
                if (mHandler != null) {
                    mHandler.sendMessageDelayed(message1, 25 * 144);
                }
                zhongjiang.remove("点数_27");
            }
            if (!jsonArray.contains("点数_28")) {
                Message message1 = Message.obtain();
                message1.obj = "点数_28";
                message1.what = 11;
                if (mHandler != null) {
                    mHandler.sendMessageDelayed(message1, 25 * 144);
                }
                zhongjiang.remove("点数_28");
            }
            if (!jsonArray.contains("点数_29")) {
                Message message1 = Message.obtain();
                message1.obj = "点数_29";
                message1.what = 11;
                if (mHandler != null) {
                    mHandler.sendMessageDelayed(message1, 25 * 144);
                }
                zhongjiang.remove("点数_29");
            }
            if (!jsonArray.contains("点数_30")) {
                Message message1 = Message.obtain();
                message1.obj = "点数_30";
                message1.what = 11;
                if (mHandler != null) {
                    mHandler.sendMessageDelayed(message1, 25 * 144);
                }
                zhongjiang.remove("点数_30");
            }
            if (!jsonArray.contains("点数_31")) {
                Message message1 = Message.obtain();
                message1.obj = "点数_31";
                message1.what = 11;
                if (mHandler != null) {
                    mHandler.sendMessageDelayed(message1, 25 * 144);
                }
                zhongjiang.remove("点数_31");
            }
            if (!jsonArray.contains("点数_32")) {
                Message message1 = Message.obtain();
                message1.obj = "点数_32";
                message1.what = 11;
                if (mHandler != null) {
                    mHandler.sendMessageDelayed(message1, 25 * 144);
                }
                zhongjiang.remove("点数_32");
            }
            if (!jsonArray.contains("点数_33")) {
                Message message1 = Message.obtain();
                message1.obj = "点数_33";
                message1.what = 11;
                if (mHandler != null) {
                    mHandler.sendMessageDelayed(message1, 25 * 144);
                }
                zhongjiang.remove("点数_33");
            }
            if (!jsonArray.contains("点数_34")) {
                Message message1 = Message.obtain();
                message1.obj = "点数_34";
                message1.what = 11;
                if (mHandler != null) {
                    mHandler.sendMessageDelayed(message1, 25 * 144);
                }
                zhongjiang.remove("点数_34");
            }
            if (!jsonArray.contains("点数_35")) {
                Message message1 = Message.obtain();
                message1.obj = "点数_35";
                message1.what = 11;
                if (mHandler != null) {
                    mHandler.sendMessageDelayed(message1, 25 * 144);
                }
                zhongjiang.remove("点数_35");
            }
            if (!jsonArray.contains("点数_36")) {
                Message message1 = Message.obtain();
                message1.obj = "点数_36";
                message1.what = 11;
                if (mHandler != null) {
                    mHandler.sendMessageDelayed(message1, 25 * 144);
                }
                zhongjiang.remove("点数_36");
            }
            // mineWin becomes true when any of the player's bets is on a winning area. These loops
            // never set it to false.
            for (GameChipBean idbean : bets) {
                for (String temp : zhongjiang) {
                    if (temp.equals(idbean.getArea())) {
                        mineWin = true;
                        break;
                    }
                }
            }
            for (GameChipBean idbean : bets) {
                for (String temp : zhongjiang) {
                    if (temp.equals(idbean.getArea())) {
                        mineWin = true;
                        break;
                    }
                }
            }
            // Message 4 comes 5000 ms after the result, after the losing chips' 500 ms flights to
            // loGu that start at 3600 ms (ending at 4100 ms). Its payload is zhongjiang, which the
            // handler casts to ArrayList.
            Message message1 = Message.obtain();
            message1.obj = zhongjiang;
            message1.what = 4;
            if (mHandler != null) {
                mHandler.sendMessageDelayed(message1, 5000);
            }
        }
    }

    @Override
    public void onTopNoticeAlert(JSONObject o) {

    }

    @Override
    public void onSystemNotifcation(JSONObject o) {

    }

    /**
     * 轮盘
     */

    public void onWinnerChips() {
        // size is read before the loop, so finalI == size − 1 picks out only the last chip.
        int size = chipViews.size();
        onLoadHistroy();

        // Reloads the betting and lottery records after the round, with these arguments.
        getBettingRecord(1);
        getLotteryRecord(0);

        int i = 0;
        for (View chipItem : chipViews) {
            if (i == size) {
                i = 0;
            }
            // Chips fly to vPlayer when the player won and to tvReBet otherwise.
            View target = mineWin ? vPlayer : tvReBet;
            int[] l1 = new int[2];
            chipItem.getLocationOnScreen(l1);
            int[] l2 = new int[2];
            target.getLocationOnScreen(l2);
            // The distance between the two screen positions is added to the chip's current
            // translation.
            float x = l2[0] - l1[0];
            float y = l2[1] - l1[1];
            int finalI = i;
            chipItem.animate().translationXBy(x).translationYBy(y).setDuration(500).setInterpolator(new AccelerateInterpolator()).setListener(new Animator.AnimatorListener() {

                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    // The closing sound plays once, when the last chip in the list lands.
                    if (gamemusic && finalI == size - 1) {
                        mSoundPool.play(soundID.get(2), 1, 1, 0, 0, 1);
                    }
                    // Each chip is hidden and removed from its parent, so closeAndReadyToBegain
                    // only has to drop the references.
                    try {
                        if (chipItem != null) {
                            chipItem.setVisibility(View.GONE);
                            if (((ViewGroup) chipItem.getParent()) != null) {
                                ((ViewGroup) chipItem.getParent()).removeView(chipItem);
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
            i++;
        }
        // The board reset follows 2000 ms later, after the 500 ms flights have ended.
        if (mHandler != null)
            mHandler.sendEmptyMessageDelayed(3, 2000);
    }

    public void onWinnerChipsToWinArea(ArrayList<String> betList) {
        // betList must not be empty whenever a chip is tagged "loGu", since nextInt below needs a
        // positive bound.
        int size = betList.size();
        Random random = new Random();
        int i = 0;
        for (View chipItem : chipViews) {
            // Only chips that onChipPutTheFailed pulled to loGu are handed out. Chips in winning
            // areas stay where they are.
            if (chipItem.getTag().equals("loGu")) {

                // Each loose chip goes to a winning area chosen at random.
                String betTitle = betList.get(random.nextInt(size));
                View targetBet = loBet1;

                switch (betTitle) {
                    case "点数_0":
                        targetBet = loBet8;
                        break;
                    case "点数_1":
                        targetBet = loBet9;
                        break;
                    case "点数_2":
                        targetBet = loBet10;
                        break;
                    case "点数_3":
                        targetBet = loBet11;
                        break;
                    case "点数_4":
                        targetBet = loBet12;
                        break;
                    case "点数_5":
                        targetBet = loBet13;
                        break;
                    case "点数_6":
                        targetBet = loBet14;
                        break;
                    case "点数_7":
                        targetBet = loBet15;
                        break;
                    case "点数_8":
                        targetBet = loBet16;
                        break;
                    case "点数_9":
                        targetBet = loBet17;
                        break;
                    case "颜色_红色":
                        targetBet = loBet3;
                        break;
                    case "颜色_黑色":
                        targetBet = loBet4;
                        break;
                    case "点数_大":
                        targetBet = loBet1;
                        break;
                    case "点数_小":
                        targetBet = loBet2;
                        break;
                    case "点数_10":
                        targetBet = loBet18;
                        break;
                    case "点数_11":
                        targetBet = loBet19;
                        break;
                    case "点数_12":
                        targetBet = loBet20;
                        break;
                    case "点数_13":
                        targetBet = loBet21;
                        break;
                    case "点数_14":
                        targetBet = loBet22;
                        break;
                    case "点数_15":
                        targetBet = loBet23;
                        break;
                    case "点数_16":
                        targetBet = loBet24;
                        break;
                    case "点数_17":
                        targetBet = loBet25;
                        break;
                    case "点数_18":
                        targetBet = loBet26;
                        break;
                    case "点数_19":
                        targetBet = loBet27;
                        break;
                    case "点数_20":
                        targetBet = loBet28;
                        break;
                    case "点数_21":
                        targetBet = loBet29;
                        break;
                    case "点数_22":
                        targetBet = loBet30;
                        break;
                    case "点数_23":
                        targetBet = loBet31;
                        break;
                    case "点数_24":
                        targetBet = loBet32;
                        break;
                    case "点数_25":
                        targetBet = loBet33;
                        break;
                    case "点数_26":
                        targetBet = loBet34;
                        break;
                    case "点数_27":
                        targetBet = loBet35;
                        break;
                    case "点数_28":
                        targetBet = loBet36;
                        break;
                    case "点数_29":
                        targetBet = loBet37;
                        break;
                    case "点数_30":
                        targetBet = loBet38;
                        break;
                    case "点数_31":
                        targetBet = loBet39;
                        break;
                    case "点数_32":
                        targetBet = loBet40;
                        break;
                    case "点数_33":
                        targetBet = loBet41;
                        break;
                    case "点数_34":
                        targetBet = loBet42;
                        break;
                    case "点数_35":
                        targetBet = loBet43;
                        break;
                    case "点数_36":
                        targetBet = loBet44;
                        break;
                    case "点数_1-12":
                        targetBet = loBet5;
                        break;
                    case "点数_13-24":
                        targetBet = loBet6;
                        break;
                    case "点数_25-36":
                        targetBet = loBet7;
                        break;

                }

                // Areas where no chip has landed this round (count 0) get no chips. Example:
                // winners A with 3 chips and B with 0. A chip that picks B stays hidden at loGu,
                // and i still moves on.
                Integer tag = (Integer) targetBet.getTag();
                if (tag == null) {
                    tag = 0;
                }
                if (tag == 0) {
                    i++;
                    continue;
                }
                int[] l1 = new int[2];
                targetBet.getLocationOnScreen(l1);
                int[] l2 = new int[2];
                chipItem.getLocationOnScreen(l2);
                // Offset from the chip's current screen position to the area's top-left corner,
                // plus a random position inside the area below.
                float x = l1[0] - l2[0];
                float y = l1[1] - l2[1];
                int finalI = i;
                try {
                    // Random offset that keeps the 24 dp chip inside the area. An area no larger
                    // than the chip throws here, and the catch skips that chip.
                    int w = random.nextInt(targetBet.getWidth() - DpUtil.dp2px(24));
                    int h = random.nextInt(targetBet.getHeight() - DpUtil.dp2px(24));
                    chipItem.animate().translationXBy(x + w).translationYBy(y + h).setDuration(500).setInterpolator(new AccelerateInterpolator()).setListener(new Animator.AnimatorListener() {

                        @Override
                        public void onAnimationStart(Animator animator) {
                            // The chip was hidden when it reached loGu and is shown again as its
                            // flight starts.
                            chipItem.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            // 此处是播放结算加币音效
                            if (gamemusic && finalI == chipViews.size() - 1) {
                                mSoundPool.play(soundID.get(1), 1, 1, 0, 0, 1);
                            }

                            // Each landing chip refreshes the shown balance with the current
                            // balance.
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
            i++;
        }
    }

    @Override
    public void setGameStatus(int gameStatus) {
        // Repeating the current status does nothing, so its animations and sounds never start
        // twice.
        if (gameStatus == this.gameStatus) {
            return;
        }

        // Going from 3 back to 2 is refused, so a late "spinning" status cannot restart the wheel
        // over a result that is on screen.
        if (gameStatus == 2 && this.gameStatus == 3) {
            return;
        }

        this.gameStatus = gameStatus;
        switch (this.gameStatus) {
            case 0: {
                loToStartGameTips.setVisibility(View.GONE);
                loStartGameTips.setVisibility(View.VISIBLE);
                // Opening a round for betting allows repeating the last bets.
                setReBetStatus(true);
                break;
            }
            case 2: { // 转盘持续转动
                // Bets close when spinning starts. onBetClear resets the landing counts as well.
                onBetClear();
                setReBetStatus(false);

                loStartGameTips.setVisibility(View.GONE);
                if (gamemusic) {
                    // The loop argument of −1 repeats the wheel sound until case 3 or 4 stops it
                    // through lunPanZhuanMusic.
                    lunPanZhuanMusic = mSoundPool.play(soundID.get(3), 1, 1, 0, -1, 1); // 播放转盘转动背景音
                }

                // The wheel turns 720° every 2600 ms and repeats forever. setAutoCancel is set
                // after start, so it applies when case 3 starts this animator again.
                mAnimator = ObjectAnimator
                        .ofFloat(vDrawPlayingZP, "rotation", 0f, 720f);
                mAnimator.setDuration(2600);
                mAnimator.setRepeatCount(-1);
                mAnimator.setRepeatMode(ValueAnimator.RESTART);
                mAnimator.setInterpolator(new LinearInterpolator());
                mAnimator.start();
                mAnimator.setAutoCancel(true);

                // The ball turns the other way, 720° to 0°, every 3600 ms, and also repeats
                // forever until case 3 ends the loop.
                mAnimatorBall = ObjectAnimator
                        .ofFloat(vDrawPlayingBall, "rotation", 720f, 0f);
                mAnimatorBall.setDuration(3600);
                mAnimatorBall.setRepeatCount(-1);
                mAnimatorBall.setRepeatMode(ValueAnimator.RESTART);
                mAnimatorBall.setInterpolator(new LinearInterpolator());
                mAnimatorBall.start();
                mAnimatorBall.setAutoCancel(true);
                break;
            }
            case 3: { // 转盘停在开奖结果上
                // Confirmations are cleared, repeat betting is off, and the betAgain and betClear
                // flags are reset while the result is shown.
                clearAllConfirm();
                setReBetStatus(false);
                betAgain = false;
                betClear = false;

                loStartGameTips.setVisibility(View.GONE);
                if (mSoundPool != null) {
                    mSoundPool.stop(lunPanZhuanMusic);
                }
                if (gamemusic) {
                    mSoundPool.play(soundID.get(4), 1, 1, 0, 0, 1);
                }
                // Used when case 2 did not run, for example when the screen joins during a draw.
                // The animators are created so the calls below do not meet null.
                if (mAnimator == null) {
                    mAnimator = ObjectAnimator
                            .ofFloat(vDrawPlayingZP, "rotation", 0f, 720f);
                    mAnimator.setAutoCancel(true);
                }
                if (mAnimatorBall == null) {
                    mAnimatorBall = ObjectAnimator
                            .ofFloat(vDrawPlayingBall, "rotation", 720f, 0f);
                    mAnimatorBall.setAutoCancel(true);
                }

                // An empty result list falls back to "0". A value missing from resultIndexArray
                // gives index −1.
                String redSmallResult = "0";
                if (lastOpenResultList.size() > 0) {
                    redSmallResult = lastOpenResultList.get(0);
                }
                // The index is the result's slot on the wheel, out of 37 slots, so each slot spans
                // 360/37 ≈ 9.73°. Example: "17" is at index 8.
                final int indexResult = resultIndexArray.indexOf(redSmallResult);
                // A random extra angle from 0 to 360 inclusive, added to both wheel and ball so
                // each stop looks different.
                final int randomValue = (new Random()).nextInt(361);

                mAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        // Listeners are removed first so the end of the restarted spin does not
                        // run this block again.
                        mAnimator.removeAllListeners();
                        mAnimator.setDuration(3600);
                        // The wheel's final spin runs from 0 to randomValue + 360. Example:
                        // randomValue 100 gives 0° to 460° over 3600 ms.
                        mAnimator.setFloatValues(0f, randomValue / 1.f + 360f);
                        mAnimator.setRepeatCount(0);
                        mAnimator.setInterpolator(new DecelerateInterpolator());
                        mAnimator.start();
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                });

                mAnimatorBall.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        mAnimatorBall.removeAllListeners();
                        mAnimatorBall.setDuration(3600);
                        // Example with index 8 and randomValue 100: −720 + 9.73 × 8 + 100 ≈
                        // −542.2°. The ball's end minus the wheel's end is −1080 + 9.73 × index,
                        // so randomValue cancels and the ball ends 77.8° (mod 360) from the
                        // wheel's mark for index 8.
                        mAnimatorBall.setFloatValues(0f, (float) (-720f + 360f / ((double) resultIndexArray.size()) * ((float) indexResult)) + randomValue / 1.f);
                        mAnimatorBall.setRepeatCount(0);
                        mAnimatorBall.setInterpolator(new DecelerateInterpolator());
                        mAnimatorBall.start();
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                });

                // Dropping the repeat count to 0 ends the endless loops from case 2, and the end
                // listeners above then run the single decelerating final spins.
                mAnimator.setRepeatCount(0);
                mAnimatorBall.setRepeatCount(0);

                // Example with index 8: v ≈ 77.84, so end = 720 − 77.84 − 45 ≈ 597.16° for the
                // result wheel.
                float v = (float) (360f / ((double) resultIndexArray.size())) * indexResult;
                float end = 720f - v - 45f;
                mAnimatorBigZP = ObjectAnimator.ofFloat(loResultTipZP, "rotation", 0, end);
                mAnimatorBigZP.setDuration(3600);
                mAnimatorBigZP.setRepeatCount(0);
                mAnimatorBigZP.setRepeatMode(ValueAnimator.RESTART);
                mAnimatorBigZP.setInterpolator(new DecelerateInterpolator());
                mAnimatorBigZP.start();

                // The result tips are shown on top of the other views. Message 10 hides them 5000
                // ms later.
                loResultTips.setVisibility(View.VISIBLE);
                loResultTips.bringToFront();

                Message message = Message.obtain();
                message.what = 10;
                mHandler.sendMessageDelayed(message, 5000);
                break;
            }
            case 4: {// 等待下轮
                setReBetStatus(false);
                // The coin display shows balance while waiting for the next round.
                setCoin(balance);

                if (mSoundPool != null) {
                    mSoundPool.stop(lunPanZhuanMusic);
                }

                loStartGameTips.setVisibility(View.GONE);
                loResultTips.setVisibility(View.GONE);
                loToStartGameTips.setVisibility(View.VISIBLE);
                // IntEvaluator truncates, so over 4000 ms with linear timing "4" shows only at the
                // start, then 3, 2, 1 and 0 each for about a second. Example: at 1000 ms the
                // fraction is 0.25 and 4 − 1 = 3.
                tvToStartGameCountDown.setText("4");
                CommonUtil.startShakeByPropertyAnim(tvToStartGameCountDown, 0.6f, 1f, 16, 2000, 1);
                // A null interpolator makes the countdown run at linear speed.
                ValueAnimator animator = ValueAnimator.ofInt(4, 0);
                animator.setInterpolator(null);
                animator.setDuration(4000);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        int val = (int) valueAnimator.getAnimatedValue();
                        tvToStartGameCountDown.setText(val + "");

                        // At the end of the countdown (0 shows for its whole last second) the
                        // round state is reset and the screen goes back to status 0, the
                        // betting phase.
                        if (val == 0 && valueAnimator.getAnimatedFraction() >= 1f) {
                            // Clearing isFinance and isOpening here is what lets held-back bets
                            // through and lets onOpenAward accept the next result.
                            clearAllConfirm();
                            loadData(false);
                            isFinance = false;
                            isOpening = false;
                            setGameStatus(0);
                        }
                    }
                });
                animator.start();
                break;
            }
            case 10: {// 隐藏开奖结果
                // Hides the result tips directly when this status is set, as message 10 does in
                // the handler.
                loResultTips.setVisibility(View.GONE);
                break;
            }
        }
    }

    @Override
    public void showView(boolean isReset) {
        if (isReset) {
            // The table is rebuilt from mData only on a reset.
            updateDestInfo();
        }

        try {
            // The last result is read from mData's "lastResult" through parseKey. Any failure in
            // this block is swallowed, which skips the list, the wheel angle and the history load.
            String lastResultData = parseKey(mData.getJSONObject("lastResult"), "open_result");
            // Copied into an ArrayList so the adapter gets a list it can change, unlike the
            // fixed-size list from Arrays.asList.
            List<String> list = new ArrayList<>(Arrays.asList(lastResultData.split(",")));

            mLastResultView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
            lastOpenResultListAdapter = new LotteryResultBetAdapter(mContext, getType(), list);
            mLastResultView.setAdapter(lastOpenResultListAdapter);

            // On a reset the wheel is set at once (duration 0) to −index × 360/37 degrees for the
            // last result. Example: index 8 gives about −77.84°.
            if (list.size() > 0 && isReset) {
                String redSmallResult = list.get(0);
                int indexResult = resultIndexArray.indexOf(redSmallResult);
                double v = 360f / ((double) resultIndexArray.size()) * ((float) indexResult);
                double angle = v * 1;

                mAnimator = ObjectAnimator
                        .ofFloat(vDrawPlayingZP, "rotation", 0f, -(float) angle);
                mAnimator.setDuration(0);
                mAnimator.setRepeatCount(0);
                mAnimator.setRepeatMode(ValueAnimator.RESTART);
                mAnimator.setInterpolator(new LinearInterpolator());
                mAnimator.start();
                mAnimator.setAutoCancel(true);
            }

            // The history is reloaded on every showView call, reset or not.
            onLoadHistroy();
        } catch (Exception e) {

        }
    }


}
