/*
 * Fills the fragment's four view fields from the inflated layout, throwing an exception if any id
 * is absent or has the wrong class, and clears those fields again on unbind. ButterKnife.bind in
 * the fragment locates and constructs this class, which is why those fields are package-visible
 * rather than private.
 */
package com.zaltedex.astvvideo.contract.history;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaltedex.astvvideo.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class VideoHistoryFragment_ViewBinding implements Unbinder {
  private VideoHistoryFragment target;

  @UiThread
  public VideoHistoryFragment_ViewBinding(VideoHistoryFragment target, View source) {
    this.target = target;

    target.history_none = Utils.findRequiredViewAsType(source, R.id.history_none, "field 'history_none'", LinearLayout.class);
    target.history_body = Utils.findRequiredViewAsType(source, R.id.history_body, "field 'history_body'", LinearLayout.class);
    target.history_body_refresh = Utils.findRequiredViewAsType(source, R.id.history_body_refresh, "field 'history_body_refresh'", SmartRefreshLayout.class);
    target.history_body_recycler_view = Utils.findRequiredViewAsType(source, R.id.history_body_recycler_view, "field 'history_body_recycler_view'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoHistoryFragment target = this.target;
    // The first unbind sets target to null, so a second unbind throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.history_none = null;
    target.history_body = null;
    target.history_body_refresh = null;
    target.history_body_recycler_view = null;
  }
}
