// Stand-in for GSYVideoPlayer's GSYVideoManager: keeps the engine options the app sets. The
// stand-in engines hand playback on to android.media.MediaPlayer, which takes no such options.
package com.shuyu.gsyvideoplayer;

import com.shuyu.gsyvideoplayer.model.VideoOptionModel;

import java.util.ArrayList;
import java.util.List;

public class GSYVideoManager {
    private static GSYVideoManager sInstance;

    private List<VideoOptionModel> optionModelList = new ArrayList<>();

    public static synchronized GSYVideoManager instance() {
        if (sInstance == null) {
            sInstance = new GSYVideoManager();
        }
        return sInstance;
    }

    public void setOptionModelList(List<VideoOptionModel> optionModelList) {
        this.optionModelList = optionModelList;
    }
}
