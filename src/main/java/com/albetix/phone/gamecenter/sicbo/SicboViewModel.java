/*
 * Turns the opens JSON into a flat list of sic bo bet options and tags each one with the layout
 * type it is drawn with. Ways are looked up by name in typeDefMap and unknown ways are dropped.
 * Within the sum way, the four titles in line4NList get a separate layout. The finished list is
 * posted to lotteryOptionsData.
 */
package com.albetix.phone.gamecenter.sicbo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.albetix.phone.bean.LiveReceiveGiftBean;
import com.albetix.phone.bean.LotteryOptionBean;
import com.albetix.phone.gamecenter.BaseGameCenterOldStyleViewModel;
import com.albetix.phone.gamecenter.ItemTypesInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class SicboViewModel extends BaseGameCenterOldStyleViewModel {

    /**
     * Maps a way name to an item layout; it is static and filled once, so every instance shares
     * it.
     */
    private static final Map<String, ItemTypesInfo> typeDefMap = new HashMap<>();

    private static final List<String> line4NList = new ArrayList<>();

    static {
        typeDefMap.put("猜单骰", ItemTypesInfo.SICBO_LINE_6_1);
        typeDefMap.put("猜对子", ItemTypesInfo.SICBO_LINE_6_2);
        typeDefMap.put("猜围骰", ItemTypesInfo.SICBO_LINE_6_3);
        typeDefMap.put("猜总和", ItemTypesInfo.SICBO_LINE_7_N);

        // Sum options with these titles use the four-per-line layout instead of the sum way's own
        // layout.
        line4NList.add("总和_大");
        line4NList.add("总和_小");
        line4NList.add("总和_双");
        line4NList.add("总和_单");
    }

    @Override
    public void initGameContentData(JSONObject opensJson) {
        JSONArray ways = opensJson.getJSONArray("ways");
        List<LotteryOptionBean> infos = new ArrayList<>();
        // Each element of ways must be a JSON object, or the cast fails.
        for (JSONObject wayJson : (Iterable<JSONObject>) (Iterable) ways) {
            String name = wayJson.getString("name");
            ItemTypesInfo typesInfo = typeDefMap.get(name);
            if (typesInfo == null) {
                continue;
            }
            LotteryOptionBean[] optionInfos = JSON.parseObject(
                    wayJson.getString("options"), LotteryOptionBean[].class);
            for (LotteryOptionBean info : optionInfos) {
                // For example, a 猜总和 option titled 总和_大 becomes SICBO_LINE_4_N, while any other
                // sum title keeps SICBO_LINE_7_N.
                if (Objects.equals(name, "猜总和")) {
                    if (line4NList.contains(info.getTitle())) {
                        info.type = ItemTypesInfo.SICBO_LINE_4_N;
                    } else {
                        info.type = typesInfo;
                    }
                } else {
                    info.type = typesInfo;
                }
            }
            infos.addAll(Arrays.asList(optionInfos));
        }
        lotteryOptionsData.postValue(infos);
    }

    @Override
    public void timeDelayUpdate(int i) {

    }

    @Override
    public void onSendCommandOrToy(LiveReceiveGiftBean info) {

    }

}
