/*
 * One page of video results with its page number, page count and page size; the three ints decode
 * as 0 when absent.
 */
package com.zaltedex.astvvideo.model.video.ry;

import java.io.Serializable;
import java.util.List;

/**
 * 分页视频列表
 */
public class PageList implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<VideoInfo> list;

    private int current_page;

    private int total_page;

    private int page_size;

    public List<VideoInfo> getList() {
        return list;
    }

    /**
     * Only list and current_page can be replaced after decoding; total_page and page_size stay as
     * received.
     */
    public void setList(List<VideoInfo> list) {
        this.list = list;
    }

    public int getCurrent_page() {
        return current_page;
    }

    public void setCurrent_page(int current_page) {
        this.current_page = current_page;
    }

    public int getTotal_page() {
        return total_page;
    }

    public int getPage_size() {
        return page_size;
    }
}
