/*
 * Supplies the JinHua pieces to the shared old-style game-center fragment: a view model shared
 * with the host activity, the game-type key, and a jump to the new-style screen.
 */
package com.albetix.phone.gamecenter.jinhua;

import android.content.Intent;

import androidx.lifecycle.ViewModelProvider;

import com.albetix.phone.activity.CenterLotteryActivity4;
import com.albetix.phone.activity.CenterLotteryDialog4;
import com.albetix.phone.gamecenter.BaseGameCenterOldStyleViewModel;
import com.albetix.phone.gamecenter.BaseGameCenterPOldStyleFragment;
import com.albetix.phone.gamecenter.GameType;

public class JinHuaFragment extends BaseGameCenterPOldStyleFragment {
    @Override
    public String getGameType() {
        return GameType.JINHUA.type;
    }

    @Override
    public BaseGameCenterOldStyleViewModel initViewModel() {
        // Getting it from the activity's provider shares one JinHuaViewModel across fragments in
        // that activity.
        return new ViewModelProvider(requireActivity()).get(JinHuaViewModel.class);
    }

    @Override
    public void switchToNewStyle() {
        // The dialog or activity target follows the current mode; finishing afterwards drops the
        // old-style screen.
        Class clazz = isDialogMode() ? CenterLotteryDialog4.class : CenterLotteryActivity4.class;
        Intent intent = new Intent(requireContext(), clazz);
        intent.putExtra("type", getType());
        requireActivity().startActivity(intent);
        requireActivity().finish();
    }
}
