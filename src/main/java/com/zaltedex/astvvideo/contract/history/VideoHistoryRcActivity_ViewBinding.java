/*
 * Binds the history activity's annotated view fields to views found by id, and clears them again
 * on unbind. The one-argument constructor searches the activity's decor view. unbind may run once,
 * and after it the fields are null.
 */
package com.zaltedex.astvvideo.contract.history;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaltedex.astvvideo.R;

public class VideoHistoryRcActivity_ViewBinding implements Unbinder {
    private VideoHistoryRcActivity target;

    @UiThread
    public VideoHistoryRcActivity_ViewBinding(VideoHistoryRcActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VideoHistoryRcActivity_ViewBinding(VideoHistoryRcActivity target, View source) {
        this.target = target;

        // Each lookup fails with an error naming the field if the id is absent from the layout.
        // The typed lookups also fail if the view has another class. The field-name string only
        // feeds that message.
        target.history_header_clear = Utils.findRequiredView(source, R.id.history_header_clear, "field 'history_header_clear'");
        target.history_header_iv_clear = Utils.findRequiredViewAsType(source, R.id.history_header_iv_clear, "field 'history_header_iv_clear'", ImageView.class);
        target.history_header_tv_clear = Utils.findRequiredViewAsType(source, R.id.history_header_tv_clear, "field 'history_header_tv_clear'", TextView.class);
        target.option_history_tv = Utils.findRequiredViewAsType(source, R.id.option_history_tv, "field 'option_history_tv'", TextView.class);
        target.option_live_tv = Utils.findRequiredViewAsType(source, R.id.option_live_tv, "field 'option_live_tv'", TextView.class);
        target.history_body_frame = Utils.findRequiredViewAsType(source, R.id.history_body_frame, "field 'history_body_frame'", FrameLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        VideoHistoryRcActivity target = this.target;
        // A second unbind throws instead of silently doing nothing, because target was nulled on
        // the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.history_header_clear = null;
        target.history_header_iv_clear = null;
        target.history_header_tv_clear = null;
        target.option_history_tv = null;
        target.option_live_tv = null;
        target.history_body_frame = null;
    }
}
