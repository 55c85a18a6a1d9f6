/*
 * Turns the server's bet ways into one flat option list for the grid. The options string of each
 * way is parsed as a LotteryOptionBean array, and every option gets the three-to-a-line style. The
 * list is then posted to lotteryOptionsData. timeDelayUpdate does nothing in this game.
 */
package com.albetix.phone.gamecenter.bacaarat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.albetix.phone.bean.LotteryOptionBean;
import com.albetix.phone.gamecenter.BaseGameCenterOldStyleViewModel;
import com.albetix.phone.gamecenter.ItemTypesInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 百家乐: player, pair, tie, super six, banker, banker pair, three to a line.
 */
public class BaccaratViewModel extends BaseGameCenterOldStyleViewModel {

    @Override
    public void initGameContentData(JSONObject data) {
        JSONArray ways = data.getJSONArray("ways");
        List<LotteryOptionBean> result = new ArrayList<>();
        // The raw cast lets the fastjson JSONArray be walked as JSONObject items, so each element
        // must be a JSONObject.
        for (JSONObject way : (Iterable<JSONObject>) (Iterable) ways) {
            LotteryOptionBean[] options = JSON.parseObject(way.getString("options"), LotteryOptionBean[].class);
            for (LotteryOptionBean option : options) {
                option.type = ItemTypesInfo.LINE_3;
                result.add(option);
            }
        }
        // postValue may be called off the main thread; observers receive the list later on the
        // main thread.
        lotteryOptionsData.postValue(result);
    }

    @Override
    public void timeDelayUpdate(int time) {
    }
}
