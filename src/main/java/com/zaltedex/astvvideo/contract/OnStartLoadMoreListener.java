package com.zaltedex.astvvideo.contract;

/**
 * Told by a list adapter when the D-pad goes down past its last row, to load the next page.
 */
public interface OnStartLoadMoreListener {

    void onStartLoadMore();
}
