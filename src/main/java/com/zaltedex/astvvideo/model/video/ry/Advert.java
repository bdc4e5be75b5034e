/*
 * Describes one advert: its title, an image or media address, a time value and a type. The type is
 * derived from the address each time it is read.
 */
package com.zaltedex.astvvideo.model.video.ry;

import android.text.TextUtils;

import java.io.Serializable;

public class Advert implements Serializable {
    private static final long serialVersionUID = 8744797655755699175L;
    private String ad_title;
    private String ad_image;
    private int ad_time;
    private String ad_type;

    public String getAd_title() {
        // Replaces a null or empty title with "" and stores it back, so callers never get null.
        if (TextUtils.isEmpty(ad_title))
            ad_title = "";
        return ad_title;
    }

    public void setAd_title(String ad_title) {
        this.ad_title = ad_title;
    }

    public String getAd_image() {
        return ad_image;
    }

    public void setAd_image(String ad_image) {
        this.ad_image = ad_image;
    }

    public int getAd_time() {
        return ad_time;
    }

    public void setAd_time(int ad_time) {
        this.ad_time = ad_time;
    }

    public String getAd_type() {
        // Ignores any stored value. The result is "mp4" when the lowercased address contains
        // ".mp4" or ".m3u8" anywhere, otherwise "img". Example: ".../clip.M3U8" gives "mp4", and a
        // null address gives "img".
        ad_type = "img";
        if (!TextUtils.isEmpty(ad_image) && ((ad_image.toLowerCase().indexOf(".mp4") >= 0)
                || (ad_image.toLowerCase().indexOf(".m3u8") >= 0))) {
            ad_type = "mp4";
        }
        return ad_type;
    }
}
