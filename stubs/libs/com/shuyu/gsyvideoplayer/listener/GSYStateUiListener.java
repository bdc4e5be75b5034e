// Stand-in for GSYVideoPlayer's GSYStateUiListener: told each GSYVideoView.CURRENT_STATE_* change.
package com.shuyu.gsyvideoplayer.listener;

public interface GSYStateUiListener {
    void onStateChanged(int state);
}
