/*
 * Adapts history records to the shared card adapter. It reads cover, title and subtitle straight
 * from the record's own fields rather than from a nested Video, and forwards clicks and Menu
 * presses by position to the supplied listener.
 */
package com.zaltedex.astvvideo.contract.history;

import android.app.Activity;

import com.zaltedex.astvvideo.contract.OnStartLoadMoreListener;
import com.zaltedex.astvvideo.contract.VideoCardAdapter;

import java.util.List;

/**
 * Cards of the watch-history grid: cover, title and the episode watched; Menu asks to delete one.
 */
public class VideoHistoryAdapter extends VideoCardAdapter<VideoHistory> {

    private OnHistoryItemClickListener listener;

    public interface OnHistoryItemClickListener {
        void onHistoryItemClick(int position);

        void onHistoryItemMenuClick(int position);
    }

    public VideoHistoryAdapter(Activity activity, List<VideoHistory> dataList, OnHistoryItemClickListener listener, OnStartLoadMoreListener onStartLoadMoreListener) {
        // Hands the base adapter the delete question for this list, next to the load-more
        // listener.
        super(activity, dataList, onStartLoadMoreListener, "是否删除该视频？");
        this.listener = listener;
    }

    @Override
    protected String getPicUrl(VideoHistory item) {
        // No nested Video is read, so a record whose Video is null still gets a card.
        return item.getPicUrl();
    }

    @Override
    protected String getTitle(VideoHistory item) {
        return item.getTitle();
    }

    @Override
    protected String getSubTitle(VideoHistory item) {
        return item.getSubTitle();
    }

    @Override
    protected void onItemClick(int position) {
        // The listener is used without a null check, so the constructor must be given one.
        listener.onHistoryItemClick(position);
    }

    @Override
    protected void onItemMenuClick(int position) {
        listener.onHistoryItemMenuClick(position);
    }
}
