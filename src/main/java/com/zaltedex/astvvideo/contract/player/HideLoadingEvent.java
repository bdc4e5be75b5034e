package com.zaltedex.astvvideo.contract.player;

import com.zaltedex.astvvideo.contract.history.VideoHistory;

/**
 * Sent by the full-screen player as it closes: the part it was on and the history it saved.
 */
public class HideLoadingEvent {
    private int position;
    private VideoHistory history;

    public HideLoadingEvent(int position, VideoHistory history) {
        this.position = position;
        this.history = history;
    }

    public int getPosition() {
        return position;
    }

    public VideoHistory getHistory() {
        return history;
    }
}
