/*
 * Builds the old-style content panel for this lottery game. The panel is a rounded, translucent
 * container holding a left tab list and a pager of "ways", and it is added to the base layout's
 * content frame in place of the hidden list. Tab names and per-way option data come from an
 * activity-scoped view model through LiveData, so the tabs and pages fill in each time the model
 * posts parsed data. Tapping a tab moves the pager and redraws the old and new highlighted rows.
 * Swiping is off, so tapping a tab is the only way to change pages. Selected options are read back
 * from the model.
 */
package com.albetix.phone.gamecenter.shishi;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ryan.baselib.util.DensityUtils;
import com.albetix.phone.R;
import com.albetix.phone.activity.CenterLotteryActivitySSC;
import com.albetix.phone.activity.CenterLotteryDialogSCC;
import com.albetix.phone.bean.LotteryOptionBean;
import com.albetix.phone.databinding.LayoutShishiContentBinding;
import com.albetix.phone.gamecenter.BaseGameCenterOldStyleViewModel;
import com.albetix.phone.gamecenter.BaseGameCenterPOldStyleFragment;
import com.albetix.phone.gamecenter.GameType;
import com.albetix.phone.gamecenter.marksix.LotteryOptionPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ShiShiFragment extends BaseGameCenterPOldStyleFragment {

    private LotteryOptionPagerAdapter mLotteryOptionAdapter;

    @Override
    public BaseGameCenterOldStyleViewModel initViewModel() {
        // Scoping the model to the activity means every fragment in this activity that asks for
        // this class gets the same instance and the same parsed data.
        return new ViewModelProvider(requireActivity()).get(ShiShiViewModel.class);
    }

    @Override
    public String getGameType() {
        return GameType.SHISHI.type;
    }

    @Override
    public void initOptionsContentView() {
        // This game does not use the base layout's list; its content goes into flContentContainer
        // instead.
        mRootBinding.rvContent.setVisibility(View.GONE);
        // 外部wrap
        GradientDrawable leftContainerBackground = new GradientDrawable();
        // The colour string is ARGB: black at alpha 0x40, about 25% opacity.
        leftContainerBackground.setColor(Color.parseColor("#40000000"));
        leftContainerBackground.setCornerRadius(DensityUtils.dp2px(requireContext(), 10));

        LayoutShishiContentBinding mBinding = LayoutShishiContentBinding.inflate(LayoutInflater.from(requireContext()));
        mBinding.getRoot().setBackground(leftContainerBackground);

        initLeftTabs(mBinding);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        int padding = DensityUtils.dp2px(requireContext(), 15);
        // Margins are 15dp on the left, right and bottom, and 0 on top.
        params.setMargins(padding, 0, padding, padding);
        mRootBinding.flContentContainer.addView(mBinding.getRoot(), params);
    }

    /**
     * Index of the highlighted left tab. It starts at 0, so the first tab is drawn as selected
     * before any tap. Both the row binding and the click listener read it.
     */
    private int mCurrentSelectTabIndex = 0;

    private void initLeftTabs(LayoutShishiContentBinding mBinding) {
        ShiShiViewModel mViewModel = ((ShiShiViewModel) mBaseViewModel);
        // convert is left empty because onBindViewHolder is overridden to set the text and the
        // selected or normal background directly.
        BaseQuickAdapter<String, BaseViewHolder> mLeftTabAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_mark_six_left_tab) {
            @Override
            public void convert(BaseViewHolder holder, String item) {

            }

            @Override
            public void onBindViewHolder(BaseViewHolder holder, int position) {
                String item = getItem(position);
                int resId = R.drawable.bg_sixmark_tab_normal;
                // Only the row whose position equals mCurrentSelectTabIndex gets the select
                // drawable. For example, with index 2, row 2 is highlighted and every other row is
                // normal.
                if (position == mCurrentSelectTabIndex) {
                    resId = R.drawable.bg_sixmark_tab_select;
                }
                ((TextView) holder.getView(R.id.tvTabText)).setText(item);
                holder.setBackgroundRes(R.id.flContent, resId);
            }
        };

        mLeftTabAdapter.setOnItemClickListener((adapter, view, position) -> {
            mBinding.vpContent.setCurrentItem(position);

            // Both rows are rebound on the next layout pass. By then the field below holds the new
            // index, so the old row redraws as normal and the new row as selected.
            adapter.notifyItemChanged(mCurrentSelectTabIndex);
            adapter.notifyItemChanged(position);

            mCurrentSelectTabIndex = position;

            // The selection is forwarded only when an option adapter has been set.
            if (null != mLotteryOptionAdapter) {
                mLotteryOptionAdapter.onTabSelected(position);
            }
        });

        // Each post replaces the whole tab list.
        mViewModel.tabsData.observe(getViewLifecycleOwner(), tabs -> mLeftTabAdapter.setNewData(tabs));
        mBinding.rvLeftTab.setAdapter(mLeftTabAdapter);

        // Swiping is disabled, so the page changes only through setCurrentItem from a tab tap.
        mBinding.vpContent.setUserInputEnabled(false);
        ShiShiWaysAdapter waysAdapter = new ShiShiWaysAdapter(this, R.layout.layout_shishi_options);
        mBinding.vpContent.setAdapter(waysAdapter);

        // Each way becomes one pager page. Posts from the model replace all pages, in the same
        // order as tabsData.
        mViewModel.optionsData.observe(getViewLifecycleOwner(), waysAdapter::setNewData);
    }

    @Override
    public List<LotteryOptionBean> getSelectOptions() {
        return ((ShiShiViewModel) mBaseViewModel).getSelectOptions();
    }

    /**
     * ShiShiWaysAdapter calls this factory for each way's inner pager. Every call creates a fresh
     * adapter, so pages never share one.
     */
    BaseQuickAdapter<ArrayList<LotteryOptionBean>, BaseViewHolder> getChildViewPagerAdapter() {
        return new ShiShiOptionPageAdapter(this, R.layout.layout_sixmark_options);
    }

    @Override
    public void switchToNewStyle() {
        // The dialog-mode variant is chosen when the fragment runs in dialog mode. The current
        // activity is then finished, so Back does not return to the old style.
        Class<?> targetClass = CenterLotteryActivitySSC.class;
        if (isDialogMode()) {
            targetClass = CenterLotteryDialogSCC.class;
        }
        Intent intent = new Intent(requireContext(), targetClass);
        intent.putExtra("type", getType());
        requireActivity().startActivity(intent);
        requireActivity().finish();
    }
}
