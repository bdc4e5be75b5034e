/*
 * Login response with a code and one User as its data, readable only.
 */
package com.zaltedex.astvvideo.bean;

import com.zaltedex.astvvideo.model.video.ry.User;

/**
 * 登录结果
 */
public class UserBean {
    private int code;
    private User data;

    public int getCode() {
        return code;
    }

    public User getData() {
        return data;
    }
}
