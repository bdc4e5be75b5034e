/*
 * Connects a VideoListAdapter.ViewHolder to the views of one video card: the constructor finds
 * each of the ten ids in the source view, checks its type and stores it in the matching holder
 * field, and unbind sets all ten fields back to null.
 */
package com.zaltedex.astvvideo.contract.player.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaltedex.astvvideo.R;

public class VideoListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private VideoListAdapter.ViewHolder target;

  public VideoListAdapter$ViewHolder_ViewBinding(VideoListAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup is required and typed, so a layout missing one of these ids, or holding a view
    // of another class under it, fails here at construction rather than later during binding.
    target.video_box = Utils.findRequiredViewAsType(source, R.id.video_box, "field 'video_box'", RelativeLayout.class);
    target.video_card_root = Utils.findRequiredViewAsType(source, R.id.video_card_root, "field 'video_card_root'", RelativeLayout.class);
    target.video_img = Utils.findRequiredViewAsType(source, R.id.video_img, "field 'video_img'", ImageView.class);
    target.video_svip = Utils.findRequiredViewAsType(source, R.id.video_svip, "field 'video_svip'", TextView.class);
    target.video_item_title = Utils.findRequiredViewAsType(source, R.id.video_item_title, "field 'video_item_title'", TextView.class);
    target.video_item_tag = Utils.findRequiredViewAsType(source, R.id.video_item_tag, "field 'video_item_tag'", TextView.class);
    target.video_item_play_times = Utils.findRequiredViewAsType(source, R.id.video_item_play_times, "field 'video_item_play_times'", TextView.class);
    target.play_times_img = Utils.findRequiredViewAsType(source, R.id.play_times_img, "field 'play_times_img'", ImageView.class);
    target.video_item_episode_text = Utils.findRequiredViewAsType(source, R.id.video_item_episode_text, "field 'video_item_episode_text'", TextView.class);
    target.video_item_play_icon = Utils.findRequiredViewAsType(source, R.id.video_item_play_icon, "field 'video_item_play_icon'", ImageView.class);
  }

  @Override
  public void unbind() {
    VideoListAdapter.ViewHolder target = this.target;
    // target is cleared before the fields, so a second unbind call throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.video_box = null;
    target.video_card_root = null;
    target.video_img = null;
    target.video_svip = null;
    target.video_item_title = null;
    target.video_item_tag = null;
    target.video_item_play_times = null;
    target.play_times_img = null;
    target.video_item_episode_text = null;
    target.video_item_play_icon = null;
  }
}
