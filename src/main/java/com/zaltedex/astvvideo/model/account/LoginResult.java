/*
 * Plain mutable holder filled only through setters; a fresh instance reads as a failed login with
 * a null message and an expiry of 0 until each setter is called.
 */
package com.zaltedex.astvvideo.model.account;

/**
 * 登录结果: 是否成功, 提示信息, 会员到期时间
 */
public class LoginResult {
    private boolean success;
    private String message;
    private long expirationDate;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setExpirationDate(long expirationDate) {
        this.expirationDate = expirationDate;
    }
}
