/*
 * Shows a ranking screen with two pages, profit and contribution lists, in a ViewPager, plus two
 * tab bars built with MagicIndicator. The top bar is bound to the pager, so swiping and tapping
 * stay in sync, and each page selection asks that page's holder to load its data. The second bar
 * picks a time span. It is not bound to the pager but animated by its own helper, and a tap
 * refreshes only the holder on the current page with a span keyword. The holders array, indexed by
 * pager position, is the state all of these listeners share.
 */
package com.albetix.phone.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;

import androidx.viewpager.widget.ViewPager;

import com.albetix.phone.R;
import com.albetix.phone.adapter.ViewPagerAdapter;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.interfaces.MainAppBarExpandListener;
import com.albetix.phone.utils.ScreenDimenUtil;
import com.albetix.phone.utils.WordUtil;
import com.albetix.phone.views.AbsMainListViewHolder;
import com.albetix.phone.views.MainListContributeViewHolder;
import com.albetix.phone.views.MainListProfitViewHolder;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class LiveRankActivity extends AbsActivity {

    private ViewPager mViewPager;
    /**
     * Index i holds the holder whose content view is page i, so any pager position can be used
     * directly to look up its holder.
     */
    private AbsMainListViewHolder[] mViewHolders;
    private MagicIndicator mIndicator;
    private MagicIndicator mIndicatorDate;
    /**
     * Titles for the top bar; the array length sets that bar's tab count.
     */
    private String[] typeTitle;
    /**
     * Labels for the time-span bar in the order day, all, week, month; onDateClick depends on this
     * order.
     */
    private String[] typeDate;

    /**
     * Needs no extras, since main() builds everything without reading the intent.
     */
    public static void forward(Context context) {
        Intent intent = new Intent(context, LiveRankActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_liverank;
    }

    @Override
    public void main() {
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        // A limit of 3 exceeds the two pages, so neither page is dropped from the pager while the
        // other is shown.
        mViewPager.setOffscreenPageLimit(3);
        mViewHolders = new AbsMainListViewHolder[2];
        mViewHolders[0] = new MainListProfitViewHolder(mContext, mViewPager);
        mViewHolders[1] = new MainListContributeViewHolder(mContext, mViewPager);
        List<View> list = new ArrayList<>();
        // Passes whether pull-to-refresh is allowed only to the holder currently shown; the other
        // page's holder keeps its previous setting.
        MainAppBarExpandListener appBarExpandListener = new MainAppBarExpandListener() {
            @Override
            public void onExpand(boolean canRefresh) {
                if (mViewPager != null) {
                    AbsMainListViewHolder liveListViewHolder = mViewHolders[mViewPager.getCurrentItem()];
                    liveListViewHolder.setCanRefresh(canRefresh);
                }
            }
        };
        // Every holder shares the same listener, and views are added in array order so page index
        // matches array index.
        for (AbsMainListViewHolder absMainListViewHolder : mViewHolders) {
            absMainListViewHolder.setAppBarExpandListener(appBarExpandListener);
            list.add(absMainListViewHolder.getContentView());
        }
        ViewPagerAdapter mainViewPagerAdapter = new ViewPagerAdapter(list);
        mViewPager.setAdapter(mainViewPagerAdapter);
        mIndicator = (MagicIndicator) findViewById(R.id.indicator);
        mIndicatorDate = (MagicIndicator) findViewById(R.id.indicatorDate);
        mIndicator.setBackgroundResource(R.drawable.round_indicator_bg);
        final CommonNavigator indicaNavigator = new CommonNavigator(this);
        typeTitle = new String[]{
                WordUtil.getString(R.string.main_list_profit),
                WordUtil.getString(R.string.main_list_contribute),
        };
        indicaNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return typeTitle.length;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // The highlight is as tall as the height dimension, with a radius of half that,
                // which gives fully rounded ends.
                float ftHeight = context.getResources().getDimension(R.dimen.height_ranktypeindicator);
                indicator.setLineHeight(ftHeight);
                indicator.setRoundRadius(ftHeight / 2);
                indicator.setYOffset(0);
                // Line width is half the type-indicator width, the same as each title's width
                // below, so in MODE_EXACTLY the highlight covers exactly one of the two tabs.
                indicator.setLineWidth(context.getResources().getDimension(R.dimen.width_ranktypeindicator) / 2);
                indicator.setColors(Color.parseColor("#ffffff"));
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(Color.parseColor("#ffffff"));
                // Normal text shares the highlight's colour; the selected colour differs so the
                // active title stays readable on top of the pill.
                colorTransitionPagerTitleView.setSelectedColor(Color.parseColor("#363257"));
                // The cast applies to the dimension before dividing, so this is integer division:
                // 201.6 becomes 201, then 100.
                int width = (int) context.getResources().getDimension(R.dimen.width_ranktypeindicator) / 2;
                colorTransitionPagerTitleView.setWidth(width);
                colorTransitionPagerTitleView.setText(typeTitle[index]);
                colorTransitionPagerTitleView.setTextSize(15);
                Typeface typeface = colorTransitionPagerTitleView.getTypeface();
                colorTransitionPagerTitleView.setTypeface(typeface, Typeface.BOLD);
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping only moves the pager; loading is then triggered by the
                        // page-change listener below.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return colorTransitionPagerTitleView;

            }
        });
        mIndicator.setNavigator(indicaNavigator);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                AbsMainListViewHolder liveListViewHolder = mViewHolders[i];
                liveListViewHolder.loadData();
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        // Binding makes the top indicator follow the pager's swipe offsets and selection.
        ViewPagerHelper.bind(mIndicator, mViewPager);


        final CommonNavigator dateIndicaNavigator = new CommonNavigator(this);
        typeDate = new String[]{
                WordUtil.getString(R.string.main_list_day),     //day
                WordUtil.getString(R.string.main_list_all),
                WordUtil.getString(R.string.main_list_week),    //week
                WordUtil.getString(R.string.main_list_month)    //month
        };
        // The date bar has no pager to follow, so this helper drives its indicator: selecting a
        // tab moves the line over 300 ms with an overshoot curve.
        final FragmentContainerHelper fragmentContainerHelper = new FragmentContainerHelper(mIndicatorDate);
        fragmentContainerHelper.setInterpolator(new OvershootInterpolator(2.0f));
        fragmentContainerHelper.setDuration(300);
        dateIndicaNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return typeDate.length;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(Color.parseColor("#ffffff"));
                // In wrap-content mode the 3 dp line spans the title text, and its start and end
                // edges are eased separately while it moves.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setLineHeight(UIUtil.dip2px(context, 3));
                indicator.setRoundRadius(UIUtil.dip2px(context, 1.5));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView title = new ColorTransitionPagerTitleView(context);
                title.setNormalColor(Color.parseColor("#ffffff"));
                title.setSelectedColor(Color.parseColor("#ffffff"));
                title.setText(typeDate[index]);
                title.setTextSize(13);
                // Each of the four titles gets an equal share of the screen width, e.g. 1080 px /
                // 4 = 270 px.
                title.setWidth(ScreenDimenUtil.getInstance().getScreenWdith() / typeDate.length);
                Typeface typeface = title.getTypeface();
                title.setTypeface(typeface, Typeface.BOLD);
                title.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Moves the date indicator to the tapped tab, then asks the current page
                        // to reload for that span.
                        fragmentContainerHelper.handlePageSelected(index);
                        onDateClick(index);
                    }
                });
                return title;
            }

        });
        mIndicatorDate.setNavigator(dateIndicaNavigator);

        // ViewPager fires no selection event for its starting position 0, so the first page is
        // loaded explicitly here.
        AbsMainListViewHolder liveListViewHolder = mViewHolders[mViewPager.getCurrentItem()];
        liveListViewHolder.loadData();
    }

    /**
     * Maps a date-tab index to the span keyword sent to the holder on the current page. Because
     * the label array puts "all" at index 1, index 1 maps to total. An index outside 0 to 3 does
     * nothing.
     */
    public void onDateClick(int index) {//0 day, 1 total, 2 week, 3 month
        if (index == 0) {
            AbsMainListViewHolder liveListViewHolder = mViewHolders[mViewPager.getCurrentItem()];
            liveListViewHolder.refreshData("day");//day
        } else if (index == 2) {
            AbsMainListViewHolder liveListViewHolder = mViewHolders[mViewPager.getCurrentItem()];
            liveListViewHolder.refreshData("week");//week
        } else if (index == 3) {
            AbsMainListViewHolder liveListViewHolder = mViewHolders[mViewPager.getCurrentItem()];
            liveListViewHolder.refreshData("month");//月
        } else if (index == 1) {
            AbsMainListViewHolder liveListViewHolder = mViewHolders[mViewPager.getCurrentItem()];
            liveListViewHolder.refreshData("total");//all time
        }

    }

    @Override
    public void onDestroy() {
        // Cancels any pending requests under these two tags before the activity is torn down.
        HttpUtil.cancel("profitList");
        HttpUtil.cancel("consumeList");
        super.onDestroy();
    }
}
