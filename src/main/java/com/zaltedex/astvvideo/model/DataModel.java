/*
 * Reads and writes the user's stored settings in one private SharedPreferences file. The single
 * instance holds no values itself: every call opens the file through the given Context, so any
 * Context of the app sees the same data. String setters go through put, which writes with apply.
 */
package com.zaltedex.astvvideo.model;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地保存的用户设置 (SharedPreferences "data_model"): 账号, 密码, 自动登录, 播放引擎, 直播播放器,
 * 跳过片头片尾, 最后播放的地址和名称.
 */
public class DataModel {
    private static final String PREFS = "data_model";
    private static final String KEY_ACCOUNT = "account";
    private static final String KEY_PASSWORD = "password";
    private static final String KEY_AUTO_LOGIN = "auto_login";
    private static final String KEY_VIDEO_ENGINE = "video_engine";
    private static final String KEY_LIVE_PLAYER = "live_player_index";
    private static final String KEY_CHAPTER_PASS = "chapter_pass";
    private static final String KEY_LAST_PLAY_URL = "last_play_url";
    private static final String KEY_LAST_PLAY_NAME = "last_play_name";

    /**
     * Created lazily; getInstance is synchronized, so two threads cannot create two instances.
     */
    private static DataModel instance;

    public static synchronized DataModel getInstance() {
        if (instance == null) {
            instance = new DataModel();
        }
        return instance;
    }

    private SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private void put(Context context, String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background. A read
        // right after sees the new value, but a process death before the write completes can lose
        // it.
        prefs(context).edit().putString(key, value).apply();
    }

    public boolean isAutoLogin(Context context) {
        // Defaults to true when the key has never been written.
        return prefs(context).getBoolean(KEY_AUTO_LOGIN, true);
    }

    public String getAccount(Context context) {
        return prefs(context).getString(KEY_ACCOUNT, "");
    }

    public void setAccount(Context context, String account) {
        put(context, KEY_ACCOUNT, account);
    }

    public String getPassword(Context context) {
        return prefs(context).getString(KEY_PASSWORD, "");
    }

    public void setPassword(Context context, String password) {
        put(context, KEY_PASSWORD, password);
    }

    public String getVideoEngine(Context context) {
        return prefs(context).getString(KEY_VIDEO_ENGINE, "ry");
    }

    public String getLivePlayerIndex(Context context) {
        // Falls back to "live_ijk" when nothing has been stored yet.
        return prefs(context).getString(KEY_LIVE_PLAYER, "live_ijk");
    }

    public void setLivePlayerIndex(Context context, String index) {
        put(context, KEY_LIVE_PLAYER, index);
    }

    public boolean getChapterPass(Context context) {
        return prefs(context).getBoolean(KEY_CHAPTER_PASS, false);
    }

    public void setChapterPass(Context context, boolean pass) {
        // Booleans use putBoolean directly, since put only handles strings.
        prefs(context).edit().putBoolean(KEY_CHAPTER_PASS, pass).apply();
    }

    public void setLastPlayUrl(Context context, String url) {
        put(context, KEY_LAST_PLAY_URL, url);
    }

    public void setLastPlayName(Context context, String name) {
        put(context, KEY_LAST_PLAY_NAME, name);
    }
}
