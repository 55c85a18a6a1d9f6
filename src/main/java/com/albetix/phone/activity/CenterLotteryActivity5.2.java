package com.albetix.phone.activity;

import android.animation.Animator;
import android.view.View;
import com.albetix.phone.bean.GameChipBean;
import java.util.Random;

/**
 * Lottery screen with 44 bet areas (loBet1 to loBet44). Area keys are matched as exact strings, so
 * any renamed key silently falls back to loBet1.
 */
public class CenterLotteryActivity5 extends CenterLotteryBaseActivity {

    private View loBet1;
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
    private View loBet2;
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
    private View loBet3;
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
    private View loBet4;
    private View loBet40;
    private View loBet41;
    private View loBet42;
    private View loBet43;
    private View loBet44;
    private View loBet5;
    private View loBet6;
    private View loBet7;
    private View loBet8;
    private View loBet9;

    // Moves the chips placed on the given area back to loGu and hides them.
    private void onChipPutTheFailed(String area) {
        try {
            int[] location = new int[2];
            // Keys matching no case, including unexpected server values, fall back to loBet1, the
            // same view as one explicit case. A null area throws from the switch and is swallowed
            // by the catch below.
            View targetAreaView = loBet1;
            // This mapping must stay identical to the one in onChipStart. Keys ending in _0
            // through _36 map to loBet8 through loBet44, the view number being the suffix plus 8.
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
            loGu.getLocationOnScreen(locationGu);
            int finalI = 0;
            for (View chipView : chipViews) {
                // A chip with a null tag throws here. The outer catch then swallows the exception
                // and the remaining chips are neither moved nor hidden.
                if (chipView.getTag().equals(area)) {
                    // The chip is retagged before its animation runs, so a second call for the
                    // same area does not pick it up again while it is still in flight.
                    chipView.setTag("loGu");
                    final View chipItem = chipView;
                    int[] locationChip = new int[2];
                    chipView.getLocationOnScreen(locationChip);

                    // Screen coordinates already include any current translation, so translating
                    // by the difference lands the chip's top-left corner on the centre of loGu.
                    // For example, loGu at (100, 400) sized 80x40 and a chip at (300, 200) give X
                    // = 100 - 300 + 40 = -160 and Y = 400 - 200 + 20 = 220.
                    float translationX = locationGu[0] - locationChip[0] + (loGu.getWidth() / 2);
                    float translationY = locationGu[1] - locationChip[1] + (loGu.getHeight() / 2);
                    final int finalI1 = finalI;
                    chipView.animate().
                            translationXBy(translationX)
                            .translationYBy(translationY)
                            .setDuration(500).setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            // finalI1 is the chip's index in the whole chipViews list, not among
                            // the matched chips. So the sound plays only if the last entry of
                            // chipViews is one of the chips moved here, and it plays at most once
                            // per call.
                            if (gamemusic && finalI1 == (chipViews.size() - 1))
                                mSoundPool.play(soundID.get(2), 1, 1, 0, 0, 1);
                            // Chips are hidden only once the 500 ms move finishes. A cancelled
                            // animation leaves them visible, because onAnimationCancel does
                            // nothing.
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
                // This counts every chip, matched or not, so that finalI stays equal to the list
                // index.
                finalI++;
            }
        } catch (Exception e) {
        }
    }

    // Adds a chip flying from the player view to the bet area of the chip.
    private void onChipStart(GameChipBean chipBean, boolean isSelf) {
        // The call is a no-op without a bean. A bean whose area is null still throws
        // NullPointerException from the switch, since nothing here catches it.
        if (chipBean == null) return;
        // Unmatched area keys land on loBet1, as in onChipPutTheFailed.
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
        // The chip always starts from vPlayer, whether or not isSelf is set, because isSelf is not
        // passed on.
        addChipView(vPlayer, targetAreaView, chipBean, true, 500, true);
    }

    /**
     * This holds wall-clock milliseconds of the last accepted call. It starts at 0, so the first
     * call always passes the throttle.
     */
    long lastPlayAddChipTime;

    /**
     * Plays the add-chip sound, dropping calls that arrive within 300 ms of the last accepted one,
     * so that many chips added together give one sound.
     */
    private void playAddChipMusic() {
        long now = System.currentTimeMillis();
        // The check uses wall-clock time. If the clock is moved back, now - lastPlayAddChipTime
        // goes negative and every call is dropped until the clock catches up.
        if (now - lastPlayAddChipTime < 300) {
            return;
        }
        // The timestamp is updated even when gamemusic is off. Turning the music on therefore
        // still waits out the 300 ms window.
        lastPlayAddChipTime = now;
        if (gamemusic)
            mSoundPool.play(soundID.get(1), 1, 1, 0, 0, 1);
    }
}
