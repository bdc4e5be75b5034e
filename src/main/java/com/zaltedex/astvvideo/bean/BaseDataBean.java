/*
 * Update details go in through setters, yet status is the only field that can be read back, since
 * the three HB fields have no getter at all.
 */
package com.zaltedex.astvvideo.bean;

/**
 * 版本更新信息 (本地): 版本, 内容, 下载地址, 状态(0 无更新)
 */
public class BaseDataBean {
    private String HBbb;
    private String HBnr;
    private String HBxz;
    private int status;

    public void setHBbb(String HBbb) {
        this.HBbb = HBbb;
    }

    public void setHBnr(String HBnr) {
        this.HBnr = HBnr;
    }

    public void setHBxz(String HBxz) {
        this.HBxz = HBxz;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
