// Stand-in for GSYVideoPlayer's ijkplayer IjkMediaPlayer: the option categories of VideoOptionModel.
package tv.danmaku.ijk.media.player;

public class IjkMediaPlayer {
    public static final int OPT_CATEGORY_FORMAT = 1;
    public static final int OPT_CATEGORY_CODEC = 2;
    public static final int OPT_CATEGORY_PLAYER = 4;
}
