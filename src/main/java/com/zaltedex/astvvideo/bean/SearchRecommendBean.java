/*
 * Response whose data holds a tab list of groups, each a title with its own list of videos, so the
 * nesting runs from the response through Data to HotWordItem and then VideoInfo.
 */
package com.zaltedex.astvvideo.bean;

import com.zaltedex.astvvideo.model.video.ry.VideoInfo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 搜索热词: 每个分组(热搜, 电视剧, 电影)带一组视频
 */
public class SearchRecommendBean {
    private int code;
    private Data data;

    public int getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private ArrayList<HotWordItem> tab;

        public ArrayList<HotWordItem> getTab() {
            return tab;
        }
    }

    /**
     * Serializing a group also serializes its list, so every VideoInfo in it must itself be
     * serializable for the write to succeed.
     */
    public static class HotWordItem implements Serializable {
        private String title;
        private ArrayList<VideoInfo> list;

        public String getTitle() {
            return title;
        }

        public ArrayList<VideoInfo> getList() {
            return list;
        }
    }
}
