/*
 * Binds and releases the letter label of a LetterViewHolder: the constructor finds
 * search_item_tv_letter in the item view by id and assigns it to the holder, and unbind clears
 * that field and the stored holder.
 */
package com.zaltedex.astvvideo.contract.search;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaltedex.astvvideo.R;

public class SearchRcActivity$LetterViewHolder_ViewBinding implements Unbinder {
  private SearchRcActivity.LetterViewHolder target;

  public SearchRcActivity$LetterViewHolder_ViewBinding(SearchRcActivity.LetterViewHolder target,
      View source) {
    this.target = target;

    target.search_item_tv_letter = Utils.findRequiredViewAsType(source, R.id.search_item_tv_letter, "field 'search_item_tv_letter'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchRcActivity.LetterViewHolder target = this.target;
    // Because target is nulled just below, a second unbind call throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.search_item_tv_letter = null;
  }
}
