/*
 * Sic bo game screen in the old style layout: it reports the SIC_BO type, uses a SicboViewModel
 * and can hand over to the new style screen.
 */
package com.albetix.phone.gamecenter.sicbo;

import android.content.Intent;

import androidx.lifecycle.ViewModelProvider;

import com.albetix.phone.activity.CenterLotteryActivity1;
import com.albetix.phone.activity.CenterLotteryDialog1;
import com.albetix.phone.gamecenter.BaseGameCenterOldStyleViewModel;
import com.albetix.phone.gamecenter.BaseGameCenterPOldStyleFragment;
import com.albetix.phone.gamecenter.GameType;

/**
 * 骰宝
 */
public class SicBoFragment extends BaseGameCenterPOldStyleFragment {

    @Override
    public String getGameType() {
        return GameType.SIC_BO.type;
    }

    @Override
    public BaseGameCenterOldStyleViewModel initViewModel() {
        // The view model is scoped to the activity, so fragments in the same activity get the same
        // instance.
        return new ViewModelProvider(requireActivity()).get(SicboViewModel.class);
    }

    @Override
    public void switchToNewStyle() {
        // 执行切换新版本
        Class clazz = isDialogMode() ? CenterLotteryDialog1.class : CenterLotteryActivity1.class;
        Intent intent = new Intent(requireContext(), clazz);
        // The current type goes along as the "type" extra, and finishing the activity afterwards
        // replaces this screen.
        intent.putExtra("type", getType());
        requireActivity().startActivity(intent);
        requireActivity().finish();
    }

}
