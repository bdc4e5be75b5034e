/*
 * Response wrapper with a code, a message and one PageList as its data; read-only, with getters
 * and no setters.
 */
package com.zaltedex.astvvideo.bean;

import com.zaltedex.astvvideo.model.video.ry.PageList;

/**
 * 分页视频列表 (搜索, 收藏, 观看记录)
 */
public class PageListBean {
    private int code;
    private String msg;
    private PageList data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public PageList getData() {
        return data;
    }
}
