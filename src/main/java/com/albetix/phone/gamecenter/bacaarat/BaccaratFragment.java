/*
 * Supplies the baccarat pieces to the shared old-style game-center fragment: a view model shared
 * with the host activity, the game-type key, and a jump to the new-style screen.
 */
package com.albetix.phone.gamecenter.bacaarat;

import android.content.Intent;

import androidx.lifecycle.ViewModelProvider;

import com.albetix.phone.activity.CenterLotteryActivity2;
import com.albetix.phone.activity.CenterLotteryDialog2;
import com.albetix.phone.gamecenter.BaseGameCenterOldStyleViewModel;
import com.albetix.phone.gamecenter.BaseGameCenterPOldStyleFragment;
import com.albetix.phone.gamecenter.GameType;

public class BaccaratFragment extends BaseGameCenterPOldStyleFragment {
    @Override
    public BaseGameCenterOldStyleViewModel initViewModel() {
        // Scoping to requireActivity() lets this fragment share one BaccaratViewModel with the
        // rest of the activity.
        return new ViewModelProvider(requireActivity()).get(BaccaratViewModel.class);
    }

    @Override
    public String getGameType() {
        return GameType.BACAARAT.type;
    }

    @Override
    public void switchToNewStyle() {
        // The dialog or full-screen target follows the current mode; finishing afterwards removes
        // the old-style screen from the back stack.
        Intent intent = new Intent(requireContext(), isDialogMode() ? CenterLotteryDialog2.class : CenterLotteryActivity2.class);
        intent.putExtra("type", getType());
        requireActivity().startActivity(intent);
        requireActivity().finish();
    }
}
