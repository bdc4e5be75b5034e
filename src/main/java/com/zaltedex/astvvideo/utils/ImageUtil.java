/*
 * Converts between dp and pixels using screen density, rounding to nearest: at density 2.0, 10 dp
 * gives 20 px.
 */
package com.zaltedex.astvvideo.utils;

import android.content.Context;

public class ImageUtil {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dip(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
