/*
 * Connects an EXOPlayIndexAdapter.ViewHolder to its row: the constructor looks up the required
 * TextView with id video_index_item and stores it on the holder, while unbind clears both that
 * field and the target.
 */
package com.zaltedex.astvvideo.contract.player.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaltedex.astvvideo.R;

public class EXOPlayIndexAdapter$ViewHolder_ViewBinding implements Unbinder {
  private EXOPlayIndexAdapter.ViewHolder target;

  @UiThread
  public EXOPlayIndexAdapter$ViewHolder_ViewBinding(EXOPlayIndexAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // A row layout missing that id makes this lookup throw.
    target.video_index_item = Utils.findRequiredViewAsType(source, R.id.video_index_item, "field 'video_index_item'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EXOPlayIndexAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.video_index_item = null;
  }
}
