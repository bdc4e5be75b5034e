/*
 * Serializable video model shared by the screens and the player, holding display text, numbers,
 * cast and director lists, episodes and the paging position of the list it came from. Nothing is
 * filled on construction: every field goes through a setter, so lists stay null and ints stay 0
 * until a caller assigns them. Getters hand back the stored objects themselves, so a caller's
 * edits to a returned list change this Video. Part, Actor and Director are nested Serializable
 * types, so a Video and its lists can pass through Java serialization as one object graph,
 * provided each assigned list is serializable.
 */
package com.zaltedex.astvvideo.model.video;

import com.zaltedex.astvvideo.model.video.ry.Source;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 视频 (界面和播放器使用), built from the server's VideoInfo. pageCount and pageItemNum carry the
 * total pages and the page size of the list page the video came from.
 */
public class Video implements Serializable {
    /**
     * Fixed at 1 so objects serialized earlier still deserialize after compatible field changes;
     * changing it makes those stored copies fail with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    private int videoId;
    private String title;
    private String imageUrl;
    private String bannerImageUrl;
    /**
     * Text, like VideoInfo.score, so the value moves across without parsing or rounding.
     */
    private String score;
    /**
     * The underscored names match the same fields of VideoInfo, so those values can be copied
     * across one to one.
     */
    private int channel_id;
    private String channel_name;
    /**
     * The number and its display text are set separately; nothing in this class keeps the two in
     * step.
     */
    private int play_limit_tv;
    private String play_limit_tv_str;
    private String total_price;
    private String flag;
    private String category;
    private String play_times;
    private String typeText;
    private String description;
    private String year;
    private String area;
    private String language;
    /**
     * Holds Video.Actor, not ry.Actor: it keeps only a name, so whether a person acted or directed
     * is known only from which of the two lists holds them.
     */
    private ArrayList<Actor> actors;
    private ArrayList<Director> directors;
    /**
     * Each Part has both a single url and a sourceList of alternatives; nothing in this class
     * chooses between them.
     */
    private ArrayList<Part> parts;
    /**
     * Both stay 0 unless set, for example when a Video was not built from a paged list.
     */
    private int pageCount;
    private int pageItemNum;

    public int getVideoId() {
        return videoId;
    }

    public void setVideoId(int videoId) {
        this.videoId = videoId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setBannerImageUrl(String bannerImageUrl) {
        this.bannerImageUrl = bannerImageUrl;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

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

    public String getTotal_price() {
        return total_price;
    }

    public void setTotal_price(String total_price) {
        this.total_price = total_price;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getPlay_times() {
        return play_times;
    }

    public void setPlay_times(String play_times) {
        this.play_times = play_times;
    }

    public String getTypeText() {
        return typeText;
    }

    public void setTypeText(String typeText) {
        this.typeText = typeText;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public ArrayList<Actor> getActors() {
        return actors;
    }

    /**
     * Keeps the caller's list itself, so later changes to that list show through this Video.
     */
    public void setActors(ArrayList<Actor> actors) {
        this.actors = actors;
    }

    public ArrayList<Director> getDirectors() {
        return directors;
    }

    public void setDirectors(ArrayList<Director> directors) {
        this.directors = directors;
    }

    public ArrayList<Part> getParts() {
        return parts;
    }

    public void setParts(ArrayList<Part> parts) {
        this.parts = parts;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public int getPageItemNum() {
        return pageItemNum;
    }

    public void setPageItemNum(int pageItemNum) {
        this.pageItemNum = pageItemNum;
    }

    /**
     * 一集: 播放地址, 播放源, 时长/片头/片尾(秒)
     */
    public static class Part implements Serializable {
        private static final long serialVersionUID = 1L;

        private int chapterId;
        private String title;
        /**
         * Single play address kept beside sourceList; either one may be null.
         */
        private String url;
        /**
         * Java serialization of a Part succeeds only when the list assigned here is itself
         * serializable, as ArrayList is, along with its Source elements.
         */
        private List<Source> sourceList;
        /**
         * These times are ints, so fractional seconds cannot be stored; all three read 0 until
         * set.
         */
        private int duration_time;
        private int begin_time;
        private int end_time;
        private String play_limit_tv_str;

        public int getChapterId() {
            return chapterId;
        }

        public void setChapterId(int chapterId) {
            this.chapterId = chapterId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public List<Source> getSourceList() {
            return sourceList;
        }

        public void setSourceList(List<Source> sourceList) {
            this.sourceList = sourceList;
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

        public String getPlay_limit_tv_str() {
            return play_limit_tv_str;
        }
    }

    /**
     * Name-only cast entry with no type code, unlike ry.Actor.
     */
    public static class Actor implements Serializable {
        private static final long serialVersionUID = 1L;

        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Same shape as Video.Actor, kept as a separate class so the directors list has its own
     * element type.
     */
    public static class Director implements Serializable {
        private static final long serialVersionUID = 1L;

        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
