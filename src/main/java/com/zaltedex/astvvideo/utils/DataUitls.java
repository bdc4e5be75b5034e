/*
 * Converts lists of server VideoInfo records into Video models one by one through toVideo,
 * stamping each with paging numbers. toVideo copies plain fields and derives the flag and play
 * count. It splits people into actors and directors by type and turns chapters into parts.
 * Hot-word lists go to and from JSON through Gson, each direction making a fresh Gson.
 */
package com.zaltedex.astvvideo.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zaltedex.astvvideo.bean.SearchRecommendBean;
import com.zaltedex.astvvideo.model.video.Video;
import com.zaltedex.astvvideo.model.video.ry.Actor;
import com.zaltedex.astvvideo.model.video.ry.VideoChapter;
import com.zaltedex.astvvideo.model.video.ry.VideoInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Turns the server's records into the app's models, and the hot words to and from JSON.
 */
public class DataUitls {

    /**
     * For unpaged lists: every Video gets zero for both page numbers.
     */
    public static ArrayList<Video> getVideoList(List<VideoInfo> list) {
        return getVideoList(list, 0, 0, 0);
    }

    /**
     * One Video per record, each stamped with the page it came from: getPageCount() gives
     * totalPage and getPageItemNum() gives pageSize.
     */
    public static ArrayList<Video> getVideoList(List<VideoInfo> list, int totalPage, int pageSize, int currentPage) {
        // A new list is returned even for a null input, so callers never receive null.
        ArrayList<Video> videos = new ArrayList<>();
        if (list == null) {
            return videos;
        }
        // Order is kept. Each element is read by toVideo without a null check, so the list must
        // hold no nulls.
        for (VideoInfo info : list) {
            Video video = toVideo(info);
            video.setPageCount(totalPage);
            video.setPageItemNum(pageSize);
            videos.add(video);
        }
        return videos;
    }

    /**
     * Optional text fields (category, play_times) are only written when non-empty, leaving Video's
     * own values otherwise. Actor and director lists are always set, while parts are set only when
     * chapters exist.
     */
    private static Video toVideo(VideoInfo info) {
        Video video = new Video();
        video.setTitle(info.getVideo_name());
        video.setVideoId(info.getVideo_id());
        video.setScore(info.getScore());
        video.setChannel_id(info.getChannel_id());
        video.setChannel_name(info.getChannel_name());
        video.setPlay_limit_tv(info.getPlay_limit_tv());
        video.setPlay_limit_tv_str(info.getPlay_limit_tv_str());
        video.setTotal_price(info.getTotal_price());
        // The flag falls back to the score, then to an empty string.
        if (!TextUtils.isEmpty(info.getFlag())) {
            video.setFlag(info.getFlag());
        } else if (!TextUtils.isEmpty(info.getScore())) {
            video.setFlag(info.getScore());
        } else {
            video.setFlag("");
        }
        if (!TextUtils.isEmpty(info.getCategory())) {
            video.setCategory(info.getCategory());
        }
        // Both labels are removed wherever they occur, e.g. "热度:35" gives "35". A null or empty
        // value leaves play_times unset.
        if (!TextUtils.isEmpty(info.getPlay_times())) {
            // "播放:1200" becomes "1200".
            video.setPlay_times(info.getPlay_times().replaceAll("播放:", "").replaceAll("热度:", ""));
        }
        // Created before the null check, so setActors and setDirectors always get a list, empty
        // when the record has no people.
        ArrayList<Video.Actor> actorList = new ArrayList<>();
        ArrayList<Video.Director> directorList = new ArrayList<>();
        if (info.getActors() != null) {
            for (Actor actor : info.getActors()) {
                // Type 1 is an actor; every other type is a director.
                if (actor.getType() == 1) {
                    Video.Actor videoActor = new Video.Actor();
                    videoActor.setName(actor.getActor_name());
                    actorList.add(videoActor);
                } else {
                    Video.Director director = new Video.Director();
                    director.setName(actor.getActor_name());
                    directorList.add(director);
                }
            }
        }
        video.setActors(actorList);
        video.setDirectors(directorList);
        // Unlike setCategory above, this copies the category even when it is null or empty.
        video.setTypeText(info.getCategory());
        video.setDescription(info.getIntro());
        video.setImageUrl(info.getCover());
        video.setYear(info.getYear());
        video.setArea(info.getArea());
        // Language is blank whatever the record holds.
        video.setLanguage("");
        // With null chapters, setParts is never called. An empty chapter list gives an empty parts
        // list.
        if (info.getChapters() != null) {
            ArrayList<Video.Part> parts = new ArrayList<>();
            for (VideoChapter chapter : info.getChapters()) {
                Video.Part part = new Video.Part();
                part.setChapterId(chapter.getChapter_id());
                part.setTitle(chapter.getTitle());
                // The first entry of the resource map is the default quality.
                Map<String, String> resources = chapter.getResource_url();
                if (resources != null && !resources.isEmpty()) {
                    part.setUrl(resources.values().iterator().next());
                }
                part.setSourceList(chapter.getSourceList());
                part.setDuration_time(chapter.getDuration_time());
                part.setBegin_time(chapter.getBegin_time());
                part.setEnd_time(chapter.getEnd_time());
                parts.add(part);
            }
            video.setParts(parts);
        }
        return video;
    }

    /**
     * A null list gives the text "null".
     */
    public static String arrayToJson(ArrayList<SearchRecommendBean.HotWordItem> items) {
        return new Gson().toJson(items);
    }

    /** Reads what arrayToJson wrote. */
    public static ArrayList<SearchRecommendBean.HotWordItem> jsonToHotWordItem(String json) {
        // The TypeToken keeps the element type, so the items come back as HotWordItem objects
        // rather than maps. A null json gives null, not an empty list.
        return new Gson().fromJson(json, new TypeToken<ArrayList<SearchRecommendBean.HotWordItem>>() {
        }.getType());
    }
}
