package com.zaltedex.astvvideo.contract.history;

import com.zaltedex.astvvideo.contract.LiveListFragment;
import com.zaltedex.astvvideo.model.LiveManager;
import com.zaltedex.astvvideo.model.video.ry.LiveVideo;

import java.util.List;

/**
 * Live tab of the history screen: the channels of the local live watch log.
 */
public class LiveHistoryFragment extends LiveListFragment {

    @Override
    protected List<LiveVideo> readList() {
        return LiveManager.getWatchlogs(mActivity);
    }

    @Override
    protected void remove(LiveVideo video) {
        LiveManager.removeWatchlog(mActivity, video);
    }

    @Override
    protected void showList(List<LiveVideo> list) {
        mAdapter.refreshList(list);
    }
}
