/*
 * Wires a SpeedAdapter.ViewHolder to its row views: the constructor finds the root and title ids
 * in the source view and stores them in the holder's fields, and unbind clears those fields again.
 */
package com.zaltedex.astvvideo.contract.player.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaltedex.astvvideo.R;

public class SpeedAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SpeedAdapter.ViewHolder target;

  public SpeedAdapter$ViewHolder_ViewBinding(SpeedAdapter.ViewHolder target, View source) {
    this.target = target;

    target.player_function_root = Utils.findRequiredView(source, R.id.player_function_root, "field 'player_function_root'");
    target.player_function_title = Utils.findRequiredViewAsType(source, R.id.player_function_title, "field 'player_function_title'", TextView.class);
  }

  @Override
  public void unbind() {
    SpeedAdapter.ViewHolder target = this.target;
    // target is nulled on the first unbind, so a second call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.player_function_root = null;
    target.player_function_title = null;
  }
}
