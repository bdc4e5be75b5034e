/*
 * Binds the fragment's four view fields by id from the inflated layout, and unbind sets them back
 * to null so the fragment no longer holds those views.
 */
package com.zaltedex.astvvideo.contract.collect;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaltedex.astvvideo.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class VideoFavoriteFragment_ViewBinding implements Unbinder {
  private VideoFavoriteFragment target;

  public VideoFavoriteFragment_ViewBinding(VideoFavoriteFragment target, View source) {
    this.target = target;

    // Fails with an exception naming the field if a view is missing or of another type.
    target.favorite_none = Utils.findRequiredViewAsType(source, R.id.favorite_none, "field 'favorite_none'", LinearLayout.class);
    target.favorite_body = Utils.findRequiredViewAsType(source, R.id.favorite_body, "field 'favorite_body'", LinearLayout.class);
    target.favorite_body_refresh = Utils.findRequiredViewAsType(source, R.id.favorite_body_refresh, "field 'favorite_body_refresh'", SmartRefreshLayout.class);
    target.favorite_body_recycler_view = Utils.findRequiredViewAsType(source, R.id.favorite_body_recycler_view, "field 'favorite_body_recycler_view'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    VideoFavoriteFragment target = this.target;
    // A second unbind throws instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.favorite_none = null;
    target.favorite_body = null;
    target.favorite_body_refresh = null;
    target.favorite_body_recycler_view = null;
  }
}
