/*
 * A bottom-sheet dialog that shows past lottery draw results for the lottery type passed in
 * through setType. It picks a list adapter and a set of tab titles from that type, then fills the
 * list from one of two requests. The first, getOpenHistory, gives the combined history and is used
 * for type "10" and for "28" to "31". The second, getOpenAwardList, is used for the other types
 * and is filtered by the sub type code of the selected tab. Pull-to-refresh, scrolling to the end
 * and tab clicks all go through these two loaders. Each loader appends a page, drops repeated
 * issues and hands the sorted list back to its adapter.
 */
package com.albetix.phone.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.albetix.phone.R;
import com.albetix.phone.adapter.LotteryNiuParentAdapter;
import com.albetix.phone.adapter.LotteryResAdapter;
import com.albetix.phone.bean.LotteryResBean;
import com.albetix.phone.custom.EndLessOnScrollListener;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.utils.DpUtil;
import com.albetix.phone.utils.WordUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.WrapPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * 历史开奖结果
 */
public class LotteryResHistoryFragment extends AbsDialogFragment{
    private ImageView ivBack;
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mRefreshLayout;
    private LotteryResAdapter mAdapter;
    LotteryNiuParentAdapter mNiuAdapter;
    /**
     * Bean rows for LotteryResAdapter. removeDupliByIssue replaces this reference, so adapters
     * must be handed the field again after each merge.
     */
    private List<LotteryResBean> mList1;
    /**
     * Raw JSON rows for LotteryNiuParentAdapter, used only when the type is "10". It is replaced
     * by removeDupliByJsonIssue in the same way as mList1.
     */
    private List<JSONObject> mList2;
    /**
     * Must be set through setType before the dialog is shown, because onActivityCreated reads it
     * to choose the adapter and tabs.
     */
    private String mType;
    private Map<String, String> mNameTypeMap = new HashMap<>();
    /**
     * Sub type code of the selected tab, looked up in mNameTypeMap. It is null for a title with no
     * map entry, such as the single result tab of type "10".
     */
    private String mSubType;
    private LinearLayout mdes;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_lottery_res_history;
    }

    @Override
    public boolean canCancel() {
        return true;
    }

    @Override
    public void setWindowAttributes(Window window) {
        // A full-width sheet 500dp tall, anchored to the bottom of the screen. The flags field is
        // assigned, not OR-ed, so it replaces any flags already in the params.
        window.setWindowAnimations(R.style.bottomToTopAnim);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = DpUtil.dp2px(500);
        params.gravity = Gravity.BOTTOM;
        params.flags = WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        fullScreen(window);
        window.setAttributes(params);
    }

    @Override
    public int getDialogStyle() {
        return R.style.dialog2;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mList1 = new ArrayList<>();
        mList2 = new ArrayList<>();
        ivBack = mRootView.findViewById(R.id.iv_back);
        mdes = mRootView.findViewById(R.id.des);
        mRefreshLayout = mRootView.findViewById(R.id.layout_swipe_refresh);
        mRecyclerView = mRootView.findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // Types "28" to "31" hide the description row.
        if (getType().equals("28") | getType().equals("30") | getType().equals("29") | getType().equals("31")) {
            mdes.setVisibility(View.GONE);
        }
        // Only one of the two adapters is ever created. This is why loadData(int) sends type "10"
        // responses to mNiuAdapter and every other type to mAdapter.
        if (getType() != null && getType().equals("10")) {
            mNiuAdapter = new LotteryNiuParentAdapter();
            mRecyclerView.setAdapter(mNiuAdapter);
        }else {
            mAdapter = new LotteryResAdapter(mContext);
            mRecyclerView.setAdapter(mAdapter);
        }
        EndLessOnScrollListener endLessOnScrollListener = new EndLessOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int p) {
                // Because | binds tighter than &&, this reads as non-null and one of "10", "28" to
                // "31". Those types page the combined history, and the rest page the current tab's
                // sub type.
                if (getType() != null && getType().equals("10") |getType().equals("28") | getType().equals("29") | getType().equals("30") | getType().equals("31")) {
                    loadData(p);
                }else {
                    loadData(mSubType, p);
                }
            }
        };
        mRefreshLayout.setOnRefreshListener(()-> {
            // The scroll listener is reset before page 0 is requested again, so later load-more
            // calls start from the first page.
            endLessOnScrollListener.clearAll();
            if (getType() != null && getType().equals("10") | getType().equals("28") | getType().equals("29") | getType().equals("30") | getType().equals("31")) {
                loadData(0);
            }else {
                loadData(mSubType, 0);
            }
           // The spinner is hidden as soon as the request is sent, not when the response arrives.
           mRefreshLayout.setRefreshing(false);
        });
        mRecyclerView.addOnScrollListener(endLessOnScrollListener);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // tab title -> sub type sent to the award list request
        mNameTypeMap.put(WordUtil.getString(R.string.LobbyOpenHistory_Type_Number), "1");
        mNameTypeMap.put(WordUtil.getString(R.string.LobbyOpenHistory_Type_Size), "2");
        mNameTypeMap.put(WordUtil.getString(R.string.LobbyOpenHistory_Type_SingleDouble), "3");
        mNameTypeMap.put(WordUtil.getString(R.string.LobbyOpenHistory_Type_total), "4");
        mNameTypeMap.put(WordUtil.getString(R.string.LobbyOpenHistory_Type_Tema), "5");
        mNameTypeMap.put(WordUtil.getString(R.string.LobbyOpenHistory_Type_WinnerDragonTiger), "6");
        List<String> list;
        // Tab sets by type. "9" and "14" get four tabs ending in dragon/tiger. "8", "32" and "7"
        // get number, total and Tema. "10" gets a single result tab. Every other type gets number,
        // size, odd/even and total.
        if (mType != null && (mType.equals("9") || mType.equals("14"))) {
            list = Arrays.asList(WordUtil.getString(R.string.LobbyOpenHistory_Type_Number),
                    WordUtil.getString(R.string.LobbyOpenHistory_Type_Size),
                    WordUtil.getString(R.string.LobbyOpenHistory_Type_SingleDouble),
                    WordUtil.getString(R.string.LobbyOpenHistory_Type_WinnerDragonTiger));
        }else if (mType != null && (mType.equals("8") || mType.equals("32") ||mType.equals("7"))) {
            list = Arrays.asList(WordUtil.getString(R.string.LobbyOpenHistory_Type_Number),
                    WordUtil.getString(R.string.LobbyOpenHistory_Type_total),
                    WordUtil.getString(R.string.LobbyOpenHistory_Type_Tema));
        } else if (mType != null && mType.equals("10")) {
            list = Arrays.asList(WordUtil.getString(R.string.LobbyOpenHistory_Open_result));
        } else {
            list = Arrays.asList(WordUtil.getString(R.string.LobbyOpenHistory_Type_Number),
                    WordUtil.getString(R.string.LobbyOpenHistory_Type_Size),
                    WordUtil.getString(R.string.LobbyOpenHistory_Type_SingleDouble),
                    WordUtil.getString(R.string.LobbyOpenHistory_Type_total));
        }
        MagicIndicator magicIndicator = mRootView.findViewById(R.id.magic_indicator);
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setScrollPivotX(0.35f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                WrapPagerIndicator indicator = new WrapPagerIndicator(context);
                indicator.setFillColor(Color.parseColor("#ebe4e3"));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(Color.parseColor("#333333"));
                colorTransitionPagerTitleView.setSelectedColor(Color.parseColor("#e94220"));
                colorTransitionPagerTitleView.setText(list.get(index));
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // No pager is attached to the indicator, so the click moves the highlight
                        // itself by selecting the page and scrolling with zero offset.
                        magicIndicator.onPageSelected(index);
                        magicIndicator.onPageScrolled(index, 0, 0);
                        String name = list.get(index);
                        mSubType = mNameTypeMap.get(name);
                        // Types 10 and 28 to 31 show one combined list, so a tab click only moves
                        // the indicator.
                        if (getType() != null && getType().equals("10") | getType().equals("28") | getType().equals("29") | getType().equals("30") | getType().equals("31")) {
                            return;
                        }
                        loadData(mSubType, 0);
                    }
                });
                // Selecting the first tab while its view is built sets mSubType before any
                // load-more can use it. For types other than 10 and 28 to 31, it also requests
                // page 0 of that tab.
                if (index == 0) {
                    colorTransitionPagerTitleView.performClick();
                }
                return colorTransitionPagerTitleView;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Page 0 of the combined history is requested for every type. The response goes to
        // whichever adapter was created above.
        loadData(0);
    }


    /**
     * Requests page p of the combined history for mType. For type "10", it collects the "list"
     * array as JSONObjects into mList2. For any other type, it maps the array to LotteryResBean
     * into mList1. Page 0 clears the list first. Later pages are appended, deduplicated by issue
     * and re-sorted before the adapter is refreshed.
     */
    private void loadData(int p){
        HttpUtil.getOpenHistory(getType(), p, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // The code and message are ignored, so a response with no info leaves the list
                // unchanged.
                if (info != null && info.length > 0) {
                    try {
                        JSONObject obj = JSON.parseObject(info[0]);
                        if (getType() != null && getType().equals("10")) {
                            JSONArray array = obj.getJSONArray("list");
                            List<JSONObject> list = new ArrayList<>();
                            for (int i = 0; i < array.size(); i++) {
                                JSONObject jsonObj = (JSONObject) array.get(i);
                                list.add(jsonObj);
                            }
                            if (p == 0){
                                mList2.clear();
                            }
                            mList2.addAll(list);
                            // The merge replaces mList2, so the new reference is what setNewData
                            // receives on the next line.
                            removeDupliByJsonIssue(mList2);
                            mNiuAdapter.setNewData(mList2);
                            mNiuAdapter.notifyDataSetChanged();
                        }else {
                            LotteryResBean[] beans = JSON.parseObject(obj.getString("list"), LotteryResBean[].class);
                            mAdapter.setType(getType());
                            if (p == 0) {
                                mList1.clear();
                            }
                            mList1.addAll(Arrays.asList(beans));
                            removeDupliByIssue(mList1);
                            mAdapter.setList(mList1);
                            mAdapter.notifyDataSetChanged();
                        }
                    }catch (Exception e){
                    }
                }
            }
        });
    }

    /**
     * Requests page p of the award list for mType, filtered by the tab sub type "type". The result
     * always goes to mAdapter and mList1. With sub type "1", the number tab, the adapter is told
     * the lottery type, and any other sub type sets its mode to "other". Example: type "9" with
     * the size tab sends sub type "2", so the rows are shown in "other" mode.
     */
    private void loadData(String type, int p) {
        HttpUtil.getOpenAwardList(getType(), type, p, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (info != null && info.length > 0) {
                    try {
                        JSONObject obj = JSON.parseObject(info[0]);
                        LotteryResBean[] beans = JSON.parseObject(obj.getString("list"), LotteryResBean[].class);
                        // Page 0 replaces the list, as happens after a tab click or a refresh, and
                        // later pages extend it.
                        if (p == 0) {
                            mList1.clear();
                        }
                        mList1.addAll(Arrays.asList(beans));
                        removeDupliByIssue(mList1);
                        mAdapter.setList(mList1);
                        if (type != null && type.equals("1")) {
                            mAdapter.setType(getType());
                        } else {
                            mAdapter.setType("other");
                        }
                        mAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                    }
                }
            }
        });
    }


    /**
     * Every branch in this class compares this value, so it must be set before onActivityCreated
     * runs.
     */
    public String getType() {
        return mType;
    }

    public void setType(String type) {
        mType = type;
    }


    @Override
    public void onDestroy() {
        // Pending requests from both loaders are cancelled before the fragment is destroyed.
        HttpUtil.cancel("getOpenHistory");
        HttpUtil.cancel("getOpenAwardList");
        super.onDestroy();
    }

    // drops entries with the same issue, sorted by issue descending
    public void removeDupliByIssue(List<LotteryResBean> list){
        // Issues are compared as strings, character by character, in reverse order, so the newest
        // issue comes first. The TreeSet keeps the first entry it meets for an issue, so an entry
        // already in the list wins over a repeat from a new page. Example: issues "1003", "1002",
        // "1003" become "1003", "1002".
        Set<LotteryResBean> set = new TreeSet<>((o1, o2) -> o2.getIssue().compareTo(o1.getIssue()));
        set.addAll(list);
        // The set is filled before the clear. The argument is mList1 itself, so clearing first
        // would lose every entry.
        mList1.clear();
        mList1 = new ArrayList<LotteryResBean>(set);
    }

    // drops entries with the same "issue", sorted by issue descending
    public void removeDupliByJsonIssue(List<JSONObject> list){
        // Same rule as removeDupliByIssue, applied to the "issue" string of each JSONObject. The
        // set is built before mList2 is cleared.
        Set<JSONObject> set = new TreeSet<>((o1, o2) -> o2.getString("issue").compareTo(o1.getString("issue")));
        set.addAll(list);
        mList2.clear();
        mList2 = new ArrayList<>(set);
    }
}
