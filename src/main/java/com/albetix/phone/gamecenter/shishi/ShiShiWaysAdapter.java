/*
 * Binds one way page: an inner pager of option groups, with a tab strip labelled from the way's
 * sub-tab names. Holders are recycled, so the mediator from the previous bind is kept as a tag on
 * the TabLayout. That old mediator is detached before a new pager adapter and a new mediator are
 * attached. Swiping on the inner pager is disabled.
 */
package com.albetix.phone.gamecenter.shishi;

import androidx.viewpager2.widget.ViewPager2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.albetix.phone.R;
import com.albetix.phone.bean.LotteryOptionBean;

import java.util.ArrayList;

class ShiShiWaysAdapter extends BaseQuickAdapter<ShiShiOptionsWrapperBean, BaseViewHolder> {
    public ShiShiWaysAdapter(ShiShiFragment fragment, int layoutResId) {
        super(layoutResId);
        this.fragment = fragment;
    }

    final ShiShiFragment fragment;

    @Override
    public void convert(BaseViewHolder helper, ShiShiOptionsWrapperBean item) {
        ViewPager2 vp = helper.getView(R.id.viewPager);
        vp.setUserInputEnabled(false);
        TabLayout tabLayout = helper.getView(R.id.tab_layout);
        // The tag is keyed by the tab layout's own id and holds the mediator from this holder's
        // previous bind, if there was one.
        Object oldMediator = tabLayout.getTag(R.id.tab_layout);
        if (oldMediator instanceof TabLayoutMediator) {
            ((TabLayoutMediator) oldMediator).detach();
        }

        BaseQuickAdapter<ArrayList<LotteryOptionBean>, BaseViewHolder> adapter = fragment.getChildViewPagerAdapter();
        adapter.setNewData(item.options);
        vp.setAdapter(adapter);

        // Labels are looked up by position. item.tabs and item.options are the same length because
        // the view model adds one name with each group.
        TabLayoutMediator mediator = new TabLayoutMediator(tabLayout, vp, (tab, position) -> tab.setText(item.tabs.get(position)));
        mediator.attach();
        tabLayout.setTag(R.id.tab_layout, mediator);
    }
}
