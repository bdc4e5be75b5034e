/*
 * Looks up the index label TextView inside a chapter-index row, assigns it to the row holder, and
 * clears it again on unbind. The lookup is required, so a row layout without that id stops binding
 * with an exception, and a second unbind throws.
 */
package com.zaltedex.astvvideo.contract.player.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaltedex.astvvideo.R;

public class ChapterIndexAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ChapterIndexAdapter.ViewHolder target;

  public ChapterIndexAdapter$ViewHolder_ViewBinding(ChapterIndexAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.video_index_item = Utils.findRequiredViewAsType(source, R.id.video_index_item, "field 'video_index_item'", TextView.class);
  }

  @Override
  public void unbind() {
    ChapterIndexAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.video_index_item = null;
  }
}
