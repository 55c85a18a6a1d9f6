/*
 * Builds the pages of a lottery bet-option pager, each page a two-column grid of selectable
 * options parsed from the JSON in subOptionList, and supplies the tab titles for a vertical tab
 * layout. instantiateItem loads the option beans for a page, reuses a LotteryOptionAdapter cached
 * by page position, and registers a listener that keeps the selected beans per key in
 * mSelectedOptionMap, applying the minZhu/maxZhu limits read from subOptionList. After each
 * accepted tap the OnOptionSelectCallback learns whether betting is enabled and receives the
 * selection with the current way's titles. onTabSelected, clearAllSelected and randomSelecte clear
 * the whole selection map and then act on the adapter cached for currentSelectedPosition.
 */
package com.albetix.phone.gamecenter.marksix;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.viewpager.widget.PagerAdapter;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hjq.toast.ToastUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.albetix.phone.R;
import com.albetix.phone.bean.LotteryOptionBean;
import com.albetix.phone.gamecenter.ItemTypesInfo;
import com.albetix.phone.utils.WordUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import q.rorbin.verticaltablayout.adapter.TabAdapter;
import q.rorbin.verticaltablayout.widget.ITabView;

/**
 * Serves as both the ViewPager adapter and the vertical tab adapter, so the one mTitles list sets
 * the page count and the tab labels.
 */
public class LotteryOptionPagerAdapterContent extends PagerAdapter implements TabAdapter {
    private OnOptionSelectCallback mOptionSelectCallback;
    private List<String> mTitles;
    /**
     * Page index recorded by onTabSelected; clearAllSelected and randomSelecte use it to find the
     * cached adapter and the subOptionList entry. Starts at 0.
     */
    private int currentSelectedPosition = 0;
    /**
     * Keyed by String.valueOf(position), so a page that is destroyed and instantiated again gets
     * back the same adapter object.
     */
    private Map<String, LotteryOptionAdapter> cacheAdapter ;
    LayoutInflater mInflater;
    private Context mContext;
    private Handler delayhandle = new Handler();

    /**
     * titleCurrent holds "name" and titleStrCurrent holds "st" of ways[positionIndex]; both are
     * set in instantiateItem and passed to setOptionBeanSet.
     */
    private String titleCurrent;
    private String titleStrCurrent;
    private Runnable delayRunabel = new Runnable() {
        @Override
        public void run() {
        }
    };

    JSONArray subOptionList;
    /**
     * Maps a key from getKey(positionIndex, subIndex) to the beans currently selected under it.
     */
    private Map<Integer, Set<LotteryOptionBean>> mSelectedOptionMap;
    /**
     * Set when the constructor receives an empty title list; the pager then shows one page built
     * from the whole subOptionList.
     */
    private Boolean isJustOneMenu = false;
    /**
     * Index of the current way inside mData's "ways" array; it is also the tab part of every
     * selection key.
     */
    private int positionIndex;
    private List<String> mTitleNames;

    JSONObject mData;
    public boolean isVShow;
    public String mLotteryType;
    /**
     * The titles list is changed in place (added to or cleared), so the caller's list changes too.
     * If the "ways" lookup throws, the exception is swallowed after isJustOneMenu is already true,
     * which leaves mTitles empty and getCount at 0.
     */
    public LotteryOptionPagerAdapterContent(Context context, boolean isVShow, JSONObject data, JSONArray subOptionList,
                                            List<String> titles, List<String> titleNames, int positionIndex,
                                            OnOptionSelectCallback callback, String lotteryType) {
        this.mData = data;
        this.mLotteryType = lotteryType;
        this.isVShow = isVShow;
        this.positionIndex = positionIndex;
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mTitles = titles;
        mTitleNames = titleNames;
        mSelectedOptionMap = new HashMap<>();
        cacheAdapter =  new HashMap<>();
        mOptionSelectCallback = callback;
        try {
            this.subOptionList = subOptionList;
            if (mTitles.size() < 1) {
                isJustOneMenu = true;
                mTitles.add(((JSONObject)mData.getJSONArray("ways").get(this.positionIndex)).getString("st"));
            }
        } catch (Exception e) {
        }
        // In V mode the titles are replaced by one placeholder entry, so the pager has one page
        // whatever the earlier branch did.
        if (isVShow) {
            mTitles.clear();
            mTitles.add("yyyyy");
        }

    }

