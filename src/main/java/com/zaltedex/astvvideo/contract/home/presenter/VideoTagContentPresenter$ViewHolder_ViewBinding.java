/*
 * Attaches video_tag and video_type_1 of a VideoTagContentPresenter.ViewHolder by id from its
 * inflated view, and clears them in unbind.
 */
package com.zaltedex.astvvideo.contract.home.presenter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaltedex.astvvideo.R;

public class VideoTagContentPresenter$ViewHolder_ViewBinding implements Unbinder {
  private VideoTagContentPresenter.ViewHolder target;

  public VideoTagContentPresenter$ViewHolder_ViewBinding(VideoTagContentPresenter.ViewHolder target,
      View source) {
    this.target = target;

    target.video_tag = Utils.findRequiredViewAsType(source, R.id.video_tag, "field 'video_tag'", RelativeLayout.class);
    target.video_type_1 = Utils.findRequiredViewAsType(source, R.id.video_type_1, "field 'video_type_1'", TextView.class);
  }

  @Override
  public void unbind() {
    VideoTagContentPresenter.ViewHolder target = this.target;
    // The target is nulled before the fields, so a second unbind throws instead of running again;
    // a missing or mistyped view already fails in the constructor.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.video_tag = null;
    target.video_type_1 = null;
  }
}
