/*
 * Name and URL of one play source, both strings with getters only; Video.Part keeps a list of
 * these.
 */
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

    public String getSource_url() {
        return source_url;
    }
}
