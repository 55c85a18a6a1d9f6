/*
 * Runs one round of a two-sided card game on top of a shared base activity. Seven betting areas
 * are keyed by strings such as "龙虎_龙", and each key maps to a chip drop target (loBet), a title, a
 * rate label and a clickable border. Server data labels the areas and replays existing bets as
 * chips, and live bet pushes fly chips from the player view into an area. setGameStatus moves the
 * round through 0 (betting), 2 (deal two face-down cards), 3 (flip and show the result) and 4 (a
 * four-second countdown back to 0). onOpenAward starts a Handler chain: losing chips go to loGu,
 * message 4 moves them into winning areas, message 5 sweeps every chip away, and message 3 resets
 * the table.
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
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnticipateOvershootInterpolator;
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

/**
 * 龙虎开奖
 */
public class CenterLotteryActivity3 extends CenterLotteryBaseActivity {
    /**
     * Set true by onOpenAward and back to false only when the status 4 countdown ends. While it is
     * true, onOpenAward returns at once and onLotteryBetCach defers incoming bets.
     */
    private boolean isOpening = false;
    /**
     * Filled by updateDestInfo: each title shows the option's display text "st", and each rate
     * shows "X" followed by the option value.
     */
    private TextView betRate1, betRate2, betRate3, betRate4, betRate5, betRate6, betRate7;
    private TextView betTitle1, betTitle2, betTitle3, betTitle4, betTitle5, betTitle6, betTitle7;
    /**
     * The clickable area borders. updateDestInfo stores the parsed LotteryOptionBean in each tag,
     * onOpenAward queues them for the win highlight, and closeAndReadyToBegain resets their
     * background.
     */
    private LinearLayout betBolder1;
    private LinearLayout betBolder2;
    private LinearLayout betBolder3;
    private LinearLayout betBolder4;
    private LinearLayout betBolder5;
    private LinearLayout betBolder6;
    private LinearLayout betBolder7;
    /**
     * Chip drop targets. Each tag holds an Integer count of chips that finished landing there.
     * addChipView raises it, onBetClear and closeAndReadyToBegain set it to 0, and
     * onWinnerChipsToWinArea refuses to send chips to an area whose count is 0.
     */
    private View loBet1, loBet2, loBet3, loBet4, loBet5, loBet6, loBet7;

    /**
     * Created in showView. onOpenAward replaces its list with the winning area's display text,
     * split on commas.
     */
    private LotteryResultBetAdapter lastOpenResultListAdapter;


    private RecyclerView mLastResultView;
    /**
     * Starts empty and backs the adapter that main installs. showView later installs a separate
     * adapter with its own list.
     */
    private ArrayList<String> mLastResultList = new ArrayList<>();
    /**
     * Card strings parsed from the "result" field in onOpenAward. The first part of the result
     * fills xianResultList and the second part fills zhuangResultList. onLicensingOpen reads both
     * lists, in that order, when it flips the cards.
     */
    public ArrayList<String> xianResultList = new ArrayList<String>();
    public ArrayList<String> zhuangResultList = new ArrayList<String>();


