/*
 * Binds one inner page: a group of options laid out in a two-column grid. Each bind creates a new
 * LotteryOptionsAdapter. When an option acts, its callback recounts the selections across every
 * way through the fragment and enables the bet button only if at least one option is selected.
 */
package com.albetix.phone.gamecenter.shishi;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.albetix.phone.R;
import com.albetix.phone.bean.LotteryOptionBean;
import com.albetix.phone.gamecenter.LotteryOptionsAdapter;

import java.util.ArrayList;

class ShiShiOptionPageAdapter extends BaseQuickAdapter<ArrayList<LotteryOptionBean>, BaseViewHolder> {
    public ShiShiOptionPageAdapter(ShiShiFragment fragment, int layoutResId) {
        super(layoutResId);
        this.fragment = fragment;
    }

    final ShiShiFragment fragment;

    @Override
    public void convert(BaseViewHolder helper, ArrayList<LotteryOptionBean> options) {
        RecyclerView rvContent = helper.getView(R.id.rvContent);
        // The grid layout manager is added only the first time, so a recycled view keeps the one
        // it already has.
        if (null == rvContent.getLayoutManager()) {
            rvContent.setLayoutManager(new GridLayoutManager(fragment.requireContext(), 2));
        }
        // A new adapter is created on every bind, so a recycled view never shows the previous
        // page's options.
        LotteryOptionsAdapter adapter = new LotteryOptionsAdapter(fragment.requireContext());
        // The bet button state reflects whether any option of any page is selected.
        adapter.setActionListener(bean -> {
            fragment.betButtonEnableSwitch(!fragment.getSelectOptions().isEmpty());
        });
        rvContent.setHasFixedSize(true);
        adapter.setList(options);
        rvContent.setAdapter(adapter);
    }
}
