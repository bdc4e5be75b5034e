/*
 * Field and value strings with getters only, so each pair keeps the values it was decoded with.
 */
package com.zaltedex.astvvideo.model.video.ry;

import java.io.Serializable;

/**
 * 推荐分组的筛选条件 (field=value)
 */
public class RecommendSearch implements Serializable {
    private static final long serialVersionUID = 1L;

    private String field;

    private String value;

    public String getField() {
        return field;
    }

    public String getValue() {
        return value;
    }
}
