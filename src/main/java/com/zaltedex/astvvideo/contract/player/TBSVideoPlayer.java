/*
 * Plays a video in the TBS SDK's video player and records it at the head of a locally saved watch
 * history. One lazily created instance is shared. play builds a VideoHistory, merges it into the
 * list stored under "video_history", saves the list back, and then opens the URL through
 * TbsVideo.openVideo. setVideo does nothing in this player.
 */
package com.zaltedex.astvvideo.contract.player;

import android.app.Activity;
import android.os.Bundle;

import com.zaltedex.astvvideo.common.InternalFileSaveUtil;
import com.zaltedex.astvvideo.contract.history.VideoHistory;
import com.zaltedex.astvvideo.model.video.Video;
import com.tencent.smtt.sdk.TbsVideo;

import java.util.LinkedList;

/**
 * 用腾讯浏览tbs视频进行播放。
 */

class TBSVideoPlayer implements IVideoPlayer {
    private TBSVideoPlayer() {
    }
    private static volatile TBSVideoPlayer mInstance = null;

    /**
     * Double-checked locking: the volatile field lets the unlocked first check see a fully built
     * instance, and the locked second check keeps two threads that both saw null from creating two
     * instances.
     */
    static TBSVideoPlayer getInstance() {
        if (mInstance == null) {
            synchronized (TBSVideoPlayer.class) {
                if (mInstance == null) {
                    mInstance = new TBSVideoPlayer();
                }
            }
        }
        return mInstance;
    }

    @Override
    public void setVideo(Video video) {
        // no need to implement
    }

    @Override
    public void play(Activity activity, String url, int videoId, String title, int chapterId, String chapterTitle, int currentPart, String coverImageUrl, int lastPosition) {

        VideoHistory history = new VideoHistory();

        history.setLastPosition(0);
        history.setVideoId(videoId);
        history.setTitle(title);
        history.setChapterId(chapterId);
        history.setSubTitle(chapterTitle);
        history.setUrl(url);
        history.setDuration(1L);
        history.setPicUrl(coverImageUrl);

        // A missing stored list starts a new empty one; the raw cast expects the stored object to
        // be a LinkedList of VideoHistory entries.
        LinkedList videoHistories = (LinkedList) InternalFileSaveUtil.getInstance(activity).get("video_history");
        if (videoHistories == null) {
            videoHistories = new LinkedList<>();
        }

        // The new entry goes to index 0, so the list runs from newest to oldest.
        videoHistories.add(0, history);

        if (videoHistories.size() > 1) {
            // Starting at 1 skips the entry just added; only the first older entry with the same
            // title is removed, e.g. [B(new), A, B] becomes [B, A].
            for (int i = 1; i < videoHistories.size(); i++) {
                if (((VideoHistory) videoHistories.get(i)).getTitle().equals(title)){
                    videoHistories.remove(i);
                    break;
                }
            }
        }

        // Caps the history by dropping one entry from the tail, the oldest; a list that reached
        // 101 after the add goes back to 100.
        if (videoHistories.size() > 100) {
            videoHistories.remove(videoHistories.size()-1);
        }

        InternalFileSaveUtil.getInstance(activity).put("video_history", videoHistories);

        // The bundle passes a "screenMode" option to the TBS player together with the URL.
        Bundle mBundle = new Bundle();

        mBundle.putInt("screenMode", 102);

        TbsVideo.openVideo(activity, url, mBundle);
    }
}
