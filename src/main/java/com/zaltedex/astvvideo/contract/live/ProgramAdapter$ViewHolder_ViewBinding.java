/*
 * Wires a ProgramAdapter.ViewHolder to its row views when constructed and detaches it in unbind.
 * The constructor writes straight into the holder's fields, so their names and types must match
 * the lookups here.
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
 * Fills the programme row's box, time and name by id from the item view, and nulls them on unbind.
 */
public class ProgramAdapter$ViewHolder_ViewBinding implements Unbinder {
    private ProgramAdapter.ViewHolder target;

    @UiThread
    public ProgramAdapter$ViewHolder_ViewBinding(ProgramAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the item layout or the view has another
        // class; the quoted text names the field in the message.
        target.program_box = Utils.findRequiredViewAsType(source, R.id.program_box, "field 'program_box'", LinearLayout.class);
        target.program_time = Utils.findRequiredViewAsType(source, R.id.program_time, "field 'program_time'", TextView.class);
        target.program_name = Utils.findRequiredViewAsType(source, R.id.program_name, "field 'program_name'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ProgramAdapter.ViewHolder target = this.target;
        // A second unbind throws here, since the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.program_box = null;
        target.program_time = null;
        target.program_name = null;
    }
}
