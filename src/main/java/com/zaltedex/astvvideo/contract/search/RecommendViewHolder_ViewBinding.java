/*
 * Connects RecommendViewHolder's three view fields to views found by id in the row, and clears
 * them again on unbind. Each lookup fails with an exception if the row lacks the id or the view
 * has the wrong type.
 */
package com.zaltedex.astvvideo.contract.search;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaltedex.astvvideo.R;

public class RecommendViewHolder_ViewBinding implements Unbinder {
  private RecommendViewHolder target;

  @UiThread
  public RecommendViewHolder_ViewBinding(RecommendViewHolder target, View source) {
    this.target = target;

    target.search_rank = Utils.findRequiredView(source, R.id.search_rank, "field 'search_rank'");
    target.search_recommend_item = Utils.findRequiredViewAsType(source, R.id.search_recommend_item, "field 'search_recommend_item'", TextView.class);
    target.search_recommend_item_layout = Utils.findRequiredViewAsType(source, R.id.search_recommend_item_layout, "field 'search_recommend_item_layout'", LinearLayout.class);
  }

  /**
   * Works only once: it drops the target before clearing the fields, so a second call finds null
   * and throws.
   */
  @Override
  public void unbind() {
    RecommendViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.search_rank = null;
    target.search_recommend_item = null;
    target.search_recommend_item_layout = null;
  }
}
