/*
 * Response wrapper with a code, a message and the chapter list; with no setters or constructor,
 * its private fields can only be filled by direct field writes such as reflection.
 */
package com.zaltedex.astvvideo.bean;

import com.zaltedex.astvvideo.model.video.ry.VideoChapter;

import java.util.List;

/**
 * 视频集数
 */
public class ChapterListBean {
    private int code;
    private String msg;
    private List<VideoChapter> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<VideoChapter> getData() {
        return data;
    }
}
