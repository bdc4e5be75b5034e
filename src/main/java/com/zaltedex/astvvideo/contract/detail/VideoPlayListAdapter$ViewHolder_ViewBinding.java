/*
 * Binds the single video_item TextView of a VideoPlayListAdapter.ViewHolder from its item view and
 * clears it on unbind, which works once and throws IllegalStateException if called again.
 */
package com.zaltedex.astvvideo.contract.detail;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaltedex.astvvideo.R;

public class VideoPlayListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private VideoPlayListAdapter.ViewHolder target;

  @UiThread
  public VideoPlayListAdapter$ViewHolder_ViewBinding(VideoPlayListAdapter.ViewHolder target, View source) {
    this.target = target;

    // The lookup throws if the item layout lacks video_item or holds a view there that is not a
    // TextView.
    target.video_item = Utils.findRequiredViewAsType(source, R.id.video_item, "field 'video_item'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoPlayListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.video_item = null;
  }
}
