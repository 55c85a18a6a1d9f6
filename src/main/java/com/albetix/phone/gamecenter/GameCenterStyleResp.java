/*
 * Keeps one style flag per game type through SpUtil, under GAME_STYLE_ plus the type, and reads an
 * unset type as new style (true).
 */
package com.albetix.phone.gamecenter;

import com.albetix.phone.utils.SpUtil;

public class GameCenterStyleResp {
    private static final String SP_KEY = "GAME_STYLE_";

    public static boolean isNewStyle(String type) {
        return SpUtil.getInstance().getBooleanValue(SP_KEY + type, true);
    }

    public static void putIsNewStyle(boolean isNew, String type) {
        SpUtil.getInstance().setBooleanValue(SP_KEY + type, isNew);
    }
}
