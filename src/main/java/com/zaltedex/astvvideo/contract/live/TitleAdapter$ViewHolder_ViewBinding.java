/*
 * Wires a TitleAdapter.ViewHolder to its group row's box and title, and detaches it in unbind.
 */
package com.zaltedex.astvvideo.contract.live;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaltedex.astvvideo.R;

/**
 * Fills the group row's box and title by id from the item view, and nulls them on unbind.
 */
public class TitleAdapter$ViewHolder_ViewBinding implements Unbinder {
    private TitleAdapter.ViewHolder target;

    @UiThread
    public TitleAdapter$ViewHolder_ViewBinding(TitleAdapter.ViewHolder target, View source) {
        // Kept only so unbind can find the holder again.
        this.target = target;

        // Unlike the other rows, the box here is a RelativeLayout; a layout holding another class
        // under tv_title_box makes this lookup throw.
        target.tv_title_box = Utils.findRequiredViewAsType(source, R.id.tv_title_box, "field 'tv_title_box'", RelativeLayout.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        TitleAdapter.ViewHolder target = this.target;
        // A second unbind throws, as the first already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_title_box = null;
        target.tv_title = null;
    }
}
