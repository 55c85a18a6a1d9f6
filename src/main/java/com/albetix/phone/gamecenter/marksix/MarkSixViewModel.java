package com.albetix.phone.gamecenter.marksix;

import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.albetix.phone.gamecenter.BaseGameCenterOldStyleViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 六合彩: the left tabs are the ways' display names (st, else name); the pager builds its pages
 * from the whole game data.
 */
public class MarkSixViewModel extends BaseGameCenterOldStyleViewModel {

    public MutableLiveData<List<String>> tabsData = new MutableLiveData<>();

    public MutableLiveData<JSONObject> gameContentData = new MutableLiveData<>();

    @Override
    public void initGameContentData(JSONObject data) {
        JSONArray ways = data.getJSONArray("ways");
        List<String> tabs = new ArrayList<>();
        for (JSONObject way : (Iterable<JSONObject>) (Iterable) ways) {
            String st = way.getString("st");
            tabs.add(st != null ? st : way.getString("name"));
        }
        tabsData.postValue(tabs);
        gameContentData.postValue(data);
    }

    @Override
    public void timeDelayUpdate(int time) {
    }
}
