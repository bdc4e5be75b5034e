/*
 * Response with a code and a nested data object holding a feedback id and an ip, both kept as
 * strings and read through getters.
 */
package com.zaltedex.astvvideo.bean;

/**
 * 报障结果: 反馈ID 和公网IP
 */
public class FeedbackBean {
    private int code;
    private returnDetail data;

    public int getCode() {
        return code;
    }

    public returnDetail getData() {
        return data;
    }

    public static class returnDetail {
        private String id;
        private String ip;

        public String getId() {
            return id;
        }

        public String getIp() {
            return ip;
        }
    }
}
