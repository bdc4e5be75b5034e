package com.zaltedex.astvvideo.contract.player;

import android.app.Activity;

/**
 * Gives the detail screen its player.
 */
public class VideoPlayer {

    private VideoPlayer() {
    }

    public static IVideoPlayer getVideoPlayer(Activity activity) {
        return TBSVideoPlayer.getInstance();
    }
}
