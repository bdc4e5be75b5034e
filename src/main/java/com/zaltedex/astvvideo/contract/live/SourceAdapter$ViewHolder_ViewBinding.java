/*
 * Wires a SourceAdapter.ViewHolder to its choice row's views and detaches it in unbind; the
 * holder's fields must keep these names for the assignments below to compile.
 */
package com.zaltedex.astvvideo.contract.live;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaltedex.astvvideo.R;

/**
 * Fills the choice row's box and name by id from the item view, and nulls them on unbind.
 */
public class SourceAdapter$ViewHolder_ViewBinding implements Unbinder {
    private SourceAdapter.ViewHolder target;

    @UiThread
    public SourceAdapter$ViewHolder_ViewBinding(SourceAdapter.ViewHolder target, View source) {
        this.target = target;

        // The same ids are used by WeekAdapter's holder, since both inflate item_tv_live_menu.
        target.menu_item_box = Utils.findRequiredViewAsType(source, R.id.menu_item_box, "field 'menu_item_box'", LinearLayout.class);
        target.menu_item_name = Utils.findRequiredViewAsType(source, R.id.menu_item_name, "field 'menu_item_name'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        SourceAdapter.ViewHolder target = this.target;
        // Calling unbind twice throws, because the first call set target to null before clearing
        // the fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.menu_item_box = null;
        target.menu_item_name = null;
    }
}
