/*
 * Runs one lottery room that draws five digits and has seven bet boxes: four on the digit sum
 * (总和_大, 总和_小, 总和_单, 总和_双) and three comparing the first digit with the fifth (龙, 和, 虎). Box
 * texts, odds and the player's recorded bets come from mData "ways", while live bets arrive
 * through onLotteryBetCach and are drawn as 24dp chip views flying into a loBet area. A draw is a
 * timed chain: onOpenAward shows the digits, onStartAward settles two seconds later, then Handler
 * messages 4, 5 and 3 move, clear and reset the chips. setGameStatus drives phases 0, 2, 3 and 4.
 */
package com.albetix.phone.activity;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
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
import com.albetix.phone.custom.GameSSCNumberView;
import com.albetix.phone.custom.WeakRefHandler;
import com.albetix.phone.dialog.BettingConfirmFragment;
import com.albetix.phone.utils.CommonUtil;
import com.albetix.phone.utils.DpUtil;
import com.albetix.phone.utils.WordUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * Several switches below map each area string to the same box number: 总和_大 to 1, 总和_小 to 2, 总和_单
 * to 3, 总和_双 to 4, 龙 to 5, 和 to 6 and 虎 to 7. An area missing from a switch falls back to its
 * default box, so a new area has to be added to every one of them.
 */
public class CenterLotteryActivitySSC extends CenterLotteryBaseActivity {
    /**
     * Clickable bet boxes. updateDestInfo stores each box's LotteryOptionBean in its tag and uses
     * the box's view id as the key into betOrderList. onStartAward adds winning boxes to bgViews
     * for the highlight, and closeAndReadyToBegain restores their background.
     */
    private LinearLayout betBolder1;
    private LinearLayout betBolder2;
    private LinearLayout betBolder3;
    private LinearLayout betBolder4;
    private LinearLayout betBolder5;
    private LinearLayout betBolder6;
    private LinearLayout betBolder7;
    /**
     * Show the option's localized st text, set by updateDestInfo.
     */
    private TextView betTitle1;
    private TextView betTitle2;
    private TextView betTitle3;
    private TextView betTitle4;
    private TextView betTitle5;
    private TextView betTitle6;
    private TextView betTitle7;
    /**
     * Show the option's odds as "X" followed by the server value.
     */
    private TextView betRate1;
    private TextView betRate2;
    private TextView betRate3;
    private TextView betRate4;
    private TextView betRate5;
    private TextView betRate6;
    private TextView betRate7;
    /**
     * Chip landing areas, one per box. Each tag holds an Integer count of chips whose fly-in
     * animation has ended. closeAndReadyToBegain and onBetClear reset it to 0, and
     * onWinnerChipsToWinArea sends no chip to an area whose count is 0 or null.
     */
    private View loBet1;
    private View loBet2;
    private View loBet3;
    private View loBet4;
    private View loBet5;
    private View loBet6;
    private View loBet7;
    private GameSSCNumberView vResultShow;//开奖号码
    /**
     * Horizontal list that uses the big item layout. mLastResultView shows the same data with the
     * small layout.
     */
    private RecyclerView rcLastResultTips;
    private RecyclerView mLastResultView;
    private BaseQuickAdapter lastOpenResultListAdapter;//上局开奖
    private BaseQuickAdapter mTipsResultListAdapter;//开奖提示
    /**
     * main selects TYPESELECT_DX as typeSelect.
     */
    public static final int TYPESELECT_DX = 1;//大小投注
    public static final int TYPESELECT_DS = 2;//单双
    /**
     * Retry counter for onOpenAward while waysLanguageMap is still empty. It is static, so every
     * instance of this activity shares it, and it returns to 0 once a call gets past that check.
     */
    static int repeatCount;
    private boolean isOpening = false;//当前阶段是否是开奖阶段
    /**
     * Time in milliseconds, from System.currentTimeMillis, of the last add-chip sound request that
     * passed the throttle.
     */
    long lastPlayAddChipTime = 0;
    /**
     * Stream ID returned by SoundPool.play for the draw-loop sound (key 3). Statuses 3 and 4 pass
     * it to stop().
     */
    int shaiziMusic;

    @Override
    public int getLayoutId() {
        return R.layout.activity_centerlotteryssc;
    }

    private String getCoin(String coin) {
        // Converts the amount with AppConfig.exchangeLocalMoney. If that throws, the input string
        // is returned unchanged.
        try {
            coin = AppConfig.getInstance().exchangeLocalMoney(coin, false);
        } catch (Exception e) {
        }
        return coin;
    }

    /**
     * 筹码扔到对应区域失败
     */
    private void onChipPutTheFailed(String area) {
        // Sends every chip whose tag equals area to loGu and retags it "loGu", so that
        // onWinnerChipsToWinArea can pick these chips up again. Everything runs inside one try, so
        // an exception on any chip, such as a null tag at getTag().equals, ends the whole pass
        // silently.
        try {
            int[] location = new int[2];
            View endView = loBet1;
            switch (area) {
                case "总和_大":
                    endView = loBet1;
                    break;
                case "总和_小":
                    endView = loBet2;
                    break;
                case "总和_单":
                    endView = loBet3;
                    break;
                case "总和_双":
                    endView = loBet4;
                    break;
                case "龙":
                    endView = loBet5;
                    break;
                case "和":
                    endView = loBet6;
                    break;
                case "虎":
                    endView = loBet7;
                    break;
            }
            endView.getLocationOnScreen(location);
            Random rand = new Random();
            int[] loGuLocation = new int[2];
            loGu.getLocationOnScreen(loGuLocation);
            int index = 0;
            for (View childView : chipViews) {
                if (childView.getTag().equals(area)) {
                    childView.setTag("loGu");
                    int[] child = new int[2];
                    childView.getLocationOnScreen(child);
                    // The move is relative: the gap between the chip and loGu, plus half of loGu's
                    // size, so the chip's top-left corner ends at loGu's centre. Example: a chip
                    // at (100, 400) and loGu at (300, 50) sized 80x40 give disX 240 and disY -330.
                    float disX = loGuLocation[0] - child[0] + loGu.getWidth() / 2;
                    float disY = loGuLocation[1] - child[1] + loGu.getHeight() / 2;
                    int finalI = index;
                    childView.animate().translationXBy(disX)
                            .translationYBy(disY)
                            .setDuration(500)
                            .setListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animation) {
                                }

                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    // index counts every chip in chipViews, not only the ones
                                    // moved here. So the collect sound (key 2) plays only when the
                                    // last chip in the list belongs to this area.
                                    if (gamemusic && finalI == chipViews.size() - 1) {
                                        mSoundPool.play(soundID.get(2), 1, 1, 0, 0, 1);
                                    }
                                    // The chip is hidden but stays in chipViews and loGameRoot.
                                    // onWinnerChipsToWinArea makes it visible again when its next
                                    // animation starts.
                                    childView.setVisibility(View.GONE);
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
                index++;
            }
        } catch (Exception e) {

        }
    }

