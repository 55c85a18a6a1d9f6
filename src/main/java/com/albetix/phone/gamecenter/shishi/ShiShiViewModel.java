/*
 * Parses the game JSON into two parallel LiveData lists. One list holds a name per way for the
 * left tabs. The other holds, per way, a wrapper with sub-tab names and their option groups. Index
 * i in tabsData and optionsData always refers to the same way. Selection state lives on the option
 * beans themselves, so getSelectOptions finds it by walking every group of every way. Values are
 * posted, so main-thread observers receive them later.
 */
package com.albetix.phone.gamecenter.shishi;

import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.albetix.phone.bean.LotteryOptionBean;
import com.albetix.phone.gamecenter.BaseGameCenterOldStyleViewModel;
import com.albetix.phone.gamecenter.ItemTypesInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ShiShiViewModel extends BaseGameCenterOldStyleViewModel {

    public MutableLiveData<List<String>> tabsData = new MutableLiveData<>();

    public MutableLiveData<List<ShiShiOptionsWrapperBean>> optionsData = new MutableLiveData<>();

    /**
     * Returns a new list on each call. The list is empty when no options have been posted yet.
     */
    public ArrayList<LotteryOptionBean> getSelectOptions() {
        List<ShiShiOptionsWrapperBean> markSixOptions = optionsData.getValue();
        ArrayList<LotteryOptionBean> selectOptions = new ArrayList<>();
        if (null != markSixOptions) {
            for (ShiShiOptionsWrapperBean bean : markSixOptions) {
                for (ArrayList<LotteryOptionBean> option : bean.options) {
                    for (LotteryOptionBean lotteryOptionBean : option) {
                        if (lotteryOptionBean.isSelected) {
                            selectOptions.add(lotteryOptionBean);
                        }
                    }
                }
            }
        }

        return selectOptions;
    }

    @Override
    public void initGameContentData(JSONObject jsonObject) {

        JSONArray waysArray = jsonObject.getJSONArray("ways");

        ArrayList<String> tabs = new ArrayList<>();
        ArrayList<ShiShiOptionsWrapperBean> shiShiOptions = new ArrayList<>();

        // Each way and each option element is cast to JSONObject, so a non-object element throws
        // ClassCastException.
        for (Object wayItem : waysArray) {
            JSONObject way = (JSONObject) wayItem;
            JSONArray options = way.getJSONArray("options");

            ShiShiOptionsWrapperBean mWrapperBean = new ShiShiOptionsWrapperBean();

            ArrayList<String> mLocalTabs = new ArrayList<>();
            ArrayList<ArrayList<LotteryOptionBean>> mLocalMutableWrapperOption = new ArrayList<>();
            ArrayList<LotteryOptionBean> mLocalSingleOptions = new ArrayList<>();

            // Example: [A(data), x, y] gives tabs [A, way name] and groups [A's items, [x, y]].
            // [x, A(data)] gives [A, way name]. An empty options array adds no tab.
            boolean hasMulti = true;
            for (Object optionItem : options) {
                JSONObject option = (JSONObject) optionItem;
                // An option with a "data" value becomes its own sub-tab, and that value is parsed
                // as an array of beans. Any other option is itself parsed as a single bean.
                hasMulti = option.get("data") != null;
                if (hasMulti) {
                    mLocalTabs.add(option.getString("name"));
                    LotteryOptionBean[] betOptions = JSON.parseObject(option.getString("data"), LotteryOptionBean[].class);
                    for (LotteryOptionBean betOption : betOptions) {
                        // Every parsed bean gets the MARK_SIX_TEXT item type, whichever branch it
                        // came from.
                        betOption.type = ItemTypesInfo.MARK_SIX_TEXT;
                    }
                    // The beans are copied into an ArrayList because Arrays.asList returns a
                    // fixed-size list.
                    mLocalMutableWrapperOption.add(new ArrayList<>(Arrays.asList(betOptions)));
                } else {
                    LotteryOptionBean betOption = JSON.parseObject(option.toJSONString(), LotteryOptionBean.class);
                    betOption.type = ItemTypesInfo.MARK_SIX_TEXT;
                    mLocalSingleOptions.add(betOption);
                }
            }

            String str = way.getString("name");
            // When any option has no "data", the single options form a tab named after the way
            if (!mLocalSingleOptions.isEmpty()) {
                mLocalTabs.add(str);
                mLocalMutableWrapperOption.add(mLocalSingleOptions);
            }
            mWrapperBean.tabs = mLocalTabs;
            mWrapperBean.options = mLocalMutableWrapperOption;

            // The way name is added even when the wrapper has no groups, which keeps tabs and
            // shiShiOptions the same length.
            tabs.add(str);
            shiShiOptions.add(mWrapperBean);
        }

        // 刷新数据
        tabsData.postValue(tabs);

        // Tabs are posted before options. Each list is built in full before it is posted.
        optionsData.postValue(shiShiOptions);
    }

    @Override
    public void timeDelayUpdate(int time) {

    }
}
