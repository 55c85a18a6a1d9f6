package com.albetix.phone.gamecenter.sicbothree;

import com.albetix.phone.gamecenter.GameType;
import com.albetix.phone.gamecenter.sicbo.SicBoFragment;

/**
 * Reuses SicBoFragment unchanged; only the reported game type differs.
 */
public class SicBoThreeFragment extends SicBoFragment {

    @Override
    public String getGameType() {
        return GameType.SIC_BO_THREE.type;
    }
}
