/*
 * Carries a code, a message and one Favorite as its data; it offers getters only, so the shown
 * code never changes them.
 */
package com.zaltedex.astvvideo.bean;

import com.zaltedex.astvvideo.model.video.ry.Favorite;

/**
 * 收藏状态: status 1 已收藏
 */
public class FavoriteBean {
    private int code;
    private String msg;
    private Favorite data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Favorite getData() {
        return data;
    }
}
