/*
 * Runs a draw animation in which numbered ball images tumble inside an arena and seven result
 * balls then roll out into a row along a basket. Each child of loBall gets a distinct random
 * number from 1 to 49 in resetBalls, which init also calls. onStartLoop sends every ball round a
 * random closed curve forever while ivYezi spins, all in one shared animatorSet. setResultDatas
 * then hides each drawn ball and animates a matching pop view, spaced 500 ms apart. When the pop
 * at index 6 lands, the loop is told to wind down, the listener fires, and resetBalls runs two
 * seconds later.
 */
package com.albetix.phone.custom;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.albetix.phone.R;
import com.albetix.phone.utils.DpUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class GameLHCResultView extends RelativeLayout {

    private final int YuanWidth = 102;
    /**
     * Starts as 11 in dp; init overwrites it in place with the pixel size, so the random ranges
     * below read the pixel value.
     */
    private int BallWidth = 11;

    /**
     * Pixel size of 51 dp, set in init; every curve point in the loop is built from it.
     */
    private int arenaSize;
    private View mRoot;
    private RelativeLayout loBall;
    private View vBasket;

    private ImageView ivYezi;

    private Random random;
    /**
     * Set from the latest onRunBall; onPopBall lowers the repeat counts of its children to stop
     * the loop.
     */
    private AnimatorSet animatorSet;

    /**
     * Pool of unused numbers "1" to "49"; resetBalls refills it and removes each number as it is
     * dealt, so no two balls share one.
     */
    private ArrayList<String> numberList;
    /**
     * Balls that take part in the loop, in loBall child order, rebuilt by each resetBalls.
     */
    private ArrayList<TextView> ballList;
    /**
     * Start positions captured by onRunBall; getEndAnimate removes one entry per ball.
     */
    private ArrayList<float[]> ballXY;

    private LinearLayout loResultShowView;

    /**
     * Number of pop views, tagged "tvPopBall0" to "tvPopBall6", that resetBalls hides.
     */
    private final int RESULT_SIZE = 7;
    private ArrayList<String> result;
    private int resultShowIndex = 0;

    public interface OnFinishListener {
        void onFinish();
    }

    /**
     * Called only once the pop at index 6 ends.
     */
    private OnFinishListener onFinishListener;

    public GameLHCResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Maps a number string "1" to "49" to its flat image when type is 0 and its 3D image for any
     * other type.
     */
    private int getBallResId(String ball, int type) {
        int resId = 0;
        switch (ball) {
            case "1":
                resId = type == 0 ? R.mipmap.ic_gamecenterlhc_ball01 : R.mipmap.ic_gamecenterlhc_3dball01;
                break;
            case "2":
                resId = type == 0 ? R.mipmap.ic_gamecenterlhc_ball02 : R.mipmap.ic_gamecenterlhc_3dball02;
                break;
            case "3":
                resId = type == 0 ? R.mipmap.ic_gamecenterlhc_ball03 : R.mipmap.ic_gamecenterlhc_3dball03;
                break;
            case "4":
                resId = type == 0 ? R.mipmap.ic_gamecenterlhc_ball04 : R.mipmap.ic_gamecenterlhc_3dball04;
                break;
            case "5":
                resId = type == 0 ? R.mipmap.ic_gamecenterlhc_ball05 : R.mipmap.ic_gamecenterlhc_3dball05;
                break;
            case "6":
                resId = type == 0 ? R.mipmap.ic_gamecenterlhc_ball06 : R.mipmap.ic_gamecenterlhc_3dball06;
                break;
            case "7":
                resId = type == 0 ? R.mipmap.ic_gamecenterlhc_ball07 : R.mipmap.ic_gamecenterlhc_3dball07;
                break;
            case "8":
                resId = type == 0 ? R.mipmap.ic_gamecenterlhc_ball08 : R.mipmap.ic_gamecenterlhc_3dball08;
                break;
            case "9":
                resId = type == 0 ? R.mipmap.ic_gamecenterlhc_ball09 : R.mipmap.ic_gamecenterlhc_3dball09;
                break;
            case "10":
                resId = type == 0 ? R.mipmap.ic_gamecenterlhc_ball10 : R.mipmap.ic_gamecenterlhc_3dball10;
                break;
            case "11":
                resId = type == 0 ? R.mipmap.ic_gamecenterlhc_ball11 : R.mipmap.ic_gamecenterlhc_3dball11;
                break;
            case "12":
                resId = type == 0 ? R.mipmap.ic_gamecenterlhc_ball12 : R.mipmap.ic_gamecenterlhc_3dball12;
                break;
            case "13":
                resId = type == 0 ? R.mipmap.ic_gamecenterlhc_ball13 : R.mipmap.ic_gamecenterlhc_3dball13;
                break;
            case "14":
                resId = type == 0 ? R.mipmap.ic_gamecenterlhc_ball14 : R.mipmap.ic_gamecenterlhc_3dball14;
                break;
            case "15":
                resId = type == 0 ? R.mipmap.ic_gamecenterlhc_ball15 : R.mipmap.ic_gamecenterlhc_3dball15;
                break;
            case "16":
                resId = type == 0 ? R.mipmap.ic_gamecenterlhc_ball16 : R.mipmap.ic_gamecenterlhc_3dball16;
                break;
            case "17":
                resId = type == 0 ? R.mipmap.ic_gamecenterlhc_ball17 : R.mipmap.ic_gamecenterlhc_3dball17;
                break;
            case "18":
                resId = type == 0 ? R.mipmap.ic_gamecenterlhc_ball18 : R.mipmap.ic_gamecenterlhc_3dball18;
                break;
            case "19":
                resId = type == 0 ? R.mipmap.ic_gamecenterlhc_ball19 : R.mipmap.ic_gamecenterlhc_3dball19;
                break;
            case "20":
                resId = type == 0 ? R.mipmap.ic_gamecenterlhc_ball20 : R.mipmap.ic_gamecenterlhc_3dball20;
                break;
            case "21":
                resId = type == 0 ? R.mipmap.ic_gamecenterlhc_ball21 : R.mipmap.ic_gamecenterlhc_3dball21;
                break;
            case "22":
                resId = type == 0 ? R.mipmap.ic_gamecenterlhc_ball22 : R.mipmap.ic_gamecenterlhc_3dball22;
                break;
            case "23":
                resId = type == 0 ? R.mipmap.ic_gamecenterlhc_ball23 : R.mipmap.ic_gamecenterlhc_3dball23;
                break;
            case "24":
                resId = type == 0 ? R.mipmap.ic_gamecenterlhc_ball24 : R.mipmap.ic_gamecenterlhc_3dball24;
                break;
            case "25":
                resId = type == 0 ? R.mipmap.ic_gamecenterlhc_ball25 : R.mipmap.ic_gamecenterlhc_3dball25;
                break;
            case "26":
                resId = type == 0 ? R.mipmap.ic_gamecenterlhc_ball26 : R.mipmap.ic_gamecenterlhc_3dball26;
                break;
            case "27":
                resId = type == 0 ? R.mipmap.ic_gamecenterlhc_ball27 : R.mipmap.ic_gamecenterlhc_3dball27;
                break;
            case "28":
                resId = type == 0 ? R.mipmap.ic_gamecenterlhc_ball28 : R.mipmap.ic_gamecenterlhc_3dball28;
                break;
            case "29":
                resId = type == 0 ? R.mipmap.ic_gamecenterlhc_ball29 : R.mipmap.ic_gamecenterlhc_3dball29;
                break;
            case "30":
                resId = type == 0 ? R.mipmap.ic_gamecenterlhc_ball30 : R.mipmap.ic_gamecenterlhc_3dball30;
                break;
            case "31":
                resId = type == 0 ? R.mipmap.ic_gamecenterlhc_ball31 : R.mipmap.ic_gamecenterlhc_3dball31;
                break;
            case "32":
                resId = type == 0 ? R.mipmap.ic_gamecenterlhc_ball32 : R.mipmap.ic_gamecenterlhc_3dball32;
                break;
            case "33":
                resId = type == 0 ? R.mipmap.ic_gamecenterlhc_ball33 : R.mipmap.ic_gamecenterlhc_3dball33;
                break;
            case "34":
                resId = type == 0 ? R.mipmap.ic_gamecenterlhc_ball34 : R.mipmap.ic_gamecenterlhc_3dball34;
                break;
            case "35":
                resId = type == 0 ? R.mipmap.ic_gamecenterlhc_ball35 : R.mipmap.ic_gamecenterlhc_3dball35;
                break;
            case "36":
                resId = type == 0 ? R.mipmap.ic_gamecenterlhc_ball36 : R.mipmap.ic_gamecenterlhc_3dball36;
                break;
            case "37":
                resId = type == 0 ? R.mipmap.ic_gamecenterlhc_ball37 : R.mipmap.ic_gamecenterlhc_3dball37;
                break;
            case "38":
                resId = type == 0 ? R.mipmap.ic_gamecenterlhc_ball38 : R.mipmap.ic_gamecenterlhc_3dball38;
                break;
            case "39":
                resId = type == 0 ? R.mipmap.ic_gamecenterlhc_ball39 : R.mipmap.ic_gamecenterlhc_3dball39;
                break;
            case "40":
                resId = type == 0 ? R.mipmap.ic_gamecenterlhc_ball40 : R.mipmap.ic_gamecenterlhc_3dball40;
                break;
            case "41":
                resId = type == 0 ? R.mipmap.ic_gamecenterlhc_ball41 : R.mipmap.ic_gamecenterlhc_3dball41;
                break;
            case "42":
                resId = type == 0 ? R.mipmap.ic_gamecenterlhc_ball42 : R.mipmap.ic_gamecenterlhc_3dball42;
                break;
            case "43":
                resId = type == 0 ? R.mipmap.ic_gamecenterlhc_ball43 : R.mipmap.ic_gamecenterlhc_3dball43;
                break;
            case "44":
                resId = type == 0 ? R.mipmap.ic_gamecenterlhc_ball44 : R.mipmap.ic_gamecenterlhc_3dball44;
                break;
            case "45":
                resId = type == 0 ? R.mipmap.ic_gamecenterlhc_ball45 : R.mipmap.ic_gamecenterlhc_3dball45;
                break;
            case "46":
                resId = type == 0 ? R.mipmap.ic_gamecenterlhc_ball46 : R.mipmap.ic_gamecenterlhc_3dball46;
                break;
            case "47":
                resId = type == 0 ? R.mipmap.ic_gamecenterlhc_ball47 : R.mipmap.ic_gamecenterlhc_3dball47;
                break;
            case "48":
                resId = type == 0 ? R.mipmap.ic_gamecenterlhc_ball48 : R.mipmap.ic_gamecenterlhc_3dball48;
                break;
            case "49":
                resId = type == 0 ? R.mipmap.ic_gamecenterlhc_ball49 : R.mipmap.ic_gamecenterlhc_3dball49;
                break;
        }

        // Any other string, including "0", leaves resId at 0.
        return resId;
    }

    /******************************
     * 乱动
     *******************************/

    private void getRightBottomAnimate(View ball, Path path) {
        // The end point lands right of and below the arena's centre. Taking arenaSize as 102,
        // BallWidth as 22 and dp2px(2) as 4, toX1 is 102 + [0,80) - 51 + 4, which is 55 to 134,
        // while the control point toX2 ranges from 102 to 181.
        int toX1 = arenaSize + random.nextInt(arenaSize - BallWidth) - arenaSize / 2 + DpUtil.dp2px(2);
        int toY1 = arenaSize + random.nextInt(arenaSize - BallWidth) - arenaSize / 2 + DpUtil.dp2px(2);
        int toX2 = arenaSize + random.nextInt(arenaSize - BallWidth);
        int toY2 = arenaSize + random.nextInt(arenaSize - BallWidth);

        path.moveTo(ball.getX(), ball.getY());
        // Control point first, then end point, so the ball bends out toward the lower right before
        // settling.
        path.quadTo(toX2, toY2, toX1, toY1);
    }

    private void getRightMiddleAnimate(View ball, Path path) {
        // With the same example values, toX1 is 102 + [0,80) - 20 + 4, which is 86 to 165. toY1 is
        // fixed at 106, so the ball ends level just below the arena's middle.
        int toX1 = arenaSize + random.nextInt(arenaSize - BallWidth) - (arenaSize / 5) + DpUtil.dp2px(2);
        int toY1 = arenaSize + DpUtil.dp2px(2);
        int toX2 = arenaSize + random.nextInt(arenaSize - BallWidth);
        int toY2 = arenaSize + random.nextInt(arenaSize - BallWidth);

        path.quadTo(toX2, toY2, toX1, toY1);
    }

    private void getRightTopAnimate(View ball, Path path) {
        // 目标点
        int toX = arenaSize + random.nextInt(arenaSize - BallWidth);
        // toY only feeds the control point below, doubled to 2 * arenaSize.
        int toY = arenaSize;

        int toX1 = toX - (arenaSize / 2) - DpUtil.dp2px(2);
        int toY1 = random.nextInt(arenaSize - BallWidth) + (arenaSize / 2) - DpUtil.dp2px(2);

        // The control point sits at (2 * arenaSize, 0) on the top edge. The end point comes back
        // left by half the arena: 47 to 126 on both axes with the example values.
        path.quadTo(toY * 2, 0, toX1, toY1);
    }

    private void getLeftTopAnimate(View ball, Path path) {
        // Lands in the arena's central quarter, for example 55 to 105 on each axis.
        int toX = random.nextInt(arenaSize / 2) + (arenaSize / 2) + DpUtil.dp2px(2);
        int toY = random.nextInt(arenaSize / 2) + (arenaSize / 2) + DpUtil.dp2px(2);

        int toX1 = 0;
        // The control point hugs the left edge at x 0, in the upper half.
        int toY1 = random.nextInt(arenaSize / 2);

        path.quadTo(toX1, toY1, toX, toY);
    }

    private void getLeftBottomAnimate(View ball, Path path) {
        int toX = random.nextInt(arenaSize / 2) + DpUtil.dp2px(2);
        // Ends near the lower left: x from 4 to 54 and y from 98 to 148 with the example values,
        // pulled through the centre control point set below.
        int toY = random.nextInt(arenaSize / 2) + arenaSize - DpUtil.dp2px(2);

        int toX1 = arenaSize / 2;
        int toY1 = arenaSize / 2;

        path.quadTo(toX1, toY1, toX, toY);
    }

    private void getEndAnimate(View ball, Path path) {
        int toX = arenaSize;
        int toY = arenaSize * 2;

        // onRunBall adds this ball's start just before calling here, and each call removes one
        // entry, so the list holds exactly one item. nextInt(1) returns 0, and the path closes on
        // the ball's own start, which keeps each infinite repeat from jumping.
        int index = random.nextInt(ballXY.size());
        float[] noBallXY = ballXY.remove(index);

        float toX1 = noBallXY[0];
        float toY1 = noBallXY[1];

        // The control point at (arenaSize, 2 * arenaSize) swings the ball low before it returns.
        path.quadTo(toX, toY, toX1, toY1);
    }

    private void init(Context context) {
        result = new ArrayList<>();
        random = new Random();
        arenaSize = DpUtil.dp2px(51);
        // Must run only once, because a second run would scale the pixel value again.
        BallWidth = DpUtil.dp2px(BallWidth);

        mRoot = LayoutInflater.from(context).inflate(R.layout.view_gamelhcresult, this, true);
        ivYezi = (ImageView) mRoot.findViewById(R.id.ivYezi);
        loBall = (RelativeLayout) mRoot.findViewById(R.id.loBall);
        vBasket = mRoot.findViewById(R.id.vBasket);

        numberList = new ArrayList<>();
        ballXY = new ArrayList<>();
        ballList = new ArrayList<>();

        // Deals numbers to the balls and hides the pop views as soon as the layout is inflated.
        resetBalls();
    }

    /**
     * Reads each ball's current getX/getY as its path start, so it expects the balls to be laid
     * out already.
     */
    public void onStartLoop() {
        resultShowIndex = 0;

        onRunBall();
    }

    /**
     * onFinish and the delayed reset come only from the pop at index 6, so they happen only when
     * datas has at least seven entries.
     */
    public void setResultDatas(List<String> datas, OnFinishListener onFinishListener) {
        this.onFinishListener = onFinishListener;
        result.clear();
        result.addAll(datas);
        onStartPop();
    }

    private void onPopBall(String curResult, final int index) {
        // Looks for the arena ball whose tag equals the result number; findViewWithTag returns
        // null if no ball carries that number. It is hidden at once, before this pop's start
        // delay.
        final View ball = loBall.findViewWithTag(curResult);
        ball.setVisibility(View.GONE);

        // Pop views are found by tag suffix, so index must be 0 to 6 to match views that
        // resetBalls also hides.
        final View tvPopBall = findViewWithTag("tvPopBall" + index);
        tvPopBall.setBackgroundResource(getBallResId(curResult, 0));

        int ballSize = DpUtil.dp2px(11);
        // The pop starts just above the basket, half the basket width in, and then runs to a point
        // near its left edge.
        float xStart = (vBasket.getMeasuredWidth() / 2) - (ballSize / 2);
        float yStart = vBasket.getY() - ballSize;

        float x1 = vBasket.getX() + DpUtil.dp2px(5);
        float y1 = vBasket.getY() + DpUtil.dp2px(2);

        float x2 = vBasket.getMeasuredWidth() - DpUtil.dp2px(5);
        float y2 = y1;

        // Each index ends one ball width further left of the right edge. With a 300 px basket and
        // 22 px balls, index 0 stops at x 290 and index 6 at 158.
        x2 = x2 - (ballSize * index);

        Path path = new Path();
        path.moveTo(xStart, yStart);
        path.lineTo(x1, y1);
        path.lineTo(x2, y2);

        // Moves the view along the path by driving X and Y together over one second.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(tvPopBall, View.X, View.Y, path);
        objectAnimator.setDuration(1000);

        // The spin repeats without end and is cancelled when the move ends, so it lasts exactly as
        // long as the travel.
        final ObjectAnimator rotation = ObjectAnimator.ofFloat(tvPopBall, "rotation", 0, -359).setDuration(500);
        rotation.setRepeatCount(ObjectAnimator.INFINITE);
        AnimatorSet tSet = new AnimatorSet();
        tSet.playTogether(objectAnimator, rotation);
        // The set's interpolator applies to both the move and the spin, so the ball speeds up as
        // it rolls.
        tSet.setInterpolator(new AccelerateInterpolator());

        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);

                // The view stays hidden through the stagger delay and appears only when its move
                // begins.
                tvPopBall.setVisibility(View.VISIBLE);

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                // Without this cancel, the infinite spin would keep turning the ball after it
                // stops.
                rotation.cancel();

                // Index 6 is the last of seven pops, starting at 3000 ms and ending about 4000 ms
                // after setResultDatas.
                if (index == 6) {
                    if (animatorSet != null) {
                        ArrayList<Animator> animators = animatorSet.getChildAnimations();
                        for (Animator animator : animators) {
                            ObjectAnimator obj =  (ObjectAnimator)animator;
                            // Lowering the count on a running animator lets each loop animator,
                            // and the leaf spin, finish its remaining cycle and end instead of
                            // repeating forever.
                            obj.setRepeatCount(1);
                        }
                    }

                    onFinishListener.onFinish();

                    // The two-second delay keeps the result row on screen before the pop views are
                    // hidden and the numbers are dealt again.
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            resetBalls();
                        }
                    }, 2000);
                }
            }
        });

        // Staggers pops by 500 ms, so up to two are in flight at once.
        tSet.setStartDelay(500 * index);
        tSet.start();
    }

    /**
     * Pops results in list order, so the first result lands rightmost.
     */
    private void onStartPop() {
        int i = 0;
        for (String ball : result) {
            onPopBall(ball, i);
            i++;
        }
    }

    private void onRunBall() {
        // Replaced on every call, so only the latest loop can be wound down by onPopBall.
        animatorSet = new AnimatorSet();
        // Must be empty before the loop below, or getEndAnimate would no longer pick the ball's
        // own start.
        ballXY.clear();

        ArrayList<Animator> ballAnimators = new ArrayList<>();

        for (final TextView ball : ballList) {
            float[] ballMXY = new float[2];
            ballMXY[0] = ball.getX();
            ballMXY[1] = ball.getY();
            ballXY.add(ballMXY);

            Path path = new Path();
            // Chains six quadratic segments, from lower right through the middle, top, upper left
            // and lower left, and back to the start.
            path.moveTo(ball.getX(), ball.getY());
            getRightBottomAnimate(ball, path);
            getRightMiddleAnimate(ball, path);
            getRightTopAnimate(ball, path);
            getLeftTopAnimate(ball, path);
            getLeftBottomAnimate(ball, path);
            getEndAnimate(ball, path);
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(ball, View.X, View.Y, path);
            objectAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);

                    // With infinite repeat, this runs only once the repeat count is lowered or the
                    // animator is cancelled. It gives the ball a new random flat or 3D image of
                    // its own number.
                    ball.setBackgroundResource(getBallResId(String.valueOf(ball.getTag()), random.nextInt(2)));
                }
            });

            // Random speed of 500 to 2499 ms per lap, so the balls drift apart over time.
            objectAnimator.setDuration(random.nextInt(2000) + 500);
            objectAnimator.setRepeatCount(ObjectAnimator.INFINITE);

            ballAnimators.add(objectAnimator);
        }

        // The leaf spins one full turn every 500 ms for as long as the loop runs.
        ValueAnimator yezi = ObjectAnimator.ofFloat(ivYezi, "rotation", 0, -360).setDuration(500);
        yezi.setRepeatCount(ValueAnimator.INFINITE);

        ballAnimators.add(yezi);

        // All laps and the leaf spin start together and repeat independently.
        animatorSet.playTogether(ballAnimators);
        animatorSet.start();
    }

    /**
     * 重置彩球
     */
    private void resetBalls() {
        ballList.clear();
        numberList.clear();

        // Refills "1" to "49", the same range that getBallResId handles.
        for (int i = 1; i < 50; i++) {
            numberList.add(String.valueOf(i));
        }

        // Hides all seven pop views so the result row from the last draw disappears.
        for (int i = 0; i < RESULT_SIZE; i++) {
            mRoot.findViewWithTag("tvPopBall" + i).setVisibility(View.GONE);
        }

        // loBall may have at most 49 children, since each one takes a number from the pool and
        // nextInt needs a positive bound.
        int childCount = loBall.getChildCount();
        for (int i = 0; i < childCount; i++) {
            RelativeLayout rl = loBall;
            TextView ball = (TextView) rl.getChildAt(i);
            ball.setTag("0");
            ball.setVisibility(View.VISIBLE);

            // Picks a random remaining number and removes it from the pool, so each ball's number
            // is distinct.
            int number = random.nextInt(numberList.size());
            String ballText = numberList.get(number);

            // Takes the String overload, so the chosen value itself is removed from the pool.
            numberList.remove(ballText);
            ball.setBackgroundResource(getBallResId(ballText, random.nextInt(2)));
            ball.setTag(ballText);
            ballList.add(ball);
        }
    }
}
