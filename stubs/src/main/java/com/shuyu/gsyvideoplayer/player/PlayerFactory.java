// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer): remembers the decoder class chosen.
package com.shuyu.gsyvideoplayer.player;

public class PlayerFactory {
    private static Class<?> sPlayManager = IjkPlayerManager.class;

    public static void setPlayManager(Class<?> playManager) {
        sPlayManager = playManager;
    }
}
