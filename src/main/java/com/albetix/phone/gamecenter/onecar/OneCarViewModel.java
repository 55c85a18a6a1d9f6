/*
 * Flattens the game data into one option list for the grid and posts it through
 * lotteryOptionsData. Within a way, an option carrying "data" becomes a synthetic title row,
 * followed at once by the bets parsed from that data. The way's other options are collected and
 * appended after all of that way's groups. typed gives every bean of one batch the layout
 * ItemTypesInfo.forCount picks for the batch size, so the row width of a group depends on how many
 * bets it holds.
 */
package com.albetix.phone.gamecenter.onecar;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.albetix.phone.bean.LotteryOptionBean;
import com.albetix.phone.gamecenter.BaseGameCenterOldStyleViewModel;
import com.albetix.phone.gamecenter.ItemTypesInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 极速赛车: each way's options are either bets or named groups (冠军, 亚军, ...) holding their bets
 * in "data". A group becomes a full-width title row followed by its bets.
 */
public class OneCarViewModel extends BaseGameCenterOldStyleViewModel {

    @Override
    public void initGameContentData(JSONObject data) {
        JSONArray ways = data.getJSONArray("ways");
        List<LotteryOptionBean> result = new ArrayList<>();
        for (JSONObject way : (Iterable<JSONObject>) (Iterable) ways) {
            JSONArray options = way.getJSONArray("options");
            List<LotteryOptionBean> plain = new ArrayList<>();
            for (JSONObject option : (Iterable<JSONObject>) (Iterable) options) {
                // Any non-null "data" marks a group; an empty array still adds the title row, just
                // with no bets after it.
                if (option.get("data") != null) {
                    LotteryOptionBean title = new LotteryOptionBean();
                    title.setTitle(option.getString("name"));
                    title.setSt(option.getString("st"));
                    title.setIsTitle(true);
                    // isTitle and MARK_SIX_TITLE mark this bean as a header rather than a bet;
                    // name and st are both copied so the header can show either.
                    title.type = ItemTypesInfo.MARK_SIX_TITLE;
                    result.add(title);
                    result.addAll(typed(JSON.parseObject(option.getString("data"), LotteryOptionBean[].class)));
                } else {
                    // Round-tripping through JSON text turns the raw JSONObject into a bean.
                    plain.add(JSON.parseObject(option.toJSONString(), LotteryOptionBean.class));
                }
            }
            // Plain bets land after the way's groups even if they came first; e.g. options 大,
            // 冠军{data} give the 冠军 title, its bets, then 大.
            result.addAll(typed(plain.toArray(new LotteryOptionBean[0])));
        }
        lotteryOptionsData.postValue(result);
    }

    private static List<LotteryOptionBean> typed(LotteryOptionBean[] beans) {
        // The layout is chosen once from the batch size, so every bean in the batch shares it.
        ItemTypesInfo type = ItemTypesInfo.forCount(beans.length);
        for (LotteryOptionBean bean : beans) {
            bean.type = type;
        }
        // Arrays.asList wraps the array without copying, so the typed beans themselves are the
        // ones added to the result.
        return Arrays.asList(beans);
    }

    @Override
    public void timeDelayUpdate(int time) {
    }
}
