/*
 * Collects the data for one video detail: its chapters, a guess-you-like list of VideoInfo, the
 * user's coupon and SVIP state, and the adverts for that page. Every field is a plain reference
 * that stays null until set. The getters return the stored lists themselves, so a caller's changes
 * show up in this object.
 */
package com.zaltedex.astvvideo.model.video.ry;

import java.io.Serializable;
import java.util.List;

public class Detail implements Serializable {
    private List<VideoChapter> chapters;

    private List<VideoInfo> guesslike;

    private CouponSVIPInfo user_svip;

    private AdvertData detailadvert;

    public List<VideoChapter> getChapters() {
        return chapters;
    }

    public void setChapters(List<VideoChapter> chapters) {
        this.chapters = chapters;
    }

    public List<VideoInfo> getGuesslike() {
        return guesslike;
    }

    public void setGuesslike(List<VideoInfo> guesslike) {
        this.guesslike = guesslike;
    }

    public CouponSVIPInfo getUser_svip() {
        return user_svip;
    }

    public void setUser_svip(CouponSVIPInfo user_svip) {
        this.user_svip = user_svip;
    }

    public AdvertData getDetailadvert() {
        return detailadvert;
    }

    public void setDetailadvert(AdvertData detailadvert) {
        this.detailadvert = detailadvert;
    }
}
