/*
 * Wires a ProgramBottomAdapter.ViewHolder to its cell views and detaches it in unbind. Lookups run
 * in the constructor against the inflated item view, so the cell layout must contain all three
 * ids.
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
 * Fills the programme cell's box, time and name by id from the item view, and nulls them on unbind.
 */
public class ProgramBottomAdapter$ViewHolder_ViewBinding implements Unbinder {
    private ProgramBottomAdapter.ViewHolder target;

    @UiThread
    public ProgramBottomAdapter$ViewHolder_ViewBinding(ProgramBottomAdapter.ViewHolder target, View source) {
        this.target = target;

        // Fails with an exception when bottom_item_box is missing or is not a LinearLayout, which
        // also stops the holder from being built.
        target.bottom_item_box = Utils.findRequiredViewAsType(source, R.id.bottom_item_box, "field 'bottom_item_box'", LinearLayout.class);
        target.bottom_item_time = Utils.findRequiredViewAsType(source, R.id.bottom_item_time, "field 'bottom_item_time'", TextView.class);
        target.bottom_item_name = Utils.findRequiredViewAsType(source, R.id.bottom_item_name, "field 'bottom_item_name'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ProgramBottomAdapter.ViewHolder target = this.target;
        // Unbind works once per binding; after it the holder's fields are null and any further use
        // of them fails.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bottom_item_box = null;
        target.bottom_item_time = null;
        target.bottom_item_name = null;
    }
}
