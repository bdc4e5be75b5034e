package com.zaltedex.astvvideo.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

/**
 * The phone player's view; its screen drives it through the player members alone.
 */
public class SimpleControlVideo extends GSYVideoView {

    public SimpleControlVideo(Context context) {
        super(context);
    }

    public SimpleControlVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
