/*
 * Carries the state of the interrupted playback from the player to the VIP page: the video, its
 * history, the advert data, the titles and the position. All values are set once in the
 * constructor and are only read back through getters. VipNewActivity copies them into a
 * VideoPlayerEvent when the user goes back.
 */
package com.zaltedex.astvvideo.contract.vip;

import com.zaltedex.astvvideo.contract.history.VideoHistory;
import com.zaltedex.astvvideo.model.video.Video;
import com.zaltedex.astvvideo.model.video.ry.AdvertData;

/**
 * Sent by the player when it opens the VIP page: what was playing, to go back to it.
 */
public class VipPayEvent {
    private Video video;
    private VideoHistory videoHistory;
    private AdvertData advertList;
    private String title;
    private String subtitle;
    /**
     * Copied unchanged into the VideoPlayerEvent's last argument.
     */
    private int position;

    public VipPayEvent(Video video, VideoHistory videoHistory, AdvertData advertList, String title, String subtitle, int position) {
        this.video = video;
        this.videoHistory = videoHistory;
        this.advertList = advertList;
        this.title = title;
        this.subtitle = subtitle;
        this.position = position;
    }

    public Video getVideo() {
        return video;
    }

    public VideoHistory getVideoHistory() {
        return videoHistory;
    }

    public AdvertData getAdvertList() {
        return advertList;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public int getPosition() {
        return position;
    }
}
