/*
 * Carries the data one player screen needs for a playback: the video, its history record, advert
 * data, a title, a subtitle and an int position. The constructor sets every field, and each can be
 * read or replaced later through its getter and setter. It has no logic and no checks, so any
 * reference may be null as passed.
 */
package com.zaltedex.astvvideo.contract.player;

import com.zaltedex.astvvideo.contract.history.VideoHistory;
import com.zaltedex.astvvideo.model.video.Video;
import com.zaltedex.astvvideo.model.video.ry.AdvertData;

public class VideoPlayerEvent {
    private Video video;
    private VideoHistory videoHistory;
    private AdvertData advertList;
    private String title;
    private String subtitle;
    private int position;

    /**
     * Stores each argument as given, keeping the same object references without validating them.
     */
    public VideoPlayerEvent(Video video, VideoHistory videoHistory, AdvertData advertList, String title, String subtitle, int position) {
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

    public void setVideo(Video video) {
        this.video = video;
    }

    public void setVideoHistory(VideoHistory videoHistory) {
        this.videoHistory = videoHistory;
    }

    public AdvertData getAdvertList() {
        return advertList;
    }

    public void setAdvertList(AdvertData advertList) {
        this.advertList = advertList;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
