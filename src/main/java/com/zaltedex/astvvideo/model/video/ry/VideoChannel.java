/*
 * Channel model decoded with its id, name, recommendation groups, banners, tags and two icon URLs.
 * Only channel_id and channel_name have setters; the three lists are returned as stored and are
 * null when absent from the data.
 */
package com.zaltedex.astvvideo.model.video.ry;

import java.io.Serializable;
import java.util.List;

/**
 * 视频频道: 推荐分组(label), 横幅, 分类标签, 图标
 */
public class VideoChannel implements Serializable {
    private static final long serialVersionUID = 1L;

    private int channel_id;

    private String channel_name;

    /**
     * The Recommend groups sit in a field named label, so the decoded key is label.
     */
    private List<Recommend> label;

    private List<Banner> banner;

    private List<Category> tags;

    private String img_normal;

    private String img_focus;

    public int getChannel_id() {
        return channel_id;
    }

    public void setChannel_id(int channel_id) {
        this.channel_id = channel_id;
    }

    public String getChannel_name() {
        return channel_name;
    }

    public void setChannel_name(String channel_name) {
        this.channel_name = channel_name;
    }

    public List<Recommend> getLabel() {
        return label;
    }

    public List<Banner> getBanner() {
        return banner;
    }

    public List<Category> getTags() {
        return tags;
    }

    public String getImg_normal() {
        return img_normal;
    }

    public String getImg_focus() {
        return img_focus;
    }
}
