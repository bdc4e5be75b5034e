// Stand-in for GSYVideoPlayer's IPlayerManager: a playback engine, set up for one URL at a time.
package com.shuyu.gsyvideoplayer.player;

import android.content.Context;
import android.media.MediaPlayer;

import java.io.IOException;
import java.util.Map;

public interface IPlayerManager {
    /** Sets the engine up for the URL, sending the headers with each request. */
    void initVideoPlayer(Context context, String url, Map<String, String> headers) throws IOException;

    MediaPlayer getMediaPlayer();

    void release();
}
