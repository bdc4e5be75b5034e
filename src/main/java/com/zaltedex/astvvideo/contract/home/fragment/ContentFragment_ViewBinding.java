/*
 * Fills ContentFragment's two bound view fields from the inflated root by id, and clears them
 * again on unbind. Each lookup throws if the view is missing or has the wrong type. unbind works
 * only once: the target is nulled first, so a second call throws IllegalStateException.
 */
package com.zaltedex.astvvideo.contract.home.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.leanback.widget.VerticalGridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaltedex.astvvideo.R;

public class ContentFragment_ViewBinding implements Unbinder {
  private ContentFragment target;

  public ContentFragment_ViewBinding(ContentFragment target, View source) {
    this.target = target;

    target.mPbLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'mPbLoading'", LinearLayout.class);
    target.mVerticalGridView = Utils.findRequiredViewAsType(source, R.id.hg_content, "field 'mVerticalGridView'", VerticalGridView.class);
  }

  @Override
  public void unbind() {
    ContentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPbLoading = null;
    target.mVerticalGridView = null;
  }
}
