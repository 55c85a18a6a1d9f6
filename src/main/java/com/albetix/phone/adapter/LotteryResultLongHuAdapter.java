/*
 * Binds one dragon-versus-tiger draw row: it looks up a card image for the dragon and the tiger
 * card in four text-keyed tables and colors the outcome label by open_result_zh. The tables are
 * filled once per adapter in the constructor, and getData picks a table by the first character of
 * the card text. With isResult set, the issue line is hidden and the label gets a fixed
 * background.
 */
package com.albetix.phone.adapter;

import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.albetix.phone.R;
import com.albetix.phone.bean.LotteryResBean;
import com.albetix.phone.utils.WordUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 龙虎开奖adapter
 */
public class LotteryResultLongHuAdapter extends BaseQuickAdapter<LotteryResBean, BaseViewHolder> {

    /**
     * Read on each bind; true hides tvIssue and gives tvTxt1 the bg_zhajinhua_result background.
     */
    boolean isResult;

    public LotteryResultLongHuAdapter(int layoutResId,boolean isResult) {
        super(layoutResId);
        this.isResult=isResult;
        // Field initializers run before the constructor body, so the maps declared below already
        // exist here. Each suit fills 13 keys, A, 2 to 10, J, Q, K, mapped to poker1 to poker13
        // with a suit index: 1 for 黑桃, 2 for 红心, 3 for 梅花, 4 for 方块.
        heimap.put("黑桃A", R.mipmap.poker1_1_2x);
        heimap.put("黑桃2", R.mipmap.poker2_1_2x);
        heimap.put("黑桃3", R.mipmap.poker3_1_2x);
        heimap.put("黑桃4", R.mipmap.poker4_1_2x);
        heimap.put("黑桃5", R.mipmap.poker5_1_2x);
        heimap.put("黑桃6", R.mipmap.poker6_1_2x);
        heimap.put("黑桃7", R.mipmap.poker7_1_2x);
        heimap.put("黑桃8", R.mipmap.poker8_1_2x);
        heimap.put("黑桃9", R.mipmap.poker9_1_2x);
        heimap.put("黑桃10", R.mipmap.poker10_1_2x);
        heimap.put("黑桃J", R.mipmap.poker11_1_2x);
        heimap.put("黑桃Q", R.mipmap.poker12_1_2x);
        heimap.put("黑桃K", R.mipmap.poker13_1_2x);

        hongmap.put("红心A", R.mipmap.poker1_2_2x);
        hongmap.put("红心2", R.mipmap.poker2_2_2x);
        hongmap.put("红心3", R.mipmap.poker3_2_2x);
        hongmap.put("红心4", R.mipmap.poker4_2_2x);
        hongmap.put("红心5", R.mipmap.poker5_2_2x);
        hongmap.put("红心6", R.mipmap.poker6_2_2x);
        hongmap.put("红心7", R.mipmap.poker7_2_2x);
        hongmap.put("红心8", R.mipmap.poker8_2_2x);
        hongmap.put("红心9", R.mipmap.poker9_2_2x);
        hongmap.put("红心10", R.mipmap.poker10_2_2x);
        hongmap.put("红心J", R.mipmap.poker11_2_2x);
        hongmap.put("红心Q", R.mipmap.poker12_2_2x);
        hongmap.put("红心K", R.mipmap.poker13_2_2x);

        meimap.put("梅花A", R.mipmap.poker1_3_2x);
        meimap.put("梅花2", R.mipmap.poker2_3_2x);
        meimap.put("梅花3", R.mipmap.poker3_3_2x);
        meimap.put("梅花4", R.mipmap.poker4_3_2x);
        meimap.put("梅花5", R.mipmap.poker5_3_2x);
        meimap.put("梅花6", R.mipmap.poker6_3_2x);
        meimap.put("梅花7", R.mipmap.poker7_3_2x);
        meimap.put("梅花8", R.mipmap.poker8_3_2x);
        meimap.put("梅花9", R.mipmap.poker9_3_2x);
        meimap.put("梅花10", R.mipmap.poker10_3_2x);
        meimap.put("梅花J", R.mipmap.poker11_3_2x);
        meimap.put("梅花Q", R.mipmap.poker12_3_2x);
        meimap.put("梅花K", R.mipmap.poker13_3_2x);

        fangmap.put("方块A", R.mipmap.poker1_4_2x);
        fangmap.put("方块2", R.mipmap.poker2_4_2x);
        fangmap.put("方块3", R.mipmap.poker3_4_2x);
        fangmap.put("方块4", R.mipmap.poker4_4_2x);
        fangmap.put("方块5", R.mipmap.poker5_4_2x);
        fangmap.put("方块6", R.mipmap.poker6_4_2x);
        fangmap.put("方块7", R.mipmap.poker7_4_2x);
        fangmap.put("方块8", R.mipmap.poker8_4_2x);
        fangmap.put("方块9", R.mipmap.poker9_4_2x);
        fangmap.put("方块10", R.mipmap.poker10_4_2x);
        fangmap.put("方块J", R.mipmap.poker11_4_2x);
        fangmap.put("方块Q", R.mipmap.poker12_4_2x);
        fangmap.put("方块K", R.mipmap.poker13_4_2x);
    }

