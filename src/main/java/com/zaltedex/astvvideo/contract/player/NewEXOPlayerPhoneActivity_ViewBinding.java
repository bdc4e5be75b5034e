/*
 * Wires the phone player activity's layout views into its fields and detaches them again. The
 * constructor looks up each view by id under the source view, casts it where a concrete type is
 * needed, and assigns it to the activity. Only the next-episode view also gets a debounced click
 * listener, which calls the activity's OnNextEpisodeClick. unbind nulls every field and removes
 * that listener, and it can succeed only once for each binding object.
 */
package com.zaltedex.astvvideo.contract.player;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaltedex.astvvideo.R;
import com.zaltedex.astvvideo.ui.view.SimpleControlVideo;

public class NewEXOPlayerPhoneActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null afterwards marks the bindings as cleared.
   */
  private NewEXOPlayerPhoneActivity target;

  /**
   * Kept apart from the activity field so unbind can still reach this view to drop its click
   * listener after target.common_function_episode has been nulled.
   */
  private View commonFunctionEpisodeView;

  /**
   * Looks views up under the window's decor view, which covers the whole window content, so the
   * activity's layout must already be set before this runs or the required lookups below fail.
   */
  public NewEXOPlayerPhoneActivity_ViewBinding(NewEXOPlayerPhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NewEXOPlayerPhoneActivity_ViewBinding(final NewEXOPlayerPhoneActivity target,
      View source) {
    this.target = target;

    // Each lookup here is required: an id that is absent, or a view of another type, stops binding
    // with an exception whose message carries the quoted field description, so the failing field
    // can be told apart.
    target.player_view = Utils.findRequiredViewAsType(source, R.id.player_view, "field 'player_view'", SimpleControlVideo.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
    target.messageView = Utils.findRequiredViewAsType(source, R.id.message, "field 'messageView'", TextView.class);
    target.menuRoot = Utils.findRequiredView(source, R.id.menu, "field 'menuRoot'");
    target.seekbar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'seekbar'", SeekBar.class);
    target.loadingText = Utils.findRequiredViewAsType(source, R.id.loading_text, "field 'loadingText'", TextView.class);
    target.loadingViewRoot = Utils.findRequiredView(source, R.id.loading_view_root, "field 'loadingViewRoot'");
    target.buffer_loading = Utils.findRequiredView(source, R.id.buffer_loading, "field 'buffer_loading'");
    target.id_tv_loadingmsg = Utils.findRequiredViewAsType(source, R.id.id_tv_loadingmsg, "field 'id_tv_loadingmsg'", TextView.class);
    View view;
    // The description names both the field and the click method because this one view feeds both.
    view = Utils.findRequiredView(source, R.id.common_function_episode, "field 'common_function_episode' and method 'OnNextEpisodeClick'");
    target.common_function_episode = view;
    commonFunctionEpisodeView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a rapid double tap
    // does not call OnNextEpisodeClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnNextEpisodeClick();
      }
    });
    target.common_episode_title = Utils.findRequiredViewAsType(source, R.id.common_episode_title, "field 'common_episode_title'", TextView.class);
    target.common_episode_text = Utils.findRequiredViewAsType(source, R.id.common_episode_text, "field 'common_episode_text'", TextView.class);
    target.common_function_source = Utils.findRequiredView(source, R.id.common_function_source, "field 'common_function_source'");
    target.common_source_title = Utils.findRequiredViewAsType(source, R.id.common_source_title, "field 'common_source_title'", TextView.class);
    target.common_source_text = Utils.findRequiredViewAsType(source, R.id.common_source_text, "field 'common_source_text'", TextView.class);
    target.common_function_speed = Utils.findRequiredView(source, R.id.common_function_speed, "field 'common_function_speed'");
    target.common_speed_title = Utils.findRequiredViewAsType(source, R.id.common_speed_title, "field 'common_speed_title'", TextView.class);
    target.common_speed_text = Utils.findRequiredViewAsType(source, R.id.common_speed_text, "field 'common_speed_text'", TextView.class);
    target.common_function_screen = Utils.findRequiredView(source, R.id.common_function_screen, "field 'common_function_screen'");
    target.common_screen_title = Utils.findRequiredViewAsType(source, R.id.common_screen_title, "field 'common_screen_title'", TextView.class);
    target.common_screen_text = Utils.findRequiredViewAsType(source, R.id.common_screen_text, "field 'common_screen_text'", TextView.class);
    target.controller_block = Utils.findRequiredView(source, R.id.controller_block, "field 'controller_block'");
    target.controller_block_progress = Utils.findRequiredView(source, R.id.controller_block_progress, "field 'controller_block_progress'");
    target.function_block = Utils.findRequiredView(source, R.id.function_block, "field 'function_block'");
    target.current_episode_text = Utils.findRequiredViewAsType(source, R.id.current_episode_text, "field 'current_episode_text'", TextView.class);
    target.current_speed_text = Utils.findRequiredViewAsType(source, R.id.current_speed_text, "field 'current_speed_text'", TextView.class);
    target.current_screen_text = Utils.findRequiredViewAsType(source, R.id.current_screen_text, "field 'current_screen_text'", TextView.class);
    target.current_source_text = Utils.findRequiredViewAsType(source, R.id.current_source_text, "field 'current_source_text'", TextView.class);
  }

  @Override
  public void unbind() {
    NewEXOPlayerPhoneActivity target = this.target;
    // A second unbind finds target already null and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are reset, so this binding no longer holds on to the activity.
    this.target = null;

    target.player_view = null;
    target.titleView = null;
    target.messageView = null;
    target.menuRoot = null;
    target.seekbar = null;
    target.loadingText = null;
    target.loadingViewRoot = null;
    target.buffer_loading = null;
    target.id_tv_loadingmsg = null;
    target.common_function_episode = null;
    target.common_episode_title = null;
    target.common_episode_text = null;
    target.common_function_source = null;
    target.common_source_title = null;
    target.common_source_text = null;
    target.common_function_speed = null;
    target.common_speed_title = null;
    target.common_speed_text = null;
    target.common_function_screen = null;
    target.common_screen_title = null;
    target.common_screen_text = null;
    target.controller_block = null;
    target.controller_block_progress = null;
    target.function_block = null;
    target.current_episode_text = null;
    target.current_speed_text = null;
    target.current_screen_text = null;
    target.current_source_text = null;

    // Uses the retained reference because the activity's own field for this view was nulled above.
    commonFunctionEpisodeView.setOnClickListener(null);
    commonFunctionEpisodeView = null;
  }
}
