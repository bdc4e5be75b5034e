/*
 * Binds the views of a VideoDetailActivity by looking up each required id in a source view tree
 * and assigning it to the activity's fields. It also wires a debounced click on the collect entry
 * to the activity's onCollectClick. A constructor must run before unbind, and unbind works once:
 * it clears every field it set, detaches the click listener and drops the target, so a second call
 * throws IllegalStateException.
 */
package com.zaltedex.astvvideo.contract.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaltedex.astvvideo.R;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

public class VideoDetailActivity_ViewBinding implements Unbinder {
  private VideoDetailActivity target;

  /**
   * Holds the collect view so unbind can remove the click listener attached to it; only the
   * two-argument constructor sets it.
   */
  private View view7f0b014e;

  @UiThread
  public VideoDetailActivity_ViewBinding(VideoDetailActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set or the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoDetailActivity_ViewBinding(final VideoDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source, and the quoted text names the field
    // in that error.
    target.detail_root = Utils.findRequiredView(source, R.id.detail_root, "field 'detail_root'");
    target.top_bar_menu_root_search = Utils.findRequiredView(source, R.id.top_bar_menu_root_search, "field 'top_bar_menu_root_search'");
    target.detail_root_content = Utils.findRequiredView(source, R.id.detail_root_content, "field 'detail_root_content'");
    // findRequiredViewAsType also checks the view's class, so a layout that swaps the widget type
    // fails here rather than at first use.
    target.detail_tv_content = Utils.findRequiredViewAsType(source, R.id.detail_tv_content, "field 'detail_tv_content'", TextView.class);
    target.detail_tv_content_more = Utils.findRequiredViewAsType(source, R.id.detail_tv_content_more, "field 'detail_tv_content_more'", TextView.class);
    // One lookup fills both the field and the click binding, which is why the message names both
    // the field and onCollectClick.
    view = Utils.findRequiredView(source, R.id.detail_menu_root_collect, "field 'detail_menu_root_collect' and method 'onCollectClick'");
    target.detail_menu_root_collect = view;
    view7f0b014e = view;
    // The debouncing listener collapses rapid repeat taps, so onCollectClick is not run several
    // times for one burst of clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCollectClick();
      }
    });
    target.detail_iv_collect = Utils.findRequiredViewAsType(source, R.id.detail_iv_collect, "field 'detail_iv_collect'", ImageView.class);
    target.detail_tv_collect = Utils.findRequiredViewAsType(source, R.id.detail_tv_collect, "field 'detail_tv_collect'", TextView.class);
    target.video_detail_recycler_view = Utils.findRequiredViewAsType(source, R.id.video_detail_recycler_view, "field 'video_detail_recycler_view'", RecyclerView.class);
    target.detail_iv_image = Utils.findRequiredViewAsType(source, R.id.detail_iv_image, "field 'detail_iv_image'", ImageView.class);
    target.detail_tv_title = Utils.findRequiredViewAsType(source, R.id.detail_tv_title, "field 'detail_tv_title'", TextView.class);
    target.detail_tv_video_tag = Utils.findRequiredViewAsType(source, R.id.detail_tv_video_tag, "field 'detail_tv_video_tag'", TextView.class);
    target.detail_tv_director = Utils.findRequiredViewAsType(source, R.id.detail_tv_director, "field 'detail_tv_director'", TextView.class);
    target.detail_tv_actor = Utils.findRequiredViewAsType(source, R.id.detail_tv_actor, "field 'detail_tv_actor'", TextView.class);
    // The spinner field binds to an id whose name differs from the field, so a rename on either
    // side must keep this pairing.
    target.spinner = Utils.findRequiredViewAsType(source, R.id.dialog_httping_AVLoadingIndicatorView, "field 'spinner'", CircularProgressView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoDetailActivity target = this.target;
    // Reading target into a local and nulling the field first makes any later unbind call fail
    // fast instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.detail_root = null;
    target.top_bar_menu_root_search = null;
    target.detail_root_content = null;
    target.detail_tv_content = null;
    target.detail_tv_content_more = null;
    target.detail_menu_root_collect = null;
    target.detail_iv_collect = null;
    target.detail_tv_collect = null;
    target.video_detail_recycler_view = null;
    target.detail_iv_image = null;
    target.detail_tv_title = null;
    target.detail_tv_video_tag = null;
    target.detail_tv_director = null;
    target.detail_tv_actor = null;
    target.spinner = null;

    // The anonymous listener captures target, so removing it lets the collect view stop holding a
    // reference to the activity.
    view7f0b014e.setOnClickListener(null);
    view7f0b014e = null;
  }
}
