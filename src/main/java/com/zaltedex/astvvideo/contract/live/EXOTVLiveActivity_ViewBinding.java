/*
 * Connects EXOTVLiveActivity's view fields to the views of a layout, and its favourite button to
 * onChangeFavorite. The constructor writes each field of target from source and throws, naming the
 * field, as soon as a lookup or cast fails. unbind later nulls those same fields, detaches the
 * click listener and clears target, so it may run only once. The activity can rely on these fields
 * only between construction and unbind.
 */
package com.zaltedex.astvvideo.contract.live;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaltedex.astvvideo.R;
import com.zaltedex.astvvideo.ui.view.EmptyControlVideo;
import com.zaltedex.astvvideo.ui.view.FocusLeftRightRecyclerView;
import com.zaltedex.astvvideo.ui.view.FocusUpDownRecyclerView;

/**
 * Binds the live screen's views and the favourite button's click. Every lookup is required, so a
 * missing id or a wrong view class in activity_ijk_tv_live throws while binding.
 */
public class EXOTVLiveActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here as its already-cleared mark.
   */
  private EXOTVLiveActivity target;

  /**
   * The click-bound view, kept so unbind can detach its listener.
   */
  private View viewTvChangeFavorite;

  /**
   * Binds against the window's decor view, so it only works after the activity's content view is
   * set. Before that, the required lookups throw.
   */
  public EXOTVLiveActivity_ViewBinding(EXOTVLiveActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final so that the anonymous click listener below can capture it.
   */
  public EXOTVLiveActivity_ViewBinding(final EXOTVLiveActivity target, View source) {
    this.target = target;

    // A scratch variable for the one view that needs both a field and a click listener.
    View view;
    // Each description string goes into the exception message when the id is missing or the view
    // has the wrong class. For example, a TextView with the surface_play id fails here.
    target.surface_play = Utils.findRequiredViewAsType(source, R.id.surface_play, "field 'surface_play'", EmptyControlVideo.class);
    target.tv_live_recycler_view_title = Utils.findRequiredViewAsType(source, R.id.tv_live_recycler_view_title, "field 'tv_live_recycler_view_title'", RecyclerView.class);
    // This list and the bottom-program list must be FocusUpDownRecyclerView and
    // FocusLeftRightRecyclerView in the layout, or subclasses of them, or the cast check throws.
    target.tv_live_recycler_view_sub_title = Utils.findRequiredViewAsType(source, R.id.tv_live_recycler_view_sub_title, "field 'tv_live_recycler_view_sub_title'", FocusUpDownRecyclerView.class);
    target.tv_live_recycler_view_current_program = Utils.findRequiredViewAsType(source, R.id.tv_live_recycler_view_current_program, "field 'tv_live_recycler_view_current_program'", RecyclerView.class);
    target.tv_live_recycler_view_week = Utils.findRequiredViewAsType(source, R.id.tv_live_recycler_view_week, "field 'tv_live_recycler_view_week'", RecyclerView.class);
    target.tv_live_recycler_bottom_week = Utils.findRequiredViewAsType(source, R.id.tv_live_recycler_bottom_week, "field 'tv_live_recycler_bottom_week'", RecyclerView.class);
    target.tv_live_recycler_bottom_program = Utils.findRequiredViewAsType(source, R.id.tv_live_recycler_bottom_program, "field 'tv_live_recycler_bottom_program'", FocusLeftRightRecyclerView.class);
    // Bound as a plain View with no class check, so any view type with this id is accepted.
    // progress below is bound the same way.
    target.tv_live_menu = Utils.findRequiredView(source, R.id.tv_live_menu, "field 'tv_live_menu'");
    target.tv_live_menu_box = Utils.findRequiredViewAsType(source, R.id.tv_live_menu_box, "field 'tv_live_menu_box'", RelativeLayout.class);
    target.tv_live_menu_frame = Utils.findRequiredViewAsType(source, R.id.tv_live_menu_frame, "field 'tv_live_menu_frame'", FrameLayout.class);
    target.ad_title = Utils.findRequiredViewAsType(source, R.id.ad_title, "field 'ad_title'", TextView.class);
    target.lookback_seekbar_box = Utils.findRequiredViewAsType(source, R.id.lookback_seekbar_box, "field 'lookback_seekbar_box'", LinearLayout.class);
    target.play_seekbar = Utils.findRequiredViewAsType(source, R.id.play_seekbar, "field 'play_seekbar'", SeekBar.class);
    target.ijk_play = Utils.findRequiredViewAsType(source, R.id.ijk_play, "field 'ijk_play'", ImageView.class);
    target.ijk_pause = Utils.findRequiredViewAsType(source, R.id.ijk_pause, "field 'ijk_pause'", ImageView.class);
    target.title_lookback_box = Utils.findRequiredViewAsType(source, R.id.title_lookback_box, "field 'title_lookback_box'", RelativeLayout.class);
    target.bottom_tv_box = Utils.findRequiredViewAsType(source, R.id.bottom_tv_box, "field 'bottom_tv_box'", RelativeLayout.class);
    target.bottom_lookback_have = Utils.findRequiredViewAsType(source, R.id.bottom_lookback_have, "field 'bottom_lookback_have'", RelativeLayout.class);
    target.bottom_lookback_no = Utils.findRequiredViewAsType(source, R.id.bottom_lookback_no, "field 'bottom_lookback_no'", RelativeLayout.class);
    target.liveleft = Utils.findRequiredViewAsType(source, R.id.liveleft, "field 'liveleft'", ImageView.class);
    target.liveright = Utils.findRequiredViewAsType(source, R.id.liveright, "field 'liveright'", ImageView.class);
    target.img_loading = Utils.findRequiredViewAsType(source, R.id.img_loading, "field 'img_loading'", ImageView.class);
    target.img_run = Utils.findRequiredViewAsType(source, R.id.img_run, "field 'img_run'", ImageView.class);
    target.id_tv_loadingmsg = Utils.findRequiredViewAsType(source, R.id.id_tv_loadingmsg, "field 'id_tv_loadingmsg'", TextView.class);
    target.live_bottom_alert_text = Utils.findRequiredViewAsType(source, R.id.live_bottom_alert_text, "field 'live_bottom_alert_text'", TextView.class);
    target.right_top_title_box = Utils.findRequiredViewAsType(source, R.id.right_top_title_box, "field 'right_top_title_box'", RelativeLayout.class);
    target.right_top_title_index = Utils.findRequiredViewAsType(source, R.id.right_top_title_index, "field 'right_top_title_index'", TextView.class);
    target.right_top_title = Utils.findRequiredViewAsType(source, R.id.right_top_title, "field 'right_top_title'", TextView.class);
    target.right_top_network = Utils.findRequiredViewAsType(source, R.id.right_top_network, "field 'right_top_network'", TextView.class);
    target.tv_title_index = Utils.findRequiredViewAsType(source, R.id.tv_title_index, "field 'tv_title_index'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.current_title_time = Utils.findRequiredViewAsType(source, R.id.current_title_time, "field 'current_title_time'", TextView.class);
    target.current_title_name = Utils.findRequiredViewAsType(source, R.id.current_title_name, "field 'current_title_name'", TextView.class);
    target.next_title_time = Utils.findRequiredViewAsType(source, R.id.next_title_time, "field 'next_title_time'", TextView.class);
    target.next_title_name = Utils.findRequiredViewAsType(source, R.id.next_title_name, "field 'next_title_name'", TextView.class);
    target.can_lookback = Utils.findRequiredViewAsType(source, R.id.can_lookback, "field 'can_lookback'", TextView.class);
    target.tv_change_source = Utils.findRequiredViewAsType(source, R.id.tv_change_source, "field 'tv_change_source'", TextView.class);
    target.tv_change_decode = Utils.findRequiredViewAsType(source, R.id.tv_change_decode, "field 'tv_change_decode'", TextView.class);
    target.tv_change_screen = Utils.findRequiredViewAsType(source, R.id.tv_change_screen, "field 'tv_change_screen'", TextView.class);
    // Looked up untyped first because the same view receives both the field and a click listener.
    // The description names both for the error message.
    view = Utils.findRequiredView(source, R.id.tv_change_favorite, "field 'tv_change_favorite' and method 'onChangeFavorite'");
    // castView then checks that the view is a TextView before storing it.
    target.tv_change_favorite = Utils.castView(view, R.id.tv_change_favorite, "field 'tv_change_favorite'", TextView.class);
    // Kept apart from target's field so unbind can still reach this view, even if the activity has
    // since reassigned tv_change_favorite.
    viewTvChangeFavorite = view;
    // DebouncingOnClickListener ignores further clicks on bound views until the main thread's next
    // turn, so one fast double press calls onChangeFavorite once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls the captured activity. This call can only happen until unbind removes the
        // listener.
        target.onChangeFavorite();
      }
    });
    target.tv_change_player = Utils.findRequiredViewAsType(source, R.id.tv_change_player, "field 'tv_change_player'", TextView.class);
    target.progress = Utils.findRequiredView(source, R.id.progress, "field 'progress'");
  }

  @Override
  public void unbind() {
    // Copied to a local so the field can be cleared before the activity's fields are.
    EXOTVLiveActivity target = this.target;
    // A second unbind throws instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field loop, so any later unbind call reports the bindings as already
    // cleared.
    this.target = null;

    // Drops the activity's references to the layout's views. Activity code that touches these
    // fields afterwards gets a NullPointerException.
    target.surface_play = null;
    target.tv_live_recycler_view_title = null;
    target.tv_live_recycler_view_sub_title = null;
    target.tv_live_recycler_view_current_program = null;
    target.tv_live_recycler_view_week = null;
    target.tv_live_recycler_bottom_week = null;
    target.tv_live_recycler_bottom_program = null;
    target.tv_live_menu = null;
    target.tv_live_menu_box = null;
    target.tv_live_menu_frame = null;
    target.ad_title = null;
    target.lookback_seekbar_box = null;
    target.play_seekbar = null;
    target.ijk_play = null;
    target.ijk_pause = null;
    target.title_lookback_box = null;
    target.bottom_tv_box = null;
    target.bottom_lookback_have = null;
    target.bottom_lookback_no = null;
    target.liveleft = null;
    target.liveright = null;
    target.img_loading = null;
    target.img_run = null;
    target.id_tv_loadingmsg = null;
    target.live_bottom_alert_text = null;
    target.right_top_title_box = null;
    target.right_top_title_index = null;
    target.right_top_title = null;
    target.right_top_network = null;
    target.tv_title_index = null;
    target.tv_title = null;
    target.current_title_time = null;
    target.current_title_name = null;
    target.next_title_time = null;
    target.next_title_name = null;
    target.can_lookback = null;
    target.tv_change_source = null;
    target.tv_change_decode = null;
    target.tv_change_screen = null;
    // The only field that also has a listener. That listener is removed after the field list.
    target.tv_change_favorite = null;
    target.tv_change_player = null;
    target.progress = null;

    // Detaching the listener drops the view's hold on the captured activity.
    viewTvChangeFavorite.setOnClickListener(null);
    // Clears the last view reference, so this object holds nothing after unbind.
    viewTvChangeFavorite = null;
  }
}
