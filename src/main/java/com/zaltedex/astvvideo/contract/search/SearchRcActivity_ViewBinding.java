/*
 * Connects SearchRcActivity to its views: the constructors look up each required id, store the
 * view on the activity's field, and send clicks on the delete and search roots to onDeleteClick
 * and onSearchClick. The binder keeps the activity and those two clickable views so that unbind
 * can later null every field and detach both listeners. Binding needs the layout holding these ids
 * to be in place already, and unbind may run once only.
 */
package com.zaltedex.astvvideo.contract.search;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaltedex.astvvideo.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SearchRcActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; unbind sets it to null, which is how a second unbind
   * call is detected.
   */
  private SearchRcActivity target;

  /**
   * Holds the delete root only so unbind can remove its click listener after the activity's own
   * field has been cleared.
   */
  private View view7f0b0426;

  /**
   * Same role as view7f0b0426, for the search root.
   */
  private View view7f0b042a;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set or
   * the required lookups below fail.
   */
  public SearchRcActivity_ViewBinding(SearchRcActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each Utils.findRequiredView call throws when the id is absent from source, putting the quoted
   * description in its message, so a layout missing any of these ids fails here instead of at
   * first use.
   */
  public SearchRcActivity_ViewBinding(final SearchRcActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.search_root_delete, "field 'search_root_delete' and method 'onDeleteClick'");
    target.search_root_delete = view;
    view7f0b0426 = view;
    // DebouncingOnClickListener ignores further clicks, across all such listeners, until the main
    // thread re-enables them on its next pass, so a rapid double tap calls onDeleteClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteClick();
      }
    });
    // The typed lookup also casts the found view and fails if the layout declares another widget
    // type for this id.
    target.search_iv_delete = Utils.findRequiredViewAsType(source, R.id.search_iv_delete, "field 'search_iv_delete'", ImageView.class);
    target.search_tv_delete = Utils.findRequiredViewAsType(source, R.id.search_tv_delete, "field 'search_tv_delete'", TextView.class);
    view = Utils.findRequiredView(source, R.id.search_root_search, "field 'search_root_search' and method 'onSearchClick'");
    target.search_root_search = view;
    view7f0b042a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchClick();
      }
    });
    target.search_iv_search = Utils.findRequiredViewAsType(source, R.id.search_iv_search, "field 'search_iv_search'", ImageView.class);
    target.search_tv_search = Utils.findRequiredViewAsType(source, R.id.search_tv_search, "field 'search_tv_search'", TextView.class);
    // Lookups without a type, like this one, store a plain View and do no cast check.
    target.search_line = Utils.findRequiredView(source, R.id.search_line, "field 'search_line'");
    target.search_recycler_view_letter = Utils.findRequiredViewAsType(source, R.id.search_recycler_view_letter, "field 'search_recycler_view_letter'", RecyclerView.class);
    target.search_et_keywords = Utils.findRequiredViewAsType(source, R.id.search_et_keywords, "field 'search_et_keywords'", EditText.class);
    target.search_recycler_view_result = Utils.findRequiredViewAsType(source, R.id.search_recycler_view_result, "field 'search_recycler_view_result'", RecyclerView.class);
    target.search_root_result = Utils.findRequiredView(source, R.id.search_root_result, "field 'search_root_result'");
    target.search_tv_result_title = Utils.findRequiredViewAsType(source, R.id.search_tv_result_title, "field 'search_tv_result_title'", TextView.class);
    target.search_root_loading = Utils.findRequiredView(source, R.id.search_root_loading, "field 'search_root_loading'");
    target.search_root_loading0 = Utils.findRequiredView(source, R.id.search_root_loading0, "field 'search_root_loading0'");
    target.search_refresh = Utils.findRequiredViewAsType(source, R.id.search_refresh, "field 'search_refresh'", SmartRefreshLayout.class);
    target.search_hot_recommend = Utils.findRequiredView(source, R.id.search_hot_recommend, "field 'search_hot_recommend'");
    target.search_recommend_title = Utils.findRequiredViewAsType(source, R.id.search_recommend_title, "field 'search_recommend_title'", TextView.class);
    target.search_recommend_refresh = Utils.findRequiredViewAsType(source, R.id.search_recommend_refresh, "field 'search_recommend_refresh'", SmartRefreshLayout.class);
    target.search_recommend_recycler_view_result = Utils.findRequiredViewAsType(source, R.id.search_recommend_recycler_view_result, "field 'search_recommend_recycler_view_result'", RecyclerView.class);
    target.search_hot_recommend2 = Utils.findRequiredView(source, R.id.search_hot_recommend2, "field 'search_hot_recommend2'");
    target.search_recommend_title2 = Utils.findRequiredViewAsType(source, R.id.search_recommend_title2, "field 'search_recommend_title2'", TextView.class);
    target.search_recommend_refresh2 = Utils.findRequiredViewAsType(source, R.id.search_recommend_refresh2, "field 'search_recommend_refresh2'", SmartRefreshLayout.class);
    target.search_recommend_recycler_view_result2 = Utils.findRequiredViewAsType(source, R.id.search_recommend_recycler_view_result2, "field 'search_recommend_recycler_view_result2'", RecyclerView.class);
    target.search_hot_recommend1 = Utils.findRequiredView(source, R.id.search_hot_recommend1, "field 'search_hot_recommend1'");
    target.search_recommend_title1 = Utils.findRequiredViewAsType(source, R.id.search_recommend_title1, "field 'search_recommend_title1'", TextView.class);
    target.search_recommend_refresh1 = Utils.findRequiredViewAsType(source, R.id.search_recommend_refresh1, "field 'search_recommend_refresh1'", SmartRefreshLayout.class);
    target.search_recommend_recycler_view_result1 = Utils.findRequiredViewAsType(source, R.id.search_recommend_recycler_view_result1, "field 'search_recommend_recycler_view_result1'", RecyclerView.class);
  }

  /**
   * Clears every view field on the activity so it no longer holds the hierarchy, then detaches the
   * two click listeners set in the constructor.
   */
  @Override
  public void unbind() {
    // The target is copied to a local and the field cleared before the assignments below, so a
    // second call finds null and throws instead of repeating the work.
    SearchRcActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.search_root_delete = null;
    target.search_iv_delete = null;
    target.search_tv_delete = null;
    target.search_root_search = null;
    target.search_iv_search = null;
    target.search_tv_search = null;
    target.search_line = null;
    target.search_recycler_view_letter = null;
    target.search_et_keywords = null;
    target.search_recycler_view_result = null;
    target.search_root_result = null;
    target.search_tv_result_title = null;
    target.search_root_loading = null;
    target.search_root_loading0 = null;
    target.search_refresh = null;
    target.search_hot_recommend = null;
    target.search_recommend_title = null;
    target.search_recommend_refresh = null;
    target.search_recommend_recycler_view_result = null;
    target.search_hot_recommend2 = null;
    target.search_recommend_title2 = null;
    target.search_recommend_refresh2 = null;
    target.search_recommend_recycler_view_result2 = null;
    target.search_hot_recommend1 = null;
    target.search_recommend_title1 = null;
    target.search_recommend_refresh1 = null;
    target.search_recommend_recycler_view_result1 = null;

    // The listeners are removed through the kept references because the activity's matching fields
    // were already nulled above.
    view7f0b0426.setOnClickListener(null);
    view7f0b0426 = null;
    view7f0b042a.setOnClickListener(null);
    view7f0b042a = null;
  }
}
