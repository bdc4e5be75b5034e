/*
 * Decoded banner with a getter for every field; only title and video have setters, so a banner can
 * be relabelled or given a VideoInfo after decoding.
 */
package com.zaltedex.astvvideo.model.video.ry;

import java.io.Serializable;

/**
 * 首页横幅: action 1 专辑(video), 5 h5(title, stitle, content)
 */
public class Banner implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * An int, so a banner without action decodes as 0, which is neither 1 nor 5.
     */
    private int action;

    private String title;

    private String stitle;

    private String content;

    private String image;

    private VideoInfo video;

    public int getAction() {
        return action;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStitle() {
        return stitle;
    }

    public String getContent() {
        return content;
    }

    public String getImage() {
        return image;
    }

    public VideoInfo getVideo() {
        return video;
    }

    public void setVideo(VideoInfo video) {
        this.video = video;
    }
}
