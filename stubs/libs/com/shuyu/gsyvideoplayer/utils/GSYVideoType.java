// Stand-in for GSYVideoPlayer's GSYVideoType: the global show type (aspect ratio) the player
// views lay their picture out by, and the render and decoder settings the app makes.
package com.shuyu.gsyvideoplayer.utils;

public class GSYVideoType {
    public static final int SCREEN_TYPE_DEFAULT = 0;
    public static final int SCREEN_TYPE_16_9 = 1;
    public static final int SCREEN_TYPE_4_3 = 2;
    public static final int SCREEN_TYPE_FULL = 4;
    public static final int SCREEN_MATCH_FULL = -4;
    public static final int SCREEN_TYPE_18_9 = 6;

    public static final int SUFRACE = 1;

    private static int sShowType = SCREEN_TYPE_DEFAULT;
    // Kept as set; the stand-in always draws on a SurfaceView and MediaPlayer picks its decoder.
    private static int sRenderType = SUFRACE;
    private static boolean sMediaCodec = false;
    private static boolean sMediaCodecTexture = false;

    public static int getShowType() {
        return sShowType;
    }

    public static void setShowType(int showType) {
        sShowType = showType;
    }

    public static void setRenderType(int renderType) {
        sRenderType = renderType;
    }

    public static void enableMediaCodec() {
        sMediaCodec = true;
    }

    public static void disableMediaCodec() {
        sMediaCodec = false;
    }

    public static void enableMediaCodecTexture() {
        sMediaCodecTexture = true;
    }

    public static void disableMediaCodecTexture() {
        sMediaCodecTexture = false;
    }
}
