/*
 * Binds lottery result rows for a three-player card game. Each LotteryResBean's winning player
 * decides which hand, hand-type text and label are shown. Each card string in that hand is turned
 * into a mipmap drawable through four suit maps, which the constructor fills once. getData picks
 * the map by the card's first character, and convert puts the drawables into image views found by
 * tag.
 */
package com.albetix.phone.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.albetix.phone.R;
import com.albetix.phone.bean.LotteryResBean;
import com.albetix.phone.utils.WordUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LotteryResultZhaJinHuaAdapter extends BaseQuickAdapter<LotteryResBean, BaseViewHolder> {

    /**
     * Four lookup tables, one per suit, keyed by the full card string, such as "黑桃10", and holding
     * a drawable id. The constructor fills each with 13 entries, and after that they are only
     * read.
     */
    Map<String, Integer> heimap = new HashMap<>();
    Map<String, Integer> hongmap = new HashMap<>();
    Map<String, Integer> meimap = new HashMap<>();
    Map<String, Integer> fangmap = new HashMap<>();

    /**
     * Set once in the constructor and read on every bind, so all rows of one adapter share the
     * same style.
     */
    boolean isResult;

    public LotteryResultZhaJinHuaAdapter(int layoutResId, boolean isResult) {
        super(layoutResId);
        this.isResult = isResult;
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
     * Returns the drawable id for a card string, searching only the map chosen by its first
     * character. If that character matches no suit, type stays -1 and the result is 0. If the
     * prefix matches but the key is missing, get returns null, and unboxing it into the int throws
     * NullPointerException. An empty string throws earlier, in substring.
     */
    private Integer getData(String s) {

        int type = -1;//方0，梅1，红2，黑3，其他-1
        if (s.substring(0, 1).equals("黑")) {
            type = 3;
        } else if (s.substring(0, 1).equals("红")) {
            type = 2;
        } else if (s.substring(0, 1).equals("梅")) {
            type = 1;
        } else if (s.substring(0, 1).equals("方")) {
            type = 0;
        }

        int result = 0;
        switch (type) {
            case 0:
                result = fangmap.get(s);
                break;
            case 1:
                result = meimap.get(s);
                break;
            case 2:
                result = hongmap.get(s);
                break;
            case 3:
                result = heimap.get(s);
                break;

        }
        return result;
    }

    @Override
    public void convert(BaseViewHolder helper, LotteryResBean item) {
        // Every row gets the same isResult, so recycled rows never need this tvIssue visibility
        // change or tvTxt1 background undone.
        if (this.isResult) {
            helper.setGone(R.id.tvIssue, false);
            helper.setBackgroundRes(R.id.tvTxt1, R.drawable.bg_zhajinhua_result);
        }

        helper.setText(R.id.tvIssue, WordUtil.getString(R.string.OpenHistory_DateNow, item.getIssue()));

        // These empty defaults stay when who_win is not 0, 1 or 2, so the texts are set blank and
        // the loop sets no card images.
        String res = "";
        String paistr = "";

        List<String> pai = new ArrayList<>();

        // who_win 0, 1 and 2 read player1, player2 and player3 from the item's vs object.
        switch (item.getWho_win()) {
            case 0:
                res = WordUtil.getString(R.string.zjhplayer1);
                paistr = item.getVs().getPlayer1().getPai_type_str();
                pai = item.getVs().getPlayer1().getPai();
                break;

            case 1:
                res = WordUtil.getString(R.string.zjhplayer2);
                paistr = item.getVs().getPlayer2().getPai_type_str();
                pai = item.getVs().getPlayer2().getPai();
                break;

            case 2:
                res = WordUtil.getString(R.string.zjhplayer3);
                paistr = item.getVs().getPlayer3().getPai_type_str();
                pai = item.getVs().getPlayer3().getPai();
                break;
        }

        // Card i goes into the view tagged "tvPai" + i. For example, pai[0] = "红心10" resolves
        // through hongmap to poker10_2_2x and is shown in the view tagged tvPai0. If no view has
        // that tag, findViewWithTag returns null and setImageResource throws.
        for (int i = 0; i < pai.size(); i++) {
            int resId = getData(pai.get(i));
            ImageView iamgeView = (ImageView) helper.itemView.findViewWithTag("tvPai" + i);
            iamgeView.setImageResource(resId);
        }
        helper.setText(R.id.tvPaiStr, paistr);
        helper.setText(R.id.tvTxt1, res);

    }
}
