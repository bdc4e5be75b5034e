/*
 * Holds one watch-history entry as a serializable record with identity and display fields (ids,
 * title, subtitle, cover) and playback state (url, last position, duration). It also carries an
 * optional Video and the same three paging numbers as the favourites record. Getters and setters
 * only store and return values, with no checks or conversions.
 */
package com.zaltedex.astvvideo.contract.history;

import com.zaltedex.astvvideo.model.video.Video;

import java.io.Serializable;

/**
 * 观看记录: 视频, 集数, 播放地址, 上次位置和时长(秒). The server's watchlogByVideoId answer is read
 * into this class, so its field names are the JSON names there.
 */
public class VideoHistory implements Serializable {
    /**
     * Fixed at 1 so stored copies remain readable after compatible changes to the class.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Primitive fields start at 0, so an entry whose answer never sets them reads as id 0 or
     * position 0 rather than as missing.
     */
    private int videoId;
    private String title;
    private int chapterId;
    private String subTitle;
    private String url;
    private String picUrl;
    private int lastPosition;
    private long duration;
    /**
     * An object field, so it stays null until set. The history adapter reads its card data from
     * this record's own fields and never from this Video.
     */
    private Video video;
    /**
     * The underscore name matches the same-named field and accessors in VideoCollect.
     */
    private int current_page;
    private int pageCount;
    private int pageItemNum;

    public int getVideoId() {
        return videoId;
    }

    public void setVideoId(int videoId) {
        this.videoId = videoId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getChapterId() {
        return chapterId;
    }

    public void setChapterId(int chapterId) {
        this.chapterId = chapterId;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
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

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public Video getVideo() {
        return video;
    }

    public void setVideo(Video video) {
        this.video = video;
    }

    public int getCurrent_page() {
        return current_page;
    }

    public void setCurrent_page(int current_page) {
        this.current_page = current_page;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public int getPageItemNum() {
        return pageItemNum;
    }

    public void setPageItemNum(int pageItemNum) {
        this.pageItemNum = pageItemNum;
    }
}
