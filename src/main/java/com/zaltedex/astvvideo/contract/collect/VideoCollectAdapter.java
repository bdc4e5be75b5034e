/*
 * Adapts favourite records to the shared card adapter. The cover and title come from the record's
 * nested Video, the subtitle is that Video's flag, and clicks and Menu presses are forwarded by
 * position to the listener that the screen passes in.
 */
package com.zaltedex.astvvideo.contract.collect;

import android.app.Activity;

import com.zaltedex.astvvideo.contract.OnStartLoadMoreListener;
import com.zaltedex.astvvideo.contract.VideoCardAdapter;

import java.util.List;

/**
 * Cards of the favourites grid: cover, title and the video's flag; Menu asks to remove one.
 */
public class VideoCollectAdapter extends VideoCardAdapter<VideoCollect> {

    private OnCollectItemClickListener listener;

    public interface OnCollectItemClickListener {
        void onCollectItemClick(int position);

        void onCollectItemMenuClick(int position);
    }

    public VideoCollectAdapter(Activity activity, List<VideoCollect> dataList, OnCollectItemClickListener listener, OnStartLoadMoreListener onStartLoadMoreListener) {
        // The question text is handed to the base adapter along with the load-more listener; this
        // is the only per-list text this class supplies.
        super(activity, dataList, onStartLoadMoreListener, "是否取消收藏该视频？");
        this.listener = listener;
    }

    @Override
    protected String getPicUrl(VideoCollect item) {
        // Every record must carry a Video, because each of the three card getters dereferences it
        // without a null check.
        return item.getVideo().getImageUrl();
    }

    @Override
    protected String getTitle(VideoCollect item) {
        return item.getVideo().getTitle();
    }

    @Override
    protected String getSubTitle(VideoCollect item) {
        return item.getVideo().getFlag();
    }

    @Override
    protected void onItemClick(int position) {
        // The listener is used without a null check, so the constructor must receive a non-null
        // one.
        listener.onCollectItemClick(position);
    }

    @Override
    protected void onItemMenuClick(int position) {
        listener.onCollectItemMenuClick(position);
    }
}
