package com.zaltedex.astvvideo;

import com.zaltedex.astvvideo.model.video.ry.Banner;
import com.zaltedex.astvvideo.model.video.ry.Category;

import java.util.List;

/**
 * Playback settings and the home channels as the tabs use them.
 */
public class VideoConfig {
    /** Referer header of the players' requests; the server's setting replaces it. */
    public static String REFERER_VALUE = "";

    /** Live decoder choice; its ordinal is the row of the decoder menu and what is saved. */
    public enum DECODER {
        AUTO, MEDIACODEC, AVCODEC
    }

    /** One home channel (tab). */
    public static class Video1 {
        private int channel_id;
        private String title;
        private boolean hideSubTitle;
        private boolean show;
        private Video2[] subs;
        private List<Banner> bannerList;
        private List<Category> tagslist;

        public Video1(int channel_id, String title, boolean hideSubTitle, boolean show, Video2[] subs, List<Banner> bannerList, List<Category> tagslist) {
            this.channel_id = channel_id;
            this.title = title;
            this.hideSubTitle = hideSubTitle;
            this.show = show;
            this.subs = subs;
            this.bannerList = bannerList;
            this.tagslist = tagslist;
        }

        public int getChannel_id() {
            return channel_id;
        }

        public String getTitle() {
            return title;
        }

        public List<Banner> getBannerList() {
            return bannerList;
        }

        public List<Category> getTagslist() {
            return tagslist;
        }

        public boolean isHideSubTitle() {
            return hideSubTitle;
        }
    }

    /** One label (sub-title) of a channel, with its search query ("field=value&..."). */
    public static class Video2 {
        private String title;
        private String name;
        private String param;

        public Video2(String title, String name, String param) {
            this.title = title;
            this.name = name;
            this.param = param;
        }
    }
}
