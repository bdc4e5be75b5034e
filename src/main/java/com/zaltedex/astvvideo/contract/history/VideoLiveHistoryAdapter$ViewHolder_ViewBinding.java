/*
 * Binds a live history row holder's title box and title text by id, and nulls both on unbind. The
 * source is the item view that the holder passes to ButterKnife.bind. unbind works once and throws
 * on a repeat call.
 */
package com.zaltedex.astvvideo.contract.history;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaltedex.astvvideo.R;

public class VideoLiveHistoryAdapter$ViewHolder_ViewBinding implements Unbinder {
    private VideoLiveHistoryAdapter.ViewHolder target;

    @UiThread
    public VideoLiveHistoryAdapter$ViewHolder_ViewBinding(VideoLiveHistoryAdapter.ViewHolder target, View source) {
        this.target = target;

        target.tv_title_box = Utils.findRequiredViewAsType(source, R.id.tv_title_box, "field 'tv_title_box'", RelativeLayout.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        VideoLiveHistoryAdapter.ViewHolder target = this.target;
        // Target is cleared before the fields, so a repeat call fails at this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_title_box = null;
        target.tv_title = null;
    }
}
