/*
 * Dragon-and-tiger game panel in the older layout. It reports game type 31, shares its view model
 * with the host activity, and can replace itself with the newer screen.
 */
package com.albetix.phone.gamecenter.dragon;

import android.content.Intent;

import androidx.lifecycle.ViewModelProvider;

import com.albetix.phone.activity.CenterLotteryActivity3;
import com.albetix.phone.activity.CenterLotteryDialog3;
import com.albetix.phone.gamecenter.BaseGameCenterOldStyleViewModel;
import com.albetix.phone.gamecenter.BaseGameCenterPOldStyleFragment;
import com.albetix.phone.gamecenter.GameType;

/**
 * 龙虎
 */
public class DragonAndTigerFragment extends BaseGameCenterPOldStyleFragment {

    @Override
    public String getGameType() {
        return GameType.DRAGON_TIGER.type;
    }

    @Override
    public BaseGameCenterOldStyleViewModel initViewModel() {
        // Scoping to requireActivity() gives one view model per activity, shared with other
        // fragments of the same host.
        return new ViewModelProvider(requireActivity()).get(DragonAndTigerViewModel.class);
    }

    @Override
    public void switchToNewStyle() {
        // The new screen keeps the current mode: a dialog host opens CenterLotteryDialog3, and any
        // other host opens CenterLotteryActivity3. The old host is then finished so only the new
        // one remains.
        Class<?> target = isDialogMode() ? CenterLotteryDialog3.class : CenterLotteryActivity3.class;
        Intent intent = new Intent(requireContext(), target);
        intent.putExtra("type", getType());
        requireActivity().startActivity(intent);
        requireActivity().finish();
    }
}
