package com.albetix.phone.gamecenter.marksix;

import com.albetix.phone.gamecenter.GameType;

/**
 * 香港六合彩: the Mark Six screen for its own game type.
 */
public class MarkSixHkFragment extends MarkSixFragment {

    @Override
    public String getGameType() {
        return GameType.MARK_SIX_HK.type;
    }
}
