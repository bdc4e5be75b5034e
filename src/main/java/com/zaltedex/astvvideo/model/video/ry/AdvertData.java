/*
 * Groups four Advert slots: home, before playback, on pause and before live. Each slot is reached
 * through its own getter and setter, and any slot never set stays null.
 */
package com.zaltedex.astvvideo.model.video.ry;

import java.io.Serializable;

public class AdvertData implements Serializable {
    // 广告数据
    private Advert home;
    private Advert play_before;
    private Advert pause;
    private Advert live_before;

    public Advert getHome() {
        return home;
    }

    public void setHome(Advert home) {
        this.home = home;
    }

    public Advert getPlay_before() {
        return play_before;
    }

    public void setPlay_before(Advert play_before) {
        this.play_before = play_before;
    }

    public Advert getPause() {
        return pause;
    }

    public void setPause(Advert pause) {
        this.pause = pause;
    }

    public Advert getLive_before() {
        return live_before;
    }

    public void setLive_before(Advert live_before) {
        this.live_before = live_before;
    }

    /**
     * Fixed serial id, so serialized forms stay compatible while the fields are unchanged.
     */
    private static final long serialVersionUID = -3989552509699374406L;
}
