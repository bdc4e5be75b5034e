/*
 * Titled group of videos plus filter conditions; title and list can be replaced after decoding,
 * while search is only read.
 */
package com.zaltedex.astvvideo.model.video.ry;

import java.io.Serializable;
import java.util.List;

/**
 * 推荐分组: 标题, 筛选条件, 视频
 */
public class Recommend implements Serializable {
    private static final long serialVersionUID = 1L;

    private String title;

    private List<RecommendSearch> search;

    private List<VideoInfo> list;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returned as stored, not copied, and null when search was absent from the data.
     */
    public List<RecommendSearch> getSearch() {
        return search;
    }

    public List<VideoInfo> getList() {
        return list;
    }

    public void setList(List<VideoInfo> list) {
        this.list = list;
    }
}
