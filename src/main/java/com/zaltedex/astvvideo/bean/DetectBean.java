/*
 * Response with a code and a plain string as its data, readable only.
 */
package com.zaltedex.astvvideo.bean;

/**
 * 检测服务器 / 退出登录: data "success"
 */
public class DetectBean {
    private int code;
    private String data;

    public int getCode() {
        return code;
    }

    public String getData() {
        return data;
    }
}
