/*
 * Builds a horizontally paged grid of games. Each inner list from the constructor's data becomes
 * one LongVideoGameHolder page inside a MyViewPager, and a circle indicator below the pager tracks
 * and selects pages. processArguments stores the list that init then iterates, so init relies on
 * that list already being set.
 */
package com.albetix.phone.views;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.albetix.phone.R;
import com.albetix.phone.adapter.ViewPagerAdapter;
import com.albetix.phone.bean.GameBean;
import com.albetix.phone.custom.MyViewPager;
import com.albetix.phone.custom.ScaleCircleNavigator;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

public class LongVideoGameViewPaperHolder extends  AbsMainChildViewHolder  {
    private MyViewPager mViewPager;
    /**
     * Each inner list fills one page, so the outer list's size is both the page count and the
     * circle count.
     */
    List<List<GameBean>> dataList;
    /**
     * Reassigned on every pass of the loop in init, so after init it holds only the holder of the
     * last page.
     */
    LongVideoGameHolder absMainViewHolder;

    public LongVideoGameViewPaperHolder(Context context, ViewGroup parentView, List<List<GameBean>> data) {
        super(context, parentView,data );
    }

    @Override
    public int getLayoutId() {
        return R.layout.holder_longvideo_gameviewpaper;
    }

    @Override
    public void processArguments(Object... args) {
        super.processArguments(args);
        dataList = (List<List<GameBean>>) args[0];
    }

    @Override
    public void init() {
        super.init();
        mViewPager = (MyViewPager) findViewById(R.id.viewPager);
        ArrayList<View> mViewlList = new ArrayList<>();
        for (List<GameBean> data : dataList) {
            absMainViewHolder = new LongVideoGameHolder(mContext, mViewPager,data);
            mViewlList.add(absMainViewHolder.getContentView());
            absMainViewHolder.loadData();
        }
        mViewPager.setAdapter(new ViewPagerAdapter(mViewlList));

        MagicIndicator magicIndicator = findViewById(R.id.magic_indicator);
        ScaleCircleNavigator scaleCircleNavigator = new ScaleCircleNavigator(mContext);
        scaleCircleNavigator.setCircleCount(dataList.size());
        scaleCircleNavigator.setNormalCircleColor(Color.LTGRAY);
        scaleCircleNavigator.setSelectedCircleColor(Color.DKGRAY);
        scaleCircleNavigator.setCircleClickListener(new ScaleCircleNavigator.OnCircleClickListener() {
            @Override
            public void onClick(int index) {
                // Tapping a circle jumps the pager to that page. ViewPagerHelper.bind below moves
                // the circle highlight back when the pages are swiped.
                mViewPager.setCurrentItem(index);
            }
        });
        magicIndicator.setNavigator(scaleCircleNavigator);
        ViewPagerHelper.bind(magicIndicator, mViewPager);
        // With zero or one page the indicator is hidden. INVISIBLE, unlike GONE, keeps its space
        // in the layout.
        if (mViewlList.size() < 2) {
            magicIndicator.setVisibility(View.INVISIBLE);
        }
    }
    public void onStartGame(GameBean gameBean) {
        // Null until init has built at least one page, so with an empty data list the call is
        // ignored. Only the last page's holder receives the game.
        if (absMainViewHolder != null) {
            absMainViewHolder.onStartGame(gameBean);
        }
    }
}
