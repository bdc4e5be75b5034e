// Stand-in for GSYVideoPlayer's IjkPlayerManager (the ijkplayer engine): plays through
// android.media.MediaPlayer.
package com.shuyu.gsyvideoplayer.player;

public class IjkPlayerManager extends SystemPlayerManager {
}
