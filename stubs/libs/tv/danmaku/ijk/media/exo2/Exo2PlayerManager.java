// Stand-in for GSYVideoPlayer's Exo2PlayerManager (the ExoPlayer engine): plays through
// android.media.MediaPlayer.
package tv.danmaku.ijk.media.exo2;

import com.shuyu.gsyvideoplayer.player.SystemPlayerManager;

public class Exo2PlayerManager extends SystemPlayerManager {
}
