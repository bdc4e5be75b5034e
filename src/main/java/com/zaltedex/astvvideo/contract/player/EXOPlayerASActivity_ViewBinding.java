/*
 * Wires the player detail screen's views into EXOPlayerASActivity fields, connects four of them to
 * click handlers, and undoes all of this on unbind. The one-argument constructor uses the
 * activity's window decor view as the root and delegates to the two-argument constructor. That
 * constructor looks up each id and fails fast if a required view is absent or of the wrong type.
 * This object keeps its own references to the four clickable views so that unbind can detach their
 * listeners after clearing the activity's fields.
 */
package com.zaltedex.astvvideo.contract.player;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaltedex.astvvideo.R;

public class EXOPlayerASActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks the binding as spent.
   */
  private EXOPlayerASActivity target;

  /**
   * Kept so unbind can remove the click listener from the image box after target.img_box has been
   * cleared.
   */
  private View viewImgBox;

  /**
   * Kept so unbind can remove the listener from the description text.
   */
  private View viewTextDescription;

  /**
   * Kept so unbind can remove the listener from the play button.
   */
  private View viewBtnPlay;

  /**
   * Kept so unbind can remove the listener from the favorite button.
   */
  private View viewBtnFavorite;

  public EXOPlayerASActivity_ViewBinding(EXOPlayerASActivity target) {
    // The decor view is the root of the whole window, so every id below is searched across the
    // full activity layout. It must be called after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  public EXOPlayerASActivity_ViewBinding(final EXOPlayerASActivity target, View source) {
    this.target = target;

    // This variable is reused for each of the four views that carry both a field and a click
    // handler: found first as a plain View, then cast, stored, and given a listener.
    View view;
    target.player_box = Utils.findRequiredViewAsType(source, R.id.player_box, "field 'player_box'", LinearLayout.class);
    // The description string names both the field and the method, so a missing view is reported
    // together with its handler.
    view = Utils.findRequiredView(source, R.id.img_box, "field 'img_box' and method 'onVideoImgClick'");
    target.img_box = Utils.castView(view, R.id.img_box, "field 'img_box'", RelativeLayout.class);
    viewImgBox = view;
    // DebouncingOnClickListener lets only one click through within a short window, which stops a
    // fast double tap from calling the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVideoImgClick();
      }
    });
    // The remaining plain fields are bound with no listener and are only cleared in unbind.
    target.img_shadow = Utils.findRequiredViewAsType(source, R.id.img_shadow, "field 'img_shadow'", RelativeLayout.class);
    target.video_img = Utils.findRequiredViewAsType(source, R.id.video_img, "field 'video_img'", ImageView.class);
    target.bottom_scroll_view = Utils.findRequiredViewAsType(source, R.id.bottom_scroll_view, "field 'bottom_scroll_view'", ScrollView.class);
    target.detail_right_box = Utils.findRequiredViewAsType(source, R.id.detail_right_box, "field 'detail_right_box'", RelativeLayout.class);
    target.text_title = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'text_title'", TextView.class);
    target.text_channel = Utils.findRequiredViewAsType(source, R.id.text_channel, "field 'text_channel'", TextView.class);
    target.text_play_times = Utils.findRequiredViewAsType(source, R.id.text_play_times, "field 'text_play_times'", TextView.class);
    target.text_score = Utils.findRequiredViewAsType(source, R.id.text_score, "field 'text_score'", TextView.class);
    target.text_year = Utils.findRequiredViewAsType(source, R.id.text_year, "field 'text_year'", TextView.class);
    target.text_category = Utils.findRequiredViewAsType(source, R.id.text_category, "field 'text_category'", TextView.class);
    target.text_actor = Utils.findRequiredViewAsType(source, R.id.text_actor, "field 'text_actor'", TextView.class);
    // Tapping the short description calls onShowDescription on the activity.
    view = Utils.findRequiredView(source, R.id.text_description, "field 'text_description' and method 'onShowDescription'");
    target.text_description = Utils.castView(view, R.id.text_description, "field 'text_description'", TextView.class);
    viewTextDescription = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShowDescription();
      }
    });
    target.btn_box = Utils.findRequiredViewAsType(source, R.id.btn_box, "field 'btn_box'", LinearLayout.class);
    // Tapping the play button calls onPlayClick.
    view = Utils.findRequiredView(source, R.id.btn_play, "field 'btn_play' and method 'onPlayClick'");
    target.btn_play = Utils.castView(view, R.id.btn_play, "field 'btn_play'", RelativeLayout.class);
    viewBtnPlay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlayClick();
      }
    });
    target.img_play = Utils.findRequiredViewAsType(source, R.id.img_play, "field 'img_play'", ImageView.class);
    target.text_play = Utils.findRequiredViewAsType(source, R.id.text_play, "field 'text_play'", TextView.class);
    // The buy-VIP button is bound only as a field here; no click is wired by this binding.
    target.btn_buyvip = Utils.findRequiredViewAsType(source, R.id.btn_buyvip, "field 'btn_buyvip'", RelativeLayout.class);
    target.img_buyvip = Utils.findRequiredViewAsType(source, R.id.img_buyvip, "field 'img_buyvip'", ImageView.class);
    target.text_buyvip = Utils.findRequiredViewAsType(source, R.id.text_buyvip, "field 'text_buyvip'", TextView.class);
    // Tapping the favorite button calls onCollectClick.
    view = Utils.findRequiredView(source, R.id.btn_favorite, "field 'btn_favorite' and method 'onCollectClick'");
    target.btn_favorite = Utils.castView(view, R.id.btn_favorite, "field 'btn_favorite'", RelativeLayout.class);
    viewBtnFavorite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCollectClick();
      }
    });
    target.img_favorite = Utils.findRequiredViewAsType(source, R.id.img_favorite, "field 'img_favorite'", ImageView.class);
    target.text_favorite = Utils.findRequiredViewAsType(source, R.id.text_favorite, "field 'text_favorite'", TextView.class);
    // The fields ending in 2 are a second set of detail labels, bound from their own ids separate
    // from the first set above.
    target.text_title2 = Utils.findRequiredViewAsType(source, R.id.text_title2, "field 'text_title2'", TextView.class);
    target.text_channel2 = Utils.findRequiredViewAsType(source, R.id.text_channel2, "field 'text_channel2'", TextView.class);
    target.text_play_times2 = Utils.findRequiredViewAsType(source, R.id.text_play_times2, "field 'text_play_times2'", TextView.class);
    target.text_score2 = Utils.findRequiredViewAsType(source, R.id.text_score2, "field 'text_score2'", TextView.class);
    target.text_year2 = Utils.findRequiredViewAsType(source, R.id.text_year2, "field 'text_year2'", TextView.class);
    target.text_category2 = Utils.findRequiredViewAsType(source, R.id.text_category2, "field 'text_category2'", TextView.class);
    target.text_actor2 = Utils.findRequiredViewAsType(source, R.id.text_actor2, "field 'text_actor2'", TextView.class);
    target.text_director2 = Utils.findRequiredViewAsType(source, R.id.text_director2, "field 'text_director2'", TextView.class);
    target.text_description2 = Utils.findRequiredViewAsType(source, R.id.text_description2, "field 'text_description2'", TextView.class);
    target.description_box = Utils.findRequiredViewAsType(source, R.id.description_box, "field 'description_box'", ScrollView.class);
    target.img_left0 = Utils.findRequiredViewAsType(source, R.id.img_left0, "field 'img_left0'", ImageView.class);
    target.img_right0 = Utils.findRequiredViewAsType(source, R.id.img_right0, "field 'img_right0'", ImageView.class);
    // Bound only as fields. The activity must attach adapters and layout managers to these
    // RecyclerViews itself.
    target.chapter_group_recycler_view = Utils.findRequiredViewAsType(source, R.id.chapter_group_recycler_view, "field 'chapter_group_recycler_view'", RecyclerView.class);
    target.img_left = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'img_left'", ImageView.class);
    target.img_right = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'img_right'", ImageView.class);
    target.chapter_recycler_view = Utils.findRequiredViewAsType(source, R.id.chapter_recycler_view, "field 'chapter_recycler_view'", RecyclerView.class);
    target.other_recycler_view = Utils.findRequiredViewAsType(source, R.id.other_recycler_view, "field 'other_recycler_view'", RecyclerView.class);
    // Bound as plain View with no cast, so any widget type is accepted under these ids.
    target.detail_loading = Utils.findRequiredView(source, R.id.detail_loading, "field 'detail_loading'");
    target.history_loading = Utils.findRequiredView(source, R.id.history_loading, "field 'history_loading'");
    target.bg_player = Utils.findRequiredView(source, R.id.bg_player, "field 'bg_player'");
    // The last lookups; if any id above is missing, construction stops with an exception before
    // this line.
    target.episode_box = Utils.findRequiredViewAsType(source, R.id.episode_box, "field 'episode_box'", LinearLayout.class);
    target.episode_group_box = Utils.findRequiredViewAsType(source, R.id.episode_group_box, "field 'episode_group_box'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field is nulled before the work, so a repeated call
    // hits the check and throws.
    EXOPlayerASActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field lets the activity's views be collected even if the activity object
    // outlives its layout.
    target.player_box = null;
    target.img_box = null;
    target.img_shadow = null;
    target.video_img = null;
    target.bottom_scroll_view = null;
    target.detail_right_box = null;
    target.text_title = null;
    target.text_channel = null;
    target.text_play_times = null;
    target.text_score = null;
    target.text_year = null;
    target.text_category = null;
    target.text_actor = null;
    target.text_description = null;
    target.btn_box = null;
    target.btn_play = null;
    target.img_play = null;
    target.text_play = null;
    target.btn_buyvip = null;
    target.img_buyvip = null;
    target.text_buyvip = null;
    target.btn_favorite = null;
    target.img_favorite = null;
    target.text_favorite = null;
    target.text_title2 = null;
    target.text_channel2 = null;
    target.text_play_times2 = null;
    target.text_score2 = null;
    target.text_year2 = null;
    target.text_category2 = null;
    target.text_actor2 = null;
    target.text_director2 = null;
    target.text_description2 = null;
    target.description_box = null;
    target.img_left0 = null;
    target.img_right0 = null;
    target.chapter_group_recycler_view = null;
    target.img_left = null;
    target.img_right = null;
    target.chapter_recycler_view = null;
    target.other_recycler_view = null;
    target.detail_loading = null;
    target.history_loading = null;
    target.bg_player = null;
    target.episode_box = null;
    target.episode_group_box = null;

    // Listeners are removed through the saved views because the matching target fields were
    // already nulled above. Each anonymous listener holds the activity, so removing them breaks
    // that reference.
    viewImgBox.setOnClickListener(null);
    viewImgBox = null;
    viewTextDescription.setOnClickListener(null);
    viewTextDescription = null;
    viewBtnPlay.setOnClickListener(null);
    viewBtnPlay = null;
    viewBtnFavorite.setOnClickListener(null);
    viewBtnFavorite = null;
  }
}
