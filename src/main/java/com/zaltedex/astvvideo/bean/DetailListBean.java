/*
 * Response wrapper for one video's Detail, with its code and message; it exposes getters and no
 * setters.
 */
package com.zaltedex.astvvideo.bean;

import com.zaltedex.astvvideo.model.video.ry.Detail;

/**
 * 视频详情
 */
public class DetailListBean {
    private int code;
    private String msg;
    private Detail data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Detail getData() {
        return data;
    }
}
