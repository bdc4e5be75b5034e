package com.zaltedex.astvvideo.contract.player;

import android.app.Activity;

import com.zaltedex.astvvideo.model.video.Video;

/**
 * A player that a detail screen hands a video and an episode to.
 */
public interface IVideoPlayer {

    void setVideo(Video video);

    void play(Activity activity, String url, int videoId, String title, int chapterId,
              String subtitle, int currentPart, String picUrl, int lastPosition);
}
