/*
 * Carries either a Video or a VideoHistory, whichever constructor was used; the other getter then
 * returns null, so receivers must check which one is set.
 */
package com.zaltedex.astvvideo.contract.detail;

import com.zaltedex.astvvideo.contract.history.VideoHistory;
import com.zaltedex.astvvideo.model.video.Video;

public class VideoDetailEvent {

    private Video video;

    private VideoHistory videoHistory;

    public VideoDetailEvent(Video video) {
        this.video = video;
    }

    public VideoDetailEvent(VideoHistory videoHistory) {
        this.videoHistory = videoHistory;
    }

    public Video getVideo() {
        return video;
    }

    public VideoHistory getVideoHistory() {
        return videoHistory;
    }
}
