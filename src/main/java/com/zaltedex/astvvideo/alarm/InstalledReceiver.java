/*
 * Logs the package name carried by a package-added or package-removed broadcast, under the tag
 * InstalledReceiver; a broadcast with any other action is left without a log line.
 */
package com.zaltedex.astvvideo.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Told by MainActivity's registration when a package is installed or removed; it logs which.
 */
public class InstalledReceiver extends BroadcastReceiver {
    private static final String TAG = "InstalledReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Such broadcasts carry a package: URI, so its scheme-specific part is the bare package
        // name; with no data the log simply shows null.
        String packageName = intent.getData() != null ? intent.getData().getSchemeSpecificPart() : null;
        if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
            Log.i(TAG, "installed: " + packageName);
        } else if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {
            Log.i(TAG, "removed: " + packageName);
        }
    }
}
