/*
 * Binds the settings page's title text and choice list from the fragment's inflated view into its
 * fields. unbind nulls both, so the fragment no longer holds those views afterwards. Both lookups
 * are required and throw if an id is missing or the view has another type.
 */
package com.zaltedex.astvvideo.contract.live.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaltedex.astvvideo.R;

/**
 * Binds the settings page's title and list from its view, and nulls them on unbind.
 */
public class EXOMenuFragment_ViewBinding implements Unbinder {
    private EXOMenuFragment target;

    @UiThread
    public EXOMenuFragment_ViewBinding(EXOMenuFragment target, View source) {
        this.target = target;

        target.menu_title = Utils.findRequiredViewAsType(source, R.id.menu_title, "field 'menu_title'", TextView.class);
        target.menu_recycler_view = Utils.findRequiredViewAsType(source, R.id.menu_recycler_view, "field 'menu_recycler_view'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        EXOMenuFragment target = this.target;
        // Unbinding twice throws, since target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.menu_title = null;
        target.menu_recycler_view = null;
    }
}
