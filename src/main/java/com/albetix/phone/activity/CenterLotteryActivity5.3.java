package com.albetix.phone.activity;

import android.animation.Animator;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.albetix.phone.bean.GameChipBean;
import com.albetix.phone.bean.LotteryOptionBean;
import com.albetix.phone.utils.DpUtil;

import java.util.ArrayList;
import java.util.Random;

/**
 * Roulette betting screen with 44 bet areas. betBolderN, betTitleN and betRateN share the index N
 * and together form one area: slots 1 to 8 are the grouped bets, 9 to 44 the single numbers 1 to
 * 36.
 */
public class CenterLotteryActivity5 extends CenterLotteryBaseActivity {

    //底部展示区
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



    /**
     * 刷新转轮盘
     */
    private void updateDestInfo(){
        // Rebuilds every roulette area from mData: label, rate, option bean and the chips already
        // bet this round. It sets each area's texts and tag anew each time it runs.
        setReBetStatus(true);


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
            // Only the way named 轮盘 is read. Other ways, and a way with no name, are skipped.
            if(name!=null&&name.equals("轮盘")){
                for (int j=0;j<options.size();j++){
                    optionJson = (JSONObject) options.get(j);
                    //初始化
                    title = optionJson.getString("title");
                    st = optionJson.getString("st");
                    // Keeps the title → display text pair, so an option's key can later be shown
                    // as its text.
                    waysLanguageMap.put(title, st);//翻译
                    value = optionJson.getString("value");
                    betall = optionJson.getString("betall");
                    betmine = optionJson.getString("betmine");
                    //当前局下注列表
                    betlist = optionJson.getJSONArray("betlist");
                    //保存位置
                    LotteryOptionBean lotteryOptionBean = JSON.parseObject(options.getString(j), LotteryOptionBean.class);

                    View view = null;
                    // Fixed map from option title to slot: 大→1, 小→2, 红色→3, 黑色→4, 1-12→5, 13-24→6,
                    // 25-36→7, 0→8, and 点数_n→n+8 for n from 1 to 36 (点数_17 goes to slot 25). A
                    // title matching none of these leaves view null.
                    if (title!=null&&title.equals("点数_0")){
                        betTitle8.setText(st);
                        // The rate is shown as the raw value with an "X" in front, e.g. value "2"
                        // shows "X2".
                        betRate8.setText("X"+value);
                        // Each area's tag holds its parsed option bean, replaced on every refresh.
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
                            // Each betlist entry must print as a whole number. Anything else
                            // throws NumberFormatException out of updateDestInfo.
                            bean1.setAmount(Integer.valueOf(betItem.toString()));
                            bean1.setArea(title);
                            // The flag is the same for every item in the list. It is true only
                            // when betlist holds exactly one entry.
                            onAddChipToOrderedArea(bean1,betlist.size()-1==0);

                            //数据统计
                            ArrayList<LotteryOptionBean> groups = betOrderList.get(view.getId());
                            // The first bet on an area creates its list. The put below stores it
                            // under the area view's id, and later bets append to that same list.
                            if (groups == null) {
                                groups = new ArrayList<>();
                            }
                            lotteryOptionBean.setAmount(Integer.valueOf(betItem.toString()));
                            groups.add(lotteryOptionBean);
                            //添加注单
                            betOrderList.put(view.getId(), groups);
                            //设置数值
                            setupConfirmView(makeConfirmView(view));
                            //隐藏确定按钮
                            ivConfirmCancel.setVisibility(View.INVISIBLE);
                            ivConfirmSure.setVisibility(View.INVISIBLE);
                        }
                    }


                }
            }
        }
    }


    /**
     * Starts the chip flow through onChipStart. isLast is passed on unchanged.
     */
    public void addChip(GameChipBean bean, boolean isLast) {
        //添加筹码
        onChipStart(bean, isLast);
    }


    //筹码控位逻辑
    public void addChipView(View startView, View endView, final GameChipBean bean, final boolean endMusic, long duration, final boolean preOrder) {

        // Get the screen position of the end view
        int[] endViewLocation = new int[2];
        // Both positions are screen coordinates, so destX is their plain horizontal difference.
        endView.getLocationOnScreen(endViewLocation);

        // Get the screen position of the start view
        int[] startLocation = new int[2];
        startView.getLocationOnScreen(startLocation);

        //作为X轴移动距离
        float destX = (float) (endViewLocation[0] - startLocation[0]);
        // The grandparent of loGameRoot must be the NestedScrollView that the next line casts to.
        // This runs outside the try block, so a different parent throws out of the method.
        View rootParent = (View)this.loGameRoot.getParent().getParent();
        // Vertical distance from the screen positions, corrected by the game root's top, its
        // grandparent's top and the scroll offset. With the end at y=900, the start at y=300, root
        // top 40, grandparent top 60 and scrollY 120, destY = 900-300-40-60+120 = 620 px.
        float destY = (float) (endViewLocation[1] - startLocation[1] - this.loGameRoot.getTop() - rootParent.getTop()+ ((NestedScrollView) this.loGameRoot.getParent().getParent()).getScrollY());


        Random random = new Random();
        // Create a new chip view with the specified properties
        final View chipView = makeChipLayout(bean);
        // Add the chip view to the game root layout
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DpUtil.dp2px(24), DpUtil.dp2px(24));
        // The chip starts at the start view's position within that view's own parent. It then
        // moves by translation only.
        layoutParams.topMargin = startView.getTop();
        layoutParams.leftMargin = startView.getLeft();
        chipView.setLayoutParams(layoutParams);
        this.loGameRoot.addView(chipView);
        // The chip's tag holds the area title it was bet on.
        chipView.setTag(bean.getArea());


        // Every chip is recorded, whether it is animated or not.
        chipViews.add(chipView);
        // Only chips that are animated and marked preOrder go into the second list. A zero
        // duration keeps a chip out of it even when preOrder is set.
        if (preOrder && duration != 0) chipViewsPreOrder.add(chipView);

        // nextInt needs a positive bound. An end view no wider or taller than 24dp makes it throw,
        // and the catch swallows that. The chip is then already added and listed but is never
        // animated.
        try {
            // Animate the chip to a random point inside the end view
            int targetX = random.nextInt(endView.getWidth() - DpUtil.dp2px(24));
            // The chip is 24dp square, so the offset runs from 0 to size minus 24dp minus 1. This
            // keeps the whole chip inside the end view: a 100 px wide area with a 24dp chip of 72
            // px gives x from 0 to 27.
            int targetY = random.nextInt(endView.getHeight() - DpUtil.dp2px(24));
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
                            // The end view's tag acts as a counter of chips that have finished
                            // landing on it. A missing tag starts the count at 0, so the first
                            // chip sets it to 1.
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


}
