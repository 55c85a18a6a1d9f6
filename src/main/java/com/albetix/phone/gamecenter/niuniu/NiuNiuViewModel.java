/*
 * Turns game-center JSON into data for the old-style niuniu screen. initGameContentData flattens
 * the bet ways into one option list for lotteryOptionsData, tags options with an ItemTypesInfo by
 * way name and puts a side item before the 猜红方牛 and 猜蓝方牛 ways. parseLastResult builds a
 * NiuNiuResultWrapper from the last draw for mResultData, which NiuNiuFragment observes. Both
 * publish with postValue, so they may run off the main thread.
 */
package com.albetix.phone.gamecenter.niuniu;

import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.albetix.phone.R;
import com.albetix.phone.bean.LotteryOptionBean;
import com.albetix.phone.gamecenter.BaseGameCenterOldStyleViewModel;
import com.albetix.phone.gamecenter.ItemTypesInfo;
import com.albetix.phone.utils.WordUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * 牛牛
 */
public class NiuNiuViewModel extends BaseGameCenterOldStyleViewModel {

    /**
     * Maps a way name to the type given to all its options; unlisted names keep each option's
     * parsed type.
     */
    private static Map<String, ItemTypesInfo> typeDefMap = new HashMap<String, ItemTypesInfo>() {
        {
            put("猜胜负", ItemTypesInfo.NIUNIU_1);
            put("牌1VS牌5", ItemTypesInfo.NIUNIU_1);

            put("猜红方牛", ItemTypesInfo.NIUNIU_2);
            put("猜蓝方牛", ItemTypesInfo.NIUNIU_2);
        }
    };

    public MutableLiveData<NiuNiuResultWrapper> mResultData = new MutableLiveData<>();

    @Override
    public void initGameContentData(JSONObject data) {
        JSONArray ways = data.getJSONArray("ways");
        List<LotteryOptionBean> result = new ArrayList<>();
        // Walks ways from last to first, so ways [A, B] yield B's options before A's.
        for (int i = ways.size() - 1; i >= 0; --i) {
            JSONObject way = (JSONObject) ways.get(i);
            LotteryOptionBean[] betArr = JSON.parseObject(way.getString("options"), LotteryOptionBean[].class);

            String name = way.getString("name");
            ItemTypesInfo type = typeDefMap.get(name);

            if(type != null) {
                for(LotteryOptionBean bean : betArr) {
                    bean.type = type;
                }
            }

            // Copied because Arrays.asList is fixed-size and the add(0, …) below would throw.
            List<LotteryOptionBean> mid = new ArrayList<>(Arrays.asList(betArr));
            // These two ways get a NIUNIU_3 item first, e.g. options [x, y] become [红方牛 item, x,
            // y].
            if(Objects.equals(name, "猜红方牛")) {
                LotteryOptionBean newItem = new LotteryOptionBean();
                newItem.type = ItemTypesInfo.NIUNIU_3;
                newItem.setTitle("红方牛");
                mid.add(0, newItem);
            } else if(Objects.equals(name, "猜蓝方牛")) {
                LotteryOptionBean newItem = new LotteryOptionBean();
                newItem.type = ItemTypesInfo.NIUNIU_3;
                newItem.setTitle("蓝方牛");
                mid.add(0, newItem);
            }

            result.addAll(mid);
        }
        lotteryOptionsData.postValue(result);
    }

    @Override
    public void parseLastResult(JSONObject lastResultJSON) {
        JSONObject roomInfo = lastResultJSON.getJSONObject("vs");
        JSONObject redRoomInfo = roomInfo.getJSONObject("red");
        JSONObject blueRoomInfo = roomInfo.getJSONObject("blue");
        // The locals are named for the opposite side; the cross-assignment below puts the blue
        // room's niu text on blueText and the red room's on redText.
        String blueText = parseKey(redRoomInfo, "niu");
        String redText = parseKey(blueRoomInfo, "niu");

        NiuNiuResultWrapper niuniu = new NiuNiuResultWrapper();
        niuniu.blueText = redText;
        niuniu.redText = blueText;

        JSONArray blueArr = blueRoomInfo.getJSONArray("pai");
        JSONArray redArr = redRoomInfo.getJSONArray("pai");
        List<String> blueList = new ArrayList<>();
        List<String> redList = new ArrayList<>();
        // The raw cast treats every pai entry as a String.
        for (String s : (Iterable<String>) (Iterable) blueArr) {
            blueList.add(s);
        }
        for (String s : (Iterable<String>) (Iterable) redArr) {
            redList.add(s);
        }
        niuniu.blueList = blueList;
        niuniu.redList = redList;

        // Only the first character of open_result_another is checked for the localized blue label,
        // so the value must be non-empty or substring throws.
        niuniu.isBlueWin = parseKey(lastResultJSON, "open_result_another").substring(0,1).contains(WordUtil.getString(R.string.OpenAward_NiuNiu_Blue));

        mResultData.postValue(niuniu);
    }

    @Override
    public void timeDelayUpdate(int currentDelay) { }
}
