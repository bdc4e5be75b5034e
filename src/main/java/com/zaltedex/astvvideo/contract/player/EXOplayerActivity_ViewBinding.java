/*
 * Hands the player activity its player view, its loading overlay with two texts, and its buffering
 * indicator, all found by id in the window or in a given root. unbind nulls those five fields and
 * throws if called again after the target was cleared.
 */
package com.zaltedex.astvvideo.contract.player;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaltedex.astvvideo.R;
import com.zaltedex.astvvideo.ui.view.AsControlPlayer;

/**
 * Binds the player activity's views; every lookup is required, so a missing id or wrong view type
 * throws while binding. The activity binds no click handlers.
 */
public class EXOplayerActivity_ViewBinding implements Unbinder {
  private EXOplayerActivity target;

  @UiThread
  public EXOplayerActivity_ViewBinding(EXOplayerActivity target) {
    // The decor view is the root of the whole window, so this form works only after
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EXOplayerActivity_ViewBinding(EXOplayerActivity target, View source) {
    this.target = target;

    target.player_view = Utils.findRequiredViewAsType(source, R.id.player_view, "field 'player_view'", AsControlPlayer.class);
    // Untyped lookup: the field is a plain View, so any view class at this id is accepted, and
    // only a missing id throws.
    target.loadingViewRoot = Utils.findRequiredView(source, R.id.loading_view_root, "field 'loadingViewRoot'");
    target.loadingText = Utils.findRequiredViewAsType(source, R.id.loading_text, "field 'loadingText'", TextView.class);
    target.id_tv_loadingmsg = Utils.findRequiredViewAsType(source, R.id.id_tv_loadingmsg, "field 'id_tv_loadingmsg'", TextView.class);
    target.buffer_loading = Utils.findRequiredView(source, R.id.buffer_loading, "field 'buffer_loading'");
  }

  @Override
  @CallSuper
  public void unbind() {
    EXOplayerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.player_view = null;
    target.loadingViewRoot = null;
    target.loadingText = null;
    target.id_tv_loadingmsg = null;
    target.buffer_loading = null;
  }
}
