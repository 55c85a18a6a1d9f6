package com.albetix.phone.gamecenter.jinhua;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.albetix.phone.bean.LotteryOptionBean;
import com.albetix.phone.gamecenter.BaseGameCenterOldStyleViewModel;
import com.albetix.phone.gamecenter.ItemTypesInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 炸金花: the winner way (猜胜负, three players) three to a line, the hand types (牌型) four to a
 * line; any other way is laid out by its number of options.
 */
public class JinHuaViewModel extends BaseGameCenterOldStyleViewModel {

    @Override
    public void initGameContentData(JSONObject data) {
        JSONArray ways = data.getJSONArray("ways");
        List<LotteryOptionBean> result = new ArrayList<>();
        for (JSONObject way : (Iterable<JSONObject>) (Iterable) ways) {
            LotteryOptionBean[] options = JSON.parseObject(way.getString("options"), LotteryOptionBean[].class);
            String name = way.getString("name");
            ItemTypesInfo type;
            if ("猜胜负".equals(name)) {
                type = ItemTypesInfo.LINE_3;
            } else if ("牌型".equals(name)) {
                type = ItemTypesInfo.LINE_4_S;
            } else {
                type = ItemTypesInfo.forCount(options.length);
            }
            for (LotteryOptionBean option : options) {
                option.type = type;
                result.add(option);
            }
        }
        lotteryOptionsData.postValue(result);
    }

    @Override
    public void timeDelayUpdate(int time) {
    }
}
