package com.zaltedex.astvvideo.model.video.ry;

/**
 * 单个视频的观看记录及广告 (watchlogByVideoId)
 */
public class VideoHistoryBean {
    private int code;

    private String msg;

    private HistoryAndAdvert data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public HistoryAndAdvert getData() {
        return data;
    }
}
