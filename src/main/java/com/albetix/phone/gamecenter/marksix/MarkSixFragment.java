/*
 * Replaces the game's default option list with a rounded, translucent panel holding a left-hand
 * tab list and a pager of option pages, both fed by MarkSixViewModel through LiveData observers
 * tied to the view lifecycle. A tab click moves the pager, repaints the old and new tab rows and
 * forwards the position to the pager adapter. That adapter's callback reports the selected
 * options, the bet way and its label; these fill getSelectOptions, the bet button state and the
 * confirm dialog title. switchToNewStyle starts a different screen and finishes the current
 * activity.
 */
package com.albetix.phone.gamecenter.marksix;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ryan.baselib.util.DensityUtils;
import com.albetix.phone.R;
import com.albetix.phone.activity.CenterLotteryActivityLHC;
import com.albetix.phone.activity.CenterLotteryDialogLHC;
import com.albetix.phone.bean.LotteryOptionBean;
import com.albetix.phone.databinding.LayoutSixMarkContentBinding;
import com.albetix.phone.dialog.BettingConfirmFragment;
import com.albetix.phone.gamecenter.BaseGameCenterOldStyleViewModel;
import com.albetix.phone.gamecenter.BaseGameCenterPOldStyleFragment;
import com.albetix.phone.gamecenter.GameType;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class MarkSixFragment extends BaseGameCenterPOldStyleFragment {

    /**
     * Rebuilt on each gameContentData emission and null before the first one, so earlier tab
     * clicks only move the pager and the highlight.
     */
    private LotteryOptionPagerAdapter mLotteryOptionAdapter ;

    /**
     * Read by the tab adapter's bind to pick the selected background and written by the click
     * listener.
     */
    private int mCurrentSelectTabIndex = 0;

    /**
     * Copy of the last non-null set from the pager callback, in that set's iteration order.
     */
    private List<LotteryOptionBean> mSelectOptionList ;

    @Override
    public String getGameType() {
        return GameType.MARK_SIX.type;
    }

    @Override
    public List<LotteryOptionBean> getSelectOptions() {
        // Returns the stored list itself; with no report yet, a new empty list.
        if (mSelectOptionList != null)
            return mSelectOptionList ;
        return new ArrayList<>();
    }

    @Override
    public void initOptionsContentView() {
        // Options are shown in the inflated tab panel instead of the default list.
        mRootBinding.rvContent.setVisibility(View.GONE);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.parseColor("#40000000"));
        drawable.setCornerRadius(DensityUtils.dp2px(requireContext(),10.0F));

        // Inflated without a parent, so the layout params are supplied later at addView.
        LayoutSixMarkContentBinding binding = LayoutSixMarkContentBinding.inflate(LayoutInflater.from(requireContext()));
        binding.getRoot().setBackground(drawable);
        initLeftTabs(binding);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        int margin = DensityUtils.dp2px(requireContext(), 15.0F);
        // 15dp on the left, right and bottom, none on top.
        params.setMargins(margin,0,margin,margin);

        mRootBinding.flContentContainer.addView(binding.getRoot(),params);
    }

    private void initLeftTabs(LayoutSixMarkContentBinding binding) {
        // The cast holds because initViewModel returns a MarkSixViewModel.
        MarkSixViewModel mBaseViewModel = (MarkSixViewModel)this.mBaseViewModel;

        BaseQuickAdapter<String,BaseViewHolder> adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_mark_six_left_tab) {
            @Override
            public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
                String title = getItem(position);
                int backResId = R.drawable.bg_sixmark_tab_normal;
                if (position == mCurrentSelectTabIndex){
                    backResId = R.drawable.bg_sixmark_tab_select;
                }
                ((TextView)holder.getView(R.id.tvTabText)).setText(title);
                holder.setBackgroundRes(R.id.flContent,backResId);
            }

            @Override
            protected void convert(@NonNull BaseViewHolder holder, String item) {

            }
        };

        adapter.setOnItemClickListener((adapter1, view, position) -> {
            // Tapping the tab that is already selected does nothing.
            if (mCurrentSelectTabIndex == position){
                return;
            }

            binding.vpContent.setCurrentItem(position);

            // Both rows are only marked for rebinding; the bind runs on a later layout pass, after
            // the index below holds the new position.
            adapter1.notifyItemChanged(mCurrentSelectTabIndex);
            adapter1.notifyItemChanged(position);

            mCurrentSelectTabIndex = position;
            // The pager adapter exists only once gameContentData has emitted.
            if (mLotteryOptionAdapter != null){
                mLotteryOptionAdapter.onTabSelected(position);
            }
        });

        mBaseViewModel.tabsData.observe(getViewLifecycleOwner(),adapter::setNewData);
        binding.rvLeftTab.setAdapter(adapter);

        // Each emission builds a new pager adapter and replaces the old one on vpContent, while
        // mSelectOptionList keeps its last value until the new adapter reports.
        mBaseViewModel.gameContentData.observe(getViewLifecycleOwner(),data->{
            mLotteryOptionAdapter = new LotteryOptionPagerAdapter(getContext(),data
                    ,getGameType(), new LotteryOptionPagerAdapterContent.OnOptionSelectCallback() {
                @Override
                public void onBetEnableChange(boolean canBet) {
                    betButtonEnableSwitch(canBet);
                }

                @Override
                public void setOptionBeanSet(Set<LotteryOptionBean> set, String mWay, String wayStr) {
                    // A null set leaves the stored list as it was, but the way fields are still
                    // overwritten; an empty set also turns betting off.
                    if (set!= null){
                        mSelectOptionList = new ArrayList<>(set);
                        if (mSelectOptionList.isEmpty()){
                            betButtonEnableSwitch(false);
                        }
                    }
                    MarkSixFragment.this.mWay = mWay;
                    MarkSixFragment.this.mWayStr = wayStr;
                }
            });
            binding.vpContent.setAdapter(mLotteryOptionAdapter);
        });
    }



    @Override
    public void onShowBetFragment(BettingConfirmFragment fragment) {
        // Shows the label last reported by the pager callback, or null if none has arrived.
        fragment.setTitle(mWayStr);
    }

    @Override
    public BaseGameCenterOldStyleViewModel initViewModel() {
        // Activity-scoped, so the fragment shares this instance with anything else in the same
        // activity that asks for it.
        return new ViewModelProvider(requireActivity()).get(MarkSixViewModel.class);
    }

    @Override
    public void switchToNewStyle() {
        Class<?> aClass ;
        // Dialog mode opens the dialog-style screen, otherwise the activity screen; either one
        // receives getType() under the "type" extra.
        if (isDialogMode()){
            aClass = CenterLotteryDialogLHC.class ;
        }else {
            aClass = CenterLotteryActivityLHC.class ;
        }

        Intent intent = new Intent(requireContext(),aClass);
        intent.putExtra("type",getType());
        requireActivity().startActivity(intent);
        // Finishing removes the current screen, so Back does not return to the old style.
        requireActivity().finish();
    }
}
