/*
 * Response with a code and a list of Recommend groups as its data, read through getters only.
 */
package com.zaltedex.astvvideo.bean;

import com.zaltedex.astvvideo.model.video.ry.Recommend;

import java.util.List;

/**
 * 频道推荐分组
 */
public class RecommendBean {
    private int code;
    private List<Recommend> data;

    public int getCode() {
        return code;
    }

    public List<Recommend> getData() {
        return data;
    }
}