    /**
     * One table per suit, each with 13 card texts; as instance fields, every adapter builds its
     * own 52 entries.
     */
    Map<String,Integer> heimap=new HashMap<>();
    Map<String,Integer> hongmap=new HashMap<>();
    Map<String,Integer> meimap=new HashMap<>();
    Map<String,Integer> fangmap=new HashMap<>();

    //按花色首字选择对应的牌面图片表
    private Integer getData(String key){
        int resid=0;
        // For "红心Q" the first character 红 selects hongmap, giving poker12_2_2x; an empty key makes
        // substring throw.
        String ksd=key.substring(0,1);
        // A first character outside the four cases returns 0; a matching character with a key
        // absent from its map gets null, and unboxing that into resid throws.
        switch (ksd){
            case "黑":
                resid=heimap.get(key);
                break;
            case "梅":
                resid=meimap.get(key);
                break;
            case "方":
                resid=fangmap.get(key);
                break;
            case "红":
                resid=hongmap.get(key);
                break;
        }
        return resid;
    }

    @Override
    public void convert(BaseViewHolder holder, LotteryResBean bean) {
        if(isResult) {
            holder.setGone(R.id.tvIssue, false);
            holder.setBackgroundRes(R.id.tvTxt1,R.drawable.bg_zhajinhua_result);
        }
        holder.setText(R.id.tvIssue, WordUtil.getString(R.string.OpenHistory_DateNow, bean.getIssue()));

        // The dragon's card goes first and the tiger's second, so they land on the views tagged
        // tvPai0 and tvPai1.
        ArrayList<String> pai = new ArrayList<>();
        pai.add(bean.getVs().getDragon().getPai());
        pai.add(bean.getVs().getTiger().getPai());

        for (int i = 0; i < pai.size(); i++) {
            ImageView iv = holder.itemView.findViewWithTag("tvPai"+i);
            iv.setImageResource(getData(pai.get(i)));

        }

        holder.setText(R.id.tvTxt1, WordUtil.getString(R.string.lh_win, bean.getOpen_result()));
        // The color is set on every branch because a reused row would otherwise keep the previous
        // row's color; 龙 gives red, 虎 green, and anything else, null included, white.
        if("龙".equals(bean.getOpen_result_zh())){
            holder.setTextColor(R.id.tvTxt1, ContextCompat.getColor(mContext, R.color.red));
        }else if("虎".equals(bean.getOpen_result_zh())){
            holder.setTextColor(R.id.tvTxt1, ContextCompat.getColor(mContext, R.color.green));
        }else{
            holder.setTextColor(R.id.tvTxt1, ContextCompat.getColor(mContext, R.color.white));
        }
    }
}
