/*
 * Starts playback by opening NewEXOPlayerPhoneActivity and handing it an EXOPlayerEvent through a
 * sticky EventBus post. A single shared instance is reached through getInstance. setVideo stores a
 * Video in a static field, and each later play attaches that Video to its event.
 */
package com.zaltedex.astvvideo.contract.player;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.zaltedex.astvvideo.model.video.Video;

import org.greenrobot.eventbus.EventBus;

public class EXOVideoPlayer implements IVideoPlayer {

    /**
     * Static and never cleared here, so a Video set once is attached to every later play until it
     * is replaced.
     */
    private static Video mVideo;

    private EXOVideoPlayer(){
    }

    private static volatile EXOVideoPlayer mInstance;
    /**
     * Double-checked locking: the volatile field lets threads skip the lock once the instance
     * exists, and the second check stops two threads from both creating it.
     */
    static EXOVideoPlayer getInstance(){
        if(mInstance == null){
            synchronized (EXOVideoPlayer.class){
                if(mInstance == null){
                    mInstance = new EXOVideoPlayer();
                }
            }
        }
        return mInstance;
    }

    @Override
    public void setVideo(Video video) {
        mVideo = video;
    }

    @Override
    public void play(Activity mActivity,String url, int videoid, String title, int chapterid
            , String subtitle, int currentPart, String pic, int lastpostion) {
        Intent intent = new Intent(mActivity, NewEXOPlayerPhoneActivity.class);

        EXOPlayerEvent playerEvent = new EXOPlayerEvent();
        playerEvent.setUrl(url);
        playerEvent.setVideoid(videoid);
        playerEvent.setTitle(title);
        playerEvent.setChapterid(chapterid);
        playerEvent.setSubtitle(subtitle);
        playerEvent.setCurrentPart(currentPart);
        playerEvent.setPicUrl(pic);
        playerEvent.setLastPosition(lastpostion);
        if(mVideo != null)
            playerEvent.setVideo(mVideo);
        // The event is posted after startActivity. Because it is sticky, the new activity receives
        // it when it registers, even though registration happens later.
        mActivity.startActivity(intent);
        EventBus.getDefault().postSticky(playerEvent);
    }

    /**
     * Returns true when the device reports a telephony radio type other than none.
     */
    private boolean isPhone(Activity context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE;
    }
}
