/*
 * Builds the lottery's way pages. The constructor reads each way's title from `ways`, preferring
 * "st" over "name". `instantiateItem` turns a way's named option groups into sub-tabs over a
 * content adapter cached per position. Every content adapter shares one `LotteryBetFragment`.
 * `currentSelectedPosition`, moved by `onTabSelected`, chooses which cached adapter
 * `randomSelecte` and `clearAllSelected` act on.
 */
package com.albetix.phone.adapter;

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
import com.albetix.phone.dialog.LotteryBetFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import q.rorbin.verticaltablayout.adapter.TabAdapter;
import q.rorbin.verticaltablayout.widget.ITabView;

/**
 * Ways of the standalone lottery page (LotteryActivity): one vertical tab and one page per way.
 * A page holds the way's sub-groups as horizontal tabs over a LotteryOptionPagerAdapterContent,
 * which opens the shared bet sheet once enough options are picked.
 */
public class LotteryOptionPagerAdapter2 extends PagerAdapter implements TabAdapter {

    private final Context mContext;
    private final LayoutInflater mInflater;
    private final JSONObject mData;
    private final List<String> mTitleStr = new ArrayList<>();
    /**
     * Keyed by way position; entries stay after the ViewPager destroys a page's view, so picks
     * survive scrolling away.
     */
    private final Map<Integer, LotteryOptionPagerAdapterContent> cacheAdapter = new HashMap<>();
    private final LotteryBetFragment mLotteryBetFragment = new LotteryBetFragment();
    private int currentSelectedPosition = 0;

    public LotteryOptionPagerAdapter2(Context context, JSONObject data) {
        mContext = context;
        mData = data;
        mInflater = LayoutInflater.from(context);
        JSONArray ways = mData.getJSONArray("ways");
        if (ways != null) {
            // The double cast lets the fastjson array be walked as `JSONObject`s; a non-object
            // element would throw `ClassCastException`.
            for (JSONObject w : (Iterable<JSONObject>) (Iterable) ways) {
                String st = w.getString("st");
                // If a way has neither "st" nor "name", a null title is stored.
                mTitleStr.add(st != null ? st : w.getString("name"));
            }
        }
    }

    @Override
    public int getCount() {
        return mTitleStr.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitleStr.get(position);
    }

    @Override
    public ITabView.TabBadge getBadge(int position) {
        return null;
    }

    @Override
    public ITabView.TabIcon getIcon(int position) {
        return null;
    }

    @Override
    public ITabView.TabTitle getTitle(int position) {
        return new ITabView.TabTitle.Builder()
                .setContent(mTitleStr.get(position))
                .setTextSize(11)
                .setTextColor(Color.parseColor("#ffffff"), Color.parseColor("#000000"))
                .build();
    }

    @Override
    public int getBackground(int position) {
        return 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mInflater.inflate(R.layout.view_mark_six_lottery_option, null);
        JSONObject way = mData.getJSONArray("ways").getJSONObject(position);
        // Options are either plain bets or named groups; each named group becomes a sub-tab.
        JSONArray options = new JSONArray();
        // A missing or non-array "options" leaves an empty array, which gives no groups.
        Object opts = way.get("options");
        if (opts instanceof JSONArray) {
            options = (JSONArray) opts;
        }
        List<String> optionTitles = new ArrayList<>();
        for (JSONObject option : (Iterable<JSONObject>) (Iterable) options) {
            // Only entries with both "name" and "data" count as groups. Example: two such entries
            // give two sub-tabs; plain bets give none.
            if (option.getString("name") != null && option.get("data") != null) {
                optionTitles.add(option.getString("st") != null ? option.getString("st") : option.getString("name"));
            }
        }
        String title = mTitleStr.get(position);
        // The page view is rebuilt each time, but the content adapter, with its picks, is reused
        // from the cache.
        LotteryOptionPagerAdapterContent adapter = cacheAdapter.get(position);
        if (adapter == null) {
            List<String> names = new ArrayList<>();
            names.add(title);
            // Every way's content receives the same bet sheet instance.
            adapter = new LotteryOptionPagerAdapterContent(mContext, false, mData, options, optionTitles, names, position, mLotteryBetFragment);
            cacheAdapter.put(position, adapter);
        }
        ViewPager pager = view.findViewById(R.id.viewpagersss);
        TabLayout tabLayout = view.findViewById(R.id.tab_layout);
        pager.setAdapter(adapter);
        // More than one group gets tabs; one or none hides the tabs and shows the way's title
        // instead.
        if (optionTitles.size() > 1) {
            tabLayout.setSelectedTabIndicatorColor(Color.WHITE);
            // `setupWithViewPager` takes the tab labels from the content adapter's page titles.
            tabLayout.setupWithViewPager(pager);
            // `adapter` is reassigned above, so the anonymous listener needs this effectively
            // final copy.
            LotteryOptionPagerAdapterContent content = adapter;
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    content.onTabSelected(tab.getPosition());
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                }
            });
        } else {
            tabLayout.setVisibility(View.GONE);
            TextView textView = view.findViewById(R.id.title);
            textView.setVisibility(View.VISIBLE);
            textView.setText(title);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Switching way drops what was picked on the way being left.
     */
    public void onTabSelected(int position) {
        // Clearing must come before the index moves; in the other order it would wipe the way
        // being entered.
        clearAllSelected();
        currentSelectedPosition = position;
    }

    /**
     * Random pick on the current way (only once its page has been built).
     */
    public void randomSelecte() {
        // Null until that way's page has been built once, in which case nothing happens.
        LotteryOptionPagerAdapterContent adapter = cacheAdapter.get(currentSelectedPosition);
        if (adapter != null) {
            adapter.randomSelecte();
        }
    }

    public void clearAllSelected() {
        LotteryOptionPagerAdapterContent adapter = cacheAdapter.get(currentSelectedPosition);
        if (adapter != null) {
            adapter.clearAllSelected();
        }
    }
}