    /**
     * 筹码扔到对应区域
     */
    private void onChipStart(GameChipBean bean) {
        // Reached through Handler message 1. A null bean does nothing.
        if (bean == null) {
            return;
        }
        // An area outside the seven falls back to loBet1.
        View endView = loBet1;
        switch (bean.getArea()) {
            case "总和_大":
                endView = loBet1;
                break;
            case "总和_小":
                endView = loBet2;
                break;
            case "总和_单":
                endView = loBet3;
                break;
            case "总和_双":
                endView = loBet4;
                break;
            case "龙":
                endView = loBet5;
                break;
            case "和":
                endView = loBet6;
                break;
            case "虎":
                endView = loBet7;
                break;
        }
        // The chip is thrown from vPlayer over 500 ms with isLast true, so each thrown chip can
        // request the throttled add-chip sound.
        addChipView(vPlayer, endView, bean, true, 500);
    }

    /**
     * 播放扔筹码音乐
     */
    private void playAddChipMusic() {
        //防止太密集的添加筹码，对声音进行节流延时播放
        long now = System.currentTimeMillis();
        // The 300 ms window is measured from the last accepted call. Example: calls at 0, 120 and
        // 350 ms play at 0 and 350, and the 120 ms call returns before touching the timestamp.
        if ((now - lastPlayAddChipTime) < 300) {
            return;
        }
        // The timestamp moves even when gamemusic is off, so the throttle still applies.
        lastPlayAddChipTime = now;
        if (gamemusic) {
            mSoundPool.play(soundID.get(1), 1, 1, 0, 0, 1);
        }
    }

