/*
 * Connects a ChapterSourceAdapter.ViewHolder to its row: the constructor finds the required
 * TextView with id video_item in the row view and stores it on the holder, and unbind clears that
 * field and the held target.
 */
package com.zaltedex.astvvideo.contract.player.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaltedex.astvvideo.R;

public class ChapterSourceAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ChapterSourceAdapter.ViewHolder target;

  @UiThread
  public ChapterSourceAdapter$ViewHolder_ViewBinding(ChapterSourceAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.video_item = Utils.findRequiredViewAsType(source, R.id.video_item, "field 'video_item'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChapterSourceAdapter.ViewHolder target = this.target;
    // Calling unbind twice throws, because target is already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.video_item = null;
  }
}
