/*
 * Supplies the live-list base with its data source and its delete action. The rows come from the
 * favourites that LiveManager stores, and removing a row drops that channel from those favourites.
 */
package com.zaltedex.astvvideo.contract.collect;

import com.zaltedex.astvvideo.contract.LiveListFragment;
import com.zaltedex.astvvideo.model.LiveManager;
import com.zaltedex.astvvideo.model.video.ry.LiveVideo;

import java.util.List;

/**
 * Live tab of the favourites screen: the locally saved favourite channels.
 */
public class LiveFavoriteFragment extends LiveListFragment {

    @Override
    protected List<LiveVideo> readList() {
        return LiveManager.getFavorites(mActivity);
    }

    @Override
    protected void remove(LiveVideo video) {
        LiveManager.removeFavorite(mActivity, video);
    }
}
