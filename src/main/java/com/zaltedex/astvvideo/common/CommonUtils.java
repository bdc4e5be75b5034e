/*
 * Reads the display's real size in pixels into a two-element array, width first.
 */
package com.zaltedex.astvvideo.common;

import android.app.Activity;
import android.util.DisplayMetrics;

public class CommonUtils {

    /**
     * The full screen size in pixels: [width, height].
     */
    public static int[] getScreenResolutions(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        // getRealMetrics measures the whole display, including areas such as system bars that
        // getMetrics leaves out, so the values can exceed the app window's size.
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }
}
