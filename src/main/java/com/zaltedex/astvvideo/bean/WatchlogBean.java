/*
 * Result of a watch-log call: a code, a message and a success flag.
 */
package com.zaltedex.astvvideo.bean;

/**
 * 观看记录操作结果
 */
public class WatchlogBean {
    private int code;
    private String msg;
    /**
     * data is a primitive boolean, so a value never set reads as false rather than null.
     */
    private boolean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public boolean getData() {
        return data;
    }
}
