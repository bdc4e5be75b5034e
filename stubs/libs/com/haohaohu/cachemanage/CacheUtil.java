// Stand-in for cachemanage (com.haohaohu.cachemanage), which no registry here serves: reads
// objects kept as JSON in the app's private preferences (file "CacheUtil").
package com.haohaohu.cachemanage;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.HashMap;
import java.util.Map;

public class CacheUtil {
    private static final String FILE_NAME = "CacheUtil";

    private static CacheUtilConfig sConfig;
    private static final Map<String, Object> sMemory = new HashMap<>();

    public static void init(CacheUtilConfig config) {
        synchronized (sMemory) {
            sConfig = config;
            sMemory.clear();
        }
    }

    /** The value stored under key as a classOfT, or null if there is none or it doesn't parse. */
    public static <T> T get(String key, Class<T> classOfT) {
        if (sConfig == null) {
            throw new IllegalStateException("CacheUtil.init was not called");
        }
        synchronized (sMemory) {
            Object cached = sMemory.get(key);
            if (sConfig.memoryCache && classOfT.isInstance(cached)) {
                return classOfT.cast(cached);
            }
        }
        String stored = sConfig.context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getString(key, null);
        if (stored == null) {
            return null;
        }
        T value;
        try {
            value = new Gson().fromJson(stored, classOfT);
        } catch (JsonParseException e) {
            return null;
        }
        if (sConfig.memoryCache && value != null) {
            synchronized (sMemory) {
                sMemory.put(key, value);
            }
        }
        return value;
    }
}
