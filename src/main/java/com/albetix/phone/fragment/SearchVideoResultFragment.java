/*
 * Shows search results as six swipeable tabs (all, short video, skits, long video, live, anchor),
 * each a SearchVideoListFragment whose content view becomes one ViewPager page. onViewCreated
 * finds the indicator and pager, and initTypeLabel builds the tabs, the titles and the listeners.
 * It then moves to the page given by SEARCH_TYPE and calls onSearch with the same arguments, which
 * hands SEARCH_KEY to every tab and starts the search on the visible tab. When a page is selected,
 * that tab refreshes if empty and becomes the only one marked as showed.
 */
package com.albetix.phone.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.albetix.phone.R;
import com.albetix.phone.adapter.ViewPagerAdapter;
import com.albetix.phone.bean.TopNavItem;
import com.albetix.phone.custom.ScaleTransitionPagerTitleView;
import com.albetix.phone.utils.DpUtil;
import com.albetix.phone.utils.WordUtil;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class SearchVideoResultFragment extends BaseFragment {
    private MagicIndicator magicIndicator;
    protected ViewPager viewPager;
    /**
     * Tab definitions, rebuilt by initTypeLabel; their order sets the page order.
     */
    List<TopNavItem> types = new ArrayList<TopNavItem>();
    /**
     * One list view holder per tab, in the same order as types and the pager pages, so a page
     * position indexes straight into this list.
     */
    ArrayList<SearchVideoListFragment> mViewHolders;

    private void initTypeLabel() {
        try {
            TopNavItem all = new TopNavItem(WordUtil.getString(R.string.all), "nav://all", new ArrayList<>());
            TopNavItem video = new TopNavItem(WordUtil.getString(R.string.shortVideo), "nav://shortvideo", new ArrayList<>());
            TopNavItem miniVideo = new TopNavItem(WordUtil.getString(R.string.video_short), "nav://skits", new ArrayList<>());
            TopNavItem longVideo = new TopNavItem(WordUtil.getString(R.string.longVideo), "nav://longvideo", new ArrayList<>());
            TopNavItem live = new TopNavItem(WordUtil.getString(R.string.live), "nav://live", new ArrayList<>());
            TopNavItem user = new TopNavItem(WordUtil.getString(R.string.liverNickname), "nav://anchor", new ArrayList<>());

            types.clear();
            types.add(all);
            types.add(video);
            types.add(miniVideo);
            types.add(longVideo);
            types.add(live);
            types.add(user);
        } catch (Exception e) {
            //do nothing
        }

        // Keeping as many offscreen pages as there are tabs (six) means no page's view is ever
        // detached while swiping.
        viewPager.setOffscreenPageLimit(types.size());
        mViewHolders = new ArrayList<>();
        final ArrayList<String> titles = new ArrayList<>();
        for (int i = 0; i < types.size(); i++) {
            TopNavItem typeItem = types.get(i);
            SearchVideoListFragment vh = new SearchVideoListFragment(getContext(), viewPager);
            int searchType = 0;//全部
            if (typeItem.getNav().contains("nav://shortvideo")) {
                searchType = 2;//视频
            } else if (typeItem.getNav().contains("nav://skits")) {
                searchType = 1;//小视频
            } else if (typeItem.getNav().contains("nav://longvideo")) {
                searchType = 3;//长视频
            } else if (typeItem.getNav().contains("nav://live")) {
                searchType = 4;//直播
            } else if (typeItem.getNav().contains("nav://anchor")) {
                searchType = 5;//用户
            } else if (typeItem.getNav().contains("nav://all")) {
                searchType = 0;//全部
            }
            vh.setTypeId(searchType);
            mViewHolders.add(vh);
            titles.add(typeItem.getTitle());
        }
        List<View> viewPagers = new ArrayList<>();
        for (SearchVideoListFragment viewHolder : mViewHolders) {
            // Each holder's content view is collected in tab order and becomes the page at the
            // same position in ViewPagerAdapter.
            viewPagers.add(viewHolder.getContentView());
        }

        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setLeftPadding(DpUtil.dip2px(getContext(), 15));
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // titles is final and always non-null here, so this returns its size of six.
                return titles == null ? 0 : titles.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setYOffset(UIUtil.dip2px(context, 5));
                indicator.setColors(Color.parseColor("#9F57DF"));
                indicator.setRoundRadius(5f);
                indicator.setLineWidth(DpUtil.dip2px(getContext(), 20));
                return indicator;
            }

            @Override
            public float getTitleWeight(Context context, int index) {
                // Index 4 is the live tab in the order built above.
                return index == 4 ? 1.3f : 1.0f;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ScaleTransitionPagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setText(titles.get(index));
                simplePagerTitleView.setNormalColor(Color.parseColor("#000000"));
                // Normal and selected colors are the same, so the selected tab stands out only
                // through its scale (down to 0.9 when unselected) and the line indicator.
                simplePagerTitleView.setSelectedColor(Color.parseColor("#000000"));
                simplePagerTitleView.setTextSize(14);
                simplePagerTitleView.setMinScale(0.9f);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title changes the page, and the indicator follows through the
                        // ViewPagerHelper binding below.
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Forwards the pager's scroll and selection events to the indicator so the line tracks
        // swipes.
        ViewPagerHelper.bind(magicIndicator, viewPager);
        viewPager.setAdapter(new ViewPagerAdapter(viewPagers));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // ViewPager calls this only when the current item changes, which includes the
                // nonzero SEARCH_TYPE jump in onViewCreated. The newly selected tab refreshes if
                // empty, and then it alone is flagged as showed.
                mViewHolders.get(position).onEmptyRefresh();
                for (int i = 0; i < mViewHolders.size(); i++) {
                    if (position == i) {
                        mViewHolders.get(i).setShowed(true);
                    } else {
                        mViewHolders.get(i).setShowed(false);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_searchvideoresult, null);
    }

    /**
     * Must run after initTypeLabel has filled mViewHolders. Every tab stores the key so it can use
     * it later, but only the current page is told to search right away.
     */
    public void onSearch(Bundle bundle) {
        String searchKey = bundle.getString("SEARCH_KEY");
        for (SearchVideoListFragment vh : mViewHolders) {
            vh.setSearchKey(searchKey);
        }
        mViewHolders.get(viewPager.getCurrentItem()).onSearchKey(searchKey);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        magicIndicator = (MagicIndicator) view.findViewById(R.id.magic_indicator);
        viewPager = (ViewPager) view.findViewById(R.id.viewPager);
        initTypeLabel();
        // getArguments() must be non-null. The value is used directly as a page index, so 2 opens
        // the skits page, not search type 2.
        int searchType = getArguments().getInt("SEARCH_TYPE", 0);
        if (searchType != 0) {
            // The pager already starts at page 0, so only other values need a jump.
            viewPager.setCurrentItem(searchType);
        }
        // The same arguments bundle supplies SEARCH_KEY to onSearch.
        onSearch(getArguments());
    }
}
