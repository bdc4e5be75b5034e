/*
 * Connects an EXOPlayListAdapter.ViewHolder to its row by looking up two required TextViews,
 * video_item for the title and video_svip for the play-limit label, and storing them on the
 * holder; unbind nulls both fields and the target.
 */
package com.zaltedex.astvvideo.contract.player.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaltedex.astvvideo.R;

public class EXOPlayListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private EXOPlayListAdapter.ViewHolder target;

  @UiThread
  public EXOPlayListAdapter$ViewHolder_ViewBinding(EXOPlayListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.video_item = Utils.findRequiredViewAsType(source, R.id.video_item, "field 'video_item'", TextView.class);
    target.video_svip = Utils.findRequiredViewAsType(source, R.id.video_svip, "field 'video_svip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EXOPlayListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a repeated unbind fails at the null check above.
    this.target = null;

    target.video_item = null;
    target.video_svip = null;
  }
}
