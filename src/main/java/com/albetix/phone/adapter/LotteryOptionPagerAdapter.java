/*
 * Builds one ViewPager page for each element of the JSON "ways" array. Each page is an
 * XRecyclerView grid of that way's "options", with a grid layout chosen from the option count.
 * Every page gets its own LotteryOptionAdapter, whose reported beans are kept per page position in
 * mSelectedOptionMap and read through getList. mAdapters tracks the adapters of live pages; the
 * adapter is stored as the page view's tag so destroyItem can drop it.
 */
package com.albetix.phone.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.viewpager.widget.PagerAdapter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.albetix.phone.R;
import com.albetix.phone.bean.LotteryOptionBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LotteryOptionPagerAdapter extends PagerAdapter {

    /**
     * Must hold a "ways" array; the constructor and instantiateItem both read it.
     */
    JSONObject mData;
    private Context mContext;
    LayoutInflater mInflater;
    /**
     * mTitles and mTitleSt run in parallel, indexed by page position; mTitles also sets the page
     * count.
     */
    private List<String> mTitles;
    private List<String> mTitleSt;
    /**
     * Held per instance, so each pager adapter keeps its own selections.
     */
    private Map<Integer, Set<LotteryOptionBean>> mSelectedOptionMap;
    private ActionListener actionListener;
    private List<LotteryOptionAdapter> mAdapters = new ArrayList<>();

    public LotteryOptionPagerAdapter(Context context, JSONObject json) {
        mData = json;
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mTitles = new ArrayList<>();
        mTitleSt = new ArrayList<>();
        mSelectedOptionMap = new HashMap<>();
        JSONArray list = mData.getJSONArray("ways");
        // The raw cast lets the JSONArray be iterated as JSONObjects; an element that is not an
        // object throws ClassCastException.
        for (JSONObject b : (Iterable<JSONObject>) (Iterable) list) {
            mTitles.add(b.getString("name"));
            mTitleSt.add(b.getString("st"));
        }
    }

    private List<LotteryOptionAdapter> getAllPagedAdapters() {
        return mAdapters;
    }

    /**
     * Clears every adapter of the pages currently instantiated, since mAdapters drops those of
     * destroyed pages.
     */
    public void clearmSelectedOptionMap() {
        if (mSelectedOptionMap != null) {
            mSelectedOptionMap.clear();
        }
        if (mAdapters != null) {
            for (LotteryOptionAdapter b : mAdapters) {
                b.clearSelection();
            }
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        // The view's tag is the adapter set in instantiateItem, so this removes that page's
        // adapter from mAdapters.
        mAdapters.remove(((View) object).getTag());
    }


    @Override
    public int getCount() {
        return mTitles.size();
    }

    public List<LotteryOptionBean> getList(int position) {
        // Returns a new list copied from the stored set, or null when nothing is stored for this
        // page.
        Set<LotteryOptionBean> beanSet = mSelectedOptionMap.get(position);
        List<LotteryOptionBean> beans = null;
        if (beanSet != null) {
            beans = new ArrayList<>(beanSet);
        }
        return beans;
    }

    public String getTitle(int position) {
        return mTitles.get(position);
    }

    public String getTitleSt(int position) {
        return mTitleSt.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Inflated with no parent; container.addView below attaches it.
        View view = mInflater.inflate(R.layout.view_lottery_option, null);
        if (view != null) {
            XRecyclerView listView = (XRecyclerView) view.findViewById(R.id.recyclerView);
            if (listView != null) {
                listView.setPullRefreshEnabled(false);
                listView.setLoadingMoreEnabled(false);
                listView.setHasFixedSize(true);

                GridLayoutManager layoutManager = null;
                JSONObject pager = (JSONObject) mData.getJSONArray("ways").get(position);
                final LotteryOptionBean[] options = JSON.parseObject(pager.getString("options"), LotteryOptionBean[].class);
                final int size = options.length;
                String name = pager.getString("name");
                // Used as the column count in the default branch and passed to the adapter in
                // every branch. For example, 3 options give 3, 7 give 3, 8 give 4, 12 give 6, and
                // 9 give 6.
                int spanSizeCount = size <= 4 ? size : (size == 7 ? 3 : (size == 8 || size == 6 || size == 10 || size == 12 || size == 14 ? size / 2 : 6));
                if (size == 5 || size == 7) {
                    // Uses 24 columns. With 5 options, the first two take 12 each and the other
                    // three take 8. With 7 options, the first three take 8 and the last four take
                    // 6. The position here is the grid item, not the page.
                    layoutManager = new GridLayoutManager(mContext, 24);
                    layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(int position) {
                            if (size <= 4) {
                                return 24 / size;
                            } else if (size == 5) {
                                if (position < 2) {
                                    return 12;
                                } else {
                                    return 8;
                                }
                            } else if (size == 7) {
                                if (position < 3) {
                                    return 8;
                                } else {
                                    return 6;
                                }
                            }
                            return 4;
                        }
                    });
                } else if (size == 40 && !TextUtils.isEmpty(name) && name.contains("点数")) {
                    // Uses 105 columns. Items 0-2 take 35 each, one row of three. Items 3-37 take
                    // 15, which is 35 items in five rows of seven. Items 38-39 take 52 each,
                    // filling 104 of the 105.
                    layoutManager = new GridLayoutManager(mContext, 105);
                    layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(int position) {
                            if (position <= 2) {
                                return 35;
                            } else if (position >= 38) {
                                return 52;
                            } else {
                                return 15;
                            }
                        }
                    });
                } else {
                    layoutManager = new GridLayoutManager(mContext, spanSizeCount);
                }

                int allpage = mData.getJSONArray("ways").size();
                LotteryOptionAdapter adapter = new LotteryOptionAdapter(mContext, spanSizeCount, allpage);
                mAdapters.add(adapter);
                view.setTag(adapter);
                // Whenever a page is created again, its stored selections are dropped, so getList
                // returns null until the new adapter reports a bean.
                mSelectedOptionMap.remove(position);
                adapter.setList(Arrays.asList(options));
                listView.setAdapter(adapter);
                listView.setLayoutManager(layoutManager);
                // When no set or an empty set is stored, o is added without checking isSelected.
                // Otherwise o.isSelected decides whether it is added or removed. The put stores a
                // newly created set.
                adapter.setActionListener(o -> {
                    Set<LotteryOptionBean> optionList = mSelectedOptionMap.get(position);
                    if (optionList != null && optionList.size() != 0) {
                        if (optionList.contains(o)) {
                            if (!o.isSelected) {
                                optionList.remove(o);
                            }
                        } else {
                            if (o.isSelected) {
                                optionList.add(o);
                            }
                        }
                    } else {
                        optionList = new HashSet<>();
                        optionList.add(o);
                    }
                    mSelectedOptionMap.put(position, optionList);
                });

            }
        }

        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key.
        return view == object;
    }

    public void onTabSelected(int position) {
    }

    public void setActionListener(ActionListener listener) {
        actionListener = listener;
    }

    public interface ActionListener {
        void onItemClick(LotteryOptionBean option);
    }

}
