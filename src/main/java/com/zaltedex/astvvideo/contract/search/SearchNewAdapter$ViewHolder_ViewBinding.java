/*
 * Fills the nine view fields of SearchNewAdapter.ViewHolder from a search result row, checking
 * each view's type, and nulls them all on unbind. The assigned names must match the holder's field
 * names, and each id must exist in the row layout, or construction throws.
 */
package com.zaltedex.astvvideo.contract.search;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaltedex.astvvideo.R;

public class SearchNewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SearchNewAdapter.ViewHolder target;

  @UiThread
  public SearchNewAdapter$ViewHolder_ViewBinding(SearchNewAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The root is typed only as ViewGroup, so any container works; the adapter's focus animator
    // scales this view and swaps its background.
    target.video_list_item_root = Utils.findRequiredViewAsType(source, R.id.video_list_item_root, "field 'video_list_item_root'", ViewGroup.class);
    target.video_list_item_iv_image = Utils.findRequiredViewAsType(source, R.id.video_list_item_iv_image, "field 'video_list_item_iv_image'", ImageView.class);
    // Looked up as a TextView to match the holder field it fills; the adapter writes the play
    // limit text into it.
    target.video_list_item_iv_svip = Utils.findRequiredViewAsType(source, R.id.video_list_item_iv_svip, "field 'video_list_item_iv_svip'", TextView.class);
    target.video_list_item_tv_title = Utils.findRequiredViewAsType(source, R.id.video_list_item_tv_title, "field 'video_list_item_tv_title'", TextView.class);
    target.video_list_item_tag = Utils.findRequiredViewAsType(source, R.id.video_list_item_tag, "field 'video_list_item_tag'", TextView.class);
    target.play_times_img = Utils.findRequiredViewAsType(source, R.id.play_times_img, "field 'play_times_img'", ImageView.class);
    target.video_list_item_play_times = Utils.findRequiredViewAsType(source, R.id.video_list_item_play_times, "field 'video_list_item_play_times'", TextView.class);
    target.video_list_item_iv_icon = Utils.findRequiredViewAsType(source, R.id.video_list_item_iv_icon, "field 'video_list_item_iv_icon'", ImageView.class);
    target.video_list_item_episode = Utils.findRequiredViewAsType(source, R.id.video_list_item_episode, "field 'video_list_item_episode'", TextView.class);
  }

  /**
   * Clearing this.target before the fields means a repeated unbind throws IllegalStateException
   * instead of clearing them again.
   */
  @Override
  public void unbind() {
    SearchNewAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.video_list_item_root = null;
    target.video_list_item_iv_image = null;
    target.video_list_item_iv_svip = null;
    target.video_list_item_tv_title = null;
    target.video_list_item_tag = null;
    target.play_times_img = null;
    target.video_list_item_play_times = null;
    target.video_list_item_iv_icon = null;
    target.video_list_item_episode = null;
  }
}
