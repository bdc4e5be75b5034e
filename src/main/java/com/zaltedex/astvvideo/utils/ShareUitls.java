/*
 * Every value lives in one private preferences file, share_data, and is written with apply(), so
 * readers in the process see it at once while the disk write happens later. The string put/get
 * pairs differ only in name. Callers pass the keys, so one key reaches the same entry through any
 * pair. The decoder is stored as an enum ordinal and read back through values().
 */
package com.zaltedex.astvvideo.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.zaltedex.astvvideo.VideoConfig;

/**
 * Small values kept in the app's preferences: the cached search hot words, the last live channel,
 * the user's authcode and the live decoder.
 */
public class ShareUitls {
    private static final String FILE_NAME = "share_data";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    private static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static void putRecommend(Context context, String key, String json) {
        putString(context, key, json);
    }

    public static String getRecommend(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static void putLiveHistory(Context context, String key, String value) {
        putString(context, key, value);
    }

    public static String getLiveHistory(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static void putUserString(Context context, String key, String value) {
        putString(context, key, value);
    }

    public static String getUserString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    /** The decoder is kept as its ordinal; defOrdinal is the one used when none is saved. */
    public static void putUsingMediaCodec(Context context, String key, VideoConfig.DECODER decoder) {
        prefs(context).edit().putInt(key, decoder.ordinal()).apply();
    }

    public static VideoConfig.DECODER getUsingMediaCodec(Context context, String key, int defOrdinal) {
        VideoConfig.DECODER[] decoders = VideoConfig.DECODER.values();
        int ordinal = prefs(context).getInt(key, defOrdinal);
        // A stored or default ordinal outside the enum, such as -1 or one past the last constant,
        // gives the first constant. Reordering the enum changes what saved ordinals mean.
        if (ordinal < 0 || ordinal >= decoders.length) {
            ordinal = 0;
        }
        return decoders[ordinal];
    }
}