    /**
     * Dealt card views in dealing order. The position in this list is the slot that
     * onLicensingOpen flips: even slots take xian cards and odd slots take zhuang cards.
     * removeLicensingView takes each card out again when its return animation ends.
     */
    private ArrayList<ImageView> licensingList = new ArrayList<ImageView>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_centerlottery3;
    }

   /**
    * Sends every chip whose tag equals betToArea to the centre of loGu over 500 ms and hides it
    * when it arrives. Each moved chip is retagged "loGu", which lets onWinnerChipsToWinArea find
    * these chips later and keeps a later call for another area from picking them up twice. Any
    * exception is caught and ignored, so a failure part-way leaves the remaining chips where they
    * are.
    */
   private void onChipPutTheFailed(String betToArea) {
        try {

            View endView = loBet1;

            // A key outside the seven known areas keeps the default loBet1.
            switch (betToArea) {//可以增加其它赔率
                case "龙虎_龙":
                    endView = loBet1;
                    break;
                case "龙虎_和":
                    endView = loBet2;
                    break;
                case "龙虎_虎":
                    endView = loBet3;
                    break;
                case "龙虎_龙单":
                    endView = loBet4;
                    break;
                case "龙虎_龙双":
                    endView = loBet5;
                    break;
                case "龙虎_虎单":
                    endView = loBet6;
                    break;
                case "龙虎_虎双":
                    endView = loBet7;
                    break;
            }


            int[] endViewLocation = new int[2];
            endView.getLocationOnScreen(endViewLocation);

            Random random = new Random();

            int[] loc1 = new int[2];


            // loGu's screen position is the shared destination for every losing chip, whatever
            // area it came from.
            loGu.getLocationOnScreen(loc1);

            int targetIndex = 0;
            for (final View chipItem : chipViews) {
                // Tags are area strings set by addChipView, or "loGu" for chips already moved by
                // an earlier call.
                if (chipItem.getTag().equals(betToArea)) {
                    chipItem.setTag("loGu");
                    int[] loc2 = new int[2];
                    chipItem.getLocationOnScreen(loc2);


                    // The offset is the target minus the chip's current screen position, plus half
                    // of loGu's size, so the chip's top-left corner lands on loGu's centre.
                    // Example: loGu at (100,400) with size 80x40 and a chip at (300,200) gives x =
                    // 100-300+40 = -160 and y = 400-200+20 = 220.
                    final float x = (loc1[0] - loc2[0] + loGu.getWidth() / 2);
                    final float y = (loc1[1] - loc2[1] + loGu.getHeight() / 2);

                    final int finalTargetIndex = targetIndex;
                    chipItem
                            .animate()
                            .translationXBy(x)
                            .translationYBy(y)
                            .setDuration(500)
                            .setListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animator animation) {

                                    // finalTargetIndex counts every chip in chipViews, matching or
                                    // not. The closing sound therefore plays only when the last
                                    // chip in the whole list belongs to this area.
                                    if (gamemusic && finalTargetIndex == chipViews.size() - 1) {
                                        mSoundPool.play(soundID.get(2), 1, 1, 0, 0, 1);
                                    }


                                    // The chip is hidden but stays in chipViews and in its parent.
                                    // onWinnerChipsToWinArea can make it visible and move it
                                    // again.
                                    chipItem.setVisibility(View.GONE);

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
                // The counter advances for every chip, so it always equals the chip's position in
                // chipViews.
                targetIndex++;

            }
        } catch (Exception e) {

        }
    }


    /**
     * Maps the chip's area to its drop target and flies a new chip there from vPlayer over 500 ms.
     * addChipView receives true as isMine here whatever isMine is passed in, so only gamemusic
     * decides whether the landing sound plays.
     */
    private void onChipStart(GameChipBean chip, boolean isMine) {


        // A null chip is dropped before any view work is done.
        if (chip == null) return;

        View endView = loBet1;

        switch (chip.getArea()) {//可以增加其它赔率
            case "龙虎_龙":
                endView = loBet1;
                break;
            case "龙虎_和":
                endView = loBet2;
                break;
            case "龙虎_虎":
                endView = loBet3;
                break;
            case "龙虎_龙单":
                endView = loBet4;
                break;
            case "龙虎_龙双":
                endView = loBet5;
                break;
            case "龙虎_虎单":
                endView = loBet6;
                break;
            case "龙虎_虎双":
                endView = loBet7;
                break;
        }

        this.addChipView(vPlayer, endView, chip, true, 500);

    }


    /**
     * Deals two face-down cards from loStartLicensing to the views in loShow tagged
     * "licensingViewTag1" and "licensingViewTag2". The second card starts 300 ms after the first.
     * Each card is appended to licensingList as it is created, so slot 0 is the tag-1 card and
     * slot 1 is the tag-2 card.
     */
    private void onLicensing() {


        View startView = this.findViewById(R.id.loStartLicensing);
        for (int i = 1; i < 3; i++) {
            ImageView licensingView = (ImageView) this.findViewById(R.id.loShow).findViewWithTag("licensingViewTag" + i);
            this.addLicensingView(startView, licensingView, (i - 1) * 300);
        }


    }

    /**
     * Turns a card from 0 to 180 degrees around its own centre over 400 ms with an overshoot. The
     * face image is swapped in from the contentChange callback, which FlipCardAnimation calls
     * during the turn. Because fillAfter is false, the view does not keep the rotation transform
     * after the animation. The centre comes from the laid-out size, so a view that is not yet
     * measured turns around (0,0).
     */
    private void onLicensing3D(ImageView licensingView, final int pokerRes) {

        int centerX = licensingView.getWidth() / 2;
        int centerY = licensingView.getHeight() / 2;


        //创建一个FlipAnimation对象
        final FlipCardAnimation flipAnimation = new FlipCardAnimation(0, 180, centerX, centerY);
        //设置插值器
        flipAnimation.setInterpolator(new AnticipateOvershootInterpolator());
        //设置动画执行时间
        flipAnimation.setDuration(400);
        //设置动画结束之后的状态是否是动画的最终状态，true，表示是保持动画结束时的最终状态
        flipAnimation.setFillAfter(false);
        //设置监听
        flipAnimation.setOnContentChangeListener(new FlipCardAnimation.OnContentChangeListener() {
            @Override
            public void contentChange() {
                licensingView.setImageResource(pokerRes);
            }
        });
        //开启动画
        licensingView.startAnimation(flipAnimation);

    }

    /**
     * Flips the dealt cards face up and copies each face into the result panel. Each card string
     * is converted to a mipmap name: the suit word becomes an English prefix, the text is
     * lowercased and "poker_" is put in front. For example "红心K" becomes "poker_heart_k".
     * getIdentifier returns 0 when no such resource exists. The flip needs a slot in licensingList
     * for every index it uses; with the two cards that onLicensing deals, the single xian card
     * goes to slot 0 and the single zhuang card to slot 1.
     */
    private void onLicensingOpen() {


        // When the result arrives and no cards have been dealt (for example when the screen opens
        // during the draw), cards are dealt first. addLicensingView adds each card to the list
        // synchronously, so the slots exist before the loop below.
        if (licensingList.isEmpty()) { //开奖要重新调用发牌动画
            this.onLicensing();
        }

        View startView = this.findViewById(R.id.loStartLicensing);

        if (gamemusic) {
            //播放开牌音效
            mSoundPool.play(soundID.get(4), 1, 1, 0, 0, 1);
        }
        // Xian cards take the even slots 0, 2, 4 and so on. The result panel slot is the list
        // index plus one.
        int index = 0;
        int licensingListSize = licensingList.size();

        for (String openCardItem : xianResultList) {

            openCardItem = openCardItem.replace("黑桃", "spade_");
            openCardItem = openCardItem.replace("红心", "heart_");
            openCardItem = openCardItem.replace("梅花", "flower_");
            openCardItem = openCardItem.replace("方块", "rectangle_");
            openCardItem = openCardItem.toLowerCase();


            int yourResID = this.mContext.getResources().getIdentifier(
                    "poker_" + openCardItem, "mipmap",
                    this.mContext.getPackageName());
            this.onLicensing3D(licensingList.get(index), yourResID);

            // Result slots are looked up by tag inside loResultTips. Slot index+1 shows the same
            // face that was just flipped.
            ImageView licensingView = (ImageView) this.loResultTips.findViewWithTag("licensingViewResultTag" + (index + 1));
            licensingView.setImageResource(yourResID);
            index = index + 2;

        }

        // Zhuang cards take the odd slots 1, 3 and so on, so the two sides alternate in both
        // licensingList and the result panel.
        index = 1; //庄家的牌占奇数位置
        for (String openCardItem2 : zhuangResultList) {

            openCardItem2 = openCardItem2.replace("黑桃", "spade_");
            openCardItem2 = openCardItem2.replace("红心", "heart_");
            openCardItem2 = openCardItem2.replace("梅花", "flower_");
            openCardItem2 = openCardItem2.replace("方块", "rectangle_");
            openCardItem2 = openCardItem2.toLowerCase();

            int yourResID = this.mContext.getResources().getIdentifier(
                    "poker_" + openCardItem2, "mipmap",
                    this.mContext.getPackageName());

            this.onLicensing3D(licensingList.get(index), yourResID);


            ImageView licensingView = (ImageView) this.loResultTips.findViewWithTag("licensingViewResultTag" + (index + 1));
            licensingView.setImageResource(yourResID);
            index = index + 2;
        }


        // Message 6 shows loResultTips 800 ms later. By then the 400 ms flip has finished.
        if (mHandler != null) {
            mHandler.sendEmptyMessageDelayed(6, 800);
        }
    }


    //播放音效
    long lastPlayAddChipTime = 0;

    /**
     * Plays the chip sound at most once every 300 ms so that bursts of landing chips make one
     * sound. The timestamp is updated even when gamemusic is off. Example: calls at 0, 100 and 350
     * ms play at 0 and 350 ms only.
     */
    private void playAddChipMusic() {

        if (System.currentTimeMillis() - lastPlayAddChipTime < 300)
            return;
        lastPlayAddChipTime = System.currentTimeMillis();


        if (gamemusic) {
            mSoundPool.play(soundID.get(1), 1, 1, 0, 0, 1);
        }

    }

    /**
     * Sends every dealt card back toward the top of the parent, with start delays of 0, 100, 200
     * ms and so on, all inside one AnimatorSet. It then blanks result slots 1 to 6 by setting
     * image resource 0.
     */
    private void removeLicensing() {

        View startView = this.findViewById(R.id.loStartLicensing);
        long delay = 0;

        AnimatorSet set = new AnimatorSet();
        List<Animator> animators = new ArrayList<>();
        // licensingList is only read inside this loop. Cards are removed from it in each
        // animation's end callback, which runs after the loop has finished.
        for (ImageView licensingViewItem : licensingList) {
            AnimatorSet set2 = removeLicensingView(licensingViewItem, startView, delay);
            animators.add(set2);
            delay += 100;
        }
        set.playTogether(animators);
        set.start();


        //清空结果牌
        for (int i = 1; i < 7; i++) {
            ImageView licensingView = (ImageView) this.loResultTips.findViewWithTag("licensingViewResultTag" + i);
            licensingView.setImageResource(0);
        }


    }


    /**
     * Reads mData's "ways" array and handles only the way named "龙虎". For each option it records
     * title → display text in waysLanguageMap, labels the matching area and tags its border with
     * the parsed option. It then replays every amount in the option's betlist as a chip, records
     * an order bean per amount in betOrderList, and shows the confirm view with both buttons
     * hidden. Rebet is enabled before any of this.
     */
    private void updateDestInfo() {
        setReBetStatus(true);
        JSONArray ways = mData.getJSONArray("ways");
        int length = ways.size();
        for (int i = 0; i < length; i++) {
            JSONObject wayObj = ways.getJSONObject(i);
            String name = wayObj.getString("name");
            JSONArray optionsObj = wayObj.getJSONArray("options");
            if (name != null && name.equals("龙虎")) {


                for (int j = 0; j < optionsObj.size(); j++) {
                    JSONObject jsonObject = (JSONObject) optionsObj.get(j);
                    String title = jsonObject.getString("title");
                    String st = jsonObject.getString("st");
                    String value = jsonObject.getString("value");
                    String betAll = jsonObject.getString("betall");
                    String betMine = jsonObject.getString("betmine");
                    JSONArray betlist = jsonObject.getJSONArray("betlist");

                    LotteryOptionBean optionBean = JSON.parseObject(optionsObj.getString(j), LotteryOptionBean.class);

                    // onOpenAward builds its result text from this map, and it waits and retries
                    // while the map is still empty. Titles outside the seven areas are stored here
                    // too.
                    this.waysLanguageMap.put(title, st);

                    View betView = null;
                    TextView betTitle = null;
                    TextView betRate = null;
                    LinearLayout betBolderView = null;


                    if (title != null && title.equals("龙虎_龙")) {
                        betTitle = betTitle1;
                        betRate = betRate1;
                        betBolderView = betBolder1;
                        betView = betBolderView;
                    } else if (title != null && title.equals("龙虎_和")) {
                        betTitle = betTitle2;
                        betRate = betRate2;
                        betBolderView = betBolder2;
                        betView = betBolderView;
                    } else if (title != null && title.equals("龙虎_虎")) {
                        betTitle = betTitle3;
                        betRate = betRate3;
                        betBolderView = betBolder3;
                        betView = betBolderView;
                    } else if (title != null && title.equals("龙虎_龙单")) {
                        betTitle = betTitle4;
                        betRate = betRate4;
                        betBolderView = betBolder4;
                        betView = betBolderView;
                    } else if (title != null && title.equals("龙虎_龙双")) {
                        betTitle = betTitle5;
                        betRate = betRate5;
                        betBolderView = betBolder5;
                        betView = betBolderView;
                    } else if (title != null && title.equals("龙虎_虎单")) {
                        betTitle = betTitle6;
                        betRate = betRate6;
                        betBolderView = betBolder6;
                        betView = betBolderView;
                    } else if (title != null && title.equals("龙虎_虎双")) {
                        betTitle = betTitle7;
                        betRate = betRate7;
                        betBolderView = betBolder7;
                        betView = betBolderView;
                    }


                    // Only the seven known titles set betView, so only those areas get their
                    // labels and tags set.
                    if (betView != null) {
                        betTitle.setText(st);
                        betRate.setText("X" + value);
                        betView.setTag(optionBean);
                    }



                    if (betlist != null) {
                        for (int k = 0; k < betlist.size(); k++) {

                            GameChipBean gameChipBean = new GameChipBean();
                            // Each betlist entry is read through toString and Integer.valueOf. An
                            // entry that is not an integer throws NumberFormatException and ends
                            // the method.
                            gameChipBean.setAmount(Integer.valueOf(betlist.get(k).toString()));
                            gameChipBean.setArea(title);


                            // The flag is true only when betlist holds exactly one amount. It
                            // becomes isMine in addChipView, which decides whether the landing
                            // sound plays. The chip is placed with duration 0.
                            this.onAddChipToOrderedArea(gameChipBean, betlist.size() - 1 == 0);

                            // Orders are grouped by the border view's id. A fresh list is created
                            // the first time an id is seen and then stored back.
                            ArrayList<LotteryOptionBean> betOrderListTmp = betOrderList.get(betView.getId());
                            if (betOrderListTmp == null) {
                                betOrderListTmp = new ArrayList<>();
                            }
                            // A separate bean is parsed for each amount, so every order carries
                            // its own amount rather than sharing optionBean.
                            LotteryOptionBean orderBean = JSON.parseObject(optionsObj.getString(j), LotteryOptionBean.class);
                            orderBean.setAmount(Integer.valueOf(betlist.get(k).toString()));
                            betOrderListTmp.add(orderBean);
                            betOrderList.put(betView.getId(), betOrderListTmp);

                            //确投注认框显示
                            this.setupConfirmView(this.makeConfirmView(betView));
                            // The confirm view is rebuilt after every replayed chip. Its cancel
                            // and confirm buttons are hidden straight away each time.
                            ivConfirmCancel.setVisibility(View.INVISIBLE);
                            ivConfirmSure.setVisibility(View.INVISIBLE);


                        }

                    }
                }
            }
        }


    }


    /**
     * Creates a 24 dp chip inside loGameRoot at startView's layout position and tags it with its
     * area. The chip is added to chipViews, and also to chipViewsPreOrder when duration is
     * non-zero. It then animates to a random spot inside endView. When the animation ends, it
     * plays the chip sound if isMine and gamemusic are set, and increments endView's Integer chip
     * count.
     */
    public void addChipView(View startView, View endView, GameChipBean chip, boolean isMine, long duration) {


        final View targetView = endView;

        int[] endViewLocation = new int[2];
        endView.getLocationOnScreen(endViewLocation);

        int[] startViewLocation = new int[2];
        startView.getLocationOnScreen(startViewLocation);

        //计算位移
        float x = endViewLocation[0] - startViewLocation[0];
        // The x offset is a plain difference of screen positions. The y offset also subtracts
        // loGameRoot's top and the top of its grandparent, and adds that grandparent's scroll.
        // Example: end y 900, start y 600, loGameRoot top 50, grandparent top 100 and scroll 30
        // give 900-600-50-100+30 = 180.
        float y = endViewLocation[1] - startViewLocation[1] - this.loGameRoot.getTop() - ((View) this.loGameRoot.getParent().getParent()).getTop() + ((View) this.loGameRoot.getParent().getParent()).getScrollY();
        Random mRandom = new Random();
        View chipViewNew = makeChipLayout(chip);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DpUtil.dp2px(24), DpUtil.dp2px(24));
        // The start position uses startView's getTop and getLeft, which are relative to
        // startView's own parent, not to loGameRoot.
        layoutParams.topMargin = startView.getTop();
        layoutParams.leftMargin = startView.getLeft();
        chipViewNew.setLayoutParams(layoutParams);

        this.loGameRoot.addView(chipViewNew);
        // The area tag is what onChipPutTheFailed matches when it collects losing chips.
        chipViewNew.setTag(chip.getArea());

        this.chipViews.add(chipViewNew);
        // Chips replayed with duration 0 by onAddChipToOrderedArea are kept in chipViews but not
        // in chipViewsPreOrder.
        if(duration != 0) {
            this.chipViewsPreOrder.add(chipViewNew);
        }
        try {
            // The random offset lies in [0, width − 24 dp), which keeps the whole chip inside the
            // area. Example: a 120 px area at density 3 (24 dp = 72 px) allows offsets 0 to 47. If
            // the area is 24 dp or less, nextInt throws. The catch below absorbs the exception, so
            // the chip stays at its start position and the area count is not raised.
            int orginWidth = endView.getWidth() - DpUtil.dp2px(24);
            int randomLeftMargin = mRandom.nextInt(orginWidth);

            int orginHeight = endView.getHeight() - DpUtil.dp2px(24);
            int randomTopMargin = mRandom.nextInt(orginHeight);
            chipViewNew.animate().translationX(x + (float) randomLeftMargin).translationY(y + (float) randomTopMargin).setDuration(duration).setInterpolator(new AccelerateInterpolator()).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {

                    if (gamemusic && isMine) {
                        playAddChipMusic();
                    }


                    // The area's tag counts the chips that finished landing. An area with a count
                    // of 0 is skipped when winnings are placed.
                    Integer preTimes = (Integer) targetView.getTag();
                    if (preTimes == null) {
                        preTimes = 0;
                    }

                    targetView.setTag(++preTimes);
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


    /**
     * Creates a 37x48 dp card back inside loLicension, starting 18 px left of startView's right
     * edge. The card is appended to licensingList at once, then moved over 300 ms, after the given
     * delay, by the screen offset between startView and endView. The deal sound plays when each
     * card arrives.
     */
    public void addLicensingView(View startView, View endView, long delay) {
        int[] endViewLocation = new int[2];
        endView.getLocationOnScreen(endViewLocation);

        int[] startViewLocation = new int[2];
        startView.getLocationOnScreen(startViewLocation);

        //计算位移
        float x = endViewLocation[0] - startViewLocation[0];
        float y = endViewLocation[1] - startViewLocation[1];
        ImageView licensingView = new ImageView(mContext);
        licensingView.setImageResource(R.mipmap.poker_back);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DpUtil.dp2px(37), DpUtil.dp2px(48));
        layoutParams.topMargin = startView.getTop();
        layoutParams.leftMargin = startView.getLeft() + startView.getWidth() - 18;
        licensingView.setLayoutParams(layoutParams);

        ((ViewGroup) this.findViewById(R.id.loLicension)).addView(licensingView);


        // The card joins licensingList before its animation starts, so onLicensingOpen can flip it
        // immediately when the result arrives while it is still moving.
        this.licensingList.add(licensingView);
        licensingView.animate()
                .translationX(x)
                .translationY(y)
                .setDuration(300)
                .setStartDelay(delay)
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
                }).start();
    }


    /**
     * Runs after the base setup. It installs the Handler callback for messages 2 to 6, binds the
     * rebet button, looks up the seven views of each kind, and registers the borders with this
     * activity as their click listener. It rotates result slots 5 and 6, sets up the last-result
     * row, then resets mSealingTim and loads data.
     */
    @Override
    public void main() {

        super.main();


        mCallback = new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {

                switch (msg.what) {
                    // Carries a bet push that onLotteryBetCach postponed while the round was being
                    // settled.
                    case 2: { //开始下注
                        JSONObject sealingItem = (JSONObject) msg.obj;
                        onLotteryBet(sealingItem);
                        break;
                    }
                    // Sent 6 s after onWinnerChips starts its sweep. It zeroes the area counts,
                    // resets the borders and empties chipViews.
                    case 3: { //开始游戏,下注时间开始:open
                        closeAndReadyToBegain();
                        break;
                    }

                    case 5: {  //赢的渲染
                        onWinnerChips();
                        break;
                    }
                    // Sent by onOpenAward with the winning areas that survived its checks. After
                    // placing winnings it schedules message 5, which sweeps all chips one second
                    // later.
                    case 4: {  //赢的渲染
                        onWinnerChipsToWinArea((ArrayList<String>) msg.obj);
                        if (mHandler != null) {
                            mHandler.sendEmptyMessageDelayed(5, 1000);
                        }
                        break;
                    }


                    // Sent by onLicensingOpen once the cards have turned.
                    case 6: {

                        loResultTips.setVisibility(View.VISIBLE);


                        break;
                    }
                }

                // Every message is reported as handled, including message codes without a case.
                return true;
            }
        };
        mHandler = new WeakRefHandler(mCallback);


        tvReBet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Rebet works only during betting (status 0). bets is copied and emptied, and each
                // copied bet is placed again through onBetClick.
                if (gameStatus != 0) return;
                betAgain = true;
                List<GameChipBean> tempBets = (List<GameChipBean>) bets.clone();
                bets.clear();
                for (GameChipBean betItem : tempBets) {

                    // A bet whose area matches no case is placed on the first border.
                    LinearLayout betViewFocus = betBolder1;

                    switch (betItem.getArea()) {//可以增加其它赔率
                        case "龙虎_龙":
                            betViewFocus = betBolder1;
                            break;
                        case "龙虎_和":
                            betViewFocus = betBolder2;
                            break;
                        case "龙虎_虎":
                            betViewFocus = betBolder3;
                            break;
                        case "龙虎_龙单":
                            betViewFocus = betBolder4;
                            break;
                        case "龙虎_龙双":
                            betViewFocus = betBolder5;
                            break;
                        case "龙虎_虎单":
                            betViewFocus = betBolder6;
                            break;
                        case "龙虎_虎双":
                            betViewFocus = betBolder7;
                    }
                    onBetClick(betViewFocus, betItem.getAmount());
                }
            }
        });


        loBet1 = this.findViewById(R.id.loBet1);
        loBet2 = this.findViewById(R.id.loBet2);
        loBet3 = this.findViewById(R.id.loBet3);
        loBet4 = this.findViewById(R.id.loBet4);
        loBet5 = this.findViewById(R.id.loBet5);
        loBet6 = this.findViewById(R.id.loBet6);
        loBet7 = this.findViewById(R.id.loBet7);


        betTitle1 = this.findViewById(R.id.betTitle1);
        betTitle2 = this.findViewById(R.id.betTitle2);
        betTitle3 = this.findViewById(R.id.betTitle3);
        betTitle4 = this.findViewById(R.id.betTitle4);
        betTitle5 = this.findViewById(R.id.betTitle5);
        betTitle6 = this.findViewById(R.id.betTitle6);
        betTitle7 = this.findViewById(R.id.betTitle7);


        betRate1 = this.findViewById(R.id.betRate1);
        betRate2 = this.findViewById(R.id.betRate2);
        betRate3 = this.findViewById(R.id.betRate3);
        betRate4 = this.findViewById(R.id.betRate4);
        betRate5 = this.findViewById(R.id.betRate5);
        betRate6 = this.findViewById(R.id.betRate6);
        betRate7 = this.findViewById(R.id.betRate7);


        betBolder1 = this.findViewById(R.id.betBolder1);
        betBolder2 = this.findViewById(R.id.betBolder2);
        betBolder3 = this.findViewById(R.id.betBolder3);
        betBolder4 = this.findViewById(R.id.betBolder4);
        betBolder5 = this.findViewById(R.id.betBolder5);
        betBolder6 = this.findViewById(R.id.betBolder6);
        betBolder7 = this.findViewById(R.id.betBolder7);


        // The activity itself handles border clicks. Each border's tag carries the option that
        // updateDestInfo stored.
        betBolder1.setOnClickListener(this);
        betBolder2.setOnClickListener(this);
        betBolder3.setOnClickListener(this);
        betBolder4.setOnClickListener(this);
        betBolder5.setOnClickListener(this);
        betBolder6.setOnClickListener(this);
        betBolder7.setOnClickListener(this);

        // Result slots 5 and 6 are turned by −90 degrees at once, since the animation duration is
        // 0.
        ImageView licensingViewHeshu = (ImageView) this.loResultTips.findViewWithTag("licensingViewResultTag5");
        licensingViewHeshu.animate().rotation(-90).setDuration(0).start();

        ImageView licensingViewHeshu2 = (ImageView) this.loResultTips.findViewWithTag("licensingViewResultTag6");
        licensingViewHeshu2.animate().rotation(-90).setDuration(0).start();


        this.mLastResultView = (RecyclerView) this.findViewById(R.id.lastRecyclerView);
        this.mLastResultView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        LotteryResultBetAdapter adapter = new LotteryResultBetAdapter(mContext, getType(), mLastResultList);
        this.mLastResultView.setAdapter(adapter);


        this.findViewById(R.id.loGameHistorys).setOnClickListener( (v)->{
            HistoryBet();
        });
        if(this.mLastResultView!=null){
            // Any touch ending on the last-result row opens the history and consumes the up event.
            // Other touch actions return false and are left to the list.
            this.mLastResultView.setOnTouchListener((v, event)->{
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    HistoryBet();
                    return true;
                }
                return false;
            });
        }


        mSealingTim = 0;
        this.loadData(true);

    }




    /**
     * Places a chip from loGu into its area with duration 0, so it lands at a random spot in the
     * area without visible travel. The animator flag is passed on as isMine, so it decides whether
     * the landing sound plays.
     */
    public void onAddChipToOrderedArea(GameChipBean gameChipBean, boolean animator) {

        if (gameChipBean == null) return;
        View endView = loBet1;

        switch (gameChipBean.getArea()) {//可以增加其它赔率
            case "龙虎_龙":
                endView = loBet1;
                break;
            case "龙虎_和":
                endView = loBet2;
                break;
            case "龙虎_虎":
                endView = loBet3;
                break;
            case "龙虎_龙单":
                endView = loBet4;
                break;
            case "龙虎_龙双":
                endView = loBet5;
                break;
            case "龙虎_虎单":
                endView = loBet6;
                break;
            case "龙虎_虎双":
                endView = loBet7;
                break;
        }

        this.addChipView(loGu, endView, gameChipBean, animator, 0);

    }

    /**
     * The seven chip counts are set to 0 before the base class clears the bets.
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
        super.onBetClear();
    }

    /**
     * Static, so the count is shared by every instance of this activity. It limits how often
     * onOpenAward waits for waysLanguageMap.
     */
    static int repeatCount = 0;
    @Override
    public void onOpenAward(JSONObject data) {

        // A result that arrives while one is being opened is ignored.
        if (isOpening) return;
        this.loadBalanceData();
        // While waysLanguageMap is empty, the call is repeated after 1 s, up to four times, and
        // the balance is reloaded on each attempt. On the fifth attempt repeatCount is 4, so the
        // code goes on whether or not the map has been filled.
        if(waysLanguageMap.size() < 1 && repeatCount < 4){
            repeatCount++;
            new Handler().postDelayed(new Runnable(){
                @Override
                public void run() {
                    onOpenAward(data);
                }
            }, 1000);
            return;
        }
        repeatCount=0;
        // The type check runs only after the wait, so a result for another lottery type also costs
        // up to four retries.
        if (!data.getString("lotteryType").equals(getType())) return;

        JSONObject lhd = data.getJSONObject("lhd");
        String whoWay = lhd.getString("whoWin");
        String winSelectedAreas = "";
        // whoWin "0", "1" and "2" select "龙虎_龙", "龙虎_虎" and "龙虎_和". Any other value leaves the key
        // empty.
        if (whoWay.equals("0")) {
            winSelectedAreas = "龙虎_龙";
        } else if (whoWay.equals("1")) {
            winSelectedAreas = "龙虎_虎";
        } else if (whoWay.equals("2")) {
            winSelectedAreas = "龙虎_和";
        }
        List<String> lastOpenResult = Arrays.asList(this.waysLanguageMap.get(winSelectedAreas).split(","));
        //龙虎开奖
        if (lastOpenResultListAdapter != null) {
            lastOpenResultListAdapter.setList(lastOpenResult);
        }

        xianResultList.clear();
        zhuangResultList.clear();


        // The result has the form "label:cards|label:cards"; only the text after each colon is
        // used. Example: "A:黑桃5|B:红心K" gives xian ["黑桃5"] and zhuang ["红心K"].
        String result = data.getString("result");
        String[] splits = result.split("\\|");
        String resultTop = splits[0];
        String resultLowrt = splits[1];
        String[] resultTopSub = resultTop.split(":");
        String[] resultLowrtSub = resultLowrt.split(":");
        xianResultList.addAll(Arrays.asList(resultTopSub[1].split(",")));
        zhuangResultList.addAll(Arrays.asList(resultLowrtSub[1].split(",")));


        // The flags are set before status 3 so that bet pushes arriving during the opening are
        // deferred, not drawn.
        isFinance = true;
        isOpening = true;
        JSONArray winWays = data.getJSONArray("winWays");
        // Status 3 flips the cards from the two lists filled above, so the lists must be ready
        // before this call.
        this.setGameStatus(3);


        StringBuilder winWayNames = new StringBuilder();

        // The tip text starts with "dragon_tiger_str", followed by the display text of each
        // winning area in winWays order.
        winWayNames.append(lhd.getString("dragon_tiger_str") + "  ");


        for (int k = 0; k < winWays.size(); k++) {
            String item = winWays.getString(k);
            if (item.equals("龙虎_龙")) {
                winWayNames.append(waysLanguageMap.get(item) + " ");
                // Each winning border is queued in bgViews, and startWinBackground highlights the
                // queued borders.
                this.bgViews.add(new ViewBgBean(this.betBolder1));

            } else if (item.equals("龙虎_和")) {

                winWayNames.append(waysLanguageMap.get(item) + " ");
                this.bgViews.add(new ViewBgBean(this.betBolder2));

            } else if (item.equals("龙虎_虎")) {

                winWayNames.append(waysLanguageMap.get(item) + " ");
                this.bgViews.add(new ViewBgBean(this.betBolder3));

            } else if (item.equals("龙虎_龙单")) {

                winWayNames.append(waysLanguageMap.get(item) + " ");
                this.bgViews.add(new ViewBgBean(this.betBolder4));

            } else if (item.equals("龙虎_龙双")) {

                winWayNames.append(waysLanguageMap.get(item) + " ");
                this.bgViews.add(new ViewBgBean(this.betBolder5));

            } else if (item.equals("龙虎_虎单")) {

                winWayNames.append(waysLanguageMap.get(item) + " ");
                this.bgViews.add(new ViewBgBean(this.betBolder6));

            } else if (item.equals("龙虎_虎双")) {

                winWayNames.append(waysLanguageMap.get(item) + " ");
                this.bgViews.add(new ViewBgBean(this.betBolder7));

            }
        }

        this.startWinBackground();


        this.onLoadHistroy();
        tvResultTipsArea.setText(winWayNames.toString());
        final String winWaysStr = winWays.toJSONString();

        final ArrayList<String> verifyAreas = new ArrayList<>();
        verifyAreas.add("龙虎_龙");
        verifyAreas.add("龙虎_虎");
        verifyAreas.add("龙虎_和");
        verifyAreas.add("龙虎_龙单");
        verifyAreas.add("龙虎_龙双");
        verifyAreas.add("龙虎_虎单");
        verifyAreas.add("龙虎_虎双");

       // The four side areas are tested first, as substrings of the winWays JSON text. Each losing
       // side area has its chips sent to loGu and is removed from verifyAreas.
       if(winWaysStr.contains("龙虎_龙单") == false){
           onChipPutTheFailed("龙虎_龙单");
           verifyAreas.remove("龙虎_龙单");
       }

        if(winWaysStr.contains("龙虎_龙双") == false){
            onChipPutTheFailed("龙虎_龙双");
            verifyAreas.remove("龙虎_龙双");
        }
        if(winWaysStr.contains("龙虎_虎单") == false){
            onChipPutTheFailed("龙虎_虎单");
            verifyAreas.remove("龙虎_虎单");
        }
        if(winWaysStr.contains("龙虎_虎双") == false){
            onChipPutTheFailed("龙虎_虎双");
            verifyAreas.remove("龙虎_虎双");
        }

        // "龙虎_龙" and "龙虎_虎" are prefixes of the side keys, so the side keys are removed from the
        // text before the three main keys are tested. Example: winWays ["龙虎_虎","龙虎_龙单"] leaves
        // ["龙虎_虎",""]. "龙虎_龙" is then found missing and counted as lost, while "龙虎_虎" is kept.
        String before = winWaysStr.replaceAll("龙虎_龙单", "").replaceAll("龙虎_龙双", "").replaceAll("龙虎_虎单", "").replaceAll("龙虎_虎双", "");
        if (before.contains("龙虎_龙") == false)  {
            onChipPutTheFailed("龙虎_龙");
            verifyAreas.remove("龙虎_龙");
        }
        if (before.contains("龙虎_虎") == false)  {
            onChipPutTheFailed("龙虎_虎");
            verifyAreas.remove("龙虎_虎");
        }
        if (before.contains("龙虎_和") == false) {
            onChipPutTheFailed("龙虎_和");
            verifyAreas.remove("龙虎_和");
        }


        // mineWin becomes true if any bet in bets is on a surviving area. It decides where
        // onWinnerChips sweeps the chips.
        for (GameChipBean chip : bets) {
            for (String verifyArea : verifyAreas) {
                if (verifyArea.equals(chip.getArea())) {
                    mineWin = true;
                    break;
                }
            }
        }


        // The surviving areas travel as message 4, which places winning chips one second later.
        Message msg = Message.obtain();
        msg.obj = verifyAreas;
        msg.what = 4;
        if (mHandler != null) {
            mHandler.sendMessageDelayed(msg, 1000);
        }

    }

    public void onLotteryBet(JSONObject jsonObject) {



    }

    /**
     * While the round is being settled or opened, the push is posted back as message 2 after 200
     * ms and nothing is drawn. Otherwise it builds a chip from the push. A bet whose uid matches
     * the signed-in user is recorded in betsPreOrder and turns rebet off. Every bet of the
     * matching type is then flown from vPlayer into its area.
     */
    @Override
    public void onLotteryBetCach(JSONObject data) {


        // The non-short-circuit | evaluates both flags, which gives the same result as ||.
        if (isFinance | isOpening) {
            Message msg = Message.obtain();
            msg.obj = data;
            msg.what = 2;
            if (mHandler != null) {
                mHandler.sendMessageDelayed(msg, 200);
            }
            return;
        }

        if (!data.getString("lotteryType").equals(mType)) return;

        String area = data.getString("way");
        int amount = data.getIntValue("totalMoney");
        String betUid = data.getString("uid");

        GameChipBean betItem = new GameChipBean();
        betItem.setUid(betUid);
        betItem.setArea(area);
        betItem.setAmount(amount);
        // A start view index of −1 is stored on every pushed chip.
        betItem.setStartViewIndex(-1);

        if (betUid.equals(AppConfig.getInstance().getUid())) {
            betsPreOrder.add(betItem);
            this.setReBetStatus(false);
        }

        this.addChip(betItem, true);
    }


    @Override
    public void onLotteryRebet(List<GameChipBean> bets) {

        // Works the same way as the rebet button, but on the given list. An area that matches no
        // case opens the old-version dialog and stops the loop, so bets placed before it stay and
        // later ones are skipped. Example: [龙 100, unknown 50, 虎 20] places 龙, shows the dialog
        // and never places 虎.
        if ((gameStatus != 0)) return;
        betAgain = true;
        this.bets.clear();
        for (GameChipBean betItem : bets) {

            LinearLayout betViewFocus = betBolder1;

            switch (betItem.getArea()) {//可以增加其它赔率
                case "龙虎_龙":
                    betViewFocus = betBolder1;
                    break;
                case "龙虎_和":
                    betViewFocus = betBolder2;
                    break;
                case "龙虎_虎":
                    betViewFocus = betBolder3;
                    break;
                case "龙虎_龙单":
                    betViewFocus = betBolder4;
                    break;
                case "龙虎_龙双":
                    betViewFocus = betBolder5;
                    break;
                case "龙虎_虎单":
                    betViewFocus = betBolder6;
                    break;
                case "龙虎_虎双":
                    betViewFocus = betBolder7;
                    break;
                default:
                    this.onLotteryReBetFromOldVersionDialog(bets);
                    return;
            }
            onBetClick(betViewFocus, betItem.getAmount());
        }

    }

    @Override
    public void onLoadHistroy() {
        // Fetches page 0 of the open history. The first info element is parsed as JSON, and its
        // "list" field becomes LotteryResBean[]. If no history is held yet, the results replace it
        // and are sorted with false; otherwise they are added and sorted with true. Parse errors
        // are swallowed.
        HttpUtil.getOpenHistory(this.getType(), 0, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (info == null || info.length <= 0) {
                    return;
                }
                try {
                    JSONObject obj_ = JSON.parseObject(info[0]);
                    LotteryResBean[] results = JSON.parseObject(obj_.getString("list"), LotteryResBean[].class);
                    if (getHistroyList().isEmpty()) {
                        setHistroyList(results);
                        onSortRes(false);
                    } else {
                        addHistroyItem(results);
                        onSortRes(true);
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    @Override
    public void closeAndReadyToBegain() {
        // Resets the table for a new round: chip counts go to 0, borders get their default
        // background, and chipViews is emptied. Only the list is emptied here; the chip views are
        // not removed from their parent by this method.
        loBet1.setTag(0);
        loBet2.setTag(0);
        loBet3.setTag(0);
        loBet4.setTag(0);
        loBet5.setTag(0);
        loBet6.setTag(0);
        loBet7.setTag(0);

        betBolder1.setBackgroundResource(R.mipmap.an1_06);
        betBolder2.setBackgroundResource(R.mipmap.an1_06);
        betBolder3.setBackgroundResource(R.mipmap.an1_06);
        betBolder4.setBackgroundResource(R.mipmap.an1_06);
        betBolder5.setBackgroundResource(R.mipmap.an1_06);
        betBolder6.setBackgroundResource(R.mipmap.an1_06);
        betBolder7.setBackgroundResource(R.mipmap.an1_06);


        this.chipViews.clear();
        this.closeShaiguBoxAnimation();
    }


    @Override
    public void initMusic() {
        try {

            // Up to 5 streams at once. Keys as used in this class: 1 is a chip landing or a
            // winning chip placed, 2 is chips cleared or betting closed, 3 is a card dealt or
            // returned, 4 is cards turning, 5 is the result starting.
            mSoundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 5);
            soundID.put(1, mSoundPool.load(mContext, R.raw.game_addchip, 1));
            soundID.put(2, mSoundPool.load(mContext, R.raw.game_closechip, 1));
            soundID.put(3, mSoundPool.load(mContext, R.raw.baijiale_fapai, 1));
            soundID.put(4, mSoundPool.load(mContext, R.raw.baijiale_fanpai, 1));
            soundID.put(5, mSoundPool.load(mContext, R.raw.game_opening, 1));

        } catch (Exception e) {

        }

    }

    @Override
    public int getExtHeight() {
        // 35 dp, converted to pixels for this context's density.
        return DpUtil.dip2px(mContext, 35);
    }


    public void addChip(final GameChipBean chip, final boolean isMine) {
        // A null chip is dropped. Every other chip is routed through onChipStart.
        if (chip == null) return;
        this.onChipStart(chip, isMine);
    }


    /**
     * Refreshes the history, betting record and lottery record. It then moves every chip in
     * chipViews onto vPlayer if mineWin is set, or onto tvReBet otherwise, over 500 ms, removing
     * each chip from its parent when it arrives. Message 3 resets the table 6 s later.
     */
    public void onWinnerChips() {


        final int chipViewsSize = chipViews.size();
        onLoadHistroy();

        this.getBettingRecord(1);
        this.getLotteryRecord(0);

        int targetIndex = 0;
        for (final View chipItem : chipViews) {

            if (targetIndex == chipViewsSize) {
                targetIndex = 0;
            }

            // The index is captured per chip, so only the last chip in the list plays the removal
            // sound.
            final int finalTargetIndex = targetIndex;
            targetIndex++;
            final View targetView = mineWin ? vPlayer : tvReBet;
            int[] loc1 = new int[2];
            chipItem.getLocationOnScreen(loc1);

            int[] loc2 = new int[2];
            targetView.getLocationOnScreen(loc2);

            // translationXBy by the screen difference puts the chip's top-left corner on the
            // target's top-left corner.
            final float x = (loc2[0] - loc1[0]);
            final float y = (loc2[1] - loc1[1]);
            chipItem
                    .animate()
                    .translationXBy(x)
                    .translationYBy(y)
                    .setDuration(500)
                    .setInterpolator(new AccelerateInterpolator())
                    .setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {

                            if (gamemusic && finalTargetIndex == chipViewsSize - 1) {
                                mSoundPool.play(soundID.get(2), 1, 1, 0, 0, 1); //移除筹码音效
                            }

                            try {

                                if (chipItem != null) {
                                    chipItem.setVisibility(View.GONE);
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
                    })

                    .start();
        }
        if (mHandler != null) {
            mHandler.sendEmptyMessageDelayed(3, 6000);
        }

    }


    /**
     * Places winnings. Each chip tagged "loGu" is given a random area from winGameChips. If that
     * area's chip count is 0, the chip stays hidden at loGu. Otherwise it becomes visible and
     * moves to a random spot inside that area, and the money display is updated. Example: with
     * areas ["龙虎_虎"] and loBet3's count at 2, every loGu chip goes to loBet3; with the count at 0,
     * they all stay hidden.
     */
    public void onWinnerChipsToWinArea(ArrayList<String> winGameChips) {

        int winGameChipsSize = winGameChips.size();
        //渲染获奖的筹码金额
        Random mRandom = new Random();

        int targetIndex = 0;
        for (final View chipItem : chipViews) {

            // Chips still tagged with an area string already sit in a winning area and are left
            // where they are.
            if (chipItem.getTag().equals("loGu") == false) {
                targetIndex++;
                continue;
            }

            int randomIndex = mRandom.nextInt(winGameChipsSize);
            final String wayKey = winGameChips.get(randomIndex);
            View targetView = loBet1;

            switch (wayKey) {//可以增加其它赔率
                case "龙虎_龙":
                    targetView = loBet1;
                    break;
                case "龙虎_和":
                    targetView = loBet2;
                    break;
                case "龙虎_虎":
                    targetView = loBet3;
                    break;
                case "龙虎_龙单":
                    targetView = loBet4;
                    break;
                case "龙虎_龙双":
                    targetView = loBet5;
                    break;
                case "龙虎_虎单":
                    targetView = loBet6;
                    break;
                case "龙虎_虎双":
                    targetView = loBet7;
            }

            Integer winChipTimes = (Integer) targetView.getTag();
            if (winChipTimes == null) {
                winChipTimes = 0;
            }

            // An area nobody landed chips on receives none, so losing chips shown as winnings only
            // appear where there was a bet.
            if (winChipTimes == 0) {
                targetIndex++;
                continue;
            }


            int[] betLoc2 = new int[2];
            targetView.getLocationOnScreen(betLoc2);

            int[] loc1 = new int[2];
            chipItem.getLocationOnScreen(loc1);

            final float x = (betLoc2[0] - loc1[0]);
            final float y = (betLoc2[1] - loc1[1]);
            try {

                // The same margin rule as addChipView: the offset lies in [0, size − 24 dp), and
                // the catch absorbs the exception for an area that is too small.
                int orginWidth = targetView.getWidth() - DpUtil.dp2px(24);
                int randomLeftMargin = mRandom.nextInt(orginWidth);

                int orginHeight = targetView.getHeight() - DpUtil.dp2px(24);
                int randomTopMargin = mRandom.nextInt(orginHeight);

                final int finalTargetIndex = targetIndex;
                chipItem.animate().translationXBy(x + randomLeftMargin).translationYBy(y + randomTopMargin).setDuration(500).setInterpolator(new AccelerateInterpolator()).setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        chipItem.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {


                        // Plays only when the chip being moved is the last one in chipViews.
                        if (gamemusic && finalTargetIndex == chipViews.size() - 1) {
                            mSoundPool.play(soundID.get(1), 1, 1, 0, 0, 1);
                        }
                        // Runs once per moved chip and pushes the current balance to the money
                        // display.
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
            targetIndex++;
        }

    }

    /**
     * Returns an unstarted AnimatorSet that moves the card's x to half the screen width and its y
     * to 0, and turns its rotation back to 0, over 500 ms after the given delay. x and y are
     * positions inside the card's parent, so the target is in parent coordinates. On end it plays
     * the deal sound and removes the card from licensingList and from its parent.
     */
    public AnimatorSet removeLicensingView(View sourceView, View endView, long delay) {

        int screenWidth = ScreenDimenUtil.getInstance().getScreenWdith() / 2;
        int[] endViewLocation = {screenWidth, 0};
        endView.getLocationOnScreen(endViewLocation);

        int[] startViewLocation = new int[2];
        sourceView.getLocationOnScreen(startViewLocation);
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator xBy = ObjectAnimator.ofFloat(sourceView, "x", screenWidth);
        ObjectAnimator yBy = ObjectAnimator.ofFloat(sourceView, "y", 0);
        ObjectAnimator rotation = ObjectAnimator.ofFloat(sourceView, "rotation", 0);
        set.playTogether(xBy, yBy, rotation);
        set.setDuration(500).setStartDelay(delay);
        set.setInterpolator(new AccelerateInterpolator());
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                if (gamemusic) {
                    mSoundPool.play(soundID.get(3), 1, 1, 0, 0, 1);
                }

                // Removing the card here empties licensingList once all cards are back, which
                // makes the next onLicensingOpen deal again.
                licensingList.remove(sourceView);
                ((ViewGroup) sourceView.getParent()).removeView(sourceView);


            }

        });

        return set;

    }


    @Override
    public void onDestroy() {
        // gamemusic is cleared before mSoundPool is released and set to null. Every play call in
        // this class checks gamemusic first, so animation callbacks that end after destroy do not
        // touch the pool.
        gamemusic = false;
        mSoundPool.autoPause();
        mSoundPool.release();
        mSoundPool = null;
        super.onDestroy();
    }

    @Override
    public void setGameStatus(int gameStatus) {

        // Setting the current status again does nothing, so a repeated status 3 does not flip the
        // cards twice. Status values without a case are only stored.
        if (gameStatus == this.gameStatus) return;

        this.gameStatus = gameStatus;

        switch (this.gameStatus ) {
            case 0:


                // Entering betting returns the dealt cards, hides the countdown, shows the start
                // tips and enables rebet.
                removeLicensing();

                loToStartGameTips.setVisibility(View.GONE);
                loStartGameTips.setVisibility(View.VISIBLE);
                this.setReBetStatus(true);
                break;

            case 2:

                // At status 2 the bets and counts are cleared, rebet is disabled, the closing
                // sound plays, and two new cards are dealt.
                this.onBetClear();
                this.setReBetStatus(false);
                loStartGameTips.setVisibility(View.GONE);
                if (gamemusic) {
                    mSoundPool.play(soundID.get(2), 1, 1, 0, 0, 1);
                }


                this.onLicensing();//发牌


                break;

            case 3: { //开奖

                // At status 3 the confirm views are cleared, the rebet and clear flags are reset,
                // the opening sound plays, and the dealt cards are flipped.
                this.clearAllConfirm();
                this.setReBetStatus(false);
                betAgain = false;
                betClear = false;
                if (gamemusic) {
                    mSoundPool.play(soundID.get(5), 1, 1, 0, 0, 1);
                }

                onLicensingOpen();

                loStartGameTips.setVisibility(View.GONE);
                break;
            }
            case 4: {  //结束-开始

                this.setReBetStatus(false);
                this.setCoin(balance);
                loStartGameTips.setVisibility(View.GONE);
                loResultTips.setVisibility(View.GONE);
                loToStartGameTips.setVisibility(View.VISIBLE);
                tvToStartGameCountDown.setText("" + 4);
                CommonUtil.startShakeByPropertyAnim(tvToStartGameCountDown, 0.6F, 1.0F, 16.0F, 2000L,
                        1);
                // Counts from 4 to 0 over 4 s at an even rate, since a null interpolator makes
                // ValueAnimator use a linear one. The label shows 4, 3, 2, 1, 0 in turn.
                ValueAnimator anim = ValueAnimator.ofInt(4, 0);
                anim.setInterpolator(null);
                anim.setDuration(4 * 1000);
                anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    // Several frames can report 0 at the end, so this flag makes the reset run
                    // only once.
                    private boolean finished = false;

                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {

                        int ct = (Integer) animation.getAnimatedValue();
                        tvToStartGameCountDown.setText("" + ct);
                        if (ct == 0 && !finished) {
                            finished = true;

                            // Confirms are cleared and data reloaded before the flags drop and the
                            // status returns to 0. After that, live bet pushes are drawn again
                            // instead of being deferred.
                            clearAllConfirm();
                            loadData(false);
                            isFinance = false;
                            isOpening = false;
                            setGameStatus(0);
                        }
                    }
                });
                anim.start();
                break;
            }
        }
    }


    /**
     * Video ticket, system and top notices are received by this screen but nothing is shown for
     * them.
     */
    @Override
    public void onGiveVideoTicketNotifcation(JSONObject data) {

    }

    @Override
    public void onSystemNotifcation(JSONObject data) {

    }

    @Override
    public void onTopNoticeAlert(JSONObject data) {

    }


    @Override
    public void showView(boolean first) {

        // Area labels and replayed bets are built only on the first call.
        if(first){
            this.updateDestInfo();
        }


        try {
            // The last result's "open_result" value is split on commas into a new adapter. That
            // adapter becomes lastOpenResultListAdapter, which onOpenAward updates later. Any
            // exception, such as a missing "lastResult", is swallowed and leaves the previous
            // adapter in place.
            String lastUpOpenResults = parseKey(mData.getJSONObject("lastResult"), "open_result");
            List<String> lastOpenResult = new ArrayList<>(Arrays.asList(lastUpOpenResults.split(",")));

            //龙虎上局开奖
            this.mLastResultView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            lastOpenResultListAdapter = new LotteryResultBetAdapter(mContext, getType(), lastOpenResult);
            this.mLastResultView.setAdapter(lastOpenResultListAdapter);


            this.onLoadHistroy();
        } catch (Exception e) {

        }
    }
}
