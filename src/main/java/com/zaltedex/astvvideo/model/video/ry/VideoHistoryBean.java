/*
 * Wraps one answer as an int code plus HistoryAndAdvert data; an absent code reads as 0.
 */
package com.zaltedex.astvvideo.model.video.ry;

/**
 * 单个视频的观看记录及广告 (watchlogByVideoId)
 */
public class VideoHistoryBean {
    private int code;

    private HistoryAndAdvert data;

    public int getCode() {
        return code;
    }

    public HistoryAndAdvert getData() {
        return data;
    }
}
