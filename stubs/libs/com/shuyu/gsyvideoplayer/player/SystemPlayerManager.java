// Stand-in for GSYVideoPlayer's SystemPlayerManager: the engine on android.media.MediaPlayer,
// which the stand-in ijk and exo engines hand on to.
package com.shuyu.gsyvideoplayer.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import java.io.IOException;
import java.util.Map;

public class SystemPlayerManager implements IPlayerManager {
    private MediaPlayer mediaPlayer;

    @Override
    public void initVideoPlayer(Context context, String url, Map<String, String> headers) throws IOException {
        release();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setDataSource(context, Uri.parse(url), headers);
    }

    @Override
    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    @Override
    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
