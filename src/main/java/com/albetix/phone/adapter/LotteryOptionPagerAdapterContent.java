/*
 * Turns lottery play data from JSON into one pager page per sub-option, each a two-column
 * XRecyclerView of LotteryOptionBean items served by a cached LotteryOptionAdapter2. Selections
 * are kept in mSelectedOptionMap, keyed by the play index (positionIndex) and the sub-option
 * index, so pages can be rebuilt without losing their picks. Each click runs through the adapter's
 * listener. The listener checks the sub-option's minZhu and maxZhu limits, updates the stored set,
 * and then shows or dismisses the shared LotteryBetFragment. In isVShow mode, and when no titles
 * are given, the pager collapses to a single page; in isVShow mode that page holds grouped options
 * with header rows. The tab host must call onTabSelected so that randomSelecte and
 * clearAllSelected act on the page the user sees.
 */
package com.albetix.phone.adapter;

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
import com.albetix.phone.activity.LotteryActivity;
import com.albetix.phone.bean.LotteryOptionBean;
import com.albetix.phone.dialog.LotteryBetFragment;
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

public class LotteryOptionPagerAdapterContent extends PagerAdapter implements TabAdapter {

    private Context mContext;
    private List<String> mTitles;
    private List<String> mTitleNames;
    LayoutInflater mInflater;
    /**
     * Each set is created on the first pick in a listener call and replaced in the map after every
     * change; randomSelecte and clearAllSelected empty the whole map, across all tabs.
     */
    private Map<Integer, Set<LotteryOptionBean>> mSelectedOptionMap; // 存储所有tab选中的值
    /**
     * Keyed by the page position as a string, so a page rebuilt after destroyItem gets the same
     * adapter back.
     */
    private Map<String, LotteryOptionAdapter2> cacheAdapter;
    private LotteryBetFragment mLotteryBetFragment;
    /**
     * Index into the "ways" array of mData; the whole pager belongs to this one play.
     */
    private int positionIndex;
    /**
     * Set on each instantiateItem and read by click listeners later, so a click uses the name from
     * the most recent page build.
     */
    private String titleCurrent;
    JSONObject mData;
    JSONArray subOptionList;
    /**
     * True when no titles were passed in, so the pager shows one page built from the whole
     * subOptionList.
     */
    private Boolean isJustOneMenu = false;
    public boolean isVShow;

    /**
     * The titles list is stored, not copied, so the entries added or cleared below change the
     * caller's list too.
     */
    public LotteryOptionPagerAdapterContent(Context context, boolean isVShow, JSONObject mData, JSONArray subOptionList, List<String> titles, List<String> titleNames, int positionIndex, LotteryBetFragment mLotteryBetFragment) {
        super();
        this.mData = mData;
        this.isVShow = isVShow;
        this.positionIndex = positionIndex;
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mTitles = titles;
        mTitleNames = titleNames;
        mSelectedOptionMap = new HashMap<>();
        cacheAdapter = new HashMap<>();
        this.mLotteryBetFragment = mLotteryBetFragment;
        try {
            this.subOptionList = subOptionList;
            // With no titles, the "st" of the current way becomes the only tab title; any
            // exception while reading "ways" is caught and ignored.
            if (this.mTitles.size() < 1) {
                isJustOneMenu = true;
                this.mTitles.add(((JSONObject) (this.mData.getJSONArray("ways")).get(positionIndex)).getString("st"));
            }
        } catch (Exception e) {

        }

        // isVShow overrides any titles with a single entry, so getCount returns 1 and only page 0
        // is ever built.
        if (this.isVShow) {
            this.mTitles.clear();
            this.mTitles.add("yyyyy");
        }
    }

    /**
     * Packs the play index and the sub-option index into one map key, for example play 2 and
     * sub-option 3 give 2*10+3 = 23.
     */
    private int getKey(int positionIndex, int position) {
        int key = positionIndex * 10 + position;  //由 positionIndex 和 position 组合成 key
        return key;
    }

