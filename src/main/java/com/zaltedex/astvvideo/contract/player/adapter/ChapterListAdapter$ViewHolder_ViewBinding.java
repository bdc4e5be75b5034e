/*
 * Looks up a chapter row's title and play-limit badge TextViews, assigns both to the row holder,
 * and clears them on unbind. Both lookups are required, so a row layout missing either id stops
 * binding with an exception, and calling unbind twice throws.
 */
package com.zaltedex.astvvideo.contract.player.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaltedex.astvvideo.R;

public class ChapterListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ChapterListAdapter.ViewHolder target;

  public ChapterListAdapter$ViewHolder_ViewBinding(ChapterListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.video_item = Utils.findRequiredViewAsType(source, R.id.video_item, "field 'video_item'", TextView.class);
    target.video_svip = Utils.findRequiredViewAsType(source, R.id.video_svip, "field 'video_svip'", TextView.class);
  }

  @Override
  public void unbind() {
    ChapterListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.video_item = null;
    target.video_svip = null;
  }
}
