/*
 * Keeps two lists of LiveVideo items, favorites and a watch log, each stored as one JSON array
 * string in its own private SharedPreferences file. Every public call reads the list back from
 * preferences and parses it with Gson, changes it in memory, then serializes the whole list and
 * writes it back, so nothing is cached between calls. Both lists keep the newest entry at index 0.
 * Entries are matched only by chapter id, and a video whose chapter id is null or empty never
 * matches anything.
 */
package com.zaltedex.astvvideo.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.zaltedex.astvvideo.model.video.ry.LiveVideo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class LiveManager {

    /**
     * Favorites and the watch log live in separate preference files, so clearing one never touches
     * the other.
     */
    private static final String LIVE_FAVORITE_PREF_NAME = "live_favorite_prefs";
    private static final String LIVE_FAVORITE_KEY_LIST = "live_favorite_list";

    private static final String LIVE_WATCHLOG_PREF_NAME = "live_watchlog_prefs";
    private static final String LIVE_WATCHLOG_KEY_LIST = "live_watchlog_list";

    /**
     * If the key is missing, the "[]" default parses to an empty list, so callers can add to the
     * result without a null check.
     */
    private static List<LiveVideo> loadLiveFavoriteList(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(LIVE_FAVORITE_PREF_NAME, Context.MODE_PRIVATE);
        String fav = preferences.getString(LIVE_FAVORITE_KEY_LIST, "[]");

        Type type = new TypeToken<List<LiveVideo>>() {}.getType();
        return new Gson().fromJson(fav, type);
    }

    /**
     * The whole list is rewritten on every save. apply() writes to disk in the background, but the
     * in-memory preferences change at once, so the next load already sees the new list.
     */
    private static void saveLiveFavoriteList(Context context, List<LiveVideo> favList) {
        SharedPreferences preferences = context.getSharedPreferences(LIVE_FAVORITE_PREF_NAME, Context.MODE_PRIVATE);
        String fav = new Gson().toJson(favList);
        preferences.edit().putString(LIVE_FAVORITE_KEY_LIST, fav).apply();
    }

    /**
     * Removes the key instead of storing an empty array. The next load falls back to the "[]"
     * default and returns an empty list.
     */
    public static void clearFavorites(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(LIVE_FAVORITE_PREF_NAME, Context.MODE_PRIVATE);
        preferences.edit().remove(LIVE_FAVORITE_KEY_LIST).apply();
    }

    /**
     * Loads the list twice, once here and once inside isFavorite. A new favorite is put at the
     * front. A video with a null or empty chapter id never counts as present, so it is added again
     * on every call.
     */
    public static void addFavorite(Context context, LiveVideo video) {
        List<LiveVideo> favList = loadLiveFavoriteList(context);

        if (!isFavorite(context, video)) {
            favList.add(0, video);
            saveLiveFavoriteList(context, favList);
        }
    }

    /**
     * Removes only the first entry that matches, and saves the list even when nothing matched.
     */
    public static void removeFavorite(Context context, LiveVideo video) {
        List<LiveVideo> favList = loadLiveFavoriteList(context);
        if (favList != null && favList.size() > 0) {
            for (int i = 0; i < favList.size(); i++) {
                // Only a non-empty chapter id equal to the stored one counts as a match. Other
                // fields are ignored.
                if ((video.getChapter_id() != null) && (video.getChapter_id().length()>0) && video.getChapter_id().equals(favList.get(i).getChapter_id())) {
                    favList.remove(i);
                    break;
                }
            }
        }

        saveLiveFavoriteList(context, favList);
    }

    public static List<LiveVideo> getFavorites(Context context) {
        return loadLiveFavoriteList(context);
    }

    /**
     * Returns false for an empty list and for any video without a chapter id.
     */
    public static boolean isFavorite(Context context, LiveVideo video) {
        List<LiveVideo> favList = loadLiveFavoriteList(context);
        if (favList != null && favList.size() > 0) {
            for (int i = 0; i < favList.size(); i++) {
                if ((video.getChapter_id() != null) && (video.getChapter_id().length()>0) && video.getChapter_id().equals(favList.get(i).getChapter_id())) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Same load pattern as the favorites list, but it reads the watch-log preference file.
     */
    private static List<LiveVideo> loadLiveWatchlogList(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(LIVE_WATCHLOG_PREF_NAME, Context.MODE_PRIVATE);
        String _watchlog = preferences.getString(LIVE_WATCHLOG_KEY_LIST, "[]");

        Type type = new TypeToken<List<LiveVideo>>() {}.getType();
        return new Gson().fromJson(_watchlog, type);
    }

    private static void saveLiveWatchlogList(Context context, List<LiveVideo> watchlogList) {
        SharedPreferences preferences = context.getSharedPreferences(LIVE_WATCHLOG_PREF_NAME, Context.MODE_PRIVATE);
        String _watchlog = new Gson().toJson(watchlogList);
        preferences.edit().putString(LIVE_WATCHLOG_KEY_LIST, _watchlog).apply();
    }

    /**
     * As with clearFavorites, removing the key makes the next load return an empty list.
     */
    public static void clearWatchlog(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(LIVE_WATCHLOG_PREF_NAME, Context.MODE_PRIVATE);
        preferences.edit().remove(LIVE_WATCHLOG_KEY_LIST).apply();
    }

    /**
     * Moves a re-watched video to the front instead of adding it twice. Example: the stored list
     * is [B, A] and A is added; A at index 1 is removed, leaving [B], and prepending A gives [A,
     * B].
     */
    public static void addWatchlog(Context context, LiveVideo video) {
        List<LiveVideo> watchlogList = loadLiveWatchlogList(context);
        if (watchlogList != null && watchlogList.size() > 0) {
            for (int i = 0; i < watchlogList.size(); i++) {
                if ((video.getChapter_id() != null) && (video.getChapter_id().length()>0) && (video.getChapter_id().equals(watchlogList.get(i).getChapter_id()))) {
                    watchlogList.remove(i);
                }
            }
        }

        // The video is put at the front even when its chapter id is null or empty, because the
        // earlier match step skipped it.
        watchlogList.add(0, video);
        saveLiveWatchlogList(context, watchlogList);
    }

    /**
     * Like removeFavorite, this removes only the first match and always saves.
     */
    public static void removeWatchlog(Context context, LiveVideo video) {
        List<LiveVideo> watchlogList = loadLiveWatchlogList(context);
        if (watchlogList != null && watchlogList.size() > 0) {
            for (int i = 0; i < watchlogList.size(); i++) {
                if ((video.getChapter_id() != null) && (video.getChapter_id().length()>0) && video.getChapter_id().equals(watchlogList.get(i).getChapter_id())) {
                    watchlogList.remove(i);
                    break;
                }
            }
        }

        saveLiveWatchlogList(context, watchlogList);
    }

    public static List<LiveVideo> getWatchlogs(Context context) {
        return loadLiveWatchlogList(context);
    }

    public static boolean isWatchlog(Context context, LiveVideo video) {
        List<LiveVideo> watchlogList = loadLiveWatchlogList(context);
        if (watchlogList != null && watchlogList.size() > 0) {
            for (int i = 0; i < watchlogList.size(); i++) {
                if ((video.getChapter_id() != null) && (video.getChapter_id().length()>0) && video.getChapter_id().equals(watchlogList.get(i).getChapter_id())) {
                    return true;
                }
            }
        }

        return false;
    }
}
