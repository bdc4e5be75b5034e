/*
 * Wires a channel tile's view holder to its layout views and later clears them. The constructor
 * looks up the box, title and image by id in the given root view and stores them in the holder's
 * fields. unbind nulls those fields and the stored target, so a second unbind call throws
 * IllegalStateException.
 */
package com.zaltedex.astvvideo.contract.home.presenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaltedex.astvvideo.R;

public class ChannelPresenter$ViewHolder_ViewBinding implements Unbinder {
  private ChannelPresenter.ViewHolder target;

  public ChannelPresenter$ViewHolder_ViewBinding(ChannelPresenter.ViewHolder target, View source) {
    this.target = target;

    target.channel_box = Utils.findRequiredViewAsType(source, R.id.channel_box, "field 'channel_box'", RelativeLayout.class);
    target.channel_title = Utils.findRequiredViewAsType(source, R.id.channel_title, "field 'channel_title'", TextView.class);
    target.channel_img = Utils.findRequiredViewAsType(source, R.id.channel_img, "field 'channel_img'", ImageView.class);
  }

  @Override
  public void unbind() {
    ChannelPresenter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.channel_box = null;
    target.channel_title = null;
    target.channel_img = null;
  }
}
