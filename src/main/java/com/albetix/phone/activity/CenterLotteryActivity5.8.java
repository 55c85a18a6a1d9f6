package com.albetix.phone.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.albetix.phone.adapter.LotteryResultBetAdapter;
import com.albetix.phone.utils.CommonUtil;
import com.albetix.phone.utils.DpUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

/**
 * 轮盘
 */
public class CenterLotteryActivity5 extends CenterLotteryBaseActivity {

    // 游戏音效
    int lunPanZhuanMusic; // 转盘转动

    /**
     * Sends every bet chip to the player view if this player won, otherwise to the re-bet button,
     * then refreshes history and records.
     */
    public void onWinnerChips() {
        int size = chipViews.size();
        onLoadHistroy();

        getBettingRecord(1);
        getLotteryRecord(0);

        int i = 0;
        for (View chipItem : chipViews) {
            if (i == size) {
                i = 0;
            }
            View target = mineWin ? vPlayer : tvReBet;
            int[] l1 = new int[2];
            chipItem.getLocationOnScreen(l1);
            int[] l2 = new int[2];
            target.getLocationOnScreen(l2);
            // The screen-coordinate difference is added to the current translation, so the chip
            // lands on the target wherever it started.
            float x = l2[0] - l1[0];
            float y = l2[1] - l1[1];
            int finalI = i;
            chipItem.animate().translationXBy(x).translationYBy(y).setDuration(500).setInterpolator(new AccelerateInterpolator()).setListener(new Animator.AnimatorListener() {

                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    // The sound plays once, on the chip with the last index, and not once per
                    // chip.
                    if (gamemusic && finalI == size - 1) {
                        mSoundPool.play(soundID.get(2), 1, 1, 0, 0, 1);
                    }
                    // The chip is hidden and detached after it arrives, so chipViews may still
                    // hold views that no longer have a parent.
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
        // Message 3 goes out 2 seconds later, after the 500 ms chip flights have ended.
        if (mHandler != null)
            mHandler.sendEmptyMessageDelayed(3, 2000);
    }

    /**
     * Sends each chip tagged "loGu" to a randomly chosen winning bet area. Every chip needs a
     * non-null tag for equals to work.
     */
    public void onWinnerChipsToWinArea(ArrayList<String> betList) {
        int size = betList.size();
        Random random = new Random();
        int i = 0;
        for (View chipItem : chipViews) {
            if (chipItem.getTag().equals("loGu")) {

                // betList must be non-empty whenever a "loGu" chip exists. nextInt(0) throws, and
                // this call is outside the try.
                String betTitle = betList.get(random.nextInt(size));
                // A title that matches no case falls back to loBet1.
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

                // Bet-area tags must be Integer or null. A null or 0 tag leaves the chip where it
                // is.
                Integer tag = (Integer) targetBet.getTag();
                if (tag == null) {
                    tag = 0;
                }
                if (tag == 0) {
                    continue;
                }
                int[] l1 = new int[2];
                targetBet.getLocationOnScreen(l1);
                int[] l2 = new int[2];
                chipItem.getLocationOnScreen(l2);
                float x = l1[0] - l2[0];
                float y = l1[1] - l2[1];
                int finalI = i;
                try {
                    // The chip lands at a random point inside the area, with 24dp kept clear at
                    // the right and bottom for the chip itself. If the area is 24dp or smaller,
                    // nextInt throws and the catch skips this chip.
                    int w = random.nextInt(targetBet.getWidth() - DpUtil.dp2px(24));
                    int h = random.nextInt(targetBet.getHeight() - DpUtil.dp2px(24));
                    chipItem.animate().translationXBy(x + w).translationYBy(y + h).setDuration(500).setInterpolator(new AccelerateInterpolator()).setListener(new Animator.AnimatorListener() {

                        @Override
                        public void onAnimationStart(Animator animator) {
                            // The chip is made visible only when its flight starts.
                            chipItem.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            // 此处是播放结算加币音效
                            if (gamemusic && finalI == chipViews.size() - 1) {
                                mSoundPool.play(soundID.get(1), 1, 1, 0, 0, 1);
                            }

                            // Runs once per chip that lands, with the same balance each time.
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

    private List<String> lastOpenResultList; // 最近的几期开奖记录
    private LotteryResultBetAdapter lastOpenResultListAdapter;
    private RecyclerView mLastResultView; // 显示最近开奖记录的地方
    private FrameLayout vDrawPlayingBall; // 小球
    /**
     * Wheel order of the pockets as drawn on the wheel image, 37 entries. A result's position here
     * times 360/37 (about 9.73 degrees) is its angle on the wheel; for example "32" at index 1
     * sits at about 9.73 degrees.
     */
    private static List<String> resultIndexArray = Arrays.asList("0", "32", "15","4", "19","21", "2","25", "17","34", "6","27", "13","36", "11","30", "8","23", "10","5", "24","16", "33","1", "20","14", "31","9", "22","18", "29","7", "28","12", "35","3", "26");
    private ImageView vDrawPlayingZP; // 大转盘
    private View loResultTipZP; // 大轮盘
    private ObjectAnimator mAnimator;
    private ObjectAnimator mAnimatorBall;
    private ObjectAnimator mAnimatorBigZP; // 大轮盘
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

    @Override
    public void setGameStatus(int gameStatus) {
        // Repeated statuses are ignored, so the animations and looping sound are not restarted.
        if (gameStatus == this.gameStatus) {
            return;
        }

        // A late "spinning" status must not undo a result already being shown.
        if (gameStatus == 2 && this.gameStatus == 3) {
            return;
        }

        this.gameStatus = gameStatus;
        switch (this.gameStatus) {
            case 0: {
                loToStartGameTips.setVisibility(View.GONE);
                loStartGameTips.setVisibility(View.VISIBLE);
                setReBetStatus(true);
                break;
            }
            case 2: { // 转盘持续转动
                onBetClear();
                setReBetStatus(false);

                loStartGameTips.setVisibility(View.GONE);
                if (gamemusic) {
                    // A loop count of -1 plays the sound until stopped. The stream ID is kept so
                    // that statuses 3 and 4 can stop it.
                    lunPanZhuanMusic = mSoundPool.play(soundID.get(3), 1, 1, 0, -1, 1); // 播放转盘转动背景音
                }

                mAnimator = ObjectAnimator
                        .ofFloat(vDrawPlayingZP, "rotation", 0f, 720f);
                mAnimator.setDuration(2600);
                mAnimator.setRepeatCount(-1);
                mAnimator.setRepeatMode(ValueAnimator.RESTART);
                mAnimator.setInterpolator(new LinearInterpolator());
                mAnimator.start();
                mAnimator.setAutoCancel(true);

                // The ball turns opposite to the wheel (720 to 0) with a longer period (3600 ms
                // against 2600 ms), so the two never appear locked together.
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
                // Status 3 can arrive without a preceding status 2, so the animators are created
                // here to give the listeners a target.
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

                // With no history yet, result "0" (index 0) is used.
                String redSmallResult = "0";
                if (lastOpenResultList.size() > 0) {
                    redSmallResult = lastOpenResultList.get(0);
                }
                final int indexResult = resultIndexArray.indexOf(redSmallResult);
                final int randomValue = (new Random()).nextInt(361);

                mAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        // Listeners are removed before restarting so that the end of this final
                        // decelerating run does not re-enter this block and spin again.
                        mAnimator.removeAllListeners();
                        mAnimator.setDuration(3600);
                        // The random 0..360 offset only varies where the wheel stops on screen.
                        // The ball adds the same offset, so the result pocket still lines up.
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
                        // The wheel stops at randomValue + 360 and the ball at -720 + 9.73 * index
                        // + randomValue, so the random part cancels. The ball ends 9.73 * index
                        // degrees from the wheel's zero, modulo 360. Example: index 1 and
                        // randomValue 100 give a wheel at 460 and a ball at -610.27, which differ
                        // by -1070.27, or 9.73 mod 360. Keep both formulas in step.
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

                // Running animators were set to repeat forever in status 2. Setting the repeat
                // count to 0 lets the current cycle finish, and that fires the onAnimationEnd
                // listeners above, which switch to the decelerating stop.
                mAnimator.setRepeatCount(0);
                mAnimatorBall.setRepeatCount(0);

                // The result tip rotates the other way. Example: "3" is index 35, so v is about
                // 340.5 and end is 720 - 340.5 - 45, about 334.5 degrees.
                float v = (float) (360f / ((double) resultIndexArray.size())) * indexResult;
                float end = 720f - v - 45f;
                mAnimatorBigZP = ObjectAnimator.ofFloat(loResultTipZP, "rotation", 0, end);
                mAnimatorBigZP.setDuration(3600);
                mAnimatorBigZP.setRepeatCount(0);
                mAnimatorBigZP.setRepeatMode(ValueAnimator.RESTART);
                mAnimatorBigZP.setInterpolator(new DecelerateInterpolator());
                mAnimatorBigZP.start();

                loResultTips.setVisibility(View.VISIBLE);
                loResultTips.bringToFront();

                Message message = Message.obtain();
                // After 5 seconds the handler receives what = 10.
                message.what = 10;
                mHandler.sendMessageDelayed(message, 5000);
                break;
            }
            case 4: {// 等待下轮
                setReBetStatus(false);
                setCoin(balance);

                if (mSoundPool != null) {
                    mSoundPool.stop(lunPanZhuanMusic);
                }

                loStartGameTips.setVisibility(View.GONE);
                loResultTips.setVisibility(View.GONE);
                loToStartGameTips.setVisibility(View.VISIBLE);
                tvToStartGameCountDown.setText("4");
                CommonUtil.startShakeByPropertyAnim(tvToStartGameCountDown, 0.6f, 1f, 16, 2000, 1);
                // Counts 4 down to 0 over 4000 ms. A null interpolator makes ValueAnimator linear,
                // so each number shows for about a second.
                ValueAnimator animator = ValueAnimator.ofInt(4, 0);
                animator.setInterpolator(null);
                animator.setDuration(4000);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        int val = (int) valueAnimator.getAnimatedValue();
                        tvToStartGameCountDown.setText(val + "");

                        // At 0 the round state is reset and the screen goes back to status 0, the
                        // betting phase.
                        if (val == 0) {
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
                loResultTips.setVisibility(View.GONE);
                break;
            }
        }
    }

    @Override
    public void showView(boolean isReset) {
        if (isReset) {
            updateDestInfo();
        }

        // Any failure while parsing or binding is swallowed, which leaves the previous list and
        // wheel angle in place.
        try {
            // open_result is a comma-separated list. Element 0 is treated as the latest result,
            // both here and in status 3.
            String lastResultData = parseKey(mData.getJSONObject("lastResult"), "open_result");
            List<String> list = new ArrayList<>(Arrays.asList(lastResultData.split(",")));

            mLastResultView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
            lastOpenResultListAdapter = new LotteryResultBetAdapter(mContext, getType(), list);
            mLastResultView.setAdapter(lastOpenResultListAdapter);

            if (list.size() > 0 && isReset) {
                String redSmallResult = list.get(0);
                int indexResult = resultIndexArray.indexOf(redSmallResult);
                double v = 360f / ((double) resultIndexArray.size()) * ((float) indexResult);
                double angle = v * 1;

                mAnimator = ObjectAnimator
                        .ofFloat(vDrawPlayingZP, "rotation", 0f, -(float) angle);
                // A zero duration snaps the wheel straight to the last result's angle on reset
                // without visible spinning.
                mAnimator.setDuration(0);
                mAnimator.setRepeatCount(0);
                mAnimator.setRepeatMode(ValueAnimator.RESTART);
                mAnimator.setInterpolator(new LinearInterpolator());
                mAnimator.start();
                mAnimator.setAutoCancel(true);
            }

            onLoadHistroy();
        } catch (Exception e) {

        }
    }
}
