/*
 * Binds one draw-history row: it prints the issue, turns each card name of the blue and red hands
 * into a card image, prints each hand's point value and colours the outcome text. The constructor
 * fills four per-suit lookup tables, getData picks one by the name's first character, and convert
 * calls getData once per card. Card names are a suit word followed by a rank of A, 2 to 10, J, Q
 * or K. The isResult flag is fixed at construction, so result styling applies to every row of the
 * adapter or to none.
 */
package com.albetix.phone.adapter;

import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.albetix.phone.R;
import com.albetix.phone.bean.LotteryResBean;
import com.albetix.phone.utils.WordUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LotteryResultBaiJiaLeAdapter extends BaseQuickAdapter<LotteryResBean, BaseViewHolder> {
    /**
     * Four lookup tables keyed by the full card name, such as "黑桃A" or "方块10", each mapping 13
     * names to the matching image resource.
     */
    Map<String,Integer> heimap = new HashMap<>();
    Map<String,Integer> hongmap = new HashMap<>();
    Map<String,Integer> meimap = new HashMap<>();
    Map<String,Integer> fangmap = new HashMap<>();
    boolean isResult = false;
    public LotteryResultBaiJiaLeAdapter( int layoutResId,boolean isResult) {
        super(layoutResId);
        this.isResult=isResult;
        heimap.put("黑桃A",R.mipmap.poker1_1_2x);
        heimap.put("黑桃2",R.mipmap.poker2_1_2x);
        heimap.put("黑桃3",R.mipmap.poker3_1_2x);
        heimap.put("黑桃4",R.mipmap.poker4_1_2x);
        heimap.put("黑桃5",R.mipmap.poker5_1_2x);
        heimap.put("黑桃6",R.mipmap.poker6_1_2x);
        heimap.put("黑桃7",R.mipmap.poker7_1_2x);
        heimap.put("黑桃8",R.mipmap.poker8_1_2x);
        heimap.put("黑桃9",R.mipmap.poker9_1_2x);
        heimap.put("黑桃10",R.mipmap.poker10_1_2x);
        heimap.put("黑桃J",R.mipmap.poker11_1_2x);
        heimap.put("黑桃Q",R.mipmap.poker12_1_2x);
        heimap.put("黑桃K",R.mipmap.poker13_1_2x);

        hongmap.put("红心A",R.mipmap.poker1_2_2x);
        hongmap.put("红心2",R.mipmap.poker2_2_2x);
        hongmap.put("红心3",R.mipmap.poker3_2_2x);
        hongmap.put("红心4",R.mipmap.poker4_2_2x);
        hongmap.put("红心5",R.mipmap.poker5_2_2x);
        hongmap.put("红心6",R.mipmap.poker6_2_2x);
        hongmap.put("红心7",R.mipmap.poker7_2_2x);
        hongmap.put("红心8",R.mipmap.poker8_2_2x);
        hongmap.put("红心9",R.mipmap.poker9_2_2x);
        hongmap.put("红心10",R.mipmap.poker10_2_2x);
        hongmap.put("红心J",R.mipmap.poker11_2_2x);
        hongmap.put("红心Q",R.mipmap.poker12_2_2x);
        hongmap.put("红心K",R.mipmap.poker13_2_2x);

        meimap.put("梅花A",R.mipmap.poker1_3_2x);
        meimap.put("梅花2",R.mipmap.poker2_3_2x);
        meimap.put("梅花3",R.mipmap.poker3_3_2x);
        meimap.put("梅花4",R.mipmap.poker4_3_2x);
        meimap.put("梅花5",R.mipmap.poker5_3_2x);
        meimap.put("梅花6",R.mipmap.poker6_3_2x);
        meimap.put("梅花7",R.mipmap.poker7_3_2x);
        meimap.put("梅花8",R.mipmap.poker8_3_2x);
        meimap.put("梅花9",R.mipmap.poker9_3_2x);
        meimap.put("梅花10",R.mipmap.poker10_3_2x);
        meimap.put("梅花J",R.mipmap.poker11_3_2x);
        meimap.put("梅花Q",R.mipmap.poker12_3_2x);
        meimap.put("梅花K",R.mipmap.poker13_3_2x);

        fangmap.put("方块A",R.mipmap.poker1_4_2x);
        fangmap.put("方块2",R.mipmap.poker2_4_2x);
        fangmap.put("方块3",R.mipmap.poker3_4_2x);
        fangmap.put("方块4",R.mipmap.poker4_4_2x);
        fangmap.put("方块5",R.mipmap.poker5_4_2x);
        fangmap.put("方块6",R.mipmap.poker6_4_2x);
        fangmap.put("方块7",R.mipmap.poker7_4_2x);
        fangmap.put("方块8",R.mipmap.poker8_4_2x);
        fangmap.put("方块9",R.mipmap.poker9_4_2x);
        fangmap.put("方块10",R.mipmap.poker10_4_2x);
        fangmap.put("方块J",R.mipmap.poker11_4_2x);
        fangmap.put("方块Q",R.mipmap.poker12_4_2x);
        fangmap.put("方块K",R.mipmap.poker13_4_2x);

    }

    /**
     * Resolves a card name in two steps: the first character selects a suit code (黑 4, 红 3, 梅 2, 方
     * 1), then that code's table is read with the whole name. Example: "梅花Q" gives code 2, so
     * meimap returns poker12_3_2x. A first character outside these four leaves the code at 0, no
     * table is read, and 0 is returned, which later clears the image. A known suit with an unknown
     * rank, such as "红心1", gets null from the map and throws NullPointerException when it is
     * unboxed into a.
     */
    private Integer getData(String s){
        int a = 0;
        // An empty name throws StringIndexOutOfBoundsException here.
        String one= s.substring(0,1);
        switch (one){
            case "黑":
                a = 4;
                break;
            case "红":
                a = 3;
                break;
            case "梅":
                a = 2;
                break;
            case "方":
                a = 1;
                break;
        }
        switch (a){
            case 1:{
                a = fangmap.get(s);
                break;
            }
            case 2:{
                a = meimap.get(s);
                break;
            }
            case 3:{
                a = hongmap.get(s);
                break;
            }
            case 4:{
                a = heimap.get(s);
                break;
            }
        }
        return a;
    }

    @Override
    public void convert(BaseViewHolder holder, LotteryResBean item) {
        // In result mode, setGone hides the issue and tvTxt1 and shows tvTxt2 on its result
        // background. Nothing resets these views when isResult is false, so the layout's own
        // visibility applies.
        if(isResult==true){
            holder.setGone(R.id.tvIssue,false);
            holder.setGone(R.id.tvTxt1,false);
            holder.setGone(R.id.tvTxt2,true);
            holder.setBackgroundRes(R.id.tvTxt2,R.drawable.bg_zhajinhua_result);
        }
        holder.setText(R.id.tvIssue, WordUtil.getString(R.string.OpenHistory_DateNow,item.getIssue()));
        List<String> b =  item.getVs().getBlue().getPai();
        // The layout must hold an ImageView tagged "tvBlue0", "tvBlue1" and so on for every card
        // index, or findViewWithTag returns null. Tagged views past the list size are cleared.
        for(int i=0;i<b.size();i++){
            ImageView k = holder.itemView.findViewWithTag("tvBlue"+i);
            k.setBackgroundResource(getData(b.get(i)));
        }
        ImageView extra;
        // Clears images left on a recycled row, starting at the first unused index and stopping at
        // the first missing tag. Example: with three tagged slots and two cards, tvBlue2 gets
        // background 0 and the loop stops at tvBlue3.
        for(int i=b.size();(extra=holder.itemView.findViewWithTag("tvBlue"+i))!=null;i++){
            extra.setBackgroundResource(0);
        }
        List<String> r =  item.getVs().getRed().getPai();
        for(int i=0;i<r.size();i++){
            ImageView k = holder.itemView.findViewWithTag("tvRed"+i);
            k.setBackgroundResource(getData(r.get(i)));
        }
        // The same clearing pass for the red hand's tvRed slots.
        for(int i=r.size();(extra=holder.itemView.findViewWithTag("tvRed"+i))!=null;i++){
            extra.setBackgroundResource(0);
        }
        holder.setText(R.id.tvBlueDian, WordUtil.getString(R.string.xianjia,item.getVs().getBlue().getDian()));//闲
        holder.setText(R.id.tvRedDian, WordUtil.getString(R.string.zhuangjia,item.getVs().getRed().getDian()));//庄
        // Both outcome views get the same text; isResult decides which one is visible.
        holder.setText(R.id.tvTxt1,item.getOpen_result());
        holder.setText(R.id.tvTxt2,item.getOpen_result());
        // The colour keys off the Chinese outcome while the shown text comes from getOpen_result:
        // 庄胜 is red, 闲胜 is green, and anything else, null included, is white. Calling equals on
        // the literal keeps a null value from throwing. Every path sets a colour, so a recycled
        // row never keeps an old one.
        if("庄胜".equals(item.getOpen_result_zh())){
            holder.setTextColor(R.id.tvTxt1, ContextCompat.getColor(mContext, R.color.red));
        }
        else if("闲胜".equals(item.getOpen_result_zh())){
            holder.setTextColor(R.id.tvTxt1, ContextCompat.getColor(mContext, R.color.green));
        }
        else{
            holder.setTextColor(R.id.tvTxt1, ContextCompat.getColor(mContext, R.color.white));
        }
    }
}