    /**
     * 获取押注列表
     */
    private void updateDestInfo() {
        // Rebuilds the boxes from mData "ways": the 猜总和 group fills boxes 1 to 4 and the 猜龙虎 group
        // fills boxes 5 to 7, and any other group name is skipped. Each option records title to st
        // in waysLanguageMap, which onOpenAward waits for. The player's bets already on record are
        // replayed as unanimated chips and confirm entries. Rebet is enabled first.
        setReBetStatus(true);
        JSONArray ways = mData.getJSONArray("ways");
        for (int i = 0; i < ways.size(); i++) {
            JSONObject obj = ways.getJSONObject(i);
            String title = obj.getString("name");
            JSONArray options = obj.getJSONArray("options");//玩法
            String title1, st, value, betall, betmine;
            JSONArray betlist;
            if (title != null && title.equals("猜总和")) {
                for (int ichild = 0; ichild < options.size(); ichild++) {
                    JSONObject object = (JSONObject) options.get(ichild);
                    title1 = object.getString("title");
                    st = object.getString("st");
                    waysLanguageMap.put(title1, st);
                    value = object.getString("value");
                    betall = object.getString("betall");
                    betmine = object.getString("betmine");
                    betlist = object.getJSONArray("betlist");
                    LotteryOptionBean optionBean = JSON.parseObject(options.getString(ichild), LotteryOptionBean.class);
                    TextView betTitle = betTitle1;
                    TextView betRate = betRate1;
                    View lo = betBolder1;
                    // An option with an empty title updates no box. A non-empty title not in the
                    // switch uses the box 1 defaults.
                    if (!TextUtils.isEmpty(title1)) {
                        switch (title1) {
                            case "总和_大":
                                betTitle = betTitle1;
                                lo = betBolder1;
                                betRate = betRate1;
                                break;
                            case "总和_小":
                                betTitle = betTitle2;
                                betRate = betRate2;
                                lo = betBolder2;
                                break;
                            case "总和_单":
                                betTitle = betTitle3;
                                betRate = betRate3;
                                lo = betBolder3;
                                break;
                            case "总和_双":
                                betTitle = betTitle4;
                                betRate = betRate4;
                                lo = betBolder4;
                                break;
                        }
                        betTitle.setText(st);
                        // Example: value 1.98 shows X1.98.
                        betRate.setText("X" + value);
                        lo.setTag(optionBean);
                    }
                    // With no betlist, a non-zero betmine becomes a one-element list, so a lone
                    // total is still drawn as one chip. Example: betmine "50" gives ["50"] and one
                    // chip of 50. An empty betmine or "0" leaves nothing to replay.
                    if ((betlist == null || betlist.isEmpty()) && !TextUtils.isEmpty(betmine) && !betmine.equals("0")) {
                        betlist = JSON.parseArray("[\"" + betmine + "\"]");
                    }
                    if (betlist != null) {
                        int pos = 0;
                        for (Object amount : betlist) {
                            GameChipBean bean = new GameChipBean();
                            // Each amount has to parse as an int. Otherwise Integer.valueOf throws
                            // NumberFormatException, and nothing in this method catches it.
                            bean.setAmount(Integer.valueOf(amount.toString()));
                            bean.setArea(title1);
                            // isLast is true only for the final amount in betlist.
                            boolean isLast = pos++ == betlist.size() - 1;
                            // Chips are placed from loGu with animation time 0. Only the last
                            // amount of the list may trigger the add-chip sound.
                            onAddChipToOrderedArea(bean, isLast);
                            // Entries are appended to the list already stored under the box's view
                            // id. The list is created on first use.
                            ArrayList<LotteryOptionBean> list = betOrderList.get(lo.getId());
                            if (list == null) {
                                list = new ArrayList<>();
                            }
                            // Each amount is added as its own copy of the option, so every entry
                            // keeps its own amount.
                            optionBean.setAmount(Integer.valueOf(amount.toString()));
                            LotteryOptionBean entry = JSON.parseObject(options.getString(ichild), LotteryOptionBean.class);
                            entry.setAmount(Integer.valueOf(amount.toString()));
                            list.add(entry);
                            betOrderList.put(lo.getId(), list);
                            // The confirm view is rebuilt after each entry. Its cancel and confirm
                            // buttons are hidden for these replayed bets.
                            setupConfirmView(makeConfirmView(lo));
                            ivConfirmCancel.setVisibility(View.INVISIBLE);
                            ivConfirmSure.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            } else if (title != null && title.equals("猜龙虎")) {
                // Same steps as the 猜总和 branch, mapping 龙, 和 and 虎 to boxes 5, 6 and 7. A title
                // outside these three uses the box 5 defaults.
                for (int ichild = 0; ichild < options.size(); ichild++) {
                    JSONObject object = (JSONObject) options.get(ichild);
                    title1 = object.getString("title");
                    st = object.getString("st");
                    waysLanguageMap.put(title1, st);
                    value = object.getString("value");
                    betall = object.getString("betall");
                    betmine = object.getString("betmine");
                    betlist = object.getJSONArray("betlist");
                    LotteryOptionBean optionBean = JSON.parseObject(options.getString(ichild), LotteryOptionBean.class);
                    TextView betTitle = betTitle5;
                    TextView betRate = betRate5;
                    View lo = betBolder5;
                    if (!TextUtils.isEmpty(title1)) {
                        switch (title1) {
                            case "龙":
                                betTitle = betTitle5;
                                lo = betBolder5;
                                betRate = betRate5;
                                break;
                            case "虎":
                                betTitle = betTitle7;
                                lo = betBolder7;
                                betRate = betRate7;
                                break;
                            case "和":
                                betTitle = betTitle6;
                                lo = betBolder6;
                                betRate = betRate6;
                                break;
                        }
                        betTitle.setText(st);
                        betRate.setText("X" + value);
                        lo.setTag(optionBean);
                    }
                    if ((betlist == null || betlist.isEmpty()) && !TextUtils.isEmpty(betmine) && !betmine.equals("0")) {
                        betlist = JSON.parseArray("[\"" + betmine + "\"]");
                    }
                    if (betlist != null) {
                        int pos = 0;
                        for (Object amount : betlist) {
                            GameChipBean bean = new GameChipBean();
                            bean.setAmount(Integer.valueOf(amount.toString()));
                            bean.setArea(title1);
                            boolean isLast = pos++ == betlist.size() - 1;
                            onAddChipToOrderedArea(bean, isLast);
                            ArrayList<LotteryOptionBean> list = betOrderList.get(lo.getId());
                            if (list == null) {
                                list = new ArrayList<>();
                            }
                            optionBean.setAmount(Integer.valueOf(amount.toString()));
                            LotteryOptionBean entry = JSON.parseObject(options.getString(ichild), LotteryOptionBean.class);
                            entry.setAmount(Integer.valueOf(amount.toString()));
                            list.add(entry);
                            betOrderList.put(lo.getId(), list);
                            setupConfirmView(makeConfirmView(lo));
                            ivConfirmCancel.setVisibility(View.INVISIBLE);
                            ivConfirmSure.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            }
        }
    }

    /**
     * 筹码扔到下注区
     */
    public void addChipView(View startView, View endView, GameChipBean bean, boolean isLast, long aniTime) {
        // 获取目标区域的坐标
        int[] endLocation = new int[2];
        // The chip is created at startView's left and top margins inside loGameRoot and recorded
        // in chipViews, tagged with its area. It then animates to a random spot inside endView.
        // Chips placed with aniTime 0, such as replayed bets, are not added to chipViewsPreOrder.
        endView.getLocationOnScreen(endLocation);
        //起始控件的坐标
        int[] startLocation = new int[2];
        startView.getLocationOnScreen(startLocation);
        float disX = endLocation[0] - startLocation[0];
        // The vertical distance is the screen-space gap, adjusted by loGameRoot's top, by the top
        // of loGameRoot's grandparent and by that grandparent's scroll offset. The horizontal
        // distance uses the screen gap only.
        float disY = (endLocation[1] - startLocation[1] - loGameRoot.getTop() - ((View) loGameRoot.getParent().getParent()).getTop() + ((View) loGameRoot.getParent().getParent()).getScrollY());
        //限定筹码的掉落范围
        Random rand = new Random();
        View childView = makeChipLayout(bean);
        // The 24dp chip size is also the amount subtracted from endView's size for the random
        // offset below.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(DpUtil.dp2px(24), DpUtil.dp2px(24));
        lp.topMargin = startView.getTop();
        lp.leftMargin = startView.getLeft();
        childView.setLayoutParams(lp);
        loGameRoot.addView(childView);
        // onChipPutTheFailed matches chips by this area tag. It replaces the tag with "loGu" when
        // the area loses.
        childView.setTag(bean.getArea());
        chipViews.add(childView);
        if (aniTime != 0) {
            chipViewsPreOrder.add(childView);
        }
        try {
            // The random offset keeps the 24dp chip inside endView. Example: with 24dp equal to 48
            // px, a 100x60 px area gives randX 0..51 and randY 0..11. If endView is not larger
            // than the chip, nextInt gets a non-positive bound and throws. The catch then leaves
            // the chip, already added, at its start without animating.
            int randX = rand.nextInt(endView.getWidth() - DpUtil.dp2px(24));
            int randY = rand.nextInt(endView.getHeight() - DpUtil.dp2px(24));
            childView.animate().translationX(disX + randX)
                    .translationY(disY + randY)
                    .setDuration(aniTime)
                    .setInterpolator(new AccelerateInterpolator())
                    .setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            if (gamemusic && isLast) {
                                playAddChipMusic();
                            }
                            // Counts chips that have landed. onWinnerChipsToWinArea routes chips
                            // only to areas with a non-zero count.
                            Integer count = (Integer) endView.getTag();
                            if (count == null) {
                                count = 0;
                            }
                            ++count;
                            endView.setTag(count);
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
     * 结束阶段
     */
    @Override
    public void closeAndReadyToBegain() {
        // Last step of the draw chain (message 3). It zeroes the landing counters, restores every
        // box background after the win highlight, and empties chipViews. onWinnerChips removes
        // these views from their parent when their fly-off ends.
        loBet1.setTag(0);
        loBet2.setTag(0);
        loBet3.setTag(0);
        loBet4.setTag(0);
        loBet5.setTag(0);
        loBet6.setTag(0);
        loBet7.setTag(0);
        betBolder1.setBackgroundResource(R.mipmap.bg_centerlottery_tzx);
        betBolder2.setBackgroundResource(R.mipmap.bg_centerlottery_tzx);
        betBolder3.setBackgroundResource(R.mipmap.bg_centerlottery_tzx);
        betBolder4.setBackgroundResource(R.mipmap.bg_centerlottery_tzx);
        betBolder5.setBackgroundResource(R.mipmap.bg_centerlottery_tzx);
        betBolder6.setBackgroundResource(R.mipmap.bg_centerlottery_tzx);
        betBolder7.setBackgroundResource(R.mipmap.bg_centerlottery_tzx);
        chipViews.clear();
        closeShaiguBoxAnimation();
    }

    /**
     * 获取上局开奖的Adapter
     */
    public BaseQuickAdapter getLastOpenResultListAdapter(int bigLayout) {
        return new BaseQuickAdapter<LotteryResBean, BaseViewHolder>(bigLayout) {

            @Override
            public void convert(BaseViewHolder holder, LotteryResBean lotteryResBean) {
                // open_result has to hold at least five comma-separated integers, and only the
                // first five are used.
                String[] items = lotteryResBean.getOpen_result().split(",");
                int sum = (Integer.parseInt(items[0])) +
                        (Integer.parseInt(items[1])) +
                        (Integer.parseInt(items[2])) +
                        (Integer.parseInt(items[3])) +
                        (Integer.parseInt(items[4]));
                // 龙/和/虎 compares the first digit with the fifth. Example: 7 against 3 gives Dragon
                // on red, equal digits give he on blue, and 2 against 9 gives Tiger on green.
                int touzi = Integer.parseInt(items[0]);
                int touzi2 = Integer.parseInt(items[4]);
                String dragonTigerText = "";
                int touziBackground = 0;
                if (touzi > touzi2) {
                    dragonTigerText = WordUtil.getString(R.string.Dragon);
                    touziBackground = R.drawable.kj_red;
                } else if (touzi == touzi2) {
                    dragonTigerText = WordUtil.getString(R.string.he);
                    touziBackground = R.drawable.kj_blue;
                } else {
                    dragonTigerText = WordUtil.getString(R.string.Tiger);
                    touziBackground = R.drawable.kj_green;
                }
                String sumText = String.valueOf(sum);
                // Five digits of 0 to 9 sum to 0 through 45, and 22 or less counts as small.
                // Example "3,8,1,9,2": the sum is 23, so big on red; it is odd, so single on
                // green; and 3 is greater than 2, so Dragon.
                String sizeText = WordUtil.getString(sum <= 22 ? R.string.betsamll : R.string.betbig);
                String parityText = WordUtil.getString((sum % 2 == 0) ? R.string.betdouble : R.string.betsingle);
                holder.setBackgroundRes(R.id.tvTxt2, sum <= 22 ? R.drawable.kj_green : R.drawable.kj_red);
                holder.setBackgroundRes(R.id.tvTxt3, (sum % 2 == 0) ? R.drawable.kj_red : R.drawable.kj_green);
                String[] content = new String[]{sumText, sizeText, parityText, dragonTigerText};
                for (int i = 0; i < 5; i++) {
                    // Ball images are found by view tags tvBall0 to tvBall4. Both item layouts
                    // passed to this factory have to carry those tags.
                    ImageView ball = holder.itemView.findViewWithTag("tvBall" + i);
                    ball.setImageResource(getNumberResID(Integer.parseInt(items[i])));
                }
                holder.setText(R.id.tvTxt1, content[0]);
                holder.setText(R.id.tvTxt2, content[1]);
                holder.setText(R.id.tvTxt3, content[2]);
                holder.setText(R.id.tvTxt4, content[3]);
                holder.setBackgroundRes(R.id.tvTxt4, touziBackground);
            }
        };
    }

    @Override
    public int getNumberResID(Integer i) {
        // Maps digits 0 to 9 to their number images. Any other value keeps the number0 image.
        int res = R.mipmap.ic_gamessc_number0;
        switch (i) {
            case 0:
                res = R.mipmap.ic_gamessc_number0;
                break;
            case 1:
                res = R.mipmap.ic_gamessc_number1;
                break;
            case 2:
                res = R.mipmap.ic_gamessc_number2;
                break;
            case 3:
                res = R.mipmap.ic_gamessc_number3;
                break;
            case 4:
                res = R.mipmap.ic_gamessc_number4;
                break;
            case 5:
                res = R.mipmap.ic_gamessc_number5;
                break;
            case 6:
                res = R.mipmap.ic_gamessc_number6;
                break;
            case 7:
                res = R.mipmap.ic_gamessc_number7;
                break;
            case 8:
                res = R.mipmap.ic_gamessc_number8;
                break;
            case 9:
                res = R.mipmap.ic_gamessc_number9;
                break;
        }
        return res;
    }

    @Override
    public void initMusic() {
        try {
            // The pool plays up to four streams at once. Keys 1 to 4 of soundID are the ones
            // played elsewhere: 1 add chip, 2 collect chips, 3 draw loop and 4 opening. Any
            // exception during loading is swallowed.
            mSoundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 5);
            soundID.put(1, mSoundPool.load(mContext, R.raw.game_addchip, 1));//押注音乐
            soundID.put(2, mSoundPool.load(mContext, R.raw.game_closechip, 1));//收筹码音效
            soundID.put(3, mSoundPool.load(mContext, R.raw.game_sscrun, 1));//摇号音乐
            soundID.put(4, mSoundPool.load(mContext, R.raw.game_opening, 1));//开奖音乐
        } catch (Exception r) {}
    }

    @Override
    public void main() {
        super.main();
        typeSelect = TYPESELECT_DX;
        // Handler codes: 1 throws a chip, 2 passes a bet that was held during a draw to
        // onLotteryBet, and 3 resets the table. Code 4 moves chips parked at loGu to winning areas
        // and schedules 5 a second later, and 5 flies all chips off. Codes 4, 5 and 3 form one
        // chain started by onStartAward, about one second apart.
        mCallback = new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 1://筹码开始动画
                        GameChipBean msgchip = (GameChipBean) msg.obj;
                        onChipStart(msgchip);
                        break;
                    case 2:
                        JSONObject msgBet = (JSONObject) msg.obj;
                        onLotteryBet(msgBet);
                        break;
                    case 3:
                        closeAndReadyToBegain();
                        break;
                    case 4://开始筹码移动动画
                        ArrayList<String> msgAreaStrings = (ArrayList<String>) msg.obj;
                        onWinnerChipsToWinArea(msgAreaStrings);
                        if (mHandler != null) {
                            mHandler.sendEmptyMessageDelayed(5, 1000);
                        }
                        break;
                    case 5:
                        onWinnerChips();
                        break;
                }
                return true;
            }
        };
        mHandler = new WeakRefHandler(mCallback);
        tvReBet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A clone is passed because onLotteryRebet clears bets before it loops over its
                // argument. Passing bets itself would leave the loop with nothing to rebet.
                onLotteryRebet((List<GameChipBean>) bets.clone());
            }
        });
        loBet1 = findViewById(R.id.loBet1);
        loBet2 = findViewById(R.id.loBet2);
        loBet3 = findViewById(R.id.loBet3);
        loBet4 = findViewById(R.id.loBet4);
        loBet5 = findViewById(R.id.loBet5);
        loBet6 = findViewById(R.id.loBet6);
        loBet7 = findViewById(R.id.loBet7);
        betTitle1 = findViewById(R.id.betTitle1);
        betTitle2 = findViewById(R.id.betTitle2);
        betTitle3 = findViewById(R.id.betTitle3);
        betTitle4 = findViewById(R.id.betTitle4);
        betTitle5 = findViewById(R.id.betTitle5);
        betTitle6 = findViewById(R.id.betTitle6);
        betTitle7 = findViewById(R.id.betTitle7);
        betRate1 = findViewById(R.id.betRate1);
        betRate2 = findViewById(R.id.betRate2);
        betRate3 = findViewById(R.id.betRate3);
        betRate4 = findViewById(R.id.betRate4);
        betRate5 = findViewById(R.id.betRate5);
        betRate6 = findViewById(R.id.betRate6);
        betRate7 = findViewById(R.id.betRate7);
        betBolder1 = findViewById(R.id.betBolder1);
        betBolder2 = findViewById(R.id.betBolder2);
        betBolder3 = findViewById(R.id.betBolder3);
        betBolder4 = findViewById(R.id.betBolder4);
        betBolder5 = findViewById(R.id.betBolder5);
        betBolder6 = findViewById(R.id.betBolder6);
        betBolder7 = findViewById(R.id.betBolder7);
        betBolder1.setOnClickListener(this);
        betBolder2.setOnClickListener(this);
        betBolder3.setOnClickListener(this);
        betBolder4.setOnClickListener(this);
        betBolder5.setOnClickListener(this);
        betBolder6.setOnClickListener(this);
        betBolder7.setOnClickListener(this);
        vResultShow = findViewById(R.id.vResultShow);
        rcLastResultTips = findViewById(R.id.rcLastResultTips);
        rcLastResultTips.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        // Both result lists come from the same adapter factory, and only the item layout differs.
        mTipsResultListAdapter = getLastOpenResultListAdapter(R.layout.item_centerlottery_kjzl_ssc_big);
        rcLastResultTips.setAdapter(mTipsResultListAdapter);
        //上局开奖
        mLastResultView = findViewById(R.id.lastRecyclerView);
        mLastResultView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        lastOpenResultListAdapter = getLastOpenResultListAdapter(R.layout.item_centerlottery_kjzl_ssc);
        mLastResultView.setAdapter(lastOpenResultListAdapter);
        findViewById(R.id.loGameHistorys).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HistoryBet();
            }
        });
        if (lastOpenResultListAdapter != null) {
            lastOpenResultListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    HistoryBet();
                }
            });
        }
        if (mLastResultView != null) {
            // Every ACTION_UP on the list opens the bet history and is consumed. Other events
            // return false, so the list still receives them.
            mLastResultView.setOnTouchListener((v, event) -> {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    HistoryBet();
                    return true;
                }
                return false;
            });
        }
        // loadData(true) is the first load. The status 4 countdown later calls loadData(false).
        mSealingTim = 0;
        loadData(true);
    }

    /**
     * Main-looper handler whose only job is to carry onOpenAward's payload into onStartAward after
     * a delay. It is separate from mHandler, which carries the numbered codes.
     */
    private Handler onAwardHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            onStartAward((JSONObject) msg.obj);
        }
    };

    /**
     * 筹码直接放到已下注区域
     */
    public void onAddChipToOrderedArea(GameChipBean bean, boolean isLast) {
        // Places a chip straight from loGu with animation time 0. It serves bets that are already
        // on record, and an unknown area falls back to loBet1.
        if (bean == null) {
            return;
        }
        View endView = loBet1;
        switch (bean.getArea()) {
            case "总和_大":
                endView = loBet1;
                break;
            case "总和_小":
                endView = loBet2;
                break;
            case "总和_单":
                endView = loBet3;
                break;
            case "总和_双":
                endView = loBet4;
                break;
            case "龙":
                endView = loBet5;
                break;
            case "和":
                endView = loBet6;
                break;
            case "虎":
                endView = loBet7;
                break;
        }
        addChipView(loGu, endView, bean, isLast, 0);
    }

    /**
     * 清除下注
     */
    @Override
    public void onBetClear() {
        // The landing counters are reset before the base class clears the bets.
        loBet1.setTag(0);
        loBet2.setTag(0);
        loBet3.setTag(0);
        loBet4.setTag(0);
        loBet5.setTag(0);
        loBet6.setTag(0);
        loBet7.setTag(0);
        super.onBetClear();
    }

    @Override
    public void onDestroy() {
        // gamemusic is cleared before the pool is released. Chip animation callbacks that end
        // afterwards then skip their mSoundPool.play calls instead of reaching the nulled pool.
        gamemusic = false;
        //释放资源 停止音效播放器
        mSoundPool.autoPause();
        mSoundPool.release();
        mSoundPool = null;
        super.onDestroy();
    }

    @Override
    public void onGiveVideoTicketNotifcation(JSONObject object) {

    }

    public void onLotteryBet(JSONObject obj) {

    }

    @Override
    public void onLotteryBetCach(JSONObject obj) {
        // While settling or opening, the bet is re-posted as message 2 after 200 ms, which hands
        // it to onLotteryBet, instead of being drawn now. The non-short-circuit | evaluates both
        // booleans and gives the same result as ||.
        if ((isFinance | isOpening)) {
            Message msgMsgB = Message.obtain();
            msgMsgB.obj = obj;
            msgMsgB.what = 2;
            if (mHandler != null) mHandler.sendMessageDelayed(msgMsgB, 200);
            return;
        }
        String type = obj.getString("lotteryType");
        // Bets for another lottery type are dropped. A missing lotteryType leaves type null, and
        // equals then throws.
        if (!type.equals(mType)) {
            return;
        }
        String area = obj.getString("way");
        int money = obj.getIntValue("totalMoney");
        String uid = obj.getString("uid");
        GameChipBean bean = new GameChipBean();
        bean.setUid(uid);
        // Order matters here: every 总和_ area contains 和, so the four 总和_ checks run before 和.
        // Example: the way 总和_单 becomes 总和_单 rather than 和. A way that matches none of the seven
        // is kept as sent.
        bean.setArea(area.contains("总和_大") ? "总和_大" : area.contains("总和_小") ? "总和_小" : area.contains("总和_单") ? "总和_单" : area.contains("总和_双") ? "总和_双" : area.contains("龙") ? "龙" : area.contains("和") ? "和" : area.contains("虎") ? "虎" : area);
        bean.setAmount(money);
        bean.setStartViewIndex(-1);
        // Only the player's own bets are added to betsPreOrder and disable rebet. Every bet, the
        // player's or another user's, is drawn through addChip.
        if (uid.equals(AppConfig.getInstance().getUid())) {
            betsPreOrder.add(bean);
            setReBetStatus(false);
        }
        addChip(bean);
    }

    @Override
    public void onLotteryReBetFromOldVersionDialog(List<GameChipBean> rebets) {
        // Shows the rebet as a confirm dialog. onLotteryRebet uses it when an area cannot be
        // mapped to a box. Each chip becomes an option whose title and st are both its raw area.
        List<LotteryOptionBean> list = new ArrayList<>();
        for (GameChipBean bean : rebets) {
            LotteryOptionBean optionBean = new LotteryOptionBean();
            optionBean.setTitle(bean.getArea());
            optionBean.setSt(bean.getArea());
            list.add(optionBean);
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (mContext instanceof LiveAudienceActivity) {
            fragmentManager = ((LiveAudienceActivity) mContext).getSupportFragmentManager();
        } else if (mContext instanceof LiveAnchorActivity) {
            fragmentManager = ((LiveAnchorActivity) mContext).getSupportFragmentManager();
        }
        if (bettingConfirmFragment == null) {
            // fragmentManager is the live activity's when mContext is a LiveAudienceActivity or a
            // LiveAnchorActivity, else this activity's own.
            bettingConfirmFragment = (BettingConfirmFragment) fragmentManager.findFragmentByTag("BettingConfirm");
            if (bettingConfirmFragment == null) {
                bettingConfirmFragment = new BettingConfirmFragment();
            }
        }
        bettingConfirmFragment.setSubLotteryInterface(this);
        if (list.size() != 0) {
            bettingConfirmFragment.setTitle(mWay);
            bettingConfirmFragment.setTitleSt(mWay);
            // The balance shown is the coin divided by 10 with two decimals, formatted in the
            // English locale. Example: coin "1234" shows 123.40. A coin that does not parse as a
            // float throws NumberFormatException.
            String balance = String.format(Locale.ENGLISH, "%.2f", Float.parseFloat(AppConfig.getInstance().getUserBean().getCoin()) / 10.0);
            bettingConfirmFragment.setBalance(balance);
            // amounts follows list index by index, so amounts[i] is the amount of the option built
            // from rebets[i].
            ArrayList<Integer> amounts = new ArrayList();
            for (int i = 0; i < list.size(); i++) {
                amounts.add(rebets.get(i).getAmount());
            }
            bettingConfirmFragment.setAmount(amounts);
            bettingConfirmFragment.setList(list);
            Fragment fragment = bettingConfirmFragment;
            // The fragment is added by transaction only when it is neither added nor registered
            // under "BettingConfirm". Otherwise safeShow is called with the same tag.
            if (fragment != null && !fragment.isAdded() && fragmentManager.findFragmentByTag("BettingConfirm") == null) {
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

    @Override
    public void onLotteryRebet(List<GameChipBean> lists) {
        // Rebet runs only in status 0. bets is emptied before the chips are clicked again.
        if (gameStatus != 0) return;
        betAgain = true;
        bets.clear();
        for (GameChipBean bean : lists) {
            LinearLayout betView;
            switch (bean.getArea()) {
                case "总和_大":
                    betView = betBolder1;
                    break;
                case "总和_小":
                    betView = betBolder2;
                    break;
                case "总和_单":
                    betView = betBolder3;
                    break;
                case "总和_双":
                    betView = betBolder4;
                    break;
                case "龙":
                    betView = betBolder5;
                    break;
                case "和":
                    betView = betBolder6;
                    break;
                case "虎":
                    betView = betBolder7;
                    break;
                // An area outside the seven hands the whole list to the confirm dialog and stops.
                // Chips earlier in the list have already gone through onBetClick.
                default:
                    onLotteryReBetFromOldVersionDialog(lists);
                    return;
            }
            onBetClick(betView, bean.getAmount());
        }
    }

    @Override
    public void onMoneyChange(String coin) {
        super.onMoneyChange(coin);
        // Every money change also reloads the first page of the betting record.
        getBettingRecord(1);
    }

    /**
     * 开始开奖
     */
    @Override
    public void onOpenAward(JSONObject obj) {
        // A draw that is already opening is ignored. While waysLanguageMap is empty, the call
        // retries every second up to four times. Example: if the map stays empty, calls 1 to 4
        // each schedule a retry, and the fifth call goes ahead with the map still empty.
        if (isOpening) return;
        if (waysLanguageMap.size() < 1 && repeatCount < 4) {
            //玩法数据尚未加载，延时重试
            repeatCount++;
            // The no-argument Handler binds to the looper of the calling thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    onOpenAward(obj);
                }
            }, 1000);
            return;
        }
        repeatCount = 0;
        if (obj.getString("lotteryType").equals(getType())) {
            // Both flags are set before the two-second delay. During that time onLotteryBetCach
            // holds back bets, and a repeated onOpenAward returns at once.
            isFinance = true;
            isOpening = true;
            String results = obj.getString("result");
            List<String> dataList = Arrays.asList(results.split(","));
            vResultShow.setResultDatas(dataList);
            Message mmsg = onAwardHandler.obtainMessage();
            mmsg.obj = obj;
            onAwardHandler.sendMessageDelayed(mmsg, 2000);
        }
    }

    /**
     * 开奖结算
     */
    public void onStartAward(JSONObject obj) {
        // Settles a draw. It refreshes the balance, shows the result as the only item in both
        // result lists, switches to status 3, and highlights the winning boxes. It then sends the
        // chips of losing areas to loGu and notes whether any of the player's bets won. For
        // another lottery type, only the balance refresh runs.
        loadBalanceData();
        if (obj.getString("lotteryType").equals(getType())) {
            String opendata = obj.getString("result");
            String spare_2 = obj.getString("spare_2");
            if (lastOpenResultListAdapter != null) {
                ArrayList<LotteryResBean> datas = new ArrayList<>();
                LotteryResBean dataBean = new LotteryResBean();
                dataBean.setOpen_result(opendata);
                dataBean.setSpare_2(spare_2);
                datas.add(dataBean);
                lastOpenResultListAdapter.setNewData(datas);
                mTipsResultListAdapter.setNewData(datas);
            }
            isFinance = true;
            isOpening = true;
            JSONArray winAreas = obj.getJSONArray("winWays");
            setGameStatus(3);
            // Each winning area adds its box to bgViews for startWinBackground. Unknown names are
            // skipped.
            for (int i = 0; i < winAreas.size(); i++) {
                String area = winAreas.getString(i);
                if (area.equals("总和_大")) {
                    String lotteryWaySt = waysLanguageMap.get(area);
                    bgViews.add(new ViewBgBean(betBolder1));
                } else if (area.equals("总和_小")) {
                    String lotteryWaySt = waysLanguageMap.get(area);
                    bgViews.add(new ViewBgBean(betBolder2));
                } else if (area.equals("总和_单")) {
                    String lotteryWaySt = waysLanguageMap.get(area);
                    bgViews.add(new ViewBgBean(betBolder3));
                } else if (area.equals("总和_双")) {
                    String lotteryWaySt = waysLanguageMap.get(area);
                    bgViews.add(new ViewBgBean(betBolder4));
                } else if (area.equals("龙")) {
                    String lotteryWaySt = waysLanguageMap.get(area);
                    bgViews.add(new ViewBgBean(betBolder5));
                } else if (area.equals("和")) {
                    String lotteryWaySt = waysLanguageMap.get(area);
                    bgViews.add(new ViewBgBean(betBolder6));
                } else if (area.equals("虎")) {
                    String lotteryWaySt = waysLanguageMap.get(area);
                    bgViews.add(new ViewBgBean(betBolder7));
                }
            }
            startWinBackground();
            onLoadHistroy();
            // regtgs is the JSON text of winWays, and the checks below are substring tests on it.
            // "和" is a substring of every "总和_" area, so it is matched as a whole element of
            // winAreas instead.
            String regtgs = winAreas.toJSONString();
            // winAreaChips starts with all seven areas, and each losing area sends its chips to
            // loGu and is removed, leaving only the winners. Example: winWays ["总和_大","总和_单","龙"]
            // ends with 总和_大, 总和_单 and 龙.
            ArrayList<String> winAreaChips = new ArrayList();
            winAreaChips.add("总和_大");
            winAreaChips.add("总和_小");
            winAreaChips.add("总和_单");
            winAreaChips.add("总和_双");
            winAreaChips.add("龙");
            winAreaChips.add("和");
            winAreaChips.add("虎");
            if (!regtgs.contains("总和_大")) {
                onChipPutTheFailed("总和_大");
                winAreaChips.remove("总和_大");
            }
            if (!regtgs.contains("总和_小")) {
                onChipPutTheFailed("总和_小");
                winAreaChips.remove("总和_小");
            }
            if (!regtgs.contains("总和_单")) {
                onChipPutTheFailed("总和_单");
                winAreaChips.remove("总和_单");
            }
            if (!regtgs.contains("总和_双")) {
                onChipPutTheFailed("总和_双");
                winAreaChips.remove("总和_双");
            }
            if (!regtgs.contains("龙")) {
                onChipPutTheFailed("龙");
                winAreaChips.remove("龙");
            }
            if (!winAreas.contains("和")) {
                onChipPutTheFailed("和");
                winAreaChips.remove("和");
            }
            if (!regtgs.contains("虎")) {
                onChipPutTheFailed("虎");
                winAreaChips.remove("虎");
            }
            // mineWin becomes true when any of the player's bets is in a winning area.
            // onWinnerChips uses it to choose where the chips fly, and nothing in this method sets
            // it back to false.
            for (GameChipBean bean : bets) {
                for (String ins : winAreaChips) {
                    if (ins.equals(bean.getArea())) {
                        mineWin = true;
                        break;
                    }
                }
            }
            Message msg = Message.obtain();
            msg.obj = winAreaChips;
            msg.what = 4;
            // Starts the 4, 5, 3 message chain one second later.
            if (mHandler != null) mHandler.sendMessageDelayed(msg, 1000);
        }
    }

    @Override
    public void onSystemNotifcation(JSONObject object) {
    }

    @Override
    public void onTopNoticeAlert(JSONObject obj) {
    }

    /**
     * Reloads the history, the betting record and the lottery record. It then flies every chip in
     * chipViews to vPlayer when mineWin is set, or to tvReBet otherwise, and removes each chip
     * from its parent when its 500 ms animation ends.
     */
    public void onWinnerChips() {
        onLoadHistroy();
        getBettingRecord(1);
        getLotteryRecord(0);
        int eachCount = chipViews.size();
        int index = 0;
        for (View childView : chipViews) {
            if (index == eachCount) {
                index = 0;
            }
            View endView = mineWin ? vPlayer : tvReBet;
            int finalI = index;
            int[] start = new int[2];
            childView.getLocationOnScreen(start);
            int[] end = new int[2];
            endView.getLocationOnScreen(end);
            float disX = end[0] - start[0];
            float disY = end[1] - start[1];
            childView.animate().translationXBy(disX)
                    .translationYBy(disY)
                    .setDuration(500)
                    .setInterpolator(new AccelerateInterpolator())
                    .setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // The collect sound plays once, when the last chip's animation ends.
                            if (gamemusic && finalI == eachCount - 1) {
                                mSoundPool.play(soundID.get(2), 1, 1, 0, 0, 1);
                            }
                            try {
                                if (childView != null) {
                                    childView.setVisibility(View.GONE);
                                    if (((ViewGroup) childView.getParent()) != null)
                                        ((ViewGroup) childView.getParent()).removeView(childView);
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
            index++;
        }
        if (mHandler != null) {
            // Message 3 a second later resets the table, after the 500 ms fly-offs have finished.
            mHandler.sendEmptyMessageDelayed(3, 1000);
        }
    }

    /**
     * 筹码扔到赢的区域
     */
    public void onWinnerChipsToWinArea(ArrayList<String> areas) {
        // Picks up only the chips tagged "loGu" and sends each to a randomly chosen winning area,
        // showing it again as its animation starts. Chips still tagged with an area are not moved.
        int size = areas.size();
        Random random = new Random();
        int index = 0;
        for (View childView : chipViews) {
            if (childView.getTag().equals("loGu")) {
                // Each parked chip draws its own area. Example: with areas [总和_大, 龙], each chip
                // has an even chance of either.
                String area = areas.get(random.nextInt(size));
                View endView = loBet1;
                switch (area) {
                    case "总和_大":
                        endView = loBet1;
                        break;
                    case "总和_小":
                        endView = loBet2;
                        break;
                    case "总和_单":
                        endView = loBet3;
                        break;
                    case "总和_双":
                        endView = loBet4;
                        break;
                    case "龙":
                        endView = loBet5;
                        break;
                    case "和":
                        endView = loBet6;
                        break;
                    case "虎":
                        endView = loBet7;
                        break;
                }
                Integer count = (Integer) endView.getTag();
                if (count == null) {
                    count = 0;
                }
                // A chip whose drawn area has no landed chips stays hidden at loGu.
                if (count == 0) {
                    index++;
                    continue;
                }
                int[] end = new int[2];
                endView.getLocationOnScreen(end);
                int[] start = new int[2];
                childView.getLocationOnScreen(start);
                float disX = end[0] - start[0];
                float disY = end[1] - start[1];
                try {
                    int randX = random.nextInt(endView.getWidth() - DpUtil.dp2px(24));
                    int randY = random.nextInt(endView.getHeight() - DpUtil.dp2px(24));
                    int finalI = index;
                    childView.animate().translationXBy(disX + randX)
                            .translationYBy(disY + randY)
                            .setDuration(500)
                            .setInterpolator(new AccelerateInterpolator())
                            .setListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animation) {
                                    childView.setVisibility(View.VISIBLE);
                                }

                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    // The add-chip sound (key 1) plays only when the last chip of
                                    // chipViews is one of the moved chips.
                                    if (gamemusic && finalI == chipViews.size() - 1) {
                                        mSoundPool.play(soundID.get(1), 1, 1, 0, 0, 1);
                                    }
                                    // Each moved chip calls onMoneyChange with balance, which also
                                    // reloads the first page of the betting record.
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
                } catch (Exception e) {

                }
            }
            index++;
        }
    }

    @Override
    public void setGameStatus(int status) {
        // A repeated status is ignored, and status 2 is refused while in 3, so a late drawing
        // status cannot replace the result phase.
        if (status == this.gameStatus) {
            return;
        }
        if (status == 2 && gameStatus == 3) {
            return;
        }
        this.gameStatus = status;
        switch (gameStatus) {
            // Status 0 opens betting: the countdown is hidden, the start tip is shown and rebet is
            // enabled.
            case 0:
                loToStartGameTips.setVisibility(View.GONE);
                loStartGameTips.setVisibility(View.VISIBLE);
                setReBetStatus(true);
                break;
            case 2:
                // Status 2 clears the current bets, starts the digit loop and plays the collect
                // sound. It also stores the draw-loop stream ID so that 3 and 4 can stop it.
                setReBetStatus(false);
                onBetClear();
                loStartGameTips.setVisibility(View.GONE);
                vResultShow.onStartLoop();
                if (gamemusic) {
                    mSoundPool.play(soundID.get(2), 1, 1, 0, 0, 1);
                    shaiziMusic = mSoundPool.play(soundID.get(3), 1, 1, 0, 0, 1);
                }
                break;
            case 3:
                // Status 3 clears pending confirms, resets the betAgain and betClear flags, stops
                // the draw loop, plays the opening sound and shows the result tips.
                clearAllConfirm();
                setReBetStatus(false);
                betAgain = false;
                betClear = false;
                loStartGameTips.setVisibility(View.GONE);
                if (mSoundPool != null)
                    mSoundPool.stop(shaiziMusic);
                if (gamemusic) {
                    mSoundPool.play(soundID.get(4), 1, 1, 0, 0, 1);
                }
                loResultTips.setVisibility(View.VISIBLE);
                break;
            case 4:
                // Status 4 shows the balance and runs a four-second countdown back to status 0.
                setReBetStatus(false);
                if (mSoundPool != null)
                    mSoundPool.stop(shaiziMusic);
                loStartGameTips.setVisibility(View.GONE);
                loResultTips.setVisibility(View.GONE);
                setCoin(balance);
                loToStartGameTips.setVisibility(View.VISIBLE);
                tvToStartGameCountDown.setText("4");
                CommonUtil.startShakeByPropertyAnim(tvToStartGameCountDown, 0.6f, 1.0f, 16, 2000, 1);
                // Counts from 4 to 0 over four seconds; a null interpolator means linear
                // interpolation for a ValueAnimator. Example: the text steps 4, 3, 2, 1, 0, about
                // a second per step.
                ValueAnimator toStartGame = ValueAnimator.ofInt(4, 0);
                toStartGame.setInterpolator(null);
                toStartGame.setDuration(4 * 1000);
                toStartGame.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int s = (int) animation.getAnimatedValue();
                        tvToStartGameCountDown.setText("" + s);
                        if (s == 0) {
                            // The listener removes itself on 0, so the reload, the flag reset and
                            // setGameStatus(0) run once.
                            animation.removeUpdateListener(this);
                            loadData(false);
                            isFinance = false;
                            // Clearing both flags lets onLotteryBetCach draw bets right away again
                            // and lets onOpenAward accept the next draw.
                            isOpening = false;
                            setGameStatus(0);
                        }
                    }
                });
                toStartGame.start();
                break;
        }
    }

    /**
     * 设置押注框
     */
    @Override
    public void showView(boolean canChip) {
        // When betting is possible, the boxes and replayed bets are rebuilt first.
        if (canChip) {
            updateDestInfo();
        }
        try {
            // The last result's open_result is split into digits for the result view and the
            // result list. Any exception here is swallowed, which also skips onLoadHistroy.
            String last = parseKey(mData.getJSONObject("lastResult"), "open_result");
            ArrayList<String> datas = new ArrayList(Arrays.asList(last.split(",")));
            if (canChip) {
                vResultShow.setResultDatas(datas);
                LotteryResBean lotteryResBean = JSON.toJavaObject(mData.getJSONObject("lastResult"), LotteryResBean.class);
                ArrayList<LotteryResBean> datas2 = new ArrayList<>();
                datas2.add(lotteryResBean);
                lastOpenResultListAdapter.setNewData(datas2);
            }
            onLoadHistroy();
        } catch (Exception e) {
        }
    }
}
