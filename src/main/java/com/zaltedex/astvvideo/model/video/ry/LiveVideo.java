/*
 * Live channel entry fixed by its constructor, pairing a video id and name and a chapter id and
 * name with the ResourceList entries taken from a TvLiveNewBean. The ids and names are all
 * strings, unlike the int ids of the video models.
 */
package com.zaltedex.astvvideo.model.video.ry;

import com.zaltedex.astvvideo.bean.TvLiveNewBean;

import java.io.Serializable;
import java.util.List;

/**
 * 直播收藏和观看记录里的一个频道 (LiveManager 以 JSON 保存)
 */
public class LiveVideo implements Serializable {
    private String video_id;
    private String video_name;
    private String chapter_id;
    private String chapter_name;
    /**
     * Holds the caller's list, not a copy, so later edits to that list show through here.
     */
    private List<TvLiveNewBean.DataBean.SubBean.ResourceList> urllist;

    public LiveVideo(String video_id, String video_name, String chapter_id, String chapter_name,
                     List<TvLiveNewBean.DataBean.SubBean.ResourceList> urllist) {
        this.video_id = video_id;
        this.video_name = video_name;
        this.chapter_id = chapter_id;
        this.chapter_name = chapter_name;
        this.urllist = urllist;
    }

    public String getVideo_id() {
        return video_id;
    }

    public String getVideo_name() {
        return video_name;
    }

    public String getChapter_id() {
        return chapter_id;
    }

    public String getChapter_name() {
        return chapter_name;
    }

    public List<TvLiveNewBean.DataBean.SubBean.ResourceList> getUrllist() {
        return urllist;
    }
}
