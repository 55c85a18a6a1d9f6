/*
 * Binds one niuniu draw-history row: the "vs" object holds "blue" and "red" sides, each with a
 * "pai" array of card strings and a "niu" result string. Each side's cards go into their own
 * horizontal nested list, the winner marker is chosen from the first character of
 * "open_result_another", and the issue number fills the date label.
 */
package com.albetix.phone.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.albetix.phone.R;
import com.albetix.phone.utils.WordUtil;

import java.util.ArrayList;
import java.util.List;

public class LotteryNiuParentAdapter extends BaseQuickAdapter<JSONObject, BaseViewHolder> {
    public LotteryNiuParentAdapter() {
        super(R.layout.item_lottery_history);
    }

    @Override
    public void convert(BaseViewHolder helper, JSONObject item) {

        JSONObject vs = item.getJSONObject("vs");
        JSONObject blue = vs.getJSONObject("blue");
        JSONObject red = vs.getJSONObject("red");

        JSONArray pai1 = blue.getJSONArray("pai");
        JSONArray pai2 = red.getJSONArray("pai");

        List<String> dataList1 = new ArrayList<>();
        List<String> dataList2 = new ArrayList<>();
        // Every card entry is cast to String, so a non-string element throws ClassCastException.
        for (Object pai : pai1) {
            dataList1.add((String) pai);
        }
        for (Object pai : pai2) {
            dataList2.add((String) pai);
        }

        String niu1 = blue.getString("niu");
        String niu2 = red.getString("niu");

        RecyclerView lastRecyclerView1 = helper.getView(R.id.lastRecyclerViewniu1);
        RecyclerView lastRecyclerView2 = helper.getView(R.id.lastRecyclerViewniu2);

        // A fresh layout manager and adapter are attached on every bind, replacing whatever a
        // recycled row carried.
        lastRecyclerView1.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        lastRecyclerView2.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));


        LotteryResultNiuniuAdapter adapter1 = new LotteryResultNiuniuAdapter(dataList1, R.layout.item_niu);
        LotteryResultNiuniuAdapter adapter2 = new LotteryResultNiuniuAdapter(dataList2, R.layout.item_niu);

        lastRecyclerView1.setAdapter(adapter1);
        lastRecyclerView2.setAdapter(adapter2);


        TextView img1 = helper.getView(R.id.image_win_i1);
        TextView img2 = helper.getView(R.id.image_win_i2);
        String openAwardAnother = item.getString("open_result_another");
        // Only the first character is tested against the blue label resource; any other value
        // shows the red marker, and an empty result string throws here.
        if (openAwardAnother.substring(0, 1).contains(WordUtil.getString(R.string.OpenAward_NiuNiu_Blue))) {
            img1.setVisibility(View.VISIBLE);
            img2.setVisibility(View.GONE);
        } else {
            img1.setVisibility(View.GONE);
            img2.setVisibility(View.VISIBLE);
        }


        // Both result labels are made visible on each bind before their niu text is set.
        helper.setVisible(R.id.win_t1, true);
        helper.setVisible(R.id.win_t2, true);
        helper.setText(R.id.win_t1, niu1);
        helper.setText(R.id.win_t2, niu2);
        helper.setText(R.id.open_time, WordUtil.getString(R.string.OpenHistory_DateNow, item.getString("issue")));

    }
}
