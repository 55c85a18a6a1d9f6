/*
 * Drives a vertical tab strip and a ViewPager with one page for each way in the JSON data's ways
 * array. The constructor reads each way's name and st title, and those lists give the page count
 * and the tab titles. Each page holds its own inner ViewPager and TabLayout, fed by a
 * LotteryOptionPagerAdapterContent that is built once per position and kept in cacheAdapter, so
 * later calls reach the same instance. clearAllSelected, onTabSelected and randomSelecte act on
 * the way at currentSelectedPosition and report to the shared OnOptionSelectCallback.
 */
package com.albetix.phone.gamecenter.marksix;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.android.material.tabs.TabLayout;
import com.albetix.phone.R;
import com.albetix.phone.bean.LotteryOptionBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import q.rorbin.verticaltablayout.adapter.TabAdapter;
import q.rorbin.verticaltablayout.widget.ITabView;

public class LotteryOptionPagerAdapter extends PagerAdapter implements TabAdapter {

    private Context mContext;
    LayoutInflater mInflater;
    JSONObject mData;
    private String mLotteryType;
    private List<String> mTitleStr;
    private List<String> mNames;
    /**
     * Keyed by getKey(way, sub-option); every clear and every random pick empties it.
     */
    private Map<Integer, Set<LotteryOptionBean>> mSelectedOptionMap;
    private LotteryOptionPagerAdapterContent.OnOptionSelectCallback optionSelectCallback;
    private int currentSelectedPosition = 0;
    /**
     * Content adapters keyed by position as a String; destroyItem removes only the view, so these
     * entries outlive their pages.
     */
    private Map<String, LotteryOptionPagerAdapterContent> cacheAdapter;

    public LotteryOptionPagerAdapter(Context context, JSONObject data, String lotteryType, LotteryOptionPagerAdapterContent.OnOptionSelectCallback optionSelectCallback) {
        mData = data;


        mContext = context;
        mLotteryType = lotteryType;
        mInflater = LayoutInflater.from(context);
        mTitleStr = new ArrayList<>();
        mNames = new ArrayList<>();
        mSelectedOptionMap = new HashMap<Integer, Set<LotteryOptionBean>>();
        cacheAdapter = new HashMap<>();
        this.optionSelectCallback = optionSelectCallback;
        try {
            // A missing or malformed ways array is swallowed, leaving names and titles with
            // whatever was read before the failure, possibly nothing, in which case getCount is 0.
            for (JSONObject w : (List<JSONObject>) (List) mData.getJSONArray("ways")) {
                mNames.add(w.getString("name"));
                mTitleStr.add(w.getString("st"));
            }
        } catch (Exception e) {

        }

    }

