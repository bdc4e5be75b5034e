/*
 * Id and title pair fixed by its constructor, since the class offers no setter for either one.
 */
package com.zaltedex.astvvideo.model.video.ry;

/**
 * 首页频道标题
 */
public class ChannelTitleBean {
    private int id;

    private String title;

    public ChannelTitleBean(int id, String title) {
        this.id = id;
        this.title = title;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
