/*
 * Draws a ten-car race on a scrolling track: a traffic-light countdown, an endless idle run, a
 * result run that lines the cars up in a given order, and a timed return to the start. onStartLoop
 * shows the lights and starts a four-second timer, and that timer's finish starts onCarLoopRun.
 * setResultDatas stores the ordered car numbers and calls onStartCarRun, which cancels the idle
 * run. When the last car stops, the start line slides back in, the listener is told, and a
 * three-second timer calls onResetCars; the end of that animation calls onRestViews. Each car has
 * a static image and a GIF copy: the GIFs are shown when a car animation starts, and the images
 * again once everything is reset.
 */
package com.albetix.phone.custom;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.albetix.phone.R;
import com.albetix.phone.utils.DpUtil;
import com.albetix.phone.utils.ScreenDimenUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class GameSCResultView extends RelativeLayout {
    /**
     * Static car images, one per car, shown at rest; the GIF views on the next line take their
     * place while cars move.
     */
    private ImageView ivCar1, ivCar2, ivCar3, ivCar4, ivCar5, ivCar6, ivCar7, ivCar8, ivCar9, ivCar10;
    private GifImageView gifCar1, gifCar2, gifCar3, gifCar4, gifCar5, gifCar6, gifCar7, gifCar8, gifCar9, gifCar10;
    /**
     * vBalkLineStart is the start line: it slides out as the idle run begins and comes back in
     * from off-screen left after the result run.
     */
    private View vBalkLineStart, vEndWhite;
    //跑道背景View
    private View vBgTrack0, vBgTrack1;
    private LinearLayout loHLD;
    /**
     * The lamps come in pairs, and the countdown always sets both lamps of a colour together.
     */
    private ImageView ivHLDGreen1, ivHLDGreen2, ivHLDYellow1, ivHLDYellow2, ivHLDRed1, ivHLDRed2;
    //开场动画
    private AnimatorSet animatorSet;

    /**
     * Scrolls both track tiles right by one screen width per 2.7 s lap, repeating, so the cars
     * appear to move.
     */
    private AnimatorSet animBgTrack;
    /**
     * Both animators drive vBalkLineStart's translationX: the first for the idle opening, the
     * second for the result closing.
     */
    private ObjectAnimator animBalkLineStart, animBalkLineEnd;
    //IDLE动画
    private AnimatorSet animatorSetLoopRun;

    /**
     * The views whose translationX is animated for each car; carList keeps them in order, so index
     * n-1 is car n.
     */
    private View vCar1, vCar2, vCar3, vCar4, vCar5, vCar6, vCar7, vCar8, vCar9, vCar10;
    private ArrayList<View> carList;

    private boolean isLive;
    /**
     * countDownTimer runs the light sequence, and countDownTimerResetViews waits 3 s before cars
     * are driven home.
     */
    private CountDownTimer countDownTimerResetViews, countDownTimer;
    private OnFinishListener onFinishListener;
    /**
     * Car numbers as strings in finishing order, the leader first; it is refilled by
     * setResultDatas.
     */
    private ArrayList<String> result = new ArrayList<>();
    /**
     * Set by onStartLoop and cleared only by onRestViews, so one full cycle must finish before
     * another countdown can start.
     */
    private boolean isRuning;

    private volatile boolean whitescreen;

    public GameSCResultView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        //红绿灯倒计时，结束后开始循环跑动
        countDownTimer = new CountDownTimer(4000, 1000) {
            @Override
            public void onFinish() {
                onCarLoopRun();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Each branch turns one colour on and the other two off, so only one colour pair
                // is lit at a time.
                if (millisUntilFinished <= 1000) {
                    ivHLDGreen1.setImageResource(R.mipmap.ic_hld_greenon);
                    ivHLDGreen2.setImageResource(R.mipmap.ic_hld_greenon);
                    ivHLDRed1.setImageResource(R.mipmap.ic_hld_redoff);
                    ivHLDRed2.setImageResource(R.mipmap.ic_hld_redoff);
                    ivHLDYellow1.setImageResource(R.mipmap.ic_hld_yellowoff);
                    ivHLDYellow2.setImageResource(R.mipmap.ic_hld_yellowoff);
                } else if (millisUntilFinished <= 2000) {
                    ivHLDYellow1.setImageResource(R.mipmap.ic_hld_yellowon);
                    ivHLDYellow2.setImageResource(R.mipmap.ic_hld_yellowon);
                    ivHLDRed1.setImageResource(R.mipmap.ic_hld_redoff);
                    ivHLDRed2.setImageResource(R.mipmap.ic_hld_redoff);
                    ivHLDGreen1.setImageResource(R.mipmap.ic_hld_greenoff);
                    ivHLDGreen2.setImageResource(R.mipmap.ic_hld_greenoff);
                } else if (millisUntilFinished <= 3000) {
                    ivHLDRed2.setImageResource(R.mipmap.ic_hld_redon);
                    ivHLDRed1.setImageResource(R.mipmap.ic_hld_redon);
                    ivHLDYellow1.setImageResource(R.mipmap.ic_hld_yellowoff);
                    ivHLDYellow2.setImageResource(R.mipmap.ic_hld_yellowoff);
                    ivHLDGreen1.setImageResource(R.mipmap.ic_hld_greenoff);
                    ivHLDGreen2.setImageResource(R.mipmap.ic_hld_greenoff);
                }
            }
        };
        // A single 3 s delay, since the interval equals the total; it is started once the start
        // line is back after a result run, and it hands off to onResetCars.
        countDownTimerResetViews = new CountDownTimer(3000, 3000) {
            @Override
            public void onFinish() {
                onResetCars();
            }

            @Override
            public void onTick(long millisUntilFinished) {
            }
        };
        whitescreen = false;
        init(context);
    }

    /**
     * Must run after init has found vBalkLineStart and created both track tiles, because the
     * animators bind to those views.
     */
    private void animInit() {
        // Idle-run opening: the start line slides 108 dp right over 1 s.
        animBalkLineStart = ObjectAnimator.ofFloat(vBalkLineStart, "translationX", 0, DpUtil.dp2px(108));
        animBalkLineStart.setDuration(1000);

        int screenWidth = ScreenDimenUtil.getInstance().getScreenWdith();
        // Result-run closing: the same start line view comes in from one screen width to the left
        // back to its resting place; onStartCarRun sets its duration and listener.
        animBalkLineEnd = ObjectAnimator.ofFloat(vBalkLineStart, "translationX", -screenWidth, 0);
        // Tile 0 starts one width left of tile 1, and both shift right by one width per lap, so at
        // each repeat each tile is where the other began. With a 1080 px screen, tile 0 moves from
        // -1080 to 0 while tile 1 moves from 0 to 1080, giving a seamless scroll.
        ObjectAnimator ObjectBgTrack0 = ObjectAnimator.ofFloat(vBgTrack0, "translationX", 0, screenWidth);
        ObjectBgTrack0.setRepeatCount(Animation.INFINITE);
        ObjectBgTrack0.setInterpolator(new LinearInterpolator());
        ObjectAnimator ObjectBgTrack1 = ObjectAnimator.ofFloat(vBgTrack1, "translationX", 0, screenWidth);
        ObjectBgTrack1.setRepeatCount(Animation.INFINITE);
        ObjectBgTrack1.setInterpolator(new LinearInterpolator());
        animBgTrack = new AnimatorSet();
        animBgTrack.playTogether(ObjectBgTrack0, ObjectBgTrack1);
        animBgTrack.setInterpolator(new LinearInterpolator());
        // The set's duration overrides each child's, so one lap takes 2700 ms.
        animBgTrack.setDuration(2700);
    }

    /**
     * Picks one of five easing curves with equal chance; nextInt(5) returns 0 to 4, so the default
     * branch is never taken. AnticipateInterpolator dips below zero first, so a car using it
     * briefly moves the other way.
     */
    private TimeInterpolator getRandomTimeInterpolator() {
        Random rand = new Random();
        int randomInt = rand.nextInt(5); // 生成0到4之间的随机整数
        switch (randomInt) {
            case 0:
                return new AccelerateInterpolator();
            case 1:
                return new AccelerateDecelerateInterpolator();
            case 2:
                return new LinearInterpolator();
            case 3:
                return new DecelerateInterpolator();
            case 4:
                return new AnticipateInterpolator();
            default:
                return new LinearInterpolator();
        }
    }

    private void init(Context context) {
        // With this view as the root, the layout is attached here and inflate returns this view,
        // so contentView is this layout.
        RelativeLayout contentView = (RelativeLayout) inflate(context, R.layout.view_gamescresult, this);
        loHLD = (LinearLayout) contentView.findViewById(R.id.loHLD);
        ivHLDGreen1 = (ImageView) contentView.findViewById(R.id.ivHLDGreen1);
        ivHLDGreen2 = (ImageView) contentView.findViewById(R.id.ivHLDGreen2);
        ivHLDYellow1 = (ImageView) contentView.findViewById(R.id.ivHLDYellow1);
        ivHLDYellow2 = (ImageView) contentView.findViewById(R.id.ivHLDYellow2);
        ivHLDRed1 = (ImageView) contentView.findViewById(R.id.ivHLDRed1);
        ivHLDRed2 = (ImageView) contentView.findViewById(R.id.ivHLDRed2);
        int wdith = ScreenDimenUtil.getInstance().getScreenWdith();
        //add View
        vBgTrack0 = new View(getContext());
        vBgTrack0.setBackgroundResource(R.mipmap.bg_sc);
        LayoutParams layoutParams = new LayoutParams(wdith, DpUtil.dp2px(123));
        // Tile 0 sits one screen width left of tile 1, fully off-screen, ready to scroll in.
        layoutParams.leftMargin = -wdith;
        vBgTrack0.setLayoutParams(layoutParams);

        // Index 0 puts the track behind every inflated child; adding tile 1 at index 0 afterwards
        // puts it behind tile 0.
        contentView.addView(vBgTrack0, 0);

        vBgTrack1 = new View(getContext());
        vBgTrack1.setBackgroundResource(R.mipmap.bg_sc);
        LayoutParams layoutParams1 = new LayoutParams(wdith, DpUtil.dp2px(123));
        vBgTrack1.setLayoutParams(layoutParams1);

        contentView.addView(vBgTrack1, 0);

        vBalkLineStart = contentView.findViewById(R.id.vBalkLineStart);
        vEndWhite = contentView.findViewById(R.id.vEndWhite);
        vCar1 = contentView.findViewById(R.id.vCar1);
        vCar2 = contentView.findViewById(R.id.vCar2);
        vCar3 = contentView.findViewById(R.id.vCar3);
        vCar4 = contentView.findViewById(R.id.vCar4);
        vCar5 = contentView.findViewById(R.id.vCar5);
        vCar6 = contentView.findViewById(R.id.vCar6);
        vCar7 = contentView.findViewById(R.id.vCar7);
        vCar8 = contentView.findViewById(R.id.vCar8);
        vCar9 = contentView.findViewById(R.id.vCar9);
        vCar10 = contentView.findViewById(R.id.vCar10);

        // The order matters: carList index i is car i+1, matching the 1-based numbers in result.
        carList = new ArrayList<>();
        carList.add(vCar1);
        carList.add(vCar2);
        carList.add(vCar3);
        carList.add(vCar4);
        carList.add(vCar5);
        carList.add(vCar6);
        carList.add(vCar7);
        carList.add(vCar8);
        carList.add(vCar9);
        carList.add(vCar10);

        ivCar1 = (ImageView) contentView.findViewById(R.id.ivCar1);
        ivCar2 = (ImageView) contentView.findViewById(R.id.ivCar2);
        ivCar3 = (ImageView) contentView.findViewById(R.id.ivCar3);
        ivCar4 = (ImageView) contentView.findViewById(R.id.ivCar4);
        ivCar5 = (ImageView) contentView.findViewById(R.id.ivCar5);
        ivCar6 = (ImageView) contentView.findViewById(R.id.ivCar6);
        ivCar7 = (ImageView) contentView.findViewById(R.id.ivCar7);
        ivCar8 = (ImageView) contentView.findViewById(R.id.ivCar8);
        ivCar9 = (ImageView) contentView.findViewById(R.id.ivCar9);
        ivCar10 = (ImageView) contentView.findViewById(R.id.ivCar10);

        gifCar1 = (GifImageView) contentView.findViewById(R.id.gifCar1);
        gifCar2 = (GifImageView) contentView.findViewById(R.id.gifCar2);
        gifCar3 = (GifImageView) contentView.findViewById(R.id.gifCar3);
        gifCar4 = (GifImageView) contentView.findViewById(R.id.gifCar4);
        gifCar5 = (GifImageView) contentView.findViewById(R.id.gifCar5);
        gifCar6 = (GifImageView) contentView.findViewById(R.id.gifCar6);
        gifCar7 = (GifImageView) contentView.findViewById(R.id.gifCar7);
        gifCar8 = (GifImageView) contentView.findViewById(R.id.gifCar8);
        gifCar9 = (GifImageView) contentView.findViewById(R.id.gifCar9);
        gifCar10 = (GifImageView) contentView.findViewById(R.id.gifCar10);

        // Images visible and GIFs hidden (set in onCarGif) is the resting state, which onRestViews
        // also restores.
        onCarVisibility(View.VISIBLE);

        onCarGif();

        //init anim
        animInit();
    }

    /**
     * Loads the ten GIFs from resources. A failed load throws IOException, which is rethrown
     * unchecked, so the constructor fails instead of leaving a car without its GIF.
     */
    private void onCarGif() {
        GifDrawable gifDrawableCar1;
        try {
            gifDrawableCar1 = new GifDrawable(getResources(), R.mipmap.ic_gifsc1);
            gifCar1.setImageDrawable(gifDrawableCar1);
            GifDrawable gifDrawableCar2;
            gifDrawableCar2 = new GifDrawable(getResources(), R.mipmap.ic_gifsc2);
            gifCar2.setImageDrawable(gifDrawableCar2);
            GifDrawable gifDrawableCar3;
            gifDrawableCar3 = new GifDrawable(getResources(), R.mipmap.ic_gifsc3);
            gifCar3.setImageDrawable(gifDrawableCar3);
            GifDrawable gifDrawableCar4;
            gifDrawableCar4 = new GifDrawable(getResources(), R.mipmap.ic_gifsc4);
            gifCar4.setImageDrawable(gifDrawableCar4);
            GifDrawable gifDrawableCar5;
            gifDrawableCar5 = new GifDrawable(getResources(), R.mipmap.ic_gifsc5);
            gifCar5.setImageDrawable(gifDrawableCar5);
            GifDrawable gifDrawableCar6;
            gifDrawableCar6 = new GifDrawable(getResources(), R.mipmap.ic_gifsc6);
            gifCar6.setImageDrawable(gifDrawableCar6);
            GifDrawable gifDrawableCar7;
            gifDrawableCar7 = new GifDrawable(getResources(), R.mipmap.ic_gifsc7);
            gifCar7.setImageDrawable(gifDrawableCar7);
            GifDrawable gifDrawableCar8;
            gifDrawableCar8 = new GifDrawable(getResources(), R.mipmap.ic_gifsc8);
            gifCar8.setImageDrawable(gifDrawableCar8);
            GifDrawable gifDrawableCar9;
            gifDrawableCar9 = new GifDrawable(getResources(), R.mipmap.ic_gifsc9);
            gifCar9.setImageDrawable(gifDrawableCar9);
            GifDrawable gifDrawableCar10;
            gifDrawableCar10 = new GifDrawable(getResources(), R.mipmap.ic_gifsc10);
            gifCar10.setImageDrawable(gifDrawableCar10);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        onGifCarVisibility(View.GONE);
    }

    private void onCarVisibility(int visible) {
        ivCar1.setVisibility(visible);
        ivCar2.setVisibility(visible);
        ivCar3.setVisibility(visible);
        ivCar4.setVisibility(visible);
        ivCar5.setVisibility(visible);
        ivCar6.setVisibility(visible);
        ivCar7.setVisibility(visible);
        ivCar8.setVisibility(visible);
        ivCar9.setVisibility(visible);
        ivCar10.setVisibility(visible);
    }

    private void onGifCarVisibility(int visible) {
        gifCar1.setVisibility(visible);
        gifCar2.setVisibility(visible);
        gifCar3.setVisibility(visible);
        gifCar4.setVisibility(visible);
        gifCar5.setVisibility(visible);
        gifCar6.setVisibility(visible);
        gifCar7.setVisibility(visible);
        gifCar8.setVisibility(visible);
        gifCar9.setVisibility(visible);
        gifCar10.setVisibility(visible);
    }

    /**
     * Hides the light panel and turns all six lamps off; onStartLoop calls this before showing the
     * panel, so each countdown starts dark.
     */
    private void onReSetHLDViews() {
        loHLD.setVisibility(View.GONE);

        ivHLDRed1.setImageResource(R.mipmap.ic_hld_redoff);
        ivHLDRed2.setImageResource(R.mipmap.ic_hld_redoff);
        ivHLDYellow1.setImageResource(R.mipmap.ic_hld_yellowoff);
        ivHLDYellow2.setImageResource(R.mipmap.ic_hld_yellowoff);
        ivHLDGreen1.setImageResource(R.mipmap.ic_hld_greenoff);
        ivHLDGreen2.setImageResource(R.mipmap.ic_hld_greenoff);
    }

    /**
     * Drives each car named in result back to translationX 0 over 2 s, reading car numbers the
     * same way onStartCarRun does, and its end calls onRestViews. The set is a local that shadows
     * the field, so onCarLoopRun's running check does not see it.
     */
    private void onResetCars() {
        onGifCarVisibility(View.GONE);
        onCarVisibility(View.VISIBLE);
        AnimatorSet animatorSet = new AnimatorSet();
        Animator animator[] = new Animator[10];
        for (int i = 0; i < result.size(); i++) {
            Integer data = Integer.valueOf(result.get(i));
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(carList.get(data - 1), "translationX", 0);
            objectAnimator.setDuration(2000);
            animator[i] = objectAnimator;
        }
        animatorSet.playTogether(animator);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                onCarVisibility(View.GONE);
                onGifCarVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                onRestViews();
            }
        });
        animatorSet.start();
    }

    /**
     * Returns the view to rest: clears isRuning so onStartLoop can run again, stops both car sets,
     * shows the images, and zeroes the start line, both track tiles and all ten cars, including
     * any car not named in result.
     */
    private void onRestViews() {
        isRuning = false;
        if (animatorSetLoopRun != null) {
            animatorSetLoopRun.cancel();
        }
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        whitescreen = false;
        onGifCarVisibility(View.GONE);
        onCarVisibility(View.VISIBLE);
        vBalkLineStart.setTranslationX(0);
        vBgTrack0.setTranslationX(0);
        vBgTrack1.setTranslationX(0);
        vCar1.setTranslationX(0);
        vCar2.setTranslationX(0);
        vCar3.setTranslationX(0);
        vCar4.setTranslationX(0);
        vCar5.setTranslationX(0);
        vCar6.setTranslationX(0);
        vCar7.setTranslationX(0);
        vCar8.setTranslationX(0);
        vCar9.setTranslationX(0);
        vCar10.setTranslationX(0);
    }

    /**
     * 更新最新的开奖结果
     */
    private void onStartCarRun() {
        // The idle loop moves the same car views, so it is cancelled first; otherwise its endless
        // animators would fight the result animators.
        if (animatorSetLoopRun != null && animatorSetLoopRun.isRunning()) {
            animatorSetLoopRun.cancel();
        }
        animatorSet = new AnimatorSet();
        Animator animator[] = new Animator[10];
        int wdith = ScreenDimenUtil.getInstance().getScreenWdith();
        Random random = new Random();
        // X is the lead car's stop point. For example, with a 1080 px screen where 108 dp is 216
        // px, X is -1080 + 216 = -864, so the first car in result ends 864 px left of its rest
        // spot.
        int X = -wdith + DpUtil.dp2px(108);
        animBalkLineEnd.setDuration(3000);
        // This animator is built once and reused, so its listeners are cleared first; without
        // that, each result run would add another end listener and the caller would be notified
        // more than once.
        animBalkLineEnd.removeAllListeners();
        animBalkLineEnd.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (animBgTrack.isRunning()) {
                    animBgTrack.cancel();
                }

                // The caller is notified first, and then the 3 s reset delay begins.
                onFinishListener.onFinish();
                countDownTimerResetViews.start();
            }
        });
        // result[i] is the car in place i. Each later place stops further right, that is less
        // negative, so the cars line up by rank.
        for (int i = 0; i < result.size(); i++) {
            Integer data = Integer.valueOf(result.get(i));
            int y = 0;
            // For i > 0 the offset is i times dp2px(8) plus a random 0 to 9, and that sum is
            // passed through dp2px again, so the gaps grow with place and vary a little; place 0
            // gets no offset.
            if (i != 0) {
                y = i * DpUtil.dp2px(8) + random.nextInt(10);
                y = DpUtil.dp2px(y);
            }
            // data - 1 maps a car number to its carList index; a string that is not a number makes
            // Integer.valueOf throw NumberFormatException.
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(carList.get(data - 1), "translationX", X + y);
            objectAnimator.setDuration(3000);
            objectAnimator.setInterpolator(new LinearInterpolator());
            // Only the last place's animator triggers the finish. All of them run 3 s linear from
            // the same start, so it ends together with the rest.
            if (i == result.size() - 1) {
                objectAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // The track keeps scrolling for 2.6 s while the start line comes in over 3
                        // s; the start line's own end listener also cancels the track if it is
                        // still running.
                        getRootView().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                animBgTrack.cancel();
                            }
                        }, 2600);
                        animBalkLineEnd.start();
                    }
                });
            }
            animator[i] = objectAnimator;
        }
        animatorSet.playTogether(animator);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                onCarVisibility(View.GONE);
                onGifCarVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }
        });
        animatorSet.start();
    }

    public boolean isLive() {
        return isLive;
    }

    public void onCarLoopRun() {
        onReSetHLDViews();
        // A result run in progress takes priority: the idle run is not started, though the light
        // panel above is still hidden.
        if (animatorSet != null && animatorSet.isRunning()) {
            return;
        }
        animatorSetLoopRun = new AnimatorSet();
        Animator animatorLoop[] = new Animator[10];
        new Random();
        for (int i = 0; i < 10; i++) {
            // Each car swings from rest to 216 dp left and back over 2 s, forever, so the cars
            // appear to jostle for position.
            ObjectAnimator animCar = ObjectAnimator.ofFloat(carList.get(i), "translationX",
                    0, -DpUtil.dp2px(216), 0);
            animCar.setDuration(2000);
            animCar.setRepeatCount(Animation.INFINITE);
            animCar.setInterpolator(getRandomTimeInterpolator());
            animCar.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationRepeat(Animator animation) {
                    super.onAnimationRepeat(animation);
                    // A new random curve is chosen on every lap, so the cars change their relative
                    // order from lap to lap.
                    animCar.setInterpolator(getRandomTimeInterpolator());
                }
            });
            animatorLoop[i] = animCar;
        }
        // The start line slides away as the idle run begins. It is not part of the set, so it
        // stays where it stopped until onRestViews zeroes it.
        animBalkLineStart.start();
        animatorSetLoopRun.playTogether(animatorLoop);
        animatorSetLoopRun.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                onCarVisibility(View.GONE);
                onGifCarVisibility(View.VISIBLE);
                // The track scroll starts with the cars, and is stopped by the result run's
                // closing steps or by onDestroy.
                animBgTrack.start();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }
        });
        animatorSetLoopRun.start();
    }

    public void onDestroy() {
        // Stops pending light changes and the delayed reset, so neither callback fires after
        // teardown. The endless idle loop and track scroll are cancelled as well.
        countDownTimer.cancel();
        countDownTimerResetViews.cancel();
        if (animatorSetLoopRun != null) {
            animatorSetLoopRun.cancel();
        }
        animBgTrack.cancel();
    }

    public void onStartLoop() {
        // Blocks a restart while a cycle is under way; only onRestViews clears the flag, after the
        // return animation ends.
        if (isRuning)
            return;
        isRuning = true;
        onReSetHLDViews();
        loHLD.setVisibility(VISIBLE);
        countDownTimer.start();
    }

    public void setLive(boolean live) {
        isLive = live;
    }

    /**
     * 更新最新的开奖结果
     */
    public void setResultDatas(List<String> list, OnFinishListener onFinishListener) {
        // The listener is kept for the start line's end callback. The entries are copied into
        // result, so later changes to the caller's list do not affect this run; they must be car
        // numbers 1 to 10 as strings, the leader first.
        this.onFinishListener = onFinishListener;
        result.clear();
        result.addAll(list);
        onStartCarRun();
    }

    /**
     * Called once the result run has finished and the start line is back, just before the 3 s
     * reset delay starts.
     */
    public interface OnFinishListener {
        void onFinish();
    }
}
