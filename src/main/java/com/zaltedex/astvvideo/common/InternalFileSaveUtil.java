/*
 * Keeps one instance bound to the application context; put writes a Serializable to a private file
 * named by the key, replacing any earlier file, and get reads it back or returns null. Both
 * methods are synchronized on that instance, so a read never interleaves with a write made through
 * it.
 */
package com.zaltedex.astvvideo.common;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Keeps objects in the app's internal storage, one file per key, written with Java serialization.
 */
public class InternalFileSaveUtil {
    private static final String TAG = "InternalFileSaveUtil";
    private static InternalFileSaveUtil instance;

    private final Context mContext;

    private InternalFileSaveUtil(Context context) {
        mContext = context;
    }

    public static synchronized InternalFileSaveUtil getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        // A new instance is made only when the held context is not this application context, so
        // the cached instance always keeps the application context rather than an Activity.
        if (instance == null || instance.mContext != appContext) {
            instance = new InternalFileSaveUtil(appContext);
        }
        return instance;
    }

    public synchronized void put(String key, Serializable value) {
        // MODE_PRIVATE replaces the file's earlier contents, and the key must be a bare file name
        // with no path separator, since openFileOutput takes only a name.
        try (ObjectOutputStream out = new ObjectOutputStream(mContext.openFileOutput(key, Context.MODE_PRIVATE))) {
            out.writeObject(value);
        } catch (IOException e) {
            // A failed write is only logged; the caller gets no signal that nothing was saved.
            Log.e(TAG, "save " + key + " failed", e);
        }
    }

    /**
     * The object saved under key, or null if none was saved or it can't be read back.
     */
    public synchronized Object get(String key) {
        File file = mContext.getFileStreamPath(key);
        // Checking existence first keeps a missing key away from openFileInput, which would throw
        // and be logged as a read error.
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(mContext.openFileInput(key))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            Log.e(TAG, "read " + key + " failed", e);
            return null;
        }
    }
}
