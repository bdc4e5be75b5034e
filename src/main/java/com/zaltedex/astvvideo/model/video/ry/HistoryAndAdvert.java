/*
 * Pairs a VideoHistory record with its AdvertData. Both references start as null and change only
 * through the setters.
 */
package com.zaltedex.astvvideo.model.video.ry;

import com.zaltedex.astvvideo.contract.history.VideoHistory;

public class HistoryAndAdvert {
    private VideoHistory history;
    private AdvertData detailadvert;

    public VideoHistory getHistory() {
        return history;
    }

    public void setHistory(VideoHistory history) {
        this.history = history;
    }

    public AdvertData getDetailadvert() {
        return detailadvert;
    }

    public void setDetailadvert(AdvertData detailadvert) {
        this.detailadvert = detailadvert;
    }
}
