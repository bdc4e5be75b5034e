/*
 * ButterKnife binding for LiveListFragment: the constructor finds the empty-note TextView and the
 * RecyclerView by id in the inflated view and stores them in the fragment's fields, and unbind
 * clears those fields again.
 */
package com.zaltedex.astvvideo.contract;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaltedex.astvvideo.R;

/**
 * Binds a live tab's empty note and list from its view, and nulls them on unbind.
 */
public class LiveListFragment_ViewBinding implements Unbinder {
    private LiveListFragment target;

    @UiThread
    public LiveListFragment_ViewBinding(LiveListFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if an id is absent or its view has another type, so
        // fragment_live_list must contain both views with these types.
        target.live_list_none = Utils.findRequiredViewAsType(source, R.id.live_list_none, "field 'live_list_none'", TextView.class);
        target.live_list_recycler_view = Utils.findRequiredViewAsType(source, R.id.live_list_recycler_view, "field 'live_list_recycler_view'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        LiveListFragment target = this.target;
        // Because target is nulled on the first call, a second unbind throws instead of silently
        // clearing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After unbind both fields are null, so any use of them has to come before it or after a
        // fresh bind.
        target.live_list_none = null;
        target.live_list_recycler_view = null;
    }
}
