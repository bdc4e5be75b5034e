/*
 * Wires a SubTitleAdapter.ViewHolder to its channel row's box, number and name when constructed,
 * and detaches it in unbind, which is meant to be called once.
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
 * Fills the channel row's box, number and name by id from the item view, and nulls them on unbind.
 */
public class SubTitleAdapter$ViewHolder_ViewBinding implements Unbinder {
    private SubTitleAdapter.ViewHolder target;

    @UiThread
    public SubTitleAdapter$ViewHolder_ViewBinding(SubTitleAdapter.ViewHolder target, View source) {
        this.target = target;

        // The box is looked up first; if any of the three ids is missing the lookup throws and the
        // holder is never built, so item_tv_live_sub_title must hold all three.
        target.sub_title_box = Utils.findRequiredViewAsType(source, R.id.sub_title_box, "field 'sub_title_box'", LinearLayout.class);
        target.sub_title_index = Utils.findRequiredViewAsType(source, R.id.sub_title_index, "field 'sub_title_index'", TextView.class);
        target.sub_title_name = Utils.findRequiredViewAsType(source, R.id.sub_title_name, "field 'sub_title_name'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        SubTitleAdapter.ViewHolder target = this.target;
        // A repeated unbind throws because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.sub_title_box = null;
        target.sub_title_index = null;
        target.sub_title_name = null;
    }
}
