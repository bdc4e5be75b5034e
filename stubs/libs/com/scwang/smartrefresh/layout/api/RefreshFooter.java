// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): the load-more footer that
// SmartRefreshLayout shows below its content while a load runs.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshFooter {

    /** The view the layout adds at its bottom edge. */
    View getView();

    /** colors[0] is the background, as passed to RefreshLayout.setPrimaryColors. */
    void setPrimaryColors(int... colors);

    /** A load has started; the footer is shown. */
    void onStartLoading();

    /** The load has ended; the footer stays shown for a moment with the result. */
    void onFinish(boolean success);
}
