/*
 * Builds a four-page pager under a tab strip and keeps only the visible page active. init()
 * creates the page holders, gives their content views to the pager adapter, binds a MagicIndicator
 * strip to the pager, and routes page selections to showPage. This tab's setShowed and loadData
 * also go through showPage with the pager's current item. The outer mShowed flag and the selected
 * index together decide which page is marked shown and allowed to receive events. onResume and
 * onPause go to the current page, and onDestroy goes to every page.
 */
package com.albetix.phone.views;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.albetix.phone.R;
import com.albetix.phone.adapter.ViewPagerAdapter;
import com.albetix.phone.utils.WordUtil;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The live tab of the main screen: a title strip over four pages, hot rooms
 * (MainHomeLiveViewHolder), followed anchors (MainHomeFollowViewHolder), rooms by game
 * (MainHomeGameViewHolder) and rankings (MainHomeRankViewHolder). Only the page on screen is
 * marked shown and receives events; each page loads its data the first time it is shown.
 */
public class MainHomeViewHolder extends AbsMainViewHolder {

    private ViewPager mViewPager;
    private List<AbsMainChildTopViewHolder> mPages; // set in init(), which the super constructor calls

    public MainHomeViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_main_home;
    }

    @Override
    public void init() {
        mPages = new ArrayList<>();
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        // The add order must match the titles array below, because tapping title i switches the
        // pager to page i.
        mPages.add(new MainHomeLiveViewHolder(mContext, mViewPager));
        mPages.add(new MainHomeFollowViewHolder(mContext, mViewPager));
        mPages.add(new MainHomeGameViewHolder(mContext, mViewPager));
        mPages.add(new MainHomeRankViewHolder(mContext, mViewPager));
        List<View> views = new ArrayList<>();
        for (AbsMainChildTopViewHolder page : mPages) {
            views.add(page.getContentView());
        }
        // A limit equal to the page count keeps every page's view alive once it is built. For
        // example, with 4 pages the pager retains up to 4 pages on each side of the current one,
        // which covers them all.
        mViewPager.setOffscreenPageLimit(mPages.size());
        mViewPager.setAdapter(new ViewPagerAdapter(views));

        final String[] titles = {
                WordUtil.getString(R.string.live),
                WordUtil.getString(R.string.follow),
                WordUtil.getString(R.string.main_home_game),
                WordUtil.getString(R.string.main_home_rank),
        };
        MagicIndicator indicator = (MagicIndicator) findViewById(R.id.indicator);
        CommonNavigator navigator = new CommonNavigator(mContext);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                ColorTransitionPagerTitleView title = new ColorTransitionPagerTitleView(context);
                title.setNormalColor(Color.parseColor("#99333333"));
                title.setSelectedColor(Color.parseColor("#333333"));
                title.setText(titles[index]);
                title.setTextSize(16);
                // Each title captures its own index, so a tap moves the pager to the matching
                // page. If that page differs from the current one, onPageSelected then fires.
                title.setOnClickListener(v -> mViewPager.setCurrentItem(index));
                return title;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator line = new LinePagerIndicator(context);
                // MODE_WRAP_CONTENT sizes the underline to the title text rather than to the whole
                // title cell.
                line.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                line.setLineHeight(UIUtil.dip2px(context, 3));
                line.setRoundRadius(UIUtil.dip2px(context, 1.5));
                line.setColors(Color.parseColor("#FF5A36"));
                return line;
            }
        });
        indicator.setNavigator(navigator);
        // bind forwards the pager's scroll and selection events to the indicator, so the line and
        // the title colors follow swipes.
        ViewPagerHelper.bind(indicator, mViewPager);
        // ViewPager fires no selection event for the initial item, so loadData() has to cover the
        // first page.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPage(position, true);
            }
        });
    }

    /**
     * Marks only the page at position as shown (and only while this tab is shown); loads it if
     * asked.
     */
    private void showPage(int position, boolean load) {
        // Every page is visited, not just the old and new ones, so each page's flags end up
        // correct whatever they were before.
        for (int i = 0; i < mPages.size(); i++) {
            AbsMainChildTopViewHolder page = mPages.get(i);
            // While this tab is hidden, current is false for every page. For example, hiding the
            // tab clears the shown and dispatch flags on all four pages.
            boolean current = i == position && mShowed;
            page.setShowed(current);
            page.setNeedDispatch(current);
            if (current && load) {
                page.loadData();
                // The follow page fills its list only once; shown again, it refreshes as a pull does.
                View refresh = page instanceof MainHomeFollowViewHolder ? page.getContentView().findViewById(R.id.refreshLayout) : null;
                // A false isFirstLoadData() means the page has loaded before, so autoRefresh runs
                // only on later visits. For any page other than the follow page, refresh is null
                // and this step is skipped.
                if (refresh instanceof SmoothRefreshLayout && !page.isFirstLoadData()) {
                    ((SmoothRefreshLayout) refresh).autoRefresh();
                }
            }
        }
    }

    @Override
    public void setShowed(boolean showed) {
        super.setShowed(showed);
        // This guards calls that arrive before init() has found the pager.
        if (mViewPager != null) {
            // load is false here, so showing or hiding this tab only moves the flags and leaves
            // loading to loadData().
            showPage(mViewPager.getCurrentItem(), false);
        }
    }

    @Override
    public void loadData() {
        super.loadData();
        // This runs after the base load. It marks and loads the current page, including the first
        // page, which gets no onPageSelected.
        showPage(mViewPager.getCurrentItem(), true);
    }

    private AbsMainChildTopViewHolder currentPage() {
        // Pager positions index mPages directly because the adapter's views were added in the same
        // order.
        return mPages.get(mViewPager.getCurrentItem());
    }

    /**
     * This tab has no lifecycle listener of its own; the page on screen resumes (and refreshes
     * itself if it is shown).
     */
    @Override
    public void onResume() {
        // A hidden tab does not resume its current page.
        if (mShowed) {
            currentPage().onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unlike onResume, this reaches the current page whether or not this tab is shown.
        currentPage().onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        for (AbsMainChildTopViewHolder page : mPages) {
            // Dispatch is switched off for each page before it is destroyed.
            page.setNeedDispatch(false);
            page.onDestroy();
        }
    }
}
