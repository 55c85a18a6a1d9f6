// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer): global display and decoding settings.
package com.shuyu.gsyvideoplayer.utils;

/**
 * The settings are only stored and nothing here reads them, while the library's rendering and
 * decoding use them.
 */
public class GSYVideoType {
    public static final int SCREEN_TYPE_DEFAULT = 0;
    public static final int SCREEN_TYPE_16_9 = 1;
    public static final int SCREEN_TYPE_4_3 = 2;
    public static final int SCREEN_TYPE_FULL = 4;
    public static final int SCREEN_MATCH_FULL = -4;

    private static int sShowType = SCREEN_TYPE_DEFAULT;
    private static int sRenderType;
    private static boolean sMediaCodec;
    private static boolean sMediaCodecTexture;

    public static void setShowType(int type) {
        sShowType = type;
    }

    public static void setRenderType(int renderType) {
        sRenderType = renderType;
    }

    public static void disableMediaCodec() {
        sMediaCodec = false;
    }

    public static void enableMediaCodecTexture() {
        sMediaCodecTexture = true;
    }
}
