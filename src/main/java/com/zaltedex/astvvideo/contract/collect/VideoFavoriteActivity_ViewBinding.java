/*
 * Assigns the activity's annotated view fields by looking each id up under a source view, and
 * clears them again on unbind. A required lookup that finds no view fails instead of leaving a
 * null field. The stored target is set to null on unbind, so a second unbind throws.
 */
package com.zaltedex.astvvideo.contract.collect;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaltedex.astvvideo.R;

public class VideoFavoriteActivity_ViewBinding implements Unbinder {
  private VideoFavoriteActivity target;

  public VideoFavoriteActivity_ViewBinding(VideoFavoriteActivity target) {
    // Binds against the window's decor view, which holds the layout only once the activity has set
    // its content view; onCreate therefore calls bind after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public VideoFavoriteActivity_ViewBinding(VideoFavoriteActivity target, View source) {
    this.target = target;

    target.favorite_header_clear = Utils.findRequiredView(source, R.id.favorite_header_clear, "field 'favorite_header_clear'");
    target.favorite_header_iv_clear = Utils.findRequiredViewAsType(source, R.id.favorite_header_iv_clear, "field 'favorite_header_iv_clear'", ImageView.class);
    target.favorite_header_tv_clear = Utils.findRequiredViewAsType(source, R.id.favorite_header_tv_clear, "field 'favorite_header_tv_clear'", TextView.class);
    target.option_favorite_tv = Utils.findRequiredViewAsType(source, R.id.option_favorite_tv, "field 'option_favorite_tv'", TextView.class);
    target.option_live_tv = Utils.findRequiredViewAsType(source, R.id.option_live_tv, "field 'option_live_tv'", TextView.class);
    target.favorite_body_frame = Utils.findRequiredViewAsType(source, R.id.favorite_body_frame, "field 'favorite_body_frame'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    VideoFavoriteActivity target = this.target;
    // This check makes unbind usable only once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.favorite_header_clear = null;
    target.favorite_header_iv_clear = null;
    target.favorite_header_tv_clear = null;
    target.option_favorite_tv = null;
    target.option_live_tv = null;
    target.favorite_body_frame = null;
  }
}
