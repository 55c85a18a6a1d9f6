/*
 * Runs one table of a six-area betting round on screen: chips fly into bet areas, face-down cards
 * are dealt and flipped, losing chips are swept aside, and winners are paid before the table
 * resets. Server events enter through onLotteryBetCach (incoming bets) and onOpenAward (results);
 * setGameStatus switches the phases, and the timed steps are chained by numbered messages on
 * mHandler (7, then 4, then 5, then 3, with 6 showing the result text). Shared state such as
 * chipViews, bets, the per-area chip counts kept in each loBet view's tag, and the
 * isOpening/isFinance flags ties these steps together, so the messages must run in that order.
 */
package com.albetix.phone.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.albetix.phone.AppConfig;
import com.albetix.phone.R;
import com.albetix.phone.bean.GameChipBean;
import com.albetix.phone.bean.LotteryOptionBean;
import com.albetix.phone.bean.LotteryResBean;
import com.albetix.phone.bean.ViewBgBean;
import com.albetix.phone.custom.FlipCardAnimation;
import com.albetix.phone.custom.WeakRefHandler;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.utils.CommonUtil;
import com.albetix.phone.utils.DpUtil;
import com.albetix.phone.utils.ScreenDimenUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class CenterLotteryActivity2 extends CenterLotteryBaseActivity {

    /**
     * True from the moment a result arrives in onOpenAward until the countdown in phase 4
     * finishes; while set, repeated results are ignored and incoming bets are deferred.
     */
    private boolean isOpening = false;
    /**
     * Card names for the even deal slots (0, 2, 4), filled from the part of the result string
     * before the "|" in onOpenAward and read by onLicensingOpen.
     */
    public ArrayList<String> xianResultList = new ArrayList<>();
    public ArrayList<String> zhuangResultList = new ArrayList<>();
    private TextView betTitle1, betTitle2, betTitle3, betTitle4, betTitle5,betTitle6;
    private TextView betRate1, betRate2, betRate3, betRate4,betRate5,betRate6;
    private LinearLayout betBolder1, betBolder2, betBolder3, betBolder4, betBolder5, betBolder6;
    private View loBet1, loBet2, loBet3, loBet4, loBet5,loBet6;
    /**
     * Container that holds the dealt card views; its children carry the tags licensingViewTag1 to
     * licensingViewTag6 that give each slot's end position.
     */
    private ViewGroup loLicen;
    /**
     * Last accepted result payload, stored by onOpenAward so that message 6 can build the result
     * text from its "bjl" and "winWays" fields later.
     */
    private JSONObject resultOBJ;
    /**
     * Every dealt card view that is still on screen, in deal order; removeLicensingView takes a
     * card out of the list only when its fly-away animation ends.
     */
    private ArrayList<ImageView> licensingList = new ArrayList<>();
    private TextView tvGameHistorys;
    /**
     * Static, so the retry count in onOpenAward is shared by every instance of this activity; it
     * is reset to 0 once a result is processed.
     */
    static int repeatCount = 0;
    /**
     * Time in milliseconds of the last chip-landing sound, used by playAddChipMusic to throttle
     * repeats.
     */
    long lastPlayAddChipTime = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_centerlottery2;
    }

    @Override
    public void initMusic() {
        // Keys 1 to 5 of soundID are played elsewhere: 1 when chips land, 2 when the table seals
        // and when chips are swept, 3 when a card arrives, 4 when the reveal starts, 5 with the
        // result tips. The pool allows 5 streams at once, and load failures are swallowed.
        try {
            //音效
            mSoundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 5);
            // sound.load返回一个int型的soundID
            soundID.put(1, mSoundPool.load(mContext, R.raw.game_addchip, 1));
            soundID.put(2, mSoundPool.load(mContext, R.raw.game_closechip, 1));
            soundID.put(3, mSoundPool.load(mContext, R.raw.baijiale_fapai, 1));
            soundID.put(4, mSoundPool.load(mContext, R.raw.baijiale_fanpai, 1));
            soundID.put(5, mSoundPool.load(mContext, R.raw.game_opening, 1));
        } catch (Exception e) {
        }
    }

    /**
     * Places a chip that already exists server-side straight into its area with no flight time
     * (duration 0). It is used when redrawing bets from loaded data, with the optional sound gated
     * by the caller.
     */
    public void onAddChipToOrderedArea(GameChipBean chip, boolean needSound) {
        if (chip == null) {
            return;
        }
        View viewPoint = loBet1;
        // Maps each of the six area keys to its drop view; an unknown key keeps the default
        // loBet1, so the chip still lands somewhere visible.
        switch (chip.getArea()) {
            case "百家乐_闲胜":
                viewPoint = loBet1;
                break;
            case "百家乐_闲对":
                viewPoint = loBet4;
                break;
            case "百家乐_和":
                viewPoint = loBet2;
                break;
            case "百家乐_庄胜":
                viewPoint = loBet3;
                break;
            case "百家乐_超级6点":
                viewPoint = loBet5;
                break;
            case "百家乐_庄对":
                viewPoint = loBet6;
                break;
            default:
                break;
        }
        addChipView(loGu, viewPoint, chip, needSound, 0l);
    }

    //动画效果
    public void addChipView(View fromView, View toView, GameChipBean chip, boolean needSound, long duration) {
        // Works out the flight vector in screen coordinates, from the source view to the target
        // area, so the chip can be moved with translation from its start margins.
        int[] loc = new int[2];
        toView.getLocationOnScreen(loc);
        int[] fromLoc = new int[2];
        fromView.getLocationOnScreen(fromLoc);
        float x = loc[0] - fromLoc[0];
        // The root's top, the grandparent's top and its scroll offset are taken off because the
        // chip is laid out inside loGameRoot, while the target's half height pushes the landing
        // point down into the area.
        float y = loc[1] - fromLoc[1] - loGameRoot.getTop() - ((View) loGameRoot.getParent().getParent()).getTop() + addChipHeight(toView) + ((View) loGameRoot.getParent().getParent()).getScrollY();
        Random random = new Random();
        final View chipItemView = makeChipLayout(chip);
        // Chips are 24dp squares, which is why the random offsets below subtract 24dp from the
        // area size.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(DpUtil.dp2px(24), DpUtil.dp2px(24));
        lp.topMargin = fromView.getTop();
        lp.leftMargin = fromView.getLeft();
        chipItemView.setLayoutParams(lp);
        loGameRoot.addView(chipItemView);
        chipItemView.setTag(chip.getArea());
        chipViews.add(chipItemView);
        // Only animated chips (nonzero duration, as from onChipStart) are also tracked in
        // chipViewsPreOrder; chips placed instantly from loaded data are not.
        if (duration != 0) {
            chipViewsPreOrder.add(chipItemView);
        }
        try {
            // Scatters the chip inside the area, for example in a 100dp-wide area it lands 0 to
            // 75dp from the left edge. If the area is no wider than 24dp, for instance not yet
            // laid out with width 0, nextInt throws, the catch returns, and the chip stays where
            // it was added.
            int xRandom = random.nextInt(toView.getWidth() - DpUtil.dp2px(24));
            int yRandom = random.nextInt(toView.getHeight() - DpUtil.dp2px(24));
            chipItemView.animate().translationX(x + xRandom).translationY(y + yRandom).setDuration(duration).setInterpolator(new AccelerateInterpolator()).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (gamemusic && needSound) {
                        playAddChipMusic();
                    }
                    // The target view's tag counts the chips that have landed there, and
                    // onWinnerChipsToWinArea skips areas whose count is still 0. The count grows
                    // only when the animation ends.
                    Integer count = (Integer) toView.getTag();
                    if (count == null) {
                        count = 0;
                    }
                    toView.setTag(++count);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            }).start();
        } catch (Exception e) {
            return;
        }
    }

    /**
     * Deals one face-down card from fromView to toView. The card is 37 by 48dp, starts at
     * fromView's margins inside loLicen, and is moved by the screen-space delta over 300ms after
     * the given delay, with sound 3 on arrival.
     */
    public void addLicensingView(View fromView, View toView, long delay) {
        int[] loc = new int[2];
        toView.getLocationOnScreen(loc);
        int[] fromLoc = new int[2];
        fromView.getLocationOnScreen(fromLoc);
        float x = loc[0] - fromLoc[0];
        float y = loc[1] - fromLoc[1];
        final ImageView licensionView = new ImageView(mContext);
        licensionView.setImageResource(R.mipmap.poker_back);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(DpUtil.dp2px(37), DpUtil.dp2px(48));
        lp.topMargin = fromView.getTop();
        lp.leftMargin = fromView.getLeft();
        licensionView.setLayoutParams(lp);
        loLicen.addView(licensionView);
        licensingList.add(licensionView);
        licensionView.animate().translationX(x).translationY(y).setDuration(300).setStartDelay(delay).setInterpolator(new AccelerateInterpolator()).setListener(new Animator.AnimatorListener() {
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
     * Builds, without starting, an animation that moves the card to x equal to half the screen
     * width and y 0 in its parent, clears any rotation, and removes the card from licensingList
     * and its parent when done.
     */
    public AnimatorSet removeLicensingView(final View licensionView, View toView, long delay) {
        int[] loc = new int[2];
        loc[0] = ScreenDimenUtil.getInstance().getScreenWdith() / 2;
        int startX = loc[0];
        loc[1] = 0;
        toView.getLocationOnScreen(loc);
        int[] fromLoc = new int[2];
        licensionView.getLocationOnScreen(fromLoc);
        AnimatorSet animset = new AnimatorSet();
        // Animates the absolute "x" and "y" properties rather than translation, so the end point
        // does not depend on where the card was dealt.
        animset.playTogether(ObjectAnimator.ofFloat(licensionView, "x", startX), ObjectAnimator.ofFloat(licensionView, "y", 0), ObjectAnimator.ofFloat(licensionView, "rotation", 0));
        animset.setDuration(500).setStartDelay(delay);
        animset.setInterpolator(new AccelerateInterpolator());
        animset.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                if (gamemusic) {
                    mSoundPool.play(soundID.get(3), 1, 1, 0, 0, 1);
                }
                // Removal happens here, after the animation, so removeLicensing can iterate
                // licensingList while building the animators without the list changing under it.
                licensingList.remove(licensionView);
                ((ViewGroup) licensionView.getParent()).removeView(licensionView);
            }
        });
        return animset;
    }

    /**
     * Deals the first four face-down cards, one every 300ms (delays 0, 300, 600, 900), to the
     * slots tagged 1 to 4. The cards are added to licensingList at once, even though their
     * animations finish later.
     */
    private void onLicensing() {
        View startPoint = findViewById(R.id.loStartLicensing);
        for (int i = 1; i < 5; i++) {
            ImageView licensionEndView = loLicen.findViewWithTag("licensingViewTag" + i);
            addLicensingView(startPoint, licensionEndView, (i - 1) * 300);
        }
    }

    /**
     * Moves every chip tagged with this area to the centre of loGu and hides it. Each chip is
     * retagged "loGu" so onWinnerChipsToWinArea can later find and reuse it, and any exception
     * aborts the remaining chips silently.
     */
    private void onChipPutTheFailed(String chipName) {
        try {
            View tarView = loBet1;
            switch (chipName) {
                case "百家乐_闲胜":
                    tarView = loBet1;
                    break;
                case "百家乐_闲对":
                    tarView =  loBet4;
                    break;
                case "百家乐_和":
                    tarView =  loBet2;
                    break;
                case "百家乐_庄胜":
                    tarView =  loBet3;
                    break;
                case "百家乐_超级6点":
                    tarView =  loBet5;
                    break;
                case "百家乐_庄对":
                    tarView =  loBet6;
                    break;
            }
            tarView.getLocationOnScreen(new int[2]);
            Random ran = new Random();
            int[] endLoc = new int[2];
            loGu.getLocationOnScreen(endLoc);
            int i=0;
            // i counts positions across all of chipViews, not just matching chips, so it lines up
            // with chipViews indexes.
            for (View item : chipViews) {
                if (item.getTag().equals(chipName)) {
                    item.setTag("loGu");
                    int[] fromLoc = new int[2];
                    item.getLocationOnScreen(fromLoc);
                    float x = endLoc[0] - fromLoc[0] + loGu.getWidth() / 2;
                    float y = endLoc[1] - fromLoc[1] + loGu.getHeight() / 2;
                    final int finalI = i;
                    item.animate().translationXBy(x).translationYBy(y).setDuration(500).setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // The close sound plays only if the chip at the last index of
                            // chipViews belongs to this area, which keeps one sound per sweep
                            // instead of one per chip.
                            if (gamemusic && finalI == chipViews.size() - 1) {
                                mSoundPool.play(soundID.get(2), 1, 1, 0, 0, 1);
                            }
                            // The chip is hidden, not removed, because it stays in chipViews and
                            // may be shown again when moved to a winning area.
                            item.setVisibility(View.GONE);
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
     * Plays at most once per 300ms. For example, chips landing at 0, 100 and 350ms give sounds at
     * 0 and 350 only.
     */
    private void playAddChipMusic() {
        long now = System.currentTimeMillis();
        long interval = now - lastPlayAddChipTime;
        if (interval < 300) {
            return;
        }
        lastPlayAddChipTime = now;
        if (gamemusic) {
            mSoundPool.play(soundID.get(1), 1, 1, 0, 0, 1);
        }
    }

    /**
     * Animates a chip from the vPlayer view into its area over 500ms with sound; it is reached
     * through message 1.
     */
    private void onChipStart(GameChipBean chip) {
        if (chip == null) {
            return;
        }
        View viewPoint = loBet1;
        switch (chip.getArea()) {
            case "百家乐_闲胜":
                viewPoint = loBet1;
                break;
            case "百家乐_闲对":
                viewPoint = loBet4;
                break;
            case "百家乐_和":
                viewPoint = loBet2;
                break;
            case "百家乐_庄胜":
                viewPoint = loBet3;
                break;
            case "百家乐_超级6点":
                viewPoint = loBet5;
                break;
            case "百家乐_庄对":
                viewPoint = loBet6;
                break;
            default:
                break;
        }
        addChipView(vPlayer, viewPoint, chip, true, 500);
    }

    /**
     * Installs the message callback that drives the opening sequence, binds the six bet areas with
     * their titles, rates and border views, wires the rebet and history clicks, then starts the
     * first data load.
     */
    @Override
    public void main() {
        super.main();
        // Message codes: 1 animates a chip, 2 goes to onLotteryBet, 3 resets the table, 4 moves
        // chips into winning areas and then queues 5, 5 sweeps all chips away, 6 shows the result
        // text, and 7 highlights winners and sweeps losing areas.
        mCallback = new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        GameChipBean chip = (GameChipBean) msg.obj;
                        onChipStart(chip);
                        break;
                    case 2:
                        JSONObject chiparea = (JSONObject) msg.obj;
                        onLotteryBet(chiparea);
                        break;
                    case 3:
                        closeAndReadyToBegain();
                        break;
                    // Winning chips get 1000ms to fly into their areas before message 5 sweeps
                    // them off the table.
                    case 4:
                        ArrayList<String> arys = (ArrayList<String>) msg.obj;
                        onWinnerChipsToWinArea(arys);
                        if (mHandler != null) {
                            mHandler.sendEmptyMessageDelayed(5, 1000);
                        }
                        break;
                    case 5:
                        onWinnerChips();
                        break;
                    // Builds the tip text from zhuangxian_str plus the display text of each known
                    // area key in winWays. Keys outside the six are skipped, and a key missing
                    // from waysLanguageMap appends "null". This needs resultOBJ to have been
                    // stored by onOpenAward.
                    case 6:
                        JSONObject baijiale = resultOBJ.getJSONObject("bjl");
                        JSONArray winWays = resultOBJ.getJSONArray("winWays");
                        StringBuilder showResultStr = new StringBuilder();
                        showResultStr.append(baijiale.getString("zhuangxian_str") + "  ");
                        for (int i = 0; i < winWays.size(); i++) {
                            String xz = winWays.getString(i);
                            if (xz.equals("百家乐_闲胜")) {
                                showResultStr.append(waysLanguageMap.get(xz) + " ");
                            } else if (xz.equals("百家乐_闲对")) {
                                showResultStr.append(waysLanguageMap.get(xz) + " ");
                            } else if (xz.equals("百家乐_和")) {
                                showResultStr.append(waysLanguageMap.get(xz) + " ");
                            } else if (xz.equals("百家乐_超级6点")) {
                                showResultStr.append(waysLanguageMap.get(xz) + " ");
                            } else if (xz.equals("百家乐_庄胜")) {
                                showResultStr.append(waysLanguageMap.get(xz) + " ");
                            } else if (xz.equals("百家乐_庄对")) {
                                showResultStr.append(waysLanguageMap.get(xz) + " ");
                            }
                        }
                        onLoadHistroy();
                        tvResultTipsArea.setText(showResultStr.toString());
                        if (gamemusic) {
                            mSoundPool.play(soundID.get(5), 1, 1, 0, 0, 1);
                        }
                        loResultTips.setVisibility(View.VISIBLE);
                        break;
                    // Sent by onOpenAward 3500ms after a result. It highlights the border of every
                    // winning area through bgViews and startWinBackground, then sends the chips of
                    // each area absent from winWays to loGu.
                    case 7:
                        JSONArray ary = (JSONArray) msg.obj;
                        String cacheStr = ary.toString();
                        for (int i = 0; i < ary.size(); i++) {
                            String xz = ary.getString(i);
                            if (xz.equals("百家乐_闲胜")) {
                                bgViews.add(new ViewBgBean(betBolder1));
                            } else if (xz.equals("百家乐_闲对")) {
                                bgViews.add(new ViewBgBean(betBolder4));
                            } else if (xz.equals("百家乐_和")) {
                                bgViews.add(new ViewBgBean(betBolder2));
                            } else if (xz.equals("百家乐_超级6点")) {
                                bgViews.add(new ViewBgBean(betBolder5));
                            } else if (xz.equals("百家乐_庄胜")) {
                                bgViews.add(new ViewBgBean(betBolder3));
                            } else if (xz.equals("百家乐_庄对")) {
                                bgViews.add(new ViewBgBean(betBolder6));
                            }
                        }
                        startWinBackground();
                        // Starts with all six keys and removes each losing one, so what remains is
                        // the winning areas passed on to message 4. The membership test is a
                        // substring search on the array's JSON text.
                        ArrayList<String> winArry = new ArrayList<>();
                        winArry.add("百家乐_闲胜");
                        winArry.add("百家乐_闲对");
                        winArry.add("百家乐_和");
                        winArry.add("百家乐_超级6点");
                        winArry.add("百家乐_庄胜");
                        winArry.add("百家乐_庄对");
                        if (!cacheStr.contains("百家乐_闲胜")) {
                            onChipPutTheFailed("百家乐_闲胜");
                            winArry.remove("百家乐_闲胜");
                        }
                        if (!cacheStr.contains("百家乐_闲对")) {
                            onChipPutTheFailed("百家乐_闲对");
                            winArry.remove("百家乐_闲对");
                        }

                        if (!cacheStr.contains("百家乐_和")) {
                            onChipPutTheFailed("百家乐_和");
                            winArry.remove("百家乐_和");
                        }
                        if (!cacheStr.contains("百家乐_超级6点")) {
                            onChipPutTheFailed("百家乐_超级6点");
                            winArry.remove("百家乐_超级6点");
                        }

                        if (!cacheStr.contains("百家乐_庄胜")) {
                            onChipPutTheFailed("百家乐_庄胜");
                            winArry.remove("百家乐_庄胜");
                        }
                        if (!cacheStr.contains("百家乐_庄对")) {
                            onChipPutTheFailed("百家乐_庄对");
                            winArry.remove("百家乐_庄对");
                        }
                        // mineWin becomes true if any of the user's bets sits on a winning area;
                        // onWinnerChips uses it to choose where the chips are swept.
                        for (GameChipBean item : bets) {
                            for (String win : winArry) {
                                if (win.equals(item.getArea())) {
                                    mineWin = true;
                                    break;
                                }
                            }
                        }
                        Message msg2 = Message.obtain();
                        msg2.obj = winArry;
                        msg2.what = 4;
                        if (mHandler != null) {
                            mHandler.sendMessageDelayed(msg2, 1000);
                        }
                        break;
                    default:
                        break;
                }
                return true;
            }
        };
        // mCallback must be built before this line, because the handler is created around it.
        mHandler = new WeakRefHandler(mCallback);
        tvGameHistorys = findViewById(R.id.tvGameHistorys);
        loLicen = findViewById(R.id.loLicen);
        // Replays the current bets while in the betting phase (status 0). An unknown area falls
        // back to loBet1 rather than a border view.
        tvReBet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (gameStatus !=0) {
                    return;
                }
                betAgain = true;
                // The list is cloned before clearing because onBetClick adds new entries to bets
                // as it replays them.
                List<GameChipBean> cloneList = (List<GameChipBean>) bets.clone();
                bets.clear();
                for (GameChipBean chip : cloneList) {
                    View viewPatient = loBet1;
                    switch (chip.getArea()) {
                        case "百家乐_闲胜":
                            viewPatient = betBolder1;
                            break;
                        case "百家乐_闲对":
                            viewPatient = betBolder4;
                            break;
                        case "百家乐_和":
                            viewPatient = betBolder2;
                            break;
                        case "百家乐_庄胜":
                            viewPatient = betBolder3;
                            break;
                        case "百家乐_超级6点":
                            viewPatient = betBolder5;
                            break;
                        case "百家乐_庄对":
                            viewPatient = betBolder6;
                            break;
                        default:
                            break;
                    }
                    onBetClick(viewPatient, chip.getAmount());
                }
            }
        });
        loBet1 = findViewById(R.id.loBet1);
        loBet2 = findViewById(R.id.loBet2);
        loBet3 = findViewById(R.id.loBet3);
        loBet4 = findViewById(R.id.loBet4);
        loBet5 = findViewById(R.id.loBet5);
        loBet6 = findViewById(R.id.loBet6);
        betTitle1 = findViewById(R.id.betTitle1);
        betTitle2 = findViewById(R.id.betTitle2);
        betTitle3 = findViewById(R.id.betTitle3);
        betTitle4 = findViewById(R.id.betTitle4);
        betTitle5 = findViewById(R.id.betTitle5);
        betTitle6 = findViewById(R.id.betTitle6);
        betRate1 = findViewById(R.id.betRate1);
        betRate2 = findViewById(R.id.betRate2);
        betRate3 = findViewById(R.id.betRate3);
        betRate4 = findViewById(R.id.betRate4);
        betRate5 = findViewById(R.id.betRate5);
        betRate6 = findViewById(R.id.betRate6);
        betBolder1 = findViewById(R.id.betBolder1);
        betBolder2 = findViewById(R.id.betBolder2);
        betBolder3 = findViewById(R.id.betBolder3);
        betBolder4 = findViewById(R.id.betBolder4);
        betBolder5 = findViewById(R.id.betBolder5);
        betBolder6 = findViewById(R.id.betBolder6);
        betBolder1.setOnClickListener(this);
        betBolder2.setOnClickListener(this);
        betBolder3.setOnClickListener(this);
        betBolder4.setOnClickListener(this);
        betBolder5.setOnClickListener(this);
        betBolder6.setOnClickListener(this);
        findViewById(R.id.loGameHistorys).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HistoryBet();
            }
        });
        View tv = findViewById(R.id.tvGameHistorys);
        if (tv != null) {
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HistoryBet();
                }
            });
        }
        mSealingTim = 0;
        // mSealingTim is zeroed before the first load, which passes true to load fully.
        loadData(true);
    }

    /**
     * Half the target's height, added to the vertical landing offset in addChipView.
     */
    public int addChipHeight(View mTarget) {
        return mTarget.getHeight() / 2;
    }

    /**
     * Turns a dealt card face up with a 400ms flip around its centre. The face image resid is set
     * when the flip animation reports its content change, and fillAfter is false so no transform
     * is left behind.
     */
    private void onLicensing3D(final ImageView licensionEndView, int resid) {
        int centerX = licensionEndView.getWidth() / 2;
        int centerY = licensionEndView.getHeight() / 2;
        FlipCardAnimation mFlipAnimation = new FlipCardAnimation(0, 180, centerX, centerY);
        mFlipAnimation.setInterpolator(new AnticipateOvershootInterpolator());
        mFlipAnimation.setDuration(400);
        mFlipAnimation.setFillAfter(false);
        mFlipAnimation.setOnContentChangeListener(new FlipCardAnimation.OnContentChangeListener() {
            @Override
            public void contentChange() {
                licensionEndView.setImageResource(resid);
            }
        });
        licensionEndView.startAnimation(mFlipAnimation);
    }

    /**
     * Queue for delayed card flips: obj is the card's ImageView and arg1 the face drawable id, so
     * the flips can be spaced out with sendMessageDelayed.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            ImageView licensionEndView = (ImageView) msg.obj;
            int resid = msg.arg1;
            onLicensing3D(licensionEndView, resid);
        }
    };

    /**
     * Reveals the round's cards. The xianResultList cards go to even slots and the
     * zhuangResultList cards to odd slots; cards already dealt are flipped in place, extra cards
     * are dealt and flipped, the result-tip images are filled at once, and message 6 follows once
     * everything has shown.
     */
    private void onLicensingOpen() {
        // If the sealing phase was skipped, for example when joining mid-round, the four face-down
        // cards are dealt first, so licensingList holds 4 entries below.
        if (licensingList.isEmpty()) {
            onLicensing();
        }
        final View startPoint = findViewById(R.id.loStartLicensing);
        if (gamemusic) {
            mSoundPool.play(soundID.get(4), 1, 1, 0, 0, 1);
        }
        // Number of cards already on the table; slot indexes at or above it need a fresh card.
        int sizeHalf = licensingList.size();
        int cacheIdx = 0;
        long mLongDelay = 2500;
        for (String rlt : xianResultList) {
            // Turns a card name into a mipmap name by replacing the four suit words with ASCII
            // prefixes and lowercasing, then looks it up as "poker_" plus the result.
            // getIdentifier returns 0 when no such resource exists.
            rlt = rlt.replace("黑桃", "spade_").replace("红心", "heart_").replace("梅花", "flower_").replace("方块", "rectangle_").toLowerCase();
            int resid = mContext.getResources().getIdentifier("poker_" + rlt, "mipmap", mContext.getPackageName());
            // With 4 cards dealt, slot 4 (the third xian card) is dealt fresh after 4 * 500 =
            // 2000ms, turned sideways and flipped, and the result text is pushed back to 3500ms.
            // Slots 0 and 2 flip at 0 and 1000ms.
            if (cacheIdx >= sizeHalf) {
                ImageView licensionEndView = loLicen.findViewWithTag("licensingViewTag" + (cacheIdx + 1));
                addLicensingView2(startPoint, licensionEndView, cacheIdx * 500, resid);
                mLongDelay = 3500;

            } else {
                ImageView licensionEndView = licensingList.get(cacheIdx);
                //队列
                Message msg = handler.obtainMessage();
                msg.obj = licensionEndView;
                msg.arg1 = resid;
                handler.sendMessageDelayed(msg, cacheIdx * 500);
            }
            // Each slot also has a matching image in the result tips, tagged
            // licensingViewResultTag1 to 6, which gets the face image straight away.
            ImageView licensionEndViewResult = loResultTips.findViewWithTag("licensingViewResultTag" + (cacheIdx + 1));
            licensionEndViewResult.setImageResource(resid);
            cacheIdx += 2;
        }
        // Odd slots start at 1, so the flips come at 500 and 1500ms and slot 5 (tag 6) is the
        // possible third card.
        cacheIdx = 1;
        for (String rlt : zhuangResultList) {
            rlt = rlt.replace("黑桃", "spade_").replace("红心", "heart_").replace("梅花", "flower_").replace("方块", "rectangle_").toLowerCase();
            int resid = mContext.getResources().getIdentifier("poker_" + rlt, "mipmap", mContext.getPackageName());
            if (cacheIdx >= sizeHalf) {
                ImageView licensionEndView = loLicen.findViewWithTag("licensingViewTag" + (cacheIdx + 1));
                // A third card here waits sizeHalf * 500, which is 2000ms with 4 cards dealt.
                addLicensingView2(startPoint, licensionEndView, sizeHalf * 500, resid);
                mLongDelay = 3500;
            } else {
                ImageView licensionEndView = licensingList.get(cacheIdx);
                //队列
                Message msg = handler.obtainMessage();
                msg.obj = licensionEndView;
                msg.arg1 = resid;
                handler.sendMessageDelayed(msg, cacheIdx * 500);
            }
            ImageView licensionEndViewResult = loResultTips.findViewWithTag("licensingViewResultTag" + (cacheIdx + 1));
            licensionEndViewResult.setImageResource(resid);
            cacheIdx += 2;
        }

        // Shows the result tips after 2500ms, or 3500ms when a third card was dealt.
        if(mHandler != null){
            mHandler.sendEmptyMessageDelayed(6, mLongDelay);
        }

    }

    /**
     * Deals an extra card rotated to -90 degrees and 36dp lower than its slot, then flips it face
     * up to resid as soon as it arrives.
     */
    public void addLicensingView2(View fromView, View toView, long delay, int resid) {
        int[] loc = new int[2];
        toView.getLocationOnScreen(loc);
        int[] fromLoc = new int[2];
        fromView.getLocationOnScreen(fromLoc);
        float x = loc[0] - fromLoc[0];
        // The 36dp drop moves the sideways card below the two upright cards in the same column.
        float y = loc[1] - fromLoc[1] + DpUtil.dp2px(36);
        final ImageView licensionView = new ImageView(mContext);
        licensionView.setImageResource(R.mipmap.poker_back);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(DpUtil.dp2px(37), DpUtil.dp2px(48));
        lp.topMargin = fromView.getTop();
        lp.leftMargin = fromView.getLeft();
        licensionView.setLayoutParams(lp);
        loLicen.addView(licensionView);
        licensingList.add(licensionView);
        licensionView.setPivotX(0.5f);
        licensionView.setPivotY(0.5f);
        licensionView.animate().translationX(x).translationY(y).setDuration(300).setStartDelay(delay).rotation(-90).setInterpolator(new AccelerateInterpolator()).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (gamemusic) {
                    mSoundPool.play(soundID.get(3), 1, 1, 0, 0, 1);
                }

                // Flips the card with the same 400ms flip as onLicensing3D, but started from the
                // deal listener rather than the flip queue.
                int centerX = licensionView.getWidth() / 2;
                int centerY = licensionView.getHeight() / 2;
                FlipCardAnimation mFlipAnimation = new FlipCardAnimation(0, 180, centerX, centerY);
                mFlipAnimation.setInterpolator(new AnticipateOvershootInterpolator());
                mFlipAnimation.setDuration(400);
                mFlipAnimation.setFillAfter(false);
                mFlipAnimation.setOnContentChangeListener(new FlipCardAnimation.OnContentChangeListener() {
                    @Override
                    public void contentChange() {
                        licensionView.setImageResource(resid);
                    }
                });
                licensionView.startAnimation(mFlipAnimation);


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
     * Clears the table at the start of the betting phase. Every card in licensingList flies off,
     * staggered by 100ms (0, 100, 200...), all started together in one set, and the six result-tip
     * images are blanked.
     */
    private void removeLicensing() {
        View startPoint = findViewById(R.id.loStartLicensing);
        AnimatorSet animatorSet = new AnimatorSet();
        List<Animator> animators = new ArrayList<>();
        long delay = 0;
        for (ImageView licensionEndView : licensingList) {
            Animator animation = removeLicensingView(licensionEndView, startPoint, delay);
            delay += 100;
            animators.add(animation);
        }
        animatorSet.playTogether(animators);
        animatorSet.start();
        for (int i = 1; i < 7; i++) {
            ImageView licensionEndViewResult = loResultTips.findViewWithTag("licensingViewResultTag" + (i));
            licensionEndViewResult.setImageResource(0);
        }
    }

    /**
     * Handles a bet pushed from the server: it normalizes its area, records it as the user's own
     * when the uid matches, and draws the chip through addChip.
     */
    @Override
    public void onLotteryBetCach(final JSONObject obj) {
        // While the round is being settled or opened, the bet is re-posted as message 2 after
        // 200ms, which the callback sends to onLotteryBet instead of drawing it here.
        if (isFinance | isOpening) {
            Message msg = Message.obtain();
            msg.obj = obj;
            msg.what = 2;
            if (mHandler != null) {
                mHandler.sendMessageDelayed(msg, 200);
            }
            return;
        }
        // Bets for other lottery types are ignored.
        if (!obj.getString("lotteryType").equals(mType)) {
            return;
        }
        String way = obj.getString("way");
        int chipAmount = obj.getIntValue("totalMoney");
        String uid = obj.getString("uid");
        GameChipBean chipBean = new GameChipBean();
        chipBean.setUid(uid);
        // The first matching key in this order wins; a way containing none of the six keys is kept
        // as sent.
        if (way.contains("百家乐_庄胜")) {
            way = "百家乐_庄胜";
        } else if (way.contains("百家乐_庄对")) {
            way = "百家乐_庄对";
        } else if (way.contains("百家乐_和")) {
            way = "百家乐_和";
        } else if (way.contains("百家乐_超级6点")) {
            way = "百家乐_超级6点";
        } else if (way.contains("百家乐_闲胜")) {
            way = "百家乐_闲胜";
        } else if (way.contains("百家乐_闲对")) {
            way = "百家乐_闲对";
        }
        chipBean.setArea(way);
        chipBean.setAmount(chipAmount);
        chipBean.setStartViewIndex(-1);
        // The user's own bets are also kept in betsPreOrder, and rebet is disabled because the
        // round now has a live bet.
        if (uid.equals(AppConfig.getInstance().getUid())) {
            betsPreOrder.add(chipBean);
            setReBetStatus(false);
        }
        addChip(chipBean);
    }

    /**
     * Reached through message 3, 6000ms after the sweep. It zeroes every area's chip count,
     * restores the six border backgrounds and forgets the chip views, which have already been
     * removed from the layout by onWinnerChips.
     */
    @Override
    public void closeAndReadyToBegain() {
        loBet1.setTag(0);
        loBet2.setTag(0);
        loBet3.setTag(0);
        loBet4.setTag(0);
        loBet5.setTag(0);
        loBet6.setTag(0);
        betBolder1.setBackgroundResource(R.mipmap.an1_06);
        betBolder2.setBackgroundResource(R.mipmap.an1_06);
        betBolder3.setBackgroundResource(R.mipmap.an1_06);
        betBolder4.setBackgroundResource(R.mipmap.an1_06);
        betBolder5.setBackgroundResource(R.mipmap.an1_06);
        betBolder6.setBackgroundResource(R.mipmap.an1_06);
        chipViews.clear();

        closeShaiguBoxAnimation();
    }

    /**
     * The area counts are zeroed before the base class clears the bets, so later winning-chip
     * moves see empty areas.
     */
    @Override
    public void onBetClear() {
        loBet1.setTag(0);
        loBet2.setTag(0);
        loBet3.setTag(0);
        loBet4.setTag(0);
        loBet5.setTag(0);
        loBet6.setTag(0);
        super.onBetClear();
    }

    /**
     * Switches the round phase, ignoring a repeat of the current one. Status 0 is betting, 2
     * sealing, 3 opening and 4 the countdown; other values only update gameStatus.
     */
    @Override
    public void setGameStatus(int status) {
        if (status == gameStatus) {
            return;
        }
        gameStatus = status;
        switch (status) {
            case 0:
                //下注
                removeLicensing();
                loToStartGameTips.setVisibility(View.GONE);
                loStartGameTips.setVisibility(View.VISIBLE);
                setReBetStatus(true);
                break;
            case 2:
                //封盘
                setReBetStatus(false);
                onBetClear();
                loStartGameTips.setVisibility(View.GONE);
                if (gamemusic) {
                    mSoundPool.play(soundID.get(2), 1, 1, 0, 0, 1);
                }
                onLicensing();
                break;
            case 3:
                //开奖中
                clearAllConfirm();
                setReBetStatus(false);
                betAgain = false;
                betClear = false;
                onLicensingOpen();
                loStartGameTips.setVisibility(View.GONE);
                break;
            case 4:
                //准备开始
                setReBetStatus(false);
                setCoin(balance);
                loStartGameTips.setVisibility(View.GONE);
                loResultTips.setVisibility(View.GONE);
                loToStartGameTips.setVisibility(View.VISIBLE);
                tvToStartGameCountDown.setText("4");
                CommonUtil.startShakeByPropertyAnim(tvToStartGameCountDown, 0.6f, 1.0f, 16, 2000, 1);
                // Linear 4 to 0 over 4000 ms. The int cast truncates, so at 1500 ms (4 - 1.5 =
                // 2.5) the text shows 2. The value is already 0 during the whole last second, so the
                // round ends only on the final frame; "4" is set by hand before starting.
                ValueAnimator animator = ValueAnimator.ofInt(4, 0);
                animator.setInterpolator(null);
                animator.setDuration(4000);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int value = (int) animation.getAnimatedValue();
                        tvToStartGameCountDown.setText("" + value);
                        // Clearing both flags lets deferred bets and the next result through, and
                        // setGameStatus(0) then reopens betting and clears the cards.
                        if (value == 0 && animation.getAnimatedFraction() >= 1f) {
                            loadData(false);
                            isFinance = false;
                            isOpening = false;
                            setGameStatus(0);
                        }
                    }
                });
                animator.start();
                break;
            default:
                break;
        }
    }

    /**
     * Reached through message 5. It refreshes history and records, then sweeps every chip left on
     * the table to vPlayer when the user won anything, or to tvReBet when they didn't; each chip
     * is removed from its parent at the end, and message 3 resets after 6000ms.
     */
    public void onWinnerChips() {
        int eachCount = chipViews.size();
        onLoadHistroy();
        getBettingRecord(1);
        getLotteryRecord(0);
        int cacheIdx = 0;
        for (View item : chipViews) {
            if (cacheIdx == eachCount) {
                cacheIdx = 0;
            }
            View endView = mineWin ? vPlayer : tvReBet;
            int[] fromLoc = new int[2];
            item.getLocationOnScreen(fromLoc);
            int[] endLoc = new int[2];
            endView.getLocationOnScreen(endLoc);
            float x = endLoc[0] - fromLoc[0];
            float y = endLoc[1] - fromLoc[1];
            final int finalI = cacheIdx;
            item.animate().translationXBy(x).translationYBy(y).setDuration(500).setInterpolator(new AccelerateInterpolator()).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // One close sound per sweep, played by the chip at the last index.
                    if (gamemusic && finalI == eachCount - 1) {
                        mSoundPool.play(soundID.get(2), 1, 1, 0, 0, 1);
                    }
                    try {
                        if (item != null) {
                            item.setVisibility(View.GONE);
                            if (((ViewGroup) item.getParent()) != null) {
                                ((ViewGroup) item.getParent()).removeView(item);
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
            cacheIdx++;
        }

        if (mHandler != null) {
            mHandler.sendEmptyMessageDelayed(3, 6000);
        }
    }

    /**
     * Reached through message 4. Every chip parked on loGu ("loGu" tag) is sent to a winning area
     * picked at random, but only to an area that already holds landed chips.
     */
    public void onWinnerChipsToWinArea(ArrayList<String> winArry) {
        int length = winArry.size();
        Random random = new Random();
        int cacheIdx = 0;
        for (View item : chipViews) {
            // Chips still in their own area keep their place; only chips collected from losing
            // areas are redistributed.
            if (!item.getTag().equals("loGu")) {
                cacheIdx++;
                continue;
            }
            View endView = loBet1;
            // The pick is uniform over the winning keys; for example, with two winners, each chip
            // has an even chance for either.
            String area = winArry.get(random.nextInt(length));
            switch (area) {
                case "百家乐_闲胜":
                    endView = loBet1;
                    break;
                case "百家乐_闲对":
                    endView = loBet4;
                    break;
                case "百家乐_和":
                    endView = loBet2;
                    break;
                case "百家乐_庄胜":
                    endView = loBet3;
                    break;
                case "百家乐_超级6点":
                    endView = loBet5;
                    break;
                case "百家乐_庄对":
                    endView = loBet6;
                    break;
                default:
                    break;
            }
            Integer count = (Integer) endView.getTag();
            if (count == null) {
                count = 0;
            }
            // A winning area with a chip count of 0 gets nothing, so the chip stays hidden on
            // loGu.
            if (count == 0) {
                cacheIdx++;
                continue;
            }
            int[] endLoc = new int[2];
            endView.getLocationOnScreen(endLoc);
            int[] fromLoc = new int[2];
            item.getLocationOnScreen(fromLoc);
            float x = endLoc[0] - fromLoc[0];
            float y = endLoc[1] - fromLoc[1];
            try {
                int xRandom = random.nextInt(endView.getWidth() - DpUtil.dp2px(24));
                int yRandom = random.nextInt(endView.getHeight() - DpUtil.dp2px(24));
                final int finalI = cacheIdx;
                item.animate().translationXBy(x + xRandom).translationYBy(y + yRandom).setDuration(500).setInterpolator(new AccelerateInterpolator()).setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        // The chip was hidden by onChipPutTheFailed, so it is shown again only as
                        // it starts to move.
                        item.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (gamemusic && finalI == chipViews.size() - 1) {
                            mSoundPool.play(soundID.get(1), 1, 1, 0, 0, 1);
                        }
                        // The balance display is refreshed after each chip lands.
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
            cacheIdx++;
        }
    }

    @Override
    public void onGiveVideoTicketNotifcation(JSONObject obj) {

    }

    @Override
    public void onSystemNotifcation(JSONObject obj) {

    }

    @Override
    public void onTopNoticeAlert(JSONObject obj) {

    }

    public void onLotteryBet(JSONObject chiparea) {

    }

    /**
     * Accepts a result while no opening is running. It stores the payload, splits the card lists,
     * sets the busy flags, starts phase 3 (the reveal) and queues message 7 after 3500ms.
     */
    @Override
    public void onOpenAward(final JSONObject obj) {
        if (isOpening) {
            return;
        }
        loadBalanceData();
        // waysLanguageMap is filled by updateDestInfo. If it is still empty, the call retries once
        // a second up to four times, then goes on anyway on the fifth call.
        if (waysLanguageMap.size() < 1 && repeatCount < 4) {
            repeatCount++;
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    onOpenAward(obj);
                }
            }, 1000);
            return;
        }
        repeatCount = 0;
        if (!obj.getString("lotteryType").equals(getType())) {
            return;
        }
        resultOBJ = obj;
        JSONObject baijiale = obj.getJSONObject("bjl");
        String ways = baijiale.getString("whoWin");
        if (ways.equals("0")) {
            ways = "百家乐_庄胜";
        } else if (ways.equals("1")) {
            ways = "百家乐_闲胜";
        } else if (ways.equals("2")) {
            ways = "百家乐_和";
        } else {
            ways = "";
        }
        String result = waysLanguageMap.get(ways);
        xianResultList.clear();
        zhuangResultList.clear();
        // The result is expected as two "label:card,card" groups joined by "|". For example,
        // "a:c1,c2|b:c3,c4,c5" gives xianResultList [c1, c2] and zhuangResultList [c3, c4, c5].
        String rltStr = obj.getString("result");
        String[] kjList = rltStr.split("\\|");
        xianResultList.addAll(Arrays.asList(kjList[0].split(":")[1].split(",")));
        zhuangResultList.addAll(Arrays.asList(kjList[1].split(":")[1].split(",")));
        // Set before setGameStatus(3) so bets arriving during the reveal are deferred.
        isFinance = true;
        isOpening = true;
        final JSONArray winWays = obj.getJSONArray("winWays");
        setGameStatus(3);
        Message msg = Message.obtain();
        msg.obj = winWays;
        msg.what = 7;
        if (mHandler != null) {
            // 3500ms matches the longest reveal delay in onLicensingOpen, so losing chips are not
            // swept before the last card shows.
            mHandler.sendMessageDelayed(msg, 3500);
        }
    }

    /**
     * gamemusic is cleared before the pool is released, and every listener checks gamemusic before
     * playing, so animations that end after this point do not touch the null pool.
     */
    @Override
    public void onDestroy() {
        gamemusic = false;
        mSoundPool.autoPause();
        mSoundPool.release();
        mSoundPool = null;
        super.onDestroy();
    }

    /**
     * Fetches recent results. The first response fills the history list and sorts with false;
     * later responses are added and sorted with true. Parse errors are swallowed.
     */
    @Override
    public void onLoadHistroy() {
        HttpUtil.getOpenHistory(getType(), 0, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (info != null && info.length > 0) {
                    try {
                        JSONObject obj = JSON.parseObject(info[0]);
                        LotteryResBean[] prevDatas = JSON.parseObject(obj.getString("list"), LotteryResBean[].class);
                        if (getHistroyList().isEmpty()) {
                            setHistroyList(prevDatas);
                            onSortRes(false);
                        } else {
                            addHistroyItem(prevDatas);
                            onSortRes(true);
                        }
                    } catch (Exception e) {
                    }
                }
            }
        });
    }

    /**
     * Optionally rebuilds the bet areas, then shows the first comma-separated entry of
     * lastResult's open_result and reloads history. Any missing field just skips the display.
     */
    @Override
    public void showView(boolean clear) {
        if (clear) {
            updateDestInfo();
        }
        try {
            JSONObject lastData = mData.getJSONObject("lastResult");
            String ber = parseKey(lastData, "open_result");
            List<String> betsList = new ArrayList<>(Arrays.asList(ber.split(",")));
            tvGameHistorys.setText(betsList.get(0));
            onLoadHistroy();
        } catch (Exception e) {
        }
    }

    /**
     * Fills each bet area from the way whose name matches the literal below. Each option's title
     * is the area key, st its display text (also stored in waysLanguageMap), and value its rate
     * shown as "X" plus value; the parsed option is stored on the border view for click handling.
     */
    private void updateDestInfo() {
        setReBetStatus(true);
        JSONArray waysJson = mData.getJSONArray("ways");
        for (int i = 0; i < waysJson.size(); i++) {
            JSONObject object = waysJson.getJSONObject(i);
            String name = object.getString("name");
            JSONArray options = object.getJSONArray("options");
            if (name != null && name.equals("百家乐")) {
                for (int j = 0; j < options.size(); j++) {
                    JSONObject opts = (JSONObject) options.get(j);
                    String title = opts.getString("title");
                    String st = opts.getString("st");
                    String value = opts.getString("value");
                    String betall = opts.getString("betall");
                    String betmine = opts.getString("betmine");
                    JSONArray betlist = opts.getJSONArray("betlist");
                    LotteryOptionBean optionBean = JSON.parseObject(options.getString(j), LotteryOptionBean.class);
                    waysLanguageMap.put(title, st);
                    TextView betTitle = betTitle1;
                    TextView betRate = betRate1;
                    View betBolderView = betBolder1;
                    // A title outside the six keys falls back to area 1's views, so area 1 is
                    // overwritten with that option's text.
                    if (title != null && !TextUtils.isEmpty(title)) {
                        switch (title) {
                            case "百家乐_闲胜":
                                betTitle = betTitle1;
                                betRate = betRate1;
                                betBolderView = betBolder1;
                                break;
                            case "百家乐_闲对":
                                betTitle = betTitle4;
                                betRate = betRate4;
                                betBolderView = betBolder4;
                                break;
                            case "百家乐_和":
                                betTitle = betTitle2;
                                betRate = betRate2;
                                betBolderView = betBolder2;
                                break;
                            case "百家乐_庄胜":
                                betTitle = betTitle3;
                                betRate = betRate3;
                                betBolderView = betBolder3;
                                break;
                            case "百家乐_超级6点":
                                betTitle = betTitle5;
                                betRate = betRate5;
                                betBolderView = betBolder5;
                                break;
                            case "百家乐_庄对":
                                betTitle = betTitle6;
                                betRate = betRate6;
                                betBolderView = betBolder6;
                                break;
                            default:
                                break;
                        }
                        betTitle.setText(st);
                        betRate.setText("X" + value);
                        betBolderView.setTag(optionBean);
                    }
                    // Each betlist entry is an integer amount already placed by the user. It is
                    // drawn instantly in its area, appended to betOrderList under the border
                    // view's id, and shown in a confirm view with both confirm buttons hidden.
                    if (betlist != null) {
                        for (Object item : betlist) {
                            GameChipBean betItem = new GameChipBean();
                            betItem.setAmount(Integer.valueOf(item.toString()));
                            betItem.setArea(title);
                            // Sound plays only when the list has exactly one entry, which avoids a
                            // burst of sounds when many chips are redrawn.
                            onAddChipToOrderedArea(betItem, (betlist.size() - 1) == 0);
                            ArrayList<LotteryOptionBean> betOrder = betOrderList.get(betBolderView.getId());
                            if (betOrder == null) {
                                betOrder = new ArrayList<>();
                            }
                            LotteryOptionBean orderBean = JSON.parseObject(options.getString(j), LotteryOptionBean.class);
                            orderBean.setAmount(Integer.valueOf(item.toString()));
                            betOrder.add(orderBean);
                            betOrderList.put(betBolderView.getId(), betOrder);
                            setupConfirmView(makeConfirmView(betBolderView));
                            ivConfirmCancel.setVisibility(View.INVISIBLE);
                            ivConfirmSure.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            }
        }
    }

    /**
     * Replays a copied bet list during the betting phase. If any chip's area is not one of the six
     * keys, the whole list goes to onLotteryReBetFromOldVersionDialog and the loop stops, leaving
     * the chips already replayed in place.
     */
    @Override
    public void onLotteryRebet(List<GameChipBean> cloneList) {
        if (gameStatus !=0) {
            return;
        }
        betAgain = true;
        bets.clear();
        for (GameChipBean chip : cloneList) {
            View viewPatient ;
            switch (chip.getArea()) {
                case "百家乐_闲胜":
                    viewPatient = betBolder1;
                    break;
                case "百家乐_闲对":
                    viewPatient = betBolder4;
                    break;
                case "百家乐_和":
                    viewPatient = betBolder2;
                    break;
                case "百家乐_庄胜":
                    viewPatient = betBolder3;
                    break;
                case "百家乐_超级6点":
                    viewPatient = betBolder5;
                    break;
                case "百家乐_庄对":
                    viewPatient = betBolder6;
                    break;
                default:
                    onLotteryReBetFromOldVersionDialog(cloneList);
                    return;
            }
            onBetClick(viewPatient, chip.getAmount());
        }
    }

}
