/*
 * Attaches the two views of a TvlivePresenter.ViewHolder by id from its inflated card and detaches
 * them again; the constructor fills tv_title_box and tv_title, and unbind clears them, so the
 * holder has no views after unbind.
 */
package com.zaltedex.astvvideo.contract.home.presenter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaltedex.astvvideo.R;

public class TvlivePresenter$ViewHolder_ViewBinding implements Unbinder {
    private TvlivePresenter.ViewHolder target;

    public TvlivePresenter$ViewHolder_ViewBinding(TvlivePresenter.ViewHolder target, View source) {
        this.target = target;

        target.tv_title_box = Utils.findRequiredViewAsType(source, R.id.tv_title_box, "field 'tv_title_box'", RelativeLayout.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    }

    @Override
    public void unbind() {
        TvlivePresenter.ViewHolder target = this.target;
        // The target is cleared before the fields, so a second unbind finds it null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_title_box = null;
        target.tv_title = null;
    }
}