    @Override
    public int getCount() {
        return mTitles.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);

    }

    /**
     * Combines way and sub-option into one map key, e.g. tabIndex 2 and position 3 give 23.
     */
    private int getKey(int tabIndex, int position){
        return tabIndex * 10 + position;
    }
    /**
     * Filled only by the V-mode branch of loadLotteryOptions(Object), with one list per group and
     * no title rows; passed to the adapter in the single-page branch.
     */
    private List<List<LotteryOptionBean>> optionListAll;
    @SuppressLint("DefaultLocale")
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        List<LotteryOptionBean> optionList;
        //1.加载 对应选项 数据 ///////////////////////////////////////////////////
        if (isJustOneMenu || isVShow) {
            // subOptionList is a JSONArray, so this calls the Object overload, which reads it as a
            // flat option array or, in V mode, as a list of groups.
            optionList = loadLotteryOptions(subOptionList);
        } else {
            // In multi-page mode each page has its own JSONObject entry, parsed by the JSONObject
            // overload.
            JSONObject el = (JSONObject)subOptionList.get(position);
            optionList = loadLotteryOptions(el);
        }
        for (LotteryOptionBean bean : optionList) {
            bean.toString();
        }

        //2、生成xrecycleview ///////////////////////////////////////////////////
        XRecyclerView xRecyclerView = new XRecyclerView(mContext);
        // Pull-to-refresh and load-more are turned off so the grid behaves as a plain static list.
        xRecyclerView.setHasFixedSize(true);
        xRecyclerView.setLoadingMoreEnabled(false);
        xRecyclerView.setPullRefreshEnabled(false);


        //3.生成 adapter ///////////////////////////////////////////////////
        String key = String.valueOf(position);
        // Reusing the cached adapter keeps its state across page recreation; isVShow is copied
        // onto it on every call.
        LotteryOptionAdapter optionAdapter = cacheAdapter.get(key);
        if(optionAdapter == null){
            optionAdapter = new LotteryOptionAdapter(mContext);
            cacheAdapter.put(key, optionAdapter);
        }
        optionAdapter.isVShow = isVShow;
        xRecyclerView.setAdapter(optionAdapter);

        //4.设置 gridlayoutmanager ///////////////////////////////////////////////////
        int spanCount = 2;
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, spanCount);


        // Title rows fill both columns and ordinary options take one, e.g. a group title followed
        // by four options lays out as one full row and then two rows of two.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

            @Override
            public int getSpanSize(int position) {
                if (optionList.get(position).getIsTitle()) {
                    return spanCount;
                } else {
                    return 1;
                }
            }
        });
        xRecyclerView.setLayoutManager(layoutManager);
        //5.给adapter 注册回调，选择回调。
        optionAdapter.setActionListener((bean, subIndex, select, isTitleIndex) -> {

            // The key uses the fixed positionIndex plus the subIndex reported by the adapter,
            // which was set through setSubIndex below.
            int currentKey = getKey(positionIndex, subIndex);

            // Limits come from the subOptionList entry at subIndex; missing keys leave 0, which
            // means no limit.
            JSONObject zhuObject = subOptionList.getJSONObject(subIndex);
            int minZhu = 0;
            int maxZhu = 0;

            if (zhuObject != null) {
                if (zhuObject.containsKey("minZhu")) {
                    minZhu = zhuObject.getInteger("minZhu");
                }
                if (zhuObject.containsKey("maxZhu")) {
                    maxZhu = zhuObject.getInteger("maxZhu");
                }

            }

            // A positive minZhu also becomes the cap: minZhu 3 with maxZhu 5 allows at most 3
            // selections.
            if (minZhu > 0) {
                maxZhu = minZhu;
            }

            Set<LotteryOptionBean> currentSet = mSelectedOptionMap.get(currentKey);
            if (currentSet != null) {
                //已经选中最大投注的不允许再选
                if (currentSet.size() >= maxZhu && maxZhu != 0 && select) {
                    // With maxZhu 3, three beans already selected and select true, a toast shows
                    // the limit and the listener returns false without changing the set.
                    ToastUtils.show(String.format(Locale.ENGLISH, WordUtil.getString(R.string.CommonCollectionVC2_selected,String.valueOf(maxZhu))));
                    return false;
                }
            }
            // A missing or empty set is replaced by a new set holding the bean, even when select
            // is false.
            if (currentSet == null || currentSet.size() == 0) {
                currentSet = new HashSet<>();
                currentSet.add(bean);
            } else {
                // With select true the bean toggles: present means removed, absent means added;
                // with select false it is removed.
                if (select) {
                    if (!currentSet.contains(bean)) {
                        currentSet.add(bean);
                    } else {
                        currentSet.remove(bean);
                    }
                } else {
                    currentSet.remove(bean);
                }
            }
            // Stores the set back, which matters when a new set was created above.
            mSelectedOptionMap.put(currentKey, currentSet);
            try {
                if (mOptionSelectCallback != null) {

                    // Betting needs at least one selection, and with a positive minZhu at least
                    // minZhu. Callback failures are caught and shown as a toast, and the tap still
                    // counts as accepted.
                    mOptionSelectCallback.onBetEnableChange(!currentSet.isEmpty() && currentSet.size() >= minZhu);
                    // Passes the same set object that stays in mSelectedOptionMap, along with the
                    // current way's "st" and "name".
                    mOptionSelectCallback.setOptionBeanSet(currentSet, titleStrCurrent, titleCurrent);

                }
            }catch (Exception e){
                ToastUtils.show(WordUtil.getString(R.string.load_failure_2));
            }
            return true;
        });
        // The way titles are read each time a page is instantiated and are shared by all pages,
        // since positionIndex does not change.
        JSONArray ways = mData.getJSONArray("ways");

        JSONObject wObj = (JSONObject)ways.get(positionIndex);
        titleCurrent= wObj.getString("name");
        titleStrCurrent = wObj.getString("st");

        // In single-page mode the selection lives under sub-index 0 and the adapter also gets the
        // grouped lists in optionListAll.
        if (isJustOneMenu || isVShow) {
            int key2 = getKey(positionIndex, 0);
            optionAdapter.setSelectedSet(mSelectedOptionMap.get(key2));
            optionAdapter.setList(optionList);
            optionAdapter.setListArray(optionListAll);
            optionAdapter.setSubIndex(0);
            optionAdapter.notifyDataSetChanged();
        } else {
            // In multi-page mode the selection is keyed by page position, and the callback is
            // given that page's existing set, which is null if nothing was selected yet.
            int key2 = getKey(positionIndex, position);
            optionAdapter.setSelectedSet(mSelectedOptionMap.get(key2));
            optionAdapter.setList(optionList);
            optionAdapter.setSubIndex(position);
            optionAdapter.notifyDataSetChanged();
            if(mOptionSelectCallback != null){
                mOptionSelectCallback.setOptionBeanSet(mSelectedOptionMap.get(key2), titleStrCurrent, titleCurrent);
            }
        }
        // The returned view is the object that isViewFromObject compares against.
        container.addView(xRecyclerView);

        return xRecyclerView;
    }
    /**
     * For lottery types "8", "7" and "32", "data" is an object whose "text" options come first and
     * "num" options after, typed so the adapter can draw them differently; for other types "data"
     * is a plain array. Every bean's stTitle is the first entry of mTitleNames.
     */
    private List<LotteryOptionBean> loadLotteryOptions(JSONObject el){
        List<LotteryOptionBean> optionList2 = new ArrayList<>();
        //是否是 彩球
        if (mLotteryType.equals("8") || mLotteryType.equals("7") || mLotteryType.equals("32")) {
            JSONObject opts = el.getJSONObject("data");
            JSONArray textOpts = opts.getJSONArray("text");
            JSONArray numOpts = opts.getJSONArray("num");
            if (textOpts != null) {
                for (Object o2 : textOpts) {
                    LotteryOptionBean optionBean = new LotteryOptionBean();
                    JSONObject ele = (JSONObject) o2;
                    optionBean.setTitle(ele.getString("title"));
                    optionBean.setSt(ele.getString("st"));
                    optionBean.setStTitle(mTitleNames.get(0));
                    optionBean.setValue(ele.getString("value"));
                    optionBean.type = ItemTypesInfo.MARK_SIX_TEXT;
                    optionList2.add(optionBean);
                }

            }
            if (numOpts != null) {
                for (Object o2 : numOpts) {
                    LotteryOptionBean optionBean = new LotteryOptionBean();
                    JSONObject ele = (JSONObject) o2;
                    optionBean.setTitle(ele.getString("title"));
                    optionBean.setSt(ele.getString("st"));
                    optionBean.setStTitle(mTitleNames.get(0));
                    optionBean.setValue(ele.getString("value"));
                    optionBean.type = ItemTypesInfo.MARK_SIX_NUMBER;
                    optionList2.add(optionBean);
                }
            }

        } else {
            JSONArray textOpts = el.getJSONArray("data");
            for (Object o2 : textOpts) {
                LotteryOptionBean optionBean = new LotteryOptionBean();
                JSONObject ele = (JSONObject) o2;
                optionBean.setTitle(ele.getString("title"));
                optionBean.setSt(ele.getString("st"));
                optionBean.setStTitle(mTitleNames.get(0));
                optionBean.type = ItemTypesInfo.MARK_SIX_TEXT;
                optionBean.setValue(ele.getString("value"));
                optionList2.add(optionBean);
            }
        }
        return optionList2;
    }
    /**
     * Outside V mode this reads a flat array of options with title, st and value and sets no type.
     * In V mode each element is a group: its "name" becomes a title row followed by its options,
     * whose stTitle is the group's st. For example, two groups with 3 and 4 options give 9 beans
     * here and two lists of 3 and 4 in optionListAll.
     */
    private List<LotteryOptionBean> loadLotteryOptions(Object option1) {

        List<LotteryOptionBean> optionList2 = new ArrayList<>();
        String lotteryType = this.mLotteryType;
        if (!isVShow) {
            JSONArray optionData = (JSONArray) option1;
            for (Object obj : optionData) {
                LotteryOptionBean optionBean = new LotteryOptionBean();
                JSONObject el = (JSONObject) obj;
                optionBean.setTitle(el.getString("title"));
                optionBean.setSt(el.getString("st"));
                optionBean.setStTitle(mTitleNames.get(0));
                optionBean.setValue(el.getString("value"));
                optionList2.add(optionBean);

            }
        } else {
            // The existing list is cleared rather than replaced, so an adapter already holding it
            // through setListArray sees the rebuilt groups.
            if (optionListAll == null) {
                optionListAll = new ArrayList<>();
            } else {
                optionListAll.clear();
            }
            JSONArray optionData = (JSONArray) option1;

            for (Object obj : optionData) {
                LotteryOptionBean optionBean = new LotteryOptionBean();
                JSONObject el = (JSONObject) obj;
                optionBean.setTitle(el.getString("name"));
                optionBean.setSt(el.getString("st"));
                optionBean.setIsTitle(true);
                optionBean.type = ItemTypesInfo.MARK_SIX_TITLE;
                optionList2.add(optionBean);
                List<LotteryOptionBean> currentList = new ArrayList<>();
                //是否是 彩球
                if (lotteryType.equals("8") || lotteryType.equals("7") || lotteryType.equals("32")) {
                    JSONObject opts = el.getJSONObject("data");
                    JSONArray textOpts = opts.getJSONArray("text");
                    JSONArray numOpts = opts.getJSONArray("num");
                    if (textOpts != null) {
                        for (Object o2 : textOpts) {
                            LotteryOptionBean optionBean2 = new LotteryOptionBean();
                            JSONObject ele = (JSONObject) o2;
                            optionBean2.setTitle(ele.getString("title"));
                            optionBean2.setSt(ele.getString("st"));
                            optionBean2.setStTitle(optionBean.getSt());
                            optionBean2.setValue(ele.getString("value"));
                            optionBean2.type = ItemTypesInfo.MARK_SIX_TEXT;
                            optionList2.add(optionBean2);
                            currentList.add(optionBean2);
                        }

                    }
                    if (numOpts != null) {
                        for (Object o2 : numOpts) {
                            LotteryOptionBean optionBean2 = new LotteryOptionBean();
                            JSONObject ele = (JSONObject) o2;
                            optionBean2.setTitle(ele.getString("title"));
                            optionBean2.setSt(ele.getString("st"));
                            optionBean2.setStTitle(optionBean.getSt());
                            optionBean2.setValue(ele.getString("value"));
                            optionBean2.type = ItemTypesInfo.MARK_SIX_NUMBER;
                            optionList2.add(optionBean2);
                            currentList.add(optionBean2);
                        }
                    }
                } else {
                    // For other lottery types a missing "data" array produces a title row with no
                    // options under it.
                    JSONArray textOpts = el.getJSONArray("data");

                    if (textOpts != null) {

                        for (Object o2 : textOpts) {
                            LotteryOptionBean optionBean2 = new LotteryOptionBean();
                            JSONObject ele = (JSONObject) o2;
                            optionBean2.setTitle(ele.getString("title"));
                            optionBean2.setSt(ele.getString("st"));
                            optionBean2.setStTitle(optionBean.getSt());
                            optionBean2.type = ItemTypesInfo.MARK_SIX_TEXT;
                            optionBean2.setValue(ele.getString("value"));
                            optionBean2.setIsTitle(false);
                            optionList2.add(optionBean2);
                            currentList.add(optionBean2);
                        }
                    }


                }
                optionListAll.add(currentList);
            }
        }
        return optionList2;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Each page view is also its own key object, as returned from instantiateItem.
        return view == o;
    }

    @Override
    public ITabView.TabBadge getBadge(int position) {
        // Tabs have no badge, no icon and background 0; only the text title is supplied.
        return null;
    }

    @Override
    public ITabView.TabIcon getIcon(int position) {
        return null;
    }

    @Override
    public ITabView.TabTitle getTitle(int position) {
        // Tab labels come from mTitles in 13-size text, with the two colours passed to the
        // builder.
        return new ITabView.TabTitle.Builder()
                .setContent(mTitles.get(position))
                .setTextSize(13)
                .setTextColor( Color.parseColor("#ffffff"),Color.parseColor("#000000"))
                .build();
    }

    @Override
    public int getBackground(int position) {
        return 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }


    /**
     * Drops the selections for every key, not only the current page, but resets only the adapter
     * cached for currentSelectedPosition, then reports betting as disabled.
     */
    public void clearAllSelected() {
        if (mSelectedOptionMap != null) {
            mSelectedOptionMap.clear();
        }
        LotteryOptionAdapter mOptionAdapter = cacheAdapter.get( String.valueOf(currentSelectedPosition));

        if (mOptionAdapter != null) {
            mOptionAdapter.clearAllSelected();
        }

        if (mOptionSelectCallback != null) {
            mOptionSelectCallback.onBetEnableChange(false);

        }
    }

    /**
     * The position is stored before clearing so that clearAllSelected resets the adapter of the
     * newly selected page.
     */
    public void onTabSelected(int position) {

        this.currentSelectedPosition = position;
        clearAllSelected();
    }

    /**
     * onBetEnableChange is called after each accepted tap and on every clear; setOptionBeanSet
     * receives the selection with the way's "st" and "name".
     */
    public interface OnOptionSelectCallback {
        void onBetEnableChange(boolean enable);

        void setOptionBeanSet(Set<LotteryOptionBean> optionSet, String stTitle, String title);
    }

    /**
     * Clears all stored selections and lets the current page's adapter pick options at random;
     * this method neither refills mSelectedOptionMap nor calls the callback.
     */
    public void randomSelecte() {
        if (mSelectedOptionMap != null) {
            mSelectedOptionMap.clear();
        }
        LotteryOptionAdapter mOptionAdapter = cacheAdapter.get( String.valueOf(currentSelectedPosition));

        // minZhu is read from the entry at the current page index; when the key is absent, 0 is
        // passed to the adapter.
        JSONObject zhuObject = subOptionList.getJSONObject(currentSelectedPosition);
        int minZhu = 0;

        if (zhuObject != null) {
            if (zhuObject.containsKey("minZhu")) {
                minZhu = zhuObject.getInteger("minZhu");
            }
        }
        if (mOptionAdapter != null) {

            mOptionAdapter.randomSelecte(minZhu);

        }
    }
}
