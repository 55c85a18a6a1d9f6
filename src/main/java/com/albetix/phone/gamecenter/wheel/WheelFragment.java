/*
 * Lucky wheel game screen in the old style. It reports the WHEEL type, shares a WheelViewModel
 * across the activity and pads the option list by 12dp on every side. It can also switch to the
 * new style screen, passing the current type and closing itself.
 */
package com.albetix.phone.gamecenter.wheel;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.ryan.baselib.util.DensityUtils;
import com.albetix.phone.activity.CenterLotteryActivity5;
import com.albetix.phone.activity.CenterLotteryDialog5;
import com.albetix.phone.gamecenter.BaseGameCenterOldStyleViewModel;
import com.albetix.phone.gamecenter.BaseGameCenterPOldStyleFragment;
import com.albetix.phone.gamecenter.GameType;

/**
 * 幸运转盘
 */
public class WheelFragment extends BaseGameCenterPOldStyleFragment {

    @Override
    public String getGameType() {
        return GameType.WHEEL.type;
    }

    @Override
    public BaseGameCenterOldStyleViewModel initViewModel() {
        return new ViewModelProvider(requireActivity()).get(WheelViewModel.class);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        int dp12 = DensityUtils.dp2px(requireContext(), 12);
        // The padding is applied after the base view setup has run, with the same 12dp on all four
        // sides.
        mRootBinding.rvContent.setPadding(dp12, dp12, dp12, dp12);
    }

    @Override
    public void switchToNewStyle() {
        // 执行切换新版本
        Class clazz = isDialogMode() ? CenterLotteryDialog5.class : CenterLotteryActivity5.class;
        Intent intent = new Intent(requireContext(), clazz);
        intent.putExtra("type", getType());
        requireActivity().startActivity(intent);
        requireActivity().finish();
    }

}