    @Override
    public int getCount() {
        return mTitles.size();
    }

    @Override
    public ITabView.TabTitle getTitle(int position) {
        // Tab label at text size 13, with the two colors white and black passed to the tab view.
        return new ITabView.TabTitle.Builder()
                .setContent(mTitles.get(position))
                .setTextSize(13)
                .setTextColor(Color.parseColor("#ffffff"), Color.parseColor("#000000"))
                .build();
    }

    /**
     * No icon, badge or custom background is supplied for any tab.
     */
    @Override
    public ITabView.TabIcon getIcon(int position) {
        return null;
    }

    @Override
    public ITabView.TabBadge getBadge(int position) {
        return null;
    }

    @Override
    public int getBackground(int position) {
        return 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    @SuppressLint("DefaultLocale")
    public Object instantiateItem(ViewGroup container, int position) {
        ((LotteryActivity) mContext).getLotteryType();
        List<LotteryOptionBean> list;  //下注界面列表
        // subOptionList has the static type JSONArray, so this call resolves to the Object
        // overload; the cast below picks the JSONObject overload for one sub-option.
        if (isJustOneMenu || isVShow) {
            list = loadLotteryOptions(subOptionList);
        } else {
            list = loadLotteryOptions((JSONObject) subOptionList.get(position));
        }

        XRecyclerView recyclerView = new XRecyclerView(mContext);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setPullRefreshEnabled(false);
        String log = position + "";

        final List<LotteryOptionBean> optionList = list;
        // Reusing the cached adapter keeps its selection state when the pager recreates a page.
        LotteryOptionAdapter2 adapter = cacheAdapter.get(log);
        if (adapter == null) {
            adapter = new LotteryOptionAdapter2(mContext);
            cacheAdapter.put(log, adapter);
        }
        adapter.isVShow = isVShow;
        recyclerView.setAdapter(adapter);
        // Two columns: header rows marked isTitle span both columns, and option cells take one
        // each.
        GridLayoutManager gl = new GridLayoutManager(mContext, 2);
        gl.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {  //为每list[i] 返回占用spans的个数
                // Looks up the list captured for this page, which is the same list handed to the
                // adapter below.
                if (optionList.get(position).getIsTitle()) {
                    return 2;
                } else {
                    return 1;
                }
            }
        });
        recyclerView.setLayoutManager(gl);
        adapter.setActionListener(new LotteryOptionAdapter2.ActionListener() {
            @Override
            public boolean onItemClick(LotteryOptionBean optionBean, int subIndex, boolean selected, boolean keepFragment) {
                // subIndex is the adapter's sub-index, which is 0 on the single-page paths, so the
                // same key is used as when the page was built.
                int key = getKey(positionIndex, subIndex);
                JSONObject object = subOptionList.getJSONObject(subIndex);

                // 0 means no limit; both values come from the sub-option at subIndex when it has
                // them.
                int minZhu = 0, maxZhu = 0;
                if (object != null) {
                    if((object.containsKey("minZhu"))) {
                        minZhu = object.getInteger("minZhu");
                    }
                    if((object.containsKey("maxZhu"))) {
                        maxZhu = object.getInteger("maxZhu");
                    }
                }

                Set<LotteryOptionBean> optionSet = mSelectedOptionMap.get(key);
                // Blocks a new pick once the set has reached maxZhu, for example maxZhu 3 with 3
                // already chosen shows the toast and returns false, so the adapter can ignore the
                // click.
                if(optionSet != null && optionSet.size() >= maxZhu && maxZhu != 0 && selected){
                    ToastUtils.show(String.format(Locale.ENGLISH, WordUtil.getString(R.string.CommonCollectionVC2_selected, String.valueOf(maxZhu))));
                    return false;
                }
                // An empty or missing set always starts fresh with this bean, whatever the
                // selected flag is.
                if (optionSet == null || optionSet.size() == 0) {  //如果当前选中的option 为空或者长度为0
                    optionSet = new HashSet<>();
                    optionSet.add(optionBean);
                } else if (optionSet.contains(optionBean) | (!selected)) {
                    optionSet.remove(optionBean);
                } else {
                    optionSet.add(optionBean);
                }
                mSelectedOptionMap.put(key, optionSet);
                try {
                    // Fewer picks than minZhu, or none, closes the bet dialog unless the caller
                    // asked to keep it; for example minZhu 2 with 1 pick dismisses it.
                    if (optionSet.size() == 0 | (optionSet.size() < minZhu)) {
                        if (mLotteryBetFragment.isAdded() && !keepFragment) {
                            mLotteryBetFragment.dismiss();
                            mLotteryBetFragment.isShowed = false;
                            ((LotteryActivity) mContext).resetViewFrame(false);  //弹窗消失  缩小，回归
                        }
                    } else if (!mLotteryBetFragment.isShowed && !mLotteryBetFragment.isAdded() && optionSet.size() >= minZhu) {
                        if (mContext instanceof LotteryActivity) {
                            mLotteryBetFragment.isShowed = true;

                            mLotteryBetFragment.show(((LotteryActivity) mContext).getSupportFragmentManager(), "LotteryBetFragment");
                            // The view frame is resized after 500 ms through delayRunabel, once
                            // the dialog has had time to appear.
                            delayhandle.postDelayed(delayRunabel, 500);
                        }
                    }
                    // The dialog gets the current set even when it was just dismissed or was
                    // already open, so its contents follow every click.
                    mLotteryBetFragment.setOptionBeanSet(optionSet, titleCurrent);
                } catch (Exception e) {
                    ToastUtils.show(WordUtil.getString(R.string.load_failure_2));
                }
                return true;
            }
        });
        // The way's "name" labels the bets sent to the dialog; it is read here, not in the
        // listener.
        titleCurrent = ((JSONObject) (mData.getJSONArray("ways")).get(positionIndex)).getString("name");
        if (!isJustOneMenu && !isVShow) {
            int key = getKey(positionIndex, position);
            adapter.setSelectedSet(mSelectedOptionMap.get(key));
            adapter.setList(list);
            adapter.setSubIndex(position);
            adapter.notifyDataSetChanged();
            // Only the page of the selected tab pushes its stored picks to the dialog, so building
            // neighbouring pages does not overwrite them.
            if (mLotteryBetFragment != null && position == currentSelectedPosition) {
                mLotteryBetFragment.setOptionBeanSet(mSelectedOptionMap.get(key), titleCurrent);
            }
        } else {
            int key = getKey(positionIndex, 0);
            adapter.setSelectedSet(mSelectedOptionMap.get(key));
            adapter.setList(list);
            // optionListAll holds one child list per group and is filled only by the isVShow
            // branch of loadLotteryOptions.
            adapter.setListArray(optionListAll);
            adapter.setSubIndex(0);
            adapter.notifyDataSetChanged();
        }
        container.addView(recyclerView);
        return recyclerView;
    }
    private List<List<LotteryOptionBean>> optionListAll;
    /**
     * Builds the page list from a JSONArray. Without isVShow each element is one option. With
     * isVShow each element is a group: a header bean with isTitle set, followed by its children,
     * which are also collected per group in optionListAll. For example, two groups of three
     * children give a list of 8 and optionListAll with 2 lists of 3.
     */
    private List<LotteryOptionBean> loadLotteryOptions(Object object) {
        List<LotteryOptionBean> list = new ArrayList<>();
        String lotteryType = ((LotteryActivity) mContext).getLotteryType();
        if (!this.isVShow) {
            JSONArray array = (JSONArray) object;
            for (Object obj : array) {
                LotteryOptionBean lotteryOptionBean = new LotteryOptionBean();
                lotteryOptionBean.setTitle(((JSONObject) obj).getString("title"));
                lotteryOptionBean.setSt(((JSONObject) obj).getString("st"));
                // Every option takes the first title name as its stTitle, so mTitleNames must not
                // be empty.
                lotteryOptionBean.setStTitle(mTitleNames.get(0));
                lotteryOptionBean.setValue(((JSONObject) obj).getString("value"));
                list.add(lotteryOptionBean);
            }
        } else {
            JSONArray array = (JSONArray) object;
            if (optionListAll == null) {
                optionListAll = new ArrayList<>();
            }
            // Rebuilt from scratch on each load, so groups from an earlier page build do not pile
            // up.
            optionListAll.clear();
            for (Object obj : array) {
                LotteryOptionBean lotteryOptionBean = new LotteryOptionBean();
                JSONObject any = (JSONObject) obj;
                lotteryOptionBean.setTitle(any.getString("name"));
                lotteryOptionBean.setSt(any.getString("st"));
                lotteryOptionBean.setIsTitle(true);
                list.add(lotteryOptionBean);
                List<LotteryOptionBean> optionList = new ArrayList<>();
                // For lottery types 8, 7 and 32 a group's "data" is an object holding "text" and
                // "num" arrays, added text first; for other types it is a plain array.
                switch (lotteryType){
                    case"8":
                    case"7":
                    case"32":
                        JSONObject jsonObject = any.getJSONObject("data");
                        JSONArray textArray = jsonObject.getJSONArray("text");
                        JSONArray numArray = jsonObject.getJSONArray("num");
                        if (textArray != null){
                            for (Object obj1 : textArray) {
                                LotteryOptionBean childOption = new LotteryOptionBean();
                                JSONObject any1 = (JSONObject) obj1;
                                childOption.setTitle(any1.getString("title"));
                                childOption.setSt(any1.getString("st"));
                                // Children carry the group's "st" as their stTitle, linking each
                                // pick to its header.
                                childOption.setStTitle(lotteryOptionBean.getSt());
                                childOption.setValue(any1.getString("value"));
                                list.add(childOption);
                                optionList.add(childOption);
                            }
                        }
                        if (numArray != null){
                            for (Object obj1 : numArray) {
                                LotteryOptionBean childOption = new LotteryOptionBean();
                                JSONObject any1 = (JSONObject) obj1;
                                childOption.setTitle(any1.getString("title"));
                                childOption.setSt(any1.getString("st"));
                                childOption.setStTitle(lotteryOptionBean.getSt());
                                childOption.setValue(any1.getString("value"));
                                list.add(childOption);
                                optionList.add(childOption);
                            }
                        }
                        break;
                    default:
                        JSONArray array1 = any.getJSONArray("data");
                        if (array1 != null){
                            for (Object obj1 : array1) {
                                LotteryOptionBean childOption = new LotteryOptionBean();
                                JSONObject any1 = (JSONObject) obj1;
                                childOption.setTitle(any1.getString("title"));
                                childOption.setSt(any1.getString("st"));
                                childOption.setStTitle(lotteryOptionBean.getSt());
                                childOption.setValue(any1.getString("value"));
                                childOption.setIsTitle(false);
                                list.add(childOption);
                                optionList.add(childOption);
                            }
                        }
                        break;
                }


                optionListAll.add(optionList);
            }
        }
        return list;
    }

    /**
     * Builds the options of one sub-option page from its "data" field, using the same type split
     * as the grouped loader but with no header rows.
     */
    private List<LotteryOptionBean> loadLotteryOptions(JSONObject object) {
        List<LotteryOptionBean> list = new ArrayList<>();
        String lotteryType = ((LotteryActivity) mContext).getLotteryType();
        switch (lotteryType){
            case"8":
            case "7":
            case "32":
                JSONObject jsonObject = object.getJSONObject("data");
                JSONArray textArray = jsonObject.getJSONArray("text");
                JSONArray numArray = jsonObject.getJSONArray("num");
                if (textArray != null){
                    for (Object obj : textArray) {
                        LotteryOptionBean lotteryOptionBean = new LotteryOptionBean();
                        JSONObject any = (JSONObject) obj;
                        lotteryOptionBean.setTitle(any.getString("title"));
                        lotteryOptionBean.setSt(any.getString("st"));
                        lotteryOptionBean.setStTitle(mTitleNames.get(0));
                        lotteryOptionBean.setValue(any.getString("value"));
                        list.add(lotteryOptionBean);
                    }
                }
                if (numArray != null){
                    for (Object obj : numArray) {
                        LotteryOptionBean lotteryOptionBean = new LotteryOptionBean();
                        JSONObject any = (JSONObject) obj;
                        lotteryOptionBean.setTitle(any.getString("title"));
                        lotteryOptionBean.setSt(any.getString("st"));
                        lotteryOptionBean.setStTitle(mTitleNames.get(0));
                        lotteryOptionBean.setValue(any.getString("value"));
                        list.add(lotteryOptionBean);
                    }
                }

                break;
                default:
                    // Unlike the text and num arrays above, this array is iterated without a null
                    // check.
                    JSONArray array = object.getJSONArray("data");
                    for (Object obj : array) {
                        LotteryOptionBean lotteryOptionBean = new LotteryOptionBean();
                        lotteryOptionBean.setTitle(((JSONObject) obj).getString("title"));
                        lotteryOptionBean.setSt(((JSONObject) obj).getString("st"));
                        lotteryOptionBean.setStTitle(mTitleNames.get(0));
                        lotteryOptionBean.setValue(((JSONObject) obj).getString("value"));
                        list.add(lotteryOptionBean);
                    }
                    break;
        }
        return list;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only the view is removed; the cached adapter and stored selections survive for the next
        // instantiateItem.
        container.removeView((View) object);
    }

    /**
     * 当前选中的tab
     */
    private int currentSelectedPosition = 0;

    /**
     * Must be called by the tab host on every tab change; randomSelecte, clearAllSelected and the
     * dialog sync in instantiateItem all read this index.
     */
    public void onTabSelected(int position) {
        currentSelectedPosition = position;
    }

    /**
     * Drops the picks of every tab, then asks the visible page's adapter to pick minZhu options at
     * random (0 when the sub-option has no minZhu); nothing happens if that page was never built.
     */
    public void randomSelecte() {
        if (mSelectedOptionMap != null) {
            mSelectedOptionMap.clear();
        }
        LotteryOptionAdapter2 adapter = cacheAdapter.get(currentSelectedPosition + "");
        JSONObject object = subOptionList.getJSONObject(currentSelectedPosition);
        int minZhu = 0;
        if (object != null) {
            if((object.containsKey("minZhu"))) {
                minZhu = object.getInteger("minZhu");
            }
        }
        if (adapter != null) adapter.randomSelecte(minZhu);
    }

    /**
     * Clears stored picks for all tabs but resets only the visible page's adapter.
     */
    public void clearAllSelected() {
        if (mSelectedOptionMap != null) {
            mSelectedOptionMap.clear();
        }
        LotteryOptionAdapter2 adapter = cacheAdapter.get(currentSelectedPosition + "");
        if (adapter != null) adapter.clearAllSelected();
    }
   /**
    * Created with the constructing thread's looper, so the delayed runnable runs on that thread.
    */
   private Handler delayhandle=new Handler();//只是为了弹窗
   /**
    * Enlarges the view frame again after the bet dialog is shown, undoing the shrink done on
    * dismiss.
    */
   private Runnable delayRunabel =new Runnable() {
       @Override
       public void run() {
           ((LotteryActivity)mContext).resetViewFrame(true);
       }
   };

}
