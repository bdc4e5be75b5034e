/*
 * Response holding a code and a single AppUpdate as its data, offered through getters only.
 */
package com.zaltedex.astvvideo.bean;

import com.zaltedex.astvvideo.model.video.ry.AppUpdate;

/**
 * 应用设置
 */
public class CheckSettingBean {
    private int code;
    private AppUpdate data;

    public int getCode() {
        return code;
    }

    public AppUpdate getData() {
        return data;
    }
}
