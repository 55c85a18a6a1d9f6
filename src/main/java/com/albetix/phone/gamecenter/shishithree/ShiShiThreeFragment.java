/*
 * Reuses the ShiShiFragment screen unchanged and only reports the SHISHI_THREE game type to it.
 */
package com.albetix.phone.gamecenter.shishithree;

import com.albetix.phone.gamecenter.GameType;
import com.albetix.phone.gamecenter.shishi.ShiShiFragment;

public class ShiShiThreeFragment extends ShiShiFragment {

    @Override
    public String getGameType() {
        return GameType.SHISHI_THREE.type;
    }

}
