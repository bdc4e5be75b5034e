package com.zaltedex.astvvideo.contract.history;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaltedex.astvvideo.R;

/**
 * Binds the live history tab's empty note and list from its view, and nulls them on unbind.
 */
public class LiveHistoryFragment_ViewBinding implements Unbinder {
    private LiveHistoryFragment target;

    @UiThread
    public LiveHistoryFragment_ViewBinding(LiveHistoryFragment target, View source) {
        this.target = target;

        target.live_list_none = Utils.findRequiredViewAsType(source, R.id.live_list_none, "field 'live_list_none'", TextView.class);
        target.live_list_recycler_view = Utils.findRequiredViewAsType(source, R.id.live_list_recycler_view, "field 'live_list_recycler_view'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        LiveHistoryFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.live_list_none = null;
        target.live_list_recycler_view = null;
    }
}
