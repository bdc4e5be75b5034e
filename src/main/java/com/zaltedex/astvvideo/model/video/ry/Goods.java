/*
 * Membership product whose prices are strings kept as given, not parsed, and null when absent;
 * only the title can be replaced after decoding.
 */
package com.zaltedex.astvvideo.model.video.ry;

import java.io.Serializable;

/**
 * 会员商品
 */
public class Goods implements Serializable {
    private static final long serialVersionUID = 1L;

    private String title;

    private String current_price;

    private String original_price;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCurrent_price() {
        return current_price;
    }

    public String getOriginal_price() {
        return original_price;
    }
}
