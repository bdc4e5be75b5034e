/*
 * With no setters or constructor, type and actor_name can be filled only by field-level decoding,
 * such as Gson's.
 */
package com.zaltedex.astvvideo.model.video.ry;

import java.io.Serializable;

/**
 * 演职人员: type 1 演员, 其他 导演
 */
public class Actor implements Serializable {
    private static final long serialVersionUID = 1L;

    private int type;

    private String actor_name;

    public int getType() {
        return type;
    }

    public String getActor_name() {
        return actor_name;
    }
}
