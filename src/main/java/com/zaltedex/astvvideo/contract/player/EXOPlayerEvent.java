/*
 * Carries everything a player screen needs to start one video: stream address, ids, titles, part
 * number, cover image, resume position and an optional full Video. EXOVideoPlayer fills it and
 * posts it as a sticky EventBus event.
 */
package com.zaltedex.astvvideo.contract.player;

import com.zaltedex.astvvideo.model.video.Video;

public class EXOPlayerEvent{
    private String url;
    /**
     * Any int field left unset stays 0, and any String left unset stays null.
     */
    private int videoid;
    private String title;
    private int chapterid;
    private String subtitle;
    /**
     * Holds the current part number exactly as the caller passed it to play.
     */
    private int currentPart;
    private String picUrl;
    /**
     * Holds the position given to play as lastpostion, passed through unchanged for the player to
     * resume from.
     */
    private int lastPosition;
    /**
     * Stays null unless a Video was registered on EXOVideoPlayer before play.
     */
    private Video video;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getVideoid() {
        return videoid;
    }

    public void setVideoid(int videoid) {
        this.videoid = videoid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getChapterid() {
        return chapterid;
    }

    public void setChapterid(int chapterid) {
        this.chapterid = chapterid;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public int getCurrentPart() {
        return currentPart;
    }

    public void setCurrentPart(int currentPart) {
        this.currentPart = currentPart;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public int getLastPosition() {
        return lastPosition;
    }

    public void setLastPosition(int lastPosition) {
        this.lastPosition = lastPosition;
    }

    public Video getVideo() {
        return video;
    }

    public void setVideo(Video video) {
        this.video = video;
    }
}
