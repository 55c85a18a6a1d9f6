/*
 * Flattens the game data's ways into one option list for the grid, tags each option with a row
 * layout chosen from the last character of its title, and posts the list through
 * lotteryOptionsData. Options whose title ends in 单 or 双 are held back in a second list and placed
 * after all the others, keeping their relative order.
 */
package com.albetix.phone.gamecenter.dragon;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.albetix.phone.bean.LotteryOptionBean;
import com.albetix.phone.gamecenter.BaseGameCenterOldStyleViewModel;
import com.albetix.phone.gamecenter.ItemTypesInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 龙虎 (type 31): dragon, tie and tiger three to a line; the odd/even bets (龙单, 龙双, 虎单,
 * 虎双) four to a line below them.
 */
public class DragonAndTigerViewModel extends BaseGameCenterOldStyleViewModel {

    @Override
    public void initGameContentData(JSONObject data) {
        JSONArray ways = data.getJSONArray("ways");
        List<LotteryOptionBean> main = new ArrayList<>();
        List<LotteryOptionBean> oddEven = new ArrayList<>();
        // The double cast lets the for-each treat each element of the JSONArray as a JSONObject;
        // an element of another kind fails with a ClassCastException here.
        for (JSONObject way : (Iterable<JSONObject>) (Iterable) ways) {
            LotteryOptionBean[] options = JSON.parseObject(way.getString("options"), LotteryOptionBean[].class);
            for (LotteryOptionBean option : options) {
                // A null title counts as empty, so that option joins the main three-per-line
                // group.
                String title = option.getTitle() == null ? "" : option.getTitle();
                if (title.endsWith("单") || title.endsWith("双")) {
                    option.type = ItemTypesInfo.LINE_4_S;
                    oddEven.add(option);
                } else {
                    option.type = ItemTypesInfo.LINE_3;
                    main.add(option);
                }
            }
        }
        // Appending the odd/even list last puts the four-per-line bets below the three-per-line
        // ones, whatever order the ways arrive in; e.g. options 龙单, 龙, 和 end up as 龙, 和, 龙单.
        main.addAll(oddEven);
        lotteryOptionsData.postValue(main);
    }

    @Override
    public void timeDelayUpdate(int time) {
    }
}
