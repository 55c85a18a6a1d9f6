/*
 * Old-style 极速赛车 screen: ties the ONE_CAR game type to OneCarViewModel and switches to the
 * new-style SC dialog or activity on request.
 */
package com.albetix.phone.gamecenter.onecar;

import android.content.Intent;

import androidx.lifecycle.ViewModelProvider;

import com.albetix.phone.activity.CenterLotteryActivitySC;
import com.albetix.phone.activity.CenterLotteryDialogSC;
import com.albetix.phone.gamecenter.BaseGameCenterOldStyleViewModel;
import com.albetix.phone.gamecenter.BaseGameCenterPOldStyleFragment;
import com.albetix.phone.gamecenter.GameType;

/**
 * 极速赛车
 */
public class OneCarFragment extends BaseGameCenterPOldStyleFragment {

    @Override
    public String getGameType() {
        return GameType.ONE_CAR.type;
    }

    /**
     * Activity-scoped, so the instance is shared there and kept when this fragment's view is
     * recreated.
     */
    @Override
    public BaseGameCenterOldStyleViewModel initViewModel() {
        return new ViewModelProvider(requireActivity()).get(OneCarViewModel.class);
    }

    /**
     * Passes the same type extra on, then finishes this activity so the old style is not left
     * underneath.
     */
    @Override
    public void switchToNewStyle() {
        Class<?> target = isDialogMode() ? CenterLotteryDialogSC.class : CenterLotteryActivitySC.class;
        Intent intent = new Intent(requireContext(), target);
        intent.putExtra("type", getType());
        requireActivity().startActivity(intent);
        requireActivity().finish();
    }
}
