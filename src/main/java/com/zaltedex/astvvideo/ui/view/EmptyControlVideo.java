package com.zaltedex.astvvideo.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

/**
 * The live screen's player: the picture alone, no controls of its own.
 */
public class EmptyControlVideo extends GSYVideoView {

    public EmptyControlVideo(Context context) {
        super(context);
    }

    public EmptyControlVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets the screen ratio, one of GSYVideoType's SCREEN_TYPE_* / SCREEN_MATCH_FULL.
     */
    public void resolveTypeUI(int showType) {
        GSYVideoType.setShowType(showType);
        changeTextureViewShowType();
    }
}
