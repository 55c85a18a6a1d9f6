/*
 * Flattens every way's options into one list and posts it through lotteryOptionsData. Each
 * option's row layout is picked from its title alone, and options keep the order of the ways and
 * of their arrays.
 */
package com.albetix.phone.gamecenter.wheel;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.albetix.phone.bean.LotteryOptionBean;
import com.albetix.phone.gamecenter.BaseGameCenterOldStyleViewModel;
import com.albetix.phone.gamecenter.ItemTypesInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 幸运转盘: zero on its own line, the dozens (1-12, 13-24, 25-36) three to a line, single
 * numbers six to a line, the two-sided bets (大/小, 红色/黑色) two to a line.
 */
public class WheelViewModel extends BaseGameCenterOldStyleViewModel {

    @Override
    public void initGameContentData(JSONObject data) {
        JSONArray ways = data.getJSONArray("ways");
        List<LotteryOptionBean> result = new ArrayList<>();
        for (JSONObject way : (Iterable<JSONObject>) (Iterable) ways) {
            LotteryOptionBean[] options = JSON.parseObject(way.getString("options"), LotteryOptionBean[].class);
            for (LotteryOptionBean option : options) {
                option.type = typeOf(option.getTitle());
                result.add(option);
            }
        }
        lotteryOptionsData.postValue(result);
    }

    private static ItemTypesInfo typeOf(String title) {
        // The key is the text after the first underscore, or the whole title when there is none,
        // since indexOf gives -1 and the substring starts at 0; e.g. "num_13-24" gives "13-24". A
        // null title gives an empty key, which ends at LINE_2.
        String key = title == null ? "" : title.substring(title.indexOf('_') + 1);
        if (key.equals("0")) {
            return ItemTypesInfo.LINE_1;
        }
        // Order matters here: "0" is tested first because it would also pass the digits-only
        // check, and a range like "1-12" is caught before the fallback.
        if (key.contains("-")) {
            return ItemTypesInfo.LINE_3_S;
        }
        // Only all-digit keys such as "17" go six to a line; any other key, such as "大" or "",
        // goes two to a line.
        if (key.matches("\\d+")) {
            return ItemTypesInfo.LINE_6_S;
        }
        return ItemTypesInfo.LINE_2;
    }

    @Override
    public void timeDelayUpdate(int time) {
    }
}