    /**
     * Packs two indices into one number, which stays unique while paramIndex is in 0..9; for
     * example, way 3 with part 0 gives 30.
     */
    private int getKey(int subIndex, int paramIndex) {
        return subIndex * 10 + paramIndex;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getBackground(int position) {
        return 0;
    }

    @Override
    public ITabView.TabBadge getBadge(int position) {
        return null;
    }

    /**
     * 清空所有玩法中所有被选中项
     */
    public void clearAllSelected() {
        if (mSelectedOptionMap != null) {
            mSelectedOptionMap.clear();
        }

        // Only the current way's content adapter is cleared, and only if its page has already been
        // built.
        LotteryOptionPagerAdapterContent adapterA = cacheAdapter.get(String.valueOf(currentSelectedPosition));

        if (adapterA != null) {
            adapterA.clearAllSelected();
        }
        if (optionSelectCallback != null) {

            // Clamps a stale position to the last way, so the list lookups below stay in range;
            // for example, 7 with five ways becomes 4.
            if (currentSelectedPosition >= mNames.size()) {
                currentSelectedPosition = mNames.size() - 1;
            }

            // The map was just cleared, so the callback receives a null set together with the
            // way's title and name.
            optionSelectCallback.setOptionBeanSet(mSelectedOptionMap.get(getKey(currentSelectedPosition, 0)), mTitleStr.get(currentSelectedPosition), mNames.get(currentSelectedPosition));


        }
    }

    @Override
    public int getCount() {
        return mTitleStr.size();
    }

    @Override
    public ITabView.TabIcon getIcon(int position) {
        return null;
    }

    @Override
    public ITabView.TabTitle getTitle(int position) {
        // Each tab shows the way's st text at size 11, with white and black as its two text
        // colors.
        return new ITabView.TabTitle.Builder()
                .setContent(mTitleStr.get(position))
                .setTextSize(11)
                .setTextColor(Color.parseColor("#ffffff"), Color.parseColor("#000000"))
                .build();
    }

    @SuppressLint({"DefaultLocale", "ResourceAsColor"})
    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        View view = mInflater.inflate(R.layout.view_mark_six_lottery_option, null);


        List<String> optionTitles = new ArrayList<>();
        // A way's options come either as an array or as an object of named arrays; the object form
        // is turned into entries of the form {name, data}, skipping the key "说明".
        JSONObject request = ((JSONObject) mData.getJSONArray("ways").get(position));

        JSONArray options = new JSONArray();


        Object opts = request.get("options");
        if (opts instanceof JSONArray) {
            options = (JSONArray) opts;
        } else if (opts instanceof JSONObject) {
            JSONObject op = (JSONObject) opts;
            for (String s : op.keySet()) {
                if (s.equals("说明")) {
                    continue;
                }
                JSONArray jsonArray = op.getJSONArray(s);

                JSONObject jo = new JSONObject();
                jo.put("name", s);
                jo.put("data", jsonArray);
                options.add(jo);
            }


        }

        // Entries without a name are left out. Titles come from each entry's st field, which the
        // object-form entries built above do not set, so those entries add null titles that still
        // count toward the size.
        for (JSONObject option : (List<JSONObject>) (List) options) {
            if (option.getString("name") == null) {
                continue;
            }
            optionTitles.add(option.getString("st"));
        }

        String name = mNames.get(position);
        String title = mTitleStr.get(position);

        boolean  isVShow=false;

        // Grouped display applies only to these named ways, and only when there is at least one
        // option title.
        isVShow=name.equals("猜数字") |
                name.equals("猜双面") | name.equals("猜车号") | name.equals("冠亚和")
                | name.equals("猜龙虎") | name.equals("正码1-6");
        isVShow= isVShow | name.equals("正1-6龙虎");
        isVShow=isVShow && optionTitles.size()>0;

        String s = String.valueOf(position);

        ViewPager viewpagers = view.findViewById(R.id.viewpagersss);
        LotteryOptionPagerAdapterContent adapterA = cacheAdapter.get(s);
        // The options and flag given to the constructor come from the first instantiation; later
        // instantiations reuse the cached adapter and only update its isVShow.
        if (adapterA == null) {

            List<String> stringList = new ArrayList<>();
            stringList.add(title);
            adapterA = new LotteryOptionPagerAdapterContent(mContext, isVShow, mData, options, optionTitles, stringList, position, optionSelectCallback, mLotteryType);
            cacheAdapter.put(s, adapterA);
        }

        TabLayout tabLayout = view.findViewById(R.id.tab_layout);

        // Grouped ways hide the inner tabs. Otherwise tabs appear only with more than one option
        // title, and a way with one title or none shows its title as plain text instead.
        if (isVShow) {

            tabLayout.setVisibility(View.GONE);
            adapterA.isVShow = isVShow;
            tabLayout.setSelectedTabIndicatorColor(Color.WHITE);
        } else {

            adapterA.isVShow = isVShow;

            if (optionTitles.size() > 1) {
                tabLayout.setSelectedTabIndicatorColor(Color.WHITE);
            } else {
                TextView textView = view.findViewById(R.id.title);
                tabLayout.setSelectedTabIndicatorColor(0);
                tabLayout.setVisibility(View.GONE);
                textView.setVisibility(View.VISIBLE);
                textView.setText(title);
            }

        }


        viewpagers.setAdapter(adapterA);
        tabLayout.setupWithViewPager(viewpagers);
        LotteryOptionPagerAdapterContent finalOpAdapter = adapterA;
        // Forwards inner tab changes to the content adapter; each newly inflated page gets its own
        // listener.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                finalOpAdapter.onTabSelected(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        container.addView(view);

        // The page view itself serves as the page key, which isViewFromObject matches by identity.
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public void onTabSelected(int tabPosition) {
        // Clears before switching, so the clear applies to the way being left; the callback then
        // gets the newly selected way.
        clearAllSelected();
        currentSelectedPosition = tabPosition;
        if (optionSelectCallback != null) {
            optionSelectCallback.setOptionBeanSet(mSelectedOptionMap.get(getKey(currentSelectedPosition, 0)), mTitleStr.get(currentSelectedPosition), mNames.get(currentSelectedPosition));
        }
    }

    /**
     * 随机选中当前玩法的选项
     */
    public void randomSelecte() {
        // All stored selections are dropped; then the current way's content adapter, if its page
        // has been built, makes the random picks.
        if (mSelectedOptionMap != null) {
            mSelectedOptionMap.clear();
        }

        LotteryOptionPagerAdapterContent adapterA = cacheAdapter.get(String.valueOf(currentSelectedPosition));

        if (adapterA != null) {
            adapterA.randomSelecte();
        }

    }
}
