/*
 * Holds one favourite as a serializable record: the Video, the playback engine name saved with it,
 * and three paging numbers. The accessors only store and return values with no checks, so any
 * field can be null or zero until it is set.
 */
package com.zaltedex.astvvideo.contract.collect;

import com.zaltedex.astvvideo.model.video.Video;

import java.io.Serializable;

/**
 * 收藏: 视频和收藏时的播放引擎, 以及所在页的分页信息
 */
public class VideoCollect implements Serializable {
    /**
     * Fixed at 1 so stored copies stay readable after compatible changes to the class. Changing it
     * makes older serialized copies fail to load.
     */
    private static final long serialVersionUID = 1L;

    private Video video;
    private String videoEngine;
    private int current_page;
    private int pageCount;
    private int pageItemNum;

    public Video getVideo() {
        return video;
    }

    public void setVideo(Video video) {
        this.video = video;
    }

    public String getVideoEngine() {
        return videoEngine;
    }

    public void setVideoEngine(String videoEngine) {
        this.videoEngine = videoEngine;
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
