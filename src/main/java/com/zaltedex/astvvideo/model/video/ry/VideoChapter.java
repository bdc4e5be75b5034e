package com.zaltedex.astvvideo.model.video.ry;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 视频集数以及播放地址
 */
public class VideoChapter implements Serializable {

    /**
     * Fixed serial id for keeping serialized chapters compatible.
     */
    private static final long serialVersionUID = 7652149417500335708L;
    /**
     * An int here, while LiveManager compares chapter ids as strings.
     */
    private int chapter_id;

    private int video_id;

    private String title;

    private int total_comment;

    private int total_views;

    private String tag;

    private int play_limit;

    /**
     * A LinkedHashMap keeps keys in insertion order, so iterating it returns the entries in the
     * order they were put in.
     */
    private LinkedHashMap<String, String> resource_url;

    /**
     * The accessors for this field are named getSourceList and setSourceList, not after the field.
     */
    private List<Source> sourcelist;

    private int duration_time;// 总时长(秒)

    private int begin_time;// 片头(秒)

    private int end_time;// 片尾(秒)

    /**
     * Kept apart from play_limit_tv_str. Nothing in this class keeps the two in sync.
     */
    private int play_limit_tv;// 电视限制

    private String play_limit_tv_str;

    public int getChapter_id() {
        return chapter_id;
    }

    public void setChapter_id(int chapter_id) {
        this.chapter_id = chapter_id;
    }

    public int getVideo_id() {
        return video_id;
    }

    public void setVideo_id(int video_id) {
        this.video_id = video_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTotal_comment() {
        return total_comment;
    }

    public void setTotal_comment(int total_comment) {
        this.total_comment = total_comment;
    }

    public int getTotal_views() {
        return total_views;
    }

    public void setTotal_views(int total_views) {
        this.total_views = total_views;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getPlay_limit() {
        return play_limit;
    }

    public void setPlay_limit(int play_limit) {
        this.play_limit = play_limit;
    }

    /**
     * Returns the stored map itself, so a caller's changes affect this chapter.
     */
    public LinkedHashMap<String, String> getResource_url() {
        return resource_url;
    }

    public void setResource_url(LinkedHashMap<String, String> resource_url) {
        this.resource_url = resource_url;
    }

    public List<Source> getSourceList() {
        return sourcelist;
    }

    public void setSourceList(List<Source> sourcelist) {
        this.sourcelist = sourcelist;
    }

    public int getDuration_time() {
        return duration_time;
    }

    public void setDuration_time(int duration_time) {
        this.duration_time = duration_time;
    }

    public int getBegin_time() {
        return begin_time;
    }

    public void setBegin_time(int begin_time) {
        this.begin_time = begin_time;
    }

    public int getEnd_time() {
        return end_time;
    }

    public void setEnd_time(int end_time) {
        this.end_time = end_time;
    }

    public int getPlay_limit_tv() {
        return play_limit_tv;
    }

    public void setPlay_limit_tv(int play_limit_tv) {
        this.play_limit_tv = play_limit_tv;
    }

    public String getPlay_limit_tv_str() {
        return play_limit_tv_str;
    }

    public void setPlay_limit_tv_str(String play_limit_tv_str) {
        this.play_limit_tv_str = play_limit_tv_str;
    }
}
