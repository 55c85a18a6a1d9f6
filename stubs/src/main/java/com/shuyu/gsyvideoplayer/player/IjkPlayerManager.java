// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer): names the IJK decoder (none runs here).
package com.shuyu.gsyvideoplayer.player;

public class IjkPlayerManager {
}
