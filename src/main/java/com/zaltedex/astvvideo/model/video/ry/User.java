/*
 * Decoded login answer holding a status code, a message, credentials and profile details, all as
 * strings. Only end_time has a setter, so it alone can be rewritten after decoding.
 */
package com.zaltedex.astvvideo.model.video.ry;

import java.io.Serializable;

/**
 * 登录用户: error "0" 成功, "2" 显示 msg; end_time 是会员到期时间(秒)
 */
public class User implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * A String, so success is a text comparison against "0", not a numeric one; a missing error
     * reads as null.
     */
    private String error;

    private String msg;

    private String authcode;

    private String avatar;

    private String email;

    private String mobile;

    private String nickname;

    private String user_token;

    private String end_time;

    public String getError() {
        return error;
    }

    public String getMsg() {
        return msg;
    }

    public String getAuthcode() {
        return authcode;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getEmail() {
        return email;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNickname() {
        return nickname;
    }

    public String getUser_token() {
        return user_token;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }
}
