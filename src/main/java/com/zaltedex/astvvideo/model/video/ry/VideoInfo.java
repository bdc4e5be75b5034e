/*
 * Video record decoded from server answers, with a getter for every field and setters for the
 * display fields callers may adjust afterwards. Ids, channel and limit numbers are ints, while
 * score, price, flag and play count are strings kept as received. Cast and directors share one
 * list of ry.Actor, told apart by each entry's type, and the two chapter lists hold VideoChapter
 * entries.
 */
package com.zaltedex.astvvideo.model.video.ry;

import java.io.Serializable;
import java.util.List;

/**
 * 服务器返回的视频信息. In watch-log pages, time/total_time are the last position and the
 * duration (seconds), chapters holds the last watched chapter and originChapters all chapters.
 */
public class VideoInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * No setter, so the id keeps its decoded value; an absent id reads as 0.
     */
    private int video_id;

    private String video_name;

    private String cover;

    private String score;

    private int channel_id;

    private String channel_name;

    /**
     * Matches Video.play_limit_tv in name and type, as do the other underscored fields, so values
     * can move across field by field.
     */
    private int play_limit_tv;

    private String play_limit_tv_str;

    private String total_price;

    private String flag;

    private String category;

    private String play_times;

    private List<Actor> actors;

    private String intro;

    private String year;

    private String area;

    /**
     * With time 1200 and total_time 2400, the last watch stopped halfway; both read 0 when the
     * data omits them.
     */
    private int time;

    private int total_time;

    /**
     * chapters and originChapters are returned as stored, not copied, and are null when absent.
     */
    private List<VideoChapter> chapters;

    private List<VideoChapter> originChapters;

    public int getVideo_id() {
        return video_id;
    }

    public String getVideo_name() {
        return video_name;
    }

    public String getCover() {
        return cover;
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

    public List<Actor> getActors() {
        return actors;
    }

    /**
     * Replaces the list reference only; the previous list object is left unchanged.
     */
    public void setActors(List<Actor> actors) {
        this.actors = actors;
    }

    public String getIntro() {
        return intro;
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

    public int getTime() {
        return time;
    }

    public int getTotal_time() {
        return total_time;
    }

    public List<VideoChapter> getChapters() {
        return chapters;
    }

    public List<VideoChapter> getOriginChapters() {
        return originChapters;
    }
}
