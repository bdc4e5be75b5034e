/*
 * Response wrapper holding a code, a message and the list of VideoChannel entries for the home
 * tabs; getters only.
 */
package com.zaltedex.astvvideo.bean;

import com.zaltedex.astvvideo.model.video.ry.VideoChannel;

import java.util.List;

/**
 * 首页频道列表
 */
public class VideoChannelBean {
    private int code;
    private String msg;
    private List<VideoChannel> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<VideoChannel> getData() {
        return data;
    }
}
