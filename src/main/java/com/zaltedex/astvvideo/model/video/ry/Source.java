package com.zaltedex.astvvideo.model.video.ry;

import java.io.Serializable;

/**
 * 集数的一个播放源
 */
public class Source implements Serializable {
    private static final long serialVersionUID = 1L;

    private String source_name;

    private String source_url;

    public String getSource_name() {
        return source_name;
    }

    public void setSource_name(String source_name) {
        this.source_name = source_name;
    }

    public String getSource_url() {
        return source_url;
    }

    public void setSource_url(String source_url) {
        this.source_url = source_url;
    }
}
